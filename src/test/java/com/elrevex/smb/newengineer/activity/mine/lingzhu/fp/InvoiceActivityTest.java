/*
 * Exercises the invoice application form, InvoiceActivity, which is opened with from set to
 * "enginner" and a HashSet of InvoiceBean orders as the "chosenOrders" extra. The open helper
 * builds that intent, and type fills an EditText by id. apply stores a token, opens the form,
 * fills nine fields in a fixed order, taps submit and then the confirm dialog's sure view, and
 * waits for the form to finish. The validation tests stop at the first alert, and one test expects
 * the server's refusal to keep the form open. The listing tests call apply and then look for the
 * result in MyInvoice01Activity, CardOrganizerActivity and AddressesActivity.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    @Before
    public void setUp() {
        // Tests that call apply overwrite this login's token before they build any activity.
        LingzhuTestSupport.loggedIn();
    }

    /** Opened as ChooseOrderActivity opens it for a team's orders: "from" and the chosen orders. */
    private InvoiceActivity open(String... ticketIds) {
        // Each ticket id becomes its own bean with the same service name and an amount of 300.00,
        // and the whole set goes in as a Serializable extra.
        HashSet<InvoiceBean> chosen = new HashSet<>();
        for (String ticketId : ticketIds) {
            InvoiceBean order = new InvoiceBean();
            order.setTicketId(ticketId);
            order.setServiceName("存储扩容");
            order.setInvoiceAmount("300.00");
            chosen.add(order);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class);
        // The value "enginner" is spelled as the form expects it, and it must match exactly.
        intent.putExtra("from", "enginner");
        intent.putExtra("chosenOrders", chosen);
        return Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    }

    /** Reissued with its amount, as InvoiceDetailActivity does, an invoice of two orders shows the sum of both. */
    @Test
    public void aReissuedInvoiceOfTwoOrdersShowsTheirSum() {
        HashSet<InvoiceBean> chosen = new HashSet<>();
        for (String ticketId : new String[] {"T9003", "T9004"}) {
            InvoiceBean order = new InvoiceBean();
            order.setTicketId(ticketId);
            order.setInvoiceAmount("300.00");
            chosen.add(order);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class);
        intent.putExtra("from", "enginner");
        intent.putExtra("chosenOrders", chosen);
        // Two orders of 300.00 each come with an explicit invoiceAmount of 600.00, and that value
        // is what the revenue field must show.
        intent.putExtra("invoiceAmount", "600.00");
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();

        // No wait is needed, because the amount comes from the intent during setup.
        assertEquals("600.00", ((TextView) invoice.findViewById(R.id.activity_invoice_tv_revene)).getText().toString());
    }

    private void type(InvoiceActivity invoice, int id, String text) {
        ((EditText) invoice.findViewById(id)).setText(text);
    }

    @Test
    public void anIncompleteFormAsksForEverything() {
        InvoiceActivity invoice = open("T9003");
        // Only the title is filled; the tax number, bank, address and receiver fields stay empty.
        type(invoice, R.id.activity_invoice_et_name, "示例科技有限公司");

        // btn_no_corner_text_right is the submit button, and validation runs on this tap before
        // any request is sent.
        Finger.tap(invoice.findViewById(R.id.btn_no_corner_text_right));

        // The missing fields bring up an alert with the title 请填写完整信息 instead of the confirm
        // dialog.
        assertEquals("请填写完整信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // No activity was started, so the failed validation did not move on.
        assertNull(shadowOf(invoice).getNextStartedActivity());
    }

    /** The receiver filled in but 税号 left empty: the message names 税号 among the fields to fill. */
    @Test
    public void anEmptyTaxNumberIsNamed() {
        InvoiceActivity invoice = open("T9003");
        // Only the three receiver fields are filled, and the title section, including 税号, stays
        // empty.
        type(invoice, R.id.activity_invoice_et_send_person, "张工");
        type(invoice, R.id.activity_invoice_et_send_address, "上海市浦东新区张江路1号");
        type(invoice, R.id.activity_invoice_et_send_phone_number, "13800000001");

        Finger.tap(invoice.findViewById(R.id.btn_no_corner_text_right));

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The full message goes into the failure text, so a mismatch shows what was asked for.
        assertTrue(message, message.contains("税号"));
    }

    @Test
    public void anOrderAnotherInvoiceHoldsIsRefusedAndTheFormStays() throws Exception {
        // All nine fields are filled so that validation passes and the confirm dialog appears; the
        // refusal comes from T9003 already being held by another invoice.
        InvoiceActivity invoice = open("T9003");
        type(invoice, R.id.activity_invoice_et_name, "示例科技有限公司");
        type(invoice, R.id.activity_invoice_et_sh, "91310000000000001X");
        type(invoice, R.id.activity_invoice_et_bank_name_b, "示例银行");
        type(invoice, R.id.activity_invoice_et_bank_account_b, "6222000000000001");
        type(invoice, R.id.activity_invoice_et_address_b, "上海市浦东新区张江路1号");
        type(invoice, R.id.activity_invoice_et_photo_b, "021-55555555");
        type(invoice, R.id.activity_invoice_et_send_address, "上海市浦东新区张江路1号");
        type(invoice, R.id.activity_invoice_et_send_person, "张工");
        type(invoice, R.id.activity_invoice_et_send_phone_number, "13800000001");

        Finger.tap(invoice.findViewById(R.id.btn_no_corner_text_right));
        // The latest dialog is the confirm dialog shown by the submit tap, and its sure view sends
        // the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Finger.tap(confirm.findViewById(R.id.dialog_sure_invoice_tv_sure));

        // The refusal arrives after the request, hence the wait; after it, nothing has been
        // started and the form stays open.
        StandIn.await(() -> "订单已开票".equals(LingzhuTestSupport.shownMessage()));
        assertNull(shadowOf(invoice).getNextStartedActivity());
        assertFalse(invoice.isFinishing());
    }

    /** Applied for, the invoice is the user's own: listed under 我的发票 with its order's service, under no customer tab. */
    @Test
    public void anAppliedInvoiceIsListedUnderMyInvoicesOnly() throws Exception {
        // user 7201 (data/lingzhu_fp.json), whose order T7204 waits for an invoice
        apply("Bearer lzfp-token-7201", new String[] {"林工信息技术有限公司", "91110000000007201X", "示例银行", "6222000000007201",
                "北京市朝阳区示例路2号", "010-55557201", "北京市朝阳区示例路2号", "林工", "13800007201"}, "T7204");

        // The tab shown first must not hold the new invoice. 服务器巡检 is awaited there so that the
        // absence check below runs on loaded rows.
        MyInvoice01Activity tabs = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tabs).contains("服务器巡检"));
        assertFalse(LingzhuTestSupport.shownTexts(tabs).contains("电池更换"));
        // my_invoice switches to the user's own invoices, where the new one must appear.
        Finger.tap(tabs.findViewById(R.id.my_invoice));
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tabs).contains("电池更换"));
        // The row shows the amount with a label inside full-width parentheses.
        assertTrue(LingzhuTestSupport.shownTexts(tabs).contains("300（服务费）"));
    }

    /** User 7230 (data/lingzhu_fp.json) invoices his orders with a new title and receiver. */
    private void applyWithANewTitle(String... ticketIds) throws Exception {
        // The nine texts match the fields array in apply by position.
        apply("Bearer lzfp-token-7230", new String[] {"苏州星湖机电有限公司", "91320594MA1XH07230", "示例银行苏州分行", "6222000000007230",
                "苏州市工业园区星湖街9号", "0512-67230000", "苏州市工业园区星湖街9号", "周工", "13900007230"}, ticketIds);
    }

    /** The user of the token fills the form (title, tax number, bank, account, address, phone, then the receiver) and confirms. */
    private void apply(String token, String[] texts, String... ticketIds) throws Exception {
        // The token is written before open, so the form's requests run as that user.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, token);
        InvoiceActivity invoice = open(ticketIds);
        // fields and texts are matched by index, so texts must hold nine entries in this order.
        // With fewer, the loop throws ArrayIndexOutOfBoundsException, and any extra entries are
        // ignored.
        int[] fields = {R.id.activity_invoice_et_name, R.id.activity_invoice_et_sh, R.id.activity_invoice_et_bank_name_b,
                R.id.activity_invoice_et_bank_account_b, R.id.activity_invoice_et_address_b, R.id.activity_invoice_et_photo_b,
                R.id.activity_invoice_et_send_address, R.id.activity_invoice_et_send_person, R.id.activity_invoice_et_send_phone_number};
        for (int i = 0; i < fields.length; i++) {
            type(invoice, fields[i], texts[i]);
        }
        Finger.tap(invoice.findViewById(R.id.btn_no_corner_text_right));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_invoice_tv_sure));
        // Finishing marks a successful application; a refusal leaves the form open, and this wait
        // is not met.
        StandIn.await(invoice::isFinishing);
    }

    /** 已开发票 shows an invoice of two orders with its state and the services of both. */
    @Test
    public void anInvoiceOfTwoOrdersIsListedWithItsStateAndBothServices() throws Exception {
        // Both ticket ids go into one application, giving one invoice for both orders.
        applyWithANewTitle("T7230", "T7231");

        MyInvoice01Activity tabs = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        Finger.tap(tabs.findViewById(R.id.my_invoice));
        // 开票中 is the state an invoice has right after it is applied for.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tabs).contains("开票中"));
        List<String> shown = LingzhuTestSupport.shownTexts(tabs);
        // The services of both orders are joined with 、 in an order the test does not fix, so
        // either order is accepted.
        assertTrue(shown.toString(), shown.contains("布线、保养") || shown.contains("保养、布线"));
        assertTrue(shown.toString(), shown.contains("开票中"));
    }

    /** Two invoices to the same new title and receiver: 名片夹 and 地址簿 each list them once. */
    @Test
    public void aNewTitleAndReceiverAreKeptOnce() throws Exception {
        // Two applications with the same title and receiver; the lists below must each show them
        // once.
        applyWithANewTitle("T7232");
        applyWithANewTitle("T7233");

        CardOrganizerActivity cards = Robolectric.buildActivity(CardOrganizerActivity.class).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(cards).contains("苏州星湖机电有限公司"));
        // Collections.frequency counts exact matches among the shown texts, so 1 means the title
        // was kept once across both applications.
        assertEquals(1, Collections.frequency(LingzhuTestSupport.shownTexts(cards), "苏州星湖机电有限公司"));
        assertTrue(LingzhuTestSupport.shownTexts(cards).contains("示例银行苏州分行"));
        AddressesActivity addresses = Robolectric.buildActivity(AddressesActivity.class).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(addresses).contains("周工"));
        // The same count for the receiver name in the address book.
        assertEquals(1, Collections.frequency(LingzhuTestSupport.shownTexts(addresses), "周工"));
    }
}
