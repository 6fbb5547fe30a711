/*
 * Robolectric tests for the team's company certificate list and the upload screen that adds to it.
 * The list is a RecyclerView that only creates its rows during a layout pass, so the tests measure
 * and lay it out at 1080x1920 before reading rows; rowOf and stateOf do this on every call. One
 * test opens a refused certificate and checks the extras passed to the detail screen. Another runs
 * the whole add path: tap add, pick a photo through an activity result, commit, then pause and
 * resume the list so it reloads and shows the new entry under review, with the detail showing a
 * photo of the uploaded size.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillTestSupport;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The team's company certificates, each with its review state. */
@RunWith(RobolectricTestRunner.class)
public class CompanyIntelligenceActivityTest {

    /**
     * The token and department are stored before any activity is built, so the list loads this
     * team's certificates.
     */
    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501, whose one company certificate failed review.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
    }

    @Test
    public void aRefusedCertificateShowsItsStateAndOpensWithTheReason() throws Exception {
        CompanyIntelligenceActivity intel = Robolectric.buildActivity(CompanyIntelligenceActivity.class).setup().get();
        RecyclerView list = intel.findViewById(R.id.activity_company_intelligence_recycler);
        // The condition re-measures and re-lays out the list each time it is checked, because rows
        // that arrive after the first layout only appear as children after another layout pass.
        StandIn.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        // The team has one certificate, so the first child is that certificate's row.
        View row = list.getChildAt(0);
        assertEquals("建筑智能化工程专业承包资质", ((TextView) row.findViewById(R.id.item_card_intel_name)).getText().toString());
        assertEquals("审核失败", ((TextView) row.findViewById(R.id.item_card_intel_state)).getText().toString());

        // The tap goes to the row's outer layout, which carries the click, not to the name text.
        Finger.tap(row.findViewById(R.id.item_card_intelligenceRl));
        // The reason and a sign of "CompanyIntel" travel as extras, so the detail screen can show
        // why the review failed and which kind of certificate it is.
        Intent next = shadowOf(intel).getNextStartedActivity();
        assertEquals("图片不清晰", next.getStringExtra("reason"));
        assertEquals("CompanyIntel", next.getStringExtra("sign"));
    }

    /** The state shown beside the certificate of that name, or null while the list has no such row. */
    private static String stateOf(RecyclerView list, String name) {
        // Returning null rather than failing lets the caller poll until the row appears.
        View row = rowOf(list, name);
        return row == null ? null : ((TextView) row.findViewById(R.id.item_card_intel_state)).getText().toString();
    }

    /** The row of the certificate of that name, or null while the list has no such row. */
    private static View rowOf(RecyclerView list, String name) {
        // Only rows inside the 1920-pixel height are laid out and searched, so a certificate lower
        // in the list reads as absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first row whose name matches exactly is returned, so if two certificates share a
            // name the upper one wins.
            if (name.equals(((TextView) row.findViewById(R.id.item_card_intel_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theAddButtonUploadsAPhotoAndTheNewCertificateWaitsForReview() throws Exception {
        // The controller is kept so the same list can later be paused and resumed.
        ActivityController<CompanyIntelligenceActivity> controller = Robolectric.buildActivity(CompanyIntelligenceActivity.class).setup();
        CompanyIntelligenceActivity intel = controller.get();
        Finger.tap(intel.findViewById(R.id.activity_company_intel_addCard));
        Intent next = shadowOf(intel).getNextStartedActivity();
        assertEquals(UploadCompanyActivity.class.getName(), next.getComponent().getClassName());

        // The upload screen is built from the intent the add button started.
        UploadCompanyActivity upload = Robolectric.buildActivity(UploadCompanyActivity.class, next).setup().get();
        Finger.tap(upload.findViewById(R.id.activity_upload_company_img));
        // Tapping the picture starts an activity for a result; that request is taken back so its
        // answer can be supplied.
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        // The answer carries the file URI of a test photo, as an album pick would.
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(BillTestSupport.photo("company2501"))));
        // The commit must wait for the upload toast, since committing before the photo is stored
        // would send no photo.
        StandIn.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) upload.findViewById(R.id.activity_upload_company_nameEd)).setText("安防工程企业资质");
        Finger.tap(upload.findViewById(R.id.activity_upload_company_commitBtn));
        StandIn.await(upload::isFinishing);

        // Back on the list, which reloads when it shows again.
        controller.pause().resume();
        RecyclerView list = intel.findViewById(R.id.activity_company_intelligence_recycler);
        // Polling for the row first separates a list that has not reloaded yet from a row in the
        // wrong state.
        StandIn.await(() -> stateOf(list, "安防工程企业资质") != null);
        assertEquals("审核中", stateOf(list, "安防工程企业资质"));

        // Its detail shows the uploaded photo, not a placeholder.
        Bitmap uploaded = ((BitmapDrawable) ((ImageView) upload.findViewById(R.id.activity_upload_company_img)).getDrawable()).getBitmap();
        Finger.tap(rowOf(list, "安防工程企业资质").findViewById(R.id.item_card_intelligenceRl));
        // The detail is built from the intent the row tap started, so it gets the same extras the
        // app would pass.
        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class,
                shadowOf(intel).getNextStartedActivity()).setup().get();
        ImageView photo = detail.findViewById(R.id.activity_certificate_Img);
        StandIn.await(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Width and height are joined into one string, so a failure shows both sizes at once; a
        // placeholder image would differ from the uploaded photo.
        assertEquals(uploaded.getWidth() + "x" + uploaded.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void aCertificateWithoutPhotoGetsTheCodesPrompt() {
        // Built without an intent and with no photo picked, so only the name is filled in when
        // commit is tapped.
        UploadCompanyActivity upload = Robolectric.buildActivity(UploadCompanyActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.activity_upload_company_nameEd)).setText("安防工程企业资质");
        Finger.tap(upload.findViewById(R.id.activity_upload_company_commitBtn));
        // The prompt is checked right after the tap, so this refusal happens before any request.
        assertEquals("请上传证书照片", ShadowToast.getTextOfLatestToast());
    }
}
