/*
 * Presents the withdrawal channels (ordinary personal, cloud account, lanhai and shenbianyun) as
 * mutually exclusive checkboxes and sends the user on to the next step for the chosen channel.
 * initData reads the withdrawal details from the launching Intent and picks the default checkbox
 * and visible rows; onResume then posts the amount and item id to GlobalConstant.WITHDRAWALWAY,
 * and DataHttpCash fills in the amounts and hints and stores chooseBean, isSignShenbianCloud and
 * isRegister for later clicks. When tv_cash_next is tapped, onClick either opens
 * TixianDetailActivity with a category code of "1", "3", "5" or "6", or first runs a signing,
 * identity-check or H5 flow. Unbinding the cloud account goes through a popup, setUntyingHttp and
 * UntyingHttp. On leaving, the static flags CLOUD_UNTYING and TXREFRESHFLAG in GlobalConstant are
 * updated, and these outlive this activity.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.ChooseCashBean;
import com.obravan.shenhangengineer.javabeen.LanHaiBean;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that is also the single click listener for every clickable view it wires up; onClick
 * tells them apart by view id.
 */
public class ChooseCashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rows that wrap whole channel options; initData hides or shows them from the launch extras so
     * that a channel can be left out entirely.
     */
    private RelativeLayout rl_item_lanhai, rl_item_cloud;
    private ImageView fanhui;
    private RelativeLayout rl_item_shenbianyun;
    /**
     * Decides what a tap on the personal checkbox does: true lets it be selected, false keeps the
     * cloud account selected and shows a hint dialog. It is set to false only when jumpType is "3"
     * and isCloudAccount is "1", and reset to true after a successful unbind.
     */
    private boolean flagSelect = true;
    private CheckBox checkbox_persion_common, checkbox_cloud_account, checkbox_lanhai, checkbox_shenbianyun;//个人普通提现，云账户提现；个人普通提现后的checkbox,我要选择
    private TextView tv_commmon_money, tv_common_content, tv_common_explain,//普通提现到账金额，explain说明
            tv_cloud_money, tv_cloud_content, tv_cloud_explain, tv_cloud_untying;//云账户提现到账金额，explain说明
    private TextView tv_shenbianyun_money, tv_shenbianyun_content, tv_shenbianyun_explain;
    private TextView tv_lanhai_money, tv_lanhai_content, tv_lanhai_explain;
    private TextView tv_cash_next;
    /**
     * Withdrawal amount from the "money" double extra (0 when absent); it is sent to the server in
     * onResume, compared with 100000 for lanhai, and forwarded as text, so 1500 becomes "1500.0".
     */
    private Double money;
    private String userName;
    private String accountNo;
    private String mobileNo;
    private String bankname;
    private String interBankNo;//人行联行号
    private String idCard;
    private String bankId;
    private String bankTypeId;
    private String withdrawApplyItemID;
    private String withdrawCategory;
    /**
     * Filled from chooseBean in DataHttpCash and forwarded only on the signed cloud-account path;
     * before a response it is null, and the string "null" is what gets forwarded.
     */
    private Integer isRegister;//是否注册
    private String jumpType;  //APP跳转到UI种类标识
    private String isCloudAccount;  //是否是云账户
    /**
     * Null until the first DataHttpCash response; the cloud-account branch of tv_cash_next does
     * nothing while it is null, and the unbind and hint code read server text from it.
     */
    private ChooseCashBean chooseBean;//发送请求返回的bean
    private String TAG = "ChooseCashActivity";
    /**
     * Only testWith reads this text, which it shows in parentheses on the three cloud amount
     * views.
     */
    private String mydeductTaxMoney = "预计到账金额卡死的咖喱5000";//到账金额
    private EditText ed_test;//到账金额
    private TextView tv_cloud_money_bottom;//到账金额再下一行显示
    private String isLanHaiProtocol;//是否签名蓝海电子协议
    private String lanhaiJump;//蓝海提现，不勾选返回的字段，以此来判断显示不显示
    private String shenbianCloudJump;//身边云提现，不勾选返回的字段，以此来判断显示不显示
    private String isShenbianCloudProtocol;
    /**
     * Comes from the server response on each resume, not from the launch Intent; "1" lets the
     * shenbianyun branch go straight to the detail screen, and anything else, null included,
     * starts the signing screen.
     */
    private String isSignShenbianCloud;//是否签名身边云协议
    /**
     * Request code shared by requestCameraPerm and onRequestPermissionsResult, which ignores any
     * other code.
     */
    private static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 2;
    private TextView tv_cloud_money_space;//空格，注意方向
    private TextView tv_cloud_untying_space;
    private LinearLayout ll_content_space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData, because initData checks boxes and hides rows on those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cash);
        MyApplication.addActivity(this);
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the user comes back from a child screen such as
        // the signing or detail pages, so the channel data, including isSignShenbianCloud, is
        // fetched again with the current state.
        super.onResume();
        LogUtils.e(TAG, "//.....重新访问接口");
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("withdrawMoney", money);
        params2.put("withdrawApplyItemID", withdrawApplyItemID);
        // The category sent here is always "1"; the withdrawCategory extra read in initData is not
        // used for this request.
        params2.put("withdrawCategory", "1");
        ToastUtils.showLoadingToast2(ChooseCashActivity.this);
        // DataHttpCash receives the reply and moves its view updates onto the main thread with
        // runOnUiThread.
        OkHttpUtils.getInstance().postAsynHttp(new DataHttpCash(), GlobalConstant.WITHDRAWALWAY, params2, this);
        LogUtils.e(TAG, "//人行联行号interBankNo onResume：" + interBankNo);
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        rl_item_lanhai = (RelativeLayout) findViewById(R.id.rl_item_lanhai);
        rl_item_cloud = (RelativeLayout) findViewById(R.id.rl_item_cloud);
        rl_item_shenbianyun = (RelativeLayout) findViewById(R.id.rl_item_shenbianyun);
        checkbox_persion_common = (CheckBox) findViewById(R.id.checkbox_persion_common);
        tv_commmon_money = (TextView) findViewById(R.id.tv_commmon_money);
        tv_common_content = (TextView) findViewById(R.id.tv_common_content);
        tv_common_explain = (TextView) findViewById(R.id.tv_common_explain);
        checkbox_lanhai = (CheckBox) findViewById(R.id.checkbox_lanhai);
        tv_lanhai_money = (TextView) findViewById(R.id.tv_lanhai_money);
        tv_lanhai_content = (TextView) findViewById(R.id.tv_lanhai_content);
        tv_lanhai_explain = (TextView) findViewById(R.id.tv_lanhai_explain);
        checkbox_cloud_account = (CheckBox) findViewById(R.id.checkbox_cloud_account);
        tv_cloud_money = (TextView) findViewById(R.id.tv_cloud_money);
        ll_content_space = (LinearLayout) findViewById(R.id.ll_content_space);
        tv_cloud_money_bottom = (TextView) findViewById(R.id.tv_cloud_money_bottom);
        tv_cloud_money_space = (TextView) findViewById(R.id.tv_cloud_money_space);
        tv_cloud_content = (TextView) findViewById(R.id.tv_cloud_content);
        tv_cloud_explain = (TextView) findViewById(R.id.tv_cloud_explain);
        tv_cloud_untying = (TextView) findViewById(R.id.tv_cloud_untying);
        tv_cloud_untying_space = (TextView) findViewById(R.id.tv_cloud_untying_space);
        tv_cash_next = (TextView) findViewById(R.id.tv_cash_next);
        ed_test = (EditText) findViewById(R.id.ed_test);//到账金额
        //身边云
        checkbox_shenbianyun = (CheckBox) findViewById(R.id.checkbox_shenbianyun);
        tv_shenbianyun_money = (TextView) findViewById(R.id.tv_shenbianyun_money);
        tv_shenbianyun_content = (TextView) findViewById(R.id.tv_shenbianyun_content);
        tv_shenbianyun_explain = (TextView) findViewById(R.id.tv_shenbianyun_explain);
        // Each checkbox routes through onClick, which unchecks the other three so that only one
        // channel stays selected.
        checkbox_persion_common.setOnClickListener(this);
        checkbox_cloud_account.setOnClickListener(this);
        checkbox_lanhai.setOnClickListener(this);
        checkbox_shenbianyun.setOnClickListener(this);

        tv_shenbianyun_explain.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        tv_common_explain.setOnClickListener(this);
        tv_cloud_explain.setOnClickListener(this);
        tv_cloud_untying.setOnClickListener(this);//解绑
        tv_shenbianyun_explain.setOnClickListener(this);
        tv_cash_next.setOnClickListener(this);
        tv_lanhai_explain.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Every extra below is kept in a field and passed on unchanged in the bundles built for
        // TixianDetailActivity.
        money = intent.getDoubleExtra("money", 0);
        userName = intent.getStringExtra("userName");
        accountNo = intent.getStringExtra("accountNo");
        mobileNo = intent.getStringExtra("mobileNo");
        bankname = intent.getStringExtra("bankname");
        idCard = intent.getStringExtra("idCard");
        bankId = intent.getStringExtra("bankId");
        bankTypeId = intent.getStringExtra("bankTypeId");
        withdrawApplyItemID = intent.getStringExtra("withdrawApplyItemID");
        withdrawCategory = intent.getStringExtra("withdrawCategory");
        isCloudAccount = intent.getStringExtra("isCloudAccount");//是否是云账户（账户是否绑定云账户 1绑定）
        jumpType = intent.getStringExtra("jumpType");
        lanhaiJump = intent.getStringExtra("lanhaiJump");//蓝海提现，不勾选返回的字段，以此来判断显示不显示
        isLanHaiProtocol = intent.getStringExtra("isLanHaiProtocol");//是否签名蓝海
        interBankNo = intent.getStringExtra("interBankNo");//人行联行号
        shenbianCloudJump = intent.getStringExtra("shenbianCloudJump");//身边云提现，不勾选返回的字段，以此来判断显示不显示
        isShenbianCloudProtocol = intent.getStringExtra("isShenbianCloudProtocol");//是否签约身边云电子协议
        LogUtils.e(TAG, "//判断是否有身边云提现选择项..shenbianCloudJump：" + shenbianCloudJump);
        LogUtils.e(TAG, "//人行联行号interBankNo：" + interBankNo);
        // jumpType sets the default channel: "2" prefers personal, "3" prefers cloud account, and
        // "6" hides the cloud row. A null or other value keeps the layout's own checkbox states.
        // For example, jumpType "3" with isCloudAccount "1" checks the cloud box and sets
        // flagSelect false, so a later tap on personal only shows the hint dialog.
        if (!TextUtils.isEmpty(jumpType)) {
            if (jumpType.equals("2")) {//默认个人普通提现
                // Even for jumpType "2", a bound cloud account ("1") makes cloud the default, but
                // flagSelect stays true, so the user can still switch to personal without a
                // dialog.
                if (!TextUtils.isEmpty(isCloudAccount) && isCloudAccount.equals("1")) {//绑定云账户
                    checkbox_persion_common.setChecked(false);
                    checkbox_cloud_account.setChecked(true);
                    checkbox_lanhai.setChecked(false);
                    flagSelect = true;
                } else {
                    checkbox_persion_common.setChecked(true);
                    checkbox_cloud_account.setChecked(false);
                    checkbox_lanhai.setChecked(false);
                    flagSelect = true;//先赋值为是，为了走非绑定流程
                }
            } else if (jumpType.equals("3")) {//默认个人云账户提现
                if (!TextUtils.isEmpty(isCloudAccount) && isCloudAccount.equals("1")) {//绑定云账户
                    checkbox_persion_common.setChecked(false);
                    checkbox_cloud_account.setChecked(true);
                    checkbox_lanhai.setChecked(false);
                    flagSelect = false;
                } else {
                    // When the account is not bound, the cloud box is still the default for
                    // jumpType "3", but flagSelect is true, so switching to personal is allowed
                    // freely.
                    checkbox_persion_common.setChecked(false);
                    checkbox_cloud_account.setChecked(true);
                    checkbox_lanhai.setChecked(false);
                    flagSelect = true;
                }
            } else if (jumpType.equals("6")) {
                rl_item_cloud.setVisibility(View.GONE);
            }
        }
        // The lanhai row shows only when lanhaiJump is exactly "1"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(lanhaiJump) && lanhaiJump.equals("1")) {//显示
            rl_item_lanhai.setVisibility(View.VISIBLE);
        } else {
            rl_item_lanhai.setVisibility(View.GONE);
        }
        //身边云提现选择项
        if (!TextUtils.isEmpty(shenbianCloudJump) && shenbianCloudJump.equals("1")) {//显示
            rl_item_shenbianyun.setVisibility(View.VISIBLE);
        } else {
            rl_item_shenbianyun.setVisibility(View.GONE);
        }
    }

    /**
     * 个人普通提现详情点我重新计算一下所占的宽度
     */
    public void testWith() {
        // Sets the cloud amount texts and then makes the same width check that DataHttpCash runs:
        // the natural width of ll_content_space plus 55dp for the amount, converted to pixels by
        // MyUtils.dip2px, is compared with the screen width from MyUtils.getScreenDispaly. If the
        // conversion gives 165 px on a 1080 px screen and the layout measures 950 px, the total is
        // 1115, which is over 1080, so the amount moves to the bottom line.
        if (!TextUtils.isEmpty(mydeductTaxMoney)) {
            tv_cloud_money.setText("(" + mydeductTaxMoney + ")");
            tv_cloud_money_space.setText("(" + mydeductTaxMoney + ")");
            tv_cloud_money_bottom.setText("(" + mydeductTaxMoney + ")");
        }
        int dip2pxCW = MyUtils.dip2px(ChooseCashActivity.this, 55);//显示到账金额的宽度，转换px
        int dip2pxGW = 0;//间隔的宽度,显示到账金额的时候是没有间隙的，这样不需要考虑转换和间隔的情况
        LogUtils.e(TAG, "//...转换的宽度getWid：" + dip2pxCW);
        int winWidth = 0;//屏幕的宽度
        winWidth = MyUtils.getScreenDispaly(ChooseCashActivity.this)[0];
        LogUtils.e(TAG, "//...屏幕的宽度winWidth：" + winWidth);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, so the layout reports the
        // width its content wants, not a width limited by the screen.
        ll_content_space.measure(0, 0);//自适应大小
        int ll_width = ll_content_space.getMeasuredWidth();
        LogUtils.e(TAG, "....ll_content.ll_width:" + ll_width);
        int width = ll_width + dip2pxGW + dip2pxCW;
        LogUtils.e(TAG, "....所占的宽度:" + width);
        // The comparison is strict, so a total exactly equal to the screen width keeps the amount
        // on the same line.
        if (width > winWidth) {//需要换一行

            tv_cloud_money.setVisibility(View.GONE);
            tv_cloud_money_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_cloud_money.setVisibility(View.VISIBLE);
            tv_cloud_money_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 点击后退键
     *
     * @param keyCode 点击键盘的值
     * @param event   响应事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same exit rule as the fanhui button: if an unbind is pending in
        // GlobalConstant.CLOUD_UNTYING, TXREFRESHFLAG is raised and the pending flag cleared;
        // otherwise TXREFRESHFLAG is lowered. Both are static, so they outlive this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GlobalConstant.CLOUD_UNTYING) {//解绑
                GlobalConstant.TXREFRESHFLAG = true;
                GlobalConstant.CLOUD_UNTYING = false;
            } else {//绑定或者进入该界面是没有解绑
                GlobalConstant.TXREFRESHFLAG = false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                if (GlobalConstant.CLOUD_UNTYING) {//解绑
                    GlobalConstant.TXREFRESHFLAG = true;
                    GlobalConstant.CLOUD_UNTYING = false;
                } else {//绑定或者进入该界面是没有解绑
                    GlobalConstant.TXREFRESHFLAG = false;
                }
                finish();
                break;
            case R.id.tv_cash_next:
                // The checks run in order: cloud account, lanhai, shenbianyun, and personal as the
                // fallback. So if no box is checked, the ordinary personal path is taken.
                if (checkbox_cloud_account.isChecked()) {
                    if (chooseBean != null) {
                        String cloudAccountStatus = chooseBean.getCloudAccountStatus();
                        // An empty or missing cloudAccountStatus makes the tap do nothing.
                        if (!TextUtils.isEmpty(cloudAccountStatus)) {
                            if (cloudAccountStatus.equals("1")) {  //已签约，直接跳过身份验证
                                // The token is looked up for the current user id and passed as
                                // "token" to the detail screen.
                                String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
                                Intent intent = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("withdrawApplyItemID", withdrawApplyItemID + "");
                                // Concatenation turns the Double into text, for example 2000 gives
                                // "2000.0", and a null field gives "null".
                                bundle.putString("withdrawMoney", money + "");
                                bundle.putString("token", tokenPic);
                                bundle.putString("userName", userName);
                                bundle.putString("accountNo", accountNo);
                                bundle.putString("mobileNo", mobileNo);
                                bundle.putString("bankname", bankname);
                                bundle.putString("bankId", bankId + "");
                                bundle.putString("withdrawCategory", "3");//云账户
                                // isRegister is forwarded only on this signed cloud-account path;
                                // the other detail bundles leave it out.
                                bundle.putString("isRegister", isRegister + "");
                                bundle.putString("from", "tixian");
                                bundle.putString("jumpType", jumpType + "");
                                bundle.putString("lanhaiJump", lanhaiJump + "");
                                bundle.putString("isLanHaiProtocol", isLanHaiProtocol + "");
                                bundle.putString("shenbianCloudJump", shenbianCloudJump + "");
                                bundle.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
                                bundle.putString("interBankNo", interBankNo);
                                intent.putExtras(bundle);
                                // Every launch of TixianDetailActivity from this screen uses
                                // request code 101.
                                startActivityForResult(intent, 101);

                            } else {//未签约，访问H5链接身份验证和签约
                                // An unsigned account goes through setDialogToAuthentication, then
                                // requestCameraPerm, then setHttpH5, then HttpH5CallBack, which
                                // opens the signing page.
                                setDialogToAuthentication();
                            }
                        }
                    }
                } else if (checkbox_lanhai.isChecked()) {
                    // The threshold is strict: 100000.0 goes straight to details with category
                    // "5", while 100000.01 first asks the server for identity status through
                    // AffirmCallBack, which dismisses this loading toast in both outcomes.
                    if (money != null && money > 100000) {//超过十万，先跳转到蓝海认证
                        ToastUtils.showLoadingToast2(ChooseCashActivity.this);
                        OkHttpUtils.getInstance(ChooseCashActivity.this).get(GlobalConstant.IDENTITYAFFIRMURL, new AffirmCallBack(), true);
                    } else {//没有超过十万，跳转到蓝海详情
                        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
                        Intent intent2 = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("withdrawApplyItemID", withdrawApplyItemID + "");
                        bundle2.putString("withdrawMoney", money + "");
                        bundle2.putString("token", tokenPic);
                        bundle2.putString("userName", userName);
                        bundle2.putString("accountNo", accountNo);
                        bundle2.putString("bankname", bankname);
                        bundle2.putString("mobileNo", mobileNo);
                        bundle2.putString("bankId", bankId + "");
                        bundle2.putString("withdrawCategory", "5");
                        bundle2.putString("from", "tixian");
                        bundle2.putString("jumpType", jumpType + "");
                        bundle2.putString("lanhaiJump", lanhaiJump + "");
                        bundle2.putString("isLanHaiProtocol", isLanHaiProtocol + "");
                        bundle2.putString("shenbianCloudJump", shenbianCloudJump + "");
                        bundle2.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
                        bundle2.putString("interBankNo", interBankNo);
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, 101);
                    }
                } else if (checkbox_shenbianyun.isChecked()) {
                    // isSignShenbianCloud is null until DataHttpCash has answered, so a tap before
                    // then opens the signing screen.
                    if (!TextUtils.isEmpty(isSignShenbianCloud) && isSignShenbianCloud.equals("1")) {//签约了
                        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
                        Intent intent2 = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("withdrawApplyItemID", withdrawApplyItemID + "");
                        bundle2.putString("withdrawMoney", money + "");
                        bundle2.putString("token", tokenPic);
                        bundle2.putString("userName", userName);
                        bundle2.putString("accountNo", accountNo);
                        bundle2.putString("bankname", bankname);
                        bundle2.putString("mobileNo", mobileNo);
                        bundle2.putString("bankId", bankId + "");
                        bundle2.putString("withdrawCategory", "6");//身边云
                        bundle2.putString("from", "tixian");
                        bundle2.putString("jumpType", jumpType + "");
                        bundle2.putString("lanhaiJump", lanhaiJump + "");
                        bundle2.putString("isLanHaiProtocol", isLanHaiProtocol + "");
                        bundle2.putString("shenbianCloudJump", shenbianCloudJump + "");
                        bundle2.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
                        bundle2.putString("interBankNo", interBankNo);
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, 101);
                    } else {//未签约，需要先进行身边云的协议签约,身份证图片信息先置空
                        // The static identity-image fields are cleared first so that the signing
                        // screen does not reuse images or codes from an earlier attempt.
                        GlobalConstant.ImageIdentityOne = "";
                        GlobalConstant.ImageIdentityTwo = "";
                        GlobalConstant.imageUriOne = null;
                        GlobalConstant.imageUriTwo = null;
                        GlobalConstant.codeOne = "";
                        GlobalConstant.codeTwo = "";
                        Intent intent3 = new Intent(ChooseCashActivity.this, ShengBianYunActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("accountNo", accountNo);
                        bundle3.putString("identityCard", idCard);
                        bundle3.putString("bankname", bankname);
                        intent3.putExtras(bundle3);
                        // Started without a result code; when the user returns, onResume fetches
                        // the data again, which updates isSignShenbianCloud for the next tap.
                        startActivity(intent3);
                    }

                } else {//个人普通提现
                    String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
                    Intent intent = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("withdrawApplyItemID", withdrawApplyItemID + "");
                    bundle.putString("withdrawMoney", money + "");
                    bundle.putString("token", tokenPic);
                    bundle.putString("userName", userName);
                    bundle.putString("accountNo", accountNo);
                    bundle.putString("bankname", bankname);
                    bundle.putString("mobileNo", mobileNo);
                    bundle.putString("bankId", bankId + "");
                    // Category "1" marks the ordinary personal withdrawal, the same value that
                    // UntyingHttp sends after a successful unbind.
                    bundle.putString("withdrawCategory", "1");
                    bundle.putString("from", "tixian");
                    bundle.putString("jumpType", jumpType + "");
                    bundle.putString("lanhaiJump", lanhaiJump + "");
                    bundle.putString("isLanHaiProtocol", isLanHaiProtocol + "");
                    bundle.putString("shenbianCloudJump", shenbianCloudJump + "");
                    bundle.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
                    bundle.putString("interBankNo", interBankNo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.tv_common_explain:
                // Opens the tax explanation page in ShowNoticeDetailActivity, passing the page
                // address in "URL" and the flag "29".
                Intent intent5 = new Intent(this, ShowNoticeDetailActivity.class);
                intent5.putExtra("URL", "https://yunshou.elrevex.com//tax/taxIntroduce.html");
                intent5.putExtra("flag", "29");
                startActivityForResult(intent5, 101);
                break;
            case R.id.tv_cloud_explain:
                // An ACTION_VIEW intent on this custom scheme is resolved by whichever activity
                // declares it; webview_Tag tells that screen where it was entered from, and
                // Global.BODY carries the page address.
                String scheme1 = "xgscheme://gcs/splash";
                Uri uri1 = Uri.parse(scheme1);
                Intent intent6 = new Intent(Intent.ACTION_VIEW, uri1);
                intent6.putExtra("webview_Tag", "cloud_explain");//判断从哪进来
                intent6.putExtra(Global.BODY, "https://yunshou.elrevex.com/cloudAccount/index.html");
                startActivity(intent6);
                break;
            case R.id.tv_lanhai_explain:
                String scheme6 = "xgscheme://gcs/splash";
                Uri uri6 = Uri.parse(scheme6);
                Intent intent9 = new Intent(Intent.ACTION_VIEW, uri6);
                intent9.putExtra("webview_Tag", "lanhai_explain");//判断从哪进来
                intent9.putExtra(Global.BODY, "https://yunshou.elrevex.com/cloudAccount/introPdf.html");
                startActivity(intent9);
                break;
            case R.id.tv_shenbianyun_explain:
                String scheme2 = "xgscheme://gcs/splash";
                Uri uri2 = Uri.parse(scheme2);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri2);
                intent3.putExtra("webview_Tag", "shenbianyunjianjie");//判断从哪进来
                intent3.putExtra(Global.BODY, "https://yunshou.elrevex.com/cloudAccount/introShenbianCloudPdf.html");
                startActivity(intent3);
                break;
            case R.id.checkbox_persion_common:
                LogUtils.e("TAG", "//......个人提现。。。isCloudAccount:" + isCloudAccount + "  flagSelect:" + flagSelect);
                // When flagSelect is true, personal becomes the only checked box. Otherwise the
                // cloud box is checked again and a dialog explains why personal cannot be chosen.
                if (flagSelect) {//之前绑定解绑都没有提示
                    checkbox_persion_common.setChecked(true);
                    checkbox_cloud_account.setChecked(false);
                    checkbox_shenbianyun.setChecked(false);
                    checkbox_lanhai.setChecked(false);
                } else {//绑定了云账户，则继续默认云账户提现，弹出提示
                    // The CheckBox has already toggled itself before onClick runs, so personal
                    // must be unchecked again here to undo the tap.
                    checkbox_persion_common.setChecked(false);
                    checkbox_cloud_account.setChecked(true);
                    checkbox_shenbianyun.setChecked(false);
                    checkbox_lanhai.setChecked(false);
                    LogUtils.e("TAG", "//......个人提现弹出框。。。");
                    // The server hint and title win when a hint is present.
                    // Html.fromHtml(...).toString() drops the markup so the dialog shows plain
                    // text; with no hint, a built-in title and message are used.
                    if (chooseBean != null && !TextUtils.isEmpty(chooseBean.getWithdrawHint())) {
                        String msg = Html.fromHtml(chooseBean.getWithdrawHint()).toString();
                        // Both dialog buttons only dismiss it; the selection stays on the cloud
                        // account.
                        DialogUtils.setAlertDialog(ChooseCashActivity.this, chooseBean.getWithdrawHintTitle(), msg, "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                }, "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        DialogUtils.setAlertDialog(ChooseCashActivity.this, "您不能选择个人普通提现", "由于您已加入云账户，所有提现只能选择云账户提现方式，如需选择个人普通提现，请先解绑云账户，感谢配合。", "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                }, "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                }
                break;
            case R.id.checkbox_cloud_account:
                // Setting the tapped box checked again undoes the toggle when the user taps a box
                // that was already selected, so one channel always stays chosen.
                checkbox_cloud_account.setChecked(true);
                checkbox_persion_common.setChecked(false);
                checkbox_shenbianyun.setChecked(false);
                checkbox_lanhai.setChecked(false);
                break;
            case R.id.checkbox_lanhai:
                checkbox_cloud_account.setChecked(false);
                checkbox_persion_common.setChecked(false);
                checkbox_shenbianyun.setChecked(false);
                checkbox_lanhai.setChecked(true);
                break;
            case R.id.checkbox_shenbianyun:
                checkbox_cloud_account.setChecked(false);
                checkbox_persion_common.setChecked(false);
                checkbox_lanhai.setChecked(false);
                checkbox_shenbianyun.setChecked(true);
                break;
            case R.id.tv_cloud_untying://解绑
                // The popup text is the server's unbind hint when it is non-empty, otherwise a
                // built-in HTML warning; setUntyingPopWin renders either one through
                // Html.fromHtml.
                String unbindHint = chooseBean.getUnbindHint();
                String popMsg = "";
                if (TextUtils.isEmpty(unbindHint)) {
                    popMsg = "<size value='14'><font color='#FF404C'>解绑后您在半年内将不能再次使用云账户提现方式。</font> <br/>解绑后您再次提现系统会默认使用个人普通提现方式，不会再出现云账户提现方式，半年到期后云账户提现方式会自动出现可供选择。</size>";
                } else {
                    popMsg = unbindHint;
                }
                setUntyingPopWin(popMsg);
                break;
        }
    }

    /**
     * Handles the unbind reply. Parsing and navigation happen inside runOnUiThread because they
     * touch views and start activities.
     */
    private class UntyingHttp implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String str) {
            LogUtils.e("TAG", "//....解绑 str：" + str);
            // A null response string is dropped without any UI change.
            if (str == null) {
                return;
            } else {
                final String response = str;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断解绑是否成功
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        String result = baseBean.getResult();
                        // A successful unbind re-enables the personal option, goes to details as
                        // an ordinary personal withdrawal (category "1") and finishes this screen,
                        // so the back stack no longer returns here.
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            flagSelect = true;
                            String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
                            Intent intent = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("withdrawApplyItemID", withdrawApplyItemID + "");
                            bundle.putString("withdrawMoney", String.valueOf(money) + "");
                            bundle.putString("token", tokenPic);
                            bundle.putString("userName", userName);
                            bundle.putString("accountNo", accountNo);
                            bundle.putString("bankname", bankname);
                            bundle.putString("mobileNo", mobileNo);
                            bundle.putString("bankId", bankId + "");
                            bundle.putString("withdrawCategory", "1");//个人提现
                            bundle.putString("from", "tixian");
                            bundle.putString("jumpType", jumpType + "");
                            bundle.putString("lanhaiJump", lanhaiJump + "");
                            bundle.putString("isLanHaiProtocol", isLanHaiProtocol + "");
                            bundle.putString("shenbianCloudJump", shenbianCloudJump + "");
                            bundle.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
                            bundle.putString("interBankNo", interBankNo);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 101);
                            finish();
                        }
                        // The server message is shown whether or not the unbind succeeded.
                        String message = baseBean.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showDialogToast(ChooseCashActivity.this, message);
                        }
                    }
                });
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            // A network failure closes the loading toast and shows a fixed retry message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.showDialogToast(ChooseCashActivity.this, "解绑失败，请检查网络后重试");
                }
            });
        }
    }

    public void setUntyingPopWin(String content) {
        // The popup is built fresh on each call. Its confirm button dismisses it and then calls
        // setUntyingHttp, and cancel only dismisses it.
        final PopupWindow needPhotopop = new PopupWindow();
        View v = LayoutInflater.from(this).inflate(R.layout.popwin_untying, null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv1);
        tv_content.setText(Html.fromHtml(content));
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        TextView popTv_youxuan_know = (TextView) v.findViewById(R.id.tv_youxuan_know);
        TextView tv_cencel = (TextView) v.findViewById(R.id.tv_cencel);
        TextView tv_name = (TextView) v.findViewById(R.id.title);
        popTv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
                setUntyingHttp();
            }
        });
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        //屏幕宽度
        double width = dm.widthPixels;
        int height = dm.heightPixels;
        needPhotopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup width is 75% of the screen width in pixels, for example 810 px on a 1080 px
        // wide display, and its height wraps the content.
        needPhotopop.setWidth((int) (width * 0.75));
        needPhotopop.setContentView(v);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // Android versions; the transparent colour keeps it invisible.
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0));
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        // The whole window is dimmed to half opacity while the popup is open. popupDismissListener
        // restores it on any dismissal, whether confirm, cancel or a touch outside.
        backgroundAlpha(0.5f);//设置屏幕透明度
        needPhotopop.showAtLocation(v, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }

    /**
     * 解绑的接口
     */
    private void setUntyingHttp() {
        ToastUtils.showLoadingToast2(ChooseCashActivity.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> params = new HashMap<>();
        // The stored access token is read from ShareUtils; a missing one is sent as an empty
        // string rather than null.
        String access_token = ShareUtils.getString(ChooseCashActivity.this, Global.ACCESS_TOKEN_ONLY, null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        params.put("access_token", access_token);
        // UntyingHttp is the callback; it dismisses the loading toast only on failure.
        okHttpUtils.postAsynHttp(new UntyingHttp(), GlobalConstant.UNBINDCLOUDACCOUNT, params);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity when the unbind popup closes by any route.
            backgroundAlpha(1f);
        }
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while the popup is up, 1 when it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void setDialogToAuthentication() {
        // The cancel button only dismisses. "Continue" re-arms h5Flag and goes through the camera
        // permission check before asking for the signing link.
        DialogUtils.setAlertDialog(ChooseCashActivity.this, "即将进入第三方网页进行云账户签约，是否继续?", "网页界面由云账户提供", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }, "继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        //跳转到h5界面
                        h5Flag = true;
                        requestCameraPerm();
                    }
                }
        );
    }

    /**
     * Handles the channel data reply: the outer JSON is read as BaseBean, and its body string is
     * parsed again as ChooseCashBean.
     */
    class DataHttpCash implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String str) {
            LogUtils.e(TAG, "//...setHttpResponse：" + str);
            if (str == null) {
                return;
            } else {
                final String response = str;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseBean httpBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        String body = httpBean.getBody();
                        // chooseBean is replaced on each resume, so later clicks always read the
                        // latest status, hints and unbind text.
                        chooseBean = FastJsonUtils.jsonToClass(body, ChooseCashBean.class);
                        String deductTaxMoney = chooseBean.getDeductTaxMoney();
                        // Every text is set only when the server value is non-empty; otherwise the
                        // view keeps its layout default or the value from the previous response.
                        if (!TextUtils.isEmpty(deductTaxMoney)) {
                            tv_commmon_money.setText("(" + deductTaxMoney + ")");
                        }
                        String taxHint = chooseBean.getTaxHint();
                        if (!TextUtils.isEmpty(taxHint)) {
                            tv_common_content.setText(Html.fromHtml(taxHint));
                        }

                        String cloudAccountMoney = chooseBean.getCloudAccountMoney();
                        if (!TextUtils.isEmpty(cloudAccountMoney)) {
                            tv_cloud_money.setText("(" + cloudAccountMoney + ")");
                            tv_cloud_money_space.setText("(" + cloudAccountMoney + ")");//加上空格
                            tv_cloud_money_bottom.setText("(" + cloudAccountMoney + ")");
                        }
                        String cloudAccountHint = chooseBean.getCloudAccountHint();
                        if (!TextUtils.isEmpty(cloudAccountHint)) {
                            tv_cloud_content.setMovementMethod(LinkMovementMethod.getInstance());//此处必须设置否则点击链接无响应
                            // The cloud, lanhai and shenbianyun hints all go through
                            // getClickableHtml, so links inside them open in-app pages.
                            tv_cloud_content.setText(getClickableHtml(cloudAccountHint));
                        }

                        String lanhaiAccountMoney = chooseBean.getLanhaiAccountMoney();
                        if (!TextUtils.isEmpty(lanhaiAccountMoney)) {
                            tv_lanhai_money.setText("(" + lanhaiAccountMoney + ")");
                        }
                        String lanhaiAcountHint = chooseBean.getLanhaiAcountHint();
                        if (!TextUtils.isEmpty(lanhaiAcountHint)) {
                            tv_lanhai_content.setMovementMethod(LinkMovementMethod.getInstance());//此处必须设置否则点击链接无响应
                            tv_lanhai_content.setText(getClickableHtml(lanhaiAcountHint));
                        }

                        //身边云
                        String shenbianCloudMoney = chooseBean.getShenbianCloudMoney();
                        if (!TextUtils.isEmpty(shenbianCloudMoney)) {
                            tv_shenbianyun_money.setText("(" + shenbianCloudMoney + ")");
                        }

                        String shenbianCloudHint = chooseBean.getShenbianCloudHint();
                        if (!TextUtils.isEmpty(shenbianCloudHint)) {
                            tv_shenbianyun_content.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_shenbianyun_content.setText(getClickableHtml(shenbianCloudHint));

                        }
                        // This refreshes the signed state that the shenbianyun branch of
                        // tv_cash_next checks.
                        isSignShenbianCloud = chooseBean.getIsSignShenbianCloud();
                        Integer shenbianCloudAlreadyRead = chooseBean.getShenbianCloudAlreadyRead();

                        String isHideButton = chooseBean.getIsHideButton();
                        // jumpType "2" or "5" always hides the unbind button and its spacer. For
                        // other types, the button shows only when isHideButton is exactly "0".
                        if (!TextUtils.isEmpty(jumpType) && (jumpType.equals("2") || jumpType.equals("5"))) {
                            tv_cloud_untying.setVisibility(View.GONE);
                            tv_cloud_untying_space.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(isHideButton) && isHideButton.equals("0")) {//显示“解绑按钮”
                                tv_cloud_untying.setVisibility(View.VISIBLE);
                                tv_cloud_untying_space.setVisibility(View.VISIBLE);
                            } else {
                                tv_cloud_untying.setVisibility(View.GONE);
                                tv_cloud_untying_space.setVisibility(View.GONE);
                            }
                        }
                        // The layout check runs after the texts are set, so the measured width
                        // includes the new amount and hint. When the total is wider than the
                        // screen, the cloud amount moves to the line below.
                        int dip2pxCW = MyUtils.dip2px(ChooseCashActivity.this, 55);//显示到账金额的宽度，转换px
                        int dip2pxGW = 0;//间隔的宽度,显示到账金额的时候是没有间隙的，这样不需要考虑转换和间隔的情况
                        LogUtils.e(TAG, "//...转换的宽度getWid：" + dip2pxCW);
                        int winWidth = 0;//屏幕的宽度
                        winWidth = MyUtils.getScreenDispaly(ChooseCashActivity.this)[0];
                        LogUtils.e(TAG, "//...屏幕的宽度winWidth：" + winWidth);
                        ll_content_space.measure(0, 0);//自适应大小
                        int ll_width = ll_content_space.getMeasuredWidth();
                        LogUtils.e(TAG, "....ll_content.ll_width:" + ll_width);
                        int width = ll_width + dip2pxGW + dip2pxCW;
                        LogUtils.e(TAG, "....所占的宽度:" + width);
                        if (width > winWidth) {//需要换一行

                            tv_cloud_money.setVisibility(View.GONE);
                            tv_cloud_money_bottom.setVisibility(View.VISIBLE);
                        } else {
                            tv_cloud_money.setVisibility(View.VISIBLE);
                            tv_cloud_money_bottom.setVisibility(View.GONE);
                        }

                        // isRegister is stored last and read only when the signed cloud-account
                        // path builds its bundle.
                        isRegister = chooseBean.getIsRegister();
                    }
                });
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            // A failed request is only logged; fields and views keep their earlier values.
            LogUtils.e(TAG, "//...setHttpFailure：" + e.getMessage());
        }
    }

    /**
     * 蓝海跳转到提现界面
     */
    public void setLanHaiToTianxian() {
        // Builds the lanhai detail bundle with category "5", the same as the under-threshold
        // branch in onClick. AffirmCallBack uses it once the server reports that identity is
        // already verified.
        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(ChooseCashActivity.this));
        Intent intent = new Intent(ChooseCashActivity.this, TixianDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("withdrawApplyItemID", withdrawApplyItemID + "");
        bundle.putString("withdrawMoney", money + "");
        bundle.putString("token", tokenPic);
        bundle.putString("userName", userName);
        bundle.putString("accountNo", accountNo);
        bundle.putString("bankname", bankname);
        bundle.putString("mobileNo", mobileNo);
        bundle.putString("bankId", bankId + "");
        bundle.putString("withdrawCategory", "5");
        bundle.putString("from", "tixian");
        bundle.putString("jumpType", jumpType + "");
        bundle.putString("lanhaiJump", lanhaiJump + "");
        bundle.putString("isLanHaiProtocol", isLanHaiProtocol + "");
        bundle.putString("shenbianCloudJump", shenbianCloudJump + "");
        bundle.putString("isShenbianCloudProtocol", isShenbianCloudProtocol + "");
        bundle.putString("interBankNo", interBankNo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    /**
     * 调取H5接口
     */
    private boolean h5Flag = true;//防止重复进入H5

    private void setHttpH5() {
        // Reached only through requestCameraPerm or a granted permission result; the reply goes to
        // HttpH5CallBack, which dismisses the loading toast on success and on failure.
        ToastUtils.showLoadingToast2(ChooseCashActivity.this);
        OkHttpUtils.getInstance(ChooseCashActivity.this).get(GlobalConstant.YUNZHANGHUH5, new HttpH5CallBack(), true);
    }

    private class HttpH5CallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            // The reply is read as BaseBean, and on success its body is the signing page address
            // itself rather than nested JSON.
            final String res = object.toString();
            LogUtils.e(TAG, "h5链接的回调...,,," + res);
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(res, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String h5_url = baseBean.getBody();//获取到的链接
                if (!TextUtils.isEmpty(h5_url)) {//成功获取到了链接
                    if (h5Flag) {//防止重复进入h5
                        if (TextUtils.isEmpty(h5_url)) {
                            toast("url 为空， 请先获取url");
                            return;
                        } else {
                            LogUtils.e(TAG, "//.....获取的h5_url：" + h5_url);
                            String scheme = "authentication://cloud_account";//签约的协议名称
                            Uri uri = Uri.parse(scheme);
                            // The address and a fixed title are passed to whatever activity
                            // handles the signing scheme through an ACTION_VIEW intent.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("h5_url", h5_url);
                            intent.putExtra("title", "云助手");
                            startActivity(intent);
                        }
                    }

                }
            } else {
                // A non-success reply shows the server message; an empty body on success shows
                // nothing.
                ToastUtils.setToastActivity(ChooseCashActivity.this, message);
            }
        }

        @Override
        public void onFailure(String msg) {
            // A failed request only closes the loading toast, with no message.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 提示toast
     *
     * @param text
     */
    private void toast(String text) {
        // Short toast with this activity as context.
        Toast.makeText(ChooseCashActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 蓝海认证的接口返回数据
     */
    private class AffirmCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String res = object.toString();
            LogUtils.e(TAG, "//...获取的链接" + res);
            // On success the body is parsed as LanHaiBean. checkIDStatus "1" means identity is not
            // yet verified, so a confirmation dialog leads to YunWebviewActivity with h5URL; any
            // other status goes straight to setLanHaiToTianxian.
            BaseBean baseBean = FastJsonUtils.jsonToClass(res, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String body = baseBean.getBody();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                //获取h5URL
                LanHaiBean lanHaiBean = FastJsonUtils.jsonToClass(body, LanHaiBean.class);
                // Declared final so that the dialog's continue listener can read it.
                final String h5URL = lanHaiBean.getH5URL();
                String checkIDStatus = lanHaiBean.getCheckIDStatus();
                if (!TextUtils.isEmpty(checkIDStatus) && checkIDStatus.equals("1")) {//未验证走H5
                    DialogUtils.showDialog(ChooseCashActivity.this, "即将进入第三方网页进行实名认证，是否继续?", "由于您提现的金额超过10万元，需要提交身份证信息并验证通过后，才能进行下一步操作！\n 网页认证流程由蓝海在线提供。", "取消", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(ChooseCashActivity.this, YunWebviewActivity.class);
                            intent.putExtra("URL", h5URL);
                            startActivity(intent);
                        }
                    });
                } else {//已验证，直接跳转到提现
                    setLanHaiToTianxian();
                }
            } else {
                // A non-success reply shows the server message in a dialog toast, and the user
                // stays on this screen.
                ToastUtils.showDialogToast(ChooseCashActivity.this, message);
            }
        }

        @Override
        public void onFailure(String msg) {
            // A failed request only closes the loading toast.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 获取可以点击的html
     */
    private CharSequence getClickableHtml(String html) {
        // The HTML is parsed with CustomTagHandler using tv_cloud_content's colours, even when the
        // result goes to the lanhai or shenbianyun views. The result is copied into a
        // SpannableStringBuilder because the parsed Spanned cannot take new spans.
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this, tv_cloud_content.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        // Each link found in the text gets its own clickable span; text with no links is returned
        // unchanged apart from the copy.
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 设置是否可点击
     */
    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The new span copies the start, end and flags of the link span so that it covers exactly
        // the same characters.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //这里是在java代码中设置协议的跳转
                String url = urlSpan.getURL();
                // A tap opens the link's address in the in-app web screen through the custom
                // scheme, with "yunzhuceshuoming" as the entry tag.
                String scheme = "xgscheme://gcs/splash";
                Uri uri = Uri.parse(scheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Global.BODY, url);
                intent.putExtra("webview_Tag", "yunzhuceshuoming");//判断从哪进来
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is switched off; super is not called, so this span adds no
                // link colour of its own.
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 请求相机权限，已有权限时访问接口
     */

    private void requestCameraPerm() {
        // Below Android 6.0, permissions are granted at install time, so the link request is made
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only CAMERA decides whether to ask; if it is missing, storage read access is
            // requested in the same prompt.
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_CAMERA_CODE);
            } else {
                setHttpH5();
            }
        } else {
            setHttpH5();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, CAMERA, is checked. If it is denied or the prompt is cancelled
        // (empty results), no link request is made and nothing is shown.
        if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setHttpH5();
        }
    }
}
