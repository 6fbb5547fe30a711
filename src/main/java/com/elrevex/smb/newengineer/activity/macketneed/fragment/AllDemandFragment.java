/*
 * Shows a paged, filterable list of demand tickets from the server, narrowed by demand status,
 * technology direction and location through three drop-down popups. Pulling down, pressing reload,
 * or finishing a pick in any popup resets pageIndex to 0 and calls initAsync, which turns display
 * labels into the codes the server expects, posts them with the page parameters and then refetches
 * the technology list; load-more raises pageIndex first. HttpLoadCallBack hands the reply to
 * setLoadData, which replaces bodyBean on page 0 or appends to it on later pages and refreshes
 * MyAdapter, which reads bodyBean directly. The popup windows and their open flags are static
 * fields shared by every instance; onStop closes the popups and onDestroy drops them. Tapping a
 * row leads to login, a partner dialog or a detail screen, depending on the stored token and the
 * row's flags.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MarketAllBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.order.adapter.SearchPopSkillAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both popup callback interfaces land here: setPopSpinnerInterface handles picks from the demand,
 * technology and province lists by their flag, and setPopSpinnerInterface2 handles picks from the
 * city list shown beside the provinces.
 */
public class AllDemandFragment extends android.support.v4.app.Fragment implements View.OnClickListener, PopSpinnerInterface2, PopSpinnerInterface {
    /**
     * Holds the instance most recently built by getInstance; nothing else in this class reads it.
     */
    private static AllDemandFragment allDemandFragment;
    /**
     * pw is the demand-status popup, pw2 the technology popup and pw3 the location popup. Being
     * static, they outlive a single fragment until onDestroy sets them to null.
     */
    public static PopupWindow pw;
    public static PopupWindow  pw2;
    public static PopupWindow  pw3;
    /**
     * Open flags for pw, pw2 and pw3. The demand and location buttons use them to toggle: false
     * builds and shows a new popup, true dismisses the current one. Every path that dismisses a
     * popup on purpose resets its flag.
     */
    public static boolean isPw1 = false;
    public static boolean isPw2 = false;
    public static boolean isPw3 = false;
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private FrameLayout mFrameLayout;
    private MarketAllBean allBean;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Zero-based page sent with each request. Load-more increments it before the request, and the
     * offline, failure and non-success paths decrement it again, so the next load-more asks for
     * the same page once more.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Rows shown by MyAdapter. onCreateView starts it as an empty list so size checks and
     * getItemCount work before the first reply; a page-0 reply replaces the reference with the
     * server's list.
     */
    private List<OrdersAllBean> bodyBean;
    private MyAdapter adapter;
    private RelativeLayout mEmptyView;
    private TextView empty_text;
    private ImageView empty_image;
    private ShadowView reload;
    private View view;
    private RelativeLayout serviceRl;
    private RelativeLayout typeRl;
    private RelativeLayout placeRl;
    private TextView serviceTv;
    private TextView typeTv;
    private TextView placeTv;
    /**
     * The three filters hold either a display label or a server code. initAsync rewrites the
     * labels in place, so after one request serviceType reads "0", "1" or "2" instead of the label
     * the user chose.
     */
    private String serviceType = "全部需求";
    private String technologyDirection="全部技术";
    private String serviceLocation = "全部地点";
    private Fragment fragment;
    private FrameLayout mFrameLayoutError;
    private RecyclerAdapter Radapter;
    private RecyclerAdapter2 Radapter2;
    private List<String> datas;
    private List<String> datas2;
    private RecyclerView recycler2;
    private Context context;
    /**
     * Province name for the last province position picked in the location popup;
     * setPopSpinnerInterface2 sends it in place of "全省范围" so a whole-province pick filters by that
     * province.
     */
    private String pv = "";
    private Activity activity;
    /**
     * Names and ids of technology directions, kept as parallel lists with the same index.
     * TechnologyCallBack rebuilds both with "全部技术" and "0" at index 0, and the skill popup reads
     * the id at the picked position.
     */
    private List<String> mSkillList = new ArrayList<>();
    private List<String> mSkillListId = new ArrayList<>();
    /**
     * Name of the selected technology, handed to SearchPopSkillAdapter when the skill popup is
     * built; it is replaced by the picked name on each skill pick.
     */
    private String mCurrentSkill = "0";
    /**
     * Sent as technologyDirectionId. It stays empty until a skill is picked from the popup, after
     * which it holds that skill's id from mSkillListId.
     */
    private String typeCode="";
    private ScrollView myorderfragment_emptyiv;
    @Override
    public void onAttach(Context context) {
        // The context saved here is used to inflate the three popup layouts.
        super.onAttach(context);
        this.context = context;
    }
    /**
     * Builds a new fragment on every call and records it in the static field.
     */
    public static AllDemandFragment getInstance(){
        allDemandFragment = new AllDemandFragment();
        return allDemandFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout parameters come from the container when
        // the fragment manager adds it.
        View view=View.inflate(getActivity(),R.layout.alldemandpager,null);
        bodyBean = new ArrayList<>();
        return view;
    }
    /**
     * Filter values used by the most recent page-0 load. setLoadData compares them with the
     * current filters on later pages to decide between appending and replacing.
     */
    private String serviceType2 = "";
    private String technologyDirection2="";
    private String serviceLocation2 = "";

