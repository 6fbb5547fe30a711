/*
 * Lets the user pick invoice types and tax rates from two server dictionaries and submit the
 * choice. initDatas takes the preselected codes from the intent, or fetches them from the
 * invoice-detail endpoint when invoiceChangeStatus is "13" or "22". handleData splits those
 * comma-separated codes into typeList and taxList and only then requests both dictionaries, so the
 * lists are filled before any chip is built. Each dictionary entry becomes a tappable chip in one
 * of two FlowLayouts. Checked entries are held in addTypeList and addTaxList, which gate the
 * submit button and are what setCommitHttp sends or returns.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketInforActivity extends AbsBaseActivity {
    /**
     * Chip containers: entries built with flagType 0 go into fl_ticket_type, entries with flagType
     * 1 into fl_ticket_tax.
     */
    private FlowLayout fl_ticket_type, fl_ticket_tax;

    /**
     * Preselected codes parsed by handleData; setDefatultItem compares each dictionary entry's
     * diCode against these strings to decide its starting check state.
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> taxList = new ArrayList<>();


    /**
     * Entries currently checked; taps add and remove items here, preserveEnable requires both
     * lists to be non-empty, and setCommitHttp serializes their codes.
     */
    private List<CodeBean> addTypeList = new ArrayList<>();
    private List<CodeBean> addTaxList = new ArrayList<>();

    /**
     * When true the button reads "提交审核" and submission goes to the invoice change endpoint.
     */
    private boolean uciApprovalPass = false;   //是否需要审核
    private String uciApprovalStatus;         //审核状态
    private String enterpriseId;
    /**
     * Filled only from the invoice-detail response in ChangeDataCallBack; sent as "id" on the
     * change submission.
     */
    private String id;

    private Integer flagType = 0;

    private String invoiceChangeStatus;
    private String invoiceChangeApplyId;

    @Override
    protected void initView() {
        super.initView();

        fl_ticket_type = (FlowLayout) findViewById(R.id.fl_ticket_type);
        fl_ticket_tax = (FlowLayout) findViewById(R.id.fl_ticket_tax);

        setTabTitleText("可提供开票信息");
        setTabBackVisible(true);
        // The button starts in color o, the same color preserveEnable uses while a selection is
        // still missing.
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ticket_infor;
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);
        String uciInvoiceType = intent.getStringExtra("uciInvoiceType");
        invoiceChangeStatus = intent.getStringExtra("invoiceChangeStatus");
        invoiceChangeApplyId = intent.getStringExtra("invoiceChangeApplyId");
        String uciInvoiceTaxRate = intent.getStringExtra("uciInvoiceTaxRate");


        // Normalized so uciApprovalStatus is never null afterwards.
        if (TextUtils.isEmpty(uciApprovalStatus)) {
            uciApprovalStatus = "";
        }
        if (uciApprovalPass) {
            setTabPreviewTxt("提交审核", true);
        }
        // For these two change statuses the preselected values come from the server, and the
        // intent's uciInvoiceType and uciInvoiceTaxRate are not used.
        if (!TextUtils.isEmpty(invoiceChangeStatus) &&
                (invoiceChangeStatus.equals("13") || invoiceChangeStatus.equals("22"))) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            String url = "https://backend.example/supplier/ruUnregisteredCompanyInfo/invoice/detail?rbCompanyInfoId="
                    + enterpriseId + "&invoiceChangeApplyId=" + invoiceChangeApplyId;
            ToastUtils.showLoadingToast(this);
            okHttpUtils.get(url, new ChangeDataCallBack(), true);

        } else {
            handleData(uciInvoiceType, uciInvoiceTaxRate);
        }
    }

    /**
     * Handles the invoice-detail response: the envelope's data field is itself JSON, parsed again
     * into EnterpriseBean, and its type and tax strings feed handleData just like the intent
     * values do.
     */
    private class ChangeDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String string = body.toString();
            LogUtils.MyAllLogE("发票编辑详情接口数据" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                id = enterpriseBean.getId();
                String uciInvoiceType = enterpriseBean.getUciInvoiceType();
                String uciInvoiceTaxRate = enterpriseBean.getUciInvoiceTaxRate();
                handleData(uciInvoiceType, uciInvoiceTaxRate);
            } else {
                // On a non-success response handleData is not called, so no dictionaries are
                // requested and no chips appear.
                ToastUtils.showDialogToast(TicketInforActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String string) {
            // Only logs; as with a non-success response, no chips are built.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("发票变更详情 接口onFailure string" + string);
        }
    }

    /**
     * Splits each comma-separated string into its list; for example "1,3" adds "1" and "3", and
     * "1" alone adds "1". An empty or null string adds nothing, so no chip of that kind starts
     * checked. Entries are appended to whatever the lists already hold.
     */
    private void handleData(String uciInvoiceType, String uciInvoiceTaxRate) {

        if (!TextUtils.isEmpty(uciInvoiceType)) {
            for (int i = 0; i < 1; i++) {
                if (uciInvoiceType.contains(",")) {
                    String[] mResult = uciInvoiceType.split(",");
                    for (int j = 0; j < mResult.length; j++) {
                        typeList.add(mResult[j]);
                    }
                } else {
                    typeList.add(uciInvoiceType);
                }
            }
        }

        if (!TextUtils.isEmpty(uciInvoiceTaxRate)) {
            for (int i = 1; i < 2; i++) {
                if (uciInvoiceTaxRate.contains(",")) {
                    String[] mResult = uciInvoiceTaxRate.split(",");
                    for (int j = 0; j < mResult.length; j++) {
                        taxList.add(mResult[j]);
                    }
                } else {
                    taxList.add(uciInvoiceTaxRate);
                }
            }

        }

        // Both requests are sent without waiting on each other; each callback fills only its own
        // layout, so they may finish in either order.
        getTypeData();
        getTaxData();
    }

    private void getTypeData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        okHttpUtils.get("https://backend.example/supplier/rgDictionaryItem/findByGroupCode?groupCode=INVOICE_TYPE", new TypeDataCallBack(), true);
    }

    private void getTaxData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        okHttpUtils.get("https://backend.example/supplier/rgDictionaryItem/findByGroupCode?groupCode=INVOICE_TAX_RATE", new TypeTaxCallBack(), true);
    }

    /**
     * Builds one chip per INVOICE_TYPE entry with flagType 0; on a non-success response or failure
     * the type layout stays empty and submit stays disabled.
     */
    private class TypeDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String string = body.toString();
            LogUtils.MyAllLogE("///开票类型数据" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            if (success) {
                String data = supplyBean.getData();
                List<CodeBean> codeBeen = FastJsonUtils.jsonToList(data, CodeBean.class);
                if (codeBeen != null && codeBeen != null) {
                    for (int i = 0; i < codeBeen.size(); i++) {
                        setDefatultItem(codeBeen, i, 0);
                    }
                }
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///开票类型数据..." + "onFailure" + " " + string);
        }
    }

    /**
     * Same as TypeDataCallBack for INVOICE_TAX_RATE entries, using flagType 1 so chips land in the
     * tax layout and addTaxList.
     */
    private class TypeTaxCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String string = body.toString();
            LogUtils.MyAllLogE("///开票税率数据" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            if (supplyBean.isSuccess()) {
                String data = supplyBean.getData();
                List<CodeBean> codeBeen = FastJsonUtils.jsonToList(data, CodeBean.class);
                if (codeBeen != null && codeBeen != null) {
                    for (int i = 0; i < codeBeen.size(); i++) {
                        setDefatultItem(codeBeen, i, 1);
                    }
                }
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///开票税率数据..." + "onFailure" + " " + string);
        }
    }


    /**
     * A tap on the submit button does nothing unless preserveEnable reports both selections
     * present.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.preview:
                if (preserveEnable()) {
                    setCommitHttp();
                }
                break;
        }
    }

    /**
     * Each code is appended with a leading comma, so codes A then B build ",A,B" before
     * Utils.removUselessDigits. The order follows list insertion: preselected entries in
     * dictionary order, then entries in the order the user tapped them.
     */
    private void setCommitHttp() {
        String typeCode = "";
        String taxCode = "";
        String typeName = "";
        for (CodeBean codeBean : addTypeList) {
            typeCode += "," + codeBean.getDiCode();
            typeName += "," + codeBean.getDiName();
        }
        String typeName1 = Utils.removUselessDigits(typeName);
        String typeCode1 = Utils.removUselessDigits(typeCode);

        for (CodeBean codeBean : addTaxList) {
            taxCode += "," + codeBean.getDiCode();
        }
        String taxCode1 = Utils.removUselessDigits(taxCode);

        LogUtils.MyAllLogE("typeCode:" + typeCode1);
        LogUtils.MyAllLogE("taxCode:" + taxCode1);

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("uciInvoiceType", typeCode1);
        map.put("uciInvoiceTaxRate", taxCode1);
        // Three outcomes: with uciApprovalPass it posts to the change endpoint; with a non-empty
        // status other than "11" it sends nothing and returns the choice to the caller; otherwise
        // it posts to otherInfo/submit with interfaceCategory "4".
        if (uciApprovalPass) {
            map.put("rbCompanyInfoId", enterpriseId);
            map.put("id", id);
            map.put("uciRegisterSource", "22");
            ToastUtils.showLoading(this);
            okHttpUtils.postTokenType("https://backend.example/supplier/ruUnregisteredCompanyInfo/invoice/change", map, new OtherHttpCallBack());

        } else if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
            // The caller receives type names, type codes and tax codes; tax names are not
            // returned.
            Intent intent = new Intent();
            intent.putExtra("uciInvoiceTypeName", typeName1);
            intent.putExtra("uciInvoiceType", typeCode1);
            intent.putExtra("uciInvoiceTaxRate", taxCode1);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            map.put("interfaceCategory", "4");
            // Here enterpriseId is sent as "id", unlike the change branch, which sends it as
            // rbCompanyInfoId.
            map.put("id", enterpriseId);
            ToastUtils.showLoading(this);
            okHttpUtils.postTokenType("https://backend.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit", map, new OtherHttpCallBack());
        }
    }

    /**
     * Shared by both POST branches: success closes the screen with RESULT_OK and no data. A
     * non-success with a message shows it, and one without a message shows nothing. A failure only
     * hides the loader, so the screen stays open for another try.
     */
    private class OtherHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String string = body.toString();
            LogUtils.MyAllLogE("///提交开票信息" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(TicketInforActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Inflates one chip for datas[i] and adds it to the layout chosen by flagType (0 type, 1 tax).
     * The entry starts checked only if its diCode equals a preselected code of the same kind, and
     * it is then added to the matching selected list once.
     */
    private void setDefatultItem(final List<CodeBean> datas, final int i, final int flagType) {
        View view = InflateUtils.inflate(R.layout.item_ticket, null, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_ticket_flow_ll);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        final TextView item_good_flow_txt = (TextView) view.findViewById(R.id.item_ticket_txt);
        final CodeBean codeBean = datas.get(i);
        String diCode = codeBean.getDiCode();
        // Reset first so the starting state depends only on typeList or taxList, not on any value
        // the bean already carried.
        codeBean.setCheck(false);
        if (typeList != null && flagType == 0) {
            for (String s : typeList) {
                if (diCode.equals(s)) {
                    codeBean.setCheck(true);
                    LogUtils.MyAllLogE("codeBean>>>:" + codeBean.getDiName());
                    // The contains check keeps a code listed twice in typeList from being added
                    // twice.
                    if (!addTypeList.contains(codeBean)) {
                        addTypeList.add(codeBean);
                    }
                    break;
                }
            }
        }
        if (taxList != null && flagType == 1) {
            for (String s : taxList) {
                if (diCode.equals(s)) {
                    codeBean.setCheck(true);
                    if (!addTaxList.contains(codeBean)) {
                        addTaxList.add(codeBean);
                    }
                    break;
                }
            }
        }

        boolean check = codeBean.isCheck();
        item_good_flow_txt.setText(codeBean.getDiName());

        // Checked chips use white text on the solid background; unchecked chips use color a on the
        // unselect background. The listener below repeats the same pairing.
        if (check) {
            item_good_flow_txt.setTextColor(getResources().getColor(R.color.white));
            item_good_flow_txt.setBackgroundResource(R.drawable.ticket_solid_item);
        } else {
            item_good_flow_txt.setBackgroundResource(R.drawable.item_ticket_unselect);
            item_good_flow_txt.setTextColor(getResources().getColor(R.color.a));
        }

        // The listener captures datas and i and reads the bean again on each tap. It flips the
        // check flag, updates the matching selected list and restyles the chip, then calls
        // preserveEnable so the button color follows the new selection.
        item_good_flow_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.MyAllLogE("数据i：" + i);
                CodeBean codeBean = datas.get(i);

                boolean check = codeBean.isCheck();
                codeBean.setCheck(!check);
                LogUtils.MyAllLogE("check:" + check);
                // check holds the state before the flip, so true here means the chip is being
                // deselected.
                if (check) {
                    if (flagType == 0) {
                        if (addTypeList.contains(codeBean)) {
                            addTypeList.remove(codeBean);
                        }
                    } else {
                        if (addTaxList.contains(codeBean)) {
                            addTaxList.remove(codeBean);
                        }
                    }

                    item_good_flow_txt.setTextColor(getResources().getColor(R.color.a));
                    item_good_flow_txt.setBackgroundResource(R.drawable.item_ticket_unselect);
                } else {
                    if (flagType == 0) {
                        if (!addTypeList.contains(codeBean)) {
                            addTypeList.add(codeBean);
                        }
                    } else {
                        if (!addTaxList.contains(codeBean)) {
                            addTaxList.add(codeBean);
                        }
                    }


                    item_good_flow_txt.setTextColor(getResources().getColor(R.color.white));
                    item_good_flow_txt.setBackgroundResource(R.drawable.ticket_solid_item);
                }
                preserveEnable();

            }
        });
        // Called for every chip built, so the button color is correct once the later of the two
        // dictionary responses has been drawn.
        preserveEnable();
        if (flagType == 0) {
            fl_ticket_type.addView(view);
        } else if (flagType == 1) {
            fl_ticket_tax.addView(view);
        }

    }

    /**
     * Returns true only when at least one type and one tax rate are selected, and recolors the
     * button to m in that case, or o otherwise. For example, two types and no tax rate gives o and
     * false, so onClick sends nothing.
     */
    private boolean preserveEnable() {
        if (addTypeList.size() <= 0) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        if (addTaxList.size() <= 0) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }
}
