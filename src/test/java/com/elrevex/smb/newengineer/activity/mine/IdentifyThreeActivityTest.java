/*
 * Exercises the identity-card variant of the real-name verification screen: its title, the order
 * of its fields, and the name and ID checks made before the face run. Each test logs in as the
 * default user and opens a fresh screen through open(). Outcomes are read from the latest toast
 * through MineTestSupport.shownMessage.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentifyThreeActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    private IdentifyThreeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyThreeActivity.class);
        // The cerfity extra set to idcard selects the variant whose title is asserted in the first
        // test.
        intent.putExtra("cerfity", "idcard");
        return Robolectric.buildActivity(IdentifyThreeActivity.class, intent).setup().get();
    }

    @Test
    public void theFaceRunIsOrderedThenTheSdkLicenceCheckRefusesIt() throws Exception {
        IdentifyThreeActivity activity = open();
        assertEquals("个人实名认证", ((TextView) activity.findViewById(R.id.allTitleName)).getText().toString());

        ((EditText) activity.findViewById(R.id.editName)).setText("王工");
        ((EditText) activity.findViewById(R.id.pleaseInputIdentifyCardNum)).setText("11010519491231002x");
        // A name and an 18-character number pass the screen's own checks, so the tap goes on to
        // the face step, whose licence check answers with the refusal asserted below.
        Finger.tap(activity.findViewById(R.id.preview2));

        // The refusal arrives later, so the wait matches only the fixed prefix; String.valueOf
        // keeps a null toast from failing the check, and the full text is asserted afterwards.
        StandIn.await(() -> String.valueOf(MineTestSupport.shownMessage()).startsWith("传入参数有误！"));
        assertEquals("传入参数有误！传入keyLicence不可用", MineTestSupport.shownMessage());
    }

    @Test
    public void nextStepComesAfterTheNameAndIdNumber() {
        IdentifyThreeActivity activity = open();
        View next = activity.findViewById(R.id.preview2);
        // A larger y position means lower in the window, so these two checks put the next-step
        // button below both input fields.
        assertTrue(top(next) > top(activity.findViewById(R.id.editName)));
        assertTrue(top(next) > top(activity.findViewById(R.id.pleaseInputIdentifyCardNum)));

        Finger.tap(next);
        // With both fields empty, the name is checked before the ID number, so the name prompt is
        // the message shown.
        assertEquals("请输入您的姓名！", MineTestSupport.shownMessage());
    }

    private static int top(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills the array with x then y, so at[1] is the view's top edge in
        // window coordinates.
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void anIdNumberOfTheWrongLengthIsNotSent() {
        IdentifyThreeActivity activity = open();
        ((EditText) activity.findViewById(R.id.editName)).setText("王工");
        ((EditText) activity.findViewById(R.id.pleaseInputIdentifyCardNum)).setText("1101051949");

        // The 10-character number is refused locally with the prompt for a complete number,
        // instead of the 18 the face step needs.
        Finger.tap(activity.findViewById(R.id.preview2));

        assertEquals("请先输入完整的身份证号码！", MineTestSupport.shownMessage());
    }
}
