/*
 * Binds DeliverableBean items to clickable rows in a RecyclerView, each showing the item's link
 * name. On a tap, jumpFlag 0 opens HuaZhuWebActivity with the item's link. Any other non-null flag
 * is passed, with the position and jumpPageFlag, to the UploadDocuInterface set through
 * setUplpadInterface, which must be set before such a tap. A null jumpFlag makes the tap do
 * nothing.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.HuaZhuWebActivity;
import com.obravan.shenhangengineer.interfacelistener.UploadDocuInterface;
import com.obravan.shenhangengineer.javabeen.DeliverableBean;
import com.melvezo.R;

import java.util.List;

public class UploadDocuAdapter extends RecyclerView.Adapter<UploadDocuAdapter.ViewHolder>{

	private Context mContext;
	private List<DeliverableBean> mList;
	
	public UploadDocuAdapter(Context context, List<DeliverableBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	private UploadDocuInterface mUpInterface;

	public void setUplpadInterface(UploadDocuInterface upload) {
		this.mUpInterface = upload;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with false gives the row the RecyclerView's layout params without
		// attaching it; RecyclerView attaches it itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_deliverable_layout, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		DeliverableBean bean = mList.get(position);
		String deliverableLinkName = bean.getDeliverableLinkName();
		final String deliverableLink = bean.getDeliverableLink();
		// The flags are boxed Integers, so jumpFlag is checked for null before the == 0 comparison
		// unboxes it.
		final Integer jumpFlag = bean.getJumpFlag();
		final Integer jumpPageFlag = bean.getJumpPageFlag();
		// An empty or null name clears the text, so a reused holder shows nothing from its earlier
		// item.
		if (!TextUtils.isEmpty(deliverableLinkName)) {
			holder.tv_deliverable_item.setText(deliverableLinkName);
		} else {
			holder.tv_deliverable_item.setText("");
		}
		
		holder.rl_deliverable_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jumpFlag != null) {
					if (jumpFlag == 0) {
						Intent intent = new Intent(mContext, HuaZhuWebActivity.class);
						intent.putExtra("URL", deliverableLink);
						// The flag is sent as the string "25" under the key "flag", beside the
						// link under "URL".
						intent.putExtra("flag", "25");
						mContext.startActivity(intent);
					} else {
						// position is the value given at bind time, captured by the listener.
						mUpInterface.setDocumentClickListener(position, jumpFlag, jumpPageFlag);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_deliverable_item;
		RelativeLayout rl_deliverable_item;
		
		public ViewHolder(View itemView) {
			super(itemView);
			tv_deliverable_item = (TextView) itemView.findViewById(R.id.tv_deliverable_item);
			rl_deliverable_item = (RelativeLayout) itemView.findViewById(R.id.rl_deliverable_item);
		}
		
	}
}
