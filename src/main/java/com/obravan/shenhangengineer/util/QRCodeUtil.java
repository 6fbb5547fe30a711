/*
 * Turns a string into a QR code bitmap using ZXing. It collects the encoding hints, encodes the
 * content into a BitMatrix at the requested size, and copies each module into a row-major pixel
 * array. Set modules get the dark color and clear ones the light color. The array then fills an
 * ARGB_8888 Bitmap, and the short overload supplies default settings.
 */
package com.obravan.shenhangengineer.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public class QRCodeUtil {

    /**
     * 生成简单二维码
     *
     * @param content                需要生成二维码的内容
     * @param widthPix               二维码宽度
     * @param heightPix              二维码高度
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        // The defaults are UTF-8 text, the highest error-correction level "H", a margin of "2",
        // and black modules on white.
        return createQRCodeBitmap(content, widthPix, heightPix,
                "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码 要转换的地址或字符串
     *
     * @param url          二维码内容
     * @param widthPix     图片宽度
     * @param heightPix    图片高度
     * @param character_set 编码方式（一般使用UTF-8）
     * @param level        容错率 L：7% M：15% Q：25% H：35%
     * @param margin       空白边距（二维码与边框的空白区域）
     * @param colorBlack   黑色色块
     * @param colorWhite   白色色块
     * @return BitMap
     */
    public static Bitmap createQRCodeBitmap(String url, int widthPix, int heightPix,
                                            String character_set, String level,
                                            String margin, int colorBlack, int colorWhite) {
        // 1.参数合法性判断
        if (TextUtils.isEmpty(url)) { // 字符串内容判空
            // Both null and "" count as empty, so no bitmap is produced for them.
            return null;
        }

        // Only negative sizes are rejected here; a size of zero passes on to the encoder.
        if (widthPix < 0 || heightPix < 0) { // 宽和高都需要>=0
            return null;
        }
        try {
            /** 2.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable();
            // Each hint is added only when its argument is non-empty, so null or "" leaves that
            // setting at ZXing's default.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }
            if (!TextUtils.isEmpty(level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, level); // 容错级别设置
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }

            /** 3.生成二维矩阵 */
            BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            /** 4.二维矩阵转为一维像素数组（一直横着排） */
            int[] pixels = new int[widthPix * heightPix];
            // Pixels are stored row by row at index y * widthPix + x. For example, with width 300,
            // module (x=2, y=1) lands at index 302.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = colorBlack;
                    } else {
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }

            /** 5.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride passed here is widthPix, which matches the row-major layout built above,
            // so each row of the array fills one bitmap row.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;

        } catch (WriterException e) {
            // An encoding failure is only logged and falls through to the final return, so callers
            // get null in that case as well as for bad input.
            e.printStackTrace();
        }

        return null;
    }
}
