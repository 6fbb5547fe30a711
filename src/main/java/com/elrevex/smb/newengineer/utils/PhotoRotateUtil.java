/*
 * Reads a photo file's EXIF orientation with getBitmapDegree, and turns the bitmap upright by that
 * angle with rotateBitmapByDegree.
 */
package com.elrevex.smb.newengineer.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按照片 EXIF 中记录的方向把图片转正
 */
public class PhotoRotateUtil {

    /**
     * 照片需要旋转的角度（0、90、180、270）
     */
    public static int getBitmapDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as ORIENTATION_NORMAL.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Normal, mirrored and unknown orientations all give 0, so mirroring is never
                    // undone.
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把图片旋转指定角度，角度为 0 或图片为空时原样返回
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // filter=true smooths the pixels while rotating.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                // The input is recycled whenever a new bitmap is returned, so callers must use
                // only the return value afterwards.
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // If memory runs out, the original unrotated bitmap is returned.
            return bitmap;
        }
    }
}
