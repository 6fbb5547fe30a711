// Stand-in for the Umeng share SDK: the platforms a share can go to, with the package of each
// platform's app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq");

    private final String mAppPackage;

    SHARE_MEDIA(String appPackage) {
        mAppPackage = appPackage;
    }

    /** The package of the platform's app, which performs the share. */
    public String getAppPackage() {
        return mAppPackage;
    }
}
