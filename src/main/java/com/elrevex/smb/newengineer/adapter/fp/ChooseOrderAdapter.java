/*
 * Shows invoiceable orders as a checkable list and decides which of them may be picked together
 * for one invoice request. Selection state lives in two collections supplied by the caller and
 * changed here: a position-to-boolean map that drives the checkboxes, and a set of the selected
 * beans that getInvoiceType reads. Each user tap on a checkbox goes through one of three branches
 * (department rows, member-fee rows, ordinary rows). Each branch can update both collections, sync
 * the external choose-all checkbox and report the selected count to the hosting context. Each
 * bean's own checked flag means "may be picked", not "selected", and department rows take their
 * colors from it at bind time.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.MemberDetailActivity;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binding reads both shared collections by position, so the caller must key mIsChecked by the same
 * positions as invoiceBeanList; the constructor stores the references it is given as they are.
 */
public class ChooseOrderAdapter extends RecyclerView.Adapter<ChooseOrderAdapter.ViewHolder> {
    /**
     * Keyed by adapter position; true means the row is selected. A position with no entry leaves
     * the checkbox untouched during binding.
     */
    private Map<Integer, Boolean> mIsChecked;//选中状态
    private Context mContext;
    private List<InvoiceBean> invoiceBeanList;
    /**
     * Optional; every branch checks it for null before ticking or clearing it to show whether all
     * rows are selected.
     */
    private CheckBox mCbCHooseAll;

    public ChooseOrderAdapter(Context context,
                              List<InvoiceBean> invoiceBeanList,
                              Map<Integer, Boolean> mIsChecked, Set<InvoiceBean> clickedInvoiceEntry, CheckBox cbCHooseAll) {
        this.mContext = context;
        this.invoiceBeanList = invoiceBeanList;
        this.mIsChecked = mIsChecked;
        this.mClickedInvoiceEntry = clickedInvoiceEntry;
        this.mCbCHooseAll = cbCHooseAll;


        // The count callback is wired only when the context itself implements the interface;
        // otherwise taps still update the selection but nothing is reported.
        if (context instanceof ISendCheckedCount) {
            iSendCheckedCount = (ISendCheckedCount) context;
        }
    }

    /**
     * Holds the selected beans themselves. Because it is a Set, adding the same bean again on each
     * rebind does not grow the size that is compared against the list size.
     */
    private Set<InvoiceBean> mClickedInvoiceEntry;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_choose_order_fp, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listeners are created anew on every bind and capture this position and bean, so they act on
     * the row as it was bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Dashed connectors: the first row shows only the upper one, the last row only the lower
        // one, and other rows neither. In a one-row list position 0 matches the first test, so
        // only the upper line is shown.
        if (position == 0) {
            //显示上半部分虚线
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewStop.setVisibility(View.GONE);
        } else if (position == invoiceBeanList.size() - 1) {
            //显示下半部分虚线
            holder.viewTop.setVisibility(View.GONE);
            holder.viewStop.setVisibility(View.VISIBLE);
        } else {
            //隐藏上下两部分虚线
            holder.viewTop.setVisibility(View.GONE);
            holder.viewStop.setVisibility(View.GONE);
        }

        // The tag carries the position into the checkbox listener, which writes mIsChecked through
        // it.
        holder.checkBox.setTag(position);

        // Restores the checkbox from the map and adds selected beans back into the set, so the map
        // and the set agree again after a rebind.
        if (mIsChecked.get(position) != null) {
            holder.checkBox.setChecked(mIsChecked.get(position));
            if (mIsChecked.get(position)) {
                mClickedInvoiceEntry.add(invoiceBeanList.get(position));
            }
        }

        // Fetched once and captured by both listeners below as well as used for the row text.
        InvoiceBean invoiceBean = invoiceBeanList.get(position);

