/*
 * Shows a screen of platform invoice fields and requests a parameter from the server as soon as it
 * is created. initView binds the text views and the back button. initData posts a parameter name
 * and a group order through the shared OkHttpUtils instance, and MyOkHttp receives the reply. A
 * non-null response goes to setRunUIThrid, which logs it on the UI thread.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InvoicePlatformActivity extends Activity implements View.OnClickListener{
    private ImageView fanhui;
    private String TAG = "InvoicePlatformActivity";
    private TextView tv_platform_serviceName,tv_platform_tariffRate,tv_platform_invoiceAddress,
            tv_platform_taxpayer,tv_platform_addressCall,tv_platform_bankAddress,
            tv_platform_companyAddress,tv_platform_recipients,tv_platform_recipientsCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceandaddress);
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_platform_taxpayer = (TextView) findViewById(R.id.tv_platform_taxpayer);
        tv_platform_addressCall = (TextView) findViewById(R.id.tv_platform_addressCall);
        tv_platform_bankAddress = (TextView) findViewById(R.id.tv_platform_bankAddress);
        tv_platform_serviceName = (TextView) findViewById(R.id.tv_platform_serviceName);
        tv_platform_tariffRate = (TextView) findViewById(R.id.tv_platform_tariffRate);
        tv_platform_invoiceAddress = (TextView) findViewById(R.id.tv_platform_invoiceAddress);
        tv_platform_companyAddress = (TextView) findViewById(R.id.tv_platform_companyAddress);
        tv_platform_recipients = (TextView) findViewById(R.id.tv_platform_recipients);
        tv_platform_recipientsCall = (TextView) findViewById(R.id.tv_platform_recipientsCall);
        fanhui.setOnClickListener(this);
    }

    /**
     * OkHttpUtils.getInstance() returns one shared client; the body is the two map entries, sent
     * along with a new MyOkHttp callback and this activity.
     */
    private void initData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String,Object> map = new HashMap<>();
        map.put("paramName","START_INVOICE_url");
        map.put("groupOrder","25");
        okHttpUtils.postAsynHttp(new MyOkHttp(),GlobalConstant.urlYaoJiang,map,this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:this.finish();break;
        }
    }
    /**
     * runOnUiThread makes the body run on the main thread whichever thread the HTTP callback
     * arrived on, so UI work can be added here.
     */
    private void setRunUIThrid(final String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG,"....平台开票信息："+response);
            }
        });
    }
    /**
     * Inner class so it can reach setRunUIThrid on the enclosing activity; a null response is
     * dropped, and setHttpFailure does nothing, so on error the screen stays as laid out.
     */
    class MyOkHttp implements OkHttpInterface{

        @Override
        public void setHttpResponse(String url, String response) {
            if (response != null){
               setRunUIThrid(response);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }
}
