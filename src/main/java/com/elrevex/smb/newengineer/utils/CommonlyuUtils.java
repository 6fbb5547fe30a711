/*
 * Static helpers for the newer screens, each standing alone. Number strings are normalised or
 * formatted through BigDecimal. Images are read with a bounds-only pass and then a power-of-two
 * subsampled decode, gallery results are turned into file paths through ContentResolver queries,
 * and date strings are cut to fixed-length prefixes.
 */
package com.elrevex.smb.newengineer.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.View.RatingBarView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新版页面常用的小工具：金额、日期、图片和列表
 */
public class CommonlyuUtils {

    /**
     * 去掉科学计数法，"1.2E4" 得 "12000"；无法识别时原样返回
     */
    public static String cacelScien(String number) {
        // null and "" both give ""; the input is trimmed before parsing, but an unparsable value
        // such as "abc" comes back untrimmed.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            return new BigDecimal(number.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 金额按千分位、两位小数显示，"12345.6" 得 "12,345.60"；无法识别时原样返回
     */
    public static String settleFormatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        try {
            // DecimalFormat rounds half-even, so "2.345" gives "2.34" and "2.355" gives "2.36";
            // the separators come from the default locale.
            return new DecimalFormat("#,##0.00").format(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 按屏幕宽度压缩读取图片
     */
    public static Bitmap decodeFile(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and uses up the stream, so a second stream
            // is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int max = context.getResources().getDisplayMetrics().widthPixels;
            int sample = 1;
            // Halves while the halved width still reaches the screen width: a 4000-pixel-wide
            // image on a 1080-pixel screen gets sample 2 and decodes 2000 wide. Only the width is
            // checked.
            while (max > 0 && options.outWidth / (sample * 2) >= max) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, including an unreadable Uri, prints the stack trace and returns null.
            e.printStackTrace();
            return null;
        }
    }

    public static void hideInput(Context context, View view) {
        DialogUtils.hideInput(context, view);
    }

    /**
     * 在布局中显示评分星星，score 为 0 到 5 的分数
     */
    public static void starRl(Context context, RelativeLayout layout, String score) {
        int star = 0;
        try {
            // Rounds half up, so "3.5" shows 4 stars and "2.4" shows 2; null or text that is not a
            // number shows 0, and the value is not clamped.
            star = Math.round(Float.parseFloat(score));
        } catch (Exception e) {
            star = 0;
        }
        // Clearing first keeps repeated calls from stacking several rating bars in the layout.
        layout.removeAllViews();
        RatingBarView ratingBarView = new RatingBarView(context);
        ratingBarView.setClickable(false);
        ratingBarView.setStar(star, false);
        layout.addView(ratingBarView);
    }

    /**
     * 给 RecyclerView 设置线性布局，orientation 为 LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
     */
    public static void setRecyclerVmanage(Context context, RecyclerView recyclerView, int orientation) {
        // reverseLayout is false, so items keep their natural order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    /**
     * 按比例缩小到不超过 maxWidth × maxHeight
     */
    public static Bitmap ratio(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null) {
            return null;
        }
        // Takes the tighter of the two ratios to keep the aspect: 2000×1000 into 1000×1000 gives
        // scale 0.5 and a 1000×500 result.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            // Never enlarges; an image that already fits is returned as the same object.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * 读取图片文件并缩小到不超过 maxWidth × maxHeight
     */
    public static Bitmap ratio(String imagePath, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Subsamples by powers of two only while both halved sides still reach the limits, and
        // ratio(Bitmap) scales the rest: 4000×3000 into 1000×1000 decodes at sample 2 as
        // 2000×1500, then scales by 0.5 to 1000×750.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // An unreadable file decodes to null, which ratio(Bitmap) passes straight back.
        return ratio(BitmapFactory.decodeFile(imagePath, options), maxWidth, maxHeight);
    }

    /**
     * 找出文字中所有符合 regex 的片段：键为起始位置，值为匹配的文字
     */
    public static Map<Integer, String> patternFormat(String text, String regex) {
        // The LinkedHashMap keeps matches in text order: "a1b22" with \d+ gives {1=1, 3=22}. Empty
        // or null text gives an empty map, and an invalid regex throws PatternSyntaxException.
        Map<Integer, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            map.put(matcher.start(), matcher.group());
        }
        return map;
    }

    /**
     * 相册返回的图片路径（4.4 及以上，Uri 可能是文档 Uri）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String handleImageOnKitKat(Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:number; the part after the colon is the
                // MediaStore _ID used in the selection.
                String id = docId.split(":")[1];
                return getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=" + id);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A downloads id that is not a number is logged and falls through to return
                    // null, as does any other document authority.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return getImagePath(context, contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 相册返回的图片路径（4.4 以下）
     */
    public static String handleImageBeforeKitKat(Intent data, Context context) {
        Uri uri = data.getData();
        return uri == null ? null : getImagePath(context, uri, null);
    }

    private static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the DATA column of the first row; having no cursor, no row or no such
                // column gives null, and any cursor returned is closed.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 年月显示，"2019-06-01 00:00:00" 或 "2019-06" 得 "2019-06"
     */
    public static String getTimex(String time) {
        // null and strings shorter than 7 characters come back unchanged; getTimei and timeFormat
        // follow the same prefix rule with 10 and 16 characters.
        if (time != null && time.length() >= 7) {
            return time.substring(0, 7);
        }
        return time;
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getTimex(Date date) {
        // A new formatter on each call means callers on different threads never share one
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 评价时间显示到日，"2019-06-01 09:30:15" 得 "2019-06-01"
     */
    public static String getTimei(String time) {
        if (time != null && time.length() >= 10) {
            return time.substring(0, 10);
        }
        return time;
    }

    /**
     * 账单时间显示到分钟，"2019-06-01 09:30:15" 得 "2019-06-01 09:30"
     */
    public static String timeFormat(String time) {
        if (time != null && time.length() >= 16) {
            return time.substring(0, 16);
        }
        return time;
    }

    /**
     * 某年某月（month 从 1 起）的最后一天 23:59:59
     */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so no time of day carries over from now and the result
        // ends at millisecond 0.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // YEAR and MONTH must be set before getActualMaximum so that it measures that month: a
        // leap-year February gives the 29th and other Februaries the 28th. The Calendar is
        // lenient, so month 13 rolls into January of the next year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }
}
