/*
 * Robolectric tests of 分享有大礼 and its invite page. SharePrizeActivity is checked for points and
 * prize unlocking against the account data read back through MineTestSupport.get.
 * SharePrize2Activity is checked for the URL it loads and for its JavaScript interfaces, which
 * call calls directly by reflection. The share tests also call the bridge from a background thread
 * and press WeChat friends in the popup, expecting the sharer's points to rise by 10.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.RuleActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分享有大礼: the points earned by sharing unlock the prizes they reach. */
@RunWith(RobolectricTestRunner.class)
public class SharePrizeActivityTest {

    @Test
    public void pointsUnlockThePrizesTheyReach() throws Exception {
        MineTestSupport.loggedInAs(1301);
        SharePrizeActivity activity = Robolectric.buildActivity(SharePrizeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridviewContainer);
        TextView points = activity.findViewById(R.id.integralTV);
        // Both the grid's adapter and the points are waited for, because the prize texts read next
        // need both loaded.
        StandIn.await(() -> grid.getAdapter() != null && "700".equals(points.getText().toString()));

        List<String> texts = MineTestSupport.shownTexts(activity);
        // With 700 points one prize still shows as locked and another as ready to unlock.
        assertTrue(texts.toString(), texts.contains("平板电脑") && texts.contains("待解锁"));
        assertTrue(texts.toString(), texts.contains("蓝牙音箱") && texts.contains("立即解锁"));
        // The first view showing 立即解锁 in the grid is tapped, the button of a prize the points
        // reach.
        Finger.tap(MineTestSupport.find(grid, TextView.class, "立即解锁"));

        StandIn.await(() -> "解锁成功,请点击兑换,填写您的详细信息".equals(MineTestSupport.shownMessage()));
        JSONObject account = MineTestSupport.get("https://api.example/server/prize/integralAccountInfo", 1301).getJSONObject("body");
        // The balance falls from 700 to 200, so the unlock spent 500 points; isExchange then reads
        // "1".
        assertEquals(200, account.getInt("integral"));
        assertEquals("1", account.getString("isExchange"));
    }

    @Test
    public void theInvitePageOpensWithTheEngineersInvitationCode() throws Exception {
        MineTestSupport.loggedInAs(1301);
        SharePrizeActivity activity = Robolectric.buildActivity(SharePrizeActivity.class).setup().get();
        TextView points = activity.findViewById(R.id.integralTV);
        StandIn.await(() -> points.getText().length() > 0);
        Finger.tap(activity.findViewById(R.id.shareImage));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePrize2Activity.class.getName(), next.getComponent().getClassName());

        SharePrize2Activity invite = Robolectric.buildActivity(SharePrize2Activity.class, next).setup().get();
        WebView page = invite.findViewById(R.id.webview_share_prize2);
        // The loaded URL ends in the engineer's invitation code, YQ1301 for id 1301.
        assertEquals("https://invite.example//share/invite.html?code=YQ1301", shadowOf(page).getLastLoadedUrl());
        // The stand-in's page shows the code, its buttons call the screen's interfaces (a WebView here runs no JavaScript).
        String html = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("YQ1301") && html.contains("share.share(") && html.contains("rule.rule("));
        // The interfaces are called directly, as the page's buttons would call them.
        call(shadowOf(page).getJavascriptInterface("share"), "share");
        assertTrue(shadowOf(invite.getApplication()).getLatestPopupWindow().isShowing());
        call(shadowOf(page).getJavascriptInterface("rule"), "rule");
        assertEquals(RuleActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's script calls the share bridge on the WebView's own thread; the share popup still opens. */
    @Test
    public void shareCalledFromThePageOpensThePopup() throws Exception {
        MineTestSupport.loggedInAs(1301);
        SharePrize2Activity invite = Robolectric.buildActivity(SharePrize2Activity.class).setup().get();
        Object share = shadowOf((WebView) invite.findViewById(R.id.webview_share_prize2)).getJavascriptInterface("share");
        // get() blocks until the call has run on the other thread and rethrows anything it threw,
        // so a failure in the bridge fails the test.
        Executors.newSingleThreadExecutor().submit(() -> {
            call(share, "share");
            return null;
        }).get();
        // The popup is waited for rather than read at once, since the call came from another
        // thread.
        StandIn.await(() -> shadowOf(invite.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(invite.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Picking WeChat friends in the share popup records the share, which earns the sharer's own points. */
    @Test
    public void sharingFromThePopupEarnsTheSharePoints() throws Exception {
        MineTestSupport.loggedInAs(1301);
        String account = "https://api.example/server/prize/integralAccountInfo";
        // The points are read before the share, so the check below needs exactly 10 more than this
        // value.
        int before = MineTestSupport.get(account, 1301).getJSONObject("body").getInt("selfIntegral");
        SharePrize2Activity invite = Robolectric.buildActivity(SharePrize2Activity.class).setup().get();
        call(shadowOf((WebView) invite.findViewById(R.id.webview_share_prize2)).getJavascriptInterface("share"), "share");
        PopupWindow popup = shadowOf(invite.getApplication()).getLatestPopupWindow();
        Finger.tap(popup.getContentView().findViewById(R.id.wechatPeople));

        StandIn.await(() -> MineTestSupport.get(account, 1301).getJSONObject("body").getInt("selfIntegral") == before + 10);
    }

    private static void call(Object javascriptInterface, String name) throws Exception {
        // getMethod finds only public methods taking one String. setAccessible lets invoke reach
        // them even when the interface's class itself is not public; every call passes an empty
        // string.
        Method method = javascriptInterface.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(javascriptInterface, "");
    }
}
