package com.elrevex.smb.newengineer.elmisc;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MyCollectedActivity;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectedActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    @Test
    public void clearingTakenDemandsLeavesTheOpenOnes() throws Exception {
        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.order_fragment_all_lv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("服务要求:两台机架服务器上架并加电测试"));

        screen.findViewById(R.id.clear_robbed).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.await(() -> "取消收藏成功!".equals(ElmiscTestSupport.lastToast()));
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("服务要求:两台机架服务器上架并加电测试"));
    }
}
