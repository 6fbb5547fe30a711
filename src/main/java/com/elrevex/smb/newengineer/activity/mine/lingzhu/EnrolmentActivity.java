/*
 * Lets a team leader view, assign and edit the engineers registered for one work order, shown in a
 * three-column grid backed by EnrolmentAdapter2. initView reads the order id, amount, entry
 * source, tax flag and head count from the launching Intent. Depending on the source, it either
 * loads the saved registration from the server or starts with an empty list. A stored status,
 * together with the tax flag and the engineer type, decides whether the edit button stays visible.
 * The member list is replaced through onActivityResult. The bottom button posts either a new
 * application or an update, and each request is guarded by its own busy flag until its callback
 * clears it.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领主---团队长分单报名
 */

public class EnrolmentActivity extends AbsBaseActivity {

    /**
     * Members currently shown by the adapter. It is filled from the load response, or it is
     * cleared and refilled from the list returned to onActivityResult.
     */
    private List<TeamJB.MyTeamJB> listcert = new ArrayList<>();
    /**
     * Holds the last list received through onActivityResult; it is only read there.
     */
    private List<TeamJB.MyTeamJB> datas = new ArrayList<TeamJB.MyTeamJB>();
    /**
     * Stays empty; it is handed to the adapter when the screen opens without loading a saved
     * registration.
     */
    private List<TeamJB.MyTeamJB> list = new ArrayList<TeamJB.MyTeamJB>();
    private RecyclerView recycler_certificate;
    private EmptyView search_result_empty;
    private int page = 1;
    private String access_token, user_id;
    private TextView tv_newPro_recommend, preview2;
    private String gongdanId;
    private RelativeLayout tv;
    private LinearLayout addLl;
    private EnrolmentAdapter2 adapter2;
    private boolean edit = true;
    private String money;
    /**
     * Required head count for self-dispatched orders: either a single number or "min-max". When it
     * is empty and the engineer type is not "4", pressing submit on that path sends nothing.
     */
    private String presonNum = "";
    private String from;
    /**
     * Parsed from the "status" preference string; it stays 0 when the preference is absent or
     * empty. The thresholds below compare against it.
     */
    private int status = 0;//是否报名
    /**
     * Overwritten from the Intent on every initView. Because it is static, any reader sees the
     * value from the most recently opened screen.
     */
    public static String haveTax = "";//1有税不能删除，0无税可以删除
    /**
     * flag blocks repeat calls to commitUrl2 and flag2 blocks repeat calls to commitUrl; each is
     * cleared only in its own callback, on success or failure.
     */
    private boolean flag = false,flag2 = false;


    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("tag", "" + getWindow().getDecorView().findFocus().toString());
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_enrolment;
    }

    @Override
    protected void initView() {
        super.initView();
        if(!StringUtils.isNullOrEmpty(ShareUtils.getString(this, "status", null))){
            status = Integer.parseInt(ShareUtils.getString(this, "status", null));
        }

        setTabTitleText("报名人员");
        setTabBackVisible(true);
        recycler_certificate = (RecyclerView) byView(R.id.activity_search_result_recyclerview);
        tv_newPro_recommend = byView(R.id.tv_newPro_recommend);
        preview2 = byView(R.id.preview2);
        preview2.setOnClickListener(this);
        preview2.setSelected(true);
        preview2.setText("修改");
        tv_newPro_recommend.setOnClickListener(this);
        TextView tv_shiti = byView(R.id.tv_shiti);
        search_result_empty = byView(R.id.search_result_empty);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler_certificate.setLayoutManager(manager);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recycler_certificate.getItemAnimator();
        // Turning off change animations stops the cross-fade the default animator plays when a
        // grid item is rebound.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        Intent intent = getIntent();

        gongdanId = intent.getStringExtra("gongdan");
        money = intent.getStringExtra("money");
        from = intent.getStringExtra("from");
        haveTax = intent.getStringExtra("haveTax");

        // The team-leader hint applies when the order is taxed or the stored engineer type is "4".
        if (haveTax.equals("1") || ShareUtils.getString(this, Global.ENGINEERTYPE, null).equals("4")) {
            tv_shiti.setText("团队长默认存在，领队只能设置一人，服务过程中只需领队一人在APP中操作服务流程。");
        }


        // The source picks the mode. "MyYouXuanGdDetails" and "DemandDetailActivity-yes" load the
        // saved team read-only and show the edit button. "DemandDetailActivity-no" starts an empty
        // editable list labelled for dispatch. Any other source starts an empty editable list and
        // keeps the head count.
        if (from.equals("MyYouXuanGdDetails")) {
            //我的已选工单进来
            setTabTitleText("已选工程师");
            tv_newPro_recommend.setVisibility(View.GONE);//确认分派隐藏

            preview2.setVisibility(View.VISIBLE);

            presonNum = intent.getStringExtra("presonNum");
            initData();
        } else if (from.equals("DemandDetailActivity-no")) {//需求广场未开启
            tv_newPro_recommend.setText("确认分派");
            setTabTitleText("分派工程师");
            adapter2 = new EnrolmentAdapter2(this, money, from);
            adapter2.setDatas(list, true, true, false);
            recycler_certificate.setAdapter(adapter2);
        } else if (from.equals("DemandDetailActivity-yes")) {//需求广场开启
            setTabTitleText("已选工程师");
            tv_newPro_recommend.setVisibility(View.GONE);//确认分派隐藏
            preview2.setVisibility(View.VISIBLE);//修改可以点击
            initData();
        } else {//扫码进来
            presonNum = intent.getStringExtra("presonNum");
            adapter2 = new EnrolmentAdapter2(this, money, from);
            adapter2.setDatas(list, true, true, false);
            recycler_certificate.setAdapter(adapter2);
        }

        if (!edit) {
            preview2.setVisibility(View.VISIBLE);

        }



        // Hides the edit button once the status passes a threshold. For a self-dispatched, untaxed
        // order with engineer type "3", status 2 keeps the button but status 3 hides it. With
        // engineer type "4", or with tax, status 2 already hides it. Demand-square orders hide it
        // from status 1.
        if (from.contains("DemandDetailActivity")) {
            //需求广场派单修改
            if (status > 0) {
                preview2.setVisibility(View.GONE);
            }
        } else {
            //自派单修改
            String engineType = ShareUtils.getString(this,Global.ENGINEERTYPE,null);
            if (haveTax.equals("0")) {
                //无税,隐藏
                if (!TextUtils.isEmpty(engineType) && engineType.equals("4")) {
                    if (status >= 2) {
                        preview2.setVisibility(View.GONE);
                    }
                } else {
                    if (status >= 3) {
                        preview2.setVisibility(View.GONE);
                    }
                }
            } else {
                //有税
                if (status >= 2) {
                    preview2.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Loads the saved team for this order. platformSourceFlag is "2" only for
     * "DemandDetailActivity-yes"; the local from shadows the field.
     */
    private void initData() {
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(this, Global.USER_ID, null);
        String from = "1";
        if (this.from.equals("DemandDetailActivity-yes")) {
            from = "2";
        } else {
            from = "1";
        }
        OkHttpUtils qj = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("qoOrderScheduleId", gongdanId);
        map.put("platformSourceFlag", from);
        qj.get("https://api.example/v3/orderTeam/registration/load", map, new HttpDataCallBack(), true);
    }


    /**
     * Parses the load response into TeamJB and shows its body read-only, using all-false adapter
     * flags. A non-success result only shows the server message.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonData = new JSONObject(string);
                String result = jsonData.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {

                    TeamJB data = new Gson().fromJson(string, TeamJB.class);
                    //分派报名的接口
                    listcert.addAll(data.getBody());
                    adapter2 = new EnrolmentAdapter2(EnrolmentActivity.this, money, EnrolmentActivity.this.from);
                    adapter2.setDatas(listcert, false, false, false);
                    recycler_certificate.setAdapter(adapter2);
                    return;
                } else if (jsonData.optString(Global.MESSAGE) != null) {
                    ToastUtils.set(EnrolmentActivity.this, jsonData.optString(Global.MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Posts a new application with the current user as team leader and the members as a JSON
     * string. Here platformSourceFlag is "2" only for "DemandDetailActivity-no", unlike the load
     * and update requests.
     */
    private void commitUrl(final String datas) {
        if (flag2) {
            return;
        }
        flag2 = true;
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(this, Global.USER_ID, null);
        String str = "1";
        if (from.equals("DemandDetailActivity-no")) {
            str = "2";
        } else {
            str = "1";
        }
        OkHttpUtils ok = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("headerEbEngineerId", user_id);
        map.put("orderScheduleId", gongdanId);
        map.put("platformSourceFlag", str);
        map.put("engineer", datas);
        ok.post("https://api.example/v3/orderTeam/apply", map, new HttpCommitUrlCallBack(), true);
    }


    /**
     * Posts the edited team for the order as teamBidderJson; platformSourceFlag is "2" only for
     * "DemandDetailActivity-yes".
     */
    private void commitUrl2(final String datas) {
        if (flag) {
            return;
        }
        flag = true;
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(this, Global.USER_ID, null);
        String str = "1";
        if (from.equals("DemandDetailActivity-yes")) {
            str = "2";
        } else {
            str = "1";
        }
        OkHttpUtils ok = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("qoOrderScheduleId", gongdanId);
        map.put("platformSourceFlag", str);
        map.put("teamBidderJson", datas);
        ok.post("https://api.example/v3/orderTeam/registration/update", map, new HttpGhangeCallBack(), true);
    }

    /**
     * On success the screen closes; otherwise the server message is shown and the screen stays
     * open for another try, because flag has been cleared.
     */
    private class HttpGhangeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            flag = false;
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonData = new JSONObject(string);
                String result = jsonData.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    finish();
                    return;
                } else if (jsonData.optString(Global.MESSAGE) != null) {
                    ToastUtils.set(EnrolmentActivity.this, jsonData.optString(Global.MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            flag = false;
            ToastUtils.dismissLoadingToast();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Puts the grid into edit mode on a copy of the adapter's data. The adapter flags
            // differ by status, and the bottom button is relabelled to "确认修改" so that the next
            // press updates instead of applying.
            case R.id.preview2: {
                if (adapter2 == null) {
                    break;
                }


                preview2.setVisibility(View.GONE);


                List<TeamJB.MyTeamJB> list = new ArrayList<>();
                list.addAll(adapter2.getDatas());
                if (status >= 2) {
                    adapter2.setDatas(list, false, false, true);
                } else {
                    adapter2.setDatas(list, true, false, false);
                }

                tv_newPro_recommend.setVisibility(View.VISIBLE);
                tv_newPro_recommend.setText("确认修改");
                setTabTitleText("报名人员");

                break;
            }

            case R.id.tv_newPro_recommend:


                // New application or dispatch. The list is copied, trimmed and serialized, then
                // checked before commitUrl is called.
                if (tv_newPro_recommend.getText().equals("提交报名") || tv_newPro_recommend.getText().equals("确认分派")) {
                    String str = "";
                    List<TeamJB.MyTeamJB> list = new ArrayList<TeamJB.MyTeamJB>();
                    list.addAll(adapter2.getDatas());

                    // The last adapter element is dropped before serialization, so it is never
                    // sent; an empty list is left as is.
                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                    }
                    String str2 = JSON.toJSONString(list);

                    // Demand-square dispatch checks only that every member has a price; no head
                    // count applies.
                    if (from.contains("DemandDetailActivity")) {
                        //需求广场派单修改
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPrice() == null || TextUtils.isEmpty(list.get(i).getPrice())) {
                                str = str + " " + list.get(i).getEbEngineerName();
                            }
                        }
                        if (TextUtils.isEmpty(str.trim())) {
                            commitUrl(str2);
                        } else {
                            ToastUtils.set(this, str + "还没有分派金额哦~");
                        }

                    } else {
                        //自派单修改
                        if (ShareUtils.getString(this, Global.ENGINEERTYPE, null).equals("4")) {
                            commitUrl(str2);

                        } else if (!TextUtils.isEmpty(presonNum)) {
                            // A presonNum without a dash is an exact count: "3" requires exactly 3
                            // members. Otherwise it is read as "min-max": "2-5" accepts 2 to 5
                            // members inclusive.
                            if (!presonNum.contains("-")) {
                                if (list.size() == Integer.parseInt(presonNum)) {


                                    // Collects the names of members whose price is null or empty,
                                    // each with a leading space. For members A priced "100" and B
                                    // priced "", str becomes " B" and the toast reads "
                                    // B还没有分派金额哦~"; submission happens only when str is blank.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getPrice() == null || TextUtils.isEmpty(list.get(i).getPrice())) {
                                            str = str + " " + list.get(i).getEbEngineerName();
                                        }
                                    }
                                    if (TextUtils.isEmpty(str.trim())) {
                                        commitUrl(str2);
                                    } else {
                                        ToastUtils.set(this, str + "还没有分派金额哦~");
                                    }
                                }else {
                                    ToastUtils.set(this, "本订单接单人数为" + presonNum + "人");
                                }

                            }else {
                                String[] split = presonNum.split("-");
                                if (list.size() >= Integer.parseInt(split[0]) && list.size() <= Integer.parseInt(split[1])) {

                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getPrice() == null || TextUtils.isEmpty(list.get(i).getPrice())) {
                                            str = str + " " + list.get(i).getEbEngineerName();
                                        }
                                    }
                                    if (TextUtils.isEmpty(str.trim())) {
                                        commitUrl(str2);
                                    } else {
                                        ToastUtils.set(this, str + "还没有分派金额哦~");
                                    }

                                } else {
                                    ToastUtils.set(this, "本订单接单人数为" + presonNum + "人");
                                }
                            }

                        }


                    }


                } else if (tv_newPro_recommend.getText().equals("确认修改")) {
                    // Update path. Below status 2 the last element is dropped as in the submit
                    // path. At status 2 or above the whole list is sent, which matches the
                    // different adapter mode chosen when editing began.
                    List<TeamJB.MyTeamJB> list = new ArrayList<TeamJB.MyTeamJB>();
                    list.addAll(adapter2.getDatas());

                    if(status<2){
                        list.remove(list.size() - 1);
                    }


                    String str2 = JSON.toJSONString(list);
                    commitUrl2(str2);

                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == 101) {
                    datas = (List<TeamJB.MyTeamJB>) data.getSerializableExtra("list");
                    listcert.clear();
                    if (datas != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            TeamJB.MyTeamJB myTeamJB = datas.get(i);

                            LogUtils.MyAllLogE("ebEngineerName:" + myTeamJB.getEbEngineerName() + "  leaderFlag:" + myTeamJB.getLeaderFlag());
                            listcert.add(datas.get(i));
                        }
                        adapter2 = new EnrolmentAdapter2(this, money, from);
                        adapter2.setDatas(listcert, true, true, false);
                        recycler_certificate.setAdapter(adapter2);
                    }
                }
                break;
        }
    }

    /**
     * Handles the application response. On success the toast depends on the button label: "确认分派"
     * shows a fixed message and "提交报名" also sets result 1002. The activity then finishes.
     */
    private class HttpCommitUrlCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            flag2 = false;
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonData = new JSONObject(string);
                String result = jsonData.optString(Global.RESULT);


                if (result.equals(Global.SUCCESS)) {

                    //报名
                    if (tv_newPro_recommend.getText().equals("确认分派")) {
                        ToastUtils.set(EnrolmentActivity.this, "分派成功");
                    } else if (tv_newPro_recommend.getText().equals("提交报名")) {
                        ToastUtils.set(EnrolmentActivity.this, jsonData.optString(Global.MESSAGE));
                        setResult(1002); //当团队长报名成功后，通知另一个activity刷新
                    } else {
                        ToastUtils.set(EnrolmentActivity.this, jsonData.optString(Global.MESSAGE));
                    }
                    finish();
                    return;
                } else if (jsonData.optString(Global.MESSAGE) != null) {
                    ToastUtils.set(EnrolmentActivity.this, jsonData.optString(Global.MESSAGE));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            flag2 = false;
            ToastUtils.dismissLoadingToast();
        }


    }
}
