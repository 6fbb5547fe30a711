package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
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

/** The team's company certificates, each with its review state. */
@RunWith(RobolectricTestRunner.class)
public class CompanyIntelligenceActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501, whose one company certificate failed review.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
    }

    @Test
    public void aRefusedCertificateShowsItsStateAndOpensWithTheReason() throws Exception {
        CompanyIntelligenceActivity intel = Robolectric.buildActivity(CompanyIntelligenceActivity.class).setup().get();
        RecyclerView list = intel.findViewById(R.id.activity_company_intelligence_recycler);
        StandIn.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        View row = list.getChildAt(0);
        assertEquals("建筑智能化工程专业承包资质", ((TextView) row.findViewById(R.id.item_card_intel_name)).getText().toString());
        assertEquals("审核失败", ((TextView) row.findViewById(R.id.item_card_intel_state)).getText().toString());

        row.findViewById(R.id.item_card_intelligenceRl).performClick();
        Intent next = shadowOf(intel).getNextStartedActivity();
        assertEquals("图片不清晰", next.getStringExtra("reason"));
        assertEquals("CompanyIntel", next.getStringExtra("sign"));
    }
}
