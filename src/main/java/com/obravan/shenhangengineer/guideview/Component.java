/*
 * Supplies one hint view, inflated by GuideBuilder.createGuide using the target view's
 * LayoutInflater.
 */
package com.obravan.shenhangengineer.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的一个提示控件, 由 GuideBuilder.addComponent 加入
 */
public interface Component {

    View getView(LayoutInflater inflater);
}
