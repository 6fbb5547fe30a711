/*
 * Feeds a RecyclerView of picked attachments followed by one trailing add tile. setDatas keeps the
 * caller's list by reference and refreshes. getItemCount adds one slot past the list, and
 * getItemViewType maps exactly that last slot to the add layout. Each data row shows a Uri or a
 * string path or link, with a PDF placeholder for pdf entries, and its delete icon removes the
 * entry from that shared list and reports the position. The add tile is shown only while the list
 * holds fewer than maxUploadCount entries, and it forwards its tap to the add listener.
 */
package com.obravan.shenhangengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.melvezo.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;

public class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for an attachment row; TWO_ITEM is the trailing add tile.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private Context context;
    private OnSetOnAddlisterner onSetOnAddlisterner;
    private ArrayList<Object> datas;
    private int maxUploadCount;
    private OnPostionsInterface onPostionsInterface;

    /**
     * Usable row width in pixels: screen width less 54dp, set once in either constructor and used
     * to place each delete icon.
     */
    private int mAllImageWidth = 0;
    public AddPicAdapter(Context context, OnSetOnAddlisterner onSetOnAddlisterner, OnPostionsInterface onPostionsInterface, int maxUploadCount) {
        this.context = context;
        this.maxUploadCount = maxUploadCount;
        this.onSetOnAddlisterner = onSetOnAddlisterner;
        this.onPostionsInterface = onPostionsInterface;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mAllImageWidth = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 54);
    }

    /**
     * The activity must implement both OnSetOnAddlisterner and OnPostionsInterface, or the casts
     * below throw ClassCastException.
     */
    public AddPicAdapter(Activity context, int maxUploadCount) {
        this.context = context;
        this.maxUploadCount = maxUploadCount;
        this.onSetOnAddlisterner = (OnSetOnAddlisterner) context;
        this.onPostionsInterface = (OnPostionsInterface) context;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mAllImageWidth = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 54);
    }

    /**
     * Keeps the list itself, not a copy, so deletions made in this adapter also shrink the
     * caller's list. It must be called before any row is bound, because getItemViewType reads
     * datas.
     */
    public void setDatas(ArrayList<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to size is the extra slot added by getItemCount; with an empty list,
        // position 0 is the add tile alone.
        if (datas.size() == position) {
            return TWO_ITEM;
        } else {
            return ONE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == ONE_ITEM) {
            View view = layoutInflater.inflate(R.layout.item_addphoto_invoice, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_img_add, parent, false);
            viewHolder = new AddHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            Object object = datas.get(position);
            // Cancels any pending load and clears the recycled image first, so a row whose entry
            // is an empty string or another type does not keep the previous row's picture.
            Glide.clear(((ViewHolder) holder).addPhoto);

            if (object instanceof Uri) {  //选择的图片路径
                Uri uri = (Uri) object;
                Glide.with(context)
                        .load(uri)
                        .into(((ViewHolder) holder).addPhoto);
                ((ViewHolder) holder).document_rl_one.setVisibility(View.GONE);
            } else if (object instanceof String) {//选择的图片路径，从上个页面跳转过来时的图片链接
                String str = (String) object;
                Log.e("TAGstr:", str);

                if (!TextUtils.isEmpty(str)) {
                    // Names ending in .pdf get the pdf icon in the document overlay with the name
                    // shown. The bare string pdf gets the icon in the main image with the overlay
                    // hidden. Anything else is loaded by Glide as a path or link.
                    if (str.endsWith(".pdf") || str.equals(".pdf")) {//如果后缀为pdf
                        ((ViewHolder) holder).iv_show_two.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf));
                        ((ViewHolder) holder).iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ((ViewHolder) holder).tv_name.setText(str);
                        ((ViewHolder) holder).document_rl_one.setVisibility(View.VISIBLE);
                    } else if (str.equals("pdf")) {
                        ((ViewHolder) holder).addPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf));
                        ((ViewHolder) holder).addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ((ViewHolder) holder).document_rl_one.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).document_rl_one.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(str)
                                .into(((ViewHolder) holder).addPhoto);
                    }
                }
            }

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14));
            // Example: on a 1080px screen at density 3, mAllImageWidth is 1080-162=918, so
            // leftMargin is 918/4-24 = 229-24 = 205px for the 14dp icon.
            p.leftMargin = (mAllImageWidth / 4) - DensityUtil.dip2px(context, 8);
            ((ViewHolder) holder).deleteImg.setLayoutParams(p);

            ((ViewHolder) holder).deleteImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each row gets a new listener with its new position. The
                    // listener is told after the removal, so it sees the already shortened list.
                    Object object = datas.get(position);
                    datas.remove(position);
                    onPostionsInterface.setPositionsClick(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // Example with maxUploadCount 3: at two entries the tile shows; at three it is hidden,
            // but its slot still counts as a row.
            if (datas.size() < maxUploadCount) {
                ((AddHolder) holder).addImg.setVisibility(View.VISIBLE);
                ((AddHolder) holder).addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSetOnAddlisterner != null)
                            onSetOnAddlisterner.setOnAddlisterner(v);
                    }
                });
            } else {
                ((AddHolder) holder).addImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, an empty list gives one row (the add tile), and
        // otherwise every entry plus the tile is shown.
        if (datas != null && datas.size() != 0) {
            return datas.size() + 1;
        } else {
            return datas == null ? 0 : 1;
        }
    }

    /**
     * Holds the views of one attachment row; iv_show_two and tv_name sit inside the document
     * overlay document_rl_one.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addPhoto;
        ImageView iv_show_two;
        TextView tv_name;
        ImageView deleteImg;
        RelativeLayout document_rl_one;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (ImageView) itemView.findViewById(R.id.addimg);
            iv_show_two = (ImageView) itemView.findViewById(R.id.iv_show_two);
            deleteImg = (ImageView) itemView.findViewById(R.id.deleteimg);
            tv_name = (TextView) itemView.findViewById(R.id.invoice_name);
            document_rl_one = (RelativeLayout) itemView.findViewById(R.id.document_rl_one);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        ImageView addImg;

        public AddHolder(View itemView) {
            super(itemView);
            addImg = (ImageView) itemView.findViewById(R.id.item_addImg_img);
        }
    }
}
