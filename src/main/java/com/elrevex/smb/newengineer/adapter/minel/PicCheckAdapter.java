/*
 * Shows attachments, each held as either a Uri or a String path, as image thumbnails or file-type
 * icons, and reports a tap on an item to PicClickInterface by its position. Items enter the list
 * through addImg(String), addImg(Uri) or setDatas, and each call redraws every row. Binding
 * chooses the display from the item's class and ending. A Uri ending in ".pdf" or ".PDF" gets the
 * PDF icon; any other Uri is loaded through Glide with the watermark shown. A String is tested
 * against a chain of extensions for document icons, and a String that matches none is loaded
 * through Glide as an image. The constructor flag shows or hides the name text on every row.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;

public class PicCheckAdapter extends RecyclerView.Adapter<PicCheckAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Object> datas = new ArrayList<>();
    private PicClickInterface mShowPicInterface;
    private String TAG = "PicCheckAdapter";

    private boolean mShowFlag;//显示名称的标志

    public PicCheckAdapter(Context mContext, PicClickInterface ShowPicInterface, boolean showFlag) {
        this.mContext = mContext;
        mShowPicInterface = ShowPicInterface;
        this.mShowFlag = showFlag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_check, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each item must be non-null, because the logging below calls toString on it.
        Object o = datas.get(position);
        LogUtils.e(TAG, "//....datas.size():" + datas.size());
        LogUtils.e(TAG, "//....position:" + position);
        LogUtils.e("//....o:", o.toString());
        if (mShowFlag) {
            holder.item_tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.item_tv_name.setVisibility(View.GONE);
        }
        // Cancels any Glide load still pending on this reused ImageView, so an earlier row's image
        // cannot arrive over the icon or image set now.
        Glide.clear(holder.item_img);
        if (o instanceof Uri) {
            String str = ((Uri) o).toString();
            // Only all-lowercase or all-uppercase endings match: "a.pdf" and "a.PDF" get the icon,
            // while "a.Pdf" is handed to Glide as an image.
            boolean isPdf = str.endsWith(".pdf");
            boolean isPDF = str.endsWith(".PDF");
            LogUtils.e("str:", str);
            if (isPdf||isPDF) {
                holder.item_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
                holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.item_img_watermark.setVisibility(View.GONE);
            } else {
                // Restores the scale type taken from the layout, because an earlier bind of a
                // document icon may have left CENTER_INSIDE on this reused view.
                holder.item_img.setScaleType(holder.imgScaleType);
                Glide.with(mContext).load(o).into(holder.item_img);
                holder.item_img_watermark.setVisibility(View.VISIBLE);
            }
        } else if (o instanceof String) {
            String str = (String) o;
            boolean isPdf = str.endsWith(".pdf");
            boolean isPDF = str.endsWith(".PDF");
            // Hidden here for every String item; only the final image branch shows it again, and
            // setDocumentShow does not change it.
            holder.item_img_watermark.setVisibility(View.GONE);
            if (isPdf||isPDF) {
                holder.item_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
                holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (str.endsWith(".doc")||str.endsWith(".DOC")) {
                setDocumentShow(holder,R.drawable.doc);
            } else if (str.endsWith(".docx")||str.endsWith(".DOCX")) {
                setDocumentShow(holder,R.drawable.doc);
            }else if (str.endsWith(".xls")||str.endsWith(".XLS")) {
                setDocumentShow(holder,R.drawable.xls);
            } else if (str.endsWith(".xlsx")||str.endsWith(".XLSX")) {
                setDocumentShow(holder,R.drawable.xls);
            } else if (str.endsWith(".zip")||str.endsWith(".ZIP")) {
                setDocumentShow(holder,R.drawable.zip);
            } else if (str.endsWith(".rar")||str.endsWith(".RAR")) {
                setDocumentShow(holder,R.drawable.rar);
            }else if (str.endsWith(".txt")||str.endsWith(".TXT")) {
                setDocumentShow(holder,R.drawable.txt);
            } else if (str.endsWith(".mp4")||str.endsWith(".MP4")) {
                setDocumentShow(holder,R.drawable.mp4);
            } else if (str.endsWith("7z")||str.endsWith("7Z")) {
                setDocumentShow(holder,R.drawable.p7z);
            } else if (str.endsWith("ppt")||str.endsWith("PPT")) {
                setDocumentShow(holder,R.drawable.ppt);
            } else if (str.endsWith("wps")||str.endsWith("WPS")) {
                setDocumentShow(holder,R.drawable.wps);
            } else if (str.endsWith("mov")||str.endsWith("MOV")) {
                setDocumentShow(holder,R.drawable.mov);
            } else if (str.endsWith("other")||str.endsWith("OTHER")) {
                setDocumentShow(holder,R.drawable.unknown);
            } else {
                holder.item_img.setScaleType(holder.imgScaleType);
                Glide.with(mContext).load(o).into(holder.item_img);
                holder.item_img_watermark.setVisibility(View.VISIBLE);
            }
        }
        // The listener keeps the position from this bind and passes it on unchanged.
        holder.item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPicInterface.setOnShowPosiClick(position);
            }
        });
    }

    /**
     * A path equal to one already in the list is skipped, and a new path is added only while the
     * list holds fewer than 9 items of any kind. With 9 items a tenth path is dropped, yet the
     * rows are still redrawn.
     */
    public void addImg(String path) {
        LogUtils.e("图片：path", path);
        if (!datas.contains(path)) {
            if (datas.size() < 9) {
                datas.add(path);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the String version, this adds every Uri, with no duplicate test and no size limit.
     */
    public void addImg(Uri uri) {
        datas.add(uri);
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the caller's list object itself, so later addImg calls add to that same
     * list.
     */
    public void setDatas(ArrayList<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_img;
        ImageView item_img_watermark;
        TextView item_tv_name;
        ImageView.ScaleType imgScaleType;

        public ViewHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
            // Read once when the holder is created, before any bind changes it, so binding can
            // return to the layout's scale type.
            imgScaleType = item_img.getScaleType();
            item_img_watermark = itemView.findViewById(R.id.item_img_watermark);
            item_tv_name = itemView.findViewById(R.id.item_tv_name);
        }
    }

    /**
     * Shows a file-type icon centred without scaling it up; the caller decides whether the
     * watermark is shown.
     */
    private void setDocumentShow(ViewHolder holder,int document) {
        holder.item_img.setImageDrawable(mContext.getResources().getDrawable(document));
        holder.item_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
