/*
 * Shows the caller's list of bitmaps as thumbnails, each with a delete control and a tap that
 * opens the image full screen. The hosting Activity must implement OnsetPositionInterface, because
 * the constructor casts it, and it is told the index of each deleted image once that entry is
 * gone. The list passed to setDatas is held by reference, so deletions here and additions through
 * addImg change the caller's list directly.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class GoInTakePhotoAdapter extends RecyclerView.Adapter<GoInTakePhotoAdapter.ViewHolder> {


    private Context context;

    private List<Bitmap> datas;
    private OnsetPositionInterface onsetPositionInterface;

    /**
     * The cast throws ClassCastException if the Activity does not implement
     * OnsetPositionInterface.
     */
    public GoInTakePhotoAdapter(Activity context) {
        this.context = context;

        onsetPositionInterface = (OnsetPositionInterface) context;

    }

    /**
     * A null list shows no rows, since getItemCount returns zero for it.
     */
    public void setDatas(List<Bitmap> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_go_in_take_photo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.uploadImg.setImageBitmap(datas.get(position));
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is removed before the host is called back, so the callback sees a
                // list where later items have already moved down one index.
                datas.remove(position);
                onsetPositionInterface.setonSetPositionInterface(position);
                notifyDataSetChanged();
            }
        });
        holder.uploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Bitmap bitmap=  datas.get(position);
                Intent intent = new Intent(context, BigImageActivity.class);
                Bundle bundle1 = new Bundle();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Encodes the bitmap as JPEG at quality 90 so it can travel in the Intent as a
                // byte array under the imageUrl key; the same bundle is also passed as the start
                // options.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bundle1.putSerializable("imageUrl", out.toByteArray());

                intent.putExtras(bundle1);

                context.startActivity(intent, bundle1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView uploadImg, deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            uploadImg = (ImageView) itemView.findViewById(R.id.item_goin_addimg);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_goin_deleteimg);
        }
    }


    /**
     * Needs setDatas to have been given a non-null list first, because the bitmap is appended to
     * that list.
     */
    public void addImg(Bitmap bitmap) {
        datas.add(bitmap);
        notifyDataSetChanged();
    }

}
