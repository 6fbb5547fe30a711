/*
 * Builds and submits a service agreement for one order ticket. The screen is first filled from an
 * order bean passed in the Intent. The user then edits date, amount, region, address, content,
 * requirement and warranty period, plus either a device list or a single terminal field for the
 * "anzhuang" tag, and the result is posted as JSON. onCreate starts two worker threads that read
 * the region and warranty option lists from asset JSON files; they post messages 2 and 291 to the
 * main-thread handler, which only then hands the data to the two pickers. The "zongbiaoqian" extra
 * (tag) decides which sections show, which fields are checked and which go into the plan, while
 * "IsOrNotCreateOrderAgain" chooses between prefilling from a saved plan (setAllDataAgain) or from
 * the order's own fields (setAllData).
 */
package com.elrevex.smb.newengineer.MyOrder.OrderThree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DateBean;
import com.elrevex.smb.newengineer.Bean.DevicesBean;
import com.elrevex.smb.newengineer.Bean.EquipmentBean;
import com.elrevex.smb.newengineer.Bean.MyOrderBean4;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.SummaryBean;
import com.elrevex.smb.newengineer.Bean.SupplementBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.bean.JsonBean;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.example.yu.timerselecter.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.util.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：生成协议 （新页面）
 */
public class CreateOrderNewActivity extends BaseActivity implements View.OnClickListener {

    //===================三级城市选择================
    public ArrayList<JsonBean> item1 = new ArrayList<>();
    /**
     * City names per province: item2.get(p) holds the cities of item1.get(p), so all three region
     * lists share the same outer index.
     */
    public ArrayList<ArrayList<String>> item2 = new ArrayList<>();
    /**
     * Area names per city of each province; a city with no areas holds a single empty string, so
     * the third picker level always has an index 0.
     */
    public ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();