        if (invoiceBean != null && !TextUtils.isEmpty(invoiceBean.getDepartmentId())) {

            // For department rows isChecked means the row is currently pickable. Pickable rows get
            // one color set and rows locked out by another department's choice get the other.
            if (invoiceBean.isChecked()) {
                holder.serviceName.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.revene.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
                holder.reveneT.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
                holder.serviceContent.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceContentT.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceTime.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.serviceTimeT.setTextColor(ContextCompat.getColor(mContext, R.color.a));
            } else {
                holder.serviceName.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.revene.setTextColor(ContextCompat.getColor(mContext, R.color.j));
                holder.reveneT.setTextColor(ContextCompat.getColor(mContext, R.color.j));
                holder.serviceContent.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceContentT.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceTime.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                holder.serviceTimeT.setTextColor(ContextCompat.getColor(mContext, R.color.c));
            }
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只处理用户点击引起的变化
                if (!buttonView.isPressed()) {
                    return;
                }

                String isMemberCode = invoiceBean.getIsMemberCode();
                LogUtils.MyAllLogE("//...会员服务费isMemberCode:" + isMemberCode);
                if (invoiceBean != null && !TextUtils.isEmpty(invoiceBean.getDepartmentId())) {
                    LogUtils.MyAllLogE("//工团.....");
                    // A department row cannot join a selection whose type is "2", meaning it is
                    // led by a member-fee entry. The tap is undone in the map and on screen, and a
                    // toast explains why.
                    if (isChecked && getInvoiceType().equals("2")) {
                        mIsChecked.put((Integer) buttonView.getTag(), false);
                        holder.checkBox.setChecked(false);
                        ToastUtils.showDialogToast(mContext, "会员服务费需单独申请");
                        return;
                    }
                    // Pickable department row: record the tap, sync choose-all, then lock the list
                    // to this row's department.
                    if (invoiceBean.isChecked()) {
                        mIsChecked.put((Integer) buttonView.getTag(), isChecked);

                        if (mIsChecked != null && mIsChecked.get(position)) {
                            mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                        } else {
                            mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                        }
                        // Choose-all follows the set size: with 5 rows and 4 selected it is
                        // cleared, and with 5 of 5 selected it is ticked.
                        if (mClickedInvoiceEntry.size() < invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(false);
                        }

                        if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(true);
                        }

                        // Marks every row with this department id as pickable and every other row,
                        // including rows without a department, as not pickable. departmentId is
                        // non-empty here because this branch requires it.
                        String departmentId = invoiceBeanList.get(position).getDepartmentId();
                        for (int i = 0; i < invoiceBeanList.size(); i++) {

                            if (departmentId.equals(invoiceBeanList.get(i).getDepartmentId())) {
                                invoiceBeanList.get(i).setChecked(true);
                            } else {
                                invoiceBeanList.get(i).setChecked(false);
                            }
                        }

                        // With no department row selected the department lock is lifted and every
                        // row becomes pickable again.
                        boolean departmentPicked = false;
                        for (InvoiceBean bean : mClickedInvoiceEntry) {
                            if (bean != null && !TextUtils.isEmpty(bean.getDepartmentId())) {
                                departmentPicked = true;
                            }
                        }
                        if (!departmentPicked) {
                            for (int i = 0; i < invoiceBeanList.size(); i++) {
                                invoiceBeanList.get(i).setChecked(true);
                            }
                        }


                        // Reports the new selection size once the map and the set are both
                        // updated.
                        if (iSendCheckedCount != null) {
                            iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                        }

                        // A full refresh is needed because other rows' pickable flags may have
                        // changed, and their colors are set only at bind time.
                        notifyDataSetChanged();
                    } else {
                        // Not pickable: the tap is reverted on screen only, since this path writes
                        // nothing to the map or the set.
                        holder.checkBox.setChecked(false);
                        // The explanatory dialog appears once per stored preference value. After
                        // it is shown the flag is set to "gone", and later blocked taps only undo
                        // the check.
                        String visible = ShareUtils.getString(mContext, "is_visible_invoice_corp_dialog", "visible");
                        if (!TextUtils.isEmpty(visible) && visible.equals("visible")) {
                            DialogUtils.showDialog(mContext, R.string.choose_order_same_corp, R.string.choose_order_same_corp_tips, "", "我知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            ShareUtils.setString(mContext, "is_visible_invoice_corp_dialog", "gone");
                        }
                    }
                } else if (invoiceBean != null && !TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                    LogUtils.MyAllLogE("//会员服务费.....");
                    // Refused whenever getInvoiceType reports "1", that is, when the first
                    // selected bean is not a member-fee entry.
                    if (getInvoiceType().equals("1")) {
                        mIsChecked.put((Integer) buttonView.getTag(), false);
                        holder.checkBox.setChecked(false);
                        ToastUtils.showDialogToast(mContext, "会员服务费需单独申请");
                        return;
                    } else {
                        // Accepted member-fee tap: the same bookkeeping as the department branch,
                        // but no department lock is applied.
                        mIsChecked.put((Integer) buttonView.getTag(), isChecked);

                        if (mIsChecked != null && mIsChecked.get(position)) {
                            mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                        } else {
                            mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                        }
                        if (mClickedInvoiceEntry.size() < invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(false);
                        }

                        if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(true);
                        }

                        // When the last selection is removed, every row is made pickable again,
                        // clearing any department lock left behind.
                        if (mClickedInvoiceEntry.size() == 0) {
                            for (int i = 0; i < invoiceBeanList.size(); i++) {
                                invoiceBeanList.get(i).setChecked(true);
                            }
                        }


                        if (iSendCheckedCount != null) {
                            iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                        }
                        // Refresh so that rows whose pickable flag was reset above are recolored.
                        notifyDataSetChanged();
                    }
                } else {
                    LogUtils.MyAllLogE("//普通订单.....");
                    // Ordinary rows are refused only when the selection is led by a member-fee
                    // entry. Unlike the other branches they change no pickable flags, so no full
                    // refresh follows.
                    if (getInvoiceType().equals("2")) {
                        mIsChecked.put((Integer) buttonView.getTag(), false);
                        holder.checkBox.setChecked(false);
                        ToastUtils.showDialogToast(mContext, "会员服务费需单独申请");
                        return;
                    } else {
                        LogUtils.MyAllLogE("//普通订单.....llllllll");
                        mIsChecked.put((Integer) buttonView.getTag(), isChecked);

                        if (mIsChecked != null && mIsChecked.get(position)) {
                            mClickedInvoiceEntry.add(invoiceBeanList.get(position));
                        } else {
                            mClickedInvoiceEntry.remove(invoiceBeanList.get(position));
                        }
                        if (mClickedInvoiceEntry.size() < invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(false);
                        }

                        if (mClickedInvoiceEntry.size() == invoiceBeanList.size() && mCbCHooseAll != null) {
                            mCbCHooseAll.setChecked(true);
                        }

                        if (iSendCheckedCount != null) {
                            iSendCheckedCount.sendCount(mClickedInvoiceEntry.size());
                        }
                    }
                }

            }
        });


        // Displays the service name with every 故障维修 replaced by 故障处理; a null name is passed to
        // setText unchanged.
        String serviceName = invoiceBean.getServiceName();
        if (serviceName != null && serviceName.contains("故障维修")) {
            String s = serviceName.replace("故障维修", "故障处理");
            holder.serviceName.setText(s);
        } else {
            holder.serviceName.setText(serviceName);
        }
        // The highlighted figure comes from revenue, while the fee label and the detail screen
        // both use invoiceAmount.
        holder.revene.setText(DecimalUtils.format2Decimal(invoiceBean.getRevenue()));
        holder.serviceContentT.setText(invoiceBean.getServiceLocation());
        holder.item_fragment_order_fuwu.setText("服务费：￥" + DecimalUtils.setTextFormat(invoiceBean.getInvoiceAmount()));
        holder.serviceTime.setText(DateUtils.formateDateToDay(invoiceBean.getServiceDate()));
        // Tapping the row body opens a detail screen. Member-fee rows pass their order id as
        // memberId; other rows pass the ticket id, the invoice amount and the creation date, with
        // flg set to "uninvoice".
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isMemberCode = invoiceBean.getIsMemberCode();
                if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                    Intent intent = new Intent(mContext, MemberDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", invoiceBeanList.get(position).getOrderId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DemandDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", invoiceBeanList.get(position).getTicketId());
                    bundle.putString("flg", "uninvoice");
                    bundle.putString("totalRevenue", invoiceBean.getInvoiceAmount());
                    bundle.putString("time", invoiceBeanList.get(position).getCreateDate());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return invoiceBeanList == null ? 0 : invoiceBeanList.size();
    }


    /**
     * The holder is an inner class so that it can use the adapter's context to convert the 4dp
     * shadow offset to pixels whenever a row view is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View viewStop;
        private View viewTop;
        private TextView serviceName;
        private TextView revene;
        private TextView reveneT;
        private TextView serviceContent;
        private TextView serviceContentT;
        private TextView item_fragment_order_fuwu;
        private TextView serviceTime;
        private TextView serviceTimeT;
        private LinearLayout llMain;
        private CheckBox checkBox;
        private ShadowView shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            viewStop = itemView.findViewById(R.id.order_view_stop);
            viewTop = itemView.findViewById(R.id.order_view_top);
            serviceName = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_name);
            revene = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_revene);
            reveneT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_revene_t);
            serviceContent = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_content);
            serviceContentT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_content_t);
            item_fragment_order_fuwu = (TextView) itemView.findViewById(R.id.item_fragment_order_fuwu);
            serviceTime = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_date);
            serviceTimeT = (TextView) itemView.findViewById(R.id.item_choose_order_fp_service_date_t);
            llMain = (LinearLayout) itemView.findViewById(R.id.item_choose_order_fp_ll_main);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_choose_order_fo_cb);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_choose_order_shadow);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));

        }

    }

    /**
     * Null unless the context given to the constructor implements ISendCheckedCount.
     */
    private ISendCheckedCount iSendCheckedCount;

    /**
     * Receives the number of selected beans after each tap that changes the selection.
     */
    public interface ISendCheckedCount {
        void sendCount(int count);
    }


    /**
     * Returns "" when the set is null or empty. It returns "2" when the first bean the set's
     * iterator yields has member code "1", and "1" otherwise. Only that first bean is examined,
     * and the tap handlers rely on this result to keep member-fee entries apart from the others.
     */
    public String getInvoiceType() {
        if (mClickedInvoiceEntry == null) {
            return "";
        }
        if (mClickedInvoiceEntry.size() == 0) {
            return "";
        }
        // 以第一个已选条目的类型为准：会员服务费为"2"，其他为"1"
        Iterator<InvoiceBean> iterator = mClickedInvoiceEntry.iterator();
        if (iterator.hasNext()) {
            String isMemberCode = iterator.next().getIsMemberCode();
            if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                return "2";
            }
            return "1";
        }
        LogUtils.MyAllLogE("//..........last  type:" + "");
        return "";
    }
}
