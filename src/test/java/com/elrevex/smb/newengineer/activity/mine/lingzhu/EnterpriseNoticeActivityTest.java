/*
 * Checks the member notice screen, which takes a message id and a title from its extras, fetches
 * the message and fills the time, the time's label and the content from it. Each test first waits
 * for the time field to hold the expected value, the sign that the message has arrived, before
 * reading the other fields.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseNoticeActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    private EnterpriseNoticeActivity open(String id, String titleMes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseNoticeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("titleMes", titleMes);
        return Robolectric.buildActivity(EnterpriseNoticeActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's current text as a String so it can be compared with equals.
     */
    private static String text(EnterpriseNoticeActivity notice, int id) {
        return ((TextView) notice.findViewById(id)).getText().toString();
    }

    @Test
    public void aRefusedJoinNamesTheCompanyThatRefused() throws Exception {
        EnterpriseNoticeActivity notice = open("801", "企业加入失败");
        StandIn.await(() -> text(notice, R.id.tv_member_notice_time).equals("2026-06-20 10:15:00"));
        assertEquals("“北方自动化有限公司”企业管理员拒绝了您的加入申请，您可重新发起加入申请。", text(notice, R.id.tv_member_notice_content));
        // The title shown is the titleMes extra exactly as given.
        assertEquals("企业加入失败", text(notice, R.id.allTitleName));
    }

    @Test
    public void anAcceptedAdministratorChangeNamesTheNewAdministrator() throws Exception {
        EnterpriseNoticeActivity notice = open("802", "陈工已接收您的企业管理员");
        StandIn.await(() -> text(notice, R.id.tv_member_notice_time).equals("2026-06-21 16:40:00"));
        // The label beside the time depends on the kind of message, here the receiving time.
        assertEquals("接收时间", text(notice, R.id.tv_member_time_key));
        assertEquals("陈工已同意您的企业管理员更换请求，接收并成为“张工安装服务队”企业管理员，您不再拥有企业管理员身份，请知悉。",
                text(notice, R.id.tv_member_notice_content));
    }
}
