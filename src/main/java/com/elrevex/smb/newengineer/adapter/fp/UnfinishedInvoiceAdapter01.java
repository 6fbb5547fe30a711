/*
 * Lists invoice applications in the item_fragment_invoice_all card layout, with the list supplied
 * through setData. Each bind sets the card's spacing by position and shows the service type, the
 * status text, and a gray or green status icon. It also formats the invoice amount and writes the
 * slash-separated service location into the time view. The requirement line appears only when the
 * location has no slash. A tap opens InvoiceDetailActivity01 for the record's handle id and marks
 * member records.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.InvoiceDetailActivity01;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class UnfinishedInvoiceAdapter01 extends RecyclerView.Adapter<UnfinishedInvoiceAdapter01.ViewHolder> {
    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;

    public UnfinishedInvoiceAdapter01(Context context) {
        mContext = context;
    }

    /**
     * Kept by reference; notifyDataSetChanged rebinds every row.
     */
    public void setData(List<InvoiceBean> invoiceDatas) {
        mInvoiceDatas = invoiceDatas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_fragment_invoice_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Same spacing as the unfinished list: 0.5dp above the first card, 80dp below the last,
        // and 6dp above and 24dp below the rest.
        if (position == 0) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 0.5f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        } else if (position == (mInvoiceDatas.size() - 1)) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }
        InvoiceBean invoiceBean = mInvoiceDatas.get(position);
        // Here the card title comes from the service type rather than the service name, with the
        // same 故障维修 rewrite.
        String s = invoiceBean.getServiceType();
        // A location containing a slash hides the requirement line. Visibility is set on both
        // branches, so a recycled holder never keeps a stale state.
        if (!TextUtils.isEmpty(invoiceBean.getServiceLocation()) && invoiceBean.getServiceLocation().contains("/")) {
            holder.item_fragment_order_service_requirement.setVisibility(View.GONE);
        } else {
            holder.item_fragment_order_service_requirement.setVisibility(View.VISIBLE);
            holder.item_fragment_order_service_requirement.setText("服务要求：" + mInvoiceDatas.get(position).getServiceContent());
        }

        if (s != null && s.contains("故障维修")) {
            String newS = s.replace("故障维修", "故障处理");
            holder.serviceName.setText(newS);
        } else {
            holder.serviceName.setText(s);
        }

        holder.status.setText(invoiceBean.getInvoiceStatusText());

        // Only these two exact status texts get the gray icon. An empty status, or any other
        // status, gets the green one.
        if (!TextUtils.isEmpty(invoiceBean.getInvoiceStatusText()) &&
                (invoiceBean.getInvoiceStatusText().equals("已撤销") || invoiceBean.getInvoiceStatusText().equals("已撤回申请"))) {
            holder.item_fragment_order_all_per.setImageResource(R.mipmap.order_gray);
        } else {
            holder.item_fragment_order_all_per.setImageResource(R.mipmap.order_green);
        }
        // Falls back to 0.00 if formatting the amount throws.
        try {
            holder.revene.setText(DecimalUtils.format2Decimal(invoiceBean.getInvoiceAmount()));
        } catch (Exception e) {
            holder.revene.setText("0.00");
        }

        // Stays null when the location is null or empty, and that null is what the time view
        // receives.
        String serviceLocation = null;

        if (!TextUtils.isEmpty(invoiceBean.getServiceLocation())) {
            // At most two slash-separated parts are shown, with the second on a new line. For
            // example, A/B becomes A/ then B on the next line, A/B/C becomes A/ then B... with C
            // dropped, and A stays A.
            String[] split = invoiceBean.getServiceLocation().split("/");
            if (split.length == 2) {
                serviceLocation = (split[0] + "/" + "\n" + split[1]);
            } else if (split.length == 1) {
                serviceLocation = (split[0]);
            } else {
                serviceLocation = (split[0] + "/" + "\n" + split[1] + "...");
            }
        }

        holder.serviceTime.setText(serviceLocation);
        holder.shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceBean invoiceBean = mInvoiceDatas.get(position);
                String isMemberCode = invoiceBean.getIsMemberCode();
                // The detail screen always receives invoiceId and fromWhere=list. isMemberCode is
                // added only for member records, so its absence marks a non-member.
                Intent intent1 = new Intent(mContext, InvoiceDetailActivity01.class);
                Bundle b = new Bundle();
                if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                    b.putString("isMemberCode", "1");
                }
                b.putString("invoiceId", mInvoiceDatas.get(position).getInvoicesHandleId());
                b.putString("fromWhere", "list");
                intent1.putExtras(b);
                mContext.startActivity(intent1);


            }
        });

    }

    @Override
    public int getItemCount() {
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_fragment_order_all_per;
        private TextView serviceName;
        private TextView status;
        private TextView item_fragment_order_service_requirement;
        private ShadowView shadowView;
        private TextView revene;
        private TextView item_fragment_order_fuwu;
        private TextView serviceTime;
        private TextView serviceAddressTxt;
        private RelativeLayout orderStatusRl;//状态


        /**
         * Unlike the unfinished-invoice adapter, this constructor leaves the status row's
         * visibility unchanged, and it also looks up the status text and icon views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            status = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
            item_fragment_order_service_requirement = itemView.findViewById(R.id.item_fragment_order_service_requirement);
            revene = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            item_fragment_order_fuwu = itemView.findViewById(R.id.item_fragment_order_fuwu);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));

            serviceAddressTxt = (TextView) itemView.findViewById(R.id.item_order_service_address);
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
            orderStatusRl = (RelativeLayout) itemView.findViewById(R.id.item_order_status_rl);
            item_fragment_order_all_per = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);

        }
    }
}
