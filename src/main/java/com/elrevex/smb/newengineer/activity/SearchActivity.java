/*
 * Search screen that shows hot terms fetched through the presenter, past searches read from the
 * local database, and live suggestions while the user types. Non-blank text in the box asks the
 * presenter for suggestions, and the success callback swaps the chip panels for the suggestion
 * list; clearing the text swaps them back. Tapping a chip or the search button opens a result
 * screen for the term through goToForResult, and the "from" extra decides which result screen is
 * used. The reply from that screen either refills the box or closes this one, and suggestion taps
 * come back through passValue.
 */
package com.elrevex.smb.newengineer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.db.SearchHistory;
import com.elrevex.smb.newengineer.Bean.entry.SearchHotEntry;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.order.activity.SearchResultActivity;
import com.elrevex.smb.newengineer.order.activity.SearchResultOldActivity;
import com.elrevex.smb.newengineer.order.adapter.SearchRecomandAdapter;
import com.elrevex.smb.newengineer.order.contract.SearchContract;
import com.elrevex.smb.newengineer.order.model.SearchModel;
import com.elrevex.smb.newengineer.order.presenter.SearchPresenter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchActivity extends com.elrevex.smb.newengineer.basemvp.BaseActivity<SearchPresenter, SearchModel> implements SearchContract.ISearchView, SearchRecomandAdapter.ISearchPass {

    /**
     * Request code sent with every result-screen launch; onActivityResult does not check it, so
     * any reply is handled the same way.
     */
    public static final int REQUEST_CODE_CONTENT = 401;
    private CheckBox mEyeChangeCb;
    private FlowLayout mHotFlowLayout, mHistoryFlowLayout;
    private LinearLayout mSearchFlowLL;
    private RelativeLayout mSearchHistoryRl, remen_search;
    private List<String> mRecomandList;
    private RecyclerView mRecyclerView;
    private SearchRecomandAdapter mSearchRecomandAdapter;
    private EditText mSearchContentEt;
    private ImageView mDeleteImage;
    /**
     * Snapshot of the box text, handed to each new SearchRecomandAdapter together with the
     * suggestion list.
     */
    private String mSearchContentStr;
    /**
     * Caller tag from the intent extras. "allOrder" shows the hot-search panel and routes searches
     * to SearchResultActivity; any other value hides that panel and routes to
     * SearchResultOldActivity.
     */
    private String from;

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
        }
        mEyeChangeCb = byView(R.id.search_eye_change);
        mHotFlowLayout = byView(R.id.activity_search_hot_flow);
        mHistoryFlowLayout = byView(R.id.activity_search_history_flow);
        mSearchFlowLL = byView(R.id.activity_search_ll_flow);
        mSearchFlowLL.setOnClickListener(this);
        mSearchHistoryRl = byView(R.id.activity_search_rl_history);
        remen_search = byView(R.id.remen_search);
        mRecyclerView = byView(R.id.activity_search_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchContentEt = byView(R.id.activity_search_edit);
        mDeleteImage = byView(R.id.activity_search_delete_icon);
        // The clear icon starts hidden and only appears once afterTextChanged sees non-blank text.
        mDeleteImage.setVisibility(View.GONE);
        mDeleteImage.setOnClickListener(this);
        ImageView mDeleteAll = byView(R.id.activity_search_delete_history);
        mDeleteAll.setOnClickListener(this);
        ScrollView searchSv = byView(R.id.activity_search_scrollview);
        ImageView back = byView(R.id.alltitle_backTo);
        back.setOnClickListener(this);
        // Touching the scroll area hides the keyboard; returning false leaves the touch unconsumed
        // so the ScrollView still scrolls.
        searchSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputView();
                return false;
            }
        });
        mSearchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is tested after trimming, so "  " counts as blank and takes the else
                // branch, while "ab " is sent untrimmed to the presenter.
                String searchContent = s.toString();
                if (!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length() > 0) {
                    mDeleteImage.setVisibility(View.VISIBLE);
                    mSearchContentStr = mSearchContentEt.getText().toString();
                    // Every change to non-blank text sends a new suggestion request; the answer
                    // arrives in getRecommandListSuccess or getRecommandListFailed.
                    mPresenter.getRecommandList(SearchActivity.this, "USER_MYORDER_TYPE", searchContent);
                } else {
                    mDeleteImage.setVisibility(View.GONE);
                    // Blank text brings back the hot/history panels and hides the suggestion list,
                    // undoing what getRecommandListSuccess showed.
                    mSearchFlowLL.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }
        });
        TextView search = byView(R.id.activity_search_search);
        search.setOnClickListener(this);

        // Decides once, at view setup, whether the hot-search block is visible for this caller.
        if (!from.equals("allOrder")) {
            remen_search.setVisibility(View.GONE);
        } else {
            remen_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        mRecomandList = new ArrayList<>();
        mSearchContentStr = mSearchContentEt.getText().toString();
        mSearchRecomandAdapter = new SearchRecomandAdapter(this, mRecomandList, mSearchContentStr);
        mRecyclerView.setAdapter(mSearchRecomandAdapter);
        mPresenter.getHotSearch(this, "USER_MYORDER_TYPE");
    }

    @Override
    protected void initPresenter() {
        // Connects this view and the base class's model to the presenter; the presenter calls used
        // elsewhere depend on this wiring.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is re-queried, newest insertTime first, on every resume, so the chips match the
        // database each time the screen returns to the foreground.
        List<SearchHistory> allHistories = DataSupport.order("insertTime desc").find(SearchHistory.class);
        if (null != allHistories && allHistories.size() > 0) {
            mSearchHistoryRl.setVisibility(View.VISIBLE);
            fillHistory(allHistories);
        } else {
            mSearchHistoryRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply's "data" string is put back in the box with the cursor at its end. That change
        // fires afterTextChanged and a fresh suggestion request. A reply with no intent closes
        // this screen as well.
        if (null != data) {
            String content = data.getStringExtra("data");
            mSearchContentEt.setText(content);
            mSearchContentEt.setSelection(content.length());
        } else {
            finish();
        }

    }

    /**
     * Rebuilds the history panel from scratch, one chip per record in list order, so calling it
     * again never duplicates chips.
     */
    private void fillHistory(List<SearchHistory> allHistories) {
        mHistoryFlowLayout.removeAllViews();
        for (int i = 0; i < allHistories.size(); i++) {
            View inflate = InflateUtils.inflate(R.layout.item_search_flow, null, false);
            final ShadowView shadow = inflate.findViewById(R.id.item_search_flow_shadow);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            shadow.setLayoutParams(layoutParams);
            // Shadow offset of 1 dp, converted to pixels for the current screen density.
            shadow.setShadowDy(DensityUtil.dip2px(this, 1));
            final TextView hotContent = inflate.findViewById(R.id.item_search_flow_txt);
            String con = allHistories.get(i).getSearchHistory();
            LogUtils.MyAllLogE("//...searchHistory:" + con);
            hotContent.setText(con);
            hotContent.setTextColor(getResources().getColor(R.color.a));

            shadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's current text is read at tap time. Blank text opens nothing, and
                    // the result screen is picked from the "from" tag in the same way as the
                    // search button.
                    String hotPerfect = hotContent.getText().toString();
                    if (from.equals("allOrder")) {
                        if (!TextUtils.isEmpty(hotPerfect.trim()) && hotPerfect.trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchContext", hotPerfect);
                            bundle.putString("from", from);
                            goToForResult(SearchResultActivity.class, REQUEST_CODE_CONTENT, bundle);
                        }
                    } else {
                        if (!TextUtils.isEmpty(hotPerfect.trim()) && hotPerfect.trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchContext", hotPerfect);
                            bundle.putString("from", from);
                            goToForResult(SearchResultOldActivity.class, REQUEST_CODE_CONTENT, bundle);
                        }
                    }
                }
            });
            mHistoryFlowLayout.addView(inflate);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_search_delete_icon://  删除icon
                // Clearing the text runs afterTextChanged's blank branch, which hides this icon
                // and restores the chip panels.
                mSearchContentEt.setText("");
                break;
            case R.id.activity_search_ll_flow://   点击空白区域
                closeInputView();
                break;
            case R.id.activity_search_search:  //   搜索
                String searchContent = mSearchContentEt.getText().toString();
                // For "allOrder", blank input shows a prompt toast; for other callers, blank input
                // is ignored without feedback.
                if (from.equals("allOrder")) {
                    if (!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchContext", searchContent);
                        bundle.putString("from", from);
                        goToForResult(SearchResultActivity.class, REQUEST_CODE_CONTENT, bundle);
                    } else {
                        ToastUtils.showDialogToast(this, "请输入搜索内容");
                    }
                } else {
                    if (!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchContext", searchContent);
                        bundle.putString("from", from);
                        goToForResult(SearchResultOldActivity.class, REQUEST_CODE_CONTENT, bundle);
                    }
                }
                break;
            case R.id.activity_search_delete_history: //删除所有记录
                deleteHistory();
                break;
            case R.id.alltitle_backTo://返回
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Hides the history block, drops its chips and deletes every SearchHistory row, so the next
     * onResume finds nothing and keeps it hidden.
     */
    private void deleteHistory() {
        mSearchHistoryRl.setVisibility(View.GONE);
        mHistoryFlowLayout.removeAllViews();
        DataSupport.deleteAll(SearchHistory.class);
    }

    @Override
    protected void initListener() {
        // Checking the box hides only the hot-term chips; the heading and the history panel stay
        // visible.
        mEyeChangeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHotFlowLayout.setVisibility(View.GONE);
                } else {
                    mHotFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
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
    public void getHotSearchSuccess(String data) {
        // The response JSON is parsed into SearchHotEntry, whose body holds the term strings. The
        // panel is emptied before the null check, so a null body leaves it blank.
        Gson gson = new Gson();
        SearchHotEntry searchHotEntry = gson.fromJson(data, SearchHotEntry.class);
        List<String> body = searchHotEntry.getBody();
        mHotFlowLayout.removeAllViews();
        if (null != body) {
            for (int i = 0; i < body.size(); i++) {
                View inflate = InflateUtils.inflate(R.layout.item_search_flow, null, false);
                final ShadowView shadow = inflate.findViewById(R.id.item_search_flow_shadow);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                shadow.setLayoutParams(layoutParams);
                shadow.setShadowDy(DensityUtil.dip2px(this, 1));
                final TextView hotContent = inflate.findViewById(R.id.item_search_flow_txt);
                hotContent.setText(body.get(i));
                hotContent.setTextColor(getResources().getColor(R.color.a));
                shadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String hotPerfect = hotContent.getText().toString();
                        if (from.equals("allOrder")) {
                            if (!TextUtils.isEmpty(hotPerfect.trim()) && hotPerfect.trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("searchContext", hotPerfect);
                                bundle.putString("from", from);
                                goToForResult(SearchResultActivity.class, REQUEST_CODE_CONTENT, bundle);
                            }
                        } else {
                            if (!TextUtils.isEmpty(hotPerfect.trim()) && hotPerfect.trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("searchContext", hotPerfect);
                                bundle.putString("from", from);
                                goToForResult(SearchResultOldActivity.class, REQUEST_CODE_CONTENT, bundle);
                            }
                        }
                    }
                });
                mHotFlowLayout.addView(inflate);
            }
        }
    }


    @Override
    public void getHotSearchFailed(String msg) {
        ToastUtils.showDialogToast(this, msg);
    }

    @Override
    public void getRecommandListSuccess(String data) {
        Gson gson = new Gson();
        SearchHotEntry searchHotEntry = gson.fromJson(data, SearchHotEntry.class);
        List<String> body = searchHotEntry.getBody();
        if (null != body && body.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchFlowLL.setVisibility(View.GONE);
            mRecomandList.clear();
            mRecomandList.addAll(body);
            mSearchContentStr = mSearchContentEt.getText().toString();
            mSearchRecomandAdapter = new SearchRecomandAdapter(this, mRecomandList, mSearchContentStr);
            mRecyclerView.setAdapter(mSearchRecomandAdapter);
        } else {
            mSearchFlowLL.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRecommandListFailed(String msg) {
        ToastUtils.showDialogToast(this, msg);
    }

    @Override
    public void passValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            mSearchContentEt.setText(value);
            mSearchContentEt.setSelection(value.length());
        }

    }

}
