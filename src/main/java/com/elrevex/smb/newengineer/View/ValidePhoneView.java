/*
 * A text view that acts as a send-code button. It reads a phone number from whichever input was
 * attached, checks it, and posts an SMS-code request whose body, endpoint, headers and reply
 * parsing depend on the status string passed to sendPhoneMessage. A successful reply starts a
 * 60-second countdown that shows the seconds left and keeps the view disabled. A rejected reply, a
 * network error or detaching from the window calls onStop, which cancels the countdown and
 * restores the label. Requests go through one Volley queue held in a static field, so all
 * instances share it, and a plain click calls sendPhoneMessage with a null status.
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
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.Global.MyJsonResponse;
import com.elrevex.smb.newengineer.Global.SingleToast;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ValidePhoneView extends TextView {
    //绑定邮箱
    public static final String BIND_EMAIL = "bindEmail";
    /**
     * Phone number stored through setEditPhone(String); it is read only when none of the three
     * input fields is attached, because any attached field overrides it.
     */
    String inputPhone = "";
    LoginEditText editPhone;
    EditText editText;
    /**
     * REGISTER and the constants below are compared against the status argument of
     * sendPhoneMessage to pick the request; CHANGE_PHONENUMBER and CHANGE_PHONENUMBER_ENGINEER
     * share one branch.
     */
    public static final String REGISTER = "register";

    public static final String REGISTER_ENGINEER = "register_engineer";
    public static final String FINDPASSWORD = "findpassword";
    public static final String USER_CHECK = "userCheck";
    public static final String CHANGE_PHONENUMBER = "changePhoneNumber";
    public static final String CHANGE_PHONENUMBER_ENGINEER = "changePhoneNumberEngineer";
    public static final String FIND_GCSTEAM = "findGcsTeam";
    private String url;
    /**
     * Sent as the USE_INTERFACE value in the body of the FIND_GCSTEAM request.
     */
    private static final String FIND_GCSTEAM_API = "/api/SMSVerification/validateTeamCode";



    /**
     * Each setEditPhone overload fills a different source. When several are set, sendPhoneMessage
     * reads the LoginEditText first, then the InputEditText, then the plain EditText, and falls
     * back to the stored string.
     */
    public void setEditPhone(LoginEditText editPhone) {
        this.editPhone = editPhone;
    }
    public void setEditPhone(String string) {
        this.inputPhone = string;
    }
    public void setEditPhone(EditText editPhone) {
        this.editText = editPhone;
    }

    public void setEditPhone(InputEditText editPhone) {
        this.inputEditText = editPhone;
    }

    InputEditText inputEditText;

    /**
     * Runs for 60000 ms with a tick every 1000 ms; the view stays disabled from the first tick
     * until onFinish re-enables it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so a tick with 42700 ms left shows 42秒.
            ValidePhoneView.this.setText(String.format("%d秒", millisUntilFinished / 1000));
            // Disabling on every tick keeps the button unclickable for the whole countdown, so no
            // second code can be requested by clicking while it runs.
            ValidePhoneView.this.setEnabled(false);
        }

        @Override
        public void onFinish() {
            ValidePhoneView.this.setEnabled(true);
            ValidePhoneView.this.setText("发送验证码");
        }
    };
    private Context mContext;
    private MyJsonResponse parseJson;
    /**
     * Static, so every ValidePhoneView in the process shares this one queue.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Builds the queue on the first call from the application context, so the static queue holds
     * no reference to the context of the view that created it. Later calls return that same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * init only registers the click listener, so mContext is still null while it runs. mContext is
     * set right after and is first read when a click or a sendPhoneMessage call happens.
     */
    public ValidePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
        mContext=context;
    }



    private void init(Context context, AttributeSet attrs) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null status equals none of the status constants, so a click runs the number
                // check but queues no request.
                sendPhoneMessage(null);
            }
        });
    }
    /**
     * status picks the request; any value other than the constants handled below sends nothing.
     * The loading toast is shown before any check and is dismissed when the number check fails or
     * when a reply or error arrives.
     */
    public void sendPhoneMessage(String status){
        ToastUtils.showSendLoadingToast(mContext);
        // Goes on only when a number string was stored or at least one input field was attached;
        // with neither, nothing more happens.
        if (!inputPhone.isEmpty()||editPhone!=null||inputEditText!=null||editText!=null) {
            String accessPhoneNumber=inputPhone;
            if(editPhone!=null) {
              accessPhoneNumber=editPhone.getTextString();
            }else if(inputEditText!=null){
                accessPhoneNumber=inputEditText.getEditString();
            }else if(editText!=null){
                accessPhoneNumber=editText.getText().toString();
            }
            // InputCheck decides whether the number is valid; on false the loading toast is
            // dismissed and no request is built.
            if(!InputCheck.checkPhone(getContext(),accessPhoneNumber)){
                ToastUtils.dismissLoadingToast();
                return;
            }
            // The handler is built once per view and kept for later calls; its failure callback
            // resets the countdown through onStop.
            if(parseJson==null) {
                parseJson = new MyJsonResponse(getContext()) {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        super.onMySuccess(response);
                        ToastUtils.dismissLoadingToast();
                        SingleToast.showMiddleToast(ValidePhoneView.this.getContext(), "验证码已发送");
                    }

                    @Override
                    public void onMyFailure(JSONObject response) {
                        super.onMyFailure(response);
                        ValidePhoneView.this.onStop();
                        ToastUtils.dismissLoadingToast();
                    }
                };
            }
            // REGISTER, FINDPASSWORD, USER_CHECK and the two phone-change statuses send the same
            // body (number, template code and expiry) to the same endpoint. They differ only in
            // headers: FINDPASSWORD and the phone-change branch add the stored access token.
            if (ValidePhoneView.REGISTER.equals(status)) {
                final String finalAccessPhoneNumber = accessPhoneNumber;

                // Every send uses the shared request queue.
                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.TEMPLATECODE, Global.TEMPLATECODEVALUE);
                params.put(Global.EXPIREDINSECONDS, Global.EXPIREDINSECONDSVALUE);
                // The parameter map is wrapped as a JSON object and sent as the POST body.
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://supplier-api.example/supplier/userRegister/sendSmsCode", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        // The reply is mapped onto SupplyBean and judged by its success flag; its
                        // msg is shown when that flag is false.
                        SupplyBean bean = FastJsonUtils.jsonToClass(jsonObject.toString(), SupplyBean.class);
                        boolean success = bean.isSuccess();
                        String msg = bean.getMsg();
                        if (success) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            // The countdown starts only after the server confirms the send, so a
                            // rejected number leaves the button enabled.
                            countDownTimer.start();
                        } else {
                            ToastUtils.set(mContext, msg);
                            // onStop cancels any running countdown and restores the button text
                            // and enabled state.
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        // Volley delivers connection failures, timeouts and non-2xx replies here,
                        // and the button is reset the same way as for a rejection.
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else if (ValidePhoneView.REGISTER_ENGINEER.equals(status)) {
                final String finalAccessPhoneNumber = accessPhoneNumber;

                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.USE_INTERFACE, "/api/enterprise/engineerRegister");
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://supplier-api.example/supplier/userRegister/sendSmsCode", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();

                        // optString returns an empty string for a missing key, so a reply without
                        // RESULT counts as a failure.
                        if ("success".equals(jsonObject.optString(Global.RESULT))) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            countDownTimer.start();
                        } else {
                            // A reply with no MESSAGE key shows an empty toast text.
                            ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else if (ValidePhoneView.FINDPASSWORD.equals(status)) {
                final String finalAccessPhoneNumber = accessPhoneNumber;

                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.TEMPLATECODE, Global.TEMPLATECODEVALUE);
                params.put(Global.EXPIREDINSECONDS, Global.EXPIREDINSECONDSVALUE);
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://supplier-api.example/supplier/userRegister/sendSmsCode", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        // Logs the raw reply before parsing; only this branch does so.
                        LogUtils.MyAllLogE("response.toString():" + jsonObject.toString());
                        SupplyBean bean = FastJsonUtils.jsonToClass(jsonObject.toString(), SupplyBean.class);
                        boolean success = bean.isSuccess();
                        String msg = bean.getMsg();
                        if (success) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            countDownTimer.start();
                        } else {
                            ToastUtils.set(mContext, msg);
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read from stored settings under ACCESS_TOKEN, with null
                        // passed as the default, and sent under the same header name.
                        String token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.ACCESS_TOKEN, token);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else if (ValidePhoneView.USER_CHECK.equals(status)) {
                final String finalAccessPhoneNumber = accessPhoneNumber;
                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.TEMPLATECODE, Global.TEMPLATECODEVALUE);
                params.put(Global.EXPIREDINSECONDS, Global.EXPIREDINSECONDSVALUE);
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://supplier-api.example/supplier/userRegister/sendSmsCode", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        SupplyBean bean = FastJsonUtils.jsonToClass(jsonObject.toString(), SupplyBean.class);
                        boolean success = bean.isSuccess();
                        String msg = bean.getMsg();
                        if (success) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            countDownTimer.start();
                        } else {
                            ToastUtils.set(mContext, msg);
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else if (CHANGE_PHONENUMBER.equals(status)||CHANGE_PHONENUMBER_ENGINEER.equals(status)) {
                final String finalAccessPhoneNumber = accessPhoneNumber;
                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.TEMPLATECODE, Global.TEMPLATECODEVALUE);
                params.put(Global.EXPIREDINSECONDS, Global.EXPIREDINSECONDSVALUE);
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://supplier-api.example/supplier/userRegister/sendSmsCode", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        SupplyBean bean = FastJsonUtils.jsonToClass(jsonObject.toString(), SupplyBean.class);
                        boolean success = bean.isSuccess();
                        String msg = bean.getMsg();
                        if (success) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            countDownTimer.start();
                        } else {
                            ToastUtils.set(mContext, msg);
                            onStop();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        String token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                        headers.put(Global.ACCESS_TOKEN, token);
                        headers.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);


            } else if (ValidePhoneView.FIND_GCSTEAM.equals(status)) {
                // FIND_GCSTEAM posts the number with FIND_GCSTEAM_API as USE_INTERFACE to a
                // different host and endpoint. It does not override getHeaders, so no extra
                // headers are added.
                final String finalAccessPhoneNumber = accessPhoneNumber;
                RequestQueue requestQueue = getRequestQueue();
                Map<String, String> params = new HashMap<>();
                params.put(Global.ACCESS_PHONE_NUMBER, finalAccessPhoneNumber);
                params.put(Global.USE_INTERFACE, FIND_GCSTEAM_API);
                JSONObject jsonObject=new JSONObject(params);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://app-api.example/api/SMSVerification/sendTeamSMS", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ToastUtils.dismissLoadingToast();
                        String result = jsonObject.optString(Global.RESULT);
                        String msg = jsonObject.optString(Global.MESSAGE);
                        // Success is judged by RESULT being exactly success, as in the
                        // REGISTER_ENGINEER branch.
                        if ("success".equals(result)) {
                            ToastUtils.set(mContext, "验证码发送成功!");
                            countDownTimer.start();
                        } else {
                            if (msg != null) {
                                ToastUtils.set(mContext, msg);
                                onStop();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "连接不上服务器!");
                        onStop();
                    }
                });
                requestQueue.add(jsonObjectRequest);


            }else if(BIND_EMAIL.equals(status)){
            }
        }
    }
    public void setUrl(String url){
        this.url=url;
    }
    /**
     * Cancelling first clears the pending ticks of a running countdown, so only one countdown runs
     * and it restarts from 60 seconds.
     */
    public void startTimer(){
        countDownTimer.cancel();
        countDownTimer.start();
    }
    /**
     * Calling onFinish right after cancel restores the label and re-enables the view at once.
     * cancel alone would stop the ticks but leave the last seconds text showing and the view
     * disabled.
     */
    public void onStop() {
        //倒计时取消
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onStop();
    }
}
