/*
 * Opens the youxuan order detail screen for a series of schedule ids, each kept in its own state
 * on the service. Each test drives one step and checks both what the screen shows and the schedule
 * read back with ask afterwards. Dialogs are reached through DialogUtils.getAlertDialog, and
 * started screens through the Robolectric shadows. Each started activity is built by hand from the
 * intent the detail screen sent. Steps that sign in first grant location and enable GPS, then push
 * fixes with simulateLocation. The @Before saves the token, user id 1 and the bare token; the
 * @After closes both loading dialogs.
 */
package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.ApprovalActivity;
import com.elrevex.smb.newengineer.activity.youxuan.ArriveFaceFailActivity;
import com.elrevex.smb.newengineer.activity.youxuan.CameraActivity;
import com.elrevex.smb.newengineer.activity.youxuan.EvaluateYouxuanActivity;
import com.elrevex.smb.newengineer.activity.youxuan.InsuranceInforActivity;
import com.elrevex.smb.newengineer.activity.youxuan.LeaveDetailsActivity;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.activity.youxuan.NewVideoActivity;
import com.elrevex.smb.newengineer.activity.youxuan.ProgressDetailsActivity2;
import com.elrevex.smb.newengineer.service.MyNewService;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 优选工单详情: a youxuan order opened from the order list (int extra "id") shows the stand-in's schedule and
 *  its insurance; its steps 出发, 申请离场 and 修改实施时间 change it on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyYouXuanGdDetailsTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
        // The login keeps the bare token too; the older detail code sends it as access_token.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, MyOrderTestSupport.TOKEN);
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
        // The schedule id goes in as an int extra under "id", the same type open() uses.
        intent.putExtra("id", 4001);
        final MyYouXuanGdDetails screen = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup().get();
        final TextView name = screen.findViewById(R.id.activity_demand_detail_tv_service_name);
        // The service name is filled only once the detail has loaded, so a non-empty name marks
        // the screen as ready for the checks below.
        StandIn.await(() -> name.getText().length() > 0);

        assertTrue(name.getText().toString().startsWith("门店收银系统巡检"));
        assertEquals("待上门", ((TextView) screen.findViewById(R.id.activity_demand_detail_tv_status)).getText().toString());
        // The full-width colon and the space after it are part of the expected label.
        assertEquals("实施时间： 2026年12月20日 09:00", ((TextView) screen.findViewById(R.id.service_time)).getText().toString());
    }

    /**
     * Builds the detail screen for a schedule id and returns it only after its service name is
     * filled, so callers read loaded fields.
     */
    private static MyYouXuanGdDetails open(int scheduleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYouXuanGdDetails.class);
        intent.putExtra("id", scheduleId);
        final MyYouXuanGdDetails screen = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup().get();
        final TextView name = screen.findViewById(R.id.activity_demand_detail_tv_service_name);
        StandIn.await(() -> name.getText().length() > 0);
        return screen;
    }

    /**
     * Reads the schedule back from the service; its body holds the status, progress and arriveTime
     * that the tests compare after a step.
     */
    private static JSONObject schedule(int scheduleId) throws Exception {
        return MyOrderTestSupport.ask("/v3/my/schedule/detail?orderScheduleId=" + scheduleId).getJSONObject("body");
    }

    private static void locationAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Grants both location permissions and enables the GPS provider on the shadow
        // LocationManager, so GPS update requests are accepted and simulateLocation fixes reach
        // them.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Taps 到达现场 at the site, waits for the dialog the arrival opens and answers the site. */
    private static Location arriveAtTheSite(Activity screen, TextView right) throws Exception {
        // The site at latitude 31.19 and longitude 121.43 is returned so a caller can push the
        // same fix again later.
        Location site = new Location(LocationManager.GPS_PROVIDER);
        site.setLatitude(31.19);
        site.setLongitude(121.43);
        // an earlier test's dialog may still show: wait for the one the arrival opens
        AlertDialog before = DialogUtils.getAlertDialog();
        Finger.tap(right);
        // The fix is pushed after the tap, once 到达现场 has started listening for a location.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(site);
        // The wait needs a dialog that is both different and showing; a leftover dialog that is
        // still showing would pass a bare isShowing check.
        StandIn.await(() -> DialogUtils.getAlertDialog() != before && DialogUtils.getAlertDialog().isShowing());
        return site;
    }

    /** 沟通完毕: once the engineer has talked the order over with the customer it waits for his visit. 4208 doesn't
     *  track the way (no location sign-in): the visit begins with 到达现场, whose sign-in begins with the face check. */
    @Test
    public void talkingTheOrderOverMakesItWaitForTheVisit() throws Exception {
        locationAllowed();
        MyYouXuanGdDetails screen = open(4208);
        assertEquals("待沟通", ((TextView) screen.findViewById(R.id.activity_demand_detail_tv_status)).getText().toString());
        TextView right = screen.findViewById(R.id.include_bot_demand_right);
        assertEquals("沟通完毕", right.getText().toString());

        Finger.tap(right);
        final TextView status = screen.findViewById(R.id.activity_demand_detail_tv_status);
        // The status label is awaited before the schedule is read, so the read comes after the
        // step has reached the service.
        StandIn.await(() -> "待上门".contentEquals(status.getText()));
        assertEquals(1, schedule(4208).getInt("status"));
        assertEquals("沟通完毕，待到达现场进行服务",
                ((TextView) screen.findViewById(R.id.activity_demand_detail_progress_tips)).getText().toString());
        assertEquals("到达现场", right.getText().toString());
        // Schedule 4208 has no location sign-in, so 到达现场 leads straight to the face-check dialog
        // whose title is checked next.
        arriveAtTheSite(screen, right);
        assertEquals("开始人脸识别进行签到？", shadowOf(DialogUtils.getAlertDialog()).getTitle().toString());
    }

    /** 出发: after the insurance notice the engineer sets out; tracking of the order starts and the order
     *  offers 到达现场, whose sign-in begins with the face check. */
    @Test
    public void departingStartsTrackingTheOrderAndOffersTheArrival() throws Exception {
        locationAllowed();
        MyYouXuanGdDetails screen = open(4001);
        TextView right = screen.findViewById(R.id.include_bot_demand_right);
        assertEquals("出发", right.getText().toString());
        TextView tip = screen.findViewById(R.id.activity_demand_detail_progress_tips);
        assertEquals("沟通完毕，请按时间要求点击“出发”前往现场", tip.getText().toString());

        Finger.tap(right);
        // The first tap only shows the insurance notice; the departure goes out once its positive
        // button is tapped.
        AlertDialog notice = DialogUtils.getAlertDialog();
        assertTrue(notice.isShowing());
        Finger.tap(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        // shownMessage reads the latest toast whether it is plain or uses the app's own view, so
        // either kind of confirmation matches.
        StandIn.await(() -> "已出发，保险已生效".equals(MyOrderTestSupport.shownMessage()));

        // getNextStartedService takes the first service started on the application. It must be the
        // tracking service, carrying the schedule id as the String "4001".
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyNewService.class.getName(), tracking.getComponent().getClassName());
        assertEquals("4001", tracking.getStringExtra("qoOrderScheduleId"));
        JSONArray progress = schedule(4001).getJSONArray("progress");
        // The last progress entry is the newest, so the departure memo is read at index length -
        // 1.
        assertEquals("工程师已出发前往现场", progress.getJSONObject(progress.length() - 1).getString("optMemo"));

        // The button changes to 到达现场 only after the departure is answered; waiting for it keeps
        // the tip check off the old text.
        StandIn.await(() -> "到达现场".contentEquals(right.getText()));
        // The schedule has the location sign-in on: once set out, the screen tells of the way to the site.
        assertEquals("您已出发前往服务现场，保险生效中，请注意安全", tip.getText().toString());
        Location site = new Location(LocationManager.GPS_PROVIDER);
        site.setLatitude(31.2);
        site.setLongitude(121.59);
        // Here the fix at 31.2 and 121.59 is pushed before 到达现场 is tapped, whereas arriveAtTheSite
        // pushes its fix after the tap.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(site);
        Finger.tap(right);
        // notice is the earlier insurance dialog, so a showing dialog other than it is the sign-in
        // prompt.
        StandIn.await(() -> DialogUtils.getAlertDialog() != notice && DialogUtils.getAlertDialog().isShowing());
        assertEquals("开始人脸识别进行签到？", shadowOf(DialogUtils.getAlertDialog()).getTitle().toString());
    }

    /** 到达现场 asks for the location; the order closed before a fix stops asking for it. */
    @Test
    public void closingTheOrderBeforeAFixStopsTheLocationUpdates() throws Exception {
        locationAllowed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYouXuanGdDetails.class);
        intent.putExtra("id", 4204);
        // The controller is kept so the screen's lifecycle can be run down to destroy further on.
        ActivityController<MyYouXuanGdDetails> controller = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup();
        final TextView right = controller.get().findViewById(R.id.include_bot_demand_right);
        StandIn.await(() -> "到达现场".contentEquals(right.getText()));
        Finger.tap(right);
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        // After the tap exactly one listener is registered, waiting for a fix that is never sent.
        assertEquals(1, location.getLocationUpdateListeners().size());

        // Pause, stop and destroy are run in that order, as on a device; after destroy no update
        // listener may remain.
        controller.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    /** 人工认证: the face checks of 4209 are used up (超过验证次数); the engineer's photo taken on the camera
     *  screen is kept for the order, and he arrives at the site. */
    @Test
    public void aPhotoForManualCertificationMakesTheArrival() throws Exception {
        locationAllowed();
        // A front-facing camera is registered at index 0 with ShadowCamera, so the camera screen
        // later has a camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        MyYouXuanGdDetails screen = open(4209);
        assertTrue(((TextView) screen.findViewById(R.id.activity_demand_detail_tv_service_name)).getText().toString().startsWith("门店路由器更换"));
        TextView right = screen.findViewById(R.id.include_bot_demand_right);
        assertEquals("到达现场", right.getText().toString());
        Location site = arriveAtTheSite(screen, right);
        // Accepting the sign-in prompt starts a screen for a result.
        // peekNextStartedActivityForResult waits without taking the intent, and
        // getNextStartedActivityForResult then takes it.
        Finger.tap(DialogUtils.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFail = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric does not launch started activities, so each one is built here from the
        // intent the previous screen sent.
        ArriveFaceFailActivity fail = Robolectric.buildActivity(ArriveFaceFailActivity.class, toFail.intent).setup().get();
        assertEquals("可能原因：超过验证次数", ((TextView) fail.findViewById(R.id.tv_txface_reason)).getText().toString());

        Finger.tap(fail.findViewById(R.id.tv_txface_person));
        ShadowActivity.IntentForResult toCamera = shadowOf(fail).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        SurfaceView preview = camera.findViewById(R.id.surfaceview);
        // surfaceCreated is called by hand on each registered callback of the fake holder, as
        // happens on a device when the preview surface appears, so the camera can start
        // previewing.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Finger.tap(camera.findViewById(R.id.aaa));
        StandIn.await(camera::isFinishing);
        // The camera screen finishes with result code 222, and the same code is handed on to the
        // fail screen and then to the detail screen.
        assertEquals(222, shadowOf(camera).getResultCode());

        // Results are delivered by hand in reverse order: first the camera's result to the fail
        // screen, then the fail screen's result to the detail screen, each with code 222 and no
        // data.
        shadowOf(fail).receiveResult(toCamera.intent, 222, null);
        assertEquals(222, shadowOf(fail).getResultCode());
        shadowOf(screen).receiveResult(toFail.intent, 222, null);
        // The same site fix is pushed again, so the arrival after the manual check has a location
        // to sign in with.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(site);
        final TextView status = screen.findViewById(R.id.activity_demand_detail_tv_status);
        // The 服务中 status and the 申请离场 button show the arrival on the screen; the newest progress
        // memo confirms it on the service.
        StandIn.await(() -> "服务中".contentEquals(status.getText()));
        assertEquals("申请离场", right.getText().toString());
        JSONArray progress = schedule(4209).getJSONArray("progress");
        assertEquals("已到达现场", progress.getJSONObject(progress.length() - 1).getString("optMemo"));
    }

    /** 申请离场: the engineer at work asks to leave; the order waits for the platform's review. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void askingToLeavePutsTheOrderUnderReview() throws Exception {
        locationAllowed();
        MyYouXuanGdDetails screen = open(4203);
        TextView right = screen.findViewById(R.id.include_bot_demand_right);
        assertEquals("申请离场", right.getText().toString());

        Finger.tap(right);
        // The tap opens a confirmation, and the leave request goes out through its positive
        // button.
        Finger.tap(DialogUtils.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        final TextView status = screen.findViewById(R.id.activity_demand_detail_tv_status);
        StandIn.await(() -> "离场审核中".contentEquals(status.getText()));

        assertEquals("您已申请离场，请等待离场审核",
                ((TextView) screen.findViewById(R.id.activity_demand_detail_progress_tips)).getText().toString());
        // Status 9 on the schedule goes with the 离场审核中 label awaited above.
        assertEquals(9, schedule(4203).getInt("status"));

        // The leave card opens the request's state; the progress card lists the order's steps, the last one's time whole.
        Finger.tap(screen.findViewById(R.id.demand_detail_layout_apply_leave));
        // getNextStartedActivity takes the intent the leave card sent, and the leave screen is
        // built from it.
        LeaveDetailsActivity leave = Robolectric.buildActivity(LeaveDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("审核中", ((TextView) leave.findViewById(R.id.tv_leave_apply_status)).getText().toString());
        // While the request is under review, the review time row stays hidden.
        assertEquals(View.GONE, leave.findViewById(R.id.ll_leave_examine_time).getVisibility());
        Finger.tap(screen.findViewById(R.id.demand_detail_rl_progress));
        ProgressDetailsActivity2 steps = Robolectric.buildActivity(ProgressDetailsActivity2.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = steps.findViewById(R.id.progress_youxuan_recycleview);
        // Schedule 4203 has three progress steps, and the third row is checked next for being cut
        // off.
        assertEquals(3, list.getAdapter().getItemCount());
        View last = list.getChildAt(2);
        // The row's top plus the time view's bottom inside the row gives the time's bottom in list
        // coordinates. Keeping it within the list's height means the last time shows whole,
        // measured with real fonts in NATIVE graphics mode.
        assertTrue(last.getTop() + last.findViewById(R.id.item_tv_time).getBottom() <= list.getHeight());
    }

    /** 查看进度: each step of a 优选 order shows its words and time whole, wider than the step's circle
     *  (real fonts measure the words as a phone does). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProgressStepsShowTheirWordsWhole() throws Exception {
        MyYouXuanGdDetails screen = open(4209);
        Finger.tap(screen.findViewById(R.id.demand_detail_rl_progress));
        ProgressDetailsActivity2 steps = Robolectric.buildActivity(ProgressDetailsActivity2.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View row = ((RecyclerView) steps.findViewById(R.id.progress_youxuan_recycleview)).getChildAt(0);
        TextView title = row.findViewById(R.id.item_tv_title);
        assertEquals("工程师已出发前往现场", title.getText().toString());
        // Being wider than the circle while staying on one line means the title is neither
        // squeezed to the circle's width nor wrapped.
        assertTrue(title.getWidth() > row.findViewById(R.id.item_iv_circle).getWidth());
        assertEquals(1, title.getLineCount());
        assertEquals(1, ((TextView) row.findViewById(R.id.item_tv_time)).getLineCount());
    }

    /** 修改实施时间: a day picked on the picker and a reason move the order's implementation time. */
    @Test
    public void theImplementationTimeIsChangedWithAReason() throws Exception {
        MyYouXuanGdDetails screen = open(4204);
        Finger.tap(screen.findViewById(R.id.ll_channge_implementation));
        View panel = screen.findViewById(R.id.layout_change_time);
        assertEquals(View.VISIBLE, panel.getVisibility());

        Finger.tap(screen.findViewById(R.id.et_implement_time));
        // The date picker is the latest dialog; its decor view is searched for the first
        // NumberPicker, which is taken as the year wheel.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = firstWheel(picker);
        // One year is added to the wheel, so the first four characters of the field must then
        // equal the wheel's new value.
        year.setValue(year.getValue() + 1);
        // The confirm control is found by its view tag "submit", not by an id.
        Finger.tap(picker.findViewWithTag("submit"));
        String picked = ((TextView) screen.findViewById(R.id.et_implement_time)).getText().toString();
        assertEquals(year.getValue() + "", picked.substring(0, 4));

        Finger.tap(screen.findViewById(R.id.tv_youxuan_know));
        // Without a reason, the step shows this message and the change panel stays open.
        assertEquals("请填写修改原因", MyOrderTestSupport.shownMessage());
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((EditText) screen.findViewById(R.id.et_change_reason)).setText("客户门店装修，推迟上门");
        Finger.tap(screen.findViewById(R.id.tv_youxuan_know));
        final TextView time = screen.findViewById(R.id.service_time);
        // The field text is read as year, month and day at characters 0 to 4, 5 to 7 and 8 to 10.
        // The same digits are expected in the label as 实施时间： followed by year 年, month 月 and day
        // 日.
        final String shown = "实施时间： " + picked.substring(0, 4) + "年" + picked.substring(5, 7) + "月" + picked.substring(8, 10) + "日";
        StandIn.await(() -> time.getText().toString().startsWith(shown));
        assertEquals(View.GONE, panel.getVisibility());
        // The schedule's arriveTime must equal the picked text with ":00" for the seconds
        // appended.
        assertEquals(picked + ":00", schedule(4204).getString("arriveTime"));
    }

    /** 删除工单: an order the engineer did not win is removed from his orders. */
    @Test
    public void anOrderNotWonIsDeleted() throws Exception {
        MyYouXuanGdDetails screen = open(4205);
        assertEquals("未中标", ((TextView) screen.findViewById(R.id.activity_demand_detail_tv_status)).getText().toString());
        View delete = screen.findViewById(R.id.rl_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        Finger.tap(delete);
        // Deleting asks for confirmation first, and the positive button carries it out.
        Finger.tap(DialogUtils.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(screen::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Once the order is deleted, the detail lookup for 4205 answers with result "error".
        assertEquals("error", MyOrderTestSupport.ask("/v3/my/schedule/detail?orderScheduleId=4205").getString("result"));
    }

    /** A finished order shows the customer's rating; its card opens the evaluation. */
    @Test
    public void aFinishedOrderOpensItsEvaluation() throws Exception {
        MyYouXuanGdDetails screen = open(4206);
        assertEquals("已完成", ((TextView) screen.findViewById(R.id.activity_demand_detail_tv_status)).getText().toString());
        assertEquals("好评>>", ((TextView) screen.findViewById(R.id.tv_demand_detail_eva_content)).getText().toString());

        Finger.tap(screen.findViewById(R.id.demand_detail_eva_cv));
        EvaluateYouxuanActivity evaluation = Robolectric.buildActivity(EvaluateYouxuanActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("准时到场，更换迅速", ((TextView) evaluation.findViewById(R.id.tv_evaluate_content)).getText().toString());
        assertEquals("浏览3次", ((TextView) evaluation.findViewById(R.id.evaluate_detail_eva_tv_look_count)).getText().toString());
    }

    /** The order's working rules (SOP) given as a video play in the player screen. */
    @Test
    public void theSopVideoOfTheOrderPlays() throws Exception {
        MyYouXuanGdDetails screen = open(4206);
        View sop = screen.findViewById(R.id.tv_check_sop);
        assertEquals(View.VISIBLE, sop.getVisibility());

        Finger.tap(sop);
        NewVideoActivity player = Robolectric.buildActivity(NewVideoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        VideoView video = player.findViewById(R.id.myvideoView);
        // The shadow records the URI set on the VideoView; START as the current state means
        // playback was started.
        assertEquals("https://service.example/files/sop4206.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The completion listener is fired by hand because no real playback runs, and the player
        // answers with a toast.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("播放完成了", ShadowToast.getTextOfLatestToast());
    }

    /** A refused delivery (待提交) shows the platform's review message. */
    @Test
    public void aRefusedDeliveryShowsTheReviewMessage() throws Exception {
        MyYouXuanGdDetails screen = open(4207);
        assertEquals("审核失败，请上传正确的交付物",
                ((TextView) screen.findViewById(R.id.activity_demand_detail_progress_tips)).getText().toString());

        // The check link under the tips opens the approval screen, built from the intent it sent.
        Finger.tap(screen.findViewById(R.id.activity_demand_detail_progress_check_tips));
        ApprovalActivity review = Robolectric.buildActivity(ApprovalActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("交付物照片不清晰，请重新上传", ((TextView) review.findViewById(R.id.tv_approval_opinion)).getText().toString());
    }

    /** The order's policy shows on its detail; its card lists the engineer's policies for the order. */
    @Test
    public void theInsuranceCardOpensThePoliciesOfTheOrder() throws Exception {
        MyYouXuanGdDetails screen = open(4201);
        View card = screen.findViewById(R.id.activity_demand_detail_insurance_infor);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The policy code BX42010001 shows on the detail card before the card is tapped.
        assertEquals("BX42010001", ((TextView) screen.findViewById(R.id.activity_demand_detail_insurance_code)).getText().toString());

        Finger.tap(card);
        InsuranceInforActivity policies = Robolectric.buildActivity(InsuranceInforActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        final RecyclerView list = policies.findViewById(R.id.recyclerView);
        // The adapter may still be null right after setup, so it is awaited before the single
        // policy row is counted.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Searches depth first and returns the first NumberPicker met in child order, or null when the
     * tree holds none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
