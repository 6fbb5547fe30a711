/*
 * Robolectric tests for the enterprise update screen when it is opened from a push notice. Each
 * test stores a session in ShareUtils and builds the activity with an ACTION_VIEW intent whose
 * push custom content holds a companyId. The first test picks a technician count from a popup list
 * and invoice types through a returned activity result, then submits. It reads the company record
 * back over HTTP and reopens the screen to check that the sent values show. The second test
 * submits without accepting the agreement and checks that the screen stays open.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseUpdateInforActivityTest {

    /** Opened from the approval notice: the push's custom content names the enterprise. */
    private EnterpriseUpdateInforActivity openFromNotice() {
        // The token and user id are stored before the activity is built, because setup() creates
        // and starts it right away; company() sends the same token.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7107");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7107");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://gcs/enterprise_update"));
        // The companyId 7120 in the custom content is the same id that company() queries, so the
        // record read back is the one this screen edited.
        intent.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"companyId\":\"7120\"}");
        // setClass makes the scheme intent explicit, so Robolectric builds this activity instead
        // of resolving the scheme.
        intent.setClass(RuntimeEnvironment.getApplication(), EnterpriseUpdateInforActivity.class);
        EnterpriseUpdateInforActivity update = Robolectric.buildActivity(EnterpriseUpdateInforActivity.class, intent).setup().get();
        return update;
    }

    @Test
    public void theApprovedEnterpriseCompletesItsTechnicianCount() throws Exception {
        EnterpriseUpdateInforActivity update = openFromNotice();
        // The skill label is filled from the loaded company, so the picks below are made on a
        // loaded screen.
        StandIn.await(() -> "电气自动化".contentEquals(((TextView) update.findViewById(R.id.tv_enterprise_skill)).getText()));

        ((CheckBox) update.findViewById(R.id.checkbox_agree)).setChecked(true);
        // Tapping the count row opens a popup window; its list is reached through the
        // application's latest popup window, not through the activity's views.
        Finger.tap(update.findViewById(R.id.ll_enterprise_number));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView counts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_listview);
        // Position 2 is the third row; the asserts below expect it to be sent as
        // TECHNICIAN_COUNT_3 with the name 51-200人.
        shadowOf(counts).performItemClick(2);
        // the invoice editor hands back the types chosen
        Finger.tap(update.findViewById(R.id.ll_enterprise_ticket));
        // The invoice editor is never run: the intent it was started with is answered with
        // RESULT_OK and the three invoice extras.
        shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("uciInvoiceTypeName", "增值税专用发票").putExtra("uciInvoiceType", "INVOICE_TYPE_2")
                .putExtra("uciInvoiceTaxRate", "INVOICE_TAX_RATE_2"));
        // With the agreement checked, tapping preview submits, and the activity finishing marks
        // that the submission went through.
        Finger.tap(update.findViewById(R.id.preview));

        StandIn.await(update::isFinishing);
        // The values are checked in the stored record rather than on the screen, so they prove
        // what reached the endpoint.
        JSONObject company = company();
        assertEquals("TECHNICIAN_COUNT_3", company.getString("ciTechnicianCount"));
        assertEquals("51-200人", company.getString("ciTechnicianCountName"));

        // opened again, the screen shows what was sent
        EnterpriseUpdateInforActivity reopened = openFromNotice();
        // A second activity opened from the same notice loads the company again; its count label
        // must show the sent value before the invoice label is checked.
        StandIn.await(() -> "51-200人".contentEquals(((TextView) reopened.findViewById(R.id.tv_enterprise_number)).getText()));
        assertEquals("增值税专用发票", ((TextView) reopened.findViewById(R.id.tv_enterprise_ticket)).getText().toString());
    }

    /** Without the agreement accepted nothing is sent. */
    @Test
    public void nothingIsSentBeforeTheAgreementIsAccepted() throws Exception {
        EnterpriseUpdateInforActivity update = openFromNotice();
        StandIn.await(() -> "电气自动化".contentEquals(((TextView) update.findViewById(R.id.tv_enterprise_skill)).getText()));

        // The agreement checkbox is left unchecked here.
        Finger.tap(update.findViewById(R.id.preview));
        // There is no finishing to wait for, so the test sleeps and then runs pending main-looper
        // tasks, so that any reply handled on the main thread is applied before the assert.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(update.isFinishing());
    }

    /**
     * Sends a GET for the detail of company 7120 with user 7107's bearer token and returns the
     * "data" part of the reply; getString turns that part back into JSON text, which parseObject
     * then reads as an object.
     */
    private static JSONObject company() throws Exception {
        Request request = new Request.Builder().url("https://supplier.example/supplier/rbCompanyInfo/detail?id=7120")
                .header("Authorization", "Bearer lzent-token-7107").build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JSON.parseObject(JSON.parseObject(body).getString("data"));
    }
}
