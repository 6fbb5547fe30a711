/*
 * Shows the signed-in engineer's bank cards in a pull-to-refresh list and sends taps to the
 * add-card or card-detail screens. onCreate builds the views through initView, which binds
 * BankCardAdapter to the shared mList and installs the refresh listeners. onResume and both
 * refresh gestures call initMyData, which fetches the card list with the stored user id and access
 * token. The response either refills mList and shows the list, or shows the add-card panel. Both
 * network callbacks end the refresh indicators and the loading toast first.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.BankCardAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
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

public class BankCardActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout add;
    private RelativeLayout replace;
    private TextView cardnumber;
    private TextView bankname;
    private TextView cardtype;
    private ImageView bankimg;
    private BottomCornerView gotoRealname;
    private TextView preview;
    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    /**
     * The same list instance is handed to BankCardAdapter in initView; responses clear and refill
     * it instead of replacing it, so the adapter always reads the current cards.
     */
    private List<MyBankCardBean> mList = new ArrayList<>();
    private BankCardAdapter bankCardAdapter;
    /**
     * Set back to 1 on pull-to-refresh and raised by one on each load-more.
     */
    private int mListPage = 1;
    public String from;
    private TextView textView20;
    private String access_token;
    private TextView woman;
    private TextView man;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        MyApplication.addActivity(this);
        // initView must finish before initMyData runs, because initMyData uses add, the adapter
        // and the refresh layout; Android calls onResume after onCreate, so that order holds.
        initView();
    }

    private void initData() {
        add.setVisibility(View.VISIBLE);
        replace.setVisibility(View.GONE);
    }

    //下拉刷新和上拉加载
    private void pullList() {
        // Both gestures refetch through initMyData; the response callbacks call stopRefresh to end
        // whichever indicator is showing.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                mListPage = 1;
                initMyData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧 onLoadmore。。 。。。");
                mListPage++;
                initMyData();
            }
        });
    }

    //停止刷新
    private void stopRefresh() {
        // finishRefresh is guarded but finishLoadmore is not, so this one helper can end a
        // pull-to-refresh, a load-more, or a plain onResume load.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so a card added in
        // AddBankCardActivity shows up on the way back.
        initMyData();
    }

    /**
     * 加载我的信息数据
     */
    public void initMyData() {
        // The add panel stays hidden until the response decides between the list and the empty
        // state.
        add.setVisibility(View.GONE);
        LogUtils.MyAllLogE("// 优选的我的银行卡接口.userId:" + GetUserIdUtil.getUserId(BankCardActivity.this));
        // If no user id is stored, the null default is concatenated into the URL as the text
        // "null".
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        LogUtils.MyAllLogE("//自选 我的银行卡接口.id:" + userId);
        String url = "https://api.example/v3/bankCard/info?userId=" + userId+"&userType=ENGINEER";
        LogUtils.MyAllLogE("//我的银行卡接口.url:" + url);
        // The token is read fresh from preferences on each call rather than taken from the field
        // set in onCreate.
        String token = ShareUtils.getString(BankCardActivity.this, Global.ACCESS_TOKEN, null);
        // The loading toast is dismissed in onResponse and onError.
        ToastUtils.showLoadingToast(BankCardActivity.this);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicators and toast are cleared before anything else, so a failure
                        // never leaves them showing.
                        stopRefresh();
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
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
                            // If result is missing or not Global.SUCCESS, no views change and the
                            // add panel stays hidden from the start of this method.
                            if (Global.SUCCESS.equals(result)) {
                                // A null or empty parse result falls into the empty-state branch
                                // below.
                                List<MyBankCardBean> beanList = JSONArray.parseArray(bodyData, MyBankCardBean.class);
                                if (beanList != null && beanList.size() > 0) {
                                    LogUtils.MyAllLogE("./// 集合beanList：" + beanList.size());
                                    // Clearing before adding replaces the list rather than
                                    // appending to it. For example, 3 shown cards followed by a
                                    // response of 2 leaves 2 cards, not 5, and the same happens
                                    // after load-more.
                                    mList.clear();
                                    mList.addAll(beanList);
                                    bankCardAdapter.notifyDataSetChanged();
                                    add.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    preview.setVisibility(View.VISIBLE);
                                } else {
                                    // In the empty state the add panel is shown, and both the list
                                    // and the header's add button are hidden.
                                    add.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    preview.setVisibility(View.GONE);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Looks up the views, attaches the adapter to mList, sets the header texts and listeners, and
     * installs the refresh handlers.
     */
    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.allTitleName);
        preview = (TextView) findViewById(R.id.preview);
        add = (RelativeLayout) findViewById(R.id.add);
        replace = (RelativeLayout) findViewById(R.id.replace);
        mPtrLayout = (RefreshLayout) findViewById(R.id.bank_refreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.bank_recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankCardAdapter = new BankCardAdapter(this, mList,this);
        mRecyclerView.setAdapter(bankCardAdapter);
        bankCardAdapter.setonRecyclerViewItemClickListener(new BankCardAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int position) {
                bankCardAdapter.setThisPosition(position);
                bankCardAdapter.notifyDataSetChanged();
            }
        });
        titleName.setText("我的银行卡");
        preview.setText("增加");
        // Kept on the public field from for the lifetime of this screen.
        from = getIntent().getStringExtra("from");
        preview.setVisibility(View.VISIBLE);
        preview.setOnClickListener(this);
        ImageView backView = (ImageView) findViewById(R.id.backTo);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        add.setOnClickListener(this);
        replace.setOnClickListener(this);
        bankname = (TextView) findViewById(R.id.bankname);
        cardtype = (TextView) findViewById(R.id.cardtype);
        cardnumber = (TextView) findViewById(R.id.cardnumber);
        bankimg = (ImageView) findViewById(R.id.bankimg);
        // Runs last because it needs mPtrLayout, which is assigned above.
        pullList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.add:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
            case R.id.replace:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
            case R.id.rl_bank:
                startActivity(new Intent(this, BankCardInfoActivity.class));
                break;
            case R.id.preview:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
