/*
 * Shows the implementation-progress timeline of one ticket and, when one of three "look" links is
 * tapped, fills a right-side drawer with the details of that step. onCreate calls initData before
 * initView: initData reads the intent extras and the stored access token, and initView fills the
 * time labels from them. For role "1001", each link requests that step's detail from the server
 * and lists it. For any other role, link 1 shows the check-in time and description from the
 * intent, and links 2 and 3 show a picture grid for the "start" or "end" category. Each drawer
 * view replaces the container's previous content.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.ListBody;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.adapter.order.PictureAdapter;
import com.elrevex.smb.newengineer.adapter.order.SignUpAdapyer;
import com.elrevex.smb.newengineer.utils.MeasureListViewHeight;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarryOutPrecessActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout drawerLayoutMain;
    private RelativeLayout signupRL, carryoutIngRL;
    private FrameLayout rightProgressContainer;
    /**
     * Raw "isShort" extra; only the strings "true" and "false" are acted on, and any other value,
     * including null, leaves all four times unset.
     */
    private String isShort;
    private String time1String;
    /**
     * In the short flow only time1String and time2String are read, so time3String and time4String
     * stay null.
     */
    private String time2String;
    private String time3String;
    private String time4String;
    private String describe;
    private String ticket_id;
    /**
     * Read once in initData and null when nothing is stored; getNormalPicture skips its request
     * when this is empty, while getImplementDetail reads the token again itself.
     */
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_out_precess);
        // Order matters: initView branches on isShort and the time strings that initData sets.
        initData();
        initView();
    }

    private void initData() {
        signupRL = (RelativeLayout) findViewById(R.id.signupRL);
        carryoutIngRL = (RelativeLayout) findViewById(R.id.carryoutIngRL);
        Intent intent = getIntent();
        isShort = intent.getStringExtra("isShort");
        // Short flow: only two times exist, so the sign-up and in-progress rows are hidden.
        if ("true".equals(isShort)) {
            time1String = intent.getStringExtra(Global.TIME1);
            time2String = intent.getStringExtra(Global.TIME2);
            signupRL.setVisibility(View.GONE);
            carryoutIngRL.setVisibility(View.GONE);
        } else if ("false".equals(isShort)) {
            time1String = intent.getStringExtra(Global.TIME1);
            time2String = intent.getStringExtra(Global.TIME2);
            time3String = intent.getStringExtra(Global.TIME3);
            time4String = intent.getStringExtra(Global.TIME4);
        }
        describe = intent.getStringExtra(Global.DESCRIBE);
        ticket_id = intent.getStringExtra(Global.TICKET_ID);
        access_token = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ACCESS_TOKEN, null);
    }


    private void initView() {
        TextView tvName = (TextView) findViewById(R.id.allTitleName);
        tvName.setText("实施进度");
        ImageView backToImg = (ImageView) findViewById(R.id.backTo);
        backToImg.setVisibility(View.VISIBLE);
        backToImg.setOnClickListener(this);
        //初始化侧滑默认数据
        drawerLayoutMain = (DrawerLayout) findViewById(R.id.drawerLayoutMain);
        // Locked closed so the user cannot swipe the drawer open; the openDrawer calls in code
        // still open it.
        drawerLayoutMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightProgressContainer = (FrameLayout) findViewById(R.id.rightProgressContainer);
        TextView time1 = (TextView) findViewById(R.id.time1);
        TextView time2 = (TextView) findViewById(R.id.time2);
        TextView time3 = (TextView) findViewById(R.id.time3);
        TextView time4 = (TextView) findViewById(R.id.time4);
        // In the short flow the two times go into the third and fourth labels, so they fill the
        // last two rows of the timeline.
        if ("true".equals(isShort)) {
            // Only values longer than 16 characters are cut to their first 16, e.g. a 19-character
            // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm"; null or shorter values leave the
            // label at its layout text.
            if (time1String != null && time1String.length() > 16) {
                time3.setText(time1String.substring(0, 16));
            }
            if (time2String != null && time2String.length() > 16) {
                time4.setText(time2String.substring(0, 16));
            }
        } else if ("false".equals(isShort)) {
            if (time1String != null && time1String.length() > 16) {
                time1.setText(time1String.substring(0, 16));
            }

            if (time2String != null && time2String.length() > 16) {
                time2.setText(time2String.substring(0, 16));
            }

            if (time3String != null && time3String.length() > 16) {
                time3.setText(time3String.substring(0, 16));
            }

            if (time4String != null && time4String.length() > 16) {
                time4.setText(time4String.substring(0, 16));
            }
        }


        TextView look1 = (TextView) findViewById(R.id.look1);
        TextView look2 = (TextView) findViewById(R.id.look2);
        TextView look3 = (TextView) findViewById(R.id.look3);
        look1.setOnClickListener(this);
        look2.setOnClickListener(this);
        look3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each look link reads the stored role at click time, so a role change takes effect
        // without reopening the screen.
        switch (v.getId()) {
            case R.id.backTo:
                //返回
                finish();
                break;
            case R.id.look1:
                //查看1
                String role = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ROLE, null);
                // Role "1001" fetches server detail for status type 1; every other role, including
                // null, sees the intent's check-in data with no request.
                if (role != null && role.equals("1001")) {
                    getImplementDetail(1);
                } else {
                    normalSignUp();
                }
                break;
            case R.id.look2:
                //查看2
                String role2 = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ROLE, null);
                if (role2 != null && role2.equals("1001")) {
                    getImplementDetail(2);
                } else {
                    //普通状态下
                    getNormalPicture("start");
                }
                break;
            case R.id.look3:
                //查看3
                String role3 = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ROLE, null);
                if (role3 != null && role3.equals("1001")) {
                    getImplementDetail(3);
                } else {
                    //普通状态下
                    getNormalPicture("end");
                }
                break;
        }
    }

    /**
     * 普通资料下
     */
    private void getNormalPicture(final String start) {
        // start is the photo category, "start" or "end"; it is sent to the server and also picks
        // the headings shown.
        rightProgressContainer.removeAllViews();
        drawerLayoutMain.openDrawer(Gravity.RIGHT);
        View viewSign = View.inflate(CarryOutPrecessActivity.this, R.layout.drawer_second, null);
        TextView signUpTime = (TextView) viewSign.findViewById(R.id.signUpTime);
        TextView time = (TextView) viewSign.findViewById(R.id.drawersecondview_tv_top);
        TextView drawersecondview_tv_second_text = (TextView) viewSign.findViewById(R.id.drawersecondview_tv_second_text);
        GridView gridView = (GridView) viewSign.findViewById(R.id.drawersecondview_gv);
        // For "end" in the long flow the completion time is time3String; in every other case
        // time2String is shown, which in the short flow is the second of the two times.
        String shownTime = "end".equals(start) && "false".equals(isShort) ? time3String : time2String;
        if (shownTime != null) {
            signUpTime.setText(shownTime);
        }
        if (start.equals("start")) {
            time.setText("工程师开始实施");
            drawersecondview_tv_second_text.setText("开始时间: ");
        } else {
            time.setText("工程师实施完成");
            drawersecondview_tv_second_text.setText("实施时间: ");
        }
        //去请求实施的图片
        String role = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ROLE, null);
        String url;
        // Role "2001" uses the enterprise endpoint; every other role, including null, uses the
        // server endpoint.
        if (role != null && role.equals("2001")) {
            url = "https://app.example/ticket/enterprise/getImplementPictures";
        } else {
            url = "https://app.example/server/ticket/getImplementPictures";
        }
        // Defaults to an empty string when no employee id is stored, so the parameter is still
        // sent.
        String employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, "");
        // With no token no request is made, and the drawer shows only the headings and time.
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams(Global.TICKET_ID, ticket_id)
                    .addParams(Global.PHOTOCATEGORY, start)
                    .addParams(Global.EMPLOYEEID, employeeId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only reported, and the grid stays empty.
                            AllApplication.netWorkErrorTips(e.getMessage(), CarryOutPrecessActivity.this.activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                if (Global.SUCCESS.equals(result)) {
                                    JSONArray pictureList = jsonObject.optJSONObject(Global.BODY).optJSONArray("pictureList");
                                    List<String> urlList = new ArrayList<String>();
                                    if (pictureList != null && pictureList.length() > 0) {
                                        for (int i = 0; i < pictureList.length(); i++) {
                                            // Each array entry is used through its string form as
                                            // one image URL.
                                            String url = pictureList.get(i).toString();
                                            urlList.add(url);
                                        }
                                        if (urlList.size() > 0) {
                                            PictureAdapter pictureAdapter = new PictureAdapter(CarryOutPrecessActivity.this, urlList, R.layout.picture);
                                            gridView.setAdapter(pictureAdapter);
                                            // The grid size is recomputed after the adapter is
                                            // set, because it depends on the items now in it.
                                            MeasureListViewHeight.calGridViewWidthAndHeigh(2, gridView);
                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        // The view is added at once, so the drawer shows its headings before the pictures arrive
        // from the callback.
        rightProgressContainer.addView(viewSign);
    }

    /**
     * 普通用户下获取签到的信息
     */
    private void normalSignUp() {
        // The check-in view is built only from intent data, without any network call.
        rightProgressContainer.removeAllViews();
        drawerLayoutMain.openDrawer(Gravity.RIGHT);
        View viewSign = View.inflate(CarryOutPrecessActivity.this, R.layout.drawerfirstview, null);
        TextView signUpTime = (TextView) viewSign.findViewById(R.id.signUpTime);
        TextView signUpLocal = (TextView) viewSign.findViewById(R.id.signUpLocal);
        if (time1String != null) {
            signUpTime.setText(time1String);
        }
        if (describe != null) {
            signUpLocal.setText(describe);
        }
        rightProgressContainer.addView(viewSign);
    }


    /**
     * 获取实施的详细信息
     */
    private void getImplementDetail(final int i) {
        // i is the statusType, 1 to 3, matching look1 to look3; without a network connection a
        // dialog is shown and no drawer opens.
        if (NetUtils.isOpenNetwork(CarryOutPrecessActivity.this)) {
            String access_token = ShareUtils.getString(CarryOutPrecessActivity.this, Global.ACCESS_TOKEN, null);
            // The loading toast is dismissed in both callbacks, whatever the outcome.
            ToastUtils.showLoadingToast(CarryOutPrecessActivity.this);
            String url = "https://app.example/server/enterprise/implementDetail";
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams(Global.TICKET_ID, ticket_id)
                    .addParams("statusType", i + "")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage(), CarryOutPrecessActivity.this.activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("result");
                                // optString gives an empty string for a missing key, so this never
                                // throws; only "success" opens the drawer, and any other result
                                // silently leaves it as it was.
                                if (result.equals("success")) {
                                    //解析成功,去使用ListView来进行展示该布局
                                    //去进行解析bodyList
                                    rightProgressContainer.removeAllViews();
                                    drawerLayoutMain.openDrawer(Gravity.RIGHT);
                                    View viewSign = View.inflate(CarryOutPrecessActivity.this, R.layout.drawer_engineer_sign_up, null);
                                    ListView listView = (ListView) viewSign.findViewById(R.id.drawer_engineer_sign_up_lv);
                                    TextView textView = (TextView) viewSign.findViewById(R.id.drawer_engineer_sign_up_toptxt);
                                    Gson gson = new Gson();
                                    // The whole response is parsed again with Gson into ListBody,
                                    // and its body list feeds the adapter.
                                    ListBody listBody = gson.fromJson(response, ListBody.class);
                                    int SelectItem_Layout = R.layout.drawerfirstview;
                                    // Step 1 rows use the check-in layout and steps 2 and 3 use
                                    // the picture layout; e.g. i = 3 gives the heading "工程师实施完成"
                                    // with drawer_second rows.
                                    if (i == 1) {
                                        SelectItem_Layout = R.layout.drawerfirstview;
                                        textView.setText("工程师签到");
                                    } else if (i == 2) {
                                        textView.setText("工程师开始实施");
                                        SelectItem_Layout = R.layout.drawer_second;
                                    } else {
                                        textView.setText("工程师实施完成");
                                        SelectItem_Layout = R.layout.drawer_second;
                                    }
                                    SignUpAdapyer signUpAdapyer = new SignUpAdapyer(CarryOutPrecessActivity.this, listBody.getBody(), SelectItem_Layout);
                                    listView.setAdapter(signUpAdapyer);
                                    // The list height is set from its children so every row shows
                                    // inside the drawer.
                                    MeasureListViewHeight.setListViewHeightBasedOnChildren(listView);
                                    rightProgressContainer.addView(viewSign);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(CarryOutPrecessActivity.this, R.string.net_error);
        }
    }

}
