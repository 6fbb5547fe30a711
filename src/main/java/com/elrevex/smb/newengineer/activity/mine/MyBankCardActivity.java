/*
 * Loads the saved bank card into a form, lets the user pick a bank from a fixed list, and on
 * submit checks the form and sends it to the server. The stored role string chooses the endpoints.
 * For "1001" the load sends the saved department id and submit goes through GTbindBankCard as a
 * JSON POST. For any other role the load sends user_Id and submit goes through bindBankCard as a
 * GET with query parameters. Each reply's result field is compared with Global.SUCCESS, and a
 * successful bind closes the screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * bankName shows the chosen bank, and its text is also the bank name sent when binding; it is
     * empty until the picker or the loaded card fills it, which is what the "select a bank first"
     * check tests.
     */
    private TextView bankName,my_telephone;//银行名称
    private EditText myName, inputBankCardNum,subbrankBank;//我的姓名、银行卡账号,支行名称
    /**
     * Read in initView and sent only by GTbindBankCard; it is null when nothing was saved under
     * that key.
     */
    private String departmentId = null;//企业id
    /**
     * Sent as a header on every request; when it is null or empty, bindBankCard returns without
     * sending anything.
     */
    private String access_token;
    private ImageView clear_card_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        // This must run before initView, because initView ends by starting the load request that
        // sends this token.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
    }

    /**
     * Binds views and wires listeners, then starts the load as the last step, so the response
     * callback finds every view field set and the card-number watcher already attached.
     */
    private void initView() {
        TextView tv_toolbaar = findViewById(R.id.allTitleName);
        ImageView iv_back = findViewById(R.id.backTo);
        RelativeLayout allBankList = findViewById(R.id.allBankList);
        bankName = findViewById(R.id.select_back_name);//选择银行的名字
        clear_card_num = findViewById(R.id.clear_card_num);
        myName = findViewById(R.id.my_fullname);//姓名
        my_telephone = findViewById(R.id.my_telephone);//手机号码
        Button bindBankCard = findViewById(R.id.bindBankCard);
        clear_card_num.setOnClickListener(this);
        inputBankCardNum = findViewById(R.id.inputBankCardNum);
        subbrankBank = findViewById(R.id.activity_my_bank_card_subbankEd);//开户支行
        iv_back.setVisibility(View.VISIBLE);
        tv_toolbaar.setText("我的银行卡");

        iv_back.setOnClickListener(this);
        allBankList.setOnClickListener(this);
        bindBankCard.setOnClickListener(this);
        //获取企业id
        departmentId = ShareUtils.getString(MyBankCardActivity.this, Global.DEPARTMENTID, null);
        // Shows the clear icon only while the card field holds text; this covers typing, the clear
        // button emptying it, and the card number written by the load response.
        inputBankCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    clear_card_num.setVisibility(View.VISIBLE);
                } else {
                    clear_card_num.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Kept last so that myName, bankName, inputBankCardNum and subbrankBank are all bound
        // before the reply writes into them.
        getBankListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.allBankList:
                initBankListPicker();
                break;
            case R.id.clear_card_num:
                inputBankCardNum.setText("");
                break;
            case R.id.bindBankCard:
                // Checks run in the order name, bank, branch, card length; the first one that
                // fails shows its toast and ends the tap, so the user sees one message at a time.
                if (TextUtils.isEmpty(myName.getText().toString().trim())) {
                    ToastUtils.setCenter(MyBankCardActivity.this, "请输入开户名");
                    return;
                }
                if (TextUtils.isEmpty(bankName.getText().toString().trim())) {
                    ToastUtils.setCenter(MyBankCardActivity.this, "请先选择银行");
                    return;
                }
                if (TextUtils.isEmpty(subbrankBank.getText().toString().trim())) {
                    ToastUtils.setCenter(MyBankCardActivity.this, "请输入开户支行");
                    return;
                }
                // The 16–19 range is checked on the trimmed field text, the same value that is
                // sent.
                if (inputBankCardNum.getText().toString().trim().length() <= 19 && inputBankCardNum.getText().toString().trim().length() >= 16) {
                    // The role is read at tap time; "1001" routes to the JSON POST, and any other
                    // value, including none saved, routes to bindBankCard.
                    String main_role = ShareUtils.getString(MyBankCardActivity.this, Global.ROLE, null);
                    if (main_role != null && main_role.equals("1001")) {
                        GTbindBankCard();
                    } else {
                        bindBankCard();
                    }
                } else {
                    // For example, a trimmed number of 15 or 20 characters ends here, while 16
                    // through 19 passes.
                    ToastUtils.setCenter(MyBankCardActivity.this, "银行卡位数不对哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 企业绑定银行卡
     */
    private void GTbindBankCard() {
        // Card number, holder name and branch are trimmed, but the bank name goes as displayed,
        // which is the picker item or the loaded value.
        Map<String, String> map = new HashMap<>();
        map.put(Global.BANKNAME, bankName.getText().toString());
        map.put(Global.CARDID, inputBankCardNum.getText().toString().trim());
        map.put(Global.CARDUSERNAME, myName.getText().toString().trim());
        map.put(Global.SUBBRANCHBANK, subbrankBank.getText().toString().trim());
        map.put(Global.DEPARTMENTID, departmentId);//部门ID
        JSONObject jsonObject = new JSONObject(map);
        // Posts the map as a JSON string with the token header; unlike the other two requests,
        // this one shows no loading toast.
        OkHttpUtils.postString().url("https://api.example/server/bankCard/saveEnterpriseCard").content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json")).addHeader(Global.ACCESS_TOKEN, access_token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the app-wide error tip is shown and the screen stays open
                // with the form intact.
                AllApplication.netWorkErrorTips(e.getMessage(), MyBankCardActivity.this.activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives "" for a missing key, so only an exact success value shows
                    // the toast and closes the screen; any other reply leaves the form open with
                    // no message.
                    String result = jsonObject.optString(Global.RESULT);
                    if (result.equals(Global.SUCCESS)) {
                        ToastUtils.setCenter(MyBankCardActivity.this, "绑定银行卡成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定银行卡
     */
    private void bindBankCard() {
        // Without a token nothing happens: no toast, no request.
        if (!TextUtils.isEmpty(access_token)) {
            // Both callbacks dismiss this loading toast first, so every outcome of the request
            // clears it.
            ToastUtils.showLoadingToast(this);
            // Query parameters: the card number is trimmed, while the bank name and branch are
            // sent untrimmed, along with user_Id.
            OkHttpUtils.get().url("https://api.example/server/validateBankInfo/bankInfo")
                    .addParams(Global.CARDID, inputBankCardNum.getText().toString().trim())
                    .addParams(Global.BANKNAME, bankName.getText().toString())
                    .addParams(Global.USER_ID, user_Id)
                    .addParams(Global.SUBBRANCHBANK, subbrankBank.getText().toString())//支行
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.dismissLoadingToast();
                    AllApplication.netWorkErrorTips(e.getMessage(), MyBankCardActivity.this.activity);
                    LogUtils.MyAllLogE("//..onError绑定银行卡"+e.getMessage());


                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.MyAllLogE("//..onResponse"+response);
                    ToastUtils.dismissLoadingToast();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success a toast is shown and the screen closes; otherwise the server
                        // message is shown only if it is non-empty, and a reply with neither does
                        // nothing visible.
                        if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                            ToastUtils.set(MyBankCardActivity.this, "银行卡绑定成功!");
                            finish();
                        } else if (!TextUtils.isEmpty(jsonObject.optString(Global.MESSAGE))) {
                            ToastUtils.set(MyBankCardActivity.this, jsonObject.optString(Global.MESSAGE));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置银行选择器
     */
    private void initBankListPicker() {
        // The chosen item is copied unchanged into bankName, so these strings are exactly what the
        // bind requests send as the bank name.
        final String[] list = new String[]{
                "工商银行", "农业银行", "中国银行", "建设银行", "招商银行", "广发银行",
                "交通银行", "浦发银行", "光大银行", "北京银行", "中信银行", "民生银行",
                "兴业银行", "平安银行", "华夏银行", "邮政储蓄银行"};
        OptionPicker picker = new OptionPicker(this, list);
        picker.setCycleDisable(true);
        picker.setTopHeight(50);
        picker.setCancelTextColor(this.getResources().getColor(R.color.allcolor));
        picker.setTopLineColor(this.getResources().getColor(R.color.allcolor));
        picker.setLineColor(this.getResources().getColor(R.color.allcolor));
        picker.setSubmitTextColor(this.getResources().getColor(R.color.allcolor));
        picker.setTextColor(this.getResources().getColor(R.color.allcolor));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Made visible here as well as in the load reply, so the chosen name shows even if
                // the layout starts with the view hidden.
                bankName.setVisibility(View.VISIBLE);
                bankName.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 获取银行卡信息
     */
    public void getBankListData() {
        ToastUtils.showLoadingToast(this);
        String url = "";
        String data = "";
        // Declared final so the response callback makes the same "1001" decision that picked the
        // request's endpoint.
        final String main_role = ShareUtils.getString(MyBankCardActivity.this, Global.ROLE, null);
        if (main_role != null && main_role.equals("1001")) {//如果身份为企业则获取
            // For "1001", user_Id is replaced with the saved department id and sent under the
            // DEPARTMENTID key; otherwise user_Id is sent unchanged under USER_ID.
            user_Id = ShareUtils.getString(MyBankCardActivity.this, Global.DEPARTMENTID, null);
            data = Global.DEPARTMENTID;
            url = "https://api.example/server/bankCard/enterpriseCardInfo";
        } else {
            data = Global.USER_ID;
            url = "https://api.example/server/bankCard/v2/info";
        }
        // data holds the query parameter name chosen above, and user_Id holds its value.
        OkHttpUtils.get().url(url).addParams(data, user_Id)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.dismissLoadingToast();
                AllApplication.netWorkErrorTips(e.getMessage(), MyBankCardActivity.this.activity);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("==MyBankCardActivity", response);
                ToastUtils.dismissLoadingToast();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    if (Global.SUCCESS.equals(result)) {
                        String string = jsonObject.optString(Global.BODY);
                        // BODY holds the card as JSON text; Gson returns null for an empty string,
                        // so a success reply without a body returns early and leaves the form
                        // untouched.
                        MyBankCardBean myBankCardBean = new Gson().fromJson(string, MyBankCardBean.class);
                        if (myBankCardBean == null) {
                            return;
                        }
                        String bankname = myBankCardBean.getBankName();
                        String cardid = myBankCardBean.getCardId();
                        // The holder field takes the card user name on the "1001" path and the
                        // full name otherwise.
                        if (main_role != null && main_role.equals("1001")) {
                            myName.setText(myBankCardBean.getCardUserName());
                        } else {
                            myName.setText(myBankCardBean.getFullName());
                        }
                        my_telephone.setText(myBankCardBean.getPhonenumber());
                        if (bankName != null) {
                            bankName.setVisibility(View.VISIBLE);
                            bankName.setText(bankname);//选择银行卡
                            // Setting the number fires the TextWatcher, so the clear icon appears
                            // when the loaded number is non-empty.
                            inputBankCardNum.setText(cardid);//输入银行卡
                        }
                        String subbranchBank = myBankCardBean.getSubbranchBank();
                        // The branch is written only when present, so a null value keeps whatever
                        // the field already holds.
                        if (subbranchBank != null) {
                            subbrankBank.setText(subbranchBank);//开户支行名
                        }
                    } else if (jsonObject.optString(Global.MESSAGE) != null) {
                        ToastUtils.set(MyBankCardActivity.this, jsonObject.optString(Global.MESSAGE));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
