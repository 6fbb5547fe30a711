// Stand-in for the loopeer shadow library's size helper: dp to pixels and the window size.
package com.loopeer.shadow;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The display's width and height in pixels, in that order. */
    public static int[] getMyWindowDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
