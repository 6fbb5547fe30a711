/*
 * Shows a paged list of activity messages in a pull-to-refresh RecyclerView whose adapter shares
 * mList. initData binds the adapter and wires refresh (back to page 1) and load-more (next page).
 * onResume also reloads page 1 when Global.MAINORDER is 4. getNoticeData requests mListPage, and
 * its callback replaces mList on page 1 or appends on later pages, switching between the list and
 * the empty view. setRecoveryData changes the messageFlag of loaded items in place.
 */
package com.elrevex.smb.newengineer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.NoticeBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.adapter.news.NoticeAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动消息
 */
public class ActionMessageFragment extends AbsBaseFragment {
    /**
     * The same list object is handed to NoticeAdapter in initData and is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing its contents.
     */
    private List<NoticeBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private NoticeAdapter noticeAdapter;
    private RefreshLayout mPtrLayout;
    /**
     * A 1-based page index sent as pageIndex. It is reset to 1 on refresh and resume, raised on
     * load-more and lowered again when a request fails.
     */
    private int mListPage = 1;
    private EmptyView fragment_iv_no_message;
    private String TAG = "shenzhoushuma";

    public static ActionMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        ActionMessageFragment fragment = new ActionMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) byView(R.id.fragment_message_rv);
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_message_ptr);
        fragment_iv_no_message = (EmptyView) byView(R.id.fragment_iv_no_message);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_action_message;
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noticeAdapter = new NoticeAdapter(getActivity(), mList,"message");
        mRecyclerView.setAdapter(noticeAdapter);
        // Only registers the refresh and load-more listeners, which use mPtrLayout from initView;
        // no request is sent here.
        pullList();
        LogUtils.MyAllLogE("//initData...活动消息。。。。");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("/onResume/...活动消息。。。。");
        // Reloads from page 1 only when the shared Global.MAINORDER equals 4; otherwise the list
        // already shown stays as it is.
        if (Global.MAINORDER == 4) {
            LogUtils.MyAllLogE("//onResume...活动消息。。。getNoticeData。");
            mListPage = 1;
            getNoticeData();
        }

    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 1;
                getNoticeData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request and onFailure lowers it again, so a retry
                // asks for the same page: if page 2 fails it drops back to 1, and the next
                // load-more asks for 2 again.
                mListPage++;
                getNoticeData();
            }
        });
    }


    public void getNoticeData(){
        String url = "";
        String userId = GetUserIdUtil.getUserId(getActivity());
        // With no stored user id the ebEngineerId parameter is left off and only the page is sent.
        if (TextUtils.isEmpty(userId)){

            url = "https://yunshou.example/activityMessage/v3/view/info?pageIndex="+mListPage;
        }else {
            url = "https://yunshou.example/activityMessage/v3/view/info?pageIndex="+mListPage+"&ebEngineerId="+userId;

        }

        LogUtils.MyAllLogE("//....活动消息的url："+url);
        OkHttpUtils.getInstance(getContext()).get(url,new FSSCallbackListener<Object>() {

            @Override
            public void onSuccess(Object obj) {
                String body = obj.toString();
                LogUtils.MyAllLogE("//...活动消息messageFlag:"+body);
                // The flag is set and both spinners stop as soon as any response arrives, before
                // parsing, so the header also closes when result is not success.
                Global.flagMessageRefresh = true;
                stopRefresh();
                NoticeBean noticeBean = JSONObject.parseObject(body, NoticeBean.class);
                String result = noticeBean.getResult();
                String message = noticeBean.getMessage();
                String messageSum = noticeBean.getMessageSum();
                boolean tag = TextUtils.isEmpty(messageSum);
                if (result.equals("success")) {
                    // The envelope's body field holds JSON array text, which is parsed into the
                    // same NoticeBean type as the envelope.
                    List<NoticeBean> bodyBeans = JSONArray.parseArray(noticeBean.getBody(), NoticeBean.class);
                    if (bodyBeans != null && bodyBeans.size() > 0){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        fragment_iv_no_message.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages append, so the rows stay in
                        // page order.
                        if (mListPage == 1){
                            mList.clear();
                        }
                        mList.addAll(bodyBeans);
                        noticeAdapter.notifyDataSetChanged();
                    }else {
                        // An empty later page leaves the current rows in place. The empty view
                        // appears only when page 1 returns nothing and mList is also empty.
                        if (mListPage == 1  &&  mList.size() <= 0){
                            mRecyclerView.setVisibility(View.GONE);
                            fragment_iv_no_message.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showDialogToast(context,message);
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.MyAllLogE("//...活动消息messageFlag: onFailure"+error);
                // Keeps the page from going below 1 when the first page fails.
                if (mListPage > 1) {
                    mListPage--;
                }
                stopRefresh();
            }
        });
    }


    private void stopRefresh() {
        // finishRefresh is called only while a refresh runs, but finishLoadmore is called every
        // time.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//...活动消息。。。。setUserVisibleHint");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.MyAllLogE("//...活动消息。。。。onDestroy");
    }

    /**
     * For each loaded item whose messageFlag is 0, sets it to -1; null and other values are left
     * as they are. The objects are changed in place and no adapter notify call is made here.
     */
    public void setRecoveryData(){
        if (mList != null && mList.size() !=0 ){
            LogUtils.MyAllLogE("//...活动消息 手动改变数据源"+mList.size());
            for (int i = 0; i < mList.size(); i++) {
                NoticeBean bodyBean = mList.get(i);
                bodyBean.getIsRead();
                Integer messageFlag = bodyBean.getMessageFlag();
                LogUtils.MyAllLogE("//...活动消息messageFlag:"+messageFlag+"   //i:"+i);
                if (messageFlag != null && messageFlag == 0){
                    bodyBean.setMessageFlag(-1);
                    LogUtils.MyAllLogE("//...消息+"+bodyBean.getTitle());
                    LogUtils.MyAllLogE("//...消息+"+bodyBean.getMessageFlag());
                }
            }
        }else {
            LogUtils.MyAllLogE("//..null ......活动消息 手动改变数据源");
        }
    }

}
