/*
 * Shows withdrawal and transaction records as RecyclerView rows and opens a detail screen when a
 * row is tapped. Each bind copies the record's name, bank, memo, amount and creation time into the
 * row, and clears any empty field so that a recycled row never shows another record's text. The
 * tap handler picks the detail activity by transaction type and passes the record id and the type
 * as string extras.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.WithPublicDetailsActivity;
import com.obravan.shenhangengineer.WithdrawalDetailsActivity;
import com.obravan.shenhangengineer.javabeen.WithdrawalBean;
import com.melvezo.R;

import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.ViewHolder> {

    private List<WithdrawalBean> mList;
    private Context mContext;

    /**
     * Stores the given list reference; a null list is allowed and counts as empty in getItemCount.
     */
    public WithdrawalAdapter(Context context, List<WithdrawalBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public WithdrawalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawalAdapter.ViewHolder holder, int position) {
        final WithdrawalBean withBean = mList.get(position);
        final String transName = withBean.getTransName();
        // The bank name view is hidden when empty. Other empty fields are shown blank.
        if (!TextUtils.isEmpty(transName)) {
            holder.tv_item_transName.setText(transName);
        } else {
            holder.tv_item_transName.setText("");
        }
        final String bankName = withBean.getBankName();
        if (!TextUtils.isEmpty(bankName)) {
            holder.tv_item_bankname.setText(bankName);
            holder.tv_item_bankname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_bankname.setVisibility(View.GONE);
        }
        String transMemo = withBean.getTransMemo();
        if (!TextUtils.isEmpty(transMemo)) {
            holder.tv_item_content.setText(transMemo);
        } else {
            holder.tv_item_content.setText("");
        }
        String transMoney = withBean.getTransMoney();
        // The amount gets a yuan sign in front, so "100" becomes "¥100"; an empty amount shows
        // nothing rather than a bare sign.
        if (!TextUtils.isEmpty(transMoney)) {
            holder.tv_item_money.setText("¥" + transMoney);
        } else {
            holder.tv_item_money.setText("");
        }
        String createTime = withBean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            holder.tv_item_time.setText(createTime);
        } else {
            holder.tv_item_time.setText("");
        }
        // Type 2 opens WithPublicDetailsActivity, and any other type, including null, opens
        // WithdrawalDetailsActivity. Both get the same two extras built by string concatenation,
        // so a null id or type is sent as the text "null".
        holder.ll_item_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer id = withBean.getId();
                Integer transType = withBean.getTransType();
                if (transType != null && transType == 2) {

                    Intent intent = new Intent(mContext, WithPublicDetailsActivity.class);
                    intent.putExtra("withdrawApplyId", id + "");
                    intent.putExtra("transType",  transType+"");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WithdrawalDetailsActivity.class);
                    intent.putExtra("withdrawApplyId", id + "");
                    intent.putExtra("transType",  transType+"");
                    mContext.startActivity(intent);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Binds each row's views once when its layout is inflated, and onBindViewHolder reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_withdrawal;
        TextView tv_item_transName;
        TextView tv_item_bankname;
        TextView tv_item_content;
        TextView tv_item_time;
        TextView tv_item_money;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item_withdrawal = (LinearLayout) itemView.findViewById(R.id.ll_item_withdrawal);
            tv_item_transName = (TextView) itemView.findViewById(R.id.tv_item_transName);
            tv_item_bankname = (TextView) itemView.findViewById(R.id.tv_item_bankname);
            tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_money = (TextView) itemView.findViewById(R.id.tv_item_money);
        }

    }
}
