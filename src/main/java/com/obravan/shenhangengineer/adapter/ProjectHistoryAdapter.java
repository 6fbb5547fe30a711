/*
 * Fills each row of a project history list from a ProjectHistoryJB record. getView first reuses or
 * inflates the row and its ViewHolder. It then uses the record's status id to choose which money
 * block, divider and cancel line to show, and copies the number, status, company, service type and
 * time strings. Finally it formats the three money strings to two decimals with a 元 suffix. Each
 * text field is written on each bind, with empty text for missing values, so a recycled row does
 * not show text from an earlier record.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ProjectHistoryJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目历史记录适配器
 *
 */

public class ProjectHistoryAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, so this empty list only exists until construction; the
     * caller's list is then kept by reference.
     */
    private List<ProjectHistoryJB> mList = new ArrayList<ProjectHistoryJB>();
    private Context mContext;

    public ProjectHistoryAdapter(List<ProjectHistoryJB> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view = null;
        // Fresh rows inflate item_projecthistory_adapter and look up all twelve views once into a
        // ViewHolder stored as the tag; recycled rows get that holder back from getTag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_projecthistory_adapter, null);
            mHolder = new ViewHolder();

            mHolder.rl_proHistoryAdapter_orderandpush = (RelativeLayout) view.findViewById(R.id.rl_proHistoryAdapter_orderandpush);
            mHolder.ll_proproHistoryAdapter_planmoney = (LinearLayout) view.findViewById(R.id.ll_proproHistoryAdapter_planmoney);

            mHolder.tv_proHistoryAdapter_itemNumber = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_itemNumber);
            mHolder.tv_proHistoryAdapter_state = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_state);
            mHolder.tv_proHistoryAdapter_companyName = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_companyName);
            mHolder.tv_proHistoryAdapter_serviceType = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_serviceType);
            mHolder.tv_proHistoryAdapter_submitTime = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_submitTime);
            mHolder.tv_proHistoryAdapter_planMoney = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_planMoney);
            mHolder.tv_proHistoryAdapter_orderMoney = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_orderMoney);
            mHolder.tv_proHistoryAdapter_pushMoney = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_pushMoney);
            mHolder.tv_proHistoryAdapter_cancel = (TextView) view.findViewById(R.id.tv_proHistoryAdapter_cancel);
            mHolder.view_proHistoryAdapter_line = view.findViewById(R.id.view_proHistoryAdapter_line);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //判断显示的布局
        ProjectHistoryJB phJB = mList.get(position);

        // Boxed Integer from the record; the == comparisons below unbox it, so each record needs a
        // non-null status id.
        Integer businessStatus = phJB.getStatusid();
        //显示的布局（0或-1显示费用情况，其余显示订单金额和推广奖）
        if (businessStatus == 0||businessStatus==-1) {
            mHolder.rl_proHistoryAdapter_orderandpush.setVisibility(View.GONE);
            mHolder.ll_proproHistoryAdapter_planmoney.setVisibility(View.VISIBLE);
            mHolder.view_proHistoryAdapter_line.setVisibility(View.INVISIBLE);
        } else {
            mHolder.rl_proHistoryAdapter_orderandpush.setVisibility(View.VISIBLE);
            mHolder.ll_proproHistoryAdapter_planmoney.setVisibility(View.GONE);
            mHolder.view_proHistoryAdapter_line.setVisibility(View.VISIBLE);
        }
        //取消原因
        if (businessStatus == -1){
            String cancelReason = phJB.getCancelReason();
            if (cancelReason != null && !cancelReason.equals("")) {
                mHolder.tv_proHistoryAdapter_cancel.setText("取消原因："+cancelReason);
                mHolder.tv_proHistoryAdapter_cancel.setVisibility(View.VISIBLE);
            } else {//null
                mHolder.tv_proHistoryAdapter_cancel.setVisibility(View.GONE);
            }
        }else {
            mHolder.tv_proHistoryAdapter_cancel.setVisibility(View.GONE);
        }


        //项目编号
        String recommendID = phJB.getRecommendID();
        // Missing strings are written as empty text rather than skipped, because a reused row
        // would otherwise still show the previous record's value.
        if (recommendID != null && !recommendID.equals("")) {
            mHolder.tv_proHistoryAdapter_itemNumber.setText(recommendID);
        } else {
            mHolder.tv_proHistoryAdapter_itemNumber.setText("");
        }
        //状态
        String statusName = phJB.getStatusName();
        // Status text color is gray_word for -1, red_word for 3 and black_color for anything else;
        // when the name is missing only the text is cleared and the color is left as it was.
        if (statusName != null && !statusName.equals("")) {
            if (businessStatus==-1){
                mHolder.tv_proHistoryAdapter_state.setTextColor(mContext.getResources().getColor(R.color.gray_word));

            }else if (businessStatus==3){
                mHolder.tv_proHistoryAdapter_state.setTextColor(mContext.getResources().getColor(R.color.red_word));

            }else {
                mHolder.tv_proHistoryAdapter_state.setTextColor(mContext.getResources().getColor(R.color.black_color));

            }
            mHolder.tv_proHistoryAdapter_state.setText(statusName);
        } else {
            mHolder.tv_proHistoryAdapter_state.setText("");
        }
        //客户公司名
        String customerCompanyName = phJB.getCompany();
        if (customerCompanyName != null && !customerCompanyName.equals("")) {
            mHolder.tv_proHistoryAdapter_companyName.setText(customerCompanyName);
        } else {
            mHolder.tv_proHistoryAdapter_companyName.setText("");
        }
        //服务类型
        String serviceType = phJB.getServiceType();
        if (serviceType != null && !serviceType.equals("")) {
            mHolder.tv_proHistoryAdapter_serviceType.setText(serviceType);
        } else {
            mHolder.tv_proHistoryAdapter_serviceType.setText("");
        }
