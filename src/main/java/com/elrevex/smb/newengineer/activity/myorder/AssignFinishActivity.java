/*
 * Shows the engineers already assigned to one ticket and lets the user open the assignment screen
 * to change them. initView binds views and hides the search row, and initDatas reads the ticket id
 * and status from the launching extras. initDatas then decides whether editing is offered and
 * makes the first fetch, and onRestart fetches again on return. Each fetch rebuilds the list
 * adapter from the server response. Both the title-bar text and the submit button lead to
 * changeEngineer, which forwards the same id and status.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.EngineerList;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.order.AssignOrderEngineerAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.MeasureListViewHeight;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已选的工程师·界面
 */

public class AssignFinishActivity extends AbsBaseActivity {

    private ListView mListView;
    private Button mBtnSubmit;
    /**
     * Holds the most recent successful parse and is replaced on every fetch.
     */
    private EngineerList mEngineerList;
    private String mTicketId;
    /**
     * Gates editing here and is passed on to both the adapter and the change screen.
     */
    private String mTicketStatus;
    private TextView mTopTxt;

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        mListView = (ListView) byView(R.id.activity_assign_order_engineer_listview);
        mTopTxt = (TextView) byView(R.id.activity_assign_order_engineer_toptext);
        mTopTxt.setText("已分派的二级账号: ");
        mBtnSubmit = (Button) byView(R.id.activity_assign_order_engineer_submit);
        // The layout is shared with the assignment screen, so its search row is hidden and its
        // submit button is relabeled for changing.
        LinearLayout linearLayout = (LinearLayout) byView(R.id.activity_assign_order_engineer_seekLl);
        linearLayout.setVisibility(View.GONE);
        mBtnSubmit.setText(R.string.change);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("已选工程师");
        mTabRightText.setText("修改");
        mTabRightText.setOnClickListener(this);
        Intent intent = getIntent();
        // With no intent or no extras, nothing is fetched and the list stays empty.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                //返回订单的状态
                mTicketStatus = bundle.getString("status");
                // A null status counts as editable. For the three listed statuses, both edit entry
                // points are hidden. Otherwise only the title text is made visible, and the button
                // keeps its layout default.
                if (mTicketStatus != null && (mTicketStatus.equals("已签到") || mTicketStatus.equals("实施中")
                        || mTicketStatus.equals("等待验收"))) {
                    //隐藏按钮
                    mTabRightText.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                } else {
                    mTabRightText.setVisibility(View.VISIBLE);
                }
                //获取数据
                getNetData();
            }
        }
    }

    /**
     * 回到本界面时刷新，显示新选择的工程师
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches so that engineers changed on the assignment screen appear on return.
        getNetData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both ids fall through to the same handler.
            case R.id.menu_flowTv:
            case R.id.activity_assign_order_engineer_submit:
                changeEngineer();
                break;
        }
    }

    /**
     * 修改按钮
     */
    private void changeEngineer() {
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", mTicketId);
        bundle.putString("status", mTicketStatus);
        // The status travels with the id so the next screen can apply the same rules.
        goTo(this, AssignOrderEngineerActivity.class, bundle);
    }

    /**
     * 获取数据
     */
    private void getNetData() {
        // Offline, only a dialog toast is shown and the current list is kept.
        if (NetUtils.isOpenNetwork(this)) {
            // Falls back to null when no token has been stored.
            String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            OkHttpUtils
                    .get()
                    .url("https://service.example/server/enterprise/allotEmployeeList")
                    .addParams("ticketId", mTicketId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString("result");
                        // optString yields an empty string when "result" is absent, so such
                        // responses are silently ignored.
                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            // The whole response body, not only its body field, is mapped onto
                            // EngineerList.
                            mEngineerList = gson.fromJson(response, EngineerList.class);
                            if (mEngineerList != null) {
                                if (mEngineerList.getBody() != null) {
                                    // A new adapter is built on each fetch rather than updating
                                    // the old one.
                                    AssignOrderEngineerAdapter adapter = new AssignOrderEngineerAdapter
                                            (AssignFinishActivity.this, mEngineerList.getBody(),
                                                    R.layout.item_assign_order_engineer, 0, mTicketId, mTicketStatus);
                                    mListView.setAdapter(adapter);
                                    // Recomputes the list height from its children after the
                                    // adapter is set, so the height matches the new row count.
                                    MeasureListViewHeight.setListViewHeightBasedOnChildren(mListView);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the previous list stays on screen.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_assign_order_engineer;
    }
}
