/*
 * Returns the default display's width in pixels, read through the WindowManager system service.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class WindowMangers {

    /** The screen width in pixels. */
    public static int getWindowWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // The width follows the current rotation, so it changes when the device is turned.
        return metrics.widthPixels;
    }
}
