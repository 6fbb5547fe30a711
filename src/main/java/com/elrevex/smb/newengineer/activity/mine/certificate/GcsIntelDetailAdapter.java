/*
 * Binds a list of image URL strings to a grid of ImageViews. Each bind loads its URL through Glide
 * as a bitmap and shows it. It also sizes the cell to a quarter of the screen width less a
 * 50-pixel margin, and stores a JPEG copy at quality 60 in map under the item position. Tapping a
 * cell opens CheckViewActivity with the whole map and the tapped position, so the viewer receives
 * only images whose loads have finished. Until setDatas is called the adapter has no items.
 */
package com.elrevex.smb.newengineer.activity.mine.certificate;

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
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.CheckViewActivity;
import com.elrevex.smb.newengineer.utils.WindowMangers;
import com.hyphenate.easeui.utils.Picture;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GcsIntelDetailAdapter extends RecyclerView.Adapter<GcsIntelDetailAdapter.ViewHolder> {

    private Context context;
    private List<String> datas;
    private List<byte[]> byteList;
    /**
     * Maps item position to compressed JPEG bytes; filled asynchronously as loads finish, and the
     * entry is overwritten when that position is bound and loaded again.
     */
    private Map<Integer, byte[]> map;

    public GcsIntelDetailAdapter(Context context) {
        this.context = context;
        byteList = new ArrayList<>();
        map = new HashMap<>();
    }

    /**
     * Swaps in the list by reference and redraws every cell; map is not cleared, so its entries
     * stay keyed by the positions they were loaded at.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public GcsIntelDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gcsintelphoto, parent, false);
        return new GcsIntelDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GcsIntelDetailAdapter.ViewHolder holder, final int position) {
        // A recycled holder may still have a pending load for its previous position; clearing it
        // stops that bitmap from landing in this cell.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        // Placeholder and error both use R.drawable.load, so a failed load looks like one still in
        // progress and adds nothing to map.
        holder.target = Glide.with(context)
                .load(new Picture(datas.get(position)))
                .asBitmap()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Re-encodes the decoded bitmap as JPEG at quality 60 out of 100, and
                        // those bytes are what the viewer receives.
                        resource.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        map.put(position, byteArray);
                        holder.photoImg.setImageBitmap(resource);

                        //按屏幕宽度设置每张图片的宽高(每行4张)
                        int blank = 50;
                        // If WindowMangers.getWindowWidth returns 1080, each cell is (1080 - 50) /
                        // 4 = 257 pixels square, with integer division dropping the remainder.
                        int showWdh = (WindowMangers.getWindowWidth(context) - blank) / 4;
                        ViewGroup.LayoutParams params = holder.photoImg.getLayoutParams();
                        params.width = showWdh;
                        params.height = showWdh;

                        holder.photoImg.setLayoutParams(params);
                    }
                });
        //图片查看的点击事件
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CheckViewActivity.class);
                Bundle bundle = new Bundle();
                // The whole map is sent, not just this image; the cast holds because HashMap is
                // Serializable.
                bundle.putSerializable("bytelist", (Serializable) map);
                // The position captured at bind time, which is also the key of this image in map.
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent, bundle);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Zero until setDatas supplies a non-null list.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImg;
        /**
         * Handle of this holder's latest Glide load, kept so the next bind can cancel it.
         */
        SimpleTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            photoImg = (ImageView) itemView.findViewById(R.id.item_gcsintelphoto_img);
        }
    }

}
