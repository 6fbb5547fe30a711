/*
 * Shows invoice records in RecyclerView cards built from item_fragment_invoice_all and shows
 * nothing until setData supplies a list. Each bind fills the name, requirement, fee and revenue.
 * It then picks a location label and a date from whichever of the location and date fields are
 * present, and may replace that label based on words in the service name. A tap routes by member
 * code: member records open MemberDetailActivity, and all others open DemandDetailActivity with
 * the uninvoiced flag and the amount. The status row in the layout is hidden on every card.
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
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.MemberDetailActivity;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class UnfinishedInvoiceAdapter extends RecyclerView.Adapter<UnfinishedInvoiceAdapter.ViewHolder> {
    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;

    /**
     * The list starts null, so getItemCount is zero until setData runs.
     */
    public UnfinishedInvoiceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. Later edits to that list appear
     * only after another notify call.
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
        // The first card uses a 0.5dp top margin instead of 6dp; the other margins match the rest
        // of the list. Each branch sets both margins, so a recycled holder drops its old ones. A
        // single-item list takes the first branch.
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

        final InvoiceBean invoice = mInvoiceDatas.get(position);
        holder.item_fragment_order_service_requirement.setText("服务要求：" + mInvoiceDatas.get(position).getServiceContent());
        String s = invoice.getServiceName();
        if (s != null && s.contains("故障维修")) {
            String newS = s.replace("故障维修", "故障处理");
            holder.serviceName.setText(newS);
        } else {
            holder.serviceName.setText(s);
        }

        // The fee line shows the invoice amount as-is, after a ￥ prefix. The price view below
        // shows the revenue formatted to two decimals.
        holder.item_fragment_order_fuwu.setText("服务费：￥" + invoice.getInvoiceAmount());
        // Any exception thrown while formatting the revenue shows 0.00 instead of stopping the
        // bind.
        try {
            holder.revene.setText(DecimalUtils.format2Decimal(invoice.getRevenue()));
        } catch (Exception e) {
            holder.revene.setText("0.00");
        }
        // There are four cases, depending on which of location and date are non-empty. Each case
        // sets the label's visibility, the label text and the time text, so nothing carries over
        // from a recycled card.
        if (!TextUtils.isEmpty(invoice.getServiceLocation()) && !TextUtils.isEmpty(invoice.getServiceDate())) {
            String prefix_city;
            // The location is split on single spaces, and the second token is used when there are
            // at least two. For example, "P C D" gives the label "C:". A single token is shown
            // with every 市 removed instead.
            String[] split = invoice.getServiceLocation().split(" ");
            if (split.length > 1) {
                prefix_city = split[1];
                holder.serviceAddressTxt.setVisibility(View.VISIBLE);
                holder.serviceAddressTxt.setText(prefix_city + ":");
                holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getServiceDate()));//时间
            } else {
                holder.serviceAddressTxt.setVisibility(View.VISIBLE);
                holder.serviceAddressTxt.setText(invoice.getServiceLocation().replace("市", "") + ":");
                holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getServiceDate()));//时间
            }
        } else if (!TextUtils.isEmpty(invoice.getServiceLocation())) {
            String[] split = invoice.getServiceLocation().split(" ");
            if (split.length > 1) {
                holder.serviceAddressTxt.setVisibility(View.VISIBLE);
                holder.serviceAddressTxt.setText(split[1]);
                holder.serviceTime.setText("");
            } else {
                holder.serviceAddressTxt.setVisibility(View.VISIBLE);
                holder.serviceAddressTxt.setText(invoice.getServiceLocation().replace("市", ""));
                holder.serviceTime.setText("");
            }
        } else if (!TextUtils.isEmpty(invoice.getServiceDate())) {
            holder.serviceAddressTxt.setVisibility(View.GONE);
            holder.serviceAddressTxt.setText("");
            holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getServiceDate()));//时间
        } else {
            holder.serviceAddressTxt.setVisibility(View.GONE);
            holder.serviceAddressTxt.setText("");
            holder.serviceTime.setText("");
        }
        // Runs after the location cases and overrides their label. Names containing 专家 or 远程 show
        // 远程; otherwise, names containing 售前 show 售前. Any other name, or a null name, keeps the
        // label set above.
        if (s != null && (s.contains("专家") || s.contains("远程"))) {
            holder.serviceAddressTxt.setVisibility(View.VISIBLE);
            holder.serviceAddressTxt.setText("远程");
        } else if (s != null && s.contains("售前")) {
            holder.serviceAddressTxt.setVisibility(View.VISIBLE);
            holder.serviceAddressTxt.setText("售前");
        }
        // The tap reads the list again at the position captured at bind time. The ticket id and
        // creation date come from the invoice captured at that same bind.
        holder.shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceBean invoiceBean = mInvoiceDatas.get(position);
                String isMemberCode = invoiceBean.getIsMemberCode();
                // Only the exact string 1 counts as a member record. Its order id is passed to the
                // member screen under the key memberId.
                if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                    Intent intent1 = new Intent(mContext, MemberDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", mInvoiceDatas.get(position).getOrderId());
                    intent1.putExtras(bundle);
                    mContext.startActivity(intent1);
                } else {
                    //订单详情跳转
                    Intent intent = new Intent(mContext, DemandDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ticketId", invoice.getTicketId());
                    mBundle.putString("flg", "uninvoice");//从未发票列表进来的
                    // The invoice amount, not the revenue, is sent under the key totalRevenue.
                    mBundle.putString("totalRevenue", invoiceBean.getInvoiceAmount());
                    mBundle.putString("time", invoice.getCreateDate());
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }


    /**
     * Inner class, so its constructor can use mContext. The fixed 4dp shadow offset is applied
     * once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView serviceName;
        private TextView item_fragment_order_service_requirement;
        private ShadowView shadowView;
        private TextView revene;
        private TextView item_fragment_order_fuwu;
        private TextView serviceTime;
        private TextView serviceAddressTxt;
        private RelativeLayout orderStatusRl;//状态


        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            item_fragment_order_service_requirement = itemView.findViewById(R.id.item_fragment_order_service_requirement);
            revene = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            item_fragment_order_fuwu = itemView.findViewById(R.id.item_fragment_order_fuwu);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));

            serviceAddressTxt = (TextView) itemView.findViewById(R.id.item_order_service_address);
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
            orderStatusRl = (RelativeLayout) itemView.findViewById(R.id.item_order_status_rl);
            // The status row is hidden once at creation, and no bind makes it visible again.
            orderStatusRl.setVisibility(View.GONE);
        }
    }
}
