/*
 * Shows a customer's bills as rows with formatted amount, date and service type, plus a status
 * line whose handling depends on a mode passed with the data. setDatas replaces the list and the
 * mode together and refreshes every row. Tapping a row opens BillingDetailActivity with the bill's
 * id and a fixed origin of "kfbill".
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.BilledBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillingDetailActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;

import java.util.List;

public class CustomerBillAdapter extends RecyclerView.Adapter<CustomerBillAdapter.ViewHolder> {
    private Context context;
    private List<BilledBean.BodyBean> datas;
    /**
     * "billed" hides the status view and "billing" fills it. Any other non-null value leaves the
     * status view as inflated or recycled.
     */
    private String isStatus;

    public CustomerBillAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<BilledBean.BodyBean> datas, String isStatus) {
        this.datas = datas;
        this.isStatus = isStatus;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allbill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The amount goes through cacelScien first; settleFormatMoney is applied only when that
        // result is not null.
        String priceStr = CommonlyuUtils.cacelScien(datas.get(position).getInvoiceAmount());
        String timeStr = datas.get(position).getCreateDate();
        final String typeStr = datas.get(position).getServiceType();
        String statusStr = datas.get(position).getInvoiceStatusText();
        //票据Id
        final String billId = datas.get(position).getId();


        if (priceStr != null) {
            holder.priceTv.setText(CommonlyuUtils.settleFormatMoney(priceStr));
        }
        if (timeStr != null) {
            // The raw date string goes through timeFormat before display.
            holder.timeTv.setText(CommonlyuUtils.timeFormat(timeStr));
        }
        if (typeStr != null) {
            holder.typeTv.setText(typeStr);
        }

        // The status line is looked up as the row's own view, so this choice is made again on
        // every bind.
        if (isStatus != null && isStatus.equals("billed")) {
            holder.statusTv.setVisibility(View.GONE);
        } else if (isStatus.equals("billing")) {
            holder.statusTv.setText(statusStr);
            // Only these three fixed status texts get the order_my_status_wc color. Other statuses
            // keep whatever text color the view already has.
            if (statusStr != null && (statusStr.equals("已完结") || statusStr.equals("已撤销") || statusStr.equals("已撤回申请"))) {
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.order_my_status_wc));
            }
        }


        //查看详情
        holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillingDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("billId", billId);
                // The origin is always "kfbill", whatever mode the list is in.
                bundle.putString("from", "kfbill");
                intent.putExtras(bundle);
                context.startActivity(intent, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been called.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView priceTv;
        TextView timeTv;
        TextView typeTv;
        TextView statusTv;
        LinearLayout goDetailLl;

        public ViewHolder(View itemView) {
            super(itemView);

            priceTv = itemView.findViewById(R.id.item_allbill_list_price_Tv);
            timeTv = itemView.findViewById(R.id.item_allbill_list_time_contentTv);
            typeTv = itemView.findViewById(R.id.item_allbill_list_serviceType_contentTv);
            goDetailLl = itemView.findViewById(R.id.item_allbill_list_goLl);
            statusTv = itemView.findViewById(R.id.item_allbill_list_statusTv);
        }
    }
}
