/*
 * Lets the engineer submit a real name and ID-card number for verification. On start it reads the
 * isRenzhen extra to decide whether the name and card fields can be edited and the submit button
 * is active. It also fetches any name and card number already stored to prefill those fields.
 * Submitting requires both fields to be filled, the card to match the 15- or 18-character pattern,
 * and getBirAgeSex to return true. The data then goes to VerifyIDCardBiz with this activity as the
 * AboutInterface, whose setAboutUrl closes the screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.VerifyIDCardBiz;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameActivity extends Activity implements View.OnClickListener, AboutInterface {

    private String TAG="RealNameActivity";
    private Button btn_realName;
    private Button bt_realname_code,bt_realname_renzheng;
    private ImageView fanhui;
    private TextView tv_realname_phone,tv_realname_study;
    private EditText et_realname_name,et_realname_card,et_realname_verification,et_realname_test;
    private boolean flag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        initView();
        initData();
    }

    //获取姓名 身份证号信息的显示
    private void initData() {
        AsyncHttpClient client=new AsyncHttpClient();
        client.setConnectTimeout(60*1000);

        String userId = GetUserIdUtil.getUserId(this);

        // The stored user id is sent as the id query parameter.
        String urlRenzhengInfor= GlobalConstant.urlRenzhengInfor+"?id="+userId;
        LogUtils.e(TAG, "////认证的url:" + urlRenzhengInfor);

        client.get(urlRenzhengInfor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str=new String(responseBody);
                LogUtils.e(TAG, "////认证的str:" + str);
                try {
                    JSONObject json=new JSONObject(str);
                    // realname and idCard are both read before any setText, so if either key is
                    // missing the JSONException skips both fields.
                    String realname=json.getString("realname");
                    String idCard=json.getString("idCard");

                    if(realname != null && !realname.equals("")){
                        et_realname_name.setText(realname);
                    }
                    if(idCard != null && !idCard.equals("")){
                        et_realname_card.setText(idCard);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initView() {
        et_realname_test= (EditText) findViewById(R.id.et_realname_test);
        btn_realName= (Button) findViewById(R.id.btn_realName);
        btn_realName.setOnClickListener(this);

        et_realname_name= (EditText) findViewById(R.id.et_realname_name);
        et_realname_card= (EditText) findViewById(R.id.et_realname_card);
        et_realname_verification= (EditText) findViewById(R.id.et_realname_verification);
        tv_realname_phone= (TextView) findViewById(R.id.tv_realname_phone);
        bt_realname_code= (Button) findViewById(R.id.bt_realname_code);
        bt_realname_renzheng= (Button) findViewById(R.id.bt_realname_renzheng);

        fanhui= (ImageView) findViewById(R.id.fanhui);
        tv_realname_study= (TextView) findViewById(R.id.tv_realname_study);
        tv_realname_study.setOnClickListener(this);

        bt_realname_code.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        Intent intent=getIntent();
        String isRenzhen=intent.getStringExtra("isRenzhen");

        LogUtils.e(TAG, "isRenzhen:" + isRenzhen);

        // "否" activates the submit button and makes both fields editable, while "是" removes its
        // listener, greys it and locks the fields. A null or other value matches neither branch,
        // so the button never gets this listener here and the fields keep their layout settings.
        if(isRenzhen != null && isRenzhen.equals("否")){
            bt_realname_renzheng.setOnClickListener(this);
            bt_realname_renzheng.setBackgroundResource(R.drawable.realname_selector_renzhen);
            bt_realname_renzheng.setText("立即认证");

            et_realname_card.setFocusable(true);
            et_realname_card.setFocusableInTouchMode(true);
            et_realname_name.setFocusable(true);
            et_realname_name.setFocusableInTouchMode(true);

        }else if(isRenzhen != null && isRenzhen.equals("是")){
            bt_realname_renzheng.setOnClickListener(null);
            bt_realname_renzheng.setBackgroundResource(R.drawable.realname_gray);
            bt_realname_renzheng.setText("已认证");

            et_realname_card.setFocusable(false);
            et_realname_card.setFocusableInTouchMode(false);
            et_realname_name.setFocusable(false);
            et_realname_name.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_realname_code://获取验证码
                break;
            case R.id.bt_realname_renzheng://实名认证
                String trim = et_realname_name.getText().toString().trim();//姓名
                String trim1 = et_realname_card.getText().toString().trim();//身份证
                String trim2 = et_realname_verification.getText().toString().trim();//验证码

                // The checks run in order and only the first failure is shown: empty name, empty
                // card, bad format, then age.
                if(trim.equals("")){
                    ToastUtils.setToastActivity(RealNameActivity.this,"请输入姓名",Toast.LENGTH_SHORT);
                }else if(trim1.equals("")){
                    ToastUtils.setToastActivity(RealNameActivity.this,"请输入身份证号码",Toast.LENGTH_SHORT);
                }else{
                    //result:false表示不合法，true：表示合法
                    boolean result = trim1.matches("^(\\d{14}|\\d{17})(\\d|[xX])$");
                    // The pattern takes exactly 15 or 18 characters, all digits except the last,
                    // which may also be x or X; 17 digits plus X passes, 16 digits fails.
                    if(!result){
                        ToastUtils.setToastActivity(RealNameActivity.this,"身份证号格式错误",Toast.LENGTH_SHORT);
                    }else if(!getBirAgeSex(trim1)){
                        ToastUtils.setToastActivity(RealNameActivity.this,"您的年龄太小，不满足平台要求！");
                    }else{
                        String userId = GetUserIdUtil.getUserId(RealNameActivity.this);
                        // Here this is the activity, so VerifyIDCardBiz gets it both as the
                        // context and as the AboutInterface.
                        VerifyIDCardBiz.setVerifyIDCardClient(RealNameActivity.this,this,userId,trim,trim1);
                    }
                }
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_realname_study:
                break;
            case R.id.btn_realName:
                // Reads the separate test field and only logs getBirAgeSex's answer; nothing is
                // submitted.
                String str=et_realname_test.getText().toString().trim();
                boolean birAgeSex = getBirAgeSex(str);
                LogUtils.e(TAG, "////birAgeSex:" + birAgeSex);
                break;
        }
    }

    @Override
    public void setAboutUrl(String str) {
        finish();
    }

    //根据身份证号中的出生日期判断是否年满18周岁
    public boolean getBirAgeSex(String certificateNo) {
        // Starts from today's year, month and day and subtracts the birth values taken from the
        // card, then judges the three differences in order.
        int year;int month;int day;

        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so adding 1 puts it on the same 1 to 12 scale as the
        // month digits in the card.
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DATE);
        LogUtils.e(TAG,"........///year:"+year+"month:"+month+"day"+day);

        boolean isPass = true;  //是否通过

        char[] charArray = certificateNo.toCharArray();

        if(charArray.length == 15){
            // isPass is tested before each character is checked, so a non-digit makes the next
            // pass return false, and a non-digit in the last checked place ends the loop with
            // isPass false. For 18 characters the final one is not checked, so an X there is
            // allowed.
            for (int i = 0;i< charArray.length;i++){
                if(!isPass){
                    return isPass;
                }
                isPass = Character.isDigit(charArray[i]);
            }
        }
        else if(charArray.length == 18){
            for (int i = 0;i< charArray.length - 1;i++){
                if(!isPass){
                    return isPass;
                }
                isPass = Character.isDigit(charArray[i]);
            }
        }

        // A 15-character number holds a two-digit year at 6 to 8, taken as 19xx, then month and
        // day; an 18-character number holds a four-digit year at 6 to 10, month at 10 to 12 and
        // day at 12 to 14. When isPass is false, or the length is neither, year, month and day
        // keep today's values.
        if(isPass && charArray.length == 15){
            year -= Integer.parseInt("19"+certificateNo.substring(6, 8));
            month -= Integer.parseInt(certificateNo.substring(8, 10));
            day -= Integer.parseInt(certificateNo.substring(10, 12));
         }else if(isPass && charArray.length == 18){
            year -= Integer.parseInt(certificateNo.substring(6, 10));
            month -= Integer.parseInt(certificateNo.substring(10, 12));
            day -= Integer.parseInt(certificateNo.substring(12, 14));
         }

        LogUtils.e(TAG,"///year:"+year+"  month:"+month+" day:"+day);
        // A year difference above 18 passes and one below 18 fails; at exactly 18 the month and
        // then the day decide. A month difference of -2 fails, month 0 with day -1 fails, and
        // month 0 with day 0 passes, so the 18th birthday itself counts.
        if(year < 18){
            return false;
        }else if(year == 18){
            if(month < 0){
                return false;
            }else if (month == 0){
                if(day < 0){
                    return false;
                }
            }
        }

        return true;
    }

}
