/*
 * Draws the clickable service-progress timeline for a list of GongDanProgressJB steps and reports
 * a tapped row's position through OnRecyclerViewClickListener. Steps that have a create time are
 * highlighted and the rest are greyed. The line below a reached step is colored when the next step
 * is reached or the step is last. The final step, if reached, also gets a check mark beside its
 * title and no down line. The listener must be set with setAddOnRecycleClick before any row is
 * tapped.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;

import java.util.List;

public class DetailsProgressAdapter extends RecyclerView.Adapter<DetailsProgressAdapter.ViewHolder> {
    private Context mContext;
    private List<GongDanProgressJB> mList;

    public DetailsProgressAdapter(Context context, List<GongDanProgressJB> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details_proress,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GongDanProgressJB jb = mList.get(position);
        String createTime = jb.getCreateTime();
        String optMemo = jb.getOptMemo();
        // Down-line visibility and the title drawable are reset first, because either may have
        // been changed when this recycled holder showed the last step.
        holder.item_line_down.setVisibility(View.VISIBLE);
        holder.item_tv_title.setCompoundDrawables(null, null, null, null);
        if (!TextUtils.isEmpty(createTime)) {
            holder.item_tv_time.setText(createTime);
            holder.item_line_up.setBackgroundResource(R.color.m);
            holder.item_iv_circle.setImageResource(R.drawable.main_color_point);
            holder.item_tv_title.setTextColor(mContext.getResources().getColor(R.color.a));
            holder.item_tv_time.setTextColor(mContext.getResources().getColor(R.color.a));
            // The connector toward the next step is colored only if that step also has a time. The
            // last step keeps it colored here, but the check-mark branch below then hides it.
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
            holder.item_line_down.setBackgroundResource(R.color.f_bg_color);
            holder.item_line_up.setBackgroundResource(R.color.f_bg_color);
            holder.item_iv_circle.setImageResource(R.drawable.progress_point);
            // createTime is empty in this branch, so this clears the time field.
            holder.item_tv_time.setText(createTime);
            // Both colors go back to the ones captured when the holder was built.
            holder.item_tv_title.setTextColor(holder.defaultTitleColors);
            holder.item_tv_time.setTextColor(holder.defaultTimeColors);
            if (position == mList.size() - 1) {
                holder.item_line_down.setVisibility(View.GONE);
            }
        }

        // Only a last step that has a time gets the check mark. In a list of four steps that all
        // have times, row 3 shows the mark and loses its down line.
        if (position == mList.size() - 1 && !TextUtils.isEmpty(createTime)) {
            holder.item_line_down.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.checksuccess);
            // Bounds are set to the intrinsic size so that setCompoundDrawables can draw the
            // drawable.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.item_tv_title.setCompoundDrawables(null, null, drawable, null);
            holder.item_tv_title.setText(optMemo);
        } else if (!TextUtils.isEmpty(optMemo)) {
            holder.item_tv_title.setText(optMemo);
        }
        //点击对应的过程
        holder.item_ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; a null listener throws here.
                mOnClickLister.recycleOnClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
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
         * 条目的主布局, 可点击
         */
        LinearLayout item_ll_main;
        /**
         * Captured from the freshly inflated views, before any bind recolors them.
         */
        ColorStateList defaultTitleColors;
        ColorStateList defaultTimeColors;

        public ViewHolder(View itemView) {
            super(itemView);
            item_line_up = itemView.findViewById(R.id.item_line_up);
            item_line_down = itemView.findViewById(R.id.item_line_down);
            item_iv_circle = (ImageView) itemView.findViewById(R.id.item_iv_circle);
            item_tv_title = (TextView) itemView.findViewById(R.id.item_tv_title);
            item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            item_ll_main = (LinearLayout) itemView.findViewById(R.id.item_ll_main);
            defaultTitleColors = item_tv_title.getTextColors();
            defaultTimeColors = item_tv_time.getTextColors();
        }
    }

    /**
     * Set through setAddOnRecycleClick; it stays null until then.
     */
    private OnRecyclerViewClickListener mOnClickLister;

    public void setAddOnRecycleClick(OnRecyclerViewClickListener lister) {
        mOnClickLister = lister;
    }

    public interface OnRecyclerViewClickListener {
        void recycleOnClick(int position);
    }
}
