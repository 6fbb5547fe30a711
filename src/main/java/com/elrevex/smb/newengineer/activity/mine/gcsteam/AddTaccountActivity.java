/*
 * Screen for creating a secondary engineer account under the current enterprise. initView binds
 * the form fields and shows the stored enterprise mark. initDatas sets the title and registers the
 * commit button, and onClick routes that button to commitData. commitData validates the inputs in
 * order, builds a JSON body from the form and stored preferences, and posts it with the saved
 * access token. A success result closes the screen; any other result shows the server message.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.Encrypt;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTaccountActivity extends AbsBaseActivity {

    private Button commitBtn;
    private EditText tNameaccount;
    private LoginEditText tPasswordaaccount;
    private EditText tgcsName;
    private EditText tPhone;

    @Override
    protected void initView() {
        super.initView();
        tNameaccount = (EditText) byView(R.id.activity_add_taccount_tnameEd);
        tPasswordaaccount = (LoginEditText) byView(R.id.activity_add_taccount_tpasswordEt);
        tgcsName = (EditText) byView(R.id.activity_add_taccount_tgcsNameEt);
        tPhone = (EditText) byView(R.id.activity_add_taccount_tphoneNumEt);
        commitBtn= (Button) byView(R.id.activity_servicemanage_commit_btn);
        ((TextView)byView(R.id.activtiy_add_taccount_companyTv)).setText(ShareUtils.getString(this,Global.ENTERPRISEMARK,""));
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.add_second_tab);
        setTabBackVisible(true);
        // The activity itself is the listener, so taps on the commit button arrive in the onClick
        // override below.
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is handled here; other ids get nothing beyond what super.onClick
        // does.
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_servicemanage_commit_btn:
                    commitData();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a dialog toast: account name,
     * password, engineer name, then phone number. The request is sent only when all of them pass.
     */
    private void commitData() {
        String loginName = tNameaccount.getText().toString().trim();
        if(TextUtils.isEmpty(loginName)){
            ToastUtils.showDialogToast(this,"请填写二级账号名称");
            return;
        }

        String loginPasswrd = tPasswordaaccount.getTextString().toString().trim();
        // Emptiness is tested on the trimmed text but length on the untrimmed text, so surrounding
        // spaces count toward the six characters. For example, "12345" is rejected and "123456"
        // passes.
        if(TextUtils.isEmpty(loginPasswrd)||tPasswordaaccount.getTextString().length()<6){
            ToastUtils.showDialogToast(this,"您没有填写密码或密码小于6位");
            return;
        }

        String gcsName = tgcsName.getText().toString().trim();
        if(TextUtils.isEmpty(gcsName)){
            ToastUtils.showDialogToast(this,"请填写工程师姓名");
            return;
        }
        String phone = tPhone.getText().toString().trim();
        // Utils.isPhoneLegal decides the phone format. The field is read and trimmed again below
        // when the body is built.
        if(!Utils.isPhoneLegal(phone)){
            ToastUtils.showDialogToast(this,"手机号码格式错误");
            return;
        }
        Map datas=new HashMap<>();
        datas.put(Global.DEPARTMENTID,ShareUtils.getString(this,Global.DEPARTMENTID,null));
        datas.put(Global.PHONENUMBER,tPhone.getText().toString().trim());
        // The login name sent is the stored enterprise mark followed by the typed name. For
        // example, mark "ab" and name "li" give "abli".
        datas.put(Global.LOGIN_NAME,ShareUtils.getString(this,Global.ENTERPRISEMARK,null)+tNameaccount.getText().toString().trim());
        // The body carries the MD5 digest from Encrypt.EncoderByMd5 instead of the typed password
        // text.
        datas.put(Global.PASSWORD,Encrypt.EncoderByMd5(tPasswordaaccount.getTextString().toString().trim()));
        datas.put(Global.FULLNAME,tgcsName.getText().toString().trim());
        // The map becomes a JSON object whose string form is posted as application/json, with the
        // saved token as a header.
        JSONObject jsonObject=new JSONObject(datas);
        OkHttpUtils
                .postString()
                .url("https://api.engineer-app.example/server/enterprise/addSecondEngineer")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(this,Global.ACCESS_TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string for missing keys, so the equals
                            // check below cannot meet null. Anything other than Global.SUCCESS
                            // shows the server message, which may itself be empty.
                            String result = jsonObject.optString(Global.RESULT);
                            String msg = jsonObject.optString(Global.MESSAGE);
                            if(result.equals(Global.SUCCESS)){
                                ToastUtils.showDialogToast(AddTaccountActivity.this,"添加成功");
                                // Closing on success returns the user to the screen that opened
                                // this one.
                                finish();
                            }
                            else
                                ToastUtils.showDialogToast(AddTaccountActivity.this,msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_add_taccount;
    }
}
