/*
 * Fills a grid with one row's files. A jpg, png or jpeg file is loaded itself by Glide, and other
 * types show an icon and the attachment name. Inflated cells are reused through a ViewHolder kept
 * in the view's tag. The row position given at construction is sent with each image click, so the
 * Context, which must implement WandShowPicInterface, receives both the row index and the cell
 * index.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.interfacelistener.WandShowPicInterface;
import com.obravan.shenhangengineer.javabeen.UpWandBean;
import com.melvezo.R;

import java.util.List;

public class WandSeePicAdapter extends BaseAdapter {
    private Context mContext;
    private List<UpWandBean> mList;
    private WandShowPicInterface mShowPicInterface;
    /**
     * Index of the owning row in the outer list. It is sent together with the cell position on
     * each image click.
     */
    private int mWanDianPosition = 0;
    public WandSeePicAdapter(Context mContext, List<UpWandBean> mList,int mWanDianPosition) {
        this.mContext = mContext;
        this.mShowPicInterface = (WandShowPicInterface) mContext;
        this.mList = mList;
        this.mWanDianPosition = mWanDianPosition;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are not asked for any index.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The cell position doubles as its id, so an id follows the position and not the file.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new holder and view are made only when there is no view to recycle. Otherwise the
        // holder is read back from the tag set here.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_wand_pic_see, null);
            holder.iv_show_two = (ImageView) view.findViewById(R.id.iv_show_two);
            holder.tv_name = (TextView) view.findViewById(R.id.wand_name);
            holder.document_rl_one = (RelativeLayout) view.findViewById(R.id.document_rl_one);
            holder.onlyImage = (ImageView) view.findViewById(R.id.onlyImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UpWandBean upWandBean = mList.get(position);
        String filePath = upWandBean.getFileUrl();
        String fileType = upWandBean.getFileType();
        // The type is compared in lower case, so "PNG" and "png" both take the image branch. A
        // null type becomes empty and then matches neither branch, which leaves the cell as it was
        // inflated or last bound.
        String currentType = fileType != null ? fileType.toLowerCase().toLowerCase() : "";
        //如果是图片类型显示图片 其他类型显示 其他
        if (!TextUtils.isEmpty(currentType) && (currentType.equals("jpg")||currentType.equals("png")||currentType.equals("jpeg"))){
            // With an empty URL nothing in the cell is changed, not even its visibility or click
            // listener.
            if (!TextUtils.isEmpty(filePath)){
                Glide.with(mContext).load(filePath).into(holder.onlyImage);
                holder.onlyImage.setVisibility(View.VISIBLE);
                holder.document_rl_one.setVisibility(View.GONE);
                holder.onlyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the row index and this cell's index. For example, the third file
                        // of the second row gives (1, 2).
                        mShowPicInterface.setOnShowPosiClick(mWanDianPosition,position);
                    }
                });
            }
        }else if(!TextUtils.isEmpty(currentType)) {

            // The name is set only when present. An empty name clears the text the view already
            // held.
            String attachmentName = upWandBean.getAttachmentName();
            if (!TextUtils.isEmpty(attachmentName)) {
                holder.tv_name.setText(attachmentName);
            } else {
                holder.tv_name.setText("");
            }
            // The picture view is hidden and the document box is shown before the icon is picked,
            // so a recycled cell that held a picture switches over.
            holder.onlyImage.setVisibility(View.GONE);
            holder.document_rl_one.setVisibility(View.VISIBLE);
            // Each known extension picks its own drawable, shown centred inside the view without
            // cropping. "7z" uses p7z and "other" uses unknown.
            if (currentType.equals("pdf")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (currentType.equals("doc")) { // doc - word文档
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doc));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("xls")) { //xls - excel表格
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xls));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("zip")) { //zip - zip压缩文件
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zip));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("rar")) { //rar - rar压缩文件
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rar));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("txt")) { //txt - 文本文件
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.txt));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("mp4")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mp4));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("7z")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.p7z));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("ppt")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ppt));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("wps")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wps));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("mov")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mov));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else if (currentType.equals("other")) {
                holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknown));
                holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);;
            } else {
                // An extension outside the list, such as "heic", is handed to Glide like a
                // picture. Its previous click listener is cleared, so tapping it reports nothing.
                holder.onlyImage.setOnClickListener(null);
                Glide.with(mContext).load(filePath).into(holder.onlyImage);
                holder.onlyImage.setVisibility(View.VISIBLE);
                holder.document_rl_one.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ViewHolder {
        private ImageView iv_show_two,onlyImage;
        private TextView tv_name;
        private RelativeLayout document_rl_one;
    }
}
