/*
 * Checks that the contact button on ComplainAdviseActivity gets a customer-service member from the
 * server, starts ChatActivity with that member's id and greeting, and stores their nickname
 * through ShareUtils under the id followed by "nickname". Before each test, setUp stores a session
 * and clears the stored role.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.mine.ComplainAdviseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
        // The role is set to null so the screen runs with no stored role.
        ShareUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), Global.ROLE, null);
    }

    /** "Contact us" on the complaint screen: the stand-in allots its online staff member and the chat with them opens. */
    @Test
    public void contactingCustomerServiceOpensTheChatWithTheAllottedStaffMember() throws Exception {
        ComplainAdviseActivity activity = Robolectric.buildActivity(ComplainAdviseActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(activity);

        Finger.tap(activity.findViewById(R.id.menu_flow));

        // The chat starts only after the server answers, so the test waits for a pending intent.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("agent01", chat.getStringExtra("userId"));
        assertEquals("您好，客服小李为您服务", chat.getStringExtra("kf_message"));
        // The nickname is saved on its own, so the test waits for it separately from the chat
        // intent.
        StandIn.await(() -> "客服小李".equals(ShareUtils.getString(activity, "agent01nickname", null)));
    }
}
