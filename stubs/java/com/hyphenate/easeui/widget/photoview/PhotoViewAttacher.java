// Stand-in for easeui's photoview attacher: watches an ImageView's touches and reports single taps
// to an OnViewTapListener with the tap position in the view.
package com.hyphenate.easeui.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener {
    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public interface OnViewTapListener {
        /**
         * @param view the view tapped
         * @param x    where the tap was, in pixels from the view's left
         * @param y    where the tap was, in pixels from the view's top
         */
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** Feeds a touch event of the view to the tap detector. */
    public void onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
            return true;
        }
        return false;
    }
}
