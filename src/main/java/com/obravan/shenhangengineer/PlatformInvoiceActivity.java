/*
 * Fetches the platform's invoice details once when the screen opens and copies them into ten text
 * views. initView binds the views, then initData sends a GET with the stored access token. The
 * success handler parses the response envelope, then parses its body into a PlatformInvoiceJB. Any
 * failure to obtain that object, or a network failure, ends in the same retry toast. The back icon
 * closes the screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.PlatformInvoiceJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

/**
 * 平台发票信息
 */
public class PlatformInvoiceActivity extends Activity implements View.OnClickListener {


    private ImageView fanhui;
    private TextView tv_invoice_head;
    private TextView tv_account_bank;
    private TextView tv_goods_person;
    private TextView tv_bank_number;
    private TextView tv_phone;
    private TextView tv_goods_address;
    private TextView tv_company_tax;
    private TextView tv_address_call;
    private TextView tv_tax_rate;
    private TextView tv_invoice_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_invoice);
        // initView must run first, because the response handler writes into the views it binds.
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        tv_invoice_head = (TextView) findViewById(R.id.tv_invoice_head);
        tv_company_tax = (TextView) findViewById(R.id.tv_company_tax);
        tv_account_bank = (TextView) findViewById(R.id.tv_account_bank);
        tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);
        tv_address_call = (TextView) findViewById(R.id.tv_address_call);
        tv_invoice_detail = (TextView) findViewById(R.id.tv_invoice_detail);
        tv_tax_rate = (TextView) findViewById(R.id.tv_tax_rate);
        tv_goods_address = (TextView) findViewById(R.id.tv_goods_address);
        tv_goods_person = (TextView) findViewById(R.id.tv_goods_person);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    private void initData() {
        // The stored token is appended as the only query parameter, access_token.
        String token = ShareUtils.getToken(this);
        AsyncHttpClient client = new AsyncHttpClient();
        int Mytimeout = 60 * 1000;
        // 设置链接超时
        client.setConnectTimeout(Mytimeout);
        String platformUrl = GlobalConstant.urlPlatmormInvoice+"?access_token="+token;
        // Only the base URL is logged, without the token.
        LogUtils.e(GlobalConstant.TAG,"//..平台发票信息url:"+GlobalConstant.urlPlatmormInvoice);
        client.get(platformUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
                String result = new String(responseBody);
                LogUtils.e(GlobalConstant.TAG,"//..平台发票信息"+result);
                PlatformInvoiceJB platformInvoiceJB = null;
                try {
                    // Parsing is two-staged: the envelope into BaseBean, then its body string into
                    // PlatformInvoiceJB. fastjson parse errors are RuntimeExceptions, so the catch
                    // handles malformed JSON at either stage.
                    BaseBean baseBean = JSONObject.parseObject(result, BaseBean.class);
                    String body = baseBean == null ? null : baseBean.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        // JSONArray inherits fastjson's static parseObject, so the body is read as
                        // a single JSON object, not as an array.
                        platformInvoiceJB = JSONArray.parseObject(body, PlatformInvoiceJB.class);
                    }
                } catch (RuntimeException e) {
                    LogUtils.e(GlobalConstant.TAG,"//..平台发票信息解析失败");
                }
                // Reached with null for three cases: a null envelope, an empty body, or a parse
                // exception. Each shows the same toast and leaves the views untouched.
                if (platformInvoiceJB == null) {
                    ToastUtils.setToastActivity(PlatformInvoiceActivity.this,"网络异常，请稍候重试！");
                    return;
                }
                String invoiceTitle = platformInvoiceJB.getInvoiceTitle();//发票抬头
                String taxNum = platformInvoiceJB.getTaxNum();//纳税人识别码
                String bankName = platformInvoiceJB.getBankName();//开户行
                String bankAccount = platformInvoiceJB.getBankAccount();//银行账号
                String address = platformInvoiceJB.getAddress();//注册地址及电话
                String serviceName = platformInvoiceJB.getServiceName();//开票内容（服务名称）
                String taxRate = platformInvoiceJB.getTaxRate();//开票税率
                String inceptAddress = platformInvoiceJB.getInceptAddress();//收货地址
                String inceptPerson = platformInvoiceJB.getInceptPerson();//收货人
                String recipientTel = platformInvoiceJB.getRecipientTel();//手机号

                // Each field is written only when non-empty; otherwise the text from the layout
                // remains.
                if(!TextUtils.isEmpty(invoiceTitle)){
                    tv_invoice_head.setText(invoiceTitle);
                }
                if(!TextUtils.isEmpty(taxNum)){
                    tv_company_tax.setText(taxNum);
                }
                if(!TextUtils.isEmpty(bankName)){
                    tv_account_bank.setText(bankName);
                }
                if(!TextUtils.isEmpty(bankAccount)){
                    tv_bank_number.setText(bankAccount);
                }
                if(!TextUtils.isEmpty(address)){
                    tv_address_call.setText(address);
                }
                if(!TextUtils.isEmpty(serviceName)){
                    tv_invoice_detail.setText(serviceName);
                }
                if(!TextUtils.isEmpty(taxRate)){
                    tv_tax_rate.setText(taxRate);
                }
                if(!TextUtils.isEmpty(inceptAddress)){
                    tv_goods_address.setText(inceptAddress);
                }
                if(!TextUtils.isEmpty(inceptPerson)){
                    tv_goods_person.setText(inceptPerson);
                }
                if(!TextUtils.isEmpty(recipientTel)){
                    tv_phone.setText(recipientTel);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e(GlobalConstant.TAG,"//..平台发票信息onFailure");
                // There is no retry here; the request runs only from onCreate, so the screen must
                // be reopened to fetch again.
                ToastUtils.setToastActivity(PlatformInvoiceActivity.this,"网络异常，请稍候重试！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        if (v.getId() == R.id.fanhui) {
            finish();
        }
    }
}
