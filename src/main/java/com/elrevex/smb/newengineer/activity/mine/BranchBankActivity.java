/*
 * Shows a paged, searchable list of bank branches under the card type id passed in the launching
 * intent, and returns the tapped branch to the caller with result code 801. Every load goes
 * through initData, which compares the current time in seconds with a stored "validTime". If the
 * token is still valid, it fetches the page with the stored "bossToken". Otherwise
 * BossTokenCallBack first obtains a client-credentials token, saves it with its expiry, and then
 * fetches. The page counter current is shared by all paths: search and pull-to-refresh reset it to
 * 1, load-more increments it, and a failed page request rolls it back.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BossBase;
import com.elrevex.smb.newengineer.Bean.BossPaging;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.Bean.CardTypeBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.BranchBankAdapter;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支行
 */

public class BranchBankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are static, so their values are shared by every instance of this activity. In this
     * class, flag is only read for logging.
     */
    private static List<String> selectList = new ArrayList<>();
    private static boolean flag = false;
    private RelativeLayout rl_bank_nodata;
    /**
     * Kept in sync with the search box by the text watcher. It is sent URL-encoded as biBankCname
     * on every page request, and an empty value is the default.
     */
    private String searchValue = "";
    private BranchBankAdapter bankAdapter;
    /**
     * The rows currently listed. Item clicks look up rows by adapter position, so this list must
     * stay in the order the adapter shows.
     */
    private List<CardTypeBean> cardTypeList = new ArrayList<>();
    private List<Integer> bankIdList = new ArrayList<>();
    private String TAG = "BranchBankActivity";
    /**
     * This 1-based page number goes into the request URL. A failed request steps it back so that
     * the next load-more asks for the same page again.
     */
    private int current = 1;
    private int size = 20;
    private ImageView chahao;
    private ListView subListView1;
    private EditText et1;
    public RefreshLayout mPtrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_bank);
        initView();
        pullList();
        // initView must run before pullList, because pullList attaches listeners to mPtrLayout,
        // which initView looks up. The first load comes last.
        initData();
    }

    private void initData() {
        long timeSecond = DateUtils.getTimeSecond();
        LogUtils.e(TAG, "//..timeSecond：" + timeSecond);
        // With the default of 0, the first run always requests a token, because the current time
        // in seconds is larger than 0.
        long validTime = ShareUtils.getLong(this, "validTime", 0);
        LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
        //判断token有效期 大于  获取的时间 秒
        if (timeSecond < validTime) {
            LogUtils.e(TAG, "//..token有效：");
            getBankData();
        } else {
            getBoss3Token();
        }
    }

    private void getBankData() {
        String cardTypeId = getIntent().getStringExtra("cardTypeId");
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // Uri.encode percent-encodes the typed text, so spaces and Chinese characters are sent
        // intact.
        String url = "https://boss.example/api/us-upms/goBankInfo/listForBank?biParentId=" + cardTypeId + "&current=" + current + "&size=20&biBankCname=" + Uri.encode(searchValue);
        // BossTokenCallBack stores this value with its "Bearer " prefix already added, so it is
        // passed through unchanged.
        String boss3Token = ShareUtils.getString(this, "bossToken", "");
        // The loading toast is dismissed in both outcomes of HttpBankCallBack.
        ToastUtils.showLoadingToast(this);
        okHttpUtils.getBoss(url, new HttpBankCallBack(), boss3Token);
    }

    private void getBoss3Token() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        HashMap<String, Object> map = new HashMap<>();
        // All grant parameters travel in the query string, so the posted map is empty.
        okHttpUtils.postAsynHttpToken(new BossTokenCallBack(),
                "https://boss.example/api/us-uaa/oauth/token?grant_type=client_credentials&client_secret=YOUR_CLIENT_SECRET&client_id=YOUR_CLIENT_ID",
                map);
    }

    private void initView() {
        TextView allTitleName = (TextView) this.findViewById(R.id.allTitleName);
        allTitleName.setText("请选择支行");
        mPtrLayout = (RefreshLayout) findViewById(R.id.order_fragment_all_ptr);
        rl_bank_nodata = (RelativeLayout) findViewById(R.id.rl_bank_nodata);
        subListView1 = (ListView) findViewById(R.id.subListView1);
        chahao = (ImageView) findViewById(R.id.chahao);
        et1 = (EditText) findViewById(R.id.et1);

        ImageView back = (ImageView) this.findViewById(R.id.backTo);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        chahao.setOnClickListener(this);
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updating on every edit means refresh and load-more also use the typed text, even
                // before Enter is pressed.
                searchValue = s.toString();
            }
        });
        et1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check fires only on ACTION_UP, so one Enter press starts one search instead
                // of two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(BranchBankActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //点击查找做的事情
                    searchValue = et1.getText().toString();
                    // A new search restarts at page 1 so that the result replaces the list instead
                    // of being appended.
                    current = 1;
                    initData();

                }
                // Returning false leaves the key event to the EditText as well.
                return false;
            }

        });

        subListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(TAG, "////////flag:" + flag);
                CardTypeBean cardTypeBean = cardTypeList.get(position);
                String branchBankName = cardTypeBean.getBiBankCname();
                String bankId = cardTypeBean.getId();
                String biInterBankNo = cardTypeBean.getBiInterBankNo();
                Intent intent = new Intent(BranchBankActivity.this, EditBankCardActivity.class);
                intent.putExtra("bankId", bankId);
                intent.putExtra("biInterBankNo", biInterBankNo);
                intent.putExtra("bankName", branchBankName);
                // setResult delivers these extras to the activity that started this one for a
                // result, with code 801. The intent's target class plays no part in that.
                setResult(801, intent);
                finish();
            }
        });

    }

    private void pullList() {
        /**
         * 设置监听添加
         */
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                current = 1;
                initData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is incremented before the request. For example, current 3 becomes 4,
                // and if that request fails onFailure sets it back to 3.
                current++;
                initData();
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backTo:
                finish();
                break;
            case R.id.chahao:
                // Clearing the text fires afterTextChanged, which sets searchValue to "", but no
                // reload happens until a refresh or Enter.
                et1.setText("");
                break;
            default:
        }
    }

    private void stopRefresh() {
        if (mPtrLayout != null) {
            // finishRefresh runs only while a refresh is in progress, but load-more is always
            // finished, because either gesture may have started the request.
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }
    }

    /**
     * Handles a page response: it unwraps BossBase, then BossPaging, then the records list, merges
     * the records into cardTypeList, and switches between the list and the empty view.
     */
    private class HttpBankCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            String jsonStr = o.toString();
            LogUtils.e(TAG, "//..获取的数据string：" + jsonStr);
            BossBase bossBase = FastJsonUtils.jsonToClass(jsonStr, BossBase.class);
            boolean success = bossBase.isSuccess();
            // On a reported failure, the loading toast and the spinner are already stopped and the
            // shown list stays unchanged.
            if (!success) {
                MyApplication.netWorkErrorTips(BranchBankActivity.this, "请求报错", "");
                return;
            }
            String bossBaseData = bossBase.getData();
            BossPaging bossPaging = FastJsonUtils.jsonToClass(bossBaseData, BossPaging.class);
            if (bossPaging == null) {
                ToastUtils.showDialogToast(BranchBankActivity.this, "暂无数据");
                return;
            }
            String bossBaseRecords = bossPaging.getRecords();
            List<CardTypeBean> bossBaseRecordsList = FastJsonUtils.jsonToList(bossBaseRecords, CardTypeBean.class);
            LogUtils.e(TAG, "//..集合：cardTypeList" + (bossBaseRecordsList == null ? 0 : bossBaseRecordsList.size()));

            // Page 1 replaces the list and later pages append to it. If page 1 has no parseable
            // records, the list ends up empty and the no-data view is shown.
            if (current == 1) {
                cardTypeList.clear();
                if (null != bossBaseRecordsList)
                    cardTypeList = bossBaseRecordsList;
            } else {
                if (null != bossBaseRecordsList)
                    cardTypeList.addAll(bossBaseRecordsList);
            }
            if (cardTypeList != null && cardTypeList.size() > 0) {
                rl_bank_nodata.setVisibility(View.GONE);
                subListView1.setVisibility(View.VISIBLE);
            } else {
                rl_bank_nodata.setVisibility(View.VISIBLE);
                subListView1.setVisibility(View.GONE);
            }
            // The adapter is created on the first successful load only. Later loads hand it the
            // current list and notify it of the change.
            if (bankAdapter != null) {
                bankAdapter.setData(cardTypeList);
                bankAdapter.notifyDataSetChanged();
            } else {
                bankAdapter = new BranchBankAdapter(BranchBankActivity.this, cardTypeList);
                subListView1.setAdapter(bankAdapter);

            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // Rolling back keeps the counter on the last page that loaded, so a retry requests the
            // page that failed.
            if (current > 1) {
                current--;
            }
            ToastUtils.showDialogToast(BranchBankActivity.this, msg);
        }
    }

    private class BossTokenCallBack implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String str) {
            // The time is read when the response arrives. For example, a time of 5000 with
            // expires_in 7200 gives a validTime of 12200.
            long timeSecond1 = DateUtils.getTimeSecond();
            if (!TextUtils.isEmpty(str)) {
                Bossbean bossbean1 = FastJsonUtils.jsonToClass(str, Bossbean.class);
                String access_token = bossbean1.getAccess_token();
                Integer expires_in = bossbean1.getExpires_in();
                // If expires_in is missing, validTime keeps its old value, so a later initData may
                // request a token again.
                if (expires_in != null) {
                    long l = expires_in.longValue();
                    long validTime = timeSecond1 + l;
                    ShareUtils.setLong(BranchBankActivity.this, "validTime", validTime);
                }
                if (!TextUtils.isEmpty(access_token)) {
                    ShareUtils.setString(BranchBankActivity.this, "bossToken", "Bearer " + access_token);
                    // The list is fetched only when a token came back. With an empty response or
                    // no token, nothing further is requested. The callback runs on OkHttp's thread,
                    // and getBankData shows the loading dialog, so it is posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getBankData();
                        }
                    });
                }
            }
        }

        @Override
        public void setHttpFailure(String url, Request paramRequest, IOException paramException) {
            // The message is captured here and shown on the main thread, because stopping the
            // refresh and showing a dialog touch views.
            final String msg = paramException.getMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefresh();
                    ToastUtils.showDialogToast(BranchBankActivity.this, msg);
                }
            });
        }
    }


}
