package com.elrevex.smb.newengineer.start;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.PrivacyUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/** What the start area's tests share: typing into the app's input views, the shown message, the stand-in's SMS box. */
final class StartTestSupport {

    private StartTestSupport() {
    }

    /**
     * The app keeps its preferences in static fields that outlive a test: start each test from a
     * fresh install (nothing stored, no privacy consent, first tab).
     */
    static void freshStart() {
        ShareUtils.clearAllData(RuntimeEnvironment.getApplication());
        PrivacyUtil.clearAllData(RuntimeEnvironment.getApplication());
        Global.MAININDEX = "0";
        Global.MAINORDER = 0;
        Global.LOGINSTYLE = "1";
    }

    /** The login screen, with the phone number and password typed and 登录 tapped. */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.editName), phone);
        type(login.findViewById(R.id.editPassword), password);
        Finger.tap(login.findViewById(R.id.loginButton));
        return login;
    }

    /** Logs in on the login screen with the phone number and password 123456; the main screen it then opens. */
    static MainActivity mainAfterLogin(String phone) throws Exception {
        final ShadowActivity shadow = shadowOf(logIn(phone, "123456"));
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** Types into a LoginEditText, an InputEditText or a plain EditText. */
    static void type(View field, String text) {
        EditText editText = field instanceof EditText ? (EditText) field : null;
        if (editText == null) {
            editText = field.findViewById(R.id.editText);
        }
        if (editText == null) {
            editText = field.findViewById(R.id.view_input_edit);
        }
        editText.setText(text);
    }

    /** The text of the last toast, plain or with the app's own view. */
    static String shownMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.waitingindicator_txt) != null) {
            return ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last code the stand-in sent to a phone number or email, or null. */
    static String sentCode(String target) throws Exception {
        JSONObject answer = get("https://supplier.example/standin/sms?target=" + URLEncoder.encode(target, "UTF-8"), null);
        return answer.isNull("code") ? null : answer.getString("code");
    }

    /** A GET to the stand-in, with an Authorization header when one is given. */
    static JSONObject get(String address, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
