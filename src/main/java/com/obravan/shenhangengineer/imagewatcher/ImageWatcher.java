/*
 * Full-screen black pager that shows a list of image Uris and stays hidden until show is called.
 * show copies the given Uris into mUrlList, refreshes the adapter, jumps to a clamped start page,
 * makes the view visible and brings it to the front; dismiss only hides it. ImagePagerAdapter
 * creates a fresh ImageView for each page, asks the Loader to fill it through a LoadCallback, and
 * binds a tap to dismiss and a long press to the listener. mUrlList is shared by show and the
 * adapter, so the adapter must be notified after every change to the list.
 */
package com.obravan.shenhangengineer.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图: show 时盖在页面上, 左右滑动翻页, 点击关闭, 长按回调 OnPictureLongPressListener.
 * 图片由 Loader 加载.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * 图片加载方式
     */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    private final ViewPager mPager;
    /**
     * The caller's Uris are copied into this list, so later changes to the caller's list do not
     * reach the pager.
     */
    private final List<Uri> mUrlList = new ArrayList<>();
    private Loader mLoader;
    private OnPictureLongPressListener mLongPressListener;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter reads mUrlList directly, so the pager starts with zero pages.
        mPager.setAdapter(new ImagePagerAdapter());
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        mLongPressListener = listener;
    }

    /**
     * 从点击的图片开始显示
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // Falls back to page 0 when clicked is not among imageGroup's values; otherwise the
        // matching key is the page, so with keys 0, 2 and 5 and clicked at key 5, page 5 opens.
        int position = 0;
        for (int i = 0; i < imageGroup.size(); i++) {
            // Compares by identity, not by equals.
            if (imageGroup.valueAt(i) == clicked) {
                position = imageGroup.keyAt(i);
                break;
            }
        }
        show(clicked, imageGroup, urlList, position);
    }

    /**
     * 从第 position 张开始显示
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList, int position) {
        mUrlList.clear();
        mUrlList.addAll(urlList);
        // The adapter is notified before setCurrentItem so the pager already knows the new page
        // count.
        mPager.getAdapter().notifyDataSetChanged();
        // Clamps the start page to the range 0 to size-1; for example, 7 with 3 Uris opens page 2,
        // and an empty list gives max(0, -1) = 0.
        mPager.setCurrentItem(Math.max(0, Math.min(position, mUrlList.size() - 1)), false);
        setVisibility(VISIBLE);
        // bringToFront raises the watcher above siblings added to the same parent after it.
        bringToFront();
    }

    /**
     * 关闭大图
     */
    public void dismiss() {
        // Only hides the view; mUrlList and the pages stay until the next show replaces them.
        setVisibility(GONE);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page stale, so notifyDataSetChanged rebuilds all pages and
            // a new list never shows old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for each page; destroyItem only detaches it and nothing
            // reuses it.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final Uri uri = mUrlList.get(position);
            // With no Loader set, the page stays blank.
            if (mLoader != null) {
                mLoader.load(getContext(), uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }
                });
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongPressListener != null) {
                        mLongPressListener.onPictureLongPress(imageView, uri, position);
                    }
                    // Returning true consumes the long press, so the click that would close the
                    // viewer does not also fire.
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, since isViewFromObject treats each
            // view as its own key.
            container.removeView((View) object);
        }
    }
}
