/*
 * Binds a list of wiTechnical records to swipe-to-delete rows. Each row is a
 * SlidingDeleteSlideView wrapping an inflated item layout, showing a title, a yyyy-MM-dd date,
 * content text and a remotely loaded image. getView reuses rows through a ViewHolder kept in the
 * view's tag and stores the row view back on its record. Each bind starts a Volley image request
 * on one queue shared by every instance. Swipe events go to the OnSlideListener given at
 * construction, and a tap on the delete area calls OnDeleteListenerTechlonoge with the row
 * position.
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
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlideDeleteTechlonogeAdapter extends BaseAdapter {
    private Context                     context;
    private List<wiTechnical> wiTechnicals = new ArrayList<wiTechnical>();
    private SlidingDeleteSlideView.OnSlideListener onSlideListener;
    private OnDeleteListenerTechlonoge             onDeleteListen;
    /**
     * Static, so every adapter instance shares one Volley queue; it is created on the first
     * getView call that finds it null.
     */
    private static RequestQueue                    requestQueue;

    public SlideDeleteTechlonogeAdapter(Context context, List<wiTechnical> wiTechnicals, SlidingDeleteSlideView.OnSlideListener onSlideListener, OnDeleteListenerTechlonoge onDeleteListen) {
        this.context = context;
        this.wiTechnicals = wiTechnicals;
        this.onSlideListener = onSlideListener;
        this.onDeleteListen = onDeleteListen;
    }

    @Override
    public int getCount() {
        return wiTechnicals.size();
    }

    @Override
    public Object getItem(int position) {
        return wiTechnicals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        SlidingDeleteSlideView slideView = (SlidingDeleteSlideView) convertView;

        if (slideView == null) {
            View itemView = View.inflate(context, R.layout.company_adv_slide_child_item, null);
            slideView = new SlidingDeleteSlideView(context);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(onSlideListener);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        final wiTechnical data = wiTechnicals.get(position);
        // Storing the row view on the record lets code that holds the record reach its on-screen
        // row; shrinkByFast is then called on every bind, for new and recycled rows alike.
        data.slideView = slideView;
        data.slideView.shrinkByFast();
        holder.title.setText(data.getTitle());
        // getCreateTime is read as milliseconds since the epoch and formatted in the device's
        // default time zone, so 0 shows as 1970-01-01 in UTC.
        Date date = new Date(data.getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        holder.time.setText(format.format(date));
        holder.content.setText(data.getContext() + "");
        String url = data.getImgUrl();
        // A recycled row may still have a request in flight for its earlier item; cancelling it
        // and clearing the icon keeps an old bitmap from landing on the new item.
        if (holder.request != null) {
            holder.request.cancel();
        }
        holder.icon.setImageDrawable(null);
        final ViewHolder finalHolder = holder;
        // A max width and height of 0 let Volley decode without downscaling, and RGB_565 uses 2
        // bytes per pixel instead of 4; a failed load shows the guangao_1_1x placeholder.
        ImageRequest imgrequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                finalHolder.icon.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finalHolder.icon.setImageResource(R.drawable.guangao_1_1x);
            }
        });
        if (requestQueue == null) {
            // Built from the application context rather than the adapter's own context, since the
            // queue is static and outlives any one adapter.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        holder.request = imgrequest;
        requestQueue.add(imgrequest);
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListen.onDelete(convertView, position);

            }
        });
        return slideView;


    }

    public interface OnDeleteListenerTechlonoge {
        void onDelete(View convertView, int position);
    }

    /**
     * Holds the row's child views, found once when the row is created, plus the image request last
     * started for that row so the next bind can cancel it.
     */
    private static class ViewHolder {
        public RelativeLayout xlist_item_relayout;
        public ImageView      icon;
        public TextView       title;
        public TextView       time;
        public TextView       content;
        public ViewGroup      deleteHolder;
        public ImageRequest   request;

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
