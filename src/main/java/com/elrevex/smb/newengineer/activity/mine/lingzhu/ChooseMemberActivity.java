/*
 * Lets the user pick engineers from their own team and hands the picks back to the screen that
 * opened it. initDatas reads the access token and user id from shared preferences and requests the
 * team list. The success callback parses it into TeamJB and passes the body to setOneMyTeam. That
 * method pre-checks members already in the "data" list read from the intent in initView, then
 * builds the three-column grid adapter. The confirm button takes the adapter's current selection
 * and returns it with result code 101, after a real-name check unless the engineer type is "4".
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseMemberActivity extends AbsBaseActivity {
    /**
     * Team list from the last successful response, replaced wholesale by setOneMyTeam.
     */
    private List<TeamJB.MyTeamJB> listcert = new ArrayList<>();
    /**
     * Members chosen on an earlier visit, taken from the intent; used only to pre-check matching
     * rows and to carry a leader flag of 1 onto them.
     */
    private List<TeamJB.MyTeamJB> data = new ArrayList<>();
    private RecyclerView recycler_certificate;
    /**
     * Stays null until a non-empty team has been shown, so the confirm button does nothing before
     * then.
     */
    private ChooseMemberAdapter adapter;
    private LinearLayout addLl;
    private TeamJB teamJB;
    private String access_token, user_id;
    private TextView mTxtPreview;
    private int page = 1;
    private EmptyView search_result_empty;
    private RelativeLayout tv;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_member;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("选择工程师");
        setTabBackVisible(true);
        mTxtPreview = (TextView) findViewById(R.id.preview2);
        mTxtPreview.setVisibility(View.VISIBLE);
        mTxtPreview.setText("确定");
        mTxtPreview.setSelected(true);
        mTxtPreview.setOnClickListener(this);
        recycler_certificate = (RecyclerView) byView(R.id.activity_search_result_recyclerview);
        search_result_empty = (EmptyView) byView(R.id.search_result_empty);
        // Precondition: the starting intent must carry extras with "data" as a serializable list,
        // possibly empty; setOneMyTeam iterates it without a null check.
        data = (List<TeamJB.MyTeamJB>) getIntent().getExtras().getSerializable("data");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initDatas() {
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(this, Global.USER_ID, null);
        // getMyTeam does nothing when no access token is stored, leaving the grid empty and the
        // confirm button inert.
        getMyTeam();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview2:
                // Adapter is null while the team is still loading or when it came back empty.
                if (adapter == null) {
                    break;
                }
                List<TeamJB.MyTeamJB> datas = adapter.getDatas();
                // Engineer type "4" skips the real-name check and returns the selection as it is.
                if (ShareUtils.getString(this, Global.ENGINEERTYPE, null).equals("4")) {
                    Intent intent = new Intent(this, EnrolmentActivity.class);
                    intent.putExtra("list", (Serializable) datas);
                    // The caller reads the selection from the "list" extra under result code 101.
                    setResult(101, intent);
                    finish();
                } else {
                    // Collect names of selected members without completed real-name verification
                    String msg = "";
                    // Builds a space-separated list of unverified names, e.g. A with isReal 1 and
                    // B with isReal 0 give " B"; an empty selection leaves msg empty and is
                    // returned.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getIsReal() != 1) {
                            msg = msg + " " + datas.get(i).getEbEngineerName();
                        }
                    }
                    if (TextUtils.isEmpty(msg)) {
                        Intent intent = new Intent(this, EnrolmentActivity.class);
                        intent.putExtra("list", (Serializable) datas);
                        setResult(101, intent);
                        finish();
                    } else {
                        // Nothing is returned while any selected member is unverified; the
                        // activity stays open so the user can deselect them.
                        ToastUtils.set(this, msg + "未完成实名认证，无法接单！");
                    }
                }

                break;
        }
    }

    /**
     * 我的团队
     */
    private void getMyTeam() {
        if (!TextUtils.isEmpty(access_token)) {
            // The loading toast is dismissed first thing in both callbacks.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);

            Map<String, Object> map = new HashMap<>();
            map.put("ebEngineerId", user_id);
            // The team is looked up by the engineer id stored with the token.
            okHttpUtils.get("https://service.example/v3/overlord/member", map, new HttpMyTeamCallBack(), true);
        }
    }

    private class HttpMyTeamCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String json = o.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("myteam:" + json);
            Gson gson = new Gson();
            teamJB = gson.fromJson(json, TeamJB.class);

            // Any result other than Global.SUCCESS leaves the list and the views untouched.
            if (teamJB.getResult().equals(Global.SUCCESS)) {
                listcert = teamJB.getBody();

                setOneMyTeam(listcert);
            }
        }

        //请求失败
        @Override
        public void onFailure(String json) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Also public, so it can be fed a list directly; it rebuilds the adapter each time, which
     * drops any selection made on the previous one.
     */
    public void setOneMyTeam(List<TeamJB.MyTeamJB> listcert) {
        this.listcert = listcert;
        if (listcert != null && listcert.size() > 0) {
            // Pre-check members that were already chosen and keep their leader flag
            for (int i = 0; i < listcert.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    // Every pair is compared, so the cost is team size times prior picks; the
                    // leader flag is only ever raised to 1 here, never cleared.
                    if (data.get(j).getEbEngineerId() == listcert.get(i).getEbEngineerId()) {
                        listcert.get(i).setChecked(true);
                        if (data.get(j).getLeaderFlag() == 1) {
                            listcert.get(i).setLeaderFlag(1);
                        }
                    }
                }
            }
            // Three columns per row.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            recycler_certificate.setLayoutManager(manager);
            adapter = new ChooseMemberAdapter(this);
            adapter.setDatas(listcert);
            recycler_certificate.setAdapter(adapter);
        }

        // A null list changes no views, while an empty one hides the confirm button and grid and
        // shows the empty view.
        if (listcert != null && listcert.size() == 0) {
            mTxtPreview.setVisibility(View.GONE);
            recycler_certificate.setVisibility(View.GONE);
            search_result_empty.setVisibility(View.VISIBLE);
        }
    }
}
