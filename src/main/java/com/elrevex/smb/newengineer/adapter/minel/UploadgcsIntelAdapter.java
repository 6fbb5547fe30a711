/*
 * Shows a list of image file paths as downscaled thumbnails, each with a delete button and a tap
 * that opens a larger view. The hosting Activity must implement OnPositionInterface, because the
 * constructor casts it, and each deleted path is reported to it. The list is kept by reference
 * from setDatas. addImg and the delete handler both change that same list and then refresh the
 * whole adapter, so setDatas must be given a mutable list before either one runs.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UploadgcsIntelAdapter extends RecyclerView.Adapter<UploadgcsIntelAdapter.ViewHolder> {

    private Context context;
    private List<String> datas;
    private OnPositionInterface onPositionInterface;

    public UploadgcsIntelAdapter(Activity activity) {
        this.context = activity;
        // The cast throws ClassCastException here if the Activity does not implement
        // OnPositionInterface.
        onPositionInterface = (OnPositionInterface) activity;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploadgcsintel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPositionInterface) {
                    // The path is looked up when the button is clicked, using the position
                    // captured at bind time. It is then removed by value, so if the list holds
                    // duplicates, the first equal path is the one removed.
                    String path = datas.get(position);
                    datas.remove(path);
                    onPositionInterface.setPositionClick(path);
                    // Rebinding every row makes each listener capture its new position after the
                    // removal shifts the later items down by one.
                    notifyDataSetChanged();
                }
            }
        });

        // The image is decoded again on every bind, bounded by 1080 by 720. The result is null if
        // the file cannot be decoded; the view then shows nothing and a tap on it returns early.
        final Bitmap bitmap = ratio(datas.get(position), 1080f, 720f);
        holder.addImg.setImageBitmap(bitmap);

        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    return;
                }
                Intent intent = new Intent(context, BigImageActivity.class);
                Bundle bundle = new Bundle();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The decoded thumbnail, not the file itself, is re-encoded as JPEG at quality 60
                // and sent under "imageUrl". A byte array can go through putSerializable because
                // Java arrays are Serializable. The same bundle is also passed as the
                // startActivity options.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] bitmapByte = baos.toByteArray();
                bundle.putSerializable("imageUrl", bitmapByte);
                intent.putExtras(bundle);
                context.startActivity(intent, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been called.
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView addImg;
        private final ImageView deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            addImg = itemView.findViewById(R.id.addimg);
            deleteImg = itemView.findViewById(R.id.deleteimg);
        }
    }

    public void addImg(String imgPath){
        // Appends to the list given to setDatas, so setDatas must come first or this call throws
        // NullPointerException.
        datas.add(imgPath);
        notifyDataSetChanged();
    }

    /**
     * Picks inSampleSize from the longer side. With 1080x720, a 4000x3000 image gives
     * (int)(4000/1080)=3 and a 3000x4000 image gives (int)(4000/720)=5. A square image goes by
     * its width.
     */
    public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();//声明BitmapFactory类
        options.inJustDecodeBounds = true;//只读取尺寸，不分配像素内存，返回为空
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
        // memory and drops transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // This pass fills only outWidth/outHeight. They are -1 when the file cannot be read, which
        // leaves sampleSize at 1.
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false; //设置为false,解析Bitmap 对象加入到内存中
        int w = options.outWidth;    //从options中获取图片的分辨率
        int h = options.outHeight;

        int sampleSize = 1;
        if (w >= h && w > pixelW) { //如果宽度大的话根据宽度固定大小缩放
            // The cast truncates, so an image less than twice the bound keeps a factor of 1: 2000
            // / 1080 gives 1.
            sampleSize = (int) (options.outWidth / pixelW);
        } else if (w < h && h > pixelH) { //如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (options.outHeight / pixelH);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;//设置缩放比例
        // The second decode applies inSampleSize and returns null for a file that cannot be
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        return bitmap;
    }
}
