// Stand-in for the XG push SDK's settings: no push service is reached; the device token is a
// random one made on first use and kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushConfig {
    static final String TAG = "XGPush";
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static boolean sDebug;

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
    }

    static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }

    /** The device token, made on first use. */
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
