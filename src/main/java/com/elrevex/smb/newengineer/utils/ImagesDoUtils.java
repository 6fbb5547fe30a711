/*
 * Reduces image cost. ratio decodes a file at a sample size chosen from the target width or
 * height. compressBmpFromBmp re-encodes a bitmap as JPEG at falling quality until it is about 100
 * KB, then decodes the result back into a Bitmap.
 */
package com.elrevex.smb.newengineer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImagesDoUtils {

	/**
	 * 按比例缩小图片
	 *
	 * @param filePath
	 * @return
	 */
	public static Bitmap ratio(String filePath, float pixelW, float pixelH) {

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		// This bounds-only pass returns no pixels but fills outWidth and outHeight, which choose
		// the factor.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
//缩放比率，根据需要进行调整
		int be = 1;// be=1表示不缩放
		// The factor comes from the longer side and is truncated: 4000x3000 with pixelW 1080 gives
		// 3. Square images are scaled by width.
		if (w >= h && w > pixelW) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / pixelW);
		} else if (w < h && h > pixelH) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / pixelH);
		}
		// Keeps the sample size at least 1. The decoder rounds it down to a power of two, so the 3
		// in the example decodes at half size.
		if (be <= 0) be = 1;
		newOpts.inSampleSize =be;
// 重新读入图片，此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(filePath, newOpts);

		return bitmap;
	}

	/**
	 * 压缩图片（质量压缩）
	 *
	 */
	public static Bitmap compressBmpFromBmp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality steps 100, 90, ... down to 0 and stops once the whole-KB count is 100 or less,
		// meaning under 103,424 bytes, so there are at most eleven encodings.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

}
