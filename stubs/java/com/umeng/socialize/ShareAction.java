// Stand-in for the Umeng share SDK: a share goes through the platform's app. Without that app the
// share fails; with it, this stand-in has no link to the app, so the share is reported cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        mMedia = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        // Without a listener this stub returns before doing anything, whereas the Umeng SDK still
        // performs the share and only skips the callbacks.
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        if (mPlatform == null || mMedia == null) {
            mListener.onError(mPlatform, new Throwable("没有分享内容或平台"));
        } else if (!isInstalled(mPlatform.getAppPackage())) {
            mListener.onError(mPlatform, new Throwable("没有安装应用"));
        } else {
            mListener.onCancel(mPlatform);
        }
    }

    private boolean isInstalled(String appPackage) {
        try {
            mActivity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
