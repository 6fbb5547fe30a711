/*
 * Shows picked photo paths as a grid of square thumbnails followed by one add tile, for a host
 * Activity that must be an ImplementPhotoActivity and also implement OnSetOnAddlisterner and
 * OnPostionsInterface. setDatas hands in two lists, datas of file paths and qiqiuArray, whose
 * entries are matched by index. Binding decodes and rotates each path. Deleting a tile removes
 * that index from both lists, updates the host's preview button and reports the removed path to
 * the host. The add tile forwards its click to the host until maxUploadCount photos are shown.
 * Both lists are the caller's own objects, so changes made here are seen by the host.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.elrevex.smb.newengineer.adapter.needadapterl.OnPostionsInterface;
import com.elrevex.smb.newengineer.adapter.needadapterl.OnSetOnAddlisterner;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.ImagesDoUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;

import java.util.ArrayList;

public class AddPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnSetOnAddlisterner onSetOnAddlisterner;
    private OnPostionsInterface onPostionsInterface;
    private Context context;

    private ArrayList<String> datas;

    private ArrayList<String> qiqiuArray;

    private int maxUploadCount;
    private int mAllImageWidth=0;

    private ImplementPhotoActivity activity;

    /**
     * The same Activity is cast three times, so passing one that lacks ImplementPhotoActivity or
     * either interface throws ClassCastException here. mAllImageWidth is the display width less
     * dip2px(context,64); if that margin is 192 on a 1080-pixel display, it is 888, and each tile
     * later gets 888/4 = 222 pixels square.
     */
    public AddPhotosAdapter(Activity context,int maxUploadCount) {
        this.context = context;
        activity= (ImplementPhotoActivity) context;
        this.maxUploadCount = maxUploadCount;
        onSetOnAddlisterner= (OnSetOnAddlisterner) context;
        onPostionsInterface= (OnPostionsInterface) context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mAllImageWidth=width- DensityUtil.dip2px(context,64);

    }

    /**
     * Keeps the given lists by reference, so deletes and addImg change the caller's lists too.
     * Both must be non-null and index-aligned before a photo tile is bound.
     */
    public void setDatas(ArrayList<String> datas,ArrayList<String> qiqiuArray) {
        this.datas = datas;
        this.qiqiuArray=qiqiuArray;
        notifyDataSetChanged();

    }

    /**
     * ONE_ITEM marks a photo tile and TWO_ITEM the trailing add tile; getItemCount also uses
     * ONE_ITEM as the one extra slot for the add tile.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder vh = null;
        View view;

        if (viewType == ONE_ITEM) {
            view = inflater.inflate(R.layout.item_addphoto, parent, false);
            vh = new ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_img_add, parent, false);
            vh = new AddHolder(view);
        }

        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            // The file is decoded through ImagesDoUtils.ratio with bounds 1080 and 720, then
            // turned by the angle PhotoRotateUtil reads from the same path; this decode runs again
            // on every bind.
            int bitmapDegree=PhotoRotateUtil.getBitmapDegree(datas.get(position));
            Bitmap bitmap =PhotoRotateUtil.rotateBitmapByDegree(ImagesDoUtils.ratio(datas.get(position), 1080, 720),bitmapDegree);
                 ((ViewHolder)holder).addPhoto.setImageBitmap(bitmap);

          

            // Skipped when the computed width is zero or less, which leaves the layout's own size
            // in place.
            if (mAllImageWidth>0){

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAllImageWidth/4,mAllImageWidth/4);
                params.topMargin= DensityUtil.dip2px(context,5);
                params.leftMargin= DensityUtil.dip2px(context,5);
                               ( (ViewHolder)holder).addPhoto.setLayoutParams(params);

            }

            // The delete badge is 14 units square and starts at tile width minus 8 units from the
            // left, so it overlaps the thumbnail's right edge; with a 222-pixel tile and 24 for
            // dip2px(context,8), it starts at 198.
            RelativeLayout.LayoutParams paramsd = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,14),DensityUtil.dip2px(context,14));
            paramsd.leftMargin= mAllImageWidth/4-DensityUtil.dip2px(context,8);
            ( (ViewHolder)holder).deleteImg.setLayoutParams(paramsd);
            (   (ViewHolder)holder).deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is read before removal so the host can be told which file went. The
                    // same index is then dropped from qiqiuArray to keep the two lists aligned.
                    String path = datas.get(position);
                    datas.remove(position);


                    qiqiuArray.remove(position);

                    // The host's preview button is enabled only while qiqiuArray still holds an
                    // entry, and its text color follows that state.
                    if (qiqiuArray==null||qiqiuArray.size()<=0){
                        activity.mTxtPreview.setEnabled(false);
                        activity.mTxtPreview.setTextColor(context.getResources().getColor(R.color.o));

                    }else {
                        activity.mTxtPreview.setEnabled(true);
                        activity.mTxtPreview.setTextColor(context.getResources().getColor(R.color.m));

                    }


                    onPostionsInterface.setPositionsClick(path);

                    // A full refresh rebinds every row, so each row's listener again holds a
                    // position that matches the shifted list.
                    notifyDataSetChanged();
                }
            });
            (   (ViewHolder)holder).addPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // The add tile shows only while fewer than maxUploadCount photos are held. With a
            // limit of 9, adding the ninth photo hides it, though its slot still counts in
            // getItemCount.
            if (datas.size() < maxUploadCount) {
                ((AddHolder) holder).addImg.setVisibility(View.VISIBLE);
                ((AddHolder) holder).addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSetOnAddlisterner!=null){
                            onSetOnAddlisterner.setOnAddlisterner(v);
                        }

                    }

                });
            } else {
                ((AddHolder) holder).addImg.setVisibility(View.GONE);

            }

            if (mAllImageWidth>0){

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAllImageWidth/4,mAllImageWidth/4);
                params.topMargin= DensityUtil.dip2px(context,5);
                params.leftMargin= DensityUtil.dip2px(context,5);

                ( (AddHolder)holder).addImg.setLayoutParams(params);

            }

        }
    }

    /**
     * Appends to datas only; qiqiuArray is not changed here.
     */
    public void addImg(String path) {
        datas.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Index datas.size() is the slot just past the last photo, which holds the add tile.
        if (datas.size() == position) {
            return TWO_ITEM;
        }
        return ONE_ITEM;
    }

    @Override
    public int getItemCount() {

        // With no photos the list holds just the add tile, so the count is 1.
        if (datas==null||datas.size()==0){

            return  ONE_ITEM;
        }else {
            return datas.size() + ONE_ITEM;
        }




    }

    class AddHolder extends RecyclerView.ViewHolder {
        ImageView addImg;

        public AddHolder(View itemView) {
            super(itemView);
            addImg = (ImageView) itemView.findViewById(R.id.item_addImg_img);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addPhoto;
        ImageView deleteImg;
        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.addimg);
            deleteImg=(ImageView)itemView.findViewById(R.id.deleteimg);
        }
    }
}
