package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the older screens' tests share: a logged-in engineer of the stand-in, the shown message and texts. */
public final class ObTestSupport {

    private ObTestSupport() {
    }

    /** Stores the engineer id and token where the logins keep them (the "HasLogin" file, GetUserIdUtil, ShareUtils). */
    static void loggedIn(String id) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).putString("id", id).commit();
        GetUserIdUtil.setUserId(app, id);
        ShareUtils.setString(app, Global.USER_ID, id);
        // the stand-in's sessions (data/start.json, data/obmoney.json); the engineers without one send an unknown token
        String token = "test-token-" + id;
        ShareUtils.setString(app, Global.ACCESS_TOKEN, token);
        ShareUtils.setString(app, Global.ACCESS_TOKEN_ONLY, token);
    }

    static String shownMessage() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows now, after laying it out at a phone's size (so lists bind their rows). */
    public static List<String> shownTexts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
