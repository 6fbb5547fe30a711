/*
 * Lists withdrawal items as checkable rows and keeps the running selection. Ticking a row's check
 * box flips the bean's own flag, adds or removes its item id in mIdList and adds or subtracts its
 * money in allMoney. It then hands both to the TixianMoneyInterface callback. The selection lives
 * on the beans and in these public fields, so getView only reads it back when it redraws a row.
 * setFlag decides whether the order number comes from the order info text or from the schedule id.
 * Tapping the card opens a detail screen, chosen by the item's platform source flag, through a
 * URI-scheme intent.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obravan.shenhangengineer.interfacelistener.TixianMoneyInterface;
import com.obravan.shenhangengineer.javabeen.WithdrawApplyItemVoJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.loopeer.shadow.ShadowView;
import com.melvezo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//对公提现
public class DuiGongTiXianAdapter extends BaseAdapter{
    public List<WithdrawApplyItemVoJB> mList;
    private String TAG = "PersonTiXianActivity";
    private Context mContext;
    /**
     * Item ids of ticked rows, in tick order. The callback receives this same list object, so
     * later ticks change what the caller holds.
     */
    public List<Integer> mIdList;
    /**
     * Sum of money on ticked rows, kept decimal-exact through BigDecimal in the click handler. It
     * starts at 0, and only the check box changes it.
     */
    public Double allMoney = 0.0;
    private TixianMoneyInterface mInfer;
    /**
     * Stays true until setFlag says otherwise. While true, the order info text is shown as the
     * order number instead of the schedule id.
     */
    private boolean meGongFlag = true;

    public DuiGongTiXianAdapter(TixianMoneyInterface infer,Context context, List<WithdrawApplyItemVoJB> list){
        LogUtils.e(TAG,"DuiGongTiXianAdapter.........");
        this.mInfer = infer;
        this.mContext = context;
        this.mList = list;
        this.mIdList = new ArrayList<>();
    }
    /**
     * Only the last character counts: "1" or "11" gives true, while "10", an empty string or null
     * gives false.
     */
    public void setFlag(String flag) {
        if (!TextUtils.isEmpty(flag) && flag.endsWith("1")) {
            meGongFlag = true;
        } else {
            meGongFlag = false;
        }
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

        ViewHolder holder;
        if (convertView == null) {
            LogUtils.e(TAG,"convertView == null,Then inflate and findViewById");
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duigongtixian, null);

            holder.tv_item_duigongtx_reason = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_reason);
            holder.tv_item_duigongtx_orderId = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_orderId);
            holder.tv_item_duigongtx_time = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_time);
            holder.tv_item_duigongtx_money = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_money);
            holder.tv_item_xuan_type = (TextView) convertView.findViewById(R.id.tv_item_xuan_type);
            holder.tv_item_lingzhu = (TextView) convertView.findViewById(R.id.tv_item_lingzhu);

            holder.checkbox_item_duigongtx = (CheckBox) convertView.findViewById(R.id.checkbox_item_duigongtx);
            holder.item_choose_order_shadow = (ShadowView) convertView.findViewById(R.id.item_choose_order_shadow);
            convertView.setTag(holder);//绑定ViewHolder对象
        }else{
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        WithdrawApplyItemVoJB mDuiGongTiXianJB;
        mDuiGongTiXianJB = mList.get(position);

        String createTime = mDuiGongTiXianJB.getCreateTime();
        Double money = mDuiGongTiXianJB.getMoney();
        String reason = mDuiGongTiXianJB.getWithdrawReason();
        String orderId = "";
        // Without the flag, a null schedule id leaves orderId as an empty string.
        if (meGongFlag) {
            orderId = mDuiGongTiXianJB.getWithdrawOrderInfo();
        } else {
            Integer id = mDuiGongTiXianJB.getQoOrderScheduleId();
            if(id != null){
                orderId = id.toString();
            }
        }
        String source = mDuiGongTiXianJB.getPlatformSourceFlag();

        String identify1 = "1";
        String identify = mDuiGongTiXianJB.getOrderIdentify();
        // Both badges show only for source "1", and the second one also needs order identify "1".
        // Any other source, including null, hides both, which also resets rows reused from a
        // source-"1" item.
        if(source!=null&&(source.equals("1"))){
            holder.tv_item_xuan_type.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(identify) && identify.equals(identify1)) {
                holder.tv_item_lingzhu.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_lingzhu.setVisibility(View.GONE);
            }
        }else{
            holder.tv_item_xuan_type.setVisibility(View.GONE);
            holder.tv_item_lingzhu.setVisibility(View.GONE);
        }



        if(reason!=null&&!reason.equals("")){
            holder.tv_item_duigongtx_reason.setText(reason);
        }
        else{
            holder.tv_item_duigongtx_reason.setText("");
        }

        if(createTime != null && !createTime.equals("")){
            holder.tv_item_duigongtx_time.setText(createTime);
        } else {
            holder.tv_item_duigongtx_time.setText("");
        }

        if(money != null){
            String s=MyUtils.setTextFormat(money.toString());
            int l=s.indexOf(".");
            String result=s.substring(0,l);
            holder.tv_item_duigongtx_money.setText(s);
        } else {
            holder.tv_item_duigongtx_money.setText("");
        }

        if(orderId != null){
            holder.tv_item_duigongtx_orderId.setText(orderId);
        }


        final WithdrawApplyItemVoJB duiGongTiXianJB = mList.get(position);
        holder.checkbox_item_duigongtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Money is read when the box is tapped, not when the row is bound. A null amount
                // counts as 0, so ticking that item changes only the id list.
                Double money = duiGongTiXianJB.getMoney() == null ? 0.0 : duiGongTiXianJB.getMoney();
                boolean myCheck = duiGongTiXianJB.isMyCheck();
                Integer itemID = duiGongTiXianJB.getWithdrawApplyItemID();

                LogUtils.e(TAG,".......itemID:"+itemID+"size:"+mIdList.size()+"allMoney:"+allMoney);

                // The bean's flag decides the direction, not the box, because a CheckBox has
                // already toggled itself by the time onClick runs.
                if(myCheck){//1.取消选择
                    duiGongTiXianJB.setMyCheck(false);
                    // itemID is an Integer, so this is List.remove(Object): it drops the matching
                    // id, not the element at that index.
                    mIdList.remove(itemID);
                    LogUtils.e(TAG,"..size:"+mIdList.size());
                    // BigDecimal.valueOf uses each double's shortest decimal form, so ticking 0.1
                    // then 0.2 gives 0.3 here rather than 0.30000000000000004.
                    allMoney = BigDecimal.valueOf(allMoney).subtract(BigDecimal.valueOf(money)).doubleValue();
                }else{//2.选择为：true
                    duiGongTiXianJB.setMyCheck(true);
                    allMoney = BigDecimal.valueOf(allMoney).add(BigDecimal.valueOf(money)).doubleValue();
                    mIdList.add(itemID);
                }

                LogUtils.e(TAG,".......适配器的allMoney:"+allMoney+"mIdList:"+mIdList.size()+"itemID:"+itemID);
                //给出对外的接口
                mInfer.setAllMoney(mIdList,allMoney);
            }
        });

        // 外层订单的布局点击
        holder.item_choose_order_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags "1" and "2" both open a work order screen by schedule id: "1" passes it as
                // an Integer extra, "2" as a string under ticketId in a bundle. Flag "3" opens the
                // reward screen with the withdraw item id as a string. Any other or empty flag
                // does nothing.
                if (!TextUtils.isEmpty(mDuiGongTiXianJB.getPlatformSourceFlag())) {
                       String platformSourceFlag = mDuiGongTiXianJB.getPlatformSourceFlag();
                    if (platformSourceFlag.equals("1")) {// 优选订单
                        Uri uri = Uri.parse("youxuan://gongdan_details");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("id", mDuiGongTiXianJB.getQoOrderScheduleId());
                        mContext.startActivity(intent);
                    }
                    if (platformSourceFlag.equals("2")) {// 自选订单
                        Uri uri = Uri.parse("zixuan://gongdanxiangqing");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Bundle bundle = new Bundle();
                        bundle.putString("ticketId", mDuiGongTiXianJB.getQoOrderScheduleId() + "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    if (platformSourceFlag.equals("3")) {// 红包
                        Uri uri = Uri.parse("appmain://redreward");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("id", mDuiGongTiXianJB.getWithdrawApplyItemID() + "");
                        mContext.startActivity(intent);
                    }
                }
            }
        });


        // Set after the listener is attached, restoring the tick from the bean. setChecked does
        // not fire an OnClickListener, so redrawing never changes the total.
        holder.checkbox_item_duigongtx.setChecked(duiGongTiXianJB.isMyCheck());

        return convertView;
    }

    class ViewHolder {
        private TextView tv_item_duigongtx_reason,tv_item_duigongtx_orderId,tv_item_duigongtx_time,
                tv_item_duigongtx_money;
        private TextView tv_item_xuan_type, tv_item_lingzhu;
        private CheckBox checkbox_item_duigongtx;
        private ShadowView item_choose_order_shadow;
    }

}
