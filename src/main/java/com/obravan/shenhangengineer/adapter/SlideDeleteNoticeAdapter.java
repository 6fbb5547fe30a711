/*
 * Backs a notice list in which each row sits inside a SlidingDeleteSlideView that exposes a delete
 * area. getView fills in the title, the date, the content and an icon fetched through one Volley
 * queue owned by the adapter. Before each new icon request it cancels the holder's earlier one.
 * Tapping the delete area hands a view and the position to the OnDeleteListener; this adapter
 * removes nothing itself, so changing the list and refreshing are up to that listener.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统公告的滑动删除，侧滑删除
 */
public class SlideDeleteNoticeAdapter extends BaseAdapter {

    private Context context;
    private OnDeleteListener onDeleteListen;
    private SlidingDeleteSlideView.OnSlideListener onSlideListener;
    /**
     * The constructor replaces this initial list with the one passed in, which is then used as
     * given.
     */
    private List<wiNotice> wiNotices = new ArrayList<>();
    private RequestQueue requestQueue;

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    public SlideDeleteNoticeAdapter(Context context, List<wiNotice> wiNotices,
                                    SlidingDeleteSlideView.OnSlideListener onSlideListener, OnDeleteListener onDeleteListen) {
        this.context = context;
        this.wiNotices = wiNotices;
        this.onSlideListener = onSlideListener;
        this.onDeleteListen = onDeleteListen;
        // One request queue per adapter instance, created from the given context.
        this.requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getCount() {
        return wiNotices.size();
    }

    @Override
    public Object getItem(int position) {
        return wiNotices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // A recycled row is always a SlidingDeleteSlideView, since that is the only type this
        // method returns.
        SlidingDeleteSlideView slideView = (SlidingDeleteSlideView) convertView;
        ViewHolder viewHolder;
        if (slideView == null) {
            View itemView = View.inflate(context, R.layout.company_adv_slide_child_item, null);
            slideView = new SlidingDeleteSlideView(context);
            // The inflated item becomes the slide view's content, and the holder's lookups then
            // run against the slide view, which now contains that content.
            slideView.setContentView(itemView);
            viewHolder = new ViewHolder(slideView);
            // The slide listener is attached only when a view is created; recycled views keep
            // theirs.
            slideView.setOnSlideListener(onSlideListener);
            slideView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) slideView.getTag();
        }
        wiNotice item = wiNotices.get(position);
        // Links the bean to the view now showing it; shrinkByFast runs on every bind, whatever
        // state the recycled view was left in.
        item.slideView = slideView;
        item.slideView.shrinkByFast();
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.title.setText(item.getTitle());
        //公告发布时间
        Date time = new Date(item.getCreateTime());
        // Formatted as yyyy-MM-dd in the default time zone; a new formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.time.setText(sdf.format(time));
        viewHolder.content.setText("" + item.getContent());
        String imageUrl = item.getImageUrl();
        // Cancelling the holder's previous request stops a late bitmap for the old row from
        // landing in this recycled icon, and clearing the drawable hides the old picture until the
        // new one arrives.
        if (viewHolder.request != null) {
            viewHolder.request.cancel();
        }
        viewHolder.icon.setImageDrawable(null);
        // A max width and height of 0 mean Volley does not downscale; RGB_565 decodes at 2 bytes
        // per pixel instead of 4, with no alpha.
        ImageRequest request = new ImageRequest(imageUrl,
                                                new Response.Listener<Bitmap>() {
                                                    @Override
                                                    public void onResponse(Bitmap response) {
                                                        finalViewHolder.icon.setImageBitmap(response);
                                                    }
                                                },
                                                0, 0, Bitmap.Config.RGB_565,
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // On any load error the placeholder drawable is
                                                        // shown instead.
                                                        finalViewHolder.icon.setImageResource(R.drawable.guangao_1_1x);
                                                    }
                                                });
        // Each bind adds its image request to the adapter's shared request queue.
        finalViewHolder.request = request;
        requestQueue.add(request);
        // A fresh listener on each bind captures this bind's position, so a recycled view reports
        // the row it currently shows.
        viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListen.onDelete(convertView, position);
            }
        });
        return slideView;
    }

    /**
     * 公告的icon+标题+时间+内容+删除按钮
     */
    private static class ViewHolder {
        public RelativeLayout xlist_item_relayout;
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView content;
        public ViewGroup deleteHolder;
        /**
         * The last image request started for this holder, kept so that the next bind can cancel
         * it.
         */
        public ImageRequest request;

        ViewHolder(View view) {
            xlist_item_relayout = (RelativeLayout) view.findViewById(R.id.xlist_item_relayout);
            icon = (ImageView) view.findViewById(R.id.img1);
            title = (TextView) view.findViewById(R.id.text1);
            time = (TextView) view.findViewById(R.id.text2);
            content = (TextView) view.findViewById(R.id.text3);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);

        }
    }
}