    /**
     * Besides logging, this creates the static Rect that showAsDropDown fills on API 24 and above,
     * so it has to run before any popup is shown on those versions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleFrame = new Rect();
        LogUtils.MyAllLogE("//AllDemandFragment ...setUserVisibleHint"+isVisibleToUser);
    }
    private RelativeLayout allLl;
    /**
     * Binds views, installs click and pull listeners, restores filter labels and starts the first
     * load.
     */
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        LogUtils.MyAllLogE("....///...AllDemandFragment1111。。。onViewCreated");
        myorderfragment_emptyiv = (ScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.alldemandpager_frame);
        fragment = this;
        activity = getActivity();
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.all_demand_ptr);
        mFrameLayoutError = (FrameLayout) view.findViewById(R.id.alldemandpager_framelayout_error);
        boolean isNetOpen = NetUtils.isOpenNetwork(getActivity().getBaseContext());
        // Role "2001" shows the error overlay frame over the list; a missing or different role
        // hides it.
        String ROLE = ShareUtils.getString(getActivity(), Global.ROLE, null);
        if(!(ROLE==null) && ROLE.equals("2001")){
            mFrameLayoutError.setVisibility(View.VISIBLE);
        }else{
            mFrameLayoutError.setVisibility(View.GONE);
        }
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty);
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        reload = (ShadowView) view.findViewById(R.id.reload);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_search_result_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceRl = (RelativeLayout) view.findViewById(R.id.fragment_demand_all_typeRl);
        typeRl = (RelativeLayout) view.findViewById(R.id.fragment_demand_all_type2Rl);
        placeRl = (RelativeLayout) view.findViewById(R.id.fragment_demand_all_type3Rl);
        serviceTv = (TextView) view.findViewById(R.id.fragment_demand_all_typeTv);
        typeTv = (TextView) view.findViewById(R.id.fragment_demand_all_type2Tv);
        placeTv = (TextView) view.findViewById(R.id.fragment_demand_all_type3Tv);
        allLl = (RelativeLayout) view.findViewById(R.id.fragment_alldemand_pager_ll);
        serviceRl.setOnClickListener(this);
        typeRl.setOnClickListener(this);
        reload.setOnClickListener(this);
        placeRl.setOnClickListener(this);
        pullList();
        // When the view is built again the filter fields may still hold an earlier label or a code
        // written by initAsync. Non-default values are shown first, then the checks below turn
        // codes back into labels: serviceType "1" shows "可接需求", "2" shows "已被抢", "0" or "all"
        // shows "全部需求", and a location or technology of "0" shows its "all" label.
        if(!serviceLocation.equals("全部地点")){
            placeTv.setText(serviceLocation);
        }
        if(!serviceType.equals("全部需求")){
            serviceTv.setText(serviceType);
        }
        if(!technologyDirection.equals("全部技术")){
            typeTv.setText(technologyDirection);
        }
        if (serviceType.equals("0") || serviceType.equals("all")){
            serviceTv.setText("全部需求");
        }else{
            if(serviceType.equals("1")){
                serviceTv.setText("可接需求");
            }else if(serviceType.equals("2")){
                serviceTv.setText("已被抢");
            }
        }
        if(serviceLocation.equals("0")){
            placeTv.setText("全部地点");
        }
        if(technologyDirection.equals("0")){
            typeTv.setText("全部技术");
        }
        // Loads the page held in pageIndex with whatever filters are stored at this point.
        initAsync();
    }
    /*
     * 上下拉加载
     */
    private void pullList() {
        // Pull-down goes back to page 0, so setLoadData replaces the list and builds a new
        // adapter.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                initAsync();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if the request fails, the handlers undo
                // this increment.
                pageIndex++;
                initAsync();
            }
        });
    }
    private String access_token;
    private String engineerType;
    /**
     * Refreshes the token and engineer type each time the fragment resumes. The adapter reads both
     * when binding rows, to gate detail taps on login and to decide whether prices are visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        engineerType = ShareUtils.getString(getActivity(), Global.ENGINEERTYPE, null);
        LogUtils.MyAllLogE(TAG + "engineerType:" + engineerType);
    }
    private String TAG = "AllDemandFragment";
    /**
     * Normalises the filters, sends the list request when a network is available, and then fetches
     * the technology directions.
     */
    public void initAsync() {
        // The loading toast shown here is dismissed by setLoadData, by HttpLoadCallBack.onFailure
        // or by the offline branch below.
        ToastUtils.showLoadingToast(getActivity());
        String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        // A missing token becomes an empty string so later isEmpty checks treat it as logged out.
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        engineerType = ShareUtils.getString(getActivity(), Global.ENGINEERTYPE, null);
        // Maps demand labels to codes: "全部需求" or "all" becomes "0", "可接需求" becomes "1", "已被抢"
        // becomes "2". A value that is already a code matches none of the labels and is sent
        // unchanged.
        if(serviceType.equals("全部需求") || serviceType.equals("all")){
            serviceType="0";
        }else{
            if(serviceType.equals("可接需求")){
                serviceType="1";
            }else if(serviceType.equals("已被抢")){
                serviceType="2";
            }
        }
        // Unlike serviceType, these tests use contains, so "全部技术", "全部地点" or the "all" set by the
        // location picks all become "0"; any other name is sent as is, and an empty value stays
        // empty.
        if(!TextUtils.isEmpty(technologyDirection)){
            if(technologyDirection.contains("全部") || technologyDirection.contains("all")){
                technologyDirection = "0";
            }
        }
        if(!TextUtils.isEmpty(serviceLocation)){
            if(serviceLocation.contains("全部") || serviceLocation.contains("all")){
                serviceLocation = "0";
            }
        }
        // The four municipality names lose their final "市": "上海市" is sent as "上海". Every other
        // location passes through unchanged.
        if(!TextUtils.isEmpty(serviceLocation)){
            if (serviceLocation.equals("天津市")){
                serviceLocation = "天津";
            }
            if (serviceLocation.equals("北京市")) {
                serviceLocation = "北京";
            }
            if (serviceLocation.equals("上海市")) {
                serviceLocation = "上海";
            }
            if (serviceLocation.equals("重庆市")) {
                serviceLocation = "重庆";
            }
        }
        // Paging travels in the query string under the names held in Global, and the filters
        // travel in the posted map. With pageIndex 2 the request asks for the third page of 10
        // rows.
        String url = "https://api.example/v3/ticket/all?" + Global.PAGE_INDEX + "=" + pageIndex + "&" + Global.PAGE_SIZE + "=" + pageSize;
        LogUtils.MyAllLogE("接口：" + url);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("technologyDirection",technologyDirection);
        map.put("technologyDirectionId",typeCode);
        map.put("demand",serviceType);
        map.put("serviceLocation", serviceLocation);
        JSONObject jsonObject = new JSONObject(map);
        Boolean isNetOpen = NetUtils.isOpenNetwork(getActivity());
        // The reply comes back through HttpLoadCallBack, which hands its text to setLoadData.
        if (isNetOpen){
            OkHttpUtils.getInstance(getActivity()).postTokenType(url,map, new HttpLoadCallBack());
        }else {
            // Offline: the pull animations stop, the toast closes and the page increment is
            // undone. The network-error empty state is shown only when no rows are loaded; with
            // rows already loaded, the return leaves them in place and skips getTec, while the
            // empty-list path continues on to getTec.
            stopRefresh();
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            if (pageIndex > 0) {
                pageIndex--;
            }
            if (bodyBean == null || bodyBean.size() <= 0){
                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                empty_image.setImageResource(R.mipmap.iv_net_error);
                empty_text.setText(getResources().getString(R.string.not_net_please_check_internet));
                reload.setVisibility(View.VISIBLE);
            }else{
                return;
            }
        }
        // The technology list is fetched again on each load that gets this far, so the skill popup
        // uses the latest reply.
        getTec();
    }
    /**
     * Receives the reply to the list request.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.logAllLog(TAG, "//..最新发布的数据"+string);
            setLoadData(string);
        }

        @Override
        public void onFailure(String erroString) {
            ToastUtils.dismissLoadingToast();
            if (pageIndex > 0) {
                pageIndex--;
            }
            myorderfragment_emptyiv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            empty_image.setImageResource(R.mipmap.iv_server_error);
            empty_text.setText("服务器连接异常");
            reload.setVisibility(View.VISIBLE);
            stopRefresh();
        }
    }
    /**
     * Parses a list reply and updates the rows, the adapter and the empty state. It runs for every
     * page, and pageIndex decides between replacing and appending.
     */
    public void setLoadData(String data) {
        mRecyclerView.setVisibility(View.VISIBLE);
        LogUtils.MyAllLogE(data);
        ToastUtils.dismissLoadingToast();
        stopRefresh();
        // Gson maps the whole reply onto MarketAllBean; only a result of "success" is treated as
        // data, and anything else goes to the message branch at the end.
        allBean = new Gson().fromJson(data, MarketAllBean.class);
        if ("success".equals(allBean.getResult())) {
            // Page 0 always replaces the list, records the filter snapshot and builds a new
            // adapter. The body may be null here; it is then replaced by an empty list.
            if (pageIndex == 0) {
                // The snapshot holds codes such as "0" because initAsync has already rewritten the
                // filter fields before the request.
                serviceType2 = serviceType;
                technologyDirection2 = technologyDirection;
                serviceLocation2 = serviceLocation;
                // Both branches end with bodyBean pointing at the server's list; the clear only
                // empties the list the old adapter held.
                if(serviceType2.equals("0") && technologyDirection.equals("0") && serviceLocation.equals("0")){
                    bodyBean = allBean.getBody();
                }else{
                    bodyBean.clear();
                    bodyBean = allBean.getBody();
                }
                if (bodyBean == null) {
                    bodyBean = new ArrayList<>();
                }
                // Page 0 always gets a fresh adapter, so the list is rebuilt from its first row.
                initListView();
            } else {
                // A null or empty later page means there is nothing more: a logged-out user is
                // asked to log in to see more tickets, and a logged-in user is told there are no
                // more.
                if (allBean.getBody() == null ) {
                    if (TextUtils.isEmpty(access_token)) {
                        ToastUtils.set(getActivity(), "请登录后查看更多工单需求。");
                    }else{
                        ToastUtils.set(getActivity(), "没有更多工单了。");
                    }
                }else{
                    if(allBean.getBody() != null && allBean.getBody().size() == 0){
                        if (TextUtils.isEmpty(access_token)) {
                            ToastUtils.set(getActivity(), "请登录后查看更多工单需求。");
                        }else{
                            ToastUtils.set(getActivity(), "没有更多工单了。");
                        }
                    }
                }
                if(allBean.getBody() == null){
                    // A null page leaves the list as it is.
                }else if(serviceType.equals("0") && technologyDirection.equals("0") && serviceLocation.equals("0")){
                    bodyBean.addAll(allBean.getBody());
                }else{
                    // Filter picks reset pageIndex to 0, so the snapshot normally matches here and
                    // the rows are appended. The replace branch runs only when the filters differ
                    // from the last page-0 load.
                    if(serviceType2.equals(serviceType) && technologyDirection2.equals(technologyDirection) && serviceLocation2.equals(serviceLocation)){
                        bodyBean.addAll(allBean.getBody());
                    }else{
                        serviceType2 = serviceType;
                        technologyDirection2 = technologyDirection;
                        serviceLocation2 = serviceLocation;
                        bodyBean.clear();
                        bodyBean.addAll(allBean.getBody());
                    }
                }
                // The adapter is created here when no page-0 load has created it yet.
                if (adapter == null) {
                    initListView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // Checked after both the replace and the append paths. An empty list shows the no-data
            // picture without the reload button; otherwise the empty views are hidden.
            if (bodyBean.size() == 0) {
                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                empty_image.setImageResource(R.mipmap.no_order);
                empty_text.setText("暂时没有数据哦");
                reload.setVisibility(View.GONE);
            } else {
                myorderfragment_emptyiv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            }
        }else {
            // A non-success reply undoes the page increment and shows the server's message; the
            // rows already shown stay as they are.
            if (pageIndex > 0) {
                pageIndex--;
            }
            LogUtils.MyAllLogE(data);
            ToastUtils.set(getActivity(),allBean.getMessage());
        }
    }
    /**
     * A new adapter each time; it reads bodyBean when binding, so it shows whatever list the field
     * points to.
     */
    private void initListView () {
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
    }
    /**
     * Binds rows straight from the outer bodyBean field, so setLoadData must notify or replace it
     * after changing that field.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated row is stored in the fragment's view field, which the popup code also
            // overwrites, so that field only holds the most recently inflated view.
            view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            bodyBean.get(position).getServiceType();
            String secondStatus = bodyBean.get(position).getSecondStatus();
            if(secondStatus != null){
                // Holders are recycled. Statuses outside these cases clear the icon and status
                // text.
                switch (secondStatus) {
                    case "中标资格被客户取消":
                        // In each of these applicant cases the icon is icon_order_applied when
                        // getIsSignedForMe is "1" and icon_order_apply otherwise.
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if("1".equals(bodyBean.get(position).getIsSignedForMe())){
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "完成":
                    case "报名取消":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if("1".equals(bodyBean.get(position).getIsSignedForMe())){
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "工程师生成协议中":
                    case "客户确认协议中":
                    case "订单已生成":
                    case "重新进入报名中":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if("1".equals(bodyBean.get(position).getIsSignedForMe())){
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "等待验收":
                    case "STATUS_LOST":
                        // These two statuses use the abnormal icon and show the server's own
                        // status text.
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText(bodyBean.get(position).getSecondStatusText());
                        break;
                    case "STATUS_REGISTRATION":
                        // The count is turned into text, so a count of 0 shows "0人已报名" and a count
                        // of 3 shows "3人已报名"; the icon follows the same signed-for-me rule as
                        // above.
                        String signUpNumber = "" + bodyBean.get(position).getSignUpNumber();
                        if(signUpNumber.equals("0")){
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            if("1".equals(bodyBean.get(position).getIsSignedForMe())){
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText(0+"人已报名");
                        }else{
                            String statusReg = signUpNumber + "人已报名";
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            if("1".equals(bodyBean.get(position).getIsSignedForMe())){
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText(statusReg);
                        }
                        break;
                    default:
                        holder.perImage.setBackground(null);
                        holder.tvStatus.setText("");
                        break;
                }
            }
            OrdersAllBean ordersAllBean = bodyBean.get(position);
            String brandId = ordersAllBean.getBrandId();
            String brandNmae = ordersAllBean.getBrandName();
            String isInternShip = ordersAllBean.getIsInternShip();
            String orderIdentify = ordersAllBean.getOrderIdentify();
            String platFormSourceFlag = ordersAllBean.getPlatFormSourceFlag();
            if(!TextUtils.isEmpty(brandId)){
                // platFormSourceFlag is read here whenever brandId is non-empty; a missing flag
                // hides the brand tag.
                if("1".equals(platFormSourceFlag)) {
                    if (!brandId.equals("0")) {
                        if(!TextUtils.isEmpty(brandNmae)){
                            holder.item_order_sike.setText(brandNmae);
                            holder.item_order_sike.setVisibility(View.VISIBLE);
                            // The measured width is only logged.
                            float textWidth = holder.item_order_sike.getPaint().measureText(brandNmae);
                            LogUtils.MyAllLogE("textWidth"+textWidth);
                        }else {
                            holder.item_order_sike.setVisibility(View.GONE);
                        }
                    }else{
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_sike.setVisibility(View.GONE);
            }
            // A non-empty internship value replaces the status text set by the switch with the
            // ticket status. The internship tag shows only when both the source flag and the
            // internship value are "1".
            if(!TextUtils.isEmpty(isInternShip)){
                holder.tvStatus.setText(bodyBean.get(position).getTicketStatus());
                if("1".equals(platFormSourceFlag)) {
                    if(isInternShip.equals("1")){
                        holder.item_order_shixi.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_order_shixi.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_order_shixi.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_shixi.setVisibility(View.GONE);
            }
            // The lingzhu tag follows the same rule: visible only when the source flag and
            // orderIdentify are both "1".
            if(!TextUtils.isEmpty(orderIdentify)){
                if("1".equals(platFormSourceFlag)) {
                    if(orderIdentify.equals("1")){
                        holder.item_order_lingzhu.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_order_lingzhu.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }
            // Source flag "2" hides the self-run tag and "1" shows it with the text "自营". Any
            // other non-empty value leaves the tag as the recycled holder had it.
            if(!TextUtils.isEmpty(platFormSourceFlag)){
                if(platFormSourceFlag.equals("2")){
                    holder.item_order_ziying.setVisibility(View.GONE);
                }else if(platFormSourceFlag.equals("1")){
                    holder.item_order_ziying.setText("自营");
                    holder.item_order_ziying.setVisibility(View.VISIBLE);
                }
            }else{
                holder.item_order_ziying.setVisibility(View.GONE);
            }

            // Measuring with unspecified constraints gives the natural width of the tag row, which
            // is then taken from the width left for the title.
            holder.ll_content.measure(0,0);
            int ll_width = holder.ll_content.getMeasuredWidth();
            LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
            //...布局预设的宽度
            int getWid = DensityUtil.dip2px(getActivity(),90-10);
            LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
            //...屏幕的宽度
            int winWidth = DensityUtil.getMyWindowDisplay(getActivity())[0];
            LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);
            //...真实的宽度
            int textWidth = winWidth - getWid - ll_width;
            LogUtils.MyAllLogE("//last...textview 宽度textWidth："+textWidth);
            holder.tvContent.setMaxWidth(textWidth);

            // Service names containing "故障维修" are shown with that part replaced by "故障处理"; the
            // stored name is not changed.
            if (bodyBean.get(position).getServiceName().contains("故障维修")) {
                String replace = bodyBean.get(position).getServiceName().replace("故障维修", "故障处理");
                holder.tvContent.setText(replace);
            }else {
                holder.tvContent.setText(bodyBean.get(position).getServiceName());
            }
            // The price is hidden only for self-run rows with orderIdentify "1": those show "企业可见"
            // unless the user is logged in with engineer type "4" or "2". All other rows show the
            // price.
            if(!TextUtils.isEmpty(orderIdentify)){
                if("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {
                        if (!TextUtils.isEmpty(access_token)) {
                            LogUtils.MyAllLogE(TAG + "engineerType222:" + engineerType);
                            if (!TextUtils.isEmpty(engineerType) && (engineerType.equals("4") || engineerType.equals("2"))) {
                                // The price text gets a trailing zero when it has exactly one
                                // decimal digit: "12.5" shows "12.50", while "12" and "12.25" are
                                // shown unchanged. The same rule is repeated in each branch below.
                                String price = "" + bodyBean.get(position).getTotalprice();
                                if (!price.contains(".")) {
                                    holder.tvPrice.setText("" + price);
                                } else {
                                    int i = price.indexOf(".");
                                    String decimals = price.substring(i + 1);
                                    if (decimals.length() == 1) {
                                        holder.tvPrice.setText(price + "0");
                                    } else {
                                        holder.tvPrice.setText("" + price);
                                    }
                                }
                            } else {
                                holder.tvPrice.setText("企业可见");
                            }
                        } else {
                            holder.tvPrice.setText("企业可见");
                        }
                    } else {
                        String price = "" + bodyBean.get(position).getTotalprice();
                        if (!price.contains(".")) {
                            holder.tvPrice.setText("" + price);
                        } else {
                            int i = price.indexOf(".");
                            String decimals = price.substring(i + 1);
                            if (decimals.length() == 1) {
                                holder.tvPrice.setText(price + "0");
                            } else {
                                holder.tvPrice.setText("" + price);
                            }
                        }
                    }
                }else{
                    String price = "" + bodyBean.get(position).getTotalprice();
                    if (!price.contains(".")) {
                        holder.tvPrice.setText("" + price);
                    } else {
                        int i = price.indexOf(".");
                        String decimals = price.substring(i + 1);
                        if (decimals.length() == 1) {
                            holder.tvPrice.setText(price + "0");
                        } else {
                            holder.tvPrice.setText("" + price);
                        }
                    }
                }
            }else{
                String price = "" + bodyBean.get(position).getTotalprice();
                if (!price.contains(".")) {
                    holder.tvPrice.setText("" + price);
                } else {
                    int i = price.indexOf(".");
                    String decimals = price.substring(i + 1);
                    if (decimals.length() == 1) {
                        holder.tvPrice.setText(price + "0");
                    } else {
                        holder.tvPrice.setText("" + price);
                    }
                }
            }
            LogUtils.MyLogE("==地址的position==" + position + "::"+ bodyBean.get(position).getServiceLocation());
            // The address line is the location, or "暂无" when there is none, followed by "紧急" for
            // emergent rows or by StringUtils.substring10 of the service date otherwise.
            if(bodyBean.get(position).getServiceLocation() != null ){
                if(bodyBean.get(position).getIsEmergent() != null && bodyBean.get(position).getIsEmergent().equals("1")){
                    holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation()+": "+"紧急");
                }else{
                    holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation()+": "+ StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }else{
                if(bodyBean.get(position).getIsEmergent() != null && bodyBean.get(position).getIsEmergent().equals("1")){
                    holder.serviceAddress.setText("暂无"+": "+":"+"紧急");
                }else{
                    holder.serviceAddress.setText("暂无"+": "+":"+ StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }
            // Names containing "专家" or "售前" replace the location with that word; when a name
            // contains both, the "售前" block runs last and wins.
            if (bodyBean.get(position).getServiceName().contains("专家")) {
                holder.serviceAddress.setText("专家:");
                if(bodyBean.get(position).getIsEmergent() != null && bodyBean.get(position).getIsEmergent().equals("1")){
                    holder.serviceAddress.setText("专家"+": "+"紧急");
                }else{
                    holder.serviceAddress.setText("专家"+": "+ StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }
            if (bodyBean.get(position).getServiceName().contains("售前")) {
                if (bodyBean.get(position).getIsEmergent() != null && bodyBean.get(position).getIsEmergent().equals("1")) {
                    holder.serviceAddress.setText("售前" + ": " + "紧急");
                } else {
                    holder.serviceAddress.setText("售前" + ": " + StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }
            // A row with a PMO engineer id shows "合伙人可见" in place of any price, and a tap on it
            // opens the partner dialog.
            String pmoEbEngineerId = bodyBean.get(position).getPmoEbEngineerId();
            if(!TextUtils.isEmpty(pmoEbEngineerId)){
                holder.tvPrice.setText("合伙人可见");
            }
            // 点击详情事件
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps need a token: without one the login screen opens. Otherwise a PMO row
                    // shows the partner dialog, source "2" opens the second-level detail with the
                    // whole row, and source "1" opens the ticket detail with its id and internship
                    // flag. Both starts go through MainActivity with request code 2046, so the
                    // host must be MainActivity.
                    if ( TextUtils.isEmpty(access_token)) {
                        startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    } else {
                        if(!TextUtils.isEmpty(pmoEbEngineerId)){
                            setToLingzhuDialog();
                        }else {
                            if(platFormSourceFlag.equals("2")){
                                String id = bodyBean.get(position).getTicketId();
                                OrdersAllBean ordersBean = bodyBean.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("detail", ordersBean);
                                bundle.putString("from", "AllDemandFragment");
                                bundle.putString("ticketId", bodyBean.get(position).getTicketId());
                                Intent intent = new Intent(getActivity(), DemandSecondDetailActivity.class);
                                intent.putExtras(bundle);
                                ((MainActivity) getActivity()).startActivityForResult(intent, 2046);
                            }else if(platFormSourceFlag.equals("1")) {
                                OrdersAllBean ordersBean = bodyBean.get(position);
                                Intent intent = new Intent(getActivity(), GongDanDetailActivity.class);
                                intent.putExtra("id", bodyBean.get(position).getTicketId());
                                intent.putExtra("isInternShip", ordersBean.getIsInternShip());
                                ((MainActivity) getActivity()).startActivityForResult(intent, 2046);
                            }
                        }
                    }
                }
            });

            // 红包
            String redPacketFlag = ordersAllBean.getRedPacketFlag();
            // The red-packet strip shows only when the flag is "1"; an empty or other value hides
            // it.
            if(!TextUtils.isEmpty(redPacketFlag)){
                if(redPacketFlag.equals("1")){
                    holder.ll_market_envelopes.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_market_envelopes.setVisibility(View.GONE);
                }
            }else{
                holder.ll_market_envelopes.setVisibility(View.GONE);
            }
            // The amount is cut to a whole number, so 5.9 shows "5元". A null amount leaves the
            // text as the recycled holder had it.
            Double redPacketPrice = ordersAllBean.getRedPacketPrice();
            if(redPacketPrice != null){
                Double aDouble = new Double(redPacketPrice);
                int redPrice = aDouble.intValue();
                holder.tv_small_share_money.setText("" + redPrice+"元");
            }
        }
        @Override
        public int getItemCount() {
            // Zero rows when the list is null, so the adapter can be bound before any data
            // arrives.
            return bodyBean == null ? 0 : bodyBean.size();
        }
        /**
         * Caches the row's child views once per inflated row so binding does no lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;
            private TextView tvPrice;
            private TextView tvStatus;
            private TextView serviceRequirement;
            private TextView serviceTime;
            private TextView serviceAddress;
            private ImageView perImage;
            private LinearLayout ll_content;
            private android.widget.TextView item_order_sike;
            private TextView item_order_ziying;
            private TextView item_order_lingzhu;
            private TextView item_order_shixi;
            private ShadowView llMain;
            // 红包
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
                // Gives every card a vertical shadow offset of 4 dp.
                llMain.setShadowDy(com.loopeer.shadow.DensityUtil.dip2px(getActivity(), 4));
                serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
                serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
                perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
                ll_content = (LinearLayout) itemView.findViewById(R.id.item_fragment_order_all_content_ll);
                item_order_sike = (TextView) itemView.findViewById(R.id.item_order_sike);
                item_order_ziying = (TextView) itemView.findViewById(R.id.item_order_ziying);
                item_order_lingzhu = (TextView) itemView.findViewById(R.id.item_order_lingzhu);
                item_order_shixi = (TextView) itemView.findViewById(R.id.item_order_shixi);

                ll_market_envelopes = (LinearLayout) itemView.findViewById(R.id.ll_market_envelopes);
                tv_title_small_share = (TextView) itemView.findViewById(R.id.tv_title_small_share);
                tv_small_share_money = (TextView) itemView.findViewById(R.id.tv_small_share_money);
            }
        }
    }
    /**
     * finishRefresh is called only during a pull-down refresh, while finishLoadmore is called each
     * time, so both kinds of pull indicator stop after any reply.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()){
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    /*
    设置背景透明度
 */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; the demand popup's dismiss listener calls
        // this with 1f to make it fully opaque again.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Handles a pick from the city list. "全省范围" becomes the province name stored in pv, so that
     * pick filters by the whole province, and "全部地点" becomes "all", which initAsync then sends as
     * "0". Any pick reloads page 0 and closes the location popup.
     */
    @Override
    public void setPopSpinnerInterface2(String title, String flag, int flagPosition) {
        if (title.equals("全省范围")) {
            title = pv;
        }
        placeTv.setText(title);
        Radapter2.setCurrentItem(flagPosition);
        Radapter2.notifyDataSetChanged();
        if(title.equals("全部地点")){
            serviceLocation = "all";
        }else{
            serviceLocation = title;
        }
        pageIndex=0;
        initAsync();
        pw3.dismiss();
        isPw3 = false;
    }
    /**
     * Routes taps on the three filter buttons and the reload button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_demand_all_typeRl:
                // Acts as a toggle: a closed popup is built and shown, an open one is dismissed.
                // Either way the other two popups are closed afterwards, so only one filter popup
                // is open at a time.
                if(!isPw1){
                    this.view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_service, null);
                    // The window is created with one inflated layout and then given a second
                    // inflation as its content; its final size comes from setWidth, setHeight and
                    // showAsDropDown below.
                    pw = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);
                    View inflate = InflateUtils.inflate(R.layout.popup_search_all_service, null, false);
                    ImageView blurView = (ImageView) inflate.findViewById(R.id.all_service_blur);
                    blurView.setAlpha(230);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.pop_search_listview);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);

                    // Only the last focusability call counts, so the window ends up focusable, and
                    // with a background set, taps outside dismiss it.
                    pw.setFocusable(false);
                    pw.setFocusable(true);
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setOutsideTouchable(true);
                    // The dismiss listener restores the window alpha and clears isPw1 however the
                    // popup closes.
                    pw.setOnDismissListener(new poponDismissListener());
                    Radapter = new RecyclerAdapter(context,fragment);
                    // The three demand options, tagged "1"; the flag "1" branch of
                    // setPopSpinnerInterface handles a pick from them.
                    datas = new ArrayList<>();
                    datas.add("全部需求");
                    datas.add("可接需求");
                    datas.add("已被抢");
                    Radapter.setDatas(datas, "1");
                    recyclerView.setAdapter(Radapter);
                    Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.white);
                    Drawable res = new ColorDrawable(Color.WHITE);
                    blurView.setImageDrawable(res);
                    pw.setContentView(inflate);
                    pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pw.setContentView(inflate);
                    isPw1 = true;
                    // A tap on the backdrop image closes the popup and clears its flag.
                    blurView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                            isPw1 = false;

                        }
                    });
                    // The anchor is found by id in the activity's view tree, not in this
                    // fragment's view.
                    showAsDropDown(pw,getActivity().findViewById(R.id.fragment_demand_all_typeRl), 0, 0,getActivity());
                }else{
                    pw.dismiss();
                    isPw1 = false;
                }
                if (pw2 != null && pw2.isShowing()) {
                    pw2.dismiss();
                    isPw2 = false;
                }
                if (pw3 != null && pw3.isShowing()) {
                    pw3.dismiss();
                    isPw3 = false;
                }
                break;
            case R.id.fragment_demand_all_type2Rl:
                // The skill popup is built anew on each tap and is not toggled by isPw2.
                showSkillPopupWindow(mSkillList);
                break;
            case R.id.fragment_demand_all_type3Rl:
                // Builds the location popup with provinces on one side and, when needed, cities on
                // the other, or closes it when it is open.
                if (!isPw3){
                    this.view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_address, null);
                    pw3 = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);
                    View inflate = InflateUtils.inflate(R.layout.popup_search_all_address, null, false);
                    ImageView blurView = (ImageView) inflate.findViewById(R.id.all_service_blur);
                    blurView.setAlpha(230);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    pw3.setFocusable(false);
                    // The location popup is not focusable and has a transparent background.
                    pw3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pw3.setOutsideTouchable(true);
                    pw3.setFocusable(false);
                    RecyclerView pop_search_listview = (RecyclerView) inflate.findViewById(R.id.pop_search_listview);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    pop_search_listview.setLayoutManager(layoutManager);
                    recycler2 = (RecyclerView) inflate.findViewById(R.id.citys);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    recycler2.setLayoutManager(linearLayoutManager);
                    Radapter = new RecyclerAdapter(context,fragment);
                    Radapter2 = new RecyclerAdapter2(context,fragment);
                    pop_search_listview.setAdapter(Radapter);
                    recycler2.setAdapter(Radapter2);
                    datas = new ArrayList<>();
                    datas2 = new ArrayList<>();
                    // Row 0 of the province list is "全部地点", so province i sits at row i + 1.
                    datas.add("全部地点");
                    // The province and city data are parsed again from AddressSelect's JSON each
                    // time the popup opens.
                    Address address = new Gson().fromJson(AddressSelect.getJson(), Address.class);
                    List<Provinces> provinces = address.getProvinces();
                    String s = placeTv.getText().toString();
                    for (int i = 0; i < provinces.size(); i++) {
                        datas.add(provinces.get(i).getProvinceName() + "");
                        List<Citys> citys = provinces.get(i).getCitys();
                        // The current label picks the highlighted row. A province name marks
                        // province i + 1. A city name fills the city list with "全省范围" followed by
                        // that province's cities and marks city j + 1, since "全省范围" takes row 0.
                        // For example, the second city of the third province marks province row 3
                        // and city row 2.
                        if (s.equals(provinces.get(i).getProvinceName())) {
                            Radapter.setCurrentItem(i + 1);
                            pop_search_listview.scrollToPosition(i + 1);
                        } else {
                            for (int j = 0; j < citys.size(); j++) {
                                if (s.equals(citys.get(j).getCitysName())) {
                                    datas2.add("全省范围");
                                    recycler2.setVisibility(View.VISIBLE);
                                    for (int p = 0; p < citys.size(); p++) {
                                        datas2.add(citys.get(p).getCitysName());
                                    }
                                    Radapter2.setDatas(datas2, "3");
                                    Radapter2.notifyDataSetChanged();
                                    Radapter.setCurrentItem(i + 1);
                                    pop_search_listview.scrollToPosition(i + 1);
                                    Radapter2.setCurrentItem(j + 1);
                                    recycler2.scrollToPosition(j + 1);
                                }
                            }

                        }
                    }
                    // The province rows are handed to the adapter only after the loop, tagged "3"
                    // like the branch of setPopSpinnerInterface that handles them.
                    Radapter.setDatas(datas, "3");
                    Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.white);
                    Drawable res = new ColorDrawable(Color.WHITE);

                    pw3.setContentView(inflate);
                    pw3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pw3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pw3.setContentView(inflate);
                    blurView.setImageDrawable(res);
                    isPw3 = true;
                    blurView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw3.dismiss();
                            isPw3 = false;
                        }
                    });
                    showAsDropDown(pw3,getActivity().findViewById(R.id.fragment_demand_all_type3Rl), 0, 0,getActivity());
                }else{
                    pw3.dismiss();
                    isPw3 = false;
                }
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    isPw1 = false;
                }
                if (pw2 != null && pw2.isShowing()) {
                    pw2.dismiss();
                    isPw2 = false;
                }
                break;
            case R.id.reload:
                // Reload starts over from page 0 with the current filters.
                pageIndex = 0;
                initAsync();
                break;
        }
    }
    // On API 24+ the popup height is limited to the screen space below the anchor
    private static Rect visibleFrame ;
    /**
     * Shows the popup below the anchor, shifted by dip2px of 100 and centred horizontally. On API
     * 24 and above its height is first set to the space below the anchor: with a screen 1920 tall
     * and an anchor whose visible bottom is at 400, the popup is 1520 tall, and update applies
     * that size.
     */
    public static void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff, final int yoff, Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            anchor.getGlobalVisibleRect(visibleFrame);
            int heightMy = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(heightMy);
            pw.showAsDropDown(anchor, DensityUtil.dip2px(context, 100), 0, Gravity.CENTER_HORIZONTAL);
            pw.update();
        } else {
            pw.showAsDropDown(anchor, DensityUtil.dip2px(context, 100), 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Handles picks from the demand list (flag "1"), the technology list (flag "2") and the
     * province list (flag "3"). Each completed pick writes a filter, resets pageIndex, reloads and
     * closes its popup; a province that has cities keeps the popup open so a city can be picked.
     */
    @Override
    public void setPopSpinnerInterface(String title, String flag, int flagPosition) {
        if (flag != null && flag.equals("1")) {
            Radapter.setCurrentItem(flagPosition);
            Radapter.notifyDataSetChanged();
            serviceTv.setText(title);
            // "全部需求" is stored as "all", which initAsync then sends as "0".
            if(title.equals("全部需求")){
                title = "all";
            }
            serviceType = title;
            pageIndex = 0;
            initAsync();
            pw.dismiss();
            isPw1 = false;
        }
        if (flag != null && flag.equals("2")) {
            Radapter.setCurrentItem(flagPosition);
            Radapter.notifyDataSetChanged();
            typeTv.setText(title);
            if(title.equals("全部技术")){
                title="全部技术";
            }
            this.technologyDirection = title;
            pageIndex = 0;
            initAsync();
            pw2.dismiss();
            isPw2 = false;
        }
        if (flag != null && flag.equals("3")) {
            Radapter.setCurrentItem(flagPosition);
            Radapter.notifyDataSetChanged();
            Address address = new Gson().fromJson(AddressSelect.getJson(), Address.class);
            List<Provinces> provinces = address.getProvinces();
            // Position 0 is "全部地点", so province positions are offset by one; pv is updated before
            // the checks below.
            if (flagPosition > 0) {
                pv = provinces.get(flagPosition - 1).getProvinceName();
            }
            if (title.equals("全部地点")) {
                placeTv.setText("全部地点");
                serviceLocation = "all";
                pageIndex = 0;
                initAsync();
                pw3.dismiss();
                isPw3 = false;
                return;
            }
            // Municipalities and the two special regions are used directly as the location and
            // close the popup, without showing a city list.
            if (title.contains("北京") || title.contains("上海") || title.contains("天津") || title.contains("重庆") || title.contains("香港") || title.contains("澳门")) {
                recycler2.setVisibility(View.GONE);
                placeTv.setText(title);
                serviceLocation = title;
                pageIndex = 0;
                initAsync();
                pw3.dismiss();
                isPw3 = false;
                return;
            }
            // Other provinces fill the city list with "全省范围" first, so a city pick goes through
            // setPopSpinnerInterface2 with matching positions; no request is sent until then.
            List<Citys> citys = provinces.get(flagPosition - 1).getCitys();
            datas2.clear();
            datas2.add("全省范围");
            for (int i = 0; i < citys.size(); i++) {
                recycler2.setVisibility(View.VISIBLE);
                datas2.add(citys.get(i).getCitysName());
                Radapter2.setDatas(datas2, "3");
                Radapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示技术方向
     */
    public void showSkillPopupWindow(final List<String> datas) {
        // Lists whatever mSkillList holds at this moment, so before the first technology reply the
        // popup has no rows.
        this.view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_skill, null);
        pw2 = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);
        View inflate = InflateUtils.inflate(R.layout.popup_search_all_skill2, null, false);
        ShadowView sv = (ShadowView) inflate.findViewById(R.id.popup_search_all_service_sv);
        sv.setShadowDy(DensityUtil.dip2px(getActivity(),4));
        ListView skillListView = (ListView) inflate.findViewById(R.id.pop_search_listview);
        final ImageView blurView = (ImageView) inflate.findViewById(R.id.all_service_blur);
        blurView.setAlpha(230);
        skillListView.setAdapter(new SearchPopSkillAdapter(getActivity(), datas, R.layout.pop_skill_search, mCurrentSkill));
        skillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A pick takes the name and the id at the same index in the two parallel lists.
                // Labels longer than four characters are cut to their first four, so a
                // six-character name shows only its first four, while technologyDirection keeps
                // the full name for the request.
                mCurrentSkill = datas.get(position);
                typeCode=mSkillListId.get(position);
                if(datas.get(position).length() > 4){
                    typeTv.setText(datas.get(position).substring(0,4));
                }else{
                    typeTv.setText(datas.get(position));
                }
                technologyDirection = datas.get(position);
                pageIndex=0;
                initAsync();
                if (pw!=null && pw.isShowing()) {
                    pw.dismiss();
                }
                // A skill pick closes all three popups and resets their flags.
                if (pw2!=null && pw2.isShowing()) {
                    pw2.dismiss();
                }
                if (pw3!=null && pw3.isShowing()) {
                    pw3.dismiss();
                }
                isPw1 = false;
                isPw2 = false;
                isPw3 = false;
            }
        });
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.white);
        Drawable res = new ColorDrawable(Color.WHITE);
        blurView.setImageDrawable(res);
        blurView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (pw2!=null && pw2.isShowing()) {
                    pw2.dismiss();
                }
            }
        });
        // As with the other popups, the content given to the constructor is replaced and the size
        // is set again before showing.
        pw2.setContentView(inflate);
        pw2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw2.setContentView(inflate);
        pw2.setBackgroundDrawable(new BitmapDrawable());
        if (pw2 != null && !pw2.isShowing()) {
            showAsDropDown(pw2,getActivity().findViewById(R.id.fragment_demand_all_type2Rl), 0, 0,getActivity());
        }
    }
    /**
     * Rebuilds the two skill lists from a JSON array whose entries carry typeDirection and
     * typeCode. An entry without one of these keys throws, and the lists keep the entries added
     * before it.
     */
    private class TechnologyCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String str = object.toString();
            try {
                JSONArray jsonArray = new JSONArray(str);
                mSkillList.clear();
                mSkillListId.clear();
                mSkillList.add("全部技术");
                mSkillListId.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = (JSONObject) jsonArray.get(i);
                    String direction = data.getString("typeDirection");
                    String code = data.getString("typeCode");
                    mSkillList.add(direction);
                    mSkillListId.add(code);
                }
                LogUtils.MyAllLogE(mSkillList.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * On failure the skill lists keep whatever an earlier reply left in them.
         */
        @Override
        public void onFailure(String erroString) {

        }
    }
    /**
     * Called after each list request is handed off, and also after the offline empty-state path;
     * its reply fills the skill lists through TechnologyCallBack.
     */
    private void getTec() {
        OkHttpUtils.getInstance(getActivity()).get(GlobalConstant.urlTechnologeDirection, new TechnologyCallBack(), true);
    }
    /**
     * Closes any popup that is still showing and clears its flag, so the next tap on a filter
     * button opens a fresh one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(pw != null && pw.isShowing()) {
            pw.dismiss();
            isPw1 = false;
        }
        if (pw2 != null && pw2.isShowing()) {
            pw2.dismiss();
            isPw2 = false;
        }
        if (pw3 != null && pw3.isShowing()) {
            pw3.dismiss();
            isPw3 = false;
        }
    }
    /**
     * Drops the static popup references and clears the flags so a later instance starts with every
     * popup closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pw = null;
        pw2 = null;
        pw3 = null;
        isPw1 = false;
        isPw2 = false;
        isPw3 = false;
    }
    /**
     * Only the demand popup uses this listener.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        //在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            isPw1 = false;
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; the neutral button fetches the
     * partner page address and the positive button closes the dialog.
     */
    private void setToLingzhuDialog() {
        AlertDialog.Builder viewDialog = new AlertDialog.Builder(getActivity());
        viewDialog.setMessage("您还不是合伙人，不能报名!");
        viewDialog.setCancelable(false);
        viewDialog.setNeutralButton("成为合伙人", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initGetLingZhu();
            }
        });
        viewDialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        viewDialog.show();
    }

    /**
     * Requests one configuration value by name and group; the reply goes to MyGetUrlListener.
     */
    private void initGetLingZhu() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = GlobalConstant.urlYaoJiang;
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("paramName", "Partner_Url ");
        parm.put("groupOrder", "33");
        okHttpUtils.postAsynHttp(new MyGetUrlListener(), url, parm, getActivity());

    }

    /**
     * Opens the first returned parameter value in ShowNoticeDetailActivity with flag "22". A null
     * reply or an empty list opens nothing, and failures are ignored.
     */
    class MyGetUrlListener implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String str) {
            if (str != null) {
                com.elrevex.smb.newengineer.utils.LogUtils.e("", "获取合伙人的url////str:" + str);
                List<YaoJiangJB> yaoJiangJson = MyFastjson.setYaoJiangJson(str);
                if (yaoJiangJson != null && yaoJiangJson.size() > 0) {
                    String baseurl = yaoJiangJson.get(0).getParamValue();
                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", baseurl);
                    intent.putExtra("flag","22");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    /**
     * The two-argument callbacks do nothing; picks come through the three-argument versions above.
     */
    @Override
    public void setPopSpinnerInterface2(String title, String flag) {

    }
    @Override
    public void setPopSpinnerInterface(String title, String flag) {

    }
}
