package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.SecrecyAgreeActivity;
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

/** 保密协议 of a youxuan order: agreeing closes the page and the order no longer asks for it. */
@RunWith(RobolectricTestRunner.class)
public class SecrecyAgreeActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void agreeingClosesThePageAndTheOrderNoLongerAsks() throws Exception {
        // The extras MyYouXuanGdDetails passes from the loaded order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecrecyAgreeActivity.class);
        intent.putExtra("ImageUrl", "https://service.example/files/secrecy4201.png");
        intent.putExtra("ImageId", "42011");
        intent.putExtra("orderSchId", "4201");
        final SecrecyAgreeActivity screen = Robolectric.buildActivity(SecrecyAgreeActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_agree).performClick();
        StandIn.await(screen::isFinishing);

        assertEquals(0, MyOrderTestSupport.ask("/v3/my/schedule/detail?orderScheduleId=4201")
                .getJSONObject("body").getInt("goToSecrecyAgreementPageFlag"));
    }
}
