/*
 * Lists the user's past advice. Each onResume asks the presenter to fetch the list, and the
 * outcome comes back to one of the three getNetData methods. Success parses the JSON with Gson and
 * shows it through a new HistoryAdviceAdapter. A server failure shows its message in a dialog
 * toast, and an error shows the network error string. showLoading and hideLoading wrap each fetch
 * with the loading toast.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.YourAdvice2Bean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseActivity;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 历史建议界面
 *
 */
public class HistoryAdviceActivity extends BaseActivity<HistoryAdvicePresenter, HistoryAdviceModel> implements HistoryAdviceContract.IHistoryAdviceView {

    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;

    @Override
    protected void initPresenter() {
        // Gives the presenter this activity as its view and mModel as its model, which getNetData
        // then relies on.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initData() {
        setTabTitleText("历史建议");
        setTabBackVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation refreshes the list each time the screen comes
        // back, e.g. after returning from the detail screen.
        mPresenter.getNetData(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyView = (EmptyView) byView(R.id.history_advice_empty_view);
        mRecyclerView = (RecyclerView) byView(R.id.history_advice_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_history_advice;

    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getNetDataSuccess(String response) {
        Gson gson = new Gson();
        YourAdvice2Bean body = gson.fromJson(response, YourAdvice2Bean.class);
        // A null body or an empty list shows the empty view and leaves any earlier adapter in
        // place.
        if (body == null || body.getBody() == null || body.getBody().isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        List<YourAdvice2Bean.YourAdviceBody2Bean> bodies = body.getBody();
        // A new adapter is set on every successful fetch, replacing the previous one.
        HistoryAdviceAdapter adapter = new HistoryAdviceAdapter(this, bodies);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void getNetDataFailed(String response) {
        ToastUtils.showDialogToast(this, response);
    }

    @Override
    public void getNetDataError() {
        // Reached when there is no token or the network is off, before any request is made, or
        // when the request fails or its answer cannot be read.
        ToastUtils.showDialogToast(this, R.string.net_error);
    }

}
