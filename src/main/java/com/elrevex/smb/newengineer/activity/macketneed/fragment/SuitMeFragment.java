/*
 * Shows a paged list of order tickets matched to the signed-in engineer, with pull-to-refresh and
 * load-more. Every load runs in two steps: initData reads the token, user id and department id
 * from preferences and fetches the engineer's info, and HttpDataCallBack only calls initAsync for
 * the ticket page when at least one of expectType, workArea or demandFilters is set; otherwise an
 * empty prompt leads to the requirement setup screen. pageIndex, bodyBean, access_token,
 * engineerType and the dingzhi flag are shared by these steps, the adapter and the visibility
 * handler. setView must supply the ShadowView before the fragment is shown or a request returns,
 * because the visibility handler and most result paths change it. Rows with a pmoEbEngineerId open
 * a dialog whose button fetches a URL and opens it in ShowNoticeDetailActivity.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.MarketAllBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopeer.shadow.ShadowView;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适合我得Pager
 */

public class SuitMeFragment extends Fragment implements View.OnClickListener {

    /**
     * Pull-to-refresh container; its refresh and load-more callbacks are wired in pullList, and
     * every finished or failed load ends them through stopRefresh.
     */
    private RefreshLayout mPtrLayout;
    /**
     * Rows behind the adapter. A page-0 response replaces the list and later pages are appended,
     * so it holds every page loaded since the last reset. It stays null until the first successful
     * ticket response.
     */
    private List<OrdersAllBean> bodyBean;
    private RecyclerView listView;
    /**
     * Fixed page size, sent with pageIndex in the query string of the ticket request.
     */
    private int pageSize = 8;
    /**
     * Zero-based page to request next. Refresh and the tab becoming visible reset it to 0,
     * load-more raises it, and each failure path lowers it by one while it is above 0.
     */
    private int pageIndex = 0;
    private Activity activity;
    /**
     * Read fresh by initData on each load. initAsync sends it as a header, and the adapter uses it
     * for price visibility and to decide whether a row click goes to login.
     */
    private String access_token;
    private String userId;
    private RelativeLayout mEmptyImage;
    private ImageView empty_image;
    private TextView empty_text;
    private ScrollView myorderfragment_emptyiv;
    private View v;
    /**
     * Created anew for each page-0 response; load-more pages only notify it.
     */
    private MyAdapter adapter;
    /**
     * Kept so initListView can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener onScroll;
    private View view;
    /**
     * Read from preferences in initAsync just before the ticket request, so rows bound afterwards
     * compare it with "4" and "2" when choosing the price text.
     */
    private String engineerType;
    /**
     * Last value given to setUserVisibleHint; the ticket callback uses it to decide whether
     * shadowView is shown.
     */
    private boolean isVisibleToUser;
    private ShadowView reload;
    /**
     * Made visible by initAsync for role "2001", which then sends no ticket request.
     */
    private FrameLayout mFrameLayout;
    private TextView text;
    /**
     * True when a token exists and the engineer has filters set; false when there is no token or
     * all filters are empty. setUserVisibleHint shows shadowView only while it is true.
     */
    private boolean dingzhi=false;
    /**
     * Shown in onViewCreated only for role "2001"; hidden for any other role or none stored.
     */
    private FrameLayout mFrameLayoutError;
    private String TAG="SuitMeFragment";
    /**
     * Supplied from outside through setView, not found in this fragment's layout.
     */
    private ShadowView shadowView;
    private Context context;

