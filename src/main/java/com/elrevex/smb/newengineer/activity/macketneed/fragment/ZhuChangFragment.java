/*
 * Lists on-site demand tickets a page at a time and lets the user narrow them with three drop-down
 * filters for demand state, technology direction and location. Pull-to-refresh, load-more, the
 * reload button, each filter pick and every switch to the tab set pageIndex and call initAsync.
 * initAsync turns the filter fields into request values, posts them, and also refetches the
 * technology list used by the skill filter. HttpLoadCallBack passes the reply to setLoadData,
 * which replaces bodyBean on page 0 or extends it on later pages and switches between the list and
 * the empty view; MyAdapter renders bodyBean directly. The three popups and their open flags are
 * static, so all instances of this fragment share them, and the skill popup shows whatever list
 * the latest getTec reply left behind.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

// 市场需求里的“驻场”Tab

public class ZhuChangFragment extends Fragment implements View.OnClickListener, PopSpinnerInterface2, PopSpinnerInterface {
    private Activity activity;
    private RecyclerView mRecyclerView;
    /**
     * The empty-view widgets serve three states: no network (reload button shown), server failure
     * (reload shown) and an empty result (reload hidden). Each path sets the image, the text and
     * the reload visibility together.
     */
    private RelativeLayout mEmptyView;
    private ImageView empty_image;
    private TextView empty_text;

    /**
     * Overwritten by every row inflation in MyAdapter and by every popup built in onClick or
     * showSkillPopupWindow, so it only holds the most recently inflated view.
     */
    private View view;
    private MyAdapter adapter;
    /**
     * Reread from preferences on each initAsync; the adapter treats an empty token as logged out,
     * both for prices and for taps.
     */
    private String access_token;
    /**
     * Also reread on each initAsync; the values "4" and "2" unlock the price on rows that
     * otherwise show 企业可见.
     */
    private String engineerType;
    /**
     * Backing list for MyAdapter, created empty in onCreateView. setLoadData swaps in the server's
     * list on page 0 and appends to it on later pages, so the adapter reads this field each time
     * instead of keeping its own copy.
     */
    private List<OrdersAllBean> bodyBean;
    /**
     * Zero-based page number sent as a query parameter; 0 means the next reply replaces the list
     * instead of extending it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;


    private SmartRefreshLayout mSmartRefreshLayout;
    private Context context;
    private Fragment fragment;
    /**
     * Static, so the popups outlive this instance and are shared with any other instance: pw holds
     * the demand-state filter, pw2 the technology filter and pw3 the location filter.
     */
    public static PopupWindow pw;
    public static PopupWindow pw2;
    public static PopupWindow pw3;
    private RelativeLayout serviceRl;
    private RelativeLayout typeRl;
    private RelativeLayout placeRl;
    private TextView serviceTv;
    private TextView typeTv;
    private TextView placeTv;
    private ScrollView myorderfragment_emptyiv;
    private ShadowView reload;
    private RelativeLayout allLl;
    /**
     * The filter fields start as display labels. initAsync rewrites them in place to request
     * values, so after the first fetch all three hold "0". A later pick stores a label again, and
     * the next initAsync converts it.
     */
    private String serviceType = "全部需求";
    private String technologyDirection = "全部技术";
    private String serviceLocation = "全部地点";
    /**
     * Province name of the province row picked last in the location popup; setPopSpinnerInterface2
     * puts it in place of the whole-province row.
     */
    private String pv = "";
    /**
     * Filter values that produced the rows in bodyBean, recorded on each page-0 reply; setLoadData
     * compares them on later pages to decide between appending and replacing.
     */
    private String serviceType2 = "";
    private String technologyDirection2 = "";
    private String serviceLocation2 = "";
    /**
     * Radapter drives the left-hand list of whichever popup was built last (demand states or
     * provinces); Radapter2 drives the city column of the location popup.
     */
    private RecyclerAdapter Radapter;
    private RecyclerAdapter2 Radapter2;
    private List<String> datas;
    private List<String> datas2;
    /**
     * Record whether each popup was opened by this code, so a second tap on the same filter header
     * closes it. They are static like the popups; onStop and each dismiss path reset them.
     */
    public static boolean isPw1 = false;
    public static boolean isPw2 = false;
    public static boolean isPw3 = false;
    /**
     * City column of the location popup; it is set only when that popup is built, and the
     * callbacks use it to show or hide the column.
     */
    private RecyclerView recycler2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Creates a fragment with no arguments; all filter state starts from the field defaults.
     */
    public static ZhuChangFragment getInstance() {
        return new ZhuChangFragment();
    }

    private RefreshLayout mPtrLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. bodyBean is created here so the adapter and the offline check
        // in initAsync find a list before the first reply arrives.
        View mView = View.inflate(getActivity(), R.layout.alldemandpager, null);
        bodyBean = new ArrayList<OrdersAllBean>();
        return mView;
    }

    private FrameLayout mFrameLayout;
    private FrameLayout mFrameLayoutError;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.alldemandpager_frame);
        fragment = this;
        activity = getActivity();
        // Refresh layout whose listeners pullList installs and whose indicators stopRefresh ends.
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.all_demand_ptr);// 下拉刷新
        mFrameLayoutError = (FrameLayout) view.findViewById(R.id.alldemandpager_framelayout_error);
        // The result of this check is not kept; initAsync checks the network again before each
        // request.
        NetUtils.isOpenNetwork(getActivity().getBaseContext());
        String role;
        // The role is read with a null default, so the comparison below checks for null first.
        role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        myorderfragment_emptyiv = (ScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty);
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        reload = (ShadowView) view.findViewById(R.id.reload);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_search_result_recyclerview);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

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

        // Role "2001" shows the error frame; any other or missing role hides it.
        if (null != role && role.equals("2001")) {//临时工
            mFrameLayoutError.setVisibility(View.VISIBLE);
        } else {
            mFrameLayoutError.setVisibility(View.GONE);
        }
        pullList();
        // Restores the filter labels when the view is built again after initAsync has turned the
        // fields into request values. Trace for serviceType "1": the first check writes "1" into
        // serviceTv, then the mapping below replaces it with 可接需求; a stored "0" maps back to each
        // filter's default label.
        if (!serviceLocation.equals("全部地点")) {
            placeTv.setText(serviceLocation);
        }
        if (!serviceType.equals("全部需求")) {
            serviceTv.setText(serviceType);
        }
        if (!technologyDirection.equals("全部技术")) {
            typeTv.setText(technologyDirection);
        }
        if (serviceType.equals("0") || serviceType.equals("all")) {
            serviceTv.setText("全部需求");
        } else if (serviceType.equals("1")) {
            serviceTv.setText("可接需求");
        } else if (serviceType.equals("2")) {
            serviceTv.setText("已被抢");
        }
        // A stored location other than "0" keeps the text set above, which can be the shortened
        // form from initAsync, such as 北京 for 北京市.
        if (serviceLocation.equals("0")) {
            placeTv.setText("全部地点");
        }
        if (technologyDirection.equals("0")) {
            typeTv.setText("全部技术");
        }

        // First fetch, for page 0 with the current filters.
        initAsync();


    }

    /**
     * Refresh resets to page 0 and load-more moves on one page; both gestures then go through
     * initAsync.
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;   //初始化页码
                initAsync();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex = pageIndex + 1;  //页码加1
                initAsync();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("ZhuChangFragment....onResume");
    }

    /**
     * Left empty; picks from the popup adapters arrive through the three-argument overload below.
     */
    @Override
    public void setPopSpinnerInterface(String name, String type) {

    }

    private String TAG = "ZhuChangFragment";

    /**
     * Builds and sends the list request for pageIndex. It first normalises the filter fields in
     * place: the three demand-state labels and "all" become "0", "1" and "2"; any technology or
     * location value containing 全部 or all becomes "0"; the four municipality names lose their
     * trailing 市, so 上海市 becomes 上海. Because the fields are overwritten, a second call finds
     * request values and leaves them as they are.
     */
    public void initAsync() {
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        // A missing token is stored as an empty string, which the adapter's TextUtils checks read
        // as logged out.
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        engineerType = ShareUtils.getString(getActivity(), Global.ENGINEERTYPE, null);
        // 需求类型：0 全部，1 可接需求，2 已被抢
        if (serviceType.equals("全部需求") || serviceType.equals("all")) {
            serviceType = "0";
        } else if (serviceType.equals("可接需求")) {
            serviceType = "1";
        } else if (serviceType.equals("已被抢")) {
            serviceType = "2";
        }
        if (!TextUtils.isEmpty(technologyDirection)) {
            if (technologyDirection.contains("全部") || technologyDirection.contains("all")) {
                technologyDirection = "0";
            }
        }
        if (!TextUtils.isEmpty(serviceLocation)) {
            if (serviceLocation.contains("全部") || serviceLocation.contains("all")) {
                serviceLocation = "0";
            }
        }
        if (!TextUtils.isEmpty(serviceLocation)) {
            if (serviceLocation.equals("天津市")) {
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
        // Paging travels in the query string under the keys named by Global.PAGE_INDEX and
        // Global.PAGE_SIZE; for the third page the values are 2 and 10.
        StringBuilder mBuilder = new StringBuilder("https://api.example/v3/ticket/all");
        mBuilder.append("?").append(Global.PAGE_INDEX).append("=").append(pageIndex).append("&").append(Global.PAGE_SIZE).append("=").append(pageSize);
        final String needUrl = mBuilder.toString();
        LogUtils.MyAllLogE("驻场的订单数据：" + needUrl);
        // The filters travel in the POST body. technologyDirection is the normalised name or "0",
        // technologyDirectionId is typeCode from the skill popup (empty until a skill is picked),
        // demand is the state value, serviceLocation is the normalised place, and serviceType is a
        // one-item list.
        Map<String, Object> mMap = new HashMap<>();
        List<String> mList = new ArrayList<>();
        mList.add("18");
        mMap.put("technologyDirection", technologyDirection);
        mMap.put("technologyDirectionId",typeCode);
        mMap.put("demand", serviceType);
        mMap.put("serviceLocation", serviceLocation);
        mMap.put("serviceType", mList);
        final JSONObject mJson = new JSONObject(mMap);
        // Online, the request goes out with the token and HttpLoadCallBack handles the reply.
        // Offline, the refresh indicators and the loading toast are ended and a network toast is
        // shown.
        if (NetUtils.isOpenNetwork(getActivity())) {
            OkHttpUtils.getInstance(getActivity()).postTokenType(needUrl, mMap, new HttpLoadCallBack());
        } else {
            stopRefresh();
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            // Rows already on screen stay when the network is missing; the network-error empty
            // view only replaces an empty list.
            if (null != bodyBean && bodyBean.size() > 0) {
                return;
            }
            myorderfragment_emptyiv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            empty_image.setImageResource(R.mipmap.iv_net_error);
            empty_text.setText(getResources().getString(R.string.not_net_please_check_internet));
            reload.setVisibility(View.VISIBLE);
        }

        // Runs after either branch, so every refresh, page load or filter change also refetches
        // the technology directions.
        getTec();

    }

    private MarketAllBean allBean;

    /**
     * Handles a list reply. The JSON is parsed into MarketAllBean, and only a result of "success"
     * changes the list; any other result toasts the server message and leaves the rows as they
     * were. The indicators and the loading toast are ended first in every case.
     */
    public void setLoadData(String str) {
        mRecyclerView.setVisibility(View.VISIBLE);
        LogUtils.MyAllLogE(str);
        ToastUtils.dismissLoadingToast();
        stopRefresh();
        allBean = new Gson().fromJson(str, MarketAllBean.class);
        String result = allBean.getResult();

        if ("success".equals(result)) {
            // Page 0 records the filters and replaces bodyBean with the reply's body, and a null
            // body becomes an empty list. Both branches end with the same assignment; the second
            // only empties the previous list first. A new adapter is installed each time.
            if (pageIndex == 0) {
                serviceType2 = serviceType;
                technologyDirection2 = technologyDirection;
                serviceLocation2 = serviceLocation;
                if (serviceType.equals("0") && technologyDirection.equals("0") && serviceLocation.equals("0")) {
                    bodyBean = allBean.getBody();
                } else {
                    bodyBean.clear();
                    bodyBean = allBean.getBody();
                }
                if (bodyBean == null) {
                    bodyBean = new ArrayList<OrdersAllBean>();
                }
                initListView();
            } else if (allBean.getBody() != null) {
                if (serviceType.equals("0") && technologyDirection.equals("0") && serviceLocation.equals("0")) {
                    bodyBean.addAll(allBean.getBody());
                } else {
                    if (serviceType2.equals(serviceType) && technologyDirection2.equals(technologyDirection) && serviceLocation2.equals(serviceLocation)) {
                        bodyBean.addAll(allBean.getBody());
                    } else {
                        serviceType2 = serviceType;
                        technologyDirection2 = technologyDirection;
                        serviceLocation2 = serviceLocation;
                        bodyBean.clear();
                        bodyBean.addAll(allBean.getBody());
                    }
                }
                // A page-0 response normally installs the adapter through initListView. If none
                // arrived yet, it is installed here.
                if (adapter == null) {
                    initListView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // The list or the empty view is chosen from the final size, so with unchanged filters
            // a later page that brings no rows leaves the existing list visible.
            if (bodyBean.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                myorderfragment_emptyiv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                empty_image.setImageResource(R.mipmap.no_order);
                empty_text.setText("暂时没有数据哦");
                reload.setVisibility(View.GONE);
            } else {
                myorderfragment_emptyiv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            LogUtils.MyAllLogE(str);
            ToastUtils.set(getActivity(), allBean.getMessage());
        }
    }

    /**
     * Passes replies from the HTTP layer to setLoadData. Unlike the offline path, a failure hides
     * the list and shows the server-error view even when rows are loaded, with the reload button
     * visible.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String response1 = response.toString();
            LogUtils.logAllLog(TAG, "//..驻场的数据" + response1);
            setLoadData(response1);
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            myorderfragment_emptyiv.setVisibility(View.VISIBLE);
            empty_image.setImageResource(R.drawable.server_exception);
            empty_text.setText("服务器连接异常");
            reload.setVisibility(View.VISIBLE);
            stopRefresh();
        }
    }

    /**
     * Each call binds a fresh adapter; since MyAdapter reads the outer bodyBean, it shows whatever
     * list that field holds at the time.
     */
    private void initListView() {
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * finishRefresh is called only while a refresh is running; finishLoadmore is called every
     * time, so both gestures are ended.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }


    /**
     * Renders each OrdersAllBean in bodyBean as a card: status icon, tags, a title sized to fit,
     * the price or a visibility notice, the address line, a red-packet banner, and a tap handler
     * that opens a detail screen.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Also overwrites the fragment's view field.
            view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // This local hides the serviceType filter field for the rest of the method.
            String serviceType = bodyBean.get(position).getServiceType();
            holder.serviceRequirement.setText("服务要求:" + bodyBean.get(position).getServiceContent());
            // Sets the status icon and text from secondStatus. The two abnormal statuses use the
            // abnormal icon and the server's status text. The listed finished or in-progress
            // statuses use the apply icon, which changes to the applied icon when isSignedForMe is
            // "1".
            String secondStatus = bodyBean.get(position).getSecondStatus();
            if (secondStatus != null) {
                switch (secondStatus) {
                    case "等待验收":
                    case "STATUS_LOST":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText(bodyBean.get(position).getSecondStatusText());
                        break;
                    case "完成":
                    case "客户确认协议中":
                    case "重新进入报名中":
                    case "订单已生成":
                    case "工程师生成协议中":
                    case "报名取消":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {//我报名的
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "中标资格被客户取消":
                        holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {//is 1我报名的
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "STATUS_REGISTRATION":// 重新进入报名阶段
                        // The count becomes text through + "". A count of 3 shows 3人已报名 and 0
                        // shows 0人已报名; the icon choice is the same in both branches.
                        String signUpNumber = bodyBean.get(position).getSignUpNumber() + "";
                        if (signUpNumber.equals("0")) {
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText("0人已报名");
                        } else {
                            holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(bodyBean.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText(signUpNumber + "人已报名");
                        }

                        break;
                }
            }
            final OrdersAllBean bean = bodyBean.get(position);
            // The brand tag shows only when brandId is non-empty and not "0" and brandName is
            // non-empty; every other case hides it.
            String brandId = bean.getBrandId();//先判断BrandId，再判断brandName
            String brandName = bean.getBrandName();
            if (TextUtils.isEmpty(brandId)) {
                holder.item_order_sike.setVisibility(View.GONE);
            } else {
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        // The measured width only goes to the log.
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                        LogUtils.MyAllLogE("textWidth" + textWidth);
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            }
            String isInternShip = bean.getIsInternShip();//是1显示实习
            String orderIdentify = bean.getOrderIdentify();//1是灵猪
            String platFormSourceFlag = bean.getPlatFormSourceFlag();
            // The internship tag is visible only for "1"; an empty or any other value hides it.
            if (TextUtils.isEmpty(isInternShip)) {
                holder.item_order_shixi.setVisibility(View.GONE);
            } else {
                if (isInternShip.equals("1")) {
                    holder.item_order_shixi.setVisibility(View.VISIBLE);
                } else {
                    holder.item_order_shixi.setVisibility(View.GONE);
                }
            }
            // The tag is hidden when orderIdentify is empty. When it is present, its visibility is
            // set only if platFormSourceFlag is "1": visible for orderIdentify "1", hidden
            // otherwise; with other flags this block does not touch it.
            if (TextUtils.isEmpty(orderIdentify)) {
                holder.item_order_lingzhu.setVisibility(View.GONE);
            } else {
                if ("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {//已经是灵猪
                        holder.item_order_lingzhu.setVisibility(View.VISIBLE);//显示灵猪
                    } else {
                        holder.item_order_lingzhu.setVisibility(View.GONE);
                    }
                }
            }
            // Flag "2" hides the self-run tag, and flag "1" shows it with the text 自营 and the tag
            // background; an empty flag hides it and other values leave it as it was.
            if (TextUtils.isEmpty(platFormSourceFlag)) {//说明没有值,不显示自营
                holder.item_order_ziying.setVisibility(View.GONE);
            } else {
                if (platFormSourceFlag.equals("2")) {
                    holder.item_order_ziying.setVisibility(View.GONE);
                } else if (platFormSourceFlag.equals("1")) {
                    holder.item_order_ziying.setText("自营");
                    holder.item_order_ziying.setVisibility(View.VISIBLE);
                    holder.item_order_ziying.setBackgroundResource(R.drawable.textview_tag);
                }
            }
            //获取项目名称的宽度
            holder.ll_content.measure(0, 0);
            // ll_content was measured with spec 0 in both directions, which is MeasureSpec
            // UNSPECIFIED, so this is its natural content width. The title's max width is the
            // screen width minus 80dp minus that width. Trace: a 1080px screen at 3x density gives
            // 240px for 80dp, so with 300px of content the title may take 540px.
            int mMeasuredWidth = holder.ll_content.getMeasuredWidth();
            LogUtils.MyAllLogE("....ll_content.ll_width:" + mMeasuredWidth);
            int getWid1 = DensityUtil.dip2px(getActivity(), 80);
            LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWid1);

            int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(getActivity());
            int winWidth = myWindowDisplay[0];
            LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);
            int textWidth = winWidth - getWid1 - mMeasuredWidth;
            LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth);
            holder.tvContent.setMaxWidth(textWidth);
            // Service names containing 故障维修 are shown with 故障处理 in its place; the bean keeps the
            // original name.
            if (bodyBean.get(position).getServiceName().contains("故障维修")) {
                String correctText = bodyBean.get(position).getServiceName().replace("故障维修", "故障处理");
                holder.tvContent.setText(correctText);
            } else {
                holder.tvContent.setText(bodyBean.get(position).getServiceName());
            }
            // The price is hidden only on rows with a non-empty orderIdentify, platFormSourceFlag
            // "1" and orderIdentify "1". Those rows need a token and engineerType "4" or "2" to
            // show the figure and show 企业可见 otherwise. Every other row shows the price.
            if (!TextUtils.isEmpty(orderIdentify)) {
                if ("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {//已经是灵猪
                        if (!TextUtils.isEmpty(access_token)) {
                            //登录后，渠道商和企业显示价格
                            if (!TextUtils.isEmpty(engineerType) && (engineerType.equals("4") || engineerType.equals("2"))) {
                                // The price text gets a second decimal when it has exactly one:
                                // 12.5 becomes 12.50, while 12.50 and 12 pass through unchanged.
                                // The branches below repeat the same formatting.
                                String price = bodyBean.get(position).getTotalprice() + "";//因为有可能是没有.00的
                                if (price.contains(".")) {
                                    int indexOf = price.indexOf(".");
                                    String decimals = price.substring(indexOf + 1);
                                    if (decimals.length() == 1) {
                                        holder.tvPrice.setText(price + "0");
                                    } else {
                                        holder.tvPrice.setText(price);
                                    }
                                } else {
                                    holder.tvPrice.setText(price);
                                }
                            } else {
                                holder.tvPrice.setText("企业可见");
                            }
                        } else {//没有登录显示
                            holder.tvPrice.setText("企业可见");
                        }
                    } else {
                        String price = bodyBean.get(position).getTotalprice() + "";//因为有可能是没有.00的
                        if (price.contains(".")) {
                            int indexOf = price.indexOf(".");
                            String decimals = price.substring(indexOf + 1);
                            if (decimals.length() == 1) {
                                holder.tvPrice.setText(price + "0");
                            } else {
                                holder.tvPrice.setText(price);
                            }
                        } else {
                            holder.tvPrice.setText(price);
                        }
                    }
                } else {
                    String price = bodyBean.get(position).getTotalprice() + "";//因为有可能是没有.00的
                    if (price.contains(".")) {
                        int indexOf = price.indexOf(".");
                        String decimals = price.substring(indexOf + 1);
                        if (decimals.length() == 1) {
                            holder.tvPrice.setText(price + "0");
                        } else {
                            holder.tvPrice.setText(price);
                        }
                    } else {
                        holder.tvPrice.setText(price);
                    }
                }
            } else {
                String price = bodyBean.get(position).getTotalprice() + "";//因为有可能是没有.00的
                if (price.contains(".")) {
                    int indexOf = price.indexOf(".");
                    String decimals = price.substring(indexOf + 1);
                    if (decimals.length() == 1) {
                        holder.tvPrice.setText(price + "0");
                    } else {
                        holder.tvPrice.setText(price);
                    }
                } else {
                    holder.tvPrice.setText(price);
                }
            }
            LogUtils.MyLogE("==地址的position==" + position + "::" + bodyBean.get(position).getServiceLocation());
            if (bodyBean.get(position).getServiceLocation() != null) {
                // The address line is the location followed by 紧急 for emergent rows (isEmergent
                // "1") or by the date from StringUtils.substring10; a null location shows 暂无 in
                // its place.
                if (null != bodyBean.get(position).getIsEmergent() && bodyBean.get(position).getIsEmergent().equals("1")) {
                    holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation() + ": " + "紧急");
                } else {
                    holder.serviceAddress.setText(bodyBean.get(position).getServiceLocation() + ": " + StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            } else {
                if (null != bodyBean.get(position).getIsEmergent() && bodyBean.get(position).getIsEmergent().equals("1")) {
                    holder.serviceAddress.setText("暂无" + ": " + ":" + "紧急");
                } else {
                    holder.serviceAddress.setText("暂无: :" + StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }
            // Names containing 专家 or 售前 replace the location prefix. The 售前 check runs last, so a
            // name containing both ends with the 售前 prefix. The 专家: text set first is at once
            // replaced by one of the two lines below.
            if (bodyBean.get(position).getServiceName().contains("专家")) {
                holder.serviceAddress.setText("专家:");
                if (null != bodyBean.get(position).getIsEmergent() && bodyBean.get(position).getIsEmergent().equals("1")) {
                    holder.serviceAddress.setText("专家: " + "紧急");
                } else {
                    holder.serviceAddress.setText("专家: " + StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }

            if (bodyBean.get(position).getServiceName().contains("售前")) {
                if (null != bodyBean.get(position).getIsEmergent() && bodyBean.get(position).getIsEmergent().equals("1")) {
                    holder.serviceAddress.setText("售前: " + "紧急");
                } else {
                    holder.serviceAddress.setText("售前: " + StringUtils.substring10(bodyBean.get(position).getServiceDate()));
                }
            }
            // Applied after all the price branches, so it overrides them: a non-empty
            // pmoEbEngineerId shows 合伙人可见 and makes a tap open the partner dialog.
            String pmoEbEngineerId = bodyBean.get(position).getPmoEbEngineerId();//不为空时价格只对合伙人可见

            if (!TextUtils.isEmpty(pmoEbEngineerId)) {
                holder.tvPrice.setText("合伙人可见");
            }

            // With no token, a tap opens the login screen, and a partner-only row opens
            // setToLingzhuDialog. Otherwise flag "2" opens DemandSecondDetailActivity with the
            // serialized bean and ticket id, and flag "1" opens GongDanDetailActivity with the id
            // and internship flag. Both go through the hosting MainActivity with request code
            // 2046, so the host must be a MainActivity, and it receives the result. Other flags do
            // nothing.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(access_token)) {
                        startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    } else {
                        if (!TextUtils.isEmpty(pmoEbEngineerId)) {//提示成为合伙人
                            setToLingzhuDialog();
                        } else {
                            if (platFormSourceFlag.equals("2")) {
                                String detailUrl = bodyBean.get(position).getTicketId();
                                OrdersAllBean detailAllBean = bodyBean.get(position);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("detail", detailAllBean);
                                mBundle.putString("from", "AllDemandFragment");
                                mBundle.putString("ticketId", bodyBean.get(position).getTicketId());
                                Intent mIntent = new Intent(getActivity(), DemandSecondDetailActivity.class);
                                mIntent.putExtras(mBundle);
                                ((MainActivity) getActivity()).startActivityForResult(mIntent, 2046);
                            } else if (platFormSourceFlag.equals("1")) {//灵猪的方式跳转
                                final OrdersAllBean bean = bodyBean.get(position);
                                Intent ticketintent = new Intent(getActivity(), GongDanDetailActivity.class);
                                ticketintent.putExtra("id", bodyBean.get(position).getTicketId());
                                ticketintent.putExtra("isInternShip", bean.getIsInternShip());
                                ((MainActivity) getActivity()).startActivityForResult(ticketintent, 2046);
                            }
                        }

                    }

                }
            });
            //红包抢单提示
            String redPacketFlag = bean.getRedPacketFlag();
            // The red-packet banner shows only for flag "1".
            LogUtils.MyALLLogE("//...的redPacketFlag：" + redPacketFlag);
            if (!TextUtils.isEmpty(redPacketFlag) && redPacketFlag.equals("1")) {
                holder.ll_market_envelopes.setVisibility(View.VISIBLE);//底部红色提示
            } else {
                holder.ll_market_envelopes.setVisibility(View.GONE);
            }
            // intValue truncates rather than rounds, so 5.8 shows 5元. A null amount leaves the
            // view's previous text.
            Double redPacketPrice = bean.getRedPacketPrice();//小数
            if (null != redPacketPrice) {
                int red = new Double(redPacketPrice).intValue();//直接显示为整数
                holder.tv_small_share_money.setText(red + "元");
            }


        }
        @Override
        public int getItemCount() {
            // Returns 0 when bodyBean is null.
            return bodyBean == null ? 0 : bodyBean.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            private ShadowView llMain;
            private TextView tvContent;
            private TextView tvPrice;
            private TextView serviceTime;
            private TextView serviceAddress;
            private ImageView perImage;
            private TextView tvStatus;
            private TextView serviceRequirement;
            private LinearLayout ll_content;
            private TextView item_order_sike;
            private TextView item_order_ziying;
            private TextView item_order_lingzhu;
            private TextView item_order_shixi;
            private LinearLayout ll_market_envelopes;
            private TextView tv_title_small_share;
            private TextView tv_small_share_money;

            public ViewHolder(View view) {
                super(view);
                serviceRequirement = (TextView) view.findViewById(R.id.item_fragment_order_service_requirement);
                tvContent = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_content);
                tvPrice = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_price);
                tvStatus = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_status);
                llMain = (ShadowView) view.findViewById(R.id.item_fragment_order_all_main);
                // The card shadow is offset by 4dp, using the shadow library's own DensityUtil for
                // the conversion.
                llMain.setShadowDy(com.loopeer.shadow.DensityUtil.dip2px(getActivity(), 4));
                serviceTime = (TextView) view.findViewById(R.id.item_order_service_time);
                serviceAddress = (TextView) view.findViewById(R.id.item_order_service_address);
                perImage = (ImageView) view.findViewById(R.id.item_fragment_order_all_per);
                ll_content = (LinearLayout) view.findViewById(R.id.item_fragment_order_all_content_ll);
                item_order_sike = (TextView) view.findViewById(R.id.item_order_sike);
                item_order_ziying = (TextView) view.findViewById(R.id.item_order_ziying);
                item_order_lingzhu = (TextView) view.findViewById(R.id.item_order_lingzhu);
                item_order_shixi = (TextView) view.findViewById(R.id.item_order_shixi);
                ll_market_envelopes = (LinearLayout) view.findViewById(R.id.ll_market_envelopes);
                tv_title_small_share = (TextView) view.findViewById(R.id.tv_title_small_share);
                tv_small_share_money = (TextView) view.findViewById(R.id.tv_small_share_money);


            }
        }

    }

    /**
     * Dispatches taps on the three filter headers and the reload button. Opening one filter popup
     * closes the other two and clears their flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 需求筛选点击事件
            case R.id.fragment_demand_all_typeRl:
                // With isPw1 false a new demand-state popup is built and shown; true means it is
                // open, so this tap closes it.
                if (isPw1 == false) {
                    view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_service, null);
                    // The window is created with one inflated layout, but its content is replaced
                    // below by a second inflation of the same layout, which holds the list and
                    // backdrop actually used. The height starts as the list's height, is then set
                    // to wrap content, and on Android N and later showAsDropDown sets it again.
                    pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);
                    @SuppressWarnings("deprecation")
                    View inflate = InflateUtils.inflate(R.layout.popup_search_all_service, null, false);
                    ImageView viewById = (ImageView) inflate.findViewById(R.id.all_service_blur);
                    // ImageView.setAlpha(int) takes 0 to 255, so 230 leaves the backdrop about 90%
                    // opaque.
                    viewById.setAlpha(230);
                    RecyclerView mRecyclerView = (RecyclerView) inflate.findViewById(R.id.pop_search_listview);
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    mRecyclerView.setLayoutManager(mLinearLayoutManager);
                    pw.setFocusable(false);
                    pw.setFocusable(true);
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setOutsideTouchable(true);
                    // Only pw gets this dismiss listener, so an outside touch on it still clears
                    // isPw1.
                    pw.setOnDismissListener(new poponDismissListener());
                    Radapter = new RecyclerAdapter(context, fragment);
                    datas = new ArrayList<>();
                    datas.add("全部需求");
                    datas.add("可接需求");
                    datas.add("已被抢");
                    // The tag "1" matches the type that setPopSpinnerInterface handles for
                    // demand-state picks; the three labels are the ones initAsync maps to "0", "1"
                    // and "2".
                    Radapter.setDatas(datas, "1");
                    mRecyclerView.setAdapter(Radapter);
                    BitmapFactory.decodeResource(getResources(), R.drawable.white);
                    ColorDrawable b = new ColorDrawable(Color.WHITE);//背景为白色
                    viewById.setImageDrawable(b);
                    pw.setContentView(inflate);
                    pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹框的宽度为填满父布局
                    pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹框的高度为包裹内容。
                    pw.setContentView(inflate);
                    showAsDropDown(pw, getActivity().findViewById(R.id.fragment_demand_all_typeRl), DensityUtil.dip2px(getActivity(), 100F), 0, getActivity());
                    isPw1 = true;
                    // Tapping the backdrop closes the popup and clears its flag.
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();// 隐藏弹框
                            isPw1 = false;
                        }
                    });
                } else {
                    pw.dismiss();// 隐藏弹框
                    isPw1 = false;
                }
                if (pw2 != null) {
                    if (pw2.isShowing()) {
                        pw2.dismiss();// 隐藏弹框
                        isPw2 = false;
                    }
                }
                if (pw3 != null) {
                    if (pw3.isShowing()) {
                        pw3.dismiss();// 隐藏弹框
                        isPw3 = false;
                    }
                }
                break;
            // Reload starts over from page 0 with the current filters.
            case R.id.reload:
                pageIndex = 0;
                initAsync();
                break;

            case R.id.fragment_demand_all_type2Rl:
                // The skill popup is rebuilt on every tap from the current mSkillList, which stays
                // empty until a getTec reply arrives.
                showSkillPopupWindow(mSkillList);
                break;
            case R.id.fragment_demand_all_type3Rl:
                // Builds the location popup. The left list starts with 全部地点, so province i sits at
                // position i + 1. The right list holds the chosen province's cities after a 全省范围
                // row, so city i2 sits at i2 + 1.
                if (isPw3 == false) {
                    view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_address, null);
                    pw3 = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);

                    @SuppressWarnings("deprecation")
                    View inflate = InflateUtils.inflate(R.layout.popup_search_all_address, null, false);
                    ImageView viewById = (ImageView) inflate.findViewById(R.id.all_service_blur);
                    viewById.setAlpha(230);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    pw3.setFocusable(false);
                    pw3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pw3.setOutsideTouchable(true);
                    pw3.setFocusable(false);
                    RecyclerView mRecyclerView = (RecyclerView) inflate.findViewById(R.id.pop_search_listview);
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    mRecyclerView.setLayoutManager(mLinearLayoutManager);
                    recycler2 = (RecyclerView) inflate.findViewById(R.id.citys);
                    LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    recycler2.setLayoutManager(mLinearLayoutManager2);
                    Radapter = new RecyclerAdapter(context, fragment);
                    mRecyclerView.setAdapter(Radapter);
                    Radapter2 = new RecyclerAdapter2(context, fragment);
                    recycler2.setAdapter(Radapter2);
                    datas = new ArrayList<>();
                    datas2 = new ArrayList<>();
                    datas.add("全部地点");
                    Gson gson = new Gson();
                    // Province and city data is parsed with Gson from AddressSelect.getJson each
                    // time the popup opens.
                    Address provinceAndCity = gson.fromJson(AddressSelect.getJson(), Address.class);
                    // Preselects from the label now shown. A matching province highlights its row;
                    // a matching city fills the city column, shows it and highlights both rows.
                    // Trace: the city at index 2 of the province at index 4 highlights position 5
                    // on the left and 3 on the right.
                    String text = placeTv.getText().toString();
                    List<Provinces> provinces = provinceAndCity.getProvinces();
                    for (int i = 0; i < provinces.size(); i++) {
                        datas.add(String.valueOf(provinces.get(i).getProvinceName()));
                        List<Citys> citys = provinces.get(i).getCitys();
                        if (text.equals(provinces.get(i).getProvinceName())) {
                            Radapter.setCurrentItem(i + 1);
                            mRecyclerView.scrollToPosition(i + 1);
                        } else {
                            for (int i2 = 0; i2 < citys.size(); i2++) {
                                if (text.equals(citys.get(i2).getCitysName())) {
                                    datas2.add("全省范围");
                                    recycler2.setVisibility(View.VISIBLE);
                                    for (int i3 = 0; i3 < citys.size(); i3++) {
                                        datas2.add(citys.get(i3).getCitysName());
                                    }
                                    Radapter2.setDatas(datas2, "3");
                                    Radapter2.notifyDataSetChanged();
                                    Radapter.setCurrentItem(i + 1);
                                    mRecyclerView.scrollToPosition(i + 1);
                                    Radapter2.setCurrentItem(i2 + 1);
                                    recycler2.scrollToPosition(i2 + 1);
                                }
                            }
                        }
                    }
                    // The left-list data is set after the loop; the tag "3" matches the type that
                    // setPopSpinnerInterface handles for province picks.
                    Radapter.setDatas(datas, "3");
                    BitmapFactory.decodeResource(getResources(), R.drawable.white);
                    ColorDrawable b = new ColorDrawable(Color.WHITE);//背景为白色
                    pw3.setContentView(inflate);
                    pw3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹框的宽度为填满父布局
                    pw3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹框的高度为包裹内容。
                    pw3.setContentView(inflate);
                    viewById.setImageDrawable(b);
                    showAsDropDown(pw3, getActivity().findViewById(R.id.fragment_demand_all_type3Rl), DensityUtil.dip2px(getActivity(), 100F), 0, getActivity());
                    isPw3 = true;
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw3.dismiss();// 隐藏弹框
                            isPw3 = false;
                        }
                    });
                } else {
                    pw3.dismiss();// 隐藏弹框
                    isPw3 = false;
                }
                if (pw != null) {
                    if (pw.isShowing()) {
                        pw.dismiss();// 隐藏弹框
                        isPw1 = false;
                    }
                }
                if (pw2 != null) {
                    if (pw2.isShowing()) {
                        pw2.dismiss();// 隐藏弹框
                        isPw2 = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    //设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {

        // Sets the alpha of the whole activity window; the dismiss listener calls it with 1f to
        // restore full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = bgAlpha;

        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * 设置窗口关闭监听事件，响应关闭事件
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on any dismissal of pw, including outside touches, so the toggle flag matches
            // what is on screen.
            backgroundAlpha(1f);
            isPw1 = false;
        }
    }


    /**
     * Shows a popup below its anchor. On Android N and later the height is first set to the
     * screen's pixel height minus 405, so 1920 gives 1515, and the popup is shown and then
     * updated. Both branches use an x offset of 100dp and 0 with centre-horizontal gravity,
     * whatever is passed; callers here pass the same values.
     */
    public static void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff, final int yoff, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - 405;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, DensityUtil.dip2px(context, 100f), 0, Gravity.CENTER_HORIZONTAL);
            pw.update();
        } else {
            pw.showAsDropDown(anchor, DensityUtil.dip2px(context, 100f), 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void setPopSpinnerInterface2(String name, String type) {

    }

    /**
     * City pick from the location popup. The 全省范围 row is replaced by pv, the province picked last,
     * so the filter sends the province name. 全部地点 becomes "all", which initAsync turns into "0".
     * The list is refetched from page 0 and pw3 is closed.
     */
    @Override
    public void setPopSpinnerInterface2(String name, String type, int cityIndex) {
        if (name.equals("全省范围")) {
            name = pv;
        }
        placeTv.setText(name);
        Radapter2.setCurrentItem(cityIndex);
        Radapter2.notifyDataSetChanged();
        if (name.equals("全部地点")) {
            serviceLocation = "all";
        } else {
            serviceLocation = name;
        }
        pageIndex = 0;
        initAsync();
        pw3.dismiss();
        isPw3 = false;
    }

    /**
     * Picks from RecyclerAdapter are dispatched by the adapter's type tag: "1" demand state, "2"
     * technology, "3" province. Each finished pick stores the label, resets to page 0, refetches
     * and closes its popup.
     */
    @Override
    public void setPopSpinnerInterface(String name, String type, int cityIndex) {
        if (type != null && type.equals("1")) {
            Radapter.setCurrentItem(cityIndex);
            Radapter.notifyDataSetChanged();
            serviceTv.setText(name);
            // Choosing 全部需求 stores "all", which initAsync maps to "0"; the other labels are stored
            // as shown and mapped there.
            if (name.equals("全部需求")) {
                name = "all";
            }
            serviceType = name;
            pageIndex = 0;
            initAsync();
            pw.dismiss();
            isPw1 = false;
        }
        if (type != null && type.equals("2")) {
            Radapter.setCurrentItem(cityIndex);
            Radapter.notifyDataSetChanged();
            typeTv.setText(name);

            if (name.equals("全部技术")) {
                name = "全部技术";
            }
            technologyDirection = name;
            pageIndex = 0;
            initAsync();
            pw2.dismiss();
            isPw2 = false;
        }
        if (type != null && type.equals("3")) {
            Radapter.setCurrentItem(cityIndex);
            Radapter.notifyDataSetChanged();
            Gson gson = new Gson();
            Address provinceAndCity = gson.fromJson(AddressSelect.getJson(), Address.class);
            List<Provinces> provinces = provinceAndCity.getProvinces();
            // cityIndex counts the 全部地点 row, so index 3 names provinces[2]; index 0 leaves pv as
            // it was.
            if (cityIndex > 0) {
                pv = provinces.get(cityIndex - 1).getProvinceName();
                if (name.equals(pv)) {
                }
            }
            if (name.equals("全部地点")) {
                placeTv.setText("全部地点");
                serviceLocation = "all";
                pageIndex = 0;
                initAsync();
                pw3.dismiss();
                isPw3 = false;
            } else if (name.contains("北京") || name.contains("上海") || name.contains("天津") || name.contains("重庆")
                    || name.contains("香港") || name.contains("澳门")) {
                // Municipalities and the two special regions are selected at once and the city
                // column is hidden; the check matches any label containing one of those six names.
                recycler2.setVisibility(View.GONE);
                placeTv.setText(name);
                serviceLocation = name;
                pageIndex = 0;
                initAsync();
                pw3.dismiss();
                isPw3 = false;
            } else {
                // Other provinces keep the popup open and fill the city column with 全省范围 first,
                // then the cities. The filter changes only when a city row is picked through
                // setPopSpinnerInterface2.
                List<Citys> citys = provinces.get(cityIndex - 1).getCitys();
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

    }

    /**
     * Parallel lists from getTec, where a name and its typeCode share an index, with 全部技术 and "0"
     * at index 0. Both stay empty until the first successful reply.
     */
    private List<String> mSkillList = new ArrayList<>();
    private List<String> mSkillListId = new ArrayList<>();

    /**
     * Builds and shows a new technology popup on each call, with SearchPopSkillAdapter given
     * mCurrentSkill as the current item.
     */
    public void showSkillPopupWindow(final List<String> datas) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_search_all_skill, null);
        pw2 = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);

        @SuppressWarnings("deprecation")
        View inflate = InflateUtils.inflate(R.layout.popup_search_all_skill2, null, false);
        ImageView viewById = (ImageView) inflate.findViewById(R.id.all_service_blur);
        viewById.setAlpha(230);
        ShadowView shadowView = (ShadowView) inflate.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(getActivity(), 4f));

        ListView viewById2 = (ListView) inflate.findViewById(R.id.pop_search_listview);
        viewById2.setAdapter(new SearchPopSkillAdapter(getActivity(), datas, R.layout.pop_skill_search, mCurrentSkill));

        viewById2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick stores the name as the filter and the typeCode at the same position as
                // technologyDirectionId, then refetches from page 0 and closes any open popup.
                // Labels longer than four characters are cut for the header, so a six-character
                // name shows its first four.
                mCurrentSkill = datas.get(position);
                typeCode = mSkillListId.get(position);
                if (datas.get(position).length() > 4) {//多于4个字时截断
                    typeTv.setText(datas.get(position).substring(0, 4));
                } else {
                    typeTv.setText(datas.get(position));
                }
                technologyDirection = datas.get(position);
                pageIndex = 0;
                initAsync();
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();// 隐藏弹框
                }
                if (pw2 != null && pw2.isShowing()) {
                    pw2.dismiss();// 隐藏弹框
                }
                if (pw3 != null && pw3.isShowing()) {
                    pw3.dismiss();// 隐藏弹框
                }
                isPw2 = false;
            }
        });
        BitmapFactory.decodeResource(getResources(), R.drawable.white);
        ColorDrawable b = new ColorDrawable(Color.WHITE);//背景为白色
        viewById.setImageDrawable(b);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw2 != null && pw2.isShowing()) {
                    pw2.dismiss();// 隐藏弹框
                }
            }
        });
        pw2.setContentView(inflate);
        pw2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹框的宽度为填满父布局
        pw2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹框的高度为包裹内容。
        pw2.setContentView(inflate);
        pw2.setBackgroundDrawable(new BitmapDrawable());
        // pw2 was created at the top of this method, so it is not yet showing and is displayed
        // here.
        if (pw2 != null) {
            if (!pw2.isShowing()) {
                showAsDropDown(pw2, getActivity().findViewById(R.id.fragment_demand_all_type2Rl), DensityUtil.dip2px(getActivity(), 100F), 0, getActivity());
            }
        } else {
            showAsDropDown(pw2, getActivity().findViewById(R.id.fragment_demand_all_type2Rl), DensityUtil.dip2px(getActivity(), 100F), 0, getActivity());
        }
    }

    /**
     * Name of the selected skill, passed to the list adapter as the current item; starts as "0".
     */
    private String mCurrentSkill = "0";
    /**
     * typeCode of the selected skill, sent as technologyDirectionId; empty until a skill is
     * picked.
     */
    private String typeCode = "";

    /**
     * GET request for the technology directions; the reply goes to TechnologyCallBack.
     */
    private void getTec() {
        OkHttpUtils
                .getInstance(getActivity())
                .get(GlobalConstant.urlTechnologeDirection, new TechnologyCallBack(),
                        true);
    }

    private class TechnologyCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            // Parses a JSON array of objects with typeDirection and typeCode and rebuilds both
            // lists. A JSONException from parsing or a missing key stops the loop, and the entries
            // read so far stay after the 全部技术 row. A failed request leaves the lists as the
            // previous reply left them.
            String strResult = response.toString();
            try {
                JSONArray jsonArray = new JSONArray(strResult);
                mSkillList.clear();
                mSkillListId.clear();
                mSkillList.add("全部技术");
                mSkillListId.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    mSkillList.add(jsonObject.getString("typeDirection"));
                    mSkillListId.add(jsonObject.getString("typeCode"));
                }

                LogUtils.MyAllLogE(mSkillList.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {

        }
    }

    @Override
    public void onStop() {
        // The popups and flags are static, so leaving the screen dismisses any open popup and
        // resets its flag; the next tap then opens a popup rather than closing one.
        super.onStop();
        if (pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();// 隐藏弹框
                isPw1 = false;
            }
        }
        if (pw2 != null) {
            if (pw2.isShowing()) {
                pw2.dismiss();// 隐藏弹框
                isPw2 = false;
            }
        }
        if (pw3 != null) {
            if (pw3.isShowing()) {
                pw3.dismiss();// 隐藏弹框
                isPw3 = false;
            }
        }
    }

    /**
     * Dialog that cannot be cancelled: the neutral button fetches the partner page address and the
     * positive button closes it.
     */
    private void setToLingzhuDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setMessage("您还不是合伙人，不能报名!");
        // 不能取消
        mBuilder.setCancelable(false);
        mBuilder.setNeutralButton("成为合伙人", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initGetLingZhu();
            }
        });
        mBuilder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        mBuilder.show();
    }

    class MyGetUrlListener implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String str) {
            // Parses the reply with MyFastjson and opens the first entry's paramValue in
            // ShowNoticeDetailActivity with flag "22". A null or empty reply does nothing, and so
            // does a transport failure.
            if (null != str) {
                com.elrevex.smb.newengineer.utils.LogUtils.e("", "获取合伙人的url////str:" + str);
                List<YaoJiangJB> yaoJiangJB = MyFastjson.setYaoJiangJson(str);
                if (null != yaoJiangJB && yaoJiangJB.size() > 0) {
                    YaoJiangJB bean = yaoJiangJB.get(0);
                    String webUrl = bean.getParamValue();
                    Intent mIntent_huoban = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    mIntent_huoban.putExtra("URL", webUrl);
                    mIntent_huoban.putExtra("flag", "22");//合伙人H5页面参数
                    startActivity(mIntent_huoban);
                }
            }

        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    private void initGetLingZhu() {
        OkHttpUtils mInstance = OkHttpUtils.getInstance();
        Map<String, Object> mMap = new HashMap<>();
        // Asks for one configuration value by name and group; the reply goes to MyGetUrlListener.
        mMap.put("paramName", "Partner_Url ");
        mMap.put("groupOrder", "33");
        mInstance.postAsynHttp(new MyGetUrlListener(), GlobalConstant.urlYaoJiang, mMap, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//ZhuChangFragment...isVisibleToUser：" + isVisibleToUser);
        // Reloads on every switch to this tab, starting again from the first page.
        if (isVisibleToUser) {
            pageIndex = 0;
            initAsync();
        }
    }
}
