/*
 * Feeds an expandable list whose groups are section titles and whose children are notice records.
 * Each group header shows its title, an optional icon from an int array, and a link that opens a
 * full list screen for groups 0 to 2. Each child shows a title, a day-formatted time, text and a
 * picture loaded through one shared Volley queue. A token tag on each image view keeps late
 * network results from landing on a recycled row. Tapping a child opens a detail screen with the
 * record's url and a flag picked by the group.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.CompanyAdvActivity;
import com.obravan.shenhangengineer.JoinInforActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.TechlogogyArticleActivity;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeExpandableAdapter extends BaseExpandableListAdapter{
			private Context mContext;
			private List<String> groupList = new ArrayList<String>();
			/**
			 * Indexed in parallel with groupList: getChildrenCount and getChild need an inner list
			 * for every group position.
			 */
			private List<List<JoinInforJB>> childList = new ArrayList<List<JoinInforJB>>();
			/**
			 * Holds icon resource ids by group index; groups past its end get no icon set.
			 */
			private int[] mImageArray;
			/**
			 * Created on the first child bind and reused by all later image requests from this
			 * adapter.
			 */
			private RequestQueue mRequestQueue;

			public NoticeExpandableAdapter(Context context,int[] imageArray,List<String> list1,List<List<JoinInforJB>> list2) {
				
				 this.mContext = context;
				 this.groupList = list1;
				 this.childList = list2;
				 this.mImageArray = imageArray;
				
			}

			public Object getChild(int groupPosition, int childPosition) {

			   return childList.get(groupPosition).get(childPosition);
			
			  }

			public long getChildId(int groupPosition, int childPosition) {
				// The id is the child's position, so it is unique only inside one group.
				return childPosition;
			}

			public View getChildView(final int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {

				
				ChildHolder holder = null;

				if (convertView == null) {
					holder = new ChildHolder();

					convertView = View.inflate(mContext,
							R.layout.company_adv_child_item, null);
					holder.img1 = (ImageView) convertView
							.findViewById(R.id.img1);
					holder.text1 = (TextView) convertView
							.findViewById(R.id.text1);
					holder.text2 = (TextView) convertView
							.findViewById(R.id.text2);
					holder.text3 = (TextView) convertView
							.findViewById(R.id.text3);
				

					convertView.setTag(holder);
				} else {
					holder = (ChildHolder) convertView.getTag();
				}

				final JoinInforJB joinInforJB = childList.get(groupPosition).get(
						childPosition);
				
				final String title = joinInforJB.getTitle();
				if (title != null) {
					holder.text1.setText(title);
				} else {
					holder.text1.setText("");
				}
				
				// Read as epoch milliseconds and shown as year-month-day in the device's default
				// time zone.
				Long createTime = joinInforJB.getCreateTime();
				if (createTime != null) {
					Date date = new Date(createTime);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					
					String format = simpleDateFormat.format(date);
					
					holder.text2.setText(format);
				} else {
					holder.text2.setText("");
				}
				
				
				String imgUrl  ="";  //图片的url
				String content = "";  //内容
				
				// Group 1 records keep their picture and text under different getters
				// (getImageUrl/getContent) than the other groups (getImgUrl/getContext).
				if (groupPosition == 1) {
					imgUrl = joinInforJB.getImageUrl();
					content = joinInforJB.getContent();
				}else{
					imgUrl = joinInforJB.getImgUrl();
					content = joinInforJB.getContext();
				}
				
			   
				if (content != null) {
					holder.text3.setText(content);
				} else {
					holder.text3.setText("");
				}
				
				
				final ChildHolder holder2 = holder;
				final String imgUrl2 = imgUrl;
				// A fresh token is set on every bind. The callbacks below compare against it, so a
				// response for an earlier bind of the same recycled view is ignored.
				final Object imgToken = new Object();
				holder2.img1.setTag(imgToken);
				
				//图片
				if (mRequestQueue == null) {
					mRequestQueue = Volley.newRequestQueue(mContext);
				}
				RequestQueue requestQueue = mRequestQueue;
				
				//new Response.Listener<Bitmap> 图片请求结果的回调。
				ImageRequest imageRequest = new ImageRequest(imgUrl2, new Response.Listener<Bitmap>() {


					@Override
					public void onResponse(Bitmap response) {
						if (holder2.img1.getTag() == imgToken) {
							holder2.img1.setImageBitmap(response);
						}
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			
					@Override
					public void onErrorResponse(VolleyError error) {
						if (holder2.img1.getTag() == imgToken) {
							// The same token check applies on failure, so only the current bind
							// shows the fallback drawable.
							holder2.img1.setImageResource(R.drawable.guangao_1_1x);
						}
					}
			
				});
			
				requestQueue.add(imageRequest);
				
				// The listener is replaced on every bind, so it always captures the record now
				// shown in the row.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Group 0 sends flag "13", group 1 sends "0", and every other group sends
						// "1"; each passes the record's url and its title as share text.
						if (groupPosition ==0) {
							String url = joinInforJB.getUrl();
							setItemClick(url,"13",title);
						} else if (groupPosition ==1) {
							String url = joinInforJB.getUrl();
							setItemClick(url,"0",title);
						}else {
							String url = joinInforJB.getUrl();
							setItemClick(url,"1",title);
						}
					}
				});
				
				

				return convertView;
			}
			
			//打开详情页
			public void setItemClick(String url,String flag,String shareContent){
						
					Intent intent = new Intent(mContext,ShowNoticeDetailActivity.class);
					
					intent.putExtra("URL", url);
					intent.putExtra("flag", flag);
					intent.putExtra("shareContent", shareContent); //分享标题
					intent.putExtra("share", true); //是否显示分享图标
					
					mContext.startActivity(intent);
			}
			
			
			class ChildHolder{
				ImageView img1;
				TextView text1,text2,text3;
			}

			public int getChildrenCount(int groupPosition) {
				return childList.get(groupPosition).size();
			}

			public Object getGroup(int groupPosition) {
				return groupList.get(groupPosition);

			}

			public int getGroupCount() {
				return groupList.size();
			}

			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			public View getGroupView(final int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {

				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(mContext,
							R.layout.company_adv_group_item, null);
					holder.textView1 = (TextView) convertView
							.findViewById(R.id.text1);
					holder.textView2 = (TextView) convertView
							.findViewById(R.id.text2);
					holder.imageView1 = (ImageView) convertView
							.findViewById(R.id.img1);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.textView1.setText(groupList.get(groupPosition));
				LogUtils.e("TAG", "................groupPosition:"+groupPosition+"  mImageArray:"+mImageArray.length);
				// The icon is set only when the array has an entry for this group index.
				if (mImageArray.length>groupPosition) {
					holder.imageView1.setImageResource(mImageArray[groupPosition]);
				}
				
				// The header's second text view opens JoinInforActivity for group 0,
				// CompanyAdvActivity for group 1 and TechlogogyArticleActivity for group 2; any
				// other group does nothing.
				holder.textView2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
						if (groupPosition == 0) {
							Intent intent = new Intent(mContext,JoinInforActivity.class);
							mContext.startActivity(intent);
						}else if (groupPosition == 1) {
							Intent intent = new Intent(mContext,CompanyAdvActivity.class);
							mContext.startActivity(intent);
						}else if (groupPosition == 2) {
							Intent intent = new Intent(mContext,TechlogogyArticleActivity.class);
							mContext.startActivity(intent);
						}
						
					}
				});

				return convertView;
			}

			class ViewHolder {
				private TextView textView1, textView2;
				private ImageView imageView1;

			}

			public boolean hasStableIds() {
				// Ids are positions: group ids from getGroupId and child ids that are unique only
				// within a group.
				return true;
			}

			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

}
