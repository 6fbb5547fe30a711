/*
 * Shows message rows in a list, with each row wrapped in a SlidingDeleteSlideView. getView
 * inflates the item layout once per row, sets it as the slide view's content, and keeps a
 * ViewHolder in the slide view's tag. On every bind it stores the slide view on the message
 * object, calls shrinkByFast, fills the texts and icon, and wires the delete area to
 * OnDeleteListenerInformation with the row and its position.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心列表适配器，条目可滑动删除
 */
public class InformationCenterAdapter extends BaseAdapter {

    private List<v3CustMessage> list = new ArrayList<>();
    private Context context;
    /**
     * Handed to every new slide view, so the caller receives slide events for all rows.
     */
    private SlidingDeleteSlideView.OnSlideListener onSlideListener;
    private OnDeleteListenerInformation onDeleteListen;
    private int pos_flag;
    private int count;

    public InformationCenterAdapter(Context context, List<v3CustMessage> list, SlidingDeleteSlideView.OnSlideListener onSlideListener, OnDeleteListenerInformation onDeleteListen, int count) {
        this.context = context;
        this.list = list;
        this.onSlideListener = onSlideListener;
        this.onDeleteListen = onDeleteListen;
        this.count = count;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        SlidingDeleteSlideView slidingDeleteSlideView = (SlidingDeleteSlideView) convertView;
        if (slidingDeleteSlideView == null) {
            View itemView = View.inflate(this.context, R.layout.information_center_item, null);
            slidingDeleteSlideView = new SlidingDeleteSlideView(this.context);
            slidingDeleteSlideView.setContentView(itemView);
            // The holder is created after setContentView and looks up the item layout's ids
            // through the slide view.
            holder = new ViewHolder(slidingDeleteSlideView);
            slidingDeleteSlideView.setOnSlideListener(onSlideListener);
            slidingDeleteSlideView.setTag(holder);
        } else {
            holder = (ViewHolder) slidingDeleteSlideView.getTag();
        }
        v3CustMessage item = list.get(position);
        // Each bind points the message at the slide view now showing it, so a recycled row ends up
        // linked to the newest message bound to it.
        item.slideView = slidingDeleteSlideView;
        // Called on every bind, before the texts are filled.
        item.slideView.shrinkByFast();

        if (item.getTitleMessage() != null) {
            holder.title.setText(item.getTitleMessage());
        } else {
            holder.title.setText("");
        }
        // getCreateTime is read as epoch milliseconds and shown to the minute.
        Date date = new Date(item.getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(date);
        holder.time.setText(time);

        if (item.getDescption() != null) {
            holder.content.setText(item.getDescption());
        } else {
            holder.content.setText("");
        }
        final View rowView = slidingDeleteSlideView;
        // A new listener is set on each bind because position is captured. Keeping the old
        // listener would report the position the recycled row showed before.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListen.onDelete(rowView, position);
            }
        });

        // A readBit of 0 picks icon_pop_xiaoxi, and any other value picks dalaba_1x.
        if (item.getReadBit() == 0) {
            holder.icon.setImageResource(R.drawable.icon_pop_xiaoxi);
        } else {
            holder.icon.setImageResource(R.drawable.dalaba_1x);
        }
        return slidingDeleteSlideView;
    }

    private static class ViewHolder {
        public RelativeLayout xlist_item_relayout;
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView content;
        public ViewGroup deleteHolder;


        ViewHolder(View view) {
            xlist_item_relayout = (RelativeLayout) view.findViewById(R.id.xlist_item_relayout);
            icon = (ImageView) view.findViewById(R.id.img1);
            title = (TextView) view.findViewById(R.id.text1);
            time = (TextView) view.findViewById(R.id.text2);
            content = (TextView) view.findViewById(R.id.text3);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }


    /**
     * Callback for the delete area; it receives the whole row view and the adapter position of its
     * message.
     */
    public interface OnDeleteListenerInformation {
        void onDelete(View view, int pos);
    }

}
