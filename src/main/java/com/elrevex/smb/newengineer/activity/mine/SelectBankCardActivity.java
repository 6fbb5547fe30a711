/*
 * Shows the engineer's bank cards and lets one be picked. Picking either just closes the screen
 * or, in a withdrawal flow, reports the choice to the server. onCreate reads the stored token and
 * wires the views and listeners in initView. onResume then calls initMyData, which fetches the
 * card list and refills mList for SelectBankCardAdapter, so the list reloads on first show and on
 * each return to the screen. Pull-to-refresh and load-more both rerun that same fetch. The
 * launching Intent's extras decide whether the tip banner shows and what happens once the adapter
 * reports a selection.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.SelectBankCardAdapter;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backs the adapter. It is handed to SelectBankCardAdapter once in initView and is never
     * reassigned. initMyData only refills it in place with clear then addAll, so the activity and
     * the adapter always hold the same list object.
     */
    private List<MyBankCardBean> mList = new ArrayList<>();
    /**
     * Page counter driven by the listeners in pullList: reset to 1 on pull-down and increased by 1
     * on each load-more, before initMyData runs.
     */
    private int mListPage = 1;
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private SelectBankCardAdapter bankCardAdapter;
    private RelativeLayout add;
    private RelativeLayout replace;
    private TextView bankname;
    private TextView cardtype;
    private TextView cardnumber;
    private ImageView bankimg;
    private TextView textView20;
    private TextView man;
    private TextView woman;
    /**
     * Read once in onCreate and sent only with the withdrawal update request. initMyData reads the
     * stored token again on every call instead.
     */
    private String access_token;
    private TextView preview;
    private BottomCornerView gotoRealname;
    private TextView tv_show_tips;
    private ShadowView add_shadow;
    /**
     * Caller mode taken from the "from" extra. "withdrawal" shows the tip banner, and "geren"
     * makes a confirmed selection simply finish. Any other value, null included, sends the
     * withdrawal update request. It is also passed to the adapter.
     */
    private String from ;
    /**
     * withdrawalId and withdrawCategory are used only as the withdrawId and withdrawCategory query
     * parameters of the update request. Each is null when its extra is absent.
     */
    private String withdrawalId;
    private String withdrawCategory;
    private String bankCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bankcard);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // initView must run before onResume, because initMyData touches add_shadow, mRecyclerView,
        // preview and bankCardAdapter, which only initView assigns.
        initView();
    }

    private void initData() {
        add_shadow.setVisibility(View.VISIBLE);
        replace.setVisibility(View.GONE);

    }

    /**
     * 下拉和上啦的刷新
     */
    private void pullList() {
        // Both gestures reuse initMyData. Its callbacks call stopRefresh to end whichever
        // indicator is running.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                mListPage = 1;
                initMyData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LogUtils.MyAllLogE("//去吧 onLoadmore。。 。。。");
                mListPage += 1;
                initMyData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate and again each time the activity comes back to the foreground,
        // for example after AddBankCardActivity closes. A newly added card therefore appears
        // without a manual pull.
        initMyData();
    }

    private void stopRefresh() {
        // finishRefresh is called only while a pull-down is active, but finishLoadmore is called
        // every time, since both gestures end in the same callbacks.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();

    }

    /**
     * 初始化我的银行卡数据
     */
    public void initMyData() {
        // Hidden at the start of every load. Only an empty success response shows it again, so an
        // error or a non-success response leaves it hidden.
        add_shadow.setVisibility(View.GONE);
        LogUtils.MyAllLogE("// 优选的我的银行卡接口.userId:" + GetUserIdUtil.getUserId(this));
        // The user id comes from ShareUtils under Global.USER_ID. A missing value is concatenated
        // into the URL as the text "null".
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        LogUtils.MyAllLogE("//自选 我的银行卡接口.id:" + userId);
        String getType2 = "https://app.example/v3/bankCard/info?userId=" + userId + "&userType=ENGINEER";
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//我的银行卡接口.url:" + getType2);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.get().url(getType2)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks first stop the indicators and dismiss the loading toast,
                        // so the UI is released whether the request fails or succeeds.
                        stopRefresh();
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        LogUtils.MyAllLogE("//...我的银行卡接口onError：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopRefresh();
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...我的银行卡接口onResponse：" + response);
                        try {
                            JSONObject object = new JSONObject(response);

                            String result = object.optString(Global.RESULT);
                            String bodyData = object.optString(Global.BODY);
                            LogUtils.MyAllLogE("//..bodyData：" + bodyData);
                            // Any result other than Global.SUCCESS changes nothing further; only
                            // the earlier hiding of add_shadow has taken effect.
                            if (Global.SUCCESS.equals(result)) {
                                List<MyBankCardBean> beanList = JSONArray.parseArray(bodyData, MyBankCardBean.class);

                                // A null or empty body shows the add-card entry and hides the list
                                // and the "增加" button. mList is not cleared in this case, so cards
                                // loaded earlier remain in it.
                                if (beanList == null || beanList.size() <= 0) {
                                        add_shadow.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                        preview.setVisibility(View.GONE);
                                } else {
                                    LogUtils.MyAllLogE("./// 集合beanList：" + beanList.size());

                                    mList.clear();
                                    //网络请求，防止页面回来的再次请求，产生数据重复，应该清除移除数据
                                    mList.addAll(beanList);
                                    // Redraws all rows after the in-place refill, because the
                                    // whole list content may have changed.
                                    bankCardAdapter.notifyDataSetChanged();
                                    add_shadow.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    preview.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged. The indicators and the toast
                            // were already cleared above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null){
            withdrawalId = intent.getStringExtra("withdrawalId");
            withdrawCategory = intent.getStringExtra("withdrawCategory");
            bankCardId = intent.getStringExtra("bankCardId");
            from = intent.getStringExtra("from");
        }
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        preview = (TextView) findViewById(R.id.preview);
        add = (RelativeLayout) findViewById(R.id.add);
        add_shadow = (ShadowView) findViewById(R.id.add_shadow);
        replace = (RelativeLayout) findViewById(R.id.replace);
        //列表
        mPtrLayout = (RefreshLayout) findViewById(R.id.bank_refreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.bank_recycleview);
        tv_show_tips = (TextView)findViewById(R.id.tv_show_tips);
        // The tip banner shows only in withdrawal mode. The empty check keeps equals from being
        // called on a null extra.
        if (!TextUtils.isEmpty(from) && from.equals("withdrawal")){
            tv_show_tips.setVisibility(View.VISIBLE);
        }else {
            tv_show_tips.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built over the still-empty mList. Rows appear once initMyData fills the list and
        // notifies the adapter.
        bankCardAdapter = new SelectBankCardAdapter(this, mList, this,from,bankCardId);
        mRecyclerView.setAdapter(bankCardAdapter);

        bankCardAdapter.setonRecyclerViewItemClickListener(new SelectBankCardAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int position) {
                // Tapping a row only moves the adapter's marked position and redraws. No request
                // is made until the adapter calls onSelectSuccess.
                bankCardAdapter.setThisPosition(position);
                bankCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectSuccess() {
                // The constant-first equals returns false for a null from, so a missing extra
                // takes the update branch.
                if ("geren".equals(from)){
                    finish();
                }else {
                    // 提现中修改银行卡调用接口
                    String getType = "https://app.example/v3/engineer/updateWithdrawInfo";
                    LogUtils.MyAllLogE("修改银行卡号第二个接口url："+getType);
                    // Sends withdrawCategory and withdrawId as query parameters, with the token
                    // read in onCreate. Unlike initMyData, no loading toast is shown for this
                    // call.
                    OkHttpUtils.get().url(getType)
                            .addParams("withdrawCategory",withdrawCategory)
                            .addParams("withdrawId",withdrawalId)
                            .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                            .addHeader(Global.ACCESS_TOKEN,access_token)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                    LogUtils.MyAllLogE("//..提现中修改银行卡。。。onError："+e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.MyAllLogE("//..提现中修改银行卡。。。onResponse："+response);

                                    BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                                    String result = baseBean.getResult();

                                    // Only the literal "success" closes the screen. Any other
                                    // result keeps the screen open and shows the server's message
                                    // in a dialog.
                                    if (!TextUtils.isEmpty(result) && result.equals("success")){
                                        finish();
                                    }else {
                                        ToastUtils.showDialogToast(SelectBankCardActivity.this,baseBean.getMessage());
                                    }
                                }
                            });
                }
            }
        });

        allTitleName.setText("我的银行卡");
        preview.setText("增加");
        preview.setVisibility(View.VISIBLE);
        preview.setOnClickListener(this);
        ImageView backTo = (ImageView) findViewById(R.id.backTo);//返回
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        add.setOnClickListener(this);
        replace.setOnClickListener(this);

        bankname = (TextView) findViewById(R.id.bankname);
        cardtype = (TextView) findViewById(R.id.cardtype);
        cardnumber = (TextView) findViewById(R.id.cardnumber);
        bankimg = (ImageView) findViewById(R.id.bankimg);
        // Called last, after mPtrLayout has been assigned above.
        pullList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            // The "增加" button, add and replace all open AddBankCardActivity. The list reloads on
            // return through onResume.
            case R.id.preview:
                startActivity(new Intent(this, AddBankCardActivity.class));//增加
                break;
            case R.id.rl_bank:
                startActivity(new Intent(this, BankCardInfoActivity.class));//点击我的银行卡
                break;
            case R.id.add:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
            case R.id.replace:
                startActivity(new Intent(this, AddBankCardActivity.class));//点击更换银行卡
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
