/*
 * Shows one image per ThroughTrainJB, loading it through a single Volley RequestQueue that all
 * instances share. Tapping an image opens ShowNoticeDetailActivity with the item's link and title.
 * Each bind tags the ImageView with its image URL before queueing a request. The success and error
 * callbacks ignore results whose URL no longer matches the tag, so a recycled row shows only its
 * current item's image, or the placeholder when loading fails.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.javabeen.ThroughTrainJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.List;

public class ThroughTrainAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return mTrainList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTrainList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Context mContext;
	private List<ThroughTrainJB> mTrainList;
	private String TAG=ThroughTrainAdapter.class.getSimpleName();
	private RequestQueue mQueue;
	/**
	 * Static, so the queue outlives any one adapter; it is built from the application context, not
	 * the given context.
	 */
	private static RequestQueue sSharedQueue;
	
	/**
	 * All adapter instances share one Volley request queue, created on first use.
	 */
	public ThroughTrainAdapter(Context context, List<ThroughTrainJB> trainList) {
		this.mContext=context;
		this.mTrainList=trainList;
		// 实例化volley的RequestQueue
		if (sSharedQueue == null) {
			sSharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		mQueue = sSharedQueue;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view=null;
		if (convertView==null) {
			holder=new ViewHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.item_adapter_throughtrain, null);
			holder.iv_trainadapter_show=(ImageView) view.findViewById(R.id.iv_trainadapter_show);
			view.setTag(holder);
			
		}else {
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}
		
		ThroughTrainJB gotOneJB = mTrainList.get(position);
		final String imgUrl = gotOneJB.getImgUrl();
		final String url = gotOneJB.getUrl();
		final String title = gotOneJB.getTitle();
		LogUtils.e(TAG, "適配器的。。。。。。imgUrl:"+imgUrl);
		// Set before the request is queued so the callbacks can tell whether the row still shows
		// this item.
		holder.iv_trainadapter_show.setTag(imgUrl);
		// A maximum width and height of 0 make Volley decode the image at full size; RGB_565 uses
		// 2 bytes per pixel.
		ImageRequest imageRequest = new ImageRequest(imgUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						// E.g. a row that showed item A and is then rebound to B carries B's URL
						// as its tag, so A's late response is dropped.
						if (!TextUtils.equals(imgUrl, (String) holder.iv_trainadapter_show.getTag())) {
							return;
						}
						holder.iv_trainadapter_show.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!TextUtils.equals(imgUrl, (String) holder.iv_trainadapter_show.getTag())) {
							return;
						}
						holder.iv_trainadapter_show.setImageResource(R.drawable.guangao_1_1x);
					}
				});
		// 加入到请求队列
		mQueue.add(imageRequest);
		
		
		
		// A new listener is set on each bind, so a tap uses this position's link and title.
		holder.iv_trainadapter_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				LogUtils.e(TAG, "跳转的链接。。。。。url:"+url+"///////imgUrl:"+imgUrl);
				
				Intent intent=new Intent(mContext, ShowNoticeDetailActivity.class);
				intent.putExtra("flag", "14");
				intent.putExtra("URL", url);
				intent.putExtra("title", title);
				mContext.startActivity(intent);
			}
		});
		
		return view;
	}

	
class ViewHolder{	
		
		ImageView iv_trainadapter_show;
		
	}
	
	
}
