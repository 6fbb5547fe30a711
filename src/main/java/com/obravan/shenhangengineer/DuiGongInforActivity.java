/*
 * Shows the user's bank account record on a wallet screen and lets the user open, change or add
 * it. Every time the screen comes to the front, onResume calls initData, which fetches the account
 * list over HTTP. The first record is stored in duiGong and bossThreeBankId, and the response
 * decides whether the account panel or the add row is visible. MyOnClickLister reads those two
 * fields when a click starts the edit screen or the details screen, so they only hold data after a
 * successful response.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.activity.mine.DuiGongInforDetailsActivity;
import com.obravan.shenhangengineer.javabeen.DuiGongJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 对公详情
 * <p>
 * 功能描述：钱包对公详情
 */
public class DuiGongInforActivity extends Activity {

    private ImageView fanhui;// 返回键
    private TextView tv_duigong_change;//修改

    private LinearLayout ll_tuigong_show;//有对公时帐户显示
    private ImageView iv_duigong_bankimg;// 银行LOGO
    private TextView tv_duigong_company;// 公司名称
    private TextView tv_duigong_bank;// 银行名称
    private TextView tv_duigong_branchName;//分公司名称
    private TextView tv_duigong_type;// 对公以其他银行
    private TextView tv_duigong_number;// 尾号
    private TextView cardnumber_xing;// 星星

    /**
     * Add row, visible only when the latest response held no account record; it is shown and
     * hidden opposite to ll_tuigong_show.
     */
    private RelativeLayout rl_duigong_add;
    /**
     * First record of the latest non-empty response. It stays null until such a response arrives
     * and is sent as an extra by both the change and add clicks.
     */
    private DuiGongJB duiGong;
    private String bossThreeBankId;//对公老板的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duigong_infor);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_duigong_change = (TextView) findViewById(R.id.tv_duigong_change);

        // 有对公时
        ll_tuigong_show = (LinearLayout) findViewById(R.id.ll_tuigong_show);
        iv_duigong_bankimg = (ImageView) findViewById(R.id.iv_duigong_bankimg);
        tv_duigong_company = (TextView) findViewById(R.id.tv_duigong_company);
        tv_duigong_bank = (TextView) findViewById(R.id.tv_duigong_bank);
        tv_duigong_branchName = (TextView) findViewById(R.id.tv_duigong_branchName);
        tv_duigong_type = (TextView) findViewById(R.id.tv_duigong_type);
        tv_duigong_number = (TextView) findViewById(R.id.tv_duigong_number);
        cardnumber_xing = (TextView) findViewById(R.id.cardnumber_xing);

        rl_duigong_add = (RelativeLayout) findViewById(R.id.rl_duigong_add);

