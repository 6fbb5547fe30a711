/*
 * Shows the project history of the engineer whose id is stored in the HasLogin preferences, as a
 * paged list with pull-to-refresh and load-more at the bottom. Every request is built by initData
 * from that id and the current page, and its HistoryDataCallback keeps the page it was sent with.
 * A page-1 response replaces allList through setOneProjectHistory, while any other page is
 * appended through setMoreProjectHistory. Responses for a page that is no longer current are
 * dropped. Each load-more result, each failure and each non-empty first page sets the static
 * MyListView.isNeedLoad back to true after scrollBottomState has cleared it.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ProjectHistoryAdapter;
import com.obravan.shenhangengineer.interfacelistener.ProjectHistoryInterface;
import com.obravan.shenhangengineer.javabeen.ProjectHistoryJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目历史
 */
public class ProjectHistory extends Activity implements View.OnClickListener, MyListView.OnRefeshListener, MyListView.MyPullUpListViewCallBack, ProjectHistoryInterface {

    private ImageView fanhui;
    private MyListView lv_project_history;

    /**
     * Handed to the adapter when the adapter is first built, and only changed in place after that,
     * followed by notifyDataSetChanged.
     */
    private List<ProjectHistoryJB> allList = new ArrayList<ProjectHistoryJB>();
    private ProjectHistoryAdapter adapter;
    /**
     * Page 1 replaces the list and any higher page appends to it. The callback decides which by
     * the page its request was sent with.
     */
    private int page = 1;
    /**
     * Set true by onRefesh and read when a first page arrives, to decide whether the
     * pull-to-refresh header must be closed; nothing in this class sets it back to false.
     */
    private boolean isRefesh;
    private MyFastjson fastjson = new MyFastjson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projecthistory);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        lv_project_history = (MyListView) findViewById(R.id.lv_project_history);
    }

    private void initListener() {
        fanhui.setOnClickListener(this);
        lv_project_history.setMyPullUpListViewCallBack(this);
        lv_project_history.setOnRefeshListener(this);
    }

    /**
     * The first load, every refresh and every load-more go through here, so page must already hold
     * the wanted value before the call. With no stored id the default "-1" is sent as engineerId.
     */
    private void initData() {
        SharedPreferences sharedFirstNO = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        String id = sharedFirstNO.getString("id", "-1");

        String urlProjectHistory = GlobalConstant.urlProjectHistory + "engineerId=" + id + "&page=" + page;
        // The callback takes page by value at this moment, so a later refresh or load-more cannot
        // change which page this request stands for.
        OkHttpUtils.getInstance(this).get(urlProjectHistory, new HistoryDataCallback(page), true);
    }


    @Override
    public void setOneProjectHistory(List<ProjectHistoryJB> list) {
        // A null or empty first page only shows the no-history toast and closes the indicators;
        // allList and the adapter keep their earlier rows.
        if (list != null) {
            if (list.size() <= 0) {
                Toast.makeText(ProjectHistory.this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
                lv_project_history.bottomRefreshComplete();
                if (isRefesh) {
                    lv_project_history.onRefreshComplete();
                }
            } else {
                allList.clear();
                allList.addAll(list);
                // The adapter is created on the first non-empty result and reused afterwards, so
                // notifyDataSetChanged is enough once the list has changed in place.
                if (adapter == null) {
                    adapter = new ProjectHistoryAdapter(allList, ProjectHistory.this);
                    lv_project_history.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                if (isRefesh) {
                    lv_project_history.onRefreshComplete();
                }
                MyListView.isNeedLoad = true;
                lv_project_history.bottomRefreshComplete();
            }
        } else {
            Toast.makeText(ProjectHistory.this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
            lv_project_history.bottomRefreshComplete();
            if (isRefesh) {
                lv_project_history.onRefreshComplete();
            }
        }

    }

    @Override
    public void setMoreProjectHistory(List<ProjectHistoryJB> list) {
        if (list != null) {

            // An empty load-more result also sets the footer text to say there is no more data,
            // but a null result only shows the toast.
            if (list.size() <= 0) {
                Toast.makeText(ProjectHistory.this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
                lv_project_history.setBottomText("没有更多的数据");
                // Undoes the increment made in scrollBottomState so the next scroll asks for the
                // same page again; for example page 3 comes back empty, page returns to 2, and the
                // next load-more requests 3 again.
                page--;
                MyListView.isNeedLoad = true;
                lv_project_history.bottomRefreshComplete();
            } else {
                allList.addAll(list);
                if (adapter == null) {
                    adapter = new ProjectHistoryAdapter(allList, ProjectHistory.this);
                    lv_project_history.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                lv_project_history.bottomRefreshComplete();
                MyListView.isNeedLoad = true;
            }
        } else {
            Toast.makeText(ProjectHistory.this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
            page--;
            lv_project_history.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
        }
    }

    @Override
    public void setProjectHistoryFalis() {
        Toast.makeText(ProjectHistory.this, R.string.request_error, Toast.LENGTH_SHORT).show();
        lv_project_history.bottomRefreshComplete();
        lv_project_history.onRefreshComplete();
        MyListView.isNeedLoad = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onRefesh() {//下拉刷新
        if (!IsNetworkAvailableUtil.isNetworkAvailable(ProjectHistory.this)) {
            Toast.makeText(ProjectHistory.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_project_history.onRefreshComplete();
        } else {
            isRefesh = true;
            page = 1;
            initData();
        }
    }

    @Override
    public void scrollBottomState() {//拉到最下边加载更多
        if (!IsNetworkAvailableUtil.isNetworkAvailable(ProjectHistory.this)) {
            Toast.makeText(ProjectHistory.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_project_history.bottomRefreshComplete();
        } else {
            MyListView.isNeedLoad = false;
            // page is raised before initData builds the URL, so the request carries the new value,
            // for example 2 becomes 3.
            page++;
            initData();
        }
    }

    private class HistoryDataCallback implements FSSCallbackListener<Object> {

        /**
         * The page this request was sent with, compared with the live page field when the answer
         * arrives.
         */
        private final int requestPage;

        HistoryDataCallback(int requestPage) {
            this.requestPage = requestPage;
        }

        @Override
        public void onSuccess(Object tag) {
            // Drops a load-more answer that is no longer current: a load-more raises page to 3,
            // then a pull-to-refresh resets it to 1, and when the page-3 answer arrives, 3 is
            // neither 1 nor page, so it is ignored. Page-1 answers always go through.
            if (requestPage != 1 && requestPage != page) {
                return;
            }
            String str = tag.toString();
            List<ProjectHistoryJB> list = fastjson.setProjectHistoryJson(str);
            // This reads the page the request was sent with.
            if (requestPage == 1) {
                setOneProjectHistory(list);
            } else {
                setMoreProjectHistory(list);
            }
        }

        @Override
        public void onFailure(String message) {
            // Rolls back the increment only for a load-more that is still current; a failed page-1
            // request or a stale page leaves page alone.
            if (requestPage > 1 && requestPage == page) {
                page--;
            }
            // OkHttpUtils has already shown the error, so only the indicators are stopped here.
            lv_project_history.bottomRefreshComplete();
            lv_project_history.onRefreshComplete();
            MyListView.isNeedLoad = true;
        }
    }
}
