/*
 * Builds and submits a service plan for one order, whose `OrdersAllBean` and `status` string
 * arrive as intent extras. The order's service type code decides which rows show. The status then
 * picks how the form is prefilled: from the plan JSON already stored on the order ("reproduct") or
 * from the order's own fields ("product"). Three pickers feed the form: service date, warranty
 * period (loaded from `dates.json` on a worker thread and handed to the picker through the
 * handler) and region. Text watchers call `isEnable` to keep the submit button in step with the
 * required fields. On submit, `commitServer` checks the visible fields in order, serializes a
 * `Plan` with Gson and posts it with the ticket id and revenue; on success the screen finishes
 * with result code 103.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DateBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.Bean.order.Plan;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.TimePickerView;
import com.elrevex.smb.newengineer.activity.AddEquipmentActivity;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity2;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成协议页面
 */

public class ProductProtocolActivity extends AbsBaseActivity {
    private LinearLayout mAddressLL;
    private LinearLayout mEpListLL;
    private OptionsPickerView mOptionsPickerView;
    private String mToken;
    private OrdersAllBean mOrderAllBean;
    private EditText mAllMoneyEt;//输入的总价
    private TextView mServiceTimeTxt;//时间
    private TextView mTxtLimit;//质保期
    private EditText mServiceRequireEt;//输入的服务要求
    private EditText mServiceContentEt;//输入的服务内容
    private RelativeLayout mLimitTimes;//质保期选择器
    private RelativeLayout mAddressRL;//地址RelativeLayout
    private LinearLayout mServiceContentLL;//服务内容LinearLayout
    private TextView mServiceContentTv;
    private TextView mServiceYqTv;//服务要求
    private TextView mAreaTxt;//地址
    private EditText mStreetDetailEt;//街道编辑框
    /**
     * Rows of the device list, each a map with keys "brand", "type" and "number". `initDevices`
     * appends to it, `onActivityResult` and `onNewIntent` replace it, the device row passes it to
     * the list editor, and `commitServer` turns it back into labelled text.
     */
    private List<Map<String, String>> mDeviceLists;
    private LinearLayout mEquipmentContainer;
    /**
     * Result code handed back to the caller after the server accepts the plan.
     */
    private static final int GENERATE_PROTOCOL_RESULT_CODE = 103;
    private TimePickerView pvTime;//时间选择器
    /**
     * Created only when the order carries terminal-device text; once it is non-null,
     * `commitServer` sends its text as the terminal device instead of serializing `mDeviceLists`.
     */
    private EditText mEtTerminal;//编辑框
    private RelativeLayout mDevicesDetailRl;//设备详情
    private ImageView mIvDeviceArrow;
    /**
     * Either "reproduct" or "product"; `takeInRequire` uses it to choose the prefill source and
     * does nothing for any other value.
     */
    private String mStatusType = null;
    /**
     * Request code for the device list editor; `onActivityResult` only acts on results carrying
     * this code.
     */
    private int REQUEST_CODE = 1104;
    private TextView tv_tishi;//提示文字

    /**
     * Yields the ten-character "yyyy-MM-dd" form that the date picker writes into the service date
     * field.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * First column of the warranty picker: each `DateBean` holds a list of values plus a unit type
     * appended after the chosen value.
     */
    private ArrayList<DateBean> times1 = new ArrayList<>();
    /**
     * Second column of the warranty picker: entry i is a copy of the value list of
     * `times1.get(i)`, built on the loader thread.
     */
    private ArrayList<ArrayList<String>> times2 = new ArrayList<>();

    /**
     * The no-argument `Handler` binds to the looper of the thread that builds the activity, so
     * picker setup runs on the UI thread even when the loader thread posts the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 291 arrives only after the loader thread has filled `times1` and `times2`,
            // so the warranty picker never receives half-built lists.
            switch (msg.what) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    // Feeds the three-level region picker from `item1`, `item2` and `item3`, which
                    // must already be filled and must stay parallel by index.
                    options.setPicker(item1, item2, item3, true);
                    options.setCyclic(false, false, false);
                    //设置默认选中的三级项目
                    options.setSelectOptions(0, 0, 0);
                    break;
                case 291:
                    // A null third list makes the warranty picker two columns: value and unit.
                    mOptionsPickerView.setPicker(times1, times2, null, true);
                    mOptionsPickerView.setCyclic(false, false, false);
                    mOptionsPickerView.setSelectOptions(0, 0, 0);
                    break;
            }
        }
    };

    /**
     * Binds the views and wires the listeners. Submit starts disabled, and the region picker
     * `options` is created here because `placeselcter` and handler message 2 use it.
     */
    @Override
    protected void initView() {
        super.initView();
        mServiceTimeTxt = (TextView) byView(R.id.textServiceTime);
        mAllMoneyEt = (EditText) byView(R.id.inputAllMoney);
        mTxtLimit = (TextView) byView(R.id.activity_product_protocol_txt_limit);
        mEquipmentContainer = (LinearLayout) byView(R.id.equipment_container);
        // A tap on the equipment container takes the same path in `onClick` as a tap on the device
        // row.
        mEquipmentContainer.setOnClickListener(this);
        mAddressRL = (RelativeLayout) byView(R.id.activity_product_protocol_rl_address);
        mServiceContentLL = (LinearLayout) byView(R.id.activity_product_protocol_ll_service_content);
        mServiceContentTv = (TextView) byView(R.id.activity_product_protocol_tv_service_content);
        mServiceContentEt = (EditText) byView(R.id.activity_product_protocol_et_service_content);
        mServiceYqTv = (TextView) byView(R.id.activity_product_protocol_tv_service_yq);
        // `placeselcter` later installs its own listener on this row, which replaces this one, so
        // `onClick` never sees an address tap.
        mAddressRL.setOnClickListener(this);
        mAreaTxt = (TextView) byView(R.id.localAreaTV);
        mStreetDetailEt = (EditText) byView(R.id.inputStreet);
        mDevicesDetailRl = (RelativeLayout) byView(R.id.activity_product_protocol_rl_devices);
        mIvDeviceArrow = (ImageView) byView(R.id.activity_product_protocol_deviceiv_arrow);
        mEpListLL = (LinearLayout) byView(R.id.equipmentListData);
        mAddressLL = (LinearLayout) byView(R.id.addressLL);
        mServiceRequireEt = (EditText) byView(R.id.inputServiceRequire);
        mLimitTimes = (RelativeLayout) byView(R.id.activity_product_protocol_limitRl);
        mDevicesDetailRl.setOnClickListener(this);
        // `buildData` later replaces this listener with one that opens the date picker.
        mServiceTimeTxt.setOnClickListener(this);
        mLimitTimes.setOnClickListener(this);
        tv_tishi = (TextView) byView(R.id.tv_tishi);
        // `Html.fromHtml` renders the bold grey label ahead of the plain notice text.
        tv_tishi.setText(Html.fromHtml("<strong><font  color=\"#666666\">提示：</font></strong>质保期是你对客户服务的承诺，一定要维护好自己的信誉哦。你的信誉越好，选择你的客户就会越多。同时，质保期结束后服务报酬才会支付到您的个人账户，请知悉。"));
        // Submit stays disabled until `isEnable` finds every required field filled.
        mTxtPreview.setEnabled(false);
        mTxtPreview.setTextColor(getResources().getColor(R.color.o));
        // The watchers are added before `editIcon` and before any prefill, so each `setText`
        // during prefill already updates the submit button.
        initListener();
        editIcon();//编辑时显示icon
        options = new OptionsPickerView(ProductProtocolActivity.this, R.layout.pickerview_options2);
    }

