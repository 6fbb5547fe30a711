/*
 * Checks, for each of eight older screens, that its back control sits level with the top of the
 * content area and that tapping it finishes the screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.view.View;

import com.melvezo.Finger;
import com.melvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older screens' back control sits in the title bar at the top, and a finger on it closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ObTitleBarsTest {

    @Test
    public void eachScreensBackSitsAtTheTopAndClosesIt() {
        // One login is enough, since every screen below is opened for the same engineer 1.
        ObTestSupport.loggedIn("1");
        // Each row pairs a screen class with the id of its back control.
        Object[][] screens = {{SettingActivity.class, R.id.fanhui}, {MyTeamActivity.class, R.id.fanhui},
                {MyIncomeActivity.class, R.id.iv_income_back}, {MyAccountActivity.class, R.id.iv_myaccount_back},
                {MyBandCardActivity.class, R.id.fanhui}, {RealNameActivity.class, R.id.fanhui},
                {ShenXingXueYuanActivity.class, R.id.iv_xueyuan_finish}, {MyJiFenActivity.class, R.id.fanhui}};
        for (Object[] screen : screens) {
            // The raw Object must be cast to an Activity class for buildActivity, which is why the
            // unchecked warning is suppressed.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            View back = activity.findViewById((Integer) screen[1]);
            int[] at = new int[2];
            int[] content = new int[2];
            back.getLocationInWindow(at);
            activity.findViewById(android.R.id.content).getLocationInWindow(content);
            // Window y of the back control must equal the content root's y, meaning it sits at the
            // very top; the message names the failing screen.
            assertEquals(screen[0] + "'s back", content[1], at[1]);

            Finger.tap(back);
            assertTrue(activity.isFinishing());
        }
    }
}
