/*
 * Robolectric tests for recovering a team account's password in two steps: FindGcsPasswordActivity
 * checks a phone code, then GcsTeampwamendActivity sets a new password. sendAndSubmit builds the
 * first screen, types the phone, asks for a code, reads that code back from the server through
 * sentCode, then submits either it or a spoiled copy. The following screen is built from the
 * intent the first one started, so the phone and code extras pass along as in the app. Where the
 * flow ends, the binding screen or the login screen, depends on the account; the tests also cover
 * a wrong code, a short password, and a code edited while it is being checked.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.melvezo.wxapi.WechatBindViewActivity;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding a team account's password: the phone's code (FindGcsPasswordActivity), then the new password (GcsTeampwamendActivity). */
@RunWith(RobolectricTestRunner.class)
public class FindGcsPasswordActivityTest {

    /**
     * The passed view is a compound field whose EditText has the id editText, so typing goes to
     * that inner view.
     */
    private static void type(View loginEditText, String text) {
        ((EditText) loginEditText.findViewById(R.id.editText)).setText(text);
    }

    /** The code the stand-in's SMS box holds for a phone number. */
    private static String sentCode(String phone) throws Exception {
        // The server keeps the last code sent to each phone; the phone number is passed as a query
        // parameter.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://supplier.example/standin/sms?target=" + phone).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // The body is read in 1024-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            // A JSON null or a missing code key both give null, which callers treat as no code
            // sent yet or a code already used.
            return answer.isNull("code") ? null : answer.getString("code");
        } finally {
            // The connection is closed even when reading or parsing throws.
            connection.disconnect();
        }
    }

    /**
     * Some messages are shown as a custom toast view with a waitingindicator_txt label; its text
     * is used when present, and otherwise the toast's plain text.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.waitingindicator_txt) != null) {
            return ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a code to the phone and submits it; returns the screen. */
    private FindGcsPasswordActivity sendAndSubmit(String phone, boolean rightCode) throws Exception {
        FindGcsPasswordActivity find = Robolectric.buildActivity(FindGcsPasswordActivity.class).setup().get();
        type(find.findViewById(R.id.activity_find_gcspassword_phoneEt), phone);
        Finger.tap(find.findViewById(R.id.sendCode));
        // The code is polled for because sending happens after the tap returns; it is then read
        // once more so the value typed matches what the server holds.
        StandIn.await(() -> sentCode(phone) != null);
        String code = sentCode(phone);
        // A wrong code is the right one with "x" in front, so it can never match, whatever the
        // digits are.
        type(find.findViewById(R.id.activity_find_gcspassword_phoneCode), rightCode ? code : "x" + code);
        Finger.tap(find.findViewById(R.id.activity_find_gcspassword_findPasswordComplete));
        return find;
    }

    @Test
    public void theRightCodeLeadsToANewPasswordAndThenToBindingWechat() throws Exception {
        FindGcsPasswordActivity find = sendAndSubmit("13800002511", true);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it afterwards.
        StandIn.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(GcsTeampwamendActivity.class.getName(), next.getComponent().getClassName());
        // The phone number must be passed on, because the new password screen uses it with the
        // code.
        assertEquals("13800002511", next.getStringExtra(Global.PHONENUMBER));

        GcsTeampwamendActivity amend = Robolectric.buildActivity(GcsTeampwamendActivity.class, next).setup().get();
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_account), "zhao2501");
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_passwordEt), "abc12345");
        Finger.tap(amend.findViewById(R.id.activity_gcsteam_pwamend_signOut));
        // Account zhao2501 has no WeChat bound: the code opens the binding.
        StandIn.await(() -> shadowOf(amend).peekNextStartedActivity() != null);
        assertEquals(WechatBindViewActivity.class.getName(),
                shadowOf(amend).getNextStartedActivity().getComponent().getClassName());
        // The stand-in used the code up.
        assertNull(sentCode("13800002511"));
    }

    @Test
    public void aWrongCodeGetsTheCodesMessageAndStays() throws Exception {
        FindGcsPasswordActivity find = sendAndSubmit("13800002513", false);
        StandIn.await(() -> "输入的验证码错误".equals(toastText()));
        assertNull(shadowOf(find).peekNextStartedActivity());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeSending() {
        // The intent is built by hand with a phone and a code, which skips the code step; nothing
        // here depends on that code being valid.
        Intent intent = new Intent().putExtra(Global.PHONENUMBER, "13800002512").putExtra(Global.CODE, "0000");
        GcsTeampwamendActivity amend = Robolectric.buildActivity(GcsTeampwamendActivity.class, intent).setup().get();
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_account), "zhao2502");
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_passwordEt), "abc");
        Finger.tap(amend.findViewById(R.id.activity_gcsteam_pwamend_signOut));
        // A three-character password is refused with this message before anything is sent, so no
        // next screen is started.
        assertEquals("密码必须大于6位", toastText());
        assertNull(shadowOf(amend).peekNextStartedActivity());
    }

    @Test
    public void anAccountWithWechatBoundGoesBackToLogin() throws Exception {
        // This phone's account already has a binding, so the flow ends on LoginActivity instead of
        // the binding screen.
        FindGcsPasswordActivity find = sendAndSubmit("13800002512", true);
        StandIn.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        GcsTeampwamendActivity amend = Robolectric.buildActivity(GcsTeampwamendActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_account), "zhao2502");
        type(amend.findViewById(R.id.activity_gcsteam_pwamend_passwordEt), "abc12345");
        Finger.tap(amend.findViewById(R.id.activity_gcsteam_pwamend_signOut));
        StandIn.await(() -> shadowOf(amend).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(amend).getNextStartedActivity().getComponent().getClassName());
    }

    /** A code edited while the stand-in checks it: the new password screen still gets the code that passed. */
    @Test
    public void theCheckedCodeGoesOnEvenIfTheFieldIsEditedMeanwhile() throws Exception {
        FindGcsPasswordActivity find = sendAndSubmit("13800002511", true);
        String code = sentCode("13800002511");
        // The field is changed after the submit tap but before the next screen starts; the extra
        // must still carry the code that was checked, not "1" followed by it.
        type(find.findViewById(R.id.activity_find_gcspassword_phoneCode), "1" + code);
        StandIn.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals(code, shadowOf(find).getNextStartedActivity().getStringExtra(Global.CODE));
    }
}
