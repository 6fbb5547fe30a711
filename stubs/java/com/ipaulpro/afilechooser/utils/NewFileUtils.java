// Stand-in for the aFileChooser module's NewFileUtils: the path of a picked Uri on Android 4.4 and later.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.net.Uri;

public class NewFileUtils {

    public static String getPathByUri4kitkat(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }
}
