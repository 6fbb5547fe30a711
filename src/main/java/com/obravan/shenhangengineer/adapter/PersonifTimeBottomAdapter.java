/*
 * Shows each string of a list as a Button. The one equal to the value given at construction gets
 * the yuanjiaojuxing_baise_1x background and blue_word text, and the rest get the
 * gongdanxiangqing_btn_huise_1x background and back_word text. A tap on any button passes that
 * row's position to the listener stored by setNianXianClickInterface, so the caller maps the
 * position back to its own list.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obravan.shenhangengineer.interfacelistener.NianXianClickInterface;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.List;

/**
 * 个性时间
 * 底部适配器
 */

public class PersonifTimeBottomAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    /**
     * Preset value compared by exact equals with each item; when it is null or empty no item is
     * restyled and every button keeps its layout's look.
     */
    private String workExperience;//工作经验（原来已设置好的）

    public PersonifTimeBottomAdapter(List<String> mList, Context mContext,String workExperience) {
        this.mList = mList;
        this.mContext = mContext;
        this.workExperience = workExperience;
        LogUtils.e("TAG","PersonifTimeBottomAdapter:workExperience:"+workExperience);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view=null;
        // Inflates item_timebottom and caches its Button in a ViewHolder tag only for a fresh row;
        // a recycled convertView hands back that holder, so findViewById runs once per row view.
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_timebottom, null);
            mHolder.tv_item_time = (Button) view.findViewById(R.id.tv_item_time);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            view=convertView;
        }
        String time = mList.get(position);
        if (time!=null&&!time.equals("")) {
            mHolder.tv_item_time.setText(time);
            // With items "1", "2", "3" and a preset of "2", position 1 gets the highlighted style
            // and positions 0 and 2 get the gray style.
            if (workExperience!=null&&!workExperience.equals("")){
                if (time.equals(workExperience)){
                    mHolder.tv_item_time.setBackgroundResource(R.drawable.yuanjiaojuxing_baise_1x);
                    mHolder.tv_item_time.setTextColor(mContext.getResources().getColor(R.color.blue_word));
                    LogUtils.e("TAG","ADAPTER position"+position+"  workExperience:"+workExperience);
                }else {
                    mHolder.tv_item_time.setBackgroundResource(R.drawable.gongdanxiangqing_btn_huise_1x);
                    mHolder.tv_item_time.setTextColor(mContext.getResources().getColor(R.color.back_word));
                }
            }
        }
        // Set again on every bind so the captured final position follows the row now shown; the
        // listener must be set before any tap reaches this line.
        mHolder.tv_item_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.setNianXianClickInterface(position);
            }
        });
        return view;
    }

    class ViewHolder {
        Button tv_item_time;
    }



    /*—————————————— 设置Button点击的接口 ——————————————*/
    private NianXianClickInterface clickListener;

    public void setNianXianClickInterface(NianXianClickInterface clickListener) {
        this.clickListener = clickListener;
    }
}
