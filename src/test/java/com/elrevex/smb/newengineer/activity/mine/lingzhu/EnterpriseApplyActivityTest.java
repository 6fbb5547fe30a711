package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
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
            Finger.tap(apply.findViewById(R.id.tv_enterprise_agreement));
            Intent agreement = shadowOf(apply).getNextStartedActivity();
            return AgreeActivity.class.getName().equals(agreement.getComponent().getClassName())
                    && "企业服务协议".equals(agreement.getStringExtra("pmiTitle"));
        });

        Finger.tap(apply.findViewById(R.id.ll_enterprise_number));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListAdapter rows = ((ListView) counts.getContentView().findViewById(R.id.pop_listview)).getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("1-10人", ((CodeBean) rows.getItem(0)).getDiName());
    }

    /** An engineer who never applied starts from a blank application and chooses how many technicians he has. */
    @Test
    public void anEngineerWithoutAnApplicationChoosesHisTechnicianCount() throws Exception {
        loggedInAs(7101);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();

        Finger.tap(apply.findViewById(R.id.ll_enterprise_number));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView counts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_listview);
        shadowOf(counts).performItemClick(1);

        assertEquals("11-50人", ((TextView) apply.findViewById(R.id.tv_enterprise_number)).getText().toString());
    }

    /** A first-time applicant's skill tags open his application, though the form knows no id for it yet. */
    @Test
    public void aFirstApplicantsSkillTagsAreKeptOnHisApplication() throws Exception {
        loggedInAs(7109);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> ReflectionHelpers.getField(apply, "enterpriseBean") != null);

        Finger.tap(apply.findViewById(R.id.ll_enterprise_skill));
        Intent skills = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals("", skills.getStringExtra("enterpriseId"));
        SkillTagsActivity tags = Robolectric.buildActivity(SkillTagsActivity.class, skills).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tags).contains("服务器"));
        Finger.tap(SkillTagsActivityTest.chip(tags.getWindow().getDecorView(), "服务器"));
        Finger.tap(tags.findViewById(R.id.preview));
        StandIn.await(tags::isFinishing);
        assertEquals("保存成功", LingzhuTestSupport.shownMessage());

        shadowOf(apply).receiveResult(skills, shadowOf(tags).getResultCode(), null);
        StandIn.await(() -> "服务器".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_skill)).getText()));
    }

    /** A draft whose parts are all in goes under review once the agreement is accepted. */
    @Test
    public void aCompleteDraftIsSubmittedForReview() throws Exception {
        loggedInAs(7102);
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> "已上传".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_identification)).getText()));

        ((CheckBox) apply.findViewById(R.id.checkbox_agree)).setChecked(true);
        Finger.tap(apply.findViewById(R.id.preview));

        StandIn.await(apply::isFinishing);
        assertEquals(EnterpriseInforActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13", application(7102).getString("uciApprovalStatus"));
    }

    private static void loggedInAs(int userId) {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-" + userId);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, String.valueOf(userId));
    }

    /** The engineer's application as the stand-in holds it. */
    static JSONObject application(int userId) throws Exception {
        Request request = new Request.Builder()
                .url("https://portal.example/supplier/ruUnregisteredCompanyInfo/detail?rbEngineerInfoId=" + userId)
                .header("Authorization", "Bearer lzent-token-" + userId).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JSON.parseObject(JSON.parseObject(body).getString("data"));
    }
}
