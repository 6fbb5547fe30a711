/*
 * Shows a row of images identified by hash strings. For each bound row it asks a server for the
 * image's download address using the stored access token. It then loads that address through Glide
 * as a bitmap, shows it, and caches a JPEG copy by position in map. Tapping an image opens
 * BigImageActivity with the cached bytes, so a tap before the load finishes passes null. The map
 * is only ever written, never cleared, including when setDatas replaces the list.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

public class OrderDetailNewImgAdapter extends RecyclerView.Adapter<OrderDetailNewImgAdapter.ViewHolder> {
    private Context context;
    private List<String> datas;
    /**
     * Maps a position to the JPEG bytes of its loaded image; entries are filled asynchronously as
     * each load completes.
     */
    private Map<Integer, byte[]> map;

    public OrderDetailNewImgAdapter(Context context) {
        this.context = context;
        map = new HashMap<>();
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_new_img, parent, false);


        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The token is read through ShareUtils with a null default and sent as a request
        // parameter.
        String token = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        // Marks the view with this bind so a result arriving after a rebind is not shown in it.
        final Object bindTag = new Object();
        holder.addImg.setTag(bindTag);
        // A request is made on every bind, so scrolling a row back into view fetches its address
        // again.
        OkHttpUtils.get().url("https://files.example/server/picture/downloadUrl")
                .addParams("hash", datas.get(position))
                .addParams(Global.ACCESS_TOKEN, token)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build().execute(new StringCallback() {
            // Request failures are dropped; the row shows no image and map gets no entry for it.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a reply without a
                    // result field matches no success and loads nothing.
                    String result = object.optString(Global.RESULT);
                    String body = object.optString(Global.BODY);
                    if (result.equals(Global.SUCCESS)) {
                        Glide.with(context)
                                .load(new Picture(body))
                                .asBitmap()
                                .placeholder(R.drawable.load)
                                .error(R.drawable.load)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                                        // Compresses at quality 40; these cached bytes are what
                                        // the full-screen view receives, while the row shows the
                                        // bitmap as loaded.
                                        resource.compress(Bitmap.CompressFormat.JPEG, 40, out);
                                        byte[] byteArray = out.toByteArray();
                                        // Stored by position even if the view has since been
                                        // rebound, so the cache still fills for that row.
                                        map.put(position, byteArray);
                                        if (holder.addImg.getTag() == bindTag) {
                                            holder.addImg.setImageBitmap(resource);
                                        }
                                    }
                                });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigImageActivity.class);
                Bundle bundle = new Bundle();
                // This is null if the image for this position has not finished loading yet.
                bundle.putSerializable("imageUrl", (Serializable) map.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the single image view of a row, looked up once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addImg;

        public ViewHolder(View itemView) {
            super(itemView);
            addImg = (ImageView) itemView.findViewById(R.id.item_order_detail_new_addimg);
        }
    }
}