    /**
     * Used as the request code when opening EquipmentListActivity and also compared with the
     * result code in onActivityResult, so that screen must return 1101 as its result code for its
     * lists to be taken.
     */
    private static final int REQUEST_CODE = 1101;
    private TextView title;
    private TextView inputServiceTime;
    private EditText inputAllMoney;
    private LinearLayout localArea;
    private TextView localAreaTV;
    private LinearLayout oneModuleLL;
    private TextView titleOne;
    private EditText inputYourScope;
    private LinearLayout equipmentListData;
    private TextView titleTwo;
    private EditText inputServiceRequire;
    /**
     * Three-level region picker; it receives item1, item2 and item3 only when the handler gets
     * message 2 from the loader thread.
     */
    private OptionsPickerView options;
    /**
     * Value of the "zongbiaoqian" extra; every switch on it here knows "anzhuang", "peixun",
     * "qita" and "shouqian", and any other value skips the tag-specific layout, checks and plan
     * fields.
     */
    private String tag;
    private LinearLayout equipment_container, addressLL;
    private EditText inputStreet;// 具体的地址
    private TextView submitData;
    /**
     * Values copied out of the incoming order bean by setAllData or setAllDataAgain before they
     * are written into the views; serviceContent ends up in the requirement box.
     */
    String serviceDate, totalPrice, serviceLocation, fullAddress, serviceContent, isEmergent, plan;
    /**
     * Supplement JSON from the order bean; setAllData parses it as a DevicesBean or a
     * SupplementBean depending on tag.
     */
    String supplementJson;
    /**
     * Two-level warranty-period picker, fed with times1 and times2 when the handler gets message
     * 291.
     */
    private OptionsPickerView pvOptions;
    private String access_token;
    private Gson gson;
    private TextView limitTv;
    private RelativeLayout spRl;
    private RelativeLayout spTitleRl;
    private View spline;
    /**
     * brandList, typeList and amountList describe one device per index; submitAllData reads
     * typeList and amountList with brandList's indices, so the three must grow and shrink
     * together.
     */
    private ArrayList<String> brandList = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayList<String> amountList = new ArrayList<>();
    /**
     * Toast texts for CheckAllData and the setXxxNotEmpty helpers; each caller passes the message
     * that matches the label its tag shows.
     */
    private String serviceTimeIsNotEmpty = "服务时间不能为空";
    private String inputMoneyNotEmpty = "总金额不能为空";
    private String areaNotEmpty = "所在地区不能为空";
    private String addressNotEmpty = "详细地址不能为空";
    private String serviceRequire = "服务要求不能为空";
    private String trainContent = "培训内容不能为空";
    private String trainRequire = "培训要求不能为空";
    private String serviceContentContent = "服务内容不能为空";
    /**
     * Copy of the "IsOrNotCreateOrderAgain" extra; only the exact string "true" selects
     * setAllDataAgain.
     */
    private String createOrderAgain;//是否重新生成服务协议标志
    private RelativeLayout limitRl;
    /**
     * Single terminal-device input created at runtime inside equipment_container; while it is
     * non-null, submitAllData sends its text as terminalDevice instead of the device list.
     */
    private EditText mEtTerminal;
    /**
     * Value of the "flag" extra; when it is non-null, setAllDataAgain for "anzhuang" creates the
     * terminal field and uses this value as its text if the saved plan has no terminal device.
     */
    private String mIsEmptyTerminalDevice;
    private ImageView mImageDeviceArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initIntentData, initCityPicker and either prefill method,
        // because all of them write to views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_new);
        pvOptions = new OptionsPickerView<>(this, R.layout.pickerview_times);
        gson = new Gson();
        // Token sent as a header with the savePlan request; it is null if nothing was stored under
        // that key.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        //获取跳转标志
        tag = getIntent().getStringExtra("zongbiaoqian");
        // Read again in setAllDataAgain, where its mere presence switches the device section to
        // the terminal field.
        mIsEmptyTerminalDevice = getIntent().getStringExtra("flag");
        //获取质保期数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取assets文件夹下的日期json文件，"dates.json"为文件名
                String JsonData = new GetJsonDataUtil().getJson(CreateOrderNewActivity.this, "dates.json");
                ArrayList<DateBean> jsonBean = parseDataX(JsonData);//用Gson 转成实体
                // Replaces the whole first-level list; the pvOptions listener indexes times1 with
                // the same positions as times2, so both must be built from the same jsonBean.
                times1 = jsonBean;
                // Each warranty type's date strings become one second-level list; for example, two
                // DateBeans with 3 and 2 dates give times2 sizes 3 and 2.
                for (int i = 0; i < jsonBean.size(); i++) {
                    //让所有日期循环存入二级集合当中
                    ArrayList<String> times2Temp = new ArrayList<>();
                    for (int j = 0; j < jsonBean.get(i).getDate().size(); j++) {
                        times2Temp.add(jsonBean.get(i).getDate().get(j));
                    }
                    //把一级类型加入二级集合当中
                    times2.add(times2Temp);
                }
                // Hands off to the main-thread handler, which attaches times1 and times2 to
                // pvOptions.
                handler.sendEmptyMessage(291);
            }
        }).start();
        initView();
        initIntentData();
        // Starts the province loader; until its message 2 arrives, the region picker has no option
        // lists.
        initCityPicker();
        createOrderAgain = getIntent().getStringExtra("IsOrNotCreateOrderAgain");
        // Both branches fill the same views: setAllDataAgain reads the saved plan JSON, while
        // setAllData reads the order's own fields.
        if (createOrderAgain != null && createOrderAgain.equals("true")) {
            //已经生成服务协议时,再次生成服务协议时从已有协议中取数据
            setAllDataAgain();
            title.setText("重新生成服务协议");
        } else {
            //初次生成服务协议时直接使用列表的数据
            setAllData();
            title.setText("生成服务协议");
        }
    }

    private void initIntentData() {
        // Relabels the two free-text blocks and hides the sections each tag does not use; the
        // checks in CheckAllData and the fields in submitAllData follow the same tag switch.
        switch (tag) {
            case "anzhuang":
                oneModuleLL.setVisibility(View.GONE);
                titleTwo.setText("服务要求");
                break;
            case "peixun":
                // Training and the "qita" type use the first text block for content instead of a
                // device list.
                equipmentListData.setVisibility(View.GONE);
                titleOne.setText("培训内容");
                titleTwo.setText("培训要求");
                inputYourScope.setHint("请输入您的培训内容");
                inputServiceRequire.setHint("请输入您的培训要求");
                break;
            case "qita":
                equipmentListData.setVisibility(View.GONE);
                titleOne.setText("服务内容");
                titleTwo.setText("服务要求");
                inputYourScope.setHint("请输入您的服务内容");
                inputServiceRequire.setHint("请输入您的服务要求");
                break;
            // "shouqian" hides region, address, content block and device list; CheckAllData
            // matches this by checking only the requirement for this tag.
            case "shouqian":
                oneModuleLL.setVisibility(View.GONE);
                localArea.setVisibility(View.GONE);
                addressLL.setVisibility(View.GONE);
                oneModuleLL.setVisibility(View.GONE);
                equipmentListData.setVisibility(View.GONE);
                titleTwo.setText("服务要求");
                break;
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.allTitleName);
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        ImageView menu_flow = (ImageView) findViewById(R.id.menu_flow);
        menu_flow.setOnClickListener(this);
        RelativeLayout serviceDateRL = (RelativeLayout) findViewById(R.id.serviceDateRL);
        inputServiceTime = (TextView) findViewById(R.id.inputServiceTime);
        mImageDeviceArrow = (ImageView) findViewById(R.id.activity_create_order_new_arrow);
        inputAllMoney = (EditText) findViewById(R.id.inputAllMoney);
        localArea = (LinearLayout) findViewById(R.id.localArea);
        localAreaTV = (TextView) findViewById(R.id.localAreaTV);
        addressLL = (LinearLayout) findViewById(R.id.addressLL);
        inputStreet = (EditText) findViewById(R.id.inputStreet);
        oneModuleLL = (LinearLayout) findViewById(R.id.oneModuleLL);
        titleOne = (TextView) findViewById(R.id.titleOne);
        inputYourScope = (EditText) findViewById(R.id.inputYourScope);
        equipmentListData = (LinearLayout) findViewById(R.id.equipmentListData);
        equipment_container = (LinearLayout) findViewById(R.id.equipment_container);
        titleTwo = (TextView) findViewById(R.id.titleTwo);
        inputServiceRequire = (EditText) findViewById(R.id.inputServiceRequire);
        submitData = (TextView) findViewById(R.id.submitData);
        spRl = (RelativeLayout) findViewById(R.id.oneModuleContentRL);
        spline = findViewById(R.id.sp_line);
        spTitleRl = (RelativeLayout) findViewById(R.id.activity_create_order_new_Rl);
        serviceDateRL.setOnClickListener(this);
        localArea.setOnClickListener(this);
        equipmentListData.setOnClickListener(this);
        submitData.setOnClickListener(this);
        limitRl = (RelativeLayout) findViewById(R.id.activity_create_order_new_limitRl);
        //选择质保期
        limitTv = (TextView) findViewById(R.id.activity_create_order_new_limit);
        // Opening the warranty picker also dismisses any open soft keyboard, using limitRl's
        // window.
        limitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
                hideInput(CreateOrderNewActivity.this, limitRl);
            }
        });
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是二个级别的选中位置
                String tx = times1.get(options1).getDate().get(option2) + times1.get(options1).getType();
                limitTv.setText(tx);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideInput(Context context, View view) {
        // Hides the soft keyboard for the window that holds the given view; flag 0 adds no extra
        // hide conditions.
        InputMethodManager inputManger = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the views registered in initView; the warranty row has its own
        // listener.
        switch (v.getId()) {
            case R.id.serviceDateRL:
                initServiceDatePicker();
                break;
            case R.id.localArea:
                //弹出选择器
                options.show();
                break;
            case R.id.equipmentListData:
                // Passes the current index-aligned device lists so the list screen starts from
                // what is shown; the edited lists come back through onActivityResult.
                Intent intent = new Intent(this, EquipmentListActivity.class);
                intent.putStringArrayListExtra("brand", brandList);
                intent.putStringArrayListExtra("type", typeList);
                intent.putStringArrayListExtra("amount", amountList);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.submitData:
                //在检查一下数据的不能为空
                CheckAllData();
                break;
            case R.id.backTo:
                finish();
                break;
        }
    }

    /**
     * 在提交数据之前检查其中的某些数据不能为空
     */
    private void CheckAllData() {
        // Checks run in a fixed order and stop at the first empty field, so each tap shows one
        // toast; with both date and amount empty, only serviceTimeIsNotEmpty appears.
        if (TextUtils.isEmpty(inputServiceTime.getText())) {
            ToastUtils.set(this, serviceTimeIsNotEmpty);
            return;
        }
        if (TextUtils.isEmpty(inputAllMoney.getText())) {
            ToastUtils.set(this, inputMoneyNotEmpty);
            return;
        }
        // Each check toasts its own message; the first empty field stops submission.
        switch (tag) {
            // "anzhuang" needs region, street address and requirement; the device list and
            // terminal field are checked later in submitAllData.
            case "anzhuang":
                if (!setAddressNotEmpty() || !setRequireNotEmpty(serviceRequire)) {
                    return;
                }
                break;
            case "peixun":
                // "peixun" and "qita" also need the content box, but setContentNotEmpty only
                // checks it while spRl is visible.
                if (!setAddressNotEmpty() || !setContentNotEmpty(trainContent) || !setRequireNotEmpty(trainRequire)) {
                    return;
                }
                break;
            case "qita":
                if (!setAddressNotEmpty() || !setContentNotEmpty(serviceContentContent) || !setRequireNotEmpty(serviceRequire)) {
                    return;
                }
                break;
            case "shouqian":
                // Region and address are hidden for this tag, so only the requirement is required.
                if (!setRequireNotEmpty(serviceRequire)) {
                    return;
                }
                break;
        }
        // The required fields are present, but submitAllData can still stop on the device,
        // terminal or warranty checks.
        submitAllData();
    }

    /**
     * 逐项审核并拼接数据信息
     */
    private void submitAllData() {
        // Collects the plan fields into an EquipmentBean whose Gson form becomes the plan string;
        // Gson's default leaves null fields out, so tags that set fewer fields send a smaller
        // plan.
        EquipmentBean bean = new EquipmentBean();
        // The urgent label is stored as the service time itself, so a plan saved for an urgent
        // order carries that label text instead of a date.
        if (inputServiceTime.getText().toString().equals("紧急")) {
            bean.setServiceTime("紧急");
        } else {
            bean.setServiceTime(inputServiceTime.getText().toString());
        }
        switch (tag) {
            case "anzhuang":
                StringBuilder builder;
                builder = new StringBuilder();
                // The terminal field exists only if a prefill method created it; its text then
                // takes the place of the device list.
                if (mEtTerminal != null) {   //如果mEtTerminal不为空
                    String mTerminalCode = mEtTerminal.getText().toString().trim();
                    if (TextUtils.isEmpty(mTerminalCode)) {
                        ToastUtils.showDialogToast(this, "请填写手机设备");
                        return;
                    }
                    builder.append(mTerminalCode);
                    bean.setTerminalDevice(builder.toString());
                } else {
                    // Each device becomes three lines (a labelled brand, type and amount, each
                    // ending in a newline). The prefill methods split on newlines and regroup by
                    // threes, so this layout must stay in step with them: two devices give six
                    // lines.
                    if (brandList != null && brandList.size() > 0) {
                        for (int i = 0; i < brandList.size(); i++) {
                            // Only a blank type stops submission, and typeList and amountList must
                            // hold at least as many entries as brandList.
                            if (TextUtils.isEmpty(typeList.get(i).trim())) {
                                ToastUtils.showDialogToast(this, "请确定每个设备型号补充完整! ");
                                return;
                            }
                            builder.append("设备品牌:" + brandList.get(i) + "\n"
                                    + "设备型号:" + typeList.get(i) + "\n"
                                    + "数量:" + amountList.get(i) + "\n"
                            );
                        }
                        bean.setDevices(builder.toString());
                    }
                }
                LogUtils.MyLogE("======devices==" + builder.toString());
                bean.setRegion(localAreaTV.getText().toString());
                bean.setDetailAddress(inputStreet.getText().toString());
                break;
            // "peixun" and "qita" send region, address and the content box as the supplement;
            // "shouqian" sends none of these.
            case "peixun":
            case "qita":
                bean.setRegion(localAreaTV.getText().toString());
                bean.setDetailAddress(inputStreet.getText().toString());
                bean.setSupplement(inputYourScope.getText().toString());
                break;
        }
        // The warranty period is checked only after the tag fields, so a blank device type or
        // terminal field is reported first.
        if (TextUtils.isEmpty(limitTv.getText().toString().trim())) {
            ToastUtils.showDialogToast(this, "请选择质保期");
            return;
        }
        // The requirement and warranty are set for every tag, including any value the tag switch
        // does not know.
        bean.setRequirement(inputServiceRequire.getText().toString());
        //质保期
        bean.setGuaranteePoried(limitTv.getText().toString());
        //构建请求数据
        String planString = gson.toJson(bean);
        Map<String, String> params = new HashMap<>();
        // The ticket id comes straight from the Intent extra under Global.TICKET_ID.
        params.put(Global.TICKET_ID, getIntent().getStringExtra(Global.TICKET_ID));
        params.put(Global.REVENUE, inputAllMoney.getText().toString().trim());
        params.put(Global.PLAN, planString);
        // Revenue is sent beside the plan rather than inside it, which is why setAllDataAgain
        // reads the amount from the bean's revenue.
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        // Disabled before sending so repeated taps cannot post twice; only the error path turns it
        // back on.
        submitData.setEnabled(false);
        OkHttpUtils.postString().url("https://api.service.example/ticket/savePlan")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the user stays on the filled form and can submit again.
                        ToastUtils.set(CreateOrderNewActivity.this, "协议生成失败！");
                        submitData.setEnabled(true);
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On success two shared-preference values are written: a status text under
                        // Global.ORDERTHREEISREFRESHfour, and "true" under
                        // Global.isOrNotCreateOrderAgain, the same value createOrderAgain is
                        // compared with.
                        ToastUtils.set(CreateOrderNewActivity.this, "协议生成成功！");
                        //设置订单三刷新标志---为客户确认中
                        ShareUtils.setString(CreateOrderNewActivity.this, Global.ORDERTHREEISREFRESHfour, "客户确认协议中");
                        //设置属于重新生成协议
                        ShareUtils.setString(CreateOrderNewActivity.this, Global.isOrNotCreateOrderAgain, "true");
                        submitData.setEnabled(false);
                        // Returns RESULT_OK to the starting screen and closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 地址不能为空
     */
    private boolean setAddressNotEmpty() {
        if (TextUtils.isEmpty(localAreaTV.getText())) {
            ToastUtils.set(this, areaNotEmpty);
            return false;
        }
        if (TextUtils.isEmpty(inputStreet.getText())) {
            ToastUtils.set(this, addressNotEmpty);
            return false;
        }
        return true;
    }

    /**
     * 服务内容不能为空
     *
     * @param content
     */
    private boolean setContentNotEmpty(String content) {
        // Content is required only while its block spRl is visible; the prefill methods hide it
        // when the order has no supplement, which turns this check off.
        if (spRl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputYourScope.getText())) {
            ToastUtils.set(this, content);
            return false;
        }
        return true;
    }

    /**
     * 服务要求
     *
     * @param require
     */
    private boolean setRequireNotEmpty(String require) {
        if (TextUtils.isEmpty(inputServiceRequire.getText())) {
            ToastUtils.set(this, require);
            return false;
        }
        return true;
    }

    /**
     * Prefills from the plan JSON saved by an earlier submitAllData. The threeFragment extra says
     * whether the bean is a MyOrderBean4 ("out") or a MyOrderDetailBean ("in"); both branches read
     * the same fields.
     */
    private void setAllDataAgain() {
        //此方法为在生成服务协议的时候,在生成多次服务协议
        //从已生成协议的plan数据中取值
        if (getIntent().getStringExtra("threeFragment").equals("out")) {
            MyOrderBean4 bean = (MyOrderBean4) getIntent().getSerializableExtra("bean");
            //补充的数据先放在一边,其他的直接进行赋值
            isEmergent = bean.getIsEmergent();
            totalPrice = bean.getRevenue() + "";
            fullAddress = bean.getFullAddress();
            if (bean != null) {
                try {
                    //防止遇到非json的数据
                    String aa = StringUtils.replaceAllDataSecond(bean.getPlan());
                    plan = aa;
                    SummaryBean summaryBean = gson.fromJson(aa, SummaryBean.class);
                    serviceDate = summaryBean.getServiceTime();
                    serviceLocation = summaryBean.getRegion();
                    serviceContent = summaryBean.getRequirement();
                    if (mEtTerminal != null && !TextUtils.isEmpty(summaryBean.getTerminalDevice())) {
                        mEtTerminal.setText(summaryBean.getTerminalDevice());
                    }
                    //质保期
                    limitTv.setText(summaryBean.getGuaranteePoried());
                    //开始赋值
                    if (!TextUtils.isEmpty(summaryBean.getServiceTime())) {
                        inputServiceTime.setText(summaryBean.getServiceTime());
                    }
                    // The amount comes from the bean's revenue, the value submitAllData sends
                    // beside the plan.
                    if (!TextUtils.isEmpty(bean.getRevenue())) {
                        inputAllMoney.setText(bean.getRevenue());
                    }
                    if (!TextUtils.isEmpty(summaryBean.getRegion())) {
                        localAreaTV.setText(summaryBean.getRegion());
                    }
                    if (!TextUtils.isEmpty(summaryBean.getDetailAddress())) {
                        inputStreet.setText(summaryBean.getDetailAddress());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (getIntent().getStringExtra("threeFragment").equals("in")) {
            MyOrderDetailBean bean = (MyOrderDetailBean) getIntent().getSerializableExtra("bean");
            //补充的数据先放在一边,其他的直接进行赋值
            isEmergent = bean.getIsEmergent();
            totalPrice = bean.getRevenue() + "";
            fullAddress = bean.getFullAddress();
            if (bean != null) {
                try {
                    //防止遇到非json的数据
                    String aa = StringUtils.replaceAllDataSecond(bean.getPlan());
                    plan = aa;
                    SummaryBean summaryBean = gson.fromJson(aa, SummaryBean.class);
                    serviceDate = summaryBean.getServiceTime();
                    serviceLocation = summaryBean.getRegion();
                    serviceContent = summaryBean.getRequirement();

                    if (mEtTerminal != null && !TextUtils.isEmpty(summaryBean.getTerminalDevice())) {
                        mEtTerminal.setText(summaryBean.getTerminalDevice());
                    }
                    //质保期
                    limitTv.setText(summaryBean.getGuaranteePoried());

                    //开始赋值
                    if (!TextUtils.isEmpty(summaryBean.getServiceTime())) {
                        inputServiceTime.setText(summaryBean.getServiceTime());
                    }
                    if (!TextUtils.isEmpty(bean.getRevenue())) {
                        inputAllMoney.setText(bean.getRevenue());
                    }
                    if (!TextUtils.isEmpty(summaryBean.getRegion())) {
                        localAreaTV.setText(summaryBean.getRegion());
                    }
                    if (!TextUtils.isEmpty(summaryBean.getDetailAddress())) {
                        inputStreet.setText(summaryBean.getDetailAddress());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        //判断是不是安装还是其他
        switch (tag) {
            case "peixun":
            case "qita":
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(plan)) {
                    String bb = StringUtils.replaceAllDataFourth(plan);
                    try {
                        SupplementBean supplementBean = gson.fromJson(bb, SupplementBean.class);
                        // An empty saved supplement hides the content block, which also makes
                        // setContentNotEmpty skip its check.
                        if (!TextUtils.isEmpty(supplementBean.getSupplement())) {
                            inputYourScope.setText(supplementBean.getSupplement());
                        } else {
                            spRl.setVisibility(View.GONE);
                            oneModuleLL.setVisibility(View.GONE);
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }
                break;
            case "anzhuang":
                //得到详情中的补充数据之后要对其中的设备清单进行赋值
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(plan)) {
                    // Cleared before rebuilding so rows from earlier content are not kept.
                    equipment_container.removeAllViews();
                    String cc = StringUtils.replaceAllDataFourth(plan);
                    try {
                        DevicesBean devicesBean1 = gson.fromJson(cc, DevicesBean.class);
                        if (devicesBean1 != null) {
                            String devices = devicesBean1.getDevices();
                            // Terminal mode is used when the saved plan has a non-blank terminal
                            // device or a "flag" extra was passed; the device list row is then
                            // disabled and replaced by one editable field.
                            if ((devicesBean1.getTerminalDevice() != null && devicesBean1.getTerminalDevice().trim().length() > 0) || mIsEmptyTerminalDevice != null) {
                                //判断详情布局container当中是否已经存在
                                equipment_container.removeAllViews();
                                //当详情跳转进来的时候,设备清单单独放在一处管理
                                equipmentListData.setEnabled(false);
                                mImageDeviceArrow.setVisibility(View.GONE);
                                mEtTerminal = new EditText(this);
                                // 45 dp tall with 15 dp left padding, converted to pixels for the
                                // screen density.
                                mEtTerminal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45)));
                                if (TextUtils.isEmpty(devicesBean1.getTerminalDevice())) {
                                    mEtTerminal.setText(mIsEmptyTerminalDevice);
                                } else {
                                    mEtTerminal.setText(devicesBean1.getTerminalDevice());
                                }
                                mEtTerminal.setTextSize(14);
                                mEtTerminal.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                                mEtTerminal.setTextColor(ContextCompat.getColor(this, R.color.font_3));
                                mEtTerminal.setPadding(DensityUtil.dip2px(this, 15), 0, 0, 0);
                                // Puts the cursor after the existing text so typing appends to it.
                                Selection.setSelection(mEtTerminal.getText(), mEtTerminal.getText().toString().length());
                                equipment_container.addView(mEtTerminal);
                            } else {
                                if (!TextUtils.isEmpty(devices)) {
                                    // Lines are grouped by threes in the order brand, type,
                                    // amount, the layout submitAllData writes. Seven lines give 7
                                    // / 3 = 2 rows, and the seventh line is not used.
                                    String[] deviceList = devices.split("\\n");
                                    //判断设备清单,布局不能重复,先移除
                                    equipment_container.removeAllViews();
                                    for (int i = 0; i < deviceList.length / 3; i++) {
                                        //每三行数据对应一个设备条目
                                        View runLayout = View.inflate(this, R.layout.equipment_item, null);
                                        TextView equipment_brandTV = (TextView) runLayout.findViewById(R.id.equipment_brandTV);
                                        TextView equipment_versionTV = (TextView) runLayout.findViewById(R.id.equipment_versionTV);
                                        TextView equipment_numberTV = (TextView) runLayout.findViewById(R.id.equipment_numberTV);
                                        // j walks the three lines of row i (i = 1 covers j = 3, 4
                                        // and 5), and j % 3 picks the field.
                                        for (int j = i * 3; j < 3 * (i + 1); j++) {
                                            if (j % 3 == 0) {
                                                //这里需要判断格式的对应问题
                                                if (deviceList[j].contains("品牌:") || deviceList[j].contains("品牌：")) {
                                                    int index = 0;
                                                    if (deviceList[j].contains(":")) {
                                                        index = deviceList[j].indexOf(":");
                                                    } else if (deviceList[j].contains("：")) {
                                                        index = deviceList[j].indexOf("：");
                                                    }
                                                    String substring = deviceList[j].substring(index + 1, deviceList[j].length());
                                                    equipment_brandTV.setText(substring);
                                                } else {
                                                    equipment_brandTV.setText(deviceList[j]);
                                                }
                                                // The trimmed value also goes into brandList,
                                                // keeping the three lists aligned with the rows that
                                                // EquipmentListActivity and submitAllData use.
                                                brandList.add(equipment_brandTV.getText().toString().trim());
                                            } else if (j % 3 == 1) {
                                                //这里需要判断格式的对应问题
                                                if (deviceList[j].contains("型号:") || deviceList[j].contains("型号：")) {
                                                    int index = 0;
                                                    if (deviceList[j].contains(":")) {
                                                        index = deviceList[j].indexOf(":");
                                                    } else if (deviceList[j].contains("：")) {
                                                        index = deviceList[j].indexOf("：");
                                                    }
                                                    String substring = deviceList[j].substring(index + 1, deviceList[j].length());
                                                    equipment_versionTV.setText(substring);
                                                } else {
                                                    equipment_versionTV.setText(deviceList[j]);
                                                }
                                                typeList.add(equipment_versionTV.getText().toString().trim());
                                            } else if (j % 3 == 2) {
                                                //这里需要判断格式的对应问题
                                                if (deviceList[j].contains("数量:") || deviceList[j].contains("数量：")) {
                                                    int index = 0;
                                                    if (deviceList[j].contains(":")) {
                                                        index = deviceList[j].indexOf(":");
                                                    } else if (deviceList[j].contains("：")) {
                                                        index = deviceList[j].indexOf("：");
                                                    }
                                                    String substring = deviceList[j].substring(index + 1, deviceList[j].length());
                                                    equipment_numberTV.setText(substring);
                                                } else {
                                                    equipment_numberTV.setText(deviceList[j]);
                                                }
                                                amountList.add(equipment_numberTV.getText().toString().trim());
                                            }
                                        }
                                        //跟新了view之后,重新粘贴进linearlayout
                                        equipment_container.addView(runLayout);
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        //加载完补充内容或者设备清单之后加载主内容
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(serviceContent)) {
            inputServiceRequire.setText(serviceContent);
        }
    }

    /**
     * 初次生成服务协议时,直接用传入的数据进行赋值
     */
    private void setAllData() {
        //根据不同的订单状态加载不同的数据
        if (getIntent().getStringExtra("threeFragment").equals("out")) {
            // "out" carries a MyOrderBean4 and "in" a MyOrderDetailBean; both are read into the
            // same fields.
            MyOrderBean4 bean1 = (MyOrderBean4) getIntent().getSerializableExtra("bean");
            serviceDate = bean1.getServiceDate();
            isEmergent = bean1.getIsEmergent();
            if ("true".equals(createOrderAgain)) {
                totalPrice = bean1.getRevenue() + "";
            } else {
                totalPrice = bean1.getTotalprice() + "";
            }
            serviceLocation = bean1.getServiceLocation();
            fullAddress = bean1.getFullAddress();
            supplementJson = bean1.getSupplementJson();
            LogUtils.MyLogE("====supplement设备清单数据==:" + supplementJson);
            serviceContent = bean1.getServiceContent();
        } else if (getIntent().getStringExtra("threeFragment").equals("in")) {
            MyOrderDetailBean bean2 = (MyOrderDetailBean) getIntent().getSerializableExtra("bean");
            serviceDate = bean2.getServiceDate();
            isEmergent = bean2.getIsEmergent();
            if ("true".equals(createOrderAgain)) {
                totalPrice = bean2.getRevenue() + "";
            } else {
                totalPrice = bean2.getTotalprice() + "";
            }
            serviceLocation = bean2.getServiceLocation();
            fullAddress = bean2.getFullAddress();
            supplementJson = bean2.getSupplementJson();
            serviceContent = bean2.getServiceContent();
            LogUtils.MyLogE("====supplement设备清单数据==:" + supplementJson);
        }

        //开始赋值
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(isEmergent)) {
            if (isEmergent.equals("1")) {
                inputServiceTime.setText("紧急");
            } else {
                inputServiceTime.setText(StringUtils.substring10(serviceDate));
            }
        } else {
            inputServiceTime.setText(StringUtils.substring10(serviceDate));
        }
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(totalPrice)) {
            // StringUtils.changePrice writes the amount into inputAllMoney itself.
            StringUtils.changePrice(totalPrice, inputAllMoney);
        }
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(serviceLocation)) {
            localAreaTV.setText(serviceLocation);
        }
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(fullAddress)) {
            inputStreet.setText(fullAddress);
        }

        //给设备清单进行赋值
        //判断是不是安装服务
        switch (tag) {
            case "anzhuang":
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(supplementJson)) {
                    equipment_container.removeAllViews();
                    String a = StringUtils.replaceAllDataFourth(supplementJson);
                    try {
                        DevicesBean devicesBean2 = gson.fromJson(a, DevicesBean.class);
                        // Any non-null terminal device, even an empty one, switches to the single
                        // terminal field; only otherwise is the devices text split into rows.
                        if (devicesBean2.getTerminalDevice() != null) {
                            //当详情跳转进来的时候,设备清单单独放在一处管理
                            equipment_container.removeAllViews();
                            equipmentListData.setEnabled(false);
                            mImageDeviceArrow.setVisibility(View.GONE);
                            mEtTerminal = new EditText(this);
                            mEtTerminal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45)));
                            mEtTerminal.setText(devicesBean2.getTerminalDevice());
                            mEtTerminal.setTextSize(14);
                            mEtTerminal.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                            mEtTerminal.setTextColor(ContextCompat.getColor(this, R.color.font_3));
                            mEtTerminal.setPadding(DensityUtil.dip2px(this, 15), 0, 0, 0);
                            Selection.setSelection(mEtTerminal.getText(), mEtTerminal.getText().toString().length());
                            equipment_container.addView(mEtTerminal);

                        } else if (devicesBean2.getDevices() != null) {
                            // In list mode the device row stays clickable and its arrow visible,
                            // so the list can be edited through EquipmentListActivity.
                            equipmentListData.setEnabled(true);
                            mImageDeviceArrow.setVisibility(View.VISIBLE);
                            String devicesString = devicesBean2.getDevices();
                            //对数据进行分割
                            String devices[] = devicesString.split("\\n");
                            for (int i = 0; i < devices.length; i++) {
                                LogUtils.MyLogE("=====带入设备信息=:" + devices[i] + "::::" + devices.length);
                            }
                            // Each value is taken after the first ASCII colon only; a line with no
                            // colon gives indexOf -1 and substring(0), the whole line. Six lines
                            // make two rows.
                            for (int i = 0; i < devices.length / 3; i++) {
                                //在服务详情中获取设备清单数据之后需要对其进行处理赋值
                                //第一步解析出来所有的数据,分割为三份
                                //第二步循环放在动态创建的equipment_item当中
                                View runLayout = View.inflate(this, R.layout.equipment_item, null);

                                TextView equipment_brandTV = (TextView) runLayout.findViewById(R.id.equipment_brandTV);
                                TextView equipment_versionTV = (TextView) runLayout.findViewById(R.id.equipment_versionTV);
                                TextView equipment_numberTV = (TextView) runLayout.findViewById(R.id.equipment_numberTV);

                                equipment_brandTV.setText(devices[i * 3].substring(devices[i * 3].indexOf(":") + 1));
                                brandList.add(devices[i * 3].substring(devices[i * 3].indexOf(":") + 1));
                                equipment_versionTV.setText(devices[i * 3 + 1].substring(devices[i * 3 + 1].indexOf(":") + 1));
                                typeList.add(devices[i * 3 + 1].substring(devices[i * 3 + 1].indexOf(":") + 1));
                                equipment_numberTV.setText(devices[i * 3 + 2].substring(devices[i * 3 + 2].indexOf(":") + 1));
                                amountList.add(devices[i * 3 + 2].substring(devices[i * 3 + 2].indexOf(":") + 1));
                                equipment_container.addView(runLayout);
                                LogUtils.MyLogE("===设备信息==" + brandList.get(i) + "::" + typeList.get(i) + "::" + amountList.get(i));
                            }
                        }
                    } catch (JsonSyntaxException e) {
                    }

                }
                break;
            case "peixun":
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(supplementJson)) {
                    String s = StringUtils.replaceAllDataFourth(supplementJson);
                    try {
                        // A null supplement hides the supplement block, its title and its divider,
                        // so CheckAllData no longer requires content.
                        SupplementBean supplementBean1 = gson.fromJson(s, SupplementBean.class);
                        inputYourScope.setText(supplementBean1.getSupplement());
                        if (supplementBean1.getSupplement() != null) {//如果补充内容不为空则赋值
                            inputYourScope.setText(supplementBean1.getSupplement());
                        } else {
                            //否则补充内容隐藏
                            spRl.setVisibility(View.GONE);
                            spTitleRl.setVisibility(View.GONE);
                            spline.setVisibility(View.GONE);
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }
                break;
            case "qita":
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(supplementJson)) {
                    String aa = StringUtils.replaceAllDataFourth(supplementJson);
                    try {
                        SupplementBean supplementBean1 = gson.fromJson(aa, SupplementBean.class);
                        if (supplementBean1.getSupplement() != null) {
                            // When the supplement equals serviceContent, the text is still set but
                            // the block is hidden, and the break leaves the switch early; the
                            // requirement is still filled below.
                            if (supplementBean1.getSupplement().equals(serviceContent)) {
                                inputYourScope.setText(supplementBean1.getSupplement());
                                spTitleRl.setVisibility(View.GONE);
                                spRl.setVisibility(View.GONE);
                                spline.setVisibility(View.GONE);
                                break;
                            }
                            inputYourScope.setText(supplementBean1.getSupplement());
                        }

                    } catch (JsonSyntaxException e) {
                    }
                }
                break;
        }
        //服务要求
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(serviceContent)) {
            inputServiceRequire.setText(serviceContent);
        }
    }

    /**
     * Creates the region picker on the main thread and loads province data on a worker thread; the
     * listener and the handler's message 2 both rely on item1, item2 and item3 sharing indices.
     */
    private void initCityPicker() {
        options = new OptionsPickerView<>(this, R.layout.pickerview_options);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取assets文件夹下的省市区json文件，"province.json"为文件名
                String JsonData = new GetJsonDataUtil().getJson(CreateOrderNewActivity.this, "province.json");
                ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
                // item1 is replaced, but item2 and item3 are appended to, so they stay aligned
                // only while this loader runs once per activity.
                item1 = jsonBean;
                for (int i = 0; i < jsonBean.size(); i++) {
                    //让二级集合的城市与三级区县循环存入对应的集合当中
                    ArrayList<String> cityList = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaList = new ArrayList<>();
                    for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                        cityList.add(jsonBean.get(i).getCityList().get(j).getName());
                        ArrayList<String> areaContent = new ArrayList<>();
                        // Cities with a null or empty area list get one empty entry; the chosen
                        // text then ends in a space, "P C " for province P and city C.
                        if (jsonBean.get(i).getCityList().get(j).getArea() == null
                                || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                            areaContent.add("");
                        } else {
                            for (int k = 0; k < jsonBean.get(i).getCityList().get(j).getArea().size(); k++) {
                                areaContent.add(jsonBean.get(i).getCityList().get(j).getArea().get(k));
                            }
                        }
                        areaList.add(areaContent);
                    }
                    //把城市加入二级集合当中
                    item2.add(cityList);

                    //把三级区县加入到整个集合当中
                    item3.add(areaList);
                }
                handler.sendEmptyMessage(2);
            }
        }).start();
        options.setTitle("选择城市");
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String localAreaContent = item1.get(options1).getPickerViewText() +
                        " " + item2.get(options1).get(option2) +
                        " " + item3.get(options1).get(option2).get(options3);
                localAreaTV.setText(localAreaContent);
            }
        });
    }

    /**
     * 用GSON构造数据
     */
    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Parses the asset text as a JSON array and maps each element to a JsonBean with Gson. Any
        // exception is logged and the items parsed so far are returned, possibly none, so the
        // loader never gets null.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    //===================质保期数据和逻辑================
    //质保期二级选项
    ArrayList<ArrayList<String>> times2 = new ArrayList<>();
    //质保期一级选项
    ArrayList<DateBean> times1 = new ArrayList<>();
    //用gson构造解析日期json
    private ArrayList<DateBean> parseDataX(String result) {
        // Same approach as parseData, for DateBean: a failure is logged and leaves the list with
        // whatever was parsed before it.
        ArrayList<DateBean> dateBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                DateBean dateBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), DateBean.class);
                dateBeans.add(dateBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateBeans;
    }

    /**
     * Created on the main thread with the activity, so the loader threads' messages run their
     * picker setup on the UI thread. Message 1 returns RESULT_OK and closes, 2 fills the region
     * picker, and 291 fills the warranty picker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    options.setPicker(item1, item2, item3, true);
                    //设置滚动禁止滚动
                    options.setCyclic(false, false, false);
                    //设置默认选项
                    options.setSelectOptions(0, 0, 0);
                    break;
                case 291:
                    // Only two levels are supplied; the third list is null.
                    pvOptions.setPicker(times1, times2, null, true);
                    //设置滚动禁止滚动
                    pvOptions.setCyclic(false, false, false);
                    //设置默认选项
                    pvOptions.setSelectOptions(0, 0, 0);
                    break;
            }
        }
    };

    /**
     * Builds a new year-month-day picker on each tap, starting from the date currently shown.
     */
    private void initServiceDatePicker() {
        //时间选择器
        final TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The shown text is passed as it is to DateUtils.stringToDateDay, including the urgent
        // label or an empty string.
        pvTime.setTime(DateUtils.stringToDateDay(inputServiceTime.getText().toString().trim()));
        //是否循环
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();

        //监听选择
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String time) {
                // Today's midnight is found by formatting now as yyyy-MM-dd and parsing it back,
                // and a pick before that is refused, so a date today passes and yesterday fails.
                // If parsing fails, today is 0 and any date after the epoch passes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(new Date(System.currentTimeMillis()));
                long l = 0L;
                long today;
                try {
                    Date d1 = sdf.parse(format);
                    l = date.getTime();
                    today = d1.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    today = 0L;
                }
                if (l - today < 0) {
                    ToastUtils.showDialogToast(CreateOrderNewActivity.this, "时间请选择今天或今天以后");
                    return;
                }
                inputServiceTime.setText(getTime(date) + "前");
                inputServiceTime.setText(getTime(date));
                pvTime.dismiss();
            }
        });
    }

    /**
     * Formats as yyyy-MM-dd in the default time zone, with zero-padded month and day.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Runs only for REQUEST_CODE with a result code also equal to 1101. The returned lists replace
     * the current ones and the rows are rebuilt, one equipment_item per brand index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //在获取返回值的时候,需要对它再次给进list当中
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            // These become the lists submitAllData reads, so the three must come back the same
            // length.
            brandList = data.getStringArrayListExtra("brand");
            typeList = data.getStringArrayListExtra("type");
            amountList = data.getStringArrayListExtra("amount");
            //判断设备清单,布局不能重复,先移除
            equipment_container.removeAllViews();
            for (int i = 0; i < brandList.size(); i++) {
                View runLayout = View.inflate(this, R.layout.equipment_item, null);
                TextView equipment_brandTV = (TextView) runLayout.findViewById(R.id.equipment_brandTV);
                TextView equipment_versionTV = (TextView) runLayout.findViewById(R.id.equipment_versionTV);
                TextView equipment_numberTV = (TextView) runLayout.findViewById(R.id.equipment_numberTV);
                equipment_brandTV.setText(brandList.get(i));
                equipment_versionTV.setText(typeList.get(i));
                equipment_numberTV.setText(amountList.get(i));
                //跟新了view之后,重新粘贴进linearlayout
                equipment_container.addView(runLayout);
            }
        }
    }

}
