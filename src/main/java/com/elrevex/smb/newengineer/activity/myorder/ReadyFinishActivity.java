/*
 * Shows the details of one finished service ticket and lets the user open side panels and
 * follow-up screens for it. onCreate registers a logout receiver, binds the views, then requests
 * the ticket detail with the stored access token. A successful response is parsed into myBean1,
 * which fills the main fields and is then shared by every click handler; each handler except back
 * does nothing while it is still null. Two panels, the order summary and the customer evaluation,
 * take turns inside rightDrawerContainer. The progress row instead starts CarryOutPrecessActivity
 * with times taken from the ticket's status records.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.AchieThreeBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;
import com.elrevex.smb.newengineer.Bean.order.Plan;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//已完成的服务  页面
public class ReadyFinishActivity extends BaseActivity implements View.OnClickListener {

    private String returnAllData11;
    private TextView orderNum, orderSignIn, orderServiceType, orderServiceDate, publishServiceTime, publishCompleteTime, orderServicePlace;
    /**
     * Read from the launching intent in initData and sent as a query parameter, so it must be set
     * before the request is built.
     */
    private String ticket_id;
    private RelativeLayout orderSummaryRL, carryOutProgressRL, customerEvaluateRL;
    private DrawerLayout drawerLayoutContainer;
    private FrameLayout rightDrawerContainer;
    /**
     * line, zpTv and zpconTv are reassigned each time the evaluation panel is inflated;
     * zpallviewselecter reads them, so it may only run after those assignments for the current
     * panel.
     */
    private View line;
    private TextView zpTv;//追评时间
    private TextView zpconTv;//追评内容
    //传入子服务类型
    private String serviceType;
    /**
     * Stays null until a response with the success result arrives; the summary, progress, protocol
     * and evaluation clicks all check it first.
     */
    private MyOrderDetailBean myBean1;
    /**
     * Closes this screen when the logout broadcast arrives; registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_finish);
        //收到退出登录广播时关闭页面
        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.TAG_PREVIEW_LOGOUT);
        // Registered before the views and data load, so a logout sent while the request is in
        // flight still closes the page.
        registerReceiver(receiver, filter);

        //主页面控件
        initView();

        //主页面数据
        initData();
    }

    //主页面数据
    private void initData() {
        // If no token is stored the request is skipped entirely, myBean1 stays null and every
        // detail click becomes a no-op.
        String accessToken = ShareUtils.getString(ReadyFinishActivity.this, Global.ACCESS_TOKEN, null);

        //获取传入的ticket_id
        ticket_id = getIntent().getStringExtra(Global.TICKET_ID);

        String employeeid = ShareUtils.getString(ReadyFinishActivity.this, Global.EMPLOYEEID, "");

        String role = ShareUtils.getString(ReadyFinishActivity.this, Global.ROLE, null);

        String url = "https://api.service.example/ticket/v3/myDetail";
        // The endpoint changes only for role "2001" whose stored "ismanager" is not "1", which
        // gets the enterprise detail path; any other or missing role, and a "2001" manager, keep
        // the v3 path.
        if (role != null && role.equals("2001")) {
            String isManagerStr = ShareUtils.getString(ReadyFinishActivity.this, "ismanager", null);
            if (isManagerStr != null && isManagerStr.equals("1")) {
                url = "https://api.service.example/ticket/v3/myDetail";
            }else{
                url = "https://api.service.example/ticket/enterprise/myDetail";
            }
        }

        if (!TextUtils.isEmpty(accessToken)) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams(Global.TICKET_ID, ticket_id)
                    .addParams(Global.EMPLOYEEID, employeeid)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows the tip; the fields and myBean1 keep
                            // whatever they held before.
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString gives a default instead of throwing when a key is
                                // absent, so a reply without the success result simply leaves the
                                // page empty.
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);
                                if (Global.SUCCESS.equals(result)) {
                                    Gson gson = new Gson();
                                    // myBean1 is assigned before the views are filled; from here
                                    // on the click handlers can act on it.
                                    myBean1 = gson.fromJson(body, MyOrderDetailBean.class);
                                    orderNum.setText(myBean1.getTicketNo());
                                    orderSignIn.setText(myBean1.getTicketStatus());
                                    orderServiceType.setText(myBean1.getServiceName());
                                    orderServiceDate.setText(StringUtils.substring16(myBean1.getCreatDate()));
                                    publishServiceTime.setText(myBean1.getImplementTime());
                                    publishCompleteTime.setText(myBean1.getWaitingTime());

                                    // "售前" is checked before "专家", so a name containing both shows
                                    // "售前". Otherwise the place is set only when both location and
                                    // full address are non-empty, joined by a space: location "A"
                                    // with address "B" shows "A B".
                                    if (myBean1.getServiceName().contains("售前")) {
                                        orderServicePlace.setText("售前");
                                    } else if (myBean1.getServiceName().contains("专家")) {
                                        orderServicePlace.setText("专家");
                                    } else {
                                        if (!TextUtils.isEmpty(myBean1.getServiceLocation()) && !TextUtils.isEmpty(myBean1.getFullAddress())) {
                                            orderServicePlace.setText(myBean1.getServiceLocation() + " " + myBean1.getFullAddress());
                                        }
                                    }
                                    // Kept for the progress click, which uses it to choose between
                                    // the short and the full record layout.
                                    serviceType = myBean1.getServiceType();

                                }
                            } catch (JSONException e) {
                                // Only JSON parsing errors are caught here; the failure is printed
                                // and the page keeps its earlier content.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //主页面控件
    private void initView() {
        //标题手动设置
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("已完成服务");
        //返回键
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        //服务协议
        TextView lookServiceProtocalTV = (TextView) findViewById(R.id.lookServiceProtocalTV);
        lookServiceProtocalTV.setOnClickListener(this);

        //订单状态
        orderSignIn = (TextView) findViewById(R.id.orderSignIn);

        //订单类型
        orderServiceType = (TextView) findViewById(R.id.orderServiceType);

        //创建时间
        orderServiceDate = (TextView) findViewById(R.id.orderServiceDate);

        //实施时间
        publishServiceTime = (TextView) findViewById(R.id.publishServiceTime);

        //完成时间
        publishCompleteTime = (TextView) findViewById(R.id.publishCompleteTime);

        //服务地点
        orderServicePlace = (TextView) findViewById(R.id.orderServicePlace);

        //订单编号
        orderNum = (TextView) findViewById(R.id.orderNum);

        //订单摘要
        orderSummaryRL = (RelativeLayout) findViewById(R.id.orderSummaryRL);

        //执行进度
        carryOutProgressRL = (RelativeLayout) findViewById(R.id.carryOutProgressRL);

        //客户评价
        customerEvaluateRL = (RelativeLayout) findViewById(R.id.customerEvaluateRL);

        //创建Drawer的关键控件
        drawerLayoutContainer = (DrawerLayout) findViewById(R.id.DrawerLayoutContainer);
        // With the drawer locked closed, it can only be shown by the openDrawer calls in onClick
        // and openSummaryDrawer.
        drawerLayoutContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//关闭手势滑动
        drawerLayoutContainer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the open drawer clickable lets it take the touches inside it, so they do
                // not reach the content underneath.
                drawerView.setClickable(true);//拦截抽屉区域的点击
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        //创建用于承载右侧抽屉内容的布局  ---->  通过抽屉视图填充
        rightDrawerContainer = (FrameLayout) findViewById(R.id.rightDrawerContainer);


        //设置监听
        orderSummaryRL.setOnClickListener(this);
        // Each row listener routes to onClick, where the ticket data is required before anything
        // opens.
        carryOutProgressRL.setOnClickListener(this);
        customerEvaluateRL.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The view id picks the action; back works without data, while the other cases first check
        // that the detail has loaded.
        switch (view.getId()) {
            case R.id.backTo://返回键
                finish();
                break;


            case R.id.lookServiceProtocalTV://服务协议
                if (myBean1!=null) {
                    Intent intent9 = new Intent(this, ShenmaClauseContentActivity.class);
                    intent9.putExtra("webview_Tag", "service_protocal");
                    // The ticket id comes from the parsed detail rather than the intent extra, so
                    // it reflects what the server returned.
                    intent9.putExtra(Global.TICKET_ID, myBean1.getTicketId());
                    startActivity(intent9);
                }
                break;

            case R.id.orderSummaryRL://订单摘要
                if (myBean1!=null) {
                    openSummaryDrawer();
                }
                break;

            case R.id.carryOutProgressRL://执行进度
                if (myBean1!=null) {
                    Intent intent=new Intent(this, CarryOutPrecessActivity.class);
                    List<StatusRecordsListBean> statusRecordsList = myBean1.getStatusRecordsList();
                    //是否售前订单
                    if("售前方案服务".equals(serviceType)||(serviceType!=null&&serviceType.contains("专家"))){
                        // The short path applies to "售前方案服务" or any type containing "专家" and
                        // passes TIME1 and TIME2 only when there are at least two status records.
                        intent.putExtra( "isShort","true");
                        if(statusRecordsList.size()>=2) {//安全起见加入if判断
                            intent.putExtra(Global.TIME1, statusRecordsList.get(0).getOperationDate());
                            intent.putExtra(Global.TIME2, statusRecordsList.get(1).getOperationDate());
                        }
                    }else{
                        // The full path needs at least four records for TIME1 to TIME4; with three
                        // records, say, no time extras are sent, but isShort, the description and
                        // the ticket id still are.
                        intent.putExtra( "isShort","false");
                        if(statusRecordsList.size()>=4){//安全起见加入if判断
                            intent.putExtra(Global.TIME1, statusRecordsList.get(0).getOperationDate());
                            intent.putExtra(Global.TIME2, statusRecordsList.get(1).getOperationDate());
                            intent.putExtra(Global.TIME3, statusRecordsList.get(2).getOperationDate());
                            intent.putExtra(Global.TIME4, statusRecordsList.get(3).getOperationDate());
                        }
                    }
                    intent.putExtra(Global.DESCRIBE,myBean1.getDescribe());
                    intent.putExtra(Global.TICKET_ID, myBean1.getTicketId());
                    startActivity(intent);
                }

                break;

            case R.id.customerEvaluateRL://客户评价



                if(myBean1!=null){
                    // Clearing first keeps the container holding only one panel, because the
                    // summary and evaluation panels share it.
                    rightDrawerContainer.removeAllViews();
                    drawerLayoutContainer.openDrawer(Gravity.RIGHT);//右侧弹出抽屉滑出
                    // A fresh panel is inflated on every click, so values from an earlier opening
                    // never carry over.
                    View rightAssess=View.inflate(ReadyFinishActivity.this,R.layout.servicerightassess,null);
                    TextView timeTv=(TextView)rightAssess. findViewById(R.id.servicerightassess_timeTv);
                    TextView typeTv=(TextView)rightAssess. findViewById(R.id.service_right_assess_tv);
                    TextView commentTv=(TextView)rightAssess.  findViewById(R.id.servicerightassess_ptv);
                    TextView lookNumTv=(TextView)rightAssess.findViewById(R.id.servicerightassess_lltv);
                    ImageView typeImg=(ImageView)rightAssess. findViewById(R.id.service_right_assess_img);
                    //追评
                      line=rightAssess. findViewById(R.id.service_right_assess_line);
                      zpTv=(TextView)rightAssess. findViewById(R.id.service_right_assess_zptv);
                      zpconTv=(TextView)rightAssess. findViewById(R.id.service_right_assess_zpconTv);

                   //客户评价无数据
                    RelativeLayout rl_noAssess=(RelativeLayout)rightAssess.findViewById(R.id.service_right_assess_Rl);
                    //客户评价有数据
                    LinearLayout content_noAssess=(LinearLayout)rightAssess.findViewById(R.id.servicerightassess_contentLl);
                     // A null score means no evaluation: the empty placeholder is shown and the
                     // content block is hidden.
                     AchieThreeBean AchieThreeBean = myBean1.getEngineerScore();
                if(AchieThreeBean!=null){//有客户评价信息
                    rl_noAssess.setVisibility(View.GONE);
                    // Only the first follow-up entry is shown; an empty or null list hides the
                    // follow-up line and texts.
                    List<AchieThreeBean.AddEvaluationBean> AddEvaluationBean = myBean1.getEngineerScore().getAddEvaluation();
                    if(AchieThreeBean.getEvaluateDate()!=null)
                    timeTv.setText(CommonlyuUtils.getTimei(AchieThreeBean.getEvaluateDate()));
                    if(AchieThreeBean.getEvaluateType()!=null){
                // Only the three listed evaluation types set the label and icon; any other value
                // leaves the layout defaults.
                if (AchieThreeBean.getEvaluateType().equals("好评")) {
                    typeTv.setText(AchieThreeBean.getEvaluateType());
                    typeImg.setImageResource(R.mipmap.icon_appraise_content_praise);
                } else if (AchieThreeBean.getEvaluateType().equals("中评")) {
                    typeTv.setText(AchieThreeBean.getEvaluateType());
                    typeImg.setImageResource(R.mipmap.icon_appraise_content_moderate);
                } else if (AchieThreeBean.getEvaluateType().equals("差评")) {
                    typeTv.setText(AchieThreeBean.getEvaluateType());
                    typeImg.setImageResource(R.mipmap.icon_appraise_content_badreview);
                }
                }
                    if (AddEvaluationBean!=null&&AddEvaluationBean.size()>0) {//追评
                    zpallviewselecter(true);
                    zpTv.setText(AddEvaluationBean.get(0).getTimeLable());
                    zpconTv.setText(AddEvaluationBean.get(0).getAddEvaluateContent());
                    } else {
                    zpallviewselecter(false);
                    }
                    if(AchieThreeBean.getComment()!=null)
                    commentTv.setText(AchieThreeBean.getComment());
                    // The view count is concatenated as-is into the "浏览…次" text, whatever value
                    // the getter returns.
                    lookNumTv.setText("浏览" + AchieThreeBean.getLookNum() + "次");


                } else {//无客户评价信息
                    rl_noAssess.setVisibility(View.VISIBLE);
                    content_noAssess.setVisibility(View.GONE);
                }

                    // The panel is attached only after all its fields are set, and only when the
                    // detail has loaded.
                    rightDrawerContainer.addView(rightAssess);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides the follow-up divider, time and content as one group, so they never appear
     * partly.
     */
    private void zpallviewselecter(boolean isbl){
        if(isbl){
            line.setVisibility(View.VISIBLE);
            zpTv.setVisibility(View.VISIBLE);
            zpconTv.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
            zpTv.setVisibility(View.GONE);
            zpconTv.setVisibility(View.GONE);
        }
    }

    //打开右侧抽屉--订单摘要
    private void openSummaryDrawer() {
        // Clears any earlier panel before opening; the drawer opens at once and is filled at the
        // end of this method.
        rightDrawerContainer.removeAllViews();
        drawerLayoutContainer.openDrawer(Gravity.RIGHT);//右侧弹出抽屉滑出

        //页面的填充
        View drawerView = View.inflate(ReadyFinishActivity.this, R.layout.servicerightdrawer, null);
        // Each view is looked up in the newly inflated panel, not in the activity layout.
        TextView servicePrice = (TextView) drawerView.findViewById(R.id.servicePrice);//服务价格
        TextView serviceTime = (TextView) drawerView.findViewById(R.id.serviceTime);//服务时间
        TextView equipmentTV = (TextView) drawerView.findViewById(R.id.equipmentTV);//设备或内容
        TextView serviceRequire = (TextView) drawerView.findViewById(R.id.serviceRequire);//服务要求
        TextView service_yq= (TextView) drawerView.findViewById(R.id.serviceright_drawer_service_yq);//要求标签
        TextView service_device= (TextView) drawerView.findViewById(R.id.serviceright_drawer_service_device);//设备标签
        LinearLayout rightEquipmentLL=(LinearLayout) drawerView.findViewById(R.id.rightEquipmentLL);//设备要求全部内容
        LinearLayout Drawer_Ll=(LinearLayout) findViewById(R.id.serviceright_drawer_Ll);//drawer布局

        //服务价格
        //解析失败时直接显示原值
        try{
            // Revenue is preferred over total price. Any parse failure, such as a non-numeric
            // value or a null total price passed to parseDouble, falls to the catch, which shows
            // the raw string instead.
            if(myBean1.getRevenue()!=null)
                servicePrice.setText(DecimalUtils.format2Decimal(Double.parseDouble(myBean1.getRevenue())));
            else
                servicePrice.setText(DecimalUtils.format2Decimal(Double.parseDouble(myBean1.getTotalprice())));
        }catch (Exception e){
            if(myBean1.getRevenue()!=null)
                servicePrice.setText(myBean1.getRevenue());
            else
                servicePrice.setText(myBean1.getTotalprice());
        }

        //设备  要求
        String requirements;
        try {
            Gson gson = new Gson();
            // The plan field holds its own JSON text, so it is parsed a second time into a Plan.
            Plan plan = gson.fromJson(myBean1.getPlan(), Plan.class);
            if (plan != null) {
                // Inspection uses contains, while the other types must match exactly; any type
                // matching none of them takes the last, device-based branch.
                if (myBean1.getServiceType().contains("设备巡检服务")) {
                    service_device.setText("设备：");
                    service_yq.setText("巡检范围和要求：");
                    service_yq.setTextSize(10);
                    if (!TextUtils.isEmpty(plan.getDevices()))
                        equipmentTV.setText(plan.getDevices());


                } else if (myBean1.getServiceType().equals("培训服务")) {
                    service_device.setText("培训内容：");
                    service_yq.setText("服务要求：");
                    equipmentTV.setText(plan.getSupplement());

                } else if (myBean1.getServiceType().equals("其它服务") || myBean1.getServiceType().equals("其他服务")) {
                    service_device.setText("内容：");
                    service_yq.setText("服务要求：");
                    // The content row is hidden when the supplement repeats the requirement or is
                    // empty, because the requirement is already shown in serviceRequire below.
                    if(plan.getSupplement().equals(plan.getRequirement())){
                        rightEquipmentLL.setVisibility(View.GONE);
                    }else  if(plan.getSupplement().equals("")){
                        rightEquipmentLL.setVisibility(View.GONE);

                    }else{
                        equipmentTV.setText(plan.getSupplement());
                    }
                } else if(myBean1.getServiceType().equals("售前方案服务")||myBean1.getServiceType().equals("远程专家服务")){
                    rightEquipmentLL.setVisibility(View.GONE);
                }else {
                    // A non-blank device list is preferred; otherwise the terminal device is shown
                    // when present, and the layout default stays when both are missing.
                    if (plan.getDevices() != null && plan.getDevices().trim().length() > 0) {
                        equipmentTV.setText(plan.getDevices());
                    } else if (plan.getTerminalDevice() != null) {
                        equipmentTV.setText(plan.getTerminalDevice());
                    }
                }
                // The requirement text is set for every service type once the plan parses.
                requirements = plan.getRequirement();
                serviceRequire.setText(requirements);

            }

        } catch (Exception e) {
            // Any exception while parsing or applying the plan clears these three texts; the
            // service time is set again just below in every case.
            equipmentTV.setText("");
            serviceRequire.setText("");
            serviceTime.setText("");
        }

        // Sign time is preferred over finish date. The last three characters are cut, so a
        // 19-character time becomes its first 16; a value shorter than three characters throws and
        // is shown unchanged.
        if(!TextUtils.isEmpty(myBean1.getSignTime())){
            try{
                serviceTime.setText(myBean1.getSignTime().substring(0,myBean1.getSignTime().length()-3));

            }catch (Exception e){
                serviceTime.setText(myBean1.getSignTime());
            }
        }else{
            try{
                // Same trimming for the finish date; a null or too-short value throws, and the
                // catch shows the raw value.
                serviceTime.setText(myBean1.getFinishDate().substring(0,myBean1.getFinishDate().length()-3));
            }catch (Exception e){
                serviceTime.setText(myBean1.getFinishDate());
            }

        }
        //填充并展示
        rightDrawerContainer.addView(drawerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive this screen.
        if (receiver != null)
            unregisterReceiver(receiver);

    }


}
