/*
 * Lists withdrawal items as checkable rows, showing each item's reason, creation time, formatted
 * money, and schedule id as the order number. Ticking a row flips the bean's own check flag, adds
 * or removes its item id in mIdList and adjusts allMoney. It then passes both to
 * DuiGongZiXuanInterface. Because the tick state lives on the beans, getView only restores it when
 * a row is redrawn. Tapping the card opens the work order detail screen through a URI-scheme
 * intent carrying the bean's ticket id.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.WithdrawApplyItemVoJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.loopeer.shadow.ShadowView;
import com.melvezo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//自选个人提现
public class DuiGongZiXuanAdapter extends BaseAdapter {
    public List<WithdrawApplyItemVoJB> mList;
    /**
     * Ids of ticked items, in tick order. This same list is handed to the callback, so the
     * receiver also sees later ticks.
     */
    public List<Integer> mIdList;
    /**
     * Running total of ticked money, starting at 0. Only the check box handler updates it.
     */
    public Double allMoney = 0.0;
    private String TAG = "PersonTiXianActivity";
    private Context mContext;
    private DuiGongZiXuanInterface mInfer;

    public DuiGongZiXuanAdapter(DuiGongZiXuanInterface infer, Context context, List<WithdrawApplyItemVoJB> list) {
        LogUtils.e(TAG, "DuiGongTiXianAdapter.........");
        this.mInfer = infer;
        this.mContext = context;
        this.mList = list;
        this.mIdList = new ArrayList<>();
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
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duigongtixian, null);
            holder.tv_item_duigongtx_reason = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_reason);
            holder.item_choose_order_shadow = (ShadowView) convertView.findViewById(R.id.item_choose_order_shadow);
            holder.tv_item_duigongtx_orderId = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_orderId);
            holder.tv_item_duigongtx_time = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_time);
            holder.tv_item_duigongtx_money = (TextView) convertView.findViewById(R.id.tv_item_duigongtx_money);
            holder.checkbox_item_duigongtx = (CheckBox) convertView.findViewById(R.id.checkbox_item_duigongtx);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        WithdrawApplyItemVoJB mDuiGongTiXianJB;
        mDuiGongTiXianJB = mList.get(position);

        String createTime = mDuiGongTiXianJB.getCreateTime();
        Double money = mDuiGongTiXianJB.getMoney();
        String reason = mDuiGongTiXianJB.getWithdrawReason();

        // The schedule id is shown as the order number. A null id clears the text.
        Integer id = mDuiGongTiXianJB.getQoOrderScheduleId();
        LogUtils.e(TAG, "///////" + "position:" + position + "qoOrderScheduleId:" + id + "withdrawReason:" + reason);
        if (reason != null && !reason.equals("")) {
            holder.tv_item_duigongtx_reason.setText(reason);
            LogUtils.e(TAG, "////适配器：" + reason + "position:" + position);
        } else {
            holder.tv_item_duigongtx_reason.setText("");
        }

        if (createTime != null && !createTime.equals("")) {
            holder.tv_item_duigongtx_time.setText(createTime);
        } else {
            holder.tv_item_duigongtx_time.setText("");
        }

        if (money != null) {
            String s = MyUtils.setTextFormat(money.toString());
            int l = s.indexOf(".");
            String result = s.substring(0, l);
            holder.tv_item_duigongtx_money.setText(s);
        } else {
            holder.tv_item_duigongtx_money.setText("");
        }

        if (id != null) {
            holder.tv_item_duigongtx_orderId.setText(id.toString());
        } else {
            holder.tv_item_duigongtx_orderId.setText("");
        }

        final WithdrawApplyItemVoJB duiGongTiXianJB = mList.get(position);
        holder.checkbox_item_duigongtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Money is read on tap. A null amount counts as 0, so ticking that item changes
                // only the id list.
                double money = duiGongTiXianJB.getMoney() != null ? duiGongTiXianJB.getMoney() : 0.0;
                boolean myCheck = duiGongTiXianJB.isMyCheck();
                Integer itemID = duiGongTiXianJB.getWithdrawApplyItemID();

                LogUtils.e(TAG, ".......itemID:" + itemID + "size:" + mIdList.size() + "allMoney:" + allMoney);

                // The direction comes from the bean's flag rather than the box, which has already
                // toggled before onClick runs.
                if (myCheck) {//1.取消选择
                    duiGongTiXianJB.setMyCheck(false);
                    // With an Integer argument this is remove(Object): it drops the first equal
                    // id, not the element at an index.
                    mIdList.remove(itemID);
                    LogUtils.e(TAG, "..size:" + mIdList.size());
                    // BigDecimal keeps the sum decimal-exact: ticking 0.1 then 0.2 gives 0.3, and
                    // unticking both returns it to 0.
                    allMoney = BigDecimal.valueOf(allMoney).subtract(BigDecimal.valueOf(money)).doubleValue();
                } else {//2.选择为：true
                    duiGongTiXianJB.setMyCheck(true);
                    allMoney = BigDecimal.valueOf(allMoney).add(BigDecimal.valueOf(money)).doubleValue();
                    mIdList.add(itemID);
                }

                LogUtils.e(TAG, ".......适配器的allMoney:" + allMoney + "mIdList:" + mIdList.size() + "itemID:" + itemID);
                //给出对外的接口
                mInfer.setZiXuanAllMoney(mIdList, allMoney);
            }
        });

        //订单详情
        holder.item_choose_order_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the order number shown in the row, this passes getTicketId rather than
                // the schedule id.
                Uri uri = Uri.parse("zixuan://gongdanxiangqing");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", duiGongTiXianJB.getTicketId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        // Restores the tick for recycled rows. setChecked fires no OnClickListener, so binding
        // never alters the totals.
        holder.checkbox_item_duigongtx.setChecked(duiGongTiXianJB.isMyCheck());

        return convertView;
    }

    class ViewHolder {
        private TextView tv_item_duigongtx_reason, tv_item_duigongtx_orderId, tv_item_duigongtx_time,
                tv_item_duigongtx_money;
        private CheckBox checkbox_item_duigongtx;
        private ShadowView item_choose_order_shadow;
    }

    /**
     * Receives the adapter's live id list and the new total after each tick or untick.
     */
    public interface DuiGongZiXuanInterface {
        public void setZiXuanAllMoney(List<Integer> ids, Double allMoney);
    }
}
