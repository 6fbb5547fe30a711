/*
 * Writes a bitmap as a PNG file in a given folder, creating the folder when needed, and returns
 * the file, or null when writing fails.
 */
package com.obravan.shenhangengineer.biz;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片写入文件
 */
public class BitmapInOutBiz {

    /** Writes the bitmap as a PNG to dir/name, creating dir; returns the file, or null when writing failed. */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // If the folder is missing and cannot be created, null is returned before anything is
        // written.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; the name is used exactly as
            // given, with no extension added.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
