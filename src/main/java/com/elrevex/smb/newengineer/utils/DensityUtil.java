/*
 * Converts dp to pixels with the display density and reports the screen size in pixels.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算和屏幕大小
 */
public class DensityUtil {

    /**
     * dp 转为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽高（px），[0] 为宽，[1] 为高
     */
    public static int[] getMyWindowDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics of the default display, taken through the Activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getMyWindowDisplayWidth(Activity activity) {
        return getMyWindowDisplay(activity)[0];
    }
}
