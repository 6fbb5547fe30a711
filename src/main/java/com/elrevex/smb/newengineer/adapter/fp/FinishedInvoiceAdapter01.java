/*
 * Renders InvoiceBean records into item_invoice cards and starts InvoiceDetailActivity01 with the
 * tapped invoice's id. The data list is set by the two-argument constructor or replaced by
 * setData, and it may stay null, in which case the adapter shows no rows. Each bind sets
 * everything a recycled holder might carry: shadow margins by position, the bare formatted amount,
 * worker visibility, a two-line location, a gray or green status icon and a width tied to the
 * display. The holder does its view lookups and fixed shadow offset once when created.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class FinishedInvoiceAdapter01 extends RecyclerView.Adapter<FinishedInvoiceAdapter01.ViewHolder>{
    private Context mContext;
    /**
     * Held by reference and may be null. getItemCount maps null to 0, so onBindViewHolder is never
     * reached with a null list.
     */
    private List<InvoiceBean> mInvoiceDatas;
    public FinishedInvoiceAdapter01(Context context, List<InvoiceBean> invoiceBeanList){
        mInvoiceDatas = invoiceBeanList;
        mContext = context;
    }
    /**
     * With this constructor the list starts null and the adapter reports zero items until setData
     * is called.
     */
    public FinishedInvoiceAdapter01(Context context){
        mContext = context;
    }
    /**
     * Every row is rebound after the swap; a null argument leaves an empty list rather than
     * failing.
     */
    public void setData(List<InvoiceBean> invoiceBeanList){
        this.mInvoiceDatas = invoiceBeanList;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_invoice, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Margins by position: the first card uses 0.5 top and 24 bottom, the last uses 6 top and
        // 80 bottom, and the middle cards use 6 and 24. Because position 0 is checked before the
        // last-position test, a single card uses 0.5 and 24.
        if (position == 0){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 0.5f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }else if (position == mInvoiceDatas.size() - 1){
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        }else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24));
        }
        InvoiceBean invoiceBean = mInvoiceDatas.get(position);

        // Only the format2Decimal result is shown here, with no suffix after the amount.
        holder.revene.setText(DecimalUtils.format2Decimal(invoiceBean.getInvoiceAmount()));//收益

        String isMemberCode = invoiceBean.getIsMemberCode();
        // The worker line is hidden only for an isMemberCode equal to "1". In every other case it
        // is made visible again and filled, so a reused holder never stays hidden by mistake.
        if (!TextUtils.isEmpty(isMemberCode)&&isMemberCode.equals("1")){//隐藏工程师信息
            holder.worker.setVisibility(View.GONE);
            holder.worker_ss.setText(invoiceBean.getServiceType());
        }else{
            holder.worker_ss.setText(invoiceBean.getServiceType());
            holder.worker.setVisibility(View.VISIBLE);
            holder.worker.setText(invoiceBean.getWorkers());
        }
        // The location splits on '/'. Two parts give "first/" then "second" on the next line; one
        // part is shown unchanged; three or more keep the first two parts and add "...". For
        // example, "X/Y/Z" shows "X/" and "Y...". A trailing slash yields no extra part, so "X/"
        // shows "X".
        String location = null;
        if (!TextUtils.isEmpty(invoiceBean.getServiceLocation())){
            String locationTemp = invoiceBean.getServiceLocation();
            String[] split = locationTemp.split("/");
            if (split.length==2){
                String location1 = split[0];
                String location2 = split[1];
                location = location1+"/"+"\n"+location2;
            }else if (split.length==1){
                location = split[0];
            }else {
                String shengshi = split[0];
                String diqu = split[1];
                location = shengshi+"/"+"\n"+diqu+"...";
            }

        }
        // The text is always set, even to null when there is no location, so stale text from a
        // reused holder is overwritten.
        holder.serviceTime.setText(location);
        holder.status.setText(invoiceBean.getInvoiceStatusText());//发票状态

        // The gray icon marks the two revoked or withdrawn status strings. Every other status,
        // empty or null included, falls to the green icon.
        if (!TextUtils.isEmpty(invoiceBean.getInvoiceStatusText())&&(invoiceBean.getInvoiceStatusText().equals("已撤销") || invoiceBean.getInvoiceStatusText().equals("已撤回申请"))){
            holder.imageStatus.setImageResource(R.mipmap.order_gray);

        }else{
            holder.imageStatus.setImageResource(R.mipmap.order_green);
        }

        // The card is made as wide as the display minus 60 dip, with height wrapping its content.
        // New params are built on every bind.
        int width = ((WindowManager)mContext.getSystemService("window")).getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width - DensityUtil.dip2px(mContext, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mRlMain.setLayoutParams(layoutParams);

        // The listener is reattached on each bind and fetches the item from mInvoiceDatas by the
        // captured position when the click happens.
        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isMemberCode = mInvoiceDatas.get(position).getIsMemberCode();
                Intent intent = new Intent(mContext, InvoiceDetailActivity01.class);
                Bundle bundle = new Bundle();
                // The isMemberCode extra is added only for "1". invoiceId and fromWhere="list" are
                // always added.
                if (!TextUtils.isEmpty(isMemberCode)&&isMemberCode.equals("1")){
                    bundle.putString("isMemberCode","1");
                }
                bundle.putString("invoiceId",mInvoiceDatas.get(position).getInvoicesHandleId());
                bundle.putString("fromWhere","list");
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
     * As an inner class it reads mContext from the adapter. The view lookups and the 4 dip shadow
     * offset are done once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageStatus;
        private TextView revene;
        private TextView status;
        private TextView worker;
        private TextView worker_ss;
        private TextView serviceTime;
        private RelativeLayout mRlMain;
        private ShadowView shadowView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageStatus = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
            revene = (TextView) itemView.findViewById(R.id.item_invoice_tv_revene);
            status = (TextView) itemView.findViewById(R.id.item_invoice_tv_status);
            worker = (TextView) itemView.findViewById(R.id.item_invoice_tv_worker);
            worker_ss = (TextView) itemView.findViewById(R.id.item_invoice_tv_ss);
            serviceTime = (TextView) itemView.findViewById(R.id.item_invoice_tv_time);
            mRlMain = (RelativeLayout) itemView.findViewById(R.id.item_invoice_rl_main);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_invoice_shadow_view);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
        }
    }
}
