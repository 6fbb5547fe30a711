/*
 * Opens the arrival face-check failure screen for order schedule 3003 with a failure message and a
 * manualCertification flag, and checks each branch. With "1", the retry button runs the face SDK,
 * and its refusal shows up as a toast. With "0", the retry button is gone and the person button
 * starts the camera screen, which keeps running after its button is pressed. A loading dialog left
 * by either ToastUtils class is dismissed after each test.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.ArriveFaceFailActivity;
import com.elrevex.smb.newengineer.activity.youxuan.CameraActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实人认证 after a failed face check on arrival: the reason is shown, a retry goes through the face SDK, whose licence check refuses. */
@RunWith(RobolectricTestRunner.class)
public class ArriveFaceFailActivityTest {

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

    /**
     * The message extra reaches the reason label with a fixed prefix, so "人脸比对失败" is shown as
     * "可能原因：人脸比对失败".
     */
    private ArriveFaceFailActivity open(String manualCertification) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArriveFaceFailActivity.class);
        intent.putExtra("message", "人脸比对失败");
        intent.putExtra("orderScheduleId", "3003");
        intent.putExtra("manualCertification", manualCertification);
        return Robolectric.buildActivity(ArriveFaceFailActivity.class, intent).setup().get();
    }

    @Test
    public void aRetryRunsTheFaceSdkWhoseLicenceIsRefused() throws Exception {
        ArriveFaceFailActivity screen = open("1");
        assertEquals("可能原因：人脸比对失败", ((TextView) screen.findViewById(R.id.tv_txface_reason)).getText().toString());

        Finger.tap(screen.findViewById(R.id.tv_txface_repeat));
        // getTextOfLatestToast is null until some toast is shown, so the null check comes first.
        // The wait ends on the toast naming keyLicence, and only then is its prefix checked.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("keyLicence"));

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("传入参数有误！"));
    }

    @Test
    public void withoutManualRetryOnlyTheCameraIsOffered() {
        ArriveFaceFailActivity screen = open("0");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_txface_repeat).getVisibility());

        Finger.tap(screen.findViewById(R.id.tv_txface_person));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // The schedule id is passed on under a different key, qoOrderScheduleId, from the
        // orderScheduleId the screen received.
        assertEquals("3003", next.getStringExtra("qoOrderScheduleId"));
    }

    /** On a phone without a front camera the camera screen stays open; its button takes no picture. */
    @Test
    public void withoutAFrontCameraTheCameraScreenStaysOpen() {
        ArriveFaceFailActivity screen = open("0");
        Finger.tap(screen.findViewById(R.id.tv_txface_person));
        // The camera screen is built from the exact intent the person button started.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        SurfaceView preview = camera.findViewById(R.id.surfaceview);
        // Robolectric does not create the preview surface on its own. Calling surfaceCreated on
        // each callback the screen registered on the fake holder stands for the surface appearing,
        // so the camera setup runs before the button is tapped.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        Finger.tap(camera.findViewById(R.id.aaa));
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, preview.getVisibility());
    }
}