    /**
     * 编辑时在末尾显示icon,编辑按钮--> 金钱、街道、需求、服务内容
     */
    private void editIcon() {
        // When one of the four editable fields gains focus, its text is trimmed, which drops the
        // placeholder space that `getIconString` adds, so the user edits bare text. When the field
        // loses focus, the text is decorated again with the pencil icon. For example, "500 " with
        // its icon becomes "500" while focused and "500 " with the icon again afterwards.
        mAllMoneyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text_EditText = mAllMoneyEt.getText().toString().trim();
                if (hasFocus) {//获得焦点
                    // While focused, the money field takes digits only. On blur, it switches back
                    // to plain text before the decorated text, which ends in a space, is set.
                    mAllMoneyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mAllMoneyEt.setText(text_EditText);
                    // `setText` leaves the cursor at the start, so it is moved to the end of the
                    // restored text.
                    mAllMoneyEt.setSelection(text_EditText.length());
                } else {//失去焦点
                    mAllMoneyEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    mAllMoneyEt.setText(getIconString(text_EditText));
                }
            }
        });
        mStreetDetailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text_EditText = mStreetDetailEt.getText().toString().trim();
                LogUtils.MyAllLogE("//。。。text：" + text_EditText);
                if (hasFocus) {//获得焦点
                    mStreetDetailEt.setText(text_EditText);
                } else {//失去焦点
                    mStreetDetailEt.setText(getIconString(text_EditText));
                }
            }
        });
        mServiceRequireEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text_EditText = mServiceRequireEt.getText().toString().trim();
                if (hasFocus) {//获得焦点
                    mServiceRequireEt.setText(text_EditText);
                } else {//失去焦点
                    mServiceRequireEt.setText(getIconString(text_EditText));
                }
            }
        });
        mServiceContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text_EditText = mServiceContentEt.getText().toString().trim();
                if (hasFocus) {//获得焦点
                    mServiceContentEt.setText(text_EditText);
                } else {//失去焦点
                    mServiceContentEt.setText(getIconString(text_EditText));
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_product_protocol;
    }

    /**
     * Sets up the title bar and the warranty picker, reads the extras, shapes the layout by
     * service type, prefills the form, and then sets up the date picker, the region picker and the
     * background loading of warranty options.
     */
    @Override
    protected void initDatas() {
        setTabTitleText("生成协议");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.preview_color));
        mOptionsPickerView = new OptionsPickerView(ProductProtocolActivity.this, R.layout.pickerview_times);
        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是选中位置
                String tx = times1.get(options1).getDate().get(option2)
                        + times1.get(options1).getType();
                // The label is the chosen value followed directly by its bean's unit type, with no
                // separator between them.
                mTxtLimit.setText(tx);
            }
        });
        mDeviceLists = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The order bean is used immediately after this, so the extras must carry
                // "orderAll" along with "status".
                mOrderAllBean = (OrdersAllBean) bundle.getSerializable("orderAll");
                mStatusType = bundle.getString("status");
                // Visibility rules by service type code. Code 10 hides the content row, both
                // address rows and the equipment list. Codes 9, 5 and 7 hide the content row and
                // show the equipment list. Code 11 hides the equipment list. Code 19 shows the
                // content row relabelled for training. Code 8 hides the content row, the equipment
                // list and both address rows. Any other code keeps the layout defaults.
                // `commitServer` and `isEnable` read these visibilities later.
                if (mOrderAllBean.getServiceTypeCode() == 10) {
                    mServiceContentLL.setVisibility(View.GONE);
                    mAddressRL.setVisibility(View.GONE);
                    mAddressLL.setVisibility(View.GONE);
                    mEpListLL.setVisibility(View.GONE);
                } else if (mOrderAllBean.getServiceTypeCode() == 9 || mOrderAllBean.getServiceTypeCode() == 5 || mOrderAllBean.getServiceTypeCode() == 7) {
                    mServiceContentLL.setVisibility(View.GONE);
                    mEpListLL.setVisibility(View.VISIBLE);
                    mServiceYqTv.setText("服务需求: ");//安装调试,设备试用换装,技术支持服务
                } else if (mOrderAllBean.getServiceTypeCode() == 11) {//巡检保养服务
                    mEpListLL.setVisibility(View.GONE);
                    mServiceYqTv.setText("服务需求: ");
                } else if (mOrderAllBean.getServiceTypeCode() == 19) {//客户培训
                    mServiceContentLL.setVisibility(View.VISIBLE);
                    mEpListLL.setVisibility(View.GONE);
                    mServiceContentTv.setText("培训内容");
                    mServiceYqTv.setText("培训要求");
                } else if (mOrderAllBean.getServiceTypeCode() == 8) {//运维服务，不显示设备列表、培训内容和地址
                    mServiceContentLL.setVisibility(View.GONE);
                    mEpListLL.setVisibility(View.GONE);
                    mAddressRL.setVisibility(View.GONE);
                    mAddressLL.setVisibility(View.GONE);
                    mServiceYqTv.setText("服务需求: ");//运维服务
                } else if (mOrderAllBean.getServiceTypeCode() == 7) {
                    mServiceContentLL.setVisibility(View.GONE);
                    mServiceYqTv.setText("服务需求: ");
                }
            }
        }
        // Prefill runs after the visibility rules because it can change the content row again and
        // calls `isEnable`, which reads the row visibilities.
        takeInRequire();

        /**
         * 服务时间选择器
         * */
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on the current day.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both values start at 0. If parsing fails, the current time stays 0, and any date
                // after the epoch passes the check below.
                long currentTime_lang = 0;
                long chooseTime_lang = 0;
                SimpleDateFormat sdf1 = new SimpleDateFormat(("yyyy-MM-dd"));

                //获取当前时间
                String currentTime = sdf1.format(new Date(System.currentTimeMillis()));
                try {
                    // Formatting today as "yyyy-MM-dd" and parsing it back gives local midnight of
                    // today, so the check compares the chosen date against the start of today.
                    Date date_currentTime = sdf1.parse(currentTime);//当前时间
                    currentTime_lang = date_currentTime.getTime();

                    chooseTime_lang = date.getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only a date before today's midnight is rejected, so today itself is accepted.
                if (chooseTime_lang - currentTime_lang < 0) {
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, "时间请选择今天或今天以后");
                    return;
                }
                //赋值
                pvTime.getLabel();
                // The field receives "yyyy-MM-dd", ten characters, which `commitServer` later
                // tries to cut to eleven.
                mServiceTimeTxt.setText(getTime(date));
            }
        });
        // `buildData` replaces the date field's listener, and `placeselcter` replaces the address
        // row's listener, both overriding what `initView` set.
        buildData();
        placeselcter();
        /*
        加载质保期选项数据
      */
        new Thread(new Runnable() {
            // Reads and parses `dates.json` off the UI thread, builds the second column from each
            // bean's value list, and then posts message 291 so the picker is filled on the UI
            // thread.
            @Override
            public void run() {
                GetJsonDataUtil getJsonUtil = new GetJsonDataUtil();
                String json = getJsonUtil.getJson(ProductProtocolActivity.this, "dates.json");
                ArrayList<DateBean> dates = parseDataX(json);
                // `times1` is replaced here, off the UI thread. The picker reads it only after
                // message 291 is handled, which is posted after `times2` is complete.
                times1 = dates;
                for (int i = 0; i < dates.size(); i++) {
                    ArrayList<String> cities;
                    cities = new ArrayList<>();
                    //该集合存放第二级的所有项
                    for (int j = 0; j < (dates.get(i).getDate().size()); j++) {
                        String cityName = dates.get(i).getDate().get(j);
                        cities.add(cityName);
                    }
                    times2.add(cities);
                }
                handler.sendEmptyMessage(291);
            }
        }).start();
    }

    /**
     * Parse javaBean from json
     *
     * @param json
     * @return
     */
    private ArrayList<DateBean> parseDataX(String json) {
        // Each element of the JSON array is turned into a `DateBean` with Gson. On any exception,
        // the beans parsed so far are returned, so bad or empty JSON gives a shorter or empty list
        // rather than an error.
        ArrayList<DateBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                DateBean entity = gson.fromJson(data.optJSONObject(i).toString(), DateBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 显示地址选择器
     */
    private void placeselcter() {
        /**
         * 监听确定选择按钮
         */
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // When a region is confirmed, the three chosen levels are joined with single spaces.
            // `item2` is indexed by the province position and `item3` by both the province and
            // city positions.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getPickerViewText()
                        + " " + item2.get(options1).get(options2)
                        + " " + item3.get(options1).get(options2).get(options3);
                mAreaTxt.setText(tx);
            }
        });

        // Clearing focus first lets the focus listeners restore the icons on any field being
        // edited, and the keyboard is hidden before the region picker opens.
        mAddressRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                hideInput(ProductProtocolActivity.this, mAddressRL);
                options.show();
            }
        });
    }

    /**
     * The base handler runs first. Then the device row opens the list editor when devices exist,
     * or the add-device screen when none do; the warranty row opens its picker; and the submit
     * button checks the date before submitting.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.equipment_container:
            case R.id.activity_product_protocol_rl_devices:
                hideInput(this, mDevicesDetailRl);
                clearFocus();//失去焦点  所有的focus
                Bundle bundle = new Bundle();                       // 创建Bundle对象
                // The current list, possibly empty, is put into the bundle for either target. Only
                // the list editor is started for a result.
                bundle.putSerializable("data", (Serializable) mDeviceLists);
                if (mDeviceLists != null && mDeviceLists.size() != 0) {
                    goToForResult(EquipmentListActivity2.class, REQUEST_CODE, bundle);
                } else {
                    Intent intent = new Intent(ProductProtocolActivity.this, AddEquipmentActivity.class);
                    bundle.putString("from", "product");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.activity_product_protocol_limitRl:
                clearFocus();
                mOptionsPickerView.show();
                break;
            case R.id.preview:
                String trim = mServiceTimeTxt.getText().toString().trim();
                // The text "紧急" counts as no date, like an empty field.
                if (TextUtils.isEmpty(trim) || trim.equals("紧急")) {
                    ToastUtils.set(this, "请选择实施日期");
                } else {
                    commitServer();
                }
                break;
        }
    }

    /**
     * 设备详情是否显示
     *
     * @param plan 订单方案
     */
    private void initDevices(String plan, String devicesFlag) {
        //显示设备
        if (devicesFlag.equals("device")) {
            // In "device" mode, the plan text is split into lines taken three at a time as brand,
            // model and quantity. Each triple becomes a map appended to `mDeviceLists` and a row
            // in the container. Lines beyond the last full triple are ignored: seven lines give
            // two rows. In "terminalDevice" mode, the container holds a single editable text field
            // with the plan text instead.
            mIvDeviceArrow.setVisibility(View.VISIBLE);
            if (plan != null) {
                String[] devices = plan.split("\n");
                mEquipmentContainer.removeAllViews();
                for (int i = 0; i < devices.length / 3; i++) {
                    Map<String, String> map = new HashMap<>();
                    // The longer "设备…" labels are removed before the short ones, in both ASCII and
                    // full-width colon forms. Reversing the order would turn "设备品牌：A" into "设备A"
                    // instead of "A".
                    map.put("brand", devices[i * 3].replace("设备品牌：", "").replace("设备品牌:", "").replace("品牌：", "").replace("品牌:", ""));
                    map.put("type", devices[i * 3 + 1].replace("设备型号：", "").replace("设备型号:", "").replace("型号:", "").replace("型号：", ""));
                    map.put("number", devices[i * 3 + 2].replace("设备数量：", "").replace("设备数量:", "").replace("数量:", "").replace("数量：", ""));
                    mDeviceLists.add(map);
                    View view = View.inflate(this, R.layout.equipment_item, null);
                    TextView equipment_brandTV = (TextView) view.findViewById(R.id.equipment_brandTV);
                    TextView equipment_versionTV = (TextView) view.findViewById(R.id.equipment_versionTV);
                    TextView equipment_numberTV = (TextView) view.findViewById(R.id.equipment_numberTV);
                    View equipment_item_stop = view.findViewById(R.id.equipment_item_stop);
                    // The displayed text is built separately from the map: j % 3 picks the field,
                    // and a labelled line is cut after its first colon. For example, "品牌:ABC"
                    // becomes "ABC". The ASCII colon is searched first, so a line holding both
                    // kinds of colon is cut at the ASCII one.
                    for (int j = i * 3; j < (i + 1) * 3; j++) {
                        if (j % 3 == 0) {
                            if (devices[j].contains("品牌:") || devices[j].contains("品牌：")) {
                                int index = 0;
                                if (devices[j].contains(":")) {
                                    index = devices[j].indexOf(":");
                                } else if (devices[j].contains("：")) {
                                    index = devices[j].indexOf("：");
                                }
                                equipment_brandTV.setText(devices[j].substring(index + 1, devices[j].length()));
                            } else {
                                equipment_brandTV.setText(devices[j]);
                            }
                        } else if (j % 3 == 1) {
                            if (devices[j].contains("型号:") || devices[j].contains("型号：")) {
                                int index = 0;
                                if (devices[j].contains(":")) {
                                    index = devices[j].indexOf(":");
                                } else if (devices[j].contains("：")) {
                                    index = devices[j].indexOf("：");
                                }
                                equipment_versionTV.setText(devices[j].substring(index + 1, devices[j].length()));
                            } else {
                                equipment_versionTV.setText(devices[j]);
                            }
                        } else if (j % 3 == 2) {
                            if (devices[j].contains("数量:") || devices[j].contains("数量：")) {
                                int index = 0;
                                if (devices[j].contains(":")) {
                                    index = devices[j].indexOf(":");
                                } else if (devices[j].contains("：")) {
                                    index = devices[j].indexOf("：");
                                }
                                equipment_numberTV.setText(devices[j].substring(index + 1, devices[j].length()));
                            } else {
                                equipment_numberTV.setText(devices[j]);
                            }
                        }
                    }
                    // The divider is shown under every row except the last.
                    if (i == devices.length / 3 - 1) {
                        equipment_item_stop.setVisibility(View.GONE);
                    } else {
                        equipment_item_stop.setVisibility(View.VISIBLE);
                    }
                    mEquipmentContainer.addView(view);
                }
            }
        } else if (devicesFlag.equals("terminalDevice")) {
            mEquipmentContainer.removeAllViews();
            mIvDeviceArrow.setVisibility(View.GONE);
            // With the row disabled, its click no longer opens the device screens, so the terminal
            // text is edited only in place.
            mDevicesDetailRl.setEnabled(false);
            mEtTerminal = new EditText(this);
            mEtTerminal.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mEtTerminal.setText(plan);
            mEtTerminal.setTextSize(14.0f);
            mEtTerminal.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mEtTerminal.setTextColor(ContextCompat.getColor(this, R.color.a));
            mEtTerminal.setPadding(0, 0, 0, 0);
            // Puts the cursor at the end of the prefilled terminal text.
            Selection.setSelection(mEtTerminal.getText(), mEtTerminal.getText().toString().length());
            mEquipmentContainer.addView(mEtTerminal);
        }
    }

    /**
     * 初始化数据
     */
    private void initViewsData() {
        // Prefill for "product" status, using the order's own fields.
        if (mOrderAllBean != null) {
            // For an order whose emergent flag is "1", the date starts empty, so the user must
            // pick one before submitting.
            if (mOrderAllBean.getIsEmergent() != null && mOrderAllBean.getIsEmergent().equals("1")) {
                mServiceTimeTxt.setText("");
            } else {
                try {
                    // Keeps the first eleven characters. A "yyyy-MM-dd HH:mm:ss" value gives the
                    // date plus one space, and a shorter value throws and is shown whole.
                    mServiceTimeTxt.setText(mOrderAllBean.getServiceDate().substring(0, 11));
                } catch (Exception e) {
                    mServiceTimeTxt.setText(mOrderAllBean.getServiceDate());
                }
            }
            // `TYPE_NULL` keeps the money field from taking typed input until it gains focus, when
            // `editIcon` switches it to digits.
            mAllMoneyEt.setInputType(InputType.TYPE_NULL);
            mAllMoneyEt.setText(getIconString(mOrderAllBean.getTotalprice() + ""));
            mAreaTxt.setText(mOrderAllBean.getServiceLocation());
            LogUtils.MyAllLogE("//getIconString(mOrderAllBean.getFullAddress()):" + getIconString(mOrderAllBean.getFullAddress()));
            mStreetDetailEt.setText(getIconString(mOrderAllBean.getFullAddress()));
            mServiceRequireEt.setText(getIconString(mOrderAllBean.getServiceContent()));
            // `getSupplementJson` holds "devices", "supplement" and "terminalDevice". `optString`
            // returns an empty string for a missing key, so a missing "devices" falls through to
            // the terminal check.
            if (mOrderAllBean.getSupplementJson() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(mOrderAllBean.getSupplementJson());
                    String devices = jsonObject.optString("devices");
                    String supplement = jsonObject.optString("supplement");
                    String terminalDevice = jsonObject.optString("terminalDevice");
                    //mOrderAllBean.getServiceTypeCode()=巡检保养
                    if (mOrderAllBean.getServiceTypeCode() == 11) {
                        //判断服务需求和补充是否相同，如果相同就不显示，如果不同，就显示服务补充
                        if (!mOrderAllBean.getServiceContent().equals(supplement)) {
                            // For code 11, the supplement row is shown only when its text differs
                            // from the order's service content. Every other code writes the
                            // supplement into the content field whether or not the row is visible.
                            mServiceContentLL.setVisibility(View.VISIBLE);
                            mServiceContentEt.setText(getIconString(supplement));
                        } else {
                            mServiceContentLL.setVisibility(View.GONE);
                        }
                    } else {
                        mServiceContentEt.setText(getIconString(supplement));
                    }
                    // Device triples take precedence; terminal text is used only when there is no
                    // device text.
                    if (devices != null && devices.trim().length() > 0) {
                        initDevices(devices, "device");
                    } else if (terminalDevice != null && terminalDevice.trim().length() > 0) {
                        initDevices(terminalDevice, "terminalDevice");
                    }
                } catch (JSONException e) {
                    // A malformed JSON string only stops the device and supplement prefill; the
                    // fields set above it keep their values.
                    e.printStackTrace();
                }
            }
        }
    }

    private void takeInRequire() {
        // "reproduct" restores the form from the plan JSON stored on the order, while "product"
        // builds it from the order's fields through `initViewsData`.
        if (mStatusType.equals("reproduct")) {
            if (mOrderAllBean.getPlan() != null) {
                Gson gson = new Gson();
                // Gson maps the stored plan onto `Plan`, the same type `commitServer` serializes,
                // so saved fields round-trip by name.
                Plan newPlan = gson.fromJson(mOrderAllBean.getPlan(), Plan.class);
                if (newPlan != null) {
                    mAreaTxt.setText(newPlan.getRegion());
                    LogUtils.MyAllLogE("//getIconString(plan.getDetailAddress()):" + getIconString(newPlan.getDetailAddress()));
                    // Values are trimmed before decoration, so text saved with its icon space does
                    // not gain a second space.
                    mStreetDetailEt.setText(getIconString(newPlan.getDetailAddress() == null ? null : newPlan.getDetailAddress().trim()));
                    mServiceRequireEt.setText(getIconString(newPlan.getRequirement() == null ? null : newPlan.getRequirement().trim()));
                    //巡检保养
                    if (mOrderAllBean.getServiceTypeCode() == 11) {
                        // For code 11, the supplement row is shown only when the requirement and
                        // supplement are both non-empty, differ from each other, and the
                        // supplement also differs from the order's service content. Otherwise the
                        // row is hidden.
                        if (!TextUtils.isEmpty(newPlan.getRequirement()) && !TextUtils.isEmpty(newPlan.getSupplement())
                                && !(newPlan.getRequirement().equals(newPlan.getSupplement()))) {
                            //判断服务需求和补充是否相同，如果相同就不显示，如果不同，就显示服务补充
                            if (!mOrderAllBean.getServiceContent().equals(newPlan.getSupplement())) {
                                mServiceContentLL.setVisibility(View.VISIBLE);
                                mServiceContentEt.setText(getIconString(newPlan.getSupplement()));
                            } else {
                                mServiceContentLL.setVisibility(View.GONE);
                            }
                        } else {
                            mServiceContentLL.setVisibility(View.GONE);
                        }

                    } else {
                        mServiceContentLL.setVisibility(View.GONE);
                        // The row is hidden but the field still gets the supplement, trimmed.
                        // commitServer sends that text as the supplement.
                        mServiceContentEt.setText(getIconString(newPlan.getSupplement() == null ? null : newPlan.getSupplement().trim()));
                    }
                    mAllMoneyEt.setInputType(InputType.TYPE_NULL);
                    // Prefilled from the order's revenue here, while `initViewsData` uses the
                    // total price.
                    mAllMoneyEt.setText(getIconString(mOrderAllBean.getRevenue() + ""));
                    //更新提交按钮状态
                    isEnable();
                    // The stored service time goes back into the date field as saved, and
                    // `isEnable` runs again once the date is filled.
                    mServiceTimeTxt.setText(newPlan.getServiceTime());
                    isEnable();
                    if (!TextUtils.isEmpty(newPlan.getDevices())) {
                        initDevices(newPlan.getDevices(), "device");
                    } else if (!TextUtils.isEmpty(newPlan.getTerminalDevice())) {
                        initDevices(newPlan.getTerminalDevice(), "terminalDevice");
                    }
                    // Without a saved warranty, the field stays empty, and `commitServer` stops at
                    // the warranty check.
                    if (newPlan.getGuaranteePoried() != null) {
                        mTxtLimit.setText(newPlan.getGuaranteePoried());
                    }
                }
            }
        } else if (mStatusType.equals("product")) {
            initViewsData();
        }
    }

    /**
     * 获取spannableString
     *
     * @param text
     * @return
     */
    private SpannableString getIconString(String text) {
        // Null and empty text both give an empty string with no icon, so an empty field stays
        // empty for `isEnable` and the submit checks.
        if (text == null) {
            return new SpannableString("");
        } else {
            if (text.equals("")) {
                return new SpannableString("");
            } else {
                // One space is appended and the pencil image is drawn over it. For example, "500"
                // becomes "500 " with the icon on index 3. The bounds 6 to 18 dp wide and 0 to 12
                // dp high make a 12 dp icon inset 6 dp from the text.
                SpannableString spannableString = new SpannableString(text + " ");
                Drawable drawable = getResources().getDrawable(R.mipmap.protocol_edit);
                drawable.setBounds(DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 0),
                        DensityUtil.dip2px(this, 18), DensityUtil.dip2px(this, 12));
                ImageSpan span = new ImageSpan(drawable);
                // With `SPAN_EXCLUSIVE_INCLUSIVE`, text inserted right after the space is taken
                // into the image span.
                spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            }
        }

    }

    /**
     * 提交协议
     */
    private void commitServer() {
        // With the network up, the checks run in this order: date, money, region and street (each
        // only if its row is visible), content (if its row is visible), requirement, and warranty.
        // The first failure shows a toast and returns. The plan is then assembled and posted.
        if (NetUtils.isOpenNetwork(ProductProtocolActivity.this)) {
            Gson gson = new Gson();
            Plan plan = new Plan();
            if (mServiceTimeTxt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_service_time);
                return;
            }
            if (mAllMoneyEt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_revene);
                return;
            }
            if (mAddressRL.getVisibility() == View.VISIBLE && mAreaTxt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_area);
                return;
            }
            if (mAddressLL.getVisibility() == View.VISIBLE && mStreetDetailEt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_detail_area);
                return;
            }
            //服务内容
            if (mServiceContentLL.getVisibility() == View.VISIBLE && mServiceContentEt.getText().toString().trim().equals("")) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_service_content);//请输入服务内容
                return;
            }
            if (mServiceRequireEt.getVisibility() == View.VISIBLE && mServiceRequireEt.getText().toString().trim().equals("")) {//需求不能为空
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.input_service_requirement);
                return;
            }
            if (TextUtils.isEmpty(mTxtLimit.getText().toString().trim())) {
                ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.limit_time);
                return;
            }
            try {
                // A "yyyy-MM-dd" value from the picker has ten characters, so this slice throws
                // and the whole text is used.
                plan.setServiceTime(mServiceTimeTxt.getText().toString().substring(0, 11));
            } catch (Exception e) {
                plan.setServiceTime(mServiceTimeTxt.getText().toString());
            }
            plan.setRegion(mAreaTxt.getText().toString());
            plan.setDetailAddress(mStreetDetailEt.getText().toString());
            LogUtils.MyAllLogE("//.2222...detailAddress:" + plan.getDetailAddress());

            //服务需求
            String s = mServiceRequireEt.getText().toString();
            // The requirement is sent untrimmed, so a field still showing its icon carries its
            // trailing space into the plan.
            if (s != null) {
                plan.setRequirement(s);
            } else {
                plan.setRequirement("");
            }
            //服务内容
            String mContent = mServiceContentEt.getText().toString();
            // For code 11, the supplement is the content text, or the requirement when the content
            // is empty, or an empty string when both are. For example, an empty content with
            // requirement "R" sends "R", which matches the equality test that hides the row on
            // prefill.
            if (mOrderAllBean.getServiceTypeCode() == 11) {
                if (!TextUtils.isEmpty(mContent)) {
                    plan.setSupplement(mContent);
                } else {
                    if (!TextUtils.isEmpty(s)) {
                        plan.setSupplement(s);
                    } else {
                        plan.setSupplement("");
                    }
                }
            } else if (mContent != null) {
                plan.setSupplement(mContent);
            } else {
                plan.setSupplement("");
            }

            //设备详情
            StringBuffer devicesBuffer = new StringBuffer();
            // A terminal field that exists but holds only blanks stops the submission. Otherwise
            // its text is sent as the terminal device and device triples are not built.
            if (mEtTerminal != null) {
                String terminal = mEtTerminal.getText().toString();
                if (TextUtils.isEmpty(terminal.trim())) {
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, "请填写手机设备");
                    return;
                }
                devicesBuffer.append(terminal);
                if (devicesBuffer.toString() != null) {
                    plan.setTerminalDevice(devicesBuffer.toString());
                } else {
                    plan.setTerminalDevice("");
                }
            } else {
                // With an empty device list, `devices` stays unset on the plan.
                if (!mDeviceLists.isEmpty()) {
                    for (int i = 0; i < mDeviceLists.size(); i++) {
                        Map<String, String> stringStringMap = mDeviceLists.get(i);
                        // One device {A, B, 2} becomes "品牌:A\n型号:B\n数量:2\n". Splitting that on
                        // "\n" drops the trailing empty string, leaving the three lines
                        // `initDevices` reads as one triple.
                        devicesBuffer.append("品牌:" + stringStringMap.get("brand") + "\n");
                        devicesBuffer.append("型号:" + stringStringMap.get("type") + "\n");
                        devicesBuffer.append("数量:" + stringStringMap.get("number") + "\n");
                    }
                    if (devicesBuffer.toString() != null) {
                        plan.setDevices(devicesBuffer.toString());
                    } else {
                        plan.setDevices("");
                    }
                }
            }

            //质保时间
            plan.setGuaranteePoried(mTxtLimit.getText().toString());
            // Gson serializes the whole `Plan`, including the warranty label exactly as displayed.
            String jsonPlan = gson.toJson(plan);
            LogUtils.MyAllLogE("//....jsonPlan:" + jsonPlan);
            // The access token is read from shared preferences under `Global.ACCESS_TOKEN`, with
            // null when none is stored.
            mToken = ShareUtils.getString(ProductProtocolActivity.this, Global.ACCESS_TOKEN, null);
            Map<String, Object> map = new HashMap<>();
            map.put("ticketId", mOrderAllBean.getTicketId());
            // Revenue is the money field's raw text, so a decorated value such as "500 " keeps its
            // trailing space.
            map.put("revenue", mAllMoneyEt.getText().toString());
            // The plan goes in as a JSON string nested inside the body, not as a nested object.
            map.put("plan", jsonPlan);
            JSONObject jsonObject = new JSONObject(map);
            // The loading toast is dismissed in both callback paths.
            ToastUtils.showLoadingToast(ProductProtocolActivity.this);
            OkHttpUtils.getInstance(ProductProtocolActivity.this).
                    postTokenType("https://service.example/ticket/savePlan", jsonObject.toString(),
                            new CommitServerCallBack());
        } else {
            ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.net_error);
        }

    }

    /**
     * Acts only on a successful return from the list editor. It then expects `data` to carry the
     * edited list under "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The returned list replaces mDeviceLists and every row is rebuilt, with the divider
            // hidden under the last one.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The edited list replaces the one `initDevices` built, so later submissions
                    // serialize only the returned rows.
                    mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
                    mEquipmentContainer.removeAllViews();
                    for (int i = 0; i < mDeviceLists.size(); i++) {
                        Map<String, String> stringStringMap = mDeviceLists.get(i);
                        View view = View.inflate(this, R.layout.equipment_item, null);
                        TextView equipment_brandTV = (TextView) view.findViewById(R.id.equipment_brandTV);
                        TextView equipment_versionTV = (TextView) view.findViewById(R.id.equipment_versionTV);
                        TextView equipment_numberTV = (TextView) view.findViewById(R.id.equipment_numberTV);
                        View equipment_item_stop = view.findViewById(R.id.equipment_item_stop);
                        equipment_brandTV.setText(stringStringMap.get("brand"));
                        equipment_versionTV.setText(stringStringMap.get("type"));
                        equipment_numberTV.setText(stringStringMap.get("number"));
                        if (i == mDeviceLists.size() - 1) {
                            equipment_item_stop.setVisibility(View.GONE);
                        } else {
                            equipment_item_stop.setVisibility(View.VISIBLE);
                        }
                        mEquipmentContainer.addView(view);
                    }

                }

            }
        }
    }

    /**
     * Handles the save response. A "success" result confirms, sets result code 103 and closes the
     * screen. Any other result shows the server's message, or a generic failure message when none
     * is given. A response that is not JSON is only logged, and a network failure only dismisses
     * the loading toast, leaving the form as it was.
     */
    private class CommitServerCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object responseMessage) {
            String data = responseMessage.toString();
            ToastUtils.dismissLoadingToast();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString("message");
                // Any "result" value other than "success", including a missing key read as an
                // empty string, takes the failure branch.
                if (result.equals("success")) {
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.commit_success);
                    setResult(GENERATE_PROTOCOL_RESULT_CODE);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showDialogToast(ProductProtocolActivity.this, message);
                    } else {
                        ToastUtils.showDialogToast(ProductProtocolActivity.this, R.string.commit_fail);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * When the activity receives a new intent, its extras are expected to carry a device list
     * under "data", which replaces `mDeviceLists` and is redrawn the same way as in
     * `onActivityResult`.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The new list replaces the current one. The container is cleared so the rows are not
            // duplicated.
            mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
            mEquipmentContainer.removeAllViews();
            for (int i = 0; i < mDeviceLists.size(); i++) {
                Map<String, String> stringStringMap = mDeviceLists.get(i);
                View view = View.inflate(this, R.layout.equipment_item, null);
                TextView equipment_brandTV = (TextView) view.findViewById(R.id.equipment_brandTV);
                TextView equipment_versionTV = (TextView) view.findViewById(R.id.equipment_versionTV);
                TextView equipment_numberTV = (TextView) view.findViewById(R.id.equipment_numberTV);
                View equipment_item_stop = view.findViewById(R.id.equipment_item_stop);
                equipment_brandTV.setText(stringStringMap.get("brand"));
                equipment_versionTV.setText(stringStringMap.get("type"));
                equipment_numberTV.setText(stringStringMap.get("number"));
                if (i == mDeviceLists.size() - 1) {
                    equipment_item_stop.setVisibility(View.GONE);
                } else {
                    equipment_item_stop.setVisibility(View.VISIBLE);
                }
                mEquipmentContainer.addView(view);
            }

        }

    }

    /**
     * 服务日期选择
     */
    private void buildData() {
        // Clears focus so edited fields get their icons back and hides the keyboard before the
        // date picker opens.
        mServiceTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                hideInput(ProductProtocolActivity.this, mServiceTimeTxt);
                pvTime.show();
            }
        });
    }

    /**
     * The submit button follows three rules. With the region row visible and the content row
     * visible, all seven fields must be filled. With the region row visible and the content row
     * hidden, every field except content must be filled. With the region row hidden, only the
     * date, money, requirement and warranty fields count; code 8, for example, hides the address
     * rows and so needs only these four.
     */
    private void isEnable() {
        boolean canClick1;// 服务时间
        boolean canClick2;// 总价
        boolean canClick3;// 地区.
        boolean canClick4;// 街道具体地址
        boolean canClick5;// 服务要求
        boolean canClick6;// 质保期
        boolean canClick7;// 服务内容
        canClick1 = !TextUtils.isEmpty(mServiceTimeTxt.getText().toString().trim());
        canClick2 = !TextUtils.isEmpty(mAllMoneyEt.getText().toString().trim());
        canClick3 = !TextUtils.isEmpty(mAreaTxt.getText().toString().trim());
        canClick4 = !TextUtils.isEmpty(mStreetDetailEt.getText().toString().trim());
        canClick5 = !TextUtils.isEmpty(mServiceRequireEt.getText().toString().trim());
        canClick6 = !TextUtils.isEmpty(mTxtLimit.getText().toString().trim());
        canClick7 = !TextUtils.isEmpty(mServiceContentEt.getText().toString().trim());

        // The street field counts only in the region-visible branches, so code 10 and code 8
        // orders ignore it.
        if (mAddressRL.getVisibility() == View.VISIBLE) {
            if (mServiceContentLL.getVisibility() == View.VISIBLE) {
                if (canClick1 && canClick2 && canClick3 && canClick4 && canClick5 && canClick6 && canClick7) {
                    mTxtPreview.setEnabled(true);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                } else {
                    mTxtPreview.setEnabled(false);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.o));
                }
            } else {
                if (canClick1 && canClick2 && canClick3 && canClick4 && canClick5 && canClick6) {
                    mTxtPreview.setEnabled(true);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                } else {
                    mTxtPreview.setEnabled(false);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.o));
                }
            }
        } else {
            // Enabled uses color `m` and disabled uses color `o`, the same pair set in `initView`.
            if (canClick1 && canClick2 && canClick5 && canClick6) {
                mTxtPreview.setEnabled(true);
                mTxtPreview.setTextColor(getResources().getColor(R.color.m));
            } else {
                mTxtPreview.setEnabled(false);
                mTxtPreview.setTextColor(getResources().getColor(R.color.o));
            }
        }
    }

    /**
     * One shared watcher serves six fields: an empty field disables submit directly, and any other
     * change re-runs `isEnable`. The money field has its own watcher that also limits its content.
     */
    private void initListener() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing any one watched field disables submit at once, without checking the
                // others.
                if (s.toString().length() > 0) {
                    isEnable();
                } else {
                    mTxtPreview.setEnabled(false);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.o));
                }
            }
        };
        mServiceTimeTxt.addTextChangedListener(mTextWatcher);
        mAreaTxt.addTextChangedListener(mTextWatcher);
        mStreetDetailEt.addTextChangedListener(mTextWatcher);
        mServiceRequireEt.addTextChangedListener(mTextWatcher);
        mTxtLimit.addTextChangedListener(mTextWatcher);
        mServiceContentEt.addTextChangedListener(mTextWatcher);
        mAllMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                // Only a lone first character is checked, so "0" or "." is cleared but "10" and
                // "0.5" typed after a digit pass.
                if (s1.length() == 1) {
                    if (s1.equals("0") || s1.equals(".")) {
                        ToastUtils.setCenter(ProductProtocolActivity.this, "预算价格应大于0");
                        // Clearing re-enters `afterTextChanged` with empty text, which disables
                        // submit.
                        mAllMoneyEt.getText().clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isEnable();
                } else {
                    mTxtPreview.setEnabled(false);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.o));
                }
                //金额最多八位，末尾的空格为编辑图标占位
                if (s.length() > 8 && !s.toString().endsWith(" ")) {
                    // More than eight characters without the trailing icon space counts as too
                    // long, and the last character is dropped. Typing a ninth digit into
                    // "12345678" restores "12345678", while the decorated "12345678 " is allowed.
                    ToastUtils.showDialogToast(ProductProtocolActivity.this, "超出限制金额");
                    // `setText` runs this watcher again with eight characters, which passes, so
                    // the trimming does not loop.
                    mAllMoneyEt.setText(s.toString().substring(0, s.toString().length() - 1));
                    // The cursor goes to the end of the text as the nested calls left it.
                    mAllMoneyEt.setSelection(mAllMoneyEt.getText().length());
                }
            }
        });
    }

    /**
     * 清除焦点
     */
    private void clearFocus() {
        // Clearing focus on each editable field fires its focus listener from `editIcon`, which
        // puts its icon back before a picker or another screen opens.
        mServiceRequireEt.clearFocus();//输入服务要求
        mAllMoneyEt.clearFocus();
        mStreetDetailEt.clearFocus();
        mServiceContentEt.clearFocus();
    }
}
