/*
 * Fills sign-up rows from SignUpBean items and supports two layouts chosen by the layout id passed
 * to the constructor. Every row shows the operate time, with its last three characters cut off, or
 * hides that part when the time is null. The drawerfirstview layout shows the full name and the
 * description. Any other layout shows the name's first character followed by "工程师" and a
 * two-column photo grid.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.SignUpBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.MyBaseAdapter;
import com.elrevex.smb.newengineer.utils.MeasureListViewHeight;

import java.util.List;

/**
 * 签到信息适配器
 */

public class SignUpAdapyer extends MyBaseAdapter<SignUpBean> {

    /**
     * Kept so convert can tell which of the two layouts the rows were inflated from.
     */
    private int mLayoutId;
    public SignUpAdapyer(Context context, List<SignUpBean> list, int layoutId) {
        super(context, list, layoutId);
        this.mLayoutId = layoutId;
    }

    @Override
    public void convert(ViewHolder holder, SignUpBean item, int position) {
        TextView tvTime = (TextView) holder.findViewById(R.id.signUpTime);

        LinearLayout linearLayout = (LinearLayout) holder.findViewById(R.id.drawerfirstview_Ll);
        // Both branches set visibility, so a recycled row never keeps the previous item's time.
        if (item.getOperateTime() != null) {
            linearLayout.setVisibility(View.VISIBLE);
            // Drops the last three characters, so "14:30:45" is shown as "14:30"; the string must
            // be at least three characters long.
            tvTime.setText(item.getOperateTime().substring(0, item.getOperateTime().length() - 3));
        } else
            linearLayout.setVisibility(View.GONE);
        if (mLayoutId == R.layout.drawerfirstview) {
            TextView tvFullName = (TextView) holder.findViewById(R.id.drawerfirstview_top_txt);
            tvFullName.setText(item.getFullName());
            tvFullName.setTextSize(12);
            tvFullName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//此处设置了下fontFamily
            TextView tvLocal = (TextView) holder.findViewById(R.id.signUpLocal);
            tvLocal.setText(item.getDescribe());

        } else {
            TextView tvName = (TextView) holder.findViewById(R.id.drawersecondview_tv_top);
            GridView drawersecondview_gv = (GridView) holder.findViewById(R.id.drawersecondview_gv);
            // Only the first character of the full name is used, so a two-character name becomes
            // that surname followed by "工程师".
            tvName.setText(item.getFullName().substring(0, 1) + "工程师");
            tvName.setTextSize(12);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//此处设置了下fontFamily
            // A null list clears the grid's adapter, so a recycled row does not go on showing
            // another item's photos.
            if (item.getPhotoPathList() != null) {
                PictureAdapter secondAdapter = new PictureAdapter(mContext, item.getPhotoPathList(), R.layout.picture);
                drawersecondview_gv.setAdapter(secondAdapter);
                // Runs after setAdapter so the sizing helper works on the new items, with 2 given
                // as the column count.
                MeasureListViewHeight.calGridViewWidthAndHeigh(2, drawersecondview_gv);
            } else {
                drawersecondview_gv.setAdapter(null);
            }
        }
    }
}
