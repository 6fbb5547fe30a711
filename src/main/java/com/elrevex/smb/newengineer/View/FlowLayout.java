/*
 * Lays out children left to right and starts a new row when the next child, margins included,
 * would pass the available width. onMeasure walks the children once to measure each. It adds up
 * the row heights and takes the widest row as its own size, unless the parent fixed the size
 * exactly. onLayout repeats the row split against the actual width and keeps the rows and their
 * heights in two parallel lists. It then places each row below the one before. Children must carry
 * MarginLayoutParams, which the two generate methods supply.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义填充布局
 */
public class FlowLayout extends ViewGroup {
    // 存放所有child View
    private List<List<View>> mAllChildViews = new ArrayList<List<View>>();
    // 存储每一行的行高
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 如果是wrap_content设置为我们计算的值
        // 否则：直接设置为父容器计算的值
        int width = 0;
        int height = 0;
        // 记录每一行的宽度和高度
        int lineWidth = 0;
        int lineHeihgt = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            // 计算childview的宽高
            View view = getChildAt(i);
            // Measured with this layout's own specs, so a child's margins are not taken out of the
            // space it may use.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            // 得到child的LayoutParams
            MarginLayoutParams layoutParams = (MarginLayoutParams) view
                    .getLayoutParams();
            int childWidth = view.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            int childHeight = view.getMeasuredHeight() + layoutParams.topMargin
                    + layoutParams.bottomMargin;
            // Example with sizeWidth 300 and children 120 wide each: the third would make 360, so
            // row one closes at 240 wide and the third starts row two at 120. The reported width
            // is 240 and the height is the two row heights added together.
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeihgt;
                lineWidth = childWidth;
                lineHeihgt = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeihgt = Math.max(lineHeihgt, childHeight);
            }
            // 如果已经是最后一个
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeihgt;
            }
        }
        // EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED use the computed content size,
        // which is not clamped to the given limit.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    /**
     * 存储所有的view，按行记录
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt on every pass, so the lists never hold children from an earlier layout.
        mAllChildViews.clear();
        mLineHeight.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        // 记录当前行的view
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 记录这一行所有的View以及最大高度
                mLineHeight.add(lineHeight);
                // 记录当前行的Views
                mAllChildViews.add(lineViews);
                // 重置我们的行宽和行高
                lineWidth = 0;
                // The new row starts with this child's full height. If the first child alone
                // overflows, an empty row of height 0 is stored before it, which places nothing
                // and moves nothing down.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // 重置我们的View集合
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // The final row is never closed inside the loop, so it is stored here. With no children
        // this adds one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);
        int left = 0;
        int top = 0;
        // 得到总行数
        int lineNums = mAllChildViews.size();
        for (int i = 0; i < lineNums; i++) {
            // 每一行的所有的views
            lineViews = mAllChildViews.get(i);
            // 当前行的最大高度
            lineHeight = mLineHeight.get(i);
            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children were counted in the row split above, but here they get no layout
                // call and do not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Positions include margins but not this layout's padding, so the first child sits
                // at its top-left corner.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // 为子View进行布局
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            // Each row restarts at the left edge and moves down by that row's tallest child plus
            // its vertical margins.
            left = 0;
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML children declare layout_margin attributes, which the casts to
        // MarginLayoutParams rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params get wrap_content and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
