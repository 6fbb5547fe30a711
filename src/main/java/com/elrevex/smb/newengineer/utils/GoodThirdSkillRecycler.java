/*
 * A RecyclerView that measures its height as the sum of all its children, so it never scrolls
 * inside a scrolling page.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 第三级技能的列表：放在滚动页里时按全部子项的高度展开，不自己滚动
 */
public class GoodThirdSkillRecycler extends RecyclerView {

    public GoodThirdSkillRecycler(Context context) {
        super(context);
    }

    public GoodThirdSkillRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodThirdSkillRecycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width spec is passed through unchanged. The height becomes AT_MOST with a very large
        // size, so every child is laid out. The shift by 2 keeps the size within the 30 bits a
        // MeasureSpec has for it, because the top 2 bits hold the mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
