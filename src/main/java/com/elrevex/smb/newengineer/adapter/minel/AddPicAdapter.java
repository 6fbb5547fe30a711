/*
 * Drives a list of attached files for upload: one row per entry in datas, each entry a Uri or a
 * String path, followed by one trailing row with the add button. Entries whose name ends in a
 * known document extension get a fixed icon, and all other entries are loaded as images through
 * Glide. The hosting Activity must implement OnSetOnAddlisterner and OnPostionsInterface, because
 * both constructors cast it. A tap on the add button is forwarded to that Activity, addImg appends
 * new entries, and the delete button removes an entry and reports its position back. In read-only
 * mode the delete buttons and tips are hidden, and tapping an image reports its position to the
 * optional PicClickInterface.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;

/**
 * Description： 上传图片的adapter
 */
public class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Object> datas;
    private String mTips;  //提示语
    /**
     * View type of a file row; TWO_ITEM below is the trailing add row.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    // 总容器宽度
    private int mAllImageWidth = 0;
    /**
     * Once datas holds this many entries, the add button and tip are hidden.
     */
    private int maxUploadCount;
    private OnSetOnAddlisterner onSetOnAddlisterner;
    private OnPostionsInterface onPostionsInterface;
    private PicClickInterface mShowPicInterface;
    private String TAG = "AddPicAdapter";
    /**
     * When true, delete buttons and tips are hidden, the add row is disabled, and image taps are
     * reported instead.
     */
    private boolean readOnly;
    //默认传图
    public AddPicAdapter(final Activity context, int uploadCounts, String mTips) {
        this.context = context;
        this.maxUploadCount = uploadCounts;
        onSetOnAddlisterner = (OnSetOnAddlisterner) context;
        onPostionsInterface = (OnPostionsInterface) context;
        this.mTips = mTips;
        // Display width in px minus 60dp; a third of it later places the delete badge.
        mAllImageWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 60);
    }
    //自己点击图片看大图
    public AddPicAdapter(final Activity context, PicClickInterface mShowInterface, int uploadCounts, String mTips) {
        this.context = context;
        this.maxUploadCount = uploadCounts;
        onSetOnAddlisterner = (OnSetOnAddlisterner) context;
        onPostionsInterface = (OnPostionsInterface) context;
        // The click callback is the mShowInterface argument.
        mShowPicInterface = mShowInterface;
        this.mTips = mTips;
        mAllImageWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 60);
    }

    /**
     * Keeps the caller's list itself, so deletes and addImg calls here change that same list.
     */
    public void setDatas(ArrayList<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    //只读控件
    public void setDataReadOnly(boolean isReadOnly) {
        this.readOnly = isReadOnly;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last entry is the add row, e.g. with 3 entries positions 0 to
        // 2 are files and 3 is the add row.
        if (datas.size() == position) {
            return TWO_ITEM;
        } else {
            return ONE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == ONE_ITEM) {
            View view = inflater.inflate(R.layout.item_add_del_image, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_add_image_enterprise, parent, false);
            viewHolder = new AddHolder(view);
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            //正常传图的ViewHolder
            Object data = datas.get(position);
            // Cancels any Glide load still pending on the recycled ImageView, so an earlier
            // request cannot overwrite the icon or image set below.
            Glide.clear(((ViewHolder) holder).addPhoto);
            if (data instanceof Uri) {
                String str = ((Uri) data).toString();
                // Only the exact suffixes ".pdf" and ".PDF" match, so a name ending ".Pdf" goes to
                // Glide as an image.
                boolean isPdf = str.endsWith(".pdf");
                boolean isPDF = str.endsWith(".PDF");
                LogUtils.e(TAG,"str:"+str);
                if (isPdf || isPDF){
                    //显示PDF图片
                    ((ViewHolder) holder).addPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf));
                    ((ViewHolder) holder).addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }else {
                    ((ViewHolder) holder).addPhoto.setScaleType(((ViewHolder) holder).defaultScaleType);
                    // defaultScaleType is restored first because a recycled holder may still have
                    // CENTER_INSIDE from a document icon.
                    Glide.with(context).load(data).into(((ViewHolder) holder).addPhoto);
                }
            }else if (data instanceof String){
                //根据文件类型显示对应图标

                String str = (String) data;
                boolean isPdf = str.endsWith(".pdf");
                boolean isPDF = str.endsWith(".PDF");

                if (isPdf || isPDF){
                    //显示PDF图片
                    ((ViewHolder) holder).addPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf));
                    ((ViewHolder) holder).addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }else {

                    //doc
                    if (str.endsWith(".doc") || str.endsWith(".DOC")){
                       // Checks run top to bottom and the first match wins; each suffix is
                       // compared in lower and upper case only. ".docx" is checked separately
                       // because it does not end in ".doc". From "7z" on, the suffixes have no
                       // dot, so any name ending in those letters matches.
                       setDocumentShow((ViewHolder) holder,R.drawable.doc);
                    }else if (str.endsWith(".docx") || str.endsWith(".DOCX")){
                        //docx
                        setDocumentShow((ViewHolder) holder,R.drawable.doc);
                    }else if (str.endsWith(".xls") || str.endsWith(".XLS")){
                        //xls
                        setDocumentShow((ViewHolder) holder,R.drawable.xls);
                    }else if (str.endsWith(".xlsx") || str.endsWith(".XLSX")){
                        //xlsx
                        setDocumentShow((ViewHolder) holder,R.drawable.xls);
                    } else if (str.endsWith(".zip") || str.endsWith(".ZIP")){
                        //zip
                        setDocumentShow((ViewHolder) holder,R.drawable.zip);
                    } else if(str.endsWith(".rar") || str.endsWith(".RAR")){
                        //rar
                        setDocumentShow((ViewHolder) holder,R.drawable.rar);
                    } else if(str.endsWith(".txt") || str.endsWith(".TXT")){
                        //txt
                        setDocumentShow((ViewHolder) holder,R.drawable.txt);
                    } else if(str.endsWith(".mp4") || str.endsWith(".MP4")){
                        //mp4
                        setDocumentShow((ViewHolder) holder,R.drawable.mp4);
                    }else if(str.endsWith("7z") || str.endsWith("7Z")){
                        //7z
                        setDocumentShow((ViewHolder) holder,R.drawable.p7z);
                    }else if(str.endsWith("ppt") || str.endsWith("PPT")){
                        //ppt
                        setDocumentShow((ViewHolder) holder,R.drawable.ppt);
                    }else if(str.endsWith("wps") || str.endsWith("WPS")){
                        //wps
                        setDocumentShow((ViewHolder) holder,R.drawable.wps);
                    }else if(str.endsWith("mov") || str.endsWith("MOV")){
                        //mov
                        setDocumentShow((ViewHolder) holder,R.drawable.mov);
                    }else if(str.endsWith("other") || str.endsWith("OTHER")){
                        //others
                        setDocumentShow((ViewHolder) holder,R.drawable.unknown);
                    } else {
                        //png or jpg
                        LogUtils.e("显示：",str);
                        ((ViewHolder) holder).addPhoto.setScaleType(((ViewHolder) holder).defaultScaleType);
                        // Anything not matched above is treated as an image path or URL and loaded
                        // with Glide.
                        Glide.with(context).load(str).into(((ViewHolder) holder).addPhoto);
                    }
                }
            }
            //只读，删除按钮和提示语隐藏
            if (readOnly){
                ((ViewHolder) holder).deleteImg.setVisibility(View.GONE);
                ((ViewHolder) holder).item_other.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).deleteImg.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_other.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).item_other.setText(mTips);
            // The delete badge is a fixed 17dp square.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(context,17),
                    DensityUtil.dip2px(context,17));
            // If 60dp converts to 180 px on a 1080 px display, mAllImageWidth is 900, so the badge
            // sits 300 px minus 10dp from the row's left edge.
            layoutParams.leftMargin = mAllImageWidth/3 - DensityUtil.dip2px(context,10);
            ((ViewHolder) holder).deleteImg.setLayoutParams(layoutParams);
            ((ViewHolder) holder).deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datas.get(position);
                    // Removal is by the position captured at bind time; notifyDataSetChanged then
                    // rebinds every row, so each listener captures its new position.
                    datas.remove(position);
                    //将删除图片的position返回
                    onPostionsInterface.setPositionsClick(position);
                    notifyDataSetChanged();

                }
            });
            //点击图片放大显示
            if (readOnly){
                ((ViewHolder) holder).addPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set only by the second constructor.
                        if (mShowPicInterface != null){
                            mShowPicInterface.setOnShowPosiClick(position);
                        }
                    }
                });
            }
        } else {
            //增加图片的AddHolder
            if (readOnly){
                ((AddHolder) holder).item_other.setVisibility(View.GONE);
            }
            ((AddHolder) holder).item_other.setText(mTips); //“提示语”
            // The add button shows while there are fewer entries than maxUploadCount and the list
            // is editable, e.g. with a maximum of 3 it disappears at the third entry.
            if (datas.size() < maxUploadCount && !readOnly) { //达到最大不显示增加照片按钮
                ((AddHolder) holder).addImg.setVisibility(View.VISIBLE);
                ((AddHolder) holder).item_other.setVisibility(View.VISIBLE);
                ((AddHolder) holder).addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSetOnAddlisterner != null) {
                            onSetOnAddlisterner.setOnAddlisterner(v);
                        }
                    }
                });
            } else {
                ((AddHolder) holder).addImg.setVisibility(View.GONE);
                ((AddHolder) holder).item_other.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a fixed icon for a document entry, centred and not enlarged to fill the view.
     */
    private void setDocumentShow(ViewHolder holder, int doc) {
        holder.addPhoto.setImageDrawable(context.getResources().getDrawable(doc));
        holder.addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public int getItemCount() {
        // Always adds one for the add row, even when its button is hidden; a null list gives no
        // rows at all.
        return datas == null ? 0 : datas.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteImg;
        ImageView addPhoto;
        ImageView.ScaleType defaultScaleType;
        TextView item_other;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.addimg);
            deleteImg = (ImageView) itemView.findViewById(R.id.deleteimg);
            // The layout's own scale type is saved so image rows can restore it after the holder
            // showed an icon.
            defaultScaleType = addPhoto.getScaleType();
            item_other = (TextView) itemView.findViewById(R.id.item_other);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        ImageView addImg;
        TextView item_other;

        public AddHolder(View itemView) {
            super(itemView);
            addImg = (ImageView) itemView.findViewById(R.id.item_addImg_img);
            item_other = (TextView) itemView.findViewById(R.id.item_other);
        }
    }

    public void addImg(String url) {
        // String entries are skipped when an equal path is already present and are capped at nine
        // entries; the list is redrawn even when nothing was added.
        if (!datas.contains(url)) {
            LogUtils.e(TAG,"path:"+url);
            if (datas.size() < 9)
                datas.add(url);
        }
        notifyDataSetChanged();
    }

    public void addImg(Uri url) {
        // Uri entries are appended with no duplicate or count check.
        datas.add(url);
        notifyDataSetChanged();
    }
}
