/*
 * Shows the department's secondary accounts in a RecyclerView and offers an add button. initView
 * sets up the list and adapter, and onResume calls loadAccounts each time the screen returns to
 * the front, so accounts added or changed on other screens show up. loadAccounts sends the stored
 * department id and access token, then fills the adapter and toggles the empty label from the
 * reply.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.TaccountCheckBean;
import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.TaccountManageAdapter;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.Global;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 二级账号管理：列出本企业的二级账号（点一项进入 CheckTaccountActivity 查看、修改），
 * “添加账号”进入 AddTaccountActivity；回到本页时重新加载列表。
 */
public class TaccountManageActivity extends AbsBaseActivity {

    /**
     * Created once in initView and refilled by every load, so the list keeps its adapter across
     * reloads.
     */
    private TaccountManageAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void initView() {
        super.initView();
        RecyclerView recycler = (RecyclerView) byView(R.id.activity_taccount_manage_recycler);
        emptyTv = (TextView) byView(R.id.activity_taccount_manage_emptyTv);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaccountManageAdapter(this);
        recycler.setAdapter(adapter);
        byView(R.id.activity_taccount_manage_addTv).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("二级账号管理");
        setTabBackVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts();
    }

    @Override
    public void onClick(View v) {
        // Every click reaches the base class first, then only the add view is handled here.
        super.onClick(v);
        if (v.getId() == R.id.activity_taccount_manage_addTv) {
            goTo(this, AddTaccountActivity.class);
        }
    }

    private void loadAccounts() {
        OkHttpUtils.get()
                .url(GlobalURL.SERVER_ENTERPRISE_GETSENDONDENGINEER)
                .addParams(Global.DEPARTMENTID, String.valueOf(ShareUtils.getString(this, Global.DEPARTMENTID, "")))
                .addHeader(Global.ACCESS_TOKEN, String.valueOf(ShareUtils.getString(this, Global.ACCESS_TOKEN, "")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors only show the shared tip; the list keeps whatever it
                        // showed before.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TaccountCheckBean bean = new Gson().fromJson(response, TaccountCheckBean.class);
                        // Only a success result replaces the data; a null or empty body still
                        // reaches the adapter and shows the empty label.
                        if (bean != null && Global.SUCCESS.equals(bean.getResult())) {
                            adapter.setDatas(bean.getBody());
                            boolean empty = bean.getBody() == null || bean.getBody().isEmpty();
                            emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
                        } else if (bean != null) {
                            ToastUtils.showDialogToast(TaccountManageActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_taccount_manage;
    }
}
