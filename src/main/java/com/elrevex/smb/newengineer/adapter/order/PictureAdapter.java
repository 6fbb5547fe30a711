/*
 * Binds each picture URL through Glide into its item's ImageView and keeps a quality-40 JPEG of
 * every loaded bitmap per position. A tap on the image opens BigImageActivity with that JPEG.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;
import com.elrevex.smb.newengineer.adapter.MyBaseAdapter;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureAdapter extends MyBaseAdapter<String> {

    /**
     * Holds only the most recently compressed image, while the per-position copies live in map.
     */
    private byte[] mImageByte;
    private Bundle bundle= new Bundle();
    /**
     * Maps position to JPEG bytes, filled as loads finish and overwritten when a row is rebound.
     */
    private Map<Integer,byte[]> map = new HashMap<>();

    public PictureAdapter(Context mContext, List<String> mDatas, int mItemLayoutId) {
        super(mContext, mDatas, mItemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, String item, final int position) {
        final ImageView iv = (ImageView) helper.findViewById(R.id.picture_image);
        Glide.with(mContext).load(item)
                .asBitmap()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        resource.compress(Bitmap.CompressFormat.JPEG,40, baos);
                        mImageByte = baos.toByteArray();
                        map.put(position,mImageByte);
                        iv.setImageBitmap(resource);
                    }
                });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while map has no entry for this position, for example before the
                // first load finishes.
                if(map.get(position)!=null){
                    // A byte[] is Serializable, so the JPEG travels under the key imageUrl. The
                    // single bundle is reused and overwritten on each tap.
                    bundle.putSerializable("imageUrl", (Serializable) map.get(position));
                    Intent intent = new Intent(mContext, BigImageActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
