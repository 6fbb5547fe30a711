/*
 * Renders an order's work progress as a one-item RecyclerView timeline with four stages: sign-in,
 * work started, work finished and acceptance. Each stage reads a fixed position in the
 * ProgressEntry list and is drawn as reached or pending. The started and finished stages show
 * photo grids through PhotoRvAdapter and PhotoRvAdapter2. Both grids share one ImageWatcher
 * viewer. A long press in that viewer opens a bottom popup that dims the window. Its save button
 * downloads the image on a worker thread and passes the bitmap to ImgUtils.saveImageToGallery.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.order.ProgressEntry;
import com.elrevex.smb.newengineer.Global.Config;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.obravan.shenhangengineer.util.ImgUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * The adapter is also the viewer's long-press listener, so a long press on an enlarged picture
 * comes back here to offer saving.
 */
public class ProgressLookAdapter extends RecyclerView.Adapter<ProgressLookAdapter.TextViewHolder>
        implements ImageWatcher.OnPictureLongPressListener {

    /**
     * Must be an Activity. The constructor, the popup code, backgroundAlpha and scanFileAsync all
     * cast it, so any other Context throws ClassCastException.
     */
    private Context mContext;
    /**
     * Stages are read by index, not by type. In full mode 0 is sign-in, 1 is started, 2 is
     * finished and 3 is acceptance. When flag is 1, 0 is finished and 1 is acceptance. The list is
     * held by reference, so later changes to it show on the next bind.
     */
    private List<ProgressEntry> mProgressEntries;
    /**
     * Only compared with Config.STATUS_FINISH to choose the acceptance label text; null or empty
     * counts as not finished.
     */
    private String mStatusStr;
    /**
     * One viewer shared by both photo grids, so long presses from either grid reach
     * onPictureLongPress.
     */
    private ImageWatcher vImageWatcher;

    /**
     * Both grid adapters are public fields and are replaced by a new instance on every bind.
     */
    public PhotoRvAdapter photoRvAdapter;
    public PhotoRvAdapter2 photoRvAdapter2;

    private int from = 0;
    /**
     * Holds the most recent downloaded image; it is written from the worker thread started by
     * returnBitMap.
     */
    private Bitmap bitmap;
    /**
     * Rebuilt on every setPopWindow call; showPopupWindow relies on mPopupView being set by that
     * call before it looks up the buttons.
     */
    private PopupWindow mPopupWindow;
    private View mPopupView;

    /**
     * The value 1 selects the reduced layout that shows only the finished and acceptance stages;
     * any other value shows all four.
     */
    private int flag = 0;

    /**
     * Takes the display mode, the stage list and the order status string; the viewer is created
     * here, once per adapter.
     */
    public ProgressLookAdapter(Context context, int flag2, List<ProgressEntry> beanList, String orderStatus) {
        mContext = context;
        mProgressEntries = beanList;
        flag = flag2;
        mStatusStr = orderStatus;

        // ImageWatcherHelper needs an Activity; the Glide-based loader supplies the pictures and
        // the adapter registers itself for long presses.
        vImageWatcher = ImageWatcherHelper.with((Activity) mContext)
                .setLoader(new GlideSimpleLoader())
                .create();
        vImageWatcher.setOnPictureLongPressListener(this);
    }


    /**
     * Undoes the dimming from setPopWindow, so the window returns to full opacity however the
     * popup is closed.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }



    public View popview;
    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = InflateUtils.inflate(R.layout.item_progress_sign, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {
        // The acceptance label depends only on the order status, independent of whether an
        // acceptance time exists in the entries.
        if (!TextUtils.isEmpty(mStatusStr) && mStatusStr.equals(Config.STATUS_FINISH)) {
            holder.checkStatusTxt.setText("已验收");
        } else {
            holder.checkStatusTxt.setText("验收");
        }
        // Reduced mode hides the sign-in and started rows and the extra connector, then fills only
        // the finished and acceptance parts.
        if(flag==1){ //此页面内容只显示等待验收和已验收
            holder.signMainRl.setVisibility(View.GONE);
            holder.startMainRl.setVisibility(View.GONE);
            holder.endTopLine22.setVisibility(View.GONE);
            //等待验收
            //已验收
            if (mProgressEntries != null && mProgressEntries.size() > 0) {
                // In this mode entry 0 carries the finished-stage data: remarks, waiting time and
                // order photos.
                String waitRemark = mProgressEntries.get(0).getRemarks();
                if (!TextUtils.isEmpty(waitRemark)) {
                    holder.endRemarkTxt.setVisibility(View.VISIBLE);
                    holder.endRemarkTxt.setText("备注:  " + waitRemark);
                } else {
                    holder.endRemarkTxt.setVisibility(View.GONE);
                }
                List<String> photoUrlList = mProgressEntries.get(0).getOrderPhotoUrlList();
                holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.waitTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(0).getWaitingTime()));
                holder.endPointIv.setImageResource(R.drawable.main_color_point);
                holder.endTopLine.setBackgroundResource(R.color.m);
                holder.endTopLine22.setBackgroundResource(R.color.m);
                holder.startBotLine.setBackgroundResource(R.color.m);
                // The four-column grid matches the divide-by-4 row count used in getLayoutParams.
                holder.endRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                photoRvAdapter2 = new PhotoRvAdapter2(mContext, photoUrlList,  holder.endRecycler, vImageWatcher);

                // The grid height is fixed only when the photo adapter reports a non-zero image
                // width; otherwise the RecyclerView keeps its layout params from XML.
                if(photoRvAdapter2.getImageWidth()!=0){
                    if(photoUrlList!=null){
                        int size = photoUrlList.size();
                        holder.endRecycler.setLayoutParams(getLayoutParams(photoRvAdapter2, size));
                    }

                }

                holder.endRecycler.setAdapter(photoRvAdapter2);
                photoRvAdapter2.setOnItemClickListener(new PhotoRvAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Records in the shared Global.picAdapterFlag that the tap came from the
                        // finished-stage grid (2); the started grid writes 1.
                        Global.picAdapterFlag = 2;
                    }
                });

                // Acceptance counts as reached only if a second entry exists and has a non-empty
                // confirm time; no pending styling is applied in this branch.
                if (mProgressEntries != null && mProgressEntries.size() > 1
                        && !TextUtils.isEmpty(mProgressEntries.get(1).getConfirmTime())) {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.checkTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(1).getConfirmTime()));
                    holder.checkDot.setImageResource(R.drawable.main_color_point);
                    holder.checkTopLine.setBackgroundResource(R.color.m);
                    holder.endBotLine.setBackgroundResource(R.color.m);
                    holder.endTopLine22.setBackgroundResource(R.color.m);
                    holder.checkGreenRight.setVisibility(View.VISIBLE);
                }
            }

        }else{

            // The connector hidden in reduced mode is shown again here.
            holder.endTopLine22.setVisibility(View.VISIBLE);
            if (mProgressEntries != null && mProgressEntries.size() > 0) {
                //已签到
                if (!TextUtils.isEmpty(mProgressEntries.get(0).getSignTime())) {
                    holder.statusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));

                    String signIn = mProgressEntries.get(0).getSignTime();
                    LogUtils.MyAllLogE("//..适配器.."+"signTime:"+signIn);

                    if (!TextUtils.isEmpty(signIn)) {
                        holder.signUpTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(0).getSignTime()));
                    }
                    holder.signPointIv.setImageResource(R.drawable.main_color_point);
                    holder.signTopLine.setBackgroundResource(R.color.m);
                }

                LogUtils.MyAllLogE("//.....mProgressEntries.get(0).getDescribe():"+mProgressEntries.get(0).getDescribe());

                // The sign-in address comes from the entry's describe text and is shown only when
                // non-empty.
                if (!TextUtils.isEmpty(mProgressEntries.get(0).getDescribe())){
                    holder.signUpAddressTxt.setVisibility(View.VISIBLE);
                    holder.signUpAddressTxt.setText("签到地址:  "+mProgressEntries.get(0).getDescribe());
                }

                //进行中
                if (mProgressEntries != null && mProgressEntries.size() > 1) {
                    if (!TextUtils.isEmpty(mProgressEntries.get(1).getImplementTime())) {
                        holder.startStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                        holder.implementsTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(1).getImplementTime()));
                        holder.startPointIv.setImageResource(R.drawable.main_color_point);
                        holder.startTopLine.setBackgroundResource(R.color.m);
                        holder.signBotLine.setBackgroundResource(R.color.m);
                    } else {
                        holder.startStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                        holder.startPointIv.setImageResource(R.mipmap.gray_point);
                        holder.startTopLine.setBackgroundResource(R.color.e);
                        holder.signBotLine.setBackgroundResource(R.color.e);
                    }

                    // Remarks are hidden when empty, so a stale remark from an earlier bind does
                    // not remain visible.
                    String startRemark = mProgressEntries.get(1).getRemarks();
                    if (!TextUtils.isEmpty(startRemark)) {
                        holder.startRemarkTxt.setVisibility(View.VISIBLE);
                        holder.startRemarkTxt.setText("备注:\t\t" + startRemark);
                    } else {
                        holder.startRemarkTxt.setVisibility(View.GONE);
                    }
                    holder.startRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                    // The started grid uses entry 1's photo list, while the finished grid below
                    // uses getOrderPhotoUrlList from its own entry.
                    photoRvAdapter = new PhotoRvAdapter(mContext, mProgressEntries.get(1).getPhotoUrlList(), holder.startRecycler, vImageWatcher);

                    if(photoRvAdapter.getImageWidth()!=0){
                        if(mProgressEntries.get(1).getPhotoUrlList()!=null){
                            int size = mProgressEntries.get(1).getPhotoUrlList().size();
                            holder.startRecycler.setLayoutParams(getLayoutParams(photoRvAdapter, size));
                        }

                    }

                    holder.startRecycler.setAdapter(photoRvAdapter);

                    photoRvAdapter.setOnItemClickListener(new PhotoRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Global.picAdapterFlag = 1;
                        }
                    });
                }

                //已完成
                if (mProgressEntries != null && mProgressEntries.size() > 2) {
                    if (!TextUtils.isEmpty(mProgressEntries.get(2).getWaitingTime())) {
                        holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                        holder.waitTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(2).getWaitingTime()));
                        holder.endPointIv.setImageResource(R.drawable.main_color_point);
                        holder.endTopLine.setBackgroundResource(R.color.m);
                        holder.endTopLine22.setBackgroundResource(R.color.m);
                        holder.startBotLine.setBackgroundResource(R.color.m);
                    } else {
                        holder.endStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                        holder.endPointIv.setImageResource(R.mipmap.gray_point);
                        holder.endTopLine.setBackgroundResource(R.color.e);
                        holder.endTopLine22.setBackgroundResource(R.color.e);
                        holder.startBotLine.setBackgroundResource(R.color.e);
                    }
                    String endRemark = mProgressEntries.get(2).getRemarks();
                    if (!TextUtils.isEmpty(endRemark)) {
                        holder.endRemarkTxt.setVisibility(View.VISIBLE);
                        holder.endRemarkTxt.setText("备注:  " + endRemark);
                    } else {
                        holder.endRemarkTxt.setVisibility(View.GONE);
                    }

                    // Same grid setup as the started stage, but using PhotoRvAdapter2 and entry
                    // 2's order photos.
                    holder.endRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
                    photoRvAdapter2 = new PhotoRvAdapter2(mContext,
                            mProgressEntries.get(2).getOrderPhotoUrlList(), holder.endRecycler, vImageWatcher);

                    if(photoRvAdapter2.getImageWidth()!=0){
                        if(mProgressEntries.get(2).getOrderPhotoUrlList()!=null){
                            int size;
                            size = mProgressEntries.get(2).getOrderPhotoUrlList().size();
                            holder.endRecycler.setLayoutParams(getLayoutParams(photoRvAdapter2, size));
                        }

                    }


                    holder.endRecycler.setAdapter(photoRvAdapter2);

                    //大图图片点击
                    photoRvAdapter2.setOnItemClickListener(new PhotoRvAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Global.picAdapterFlag = 2;
                        }
                    });
                }
            }

            //已验收
            if (mProgressEntries != null && mProgressEntries.size() > 3) {
                if (!TextUtils.isEmpty(mProgressEntries.get(3).getConfirmTime())) {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                    holder.checkTimeTxt.setText(DateUtils.formateDateToMin(mProgressEntries.get(3).getConfirmTime()));
                    holder.checkDot.setImageResource(R.drawable.main_color_point);
                    holder.checkTopLine.setBackgroundResource(R.color.m);
                    holder.endBotLine.setBackgroundResource(R.color.m);
                    holder.endTopLine22.setBackgroundResource(R.color.m);
                    holder.checkGreenRight.setVisibility(View.VISIBLE);
                } else {
                    holder.checkStatusTxt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
                    holder.checkDot.setImageResource(R.mipmap.gray_point);
                    holder.checkTopLine.setBackgroundResource(R.color.e);
                    holder.endBotLine.setBackgroundResource(R.color.e);
                    holder.endTopLine22.setBackgroundResource(R.color.e);
                    holder.checkGreenRight.setVisibility(View.GONE);
                }
            }

        }


    }
    /**
     * Computes the grid height for a four-column layout, with image-width rows and a 6 dip gap
     * between rows. For 6 photos, row is 1 and 6 % 4 is 2, so the height is width * 2 + gap * 1.
     * For 8 photos, row is 2 and 8 % 4 is 0, so the height is width * 2 + gap * 1.
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapter adapter, int size) {
        int row = size / 4;
        if (size % 4 != 0) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (adapter.getImageWidth() * (row + 1) + DensityUtil.dip2px(mContext, 6) * row));
        } else {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (adapter.getImageWidth() * row + DensityUtil.dip2px(mContext, 6) * (row - 1)));
        }
    }

    /**
     * Same height rule as the PhotoRvAdapter overload. For example, 5 photos gives row 1 with a
     * remainder of 1, so the height is width * 2 + gap.
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapter2 adapter, int size) {
        int row = size / 4;
        if (size % 4 != 0) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (adapter.getImageWidth() * (row + 1) + DensityUtil.dip2px(mContext, 6) * row));
        } else {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (adapter.getImageWidth() * row + DensityUtil.dip2px(mContext, 6) * (row - 1)));
        }
    }



    @Override
    public int getItemCount() {
        // The whole timeline is a single item, which is why onBindViewHolder ignores position and
        // reads the list directly.
        return 1;
    }



    /**
     * Caches the timeline views, grouped by stage. Each stage has a status text, a time text, a
     * dot and connector views; the two middle stages also have a photo grid and a remarks text.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout signInfosContainerLl;
        private RelativeLayout signMainRl;
        private RelativeLayout startMainRl;

        private TextView statusTxt;
        private TextView signUpTimeTxt;
        private TextView signUpAddressTxt;
        private TextView signTopLine;
        private TextView signBotLine;
        private ImageView signPointIv;

        private TextView startStatusTxt;
        private TextView implementsTimeTxt;
        private TextView startTopLine;
        private TextView startBotLine;
        private ImageView startPointIv;
        private RecyclerView startRecycler;
        private TextView startRemarkTxt;

        private TextView endStatusTxt;
        private TextView waitTimeTxt;
        private TextView endTopLine;

        private TextView endTopLine22;
        private TextView endBotLine;
        private ImageView endPointIv;
        private RecyclerView endRecycler;
        private TextView endRemarkTxt;

        private TextView checkTimeTxt;
        private TextView checkStatusTxt;
        private ImageView checkGreenRight;
        private ImageView checkDot;
        private TextView checkTopLine;

        public TextViewHolder(View itemView) {
            super(itemView);

            signInfosContainerLl = (LinearLayout) itemView.findViewById(R.id.sign_container_ll);

            //签到
            signMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_rl);
            statusTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_status);
            signUpTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_sign_time);
            signUpAddressTxt = (TextView) itemView.findViewById(R.id.progress_sign_tv_location);
            signTopLine = (TextView) itemView.findViewById(R.id.sign_top_line);
            signBotLine = (TextView) itemView.findViewById(R.id.sign_bot_line);
            signPointIv = (ImageView) itemView.findViewById(R.id.item_progress_sign_dot);

            //开始施工
            startMainRl = (RelativeLayout) itemView.findViewById(R.id.item_progress_sign_start);
            startStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_start_status);
            implementsTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_time);
            startTopLine = (TextView) itemView.findViewById(R.id.start_top_line);
            startBotLine = (TextView) itemView.findViewById(R.id.start_bot_line);
            startPointIv = (ImageView) itemView.findViewById(R.id.item_progress_start_iv_dot);
            startRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_start_rv);
            startRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_start_tv_mark);

            //施工完成
            endStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_end_status);
            waitTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_time);
            endTopLine = (TextView) itemView.findViewById(R.id.end_top_line);
            endTopLine22 = (TextView) itemView.findViewById(R.id.end_top_line_22);
            endBotLine = (TextView) itemView.findViewById(R.id.end_bot_line);
            endPointIv = (ImageView) itemView.findViewById(R.id.item_progress_end_iv_dot);
            endRecycler = (RecyclerView) itemView.findViewById(R.id.item_progress_end_rv);
            endRemarkTxt = (TextView) itemView.findViewById(R.id.item_progress_end_tv_mark);

            //已验收
            checkTimeTxt = (TextView) itemView.findViewById(R.id.item_progress_check_time);
            checkStatusTxt = (TextView) itemView.findViewById(R.id.item_progress_check_status);
            checkGreenRight = (ImageView) itemView.findViewById(R.id.item_progress_check_iv_green);
            checkDot = (ImageView) itemView.findViewById(R.id.item_progress_check_dot);
            checkTopLine = (TextView) itemView.findViewById(R.id.item_progress_check_top_line);
        }
    }

    /**
     * Adapts Glide to the viewer's Loader interface: the viewer passes a Uri, Glide loads it into
     * a SimpleTarget and the drawable is handed back through the callback.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context)
                    .load(uri)
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Only the ready event is forwarded to the viewer's callback.
                            lc.onResourceReady(resource);
                        }

                    });
        }


    }


    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        // A long press on any picture in the viewer opens the save popup for that picture's Uri.
        showPopupWindow(pos, uri);
    }



    /**
     * Inflates the given layout into a new full-width, wrap-height, focusable PopupWindow. It
     * shows the popup at the bottom centre of the activity's decor view and dims the window to
     * half opacity. Dismissal is wired to restore the opacity.
     */
    public void setPopWindow(int layout) {
        // 加载popupWindow的布局文件
        LayoutInflater mInflater = ((Activity)mContext).getLayoutInflater();
        mPopupView = mInflater.inflate(layout, null);
        mPopupWindow = new PopupWindow(mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // -1 as an ARGB int has every bit set, which is opaque white.
        ColorDrawable dw = new ColorDrawable(-1);
        mPopupWindow.setBackgroundDrawable(dw);
        // 设置popupwindow的位置
        View rootView = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming is applied after showing, and PopupDismissListener sets alpha back to 1 when the
        // popup closes.
        backgroundAlpha(0.5f);
        // 监听popupwindow的关闭事件
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        // 监听popup内部控件的触摸事件
        mPopupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches unconsumed, so the popup's buttons still get
                // their clicks.
                return false;
            }
        });
    }



    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    protected void backgroundAlpha(float bgAlpha) {

        // Changes the alpha of the whole activity window, not just a view. The window attributes
        // are read, modified and then set back, because the change only takes effect when they are
        // set.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);

    }
    /**
     * setPopWindow must run first because it assigns mPopupView, which the button lookups below
     * read.
     */
    private void showPopupWindow(int pos, final Uri uri) {
        setPopWindow(R.layout.popup_save_image);
        TextView save_image=(TextView) mPopupView.findViewById(R.id.save_image_tv_save);
        TextView cancel_image=(TextView) mPopupView.findViewById(R.id.save_image_tv_cancel);

        cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs on its own thread, so the popup is dismissed at once without
                // waiting for the save.
                returnBitMap(String.valueOf(uri));
                mPopupWindow.dismiss();

            }
        });

    }

    /**
     * Converts the Uri text into a URL, then fetches and decodes the image on a new thread so the
     * network call stays off the UI thread. A malformed URL is logged and nothing is saved.
     */
    public void returnBitMap(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl;
                try{
                    myFileUrl= new URL(url);
                }catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }

                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // Only http and https URLs yield an HttpURLConnection; other schemes fail this
                    // cast.
                    conn= (HttpURLConnection)myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // BitmapFactory.decodeStream returns null when the stream cannot be decoded,
                    // and the result goes to ImgUtils.saveImageToGallery as is.
                    bitmap= BitmapFactory.decodeStream(is);

                    ImgUtils.saveImageToGallery(mContext,bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }).start();

    }

    //本地保存
    public void savaImage(Bitmap bitmap,String filePath){
        // Writes the bitmap as a JPEG into the given directory, creating only the last path level
        // when it is missing.
        File file=new File(filePath);
        if(!file.exists()){
            file.mkdir();
        }
        try {
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond would share one name.
            String imagePath = filePath+"/"+System.currentTimeMillis()+".jpg";
            FileOutputStream fos=new FileOutputStream(imagePath);
            try {
                // Quality 100 is the highest JPEG setting; the stream is closed in finally even if
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            } finally {
                fos.close();
            }
            // Scanning happens only after the file is fully written and closed; any exception from
            // the steps above is printed and skips the scan.
            this.scanFileAsync(imagePath);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Announces a saved file to the media store in two ways, a scan-file broadcast and a
     * MediaScannerConnection request. A toast is shown when the connection reports the scan
     * complete.
     */
    public void scanFileAsync(String filePath){
        Intent scanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri=Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        ((Activity)mContext).sendBroadcast(scanIntent);
        // The completion callback is what triggers the success toast, so the message appears only
        // after the scanner has processed the path.
        MediaScannerConnection.scanFile((Activity)mContext,new String[]{filePath},null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        ToastUtils.showDialogToast((Activity) mContext, "图片下载成功");
                    }
                });
    }


}
