/*
 * Feeds WXEntryActivity the intents the WeChat app sends back, built with the WeChat SDK's own
 * response classes, and checks what the app does with each. A code bound to an account logs in and
 * finishes, an unbound one leads to BindWechatActivity with its union id stored, and a code the
 * server rejects ends in an error toast. A code arriving after the bind screen binds to the stored
 * phone, and a share reply is confirmed. Two more tests drive BindWechatActivity's SMS binding and
 * WechatSelectActivity's account choice directly. Results are read back from ShareUtils storage,
 * Global.WXTOLOGIN and two server queries, bound and userIdOf.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.melvezo.wxapi.BindWechatActivity;
import com.melvezo.wxapi.WXEntryActivity;
import com.melvezo.wxapi.WechatSelectActivity;
import com.obravan.shenhangengineer.util.Global;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in after the WeChat app hands its code back: the app's server binds the WeChat to a phone account and logs in. */
@RunWith(RobolectricTestRunner.class)
public class WechatSignInTest {

    @Before
    public void setUp() {
        // Each key is set to null, so no token, change-password marker, page or bind flag left by
        // an earlier test reaches this one.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, null);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CHANGEPW, null);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "page", null);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "isBindWechatAccount", null);
        // WeChat's tokens are kept until WXEntryActivity is destroyed: each test starts as a new authorisation.
        for (String key : new String[]{"weixin_openid_key", "weixin_access_token_key", "weixin_refresh_token_key"}) {
            ShareUtils.setString(RuntimeEnvironment.getApplication(), key, null);
        }
        // WXTOLOGIN is static and outlives a test unless reset here. One test waits for it to turn
        // true, and another checks that it stays false.
        Global.WXTOLOGIN = false;
    }

    @After
    public void closeLoading() {
        // Both ToastUtils classes, one from each package, are told to dismiss their loading toast,
        // since the screens under test may have opened one through either.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** The intent the WeChat app starts WXEntryActivity with after its user confirmed the sign-in. */
    private static Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code alone picks which server case a test reaches: wx-code-1601 a bound account,
        // wx-code-new an unbound WeChat, wx-code-unknown a rejected code, and wx-code-1604 a bind
        // to a stored phone.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "app_wechat";
        return fromWechat(resp);
    }

    /**
     * Builds an incoming WeChat message. toBundle writes the response into the extras, and the
     * _mmessage extras present the intent as coming from the com.tencent.mm package, with the
     * response's type as the command type. A SendAuth.Resp and a SendMessageToWX.Resp therefore
     * arrive as different commands.
     */
    private static Intent fromWechat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same content string, SDK version and package are passed to the checksum call as to
        // the extras, so the checksum is computed over exactly what is sent.
        String content = "weixin://sendresp?appid=" + MainActivity.WECHAT_ID;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    /**
     * Asks the server whether a WeChat union id is bound to a personal account, and returns the
     * boolean "data" field of its answer. No token is sent.
     */
    private static boolean bound(String unionid) throws Exception {
        JSONObject body = new JSONObject().put("type", "WECHAT").put("credentialKey", unionid).put("userType", "PERSONAL");
        return ElmiscTestSupport.ask("https://boss.example/supplier/userRegister/checkBindStatus", body, null).getBoolean("data");
    }

    /**
     * Reads the engineer behind a token from the detail answer's body.zx.userId. Tests compare it
     * with the number in the code or union id they used, for example 1601 for wx-code-1601.
     */
    private static String userIdOf(String token) throws Exception {
        return ElmiscTestSupport.ask("https://engineer.example/api/v3/engineer/detail.json", null, token)
                .getJSONObject("body").getJSONObject("zx").getString("userId");
    }

