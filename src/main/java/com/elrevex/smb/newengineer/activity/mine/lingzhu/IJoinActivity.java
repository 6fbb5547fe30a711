/*
 * Loads the list of items the logged-in user has joined and shows it in a RecyclerView, or in an
 * empty view when the response body can't be read as a list. initDatas sends the stored user id as
 * "ebEngineerId". HttpDataCallBack unwraps the BaseBean body into MyJoinBean objects and builds a
 * fresh MyJoinAdapter over them.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.lingzhu.MyJoinBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.lingzhu.MyJoinAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IJoinActivity extends AbsBaseActivity {

    /**
     * Replaced by the parsed response in onSuccess and may become null there.
     */
    private List<MyJoinBean> mList = new ArrayList<>();

    private MyJoinAdapter joinAdapter;
    private RecyclerView join_recyclerView;
    private EmptyView search_result_empty;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("我加入的");
        setTabBackVisible(true);

        search_result_empty = (EmptyView) byView(R.id.search_result_empty);
        join_recyclerView = (RecyclerView) byView(R.id.join_recyclerView);
    }

    @Override
    protected void initDatas() {
        // Falls back to null when no user id has been stored.
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        String url = "https://api.example/v3/overlord/join";
        LogUtils.MyAllLogE("//..url:" + url);
        LogUtils.MyAllLogE("//..id:" + userId);
        ToastUtils.showLoadingToast(this);
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> param = new HashMap<>();
        param.put("ebEngineerId", userId);
        // The loading toast is dismissed in both callback paths.
        httpUtils.get(url, param, new HttpDataCallBack(), true);
    }

    /**
     * 回调
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String baseString = result.toString();
            // The response is an envelope whose body field carries the JSON array text of joined
            // items.
            BaseBean baseBean = JSONObject.parseObject(baseString, BaseBean.class);
            String body = baseBean.getBody();
            mList = JSONArray.parseArray(body, MyJoinBean.class);
            // Only a null parse result switches to the empty view. A parsed but empty list keeps
            // the recycler visible with no rows.
            if (mList == null) {
                join_recyclerView.setVisibility(View.GONE);
                search_result_empty.setVisibility(View.VISIBLE);
            }
            // A new layout manager and adapter are set on every successful response, replacing any
            // earlier ones.
            join_recyclerView.setLayoutManager(new LinearLayoutManager(IJoinActivity.this));
            joinAdapter = new MyJoinAdapter(IJoinActivity.this, mList);
            join_recyclerView.setAdapter(joinAdapter);

        }

        @Override
        public void onFailure(String url) {
            // On failure only the toast is dismissed; the views keep their initial visibility.
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_myjoin;
    }
}
