/*
 * Lets the user enter or edit a corporate bank account (account name, bank type, branch and
 * account number) and then submit it. On creation the form is prefilled from shared preferences
 * and from whichever intent extras the caller sent. Picking a bank type is a chain of steps. It
 * first checks a cached bearer token and its expiry in shared preferences, fetches a new token if
 * needed, then downloads the bank-type list and shows it in a popup that sets cardTypeId. A branch
 * can only be picked after that, in a separate activity whose result sets bankBranchId and
 * biInterBankNo. The account number can be typed or scanned with the camera. Submitting takes one
 * of two paths, chosen by the "from" extra: the enterprise path in oneInforHttp, or setBangDin,
 * which can chain into a withdrawal update.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.BankAdapter;
import com.obravan.shenhangengineer.adapter.CardTypeAdapter;
import com.obravan.shenhangengineer.biz.JsonObjectBiz;
import com.obravan.shenhangengineer.interfacelistener.MyBandCardInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.BossBase;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.Bean.CardTypeBean;
import com.obravan.shenhangengineer.javabeen.CompanyAccountJB;
import com.obravan.shenhangengineer.javabeen.DuiGongJB;
import com.obravan.shenhangengineer.javabeen.DuiGongTiXianJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.melvezo.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DuiGongZhangHuInforActivity extends AppCompatActivity implements View.OnClickListener, MyBandCardInterface, OkHttpInterface {
    private LoadingDialog dialog;
    private EditText td_duigongzhxx_kaihuhmc;
    private EditText et_duigongzhxx_yinhangzhmc;
    private EditText et_duigongzhxx_yinhanzhhm;
    private LinearLayout ll_duigong_yinhangzhmc;
    /**
     * Bank names delivered through setBanknames; entries are appended and never cleared, and the
     * bank popup list adapter reads from this list.
     */
    private List<BankNameJB> banklist = new ArrayList<BankNameJB>();
    private ListView listViewbank;
    private PopupWindow popupWindow;
    /**
     * Id of the bank picked in the older bank-name popup, or the bank type id from the server
     * reply in setRunUIThrid; starts at 0.
     */
    private int bankId = 0;
    /**
     * Root view inflated in setBankView and passed to the bank PopupWindow when that window is
     * first created.
     */
    private View view;
    private TextView tv_duigongzhxx_kaihuhmc;
    private TextView tv_kaihuyhzh_xuanze;
    private LinearLayout ll_duigongzhxx_bank;
    private LinearLayout ll_kaihuyhzh_bank;
    private TextView btn_duigongzhxx_bangdin;
    private String TAG = "DuiGongZhangHuInforActivity";
    private ImageView fanhui;
    private BankAdapter adapter;
    private TextView tv_title;
    private ImageView iv_prompt;
    private String withdrawalId;
    /**
     * Bank type id from the last server account reply, kept as a string so the bank popup can
     * compare it with the clicked bank's id.
     */
    private String bandId;
    /**
     * Account number from the last server account reply; it is put back into the number field when
     * the user re-selects the matching bank.
     */
    private String getbankNo;
    /**
     * Approval status passed in by the caller; oneInforHttp uses it only when uciApprovalPass is
     * false, to choose between returning the data locally and calling the submit endpoint.
     */
    private String uciApprovalStatus;
    private String enterpriseId;//企业的id
    /**
     * When true, oneInforHttp sends the account to the update endpoint instead of the submit
     * endpoint.
     */
    private boolean uciApprovalPass = false;
    /**
     * 从哪个界面传过来的
     */
    private String from;

    /**
     * 对公账户的银行支行id
     */
    private String bankBranchId;
    /**
     * 银行类别id
     */
    private String cardTypeId;
    /**
     * 银行类别BiInterBankNo   ：支银联号
     */
    private String biInterBankNo;

    /**
     * Bank-type popup; a new one is created each time setCardTypePopWindow runs, and dispopwindow
     * needs it to be non-null.
     */
    private PopupWindow popwin;

    /**
     * Request code for the camera permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION = 102;
    /**
     * Request code for the card-scan activity, checked in onActivityResult.
     */
    private int MY_SCAN_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duigongzhanghuinfor);
        // All view binding and prefill happens once here; nothing is refreshed later in onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        fanhui = findViewById(R.id.fanhui);
        tv_title = findViewById(R.id.tv_title);
        ll_duigong_yinhangzhmc = findViewById(R.id.ll_duigong_yinhangzhmc);
        et_duigongzhxx_yinhangzhmc = findViewById(R.id.et_duigongzhxx_yinhangzhmc);
        // The account-name field cannot take focus, so the user cannot type into it; its text
        // comes from the stored company name or from a server reply.
        et_duigongzhxx_yinhangzhmc.setFocusable(false);
        et_duigongzhxx_yinhanzhhm = findViewById(R.id.et_duigongzhxx_yinhanzhhm);
        tv_duigongzhxx_kaihuhmc = findViewById(R.id.tv_duigongzhxx_kaihuhmc);
        ll_duigongzhxx_bank = findViewById(R.id.ll_duigongzhxx_bank);
        ll_kaihuyhzh_bank = findViewById(R.id.ll_kaihuyhzh_bank);
        tv_kaihuyhzh_xuanze = findViewById(R.id.tv_kaihuyhzh_xuanze);
        iv_prompt = findViewById(R.id.iv_prompt);
        ImageView iv_card_get = findViewById(R.id.iv_card_get);
        btn_duigongzhxx_bangdin = findViewById(R.id.btn_duigongzhxx_bangdin);
        fanhui.setOnClickListener(this);
        ll_duigongzhxx_bank.setOnClickListener(this);
        btn_duigongzhxx_bangdin.setOnClickListener(this);
        iv_prompt.setOnClickListener(this);
        iv_card_get.setOnClickListener(this);
        ll_kaihuyhzh_bank.setOnClickListener(this);

        //获取自己的企业信息
        String aString = ShareUtils.getString(this, "company", "");
        //判断 aString:
        if (!TextUtils.isEmpty(aString)) {
            // Prefills the account name with the company name saved in shared preferences under
            // "company"; when nothing is stored, the field keeps its layout default.
            et_duigongzhxx_yinhangzhmc.setText(aString);
            et_duigongzhxx_yinhangzhmc.setFocusable(false);
        }

        Intent intent = getIntent();
        DuiGongJB duiGongJB = (DuiGongJB) intent.getSerializableExtra("duiGong");
        DuiGongTiXianJB chagneData = (DuiGongTiXianJB) intent.getSerializableExtra("chagneData");
        // Used as the bank type id only when chagneData or duiGong carries a non-empty inter-bank
        // number.
        String bossThreeBankId = intent.getStringExtra("bossThreeBankId");
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        withdrawalId = intent.getStringExtra("withdrawalId");
        enterpriseId = intent.getStringExtra("enterpriseId");
        // Defaults to false when the extra is absent, which sends oneInforHttp to the local-return
        // or submit branch.
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);

        BankBean bankBean = (BankBean) intent.getSerializableExtra("bankBean");

        //判断  bankBean:
        if (bankBean != null) {
            String baBankAccount = bankBean.getBaBankAccount();  //账号
            String baBankName = bankBean.getBaBankName();       //开户银行名称
            String baBranchBankName = bankBean.getBaBranchBankName(); //支行
            String goBankInfoBranchId = bankBean.getGoBankInfoBranchId(); //GO银行支行id
            String goBankInfoId = bankBean.getGoBankInfoId();   //GO银行类别id

            if (!TextUtils.isEmpty(baBankName)) {
                tv_duigongzhxx_kaihuhmc.setText(baBankName);
            }
            if (!TextUtils.isEmpty(baBranchBankName)) {
                tv_kaihuyhzh_xuanze.setText(baBranchBankName);
            }
            if (!TextUtils.isEmpty(baBankAccount)) {
                et_duigongzhxx_yinhanzhhm.setText(baBankAccount);
                et_duigongzhxx_yinhanzhhm.setSelection(baBankAccount.length());
            }
            if (!TextUtils.isEmpty(goBankInfoId)) {
                // Restoring cardTypeId lets the branch picker open at once without choosing the
                // bank type again.
                cardTypeId = goBankInfoId;
            }
            if (!TextUtils.isEmpty(goBankInfoBranchId)) {
                bankBranchId = goBankInfoBranchId;
            }

        }

        // The "from" extra sets the title here and, in onClick, decides which submit method the
        // bind button calls.
        from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("withdrawal")) {
            tv_title.setText("修改对公账户");
        } else if (!TextUtils.isEmpty(from) && from.equals("enterprise")) {
            tv_title.setText("银行卡信息");
            // The enterprise flow hides the account-name row, and oneInforHttp does not read that
            // field.
            ll_duigong_yinhangzhmc.setVisibility(View.GONE);
        }

        // Change-data extra: it switches the title and button text to the "complete account"
        // wording and fills the bank type, branch and number.
        if (chagneData != null) {
            String interBankNo = chagneData.getInterBankNo();
            String bankTypeName = chagneData.getBankTypeName();
            String bankAccountSubbranchName = chagneData.getBankAccountSubbranchName();
            String bankAccountNo = chagneData.getBankAccountNo();

            tv_title.setText("完善对公账户");
            btn_duigongzhxx_bangdin.setText("确认完善");

            // Bank type name, branch name and the bossThreeBankId type id are applied only when
            // the inter-bank number is non-empty; the account number is applied regardless.
            if (!TextUtils.isEmpty(interBankNo)) {
                if (!TextUtils.isEmpty(bankTypeName)) {
                    tv_duigongzhxx_kaihuhmc.setText(bankTypeName);
                }
                if (!TextUtils.isEmpty(bankAccountSubbranchName)) {
                    tv_kaihuyhzh_xuanze.setText(bankAccountSubbranchName);
                }
                if (bossThreeBankId != null) {
                    // bossThreeBankId is already a String, so appending "" just keeps it as is.
                    cardTypeId = bossThreeBankId + "";
                }
            }

            if (!TextUtils.isEmpty(bankAccountNo)) {
                et_duigongzhxx_yinhanzhhm.setText(bankAccountNo);
                et_duigongzhxx_yinhanzhhm.setSelection(bankAccountNo.length());
            }

        }

        if (duiGongJB != null) {
            String bankAccountName = duiGongJB.getBankAccountName();
            String bankTypeName = duiGongJB.getBankTypeName();
            String bankAccountNO = duiGongJB.getBankAccountNo();
            // Unlike the chagneData block, this stores the inter-bank number in the field that
            // setBangDin sends, so a prefilled account can be submitted without picking a branch
            // again.
            biInterBankNo = duiGongJB.getInterBankNo();
            String bankAccountSubbranchName = duiGongJB.getBankAccountSubbranchName();

            if (!TextUtils.isEmpty(biInterBankNo)) {
                if (!TextUtils.isEmpty(bankTypeName)) {
                    tv_duigongzhxx_kaihuhmc.setText(bankTypeName);
                }

                if (!TextUtils.isEmpty(bankAccountSubbranchName)) {
                    tv_kaihuyhzh_xuanze.setText(bankAccountSubbranchName);
                }

                if (bossThreeBankId != null) {
                    cardTypeId = bossThreeBankId + "";
                }
            }
            if (!TextUtils.isEmpty(bankAccountNO)) {
                et_duigongzhxx_yinhanzhhm.setText(bankAccountNO);
                et_duigongzhxx_yinhanzhhm.setSelection(bankAccountNO.length());
            }
        }

    }

    /**
     * 获取银行卡号
     */
    public void obtainCard() {
        LogUtils.e(TAG, "//...获取银行卡号");
        // Without camera permission this only asks for it; the scan is then started from
        // onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        } else {
            // Starts the card scanner asking only for the number: CVV, expiry and postal code are
            // not required, manual entry is suppressed and the UI language is simplified Chinese.
            Intent scanIntent = new Intent(this, CardIOActivity.class);

            // 配置生成CardIOActivity 通过
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false) // default: false
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false) // default: false
                    .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                    .putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                    .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                    .putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans")
                    .putExtra("debug_autoAcceptResult", true);

            // The scanned number comes back in onActivityResult under MY_SCAN_REQUEST_CODE.
            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.ll_duigongzhxx_bank) {

            // Compares the current time from DateUtils with the expiry saved by BossTokenCallBack.
            // For example, if a token was saved at 1000 with expires_in 3600, validTime is 4600,
            // so taps before 4600 go straight to getCardType.
            long timeSecond = DateUtils.getTimeSecond();
            LogUtils.e(TAG, "//..timeSecond：" + timeSecond);
            // A default of 0 means no token has been saved yet, so the first tap always fetches
            // one.
            long aLong = ShareUtils.getLong(this, "validTime", 0l);
            LogUtils.e(TAG, "//..有效token的validTime：" + aLong);
            if (timeSecond < aLong) {
                LogUtils.e(TAG, "//..token有效：");
                getCardType();
            } else {
                // An expired or missing token is fetched first; its callback then calls
                // getCardType, so the list still opens after a single tap.
                getBoss3Token();
            }


        } else if (id == R.id.btn_duigongzhxx_bangdin) {
            // The enterprise caller submits through oneInforHttp; every other caller, including a
            // missing "from", uses setBangDin.
            if (!TextUtils.isEmpty(from) && from.equals("enterprise")) {
                oneInforHttp();
            } else {
                setBangDin();//绑定按钮
            }

        } else if (id == R.id.iv_prompt) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("银行账户说明").setMessage("为了资金安全，只能绑定当前认证企业的银行账户。")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

        } else if (id == R.id.ll_kaihuyhzh_bank) {//点击选择开户银行支行

            // A branch can only be chosen for a known bank type, because cardTypeId is passed to
            // the branch picker.
            if (TextUtils.isEmpty(cardTypeId)) {
                ToastUtils.showDialogToast(this, "请先选择卡类型");
                return;
            }
            // Opens the branch picker through an implicit VIEW intent for this URI; the result is
            // handled in onActivityResult when it comes back with request 800 and result 801.
            Uri packageURI = Uri.parse("youxuan://bankbranch");
            Intent intent = new Intent(Intent.ACTION_VIEW, packageURI);
            intent.putExtra("from", "public");
            intent.putExtra("cardTypeId", cardTypeId);
            startActivityForResult(intent, 800);

        }else if(id==R.id.iv_card_get){//点击获取银行卡号
            obtainCard();
        }
    }

    //调用接口==================================
    public void setBangDin() {
        // Account name and branch name are trimmed, but the account number is sent as typed,
        // including any spaces added by the card scanner.
        String bandName = et_duigongzhxx_yinhangzhmc.getText().toString().trim();
        String bankBranchName = tv_kaihuyhzh_xuanze.getText().toString().trim();
        String word = et_duigongzhxx_yinhanzhhm.getText().toString();
        if (bandName.equals("")) {

            ToastUtils.showDialogToast(this, "请输入银行账户名称");
            return;
        }
        // A "-1" cardTypeId is rejected the same way as an empty one.
        if (TextUtils.isEmpty(cardTypeId) || cardTypeId.equals("-1")) {
            ToastUtils.showDialogToast(this, "请选择开户行名称");
            return;
        }
        if (TextUtils.isEmpty(bankBranchName)) {
            ToastUtils.showDialogToast(this, "请选择开户行支行");
            return;
        }
        if (word.equals("")) {
            ToastUtils.showDialogToast(this, "请输入银行账户号码");
            return;
        }
        String userId = GetUserIdUtil.getUserId(this);
        String token = GetTokenUtils.getTokenPic(userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> map = new HashMap<>();
        LogUtils.e(TAG, "..userId:" + userId);
        String get_token = ShareUtils.getToken(this);
        // Request body for the account-binding call; the access token is the one stored by
        // ShareUtils.getToken.
        map.put("ebEngineerId", userId);
        map.put("bankTypeId", cardTypeId);
        map.put("bankAccountNo", word);
        map.put("bankAccountName", bandName);
        map.put("access_token", get_token);//令牌
        map.put("bankAccountSubbranchName", bankBranchName);
        // biInterBankNo comes from the duiGong extra or from the branch picker result, and is
        // still null if neither has supplied it.
        map.put("interBankNo", biInterBankNo);

        MyCommit myCommit = new MyCommit();
        // The reply is handled by MyCommit, which may chain into setUpdateBankHttp.
        okHttpUtils.postAsynHttp(myCommit, GlobalConstant.BANK_PUBLIC_ACCOUNTS, map);

    }

    /**
     * Runs only after a successful bind when a withdrawalId was passed in; it links that
     * withdrawal to the corporate account category "2".
     */
    private void setUpdateBankHttp() {

        String baseURL = GlobalConstant.UPDATEWITHDRAWINFO;

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawCategory", "2");//对公账户
        map.put("withdrawId", withdrawalId);

        // The loading toast shown here is dismissed by MyChangeWithdraw before it parses the
        // reply.
        ToastUtils.showLoadingToast(this);
        MyChangeWithdraw myChangeWithdraw = new MyChangeWithdraw();
        okHttpUtils.postAsynHttp(myChangeWithdraw, baseURL, map, this);

    }


    /**
     * Handles the withdrawal update reply on the UI thread: a "success" result closes the screen,
     * otherwise the server message, if any, is shown.
     */
    private class MyChangeWithdraw implements OkHttpInterface {
        @Override
        public void setHttpResponse(String str, final String result) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.dismissLoadingToast();
                    LogUtils.e(TAG, "// 修改银行数据str：" + result);

                    // Parsing assumes a non-null, valid JSON reply; the result and message fields
                    // are read from the parsed BaseBean.
                    BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(result, BaseBean.class);

                    String result1 = baseBean.getResult();
                    String message = baseBean.getMessage();

                    if (!TextUtils.isEmpty(result1) && result1.equals("success")) {
                        finish();

                    } else if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showDialogToast(DuiGongZhangHuInforActivity.this, message);

                    }

                }
            });
        }

        /**
         * Network failures of the update call are ignored, and the loading toast shown in
         * setUpdateBankHttp is not dismissed here.
         */
        @Override
        public void setHttpFailure(String str, Request request, IOException e) {

        }
    }

    /**
     * Callback for setBangDin; a null body is ignored, and all UI work is posted to the UI thread
     * because the callback may arrive on another thread.
     */
    class MyCommit implements OkHttpInterface {

        @Override
        public void setHttpResponse(String str, final String json) {
            if (json != null) {
                LogUtils.e(TAG, "...对公账户提现。。。。" + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyFastjson instance = MyFastjson.getInstance();
                        JsonObjectBiz jsonObjectBiz = instance.setJsonObjectJson(json);
                        String result = jsonObjectBiz.getResult();
                        String message = jsonObjectBiz.getMessage();

                        if (result != null && result.equals("success")) {
                            // Without a withdrawalId the bind alone is enough and the screen
                            // closes; with one, the update call runs and MyChangeWithdraw closes
                            // the screen on success.
                            if (TextUtils.isEmpty(withdrawalId)) {
                                finish();
                            } else {
                                setUpdateBankHttp();

                            }

                        } else if (message != null) {
                            ToastUtils.showDialogToast(DuiGongZhangHuInforActivity.this, message);
                        }
                    }
                });

            }

        }

        @Override
        public void setHttpFailure(String str, Request request, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the app-wide network error tip with the exception message.
                    MyApplication.netWorkErrorTips(DuiGongZhangHuInforActivity.this, e.getMessage());
                }
            });
        }


    }

    public void setMyCommitUIThead(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    //===================开户银行   弹窗  弹出====================

    /**
     * 选择银行  PopWindow
     */
    private void showBankPopupWindow() {
        // Shows the bank list built in setBankView as a popup below the bank name row.
        LogUtils.e(TAG, "//..弹出各个银行的PopWindow");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is half the screen width plus 20 pixels wide and half the screen height tall;
        // on a 1080x1920 screen that is 560x960.
        int width22 = dm.widthPixels;
        int height22 = dm.heightPixels;

        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.gray_word));
        // 创建一个PopupWindow实例
        if (popupWindow == null) {
            //弹窗大小设置
            popupWindow = new PopupWindow(view, width22 / 2 + 20, height22 / 2);
            popupWindow.setBackgroundDrawable(cd);
            // Outside touches and focus let a tap outside close the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        popupWindow.showAsDropDown(tv_duigongzhxx_kaihuhmc);
        popupWindow.showAtLocation(tv_duigongzhxx_kaihuhmc, Gravity.NO_GRAVITY, 0, 0);  //设置layout的出现的位置

    }

    //========================弹窗显示传来的list==============================
    @Override
    public void setBanknames(List<BankNameJB> banknames) {
        // Appends to the existing list without clearing it, so calling this twice with the same
        // data lists each bank twice.
        for (BankNameJB bankNameJB : banknames) {
            this.banklist.add(bankNameJB);
        }
        setBankView();

    }


    /**
     * Inflates the bank list layout, binds it to banklist and then opens the popup; the adapter is
     * created once and only notified on later calls.
     */
    private void setBankView() {
        view = View.inflate(this, R.layout.bank_list_view, null); //获取弹窗的视图
        listViewbank = view.findViewById(R.id.listviewbank);  //关联到布局中的控件
        if (adapter == null) {
            adapter = new BankAdapter(this, banklist);
            listViewbank.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listViewbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the clicked bank id and shows its name in the bank row.
                bankId = banklist.get(i).getId();
                tv_duigongzhxx_kaihuhmc.setText(banklist.get(i).getBankName() + "");
                LogUtils.e(TAG, "//////显示选择的银行" + banklist.get(i).getBankName() + "//bankId:" + bankId);
                // If the clicked bank is the one from the last server reply and a saved account
                // number exists, that number is restored into the account field.
                if (bandId != null && bandId.equals(bankId + "") && getbankNo != null && !getbankNo.equals("")) {

                    et_duigongzhxx_yinhanzhhm.setText(getbankNo);
                }
                popupWindow.dismiss();
            }

        });

        showBankPopupWindow();//弹出各个银行的PopWindow

    }

    /**
     * Activity-level callback that receives the company account reply; it closes the loading
     * dialog from setDialog before parsing.
     */
    @Override
    public void setHttpResponse(String str, String json) {

        if (dialog != null) {
            dialog.dismiss();
        }

        if (json != null) {
            setRunUIThrid(json);
        }
    }

    @Override
    public void setHttpFailure(String str, Request request, IOException e) {
        // On failure the loading dialog is closed and nothing else happens.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Fills the form from a company account reply on the UI thread; each field is set only when
     * its value is non-null.
     */
    public void setRunUIThrid(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, ".....对公提示的回调str：" + str);
                MyFastjson instance = MyFastjson.getInstance();
                CompanyAccountJB companyAccountJB = instance.setCompanyAccountJson(str);
                String bankAccountName = companyAccountJB.getBankAccountName();
                String bankAccountNo = companyAccountJB.getBankAccountNo();
                Integer bankTypeId = companyAccountJB.getBankTypeId();
                String bankTypeName = companyAccountJB.getBankTypeName();

                // bankId changes only when both the type id and type name are present.
                if (bankTypeId != null && bankTypeName != null) {
                    DuiGongZhangHuInforActivity.this.bankId = bankTypeId;
                }

                // A null type id becomes the text "null", which no bank id in the popup can match,
                // so no saved number is restored in that case.
                bandId = bankTypeId + "";
                getbankNo = bankAccountNo;

                if (bankAccountName != null) {
                    et_duigongzhxx_yinhangzhmc.setText(bankAccountName);
                }
                if (bankAccountNo != null) {
                    et_duigongzhxx_yinhanzhhm.setText(bankAccountNo);
                }
                if (bankTypeName != null) {
                    tv_duigongzhxx_kaihuhmc.setText(bankTypeName);
                }


            }
        });

    }


    //================用来判断银行卡是否正确的方法==========================================================

    /* 判断银行卡是否正确的方法 */
    public static boolean checkBankCard(String bankCard) {
        // The input must be non-empty: for an empty string, substring(0, -1) throws. The last
        // character is taken as the check digit and the rest is checked.
        int bankCardLength = bankCard.length();
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCardLength - 1));
        Log.i("data", "检查 = " + bit + "  substring:" + bankCard.substring(0, bankCard.length() - 1));
        // 'N' means the part before the check digit was empty or not all digits, so the card is
        // rejected.
        if (bit == 'N') {//验证是否为数字
            return false;
        }
        //查看卡号的最后一位校验位是否正确
        return !(bankCard.charAt(bankCard.length() - 1) != bit);
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    private static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        // Returns 'N' for null, blank or non-digit input instead of a digit.
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Walks the digits from right to left; j counts positions from the right, so the rightmost
        // digit and every second digit after it are doubled.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // A doubled digit of 10 or more is replaced by the sum of its digits: 9 doubled is
                // 18, which becomes 1 + 8 = 9.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the total up to a multiple of 10. For "7992739871" the sum is 67,
        // 67 % 10 = 7, and 10 - 7 = 3 gives '3'; a sum ending in 0 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }


    /**
     * Shows a modal loading dialog that a touch outside cannot cancel; setHttpResponse and
     * setHttpFailure dismiss it.
     */
    private void setDialog() {
        dialog = new LoadingDialog(this, "正在加载");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posts a withdrawal update for the corporate category "2" with no withdrawal id; the reply
     * goes to Myupdage.
     */
    public void seUpdageWithdrawHttp() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawCategory", "2");//对公账户
        Myupdage myupdage = new Myupdage();
        okHttpUtils.postAsynHttp(myupdage, GlobalConstant.UPDAGEWITHDRAW, map, this);
    }

    /**
     * Handles the reply from seUpdageWithdrawHttp on the UI thread: "success" closes the screen,
     * and any server message is shown whether or not the call succeeded.
     */
    class Myupdage implements OkHttpInterface {

        @Override
        public void setHttpResponse(String str, final String json) {
            if (json != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG, "修改对公账户str：" + json);
                        BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(json, BaseBean.class);
                        String result = baseBean.getResult();
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            finish();
                        }
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            ToastUtils.showDialogToast(DuiGongZhangHuInforActivity.this, baseBean.getMessage());
                        }
                    }
                });

            }

        }

        /**
         * Network failures of this call are ignored.
         */
        @Override
        public void setHttpFailure(String str, Request request, IOException e) {

        }
    }


    /**
     * 获取BOSS令牌
     */
    private void getBoss3Token() {

        // Requests a fresh access token from the auth service; BossTokenCallBack stores it and
        // then loads the bank types.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        HashMap<String, Object> map = new HashMap<>();
        BossTokenCallBack bossTokenCallBack = new BossTokenCallBack();
        okHttpUtils.postAsynHttpToken(bossTokenCallBack,
                "https://auth.backend.example/api/us-uaa/oauth/token?username=YOUR_USERNAME&password=YOUR_PASSWORD&grant_type=password&client_secret=YOUR_CLIENT_SECRET&client_id=YOUR_CLIENT_ID", map);
    }

    /*BOSS令牌回调*/
    private class BossTokenCallBack implements OkHttpInterface {

        /**
         * Parses the token reply. The expiry and the token are stored separately, so an expires_in
         * without a token still moves validTime forward.
         */
        @Override
        public void setHttpResponse(String str, String callBackStr) {
            long timeSecond = DateUtils.getTimeSecond();
            LogUtils.e("//获取的token...str:", callBackStr);
            if (!TextUtils.isEmpty(callBackStr)) {
                Bossbean bossbean = FastJsonUtils.jsonToClass(callBackStr, Bossbean.class);
                String access_token = bossbean.getAccess_token();
                Integer expires_in = bossbean.getExpires_in();
                if (expires_in != null) {
                    // The expiry is the current time plus expires_in: a reply at 1000 with
                    // expires_in 7200 stores 8200, which onClick compares against later.
                    long vali = timeSecond + expires_in;
                    ShareUtils.setLong(DuiGongZhangHuInforActivity.this, "validTime", vali);
                }
                if (!TextUtils.isEmpty(access_token)) {
                    LogUtils.e("//access_token:", access_token);

                    // The token is stored with the "Bearer " prefix so getCardType can use it
                    // directly as the Authorization header.
                    ShareUtils.setString(DuiGongZhangHuInforActivity.this, "bossToken", "Bearer " + access_token);

                    DuiGongZhangHuInforActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Bank types are loaded only once a usable token has been saved; an
                            // empty reply or a missing token stops the chain without any message.
                            getCardType();
                        }
                    });

                }
            }
        }

        /**
         * Token request failures are ignored, so the bank type popup never opens in that case.
         */
        @Override
        public void setHttpFailure(String str, Request request, IOException e) {

        }

    }


    /**
     * 获取  银行卡类型
     */
    private void getCardType() {

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        ToastUtils.showLoadingToast(this);

        // Uses its own OkHttp client with 15-second connect, write and read timeouts rather than
        // the shared utility.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(15000, TimeUnit.MILLISECONDS);

        // Sends the stored bearer token; if none is saved, the header value is the empty default.
        String bossToken = ShareUtils.getString(this, "bossToken", "");

        Request request = new Request.Builder()
                .addHeader("Authorization", bossToken)
                .url("https://auth.backend.example/api/us-upms/goBankInfo/findAll")
                .get()
                .build();

        // The callbacks run off the UI thread, so the popup is shown through runOnUiThread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e(TAG, "////////异步get请求onFailure");

                MyApplication.netWorkErrorTips(DuiGongZhangHuInforActivity.this, e.getMessage());

            }

            @Override
            public void onResponse(Response response) throws IOException {

                ToastUtils.dismissLoadingToast();

                int code = response.code();
                // The body can be read only once, so it is read into str here and reused for
                // parsing and for the error tips.
                String str = response.body().string();
                Log.e("TAG", "utils方法:" + str);

                // The list is shown only for HTTP 200 with success set in the reply; any other
                // reply is passed to the network error tip along with its code.
                if (code == 200) {
                    BossBase bossBase = FastJsonUtils.jsonToClass(str, BossBase.class);
                    boolean success = bossBase.isSuccess();
                    if (success) {

                        // The data field of the reply is parsed as a list of bank types for the
                        // popup.
                        final List<CardTypeBean> cardTypeList = FastJsonUtils.jsonToList(bossBase.getData(), CardTypeBean.class);
                        LogUtils.e(TAG, "//..集合：cardTypeList" + cardTypeList.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCardTypePopWindow(cardTypeList);
                            }
                        });

                    } else {
                        //错误提示
                        MyApplication.netWorkErrorTips(DuiGongZhangHuInforActivity.this, str, code + "");
                    }
                } else {
                    //错误提示
                    MyApplication.netWorkErrorTips(DuiGongZhangHuInforActivity.this, str, code + "");
                }


            }
        });


    }

    /**
     * 银行弹窗  选择
     */
    public void setCardTypePopWindow(final List<CardTypeBean> cardTypeList) {
        // Builds a new focusable popup listing the bank types, dims the activity while it is open
        // and restores full opacity when it closes.
        View cardView = View.inflate(this, R.layout.pop_listview_card, null);
        //创建popwindow对象
        popwin = new PopupWindow(cardView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv = cardView.findViewById(R.id.pop_listview);

        final CardTypeAdapter adapter = new CardTypeAdapter(this, cardTypeList);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CardTypeBean cardTypeBean = cardTypeList.get(i);
                String biBankCname = cardTypeBean.getBiBankCname();
                // Picking a type replaces cardTypeId, which setBangDin, oneInforHttp and the
                // branch picker all read.
                cardTypeId = cardTypeBean.getId();
                LogUtils.e(TAG, "//..点击：cardTypeBean" + biBankCname);
                if (!TextUtils.isEmpty(biBankCname)) {
                    tv_duigongzhxx_kaihuhmc.setText(biBankCname);
                    // The shown branch name is cleared because it belonged to the previous bank
                    // type, so a branch must be chosen again before submitting.
                    tv_kaihuyhzh_xuanze.setText("");
                }
                popwin.dismiss();
            }
        });

        ColorDrawable cd = new ColorDrawable(0xffffffff);
        popwin.setBackgroundDrawable(cd);
        // Dims the activity to half opacity; popupDismissListener restores 1.0 when the popup
        // closes.
        backgroundAlpha(0.5f);  //设置界面透明效果
        //显示弹出窗体菜单
        int[] windowDisplay = DensityUtil.getMyWindowDisplay(this);
        int width = windowDisplay[0];
        int height = windowDisplay[1];

        // Anchored 10 pixels below the bank name row.
        popwin.showAsDropDown(tv_duigongzhxx_kaihuhmc, 0, 10, Gravity.CENTER); //设置layout在PopupWindow中显示的位置

        // 设置关闭监听
        popwin.setOnDismissListener(new popupDismissListener());
    }

    /**
     * PopupWindow透明效果
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity whenever the bank-type popup closes, however it was closed.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    public void dispopwindow() {
        // Only valid after setCardTypePopWindow has run at least once, since popwin is null before
        // then.
        popwin.dismiss();
    }

    /*扫描的回调数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.e(TAG, "requestCode:" + requestCode);
        LogUtils.e(TAG, "resultCode:" + resultCode);

        // The branch picker must answer with result code 801; any other result leaves the branch
        // fields unchanged.
        if (requestCode == 800 && resultCode == 801) {
            if (data != null) {
                // Stores the branch id and inter-bank number sent on submit; the shown branch name
                // changes only when a non-empty name came back.
                bankBranchId = data.getStringExtra("bankId"); //银行卡的支行id
                biInterBankNo = data.getStringExtra("biInterBankNo");//银行类别BiInterBankNo   ：支银联号
                String bankName = data.getStringExtra("bankName");


                if (!TextUtils.isEmpty(bankName)) {


                    tv_kaihuyhzh_xuanze.setText(bankName);
                }
            }


        }

        // Card scan result: a non-empty formatted number replaces the account field, and an empty
        // one shows a recognition-failure prompt.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            String resultDisplayStr;
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                String formattedCardNumber = scanResult.getFormattedCardNumber();
                Log.e(TAG, "获取到了formattedCardNumber：" + scanResult.getRedactedCardNumber());
                if (!TextUtils.isEmpty(formattedCardNumber)) {
                    // The formatted number may contain grouping spaces; setBangDin sends the field
                    // untrimmed.
                    et_duigongzhxx_yinhanzhhm.setText(formattedCardNumber);
                } else {
                    ToastUtils.showDialogToast(this, "识别失败");
                }


                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                Log.e(TAG, "getRedactedCardNumber：" + scanResult.getRedactedCardNumber());
                // The rest of this branch only builds a summary string for the log; it does not
                // change the form.
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";
                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
            } else {
                // No data or no scan extra is treated as a cancelled scan and only logged.
                resultDisplayStr = "Scan was canceled.";
            }
            Log.e("获取到了卡户了吗：", resultDisplayStr);
        }
    }

    /**
     * 授权之后的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION) {
            // On grant, starts the same scanner configuration as obtainCard; a denial or an empty
            // result array does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 成功的授权通过
                Intent scanIntent = new Intent(this, CardIOActivity.class);

                // 配置生成CardIOActivity 通过
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false) // default: false
                        .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false) // default: false
                        .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                        .putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                        .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                        .putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "zh-Hans")
                        .putExtra("debug_autoAcceptResult", true);

                startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

            }
        }
    }


    // ==============================================对公提现对接修改==============================================

    /***
     *  企业
     * */
    private void oneInforHttp() {
        // Enterprise submit: reads the bank type name, branch and number, checks the same bank
        // type, branch and number rules as setBangDin (the account name is not required), then
        // chooses a destination.
        String baBankName = tv_duigongzhxx_kaihuhmc.getText().toString().trim();

        String baBranchBankName = tv_kaihuyhzh_xuanze.getText().toString().trim();

        String baBankAccount = et_duigongzhxx_yinhanzhhm.getText().toString();

        if (TextUtils.isEmpty(cardTypeId) || cardTypeId.equals("-1")) {
            ToastUtils.showDialogToast(this, "请选择开户行名称");
            return;
        }
        if (TextUtils.isEmpty(baBranchBankName)) {
            ToastUtils.showDialogToast(this, "请选择开户行支行");
            return;
        }
        if (baBankAccount.equals("")) {
            ToastUtils.showDialogToast(this, "请输入银行账户号码");
            return;
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // The account fields are wrapped as a JSON object and nested under "rbBankAccount" in the
        // outer request map.
        map.put("baBankName", baBankName);
        map.put("goBankInfoId", cardTypeId);
        map.put("goBankInfoBranchId", bankBranchId);
        map.put("baBranchBankName", baBranchBankName);
        map.put("baBankAccount", baBankAccount);

        JSONObject jsonObject = new JSONObject(map);
        LogUtils.e(TAG, "//参数jsonObject：" + jsonObject);

        map1.put("rbBankAccount", jsonObject);
        map1.put("interfaceCategory", "5");
        // The enterprise id from the intent identifies the record to update or submit.
        map1.put("id", enterpriseId);

        String ues = "https://supplier.backend.example/supplier/rbCompanyInfo/otherInfo/update";
        String unues = "https://supplier.backend.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit";
        OtherHttpCallBakck callBakck = new OtherHttpCallBakck();
        // Approved enterprises update their record through the first endpoint and hand the reply
        // to OtherHttpCallBakck.
        if (uciApprovalPass) {
            ToastUtils.showLoadingToast(DuiGongZhangHuInforActivity.this);
            okHttpUtils.postTokenType(ues, map1, callBakck);
        } else {
            // With a non-empty status other than "11", no request is sent: the values go back to
            // the caller as a BankBean plus name and number extras, and the screen closes.
            if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
                Intent intent = new Intent();
                BankBean bankBean = new BankBean();
                bankBean.setBaBankAccount(baBankAccount);
                bankBean.setBaBankName(baBankName);
                bankBean.setBaBranchBankName(baBranchBankName);
                bankBean.setGoBankInfoBranchId(bankBranchId);
                bankBean.setGoBankInfoId(cardTypeId);
                intent.putExtra("baBankName", baBankName);
                intent.putExtra("baBankAccount", baBankAccount);
                intent.putExtra("rbBankAccount", bankBean);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // An empty status or a status of "11" submits through the second endpoint, which
                // also replies to OtherHttpCallBakck.
                ToastUtils.showLoadingToast(DuiGongZhangHuInforActivity.this);
                okHttpUtils.postTokenType(unues, map1, callBakck);
            }
        }


    }

    /**
     * Handles both enterprise endpoints: on success it returns the shown bank name and account
     * number to the caller and closes the screen; any message from the server is shown either way.
     */
    private class OtherHttpCallBakck implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object callbackInfo) {
            ToastUtils.dismissLoadingToast();
            String str = callbackInfo.toString();
            LogUtils.e(TAG, "///提交银行卡信息" + str);
            // The callback object's string form is parsed as the reply, so it must be the reply
            // JSON text.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            // The returned values are read from the form when the reply arrives, not from what was
            // sent.
            String baBankName = tv_duigongzhxx_kaihuhmc.getText().toString().trim();

            String baBankAccount = et_duigongzhxx_yinhanzhhm.getText().toString();
            if (success) {
                Intent intent = new Intent();
                intent.putExtra("kaihuhmc", baBankName);
                intent.putExtra("yhzhhm", baBankAccount);
                setResult(RESULT_OK, intent);
                finish();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(DuiGongZhangHuInforActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String str) {
            // A failure only dismisses the loading toast; the form stays as it was so the user can
            // try again.
            ToastUtils.dismissLoadingToast();

        }
    }

    @Override
    public void setMyBandCardJsonResult(MyBandCardJB myBandCardJB) {

    }
}
