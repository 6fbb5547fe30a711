// Stand-in for the XG push SDK: registering and binding an account succeed locally with the token
// from XGPushConfig (no push server is reached, so no push ever arrives). A notification click is
// represented by the launching intent's EXTRA_CUSTOM_CONTENT extra.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class XGPushManager {
    /** Intent extra holding a clicked notification's custom content (JSON). */
    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";
    private static final int ERROR_ACCOUNT_INVALID = 10003;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        XGPushConfig.log("registerPush token=" + token);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            callback.onFail(token, ERROR_ACCOUNT_INVALID, "account is empty");
        } else {
            XGPushConfig.log("bindAccount " + account);
            callback.onSuccess(token, 0);
        }
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.log("unregisterPush");
    }

    /**
     * The notification click that opened this activity, or null. A click is reported once: the
     * extra is removed from the activity's intent.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        String content = getCustomContentFromIntent(activity, intent);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(content);
    }

    /** The custom content of the notification click carried by this intent, or null. */
    public static String getCustomContentFromIntent(Context context, Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
    }
}
