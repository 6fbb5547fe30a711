/*
 * Binds wiNotice records to rows wrapped in a SliderView, each showing an image, a title, a
 * yyyy-MM-dd date and content text, plus a delete area that reports the row to
 * OnDeleteListenerNotice. Rows are reused through a ViewHolder kept in the view tag. Images are
 * loaded through the xUtils BitmapUtils obtained from BitmapHelp. Each record keeps a reference to
 * the row view it was last bound to.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.util.BitmapHelp;
import com.obravan.shenhangengineer.widgt.SliderView;
import com.lidroid.xutils.BitmapUtils;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知列表适配器
 */
public class SubListAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it only ever refers to the row bound last; per-row
     * code uses the view stored on the record instead.
     */
    private SliderView                     slideView;
    private Context                        context;
    private List<wiNotice>    arrayList = new ArrayList<wiNotice>();
    private OnDeleteListenerNotice onDeleteListener;

    /**
     * The list is kept by reference, not copied, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public SubListAdapter(Context context, List<wiNotice> arrayList, OnDeleteListenerNotice onDeleteListener) {
        this.arrayList = arrayList;
        this.context = context;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is cast to SliderView, so only rows built by this adapter may be
        // passed back.
        slideView = (SliderView) convertView;
        if (slideView == null) {
            View itemView = View.inflate(context, R.layout.company_adv_child_item, null);
            slideView = new SliderView(context);
            slideView.setContentView(itemView);
            // ViewHolder searches the SliderView, so the ids must be reachable through the content
            // view set on it.
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        final wiNotice item = arrayList.get(position);
        // The record now points at this row; as rows are recycled, several records can end up
        // pointing at the same view.
        item.sliderView1 = slideView;

        String imgstr = arrayList.get(position).getImageUrl();
        BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);

        // A null or empty URL sets the placeholder image; any other URL is loaded into the row.
        if (null == imgstr || imgstr.equals("")) {
            holder.imageView.setImageResource(R.drawable.guangao_1_1x);
        } else {
            bitmapUtils.display(holder.imageView, imgstr);
        }

        //设置缓存
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configMemoryCacheEnabled(false);

        holder.text1.setText(arrayList.get(position).getTitle());
        // The creation time is read as epoch milliseconds and shown as a date in the default time
        // zone.
        Date date = new Date(arrayList.get(position).getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        holder.text2.setText(format.format(date));
        holder.text3.setText(arrayList.get(position).getContent());

        // On a tap the listener runs first, then reset is called on the row view stored on the
        // record.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onDelete(convertView, position);
                item.sliderView1.reset();
            }
        });
        return slideView;
    }

    public interface OnDeleteListenerNotice {
        void onDelete(View view, int position);
    }

    /**
     * Child views are looked up once per row; deleteHolder is the tap target for deletion.
     */
    private static class ViewHolder {
        public RelativeLayout xlist_item_relayout;
        public ImageView      imageView;
        public TextView       text1, text2, text3;
        public ViewGroup      deleteHolder;

        ViewHolder(View view) {
            xlist_item_relayout = (RelativeLayout) view.findViewById(R.id.xlist_item_relayout);
            imageView = (ImageView) view.findViewById(R.id.img1);
            text1 = (TextView) view.findViewById(R.id.text1);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }
}
