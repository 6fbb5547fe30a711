/*
 * Checks that the join-success notice, opened with a message id, fetches that message and shows
 * its sentence, its time and how the engineer joined. The login values go into shared preferences
 * before the activity is built, because setup() creates it at once and the message is loaded under
 * that login.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnterJoinSuccessActivityTest {

    /** Opened from the message centre's "企业加入成功" message, with the message's id. */
    @Test
    public void theNoticeNamesTheEnterpriseAndHowTheEngineerJoined() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7108");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7108");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterJoinSuccessActivity.class);
        intent.putExtra("id", "7130");
        EnterJoinSuccessActivity notice = Robolectric.buildActivity(EnterJoinSuccessActivity.class, intent).setup().get();

        String content = "您已成功加入:“示例成员加入有限公司”企业内成员，该企业可对您进行派单，请关注。";
        // The content arrives only after setup returns, so this condition is awaited first; the
        // time and join-method checks below then read a fresh snapshot of the shown texts.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(notice).contains(content));
        List<String> shown = LingzhuTestSupport.shownTexts(notice);
        assertTrue(shown.contains("2026-07-01 09:20:00"));
        assertTrue(shown.contains("扫码加入"));
    }
}
