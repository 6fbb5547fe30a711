/*
 * Lists the tickets behind a bill, laying out each row in one of two ways chosen by the from value
 * given to the constructor, "kfbill" or "mybilled". Each branch writes labelled text for name,
 * amount and place. A row click opens BillConTicDetailActivity with the ticket id, a formatted
 * amount as "servicePrice", the creation date when present, and billPerson as "type". Data arrives
 * only through setDatas, which refreshes the whole list.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.BillTicketDetailBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillConTicDetailActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;

import java.util.List;

public class BillTicketDetailAdapter extends RecyclerView.Adapter<BillTicketDetailAdapter.ViewHolder> {

    private Context context;
    private List<BillTicketDetailBean.BodyBean> datas;
    /**
     * Passed through unchanged as the "type" extra of the detail screen.
     */
    private String billPerson;
    /**
     * Chooses the row layout. A non-null value other than the two that are handled binds nothing
     * in the row.
     */
    private String from;

    public BillTicketDetailAdapter(Context context,String from,String billPerson) {
        this.context = context;
        this.from = from;
        this.billPerson = billPerson;
    }

    public void setDatas(List<BillTicketDetailBean.BodyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_ticket_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //客服
        if (from != null && from.equals("kfbill")){

            // In this mode the row shows only the amount, so the service-fee line is hidden.
            holder.servicePriceTv.setVisibility(View.GONE);

            final String serviceName = datas.get(position).getServiceName();

            // Revenue goes through cacelScien and then settleFormatMoney. This formatted revenue
            // is what this branch later sends as "servicePrice".
            final String servicePrice = CommonlyuUtils.settleFormatMoney(""+ CommonlyuUtils.cacelScien(datas.get(position).getRevenue()));
            final String placeTv = datas.get(position).getDetailAddress();
            final String ticketId = datas.get(position).getTicketId();
            final String createDate = datas.get(position).getCreateDate();

            if (serviceName != null){
                holder.nameTv.setText("服务类别:   "+serviceName);
            }
            if (servicePrice != null){
                holder.priceTv.setText("金额(元) :   "+servicePrice);
            }
            // With no address, the place falls back to a label taken from the service name. A name
            // containing both keywords ends up with the second label, because that check runs
            // last.
            if (!TextUtils.isEmpty(placeTv)){
                holder.placeTv.setText("实施地点:   "+placeTv);
            }else{
                if (serviceName != null && serviceName.contains("远程")){
                    holder.placeTv.setText("实施地点:   远程");
                }
                if (serviceName != null && serviceName.contains("售前")){
                    holder.placeTv.setText("实施地点:   售前");
                }
            }

            //查看
            holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,BillConTicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId",ticketId);
                    bundle.putString("servicePrice",servicePrice);
                    if (createDate != null){
                        bundle.putString("createDate",createDate);
                    }
                    // The detail screen receives billPerson under "type", the same in both
                    // branches.
                    bundle.putString("type",billPerson);
                    intent.putExtras(bundle);
                    // The bundle is attached as extras and also passed as the start options.
                    context.startActivity(intent,bundle);
                }
            });

        }else if (from.equals("mybilled")){
            String serviceName = datas.get(position).getServiceName();
            // Unlike the kfbill branch, revenue here is formatted without first going through
            // cacelScien.
            String servicePrice = CommonlyuUtils.settleFormatMoney("" + datas.get(position).getRevenue());
            String placeTv = datas.get(position).getDetailAddress();
            final String ticketId = datas.get(position).getTicketId();
            final String createDate = datas.get(position).getCreateDate();
            // The invoice amount is formatted the same way the kfbill branch formats revenue. It
            // is both shown as the red service fee and sent as "servicePrice".
            final String fuwuPrice = CommonlyuUtils.settleFormatMoney(""+ CommonlyuUtils.cacelScien(datas.get(position).getInvoiceAmount()));

            if (serviceName != null){
                holder.nameTv.setText("服务类别   :   "+serviceName);
            }
            if (servicePrice != null){
                holder.priceTv.setText("金额(元)    :   "+servicePrice);
            }
            if (fuwuPrice != null){
                SpannableString spannableString = new SpannableString("服务费(元):   "+fuwuPrice);
                // The span starts at index 10, which is the length of the ten-character label
                // prefix (three characters, two parentheses, a colon and three spaces), so only
                // the amount turns red. For example, the amount "12.00" colors indices 10 to 14.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_color)),10,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.servicePriceTv.setText(spannableString);
            }
            if (placeTv != null){
                holder.placeTv.setText("服务地点   :   "+placeTv);
            }

            holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,BillConTicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId",ticketId);
                    // This branch sends the service fee, not the formatted revenue, as
                    // "servicePrice".
                    bundle.putString("servicePrice",fuwuPrice);
                    if (createDate != null){
                        bundle.putString("createDate",createDate);
                    }

                    bundle.putString("type",billPerson);
                    intent.putExtras(bundle);
                    context.startActivity(intent,bundle);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been called.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView priceTv;
        TextView servicePriceTv;
        TextView placeTv;
        LinearLayout goDetailLl;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_bill_ticket_detail_nameTv);
            priceTv = itemView.findViewById(R.id.item_bill_ticket_detail_priceTv);
            servicePriceTv = itemView.findViewById(R.id.item_bill_ticket_detail_servicepriceTv);
            placeTv = itemView.findViewById(R.id.item_bill_ticket_detail_placeTv);
            goDetailLl = itemView.findViewById(R.id.item_bill_ticket_detail_Ll);
        }
    }
}