    /**
     * Returns a new instance on each call; no arguments are attached.
     */
    public static SuitMeFragment getInstance(){
        return new SuitMeFragment();
    }
    public void setView(ShadowView shadowView){
        this.shadowView=shadowView;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached so the ticket callback can show its dialog with this context.
        context = getActivity();
        return View.inflate(getActivity(), R.layout.suitmepager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.MyAllLogE("suitme onViewCreated--------------");
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.suitme_all_ptr);
        v=view.findViewById(R.id.view);
        mEmptyImage = (RelativeLayout) view.findViewById(R.id.rl_empty);
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        reload = (ShadowView) view.findViewById(R.id.reload);
        reload.setOnClickListener(this);
        text = (TextView) view.findViewById(R.id.text);
        myorderfragment_emptyiv = (ScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        listView = (RecyclerView) view.findViewById(R.id.suitme_lv);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFrameLayoutError = (FrameLayout) view.findViewById(R.id.suitme_framelayout);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.suitmepager_frame);

        // Role "2001" shows the error frame; any other value, or no stored role, hides it.
        String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        if(role!=null&&role.equals("2001")){
            mFrameLayoutError.setVisibility(View.VISIBLE);
        }else{
            mFrameLayoutError.setVisibility(View.GONE);
        }
        // The activity is cached before the first load because the ticket error callback,
        // setUserVisibleHint and setToCustomMadeMyRequire use this field.
        activity = getActivity();
        // pullList runs first so the refresh layout is wired before initData starts the first
        // request.
        pullList();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//SuitMeFragment....适合我的。。onResume"+isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists no views can be touched, so only the flag is stored; the first
        // load then comes from onViewCreated.
        if (getView() == null) {
            this.isVisibleToUser = isVisibleToUser;
            return;
        }
        ShareUtils.getString(activity, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//....setUserVisibleHint////isVisibleToUser:"+isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
            // dingzhi reflects the last completed load, so shadowView is set from that result
            // right away, before the new load answers.
            if(dingzhi){
                shadowView.setVisibility(View.VISIBLE);
            }else{
                shadowView.setVisibility(View.GONE);
            }
       // Each time this tab becomes visible it runs the full two-step load again. The load starts
       // again from page 0.
       if(isVisibleToUser){
           pageIndex = 0;
           initData();
       }

    }
    /**
     * Both gestures go through initData, so each repeats the engineer-info step before the ticket
     * page is fetched.
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads from the first page, and the page-0 response replaces bodyBean
                // instead of appending to it.
                pageIndex = 0;
                initData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page index goes up before the request is sent and is rolled back if the
                // request fails. A second load-more therefore asks for the same page again.
                pageIndex += 1;
                initData();
            }
        });
    }

    /**
     * Second step of a load, reached from HttpDataCallBack once the engineer has filters set. For
     * role "2001" it only shows mFrameLayout. Otherwise it posts for the page given by pageIndex
     * and pageSize; for example pageIndex 2 puts 2 and 8 in the query.
     */
    public void initAsync(){
        //工程师类型
        engineerType = ShareUtils.getString(getActivity(), Global.ENGINEERTYPE, null);

        //角色
        String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        if(role!=null&&role.equals("2001")){
            mFrameLayout.setVisibility(View.VISIBLE);
        }else{

            // access_token was set by initData just before this runs. The else branch shows the
            // same prompt as initData's no-token branch.
            if(!TextUtils.isEmpty(access_token)){
                dingzhi=true;
                String url = "https://api.example/v3/ticket/suitMe?" + Global.PAGE_INDEX + "=" + pageIndex + "&" + Global.PAGE_SIZE + "=" + pageSize;
                LogUtils.MyAllLogE(url);
                // The map is empty, so the request body is the JSON object {} and all paging
                // travels in the query string.
                Map<String, Object> bodyParam = new HashMap<>();

                JSONObject jsonObject = new JSONObject(bodyParam);
                OkHttpUtils
                        .postString()
                        .url(url)
                        .content(jsonObject.toString())
                        .addHeader(Global.ACCESS_TOKEN, access_token)
                        .mediaType(MediaType.parse("application/json"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                stopRefresh();
                                if (pageIndex > 0) {
                                    pageIndex -= 1;
                                }
                                // The button label is set before the isAdded check; the drawable
                                // and resource lookups after it need an attached fragment, so a
                                // detached fragment stops here.
                                text.setText("重新加载");
                                if (!isAdded()) {
                                    return;
                                }
                                empty_image.setImageDrawable(getResources().getDrawable(R.drawable.server_exception));
                                reload.setVisibility(View.VISIBLE);
                                //空页面显示
                                mEmptyImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData();
                                    }
                                });
                                empty_text.setText("服务器连接异常");
                                mEmptyImage.setVisibility(View.VISIBLE);
                                shadowView.setVisibility(View.GONE);

                                listView.setVisibility(View.GONE);
                                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ToastUtils.dismissLoadingToast();
                                stopRefresh();
                                LogUtils.MyLogE("==fragment==suitMePager的所有数据:"+response);


                                //请求成功
                                MarketAllBean mag=new Gson().fromJson(response,MarketAllBean.class);

                                // result is compared with Global.SUCCESS; message is only shown on
                                // a non-success result when ORDER_KIND is 12.
                                String result = mag.getResult();
                                String message = mag.getMessage();
                                if (Global.SUCCESS.equals(result)) {
                                    //请求成功，解析其他字段
                                    if (pageIndex == 0) {
                                        // Page 0 replaces the list, with a null body becoming an
                                        // empty list, and builds a new adapter; for example a
                                        // refresh returning 5 rows leaves exactly those 5.
                                        bodyBean = mag.getBody() != null ? mag.getBody() : new ArrayList<OrdersAllBean>();
                                        initListView();
                                    } else if (mag.getBody() != null) {
                                        // Later pages are appended and the current adapter
                                        // notified; for example 8 rows plus a page of 3 gives 11.
                                        // A null body leaves the list as it was.
                                        bodyBean.addAll(mag.getBody());
                                        adapter.notifyDataSetChanged();
                                    }
                                    List<OrdersAllBean> body1 = mag.getBody();
                                    if(Global.ORDER_KIND==12){
                                        if(body1!=null){
                                            int size = body1.size();//显示条数目
                                        }
                                    }

                                    // The empty-state image and text are reset to the no-orders
                                    // state on every success, so they only show when the combined
                                    // list is empty.
                                    empty_image.setImageResource(R.mipmap.no_order);
                                    empty_text.setText("还没有相关订单");
                                    // The check is on the combined list, so a later page that
                                    // returns nothing keeps the earlier rows shown. In both
                                    // branches shadowView follows isVisibleToUser.
                                    if (bodyBean != null && bodyBean.size() > 0) {

                                        mEmptyImage.setVisibility(View.GONE);
                                        if (isVisibleToUser) {
                                            shadowView.setVisibility(View.VISIBLE);
                                        } else {
                                            shadowView.setVisibility(View.GONE);
                                        }
                                        myorderfragment_emptyiv.setVisibility(View.GONE);
                                    } else {
                                        mEmptyImage.setVisibility(View.VISIBLE);
                                        if (isVisibleToUser) {
                                            shadowView.setVisibility(View.VISIBLE);
                                        } else {
                                            shadowView.setVisibility(View.GONE);
                                        }
                                        myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-success result changes the screen only when
                                    // Global.ORDER_KIND is 12; otherwise just the loading toast
                                    // and refresh indicators are cleared.
                                    if(Global.ORDER_KIND==12){
                                        ToastUtils.showDialogToast(context,message);
                                        mEmptyImage.setVisibility(View.VISIBLE);
                                        if (isVisibleToUser) {
                                            shadowView.setVisibility(View.VISIBLE);
                                        } else {
                                            shadowView.setVisibility(View.GONE);
                                        }
                                        myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                                    }

                                }


                            }
                        });

            }else{
                // Same prompt as initData's no-token branch; the empty area and its text both lead
                // to setToCustomMadeMyRequire through onClick.
                dingzhi=false;
                text.setText("去定制需求");
                empty_image.setImageDrawable(getResources().getDrawable(R.mipmap.no_order));
                reload.setVisibility(View.VISIBLE);
                mEmptyImage.setOnClickListener(this);
                text.setOnClickListener(this);
                empty_text.setText("还没有定制需求哦~");
                mEmptyImage.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.GONE);

