package com.elrevex.smb.newengineer.achuanxin;

import android.content.Context;

import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.util.GlobalConstant;

/**
 * The application of the current (EL) screens. It is the older MyApplication, whose netWorkErrorTips
 * and activity list both generations use, with the context and WeChat ids the EL screens read.
 */
public class AllApplication extends MyApplication {

    public static final String WECHAT_ID = GlobalConstant.APP_ID;
    public static final String WECHAT_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static Context context;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
    }

    /**
     * The EL screens pass the message first, and without a context use the application's.
     */
    public static void netWorkErrorTips(String exception, Context context) {
        netWorkErrorTips(context, exception);
    }

    public static void netWorkErrorTips(String exception) {
        netWorkErrorTips(appContext, exception);
    }
}
