/*
 * Shows a thread of advice messages in a RecyclerView, titled by who sent each one, with its text,
 * date and an optional photo. When an item has a photo hash, binding fetches a download address
 * from the server using the saved access token. The image at that address is then loaded with
 * Glide, kept as JPEG bytes in a map keyed by position, and drawn only if the ImageView still
 * carries the same hash. Tapping the image opens BigImageActivity with the stored bytes, and
 * setDatas replaces the list, clears the byte map and refreshes the view.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.YourAdvicingBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：工程师建议适配
 */
public class YourAdvicingAdapter extends RecyclerView.Adapter<YourAdvicingAdapter.Viewholder> {
    private Context context;
    private List<YourAdvicingBean.BodyBean.InfoListBean> datas;
    /**
     * Maps positions to JPEG bytes at quality 60, filled asynchronously after each photo loads; a
     * tap before the load finishes passes null to the big-image screen.
     */
    private Map<Integer, byte[]> map;

    public YourAdvicingAdapter(Context context) {
        this.context = context;
        map = new HashMap<>();
    }

    /**
     * The cache is cleared because its keys are positions in the old list and would point at the
     * wrong photos after the swap.
     */
    public void setDatas(List<YourAdvicingBean.BodyBean.InfoListBean> datas) {
        this.datas = datas;
        map.clear();
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youradvcing, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // Only request types "A" and "Q" set the title; any other type keeps the title of a
        // recycled holder, and a null type throws.
        if (datas != null) {
            if (datas.get(position).getRequestType().equals("A")) {
                holder.titleTv.setText("神行服务平台客服:");
                holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }
        }
        if (datas != null) {
            if (datas.get(position).getRequestType().equals("Q")) {
                holder.titleTv.setText("我");
                holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
        holder.contentTv.setText(datas.get(position).getAdviceInfo());
        holder.timeTv.setText(datas.get(position).getRequestDate());
        // Returns null when no token is saved, and that null is still sent as the header value.
        String token = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        if (datas.get(position).getAdvicePhoto() != null) {
            holder.adviceImg.setVisibility(View.VISIBLE);
            final String hash = datas.get(position).getAdvicePhoto();
            // The hash in the tag marks which photo this holder is waiting for. The image is
            // cleared so a recycled holder does not show the previous item's picture while the new
            // one loads.
            holder.adviceImg.setTag(hash);
            holder.adviceImg.setImageDrawable(null);
            // An asynchronous request that resolves the hash to an address; errors are ignored, so
            // a failure leaves the image empty.
            OkHttpUtils
                    .get()
                    .url("https://files.example/server/picture/downloadUrl")
                    .addParams("hash", datas.get(position).getAdvicePhoto())
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a result equal to Global.SUCCESS is used, and the body
                                // field is taken as the image address for Glide.
                                if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                    final String address = jsonObject.optString(Global.BODY);
                                    Glide.with(context)
                                            .load(new Picture(address))
                                            .asBitmap()
                                            .placeholder(R.drawable.load)
                                            .error(R.drawable.load)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    resource.compress(Bitmap.CompressFormat.JPEG, 60, baos);//以60的质量压缩为JPEG，数据存放到baos中
                                                    byte[] img = baos.toByteArray();
                                                    // Stored under the position captured at bind time,
                                                    // even if the holder has since been bound to another
                                                    // item.
                                                    map.put(position, img);
                                                    // The holder may have been reused for another item
                                                    // before the image arrived; drawing only on a
                                                    // matching tag keeps a late result out of the wrong
                                                    // row.
                                                    if (hash.equals(holder.adviceImg.getTag())) {
                                                        holder.adviceImg.setImageBitmap(resource);
                                                    }
                                                }
                                            });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (datas.get(position).getAdvicePhoto() == null) {
            holder.adviceImg.setVisibility(View.GONE);
            holder.adviceImg.setTag(null);
        }

        holder.adviceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigImageActivity.class);
                Bundle bundle = new Bundle();
                // Sends the cached bytes, not an address, under the "imageUrl" key; the value is
                // null until this position's photo has finished loading.
                bundle.putSerializable("imageUrl", (Serializable) map.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView binds nothing.
        return datas == null ? 0 : datas.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView adviceImg;
        TextView timeTv;

        public Viewholder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.item_youradvicing_titleTv);
            contentTv = (TextView) itemView.findViewById(R.id.item_youradvicing_contentTv);
            adviceImg = (ImageView) itemView.findViewById(R.id.item_youradvicing_img);
            timeTv = (TextView) itemView.findViewById(R.id.item_youradvicing_timeTv);
        }
    }
}