//        申请时间
        String createTime = phJB.getCreateTime();
        if (createTime != null && !createTime.equals("")) {
            mHolder.tv_proHistoryAdapter_submitTime.setText(createTime);
        } else {
            mHolder.tv_proHistoryAdapter_submitTime.setText("");
        }
        //费用情况
        String projectMoney = phJB.getProjectMoney();
        // Double.parseDouble then %.2f rounds to two decimals, e.g. "12.5" gives 12.50元 and
        // "3.456" gives 3.46元; a non-numeric string throws NumberFormatException out of getView.
        if (projectMoney != null && !projectMoney.equals("")) {
            double dd=Double.parseDouble(projectMoney);
            String snum=String.format("%.2f",dd);

            mHolder.tv_proHistoryAdapter_planMoney.setText(snum + "元");
        } else {
            mHolder.tv_proHistoryAdapter_planMoney.setText("");
        }
        //供应价格
        String supplyPrice = phJB.getSupplyPrice();
        // Same two-decimal formatting with the 订单金额: prefix, so "300" shows as 订单金额:300.00元; this
        // text is only visible when the status is neither 0 nor -1.
        if (supplyPrice != null && !supplyPrice.equals("")) {
            double dd=Double.parseDouble(supplyPrice);
            String snum=String.format("%.2f",dd);
            mHolder.tv_proHistoryAdapter_orderMoney.setText("订单金额:"+snum + "元");
        } else {
            mHolder.tv_proHistoryAdapter_orderMoney.setText("");
        }
        //佣金
        String commissionMoney = phJB.getCommission();
        // Commission sits in the same block as the order amount and is formatted the same way but
        // without a prefix, e.g. "8" shows as 8.00元.
        if (commissionMoney != null && !commissionMoney.equals("")) {
            double dd=Double.parseDouble(commissionMoney);
            String snum=String.format("%.2f",dd);
            mHolder.tv_proHistoryAdapter_pushMoney.setText(snum + "元");
        } else {
            mHolder.tv_proHistoryAdapter_pushMoney.setText("");
        }
        return view;
    }

    /**
     * Filled once at inflation and reused through the row's tag on every later bind of that row
     * view.
     */
    class ViewHolder {
        public TextView tv_proHistoryAdapter_itemNumber;//项目编号
        public TextView tv_proHistoryAdapter_state;//状态
        public TextView tv_proHistoryAdapter_cancel;//取消原因
        public TextView tv_proHistoryAdapter_companyName;//客户公司名
        public TextView tv_proHistoryAdapter_serviceType;//服务类型
        public TextView tv_proHistoryAdapter_submitTime;//提交时间
        public RelativeLayout rl_proHistoryAdapter_orderandpush;//订单金额，推广奖
        public TextView tv_proHistoryAdapter_orderMoney;//订单金额
        public TextView tv_proHistoryAdapter_pushMoney;//推广奖金额
        public LinearLayout ll_proproHistoryAdapter_planmoney;//费用情况
        public TextView tv_proHistoryAdapter_planMoney;//预算费用
        public View view_proHistoryAdapter_line;//分隔线
    }

}
