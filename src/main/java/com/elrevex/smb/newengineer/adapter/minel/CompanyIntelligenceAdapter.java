/*
 * Lists company certificates from ServiceMannageBean with each one's name and audit status. datas
 * stays null until setDatas supplies a list, and until then getItemCount reports 0. Tapping a row
 * opens CertificateDetailActivity with the certificate's photo URL, name, status, reason and a
 * sign of "CompanyIntel".
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;

import java.util.List;

public class CompanyIntelligenceAdapter extends RecyclerView.Adapter<CompanyIntelligenceAdapter.ViewHolder>
{
	private Context mContext;
	private List<ServiceMannageBean.BodyBean.CompanyCertificateBean> datas;

	public CompanyIntelligenceAdapter(Context context)
	{
		this.mContext = context;
	}

	public void setDatas(List<ServiceMannageBean.BodyBean.CompanyCertificateBean> mList)
	{
		// Keeps the given list by reference and rebinds all rows.
		this.datas = mList;
		notifyDataSetChanged();
	}

	@Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_intelligence, parent, false);
		return new ViewHolder(view);
	}

	@Override public void onBindViewHolder(ViewHolder holder, int position)
	{
		//跳转数据
		String photoUrl = datas.get(position).getCfPhotoUrl();
		// These values are captured so the click handler sends the data the row was bound with.
		String cfName = datas.get(position).getCfName();
		String aState = datas.get(position).getAuditStatus();
		String reason = datas.get(position).getReason();

		//数据显示
		if (datas.get(position).getCfName() != null)
		{
			holder.intelName.setText(datas.get(position).getCfName());
		}
		else
		{
			holder.intelName.setText("");
		}
		// Cleared first so a null or unrecognized status shows no text; the text color is only set
		// in the three recognized cases.
		holder.intelState.setText("");
		if (datas.get(position).getAuditStatus() != null)
		{
			//审核状态（0,未审核，1，审核通过 2，审核未通过）
			if (datas.get(position).getAuditStatus().equals("0"))
			{
				// Status "0" shows as under review in blue, "1" as approved in green and "2" as
				// failed in red.
				holder.intelState.setText("审核中");
				holder.intelState.setTextColor(mContext.getResources().getColor(R.color.certificate_color_blue));
			}
			if (datas.get(position).getAuditStatus().equals("1"))
			{

				holder.intelState.setText("已审核");
				holder.intelState.setTextColor(mContext.getResources().getColor(R.color.certificate_color_green));

			}
			if (datas.get(position).getAuditStatus().equals("2"))
			{
				holder.intelState.setText("审核失败");
				holder.intelState.setTextColor(mContext.getResources().getColor(R.color.main_red));
			}
		}


		//点击跳转
		holder.itemRl.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				Intent intent = new Intent(mContext, CertificateDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("photoKey", photoUrl);
				bundle.putString("cfName", cfName);
				bundle.putString("aState", aState);
				bundle.putString("reason", reason);
				bundle.putString("sign", "CompanyIntel");
				// The bundle is put on the intent as extras, and the same bundle is also passed as
				// the second argument of startActivity.
				intent.putExtras(bundle);
				mContext.startActivity(intent, bundle);
			}
		});
	}

	@Override public int getItemCount()
	{
		// A null list, before setDatas is called, counts as empty.
		return datas == null ? 0 : datas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView       intelName;
		TextView       intelState;
		RelativeLayout itemRl;

		public ViewHolder(View itemView)
		{
			super(itemView);
			intelName = itemView.findViewById(R.id.item_card_intel_name);
			intelState = itemView.findViewById(R.id.item_card_intel_state);
			itemRl = itemView.findViewById(R.id.item_card_intelligenceRl);
		}
	}
}
