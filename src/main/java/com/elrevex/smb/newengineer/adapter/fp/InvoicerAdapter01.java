/*
 * Binds a list of InvoiceBean records into RecyclerView cards built from the item_no_invoice
 * layout. onCreateViewHolder inflates one card, and its ViewHolder looks up the child views once.
 * onBindViewHolder then fills those views from the record at that position and sets the card's
 * shadow spacing by its place in the list. Tapping a card opens DemandDetailActivity for that
 * record's ticket. The list passed to the constructor is kept by reference and read on every bind
 * and every count.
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

public class InvoicerAdapter01 extends RecyclerView.Adapter<InvoicerAdapter01.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never called and never
     * reads it unguarded.
     */
    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;

    public InvoicerAdapter01(Context context, List<InvoiceBean> invoiceDatas) {
        mInvoiceDatas = invoiceDatas;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_no_invoice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both margins are set on every branch because holders are recycled, so a reused card
        // never keeps another position's spacing. With a single item, position 0 is also the last,
        // and this first branch wins: 30dp above and 24dp below.
        if (position == 0) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        } else if (position == (mInvoiceDatas.size() - 1)) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }
        final InvoiceBean invoice = mInvoiceDatas.get(position);
        // The invoice label is hidden on every bind and never shown by this adapter.
        holder.invoiceTv.setVisibility(View.GONE);
        String s = invoice.getServiceName();
        // Only the literal 故障维修 is rewritten. A null name skips the check and is passed straight
        // to setText.
        if (s != null && s.contains("故障维修")) {
            String newS = s.replace("故障维修", "故障处理");
            holder.serviceName.setText(newS);
        } else {
            holder.serviceName.setText(s);
        }

        holder.revene.setText(DecimalUtils.format2Decimal(invoice.getTotalRevenue()));
        // Location and time are joined with a full-width colon, for example location X and time Y
        // show as X：Y.
        holder.servicer.setText(invoice.getServiceLocation() + "：" + invoice.getServiceTime());
        holder.item_fragment_order_service_requirement.setText("服务要求：" + invoice.getServiceContent());
        // Sign time is preferred. The waiting time is used only when the sign time is null or
        // empty, and both are cut to a day-level date by DateUtils.
        if (!TextUtils.isEmpty(invoice.getSignTime())) {
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getSignTime()));
        } else {
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getWaitingTime()));
        }
        // The listener captures this bind's invoice, so a tap opens the record shown at bind time.
        // The detail screen gets ticketId, and the creation date under the key time.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单详情跳转
                Intent intent = new Intent(mContext, DemandDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("ticketId", invoice.getTicketId());
                mBundle.putString("time", invoice.getCreateDate());
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }

    /**
     * Inner rather than static, because its constructor reads the adapter's mContext for the
     * dp-to-pixel conversion.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView invoiceTv;
        private TextView serviceName;
        private TextView servicer;
        private TextView revene;
        private TextView serviceTime;
        private TextView item_fragment_order_service_requirement;
        private TextView item_fragment_order_fuwu;
        private RelativeLayout rlMain;
        private ShadowView shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            invoiceTv = (TextView) itemView.findViewById(R.id.item_no_invoice_tv);
            item_fragment_order_service_requirement = itemView.findViewById(R.id.item_fragment_order_service_requirement);
            item_fragment_order_fuwu = itemView.findViewById(R.id.item_fragment_order_fuwu);
            serviceName = (TextView) itemView.findViewById(R.id.item_no_invoice_service_name);
            revene = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_price);
            servicer = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_content);
            serviceTime = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_time);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.item_no_invoice_main_rl);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_no_invoice_shadowview);
            // The shadow offset does not depend on position, so it is set once here, while the
            // margins are reset on each bind.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }

}
