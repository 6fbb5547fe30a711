/*
 * Draws a vertical progress timeline of GongDanProgressJB steps. A step with a create time counts
 * as reached and is drawn highlighted, while the other steps are grey. Each row's connector lines
 * depend on its neighbour: the line below a reached step is colored only when the next step is
 * also reached or the step is the last one. Under the title, a row shows the sign-in address
 * prefixed by mSignInTypeStr, or, if there is none, the solution text.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;

import java.util.List;

public class DetailsAdapter2 extends RecyclerView.Adapter<DetailsAdapter2.ViewHolder> {
    private Context mContext;
    private List<GongDanProgressJB> mList;
    private String mSignInTypeStr;//本次的签到类型

    public DetailsAdapter2(Context context, List<GongDanProgressJB> list, String signInTypeStr) {
        mContext = context;
        mList = list;
        mSignInTypeStr = signInTypeStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details_progress2,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GongDanProgressJB jb = mList.get(position);
        String createTime = jb.getCreateTime();
        String optMemo = jb.getOptMemo();
        // Reset first, because a recycled row may still carry GONE from a last row or a fee row.
        holder.item_line_down.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(createTime)) {
            holder.item_tv_time.setText(createTime);
            holder.item_tv_time.setTextColor(mContext.getResources().getColor(R.color.a));
            holder.item_tv_title.setTextColor(mContext.getResources().getColor(R.color.a));
            holder.item_line_up.setBackgroundResource(R.color.m);
            holder.item_iv_circle.setImageResource(R.drawable.main_color_point);
            // Take three steps where only the first two have times: row 0 gets a colored down
            // line, row 1 gets a background-colored one, and row 2 is grey with its down line
            // hidden.
            if (position < mList.size() - 1) {
                if (!TextUtils.isEmpty(mList.get(position + 1).getCreateTime())) {
                    holder.item_line_down.setBackgroundResource(R.color.m);
                } else {
                    holder.item_line_down.setBackgroundResource(R.color.f_bg_color);
                }
            } else {
                holder.item_line_down.setBackgroundResource(R.color.m);
            }


        } else {
            holder.item_tv_time.setText("");
            holder.item_tv_time.setTextColor(mContext.getResources().getColor(R.color.c));
            // Restores the title colors captured when the holder was made, undoing any highlight a
            // recycled row may carry.
            holder.item_tv_title.setTextColor(holder.defaultTitleColors);
            holder.item_line_down.setBackgroundResource(R.color.f_bg_color);
            holder.item_line_up.setBackgroundResource(R.color.f_bg_color);
            holder.item_iv_circle.setImageResource(R.drawable.progress_point);
            // The last unreached step has nothing below it, so its down line is removed.
            if (position == mList.size() - 1) {
                holder.item_line_down.setVisibility(View.GONE);
            }

        }

        if (!TextUtils.isEmpty(optMemo)) {
            holder.item_tv_title.setText(optMemo);
            if (optMemo.equals("支付服务费")) {
                //支付服务费 取消下画线
                holder.item_line_down.setVisibility(View.GONE);
            }
        }

        String signAddress = jb.getSignAddress();
        String solution = jb.getSolution();

        // A signAddress that is null, empty or the literal text "null" counts as absent; only then
        // is the solution checked.
        if (null != signAddress && !TextUtils.isEmpty(signAddress) && !signAddress.equals("null")) {
            holder.tv_longitude_latitude.setText(mSignInTypeStr + "签到地址：" + signAddress);
            holder.tv_longitude_latitude.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(solution)) {
            holder.tv_longitude_latitude.setVisibility(View.VISIBLE);
            holder.tv_longitude_latitude.setText("解决方案：" + solution);
        } else {
            holder.tv_longitude_latitude.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 执行过程的上面的线
         */
        View item_line_up;
        /**
         * 执行过程的下面的线
         */
        View item_line_down;
        /**
         * 圆点
         */
        ImageView item_iv_circle;
        /**
         * 服务过程的标题
         */
        TextView item_tv_title;
        /**
         * 服务过程对应的时间
         */
        TextView item_tv_time;

        /**
         * 签到地址或解决方案
         */
        TextView tv_longitude_latitude;
        /**
         * Captured in the constructor before any bind changes the color, so it holds the layout's
         * original title colors.
         */
        ColorStateList defaultTitleColors;

        public ViewHolder(View itemView) {
            super(itemView);
            item_line_up = itemView.findViewById(R.id.item_line_up);
            item_line_down = itemView.findViewById(R.id.item_line_down);
            item_iv_circle = (ImageView) itemView.findViewById(R.id.item_iv_circle);
            item_tv_title = (TextView) itemView.findViewById(R.id.item_tv_title);
            item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            tv_longitude_latitude = (TextView) itemView.findViewById(R.id.tv_longitude_latitude);
            defaultTitleColors = item_tv_title.getTextColors();
        }
    }
}
