/*
 * Drives a three-section expandable list in which group 0 shows join items, group 1 notices and
 * group 2 technical articles. Group headers take their label and icon from two parallel arrays,
 * and each header has a link that opens an activity for that section. Child rows are filled from
 * the matching list. Groups 0 and 1 also load a remote picture through one lazily created Volley
 * queue, and a per-bind token keeps late replies off recycled rows. For deletion, newChildView
 * builds sub-list adapters whose listeners record pos and send a delete request with this adapter
 * as the callback. On success the callback removes the entry at pos from the shared list and
 * refreshes that sub-list's adapter.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.CompanyAdvActivity;
import com.obravan.shenhangengineer.JoinInforActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.TechlogogyArticleActivity;
import com.obravan.shenhangengineer.biz.DeleteNoticeAndTechnologeBiz;
import com.obravan.shenhangengineer.interfacelistener.DeleteNoticeAndTechnologe;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SubListView;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter implements DeleteNoticeAndTechnologe {
	/**
	 * Holds the sub-list most recently inflated by newChildView, and each call replaces it.
	 */
	public SubListView listView;
	/**
	 * img and company are parallel arrays indexed by group position, so company needs at least
	 * img.length entries or getGroupView goes out of bounds.
	 */
	private int[] img;
	private String[] company;
	private Context context;
	/**
	 * These initial lists are replaced by the constructor, which keeps the caller's list objects,
	 * so removals made here also change the caller's lists.
	 */
	private List<wiNotice> listCompany=new ArrayList<wiNotice>();
	private List<JoinInforJB> listJoin =new ArrayList<JoinInforJB>();
	private List<wiTechnical> listSkill =new ArrayList<wiTechnical>();
	private SubListAdapter adapterNotice;
	private TechlonogySubListAdapter adapterTechlonoge;
	private JoinInforListAdapter joinInforListAdapter;
	/**
	 * Created on first use by getRequestQueue and then shared by every image request.
	 */
	private RequestQueue requestQueue;

	public MyExpandableListAdapter(Context context, int[] img, String[] company, List<wiNotice> listCompany, List<JoinInforJB> listJoin, List<wiTechnical> listTechnical) {
		this.listCompany = listCompany;
		this.listJoin = listJoin;
		this.listSkill = listTechnical;
		this.img = img;
		this.company = company;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		// The group count follows img, not the number of lists, so positions past 2 still fall
		// through to listSkill in getChildrenCount and getChild.
		return img.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Positions 0 to 2 return the backing list, and any other position returns the boxed
		// position itself.
		if(groupPosition==0){
			return listJoin;
		}else if(groupPosition==1){
			return listCompany;
		}else if(groupPosition==2){
			return listSkill;
		}
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any position other than 0 or 1 reports the size of listSkill.
		if(groupPosition==0){
			return listJoin.size();
		}else if(groupPosition==1){
			return listCompany.size();
		}else
			return listSkill.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(groupPosition==0){
			return listJoin.get(childPosition);
		}else if(groupPosition==1){
			return listCompany.get(childPosition);
		}else {
			return listSkill.get(childPosition);
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child IDs are plain positions, so child 0 of every group has ID 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.company_adv_group_item, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.text1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.text2);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.img1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView1.setText(company[groupPosition]);
		holder.imageView1.setImageResource(img[groupPosition]);
		// A fresh listener is set on every bind so the captured groupPosition matches the row now
		// shown, and a header at position 3 or above gets a listener that does nothing.
		holder.textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(groupPosition==0){
					Intent intent=new Intent(context,JoinInforActivity.class);
					context.startActivity(intent);
				}else if(groupPosition==1){
					Intent intent=new Intent(context,CompanyAdvActivity.class);
					context.startActivity(intent);
				}else if(groupPosition==2){
					Intent intent=new Intent(context,TechlogogyArticleActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LogUtils.e("TAG",".....groupPosition:"+groupPosition);
		final ChildHolder holder;
		if (convertView == null) {
			 holder = new ChildHolder();
				convertView = View.inflate(context, R.layout.company_adv_child_item, null);
				holder.img1=(ImageView)convertView.findViewById(R.id.img1);
				holder.text1=(TextView)convertView.findViewById(R.id.text1);
				holder.text2=(TextView)convertView.findViewById(R.id.text2);
				holder.text3=(TextView)convertView.findViewById(R.id.text3);
				convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		// Group 2 never sets a picture, so the image must be cleared here. Nulling the tag also
		// makes any pending reply for an earlier bind fail its token check.
		holder.text1.setText("");
		holder.text2.setText("");
		holder.text3.setText("");
		holder.img1.setImageDrawable(null);
		holder.img1.setTag(null);
		// Each field is written only when its value is non-null. Otherwise the recycled row stays
		// empty after the reset above.
		if(groupPosition==0) {
			JoinInforJB joinInforJB = listJoin.get(childPosition);
			String title = joinInforJB.getTitle();
			if (title != null) {
				holder.text1.setText(title);
			}
			// The timestamp is taken as epoch milliseconds and shown as year-month-day in the
			// device's default time zone.
			Long create = joinInforJB.getCreateTime();
			if (create != null) {
				Date mDate = new Date(create);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String createTime = format.format(mDate);
				holder.text2.setText(createTime);
			}
			String context = joinInforJB.getContext();
			if (context != null) {
				holder.text3.setText(context);
			}
			String url = joinInforJB.getImgUrl();
			RequestQueue mQueue = getRequestQueue();
			// A new object is made for each bind and compared by identity in the callbacks, so
			// only the request started by the latest bind of this view may set its image.
			final Object token = new Object();
			holder.img1.setTag(token);
			// With maxWidth and maxHeight both 0, Volley does not scale the bitmap, and RGB_565
			// decodes it without alpha. On error the row falls back to a local drawable.
			ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					if (holder.img1.getTag() == token) holder.img1.setImageBitmap(response);
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (holder.img1.getTag() == token) holder.img1.setImageResource(R.drawable.guangao_1_1x);
				}
			});
			mQueue.add(imageRequest);
		}
		// Same steps as group 0, but reading the notice getters getContent and getImageUrl.
		if (groupPosition == 1) {
			wiNotice notice=listCompany.get(childPosition);
			String title = notice.getTitle();
			if(title!=null){
				holder.text1.setText(title);
			}
			Long createTime = notice.getCreateTime();
			if(createTime!=null){
				Date data = new Date(createTime);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String time = format.format(data);
				holder.text2.setText(time);
			}
			String context = notice.getContent();
			if(context!=null){
				holder.text3.setText(context);
			}
			String url = notice.getImageUrl();
			RequestQueue mQueue = getRequestQueue();
			final Object token = new Object();
			holder.img1.setTag(token);
			ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					if (holder.img1.getTag() == token) holder.img1.setImageBitmap(response);
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (holder.img1.getTag() == token) holder.img1.setImageResource(R.drawable.guangao_1_1x);
				}
			});
			mQueue.add(imageRequest);
		}
		// Technical rows fill text only, so their image stays empty from the reset above.
		if(groupPosition==2){
			wiTechnical wiTechnical =listSkill.get(childPosition);
			String title = wiTechnical.getTitle();
			if(title!=null){
				holder.text1.setText(title);
			}
			Long createTime = wiTechnical.getCreateTime();
			if(createTime!=null){
				Date data = new Date(createTime);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String time = format.format(data);
				holder.text2.setText(time);
			}
			String context = wiTechnical.getContext();
			if(context!=null){
				holder.text3.setText(context);
			}
		}
		return convertView;
	}


	/**
	 * Creates the Volley queue on the first call only, and later calls return the same instance.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	/**
	 * Inflates a nested list for one group. Groups 1 and 2 get sub-adapters wired to the delete
	 * listeners, and group 0 gets none. The adapterNotice and adapterTechlonoge fields set here
	 * are the ones the delete callbacks later refresh.
	 */
	private View newChildView(ViewGroup parent,final int groupPosition){
		View chidView=View.inflate(context,R.layout.company_adv_child,null);
		listView=(SubListView)chidView.findViewById(R.id.sublistview);
		LogUtils.e("TAG","newChildView.....groupPosition:"+groupPosition);
		if(groupPosition==0){

		}else{
			if(groupPosition==2){
				adapterTechlonoge=new TechlonogySubListAdapter(context,listSkill,new OnDeleteListenerli());
				listView.setAdapter(adapterTechlonoge);
			}else if(groupPosition==1) {
				adapterNotice = new SubListAdapter(context, listCompany, new onDeleteListenerNotice());
				listView.setAdapter(adapterNotice);
			}
		}


		// clickPosition indexes the group's list directly. The detail activity gets the entry's
		// URL plus a flag string: "13" for group 0, "0" for group 1 and "1" for group 2.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
				if(groupPosition==0){
					String url = listJoin.get(clickPosition).getUrl();
					Intent intent=new Intent(context,ShowNoticeDetailActivity.class);
					intent.putExtra("URL",url);
					intent.putExtra("flag","13");
					context.startActivity(intent);
				}else if(groupPosition==1){
					String url = listCompany.get(clickPosition).getUrl();
					Intent intent=new Intent(context,ShowNoticeDetailActivity.class);
					intent.putExtra("URL",url);
					intent.putExtra("flag","0");
					context.startActivity(intent);
				}else if(groupPosition==2){
					String url = listSkill.get(clickPosition).getUrl();
					Intent intent=new Intent(context,ShowNoticeDetailActivity.class);
					intent.putExtra("URL",url);
					intent.putExtra("flag","1");
					context.startActivity(intent);
				}

			}
		});
		return chidView;
	}
	@Override
	public void setResultDeleteNotice(SignInJB signInJB) {
		if(signInJB.getFlag().equals("success")){
			listCompany.remove(pos);
			adapterNotice.notifyDataSetChanged();
			Toast.makeText(context,""+signInJB.getDescription(),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setResultDeleteTechlonoge(SignInJB signInJB) {
		if(signInJB.getFlag().equals("success")){
			listSkill.remove(pos);
			adapterTechlonoge.notifyDataSetChanged();
			Toast.makeText(context,""+signInJB.getDescription(),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setDeleteFail() {
		Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
	}


	/**
	 * Records the tapped position, looks up that article's id, and sends the delete request with
	 * type 1. The reply arrives in setResultDeleteTechlonoge.
	 */
	class OnDeleteListenerli implements TechlonogySubListAdapter.OnDeleteListenerTechlonoge{

		@Override
		public void onDelete(View v, int pos) {
			MyExpandableListAdapter.this.pos=pos;
			int id=listSkill.get(MyExpandableListAdapter.this.pos).getId();
			DeleteNoticeAndTechnologeBiz.deleteNoticeAndTechnologeHttpClient(MyExpandableListAdapter.this,id,1);
		}
	}

	/**
	 * Notice counterpart of the listener above: it sends type 0, and its reply arrives in
	 * setResultDeleteNotice.
	 */
	class onDeleteListenerNotice implements SubListAdapter.OnDeleteListenerNotice{
		@Override
		public void onDelete(View v, int pos) {
			MyExpandableListAdapter.this.pos =pos;
			int id = listCompany.get(MyExpandableListAdapter.this.pos).getId();
			DeleteNoticeAndTechnologeBiz.deleteNoticeAndTechnologeHttpClient(MyExpandableListAdapter.this,id,0);

		}
	}
	/**
	 * Both delete paths share this field. onDelete writes it and the result callbacks read it, so
	 * it must not change between a request and its reply.
	 */
	public int pos;

	/**
	 * Caches the views of a group header row.
	 */
	class ViewHolder{
		private ImageView imageView1;
		private TextView textView1;
		private TextView textView2;
	}
	/**
	 * Caches the views of a child row. The row's image view tag also carries the image token.
	 */
	class ChildHolder{
		ImageView img1;
		TextView text1;
		TextView text2;
		TextView text3;

	}
}
