/*
 * Static helpers for the newer screens, added on top of the older Utils they extend. They cover a
 * support-call flow split over a confirm dialog, a CALL_PHONE permission request and a separate
 * dial step. They also cover Base64, comma trimming, square uCrop cropping, saving a bitmap to the
 * public Pictures folder, checks for a running service or an installed package, and reading URL
 * query parameters. The methods keep no state of their own, and the call flow is the only order
 * they need: callExpPhone runs after the request-code 100 permission grant.
 */
package com.elrevex.smb.newengineer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.obravan.shenhangengineer.util.Global;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 新版页面的工具方法。与旧版 com.obravan.shenhangengineer.util.Utils 是同一组工具：
 * 旧版已有的方法（版本号、手机号校验、文件选择等）由父类提供，这里只补新版页面用到的。
 */
public class Utils extends com.obravan.shenhangengineer.util.Utils {

    /**
     * 客服电话
     */
    public static final String SERVICE_PHONE = "400-000-0000";

    /**
     * 询问是否拨打客服电话；确定后申请拨号权限（请求码 100），
     * 页面在 @PermissionSuccess(requestCode = 100) 里调用 callExpPhone 拨出。
     */
    public static void callDialog(final Context context) {
        // The context must be an Activity, because the positive button casts it for PermissionGen;
        // any other Context fails there with a ClassCastException.
        new AlertDialog.Builder(context)
                .setTitle("是否拨打客服电话？")
                .setMessage(SERVICE_PHONE)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing is dialled here; the grant or denial arrives at the hosting
                        // Activity's PermissionGen handlers under request code 100.
                        PermissionGen.with((Activity) context)
                                .addRequestCode(100)
                                .permissions(Manifest.permission.CALL_PHONE)
                                .request();
                    }
                })
                .show();
    }

    /**
     * 拨打客服电话
     */
    public static void callExpPhone(Activity activity) {
        // ACTION_CALL dials at once without showing the dialler, which is why it needs the
        // CALL_PHONE grant that callDialog requests.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE_PHONE));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text's bytes in the platform default charset; NO_WRAP keeps the output on one
     * line with no trailing newline, and null gives an empty string instead of an exception.
     */
    public static String base64Encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 去掉拼接时多出的首个逗号，",01,02" 变为 "01,02"
     */
    public static String removUselessDigits(String text) {
        // Only one leading comma is removed, so ",,01" becomes ",01"; null and empty input come
        // back unchanged.
        if (!TextUtils.isEmpty(text) && text.startsWith(",")) {
            return text.substring(1);
        }
        return text;
    }

    /**
     * 打开裁剪界面，结果在 onActivityResult 的 UCrop.REQUEST_CROP 中返回
     */
    public static void startCrop(Activity activity, Uri source) {
        if (source == null) {
            return;
        }
        // The timestamp gives each crop its own file in the app cache, so an earlier result is not
        // overwritten.
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(source, Uri.fromFile(out))
                .withAspectRatio(1, 1)
                .start(activity);
    }

    /**
     * 按屏幕宽度压缩读取图片
     */
    public static Bitmap decodeFile(Uri uri, Context context) {
        return CommonlyuUtils.decodeFile(uri, context);
    }

    /**
     * 保存信鸽推送的 accessId
     */
    public static void setXGAccessId(Context context) {
        ShareUtils.setString(context, Global.ACCESSID, GlobalURL.XG_ACCESS_ID);
    }

    /**
     * 把图片保存到相册目录并通知媒体库
     */
    public static void saveBitmaptoPic(Context context, Bitmap bitmap, String name) {
        // A null bitmap returns silently, with no toast.
        if (bitmap == null) {
            return;
        }
        // If the folder cannot be created, opening the stream below throws and the catch shows the
        // failure toast.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 means the least JPEG compression; the finally closes the stream even
                // when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The scan broadcast is sent only after the stream is closed, so the gallery indexes
            // the complete file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the first 100 running services are checked, and the match is on the full class
        // name, so serviceName must include the package.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; the only thing that matters is whether the
            // lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 取出链接 ? 后面的参数，没有参数时返回 null
     */
    public static Map<String, String> getParamsItem(String url) {
        // Empty input or a URL without "?" gives null rather than an empty map, so callers must
        // check for null.
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // Everything after the first "?" is the query. Example: "a?x=1&y=&=z&w" gives {x=1, y=""};
        // "=z" is dropped because its "=" is at index 0, and "w" is dropped because it has no "=".
        // Values are not URL-decoded, and a repeated key keeps its last value.
        String query = url.substring(url.indexOf("?") + 1);
        for (String pair : query.split("&")) {
            int index = pair.indexOf("=");
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }
}
