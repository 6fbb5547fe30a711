/*
 * Checks that the company-entry screen (CustomFourActivity) appends the typed name to the names it
 * was started with and passes the longer list on to CustomFour2Activity. setUp stores a logged-in
 * session first, and the test makes its assertions only once a started activity is pending.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.CustomFour2Activity;
import com.elrevex.smb.newengineer.activity.CustomFourActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomFourActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    @Test
    public void anAddedCompanyJoinsTheChosenOnes() throws Exception {
        // The screen reads its starting names from the "str" string-array extra; one name is given
        // so the order after appending can be checked.
        Intent start = new Intent().putExtra("str", new String[]{"华为技术"});
        CustomFourActivity screen = Robolectric.buildActivity(CustomFourActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.et_company)).setText("新华三");

        Finger.tap(screen.findViewById(R.id.preview2));

        // The next screen may be started after the tap returns, so the test waits until an intent
        // is queued before taking it.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomFour2Activity.class.getName(), next.getComponent().getClassName());
        // The typed name must follow the passed-in one: a one-element array goes in and a
        // two-element array comes out, in that order.
        assertArrayEquals(new String[]{"华为技术", "新华三"}, next.getStringArrayExtra("str"));
    }
}
