/*
 * Lists InvoiceBean records as item_no_invoice cards and opens DemandDetailActivity for the tapped
 * one, passing its ticket id and creation date. The list is fixed at construction because there is
 * no setter, and a null list gives zero rows. Each bind sets shadow margins by position, hides the
 * invoice hint, rewrites the service name, chooses the service-line label and date, and attaches a
 * click listener. That listener holds the bound InvoiceBean itself rather than its position.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class InvoicerAdapter extends RecyclerView.Adapter<InvoicerAdapter.ViewHolder>{
    /**
     * Assigned once in the constructor and never replaced; it may be null, and getItemCount then
     * returns 0.
     */
    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;
    public InvoicerAdapter(Context context, List<InvoiceBean> invoiceDatas){
        this.mInvoiceDatas = invoiceDatas;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_no_invoice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first card gets a 30 top margin and the last an 80 bottom margin; the others use 6
        // and 24. Position 0 is checked first, so a single-item list gets 30 top and 24 bottom.
        if (position == 0){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
        holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }else if (position == mInvoiceDatas.size() - 1){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
        holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        }else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
        holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }
        final InvoiceBean invoice = mInvoiceDatas.get(position);
        // It is hidden on every bind, so this adapter never shows that view.
        holder.invoiceTv.setVisibility(View.GONE);//可开发票
        String serviceName = invoice.getServiceName();
        // The name is null-checked before contains. Every "故障维修" in it is replaced by "故障处理", so
        // "故障维修" displays as "故障处理". A null name goes to setText unchanged.
        if (serviceName!=null && serviceName.contains("故障维修")){
            String s = serviceName.replace("故障维修", "故障处理");
            holder.serviceName.setText(s);
        }else{
            holder.serviceName.setText(serviceName);
        }

        holder.revene.setText(DecimalUtils.format2Decimal(invoice.getTotalRevenue()));
        // Names containing "专家" show that word, a full-width colon and the service time. Every
        // other name, null included, shows the service location instead; location L and time T
        // give "L：T".
        if (serviceName!=null && serviceName.contains("专家")){
            holder.servicer.setText("专家："+invoice.getServiceTime());
        }else{
            holder.servicer.setText(invoice.getServiceLocation()+"："+invoice.getServiceTime());
        }
        // Fixed labels are prefixed to the raw service content and invoice amount; the amount is
        // not passed through format2Decimal here.
        holder.item_fragment_order_service_requirement.setText("服务要求："+invoice.getServiceContent());
        holder.item_fragment_order_fuwu.setText("服务费："+invoice.getInvoiceAmount());
        // A non-empty sign time is used first. Otherwise the waiting time is formatted instead,
        // and both go through formateDateToDay.
        if (!TextUtils.isEmpty(invoice.getSignTime())){
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getSignTime()));
        }else{
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getWaitingTime()));
        }

        // invoice is final and captured, so the click uses the bean bound in this call. Each bind
        // replaces the previous listener on the reused holder.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DemandDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ticketId",invoice.getTicketId());
                bundle.putString("time",invoice.getCreateDate());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mInvoiceDatas == null ? 0 :mInvoiceDatas.size();
    }
    /**
     * It is a non-static inner class so its constructor can use the adapter's mContext. The
     * lookups and the 4 dip shadow offset are done once per created holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView invoiceTv;
        private TextView item_fragment_order_service_requirement;
        private TextView item_fragment_order_fuwu;
        private TextView serviceName;
        private TextView revene;
        private TextView servicer;
        private TextView serviceTime;
        private RelativeLayout rlMain;
        private ShadowView shadowView;
        public ViewHolder(View itemView) {
            super(itemView);
            invoiceTv = (TextView) itemView.findViewById(R.id.item_no_invoice_tv);
            item_fragment_order_service_requirement = (TextView) itemView.findViewById(R.id.item_fragment_order_service_requirement);
            item_fragment_order_fuwu = (TextView) itemView.findViewById(R.id.item_fragment_order_fuwu);
            serviceName = (TextView) itemView.findViewById(R.id.item_no_invoice_service_name);
            revene = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_price);
            servicer = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_content);
            serviceTime = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_time);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.item_no_invoice_main_rl);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_no_invoice_shadowview);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }
}
