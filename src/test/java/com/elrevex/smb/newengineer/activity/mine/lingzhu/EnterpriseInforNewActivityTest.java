/*
 * Follows an approved enterprise's log-off request through three screens: the information screen,
 * LogOffEnterpriseActivity where a reason and a picture are given, and CancleEnterApplyActivity
 * showing a pending or refused request. Each next screen is built through follow() from the intent
 * the previous one started, and dialogs are confirmed through confirm(). After each step the
 * information screen is reopened with the same id, to show the state the server now holds.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseInforNewActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /** Opened as the personal centre opens it for an enterprise account: the stored enterprise id. */
    private EnterpriseInforNewActivity open(String rbCompanyInfoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseInforNewActivity.class);
        intent.putExtra("rbCompanyInfoId", rbCompanyInfoId);
        return Robolectric.buildActivity(EnterpriseInforNewActivity.class, intent).setup().get();
    }

    /**
     * Takes the intent the activity last started, checks that it names the expected screen and
     * builds that screen from it; the intent is consumed, so each started screen can be followed
     * only once.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Taps the latest dialog's positive button, then runs pending main-looper work so whatever the
     * click posted has happened before the next step.
     */
    private static void confirm() {
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAdministratorAppliesToLogOffTheEnterpriseAndWithdrawsTheApplication() throws Exception {
        // 2140 is an approved enterprise with no log-off request yet.
        EnterpriseInforNewActivity infor = open("2140");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(infor).contains("示例注销科技有限公司"));
        assertTrue(LingzhuTestSupport.shownTexts(infor).contains("您的企业实名认证已通过"));

        Finger.tap(infor.findViewById(R.id.tv_enterprise_cancel));
        confirm();
        LogOffEnterpriseActivity logOff = follow(infor, LogOffEnterpriseActivity.class);
        // Submitting before a reason is typed only shows a prompt.
        Finger.tap(logOff.findViewById(R.id.tv_logOff_enterprise_logOff));
        assertEquals("请输入注销原因", LingzhuTestSupport.shownMessage());
        ((EditText) logOff.findViewById(R.id.et_logOff_enterprise)).setText("公司业务合并");
        // The storage permission is granted up front so the picture choice is not held back by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 40 by 30 PNG is written so the uploaded picture can be recognised later by its shape,
        // 30 / 40 = 0.75.
        File picture = new File(logOff.getCacheDir(), "merger.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Finger.tap(logOff.findViewById(R.id.item_addImg_img));
        Finger.tap(logOff.popview.findViewById(R.id.pop_photo_seletPic));
        // The picker's answer is given by hand: RESULT_OK with the picture's path in the
        // select_result list, under the picker's own intent.
        shadowOf(logOff).receiveResult(shadowOf(logOff).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // mFileList gains an entry once the picture has been uploaded, so the submit below carries
        // it.
        StandIn.await(() -> !((List<?>) ReflectionHelpers.getField(logOff, "mFileList")).isEmpty()); // uploaded
        Finger.tap(logOff.findViewById(R.id.tv_logOff_enterprise_logOff));
        StandIn.await(logOff::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(logOff).getResultCode());

        // A fresh screen for the same enterprise now reports the log-off request as pending.
        EnterpriseInforNewActivity pending = open("2140");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(pending).contains("注销企业申请中"));
        Finger.tap(pending.findViewById(R.id.tv_enterprise_cancel_status));
        CancleEnterApplyActivity status = follow(pending, CancleEnterApplyActivity.class);
        StandIn.await(() -> LingzhuTestSupport.shownTexts(status).contains("公司业务合并"));
        // The first item of the pictures list holds the uploaded picture.
        ImageView shown = ((RecyclerView) status.findViewById(R.id.addRecycler)).getChildAt(0).findViewById(R.id.item_img);
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        // The 0.05 tolerance allows for rounding in the shown size, while a picture of another
        // shape would give a different ratio.
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture

        // Withdrawing the request also needs the dialog's confirmation.
        Finger.tap(status.findViewById(R.id.tv_cancle_enterprise_delete));
        confirm();
        StandIn.await(status::isFinishing);
        // After the withdrawal the enterprise is shown again with no pending request.
        EnterpriseInforNewActivity withdrawn = open("2140");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(withdrawn).contains("示例注销科技有限公司"));
        assertFalse(LingzhuTestSupport.shownTexts(withdrawn).contains("注销企业申请中"));
    }

    @Test
    public void aRefusedLogOffShowsWhyAndCanBeSentAgain() throws Exception {
        // 2141 has a log-off request that the server refused, together with its reason.
        EnterpriseInforNewActivity infor = open("2141");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(infor).contains("注销企业申请失败"));
        Finger.tap(infor.findViewById(R.id.tv_enterprise_cancel_status));
        CancleEnterApplyActivity status = follow(infor, CancleEnterApplyActivity.class);
        StandIn.await(() -> LingzhuTestSupport.shownTexts(status).contains("尚有未完结订单"));
        assertTrue(LingzhuTestSupport.shownTexts(status).contains("审核失败"));

        // Editing a refused request opens LogOffEnterpriseActivity with the earlier reason already
        // filled in.
        Finger.tap(status.findViewById(R.id.tv_cancle_enterprise_edit));
        LogOffEnterpriseActivity logOff = follow(status, LogOffEnterpriseActivity.class);
        EditText reason = logOff.findViewById(R.id.et_logOff_enterprise);
        assertEquals("业务调整", reason.getText().toString());
        // The reason is changed and sent again with no new picture added.
        reason.setText("业务调整，订单已完结");
        Finger.tap(logOff.findViewById(R.id.tv_logOff_enterprise_logOff));
        StandIn.await(logOff::isFinishing);

        // A request sent again is pending once more.
        EnterpriseInforNewActivity again = open("2141");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(again).contains("注销企业申请中"));
    }
}
