// Stand-in for the QQ open SDK: sharing goes through the QQ app. Without QQ the share fails; with
// it, this stand-in has no link to QQ, so the share is reported cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_QQ_NOT_INSTALLED = -6;
    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled()) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "app " + mAppId + ": QQ is not installed"));
        } else {
            listener.onCancel();
        }
    }

    private boolean isQQInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
