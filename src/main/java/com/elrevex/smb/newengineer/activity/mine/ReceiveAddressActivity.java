/*
 * Edits the user's receiving address. Province, city and district come from a cascading picker fed
 * by three server queries, or from free text pasted into a box and recognised. The province
 * response requests the first province's cities, and each city response requests districts. Only
 * the district response, or an empty city response, posts to handlerOp, which loads the picker.
 * Picker positions index the parallel static lists item1new/item1List, item2new/item2List and
 * item3new/item3List, and the select listener turns them into ids. The save button posts the area
 * text, the detailed address and the ids, and closes the screen when the server answers "success".
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.AddressBean;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.AddressResolutionUtil;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.SoftKeyboardStateHelper;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.bean.JsonBean;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 收货地址
 */
public class ReceiveAddressActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Three-column picker. Its change listener starts the next level's request when a column
     * scrolls, and its select listener writes the chosen ids and text.
     */
    private OptionsPickerView optionsAddress;
    private EditText et_address_details;//详细地址
    //省市区
    public static ArrayList<JsonBean> item1;
    /**
     * item1 to item3 are static, so they outlive the activity and are shared by every instance.
     * Only initOriginData fills them, and it appends without clearing, so each call adds another
     * full set.
     */
    public static ArrayList<ArrayList<String>> item2 = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();

    /**
     * Display data for the picker. item1new holds one JsonBean per named province, while item2new
     * and item3new each hold a single outer entry whose inner list is the current city or district
     * column.
     */
    public static ArrayList<JsonBean> item1new = new ArrayList<>();
    public static ArrayList<ArrayList<String>> item2new = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> item3new = new ArrayList<>();

    /**
     * Server beans for each level, in response order. A picker position indexes into these lists
     * to find the id, so they must be replaced whenever the matching *new list is rebuilt.
     */
    public static List<AddressBean> item1List = new ArrayList<>();
    public static List<AddressBean> item2List = new ArrayList<>();
    public static List<AddressBean> item3List = new ArrayList<>();
    /**
     * The select listener writes these ids, checkAddressStr resets them to null, and the save
     * request sends them as they stand.
     */
    private String provinceId;
    private String cityId;
    private String districtsId;
    private String diCode; //区县的diCode
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_province_city;
    private EditText input_address_copy;
    /**
     * Focus changes and the keyboard layout listener set this flag. listenerSoftInput reads it to
     * decide whether to run recognition once the keyboard has closed, and checkAddressStr clears
     * it after it runs.
     */
    private boolean flagCopy = false;//标识区别是否黏贴了地址（保存账前的真实正确的地址）

    @Override
    protected void initView() {
        //初始化省市区
        optionsAddress = new OptionsPickerView<>(this,R.layout.pickerview_options_address,new OptionsPickerView.OnChangeListener() {
            @Override
            public void changeSelectOne(int item1Position) {
                //选择省
                String provinceSelectId = item1List.get(item1Position).getId();
                // Only cities are requested here. Their response then requests districts for the
                // city at index 0, unless a hot-city choice set flagRed.
                initCityData(provinceSelectId);
                m0ptions1 = item1Position;
            }

            @Override
            public void changeSelectTwo(int cityPosition) {
                //选择市
                String citySelectId = item2List.get(cityPosition).getId();
                // Picking a city leads to a single district request. Its response posts to
                // handlerOp, which reloads the picker with m0ptions3 reset to 0.
                initDistrictsData(citySelectId);
                m0ptions2 = cityPosition;
            }
        });
        super.initView();
        //设置标题文字
        setTabTitleText("收货地址");
        //设置返回图标
        setTabBackVisible(true);
        //显示保存按钮
        TextView tv_preview2 = (TextView) byView(R.id.preview2);
        // Reuses the base layout's preview2 view as the save button, and onClick dispatches on its
        // id.
        tv_preview2.setEnabled(true);
        tv_preview2.setTextColor(getResources().getColor(R.color.m));
        tv_preview2.setVisibility(View.VISIBLE);
        tv_preview2.setText("保存");
        tv_preview2.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_province_city = findViewById(R.id.tv_province_city);
        et_address_details = findViewById(R.id.et_address_details);
        input_address_copy = findViewById(R.id.input_address_copy);
        TextView tv_clear = findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);

        Button btn_check = findViewById(R.id.check);
        btn_check.setOnClickListener(this);
        //uname和uphone默认 不能修改（name+phone）
        String name = ShareUtils.getString(this, Global.FULLNAME,"");
        String phone = ShareUtils.getString(this,Global.PHONENUMBER,"");

        LogUtils.MyAllLogE("name:"+name+"  phone:"+phone);

        Intent intent = this.getIntent();
        String fullName = intent.getStringExtra("fullName");
        String receiveLocation = intent.getStringExtra("receiveLocation");
        String receiveAddress = intent.getStringExtra("receiveAddress");

        // Each field is filled only when its source is non-empty, so the layout's defaults stay
        // otherwise. A location from the intent also switches the text to the "selected" colour.
        if (!TextUtils.isEmpty(fullName)) tv_name.setText(fullName+"(不可更改)");
        if (!TextUtils.isEmpty(phone)) tv_phone.setText(phone+"(不可更改)");
        if (!TextUtils.isEmpty(receiveLocation)){
            tv_province_city.setText(receiveLocation);
            tv_province_city.setTextColor(getResources().getColor(R.color.a));
        }
        if (!TextUtils.isEmpty(receiveAddress)) et_address_details.setText(receiveAddress);

        tv_province_city.setOnClickListener(this);

        // Each edit of the paste box forces the keyboard to stay visible and shows the clear
        // button only while the trimmed text is non-empty.
        input_address_copy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LogUtils.MyAllLogE("是否出发了，onTextChanged:"+charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.MyAllLogE("是否出发了，有数据afterTextChanged:"+editable.toString());
                // Sets SOFT_INPUT_STATE_ALWAYS_VISIBLE and refocuses the paste box, so the
                // keyboard is kept up while the user types.
                showSoftInputFromWindow(input_address_copy);
                if (!TextUtils.isEmpty(editable.toString().trim())){
                    tv_clear.setVisibility(View.VISIBLE);
                }else{
                    tv_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        //监听焦点的获取
        input_address_copy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.MyAllLogE("//....复制的地址获取焦点hasFocus："+hasFocus);
                // Set on every focus change, gained or lost, because hasFocus is not checked.
                flagCopy = true;
            }
        });

        // Starts the province, city and district request chain that first fills the picker. The
        // picker stays empty until the district response arrives.
        initProvinceData();
        optionsAddress.setTitle("");

    }

    //读取省市区（旧的）
    private void initOriginData(){
        // Builds item1, item2 and item3 from the bundled province.json on a background thread.
        // Nothing here posts back to the UI, so readers must not assume the lists are ready once
        // the call returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String JsonData = new GetJsonDataUtil().getJson(ReceiveAddressActivity.this,"province.json");
                LogUtils.MyAllLogE("JsonData:"+JsonData);

                ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

                item1 = jsonBean;
                LogUtils.MyAllLogE("item1:"+item1);

                for (int i = 0; i < jsonBean.size(); i++){
                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<String>> districtsList = new ArrayList<>();//该省的所有地区列表（第三级）

                    // Each province adds one city list to item2 and one list of district lists to
                    // item3, keeping the three levels index-aligned by province and city.
                    for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                        CityList.add(jsonBean.get(i).getCityList().get(c).getName());//添加城市
                        ArrayList<String> districts = new ArrayList<>();

                        //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                        if (jsonBean.get(i).getCityList().get(c).getArea() == null
                                || jsonBean.get(i).getCityList().get(c).getArea().size() == 0){
                            // A city with no area data still gets one blank district, so the third
                            // column is never empty for that city.
                            districts.add("");
                        }else{
                            for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++){
                                String districtName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                                districts.add(districtName);//该城市的所有地区列表
                            }
                        }
                        districtsList.add(districts);
                    }
                    item2.add(CityList);
                    item3.add(districtsList);
                }
                LogUtils.MyAllLogE("item2:"+item2);
                LogUtils.MyAllLogE("item3:"+item3);
            }
        }).start();
    }

    /**
     * 初始化省份数据
     */
    private void initProvinceData(){
        ToastUtils.showLoadingToast(this);
        // diLevel=2 asks for the top level, and the true flag is passed through to OkHttpUtils as
        // given. The loading toast is dismissed in every callback of ProvinceData.
        String url = "https://boss.example/supplier/gaDistrictInfo/findAll?diLevel=2";
        OkHttpUtils.getInstance(this).get(url,new ProvinceData(),true);
    }

    /**
     * 初始化城市数据
     */
    private void initCityData(String diParentId){
        ToastUtils.showLoadingToast(this);
        // diParentId is the province id taken from item1List, so the picker must already hold
        // provinces before this is called.
        String url = "https://boss.example/supplier/gaDistrictInfo/findAll?diLevel=3&diParentId="+diParentId;
        OkHttpUtils.getInstance(this).get(url,new CityData(),true);
    }

    /**
     * 初始化区县数据
     */
    private void initDistrictsData(String diParentId){
        ToastUtils.showLoadingToast(this);
        // Same endpoint one level down, with the chosen city's id as parent.
        String url = "https://boss.example/supplier/gaDistrictInfo/findAll?diLevel=4&diParentId="+diParentId;
        OkHttpUtils.getInstance(this).get(url,new DistrictsData(),true);
    }

    /**
     * 获取区县的数据
     */
    private class DistrictsData implements FSSCallbackListener<Object> {
        /**
         * Loads the district column. On either branch it puts one outer and one inner list into
         * item3new, resets m0ptions3 to 0 and posts to handlerOp, so the picker is refreshed only
         * from here or from an empty city response.
         */
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.MyAllLogE("县区的数据："+result);
            // The response envelope carries success, msg and data. data is itself a JSON string
            // that is parsed a second time into the AddressBean list.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result,SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if(success){
                //成功
                List<AddressBean> dataList = FastJsonUtils.jsonToList(data,AddressBean.class);
                if (dataList == null || dataList.size() <= 0){
                    //无数据显示
                    item3new.clear();
                    // With no districts the column shows one blank row. Because item3List is
                    // cleared, the select listener's size check then keeps the earlier districtsId
                    // and diCode instead of overwriting them.
                    ArrayList<String> defaltList = new ArrayList<>();
                    defaltList.add("");
                    ArrayList<ArrayList<String>> list2 = new ArrayList<>();
                    list2.add(defaltList);
                    item3new.add(list2);
                    item3List.clear();
                    m0ptions3 = 0;
                    // Only the message is posted here; handleMessage ignores the what value and
                    // rebuilds the picker from the current lists.
                    handlerOp.sendEmptyMessage(291);//向handler 发送消息
                }else {
                    // Names are added only when non-empty, while item3List keeps every bean. A
                    // picker position and an item3List index therefore point to the same district
                    // only when all names are present.
                    item3List = dataList;
                    LogUtils.MyAllLogE("item3List:"+item3List);
                    ArrayList<String> districtsList = new ArrayList<>();
                    for (AddressBean addressBean : dataList){
                        String diCname = addressBean.getDiCname();
                        if (!TextUtils.isEmpty(diCname)) districtsList.add(diCname);
                    }

                    ArrayList<ArrayList<String>> list2 = new ArrayList<>();
                    list2.add(districtsList);

                    item3new.clear();
                    item3new.add(list2);
                    m0ptions3 = 0;
                    handlerOp.sendEmptyMessage(291);//向handler 发送消息
                }
            }else{
                //不成功
                ToastUtils.showDialogToast(ReceiveAddressActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String errString) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 获取城市的数据
     */
    private class CityData implements FSSCallbackListener<Object> {
        /**
         * Loads the city column and starts the district request for the chosen city. The handler
         * refresh that shows the new cities happens when the district response arrives.
         */
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.MyAllLogE("市的数据："+result);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result,SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if(success){
                //成功
                List<AddressBean> dataList = FastJsonUtils.jsonToList(data,AddressBean.class);
                if (dataList == null || dataList.size() <= 0){
                    //无数据显示
                    item2new.clear();
                    ArrayList<String> defaltList= new ArrayList<>();
                    defaltList.add("");
                    item2new.add(defaltList);
                    item2List.clear();

                    //三级的默认数据也要清理下
                    item3new.clear();
                    // With no cities, both lower columns are reduced to a single blank entry and
                    // both bean lists are cleared, and the picker is refreshed at once because no
                    // district request follows.
                    ArrayList<ArrayList<String>> list2 = new ArrayList<>();
                    list2.add(defaltList);
                    item3new.add(list2);
                    item3List.clear();
                    handlerOp.sendEmptyMessage(291);//向handler 发送消息
                }else {
                    //自动请求第一个地址的区域数据
                    int cityIndex = (flagRed && m0ptions2 < dataList.size()) ? m0ptions2 : 0;
                    String districtsId = dataList.get(cityIndex).getId();//获取选中城市的数据
                    if (!TextUtils.isEmpty(districtsId)) initDistrictsData(districtsId);

                    // Empty names are skipped here, as in the district response, while item2List
                    // keeps every bean.
                    ArrayList<String> CityList = new ArrayList<>();
                    for (AddressBean addressBean : dataList){
                        String diCname = addressBean.getDiCname();
                        if (!TextUtils.isEmpty(diCname)) CityList.add(diCname);
                    }
                    item2new.clear();
                    item2new.add(CityList);
                    item2List = dataList;
                    LogUtils.MyAllLogE("item2new:"+item2new);

                    // Without a hot-city choice the lower columns start at their first entry. A
                    // hot-city choice keeps its preset m0ptions2 for the refresh.
                    if (!flagRed){//没有做热门城市的选择，则市、县区的数据设置为默认的  默认选中热门城市后面的0,0
                        m0ptions2 = 0;
                        m0ptions3 = 0;
                    }
                    // Reset so the next ordinary city scroll uses index 0 again.
                    flagRed = false;
                }
            }else{
                //不成功
                ToastUtils.showDialogToast(ReceiveAddressActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String errString) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 获取省份的数据
     */
    private class ProvinceData implements FSSCallbackListener<Object> {
        /**
         * Fills item1new and item1List and chains a city request for the first province. When the
         * data is empty nothing is requested, so the picker is never loaded.
         */
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.MyAllLogE("省份的数据："+result);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result,SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if(success){
                //成功
                List<AddressBean> dataList = FastJsonUtils.jsonToList(data,AddressBean.class);
                if (dataList == null || dataList.size() <= 0){
                    //无数据显示

                }else {
                    //自动请求第一个地址的City的数据
                    String cityId = dataList.get(0).getId();//第一个省份的id
                    // Despite the variable name, this is the first province's id, used as the
                    // parent for the city query.
                    if (!TextUtils.isEmpty(cityId)) initCityData(cityId);

                    ArrayList<String> provinceList = new ArrayList<>();
                    item1new.clear();
                    // item1new is cleared first so it is rebuilt rather than appended. Provinces
                    // without a name are left out of item1new but kept in item1List.
                    for (AddressBean addressBean :dataList){//地区列表

                        JsonBean jsonBean = new JsonBean();

                        String diCname = addressBean.getDiCname();
                        if (!TextUtils.isEmpty(diCname)) {
                            provinceList.add(diCname);
                            jsonBean.setName(diCname);
                            item1new.add(jsonBean);
                        }
                    }
                    // Replaced, not cleared, so older references to the previous list are left
                    // alone.
                    item1List = dataList;
                    LogUtils.MyAllLogE("item1new:"+item1new);


                    for (int i = 0;i < item1new.size();i++){
                        LogUtils.MyAllLogE("item1new...name:"+item1new.get(i).getName() +"  i:"+i);
                    }
                }
            }else{
                //不成功
                ToastUtils.showDialogToast(ReceiveAddressActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String errString) {
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected void initDatas() {
        //选中时更新一下View的数据
        optionsAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                // The three positions index item1new, the single inner list of item2new and the
                // single inner list of item3new, in that order.
                LogUtils.MyAllLogE("选择的城市options1:"+options1);
                LogUtils.MyAllLogE("选择的城市options2:"+options2);
                LogUtils.MyAllLogE("选择的城市options3:"+options3);
                //返回的分别是三个级别的选中位置
                String tx = item1new.get(options1).getName()
                        + " " + item2new.get(0).get(options2)//因为是联动所以取第一个地址的getCityList列表中数据
                        + " " + item3new.get(0).get(0).get(options3);
                LogUtils.MyAllLogE("address"+tx);

                // item1List is indexed without a bounds check, while the city and district ids are
                // read only when their lists are long enough. Otherwise they keep the earlier
                // value, as with an empty district response.
                provinceId = item1List.get(options1).getId();
                if (item2List.size() > options2) cityId = item2List.get(options2).getId();
                if (item3List.size() > options3) {
                    districtsId = item3List.get(options3).getId();
                    diCode = item3List.get(options3).getDiCode();
                }

                tv_province_city.setText(tx);
                tv_province_city.setTextColor(getResources().getColor(R.color.a));
            }
        });

        // Hot-city shortcuts map a fixed button position to a fixed index in item1List. These
        // indices assume the server's province order, and positions outside 0 to 7 do nothing.
        optionsAddress.setOnAddressListener(new OptionsPickerView.OnAddressListener(){

            @Override
            public void setOptionSelectItem(int postion) {
                LogUtils.MyAllLogE("热门城市的选择 setOptionSelectItem...postion:"+postion);
                // Positions without flagRed only pick the province, so the city response resets
                // the city and district columns to 0.
                if (postion == 0){
                    // 北京市
                    String provinceId = item1List.get(0).getId();//北京市
                    initCityData(provinceId);

                    m0ptions1 = 0;
                }else if (postion == 1){
                    // 杭州市
                    String provinceId = item1List.get(8).getId();//浙江省
                    initCityData(provinceId);

                    m0ptions1 = 8;
                }else if (postion == 2){
                    // 广州市所在省份
                    String provinceId = item1List.get(16).getId();//广东省
                    initCityData(provinceId);

                    m0ptions1 = 16;
                }else if (postion == 3){
                    // 深圳市所在省份
                    String provinceId = item1List.get(16).getId();//广东省
                    initCityData(provinceId);

                    m0ptions1 = 16;
                    // flagRed makes the city response request districts for city index m0ptions2
                    // and keep that index for the refresh, instead of resetting it to 0.
                    flagRed = true;
                    m0ptions2 = 2;
                }else if (postion == 4){
                    // 东莞市所在省份
                    String provinceId = item1List.get(16).getId();//广东省
                    initCityData(provinceId);

                    m0ptions1 = 16;
                    flagRed = true;
                    // Again, if the province has 16 or fewer cities the city response uses index 0
                    // instead.
                    m0ptions2 = 16;
                }else if (postion == 5){
                    // 成都市
                    String provinceId = item1List.get(10).getId();//四川省
                    initCityData(provinceId);

                    m0ptions1 = 10;
                }else if (postion == 6){
                    // 武汉市
                    String provinceId = item1List.get(20).getId();//湖北省
                    initCityData(provinceId);

                    m0ptions1 = 20;
                }else if (postion == 7){
                    // 南京市
                    String provinceId = item1List.get(9).getId();//江苏省
                    initCityData(provinceId);

                    m0ptions1 = 9;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches on view id. super.onClick runs first so the base class can handle its own
        // views.
        switch (view.getId()){
            case R.id.preview2://保存更新接口
                hideSoftkey();
                // The area text is the only location check, so an area filled from the intent or
                // from recognition passes even when no ids were picked.
                String area = tv_province_city.getText().toString().trim();
                if (TextUtils.isEmpty(area)){
                    ToastUtils.showDialogToast(ReceiveAddressActivity.this,"请选择省市区");
                    return;
                }
                String detailAddress = et_address_details.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)){
                    ToastUtils.showDialogToast(ReceiveAddressActivity.this,"请填写详细地址");
                    return;
                }

                // The loading toast is shown just before the POST and dismissed in both
                // HttpSaveCallBack branches.
                OkHttpUtils okHttp = OkHttpUtils.getInstance(this);
                String url = "https://engineer.example/v3/engineer/saveOrUpdate/receiveAddress";
                Map<String,Object> params = new HashMap<>();
                // provinceId, cityId, districtsId and diCode are set only by a picker selection. A
                // location filled from the intent and not picked since, or from pasted-address
                // recognition, which clears them, is sent with null ids. HashMap accepts the null values.
                params.put("aiProvinceId",provinceId);
                params.put("aiCityId",cityId);
                params.put("aiDistrictId",districtsId);
                params.put("aiDistrictCode",diCode);
                params.put("aiDistrictName",area);
                params.put("aiDetailedAddress",detailAddress);

                ToastUtils.showLoadingToast(ReceiveAddressActivity.this);
                okHttp.postTokenType(url,params,new HttpSaveCallBack(),true);
                break;
            case R.id.tv_province_city:
                // Closes the keyboard before opening the picker so the two do not overlap.
                closeInputView();
                optionsAddress.show();
                break;
            case R.id.tv_clear:
                input_address_copy.setText("");
                break;
            case R.id.check:
                //识别粘贴的地址数据
                checkAddressStr();
                break;
        }
    }

    /**
     * 更新收货地址的回调
     */
    private class HttpSaveCallBack implements FSSCallbackListener<Object> {

        /**
         * The screen closes only when the result field equals "success"; otherwise the server
         * message, if any, is shown and the user stays on the form.
         */
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.MyAllLogE("保存数据onSuccess："+result);
            BaseBean baseBean = FastJsonUtils.jsonToClass(result,BaseBean.class);
            String r = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(r) && r.equals("success")){
                ReceiveAddressActivity.this.finish();
            }else{
                if (!TextUtils.isEmpty(message)) ToastUtils.showDialogToast(ReceiveAddressActivity.this,message);
            }

        }

        /**
         * Failure only dismisses the loading toast and logs, without telling the user.
         */
        @Override
        public void onFailure(String errString) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("保存数据onFailure："+errString);
        }
    }

    //Gson 解析
    private ArrayList<JsonBean> parseData(String result) {
        // Parses a JSON array element by element with Gson. Any exception ends the loop and
        // returns whatever was parsed so far, so bad input gives a shorter list or an empty one,
        // never null.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, and the toString call on it
                // throws, which the catch turns into an early return.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    //同样也要让editText获取焦点
    public void showSoftInputFromWindow(EditText editText) {
        // Focusability is set before requestFocus because a view that is not focusable in touch
        // mode cannot take focus from this call.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    /**
     * 设置监听软键盘的方法
     * */
    private void setListenerFotEditText(View view) {
        // Registers keyboard open and close callbacks that only log, including the current
        // flagCopy value.
        SoftKeyboardStateHelper softKeyboardStateHelper =
                new SoftKeyboardStateHelper(view);
        softKeyboardStateHelper
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {//打开

                        LogUtils.MyAllLogE("//.....打开onSoftKeyboardOpened" + keyboardHeightInPx );
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        LogUtils.MyAllLogE("//.....onSoftKeyboardClosed 关闭软键盘" + "flagCopy:" + flagCopy);
                    }
                });
    }


    private void listenerSoftInput() {
        // Works out whether the keyboard is up by comparing the root view's height with ll_main's
        // height on each layout pass, so this fires often.
        final View activityRootView = findViewById(R.id.ll_main);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                LogUtils.MyAllLogE("heightDiff:"+heightDiff);
                if (heightDiff > 300) { // 高度差超过300像素，认为软键盘已弹出
                    flagCopy = true;
                    LogUtils.MyAllLogE("是否监听到了啊");
                }else{
                    LogUtils.MyAllLogE("没有的事的:flagCopy"+flagCopy);
                    // After the keyboard closes following a focus or paste, recognition runs once
                    // and clears flagCopy. If the paste box is empty, checkAddressStr returns
                    // before clearing the flag, so it is retried on each later layout pass.
                    if (flagCopy){
                        checkAddressStr();
                    }

                }
            }
        });
    }

    /**
     * （识别粘贴过来的地址）
     */
    public void checkAddressStr(){
        LogUtils.MyAllLogE("识别来吧");
        // Parses the paste box into area and detail fields. Empty input does nothing, and an empty
        // parse result shows "数据不匹配" and leaves the fields unchanged.
        String addressStr = input_address_copy.getText().toString().trim();
        if (TextUtils.isEmpty(addressStr)) return;
        LogUtils.MyAllLogE("识别来吧addressStr："+addressStr);
        // Returns a list of maps keyed by province, city, county, town and village, which the loop
        // below reads.
        List<Map<String, String>> addrmapList = AddressResolutionUtil.addressResolution(addressStr);//自动识别收货地址
        // An empty result leaves the fields as they are.
        if (addrmapList.size() == 0){
            ToastUtils.showDialogToast(ReceiveAddressActivity.this,"数据不匹配");
            flagCopy = false;
            return;
        }
        String province = "";
        String city = "";
        String county = "";
        String town = "";
        String village = "";
        String detailAddress = "";
        // The detail text is everything from the first "详细地址" to the end, stripped through its
        // colons by setSubStr. Example: "…详细地址：3号楼" gives "3号楼".
        if (addressStr.contains("详细地址")){
            int length = addressStr.length();
            LogUtils.MyAllLogE("length:"+length);
            String detailAddressStr = addressStr.substring(addressStr.indexOf("详细地址"),length);
            detailAddress = setSubStr(detailAddressStr);
        }
        // Each pass overwrites the five parts, so only the last map in the list is used.
        for (int i = 0; i < addrmapList.size(); i++) {
            Map<String, String> addressMap = addrmapList.get(i);
            province = addressMap.get("province");
            city =addressMap.get("city");
            county = addressMap.get("county");
            town = addressMap.get("town");
            village = addressMap.get("village");
            LogUtils.MyAllLogE("province:"+province);
            LogUtils.MyAllLogE("city:"+city);
            LogUtils.MyAllLogE("county:"+county);
            LogUtils.MyAllLogE("town:"+town);
            LogUtils.MyAllLogE("village:"+village);
        }

        //province 截取一下，去掉换行、"所在地区"、"手机号码"等前缀
        if (!TextUtils.isEmpty(province)){
            // Keeps only the text after the first line break, so labels on earlier lines of the
            // paste are dropped. A "\n" is handled first; "\r" is checked only when there is no
            // "\n".
            if (province.contains("\n")){
                LogUtils.MyAllLogE("//...我换行了啊");
                province = province.substring(province.indexOf("\n")+1,province.length());
            }else if (province.contains("\r")){
                LogUtils.MyAllLogE("//...我换行了啊212222");
                province = province.substring(province.indexOf("\r")+1,province.length());
            }
            // The longer label is tested first, because "所在地" is a prefix of "所在地区" and would
            // otherwise leave a stray character. Example: "所在地区：浙江省" becomes "：浙江省", which
            // setSubStr then trims to "浙江省".
            if (province.contains("所在地区")){
                province = province.substring(province.indexOf("所在地区")+4,province.length());
            }else if (province.contains("所在地")){
                province = province.substring(province.indexOf("所在地")+3,province.length());
            }
            // The phone label is removed the same way, longest form first, so a pasted phone line
            // does not stay in front of the province.
            if (province.contains("手机号码")){
                province = province.substring(province.indexOf("手机号码")+4,province.length());
            }else if (province.contains("手机号")){
                province = province.substring(province.indexOf("手机号")+3,province.length());
            }
            province = setSubStr(province);
            LogUtils.MyAllLogE("截取后province:"+province);
        }

        // Town and village go into the detail field with the detail text, and province, city and
        // county are joined with no spaces into the area text.
        String detailStr = town + village + detailAddress;
        String provinceStr = province + city + county;
        // The ids of an earlier picker choice do not belong to the recognised area.
        provinceId = null;
        cityId = null;
        districtsId = null;
        diCode = null;
        // Sets the area text and colour just as a picker selection does, but leaves the picker's
        // own positions unchanged.
        tv_province_city.setText(provinceStr);
        tv_province_city.setTextColor(getResources().getColor(R.color.a));
        et_address_details.setText(detailStr);

        // Cleared so the keyboard layout listener does not run recognition again for the same
        // paste.
        flagCopy = false;
    }

    /**
     * 截取字符串
     */
    public String setSubStr(String addressStr){
        //当返回的地址字符串中含有“:”
        if (addressStr.contains(":")){
            // Each step keeps only the text after the first colon, ASCII first and then the
            // full-width one up to three times. Example: "地址:A：B：C" gives "A：B：C", then "B：C",
            // then "C".
            addressStr = addressStr.substring(addressStr.indexOf(":")+1,addressStr.length());
        }
        //当返回的地址字符串中含有“：”
        if (addressStr.contains("：")){
            addressStr = addressStr.substring(addressStr.indexOf("：")+1,addressStr.length());
        }

        if (addressStr.contains("：")){
            addressStr = addressStr.substring(addressStr.indexOf("：")+1,addressStr.length());
        }

        if (addressStr.contains("：")){
            addressStr = addressStr.substring(addressStr.indexOf("：")+1,addressStr.length());
        }
        // Text with no colon is returned unchanged, and after the last step at most one leading
        // full-width colon layer has been removed per pass.
        return addressStr;
    }

    //------------省市区（Gson解析、pickerView）------------
    //用于显示出来的数据
    private int m0ptions1 = 0;
    /**
     * Picker positions applied by handlerOp. The change and hot-city listeners set them, the city
     * and district responses may reset them, and they must stay within the lists being loaded.
     */
    private int m0ptions2 = 0;
    private int m0ptions3 = 0;
    /**
     * True only between a hot-city choice that presets m0ptions2 and the next city response, which
     * reads and then clears it.
     */
    private boolean flagRed;//红色省份的标识

    /**
     * Built when the activity is created, so messages are handled on that thread's looper, and
     * picker calls from network callbacks go through it.
     */
    private Handler handlerOp = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            long timeMillis = System.currentTimeMillis();
            System.out.println(timeMillis);

            LogUtils.MyAllLogE("m0ptions1："+m0ptions1+" m0ptions2:"+m0ptions2+"  m0ptions3:"+m0ptions3);
            // The true flag links the columns. The whole data set is reloaded on every message,
            // not just the column that changed.
            optionsAddress.setPicker(item1new, item2new, item3new, true);
            optionsAddress.setCyclic(false,false,false);
            // Applied after setPicker so the new lists are in place when the three positions are
            // selected.
            optionsAddress.setSelectOptions(m0ptions1, m0ptions2, m0ptions3);
        }
    };

    @Override
    public void hideSoftkey() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // done.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_receive_address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a layout pass during teardown does not treat the screen as still waiting for
        // a paste.
        flagCopy = false;
    }
}
