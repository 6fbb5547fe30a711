package com.obravan.shenhangengineer.interfacelistener;

import android.graphics.Bitmap;

/**
 * Answers of DownloadPictureFromUrlBiz for the two sides of the identity card: the front image (null when it
 * failed) with the back image's address, then the back image.
 */
public interface DownLoadIdcardInterface {
    void setBitmapidcardF(Bitmap bitmap, String dowloadUrlB);

    void setBitmapidcardB(Bitmap bitmap);
}
