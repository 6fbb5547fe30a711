/*
 * Lets the user pick a reason for one of four invoice actions (revoke, refuse to issue, refuse the
 * check, or reissue) and sends it to the server. The action name comes from the "type" extra. It
 * sets the screen title and the labels of the first three radio buttons, and commitData uses it to
 * choose the endpoint. A checked radio button copies its label into reasonStr. The fifth button
 * instead stores the marker "other" and shows a text box for a free-text reason. On submit the
 * reason is checked and posted as JSON with the stored access token. On success the activity
 * returns result code 10 and closes.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤回发票页面
 */
public class RecallReasonActivity extends AbsBaseActivity {
    private EditText otherEt;
    /**
     * Starts empty, which onClick treats as "no reason chosen"; the value "other" means the free
     * text is used.
     */
    private String reasonStr = "";
    /**
     * billId, type and applytype come from the Intent extras; mToken is read from shared
     * preferences in initView.
     */
    private String billId, type, applytype, mToken;

    @Override
    protected int setLayout() {
        return R.layout.activity_recall_reason;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        RadioGroup radioGroup = (RadioGroup) byView(R.id.activity_again_invoice_reason_rg);
        BottomCornerView commitBtn = (BottomCornerView) byView(R.id.activity_again_invoice_reason_btn_commit);
        final RadioButton recall1Rb = (RadioButton) byView(R.id.activity_again_invoice_reason_rb1);
        final RadioButton recall2Rb = (RadioButton) byView(R.id.activity_again_invoice_reason_rb2);
        final RadioButton recall3Rb = (RadioButton) byView(R.id.activity_again_invoice_reason_rb3);
        RadioButton recall5Rb = (RadioButton) byView(R.id.activity_again_invoice_reason_rb5);
        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras; billId and type are needed, and applytype is
        // only sent for "rekbill".
        billId = bundle.getString("billId");
        type = bundle.getString("type");
        applytype = bundle.getString("applytype");
        // The four type values are "repeal", "refusebill", "refusecheck" and "rekbill". Each sets
        // a title and three preset reasons; "repeal" and "rekbill" share the same three reasons.
        if (type != null && type.equals("repeal")) {
            setTabTitleText("选择原因");
            recall1Rb.setText("发票抬头错误");
            recall2Rb.setText("发票税号错误");
            recall3Rb.setText("发票金额错误");
        } else if (type.equals("refusebill")) {
            setTabTitleText("拒绝原因");
            recall1Rb.setText("发票信息无误");
            recall2Rb.setText("对方描述原因不符");
            recall3Rb.setText("公司政策");
        } else if (type.equals("refusecheck")) {
            setTabTitleText("拒绝原因");
            recall1Rb.setText("发票错误");
            recall2Rb.setText("发票损毁");
            recall3Rb.setText("发票少页");
        } else if (type.equals("rekbill")) {
            setTabTitleText("选择原因");
            recall1Rb.setText("发票抬头错误");
            recall2Rb.setText("发票税号错误");
            recall3Rb.setText("发票金额错误");
        }

        otherEt = (EditText) byView(R.id.activity_again_invoice_reason_et);
        // The token is read from shared preferences with null as the default; commitData sends
        // nothing when it is empty.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.activity_again_invoice_reason_rb1) {
                    // The reason is the button's current label, so the text set above for each
                    // type is what gets submitted.
                    reasonStr = recall1Rb.getText().toString();
                } else if (checkedId == R.id.activity_again_invoice_reason_rb2) {
                    reasonStr = recall2Rb.getText().toString();
                } else if (checkedId == R.id.activity_again_invoice_reason_rb3) {
                    reasonStr = recall3Rb.getText().toString();
                } else if (checkedId == R.id.activity_again_invoice_reason_rb5) {
                    //其他原因
                    reasonStr = "other";
                    otherEt.setVisibility(View.VISIBLE);
                }
            }
        });
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.activity_again_invoice_reason_btn_commit) {
            String url = null;
            if (type != null && type.equals("repeal")) {
                //撤销发票地址
                url = "https://invoice.example/server/invoice/revokeInvoice";
            } else if (type != null && type.equals("refusebill")) {
                //拒绝开票地址
                url = "https://invoice.example/v3/invoice/team/customer/refuseRe";
            } else if (type != null && type.equals("refusecheck")) {
                //拒绝查验地址
                url = "https://invoice.example/v3/invoice/team/customer/refuseCheck";
            } else if (type != null && type.equals("rekbill")) {
                //重开发票地址
                url = "https://invoice.example/v3/invoice/team/resave";
            }
            // The "other" check comes first: choosing "other" with only spaces typed is rejected
            // even though reasonStr is not empty.
            if (reasonStr.equals("other") && TextUtils.isEmpty(otherEt.getText().toString().trim())) {
                ToastUtils.setCenter(this, "请输入其他原因");
            } else if (reasonStr.equals("")) {
                ToastUtils.setCenter(this, "请选择一个原因");
            } else {
                // The endpoint was chosen above from type: revokeInvoice for "repeal", refuseRe
                // for "refusebill", refuseCheck for "refusecheck" and resave for "rekbill".
                commitData(url);
            }
        }
    }

    private void commitData(String url) {
        // Without a stored token the submission is dropped, with no message to the user.
        if (!TextUtils.isEmpty(mToken)) {
            Map<String, String> map = new HashMap<>();
            map.put("invoiceId", billId);
            // A reissue sends applytype plus the reason under consumerAgainReason; every other
            // type sends the reason under cancelReason.
            if (type != null && type.equals("rekbill")) {
                map.put("applytype", applytype);
                if (reasonStr.equals("other")) {
                    // The free text is wrapped as 其他原因(…) without trimming, so typing "abc" sends
                    // "其他原因(abc)".
                    map.put("consumerAgainReason", "其他原因(" + otherEt.getText().toString() + ")");
                } else {
                    map.put("consumerAgainReason", reasonStr);
                }
            } else {
                //重开发票不需要添加这个字段
                if (reasonStr.equals("other")) {
                    map.put("cancelReason", "其他原因(" + otherEt.getText().toString() + ")");
                } else {
                    map.put("cancelReason", reasonStr);
                }
            }
            // The map becomes one flat JSON object, for example
            // {"invoiceId":"…","cancelReason":"发票税号错误"}, posted as application/json.
            JSONObject object = new JSONObject(map);
            OkHttpUtils.postString()
                    .url(url)
                    .content(object.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error a tip is shown and the screen stays open, so the
                            // user can submit again.
                            AllApplication.netWorkErrorTips(e.getMessage(),activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                LogUtils.MyAllLogE("//重开发票..........." + "response:" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                if (result.equals(Global.SUCCESS)) {
                                    ToastUtils.setCenter(RecallReasonActivity.this, "提交成功");
                                    // Result code 10 tells the calling screen the action
                                    // succeeded; a non-success result leaves this screen open with
                                    // no message.
                                    setResult(10);//回调值
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
