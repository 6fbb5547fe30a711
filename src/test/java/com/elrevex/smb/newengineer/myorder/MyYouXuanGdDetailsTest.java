package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 优选工单详情: a youxuan order opened from the order list (int extra "id") shows the stand-in's schedule. */
@RunWith(RobolectricTestRunner.class)
public class MyYouXuanGdDetailsTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void anOrderWaitingForTheVisitShowsItsScheduleAndStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYouXuanGdDetails.class);
        intent.putExtra("id", 4001);
        final MyYouXuanGdDetails screen = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup().get();
        final TextView name = screen.findViewById(R.id.activity_demand_detail_tv_service_name);
        StandIn.await(() -> name.getText().length() > 0);

        assertTrue(name.getText().toString().startsWith("门店收银系统巡检"));
        assertEquals("待上门", ((TextView) screen.findViewById(R.id.activity_demand_detail_tv_status)).getText().toString());
        assertEquals("沟通完毕，待到达现场进行服务",
                ((TextView) screen.findViewById(R.id.activity_demand_detail_progress_tips)).getText().toString());
    }
}
