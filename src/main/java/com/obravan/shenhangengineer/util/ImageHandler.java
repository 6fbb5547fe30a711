package com.obravan.shenhangengineer.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Handler of the order market's banner; holds its fragment weakly so the fragment can be collected.
 */
public class ImageHandler extends Handler {

    private final WeakReference<?> weakReference;

    public ImageHandler(WeakReference<?> weakReference) {
        super(Looper.getMainLooper());
        this.weakReference = weakReference;
    }
}
