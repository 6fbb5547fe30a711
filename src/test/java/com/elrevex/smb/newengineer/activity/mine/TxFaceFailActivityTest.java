package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxFaceFailActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    /** The extras IdentifyThreeActivity passes when the backend reports the face run as not passed. */
    private TxFaceFailActivity open(String manualCertification) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxFaceFailActivity.class);
        intent.putExtra("message", "人脸核身未完成");
        intent.putExtra("nameStr", "王工");
        intent.putExtra("inputCardStr", "11010519491231002X");
        intent.putExtra("manualCertification", manualCertification);
        return Robolectric.buildActivity(TxFaceFailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReasonAndOffersManualReviewWithTheTypedIdentity() {
        TxFaceFailActivity activity = open("1");

        assertEquals("可能原因：人脸核身未完成", ((TextView) activity.findViewById(R.id.tv_txface_reason)).getText().toString());
        View person = activity.findViewById(R.id.tv_txface_person);
        assertEquals(View.VISIBLE, person.getVisibility());
        person.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王工", next.getStringExtra(Global.FULLNAME));
        assertEquals("11010519491231002X", next.getStringExtra(Global.IDENTIFY_CARD_NUMBER));
    }
}
