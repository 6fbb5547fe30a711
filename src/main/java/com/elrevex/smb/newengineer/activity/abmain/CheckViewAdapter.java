/*
 * Pager adapter that decodes each byte array in its list into a bitmap and shows it in a zoomable
 * photo view, one page per array. A tap on any image is forwarded to the hosting activity through
 * CheckViewInterface.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.R;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class CheckViewAdapter extends PagerAdapter{
    private ArrayList<byte[]> datas;
    private CheckViewInterface checkViewInterface;
    private Context context;

    /**
     * The activity passed in must implement CheckViewInterface, otherwise this cast throws
     * ClassCastException.
     */
    public CheckViewAdapter(Activity context) {
        this.context = context;
        checkViewInterface =(CheckViewInterface) context;
    }

    /**
     * Keeps the caller's list by reference and tells the pager to recount its pages.
     */
    public void setDatas(ArrayList<byte[]> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be attached before setDatas is
        // called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkview, container, false);
        EasePhotoView photoView = view.findViewById(R.id.item_checkview_img);
        // The whole array is decoded each time the page is created, and the bitmap is not cached
        // between instantiations.
        photoView.setImageBitmap(BitmapFactory.decodeByteArray(datas.get(position), 0, datas.get(position).length));
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener () {
            @Override
            public void onViewTap(View view, float x, float y) {
                checkViewInterface.inCheckViewInterface();
            }
        });
        // The view is inflated without attaching and is added here, because the pager expects
        // instantiateItem to put the page into the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
