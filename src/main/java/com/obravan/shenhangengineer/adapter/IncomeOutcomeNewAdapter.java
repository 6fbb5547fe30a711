/*
 * Feeds an ExpandableListView with income and expense records grouped under string keys from the
 * caller's map. The constructor copies the keys once into mapKey, sorts them in reverse and moves
 * the "历史" key to the end. Every group and child lookup then goes through mapKey to the map, so a
 * group's position is its index in mapKey. getChildView turns each record into a row with a title,
 * a time, a memo, an optional bank name and a signed amount, and mFlag chooses how the time string
 * is read.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 收支明细适配器
 */
public class IncomeOutcomeNewAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's map itself and reads groups from it on each call. mapKey is built only in
     * the constructor, so keys added or removed later are not seen by mapKey, while getGroupCount
     * follows the map.
     */
    private Map<String, List<IncomeOutcomeJB>> map = new LinkedHashMap<>();
    private final List<String> mapKey;
    private Context mcontext;
    /**
     * Time format switch: 1 means createTime is a string of epoch milliseconds, and any other
     * value means a Chinese date string that is passed to getymdhm.
     */
    private int mFlag;

    public IncomeOutcomeNewAdapter(Context context, Map<String, List<IncomeOutcomeJB>> map, int flag) {
        this.map = map;
        this.mcontext = context;
        this.mFlag = flag;
        Iterator<Map.Entry<String, List<IncomeOutcomeJB>>> iter = map.entrySet().iterator();
        mapKey = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry<String, List<IncomeOutcomeJB>> entry = iter.next();
            String key = entry.getKey();
            mapKey.add(key);
        }

        // 分组按倒序排列，"历史"分组始终放在最后
        Collections.sort(mapKey);
        // Ascending order followed by reverse gives descending string order. Example with keys
        // "a", "b" and "历史": sorting gives a, b, 历史 because CJK characters compare above Latin
        // letters, reversing gives 历史, b, a, and the block below turns it into b, a, 历史.
        Collections.reverse(mapKey);
        // With only one key, "历史" stays where it is; with more keys it is removed and appended.
        if (mapKey != null && mapKey.size() > 1 && mapKey.contains("历史")) {
            mapKey.remove("历史");
            mapKey.add(mapKey.size(), "历史");
        }
    }

    @Override
    public int getGroupCount() {
        // Equals mapKey.size() only as long as the map keeps the keys it had at construction.
        return map.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key missing from the map makes get return null, and then this call throws.
        return map.get(mapKey.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return map.get(mapKey.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(mapKey.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // isExpanded is the expanded state: expanded groups show drop_down, collapsed ones up_down.
        if (isExpanded) {
            holder.jiantou.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.drop_down));
        } else {
            holder.jiantou.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.up_down));
        }
        holder.tvTitle.setText(mapKey.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_outcome, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.text1);
            holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            holder.rl.setTag(Integer.valueOf(childPosition));
        }
        // The stored element is written to JSON and parsed back into a new IncomeOutcomeJB, and
        // the row reads every field from that parsed object.
        IncomeOutcomeJB bean = JSONObject.parseObject(JSON.toJSONString(map.get(mapKey.get(groupPosition)).get(childPosition)),
                IncomeOutcomeJB.class);

        String transName = bean.getTransName();
        String isClick = bean.getIsClick();
        if (transName != null) {
            holder.tvTitle.setText(transName);
        }
        String createTime = bean.getCreateTime();
        if (mFlag == 1) {
            if (createTime != null) {
                // Throws NumberFormatException if createTime is not a plain number.
                long lcc_time = Long.parseLong(createTime);
                Date date = new Date(lcc_time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                holder.text2.setText(time);
            }
        } else {
            if (createTime != null) {
                holder.text2.setText(getymdhm(createTime));
            }
        }
        String transMemo = bean.getTransMemo();

        if (transMemo != null) {
            holder.text3.setText(transMemo);

        } else {
            holder.text3.setText("");

        }
        String transType = bean.getTransType();
        // Every branch here makes img2 invisible, whatever transType holds.
        if (!TextUtils.isEmpty(transType) && transType.equals("5")) {
            holder.img2.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(transType) && transType.equals("2")) {
            holder.img2.setVisibility(View.INVISIBLE);
        } else {
            holder.img2.setVisibility(View.INVISIBLE);
        }
        // The bank name shows only for transType "2" with isClick "1" and a non-empty bank name.
        // Every other case sets GONE, which also hides a name left over from a recycled row.
        if (!TextUtils.isEmpty(transType) && transType.equals("2")) {
            if (!TextUtils.isEmpty(isClick) && isClick.equals("1")) {
                if (!TextUtils.isEmpty(bean.getBankName())) {
                    holder.bankname.setVisibility(View.VISIBLE);
                    holder.bankname.setText(bean.getBankName());
                } else {
                    holder.bankname.setVisibility(View.GONE);
                }

            } else {
                holder.bankname.setVisibility(View.GONE);
            }

        } else {
            holder.bankname.setVisibility(View.GONE);
        }
        // Keeps two decimals, so a transMoney of 12.5 becomes "12.50"; with transType "2" the row
        // then shows "-¥12.50".
        String money = String.format("%.2f", Double.valueOf(bean.getTransMoney()));
        // Types "4", "2" and "6" are shown as outgoing with "-¥" and colour a, all others as
        // incoming, including a null transType.
        if ("4".equals(transType) || "2".equals(transType) || "6".equals(transType)) {
            holder.text4.setText("-¥" + money);
            holder.text4.setTextColor(mcontext.getResources().getColor(R.color.a));
        } else {
            holder.text4.setText("+¥" + money);
            holder.text4.setTextColor(mcontext.getResources().getColor(R.color.h_main_color));
        }
        return convertView;
    }

    // 将Map中的条目按倒序重新存放
    private Map<String, List<IncomeOutcomeJB>> pam(Map<String, List<IncomeOutcomeJB>> map) {
        // Reverses the map's order in place. Entries are walked from last to first into a new
        // LinkedHashMap, then the given map is cleared and refilled from it, and the new map is
        // returned. For entries x, y, z the result iterates z, y, x, provided the given map keeps
        // insertion order.
        Map<String, List<IncomeOutcomeJB>> newMap = new LinkedHashMap<>();
        List<Map.Entry<String, List<IncomeOutcomeJB>>> entryList = new ArrayList<Map.Entry<String, List<IncomeOutcomeJB>>>(map.entrySet());
        ListIterator<Map.Entry<String, List<IncomeOutcomeJB>>> lastIterator = entryList.listIterator(map.size());
        while (lastIterator.hasPrevious()) {
            Map.Entry<String, List<IncomeOutcomeJB>> entry = lastIterator.previous();
            newMap.put(entry.getKey(), entry.getValue());
        }
        map.clear();
        map.putAll(newMap);
        return newMap;
    }

    /**
     * Caches the title and arrow views in the row tag, so findViewById runs only when a row is
     * inflated.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        ImageView jiantou;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        TextView bankname;
        RelativeLayout rl;
        TextView text2;
        TextView text3;
        TextView text4;
        ImageView img2;
    }

    /**
     * Rewrites "Y年M月D日 h时m分s秒" into "Y-M-D h:m:s" by cutting between the markers, and keeps the
     * seconds. Without the space, the hour part starts at index 0 and carries the date text along.
     * If any other marker is missing, an index of -1 reaches substring and it throws
     * StringIndexOutOfBoundsException.
     */
    public String getymdhm(String sb) {
        String date = "";
        StringBuilder sb2 = new StringBuilder().append(sb.substring(0, sb.indexOf("年"))).append("-")
                .append(sb.substring(sb.indexOf("年") + 1, sb.lastIndexOf("月"))).append("-")
                .append(sb.substring(sb.lastIndexOf("月") + 1, sb.indexOf("日"))).append(" ")
                .append(sb.substring(sb.indexOf(" ") + 1, sb.indexOf("时"))).append(":")
                .append(sb.substring(sb.indexOf("时") + 1, sb.lastIndexOf("分"))).append(":")
                .append(sb.substring(sb.indexOf("分") + 1, sb.lastIndexOf("秒")));
        date = sb2.toString();
        return date;
    }
}
