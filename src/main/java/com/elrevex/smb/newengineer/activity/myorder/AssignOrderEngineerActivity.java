/*
 * Loads the engineers of the stored department for a ticket, lets the user narrow them by typing
 * part of a login name, and hands the whole list to SetGcsLeaderActivity. initDatas reads ticketId
 * and status from the intent extras and only then calls getNetData. Its success callback fills
 * mEngineerList and builds the adapter. The search box's watcher reruns initSeek once that list
 * exists. Both getNetData and initSeek mark each EngineerBean's isSeek as "1" or "0" by substring
 * match and rebuild the adapter over the same body list, so the search result lives on the beans
 * themselves. submit then forwards those beans, with their flags and checked states.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevex.smb.newengineer.Bean.order.EngineerBean;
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

import java.io.Serializable;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分配工程师
 */
public class AssignOrderEngineerActivity extends AbsBaseActivity implements Serializable {

    private ListView mListView;
    /**
     * Null until the first successful, parseable response; the search watcher and initSeek both do
     * nothing while it or its body is null.
     */
    private EngineerList mEngineerList;  //工程师列表  <EngineerBean>
    private AssignOrderEngineerAdapter adapter;
    private EditText seekEd;
    private String employeeSum;   //工程师人数


    /**
     * Both come from the intent extras in initDatas and are passed to the request, to every
     * adapter built here and to submit's bundle.
     */
    private String mTicketId;
    private String mTicketStatus;
    private Button mBtnSubmit;



    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        mListView = byView(R.id.activity_assign_order_engineer_listview);
        mBtnSubmit = byView(R.id.activity_assign_order_engineer_submit);
        seekEd = byView(R.id.activity_assign_order_engineer_sousuoEd);
        // Submit clicks are routed to this activity's onClick, which sends them to submit.
        mBtnSubmit.setOnClickListener(this);
        seekEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the list arrives is not lost: the first pass in getNetData reads
                // the box's current text, so earlier input is applied when the rows first appear.
                if(mEngineerList!=null) {
                    initSeek();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_assign_order_engineer;
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("选择工程师");
        // The right tab text acts as the next step; its clicks also go through onClick.
        mTabRightText.setText("下一步");
        mTabRightText.setOnClickListener(this);
        Intent intent = getIntent();
        if(intent!=null) {
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                mTicketId = bundle.getString("ticketId");
                mTicketStatus = bundle.getString("status");
                // The request is made only when the intent carries extras; without them
                // mEngineerList stays null and the list stays empty.
                getNetData();

            }
        }

    }

    private void getNetData() {
        // When offline, only the net_error dialog is shown and no request is made, so the list
        // stays null.
        if(NetUtils.isOpenNetwork(this)) {
            ToastUtils.showLoadingToast(this);
            // Either value is null when nothing was stored under its key.
            String depId = ShareUtils.getString(AssignOrderEngineerActivity.this, Global.DEPARTMENTID, null);
            String token = ShareUtils.getString(AssignOrderEngineerActivity.this, Global.ACCESS_TOKEN, null);
            // GET request with departmentId and ticketId as query parameters and the stored access
            // token as a header.
            OkHttpUtils.get()
                    .url("https://service.example/server/enterprise/employeeList")
                    .addParams("departmentId", depId)
                    .addParams("ticketId", mTicketId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The loading toast is dismissed on both the error and the response
                            // path, so it never stays up.
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString gives an empty string when "result" is missing, so
                                // that case is treated like a failure and nothing is shown.
                                String result = jsonObject.optString("result");
                                if (result.equals("success")) {
                                    Gson gson = new Gson();
                                    // The same response text is parsed a second time by Gson; body
                                    // holds the rows.
                                    mEngineerList = gson.fromJson(response, EngineerList.class);
                                    if (mEngineerList == null || mEngineerList.getBody() == null) {
                                        return;
                                    }

                                    for (int i=0; i < mEngineerList.getBody().size(); i++){
                                        EngineerBean bean = mEngineerList.getBody().get(i);
                                        // The first pass uses the same substring match as later
                                        // typing in initSeek. Empty search text
                                        // matches every name, so all rows start marked "1".
                                        if (bean.getLoginName().contains(seekEd.getText().toString())){
                                            bean.setIsSeek("1");
                                        }else {
                                            bean.setIsSeek("0");
                                        }
                                        // Only an isChoose of exactly "1" from the server
                                        // preselects a row; null or any other value leaves it
                                        // unchecked.
                                        if (bean.getIsChoose() != null && bean.getIsChoose().equals("1")){
                                            bean.setChecked(true);
                                        }else {
                                            bean.setChecked(false);
                                        }
                                    }

                                    if (mEngineerList == null || mEngineerList.getBody() == null) {
                                        return;
                                    }
                                     adapter = new AssignOrderEngineerAdapter(
                                            AssignOrderEngineerActivity.this,
                                            mEngineerList.getBody(),
                                            R.layout.item_assign_order_engineer,
                                            1, mTicketId, mTicketStatus);
                                    mListView.setAdapter(adapter);
                                    // Recomputes the ListView's height from its children, after
                                    // the adapter is set so that the new rows are measured.
                                    MeasureListViewHeight.setListViewHeightBasedOnChildren(mListView);

                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged; the screen keeps whatever list it
                                // had.
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }

    }

    /**
     * Example: with rows "lisi" and "wang", typing "li" marks lisi "1" and wang "0"; clearing the
     * box marks both "1". contains is case-sensitive.
     */
    private void initSeek() {
        if (mEngineerList == null || mEngineerList.getBody() == null) {
            return;
        }

        for (int i=0; i<mEngineerList.getBody().size(); i++) {
            EngineerBean bean = mEngineerList.getBody().get(i);
            if (bean.getLoginName().contains(seekEd.getText().toString())) {
                bean.setIsSeek("1");
            } else {
                bean.setIsSeek("0");
            }

        }

            // A fresh adapter is built on each change, but it wraps the same bean list, so checked
            // states set earlier carry over.
            adapter = new AssignOrderEngineerAdapter(
                    AssignOrderEngineerActivity.this,
                    mEngineerList.getBody(),
                    R.layout.item_assign_order_engineer,
                    1,mTicketId,mTicketStatus
            );
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            MeasureListViewHeight.setListViewHeightBasedOnChildren(mListView);

    }

    /**
     * A click on menu_flowTv or the submit button leads to submit. Any other id gets just the base class handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.menu_flowTv:
            case R.id.activity_assign_order_engineer_submit:
                submit();
                break;
        }
    }

    /**
     * 分配工程师
     */
    private void submit() {
        // The full list is passed, not only the checked rows; if it never loaded, the null
        // mEngineerList is what goes into the bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("assignBean",mEngineerList);
        bundle.putString(Global.TICKET_ID,mTicketId);
        bundle.putString("status",mTicketStatus);
        goTo(AssignOrderEngineerActivity.this,SetGcsLeaderActivity.class,bundle);

    }


}
