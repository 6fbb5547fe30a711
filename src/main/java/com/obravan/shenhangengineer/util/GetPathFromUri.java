/*
 * Turns an image Uri into a file path: a file-scheme Uri gives its own path, and any other Uri is
 * queried through the content resolver for the media DATA column. Callers reach it through one
 * shared instance.
 */
package com.obravan.shenhangengineer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由相册返回的Uri得到图片文件路径
 */
public class GetPathFromUri {

    private static GetPathFromUri instance;

    public static GetPathFromUri getInstance() {
        if (instance == null) {
            instance = new GetPathFromUri();
        }
        return instance;
    }

    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query can return null, or a cursor with no rows; in both cases the result stays
        // null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
