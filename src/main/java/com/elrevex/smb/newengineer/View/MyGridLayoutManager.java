package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off, for a grid shown in full inside
 * a scrolling page.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
