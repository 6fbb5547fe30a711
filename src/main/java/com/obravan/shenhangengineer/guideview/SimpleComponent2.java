/*
 * Inflates the price hint layout with no parent, leaving its size and position to the layout
 * params that Guide supplies.
 */
package com.obravan.shenhangengineer.guideview;

import android.view.LayoutInflater;
import android.view.View;

import com.melvezo.R;

/**
 * 需求详情的引导: 指向报价
 */
public class SimpleComponent2 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_guide_price, null);
    }
}
