/*
 * Checks that ServiceResultActivity submits a picked photo as the order's end photo. intent builds
 * the screen's extras for a ticket and the service type 设备安装. MyOrderTestSupport.submitPhoto runs
 * the submission and returns the ImplementPhotoActivity it ends on. The test then checks that
 * screen's result code and the server's list of end photos.
 */
package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.content.Intent;

import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 服务结果 (opened by the 安装/培训/售前 step screens): the result photos are submitted as the order's end photos. */
@RunWith(RobolectricTestRunner.class)
public class ServiceResultActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        // Storage read and write permissions are granted up front, so picking a photo from the
        // album does not wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * serviceType names the kind of service; the 培训 and 售前 step screens pass their own kind in the
     * same extra.
     */
    private static Intent intent(String ticketId) {
        return new Intent(RuntimeEnvironment.getApplication(), ServiceResultActivity.class)
                .putExtra(Global.TICKET_ID, ticketId).putExtra("serviceType", "设备安装");
    }

    @Test
    public void aPhotoFromTheAlbumIsSubmittedAsTheEndPhoto() throws Exception {
        ImplementPhotoActivity screen = MyOrderTestSupport.submitPhoto(intent("3201"));

        // The photo screen ends with RESULT_SERVICE_SUBMITTED as its result code.
        assertEquals(ServiceResultActivity.RESULT_SERVICE_SUBMITTED, shadowOf(screen).getResultCode());
        // Asking the server for ticket 3201's photos of category end shows that exactly one was
        // stored.
        JSONArray pictures = MyOrderTestSupport.ask("/server/ticket/getImplementPictures?ticketId=3201&photoCategory=end")
                .getJSONObject("body").getJSONArray("pictureList");
        assertEquals(1, pictures.length());
    }
}
