/*
 * Shows engineer certificate records in a RecyclerView, one row each with the certificate name, a
 * person count and a colored audit-state label. setDatas replaces the list and redraws every row.
 * Each bind reads the fields straight from the list at that position. Tapping a row opens
 * GcsIntelDetailActivity with the record's fields passed as string extras. Until setDatas is given
 * a non-null list, the adapter reports zero rows.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.GcsIntelDetailActivity;

import java.util.List;

public class GcsIntelinfoAdapter extends RecyclerView.Adapter<GcsIntelinfoAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setDatas is called; the adapter keeps and reads the caller's list directly.
     */
    private List<ServiceMannageBean.BodyBean.CompanyEngneerCertificateListBean> datas;


    public GcsIntelinfoAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<ServiceMannageBean.BodyBean.CompanyEngneerCertificateListBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public GcsIntelinfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_gcsintel_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GcsIntelinfoAdapter.ViewHolder holder, int position) {
        // The fields are captured as final locals so the click listener sends the values seen at
        // this bind, not whatever the position holds later.
        final String cfName= datas.get(position).getCfName();
        final String status=datas.get(position).getAuditStatus();
        // Appending "" turns the person number into text, for example 3 becomes "3", because
        // Bundle.putString needs a String.
        final String personNumber=datas.get(position).getPersonNumber()+"";
        final String reason=datas.get(position).getReason();
        final String cfPhotoUrl=datas.get(position).getCfPhotoUrl();

        //显示item的数据
        holder.cfName.setText(datas.get(position).getCfName());
        holder.haveP.setText(datas.get(position).getPersonNumber()+"");

        String auditStatus1 = datas.get(position).getAuditStatus();
        // The audit status must be non-null here. Only "0", "1" and "2" change the label, so any
        // other value leaves the text and color the recycled view last showed.
        if (auditStatus1.equals("0")){
            //正在审核中
            holder.mState .setText("审核中");
            holder.mState.setTextColor(context.getResources().getColor(R.color.certificate_color_blue));
        }
        if (auditStatus1.equals("1")){
            //审核完成
            holder.mState .setText("已审核");
            holder.mState.setTextColor(context.getResources().getColor(R.color.certificate_color_green));
        }
        if (auditStatus1.equals("2")){
            //审核失败
            holder.mState .setText("审核失败");
            holder.mState.setTextColor(context.getResources().getColor(R.color.main_red));
        }
        //设定跳转的活动
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, GcsIntelDetailActivity.class);
                Bundle bundle=new Bundle();
                //传递数据
                bundle.putString("cfName", cfName);
                bundle.putString("status", status);
                bundle.putString("personNumber", personNumber);
                bundle.putString("reason", reason);
                bundle.putString("cfPhotoUrl", cfPhotoUrl);
                intent.putExtras(bundle);
                context.startActivity(intent,bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs before setDatas.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row's four views once per inflated layout so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView cfName;
        TextView haveP;
        TextView mState;
        LinearLayout itemLl;


        public ViewHolder(View itemView) {
            super(itemView);
            cfName = (TextView) itemView.findViewById(R.id.item_gcsintel_info_CardnameTv);
            haveP = (TextView) itemView.findViewById(R.id.item_gcsintel_info_havepTv);
            mState = (TextView) itemView.findViewById(R.id.item_gcsintel_info_stateTv);
            itemLl = (LinearLayout) itemView.findViewById(R.id.item_gcsintel_infoLl);
            // Red is only the starting color; a bind with status "0", "1" or "2" replaces it.
            mState.setTextColor(Color.RED);


        }
    }

}
