package com.obravan.shenhangengineer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具
 *
 */

public class ImageCompressUtil {
    /**
     * 压缩图片工具
     * @param bitmap 位图
     * @param w 预期宽度
     * @param h 预期高度
     * @return 位图
     */
    public static Bitmap comp(Bitmap bitmap, float w, float h) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024>1024) {//如果压缩后大于1m则继续压缩
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//压缩到原来的50%
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int bWidth = newOpts.outWidth;
        int bHeight = newOpts.outHeight;
        int widthSize=0;int heightSize = 0;

        //规定宽高和图片宽高的相互关系
        widthSize=getResizedDimension((int)w, (int) h, bWidth, bHeight);
        heightSize=getResizedDimension((int)h,(int)w, bHeight, bWidth);


        //缩放的比例，只能通过inSampleSize来进行缩放
        int be = 0;
        if (bWidth > widthSize) {
            be = (int)Math.ceil((double) bWidth / widthSize);
        } else if (bHeight > heightSize) {
            be = (int)Math.ceil((double) bHeight / heightSize);
        }

        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //新的压缩方法
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        isBm = new ByteArrayInputStream(baos.toByteArray());//重新读入图片，注意这里
        bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressImage(bitmap1);//这里再进行质量压缩
    }
    /**
     * 质量压缩图片，直到不大于100kb
     * @param image bitmap
     * @return 位图
     */
    private static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while ( baos.toByteArray().length / 1024>100 && options > 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options-=10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 计算图片等比缩放的尺寸
     * @param maxPrimary 最大宽度/高度
     * @param maxSecondary 次要宽度/高度
     * @param actualPrimary 实际宽度/高度
     * @param actualSecondary 实际宽度/高度
     * @return The appropriate size to use during a resize operation.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;// 实际宽高比
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }
}
