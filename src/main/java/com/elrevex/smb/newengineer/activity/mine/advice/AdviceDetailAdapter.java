/*
 * Shows the exchange on one advice as a list with one row per entry. A "Q" entry shows the
 * question text, with the advice title in front when one is given. An "A" entry shows the reply
 * behind a bold prefix that can be tapped. Each row also shows its request date through
 * DateUtils.formateDateToMin, and shows or hides its separator views by the row's position.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.YourAdviceBody2Bean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.Utils;

import java.util.List;

/**
 * 建议详情界面的适配器
 *
 */
public class AdviceDetailAdapter extends RecyclerView.Adapter<AdviceDetailAdapter.ViewHolder> {

    /**
     * Entries in display order, held as given; getItemCount treats null as zero rows.
     */
    private List<YourAdviceBody2Bean.YourAdviceInfoBean> mAdviceInfos;
    private Context mContext;
    /**
     * Joined in front of the question with a hyphen, e.g. title "Login" and question "Slow" give
     * "Login-Slow"; a null or empty title leaves the question alone.
     */
    private String mAdviceTitle;

    public AdviceDetailAdapter(Context context, List<YourAdviceBody2Bean.YourAdviceInfoBean> infos, String title) {
        this.mContext = context;
        this.mAdviceInfos = infos;
        this.mAdviceTitle = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = InflateUtils.inflate(R.layout.item_advice_detail_item, parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first row hides botView and the last row shows it. A middle row hides it and shows
        // lineView. With a single entry, position 0 wins, so botView stays hidden.
        if (position == 0){
            holder.botView.setVisibility(View.GONE);
        }else if (position == mAdviceInfos.size()-1){
            holder.botView.setVisibility(View.VISIBLE);
        }else {
            holder.botView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Every row but the last shows botLine, e.g. with three rows, positions 0 and 1 show it
        // and 2 hides it.
        if (position == mAdviceInfos.size()-1){
            holder.botLine.setVisibility(View.GONE);
        }else {
            holder.botLine.setVisibility(View.VISIBLE);
        }

        YourAdviceBody2Bean.YourAdviceInfoBean bean = mAdviceInfos.get(position);
        // A null entry keeps whatever text and time the recycled holder showed before.
        if (bean != null){
            // "Q" and "A" are compared case-sensitively; a null or other type leaves the content
            // text unchanged, though the time is still set.
            if (!TextUtils.isEmpty(bean.getRequestType()) && bean.getRequestType().equals("Q")){
                if (!TextUtils.isEmpty(mAdviceTitle)) {
                    holder.textContent.setText(mAdviceTitle + "-" + bean.getAdviceInfo());
                }else {
                    holder.textContent.setText(bean.getAdviceInfo());
                }
            }
            if (!TextUtils.isEmpty(bean.getRequestType()) && bean.getRequestType().equals("A")){
                SpannableString spannableString = new SpannableString("星河客服:\t\t"+bean.getAdviceInfo());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Utils.callDialog(mContext);
                    }

                    // Draws the prefix bold in R.color.l, without the default link underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(mContext,R.color.l));
                    }
                };
                // Span 0 to 5 covers exactly the five-character prefix up to its colon; the tabs
                // and the advice text after it stay plain.
                spannableString.setSpan(clickableSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // so the prefix would do nothing.
                holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
                holder.textContent.setText(spannableString);
            }
            holder.txtAtime.setText(DateUtils.formateDateToMin(bean.getRequestDate()));
        }
    }

    @Override
    public int getItemCount() {
        return mAdviceInfos == null ? 0: mAdviceInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textContent;
        private TextView txtAtime;
        private View lineView;
        private View botView;
        private View botLine;

        public ViewHolder(View itemView) {
            super(itemView);
            textContent = (TextView) itemView.findViewById(R.id.advice_detail_tv_answer);
            textContent.setVisibility(View.VISIBLE);
            txtAtime = (TextView) itemView.findViewById(R.id.advice_detail_tv_atime);
            lineView = itemView.findViewById(R.id.advice_detail_line);
            botView = itemView.findViewById(R.id.advice_detail_bot_view);
            botLine = itemView.findViewById(R.id.bot_line);
        }
    }
}
