package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseApplyActivityTest {

    @Test
    public void theApplicationShowsTheServiceAgreementAndTheTechnicianCounts() throws Exception {
        LingzhuTestSupport.loggedIn();
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();

        // The agreement arrives beside the application's details; its link opens it once loaded.
        StandIn.await(() -> {
            apply.findViewById(R.id.tv_enterprise_agreement).performClick();
            Intent agreement = shadowOf(apply).getNextStartedActivity();
            return AgreeActivity.class.getName().equals(agreement.getComponent().getClassName())
                    && "企业服务协议".equals(agreement.getStringExtra("pmiTitle"));
        });

        apply.findViewById(R.id.ll_enterprise_number).performClick();
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListAdapter rows = ((ListView) counts.getContentView().findViewById(R.id.pop_listview)).getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("1-10人", ((CodeBean) rows.getItem(0)).getDiName());
    }
}
