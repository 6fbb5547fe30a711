/*
 * Checks order sharing as engineer 7301. openOrder opens GongDanDetailActivity with the order id
 * and waits for its title, tapping tvshare shows a share popup read back through shownPopup, and
 * logged finds what MyShareBiz wrote to the log at error level. For a plain order, the logged link
 * is fetched and its page is checked for title, price and headcount. For a red-packet order, each
 * share target fails without the app, yet the share record still succeeds. ShadowLog is cleared
 * before each tap so only that share's lines match.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.biz.CustomShartBoard2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's share popups, the page its shared link opens and the study app's download page (orders 7301, 7302 of data/obscreens.json). */
@RunWith(RobolectricTestRunner.class)
public class ObGongDanShareTest {

    /** The order's details as the market lists open them (the order id alone), once the stand-in answered. */
    private static GongDanDetailActivity openOrder(String id, String title) throws Exception {
        ObTestSupport.loggedIn("7301");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", id);
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        // Waits until any shown text holds the title, so the order's data has arrived before the
        // test goes on.
        StandIn.await(() -> ObTestSupport.shownTexts(detail).stream().anyMatch(text -> text.contains(title)));
        return detail;
    }

    private static PopupWindow shownPopup() {
        // Read from the application's shadow, which tracks the most recent PopupWindow shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String fetch(String url) throws Exception {
        // The \\A delimiter returns the whole body as one token.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** What MyShareBiz logged of a share: the link it shared, or the stand-in's answer to the share record. */
    private static String logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyShareBiz")) {
            // Only error-level lines count; the first line with the prefix wins, and its text
            // after the prefix is returned.
            if (item.type == Log.ERROR && item.msg.startsWith(start)) {
                return item.msg.substring(start.length());
            }
        }
        // Null when no line matched, which callers await past.
        return null;
    }

    @Test
    public void aPlainOrderIsSharedAsALinkToItsPage() throws Exception {
        GongDanDetailActivity detail = openOrder("7301", "苏州存储阵列排障");
        // Cleared after loading so the lookup sees only lines from the share tap.
        ShadowLog.clear();

        Finger.tap(detail.findViewById(R.id.tvshare));

        assertTrue(shownPopup() instanceof CustomShartBoard2 && shownPopup().isShowing());
        // The link logged after setShareContent: is fetched, and the page it serves must show the
        // order.
        String page = fetch(logged("setShareContent:"));
        assertTrue(page, page.contains("苏州存储阵列排障") && page.contains("￥128.50") && page.contains("所需人数：2人"));
    }

    @Test
    public void aRedPacketOrderIsSharedToWeChatAndTheShareRecorded() throws Exception {
        GongDanDetailActivity detail = openOrder("7302", "无锡网络割接");
        // This order shows its red-packet amount before any share.
        assertEquals("8元", ObTestSupport.text(detail, R.id.tv_small_share_money));

        Finger.tap(detail.findViewById(R.id.tvshare));
        View popup = shownPopup().getContentView();
        assertEquals("好友报名成功后您得8元红包", ((TextView) popup.findViewById(R.id.tv_share_content)).getText().toString());
        // Cleared only now, so lines written while opening the popup are not matched.
        ShadowLog.clear();
        Finger.tap(popup.findViewById(R.id.rl_weixin));

        // no WeChat app here: the share itself fails, the share is still recorded
        assertEquals("分享失败没有安装应用", ObTestSupport.shownMessage());
        // The record is awaited, since it can arrive after the failed share's message.
        StandIn.await(() -> logged("//...分享记录接口") != null);
        assertTrue(logged("//...分享记录接口"), logged("//...分享记录接口").contains("记录成功"));
    }

    @Test
    public void aRedPacketOrderSharesTheServersPictureToMoments() throws Exception {
        GongDanDetailActivity detail = openOrder("7302", "无锡网络割接");
        Finger.tap(detail.findViewById(R.id.tvshare));
        ShadowLog.clear();

        Finger.tap(shownPopup().getContentView().findViewById(R.id.rl_circle));

        StandIn.await(() -> logged("//...分享记录接口") != null);
        assertTrue(logged("//...分享记录接口"), logged("//...分享记录接口").contains("记录成功"));
        assertEquals("分享失败没有安装应用", ObTestSupport.shownMessage());
    }

    @Test
    public void withoutTheStudyAppTheStudyLinkOpensItsDownloadPage() throws Exception {
        GongDanDetailActivity detail = openOrder("7302", "无锡网络割接");
        // The study link shows for this order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_details_study).getVisibility());

        Finger.tap(detail.findViewById(R.id.tv_details_study));

        // Waits for a started VIEW intent without consuming it.
        StandIn.await(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        String link = shadowOf(detail).getNextStartedActivity().getDataString();
        assertEquals("http://training.example/appunifydownload", link);
        // The download page is fetched to confirm the link actually serves it.
        assertTrue(fetch(link).contains("下载快训学习 2.1.0"));
    }
}
