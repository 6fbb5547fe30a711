/*
 * Banner that shows one remote image per page in a ViewPager filling the view, with Glide loading
 * each page. setImageResources replaces the URLs and the listener and refreshes the adapter, which
 * rebuilds every page because getItemPosition answers POSITION_NONE. A click reports the page's
 * 1-based position.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 一页一张网络图片, 点击时把页的位置(从 1 起)和图片控件交给监听
 */
public class ImageCycleView extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * The adapter reads this list, and the caller's URLs are copied into it, so later changes to
     * the caller's list do not show.
     */
    private final List<String> imageUrls = new ArrayList<String>();
    private ImageCycleViewListener listener;

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new CyclePagerAdapter());
    }

    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        imageUrls.clear();
        // A null list throws NullPointerException here, after the old URLs have already been
        // cleared.
        imageUrls.addAll(imageUrlList);
        listener = imageCycleViewListener;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so new URLs replace the old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imageUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the 0-based page index, so the first image reports 1.
                        listener.onImageClick(position + 1, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
