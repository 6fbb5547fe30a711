package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 服务结果 (opened by the 安装/培训/售前 step screens): the result photos are submitted as the order's end photos. */
@RunWith(RobolectricTestRunner.class)
public class ServiceResultActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    private ServiceResultActivity open(String ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceResultActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        intent.putExtra("serviceType", "设备安装");
        return Robolectric.buildActivity(ServiceResultActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoFromTheAlbumIsSubmittedAsTheEndPhoto() throws Exception {
        final ServiceResultActivity screen = open("3201");
        screen.setOnAddlisterner(null);
        screen.popview.findViewById(R.id.pop_photo_goalbum).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(MyOrderTestSupport.photo("result.png"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        StandIn.await(() -> screen.findViewById(R.id.preview).isEnabled());

        screen.findViewById(R.id.btn_implement_submit).performClick();
        StandIn.await(screen::isFinishing);

        assertEquals(ServiceResultActivity.RESULT_SERVICE_SUBMITTED, shadowOf(screen).getResultCode());
        JSONArray pictures = MyOrderTestSupport.ask("/server/ticket/getImplementPictures?ticketId=3201&photoCategory=end")
                .getJSONObject("body").getJSONArray("pictureList");
        assertEquals(1, pictures.length());
    }
}