        // One listener instance serves all four views and branches on the clicked view's id.
        MyOnClickLister lister = new MyOnClickLister();
        fanhui.setOnClickListener(lister);
        tv_duigong_change.setOnClickListener(lister);
        ll_tuigong_show.setOnClickListener(lister);
        rl_duigong_add.setOnClickListener(lister);
    }

    private void initData() {
        String eBengineerId = GetUserIdUtil.getUserId(DuiGongInforActivity.this);
        String access_token = ShareUtils.getToken(DuiGongInforActivity.this);
        // User id and token travel as query parameters of a GET; the logged URL below leaves out
        // the token.
        String url = GlobalConstant.PUBLIC_ACCOUNTS_LIST + "?ebEngineerId=" + eBengineerId
                + "&access_token=" + access_token;
        LogUtils.e(GlobalConstant.TAG, "//.对公列表接口.url:" + GlobalConstant.PUBLIC_ACCOUNTS_LIST + "?ebEngineerId=" + eBengineerId);
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is given in milliseconds: 60 * 1000 is one minute to connect.
        client.setConnectTimeout(60 * 1000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Bytes are decoded with the platform default charset.
                String onResponse = new String(responseBody);
                LogUtils.e(GlobalConstant.TAG, "//2222...对公列表接口onResponse：" + onResponse);
                // The response is an envelope whose body field holds a JSON array as a string, so
                // it is parsed a second time below into the same bean class.
                DuiGongJB duiGongJB = JSONObject.parseObject(onResponse, DuiGongJB.class);
                String body = duiGongJB.getBody();
                List<DuiGongJB> duiGongList = JSONArray.parseArray(body, DuiGongJB.class);
                // A null or empty list falls to the else branch, which shows the add row instead
                // of the account panel.
                if (duiGongList != null && duiGongList.size() > 0) {
                    LogUtils.e(GlobalConstant.TAG, "//2duiGongList：");
                    // Only the first record is shown and kept; any further records are ignored.
                    duiGong = duiGongList.get(0);
                    String bankAccountName = duiGong.getBankAccountName();
                    String bankTypeName = duiGong.getBankTypeName();
                    String bankAccountNo = duiGong.getBankAccountNo();
                    bossThreeBankId = duiGong.getBossThreeBankId();

                    // Each empty field leaves whatever text the view already had, from the layout
                    // or from an earlier load.
                    if (!TextUtils.isEmpty(bankAccountName)) {
                        tv_duigong_company.setText(bankAccountName);
                    }
                    if (!TextUtils.isEmpty(bankTypeName)) {
                        tv_duigong_bank.setText(bankTypeName);
                    }
                    String bankAccountSubbranchName = duiGong.getBankAccountSubbranchName();
                    if (!TextUtils.isEmpty(bankAccountSubbranchName)) {
                        tv_duigong_branchName.setText(bankAccountSubbranchName);
                    }
                    if (!TextUtils.isEmpty(bankAccountNo)) {
                        int length = bankAccountNo.length();
                        // Only the last four digits are shown, after the star view. For example,
                        // "6222021234567890" (length 16) gives substring(12, 16) = "7890". A
                        // number of four characters or fewer changes neither view.
                        if (length > 4) {
                            cardnumber_xing.setVisibility(View.VISIBLE);
                            String substring = bankAccountNo.substring(length - 4, length);
                            tv_duigong_number.setText(substring);
                        }
                    }
                    // A screen closed before this answer starts no image load.
                    if (!isDestroyed()) {
                        Glide.with(DuiGongInforActivity.this).load(duiGong.getBankIconUrl()).into(iv_duigong_bankimg);
                    }
                    // The record exists, so the add row is hidden and the panel and change button
                    // are shown.
                    rl_duigong_add.setVisibility(View.GONE);
                    ll_tuigong_show.setVisibility(View.VISIBLE);
                    tv_duigong_change.setVisibility(View.VISIBLE);
                } else {
                    rl_duigong_add.setVisibility(View.VISIBLE);
                    ll_tuigong_show.setVisibility(View.GONE);
                    tv_duigong_change.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only logs; the views keep their current state.
                LogUtils.e(GlobalConstant.TAG, "//...对公列表接口onError：");
            }
        });
    }

    class MyOnClickLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fanhui) {
                finish();
            } else if (id == R.id.tv_duigong_change) {// 修改
                // The change screen gets both the record and bossThreeBankId.
                Intent mIntent2 = new Intent(DuiGongInforActivity.this, DuiGongZhangHuInforActivity.class);
                mIntent2.putExtra("duiGong", duiGong);
                mIntent2.putExtra("bossThreeBankId", bossThreeBankId);
                startActivity(mIntent2);
            } else if (id == R.id.ll_tuigong_show) {// 有对公的显示效果
                // A VIEW intent on this custom scheme, sent only to the app's own details screen
                // that declares it, with the four fields as extras.
                Uri uri1 = Uri.parse("youxuan://duigongdetails");
                Intent intent1 = new Intent("android.intent.action.VIEW", uri1);
                intent1.setClass(DuiGongInforActivity.this, DuiGongInforDetailsActivity.class);
                // These extras are read from duiGong, which initData set before it made this panel
                // visible.
                intent1.putExtra("bankAccountName", duiGong.getBankAccountName());
                intent1.putExtra("bankTypeName", duiGong.getBankTypeName());
                intent1.putExtra("bankAccountNo", duiGong.getBankAccountNo());
                intent1.putExtra("bankIconUrl", duiGong.getBankIconUrl());
                startActivity(intent1);
            } else if (id == R.id.rl_duigong_add) {// 添加
                // Unlike the change branch, this passes only whatever duiGong holds and no
                // bossThreeBankId.
                Intent mIntent1 = new Intent(DuiGongInforActivity.this, DuiGongZhangHuInforActivity.class);
                mIntent1.putExtra("duiGong", duiGong);
                startActivity(mIntent1);
            }
        }
    }
}
