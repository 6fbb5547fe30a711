/*
 * Lists JoinInforJB entries with a title, a yyyy-MM-dd date, a text and an image fetched over the
 * network. getView binds the texts from the bean, then tags the image view with the bean's URL and
 * sends a Volley ImageRequest. The request's callbacks check that tag before writing, so a late
 * response does not land on a row that has since been rebound.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 广告列表适配器
 */
public class JoinInforListAdapter extends BaseAdapter {

	private Context mContext;
	private List<JoinInforJB> mList;
	/**
	 * Created on the first getView call and kept for every later request.
	 */
	private RequestQueue mRequestQueue;


	public JoinInforListAdapter(Context mContext,List<JoinInforJB> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.company_adv_child_item, null);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JoinInforJB bean = mList.get(position);
		String title = bean.getTitle();
		if(title != null){
			holder.text1.setText(title);
		} else {
			holder.text1.setText("");
		}
		// A null createTime or a null text clears its view, so a recycled row shows no leftover
		// values.
		Long createTime = bean.getCreateTime();
		if (createTime != null) {
			Date date = new Date(createTime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String time = sdf.format(date);
			holder.text2.setText(time);

		} else {
			holder.text2.setText("");
		}
		String context = bean.getContext();
		if (context != null) {
			holder.text3.setText(context);
		} else {
			holder.text3.setText("");
		}

		final String img1Url = bean.getImgUrl();
		// The adapter shares one queue; each bind sends a fresh request for the image.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
		// The response writes into the holder captured here, only if the row still shows
		// the item whose image was requested.
		final ViewHolder finalHolder = holder;
		// The callbacks compare with ==, so they pass only while the tag is this very String
		// object. Once the row is rebound to another bean, that bean's URL object replaces the tag
		// and the old response is dropped.
		finalHolder.img1.setTag(img1Url);
		// A width and height of 0 ask Volley not to scale the bitmap, and RGB_565 decodes at 2
		// bytes per pixel with no alpha. The image view is not cleared first, so a recycled row
		// keeps its old picture until a response or error arrives.
		ImageRequest imgReq1 = new ImageRequest(img1Url, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				if (finalHolder.img1.getTag() == img1Url) {
					finalHolder.img1.setImageBitmap(response);
				}
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (finalHolder.img1.getTag() == img1Url) {
					// On error the fallback image guangao_1_1x is shown.
					finalHolder.img1.setImageResource(R.drawable.guangao_1_1x);
				}
			}
		});
		mRequestQueue.add(imgReq1);

		return convertView;
	}
	class ViewHolder {
		ImageView img1;
		TextView text1;
		TextView text2;
		TextView text3;

	}
}
