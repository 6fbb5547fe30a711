/*
 * Holds process-wide state for the app: a static handle to the running Application, a list of
 * Activities that can be finished together, and helpers that turn a network error message into
 * user feedback. The error helpers first dismiss any loading toast and check connectivity. They
 * then match the message text in a fixed order, either broadcasting to a relogin receiver on 401
 * or showing a dialog toast on the Activity's UI thread. Activities must be registered with
 * addActivity for the finish methods to reach them.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyApplication extends Application {

    private static String TAG = "MyApplication";
    private static AlertDialog.Builder builder;
    private static MyApplication instance;
    /**
     * Set to the Application itself in onCreate, so it outlives any Activity; it is null before
     * onCreate runs.
     */
    public static Context applicationContext;

    // login user name
    public static String currentUserNick = "";

    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        MultiDex.install(this);

        instance = this;
        applicationContext = this;
    }

    /**
     * Returns null if called before onCreate, since sInstance is only assigned there; the separate
     * instance field is set too but never read here.
     */
    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so MultiDex is installed here before classes
        // from secondary dex files are needed.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Holds strong references in registration order until finishActivity, finishDuiGongActivity or
     * clearActivity empties it; adding the same Activity twice keeps two entries.
     */
    private static List<Activity> lists = new ArrayList<>();

    public static void addActivity(Activity currentActivity) {
        lists.add(currentActivity);
    }

    /**
     * Drops the references without finishing any Activity.
     */
    public static void clearActivity() {
        lists.clear();
    }

    /**
     * Finishes every registered Activity in registration order, then empties the list so later
     * calls start fresh.
     */
    public static void finishActivity() {
        LogUtils.e(TAG, "MyApplication..........lists:" + lists.size());
        if (lists != null) {
            for (Activity ac : lists) {
                LogUtils.e(TAG, "............ac:" + ac.toString());
                ac.finish();
            }
            lists.clear();
        }
    }

    /**
     * Finishes each registered Activity except those whose toString contains MyAccountActivity.
     * The list is still cleared afterward, so a kept Activity is no longer tracked and a later
     * finishActivity will not reach it.
     */
    public static void finishDuiGongActivity() {
        if (lists != null) {
            for (Activity ac : lists) {
                if (ac.toString().contains("MyAccountActivity")) {
                    LogUtils.e(TAG, "//////BREAK");
                } else {
                    LogUtils.e(TAG, "....////........ac:" + ac.toString());
                    ac.finish();
                }
            }
            lists.clear();
        }
    }


    /**
     * 解析异常信息
     * 1004为手机端网络问题，500为服务器错误信息。
     *
     * @param context
     * @param exception
     */

    public static void netWorkErrorTips(Context context, String exception) {
        // The context must be an Activity, since every branch that shows feedback casts it.
        // Branches are tested top to bottom and the first match wins: "failed to connect to host"
        // skips the 401 test and shows net_connect_error.
        ToastUtils.dismissLoadingToast();
        if (NetUtils.isOpenNetwork(context)) {
            if (exception != null && !exception.equals("")) {
                // Keeps each number apart, so "HTTP 401 Unauthorized" becomes " 401 " while
                // "code 40, id 1" or "port 14010" hold no number 401.
                String pagerSize = Pattern.compile("[^0-9]+").matcher(" " + exception + " ").replaceAll(" ")
                        .toString();
                if (pagerSize.contains(" 401 ")) {
                    LogUtils.e(TAG, "//...ReLoginReceiver22222 去跳转到退出页面");
                    // The explicit component targets the relogin receiver in package com.melvezo,
                    // which handles the 401 case.
                    Intent gcsLoginReceiver = new Intent("com.elrevex.gcs.service.receiver.gcs");
                    gcsLoginReceiver.setComponent(new ComponentName("com.melvezo", "com.elrevex.smb.newengineer.Receiver.ReLoginReceiver"));
                    context.sendBroadcast(gcsLoginReceiver);
                } else if (exception.contains("1004") || exception.contains("failed to connect to")) {
                    showToastMethod(context, R.string.net_connect_error);
                } else if (exception.contains("500")) {
                    showToastMethod(context, R.string.server_response_error);

                } else if (exception.contains("1001")
                        || exception.contains("timeout")) {
                    showToastMethod(context, R.string.request_timeout);
                } else if (exception.contains("404")) {
                    showToastMethod(context, R.string.request_error);
                } else if (exception.contains("405")) {
                    showToastMethod(context, R.string.request_error);
                } else {
                    // Any other message is shown verbatim, so "Invalid token" appears as the
                    // dialog text.
                    if (!TextUtils.isEmpty(exception)) {
                        showToastMethod(context, exception);
                    }
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With the network up but a null or empty message, the generic net_error
                        // dialog is shown.
                        ToastUtils.showDialogToast(context, R.string.net_error);
                    }
                });
            }
        } else {
            // With the network off, the message is ignored and only net_error is shown, and only
            // when a context is given.
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showDialogToast(context, R.string.net_error);
                    }
                });
            }
        }
    }

    /**
     * Posts to the Activity's UI thread so callers on background threads can show the dialog; id
     * is a string resource.
     */
    public static void showToastMethod(final Context context, final int id) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDialogToast(context, id);
            }
        });
    }

    /**
     * Same as above, but shows the given text as is.
     */
    public static void showToastMethod(final Context context, final String exception) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDialogToast(context, exception);
            }
        });
    }

    /**
     * 网络异常后弹出提示
     *
     * @param context
     */

    public static void netWorkErrorTips(Context context, String policyNumber, String exception) {
        // Unlike the two-argument version, this one matches 401 as a plain substring, so "port
        // 14010" also sends the relogin broadcast. It has no 404 or 405 branches, and unmatched
        // messages are shown after the request_error text, as in request_error followed by
        // "Invalid token".
        ToastUtils.dismissLoadingToast();
        if (NetUtils.isOpenNetwork(context)) {
            if (exception != null && !exception.equals("")) {
                LogUtils.e(TAG,
                        "//...ReLoginReceiver333 去跳转到退出页面");
                if (exception.contains("401")) {
                    Intent gcsLoginReceiver = new Intent("com.elrevex.gcs.service.receiver.gcs");
                    gcsLoginReceiver.setComponent(new ComponentName("com.melvezo", "com.elrevex.smb.newengineer.Receiver.ReLoginReceiver"));
                    context.sendBroadcast(gcsLoginReceiver);
                } else if (exception.contains("1004") || exception.contains("failed to connect to")) {
                    showToastMethod(context, R.string.net_connect_error);
                } else if (exception.contains("500")) {
                    showToastMethod(context, R.string.server_response_error);
                } else if (exception.contains("1001") || exception.contains("timeout")) {
                    showToastMethod(context, R.string.request_timeout);
                } else {
                    if (context != null) {
                        showToastMethod(context, context.getResources().getString(R.string.request_error) + exception);
                    } else {
                        showToastMethod(context, "抱歉请求出错！" + exception);
                    }

                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showDialogToast(context, R.string.net_error);
                    }
                });

            }
        } else {
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showDialogToast(context, R.string.net_error);
                    }
                });
            }
        }
    }


}
