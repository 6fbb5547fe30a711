/*
 * Shows already-requested invoices, one item_allbill_list row per bean. Each row carries the
 * service type, formatted amount, creation date and a colour-coded status, and a tap opens
 * BillingDetailActivity for that row. setDatas swaps in the list and triggers a full redraw.
 * onBindViewHolder reads every field from the bean at the bound position and sets every text and
 * the status colour on each bind, so recycled rows carry nothing over.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.MyBilledBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillingDetailActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;

import java.util.List;

public class MyBilledAdapter  extends RecyclerView.Adapter<MyBilledAdapter.ViewHolder> {
    private Context context;
    private List<MyBilledBean.BodyBean> datas;//请求的bean类
    public MyBilledAdapter(Context context) {
        this.context = context;
    }
    public void setDatas(List<MyBilledBean.BodyBean> datas) {
        this.datas=datas;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allbill_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String type= datas.get(position).getServiceType();
        final String price=datas.get(position).getInvoiceAmount();
        String time=datas.get(position).getCreateDate();
        final String gobillStr=datas.get(position).getInvoiceStatusText();
        String billId=datas.get(position).getInvoiceId();
        // The raw invoice amount goes through cacelScien first and settleFormatMoney second, the
        // same order the other bill adapters use.
        String totalPrice = CommonlyuUtils.settleFormatMoney(CommonlyuUtils.cacelScien(price));
        holder.priceTvx.setText("服务费(元):");
        //服务类型
        holder.typeTv.setText(type);
        holder.priceTv.setText(totalPrice+"");
        //时间
        holder.timeTv.setText(time);
        //状态
        holder.gobillTv.setText(gobillStr);
        // The three closing statuses (completed, revoked, request withdrawn) get the
        // beautiful_line colour, and anything else, including a null status, falls to green. Both
        // branches set a colour, so a recycled row never keeps the previous status's colour.
        if (gobillStr!=null&&(gobillStr.equals("已完结")||gobillStr.equals("已撤销")||gobillStr.equals("已撤回申请"))){
            holder.gobillTv.setTextColor(context.getResources().getColor(R.color.beautiful_line));
        }else {
            holder.gobillTv.setTextColor(context.getResources().getColor(R.color.certificate_color_green));//设置颜色是绿色
        }
        holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BillingDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("billId",billId);//主键
                // "mybilled" is the same marker value InvoiceListAdapter checks to hide its
                // checkboxes.
                bundle.putString("from","mybilled");//标志来自哪里的
                intent.putExtras(bundle);
                context.startActivity(intent,bundle);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Zero rows until setDatas supplies a non-null list.
        return datas == null ? 0 : datas.size();
    }
    //取得item控件等
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView typeTv;
        TextView priceTv;
        TextView timeTv;
        TextView gobillTv;
        LinearLayout goDetailLl;
        /**
         * Caption view whose text is fixed to the fee label on every bind, unlike priceTv, which
         * holds the number.
         */
        TextView priceTvx;//金额
        public ViewHolder(View itemView) {
            super(itemView);
            typeTv=itemView.findViewById(R.id.item_allbill_list_serviceType_contentTv);
            priceTv=itemView.findViewById(R.id.item_allbill_list_price_Tv);
            timeTv=itemView.findViewById(R.id.item_allbill_list_time_contentTv);
            gobillTv=itemView.findViewById(R.id.item_allbill_list_statusTv);
            goDetailLl=itemView.findViewById(R.id.item_allbill_list_goLl);
            priceTvx=itemView.findViewById(R.id.item_allbill_list_priceTv);
        }
    }

}
