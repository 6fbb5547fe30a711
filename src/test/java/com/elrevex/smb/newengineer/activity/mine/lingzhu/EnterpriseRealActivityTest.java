/*
 * Drives the enterprise real-name screen for a new application. The first test picks a business
 * licence through the document chooser and tries to submit as a non-legal person without an
 * authorisation. It then submits as the legal person, checks the stored draft, and checks that the
 * form later shows the uploaded picture. The second test checks that picking grid pictures asks
 * for the storage permission and opens MultiImageSelectorActivity once it is granted.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseRealActivityTest {

    /**
     * Opened from a blank application's "企业实名认证" row (EnterpriseApplyActivity's extras): the name, the
     * legal-person choice and the business licence open the engineer's application.
     */
    @Test
    public void theRealNameWithTheBusinessLicenceOpensTheApplication() throws Exception {
        // This user id is used by no other test here, so the application created here does not
        // meet another test's draft.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7106");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7106");
        // The document chooser of Android 11 and later needs all-files access, granted in the system's settings.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("external");
        // The access is granted through AppOpsManager for this app's uid and package, as the
        // system settings would record it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A 40 by 30 PNG whose ratio, 0.75, identifies it when it is shown again after upload.
        File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseRealActivity.class);
        // Type add, with an empty status and enterprise id, describes an application not yet
        // created.
        intent.putExtra("type", "add");
        intent.putExtra("uciApprovalStatus", "");
        intent.putExtra("enterpriseId", "");
        EnterpriseRealActivity real = Robolectric.buildActivity(EnterpriseRealActivity.class, intent).setup().get();

        ((EditText) real.findViewById(R.id.et_enterprise_real_all_name)).setText("示例实名认证有限公司");
        Finger.tap(real.findViewById(R.id.iv_enterprise_real_business));
        // Chooses the album option of the photo popup, which starts the document chooser.
        Finger.tap(real.popview.findViewById(R.id.pop_photo_goalbum));
        Intent chooser = shadowOf(real).getNextStartedActivity();
        // The chooser is answered by hand with the licence file's Uri as data, under the chooser's
        // own intent.
        shadowOf(real).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // The delete icon becomes visible once the picture is in place, so the submit below sees
        // it.
        StandIn.await(() -> real.findViewById(R.id.iv_enterprise_real_business_delete).getVisibility() == View.VISIBLE);

        // Someone who is not the legal person must add the authorisation too.
        ((RadioButton) real.findViewById(R.id.rb_enterprise_real_no)).setChecked(true);
        Finger.tap(real.findViewById(R.id.preview));
        // The refusal is only a message, and the screen stays open.
        assertEquals("非企业法人认证请上传授权书", LingzhuTestSupport.shownMessage());
        assertFalse(real.isFinishing());

        ((RadioButton) real.findViewById(R.id.rb_enterprise_real_correct)).setChecked(true);
        // With the legal-person choice the licence alone is enough to submit.
        Finger.tap(real.findViewById(R.id.preview));
        StandIn.await(real::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(real).getResultCode());
        // The draft is read back through EnterpriseApplyActivityTest.application with this user's
        // id.
        JSONObject application = EnterpriseApplyActivityTest.application(7106);
        assertEquals("示例实名认证有限公司", application.getString("uciName"));
        // The legal-person choice is stored as 1, and the licence attachment as classify 2101.
        assertEquals("1", application.getString("uciLegalPersonFlag"));
        assertEquals("11", application.getString("uciApprovalStatus"));
        assertEquals("2101", application.getJSONArray("attachmentList").getJSONObject(0).getString("aaClassify"));
        // A new application form loads the draft, and its identification row reads as uploaded
        // once loaded.
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> "已上传".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_identification)).getText()));
        // The row's started intent builds a second real-name screen, which loads the saved licence
        // from the draft.
        Finger.tap(apply.findViewById(R.id.ll_enterprise_identification));
        EnterpriseRealActivity again = Robolectric.buildActivity(EnterpriseRealActivity.class,
                shadowOf(apply).getNextStartedActivityForResult().intent).setup().get();
        ImageView shown = again.findViewById(R.id.iv_enterprise_real_business);
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        // The same ratio shows that the picture displayed is the one uploaded.
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture
    }

    /** Choosing pictures for the grid asks for the storage permission; once the user allows it, the picker opens. */
    @Test
    public void allowingTheAskedPermissionOpensThePicturePicker() {
        LingzhuTestSupport.loggedIn();
        // The same new-application extras as in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseRealActivity.class);
        intent.putExtra("type", "add");
        intent.putExtra("uciApprovalStatus", "");
        intent.putExtra("enterpriseId", "");
        EnterpriseRealActivity real = Robolectric.buildActivity(EnterpriseRealActivity.class, intent).setup().get();

        Finger.tap(real.findViewById(R.id.item_addImg_img));
        Finger.tap(real.popview.findViewById(R.id.pop_photo_seletPic));
        // The screen asked for permissions when the picture option was chosen; the request's code
        // and names are reused to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(real).getLastRequestedPermission();
        shadowOf(real).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver the answer on its own, so onRequestPermissionsResult is
        // called directly; a new int array is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
        real.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        assertEquals(new ComponentName(real, MultiImageSelectorActivity.class), shadowOf(real).getNextStartedActivity().getComponent());
    }
}
