/*
 * Flow layout for word tags. setTextViews replaces the children with one styled TextView per
 * string, and onMeasure and onLayout place the tags left to right, starting a new line when the
 * next tag would cross the right padding. Both passes use the same wrap rule and spacing, so the
 * measured height matches where the tags are drawn. Subclasses reuse newTag to style tags as
 * chosen or not.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvezo.R;

import java.util.List;

/**
 * Shows a list of words as tags that wrap onto new lines when a line is full.
 */
public class MultipleTextViewGroup extends ViewGroup {

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }

    /**
     * Space (px) between tags and between lines.
     */
    protected int spacing;

    public MultipleTextViewGroup(Context context) {
        super(context);
        init();
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 8dp converted to pixels once: on a screen of density 2, spacing is 16 px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setTextViews(List<String> texts, final OnMultipleTVItemClickListener listener) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = newTag(texts.get(i), false);
            final int position = i;
            // Without a listener, the tags get no click handler at all.
            if (listener != null) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMultipleTVItemClick(v, position);
                    }
                });
            }
            addView(tv);
        }
    }

    protected TextView newTag(String text, boolean chosen) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        tv.setBackgroundResource(chosen ? R.drawable.goodfield_solid_item : R.drawable.goodfield_item);
        tv.setTextColor(getResources().getColor(chosen ? R.color.write_word : R.color.a));
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // In UNSPECIFIED mode there is no width to wrap at, so all tags stay on one line and the
        // measured width is what they need.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured without limits, so a tag wider than the group is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x check keeps an oversized tag alone on its line instead of wrapping before any
            // tag is placed. Example: width 300, no padding, spacing 16, tags 120, 120 and 80.
            // After two tags x is 272, and 272 + 80 > 300, so the third tag starts a new line at y
            // = line height + 16.
            if (bounded && x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        // resolveSize takes an EXACTLY height as given and caps the height at an AT_MOST limit.
        setMeasuredDimension(bounded ? maxWidth : widest + getPaddingRight(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, but always bounded, by the width the group was actually
            // given.
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
