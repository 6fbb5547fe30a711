/*
 * Lets the user choose a province, city and district from a three-level picker and type a detailed
 * office address. It then either sends both values to one of two endpoints or returns them
 * straight to the caller. initDatas creates the picker and starts a background thread that parses
 * the bundled province.json into the static item1/item2/item3 lists on AbsBaseActivity; a message
 * to handlerOp then loads those lists into the picker. initView reads the starting values and
 * approval flags from the intent extras, and preservationEnable recolors the confirm text whenever
 * both fields hold text. On confirm, oneInforHttp picks the path from uciApprovalPass and
 * uciApprovalStatus, and OtherHttpCallBakck closes the screen with the values once the server
 * reports success.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DateBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.bean.JsonBean;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class WorkAddressActivity extends AbsBaseActivity {

    private TextView tv_province_city;//省市区
    private EditText et_address_details;//详细地址
    private OptionsPickerView mOptionsPickerView;

    /**
     * The four values below come from the intent extras in initView and decide, in oneInforHttp,
     * which request is made and what is sent.
     */
    private String enterpriseId;//收到的id
    private String uciApprovalStatus;//申批的标记
    private String uciOfficeAddressLocation;
    private String uciOfficeAddress;

    private ArrayList<DateBean> times1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> times2 = new ArrayList<>();
    private String province_city;//省市区
    private String address_details;//详细地址
    //进行初始化数据
    private Handler handlerOp = new Handler() {
        // The handler is created with the activity, so it runs on the UI thread's Looper and may
        // touch the picker views; it is reached once per initCityPicker call, after the lists are
        // filled.
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            // The three lists must be index-aligned: item2.get(i) holds the cities of province i
            // and item3.get(i).get(j) the districts of city j of that province.
            mOptionsPickerView.setPicker(AbsBaseActivity.item1, AbsBaseActivity.item2, AbsBaseActivity.item3, true);// 三级联动效果
            mOptionsPickerView.setCyclic(false, false, false);// 设置不循环滚动
            mOptionsPickerView.setSelectOptions(0, 0, 0);// 设置默认选中的三级项目
        }
    };
    /**
     * When true, confirm always posts to the update endpoint with the ci-prefixed keys; it is
     * false when the extra is absent.
     */
    private boolean uciApprovalPass = false;

    @Override
    protected void initView() {
        super.initView();

        setTabTitleText("办公地址");
        setTabBackVisible(true);
        setTabPreviewTxt("确定", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
        tv_province_city = findViewById(R.id.tv_province_city);
        et_address_details = findViewById(R.id.et_address_details);
        tv_province_city.setOnClickListener(this);

        // getExtras returns null when the intent carries no extras, so the caller must pass at
        // least one extra for the reads below.
        Bundle intentExtras = getIntent().getExtras();
        //接受可以请求数据的id
        enterpriseId = intentExtras.getString("enterpriseId");
        uciApprovalStatus = intentExtras.getString("uciApprovalStatus");//申批的标记
        uciApprovalPass = intentExtras.getBoolean("uciApprovalPass", false);
        uciOfficeAddressLocation = intentExtras.getString("uciOfficeAddressLocation");
        uciOfficeAddress = intentExtras.getString("uciOfficeAddress");

        // A missing status becomes the empty string, which oneInforHttp sends down the submit
        // path, the same as status "11".
        if (TextUtils.isEmpty(uciApprovalStatus)) {
            uciApprovalStatus = "";
        }
        if (!TextUtils.isEmpty(uciOfficeAddressLocation)) {
            tv_province_city.setText(uciOfficeAddressLocation);
        }
        if (!TextUtils.isEmpty(uciOfficeAddress)) {
            et_address_details.setText(uciOfficeAddress);
            // The detail text is set before the TextWatcher below is attached, so the confirm
            // color has to be updated here by hand for the prefilled value.
            preservationEnable();
        }

        et_address_details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks after every edit so the confirm color tracks whether both fields
                // currently hold text.
                preservationEnable();
            }
        });

    }

    /**
     * Returns true only when both the picked region text and the detail address are non-empty
     * after trimming, so whitespace-only input counts as empty; as a side effect it sets the
     * confirm color to R.color.m when true and R.color.o otherwise, and onClick uses the result as
     * the gate for submitting.
     */
    private boolean preservationEnable() {
        // These locals shadow the fields of the same names; the fields are assigned only in
        // oneInforHttp.
        String address_details = et_address_details.getText().toString().trim();
        String province_city = tv_province_city.getText().toString().trim();
        boolean aBoolean = false;
        if (!TextUtils.isEmpty(address_details) && !TextUtils.isEmpty(province_city)) {
            setTabPreviewTxtColor(getResources().getColor(R.color.m));
            aBoolean = true;
        } else {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            aBoolean = false;
        }
        return aBoolean;
    }

    @Override
    protected void initDatas() {
        //onOptionsSelect方法里面的三个参数分别对应三个联动选择框的下标
        mOptionsPickerView = new OptionsPickerView<Object>(this, R.layout.pickerview_options2);
        // The listener set below reads item1..item3 directly, and those lists are filled later by
        // the background thread started here.
        initCityPicker();

        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Joins the three selected names with single spaces, for example indices (0, 1, 0)
                // give item1[0] + " " + item2[0][1] + " " + item3[0][1][0]; for a city without
                // districts the last part is "", which leaves a trailing space that the trim in
                // oneInforHttp removes.
                String tx = item1.get(options1).getPickerViewText()
                        + " "
                        + item2.get(options1).get(options2)
                        + " "
                        + item3.get(options1).get(options2).get(options3);
                tv_province_city.setText(tx);
            }
        });

    }

    private void initCityPicker() {
        new Thread(new Runnable() {
            @Override
            public void run() {


                //解析json集合
                String cityCode = new GetJsonDataUtil().getJson(WorkAddressActivity.this, "province.json");//获取assets目录下的json文件数据
                // parseData returns an empty list when the JSON cannot be parsed, and then all
                // three lists end up empty.
                final ArrayList<JsonBean> dateBeans = parseData(cityCode);
                final ArrayList<ArrayList<String>> newItem2 = new ArrayList<>();
                final ArrayList<ArrayList<ArrayList<String>>> newItem3 = new ArrayList<>();
                // Provinces, cities and districts are appended in the same order, so a picker
                // index means the same entry at each level.
                for (int i = 0; i < dateBeans.size(); i++) {
                    //遍历省份
                    ArrayList<String> cityItem = new ArrayList<>();
                    //当前省份所有的市区
                    ArrayList<ArrayList<String>> areaListItem = new ArrayList<>();
                    for (int j = 0; j < dateBeans.get(i).getCityList().size(); j++) {
                        //遍历当前省的城市
                        String areaItem = dateBeans.get(i).getCityList().get(j).getName();
                        cityItem.add(areaItem); //把当前省份下的所以城市放个List

                        ArrayList<String> areaList = new ArrayList<>();
                        //判断当前城市下是否有区级目录
                        if (dateBeans.get(i).getCityList().get(j).getArea() == null
                                || dateBeans.get(i).getCityList().get(j).getArea().size() == 0) {
                            // A city with a null or empty district list still gets one "" entry,
                            // so every third-level list has an index 0 to select.
                            areaList.add("");
                        } else {
                            for (int m = 0; m < dateBeans.get(i).getCityList().get(j).getArea().size(); m++) {
                                //遍历当前市区的区目录名
                                String areaAddress = dateBeans.get(i).getCityList().get(j).getArea().get(m);
                                areaList.add(areaAddress);
                            }
                        }
                        //当前省份所有的市区
                        areaListItem.add(areaList);
                    }
                    newItem2.add(cityItem);
                    newItem3.add(areaListItem);
                }
                // The lists are published to static fields of AbsBaseActivity, so they are shared
                // with other screens that read them and are replaced on each call.
                AbsBaseActivity.item1 = dateBeans;
                AbsBaseActivity.item2 = newItem2;
                AbsBaseActivity.item3 = newItem3;
                // Hands the picker update over to the handler's thread; handleMessage does not
                // read the message's what value.
                handlerOp.sendEmptyMessage(291);
            }
        }).start();
        // Runs on the calling thread right after the worker starts, whether or not parsing has
        // finished.
        mOptionsPickerView.setTitle("");
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the preview case below is the confirm action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_province_city:
                //省市区初始化
                closeInputView();
                mOptionsPickerView.show();
                break;

            case R.id.preview:
                //提交信息
                LogUtils.MyAllLogE("//..提交点击");
                // oneInforHttp runs only when both fields are filled.
                if (preservationEnable()) {
                    //可以去保存
                    LogUtils.MyAllLogE("//..可以去提交");
                    oneInforHttp();
                }
                break;
        }
    }

    //解析json集合
    private ArrayList<JsonBean> parseData(String cityCode) {
        // Gson maps each array element to a JsonBean; any exception, including a non-object
        // element for which optJSONObject returns null, ends the loop, and the elements parsed so
        // far are still returned, so the result is never null.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(cityCode);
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


    /**
     * Used by both network paths in oneInforHttp; each outcome dismisses the loading indicator
     * shown right after the post.
     */
    private class OtherHttpCallBakck implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String body = o.toString();
            LogUtils.MyAllLogE("///提交单项信息" + body);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(body, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg1 = supplyBean.getMsg();
            // On success the screen hands back the values captured in oneInforHttp and closes; the
            // server message, if there is one, is shown whether or not the call succeeded.
            if (success) {
                Intent intent = new Intent();
                intent.putExtra("uciOfficeAddressLocation", province_city);
                intent.putExtra("uciOfficeAddress", address_details);
                setResult(RESULT_OK, intent);
                finish();
            }
            if (!TextUtils.isEmpty(msg1)) {
                ToastUtils.showDialogToast(WorkAddressActivity.this, msg1);
            }
        }

        @Override
        public void onFailure(String message) {
            // Only hides the loading indicator; the screen stays open, so the user can confirm
            // again.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * There are three outcomes: with uciApprovalPass set it posts ciOfficeAddressLocation and
     * ciOfficeAddress to the update endpoint; otherwise, a status that is non-empty and not "11"
     * returns the values to the caller with no request; any other status posts
     * uciOfficeAddressLocation and uciOfficeAddress to the submit endpoint. For example, pass
     * false with status "" or "11" takes the submit path.
     */
    private void oneInforHttp() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        // Stored in fields rather than locals so that OtherHttpCallBakck can put them in the
        // result intent after the response arrives.
        province_city = tv_province_city.getText().toString().trim();
        address_details = et_address_details.getText().toString().trim();
        // Both endpoints get the same interfaceCategory and id entries; only the names of the
        // address keys differ.
        map.put("interfaceCategory", "3");
        map.put("id", enterpriseId);
        if (uciApprovalPass) {
            map.put("ciOfficeAddressLocation", province_city);
            map.put("ciOfficeAddress", address_details);
            okHttpUtils.postTokenType("https://service.example/supplier/rbCompanyInfo/otherInfo/update", map, new OtherHttpCallBakck());
            // The indicator is shown after postTokenType returns; the callback dismisses it.
            ToastUtils.showLoading(WorkAddressActivity.this);
        } else {//还要判断当前的页面状态
            if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
                Intent intent = new Intent();
                intent.putExtra("uciOfficeAddressLocation", province_city);
                intent.putExtra("uciOfficeAddress", address_details);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                map.put("uciOfficeAddressLocation", province_city);
                map.put("uciOfficeAddress", address_details);
                okHttpUtils.postTokenType("https://service.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit", map, new OtherHttpCallBakck());
                ToastUtils.showLoading(WorkAddressActivity.this);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_work_address2;
    }
}
