/*
 * Drives the invoice-change flows of a public withdrawal, from its details screen to the change or
 * invoice form, through submit or delete, and then back to a fresh details screen. Each test logs
 * in one engineer with ObTestSupport.loggedIn and builds WithPublicDetailsActivity from an intent
 * carrying withdrawApplyId and transType. It then follows the started intent into the next screen,
 * which it builds with Robolectric. A result counts only when a second details screen, built from
 * the same intent, shows it, so each check reads state that persisted past the screens that made
 * it. openInvoice and pickCompany hold the steps the paper-invoice tests share.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing a public withdrawal's invoice (data/obmoney.json): engineer 1902's withdrawal 1911 whose change was refused,
 * 7501's withdrawal 7511 whose invoice was approved, 7502's withdrawals 7512 and 7513 whose paper invoices were not.
 */
@RunWith(RobolectricTestRunner.class)
public class ObInvoiceChangeTest {

    @After
    public void closeLoading() {
        // the loading dialog is static: close it while this test's window still exists
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void aRefusedInvoiceChangeShowsWhyAndCanBeDeleted() throws Exception {
        ObTestSupport.loggedIn("1902");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "1911").putExtra("transType", "2");
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        // The label on tv_change_ticket shows which screen the tap opens: the refused label here
        // leads to ChangeInvoiceActivity, while the plain label in the next test leads to
        // InvoiceInforActivity.
        StandIn.await(() -> "变更发票-审批失败".equals(ObTestSupport.text(details, R.id.tv_change_ticket)));

        Finger.tap(details.findViewById(R.id.tv_change_ticket));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ChangeInvoiceActivity.class.getName(), opened.getComponent().getClassName());
        ChangeInvoiceActivity change = Robolectric.buildActivity(ChangeInvoiceActivity.class, opened).setup().get();
        // The refusal reason is awaited because the change details arrive after setup; once it
        // shows, both invoice codes can be read at once, the change's FP19020002 and, in the field
        // named origin, FP19020001.
        StandIn.await(() -> "原因：发票抬头有误".equals(ObTestSupport.text(change, R.id.tv_change_invoice_fail_reason)));
        assertEquals("FP19020002", ObTestSupport.text(change, R.id.tv_change_invoice_code));
        assertEquals("FP19020001", ObTestSupport.text(change, R.id.tv_change_invoice_code_origin));

        Finger.tap(change.findViewById(R.id.tv_change_invoice_delete));
        // The delete tap raises an AlertDialog, and the latest one Robolectric recorded is the one
        // to answer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The button labelled "确认删除" is looked up on both sides, so the test confirms the deletion
        // whichever of the positive and negative buttons carries that label.
        if (!"确认删除".contentEquals(confirm.getText())) {
            confirm = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        }
        Finger.tap(confirm);

