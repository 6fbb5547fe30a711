/*
 * Registers a new engineer through SignInActivity. The test requests an SMS code, reads that code
 * back over HTTP, fills the form and waits for the login flags stored in the HasLogin shared
 * preferences. A second test shows the password rule refusing a digits-only password on the
 * screen.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.DESCoderUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** The older registration (SignInActivity, opened from the login's 注册): an SMS code, then the new engineer is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ObRegisterTest {

    /**
     * The same number both receives the SMS code and must come back out of the stored login.
     */
    private static final String PHONE = "13800001799";

    @Test
    public void aNewEngineerRegistersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        SignInActivity register = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(PHONE);
        Finger.tap(register.findViewById(R.id.bt1));
        // Sending the code is asynchronous, so the test polls until a code for this phone exists.
        StandIn.await(() -> smsCodeSentTo(PHONE) != null);

        ((EditText) register.findViewById(R.id.et_register_code)).setText(smsCodeSentTo(PHONE));
        ((EditText) register.findViewById(R.id.et_register_username)).setText("zhou1799");
        ((EditText) register.findViewById(R.id.et_register_password)).setText("abc12345");
        ((CheckBox) register.findViewById(R.id.checkBox1)).setChecked(true);
        Finger.tap(register.findViewById(R.id.bt_register));

        SharedPreferences hasLogin = RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        StandIn.await(() -> hasLogin.getBoolean("isLogin", false));
        // The phone is stored encrypted, so it is decrypted with DESCoderUtil before being
        // compared.
        assertEquals(PHONE, DESCoderUtil.decrypt(hasLogin.getString("mobiletel", null), "YOUR_DES_KEY"));
    }

    @Test
    public void aPasswordOfDigitsAloneIsRefused() {
        SignInActivity register = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(PHONE);
        ((EditText) register.findViewById(R.id.et_register_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_register_username)).setText("zhou1799");
        ((EditText) register.findViewById(R.id.et_register_password)).setText("12345678");

        // The message is asserted right after the tap with no wait, so the refusal comes from the
        // screen's own check.
        Finger.tap(register.findViewById(R.id.bt_register));

        assertEquals("密码必须是字母、数字和符号两种以上组合", ObTestSupport.shownMessage());
    }

    /** The code the stand-in sent by SMS to the phone, as the user reads it; null before one was sent. */
    private static String smsCodeSentTo(String phone) throws Exception {
        // The \\A delimiter matches only the start of input, so next returns the whole response
        // body as one token.
        String answer = new Scanner(new URL("https://service.example/standin/sms?target=" + phone).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        JSONObject sms = new JSONObject(answer);
        // isNull is true both when code is absent and when it is JSON null, and either case reads
        // as no code sent yet.
        return sms.isNull("code") ? null : sms.getString("code");
    }
}
