/*
 * Tests ExchangePrizeActivity for a logged-in user. The screen lists the won prizes in a
 * LinearLayout, takes address, email, contact and phone, and submits them. The first test checks
 * which prizes are listed and submits once. It then opens a second instance to see an exchanged
 * prize gone. The other two tests check that a bad phone number or a blank field stops at a toast.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.ExchangePrizeActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangePrizeActivityTest {

    /**
     * loggedIn runs before each test, so every screen built here starts as a logged-in user.
     */
    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    private static void fill(ExchangePrizeActivity screen, String address, String email, String contact, String phone) {
        ((EditText) screen.findViewById(R.id.receiveAddressET)).setText(address);
        ((EditText) screen.findViewById(R.id.EmailET)).setText(email);
        ((EditText) screen.findViewById(R.id.contactsET)).setText(contact);
        ((EditText) screen.findViewById(R.id.contactsPhoneET)).setText(phone);
    }

    @Test
    public void theWonPrizesAreShownAndExchangedOnce() throws Exception {
        ExchangePrizeActivity screen = Robolectric.buildActivity(ExchangePrizeActivity.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.prizeImagesRL);
        // The rows are read only once prizeImagesRL has its first child; two prizes must then be
        // shown and a third must not.
        StandIn.await(() -> rows.getChildCount() > 0);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("蓝牙耳机"));
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("充电宝"));
        assertFalse(ElmiscTestSupport.shownTexts(screen).contains("保温杯"));

        fill(screen, "上海市浦东新区张江路1号", "zhang@example.com", "张工", "13800000001");
        Finger.tap(screen.findViewById(R.id.submitPrizeInformation));

        StandIn.await(() -> "提交成功".equals(ElmiscTestSupport.lastToast()));
        assertTrue(screen.isFinishing());

        // A fresh instance loads the list again; the one-and-a-half-second sleep and idling the
        // main looper give that load time to post its views before the exchanged prize is looked
        // for.
        ExchangePrizeActivity again = Robolectric.buildActivity(ExchangePrizeActivity.class).setup().get();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(ElmiscTestSupport.shownTexts(again).contains("蓝牙耳机"));
    }

    @Test
    public void aWrongPhoneNumberIsNotSent() {
        ExchangePrizeActivity screen = Robolectric.buildActivity(ExchangePrizeActivity.class).setup().get();
        // Five digits fail the phone format check, so the toast asks for a correct number and the
        // screen stays open.
        fill(screen, "上海市浦东新区张江路1号", "zhang@example.com", "张工", "12345");

        Finger.tap(screen.findViewById(R.id.submitPrizeInformation));

        assertEquals("请输入正确的手机号码", ElmiscTestSupport.lastToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anIncompleteFormIsNotSent() {
        ExchangePrizeActivity screen = Robolectric.buildActivity(ExchangePrizeActivity.class).setup().get();
        // Only the email is left empty, and that alone is enough for the incomplete-form toast.
        fill(screen, "上海市浦东新区张江路1号", "", "张工", "13800000001");

        Finger.tap(screen.findViewById(R.id.submitPrizeInformation));

        assertEquals("请将信息填写完整", ElmiscTestSupport.lastToast());
    }
}
