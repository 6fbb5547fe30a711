/*
 * Shows the implementation progress entries of one ticket in a list, built on the MVP base
 * activity. The presenter, bound to this view and the model in initPresenter, is asked in initData
 * for the ticket's progress and calls back into getNetSuccess or getNetFailed. A successful
 * response's body array becomes ProgressEntry objects, which are handed to a new
 * ProgressLookAdapter with a view type chosen from the service name. confirmCheckSuccess closes
 * the screen with RESULT_OK. Image results that come back to the activity are routed to one of the
 * adapter's two photo adapters according to Global.picAdapterFlag.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.ProgressEntry;
import com.elrevex.smb.newengineer.Bean.order.SignUpBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomView;
import com.elrevex.smb.newengineer.adapter.order.ProgressGtLookAdapter;
import com.elrevex.smb.newengineer.adapter.order.ProgressLookAdapter;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.order.contract.ProgressLookContract;
import com.elrevex.smb.newengineer.order.model.ProgressLookModel;
import com.elrevex.smb.newengineer.order.presenter.ProgressLookPresenter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressLookActivity extends BaseActivity<ProgressLookPresenter, ProgressLookModel>
        implements ProgressLookContract.LookView {


    private TextView mBotParentRightTxt;
    private BottomView mBottomView;
    private String mStatusStr;
    private List<ProgressEntry> mListEntries;
    private RecyclerView mRecyclerView;
    private String mTicketId;
    private ProgressLookAdapter mProgressLookAdapter;
    private String mUserId;
    private String mServiceName;
    private String mTicketNo;
    private View mEmptyView;
    private Map<Integer, List<SignUpBean>> mGtProgressDatas;
    private ProgressGtLookAdapter mProgressGtLookAdapter;
    private String mStatus;
    private TextView mBotLeftTxt;

    @Override
    protected int initLayout() {
        return R.layout.activity_progress_look;
    }

    @Override
    protected void initPresenter() {
        // The presenter must get the view and model before initData asks it for data.
        mPresenter.setViewAndModel(this, mModel);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();

        mBottomView = (BottomView) byView(R.id.progress_look_bottom_view);
        mEmptyView = byView(R.id.progress_look_view);
        mRecyclerView = (RecyclerView) byView(R.id.activity_progress_recyclerview);

        // Both bottom texts use this activity as their listener, and onClick passes each click on
        // to the base class.
        mBotLeftTxt = mBottomView.mLeftOneTxt;
        mBotLeftTxt.setOnClickListener(this);

        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotParentRightTxt.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The bottom bar is labelled for rejecting or confirming acceptance. Whenever the intent
        // carries extras, it is hidden again below.
        setTabBackVisible(true);
        mBotLeftTxt.setText("拒绝验收");
        mBottomView.setLeftOneVisible(true);
        mBotParentRightTxt.setText("确认验收");
        mBottomView.setRightParentVisible(true);
        mListEntries = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // These values are read only from the intent extras. If there are none, every
                // field stays null and no request is made.
                mTicketId = extras.getString("ticketId");
                mStatus = extras.getString("status");
                mStatusStr = extras.getString("statusStr");
                mUserId = extras.getString("userId");
                mTicketNo = extras.getString("ticketNo");
                mServiceName = extras.getString("serviceName");

                mBottomView.setVisibility(View.GONE);

                // Progress is requested only for a non-empty ticket id, and the presenter's
                // callbacks do the rest.
                if (!TextUtils.isEmpty(mTicketId)) {
                    mPresenter.getNetDataPresenter(mTicketId);
                }

            }

        }

        // The layout manager can be attached after the request starts because the adapter is only
        // set later, in the success callback.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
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
    public void errorMsg() {
        ToastUtils.showDialogToast(this, R.string.net_error);
    }

    @Override
    public void getNetSuccess(String result) {
        LogUtils.MyAllLogE("//....实施进度详情response：" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray body = jsonObject.optJSONArray("body");
            Gson gson = new Gson();
            // A missing or non-array body yields zero entries, and an empty adapter is still
            // attached.
            for (int i = 0; body != null && i < body.length(); i++) {
                JSONObject jsonObjectBody = body.optJSONObject(i);
                if (jsonObjectBody != null) {
                    ProgressEntry progressEntry = gson.fromJson(jsonObjectBody.toString(), ProgressEntry.class);

                    LogUtils.MyAllLogE("//.1111...signTime:" + progressEntry.getSignTime());

                    // Entries are appended to the list created in initData, which is also the list
                    // passed to the adapter.
                    mListEntries.add(progressEntry);
                }
            }


            // View type 1 is used when the service name contains 远程, 售前 or 专家, and 0 otherwise,
            // including when the name is empty.
            int viewType = 0;
            if (!TextUtils.isEmpty(mServiceName)) {
                if (mServiceName.contains("远程") || mServiceName.contains("售前") || mServiceName.contains("专家")) {
                    viewType = 1;
                }
            }

            mProgressLookAdapter = new ProgressLookAdapter(this, viewType, mListEntries, mStatusStr);
            mRecyclerView.setAdapter(mProgressLookAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getNetFailed(String message) {
        ToastUtils.showDialogToast(this, message);

    }




    @Override
    public void confirmCheckSuccess(String result) {
        ToastUtils.showDialogToast(this, "验收成功");
        // RESULT_OK tells the calling activity that the acceptance was confirmed before this
        // screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void confirmCheckFailed(String message) {
        ToastUtils.showDialogToast(this, message);

    }

    @Override
    public void getNetForEmployeeSuccess(String result, String statusType) {
    }

    @Override
    public void getNetForEmployeeFailed(String message) {
        ToastUtils.showDialogToast(this, message);

    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // A flag of 1 sends the returned data to the first photo adapter and 2 to the second. Any
        // other value ignores it. mProgressLookAdapter only exists after a successful progress
        // response.
        if (Global.picAdapterFlag == 1) {
            mProgressLookAdapter.photoRvAdapter.setCallBackImage(data);
        } else if (Global.picAdapterFlag == 2) {
            mProgressLookAdapter.photoRvAdapter2.setCallBackImage2(data);
        }


    }
}
