// Stand-in for the Umeng share SDK: an image to share, from a URL or path, a bitmap or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final Context mContext;
    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mContext = context;
        mSource = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context;
        mSource = bitmap;
    }

    public UMImage(Context context, int resourceId) {
        mContext = context;
        mSource = resourceId;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
