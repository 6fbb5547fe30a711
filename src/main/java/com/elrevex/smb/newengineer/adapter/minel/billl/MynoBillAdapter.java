/*
 * Lists tickets that have not been invoiced yet, showing service name, formatted revenue and
 * place. Each row has a button to start invoicing and a row link to the ticket detail.
 * onBindViewHolder pulls all values from the bean at the bound position and writes every text view
 * on each bind. Missing values get empty text, so recycled rows show nothing stale. Both click
 * handlers capture the ticketId and invoiceAmount from that bind.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.MynoBillBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillConTicDetailActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.InvoicingActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;

import java.util.List;

public class MynoBillAdapter extends RecyclerView.Adapter<MynoBillAdapter.ViewHolder> {
    private Context context;
    private List<MynoBillBean.BodyBean> datas;//请求的bean类
    public MynoBillAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MynoBillBean.BodyBean> datas) {
        this.datas=datas;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mybill_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String type=datas.get(position).getServiceName();
        // The displayed amount comes from getRevenue, while the amount passed to the next screens
        // comes from getInvoiceAmount; these are separate bean fields.
        String price= CommonlyuUtils.cacelScien(datas.get(position).getRevenue());
        String invoiceAmount=CommonlyuUtils.cacelScien(datas.get(position).getInvoiceAmount());
        String place=datas.get(position).getDetailAddress();
        final String ticketId=datas.get(position).getTicketId();
        //服务类型
        if (type!=null){
            holder.typeTv.setText(type);
        }else {
            holder.typeTv.setText("");
        }
        //金额
        if (price!=null){
            holder.priceTv.setText(CommonlyuUtils.settleFormatMoney(price));
        }else {
            holder.priceTv.setText("");
        }
        //地点
        if (!TextUtils.isEmpty(place)) {
            holder.placeTv.setText(place);
        }else if (type!=null&&type.contains("售前")){
            holder.placeTv.setText("售前");
        }else if (type!=null&&type.contains("远程")){
            holder.placeTv.setText("远程");
        }else {
            holder.placeTv.setText("");
        }

        //状态
        holder.gobillTv.setText("开发票");
        //gobill点击事件
        holder.gobillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the invoice amount after cacelScien but without settleFormatMoney, unlike
                // the displayed revenue, together with the ticket id and the "enginner" source
                // marker.
                Intent intent = new Intent(context, InvoicingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from","enginner");
                bundle.putString("price",invoiceAmount);//价钱
                bundle.putString("ticketId",ticketId);//主键
                intent.putExtras(bundle);
                context.startActivity(intent,bundle);
            }
        });

        holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike InvoiceListAdapter's detail link, this one uses the literal key
                // "ticketId", passes the amount unformatted, and adds "cacel" set to "1".
                Intent intent = new Intent(context, BillConTicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ticketId",ticketId);//主键
                bundle.putString("servicePrice",invoiceAmount);//服务费
                bundle.putString("type","nobill");
                bundle.putString("cacel","1");
                intent.putExtras(bundle);
                context.startActivity(intent,bundle);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list means no rows.
        return datas == null ? 0 : datas.size();
    }

    //取得item控件等
    class ViewHolder extends RecyclerView.ViewHolder{
                TextView typeTv;
                TextView priceTv;
                TextView placeTv;
                TextView gobillTv;
                LinearLayout goDetailLl;
        public ViewHolder(View itemView) {
            super(itemView);
            typeTv=itemView.findViewById(R.id.item_mybill_list_type_contentTv);
            priceTv=itemView.findViewById(R.id.item_allbill_list_price_contentTv);
            placeTv=itemView.findViewById(R.id.item_allbill_list_place_contentTv);
            gobillTv=itemView.findViewById(R.id.item_mybill_list_statusTv);
            goDetailLl=itemView.findViewById(R.id.item_mybill_list_goLl);
        }
    }
}
