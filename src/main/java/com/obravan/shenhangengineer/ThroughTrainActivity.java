/*
 * Shows training items in a grid that loads page by page, with pull-down refresh and pull-up
 * load-more. Each request is a GET to urlThroughTrain with a page parameter, and the body is
 * parsed by MyFastjson.setThroughTrain. The page field is the shared state: the header resets it
 * to 1, and the footer raises it before requesting. When a response arrives, page 1 replaces
 * allListTrain and any later page is appended. A failed or empty later page lowers page again, so
 * the next pull-up asks for the same page.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ThroughTrainAdapter;
import com.obravan.shenhangengineer.javabeen.ThroughTrainJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.PullToRefreshView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述( 直通车)
 */
public class ThroughTrainActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;//下拉刷新
    private GridView mGridView;//培训直通车
    private LayoutInflater inflater;
    private ImageView fanhui;
    private ThroughTrainAdapter adapterTrain;
    private String TAG = "ThroughTrainActivity";
    /**
     * 1-based page number; it decides whether a response replaces or appends.
     */
    private int page = 1;
    private MyFastjson fastJson = new MyFastjson();
    /**
     * Single list instance backing the adapter; it is only cleared and appended in place, so
     * notifyDataSetChanged sees the changes.
     */
    private List<ThroughTrainJB> allListTrain = new ArrayList<ThroughTrainJB>();//直通车集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throughtrain);
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        // 获取布局服务
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);//下拉更新资源
        mGridView = (GridView) findViewById(R.id.gridview);
        // 对下拉刷新监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // 对加载更多监听
        mPullToRefreshView.setOnFooterRefreshListener(this);

    }

    private void initData() {

        AsyncHttpClient mClient = new AsyncHttpClient();
        // Connect timeout of 60000 ms, that is 60 seconds.
        mClient.setConnectTimeout(60000);
        String strUrl = GlobalConstant.urlThroughTrain + "?page=" + page;
        LogUtils.e(TAG, "培训直通车。。。。。。url：" + strUrl);
        mClient.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e(TAG, "培训直通车。。。。str:" + str);
                // The parsed list may be null; both handlers below treat null as no data.
                List<ThroughTrainJB> listTrain = fastJson.setThroughTrain(str);
                // page is read when the response arrives, not when the request was sent.
                if (page == 1) {
                    setOneThroughTrain(listTrain);
                } else {
                    setMoreThroughTrain(listTrain);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ThroughTrainActivity.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
                // A failed first page only stops the header. A failed later page undoes the
                // footer's increment, for example page 3 back to 2.
                if (page == 1) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                } else {
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        });

    }

    private void setMoreThroughTrain(List<ThroughTrainJB> listTrain) {
        // A null result rolls the page back, shows the no-more-data toast and stops the footer.
        if (listTrain == null || listTrain.equals("[]")) {
            page--;
            Toast.makeText(ThroughTrainActivity.this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
            mPullToRefreshView.onFooterRefreshComplete();
            return;
        }
        // An empty page also rolls back, so the next pull-up requests the same page again.
        if (listTrain.size() <= 0) {
            page--;
            Toast.makeText(ThroughTrainActivity.this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            // Appends after the items already shown.
            allListTrain.addAll(listTrain);
            // The adapter is created on the first non-empty result, whichever path delivers it,
            // and reused afterwards.
            if (adapterTrain == null) {
                adapterTrain = new ThroughTrainAdapter(ThroughTrainActivity.this, allListTrain);
                mGridView.setAdapter(adapterTrain);
                mPullToRefreshView.onFooterRefreshComplete();
            } else {
                adapterTrain.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }

    }

    //正常的返回数据
    public void setOneThroughTrain(List<ThroughTrainJB> listTrain) {
        LogUtils.e(TAG, "...............................setOneThroughTrain");
        if (listTrain != null) {
            // An empty first page keeps the items already in allListTrain and only stops the
            // header.
            if (listTrain.size() <= 0 || listTrain.equals("[]")) {
                Toast.makeText(ThroughTrainActivity.this, "亲，此时还没有数据", Toast.LENGTH_SHORT).show();
                mPullToRefreshView.onHeaderRefreshComplete();
            } else {
                // Clearing and then adding makes a refresh replace the items rather than append to
                // them, while keeping the list instance the adapter holds.
                allListTrain.clear();
                allListTrain.addAll(listTrain);
                if (adapterTrain == null) {
                    adapterTrain = new ThroughTrainAdapter(ThroughTrainActivity.this, allListTrain);
                    mGridView.setAdapter(adapterTrain);
                    mPullToRefreshView.onHeaderRefreshComplete();
                } else {
                    adapterTrain.notifyDataSetChanged();
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }
        } else {
            Toast.makeText(ThroughTrainActivity.this, "亲，此时还没有数据", Toast.LENGTH_SHORT).show();
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 每次加载更多  都会调用
        page++;
        // page has already been raised, and a failure or an empty result lowers it again.
        initData();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 每次下拉刷新的调用
        LogUtils.e(TAG, "....onHeaderRefresh............头部............................");
        // Resetting to 1 routes the response to setOneThroughTrain, which replaces the list.
        page = 1;
        initData();

    }
}
