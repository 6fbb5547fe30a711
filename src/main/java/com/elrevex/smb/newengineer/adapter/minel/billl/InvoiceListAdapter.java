/*
 * Binds invoice-candidate rows to item_invoice_list views and lets the host Activity track which
 * rows are ticked. The Activity passed in must implement InvoiceListInterface. setDatas installs
 * the list, and onBindViewHolder fills each row and wires its checkbox and detail link. Every
 * checkbox change writes "1" or "0" into the row's bean through setAddPrice, then calls
 * loadInvoiceListInterface. The tick state lives in the shared bean list rather than in the view,
 * so it is restored from getAddPrice whenever a row is rebound.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.MynoBillBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillConTicDetailActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.InvoiceListInterface;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder> {
    private Context context;
    private List<MynoBillBean.BodyBean> datas;
    private InvoiceListInterface invoiceListInterface;
    /**
     * Screen marker; the value "mybilled" hides every row's checkbox, while any other value or
     * null leaves them shown.
     */
    private String from;
    public InvoiceListAdapter(Activity context,String from) {
        this.context = context;
        this.from=from;
        // Fails with ClassCastException at construction if the Activity does not implement
        // InvoiceListInterface.
        invoiceListInterface= (InvoiceListInterface) context;
    }
    /**
     * Stores the caller's list reference and redraws all rows, so tick flags written later through
     * setAddPrice land in that same list.
     */
    public void setDatas(List<MynoBillBean.BodyBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // from never changes after construction, so every row gets the same checkbox visibility.
        if (from!=null&&from.equals("mybilled")){
            holder.selectedCb.setVisibility(View.GONE);
        }
     //请求的数据
        final String serName=datas.get(position).getServiceName();//服务名
      final   String serRevene= CommonlyuUtils.cacelScien(datas.get(position).getRevenue());//金额
        String totalMoney= CommonlyuUtils.cacelScien(datas.get(position).getInvoiceAmount());//服务费

        String serLocation=datas.get(position).getDetailAddress();//地址
        String cb=datas.get(position).getAddPrice();
        final  String ticketId=datas.get(position).getTicketId();
        // Comes from the same bean field as totalMoney and is kept separately for the detail
        // screen extras.
        final   String invoiceAmount= CommonlyuUtils.cacelScien(datas.get(position).getInvoiceAmount());
        //填充数据
        //服务名
        if (serName!=null){
            holder.nameTv.setText(serName);
        }
        //金额
        if (serRevene!=null){
            holder.priceTv.setText("金额(元) :      "+ CommonlyuUtils.settleFormatMoney(serRevene));
        }
        //服务费
        if (totalMoney!=null){
            String total="服务费(元) :  "+ CommonlyuUtils.settleFormatMoney(totalMoney) ;
            SpannableString spanText = new SpannableString(total);
            // The prefix "服务费(元) :  " is ten characters (indexes 0 to 9), so index 10 is where the
            // formatted amount starts, and only the amount is painted red.
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_color)),10,spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);                               //设置文本前景色为红色
            holder.contentTv.setText(spanText);
        }
        //地址
        if (serLocation!=null){
            holder.timeTv.setText("实施地点 :     "+serLocation);
        }
      // The listener is attached before the checkbox state is restored below. If a recycled view's
      // old state differs from the bean's, setChecked there fires this listener, which writes the
      // same flag back and still notifies the host.
      holder.selectedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // The two branches cover every case, and both store the flag in the bean at the
              // bound position before asking the host to recompute.
              if (holder.selectedCb.isChecked()){
                  datas.get(position).setAddPrice("1");
                  invoiceListInterface.loadInvoiceListInterface();
              }else if (!holder.selectedCb.isChecked()){
                  datas.get(position).setAddPrice("0");
                  invoiceListInterface.loadInvoiceListInterface();
              }
          }
      });
        //cb标志
        if (cb!=null&&cb.equals("1")){
            holder.selectedCb.setChecked(true);
        }else if (cb!=null&&cb.equals("0")){
            holder.selectedCb.setChecked(false);
        }
        holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(context, BillConTicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Global.TICKET_ID, ticketId);
                    // The fee is run through settleFormatMoney here, the same formatting the row's
                    // red amount uses.
                    bundle.putString("servicePrice", CommonlyuUtils.settleFormatMoney(invoiceAmount));
                    bundle.putString("type","nobill");
                    intent.putExtras(bundle);
                    context.startActivity(intent,bundle);
                }
        });
    }
    @Override
    public int getItemCount() {
        // A null list, before setDatas is called, shows no rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row views once per inflated item; timeTv holds the location text and contentTv
     * the service fee line.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
         TextView nameTv;
        TextView  priceTv;
         TextView  timeTv;
         TextView  contentTv;
         CheckBox  selectedCb;
        LinearLayout goDetailLl;
         public ViewHolder(View itemView) {
             super(itemView);
             nameTv=itemView.findViewById(R.id.item_choose_order_fp_service_name);
             priceTv=itemView.findViewById(R.id.item_choose_order_fp_service_revene);
             contentTv=itemView.findViewById(R.id.item_choose_order_fp_service_content);
             timeTv=itemView.findViewById(R.id.item_choose_order_fp_service_date);
             selectedCb=itemView.findViewById(R.id.item_choose_order_fo_cb);
             goDetailLl=itemView.findViewById(R.id.item_invoice_list_Ll);
         }
     }
}
