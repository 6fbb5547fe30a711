/*
 * Loads a list of evaluated tickets from the server and shows them in a vertical RecyclerView
 * through ReviewAdapter. The factory stores an evaluate-type argument that buildDatas sends as a
 * query parameter. onAttach keeps the Context, and onViewCreated wires the list and reads the
 * saved access token. onResume calls buildDatas, so the list is requested again each time the
 * fragment returns to the foreground. The stored role decides which endpoint is called and whether
 * the department id or the user id identifies the caller.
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodReviewFragment extends Fragment {
    private Context context;
    private RecyclerView recycler;
    private ReviewAdapter adapter;
    private String mToken;
    private String user_id,userid;
    private List<AchieTwoBean> listTwo;

    /**
     * Arguments survive fragment re-creation, so the evaluate type "2" stored here is what
     * buildDatas reads back with getArguments(). A fragment built with the plain constructor has
     * null arguments, and buildDatas would then throw as soon as a token is present.
     */
    public static GoodReviewFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString(Global.EVALUATETYPE,"2");
        GoodReviewFragment fragment = new GoodReviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, the preference reads and the error tips, all of which run
        // only after attachment.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler= (RecyclerView) view.findViewById(R.id.fragment_list_review_recycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recycler.setLayoutManager(linearLayoutManager);
        // Read once per view creation; buildDatas skips the request entirely when this token is
        // null or empty.
        mToken= ShareUtils.getString(context, Global.ACCESS_TOKEN,null);
        // Created here but attached to the RecyclerView only after a successful response, so until
        // then the list has no adapter.
        adapter=new ReviewAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after the user comes back from another
        // screen.
        buildDatas();
    }

    private void buildDatas() {
        ShareUtils.getString(context, Global.DEPARTMENTID, null);
        String role=ShareUtils.getString(context,Global.ROLE,null);
        String builderUrl;
        // The role decides both the endpoint and the identifying query parameter. userid holds the
        // parameter name and user_id its value. For role "1001" they are Global.DEPARTMENTID and
        // the stored department id; otherwise they are Global.USER_ID and the stored user id.
        if(role!=null&&role.equals("1001")){
             user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null);
            userid=Global.DEPARTMENTID;
             builderUrl="https://api.engineer-app.example/server/enterprise/evaluateTicketList";
        }
        else {
            userid=Global.USER_ID;
            user_id = ShareUtils.getString(context, Global.USER_ID,null);
            builderUrl="https://api.engineer-app.example/server/v3/ticket/evaluateTicketList";

        }
        // Without a token no request is sent and the list keeps whatever it showed before.
        if (!TextUtils.isEmpty(mToken)) {
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url(builderUrl)
                    .addParams(Global.PAGE_INDEX, "0")
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(userid, user_id)
                    .addParams(Global.EVALUATETYPE,getArguments().getString(Global.EVALUATETYPE))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
            getBuilder
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), context);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==GoodReviewFragment",response);
                            String mResponse = new String(response);
                            try {
                                // getString throws JSONException when "body" or "result" is
                                // absent. That lands in the catch below, and the list stays
                                // unchanged.
                                JSONObject jsonObject = new JSONObject(mResponse);
                                String body = jsonObject.getString("body");
                                String result = jsonObject.getString("result");
                                //解析获取body内容
                                 Gson gson=new Gson();
                                 // The body is parsed before the result is checked, but its
                                 // ticketItemList is used only when result equals Global.SUCCESS.
                                 AchieOneBean achieOneBean = gson.fromJson(body, AchieOneBean.class);
                                if(Global.SUCCESS.equals(result)){
                                    listTwo=new ArrayList<>();
                                    listTwo=achieOneBean.getTicketItemList();
                                    // setDatas swaps in the new list and notifies the adapter.
                                    // setAdapter attaches it on the first successful load; later
                                    // loads pass the same instance again.
                                    adapter.setDatas(listTwo);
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
