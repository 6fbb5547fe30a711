/*
 * Shows the current user's ZhongJiangJB records in a MyListView that supports pull-to-refresh and
 * loading more on scrolling to the bottom. initData sends the user id and the current page number
 * to ZhongJiangBiz.setZhongJiangHttp, and replies arrive through the ZhongJiangInterface methods
 * implemented here. Those replies fill allList, create or refresh the adapter and end the list's
 * refresh indicators. The shared state is page, isRefesh, allList and the static
 * MyListView.isNeedLoad. The bottom-scroll listener clears isNeedLoad before a request, and every
 * reply path sets it back to true.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ZhongJiangAdapter;
import com.obravan.shenhangengineer.biz.ZhongJiangBiz;
import com.obravan.shenhangengineer.interfacelistener.ZhongJiangInterface;
import com.obravan.shenhangengineer.javabeen.ZhongJiangJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ZhongJiangHistoryActivity extends Activity implements View.OnClickListener, ZhongJiangInterface {

    private ImageView fanhui;
    private MyListView lv_zhongjiang_history;
    private ZhongJiangAdapter myAdapter;
    /**
     * Set when a pull-to-refresh starts; callbacks check it to end the list's top refresh
     * indicator.
     */
    private boolean isRefesh;
    private String TAG = "ZhongJiangHistoryActivity";
    /**
     * 1-based page number sent with each request: incremented on a bottom scroll, reset to 1 on
     * refresh, stepped back on failure.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; replacing the object would detach the adapter.
     */
    private List<ZhongJiangJB> allList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongjianghistory);
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        lv_zhongjiang_history = (MyListView) findViewById(R.id.lv_zhongjiang_history);

        fanhui.setOnClickListener(this);
        lv_zhongjiang_history.setMyPullUpListViewCallBack(new MyPullUpListener());
        lv_zhongjiang_history.setOnRefeshListener(new MyOnRefeshListener());
    }

    private void initData() {
        String userId = GetUserIdUtil.getUserId(this);
        LogUtils.e(TAG, "userId:" + userId);
        ZhongJiangBiz.setZhongJiangHttp(this, userId, page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fanhui) {
            finish();
        }
    }

    @Override
    public void setOneZhongJiangSuccess(List<ZhongJiangJB> zhongJiangData) {
        // A null list and an empty list are handled alike: a toast, both indicators ended, and
        // allList left unchanged.
        if (zhongJiangData != null) {
            if (zhongJiangData.size() <= 0) {

                Toast.makeText(ZhongJiangHistoryActivity.this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
                lv_zhongjiang_history.bottomRefreshComplete();

                if (isRefesh) {

                    lv_zhongjiang_history.onRefreshComplete();
                }
                MyListView.isNeedLoad = true;
            } else {
                // The contents are replaced rather than the list object, so an existing adapter
                // keeps showing the same instance.
                allList.clear();
                allList.addAll(zhongJiangData);

                // The adapter is created on the first non-empty result and afterwards only
                // notified.
                if (myAdapter == null) {
                    myAdapter = new ZhongJiangAdapter(ZhongJiangHistoryActivity.this, allList);
                    lv_zhongjiang_history.setAdapter(myAdapter);
                } else {
                    myAdapter.notifyDataSetChanged();
                }

                if (isRefesh) {
                    lv_zhongjiang_history.onRefreshComplete();
                }
                MyListView.isNeedLoad = true;
                lv_zhongjiang_history.bottomRefreshComplete();
            }
        } else {
            Toast.makeText(ZhongJiangHistoryActivity.this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
            lv_zhongjiang_history.bottomRefreshComplete();

            MyListView.isNeedLoad = true;
            if (isRefesh) {
                lv_zhongjiang_history.onRefreshComplete();
            }
        }
    }

    @Override
    public void setMoreZhongJiangSuccess(List<ZhongJiangJB> zhongJiangData) {
        if (zhongJiangData != null) {
            // An empty next page leaves the loaded rows in place and sets the list footer text to
            // say there is no more data.
            if (zhongJiangData.size() <= 0) {
                Toast.makeText(ZhongJiangHistoryActivity.this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
                MyListView.isNeedLoad = true;
                lv_zhongjiang_history.setBottomText("没有更多的数据");
                lv_zhongjiang_history.bottomRefreshComplete();
            } else {
                // Further pages are appended after the rows already shown.
                allList.addAll(zhongJiangData);

                if (myAdapter == null) {
                    myAdapter = new ZhongJiangAdapter(ZhongJiangHistoryActivity.this, allList);
                    lv_zhongjiang_history.setAdapter(myAdapter);
                } else {
                    myAdapter.notifyDataSetChanged();
                }
                lv_zhongjiang_history.bottomRefreshComplete();

                MyListView.isNeedLoad = true;
            }
        } else {
            Toast.makeText(ZhongJiangHistoryActivity.this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
            lv_zhongjiang_history.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
        }
    }

    @Override
    public void setFail() {
        lv_zhongjiang_history.bottomRefreshComplete();
        if (isRefesh) {
            lv_zhongjiang_history.onRefreshComplete();
        }
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            page--;
        }
        MyListView.isNeedLoad = true;
    }

    class MyPullUpListener implements MyListView.MyPullUpListViewCallBack {

        @Override
        public void scrollBottomState() {
            // Offline, no request is sent and page is not incremented; only the footer indicator
            // is ended.
            if (!IsNetworkAvailableUtil.isNetworkAvailable(ZhongJiangHistoryActivity.this)) {
                Toast.makeText(ZhongJiangHistoryActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
                lv_zhongjiang_history.bottomRefreshComplete();
            } else {
                // isNeedLoad is cleared before the request and restored by whichever reply
                // arrives.
                MyListView.isNeedLoad = false;
                page++;
                initData();
            }
        }
    }

    class MyOnRefeshListener implements MyListView.OnRefeshListener {

        @Override
        public void onRefesh() {
            if (!IsNetworkAvailableUtil.isNetworkAvailable(ZhongJiangHistoryActivity.this)) {
                Toast.makeText(ZhongJiangHistoryActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
                lv_zhongjiang_history.onRefreshComplete();
            } else {
                isRefesh = true;
                // A refresh restarts paging from the first page.
                page = 1;
                initData();
            }
        }
    }
}
