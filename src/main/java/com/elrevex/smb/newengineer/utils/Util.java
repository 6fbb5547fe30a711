/*
 * Converts a Bitmap to PNG bytes at quality 100, with an option to recycle the bitmap afterwards.
 */
package com.elrevex.smb.newengineer.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	//bmp转byte[] 
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// The bitmap is recycled only after compress has written its bytes to the stream.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
