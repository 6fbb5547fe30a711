/*
 * Email counterpart of the phone-code button. It reads an address from an attached field or a
 * stored string, checks it, and for the BIND_EMAIL status posts an email-code request whose
 * USE_INTERFACE value is the url given to setUrl. A success reply starts the same 60-second
 * countdown that shows the seconds left and disables the view, and a rejection resets it through
 * onStop. Its static request queue is separate from the one in ValidePhoneView.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.Global.MyJsonResponse;
import com.elrevex.smb.newengineer.Global.SingleToast;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ValidePhoneView2 extends TextView {
    //绑定邮箱
    public static final String BIND_EMAIL = "bindEmail";
    public static final String REGISTER = "register";
    /**
     * Read only when no field is attached; an attached LoginEditText, then an attached EditText,
     * takes precedence over it.
     */
    String inputPhone = "";
    public static final String FINDPASSWORD = "findpassword";
    public static final String CHANGE_PHONENUMBER = "changePhoneNumber";
    /**
     * Sent as USE_INTERFACE in the BIND_EMAIL request, so setUrl should be called before that
     * send.
     */
    private String url;

    public void setEditPhone(LoginEditText editPhone) {
        this.editPhone = editPhone;
    }
    public void setEditPhone(EditText editPhone) {
        this.editText = editPhone;
    }
    LoginEditText editPhone;
    EditText editText;
    /**
     * Same 60000 ms countdown with 1000 ms ticks as the phone version; with 30400 ms left it shows
     * 30秒.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ValidePhoneView2.this.setText(String.format("%d秒", millisUntilFinished / 1000));
            ValidePhoneView2.this.setEnabled(false);
        }

        @Override
        public void onFinish() {
            ValidePhoneView2.this.setEnabled(true);
            ValidePhoneView2.this.setText("发送验证码");
        }
    };
    private Context mContext;
    private MyJsonResponse parseJson;
    private static RequestQueue sRequestQueue;

    /**
     * mContext is set after init, which only registers the click listener; mContext is first read
     * when a click or send happens.
     */
    public ValidePhoneView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
        mContext=context;
    }



    private void init(Context context, AttributeSet attrs) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPhoneMessage(null);
            }
        });
    }
    /**
     * The loading toast is shown only inside the BIND_EMAIL branch, so a failed email check or any
     * other status shows no toast.
     */
    public void sendPhoneMessage(String status){
        if (!inputPhone.isEmpty()||editPhone!=null||editText!=null) {
            String accessEmail=inputPhone;
            if(editPhone!=null) {
                accessEmail=editPhone.getTextString();
            }else if(editText!=null){
                accessEmail=editText.getText().toString();
            }
            // InputCheck.checkEmail decides whether the address is valid; on false nothing is
            // sent.
            if(!InputCheck.checkEmail(getContext(),accessEmail)){
                return;
            }
            if(parseJson==null) {
                parseJson = new MyJsonResponse(getContext()) {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        super.onMySuccess(response);
                        ToastUtils.dismissLoadingToast();
                        SingleToast.showMiddleToast(ValidePhoneView2.this.getContext(), "验证码已发送");
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        super.onMyFailure(response);
                        ToastUtils.dismissLoadingToast();
                        // cancel followed by onFinish resets the countdown and label, the same
                        // steps onStop takes.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                };
            }
            if (ValidePhoneView2.BIND_EMAIL.equals(status)) {
                final String finalAccessEmail = accessEmail;
                ToastUtils.showSendLoadingToast(mContext);

                // Built on first use from the application context and then shared by every
                // ValidePhoneView2 instance.
                if (sRequestQueue == null) {
                    sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
                }
                RequestQueue requestQueue = sRequestQueue;
                Map<String, String> params = new HashMap<>();
                params.put("accessEmail", finalAccessEmail);
                params.put(Global.USE_INTERFACE, url);
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://app-api.example/api/EmailVerification/sendEmail", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        if ("success".equals(jsonObject.optString(Global.RESULT))) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            // The countdown starts only when RESULT reads success; a missing
                            // RESULT gives an empty string and counts as failure.
                            countDownTimer.start();
                        } else {
                            ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // A network error dismisses the loading toast and reports the connection
                        // failure. The countdown starts only on success, so this request never
                        // disabled the button.
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The stored access token is sent under the ACCESS_TOKEN header name,
                        // together with the JSON content type.
                        String token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.ACCESS_TOKEN, token);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };

                requestQueue.add(jsonObjectRequest);
            }
        }
    }
    public void setUrl(String url){
        this.url=url;
    }
    /**
     * Cancelling first drops pending ticks, so the count restarts cleanly from 60 seconds.
     */
    public void startTimer(){
        countDownTimer.cancel();
        countDownTimer.start();
    }
    /**
     * onFinish is called directly so the label and enabled state come back at once instead of
     * waiting for a tick.
     */
    public void onStop() {
        //倒计时取消
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }
}
