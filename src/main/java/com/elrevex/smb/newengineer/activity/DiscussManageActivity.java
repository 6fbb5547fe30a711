/*
 * Shows the current user's evaluated tickets, each with its comment and star ratings. onCreate
 * reads the stored access token and the evaluation type passed in the launching intent. It then
 * registers a receiver that closes the screen on a logout broadcast, builds the views and requests
 * the list. The network callback parses the JSON reply with Gson into listTwo and only then
 * attaches AchievementAdapter, which reads listTwo for every row and picks the enterprise or
 * engineer score from the stored role. The receiver is unregistered in onDestroy.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.AchieOneBean;
import com.elrevex.smb.newengineer.Bean.AchieThreeBean;
import com.elrevex.smb.newengineer.Bean.AchieTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.RatingBarView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：业绩与评价管理
 */

public class DiscussManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled only from a successful response; the adapter reads it directly, so it must be
     * assigned before the adapter is set.
     */
    private List<AchieTwoBean> listTwo;
    private ListView achievementListView;

    /**
     * Sent as the evaluation-type query parameter; stays "-1" unless the intent tag is "0", "1" or
     * "2".
     */
    private String evaluatetype = "-1";

    private String access_token;
    /**
     * Closes this screen when the logout action registered in onCreate is broadcast.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_manage);

        access_token = ShareUtils.getString(DiscussManageActivity.this, Global.ACCESS_TOKEN, null);

        String fromTag = getIntent().getStringExtra(Global.ACHIEVEMENT_TAG);
        // Copies the tag only for the three known values; any other string leaves evaluatetype at
        // "-1".
        switch (fromTag) {
            case "0":
                evaluatetype = "0";
                break;
            case "1":
                evaluatetype = "1";
                break;
            case "2":
                evaluatetype = "2";
                break;
        }


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.TAG_PREVIEW_LOGOUT);
        // Paired with the unregisterReceiver call in onDestroy, which keeps the receiver
        // registered only while this screen exists.
        registerReceiver(receiver, intentFilter);

        // initView must run first because the response callback sets the adapter on
        // achievementListView.
        initView();

        initData();

    }

    /**
     * Requests the ticket list and fills the ListView when the server reports success. Without a
     * stored token no request is made and the loading toast is simply dismissed.
     */
    private void initData() {

        ToastUtils.showLoadingToast(this);

        String departmentId = ShareUtils.getString(this, Global.DEPARTMENTID, null);

        String role = ShareUtils.getString(this, Global.ROLE, null);

        // The stored role picks the endpoint: "1001" uses the enterprise list path, any other or
        // missing role uses the v3 ticket path. The same test in getView picks which score to
        // show.
        String url = "";
        if (role != null && role.equals("1001")) {
            url = "https://api.example/server/enterprise/evaluateTicketList";

        } else {
            url = "https://api.example/server/v3/ticket/evaluateTicketList";
        }

        if (!TextUtils.isEmpty(access_token)) {
            // GET request with paging, user, department and evaluation type as query parameters,
            // and the token sent as a header.
            OkHttpUtils.get().url(url)
                    .addParams(Global.PAGE_INDEX, "0")
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(Global.USER_ID, user_Id)
                    .addParams(Global.DEPARTMENTID, departmentId)
                    .addParams(Global.EVALUATETYPE, evaluatetype)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            ToastUtils.dismissLoadingToast();

                            String responseStr = new String(response);
                            try {
                                // getString throws JSONException when "body" or "result" is
                                // absent; that is caught below and the list is left as it was.
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String bodyStr = jsonObject.getString("body");
                                String result = jsonObject.getString("result");
                                Gson gson = new Gson();
                                // The body is parsed before the result code is checked, but it is
                                // only used when the result equals Global.SUCCESS.
                                AchieOneBean achieOneBean = gson.fromJson(bodyStr, AchieOneBean.class);
                                if (Global.SUCCESS.equals(result)) {
                                    listTwo = new ArrayList<>();
                                    listTwo = achieOneBean.getTicketItemList();
                                    // A new adapter is set on each successful load, so the list
                                    // shows the latest listTwo.
                                    achievementListView.setAdapter(new AchievementAdapter());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
        } else {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Sets the title, shows the back arrow wired to onClick, and keeps the ListView for initData.
     */
    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("业绩与评价管理");

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        achievementListView = (ListView) findViewById(R.id.achievementListView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Binds one row per listTwo entry using the recycled-view holder pattern.
     */
    public class AchievementAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listTwo.size();
        }

        @Override
        public Object getItem(int position) {
            return listTwo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated and its child views are cached in a ViewHolder tag; a
            // recycled row reuses the tagged holder and skips the lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(DiscussManageActivity.this, R.layout.achievementitem, null);
                holder = new ViewHolder();
                holder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
                holder.serviceType = (TextView) convertView.findViewById(R.id.serviceType);
                holder.completeTime = (TextView) convertView.findViewById(R.id.completeTime);
                holder.acquireComment = (TextView) convertView.findViewById(R.id.acquireComment);
                holder.serviceStars = (RatingBarView) convertView.findViewById(R.id.serviceStars);
                holder.technologyLevel = (RatingBarView) convertView.findViewById(R.id.technologyLevel);
                holder.engineerGrade = (RelativeLayout) convertView.findViewById(R.id.engineerGrade);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AchieThreeBean score;

            // Enterprise role ("1001") shows the enterprise score and any other role the engineer
            // score, matching the endpoint choice in initData.
            String role = ShareUtils.getString(DiscussManageActivity.this, Global.ROLE, null);
            if (role != null && role.equals("1001")) {
                score = listTwo.get(position).getEnterpriseScore();
            } else {
                score = listTwo.get(position).getEngineerScore();
            }
            holder.orderNumber.setText(listTwo.get(position).getTicketNo());
            holder.serviceType.setText(listTwo.get(position).getServiceName());
            holder.completeTime.setText(listTwo.get(position).getFinishDate());
            holder.acquireComment.setText(score.getComment());
            // Ratings are display-only; the star counts come from the satisfaction and speciality
            // strings, so "4" shows four stars.
            holder.serviceStars.setClickable(false);
            holder.serviceStars.setStar(Integer.parseInt(score.getSatisfaction()), true);
            holder.technologyLevel.setClickable(false);
            holder.technologyLevel.setStar(Integer.parseInt(score.getSpeciality()), true);

            return convertView;
        }

        class ViewHolder {
            TextView orderNumber;
            TextView serviceType;
            TextView completeTime;
            TextView acquireComment;

            RatingBarView serviceStars;
            RatingBarView technologyLevel;

            RelativeLayout engineerGrade;
        }
    }
}
