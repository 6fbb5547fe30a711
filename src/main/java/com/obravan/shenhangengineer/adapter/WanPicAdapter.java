/*
 * Shows the attachments for one upload slot as a grid with a trailing add cell, and passes add and
 * delete taps back to the host. The caller hands in a list of UpWandBean through setDatas.
 * getItemViewType and getItemCount treat every index inside that list as an attachment row and the
 * one index past its end as the add cell. Attachment rows show an image preview for jpg, png and
 * jpeg types and a type icon for other file types. A delete tap removes the bean from the shared
 * list, calls the delete listener, then rebinds every row.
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
import com.obravan.shenhangengineer.interfacelistener.WandAddPosiInterface;
import com.obravan.shenhangengineer.interfacelistener.WandDelPosiInterface;
import com.obravan.shenhangengineer.javabeen.UpWandBean;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.melvezo.R;

import java.util.List;

public class WanPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for an attachment row, while TWO_ITEM marks the add cell. onCreateViewHolder
     * treats any value other than ONE_ITEM as the add cell.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private WandAddPosiInterface onSetOnAddlisterner;
    private Context context;
    private List<UpWandBean> datas;
    /**
     * Upper bound on attachments. Once datas holds this many, the add cell stays in the list but
     * is hidden.
     */
    private int maxUploadCount;
    /**
     * Display width minus 54 dp, in pixels, set once in either constructor. onBindViewHolder uses
     * a quarter of it to place the delete icon.
     */
    private int mAllImageWidth = 0;
    private int mWanDianPosition = 0;//0,1,2 几点图的第几个子条目，因为每个条目都会加载自己的一个adpter

    private WandDelPosiInterface onPostionsInterface;

    /**
     * The activity is cast to both listener interfaces, so it must implement WandAddPosiInterface
     * and WandDelPosiInterface or construction throws a ClassCastException.
     */
    public WanPicAdapter(Activity context, int maxUploadCount, int mWanDianPosition) {
        this.context = context;
        this.maxUploadCount = maxUploadCount;
        this.onSetOnAddlisterner = (WandAddPosiInterface) context;
        this.onPostionsInterface = (WandDelPosiInterface) context;
        this.mWanDianPosition = mWanDianPosition;
        // The width is read once, at construction. For example, a 1080 px wide display with
        // dip2px(54) returning 162 gives mAllImageWidth 918.
        int SCREEN_WIDTH = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        //指定宽度
        mAllImageWidth = SCREEN_WIDTH - DensityUtil.dip2px(context, 54);
    }

    /**
     * Takes the listeners from the caller instead of casting the context. mWanDianPosition keeps
     * its default of 0, so every add and delete callback from this adapter reports slot 0.
     */
    public WanPicAdapter(Context context, WandAddPosiInterface onSetOnAddlisterner,
                         WandDelPosiInterface onPostionsInterface, int maxUploadCount) {
        this.context = context;
        this.maxUploadCount = maxUploadCount;
        this.onSetOnAddlisterner = onSetOnAddlisterner;
        this.onPostionsInterface = onPostionsInterface;
        int SCREEN_WIDTH = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        //指定宽度
        mAllImageWidth = SCREEN_WIDTH - DensityUtil.dip2px(context, 54);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so deletes made here change that
     * list too. Passing null leaves only the add cell.
     */
    public void setDatas(List<UpWandBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    //根据position判断展示哪个条目
    public int getItemViewType(int position) {
        // A position equal to datas.size() is the slot after the last bean, which is the add cell.
        // Before setDatas is called, the only row is the add cell.
        if (datas == null || datas.size() == position) {
            return TWO_ITEM;
        } else {
            return ONE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Any view type other than ONE_ITEM inflates the add cell layout.
        if (viewType == ONE_ITEM) {
            View view = inflate.inflate(R.layout.item_wandian_pic, parent, false);
            holder = new ViewHolder(view);

        } else {
            View view = inflate.inflate(R.layout.item_img_add, parent, false);
            holder = new AddHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both holder classes share the RecyclerView.ViewHolder base, so the row kind is recovered
        // with instanceof rather than from the view type.
        if (holder instanceof ViewHolder) {
            //显示添加的图片预览
            UpWandBean upWandBean = datas.get(position);
            // Cancels any load still pending for this reused ImageView, so an earlier row's image
            // cannot arrive after rebinding.
            Glide.clear(((ViewHolder) holder).addPhoto);
            String fileType = upWandBean.getFileType();
            // A null type becomes an empty string, which matches neither branch below. Such a row
            // gets nothing beyond the cleared image.
            final String fileTypeLower = fileType == null ? "" : fileType.toLowerCase();
            if (!TextUtils.isEmpty(fileTypeLower) && (fileTypeLower.equals("jpg") || fileTypeLower.equals("png") || fileTypeLower.equals("jpeg"))) {
                final Uri uri = upWandBean.getUri();
                String fileUrl = upWandBean.getFileUrl();
                ((ViewHolder) holder).document_rl_one.setVisibility(View.GONE);
                ((ViewHolder) holder).addPhoto.setImageDrawable(null);
                // A local Uri wins over a remote fileUrl. With neither, the view stays empty after
                // its drawable was set to null.
                if (uri != null) {
                    Glide.with(context).load(uri).into(((ViewHolder) holder).addPhoto);
                } else if (!TextUtils.isEmpty(fileUrl)) {
                    Glide.with(context).load(fileUrl).into(((ViewHolder) holder).addPhoto);
                }
            } else if (!TextUtils.isEmpty(fileTypeLower)) {//不是图片的文件都展示为相应的类型
                // The name row is shown only when a name exists. The same test decides, inside
                // setDocumentShow, which ImageView receives the icon.
                String attachmentName = upWandBean.getAttachmentName();
                if (!TextUtils.isEmpty(attachmentName)) {
                    ((ViewHolder) holder).tv_name.setText(attachmentName);
                    ((ViewHolder) holder).document_rl_one.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).document_rl_one.setVisibility(View.GONE);

                }
                // The type is already lowercased, so only the lowercase literal in each test can
                // match. For pdf the icon also goes straight into addPhoto, so it appears there
                // even when setDocumentShow puts it in iv_show_two.
                if (fileTypeLower.equals("pdf") || fileTypeLower.equals("PDF")) {
                    ((ViewHolder) holder).addPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf));
                    ((ViewHolder) holder).addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.pdf);
                } else if (fileTypeLower.equals("doc") || fileTypeLower.equals("DOC")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.doc);
                } else if (fileTypeLower.equals("xls") || fileTypeLower.equals("XLS")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.xls);
                } else if (fileTypeLower.equals("zip") || fileTypeLower.equals("ZIP")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.zip);
                } else if (fileTypeLower.equals("rar") || fileTypeLower.equals("RAR")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.rar);
                } else if (fileTypeLower.equals("txt") || fileTypeLower.equals("TXT")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.txt);
                } else if (fileTypeLower.equals("mp4") || fileTypeLower.equals("MP4")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.mp4);
                } else if (fileTypeLower.equals("7z") || fileTypeLower.equals("7Z")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.p7z);
                } else if (fileTypeLower.equals("ppt") || fileTypeLower.equals("PPT")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.ppt);
                } else if (fileTypeLower.equals("wps") || fileTypeLower.equals("WPS")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.wps);
                } else if (fileTypeLower.equals("mov") || fileTypeLower.equals("MOV")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.mov);
                } else if (fileTypeLower.equals("other") || fileTypeLower.equals("other")) {
                    setDocumentShow((ViewHolder) holder, attachmentName, R.drawable.unknown);
                }
            }


            //delete删除图片
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14));
            // Places the 14 dp delete icon near the right edge of a quarter-width cell. With
            // mAllImageWidth 918 and dip2px(8) returning 24, the margin is 918 / 4 = 229 (integer
            // division) minus 24, giving 205 px.
            params.leftMargin = mAllImageWidth / 4 - DensityUtil.dip2px(context, 8);
            ((ViewHolder) holder).deleteImg.setLayoutParams(params);
            ((ViewHolder) holder).deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移除前获取移除的bean
                    UpWandBean upWandBean1 = datas.get(position);
                    //移除
                    datas.remove(position);
                    // The bean was fetched before the remove call, so this fileId belongs to the
                    // deleted entry even though the list has already shifted.
                    String fileId = upWandBean1.getFileId();
                    // Reports the slot, the removed index and the file id. By the time the
                    // listener runs, the list no longer holds the entry.
                    onPostionsInterface.setOnDelPosiClick(mWanDianPosition, position, fileId);
                    // Rebinding every row gives each delete listener its new position after the
                    // shift. It also re-checks whether the add cell should reappear now that the
                    // count is below the limit.
                    notifyDataSetChanged();
                }
            });

        } else {
            // The add cell is fixed at 76 dp square with a 14 dp top margin, whatever
            // mAllImageWidth is.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(context, 76), DensityUtil.dip2px(context, 76));
            params.topMargin = DensityUtil.dip2px(context, 14);

            ((AddHolder) holder).addImgOne.setLayoutParams(params);
            //当datas.size()小于允许最大的上传图片数量时，显示添加图片的按钮
            if (datas == null || datas.size() < maxUploadCount) {
                ((AddHolder) holder).addImgOne.setVisibility(View.VISIBLE);
                ((AddHolder) holder).addImgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add listener is null-checked because the second constructor takes it
                        // straight from the caller.
                        if (onSetOnAddlisterner != null) {
                            onSetOnAddlisterner.setOnAddlisterner(mWanDianPosition);
                        }
                    }
                });
            } else {
                ((AddHolder) holder).addImgOne.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the icon into iv_show_two when a name is shown beside it, otherwise into the main
     * addPhoto view. Either way the icon is centered and not scaled up.
     */
    private void setDocumentShow(ViewHolder holder, String attachmentName, int vince) {
        if (!TextUtils.isEmpty(attachmentName)) {
            holder.iv_show_two.setImageDrawable(context.getResources().getDrawable(vince));
            holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.addPhoto.setImageDrawable(context.getResources().getDrawable(vince));
            holder.addPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the add cell, even when that cell is hidden. With
        // maxUploadCount 3 and three beans this returns 4, and the fourth row is GONE.
        return datas != null ? (datas.size() + 1) : 1;
    }

    /**
     * Attachment row holding the preview, the document icon and name, and the delete button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //展示图片
        ImageView addPhoto;
        //展示图片为文件
        ImageView iv_show_two;
        TextView tv_name;

        //删除按钮
        ImageView deleteImg;
        //展示文件布局
        RelativeLayout document_rl_one;

        public ViewHolder(View view) {
            super(view);
            addPhoto = (ImageView) view.findViewById(R.id.addimg);
            //展示图片为文件
            iv_show_two = (ImageView) view.findViewById(R.id.iv_show_two);
            deleteImg = (ImageView) view.findViewById(R.id.deleteimg);
            tv_name = (TextView) view.findViewById(R.id.invoice_name);
            //展示文件布局
            document_rl_one = (RelativeLayout) view.findViewById(R.id.document_rl_one);
        }
    }

    /**
     * Holder for the trailing add cell.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        ImageView addImgOne;

        public AddHolder(View view) {
            super(view);
            addImgOne = (ImageView) view.findViewById(R.id.item_addImg_img);
        }

    }
}