                listView.setVisibility(View.GONE);
                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * 请求数据
     */
    private void initData() {
        // Preferences are read on every load, so a login or logout since the last load takes
        // effect. access_token is kept in the field for initAsync and the adapter.
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        userId = ShareUtils.getString(getActivity(), Global.USER_ID, null);
        String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        String departmentId = ShareUtils.getString(getActivity(), Global.DEPARTMENTID, null);
        if(!TextUtils.isEmpty(access_token)){
            dingzhi=true;
            // The engineer-info request carries the user id and department id; its answer arrives
            // in HttpDataCallBack, which decides whether the ticket page is requested.
            if (NetUtils.isOpenNetwork(getActivity())) {
                com.obravan.shenhangengineer.util.OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(getActivity());
                Map<String, Object> param = new HashMap<>();
                param.put(Global.USER_ID, userId);
                param.put(Global.DEPARTMENTID, departmentId);
                instance.get("https://api.example/v3/engineer/view/info", param, new HttpDataCallBack(), true);
            } else {
                // Without a network the load is abandoned like a failed request: indicators stop
                // and pageIndex is rolled back.
                stopRefresh();
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                ToastUtils.dismissLoadingToast();
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                // Rows already shown stay visible and only the toast reports the error; the
                // network-error empty state appears only for an empty or never-loaded list.
                if(bodyBean!=null&&bodyBean.size()>0){
                    return;
                }
                if(bodyBean!=null&&bodyBean.size()>0){
                    return;
                }
                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                mEmptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                empty_image.setImageResource(R.mipmap.iv_net_error);
                empty_text.setText(getResources().getString(R.string.not_net_please_check_internet));
                text.setText("重新加载");
                reload.setVisibility(View.VISIBLE);
            }
        }else{
            // Without a token no request is sent. The empty area and text are pointed back at this
            // fragment's onClick, which replaces any retry listener set by an earlier failure.
            dingzhi=false;
            stopRefresh();
            text.setText("去定制需求");
            empty_image.setImageDrawable(getResources().getDrawable(R.mipmap.no_order));
            reload.setVisibility(View.VISIBLE);
            mEmptyImage.setOnClickListener(this);
            text.setOnClickListener(this);
            empty_text.setText("还没有定制需求哦~");
            mEmptyImage.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.GONE);

            listView.setVisibility(View.GONE);
            myorderfragment_emptyiv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Checks the token again at click time: without one it opens login, with one the requirement
     * setup screen. It uses the cached activity field, so onViewCreated must have run.
     */
    public void setToCustomMadeMyRequire(){
        String access_token1 = ShareUtils.getString(activity, Global.ACCESS_TOKEN, null);
        if(TextUtils.isEmpty(access_token1)){
            activity.startActivity(new Intent(activity, LoginCodeActivity.class));
        }else{
            activity.startActivity(new Intent(activity, CustomMadeMyRequireActivity.class));
        }
    }
    private void initListView() {
            // A fresh adapter is made for each page-0 result; load-more pages reuse it through
            // notifyDataSetChanged.
            adapter = new MyAdapter();

            listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // The previous scroll listener is removed before a new one is added, so repeated page-0
        // loads leave one listener on the list.
        listView.removeOnScrollListener(onScroll);
        listView.addOnScrollListener(onScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * 结束刷新
     */
    private void stopRefresh() {
        // finishRefresh is only called during a refresh, while finishLoadmore is always called, so
        // one helper ends whichever gesture started the load.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    @Override
    public void onClick(View v) {
        // reload retries the whole two-step load; the empty area and its text open the requirement
        // flow, though the failure paths may have replaced the empty area's listener with a retry.
        switch (v.getId()){
            case R.id.reload:
                initData();
                break;
            case R.id.rl_empty:
                setToCustomMadeMyRequire();
                break;
            case R.id.text:
                setToCustomMadeMyRequire();
                break;
        }
    }
    /**
     * Receives the engineer-info response from initData and decides whether the second step runs.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            //获取后台数据
            String string = object.toString();
            LogUtils.logAllLog(TAG,"//..适合我的的数据"+string);
            ToastUtils.dismissLoadingToast();
            try {
                // The list is made visible before parsing; the no-filter branch below hides it
                // again.
                listView.setVisibility(View.VISIBLE);
                // A JSONException is only printed; no view or indicator is changed for it.
                JSONObject jsonObject = new JSONObject(string);
                String result = jsonObject.optString(Global.RESULT);
                String body = jsonObject.optString(Global.BODY);

                if (Global.SUCCESS.equals(result)) {
                    // The body field is parsed again with Gson into EngineerInfo.
                    EngineerInfo engineerInfo = new Gson().fromJson(body, EngineerInfo.class);
                    //判断是否为空

                    String expectType = engineerInfo.getExpectType();
                    String workArea = engineerInfo.getWorkArea();
                    String demandFilters = engineerInfo.getDemandFilters();
                    // The ticket step is skipped only when all three of expectType, workArea and
                    // demandFilters are null or empty; any one being set, for example only a work
                    // area, continues to initAsync.
                    if(StringUtils.isNullOrEmpty(expectType)&&StringUtils.isNullOrEmpty(workArea)&&StringUtils.isNullOrEmpty(demandFilters)){
                        dingzhi=false;
                        stopRefresh();
                        text.setText("去定制需求");
                        // The label is set first; the remaining view work needs resources and
                        // stops here if the fragment was detached.
                        if (!isAdded()) {
                            return;
                        }
                        empty_image.setImageDrawable(getResources().getDrawable(R.mipmap.no_order));
                        reload.setVisibility(View.VISIBLE);
                        mEmptyImage.setOnClickListener(SuitMeFragment.this);
                        text.setOnClickListener(SuitMeFragment.this);
                        empty_text.setText("还没有定制需求哦~");
                        mEmptyImage.setVisibility(View.VISIBLE);
                        shadowView.setVisibility(View.GONE);

                        listView.setVisibility(View.GONE);
                        myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                    }else{
                        dingzhi=true;
                        initAsync();
                    }


                } else {
                    // A non-success info result only stops the indicators; the list and empty
                    // state stay as they were.
                    stopRefresh();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String res) {
            // Mirrors the ticket request's onError: it stops the indicators, rolls back the page
            // and, after the isAdded check, shows the server-error state whose empty area retries
            // initData.
            LogUtils.MyAllLogE("适合我的onFailure"+res);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            if (pageIndex > 0) {
                pageIndex -= 1;
            }
            text.setText("重新加载");
            if (!isAdded()) {
                return;
            }
            empty_image.setImageDrawable(getResources().getDrawable(R.drawable.server_exception));
            reload.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            //空页面显示
            mEmptyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            empty_text.setText("服务器连接异常");
            mEmptyImage.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.GONE);

            listView.setVisibility(View.GONE);
            myorderfragment_emptyiv.setVisibility(View.VISIBLE);


        }

    }

    /**
     * 令主的弹出框
     */
    private void setToLingzhuDialog() {
        // Opened from a row click when the row has a pmoEbEngineerId. Back and outside taps cannot
        // dismiss it; the neutral button fetches the URL and the positive button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您还不是合伙人，不能报名!");
        builder.setCancelable(false);

        builder.setNeutralButton("成为合伙人", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                initGetLingZhu();
            }
        });
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 得到令主的url
     */
    private void initGetLingZhu() {
        // Posts paramName and groupOrder to GlobalConstant.urlYaoJiang; MyGetUrlListener opens the
        // first entry returned.
        com.obravan.shenhangengineer.util.OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance();
        //网络请求参数
        Map<String, Object> param = new HashMap<>();
        param.put("paramName", "Partner_Url ");
        param.put("groupOrder", "33");

        instance.postAsynHttp(new MyGetUrlListener(), GlobalConstant.urlYaoJiang, param, getActivity());

    }
    /**
     * 网络请求回调
     */
    class MyGetUrlListener implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String str) {

            // Only a non-null string that parses into at least one entry opens the page, with the
            // first entry's paramValue as the URL extra and flag "22"; anything else does nothing.
            if (str != null) {
                com.elrevex.smb.newengineer.utils.LogUtils.e("", "获取合伙人的url////str:" + str);
                List<YaoJiangJB> yaojiangs = MyFastjson.setYaoJiangJson(str);
                if (yaojiangs != null && yaojiangs.size() > 0) {

                    String urlBase = yaojiangs.get(0).getParamValue();

                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", urlBase);
                    intent.putExtra("flag", "22");

                    startActivity(intent);
                }

            }

        }

        /**
         * Failures give no feedback.
         */
        @Override
        public void setHttpFailure(String url, Request ex, IOException e) {



        }
    }
    /**
     * adapter
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Binds bodyBean rows by reading the fragment's field, so it always shows the fragment's
         * current list and takes its count from getItemCount.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each inflation also stores the row in the fragment's view field, which therefore
            // holds the last row created.
            view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyAdapter.ViewHolder holder, final int position) {
            String serviceType = bodyBean.get(position).getServiceType();

            holder.serviceRequirement.setText("服务要求:" + bodyBean.get(position).getServiceContent());
            // secondStatus chooses the icon and, in most cases, the status text; a null or
            // unlisted status leaves both untouched here.
            String secondStatus = bodyBean.get(position).getSecondStatus();
            if (secondStatus != null) {
                switch (secondStatus) {

                    case "STATUS_REGISTRATION":
                        // The count becomes a string, so 3 shows "3人已报名". The 0 and non-0 branches
                        // differ only in how the text is built, and both switch to the applied
                        // icon when isSignedForMe is "1".
                        String signUpNumber = bodyBean.get(position).getSignUpNumber() + "";
                        String signUpText;
                        if (signUpNumber.equals("0")) {
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            //判断是否自己报名
                            if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            signUpText = "0人已报名";
                            holder.tvStatus.setText(signUpText);
                        } else {
                            signUpText = signUpNumber  + "人已报名";
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            //判断是否自己报名
                            if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText(signUpText);
                        }

                        break;
                    // These statuses set the icon and the server's status text. The ticket status
                    // below replaces that text for intern-flagged rows.
                    case "客户确认协议中":
                    case "工程师生成协议中":
                    case "订单已生成":
                    case "重新进入报名中":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        holder.tvStatus.setText(bodyBean.get(position).getSecondStatusText());
                        //判断是否自己报名
                        if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;

                    // These statuses only set the icon; no status text is set for them.
                    case "中标资格被客户取消":
                    case "报名取消":
                    case "完成":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        //判断是否自己报名
                        if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    // Both statuses use the abnormal icon and the server's status text, with no
                    // signed-for-me check.
                    case "等待验收":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply_abnormal));

                        holder.tvStatus.setText(bodyBean.get(position).getSecondStatusText());
                        break;
                    case "STATUS_LOST":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText(bodyBean.get(position).getSecondStatusText());
                        break;

                }
            }
            // Fields reused below; orderIdentify and platFormSourceFlag decide the tags, the price
            // text and where a click leads.
            final OrdersAllBean orderBean = bodyBean.get(position);
            String brandId = orderBean.getBrandId();//品牌id
            final String brandName = orderBean.getBrandName();
            String isInternShip = orderBean.getIsInternShip();
            final String orderIdentify = orderBean.getOrderIdentify();
            final String platFormSourceFlag = orderBean.getPlatFormSourceFlag();

            if (!TextUtils.isEmpty(brandId)) {
                // A missing platFormSourceFlag hides the brand, intern and partner tags. The brand
                // tag shows only when the flag is "1", brandId is neither empty nor "0", and
                // brandName is non-empty.
                if("1".equals(platFormSourceFlag)){
                    if (!brandId.equals("0")) {
                        if(!TextUtils.isEmpty(brandName)){
                            holder.item_order_sike.setText(brandName);
                            holder.item_order_sike.setVisibility(View.VISIBLE);


                            float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                            LogUtils.MyAllLogE("textWidth"+textWidth);
                        }else{
                            holder.item_order_sike.setVisibility(View.GONE);
                        }

                    }else{
                        holder.item_order_sike.setVisibility(View.GONE);
                    }

                }else{
                    holder.item_order_sike.setVisibility(View.GONE);
                }

            } else {
                holder.item_order_sike.setVisibility(View.GONE);
            }
            // Any non-empty isInternShip, not only "1", makes the status text the ticket status;
            // the tag itself shows only for flag "1" with isInternShip "1".
            if (!TextUtils.isEmpty(isInternShip)) {

                holder.tvStatus.setText(bodyBean.get(position).getTicketStatus());

                if("1".equals(platFormSourceFlag)){
                    if(isInternShip.equals("1")){
                        holder.item_order_shixi.setVisibility(View.VISIBLE);


                    }else{
                        holder.item_order_shixi.setVisibility(View.GONE);
                    }

                }else{
                    holder.item_order_shixi.setVisibility(View.GONE);
                }
            } else {
                holder.item_order_shixi.setVisibility(View.GONE);
            }
            // This tag needs both orderIdentify "1" and platform flag "1"; every other combination
            // hides it.
            if (!TextUtils.isEmpty(orderIdentify)) {

                //令主
                if("1".equals(platFormSourceFlag)){
                    if(orderIdentify.equals("1")){
                        holder.item_order_lingzhu.setVisibility(View.VISIBLE);

                    }else{
                        holder.item_order_lingzhu.setVisibility(View.GONE);
                    }

                }else{
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }
            } else {
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }
            // Flag "2" hides this tag and "1" shows it with the fixed text; another non-empty
            // value leaves its visibility unchanged.
            if (!TextUtils.isEmpty(platFormSourceFlag)) {

                //自营
                if(platFormSourceFlag.equals("2")){

                    holder.item_order_ziying.setVisibility(View.GONE);

                }else if(platFormSourceFlag.equals("1")){
                    holder.item_order_ziying.setText("自营");
                    holder.item_order_ziying.setVisibility(View.VISIBLE);

                }

            } else {
                holder.item_order_ziying.setVisibility(View.GONE);
            }
            // measure(0,0) measures the tag row without constraints, giving its natural width
            // before layout.
            holder.ll_content.measure(0,0);//计算宽度
            int ll_width = holder.ll_content.getMeasuredWidth();
            LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
            int  dip2px = DensityUtil.dip2px(getActivity(),80);//转换的宽度
            LogUtils.MyAllLogE("//...转换的宽度getWid："+dip2px);
            int winWidth = DensityUtil.getMyWindowDisplay(getActivity())[0];
            LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);

            //计算剩与做左边textview剩多少
            int textWidth = winWidth-dip2px-ll_width;
            LogUtils.MyAllLogE("//last...textview 宽度textWidth："+textWidth);
            // The title gets the width left over: for example a 1080 px screen, 80dp converting to
            // 240 px and a 300 px tag row leave 540 px.
            holder.tvContent.setMaxWidth(textWidth);

            String serviceName = bodyBean.get(position).getServiceName();
            // Only the displayed text changes; bodyBean keeps the server's name, which the 专家 and
            // 售前 checks below still read.
            if (serviceName.contains("故障维修")) {
                String newName = serviceName.replace("故障维修", "故障处理");
                holder.tvContent.setText(newName);

            } else {
                holder.tvContent.setText(bodyBean.get(position).getServiceName());

            }


            // Rows with orderIdentify "1" and flag "1" show the amount only to a signed-in
            // engineer whose engineerType is "4" or "2"; everyone else sees 企业可见. All other rows
            // show the amount.
            if (!TextUtils.isEmpty(orderIdentify)) {

                //令主
                if("1".equals(platFormSourceFlag)){
                    if(orderIdentify.equals("1")){
                        if (!TextUtils.isEmpty(access_token)) {
                            if (!TextUtils.isEmpty(engineerType)) {
                                if(engineerType.equals("4")||engineerType.equals("2")){
                                    // One decimal digit is padded to two, so 12.5 becomes 12.50,
                                    // while 12 and 12.25 are shown unchanged.
                                    String price = bodyBean.get(position).getTotalprice()+"";//金额
                                    if(!price.contains(".")){
                                        holder.tvPrice.setText(price);
                                    }else{
                                        int index = price.indexOf(".");
                                        String decimals = price.substring(index+1);
                                        if(decimals.length()==1){
                                            holder.tvPrice.setText(price+"0");
                                        }else{
                                            holder.tvPrice.setText(price);
                                        }
                                    }

                                }else{
                                   //会员看不见金额
                                    holder.tvPrice.setText("企业可见");
                                }
                            }else {
                                holder.tvPrice.setText("企业可见");
                            }
                        }else {
                            //未登录看不见
                            holder.tvPrice.setText("企业可见");
                        }
                    }else{

                        String price = bodyBean.get(position).getTotalprice()+"";//金额
                        if(!price.contains(".")){

                            holder.tvPrice.setText(price);
                        }else{
                            int index = price.indexOf(".");
                            String decimals = price.substring(index+1);
                            if(decimals.length()==1){
                                holder.tvPrice.setText(price+"0");
                            }else{
                                holder.tvPrice.setText(price);
                            }
                        }
                    }
                }else{
                    String price = bodyBean.get(position).getTotalprice()+"";//金额
                    if(!price.contains(".")){
                        holder.tvPrice.setText(price);
                    }else{
                        int index = price.indexOf(".");
                        String decimals = price.substring(index+1);
                        if(decimals.length()==1){
                            holder.tvPrice.setText(price+"0");
                        }else{
                            holder.tvPrice.setText(price);
                        }
                    }
                }

            } else {
                String price = bodyBean.get(position).getTotalprice()+"";//金额
                if(!price.contains(".")){
                    holder.tvPrice.setText(price);
                }else{
                    int index = price.indexOf(".");
                    String decimals = price.substring(index+1);
                    if(decimals.length()==1){
                        holder.tvPrice.setText(price+"0");
                    }else{
                        holder.tvPrice.setText(price);
                    }
                }

            }

            LogUtils.MyLogE("==地址的position==" + position + "::" + bodyBean.get(position).getServiceLocation());
            // Address line: the service location, or 暂无 when it is null, followed by 紧急 when
            // isEmergent is "1" or else the service date passed through substring10.
            if (bodyBean.get(position).getServiceLocation() != null) {
                if(bodyBean.get(position).getIsEmergent() != null){
                    if (bodyBean.get(position).getIsEmergent().equals("1")) {
                        holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation() + ": " + "紧急");
                    } else {
                        //入场时间取距离10尾的字段
                        String serviceDate = bodyBean.get(position).getServiceDate();
                        String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                        //设置地址
                        holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation() + ": " + substring10);
                    }
                }else{
                    //入场时间取距离10尾的字段
                    String serviceDate = bodyBean.get(position).getServiceDate();
                    String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                    //设置地址
                    holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation() + ": " + substring10);
                }

            } else {

                if(bodyBean.get(position).getIsEmergent() != null){
                    if (bodyBean.get(position).getIsEmergent().equals("1")) {
                        holder.serviceAddress.setText("暂无: :" + "紧急");
                    } else {
                        //入场时间取距离10尾的字段
                        String serviceDate = bodyBean.get(position).getServiceDate();
                        String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                        //设置地址
                        holder.serviceAddress.setText("暂无: :" + substring10);
                    }
                }else{
                    //入场时间取距离10尾的字段
                    String serviceDate = bodyBean.get(position).getServiceDate();
                    String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                    //设置地址
                    holder.serviceAddress.setText("暂无: :" + substring10);
                }

            }
            // The two service-name checks overwrite the address line set above; if a name contains
            // both words, the 售前 line is the one left.
            if (bodyBean.get(position).getServiceName().contains("专家")) {

                holder.serviceAddress.setText("专家:");
                if(bodyBean.get(position).getIsEmergent() != null){
                    if (bodyBean.get(position).getIsEmergent().equals("1")) {
                        holder.serviceAddress.setText("专家: " + "紧急");
                    } else {
                        //入场时间取距离10尾的字段
                        String serviceDate = bodyBean.get(position).getServiceDate();
                        String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                        //设置地址
                        holder.serviceAddress.setText("专家: " + substring10);
                    }
                }else{
                    //入场时间取距离10尾的字段
                    String serviceDate = bodyBean.get(position).getServiceDate();
                    String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                    //设置地址
                    holder.serviceAddress.setText("专家: " + substring10);
                }

            }


            if (bodyBean.get(position).getServiceName().contains("售前")) {

                if(bodyBean.get(position).getIsEmergent() != null){
                    if (bodyBean.get(position).getIsEmergent().equals("1")) {
                        holder.serviceAddress.setText("售前: " + "紧急");
                    } else {
                        //入场时间取距离10尾的字段
                        String serviceDate = bodyBean.get(position).getServiceDate();
                        String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                        //设置地址
                        holder.serviceAddress.setText("售前: " + substring10);
                    }
                }else{
                    //入场时间取距离10尾的字段
                    String serviceDate = bodyBean.get(position).getServiceDate();
                    String substring10 = com.elrevex.smb.newengineer.utils.StringUtils.substring10(serviceDate);
                    //设置地址
                    holder.serviceAddress.setText("售前: " + substring10);
                }

            }
            // A non-empty pmoEbEngineerId overrides any price text set above and also sends this
            // row's click to the dialog.
            String pmoEbEngineerId = bodyBean.get(position).getPmoEbEngineerId();

            if (!TextUtils.isEmpty(pmoEbEngineerId)) {
                //令主可见
                holder.tvPrice.setText("合伙人可见");
            }
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // access_token is read from the field when the row is tapped, so a later load
                    // after logout changes what an already bound row does.
                    if (TextUtils.isEmpty(access_token)) {
                        startActivity(new Intent(getActivity(), LoginCodeActivity.class));

                    } else {

                        if (!TextUtils.isEmpty(pmoEbEngineerId)) {
                            //令主可见
                            setToLingzhuDialog();
                        } else {
                            // Flag "2" opens DemandSecondDetailActivity with the whole row
                            // serialised, flag "1" opens GongDanDetailActivity with the ticket id;
                            // other non-null values start nothing. Both start through the host
                            // cast to MainActivity with request code 2046, so that activity
                            // receives the result.
                            if (platFormSourceFlag.equals("2")) {

                                String ticketId = bodyBean.get(position).getTicketId();
                                OrdersAllBean mdb = bodyBean.get(position);
                                Bundle mBundle = new Bundle();
                                //放入将要传递的数据,传递的数据必须实现Parelable接口,或者Serializable接口
                                mBundle.putSerializable("detail", mdb);
                                mBundle.putString("from", "AllDemandFragment");
                                mBundle.putString("ticketId", bodyBean.get(position).getTicketId());

                                Intent intent = new Intent(getActivity(), DemandSecondDetailActivity.class);
                                intent.putExtras(mBundle);
                                ((MainActivity) getActivity()).startActivityForResult(intent, 2046);
                            }else if(platFormSourceFlag.equals("1")){
                                OrdersAllBean orderBean = bodyBean.get(position);
                                Intent intent = new Intent(getActivity(), GongDanDetailActivity.class);
                                intent.putExtra("id", bodyBean.get(position).getTicketId());
                                intent.putExtra("isInternShip", orderBean.getIsInternShip());

                                ((MainActivity) getActivity()).startActivityForResult(intent, 2046);
                            }
                        }

                    }
                }
            });

            String redPacketFlag = orderBean.getRedPacketFlag();//是否显示小鹅
            // The red-packet row shows only when redPacketFlag is "1"; empty or other values hide
            // it.
            if(!TextUtils.isEmpty(redPacketFlag)){
                if(redPacketFlag.equals("1")){
                    //显示小鹅
                    holder.ll_market_envelopes.setVisibility(View.VISIBLE);
                }else{
                    //不显示小鹅
                    holder.ll_market_envelopes.setVisibility(View.GONE);

                }
            }else{
                holder.ll_market_envelopes.setVisibility(View.GONE);
            }
            //设置金额
            Double redPacketPrice = orderBean.getRedPacketPrice();//市场小鹅金额
            // The amount is truncated to whole units, so 12.9 shows as 12元; when it is null the
            // text is not set.
            if(redPacketPrice!=null){

                Double b =new Double(redPacketPrice);
                int i = b.intValue();
                holder.tv_small_share_money.setText(i+"元");

            }

        }

        @Override
        public int getItemCount() {
            // Zero until the first page-0 response has created the list.
            return bodyBean == null ? 0 : bodyBean.size();
        }

        /**
         * Looks up each row view once per holder so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;
            private TextView tvPrice;
            private TextView tvStatus;
            private ShadowView llMain;
            private TextView serviceTime;
            private TextView serviceAddress;
            private TextView serviceRequirement;

            private ImageView perImage;
            private LinearLayout ll_content;
            private TextView item_order_sike;
            private TextView item_order_ziying;
            private TextView item_order_lingzhu;
            private TextView item_order_shixi;
            private LinearLayout ll_market_envelopes;
            private TextView tv_title_small_share;
            private TextView tv_small_share_money;

            public ViewHolder(View itemView) {
                super(itemView);

                serviceRequirement = (TextView) itemView.findViewById(R.id.item_fragment_order_service_requirement);


                tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
                tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
                tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
                llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);


                // The shadow offset is 4dp converted to pixels for the current screen.
                llMain.setShadowDy(com.loopeer.shadow.DensityUtil.dip2px(getActivity(), 4.0F));
                //设置时间
                serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
                //设置地址
                serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
                //设置上级框颜色
                perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
                //文字拓展开
                ll_content = (LinearLayout) itemView.findViewById(R.id.item_fragment_order_all_content_ll);

                item_order_sike = (TextView) itemView.findViewById(R.id.item_order_sike);
                item_order_ziying = (TextView) itemView.findViewById(R.id.item_order_ziying);
                item_order_lingzhu = (TextView) itemView.findViewById(R.id.item_order_lingzhu);
                item_order_shixi = (TextView) itemView.findViewById(R.id.item_order_shixi);
                ll_market_envelopes = (LinearLayout) itemView.findViewById(R.id.ll_market_envelopes);//小鹅
                tv_title_small_share = (TextView) itemView.findViewById(R.id.tv_title_small_share);
                tv_small_share_money = (TextView) itemView.findViewById(R.id.tv_small_share_money);



            }
        }
    }


}
