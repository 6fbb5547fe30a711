/*
 * Feeds a ViewPager with one full-bleed ImageView per drawable id in the list. Each page view is
 * created in instantiateItem and removed in destroyItem.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的适配器：每页一张图片（图片资源 id 的列表）
 */
public class GuideAdapter extends PagerAdapter {
    private Context context;
    /**
     * Starts empty, so the pager shows no pages until setList is called.
     */
    private List<Integer> list = new ArrayList<>();

    public GuideAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Integer> list) {
        // A null list is accepted, and getCount then reports zero pages.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a view to
        // its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and crops the image's overflow instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(list.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