        // Only after the change screen finishes does a new details screen show the plain label
        // again, which proves the refused change is gone from what the details load.
        StandIn.await(change::isFinishing);
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "变更发票".equals(ObTestSupport.text(after, R.id.tv_change_ticket)));
    }

    @Test
    public void anApprovedInvoiceIsChangedAndTheChangeWaitsForApproval() throws Exception {
        ObTestSupport.loggedIn("7501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7511").putExtra("transType", "2");
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "变更发票".equals(ObTestSupport.text(details, R.id.tv_change_ticket)));

        Finger.tap(details.findViewById(R.id.tv_change_ticket));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(InvoiceInforActivity.class.getName(), opened.getComponent().getClassName());
        InvoiceInforActivity change = Robolectric.buildActivity(InvoiceInforActivity.class, opened).setup().get();
        // The same form opens with the title "变更发票" for an approved invoice and "修改发票信息" for one
        // not yet approved, as the paper-invoice tests show.
        assertEquals("变更发票", ObTestSupport.text(change, R.id.tv_title));
        assertEquals("电子发票", ObTestSupport.text(change, R.id.tv_todgtixian_fapiaoleixing));
        assertEquals("FP75010001", ObTestSupport.text(change, R.id.et_todgtixian_fapiaohao));
        ((EditText) change.findViewById(R.id.et_todgtixian_fapiaohao)).setText("FP75010002");
        // A real 40x30 PNG is written into the cache directory, so the picked Uri points at a
        // readable image file for the upload.
        File picture = new File(change.getCacheDir(), "invoice7501b.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The flag lives in a one-element array because the anonymous observer must set a value
        // that the later lambda reads, and captured locals must be effectively final.
        boolean[] uploaded = new boolean[1];
        ((android.support.v7.widget.RecyclerView) change.findViewById(R.id.addRecycler)).getAdapter().registerAdapterDataObserver(
                new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        uploaded[0] = true; // the upload's answer shows the attachments again
                    }
                });
        // onActivityResult is called directly with request code 4 and the file's Uri as data, in
        // place of a picker screen returning.
        change.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))); // the file picked
        // The adapter's onChanged fires once the upload answer redraws the attachments, so waiting
        // on the flag keeps the submit from running before the upload has finished.
        StandIn.await(() -> uploaded[0]);

        // Submitting a change asks for confirmation first, and the positive button of that dialog
        // sends it.
        Finger.tap(change.findViewById(R.id.btn_todgtixian_tijiao));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // 确认变更

        StandIn.await(change::isFinishing);
        // The form returns RESULT_OK before finishing, so whichever screen started it can react to
        // the change.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("发票变更已提交，请等待审批", ObTestSupport.shownMessage());
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        // Both conditions sit in one await: the label must read as pending and the invoice field
        // must already show the new number FP75010002.
        StandIn.await(() -> "变更发票-审批中".equals(ObTestSupport.text(after, R.id.tv_change_ticket))
                && "FP75010002".equals(ObTestSupport.text(after, R.id.tv_withDetails_invoice)));
        Finger.tap(after.findViewById(R.id.tv_change_ticket));
        ChangeInvoiceActivity waiting = Robolectric.buildActivity(ChangeInvoiceActivity.class, shadowOf(after).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(waiting).contains("FP75010002"));
        // Child 1 is the second row of the attachment list, the uploaded picture after the one
        // seeded with the withdrawal.
        ImageView shown = ((RecyclerView) waiting.findViewById(R.id.addRecycler)).getChildAt(1).findViewById(R.id.onlyImage);
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        // 0.75 is 30/40, the height over the width of the bitmap written above, and the 0.05 delta
        // accepts 0.70 to 0.80.
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture, after the seed's
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // response body as a single string.
        String held = new java.util.Scanner(new java.net.URL(
                "https://supplier-boss.example/supplier-api/cpTicketInputChange/detail?foCode=FO75110001").openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        // held is passed as the failure message, so a failing run prints the body. Both file names
        // must appear, so the change keeps the seeded attachment and adds the new one.
        assertTrue(held, held.contains("invoice7501.png") && held.contains("invoice7501b.png"));
    }

    @Test
    public void aRefusedChangeIsEditedAndSentForApprovalAgain() throws Exception {
        ObTestSupport.loggedIn("7501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7515").putExtra("transType", "2");
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "变更发票-审批失败".equals(ObTestSupport.text(details, R.id.tv_change_ticket)));
        Finger.tap(details.findViewById(R.id.tv_change_ticket));
        ChangeInvoiceActivity refused = Robolectric.buildActivity(ChangeInvoiceActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "原因：快递单号有误".equals(ObTestSupport.text(refused, R.id.tv_change_invoice_fail_reason)));

        // Editing a refused change opens InvoiceInforActivity filled with that change's values,
        // such as FP75150002, and not with the withdrawal's original invoice.
        Finger.tap(refused.findViewById(R.id.tv_change_invoice_edit));
        Intent opened = shadowOf(refused).getNextStartedActivity();
        assertEquals(InvoiceInforActivity.class.getName(), opened.getComponent().getClassName());
        InvoiceInforActivity edit = Robolectric.buildActivity(InvoiceInforActivity.class, opened).setup().get();
        assertEquals("纸质发票", ObTestSupport.text(edit, R.id.tv_todgtixian_fapiaoleixing));
        assertEquals("FP75150002", ObTestSupport.text(edit, R.id.et_todgtixian_fapiaohao));
        assertEquals("顺丰速运", ObTestSupport.text(edit, R.id.tv_todgtixian_kuaidigongsi));
        ((EditText) edit.findViewById(R.id.et_todgtixian_kuaididanhao)).setText("SF75150003");
        Finger.tap(edit.findViewById(R.id.btn_todgtixian_tijiao));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // 确认变更

        StandIn.await(edit::isFinishing);
        // The edit screen was built on its own and not launched by the refused screen, so its
        // result code is handed back by hand. The refused screen is then expected to finish at
        // once.
        shadowOf(refused).receiveResult(opened, shadowOf(edit).getResultCode(), null);
        assertTrue(refused.isFinishing());
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        // The tracking number SF75150003 shows on the details only after the edit has been
        // submitted, so it confirms the resubmission reached the stored record.
        StandIn.await(() -> "变更发票-审批中".equals(ObTestSupport.text(after, R.id.tv_change_ticket))
                && "SF75150003".equals(ObTestSupport.text(after, R.id.tv_withDetails_express)));
        assertEquals("顺丰速运", ObTestSupport.text(after, R.id.tv_withDetails_company));
    }

    @Test
    public void aPaperInvoiceNotYetApprovedIsCorrectedInPlace() throws Exception {
        ObTestSupport.loggedIn("7502");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7512").putExtra("transType", "2");
        InvoiceInforActivity correct = openInvoice(intent);
        // Tapping the ticket label on a withdrawal whose paper invoice is not yet approved opens
        // this correction form in place of a change.
        assertEquals("修改发票信息", ObTestSupport.text(correct, R.id.tv_title));
        assertEquals("顺丰速运", ObTestSupport.text(correct, R.id.tv_todgtixian_kuaidigongsi));
        assertEquals("SF75020001", ObTestSupport.text(correct, R.id.et_todgtixian_kuaididanhao));

        // Position 2 is the third row of the courier list, the entry 147 in pickCompany's note.
        pickCompany(correct, 2);
        assertEquals("中国邮政", ObTestSupport.text(correct, R.id.tv_todgtixian_kuaidigongsi));
        ((EditText) correct.findViewById(R.id.et_todgtixian_kuaididanhao)).setText("EMS75020002");
        // Unlike a change, a correction is sent with no confirmation dialog, and the screen
        // finishes on success.
        Finger.tap(correct.findViewById(R.id.btn_todgtixian_tijiao));

        StandIn.await(correct::isFinishing);
        assertEquals("发票信息已修改", ObTestSupport.shownMessage());
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "EMS75020002".equals(ObTestSupport.text(after, R.id.tv_withDetails_express)));
        assertEquals("中国邮政", ObTestSupport.text(after, R.id.tv_withDetails_company));
    }

    @Test
    public void aPaperInvoiceNeedsItsTrackingNumberUnlessDeliveredByHand() throws Exception {
        ObTestSupport.loggedIn("7502");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7513").putExtra("transType", "2");
        InvoiceInforActivity correct = openInvoice(intent);
        ((EditText) correct.findViewById(R.id.et_todgtixian_kuaididanhao)).setText("");

        Finger.tap(correct.findViewById(R.id.btn_todgtixian_tijiao));
        // The empty tracking number is rejected at once on the tap, with no await, and the form
        // stays open.
        assertEquals("请输入快递单号", ObTestSupport.shownMessage());
        assertFalse(correct.isFinishing());

        // Row 0 is hand delivery, which needs no tracking number, so the same empty field now
        // passes and the form finishes.
        pickCompany(correct, 0); // 自送
        Finger.tap(correct.findViewById(R.id.btn_todgtixian_tijiao));
        StandIn.await(correct::isFinishing);
        assertEquals("发票信息已修改", ObTestSupport.shownMessage());
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "自送".equals(ObTestSupport.text(after, R.id.tv_withDetails_company)));
    }

    @Test
    public void aPaperInvoicesPostalAddressIsShownAndCopied() throws Exception {
        ObTestSupport.loggedIn("7502");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7513").putExtra("transType", "2");
        InvoiceInforActivity correct = openInvoice(intent);

        // Tapping the address hint opens a popup. The await checks for the tv_pop_address view, so
        // any other popup that is latest will not satisfy it.
        Finger.tap(correct.findViewById(R.id.tv_duigong_dizhi_tishi));
        StandIn.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tv_pop_address) != null;
        });
        PopupWindow address = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("王会计", ((android.widget.TextView) address.getContentView().findViewById(R.id.tv_pop_person)).getText().toString());
        // Tapping the acknowledge view both copies the address to the clipboard and closes the
        // popup, as the next two checks show.
        Finger.tap(address.getContentView().findViewById(R.id.tv_youxuan_know));

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                correct.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text joins each label directly to its value, with no separators between the
        // three parts.
        assertEquals("收货地址:北京市海淀区示例路1号财务部收件人:王会计收件电话:010-80000001", clipboard.getText().toString());
        assertFalse(address.isShowing());
    }

    /** Opens the details of a withdrawal whose invoice isn't approved yet, then its invoice form. */
    private static InvoiceInforActivity openInvoice(Intent intent) throws Exception {
        // The details load after setup; the await on an invoice number starting with FP75 makes
        // sure the tap acts on the loaded withdrawal.
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.text(details, R.id.tv_withDetails_invoice).startsWith("FP75"));
        Finger.tap(details.findViewById(R.id.tv_change_ticket));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(InvoiceInforActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(InvoiceInforActivity.class, opened).setup().get();
    }

    /** Taps a courier of the list the stand-in answers (145 自送, 146 顺丰速运, 147 中国邮政). */
    private static void pickCompany(InvoiceInforActivity invoice, int position) throws Exception {
        // The courier list is shown in a popup, and the await holds until the latest popup is
        // showing with the listviewbank view inside it.
        Finger.tap(invoice.findViewById(R.id.tv_todgtixian_kuaidigongsi));
        StandIn.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.listviewbank) != null;
        });
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listviewbank);
        // A fresh row view from the adapter is passed with the position also used as the id, so
        // the click listener gets the row it would get from a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
