/*
 * Checks the personal application screen: it shows the stored full name marked unchangeable, and
 * its preview stops first at missing enterprise information, then at an empty name or phone. It
 * also checks that the enterprise row opens LordInforActivity, and that the screen leaves both
 * activity collectors after back and destroy. setUp saves the stored full name and phone, then
 * writes a fixed name, and tearDown writes the saved values back so these shared keys don't carry
 * over into later tests. Every test that changes a stored value writes it before
 * buildActivity(...).setup().
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonLordApplyActivityTest {

    /**
     * Values held before each test and written back in tearDown; they are read with null as the
     * default argument.
     */
    private String fullName;
    private String phoneNumber;

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        fullName = ShareUtils.getString(context, Global.FULLNAME, null);
        phoneNumber = ShareUtils.getString(context, Global.PHONENUMBER, null);
        // Written before every test's activity is built, so each screen starts with this name
        // unless a test overwrites it, as the empty-name test does.
        ShareUtils.setString(context, Global.FULLNAME, "张工");
    }

    @After
    public void tearDown() {
        Context context = RuntimeEnvironment.getApplication();
        ShareUtils.setString(context, Global.FULLNAME, fullName);
        ShareUtils.setString(context, Global.PHONENUMBER, phoneNumber);
    }

    @Test
    public void theApplicationAsksForTheEnterpriseInformationFirst() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.PHONENUMBER, "13800000001");
        PersonLordApplyActivity apply = Robolectric.buildActivity(PersonLordApplyActivity.class).setup().get();
        // The assertion expects the stored name followed by "(不可更改)" among the texts the screen
        // shows.
        assertTrue(LingzhuTestSupport.shownTexts(apply).contains("张工(不可更改)"));

        // Name and phone are both stored, so the first gap the preview reports is the enterprise
        // information.
        Finger.tap(apply.findViewById(R.id.preview));
        assertEquals("请填写企业信息", LingzhuTestSupport.shownMessage());

        Finger.tap(apply.findViewById(R.id.ll_lord_infor));
        // getNextStartedActivity returns the intent the row tap started, so its component names
        // the screen that would open.
        assertEquals(LordInforActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApplicationLeftWithBackIsNoLongerHeld() {
        ActivityController<PersonLordApplyActivity> controller = Robolectric.buildActivity(PersonLordApplyActivity.class).setup();
        PersonLordApplyActivity apply = controller.get();
        assertTrue(MyActivityCollector.activities.contains(apply));

        // Back is pressed and the controller then runs pause, stop and destroy, and only after
        // destroy are both collectors checked.
        apply.onBackPressed();
        controller.pause().stop().destroy();

        assertFalse(MyActivityCollector.activities.contains(apply));
        assertFalse(ActivityCollector.activities.contains(apply));
    }

    @Test
    public void withoutAStoredNameTheApplicationStopsAtTheName() {
        // The empty string overwrites the name setUp stored, so the preview stops at the name even
        // though a phone is present.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.FULLNAME, "");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.PHONENUMBER, "13800000001");
        PersonLordApplyActivity apply = Robolectric.buildActivity(PersonLordApplyActivity.class).setup().get();

        Finger.tap(apply.findViewById(R.id.preview));
        assertEquals("姓名为空", LingzhuTestSupport.shownMessage());
    }

    @Test
    public void withoutAStoredPhoneTheApplicationStopsAtThePhone() {
        // The name from setUp is kept and only the phone is emptied, so the expected message is
        // the phone one.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.PHONENUMBER, "");
        PersonLordApplyActivity apply = Robolectric.buildActivity(PersonLordApplyActivity.class).setup().get();

        Finger.tap(apply.findViewById(R.id.preview));
        assertEquals("电话为空", LingzhuTestSupport.shownMessage());
    }
}
