package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ProgressLookActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 安装 step screen: signing in, the site photos and the result photos move the order on; a team order waiting
 *  for acceptance is finished by the customer's acceptance code. */
@RunWith(RobolectricTestRunner.class)
public class AnZhuangActivityTest {

    private static final String TICKET = "3202";

    @Before
    public void teamEngineerLoggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "2001");
    }

    @After
    public void plainEngineerAgain() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    private static String statusOnServer() throws Exception {
        return MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=" + TICKET).getJSONObject("body").getString("ticketStatus");
    }

    @Test
    public void theAcceptanceCodeFinishesTheOrderAndAWrongOneIsRefused() throws Exception {
        // As OrderFragment opens it for an order of the 安装 kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnZhuangActivity.class);
        intent.putExtra(Global.TICKET_ID, TICKET);
        intent.putExtra("status", "等待验收");
        final AnZhuangActivity screen = Robolectric.buildActivity(AnZhuangActivity.class, intent).setup().get();
        StandIn.await(() -> screen.findViewById(R.id.activity_RelativeContainer3).getVisibility() == View.VISIBLE);

        Finger.tap(screen.findViewById(R.id.activity_order_four_statusTv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.view_codestatus_codeEt);
        code.setText("135790");
        Finger.tap(dialog.findViewById(R.id.view_codestatus_okTv));
        StandIn.await(() -> "验收码不正确,请确认后重新填写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待验收", statusOnServer());

        code.setText("246810");
        Finger.tap(dialog.findViewById(R.id.view_codestatus_okTv));
        final TextView status = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> "完成".equals(status.getText().toString()));
        assertEquals("完成", statusOnServer());

        // 查看进度 shows today's acceptance.
        progressShowsToday(TICKET, "安装调试");
    }

    /** 查看进度 of the order, as the order detail opens it, shows today's date. */
    private static void progressShowsToday(String ticketId, String serviceName) throws Exception {
        Intent look = new Intent(RuntimeEnvironment.getApplication(), ProgressLookActivity.class)
                .putExtra("ticketId", ticketId).putExtra("serviceName", serviceName);
        final View progress = Robolectric.buildActivity(ProgressLookActivity.class, look).setup().get().getWindow().getDecorView();
        final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        StandIn.await(() -> {
            progress.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            progress.layout(0, 0, 1080, 1920);
            return MyOrderTestSupport.shows(progress, today);
        });
    }

    @Test
    public void signingInAtTheSiteMarksTheOrderSignedIn() throws Exception {
        // A plain engineer's installation order under way: 点击签到 asks for location first; once it is allowed,
        // a tap sends the place and the order moves on.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnZhuangActivity.class);
        intent.putExtra(Global.TICKET_ID, "3208");
        intent.putExtra("status", "订单进行中");
        final AnZhuangActivity screen = Robolectric.buildActivity(AnZhuangActivity.class, intent).setup().get();
        StandIn.await(() -> screen.findViewById(R.id.signUpContainerRL).getVisibility() == View.VISIBLE);

        // The first tap, before location is allowed, only asks for it.
        final TextView signIn = screen.findViewById(R.id.status);
        String before = signIn.getText().toString();
        Finger.tap(signIn);
        assertEquals(before, signIn.getText().toString());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The engineer allows all of it, as the system answers; the next tap signs in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, granted);

        Finger.tap(signIn);
        StandIn.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3208").getJSONObject("body");
        assertEquals("已签到", order.getString("ticketStatus"));
        assertEquals(1, order.getJSONArray("statusRecordsList").length());

        // 查看进度 shows today's sign-in.
        progressShowsToday("3208", order.getString("serviceName"));
    }

    /** A plain engineer's installation order opened as OrderFragment opens it, once it shows its status. */
    private static AnZhuangActivity openPlain(String ticketId, final String status) throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnZhuangActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        intent.putExtra("status", status);
        final AnZhuangActivity screen = Robolectric.buildActivity(AnZhuangActivity.class, intent).setup().get();
        final TextView shown = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> status.contentEquals(shown.getText()));
        return screen;
    }

    /** Submits a photo on the step screen the order screen just opened and hands its answer back; the order reloads. */
    private static void submitPhotoOfStep(AnZhuangActivity screen) throws Exception {
        ShadowActivity.IntentForResult step = shadowOf(screen).getNextStartedActivityForResult();
        ImplementPhotoActivity photos = MyOrderTestSupport.submitPhoto(step.intent);
        shadowOf(screen).receiveResult(step.intent, shadowOf(photos).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theSitePhotosStartTheWork() throws Exception {
        // 上传现场照片 of an order signed in at the site.
        final AnZhuangActivity screen = openPlain("3209", "已签到");

        Finger.tap(screen.findViewById(R.id.status1));
        submitPhotoOfStep(screen);
        final TextView status = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> "实施中".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RelativeContainer2).getVisibility());
    }

    @Test
    public void anOrderUnderWayShowsItsStepsAndItsResultPhotosAwaitAcceptance() throws Exception {
        // An order under way shows when it was signed in and started; 提交实施成果 hands it over.
        final AnZhuangActivity screen = openPlain("3003", "实施中");
        assertEquals("2026-12-16 09:10", ((TextView) screen.findViewById(R.id.status)).getText().toString());
        assertEquals("2026-12-16 10:00", ((TextView) screen.findViewById(R.id.status1)).getText().toString());

        Finger.tap(screen.findViewById(R.id.status2));
        submitPhotoOfStep(screen);
        final TextView status = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> "等待验收".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RelativeContainer3).getVisibility());
    }
}
