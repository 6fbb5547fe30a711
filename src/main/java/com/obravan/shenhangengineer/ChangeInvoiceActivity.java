/*
 * Shows the detail page for an invoice-change request, with the newly submitted invoice beside the
 * original one. On creation, views are bound first; then the original invoice is filled from a
 * serializable intent extra, and the change record is fetched by GET using the foCode from the
 * intent. HttpDataCallBack fills the new-invoice views, sets the approval-status banner and keeps
 * the parsed InvoiceBean. The edit buttons later copy that bean into InvoiceInforActivity, and the
 * delete button posts a deletion. Both paths end this screen when they succeed.
 */
package com.obravan.shenhangengineer;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.ShowPdfAdapter;
import com.obravan.shenhangengineer.javabeen.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.javabeen.TicketJB;
import com.obravan.shenhangengineer.javabeen.WithdrDetailsBean;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen uses two holders of shared state: cpFundOutputNo, read in initData and reused by
 * delete and edit, and invoiceBean, set only by the detail callback. Views ending in _origin
 * belong to the original invoice; the rest show the change request.
 */
public class ChangeInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView fanhui;
    private TextView tv_change_invoice_status;
    private ImageView iv_change_invoice_status;
    private TextView tv_change_invoice_reEdit;
    private TextView tv_change_invoice_tips;
    private TextView tv_change_invoice_edit;
    private TextView tv_change_invoice_delete;
    private TextView tv_change_invoice_fail_reason;
    private TextView tv_change_invoice_type;
    private TextView tv_change_invoice_code;
    private TextView tv_change_invoice_tax;
    private TextView tv_change_invoice_delivery_code;
    private TextView tv_change_invoice_delivery_company;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_origin;
    private TextView tv_change_invoice_type_origin;
    private TextView tv_change_invoice_tax_origin;
    private TextView tv_change_invoice_code_origin;
    private TextView tv_change_invoice_delivery_code_origin;
    private TextView tv_change_invoice_delivery_company_origin;
    private LinearLayout ll_change_invoice_express;
    private LinearLayout ll_change_invoice_company;
    private LinearLayout ll_change_invoice_express_origin;
    private LinearLayout ll_change_invoice_company_origin;
    private RecyclerView recyclerView_origin;

    /**
     * inintView must run before initData, because setOriginData and the network callbacks write
     * into the view fields that it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_invoice);
        inintView();
        initData();
    }

    /**
     * Binds every view and registers this activity as the click handler for the back arrow, the
     * three action buttons and the three copyable number fields. Both photo grids use three
     * columns.
     */
    private void inintView() {
        fanhui = findViewById(R.id.fanhui);
        tv_change_invoice_status = findViewById(R.id.tv_change_invoice_status);
        iv_change_invoice_status = findViewById(R.id.iv_change_invoice_status);
        tv_change_invoice_edit = findViewById(R.id.tv_change_invoice_edit);
        tv_change_invoice_reEdit = findViewById(R.id.tv_change_invoice_reEdit);
        tv_change_invoice_delete = findViewById(R.id.tv_change_invoice_delete);
        tv_change_invoice_fail_reason = findViewById(R.id.tv_change_invoice_fail_reason);
        tv_change_invoice_tips = findViewById(R.id.tv_change_invoice_tips);
        tv_change_invoice_type = findViewById(R.id.tv_change_invoice_type);
        tv_change_invoice_code = findViewById(R.id.tv_change_invoice_code);
        tv_change_invoice_tax = findViewById(R.id.tv_change_invoice_tax);
        tv_change_invoice_delivery_code = findViewById(R.id.tv_change_invoice_delivery_code);
        tv_change_invoice_delivery_company = findViewById(R.id.tv_change_invoice_delivery_company);

        ll_origin = findViewById(R.id.ll_origin);
        tv_change_invoice_type_origin = findViewById(R.id.tv_change_invoice_type_origin);
        tv_change_invoice_tax_origin = findViewById(R.id.tv_change_invoice_tax_origin);
        tv_change_invoice_code_origin = findViewById(R.id.tv_change_invoice_code_origin);
        tv_change_invoice_delivery_code_origin = findViewById(R.id.tv_change_invoice_delivery_code_origin);
        tv_change_invoice_delivery_company_origin = findViewById(R.id.tv_change_invoice_delivery_company_origin);

        ll_change_invoice_express = findViewById(R.id.ll_change_invoice_express);
        ll_change_invoice_company = findViewById(R.id.ll_change_invoice_company);
        ll_change_invoice_express_origin = findViewById(R.id.ll_change_invoice_express_origin);
        ll_change_invoice_company_origin = findViewById(R.id.ll_change_invoice_company_origin);
        mRecyclerView = findViewById(R.id.addRecycler);
        recyclerView_origin = findViewById(R.id.recyclerView_origin);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);


        fanhui.setOnClickListener(this);
        tv_change_invoice_edit.setOnClickListener(this);
        tv_change_invoice_delete.setOnClickListener(this);
        tv_change_invoice_reEdit.setOnClickListener(this);
        tv_change_invoice_code.setOnClickListener(this);
        tv_change_invoice_code_origin.setOnClickListener(this);
        tv_change_invoice_delivery_code.setOnClickListener(this);

    }

    /**
     * Request key for this change record, taken from the intent extra of the same name and sent as
     * foCode by both the detail GET and the delete POST.
     */
    private String cpFundOutputNo;
    private String TAG = "ChangeInvoiceActivity";

    /**
     * The loading toast shown here is dismissed in both branches of HttpDataCallBack. If the extra
     * is absent, string concatenation puts the literal text null into the query. For example, FO1
     * gives a URL ending in ?foCode=FO1.
     */
    private void initData() {

        setOriginData();
        cpFundOutputNo = getIntent().getStringExtra("cpFundOutputNo");
        OkHttpUtils okHttp = OkHttpUtils.getInstance(this);
        String url = "https://service.example/supplier/cpTicketInputChange/detail?foCode=" + cpFundOutputNo;
        ToastUtils.showLoadingToast(ChangeInvoiceActivity.this);
        okHttp.get(url, new HttpDataCallBack(), true);
    }

    /**
     * Parsed data field of the detail response. It stays null until that response arrives, and
     * again if the response cannot be parsed into an InvoiceBean.
     */
    private InvoiceBean invoiceBean;

    /**
     * Fills the original-invoice section from the WithdrDetailsBean passed by the caller. Each
     * field is written only when non-empty, so the layout's default text remains for any blank
     * value.
     */
    private void setOriginData() {
        WithdrDetailsBean withdrDetailsBean = (WithdrDetailsBean) getIntent().getSerializableExtra("WithdrDetailsBean");
        if (withdrDetailsBean != null) {
            String invoiceNo = withdrDetailsBean.getInvoiceNo();//发票号
            if (!TextUtils.isEmpty(invoiceNo)) {
                tv_change_invoice_code_origin.setText(invoiceNo);
            }
            String invoiceType = withdrDetailsBean.getInvoiceType();//发票类型编码
            if (!TextUtils.isEmpty(invoiceType)) {
                // Only paper invoices (code 1) show the original express number and company rows;
                // codes 2 and 3 only set the type label. Any other code leaves the label
                // unchanged.
                if (invoiceType.equals("1")) {//发票类型 纸质"1"
                    tv_change_invoice_type_origin.setText("纸质发票");
                    ll_change_invoice_express_origin.setVisibility(View.VISIBLE);
                    ll_change_invoice_company_origin.setVisibility(View.VISIBLE);
                } else if (invoiceType.equals("2")) {
                    tv_change_invoice_type_origin.setText("电子发票");
                } else if (invoiceType.equals("3")) {
                    tv_change_invoice_type_origin.setText("数电票-专票");
                }
            }
            String invoiceTaxTypeName = withdrDetailsBean.getInvoiceTaxTypeName();
            if (!TextUtils.isEmpty(invoiceTaxTypeName)) {
                tv_change_invoice_tax_origin.setText(invoiceTaxTypeName);//税率/征收率名称
            }
            // Despite the getter name, this value holds the tracking number and goes into the
            // delivery-code view, matching the mapping in toInvoiceInforActivity.
            String expressCompany = withdrDetailsBean.getExpressCompany();//快递单号
            if (!TextUtils.isEmpty(expressCompany)) {
                tv_change_invoice_delivery_code_origin.setText(expressCompany);
            }
            String expressCompanyName = withdrDetailsBean.getExpressCompanyName();

            if (!TextUtils.isEmpty(expressCompanyName)) {
                tv_change_invoice_delivery_company_origin.setText(expressCompanyName);
            }

            // fileList is a JSON string turned into TicketJB items. The adapter is attached only
            // when parsing returns a list, so the original grid stays empty otherwise.
            List<TicketJB> mPhotos = FastJsonUtils.jsonToList(withdrDetailsBean.getFileList(), TicketJB.class);
            GridLayoutManager manager = new GridLayoutManager(ChangeInvoiceActivity.this, 3);
            recyclerView_origin.setLayoutManager(manager);
            if (mPhotos != null) {
                ShowPdfAdapter adapter = new ShowPdfAdapter(ChangeInvoiceActivity.this, mPhotos);
                recyclerView_origin.setAdapter(adapter);
            }

        }
    }

    /**
     * Dispatches on the view id: back closes the screen, either edit button opens the editor,
     * delete asks for confirmation first, and the number fields copy their trimmed text to the
     * clipboard with a confirmation toast.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.fanhui) {
            ChangeInvoiceActivity.this.finish();
        } else if (id == R.id.tv_change_invoice_edit || id == R.id.tv_change_invoice_reEdit) {
            toInvoiceInforActivity();
        } else if (id == R.id.tv_change_invoice_delete) {
            // The negative button only dismisses the dialog. Only the confirm-delete button goes
            // on to toDeleteApply.
            DialogUtils.showDialog(ChangeInvoiceActivity.this, "", "您确认删除变更申请吗？", "取消", "确认删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    toDeleteApply();
                }
            });

        } else if (id == R.id.tv_change_invoice_code) {//发票代码

            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(tv_change_invoice_code.getText().toString().trim());
            ToastUtils.showDialogToast(ChangeInvoiceActivity.this, "复制成功");

        } else if (id == R.id.tv_change_invoice_delivery_code) {//物流编号
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(tv_change_invoice_delivery_code.getText().toString().trim());
            ToastUtils.showDialogToast(ChangeInvoiceActivity.this, "复制成功");

        } else if (id == R.id.tv_change_invoice_code_origin) {//发票代码

            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(tv_change_invoice_code_origin.getText().toString().trim());
            ToastUtils.showDialogToast(ChangeInvoiceActivity.this, "复制成功");

        }
    }

    /**
     * Posts foCode to the delete endpoint; DeleteCallBack handles the outcome.
     */
    private void toDeleteApply() {
        OkHttpUtils okHttp = OkHttpUtils.getInstance(this);
        String url = "https://service.example/supplier/cpTicketInputChange/deleteCpTicketInputChange";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("foCode", cpFundOutputNo);
        okHttp.post(url, map, new DeleteCallBack(), true);
    }

    /**
     * Precondition: invoiceBean must already be set. The edit and re-edit buttons are made visible
     * only in the detail callback, after that null check. Fields are renamed on the way. For
     * example, tiExpressNumber goes into expressCompany, the tracking-number slot, and
     * tiExpressCompany becomes expressId.
     */
    private void toInvoiceInforActivity() {

        WithdrDetailsBean bean = new WithdrDetailsBean();
        bean.setCpFundOutputNo(cpFundOutputNo);
        bean.setInvoiceTaxType(invoiceBean.getInvoiceTaxType());
        bean.setInvoiceType(invoiceBean.getTiInvoiceType());
        bean.setInvoiceTaxTypeName(invoiceBean.getInvoiceTaxTypeName());
        bean.setInvoiceDate(invoiceBean.getTiInvoiceDate());
        bean.setExpressCompany(invoiceBean.getTiExpressNumber());
        bean.setExpressCompanyName(invoiceBean.getTiExpressCompanyName());
        bean.setExpressId(invoiceBean.getTiExpressCompany());
        bean.setFileList(invoiceBean.getAttachmentList());
        bean.setInvoiceNo(invoiceBean.getTiInvoiceNumber());
        Intent intent = new Intent(ChangeInvoiceActivity.this, InvoiceInforActivity.class);
        intent.putExtra("WithdrDetailsBean", bean);
        // The editor receives status 21, the approved state, so it opens in modify mode. The title
        // extra labels it as a change of invoice.
        intent.putExtra("foAppStatus", "21");//等于21审核已通过可以修改；
        intent.putExtra("title", "变更发票");
        // Request code 100 is matched in onActivityResult, so both must change together.
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "//删除的回调：" + requestCode);
        LogUtils.e(TAG, "//resultCode：" + resultCode);
        // A RESULT_OK from the editor with code 100 closes this screen as well. Any other result,
        // such as the user backing out, keeps it open with its current data.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ChangeInvoiceActivity.this.finish();
            }
        }
    }

    /**
     * Handles the delete response envelope, which is parsed into SupplyBean for its success flag
     * and message.
     */
    private class DeleteCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String s = data.toString();
            LogUtils.e(TAG, "//..删除的结果:" + s);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean suc = supplyBean.isSuccess();
            // On success, RESULT_OK is set before finish so the caller's onActivityResult sees it.
            // The server message is still shown as a toast afterwards, whether or not the delete
            // succeeded.
            if (suc) {
                setResult(RESULT_OK);
                ChangeInvoiceActivity.this.finish();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(ChangeInvoiceActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String error) {

        }
    }

    /**
     * Handles the detail response: the outer SupplyBean carries a data string, which is parsed
     * again into InvoiceBean and stored in the field.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();


            String s = data.toString();
            LogUtils.e(GlobalConstant.TAG, "//...发票变更详情：" + s);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String dataMap = supplyBean.getData();
            invoiceBean = FastJsonUtils.jsonToClass(dataMap, InvoiceBean.class);
            // When data cannot be parsed, only the server message, if any, is shown. The views
            // keep their layout defaults and invoiceBean stays null.
            if (invoiceBean == null) {
                String msg = supplyBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(ChangeInvoiceActivity.this, msg);
                }
                return;
            }
            String tiInvoiceType = invoiceBean.getTiInvoiceType();//发票类型编码
            if (!TextUtils.isEmpty(tiInvoiceType)) {
                // The new-invoice express rows are visible by default. Only electronic codes 2 and
                // 3 hide them; paper (1) and unknown codes leave them shown.
                if (tiInvoiceType.equals("1")) {//发票类型 纸质"1"
                    tv_change_invoice_type.setText("纸质发票");
                } else if (tiInvoiceType.equals("2")) {
                    tv_change_invoice_type.setText("电子发票");
                    ll_change_invoice_express.setVisibility(View.GONE);
                    ll_change_invoice_company.setVisibility(View.GONE);
                } else if (tiInvoiceType.equals("3")) {
                    tv_change_invoice_type.setText("数电票-专票");
                    ll_change_invoice_express.setVisibility(View.GONE);
                    ll_change_invoice_company.setVisibility(View.GONE);
                }
            }
            String invoiceTaxTypeName = invoiceBean.getInvoiceTaxTypeName();
            if (!TextUtils.isEmpty(invoiceTaxTypeName)) {
                tv_change_invoice_tax.setText(invoiceTaxTypeName);//税率/征收率名称
            }
            String tiInvoiceNumber = invoiceBean.getTiInvoiceNumber();
            if (!TextUtils.isEmpty(tiInvoiceNumber)) {
                tv_change_invoice_code.setText(tiInvoiceNumber);
            }
            String tiExpressNumber = invoiceBean.getTiExpressNumber();//快递单号
            if (!TextUtils.isEmpty(tiExpressNumber)) {
                tv_change_invoice_delivery_code.setText(tiExpressNumber);
            }
            String tiExpressCompanyName = invoiceBean.getTiExpressCompanyName();

            if (!TextUtils.isEmpty(tiExpressCompanyName)) {
                tv_change_invoice_delivery_company.setText(tiExpressCompanyName);
            }
            String tiApprovalStatus = invoiceBean.getTiApprovalStatus();
            if (!TextUtils.isEmpty(tiApprovalStatus)) {

                // The raw status code is written first and replaced only for the known codes 13,
                // 22 and 21. For example, a code of 99 appears as the text 99 with no icon or
                // button change.
                tv_change_invoice_status.setText(tiApprovalStatus);
                // Under review (13): the original-invoice section stays visible for comparison,
                // and no edit buttons are shown.
                if (tiApprovalStatus.equals("13")) {
                    tv_change_invoice_status.setText("变更发票-审批中");
                    iv_change_invoice_status.setImageDrawable(getResources().getDrawable(R.drawable.iv_examine_ing));
                    tv_change_invoice_tips.setText("您的发票变更正在审批中，请耐心等待。");
                    ll_origin.setVisibility(View.VISIBLE);
                } else if (tiApprovalStatus.equals("22")) {
                    tv_change_invoice_status.setText("变更发票-审核失败");
                    tv_change_invoice_status.setTextColor(getResources().getColor(R.color.red_color));
                    iv_change_invoice_status.setImageDrawable(getResources().getDrawable(R.drawable.iv_examine_fail));
                    tv_change_invoice_edit.setVisibility(View.VISIBLE);
                    tv_change_invoice_delete.setVisibility(View.VISIBLE);
                    tv_change_invoice_fail_reason.setVisibility(View.VISIBLE);
                    String reason = invoiceBean.getTiApprovalRemark();
                    if (TextUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    tv_change_invoice_fail_reason.setText("原因：" + reason);

                    ll_origin.setVisibility(View.GONE);
                } else if (tiApprovalStatus.equals("21")) {
                    tv_change_invoice_status.setText("变更发票-审核通过");
                    iv_change_invoice_status.setImageDrawable(getResources().getDrawable(R.drawable.iv_examine_success));
                    tv_change_invoice_reEdit.setVisibility(View.VISIBLE);
                    tv_change_invoice_tips.setText("您的发票变更正已审批通过。");
                    ll_origin.setVisibility(View.GONE);
                }

            }

            // Attachments also arrive as a JSON string inside the bean. The grid gets an adapter
            // only when parsing yields a list.
            String jsonToList = invoiceBean.getAttachmentList();
            List<TicketJB> mPhotos = FastJsonUtils.jsonToList(jsonToList, TicketJB.class);
            if (mPhotos != null) {
                ShowPdfAdapter adapter = new ShowPdfAdapter(ChangeInvoiceActivity.this, mPhotos);
                mRecyclerView.setAdapter(adapter);

            }
        }

        @Override
        public void onFailure(String error) {
            // On network failure only the loading toast is dismissed. The screen keeps its layout
            // defaults and invoiceBean stays null.
            ToastUtils.dismissLoadingToast();
        }
    }
}
