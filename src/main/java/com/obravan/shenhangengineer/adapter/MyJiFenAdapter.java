/*
 * Binds score records to list rows showing a creation time, a score type and a signed score. Rows
 * are reused through a ViewHolder kept as the view's tag, and every field is written on each call
 * so a recycled row never shows stale values. Positive scores get an explicit plus sign.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyJiFenJB;
import com.melvezo.R;

import java.util.List;

/**
 * 我的－积分记录Adapter
 */
public class MyJiFenAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is held directly and read on each getCount and getView call.
     */
    private List<MyJiFenJB> mList;
    public MyJiFenAdapter(Context mContext, List<MyJiFenJB> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike the order adapters, this returns the record object itself.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder = null;
        if (view == null) {
            mHolder = new ViewHolder();
            // Inflated with a null root, so the row is not attached to the list here.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_myjifenadapter, null);
            mHolder.tv_myjifen_time = (TextView) view.findViewById(R.id.tv_myjifen_time);
            mHolder.tv_myjifen_type = (TextView) view.findViewById(R.id.tv_myjifen_type);
            mHolder.tv_myjifen_score = (TextView) view.findViewById(R.id.tv_myjifen_score);
            view.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) view.getTag();
        }
        MyJiFenJB myJiFenJB = mList.get(i);
        String time = myJiFenJB.getCreateTime();
        String type = myJiFenJB.getScoreType();
        // Null and empty values both clear the view.
        if(time != null && !time.equals("")){
            mHolder.tv_myjifen_time.setText(time);
        }else {
            mHolder.tv_myjifen_time.setText("");
        }
        if (type != null && !type.equals("")){
            mHolder.tv_myjifen_type.setText(type);
        }else {
            mHolder.tv_myjifen_type.setText("");
        }
        Integer score = myJiFenJB.getScore();
        // Only positive scores get the plus: 5 shows "+5", 0 shows "0", and -3 shows "-3" because
        // Integer.toString already adds the minus sign. A null score shows nothing.
        if(score != null && score > 0){
            mHolder.tv_myjifen_score.setText("+" + Integer.toString(score));
        }else if (score != null) {
            mHolder.tv_myjifen_score.setText(Integer.toString(score));
        }else {
            mHolder.tv_myjifen_score.setText("");
        }
        return view;
    }

    /**
     * A non-static inner class that caches one row's three text views.
     */
    class ViewHolder {
        TextView tv_myjifen_time;
        TextView tv_myjifen_type;
        TextView tv_myjifen_score;
    }
}