    @Test
    public void aBoundWechatLogsIn() throws Exception {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-1601")).setup().get();

        // The token is read only once WXTOLOGIN has turned true, which the test takes as the end
        // of the login.
        StandIn.await(() -> Global.WXTOLOGIN);
        String token = ShareUtils.getString(screen, Global.ACCESS_TOKEN, null);
        // The stored token already carries the "Bearer " prefix, so it is passed to userIdOf as it
        // stands.
        assertTrue(token.startsWith("Bearer "));
        assertEquals("1601", userIdOf(token));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewWechatIsSentToBindAPhone() throws Exception {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-new")).setup().get();

        // peekNextStartedActivity leaves the intent queued, so the get on the next line still
        // finds it.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BindWechatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The stored union id is what BindWechatActivity binds later; the SMS test sets the same
        // key by hand.
        assertEquals("wx-union-new", ShareUtils.getString(screen, Global.UNIONID, null));
    }

    @Test
    public void aCodeWechatDoesNotKnowEndsInItsMessage() throws Exception {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-unknown")).setup().get();

        // Waiting on the exact toast text covers the failure path. No started screen and a false
        // WXTOLOGIN show that no login took place.
        StandIn.await(() -> "错误信息: invalid code".equals(ElmiscTestSupport.lastToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(Global.WXTOLOGIN);
    }

    @Test
    public void aWechatAuthorisedFromTheBindScreenIsBoundToTheAccountsPhone() throws Exception {
        // CHANGEPW set to "changePw", together with a stored phone number, puts the answer on the
        // binding path. The result is checked through isBindWechatAccount turning "1" and through
        // the server's bind status.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CHANGEPW, "changePw");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.PHONENUMBER, "13800001604");
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-1604")).setup().get();

        StandIn.await(() -> "1".equals(ShareUtils.getString(screen, "isBindWechatAccount", null)));
        assertEquals("绑定微信成功", ElmiscTestSupport.lastToast());
        assertTrue(bound("wx-union-1604"));
    }

    @Test
    public void aPhoneWithItsSmsCodeBindsTheWechatAndLogsIn() throws Exception {
        // This is the union id an unbound WeChat's answer would have stored, for example
        // wx-union-new in the unbound test.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.UNIONID, "wx-union-1602");
        BindWechatActivity screen = Robolectric.buildActivity(BindWechatActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_bind_wechat_phoneNum)).setText("13800001602");
        Finger.tap(screen.findViewById(R.id.sendCode));
        // The support helper reports the string "null" until a code has been sent to that phone,
        // so the wait ends once a real code exists. The code then goes into the EditText held in
        // InputEditText's mEditText field.
        StandIn.await(() -> !"null".equals(ElmiscTestSupport.smsCodeSentTo("13800001602")));
        ((InputEditText) screen.findViewById(R.id.activity_bind_wechat_password)).mEditText
                .setText(ElmiscTestSupport.smsCodeSentTo("13800001602"));

        Finger.tap(screen.findViewById(R.id.activity_bind_wechat_commitBtn));

        // After the commit the user is logged in as 1602, and the server reports wx-union-1602 as
        // bound.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1602", userIdOf(ShareUtils.getString(screen, Global.ACCESS_TOKEN, null)));
        assertTrue(bound("wx-union-1602"));
    }

    @Test
    public void aFinishedShareIsConfirmed() throws Exception {
        ElmiscTestSupport.loggedIn();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The toast and finishing are checked straight after setup() with no wait, so the share
        // reply must be handled during setup() itself.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(resp)).setup().get();

        assertEquals("分享成功!", ElmiscTestSupport.lastToast());
        assertTrue(screen.isFinishing());
    }

    /** As WXEntryActivity opens the choice for a WeChat bound to an engineer (left) and an employee (right). */
    @Test
    public void choosingTheEmployeeAccountLogsInAsTheEmployee() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.UNIONID, "wx-union-1603");
        // The p-prefixed extras describe the left, engineer account, and the g-prefixed extras
        // describe the right, employee account.
        Bundle extras = new Bundle();
        extras.putString("pNamestr", "老张");
        extras.putString("pUserType", "ENGINEER");
        extras.putString("gNamestr", "员工小周");
        extras.putString("gUserType", "EMPLOYEE");
        WechatSelectActivity screen = Robolectric.buildActivity(WechatSelectActivity.class, new Intent().putExtras(extras)).setup().get();
        ((CheckBox) screen.findViewById(R.id.activity_wechat_select_checktwo)).setChecked(true);

        // With the second box checked, the login stores both the user id 1603 and the employee id
        // E1603 for the union id set above.
        Finger.tap(screen.findViewById(R.id.activity_wechat_select_loginBtn));

        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1603", userIdOf(ShareUtils.getString(screen, Global.ACCESS_TOKEN, null)));
        assertEquals("E1603", ShareUtils.getString(screen, Global.EMPLOYEEID, null));
    }
}
