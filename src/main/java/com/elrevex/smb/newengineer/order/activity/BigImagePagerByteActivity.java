/*
 * Shows a swipeable full-screen gallery of images, with a row of dot indicators that tracks the
 * current page. initDatas passes the intent bundle to initPagerAndDots, which reads the page count
 * "size", the list "picUrls" and the start "position", and takes per-page bytes from the shared
 * Global.photoBytes map keyed by page index. initDots builds one dot per page before the adapter
 * is set, and the page-change listener recolors the dots afterwards. Each page loads its picture
 * from picUrls through Glide. A long press opens a save popup that writes that page's map bytes
 * out as a JPEG and asks the media scanner to index it; a tap closes the screen.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.hyphenate.easeui.utils.Picture;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigImagePagerByteActivity extends AbsBaseActivity {

    private ViewPager mViewPager;
    private LinearLayout mDotsLl;
    /**
     * Keyed by page index. A page with no entry shows only the placeholder, and the save action
     * decodes the bytes stored here rather than the bitmap on screen.
     */
    private Map<Integer, byte[]> mImgList;
    /**
     * Page count taken from the bundle; Bundle.getInt yields 0 when "size" is absent, which leaves
     * the pager with no pages and no dots.
     */
    private int mImageSize = 0;
    /**
     * Replaced by the bundle's "picUrls" list and read by page position, so it needs at least as
     * many entries as the page count.
     */
    private List<String> picUrls = new ArrayList<>();

    @Override
    protected void initView() {
        mViewPager = (ViewPager) byView(R.id.pager_byte_viewpager);
        mDotsLl = (LinearLayout) byView(R.id.pager_byte_ll_dots);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // Without an intent or extras no adapter is ever set and the pager stays empty.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                initPagerAndDots(bundle);
            }
        }
    }

    private void initPagerAndDots(Bundle bundle) {
        mImgList = Global.photoBytes;
        mImageSize = bundle.getInt("size");
        picUrls = (List)bundle.getSerializable("picUrls");
        int position = bundle.getInt("position");
        // The dots are built first so the starting page's dot is already highlighted. The listener
        // below is attached after setCurrentItem, so the initial highlight comes only from
        // initDots.
        initDots(position, mImageSize);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset and then the selected one is highlighted. This assumes one
                // dot child per page in matching order: with 3 pages, selecting 2 leaves dots 0
                // and 1 plain and marks dot 2.
                for (int i = 0; i < mDotsLl.getChildCount(); i++) {
                    ((ImageView) mDotsLl.getChildAt(i)).setImageResource(R.mipmap.lunpo);
                }
                ((ImageView) mDotsLl.getChildAt(position)).setImageResource(R.mipmap.lunpo_dangqian);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDots(int position, int size) {
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            // The right padding of 9dp, converted to pixels, spaces the dots apart.
            imageView.setPadding(0, 0, DensityUtil.dip2px(this, 9), 0);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == position)
                imageView.setImageResource(R.mipmap.lunpo_dangqian);
            else
                imageView.setImageResource(R.mipmap.lunpo);
            mDotsLl.addView(imageView);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from the bundle value, not from the size of the map or the URL list.
            return mImageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so a plain
            // equality check matches a view to its page.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(BigImagePagerByteActivity.this).inflate(R.layout.item_big_viewpager, container, false);
            final EasePhotoView imageView = (EasePhotoView) view.findViewById(R.id.item_big_viewpager_img);
            // Map.get returns null for a missing key, so any page without bytes, including every
            // page of an empty map, gets the vertically centered placeholder with wrap-content
            // height.
            if (mImgList.get(position) == null || mImgList.size() <= 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(lp);
                imageView.setImageResource(R.drawable.load);
            } else {
                // The stored bytes are not drawn here; their presence only decides whether the
                // picture is fetched from picUrls. The placeholder shows until Glide delivers the
                // bitmap to the target.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(BigImagePagerByteActivity.this).load(new Picture(picUrls.get(position))).asBitmap().placeholder(R.drawable.load).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        imageView.setImageBitmap(resource);
                    }
                });
            }
            // The page must be attached to the container before it is returned; destroyItem later
            // removes this same view.
            container.addView(view);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPopupWindow(position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap anywhere on the photo closes the gallery.
                    finish();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void showPopupWindow(final int position) {
        // The popview lookups below run right after setPopWindow with the save layout, so this
        // order must be kept.
        setPopWindow(R.layout.popup_save_image);
        TextView tvSave = (TextView) popview.findViewById(R.id.save_image_tv_save);
        TextView tvCancel = (TextView) popview.findViewById(R.id.save_image_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decodes the raw bytes stored for this page in the shared map.
                Bitmap bitmap = BitmapFactory.decodeByteArray(mImgList.get(position), 0, mImgList.get(position).length);
                // Saves into a fixed folder on external storage.
                savaImage(bitmap, "/sdcard/神行工程师");
            }
        });
    }

    public void savaImage(Bitmap bm, String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path segment, so the parent directory must already
            // exist.
            file.mkdir();
        }
        try {
            // Each save gets a new file named by the current millisecond count, so repeated saves
            // do not overwrite each other.
            String filePath = path + "/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // Quality 100 is the highest JPEG setting. The finally block closes the stream
                // even if compress throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // Scanning and dismissing the popup happen only after a successful write. On an
            // exception the popup stays open and the error is only printed.
            scanFileAsync(filePath);
            dispopwindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scanFileAsync(String filePath) {
        // Sends the scan-file broadcast and also scans through MediaScannerConnection. The success
        // toast is shown only from the scan-completed callback.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                ToastUtils.showDialogToast(BigImagePagerByteActivity.this, "图片下载成功");

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_big_image_pager_byte;
    }
}
