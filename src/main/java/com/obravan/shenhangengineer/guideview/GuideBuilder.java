/*
 * Collects overlay settings through chained setters, each of which returns this, and turns them
 * into a Guide in createGuide. createGuide inflates every added Component with an inflater from
 * the target view's context. It then passes the settings and the resulting views to the Guide
 * constructor, so setTargetView must be called before createGuide.
 */
package com.obravan.shenhangengineer.guideview;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建器: 设好目标控件、遮罩透明度、高亮圆角和提示控件后 createGuide() 得到 Guide
 */
public class GuideBuilder {

    /**
     * 引导层显示和关闭时的回调
     */
    public interface OnVisibilityChangedListener {

        void onShown();

        void onDismiss();
    }

    private View mTargetView;
    /**
     * Defaults to 255, a fully opaque dim that hides the page everywhere except the hole.
     */
    private int mAlpha = 255;
    private int mHighTargetCorner;
    private boolean mOverlayTarget;
    private boolean mOutsideTouchable;
    /**
     * Kept in insertion order, and getView is called on each Component again on every createGuide
     * call.
     */
    private final List<Component> mComponents = new ArrayList<>();
    private OnVisibilityChangedListener mListener;

    public GuideBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    /**
     * @param alpha 遮罩的透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        mHighTargetCorner = corner;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        mOverlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        LayoutInflater inflater = LayoutInflater.from(mTargetView.getContext());
        List<View> componentViews = new ArrayList<>();
        for (Component component : mComponents) {
            componentViews.add(component.getView(inflater));
        }
        // The Guide receives the values as they stand now in a new view list, so later setter
        // calls do not change a Guide already created.
        return new Guide(mTargetView, mAlpha, mHighTargetCorner, mOverlayTarget, mOutsideTouchable, componentViews, mListener);
    }
}
