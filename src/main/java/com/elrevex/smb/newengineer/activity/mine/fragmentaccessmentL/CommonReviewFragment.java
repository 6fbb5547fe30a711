/*
 * Loads and lists tickets for evaluation type "1", which newInstance stores in the arguments.
 * onViewCreated sets up the list, token and adapter, and every onResume then calls buildDatas.
 * buildDatas picks the endpoint and id from the stored role and sends a GET with the token header.
 * On a success result it passes the parsed ticket list to ReviewAdapter and attaches it. Without a
 * stored token no request goes out.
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
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReviewFragment extends Fragment {

    private RecyclerView recycler;
    private Context context;
    private ReviewAdapter adapter;
    private String mToken;
    /**
     * Last ticket list received; replaced on each successful load.
     */
    private List<AchieTwoBean> datas;
    /**
     * Department id or user id, chosen by role on each load.
     */
    private String user_id;

    /**
     * Creates this class with evaluation type "1" in its arguments; buildDatas reads that
     * argument, so an instance made without it cannot load.
     */
    public static CommonReviewFragment newInstance() {


        Bundle bundle = new Bundle();
        bundle.putString(Global.EVALUATETYPE, "1");
        CommonReviewFragment commonFragment = new CommonReviewFragment();
        commonFragment.setArguments(bundle);
        return commonFragment;
    }

    //获取activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference reads, the adapter and network error tips.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.fragment_list_review_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // The token is read only here, once per view creation.
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        //适配器
        adapter = new ReviewAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page reloads the list from the server;
        // onViewCreated has already set mToken and adapter by then.
        buildDatas();
    }

    //中评
    private void buildDatas() {

        ShareUtils.getString(context, Global.DEPARTMENTID, null);
        String role = ShareUtils.getString(context, Global.ROLE, null);


        String url;
        // "1001" means enterprise: department id and the enterprise endpoint; every other role,
        // including none, goes to the personal endpoint with the user id.
        if (role != null && role.equals("1001")) {
            //企业
            user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null);
            url = "https://service.example/server/enterprise/evaluateTicketList";
        } else {
            //个人
            user_id = ShareUtils.getString(context, Global.USER_ID, null);
            url = "https://service.example/server/v3/ticket/evaluateTicketList";
        }

        // With no token no request is made and the list stays as it was.
        if (!TextUtils.isEmpty(mToken)) {
            // Both paging parameters go out as "0", along with the id and the evaluation type from
            // the arguments.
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
                            // Shows a tip built from the exception message; the rows are
                            // untouched.
                            AllApplication.netWorkErrorTips(e.getMessage(), context);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==CommonReviewFragment", response);
                            String rspXuString = new String(response);
                            try {
                                JSONObject objectXu = new JSONObject(rspXuString);
                                // Both keys must exist; otherwise JSONException is thrown and
                                // caught below, leaving the previous rows.
                                String body = objectXu.getString("body");
                                String result = objectXu.getString("result");
                                // Parsed into AchieOneBean before result is checked.
                                AchieOneBean achieOneBean = new Gson().fromJson(body, AchieOneBean.class);

                                // Only when result equals Global.SUCCESS does the list change; any
                                // other result keeps the old rows.
                                if (Global.SUCCESS.equals(result)) {
                                    datas = new ArrayList<>();
                                    datas = achieOneBean.getTicketItemList();

                                    adapter.setDatas(datas);

                                    // The same adapter is set again after each successful load.
                                    recycler.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
