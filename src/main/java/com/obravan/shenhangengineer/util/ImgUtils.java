/*
 * Image helpers built on Android bitmaps and ZXing: they save a bitmap to the gallery, download a
 * picture and save it, turn a bitmap into an in-memory JPEG stream, capture the window's decor
 * view, and encode text as a QR bitmap with an optional centered logo. saveImage feeds
 * saveImageToGallery through a main-looper Handler, so only the network read and decoding run on
 * the caller's thread.
 */
package com.obravan.shenhangengineer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrevex.smb.newengineer.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * 图片工具: 保存到相册、截屏、带图标的二维码
 */
public class ImgUtils {

    /**
     * Requested QR width and height in pixels; with MARGIN 1, ZXing fits the code into this
     * square.
     */
    private static final int QR_SIZE = 400;

    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // The current time in milliseconds is passed as the name argument.
        Utils.saveBitmaptoPic(context, bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 下载网络图片并保存到相册(在子线程里调用)
     */
    public static void saveImage(final Context context, String url) {
        try {
            InputStream in = new URL(url).openStream();
            // decodeStream yields null when the data cannot be decoded, and that null is passed on
            // unchanged.
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The save is posted to the main looper, so it runs on the UI thread after this method
            // returns. An exception before the post, such as a bad URL or a failed read, is only
            // printed, and nothing is saved.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    saveImageToGallery(context, bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InputStream bitmap2InputStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; JPEG has no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 截取当前页面
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, as the view has before it is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 生成中间带图标的二维码
     */
    public static Bitmap cretaeBitmap(Context context, String content, Bitmap logo) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H recovers about 30% damaged modules, which leaves room for the logo drawn over
        // the center.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major fill: in a 400x400 matrix, module (x, y) lands at index y*400 + x,
                // black where set.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            // The logo is drawn unscaled and centered: a 100x80 logo on a 400x400 code is placed
            // at (150, 160).
            canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
