package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public (dui gong) withdrawal: choosing the company account's paid orders, then the invoice that draws them. */
@RunWith(RobolectricTestRunner.class)
public class ObPublicWithdrawalTest {

    @Test
    public void theCompanyDrawsItsOrdersWithAnElectronicInvoice() throws Exception {
        ObTestSupport.loggedIn("1701");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "远航网络有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(orders).contains("机房巡检项目款"));
        assertEquals("远航网络有限公司", ObTestSupport.text(orders, R.id.tv_duigongtx_yinhangzhmc));

        orders.findViewById(R.id.checkbox_duigongtx).performClick();
        assertEquals("2000.50", ObTestSupport.text(orders, R.id.tv_duigongtx_tiquje));
        orders.findViewById(R.id.btn_duigongtx_next).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ToDuiGongTiXianActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1711,1712", next.getStringExtra("withdrawApplyItemID"));

        ToDuiGongTiXianActivity invoice = Robolectric.buildActivity(ToDuiGongTiXianActivity.class, next).setup().get();
        invoice.findViewById(R.id.tv_todgtixian_fapiaoleixing).performClick();
        pick(0);
        invoice.findViewById(R.id.tv_todgtixian_kaipiaoriqi).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        invoice.findViewById(R.id.tv_todgtixian_fapiaoshuilv).performClick();
        StandIn.await(() -> popupShowing());
        pick(2);
        assertEquals("6%", ObTestSupport.text(invoice, R.id.tv_todgtixian_fapiaoshuilv));
        ((EditText) invoice.findViewById(R.id.et_todgtixian_fapiaohao)).setText("FP17010001");
        File picture = new File(invoice.getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        invoice.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))); // the file picked
        StandIn.await(() -> uploaded(invoice));

        invoice.findViewById(R.id.btn_todgtixian_tijiao).performClick();

        StandIn.await(invoice::isFinishing);
        assertEquals(TixianSuccessActivity.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        DuiGongTixianActivity after = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> after.findViewById(R.id.rl_duigong_noorder).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCompanyNameThatChangedAsksForTheAccountFirst() throws Exception {
        ObTestSupport.loggedIn("1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "改名后的科技有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(orders).contains("网络布线项目款"));

        orders.findViewById(R.id.btn_duigongtx_next).performClick();

        assertEquals("请完善银行卡信息", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(shadowOf(orders).getNextStartedActivity() == null);
    }

    @Test
    public void aChangedPublicAccountNumberIsTheOneShown() throws Exception {
        ObTestSupport.loggedIn("1704");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "星河信息有限公司");
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "4111".equals(ObTestSupport.text(account, R.id.tv_duigong_number)));
        account.findViewById(R.id.tv_duigong_change).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals(DuiGongZhangHuInforActivity.class.getName(), change.getComponent().getClassName());

        DuiGongZhangHuInforActivity form = Robolectric.buildActivity(DuiGongZhangHuInforActivity.class, change).setup().get();
        assertEquals("755900001704111", ObTestSupport.text(form, R.id.et_duigongzhxx_yinhanzhhm));
        ((EditText) form.findViewById(R.id.et_duigongzhxx_yinhanzhhm)).setText("755900001704222");
        form.findViewById(R.id.btn_duigongzhxx_bangdin).performClick();

        StandIn.await(form::isFinishing);
        DuiGongInforActivity after = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "4222".equals(ObTestSupport.text(after, R.id.tv_duigong_number)));
    }

    @Test
    public void aPublicWithdrawalUnderWayShowsItsInvoice() throws Exception {
        ObTestSupport.loggedIn("1704");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "2");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥900.00"));
        withdrawals.findViewById(R.id.ll_item_withdrawal).performClick();
        Intent open = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(WithPublicDetailsActivity.class.getName(), open.getComponent().getClassName());

        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, open).setup().get();
        StandIn.await(() -> "FP17040001".equals(ObTestSupport.text(details, R.id.tv_withDetails_invoice)));
        assertEquals("电子发票", ObTestSupport.text(details, R.id.tv_withDetails_invoice_style));
        assertEquals("900.00", ObTestSupport.text(details, R.id.tv_withDetails_all_price));
    }

    private static boolean popupShowing() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Taps a row of the list popup showing now (invoice types, tax rates). */
    private static void pick(int position) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static boolean uploaded(ToDuiGongTiXianActivity invoice) {
        android.support.v7.widget.RecyclerView pictures = invoice.findViewById(R.id.addRecycler);
        return pictures != null && pictures.getAdapter().getItemCount() > 1;
    }
}
