/*
 * View that draws one anti-aliased light gray line from (startx, starty) to (endx, endy), in px.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画一条直线（时间轴的竖线），起止点由 setStartx/setStarty/setEndx/setEndy 设定（px），设定后调用 invalidate 重画
 */
public class LineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startx;
    private float starty;
    private float endx;
    private float endy;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Stroke width is 2 dp in px: density 3 gives 6 px.
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The setters only store the value and do not redraw; all four coordinates start at 0, which
     * draws nothing visible until they are set.
     */
    public void setStartx(float startx) {
        this.startx = startx;
    }

    public void setStarty(float starty) {
        this.starty = starty;
    }

    public void setEndx(float endx) {
        this.endx = endx;
    }

    public void setEndy(float endy) {
        this.endy = endy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startx, starty, endx, endy, mPaint);
    }
}
