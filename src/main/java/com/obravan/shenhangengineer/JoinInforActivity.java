/*
 * Shows a paged list of recruitment entries with pull-to-refresh and load-more. Refresh sets page
 * to 1 and scrolling to the bottom increments it, and both then call initData. initData fetches
 * that page and routes the parsed entries to setOneJoinInfor, which replaces allList, or to
 * setMoreJoinInfor, which appends to it. The adapter is built once over allList and only notified
 * afterwards, so the list must be changed in place. Tapping an entry opens
 * ShowNoticeDetailActivity with its URL and title.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.adapter.JoinInforListAdapter;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class JoinInforActivity extends Activity implements View.OnClickListener, MyListView.OnRefeshListener,
        MyListView.MyPullUpListViewCallBack, AdapterView.OnItemClickListener {
    private ImageView fanhui;
    private MyListView lv_joininfor;
    /**
     * Set by onRefesh; while true, each response also ends the pull-to-refresh indicator.
     */
    private boolean isRefesh;
    /**
     * 1-based page number sent to the server; it is moved before each request and read again when
     * the reply comes back.
     */
    private int page = 1;
    private List<JoinInforJB> allList = new ArrayList<>();
    private JoinInforListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joininfor);
        initView();

        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        lv_joininfor = (MyListView) findViewById(R.id.lv_joininfor);
        fanhui.setOnClickListener(this);
        lv_joininfor.setMyPullUpListViewCallBack(this);
        lv_joininfor.setOnRefeshListener(this);
        lv_joininfor.setOnItemClickListener(this);

    }

    private void initData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String url = GlobalConstant.urlJoinAdd + "?page=" + page;
        LogUtils.e("TAG", "...获取的招聘信息。。url" + url);
        // Captures the page this request is for, so a reply that no longer matches page is
        // dropped. Example: a page 3 request is in flight and a refresh sets page to 1; the late
        // page 3 reply then returns at the check below.
        final int requestPage = page;
        client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (requestPage != page) {
                            return;
                        }
                        String str = new String(responseBody);
                        LogUtils.e("TAG", "招聘信息更多的 str：" + str);
                        // A bare [] body means no entries, and only the indicators are reset.
                        // Otherwise the body is an object whose getWiRecruitments() text is parsed
                        // a second time as an array of entries.
                        if (!str.equals("[]")) {
                            JoinInforJB jb = JSONObject.parseObject(str, JoinInforJB.class);
                            List<JoinInforJB> myList = JSONArray.parseArray(jb.getWiRecruitments(), JoinInforJB.class);
                            LogUtils.e("TAG", "招聘信息更多的集合：" + myList.size());
                            if (page == 1) {
                                setOneJoinInfor(myList);
                            } else {
                                setMoreJoinInfor(myList);
                            }
                        } else {
                            lv_joininfor.bottomRefreshComplete();
                            MyListView.isNeedLoad = true;
                            if (isRefesh) {
                                lv_joininfor.onRefreshComplete();
                            }
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On failure page goes back to the last loaded page, so the next scroll asks
                        // for the failed page again.
                        if (requestPage == page && page > 1) {
                            page = page - 1;
                        }
                        Toast.makeText(JoinInforActivity.this, "网络不给力,请检查网络设置",
                                Toast.LENGTH_SHORT).show();
                        lv_joininfor.bottomRefreshComplete();
                        MyListView.isNeedLoad = true;
                        if (isRefesh) {
                            lv_joininfor.onRefreshComplete();
                        }

                    }
                }

        );

    }

    public void setOneJoinInfor(List<JoinInforJB> myList) {
        if (myList != null && myList.size() > 0) {
            // Cleared and refilled rather than reassigned, because the adapter holds this same
            // list object.
            allList.clear();
            allList.addAll(myList);
            if (adapter == null) {
                adapter = new JoinInforListAdapter(JoinInforActivity.this, allList);
                lv_joininfor.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (isRefesh) {
                lv_joininfor.onRefreshComplete();
            }

            MyListView.isNeedLoad = true;
            lv_joininfor.bottomRefreshComplete();
        } else {
            // An empty first page leaves any earlier entries in allList on screen.
            Toast.makeText(JoinInforActivity.this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
            lv_joininfor.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
            if (isRefesh) {
                lv_joininfor.onRefreshComplete();
            }
        }
    }

    public void setMoreJoinInfor(List<JoinInforJB> myList) {
        if (myList != null && myList.size() > 0) {
            allList.addAll(myList);
            if (adapter == null) {
                adapter = new JoinInforListAdapter(JoinInforActivity.this, allList);
                lv_joininfor.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (isRefesh) {
                lv_joininfor.onRefreshComplete();
            }
            MyListView.isNeedLoad = true;
            lv_joininfor.bottomRefreshComplete();
        } else {
            Toast.makeText(JoinInforActivity.this, "亲,没有更多招聘信息了", Toast.LENGTH_SHORT).show();
            lv_joininfor.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
            if (isRefesh) {
                lv_joininfor.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
        }
    }

    @Override
    public void scrollBottomState() {
        // Without a network, page is not advanced and isNeedLoad is left as it was, so the next
        // scroll tries the same page again.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_joininfor.bottomRefreshComplete();
            return;
        }
        // Cleared before the request; every success, empty and failure path sets it back to true.
        MyListView.isNeedLoad = false;
        page = page + 1;
        initData();
    }

    @Override
    public void onRefesh() {
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_joininfor.onRefreshComplete();
            return;
        }
        isRefesh = true;
        // Refresh always restarts from page 1 and, through the page == 1 branch, replaces allList
        // instead of appending to it.
        page = 1;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 1 is allList index 0, while position 0 and
        // positions past the last entry are ignored. Example: with 3 entries, positions 1 to 3
        // open an entry and positions 0 and 4 do nothing.
        if (position > 0 && position < allList.size() + 1) {
            String titleUrl = allList.get(position - 1).getUrl();
            Intent intent1 = new Intent(this, ShowNoticeDetailActivity.class);
            intent1.putExtra("flag", "13");
            intent1.putExtra("URL", titleUrl);
            intent1.putExtra("shareContent", allList.get(position - 1).getTitle());
            intent1.putExtra("share",true);
            startActivity(intent1);
        }
    }
}
