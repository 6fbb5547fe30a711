/*
 * A Robolectric test for the team's engineer certificate list. It stores a token and department,
 * builds GcsIntelinfoActivity, lays out the RecyclerView so its rows exist, checks the first
 * certificate's name, and then checks that the add button starts UploadgcsIntelActivity without
 * building it.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The team's engineer certificates and the way to add one. */
@RunWith(RobolectricTestRunner.class)
public class GcsIntelinfoActivityTest {

    /**
     * These must be set before the screen is built, since it loads this team's certificates on
     * creation.
     */
    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501, which holds one reviewed certificate.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
    }

    @Test
    public void listsTheTeamsCertificatesAndOpensTheUpload() throws Exception {
        GcsIntelinfoActivity info = Robolectric.buildActivity(GcsIntelinfoActivity.class).setup().get();
        RecyclerView list = info.findViewById(R.id.activity_gcsintel_info_recycler);
        // Measuring and laying out at 1080x1920 on every check is what makes rows appear as
        // children, as the list only creates them during layout.
        StandIn.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        View row = list.getChildAt(0);
        assertEquals("高级网络工程师", ((TextView) row.findViewById(R.id.item_gcsintel_info_CardnameTv)).getText().toString());

        // Only the started intent's class is checked; the upload screen itself is not built here.
        Finger.tap(info.findViewById(R.id.activity_gcsintel_info_addCard));
        assertEquals(UploadgcsIntelActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
