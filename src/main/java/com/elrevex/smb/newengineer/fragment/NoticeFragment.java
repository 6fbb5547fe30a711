/*
 * Shows a paged list of notices in a RecyclerView with pull-to-refresh and load-more. Refresh
 * resets mListPage to 1 and load-more increments it. getNoticeData builds the URL for that page,
 * and the inner callback parses the reply, replacing the list on page 1 and appending otherwise.
 * The callback steps the page back when a later page fails or comes back empty. onResume reloads
 * page 1 only when Global.MAINORDER is 4. setRecoveryData marks unread notices as handled in
 * memory.
 */
package com.elrevex.smb.newengineer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.NoticeBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.news.NoticeAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends AbsBaseFragment {
    /**
     * Static, so one parser instance is shared by every NoticeFragment.
     */
    private static MyFastjson fastjson = new MyFastjson();

    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private NoticeAdapter noticeAdapter;

    /**
     * The adapter is built from this list and notified after the callback changes it.
     */
    private List<NoticeBean> mList = new ArrayList<>();
    /**
     * 1-based index of the last page requested; the callback moves it back by one after a failed
     * or empty load-more.
     */
    private int mListPage = 1;
    private String TAG = "appTag";

    public NoticeFragment() {

    }

    /*
     * 构造Fragment
     */
    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initView() {
        mPtrLayout = byView(R.id.fragment_notice_ptr);
        mRecyclerView = byView(R.id.fragment_notice_rv);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//onResume...通知公告。。。。");
        // The list is reloaded from page 1 on resume only while Global.MAINORDER is 4.
        if (Global.MAINORDER == 4) {
            LogUtils.MyAllLogE("//...通知公告。。。getNoticeData。");
            mListPage = 1;
            getNoticeData();
        }


    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new NoticeAdapter(getActivity(), mList, "notice");
        mRecyclerView.setAdapter(noticeAdapter);

        // Listeners are registered after the adapter exists, so a refresh result always has an
        // adapter to notify.
        pullList();

        LogUtils.MyAllLogE("//initData...通知公告。。。。");

    }

    /*
     * 上拉加载下拉刷新
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                mListPage = 1;
                getNoticeData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                // Example: on page 3, load-more requests page 4; if page 4 is empty or fails,
                // mListPage returns to 3 and the next load-more asks for page 4 again.
                mListPage++;
                getNoticeData();
            }
        });
    }

    public void getNoticeData() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);

        String ebEngineerId = GetUserIdUtil.getUserId(getActivity());
        String urlConpanyNoticeAdd = "";
        // Without a user id the ebEngineerId parameter is left out. Example: page 2 with id "abc"
        // gives "...info?pageIndex=2&ebEngineerId=abc".
        if (TextUtils.isEmpty(ebEngineerId)) {
            urlConpanyNoticeAdd = "https://service.example/informMessage/v3/view/info" + "?pageIndex=" + mListPage;
        } else {
            urlConpanyNoticeAdd = "https://service.example/informMessage/v3/view/info" + "?pageIndex=" + mListPage + "&ebEngineerId=" + ebEngineerId;
        }

        com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//222222公司公告..urlConpanyNoticeAdd:" + urlConpanyNoticeAdd);
        OkHttpUtils.getInstance(getActivity()).get(urlConpanyNoticeAdd, new HttpDataCallBack());
    }

    /**
     * Ends both the refresh and the load-more animations; the null checks cover a callback
     * arriving before initView has bound the layout.
     */
    private void stopRefresh() {
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }

    }

    /*
     * 请求数据返回处
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String entity = object.toString();

            // The flag is set on every successful reply, including empty ones.
            Global.flagNoticeRefresh = true;
            stopRefresh();

            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "公司公告MoreCompanyAdvBiz string" + entity);
            // A bare "[]" response leaves the list unchanged and steps back a load-more page.
            if (entity.equals("[]")) {
                if (mListPage > 1) {
                    mListPage--;
                }
                return;
            }
            // The reply is read as an envelope whose body field is itself a JSON array string, so
            // that string is parsed a second time into the notice list.
            NoticeBean bean = JSONObject.parseObject(entity, NoticeBean.class);
            String body = bean.getBody();

            List<NoticeBean> noticeList = JSONArray.parseArray(body, NoticeBean.class);
            // An empty page also leaves the list unchanged, so a refresh that returns nothing
            // keeps the old items, and a load-more page is stepped back.
            if (noticeList != null && noticeList.size() > 0) {
                //获取数据成功
                if (mListPage == 1) { //刷新
                    // Page 1 clears the list first, so a refresh replaces the items instead of
                    // duplicating them.
                    mList.clear();
                }
                mList.addAll(noticeList);

                //列表显示
                if (noticeAdapter == null) {
                    noticeAdapter = new NoticeAdapter(getActivity(), mList, "notice");
                    mRecyclerView.setAdapter(noticeAdapter);
                } else {
                    noticeAdapter.notifyDataSetChanged();
                }
            } else if (mListPage > 1) {
                mListPage--;
            }


        }

        @Override
        public void onFailure(String error) {
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "notice string" + error);
            // Page 1 is never stepped below 1, so a failed refresh retries page 1.
            if (mListPage > 1) {
                mListPage--;
            }
            stopRefresh();

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//..通知公告。。。setUserVisibleHint");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.MyAllLogE("//...通知公告。。。。onDestroy");
        Global.currentPos = -1;
        Global.currentPos = -1;
    }

    /**
     * Flips messageFlag from 0 (unread) to -1 on every item in memory; items with other values are
     * left as they are. The adapter is not notified here, so the screen changes only when it is
     * next redrawn or notified.
     */
    public void setRecoveryData() {

        if (mList == null || mList.size() == 0) {
            LogUtils.MyAllLogE("//...null 公告 手动改变数据源");
            return;

        }
        LogUtils.MyAllLogE("//...公告 手动改变数据源" + mList.size());
        for (int i = 0; i < mList.size(); i++) {
            NoticeBean noticeBean = mList.get(i);
            noticeBean.getIsRead();

            Integer messageFlag = noticeBean.getMessageFlag();    //0未读
            LogUtils.MyAllLogE("//...通知公告messageFlag:" + messageFlag + "   ///i:" + i);
            // The null check comes before the comparison, because comparing a null Integer with 0
            // would unbox it and throw.
            if (messageFlag == null) continue;
            if (messageFlag == 0) {    //  0未读
                noticeBean.setMessageFlag(-1);
                LogUtils.MyAllLogE("//...通知+" + noticeBean.getTitle());
                LogUtils.MyAllLogE("//...通知+" + noticeBean.getMessageFlag());
            }

        }

    }


}
