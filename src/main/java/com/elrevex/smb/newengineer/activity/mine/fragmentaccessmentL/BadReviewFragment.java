/*
 * Fetches evaluated tickets from the server and lists them vertically through ReviewAdapter.
 * onViewCreated prepares the list, reads the access token and creates the adapter. The fragment
 * lifecycle then calls onResume, which calls buildData each time the page resumes. buildData picks
 * the enterprise or personal endpoint and id from the stored role and sends the evaluation type
 * held in the arguments. On a success result it hands the parsed ticket list to the adapter. With
 * no stored token no request is made and the list stays empty.
 */
package com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.Bean.AchieOneBean;
import com.elrevex.smb.newengineer.Bean.AchieTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.mine.student.BadApraiseFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BadReviewFragment extends Fragment {

    private RecyclerView recycler;
    /**
     * Set in onAttach and used for preference reads, the adapter and error tips.
     */
    private Context context;
    private ReviewAdapter adapter;
    /**
     * Read once in onViewCreated; a token stored later is only picked up when the view is created
     * again.
     */
    private String mToken;
    private List<AchieTwoBean> bean;
    /**
     * Department id for enterprise users, user id otherwise; recomputed on every load.
     */
    private String user_id;


    /**
     * Returns a BadApraiseFragment, not this class, whose arguments carry evaluation type "0".
     */
    public static BadApraiseFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString(Global.EVALUATETYPE, "0");
        BadApraiseFragment homeFragment = new BadApraiseFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_review, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        buildData();
    }

    //加载评价列表
    private void buildData() {

        ShareUtils.getString(context, Global.DEPARTMENTID, null);
        // Role "1001" selects the enterprise endpoint and department id; any other role, or none,
        // uses the personal endpoint and user id.
        String role = ShareUtils.getString(context, Global.ROLE, null);
        String url;
        if (role != null && role.equals("1001")) {
            //企业
            user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null);
            url = "https://service.example/server/enterprise/evaluateTicketList";
        } else {
            //个人
            user_id = ShareUtils.getString(context, Global.USER_ID, null);
            url = "https://service.example/server/v3/ticket/evaluateTicketList";
        }
        // A null or empty token means nothing is sent and the list keeps whatever it showed.
        if (!TextUtils.isEmpty(mToken)) {
            // Page index and size both go out as "0"; the arguments must hold the evaluation type,
            // since getArguments is null for a fragment created without them and this chain would
            // throw.
            OkHttpUtils.get()
                    .url(url)
                    .addParams(Global.PAGE_INDEX, "0")
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(Global.USER_ID, user_id)
                    .addParams(Global.EVALUATETYPE, getArguments().getString(Global.EVALUATETYPE))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the exception message is passed to the tip; the list is left
                            // unchanged.
                            AllApplication.netWorkErrorTips(e.getMessage(), context);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==BadReviewFragment", response);
                            String rspXuString = new String(response);
                            try {
                                JSONObject objectXu = new JSONObject(rspXuString);
                                // The reply must be a JSON object with "body" and "result"; a
                                // missing key throws JSONException, which is caught below and
                                // leaves the list unchanged.
                                String body = objectXu.getString("body");
                                String result = objectXu.getString("result");
                                // body is parsed before result is checked, so it is parsed even
                                // when the reply reports failure.
                                AchieOneBean achieOneBean = new Gson().fromJson(body, AchieOneBean.class);

                                if (Global.SUCCESS.equals(result)) {
                                    bean = new ArrayList<>();
                                    // The ticket list from the parsed body replaces the freshly
                                    // created list.
                                    bean = achieOneBean.getTicketItemList();

                                    adapter.setDatas(bean);

                                    // Re-attached after each successful load; the adapter instance
                                    // itself stays the same.
                                    recycler.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                // Parse failures are only printed; nothing is shown to the user.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.fragment_list_review_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // Token and adapter are ready before onResume, which runs after onViewCreated, so
        // buildData can use them.
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        //适配器
        adapter = new ReviewAdapter(context);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
