/*
 * Drives an expandable list in which group rows come from one list and each group's children come
 * from the inner list at the same index of a second, parallel list. mList2 must therefore hold at
 * least as many inner lists as mList has groups, because getChildrenCount and getChildView index
 * it by group position. Group and child rows both show a name cut to ten characters and a
 * certification label. A group counts as certified when its flag is "2" and a child when its flag
 * is "3". The uncertified label is tinted with a color span covering the whole text.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyRecommendJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendAdapter extends BaseExpandableListAdapter {
    private List<MyRecommendJB> mList = new ArrayList<>();
    /**
     * mList2.get(g) holds the children of group g in mList.
     */
    private List<ArrayList<MyRecommendJB>> mList2;
    private Context mContext;

    public MyRecommendAdapter(Context context, List<MyRecommendJB> mList, List<ArrayList<MyRecommendJB>> mList2) {
        super();
        this.mList = mList;
        this.mList2 = mList2;
        this.mContext = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList2.get(groupPosition).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose inner list is empty reports zero children and so has nothing to expand.
        return mList2.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolderGroup viewHolderGroup;
        if (convertView == null) {
            viewHolderGroup = new ViewHolderGroup();
            convertView = View.inflate(mContext, R.layout.myrecommendg_group_item, null);
            viewHolderGroup.tv_myrecom_group_name = (TextView) convertView.findViewById(R.id.tv_myrecom_group_name);
            viewHolderGroup.tv_myrecom_group_isrecom = (TextView) convertView.findViewById(R.id.tv_myrecom_group_isrecom);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        String name = mList.get(groupPosition).getName();
        if (name != null) {
            // A 12-character name shows its first 10 characters followed by "...". A name of
            // exactly 10 characters is shown unchanged.
            if (name.length() > 10) {
                viewHolderGroup.tv_myrecom_group_name.setText(name.substring(0, 10) + "...");
            } else {
                viewHolderGroup.tv_myrecom_group_name.setText(name);
            }
        } else {
            viewHolderGroup.tv_myrecom_group_name.setText("");
        }

        String isRecom = mList.get(groupPosition).getIdFlag();
        Log.e("TAG","groupPosition:"+isRecom);
        // Only the exact string "2" counts as certified for a group. A null flag or any other
        // value gets the tinted uncertified label.
        if (isRecom != null && isRecom.equals("2")) {
            viewHolderGroup.tv_myrecom_group_isrecom.setText("已认证");
        } else {
            // The span runs from 0 to the text length with exclusive flags, so the whole label is
            // tinted and the tint does not extend to text inserted at its edges.
            SpannableString sp = new SpannableString("未认证");
            // 设置字体颜色
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6347")), 0, sp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolderGroup.tv_myrecom_group_isrecom.setText(sp);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Declares ids stable; the ids come from getGroupId and getChildId, which return
        // positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    class ViewHolderGroup {
        TextView tv_myrecom_group_name;
        TextView tv_myrecom_group_isrecom;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild viewHolderChild;
        if (convertView == null) {
            viewHolderChild = new ViewHolderChild();
            // Child rows use their own layout, inflated with a null root like the group rows.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myrexommend_child_item, null);
            viewHolderChild.tv_myrecom_child_name = (TextView) convertView.findViewById(R.id.tv_myrecom_child_name);
            viewHolderChild.tv_myrecom_child_isrecom = (TextView) convertView.findViewById(R.id.tv_myrecom_child_isrecom);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }
        // Reads the child from the parallel list with the same two indices that getChild uses.
        MyRecommendJB myRecommend = mList2.get(groupPosition).get(childPosition);
        String name = myRecommend.getName();
        if (name != null) {
            if (name.length() > 10) {
                viewHolderChild.tv_myrecom_child_name.setText(name.substring(0, 10) + "...");
            } else {
                viewHolderChild.tv_myrecom_child_name.setText(name);
            }
        } else {
            viewHolderChild.tv_myrecom_child_name.setText("");
        }

        String isRecom = myRecommend.getIdFlag();
        Log.e("TAG","isRecom:"+isRecom);
        // Children need flag "3" rather than the "2" used for groups before they show as
        // certified.
        if (isRecom != null && isRecom.equals("3")) {
            viewHolderChild.tv_myrecom_child_isrecom.setText("已认证");
        } else {
            SpannableString sp = new SpannableString("未认证");
            // 设置字体颜色
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6347")), 0, sp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolderChild.tv_myrecom_child_isrecom.setText(sp);
        }
        return convertView;

    }

    /**
     * Caches the name and certification views of one child row.
     */
    class ViewHolderChild {
        TextView tv_myrecom_child_name;
        TextView tv_myrecom_child_isrecom;
    }
}
