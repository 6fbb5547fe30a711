/*
 * Drives the enterprise application form for several logged-in engineers, each with a user id of
 * its own so the drafts kept per user do not mix between tests. Each test builds the form, waits
 * until its details have loaded into the enterpriseBean field, then taps rows that open a popup
 * list or a child screen. Child screens are built separately and their results are handed back to
 * the form by hand with receiveResult. The saved draft is then read back through application() to
 * check what was stored.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseApplyActivityTest {

    @Test
    public void theApplicationShowsTheServiceAgreementAndTheTechnicianCounts() throws Exception {
        LingzhuTestSupport.loggedIn();
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();

        // The agreement arrives beside the application's details; its link opens it once loaded.
        StandIn.await(() -> {
            // Each attempt taps the link and takes the next started activity;
            // getNextStartedActivity removes the intent from the queue, so a passing attempt
            // consumes it.
            Finger.tap(apply.findViewById(R.id.tv_enterprise_agreement));
            Intent agreement = shadowOf(apply).getNextStartedActivity();
            return AgreeActivity.class.getName().equals(agreement.getComponent().getClassName())
                    && "企业服务协议".equals(agreement.getStringExtra("pmiTitle"));
        });

        // The count list opens only once the application's details have arrived too.
        StandIn.await(() -> ReflectionHelpers.getField(apply, "enterpriseBean") != null);
        Finger.tap(apply.findViewById(R.id.ll_enterprise_number));
        // The popup is tracked on the application's shadow rather than the activity's, so the
        // latest popup window is read from there.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListAdapter rows = ((ListView) counts.getContentView().findViewById(R.id.pop_listview)).getAdapter();
        // Four count ranges are offered, and row 0 holds a CodeBean whose display name is the
        // smallest range.
        assertEquals(4, rows.getCount());
        assertEquals("1-10人", ((CodeBean) rows.getItem(0)).getDiName());
    }

    /** An engineer who never applied picks how many technicians he has, then his cities: his draft keeps both. */
    @Test
    public void anEngineerWithoutAnApplicationChoosesHisTechnicianCountAndCities() throws Exception {
        // This user id is used by no other test here, so this draft stays apart from the ones the
        // other tests change.
        loggedInAs(7101);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        // enterpriseBean is read by reflection; it becomes non-null once the application's details
        // have been loaded.
        StandIn.await(() -> ReflectionHelpers.getField(apply, "enterpriseBean") != null);

        Finger.tap(apply.findViewById(R.id.ll_enterprise_number));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView counts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_listview);
        // Position 1 is the second range, so the text on the form must become that range's name.
        shadowOf(counts).performItemClick(1);
        assertEquals("11-50人", ((TextView) apply.findViewById(R.id.tv_enterprise_number)).getText().toString());
        // The draft's count is sent on its own request: its answer closes the loading indicator.
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());

        // The area row starts RegionOnlySelectActivity for a result; the intent is kept so that
        // exact request can be answered later.
        Finger.tap(apply.findViewById(R.id.ll_enterprise_area));
        Intent zones = shadowOf(apply).getNextStartedActivityForResult().intent;
        // Robolectric does not link separately built activities, so the region screen is built
        // from the captured intent and driven on its own.
        RegionOnlySelectActivity region = Robolectric.buildActivity(RegionOnlySelectActivity.class, zones).setup().get();
        tapRow(region, R.id.leftRecyclerView, "广东");
        tapRow(region, R.id.rightRecyclerView, "广州");
        tapRow(region, R.id.rightRecyclerView, "深圳");
        Finger.tap(region.findViewById(R.id.preview));
        StandIn.await(region::isFinishing);
        // The region screen's result code and data are passed back under the original intent, so
        // the form treats them as the answer to its own request.
        shadowOf(apply).receiveResult(zones, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());

        // The draft is read from the server rather than the form, which proves the cities were
        // sent, joined with 、 in the order tapped, and that the count saved earlier is still
        // there.
        StandIn.await(() -> "广州、深圳".equals(application(7101).getString("serviceZoneName")));
        assertEquals("11-50人", application(7101).getString("uciTechnicianCountName"));
        StandIn.await(() -> "广州、深圳".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_area)).getText()));
    }

    /** Taps the row of the region list that shows the name, once the list has it. */
    private static void tapRow(RegionOnlySelectActivity region, int list, String name) throws Exception {
        // Rows are searched only among the RecyclerView's attached children, so the name must be
        // shown first; when no child matches, nothing is tapped and the method returns without
        // failing.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(region).contains(name));
        RecyclerView rows = region.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.twolistviewitem)).getText())) {
                Finger.tap(rows.getChildAt(i).findViewById(R.id.item));
                return;
            }
        }
    }

    /** A first-time applicant's skill tags go to the draft the form opened for him. */
    @Test
    public void aFirstApplicantsSkillTagsAreKeptOnHisApplication() throws Exception {
        loggedInAs(7109);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> ReflectionHelpers.getField(apply, "enterpriseBean") != null);

        Finger.tap(apply.findViewById(R.id.ll_enterprise_skill));
        Intent skills = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The skills screen must edit the same draft the form opened, so its intent carries that
        // draft's id as read back from the server.
        assertEquals(application(7109).getString("id"), skills.getStringExtra("enterpriseId"));
        SkillTagsActivity tags = Robolectric.buildActivity(SkillTagsActivity.class, skills).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tags).contains("服务器"));
        // Reuses the chip helper of SkillTagsActivityTest to find the tag to tap.
        Finger.tap(SkillTagsActivityTest.chip(tags.getWindow().getDecorView(), "服务器"));
        Finger.tap(tags.findViewById(R.id.preview));
        StandIn.await(tags::isFinishing);
        // The save confirmation shows the tags were stored before the screen closed.
        assertEquals("保存成功", LingzhuTestSupport.shownMessage());

        // Only the result code comes back, with no data, so the tag shown next must come from the
        // form reloading it rather than from the result.
        shadowOf(apply).receiveResult(skills, shadowOf(tags).getResultCode(), null);
        StandIn.await(() -> "服务器".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_skill)).getText()));
    }

    /** A draft whose parts are all in goes under review once the agreement is accepted. */
    @Test
    public void aCompleteDraftIsSubmittedForReview() throws Exception {
        // This user's draft already has all its parts; the identification row reading as uploaded
        // marks that the details have loaded.
        loggedInAs(7102);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> "已上传".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_identification)).getText()));

        ((CheckBox) apply.findViewById(R.id.checkbox_agree)).setChecked(true);
        // The agreement box is ticked directly before submit is pressed.
        Finger.tap(apply.findViewById(R.id.preview));

        StandIn.await(apply::isFinishing);
        // Submission finishes the form and opens the enterprise information screen.
        assertEquals(EnterpriseInforActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // The stored approval status must have changed to 13 after submission.
        assertEquals("13", application(7102).getString("uciApprovalStatus"));
    }

    /**
     * Stores a bearer token built from the user id, plus the id itself; application() sends a
     * token of the same form, so both sides refer to the same user.
     */
    private static void loggedInAs(int userId) {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-" + userId);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, String.valueOf(userId));
    }

    /** The engineer's application as the stand-in holds it. */
    static JSONObject application(int userId) throws Exception {
        // Package-visible and static so EnterpriseRealActivityTest can read its applicant's draft
        // too; the request asks for this user's application with a header matching the token
        // loggedInAs stores.
        Request request = new Request.Builder()
                .url("https://portal.example/supplier/ruUnregisteredCompanyInfo/detail?rbEngineerInfoId=" + userId)
                .header("Authorization", "Bearer lzent-token-" + userId).build();
        // execute() runs the call synchronously on the test thread and blocks until the response
        // body has been read.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The data field is read as a string and parsed again into its own object, which the
        // assertions then read by key.
        return JSON.parseObject(JSON.parseObject(body).getString("data"));
    }
}
