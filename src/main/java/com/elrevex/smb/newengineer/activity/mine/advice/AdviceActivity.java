/*
 * Screen for writing a complaint or suggestion, or for adding a follow-up to an existing one. A
 * non-empty "adviceId" extra selects follow-up mode, and that choice decides the titles, the
 * visible buttons and the request sent. The text is wrapped in JSON and passed to the presenter,
 * which reports back through submitSuccess, submitFailed or submitError. A microphone icon asks
 * for RECORD_AUDIO and then opens a speech dialog backed by MyRecognizer. That recognizer posts
 * its progress to mVoiceHandler, which moves the shared status field and relabels the dialog's
 * record button.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.CommonRecogParams;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.IStatus;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.Logger;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.MessageStatusRecogListener;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.MyRecognizer;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.OfflineRecogParams;
import com.elrevex.smb.newengineer.activity.mine.advice.bdvoice.OnlineRecogParams;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseActivity;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

public class AdviceActivity extends BaseActivity<AdvicePresenter, AdviceModel> implements AdviceContract.IAdviceView, IStatus {

    private EditText mEditText;
    private Switch mSwitch;
    private ImageView needVoiceimg;
    private TextView advice_kefu;
    private BottomCornerView mButtomCornerView;
    /**
     * Stays empty unless the launching Intent supplies an id; empty means a new suggestion,
     * non-empty means a follow-up.
     */
    private String mAdviceId = "";
    /**
     * 语音识别框布局
     */
    protected AlertDialog mVoiceDialog;
    protected TextView mVoiceTitle;
    protected EditText mErrorMsg;
    protected TextView mRedErrorMsg;
    protected BottomCircleView mTxtVoice;
    protected BottomCircleView mVoiceSureBtn;

    protected RelativeLayout mVoiceBgRl;
    protected AnimationDrawable mAnimationDrawable;

    /**
     * Last speech state. handleMsg copies codes 2 to 6 into it from recognizer messages, and the
     * dialog's own clicks set 8001, 10 and 2; updateBtnTextByStatus reads it.
     */
    protected int status;
    /**
     * 接收语音识别状态消息的 Handler
     */
    protected Handler mVoiceHandler;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initListener() {
        // The submit button starts disabled and is enabled only while the text box holds at least
        // one character.
        mButtomCornerView.setEnabled(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so text made only of spaces enables the button;
                // submitAdvice then trims it and rejects it with a toast.
                if (s.length() > 0) {
                    mButtomCornerView.setEnabled(true);
                } else {
                    mButtomCornerView.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTabBackVisible(true);
        setTabPreviewTxtVisible(true);

        //获取传过来的字段判断是 投诉建议还是  追加建议
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getString returns null when the key is absent, so mAdviceId can be null
                // here; every later check uses TextUtils.isEmpty, which treats null like empty.
                mAdviceId = extras.getString("adviceId");
            }
        }
        // Follow-up mode: the title becomes "add suggestion", the right tab text becomes "submit"
        // and the bottom button is hidden, so onClick submits through preview2. In the other mode
        // the tab reads "history" and opens HistoryAdviceActivity.
        if (!TextUtils.isEmpty(mAdviceId)) {
            setTabTitleText("追加建议");
            setTabPreviewTxt("提交");
            mEditText.setHint("请追加您的宝贵建议，或是您所遇到的问题，我们客服会第一时间答复您，非常感谢!");
            mButtomCornerView.setVisibility(View.GONE);
        } else {
            setTabTitleText("投诉建议");
            setTabPreviewTxt("历史");
            mEditText.setHint("请输入您的宝贵建议，或是您所遇到的问题，我们客服会第一时间答复您，非常感谢!");
            mButtomCornerView.setVisibility(View.VISIBLE);
        }

        // Built on the main thread, so recognizer callbacks delivered through it can touch views.
        // Logger is given the same handler.
        mVoiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        Logger.setHandler(mVoiceHandler);
    }

    protected void handleMsg(Message msg) {
        // Turns recognizer state codes into dialog titles: 3 "please speak", 4 "listening", 5
        // "recognizing", 6 "recognition finished". These views exist only after voiceDialogShow
        // has inflated the dialog.
        switch (msg.what) {
            // Code 2 changes no text, but it still reaches the status update below.
            case 2:
                break;
            case 3:
                mVoiceTitle.setText("请说话");
                break;
            case 4:
                mVoiceTitle.setText("倾听中");
                break;
            case 5:
                mVoiceTitle.setText("识别中");
                break;
            case 6:
                mVoiceTitle.setText("识别完成");
                mTxtVoice.setText("开始录音");
                // Result text is processed only when arg2 is 1. A string starting with the
                // "recognition error, error code:" prefix is shown in red and the record button
                // stays visible. Any other text is appended to the editable result box and the
                // record button is hidden.
                if (msg.arg2 == 1) {
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        if (msg.obj.toString().startsWith("识别错误, 错误码：")) {
                            mRedErrorMsg.setVisibility(View.VISIBLE);
                            mRedErrorMsg.setText(msg.obj.toString());
                            mTxtVoice.setVisibility(View.VISIBLE);
                        } else {
                            mRedErrorMsg.setVisibility(View.GONE);
                            mErrorMsg.append(msg.obj.toString());
                            mTxtVoice.setVisibility(View.GONE);
                        }
                        // The confirm button appears only once the accumulated result box holds
                        // non-blank text, which can include text from earlier rounds.
                        if (TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) {
                            mVoiceSureBtn.setVisibility(View.GONE);
                        } else {
                            mVoiceSureBtn.setText("确 定");
                            mVoiceSureBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    // After a code-6 message with arg2 of 1, the listening animation and its
                    // background are stopped and hidden.
                    if (mAnimationDrawable.isRunning()) {
                        mAnimationDrawable.stop();
                        mVoiceBgRl.setVisibility(View.GONE);
                    }
                }
                break;
            // Unlisted codes return early, so they leave status and the button label unchanged.
            default:
                return;
        }
        status = msg.what;
        updateBtnTextByStatus();
    }


    @Override
    protected void initView() {
        super.initView();
        mEditText = (EditText) byView(R.id.advice_content_et);
        mSwitch = (Switch) byView(R.id.advice_switch);
        // The contact switch starts on, so a submission sends "1" for the contact flag unless the
        // user turns it off.
        mSwitch.setChecked(true);
        mButtomCornerView = (BottomCornerView) byView(R.id.advice_submit);
        needVoiceimg = (ImageView) byView(R.id.activity_need_voiceimg);
        advice_kefu = (TextView) byView(R.id.advice_kefu);
        mButtomCornerView.setOnClickListener(this);
        needVoiceimg.setOnClickListener(this);
        advice_kefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // preview2 is the title bar's right text: it submits in follow-up mode and opens
            // history otherwise.
            case R.id.preview2:
                if (!TextUtils.isEmpty(mAdviceId)) {
                    //提交建议
                    submitAdvice();
                } else {
                    goTo(HistoryAdviceActivity.class);
                }
                break;
            case R.id.advice_kefu:
                //拨打客服电话
                Utils.callDialog(this);
                break;
            case R.id.advice_submit:
                //提交建议
                submitAdvice();
                break;
            case R.id.activity_need_voiceimg:
                // Runtime permission checks exist only from API 23, so older devices open the
                // speech dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;
        }
    }

    /**
     * Marked for PermissionGen, which calls it when request code 100 is granted; that result is
     * forwarded from onRequestPermissionsResult.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    private void submitAdvice() {
        // The user id falls back to null when it is not stored and is put into the map as it is.
        String userId = ShareUtils.getString(AdviceActivity.this, Global.USER_ID, null);
        // Content is trimmed before the emptiness check, so a text of only spaces counts as empty.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showDialogToast(AdviceActivity.this, "请输入内容！！");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(Global.USER_ID, userId);
            if (mSwitch.isChecked()) {
                map.put(Global.CANCONTANT, "1");
            } else {
                map.put(Global.CANCONTANT, "0");
            }

            String url = null;
            // Follow-up mode sends the advice id and the text under the follow-up key to the reply
            // endpoint. A new suggestion sends the text under the description key to the create
            // endpoint. Example: with id "A1" and text "hi", the map holds the user id, the
            // contact flag, "A1" and "hi".
            if (!TextUtils.isEmpty(mAdviceId)) {
                map.put(Global.ADVICE_ID, mAdviceId);//追加建议id
                map.put(Global.ADVICEINFO, content);//追加的信息
                url = "https://service.example/server/advice/replyAdvice";
            } else {
                map.put(Global.DESCRIBEINFO, content);//建议内容
                url = "https://service.example/server/advice/createAdvice";
            }

            // JSONObject(Map) turns the four string entries into a single JSON object, which is
            // sent as the request body string.
            final JSONObject json = new JSONObject(map);

            mPresenter.submitAdvice(this, json.toString(), url);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_advice;
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(AdviceActivity.this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void submitSuccess(String response) {
        ToastUtils.showDialogToast(AdviceActivity.this, "提交成功");
        // The mode is read back from the title text set in initData. A new suggestion opens the
        // history screen before closing, and a follow-up just closes.
        if (mTabTitle.getText().equals("追加建议")) {
            finish();
        } else {
            goTo(AdviceActivity.this, HistoryAdviceActivity.class);
            finish();
        }
        mEditText.setText("");
        finish();
    }

    @Override
    public void submitFailed(String message) {
        ToastUtils.showDialogToast(AdviceActivity.this, message);
    }

    @Override
    public void submitError() {
        ToastUtils.showDialogToast(AdviceActivity.this, R.string.net_error);
    }

    //权限申请结果 （RECORD_AUDIO）
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first so PermissionGen can dispatch its own request codes, such as 100 for
        // callPhone.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // 123 is the code initPermission uses. Only the first result is checked because that
        // request carries RECORD_AUDIO alone.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                voiceDialogShow();
            } else {
                ToastUtils.showDialogToast(AdviceActivity.this, "权限请求失败");
            }
        }

    }


    /**
     * 初始化权限
     */
    protected void initPermission() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO
        };

        List<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            // Collects only the permissions not yet granted; when none are left the dialog opens
            // at once.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // The permission request is asynchronous, so the explanation dialog is shown alongside
            // the system prompt and the speech dialog waits for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
            tipsDialog(this, "录音权限使用说明，投诉建议的转文字录入");
        } else {
            voiceDialogShow();
        }

    }

    /**
     * 录音识别权限弹框
     */
    public void tipsDialog(Context context, String tipsInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.tips_popwindow, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(tipsInfo);

        Dialog alertDialog = builder.create();
        // show() must run before setContentView on the window, because the custom layout replaces
        // the dialog's content only after the window is created.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(view);


        WindowManager.LayoutParams wmlp = window.getAttributes();
        // Pins the explanation to the top of the screen, offset 100 pixels down, so it does not
        // cover the centred system permission prompt.
        window.setGravity(Gravity.TOP);
        wmlp.y = 100;
        window.setAttributes(wmlp);
    }
    //百度语音识别

    protected MyRecognizer myRecognizer;
    protected boolean enableOffline = false; // 为true时加载离线引擎

    /**
     * Requires initRecog to have run, because apiParams and myRecognizer are created there. The
     * parameters are rebuilt from the default shared preferences on every start.
     */
    protected void start() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdviceActivity.this);
        Map<String, Object> params = apiParams.fetch(sp);
        myRecognizer.start(params);
    }

    protected void stop() {
        myRecognizer.stop();
    }

    protected void cancel() {
        myRecognizer.cancel();
    }

    protected void voiceDialogShow() {
        // A new recognizer is created each time the dialog opens, and the dismiss listener below
        // releases it.
        initRecog();
        mVoiceDialog = new AlertDialog.Builder(this).create();
        View mVoiceView = InflateUtils.inflate(R.layout.dialog_bd_voice, null, false);
        mVoiceTitle = (TextView) mVoiceView.findViewById(R.id.dialog_bd_voice_tv_title);
        mTxtVoice = (BottomCircleView) mVoiceView.findViewById(R.id.dialog_bd_voice_btn_done);
        mErrorMsg = (EditText) mVoiceView.findViewById(R.id.dialog_bd_voice_tv_error_msg);
        mRedErrorMsg = (TextView) mVoiceView.findViewById(R.id.dialog_bd_voice_tv_error_msg_red);
        mVoiceSureBtn = (BottomCircleView) mVoiceView.findViewById(R.id.dialog_bd_voice_btn_sure);
        ImageView mCancelIv = (ImageView) mVoiceView.findViewById(R.id.dialog_bd_voice_iv_delete);
        mVoiceBgRl = (RelativeLayout) mVoiceView.findViewById(R.id.dialog_bd_voice_rl);
        ImageView mVoiceIv = (ImageView) mVoiceView.findViewById(R.id.dialog_bd_voice_bg);
        mVoiceIv.setBackgroundResource(R.drawable.voice_animation);
        mAnimationDrawable = (AnimationDrawable) mVoiceIv.getBackground();
        mVoiceDialog.setView(mVoiceView);
        // The dialog is not cancelable, so it closes only through the delete icon, the confirm
        // button, the record button when it reads "确定", or onDestroy.
        mVoiceDialog.setCancelable(false);
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }

        //开始录音
        mRedErrorMsg.setVisibility(View.GONE);
        start();
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
            mVoiceBgRl.setVisibility(View.VISIBLE);
        }
        // Recording begins as soon as the dialog appears, and status 8001 makes the button read
        // "stop recording" before any recognizer message arrives.
        status = 8001;
        updateBtnTextByStatus();

        //点击事件
        mCancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVoiceDialog.dismiss();
            }
        });
        // Cycles through three states: from 2 or 6 it starts recording (goes to 8001); from 3 to 5
        // or 8001 it stops (goes to 10); from 10 it cancels (goes to 2) and stops the animation.
        mTxtVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voiceTxt = mTxtVoice.getText().toString().trim();
                // If the button label reads exactly "确定", a click closes the dialog instead of
                // changing the recording state.
                if (!TextUtils.isEmpty(voiceTxt) && voiceTxt.equals("确定")) {
                    mVoiceDialog.dismiss();
                    return;
                }
                switch (status) {
                    case 2:
                    case 6:
                        //重新开始录音
                        mRedErrorMsg.setVisibility(View.GONE);
                        start();
                        if (!mAnimationDrawable.isRunning()) {
                            mAnimationDrawable.start();
                            mVoiceBgRl.setVisibility(View.VISIBLE);
                        }
                        status = 8001;
                        updateBtnTextByStatus();
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 8001:
                        //停止录音
                        stop();
                        status = 10;
                        updateBtnTextByStatus();
                        break;
                    case 10:
                        //取消识别
                        cancel();
                        status = 2;
                        updateBtnTextByStatus();
                        if (mAnimationDrawable.isRunning()) {
                            mAnimationDrawable.stop();
                            mVoiceBgRl.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        mVoiceSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the trimmed recognized text to the end of the main text box and closes
                // the dialog; a blank result box does nothing.
                if (!TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) {
                    mEditText.append(mErrorMsg.getText().toString().trim());
                    mVoiceDialog.dismiss();
                }
            }
        });
        mVoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one in onDestroy, so each recognizer made
                // by initRecog is released.
                if (null != myRecognizer) {
                    myRecognizer.release();
                }
            }
        });
    }

    protected void initRecog() {

        // 初始化：new 一个识别监听器 & new 一个 MyRecognizer 实例
        MessageStatusRecogListener listener = new MessageStatusRecogListener(mVoiceHandler);
        myRecognizer = new MyRecognizer(this, listener);

        apiParams = getApiParams();
        // Resets status to 2 so a fresh recognizer starts from the idle state.
        status = 2;
        // enableOffline is false, so only the online parameters are used unless it is changed.
        if (enableOffline) {
            myRecognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }

    }


    protected CommonRecogParams apiParams;

    @Override
    protected void onDestroy() {
        // Dismissing here also fires the dismiss listener, which releases the recognizer before
        // the activity goes away.
        if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
            mVoiceDialog.dismiss();
        }
        super.onDestroy();
    }

    protected CommonRecogParams getApiParams() {
        // Builds a new online parameter set each time it is called.
        return new OnlineRecogParams(this);
    }

    protected void updateBtnTextByStatus() {
        // Statuses 2 and 10 show "start recording", while 3, 4, 5 and 8001 show "stop recording".
        // Any other value, such as 6, keeps the current label, which handleMsg has already set for
        // code 6.
        switch (status) {
            case 2:
                mTxtVoice.setText("开始录音");
                mTxtVoice.setEnabled(true);
                break;
            case 3:
            case 4:
            case 5:
                mTxtVoice.setText("停止录音");
                mTxtVoice.setEnabled(true);
                break;
            case 10:
                mTxtVoice.setText("开始录音");
                mTxtVoice.setEnabled(true);
                break;
            case 8001:
                mTxtVoice.setText("停止录音");
                mTxtVoice.setEnabled(true);
                break;
        }
        LogUtils.MyAllLogE(mTxtVoice.getText().toString());
    }
}
