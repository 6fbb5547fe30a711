package com.obravan.shenhangengineer.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * One BitmapUtils shared by the lists that show images.
 */
public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    private BitmapHelp() {
    }

    public static BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext);
        }
        return bitmapUtils;
    }
}
