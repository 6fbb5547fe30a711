/*
 * Lists downloadable files, each row showing the file name, a thumbnail or a type icon chosen from
 * the name's extension, and a download button. The list is given once in the constructor and read
 * by position during binding. Taps go back to the host as row positions. The download button
 * reports through WandDownInterface on every row. The thumbnail reports through
 * WandPreviewInterface only for png, jpg and jpeg entries that have a path.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.interfacelistener.WandDownInterface;
import com.obravan.shenhangengineer.interfacelistener.WandPreviewInterface;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.List;

public class WandMouldAdapter extends RecyclerView.Adapter<WandMouldAdapter.ViewHolder>{
    private Context mContext;
    private List<WandMouldBean> mList;
    private WandDownInterface mWandDownInterface;
    private WandPreviewInterface mPreviewInterface;//预览

    private String TAG="WandMouldAdapter";

    /**
     * Stores the list reference without copying it. A null list makes getItemCount return 0.
     */
    public WandMouldAdapter(Context context,WandDownInterface wandDownInterface,
                            WandPreviewInterface previewInterface,List<WandMouldBean> list){
        this.mContext=context;
        this.mList=list;
        this.mWandDownInterface=wandDownInterface;
        this.mPreviewInterface=previewInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_wandian_mould,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WandMouldBean wandMouldBean=mList.get(position);
        String mouldName=wandMouldBean.getFileName();
        if(!TextUtils.isEmpty(mouldName)){
            holder.item_tv_mould_name.setText(mouldName);
            // Long names are capped at 180 dp wide. Rows without a name get empty text, so a
            // reused row does not keep the previous row's name.
            int maxWidth= DensityUtil.dip2px(mContext,180);
            holder.item_tv_mould_name.setMaxWidth(maxWidth);
        }else{
            holder.item_tv_mould_name.setText("");
        }
        final String path=wandMouldBean.getPath();
        // The extension test below runs on a lowercased copy, so "PHOTO.JPG" and "photo.jpg" take
        // the same branch. A null name becomes empty and falls to the no-extension path.
        String lower=mouldName==null?"":mouldName.toLowerCase();
        // Holders are reused, so the drawable and click listener are cleared first. Without this,
        // a document row could keep an older row's image or its preview tap.
        holder.item_iv_mould.setImageDrawable(null);
        holder.item_iv_mould.setOnClickListener(null);

        //按文件后缀名选择展示方式
        Glide.clear(holder.item_iv_mould);
        if(!TextUtils.isEmpty(lower) && lower.contains(".")){
            // Takes the text after the last dot, so "plan.v2.pdf" gives "pdf". A name ending in a
            // dot, such as "plan.", gives an empty string, which reaches the final else and shows
            // the unknown icon.
            String last=lower.substring(lower.lastIndexOf(".") + 1);
            LogUtils.e(TAG,"//...截取end："+last);
            // Image files load from path, with R.drawable.load shown on error, and get the preview
            // tap. With an empty path the view stays blank and has no tap.
            if(last.equals("png")||last.equals("jpg")||last.equals("jpeg")){
                if(!TextUtils.isEmpty(path)){
                    Glide.with(mContext).load(path).error(R.drawable.load).into(holder.item_iv_mould);
                    holder.item_iv_mould.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.item_iv_mould.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPreviewInterface.setOnPreviewListener(position);
                        }
                    });
                }

            } else if (last.equals("pdf")) {
                // Document types map to fixed icons that are centered without enlarging. These
                // rows get no preview tap.
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("doc")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doc));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("xls")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xls));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("zip")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zip));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("rar")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rar));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("txt")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.txt));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("mp4")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mp4));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("7z")) {
                holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(R.drawable.p7z));
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (last.equals("ppt")) {
                // setShowDocument only swaps the drawable, so the scale type is set separately on
                // the next line.
                setShowDocument(holder,R.drawable.ppt);
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if (last.equals("wps")) {
                setShowDocument(holder,R.drawable.wps);
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if (last.equals("mov")) {
                setShowDocument(holder,R.drawable.mov);
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if (last.equals("other")) {
                setShowDocument(holder,R.drawable.unknown);
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else {
                // Any extension not listed above falls back to the same unknown icon as the
                // literal extension "other".
                setShowDocument(holder,R.drawable.unknown);
                holder.item_iv_mould.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }else{//无文件名或无后缀名
            // With no name or no extension, the path is tried as an image. If the path is also
            // empty, the view is left blank.
            if(!TextUtils.isEmpty(path)){
                // No scale type is set here and the click listener stays cleared, so this
                // thumbnail cannot open a preview.
                Glide.with(mContext).load(path).error(R.drawable.load).into(holder.item_iv_mould);
            }


        }

        // The download tap is set on every row, whatever the file type, and reports only the
        // position.
        holder.item_tv_mould_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "///下载");
                mWandDownInterface.setOnDownListener(position);
            }
        });
    }

    /**
     * Used by the ppt, wps, mov, other and fallback branches to set the icon drawable.
     */
    private void setShowDocument(ViewHolder holder,int wps) {
        holder.item_iv_mould.setImageDrawable(mContext.getResources().getDrawable(wps));
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return mList!=null?mList.size():0;
    }

     /**
      * Holds the name, download button and thumbnail views of one row.
      */
     class ViewHolder extends RecyclerView.ViewHolder {
         TextView item_tv_mould_name;
         TextView item_tv_mould_down;
         ImageView item_iv_mould;

         public ViewHolder(View itemView) {
             super(itemView);
             item_tv_mould_name=(TextView)itemView.findViewById(R.id.item_tv_mould_name);
             item_tv_mould_down=(TextView)itemView.findViewById(R.id.item_tv_mould_down);
             item_iv_mould=(ImageView)itemView.findViewById(R.id.item_iv_mould);

         }
     }
}
