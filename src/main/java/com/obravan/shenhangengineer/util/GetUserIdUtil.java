/*
 * Stores and reads small per-user values in private SharedPreferences files: a user id, a
 * real-name flag, an engineer-mode flag and a notice time string. Each setter saves with commit,
 * which writes synchronously before returning. The real-name, engineer-mode and notice-time
 * getters read the same file and key their setters write.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevex.smb.newengineer.utils.ShareUtils;

public class GetUserIdUtil {
    public static void setUserId(Context context, String id) {

        SharedPreferences.Editor sp =
                context.getSharedPreferences("HasLogin", context.MODE_PRIVATE)
                        .edit();
        sp.putString("id", id);
        sp.commit();
    }


    /**
     * @return 保存的用户id，未保存时返回null
     */
    public static String getUserId(Context context) {

        return ShareUtils.getString(context, "userId", null);
    }

    public static void setRealName(Context context, boolean IsRealName) {

        // A null context makes this a no-op, so nothing is saved; getRealName itself needs a
        // non-null context.
        if (context != null) {
            SharedPreferences.Editor sp =
                    context.getSharedPreferences("ChangeInformation", Context.MODE_PRIVATE)
                            .edit();
            sp.putBoolean("renzhen", IsRealName);
            sp.commit();
        }

    }

    //得到是否实名
    public static boolean getRealName(Context context) {

        SharedPreferences sp = context.getSharedPreferences("ChangeInformation", Context.MODE_PRIVATE);
        // Defaults to false when never set, so a fresh install counts as not real-name verified.
        return sp.getBoolean("renzhen", false);
    }

    //设置工程师带有领主模式
    public static void setEngineerType(Context context, boolean IsLingZhu) {

        if (context != null) {
            SharedPreferences.Editor sp =
                    context.getSharedPreferences("lingzhu", Context.MODE_PRIVATE)
                            .edit();
            sp.putBoolean("lingzhu", IsLingZhu);
            sp.commit();
        }

    }

    //得到工程师带有领主模式
    public static boolean getEngineerType(Context context) {

        SharedPreferences sp = context.getSharedPreferences("lingzhu", Context.MODE_PRIVATE);
        return sp.getBoolean("lingzhu", false);
    }


    //存储公告时间字符串
    public static void setStringNoticeTime(Context activity, String stringTime) {

        SharedPreferences.Editor sp =
                activity.getSharedPreferences("Notice", activity.MODE_PRIVATE)
                        .edit();
        sp.putString("time", stringTime);
        sp.commit();
    }

    public static String getStringNoticeTime(Context activity) {

        SharedPreferences sp =
                activity.getSharedPreferences("Notice", activity.MODE_PRIVATE);

        // An empty string, not null, means no notice time has been stored.
        return sp.getString("time", "");
    }

}
