/*
 * Lets the user edit a free-text description of their technical ability, prefilled from the
 * intent. It submits the text with the sex and work-life values also passed in the intent. The
 * confirm button's selected state serves as its enabled flag, and a text watcher keeps it and a
 * live "n/300" counter in step with each edit. The save callback closes the screen only when the
 * server reports success.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 技术能力介绍
 */

public class TecenologyIntroduceActivity extends BaseActivity implements View.OnClickListener {
    EditText input;
    TextView save, textWatcher;
    private String access_token, technology;
    private String sex, workLife;//性别,工龄

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecenology_introduce);
        initView();
    }


    private void initView() {
        TextView technologyIntroduce = (TextView) findViewById(R.id.allTitleName);
        ImageView back = (ImageView) findViewById(R.id.backTo);
        save = (TextView) findViewById(R.id.preview2);
        TextView cencel = (TextView) findViewById(R.id.cencel);
        textWatcher = (TextView) findViewById(R.id.textWatcher);
        input = (EditText) findViewById(R.id.inputAbilityEdit);  //输入区域

        //自动弹出输入键盘
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // The keyboard is requested 200 ms later on the timer's own thread, and the timer cancels
        // itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, 0);
                timer.cancel();
            }
        }, 200);

        //设置中间标头
        technologyIntroduce.setText("技术能力介绍");
        save.setText("确定");
        cencel.setText("取消");

        back.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        cencel.setVisibility(View.VISIBLE);
        TextView resetTechnology = (TextView) findViewById(R.id.resetTechnology);
        resetTechnology.setOnClickListener(this);

        Intent intent = getIntent();
        sex = intent.getStringExtra(Global.SEX);
        workLife = intent.getStringExtra(Global.WORKLIFE);
        technology = intent.getStringExtra(Global.TECHNOLOGY);

        // The intent value is not trimmed here, so a value of only spaces still selects confirm.
        // On submit its trimmed form is empty, and the introduction is left out of the request.
        if (TextUtils.isEmpty(technology)) {
            input.setText("");
            save.setSelected(false);  //没有东西就设置为不可点击
        } else {
            input.setText(technology); //否则就显示传入的内容
            save.setSelected(true);   //并且设置为可点击
        }

        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        //返回
        back.setOnClickListener(this);
        //保存技术介绍信息
        save.setOnClickListener(this);
        //点击取消
        cencel.setOnClickListener(this);
        // The counter stays blank when no text is passed in, until the first edit.
        if (input.getText().length() != 0) {
            textWatcher.setText(input.length() + "/300");
        }
        //监听文本
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() <= 0) {
                    save.setSelected(false);
                }
                // Counts untrimmed characters, so "  ab" shows "4/300". The 300 is only displayed;
                // this watcher does not cut longer text.
                textWatcher.setText(editable.length() + "/300");
                // This check decides last, so confirm is selected exactly when the trimmed text is
                // non-empty.
                if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                    save.setSelected(true);
                } else {
                    save.setSelected(false);
                }
                LogUtils.MyLogE("===textWatcher====3======:" + editable);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cencel:
                finish();
                break;
            case R.id.preview2: //提交技术能力介绍
                // A deselected button ignores taps, so nothing is sent while the trimmed text is
                // empty.
                if (save.isSelected()) {
                    ToastUtils.showLoadingToast(this);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put(Global.USER_ID, user_Id);
                    if (!TextUtils.isEmpty(sex)) {
                        // Any non-empty value other than "男" is sent as "0", so "女" gives "0".
                        String nan = "男".equals(sex) ? "1" : "0";
                        params.put(Global.SEX, nan);    //性别 1 男,0 女
                    }
                    // Sex and work life are each omitted when absent from the intent.
                    if (!TextUtils.isEmpty(workLife)) {
                        params.put(Global.WORKLIFE, workLife);   //工作年限
                    }
                    if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                        params.put(Global.INTRODUCTION, input.getText().toString().trim());
                    }

                    OkHttpUtils.getInstance(this).postTokenType("https://api.example/engineer/save", params, new CommitCallBack());
                }
                break;
            case R.id.resetTechnology: //重置
                // Clearing fires the watcher, which shows "0/300" and deselects confirm.
                input.setText("");
                break;
            default:
                break;
        }
    }
     /**
      * Handles the save response. The loading toast shown before the request is dismissed on both
      * success and failure. The screen closes only when the result field equals Global.SUCCESS.
      * Any other result, or unparseable JSON, leaves the screen open without a message.
      */
     private class CommitCallBack implements FSSCallbackListener<Object> {
    @Override
    public void onSuccess(Object obj) {
    //获取返回的信息。
    String response = obj.toString();
    LogUtils.MyAllLogE("//....技术能力介绍。。。response：" + response);
    ToastUtils.dismissLoadingToast();
    try {
        JSONObject object = new JSONObject(response);
        String result = object.optString(Global.RESULT);
        if (result.equals(Global.SUCCESS)) {
            finish();
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.MyAllLogE("//....技术能力介绍。。。onFailure：" + errorMsg);
        ToastUtils.dismissLoadingToast();
    }
}
}
