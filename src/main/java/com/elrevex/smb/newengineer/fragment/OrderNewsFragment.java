/*
 * Shows a paged list of order messages in a RecyclerView with pull-to-refresh and load-more.
 * mListPage is the page cursor they share: refresh, and onResume while Global.MAINORDER is 4,
 * reset it to 1, load-more raises it, and HttpDataCallBack lowers it again after an empty or
 * failed later page. The callback clears the list for page 1 and otherwise appends, showing the
 * empty view only when nothing is loaded. setRecoveryData marks unread entries locally, and a
 * pull-to-refresh also notifies the static OnDataRefreshListener.
 */
package com.elrevex.smb.newengineer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.adapter.news.OrderNewsAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderNewsFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    private OrderNewsAdapter newsadapter;
    /**
     * Static, so the listener from the latest newInstance call is the one every instance notifies
     * on pull-to-refresh.
     */
    private static OnDataRefreshListener mRefreshListener;
    private List<v3CustMessage> mList = new ArrayList<>();
    /**
     * One-based page number sent as the "page" query parameter.
     */
    private int mListPage = 1;

    private EmptyView fragment_evaluate_ll_empty;

    public static OrderNewsFragment newInstance(OnDataRefreshListener onDataRefreshListener) {
        Bundle bundle = new Bundle();
        OrderNewsFragment fragment = new OrderNewsFragment();
        fragment.setArguments(bundle);
        // Stored statically, so a later newInstance replaces it for all instances.
        mRefreshListener = onDataRefreshListener;
        return fragment;
    }

    @Override
    protected void initView() {
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        fragment_evaluate_ll_empty = (EmptyView) byView(R.id.fragment_evaluate_ll_empty);
    }

    @Override
    protected void initData() {
        //设置数据
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given mList itself. The callbacks change that same list and call
        // notifyDataSetChanged rather than swapping lists.
        newsadapter = new OrderNewsAdapter(this, getActivity(), mList);
        mRecyclerView.setAdapter(newsadapter);
        pullList();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//..OrderNewsFragment。。onResume");

        // Page 1 is fetched again on each resume only while MAINORDER is 4.
        if (Global.MAINORDER == 4) {
            mListPage = 1;
            getNewsData();
        }


    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                // A pull-to-refresh reloads page 1 and also tells the listener that a refresh
                // happened.
                mListPage = 1;
                getNewsData();
                mRefreshListener.onRefreshChanged();
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧 onLoadmore。。 。。。");
                // The page number is raised before the request. The callback undoes it on an empty
                // or failed result; for example, an empty page 3 steps back to 2, so the next
                // load-more asks for 3 again.
                mListPage++;
                getNewsData();
            }
        });
    }

    public void getNewsData() {
        AsyncHttpClient mySyncHttpClient = new AsyncHttpClient();
        mySyncHttpClient.setConnectTimeout(1000 * 60);//链接超时
        LogUtils.MyAllLogE("//.....订单消息。。。。。。");
        String tokenOfSp = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        // Without a token, the HasLogin preferences are cleared and the request is still sent, so
        // the id below falls back to "0".
        if (!TextUtils.isEmpty(tokenOfSp)) {
            mySyncHttpClient.addHeader("Authorization", tokenOfSp);
            mySyncHttpClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        } else {
            //没有token时清空登录信息
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
        }
        String id = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE).getString("id", "0");
        // For example, id "15" and page 2 give "?id=15&page=2" appended to the information-center
        // URL.
        String url = GlobalConstant.urlInformationCenter + "?id=" + id+ "&page=" + mListPage;
        LogUtils.MyALLLogE("//....url:" + url);
        OkHttpUtils.getInstance(getActivity()).get(url,new HttpDataCallBack(),false);
    }

    private void stopRefresh() {
        // finishRefresh runs only while refreshing, but finishLoadmore runs whenever the layout
        // exists, so both spinners stop after any reply.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout!=null){
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//...订单消息。。。。setUserVisibleHint");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.MyAllLogE("//...订单消息。。。。onDestroy");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_news;
    }

    public void setRecoveryData() {
        // A null or empty list returns at once. Each message with readBit 0 becomes -1 in place,
        // while a null readBit is left alone.
        if (mList == null || mList.size() == 0) {
            LogUtils.MyAllLogE("//..null ......订单 手动改变数据源");
            return;
        }
        LogUtils.MyAllLogE("//...订单 手动改变数据源" + mList.size());

        for (int i = 0; i < mList.size(); i++) {
            v3CustMessage temp = mList.get(i);
            Integer flag = temp.getReadBit();
            LogUtils.MyAllLogE("//...订单 手动改变数据源readBit:" + flag + "////i:" + flag);
            if (flag != null && flag == 0) {
                temp.setReadBit(-1);
                LogUtils.MyAllLogE("//...消息+" + temp.getTitleMessage());
                LogUtils.MyAllLogE("//...消息+" + temp.getReadBit());
            }
        }
    }

    public interface OnDataRefreshListener {
        void onRefreshChanged();
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object body) {
            String string = body.toString();
            stopRefresh();
            LogUtils.MyAllLogE("获取订单消息列表的数据 string:" + string);
            List<v3CustMessage> list = new MyFastjson().setInformationCenter(string);
            // A page with items clears the list first when it is page 1, so a refresh replaces the
            // list while later pages append to it.
            if (list != null && list.size() > 0) {
                if (mListPage == 1) {
                    mList.clear();
                }
                fragment_evaluate_ll_empty.setVisibility(View.GONE);
                mList.addAll(list);
                newsadapter.notifyDataSetChanged();
            } else {
                LogUtils.MyALLLogE("./////mList:" + mList.size());
                // An empty page steps the cursor back and shows the empty view only when no items
                // are loaded, so an empty load-more leaves the existing items on screen.
                if (mListPage > 1) {
                    mListPage--;
                }
                if (mList == null) {
                    fragment_evaluate_ll_empty.setVisibility(View.VISIBLE);
                } else if (mList != null && mList.size() <= 0) {
                    fragment_evaluate_ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(String error) {
            // A failure stops the refresh and load-more spinners and steps back a load-more page,
            // and the list stays as it was.
            LogUtils.MyAllLogE("获取订单消息列表的数据 onFailure:" + error);
            stopRefresh();
            if (mListPage > 1) {
                mListPage--;
            }

        }
    }
}
