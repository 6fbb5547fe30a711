/*
 * Delivers one Bitmap in a single call, with no separate failure method.
 */
package com.obravan.shenhangengineer.interfacelistener;

import android.graphics.Bitmap;

public interface DownLoadPictureInterface {
    void setBitmap(Bitmap bitmap);
}
