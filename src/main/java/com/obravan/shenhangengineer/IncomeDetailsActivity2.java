/*
 * Shows income records in a RecyclerView, loading pages from 0 through a refresh layout. Pull-down
 * sets pageIndex to 0 and load-more increments it, and both call initData, which sends a GET with
 * the user id, the withdrawCategory extra and pageIndex. HttpLoadCallBack ends the animations and
 * sets the tax-confirmation button from isHide. On a success result it replaces or extends
 * allList, which the adapter created on the first success keeps showing. A failed result or a
 * network failure steps a load-more pageIndex back.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.IncomeOutAdapter;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：我的账单--收入
 */
public class IncomeDetailsActivity2 extends Activity implements View.OnClickListener {

    private String TAG = "IncomeDetailsActivity";
    private ImageView fanhui;
    private RelativeLayout rl_mingxing_no;
    private TextView tv_tax_record;
    /**
     * Static reference to the refresh layout, set in initView; onDestroy clears it only when it
     * still holds this instance's layout, so closing an older instance leaves a newer one's
     * reference in place.
     */
    public static RefreshLayout mPtrLayout;
    private RefreshLayout ptrLayout;
    private RecyclerView recycle_income;
    private IncomeOutAdapter inAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetails2);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPtrLayout == ptrLayout) mPtrLayout = null;
        super.onDestroy();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        rl_mingxing_no = (RelativeLayout) findViewById(R.id.rl_mingxing_no);
        tv_tax_record = (TextView) findViewById(R.id.tv_tax_record);
        ptrLayout = (RefreshLayout) findViewById(R.id.refreshLayout_income);
        mPtrLayout = ptrLayout;
        recycle_income = (RecyclerView) findViewById(R.id.recycle_income);

        fanhui.setOnClickListener(this);
        tv_tax_record.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_income.setLayoutManager(mLayoutManager);
        pullList();
    }

    private void pullList() {
        // mPtrLayout was just set to this instance's ptrLayout, so both listeners are attached to
        // this screen's layout.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {   //下拉
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                initData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {  //上拉
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LogUtils.e(TAG, "//....刷新。。。个人提现");
                pageIndex++;
                initData();
            }
        });
    }

    /**
     * Zero-based page index; 0 means the next success replaces allList, and any higher value means
     * it appends.
     */
    private Integer pageIndex = 0;
    /**
     * Accumulated records across pages; it is cleared only when a page-0 response succeeds.
     */
    private List<IncomeOutcomeJB> allList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.tv_tax_record) {
            /**
             * 提交有关于个税的确认申请
             */
            Intent intent = new Intent(IncomeDetailsActivity2.this, TaxRecordActivity.class);
            startActivity(intent);
        }
    }

    private void initData() {
        String s = getIntent().getStringExtra("withdrawCategory");
        String userId = GetUserIdUtil.getUserId(IncomeDetailsActivity2.this);
        ShareUtils.getString(this, "access_token", null);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);   //用户id
        params.put("withdrawCategory", s);   //1:个人  2：平台
        // The page is sent as a string, so the first request asks for page 0.
        params.put("page", pageIndex + "");
        instance.get(GlobalConstant.urlTiXianMingXi, params, new HttpLoadCallBack(), true);
    }

    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(final Object response) {
            final String responseText = response.toString();
            LogUtils.e(TAG, "//加载的数据pageIndex:" + String.valueOf(pageIndex));
            LogUtils.e(TAG, "//加载的数据str:" + responseText);
            stopRefresh();
            BaseBean baseBean = FastJsonUtils.jsonToClass(responseText, BaseBean.class);
            String result = baseBean.getResult();
            String body = baseBean.getBody();
            String message = baseBean.getMessage();

            // A missing isHide leaves the tax button as it was; 0 shows it only for
            // withdrawCategory 1, and any other value hides it.
            if (baseBean.getIsHide() != null) {
                if (baseBean.getIsHide().equals("0")) {
                    String s = getIntent().getStringExtra("withdrawCategory");
                    if (!TextUtils.isEmpty(s) && s.equals("1")) {
                        // 只有个提现明细里面才可能会有提交个税确认的按钮，
                        tv_tax_record.setVisibility(View.VISIBLE);
                    } else {
                        tv_tax_record.setVisibility(View.GONE);
                    }
                } else {
                    // 不需要
                    tv_tax_record.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                List<IncomeOutcomeJB> list = FastJsonUtils.jsonToList(body, IncomeOutcomeJB.class);
                // The empty view shows only for an empty first page; an empty later page or a null
                // list keeps the list visible.
                if (pageIndex == 0 && list != null && list.size() == 0) {
                    rl_mingxing_no.setVisibility(View.VISIBLE);
                    recycle_income.setVisibility(View.INVISIBLE);
                } else {
                    rl_mingxing_no.setVisibility(View.GONE);
                    recycle_income.setVisibility(View.VISIBLE);
                }
                if (pageIndex == 0) {
                    allList.clear();
                    if (list != null) allList.addAll(list);
                } else if (list != null) {
                    allList.addAll(list);
                }
                LogUtils.e(TAG, "allList:" + allList.size());
                // The adapter is created once with allList; later pages only change allList in
                // place and notify the adapter.
                if (inAdapter == null) {
                    inAdapter = new IncomeOutAdapter(IncomeDetailsActivity2.this, allList, 2);
                    recycle_income.setAdapter(inAdapter);
                } else {
                    inAdapter.notifyDataSetChanged();
                }
            } else {
                // Steps back a failed load-more: after page 1 loads, load-more sets pageIndex to
                // 2, and a failure returns it to 1, so the next load-more asks for page 2 again.
                if (pageIndex > 0) pageIndex--;
                ToastUtils.showDialogToast(IncomeDetailsActivity2.this, message);
            }
        }

        @Override
        public void onFailure(String message) {
            // A network failure ends the animations and steps back a failed load-more page; the list stays as it is.
            stopRefresh();
            if (pageIndex > 0) pageIndex--;
            LogUtils.e(TAG, "///..onFailure" + message);
        }
    }

    /**
     * 关闭刷新动画
     */
    private void stopRefresh() {
        // ptrLayout is checked before use in case a callback arrives before initView has set it.
        if (ptrLayout != null) {
            if (ptrLayout.isRefreshing()) ptrLayout.finishRefresh();
            ptrLayout.finishLoadmore();
        }
    }
}
