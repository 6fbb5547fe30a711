/*
 * Shows recommended people as a flat list, reusing the group row layout of the expandable
 * recommend list and adding a phone number view. Each row shows a name cut to ten characters, the
 * phone number and a certification label in parentheses, which is tinted when the person is not
 * certified. Rows are recycled through a ViewHolder kept as the view's tag. A missing name hides
 * the name view instead of blanking it.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyRecommendJB;
import com.melvezo.R;

import java.util.List;

public class MyRecommendAdapter02 extends BaseAdapter {
    /**
     * The caller's list is held directly; there is no separate child list here.
     */
    private List<MyRecommendJB> mList;
    private Context mContext;

    public MyRecommendAdapter02(Context mContext,List<MyRecommendJB> list) {
        this.mContext = mContext;
        this.mList = list;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.myrecommendg_group_item, null);
            viewHolder.tv_myrecom_group_name = (TextView) convertView.findViewById(R.id.tv_myrecom_group_name);
            viewHolder.tv_myrecom_group_isrecom = (TextView) convertView.findViewById(R.id.tv_myrecom_group_isrecom);
            // The phone number view is looked up in the same layout that the expandable adapter
            // uses for its group rows.
            viewHolder.tv_myrecom_group_phonenum = (TextView) convertView.findViewById(R.id.tv_myrecom_group_phonenum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyRecommendJB myRecommendJB = mList.get(position);
        String name = myRecommendJB.getName();
        // The view is made visible again here because a recycled row may have been hidden for an
        // earlier record with no name. A 12-character name shows as its first 10 characters plus
        // "...".
        if (name != null&&!name.equals("")) {
            viewHolder.tv_myrecom_group_name.setVisibility(View.VISIBLE);
            if (name.length() > 10) {
                viewHolder.tv_myrecom_group_name.setText(name.substring(0, 10) + "...");
            } else {
                viewHolder.tv_myrecom_group_name.setText(name);
            }
        } else {
            viewHolder.tv_myrecom_group_name.setVisibility(View.GONE);
        }

        // Read here but tested only after the phone number is bound.
        String isRecom = myRecommendJB.getIdFlag();

        String phone = myRecommendJB.getMobiletel();
        // Null and empty numbers both clear the text.
        if (phone != null && !phone.equals("")) {
            viewHolder.tv_myrecom_group_phonenum.setText(phone);
        } else {
            viewHolder.tv_myrecom_group_phonenum.setText("");
        }

        // As with groups in the expandable adapter, only "2" counts as certified. Here the labels
        // carry parentheses.
        if (isRecom != null && isRecom.equals("2")) {
            viewHolder.tv_myrecom_group_isrecom.setText("(已认证)");
        } else {
            SpannableString sp = new SpannableString("(未认证)");
            // 设置字体颜色
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6347")), 0, sp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_myrecom_group_isrecom.setText(sp);
        }
        return convertView;
    }

    /**
     * Caches the name, certification and phone views of one row.
     */
    class ViewHolder {
        TextView tv_myrecom_group_name;
        TextView tv_myrecom_group_isrecom;
        TextView tv_myrecom_group_phonenum;
    }
}
