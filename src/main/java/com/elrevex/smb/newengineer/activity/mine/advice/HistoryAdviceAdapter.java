/*
 * Shows each past advice as a shadowed card with its description, creation day and an answered or
 * unanswered mark. Tapping a card opens AdviceDetailActivity with the advice's title, id,
 * description, creation date and entry list in a Bundle. Card margins depend on the row's
 * position, so the first card sits lower and the last leaves room at the bottom.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.YourAdvice2Bean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;

/**
 * 历史建议
 */
public class HistoryAdviceAdapter extends RecyclerView.Adapter<HistoryAdviceAdapter.ViewHolder> {

    /**
     * Held as given; getItemCount treats null as zero rows.
     */
    private  List<YourAdvice2Bean.YourAdviceBody2Bean> datas;
    private Context mContext;

    public HistoryAdviceAdapter(Context context, List<YourAdvice2Bean.YourAdviceBody2Bean> bodies) {
        this.datas = bodies;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = InflateUtils.inflate(R.layout.item_history_advice, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        YourAdvice2Bean.YourAdviceBody2Bean yourAdviceBody2Bean = datas.get(position);

        holder.shadowViewMain.setShadowDy(DensityUtil.dip2px(mContext,4f));
        // Margins are in dp, converted to pixels: the first card gets 30 top and 20 bottom, the
        // last 10 and 80, others 10 and 20. With one item, position 0 wins, so it gets 30 and 20.
        if (position == 0){
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext,30f));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext,20f));
        }else if (position == datas.size()-1){
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext,10f));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext,80f));
        }else {
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext,10f));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext,20f));
        }

        // A null item skips the text and icon, leaving what the recycled holder last showed; the
        // click listener is still set.
        if (yourAdviceBody2Bean != null){
            holder.contentTxt.setText(yourAdviceBody2Bean.getDescribeInfo());
            holder.timeTxt.setText(DateUtils.formateStringToDay(yourAdviceBody2Bean.getCreateDate()));
            // Of non-empty values only the exact "0" counts as unanswered, and any other, e.g.
            // "1", shows the green icon; a null or empty value also counts as unanswered.
            if (!TextUtils.isEmpty(yourAdviceBody2Bean.getIsAnswer())){
                if (yourAdviceBody2Bean.getIsAnswer().equals("0")){
                    holder.answerIcon.setImageResource(R.mipmap.order_gray);
                    holder.answerTxt.setText("未答复");
                }else {
                    holder.answerIcon.setImageResource(R.mipmap.order_green);
                    holder.answerTxt.setText("已答复");
                }
            }else {
                holder.answerIcon.setImageResource(R.mipmap.order_gray);
                holder.answerTxt.setText("未答复");
            }
        }

        // The listener reads datas at click time using the position captured at bind time.
        holder.shadowViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AdviceDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen has to read these back under the same keys: adviceTitle,
                // adviceId, adviceInfo, requestDate and adviceInfos.
                bundle.putString("adviceTitle", datas.get(position).getAdviceTitle());
                bundle.putString("adviceId", datas.get(position).getAdviceId());
                bundle.putString("adviceInfo", datas.get(position).getDescribeInfo());
                bundle.putString("requestDate", datas.get(position).getCreateDate());
                // The entry list is cast to Serializable for the Bundle, so the list object must
                // implement it, or the tap throws ClassCastException.
                bundle.putSerializable("adviceInfos", (Serializable) datas.get(position).getInfoList());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ShadowView shadowViewMain;
        private TextView contentTxt;
        private TextView timeTxt;
        private ImageView answerIcon;
        private TextView answerTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            shadowViewMain = (ShadowView) itemView.findViewById(R.id.item_history_advice_shadow);
            contentTxt = (TextView) itemView.findViewById(R.id.item_history_content_tv);
            timeTxt = (TextView) itemView.findViewById(R.id.item_history_time_tv);
            answerIcon = (ImageView) itemView.findViewById(R.id.history_advice_answer_icon);
            answerTxt = (TextView) itemView.findViewById(R.id.history_advice_answer_txt);
        }
    }
}
