/*
 * Shows a list of photo URLs as RecyclerView rows, one ImageView row per URL. Rows are inflated
 * from item_demand_photo, and each bind wraps the URL in Picture and hands it to Glide, which
 * loads it into that row's ImageView.
 */
package com.elrevex.smb.newengineer.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.hyphenate.easeui.utils.Picture;

import java.util.List;

/**
 * 需求详情顶部的需求照片, 横向一张接一张
 */
public class DemandDetailPictureAdapter extends RecyclerView.Adapter<DemandDetailPictureAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mUrls;

    public DemandDetailPictureAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_demand_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(new Picture(mUrls.get(position))).into(holder.photoIv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and onBindViewHolder never reads the
        // null list.
        return mUrls == null ? 0 : mUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIv;

        ViewHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.item_demand_photo_iv);
        }
    }
}
