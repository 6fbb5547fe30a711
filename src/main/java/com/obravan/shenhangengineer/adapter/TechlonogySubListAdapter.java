/*
 * Shows wiTechnical items as swipe-to-delete rows with an image, a title, the creation date and a
 * text. Recycled SliderView rows are reused through the ViewHolder stored as their tag. Each item
 * keeps a reference to the row now showing it, so a delete tap can reset that row's slide.
 * Removing the item is left to the OnDeleteListenerTechlonoge given to the constructor, which
 * receives the recycled convertView and the position.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.util.BitmapHelp;
import com.obravan.shenhangengineer.widgt.SliderView;
import com.lidroid.xutils.BitmapUtils;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新技术
 *
 */
public class TechlonogySubListAdapter extends BaseAdapter{

	private Context context;
	private List<wiTechnical> arrayList=new ArrayList<wiTechnical>();	
	private SliderView slideView;
	private OnDeleteListenerTechlonoge onDeleteListener;
	
	/**
	 * Called on a delete tap; the owner removes the item, and the adapter then only resets the
	 * row's slide.
	 */
	public interface OnDeleteListenerTechlonoge {  
	    public void onDelete(View v,int index);  
	}
	
		public TechlonogySubListAdapter(Context context, List<wiTechnical> arrayList,OnDeleteListenerTechlonoge onDeleteListener) {
		
		this.context = context;
		this.arrayList = arrayList;
		this.onDeleteListener=onDeleteListener;
	}

	

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {

		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			ViewGroup parent) {
		
		 // A recycled row arrives as a SliderView this method returned earlier, so the cast holds;
		 // null means a new row is built and its holder stored as the tag.
		 slideView = (SliderView)convertView;
	        ViewHolder holder = null;
	        
	        if (slideView==null) {
	        
			View layout= View.inflate(context, R.layout.company_adv_child_item, null);
			
			
			slideView =new SliderView(context);
			slideView.setContentView(layout);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
			
	        } else {
	        	holder = (ViewHolder)slideView.getTag();
	        }
		final wiTechnical item = arrayList.get(position);
		// Lets the click handler below reset the slide of the row that shows this item.
		item.sliderView1=slideView;
			
		//网络图片加载工具
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
		
		String imgUrl =item.getImgUrl();
		 // A missing or empty image URL shows the local placeholder drawable instead.
		 if (imgUrl==null||imgUrl.equals("")) {
			 holder.imageView.setImageResource(R.drawable.guangao_1_1x);
		} else {
			 bitmapUtils.display(holder.imageView, imgUrl);
		}
			
		
		 //开启图片缓存  
		 bitmapUtils.configDiskCacheEnabled(true);     
		 // Disk caching is turned on and memory caching off; both are set after the display call
		 // above.
		 bitmapUtils.configMemoryCacheEnabled(false); 
		holder.text1.setText(arrayList.get(position).getTitle());
		
	    // createTime is read as epoch milliseconds and shown as a date only, in the default time
	    // zone.
	    Date da1=new Date(arrayList.get(position).getCreateTime()) ;
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String cTime= dateFormat.format(da1);
		holder.text2.setText(cTime);
		holder.text3.setText(	arrayList.get(position).getContext());
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Passes the convertView captured at bind time, which is null when this row was
				// newly built.
				onDeleteListener.onDelete(convertView,position);
				item.sliderView1.reset();
			}
		});
		return slideView;
	}
	
	
	
	private static class ViewHolder{	
		public  ImageView imageView;
		public  TextView text1;
		public  TextView text2;
		public  TextView text3;
		public RelativeLayout xlist_item_relayout;
		public ViewGroup deleteHolder;
		
		ViewHolder(View view) {
			xlist_item_relayout = (RelativeLayout) view.findViewById(R.id.xlist_item_relayout);
			imageView = (ImageView) view.findViewById(R.id.img1);
			text1 = (TextView) view.findViewById(R.id.text1);
			text2 = (TextView) view.findViewById(R.id.text2);
			text3 = (TextView) view.findViewById(R.id.text3);
			deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
		}

	}
		
	}
