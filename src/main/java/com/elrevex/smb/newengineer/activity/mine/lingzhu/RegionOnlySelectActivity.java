/*
 * Lets the user choose one province and then up to five of its cities as the order-taking area,
 * and then either submits them to a server or hands them back to the calling screen. initView
 * reads the caller's extras, including any previously saved zones, and initDatas starts loading
 * provinces. setProvinceList pre-checks the saved province. A province tap clears the selection
 * and loads that province's cities, and setCityList re-checks saved cities that belong to it. City
 * taps change addCityList, and preservationEnable recolors the confirm text and gates
 * setCommitHttp, which uses addCityList, currentProvinceId and provinceName.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.RegionLeftAdapter;
import com.elrevex.smb.newengineer.adapter.minel.RegionRightAdapter;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.interfacelistener.CitySelectListener;
import com.obravan.shenhangengineer.interfacelistener.ClickPositionListener;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.RegionBean;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//只选择所在城市
public class RegionOnlySelectActivity extends AbsBaseActivity implements ClickPositionListener, CitySelectListener {

    private RecyclerView leftRecyclerView, rightRecyclerView;
    private LinearLayoutManager linearLayoutManager,linearLayoutManager2;
    private RegionLeftAdapter regionLeftAdapter;
    private RegionRightAdapter rightAdapter;
    private List<ProvinceJB> provinceList;
    private List<CityJB> currCityList;
    private List<Integer> provinceIdList = new ArrayList<>();//选中的省份，暂时没用到
    private List<Integer> selectProviceIdList = new ArrayList<>();//选中的省份,暂时没用到
    private int currentProvinceId;
    /**
     * Each city toggle stores a fresh copy of addCityList under currentProvinceId, so later edits
     * to addCityList do not change values already stored here.
     */
    HashMap<Integer, List<CityJB>> addCityMap= new HashMap<>();//城市最终集合（key省份Id，value城市ArrayList<CityJB>）
    /**
     * Cleared on every province tap, refilled by setCityList and city taps, limited to five by
     * setCitySelectClick, and turned into the submitted zones by setCommitHttp.
     */
    private List<CityJB> addCityList= new ArrayList<>();//最后选择的城市集合
    private String enterpriseId;
    private List<RegionBean> serviceZoneList;
    /**
     * strCity is rebuilt by setCommitHttp as the chosen city names joined by "、" and sent back as
     * the "area" extra.
     */
    private String uciApprovalStatus,strCity="",provinceName;
    /**
     * Index in provinceList of the province that currently shows a check, or -1 when none does, so
     * setOnPosiClick can uncheck it before checking another.
     */
    private int originPosition = -1;
    private boolean uciApprovalPass=false;//审核通过证明是否认证
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("接单区域");
        setTabBackVisible(true);
        setTabPreviewTxt("确定",true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
        // The launching Intent must carry extras, because the calls below use the Bundle without a
        // null check.
        Bundle extras = getIntent().getExtras();
        enterpriseId = extras.getString("enterpriseId");
        uciApprovalStatus =extras.getString("uciApprovalStatus");
        uciApprovalPass = extras.getBoolean("uciApprovalPass");
        // Turns a missing status into "" so that the equals check in setCommitHttp can run on it.
        if (TextUtils.isEmpty(uciApprovalStatus)){
            uciApprovalStatus = "";
        }
        // May be null when the caller sent no saved zones; setProvinceList and setCityList both
        // check for null before reading it.
        serviceZoneList = (List<RegionBean>) extras.getSerializable("serviceZoneList");
        leftRecyclerView = (RecyclerView)findViewById(R.id.leftRecyclerView);
        rightRecyclerView = (RecyclerView)findViewById(R.id.rightRecyclerView);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);
        leftRecyclerView.setLayoutManager(linearLayoutManager);
        rightRecyclerView.setLayoutManager(linearLayoutManager2);

    }

    @Override
    protected void initDatas() {
        initProvinces();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_region_select;
    }

    /**
     * 初始化省份
     */
    private void initProvinces() {
        // onFailure of this callback is empty, so a failed request leaves the province list empty.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlProvince, new ProvinceCallBack(), true);
    }

    private class ProvinceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "ProvinceHttpClient  string:" + string);
            MyFastjson myFastjson = new MyFastjson();
            List<ProvinceJB> provinceList = myFastjson.getProvinceList(string);
            setProvinceList(provinceList);
        }

        @Override
        public void onFailure(String string) {

        }
    }

    //省份
    public void setProvinceList(List<ProvinceJB> provinceList) {
        // -1 means no preselection. Only the first saved zone is read, because every zone this
        // screen submits carries the same province.
        int categoryId = -1;

        if (serviceZoneList!=null && serviceZoneList.size()>0){
            RegionBean regionBean = serviceZoneList.get(0);
            if (regionBean!=null){
                categoryId = regionBean.getProvinceId();
                provinceName = regionBean.getProvinceName();

            }

        }
        this.provinceList = new ArrayList<>();

        // Copies the parsed provinces into the field, clears each check mark and checks the saved
        // one. Example: if the saved provinceId is 5 and the province with id 5 is third in the
        // list, it is checked and originPosition becomes 2.
        for (int i = 0; i < provinceList.size(); i++) {
            ProvinceJB provinceJB = provinceList.get(i);
            provinceJB.setCheck(false);
            if (categoryId== provinceJB.getId()){
                provinceJB.setCheck(true);
                originPosition = i;
            }
            this.provinceList.add(provinceJB);
            LogUtils.MyAllLogE("tprovinceJBisCheck："+provinceJB.isCheck());
            LogUtils.MyAllLogE("tprovinceJBgetName："+provinceJB.getName());
        }
        // The activity is passed both as context and as the ClickPositionListener that receives
        // province taps.
        regionLeftAdapter = new RegionLeftAdapter(this,this,this.provinceList);
        leftRecyclerView.setAdapter(regionLeftAdapter);
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);

        // preview is the confirm text set up in initView; the request is only built when at least
        // one city is selected.
        if (v.getId()== R.id.preview){
            if (preservationEnable()){
                setCommitHttp();
            }
        }
    }

    //省份
    @Override
    public void setOnPosiClick(int position) {
        // Clearing here stops cities of the previous province from being submitted under the new
        // currentProvinceId; setCityList adds back saved cities that belong to the new province.
        addCityList.clear();
//        【当选择省份后，清空存储选中城市集合，并更新城市数据选中状态】
        if (originPosition!=-1){
            provinceList.get(originPosition).setCheck(false);
        }
        provinceList.get(position).setCheck(true);
        regionLeftAdapter.setAdapterData(provinceList);
        // provinceName and currentProvinceId are what setCommitHttp writes into every RegionBean.
        provinceName = provinceList.get(position).getName();
        currentProvinceId = provinceList.get(position).getId();
        if(!selectProviceIdList.contains(currentProvinceId)){
            selectProviceIdList.add(currentProvinceId);
        }
        // The city list may have been hidden by an earlier failed city request.
        rightRecyclerView.setVisibility(View.VISIBLE);
        initCitys(currentProvinceId);
       // Updated last, because the lines above still need the old index to uncheck the previous
       // province.
       originPosition=position;
    }


    private void initCitys(int id) {
        // Cities are requested by province id as a query parameter.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlCity + "?id=" + id, new CityHttpCallBack(), true);
    }

    private class CityHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String jsonData = data.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "城市:" + jsonData);
            MyFastjson myFastjson = new MyFastjson();
            List<CityJB> list = new ArrayList<>();
            list = myFastjson.getCity(jsonData);
            setCityList(list);

        }

        @Override
        public void onFailure(String string) {
            // addCityList was already cleared by the province tap, so this also switches the
            // confirm text back to the unselected color.
            rightRecyclerView.setVisibility(View.GONE);
            preservationEnable();
        }
    }

    //城市
    public void setCityList(List<CityJB> cityList) {


        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("省份id:" + entry.getKey());
            LogUtils.MyAllLogE("城市的集合:" + entry.getValue());
        }
        // Cities are compared to the saved zones through their id as text, because RegionBean
        // holds cityId as a String. Example: id 101 becomes "101". Matches are checked and added
        // to addCityList.
        for (CityJB cityJB : cityList) {//先默认初始化界面数据为没有选中状态
            cityJB.setCheck(false);
            String idXXX = cityJB.getId()+"";
            if (serviceZoneList!=null){
                for (int i = 0; i < serviceZoneList.size(); i++) {
                    if (idXXX.equals(serviceZoneList.get(i).getCityId())){
                        cityJB.setCheck(true);
                        if (!addCityList.contains(cityJB)){
                            this.addCityList.add(cityJB);
                        }
                    }
                }
            }


        }

        // The field and the adapter share one list that is sorted in place, so the positions
        // passed to setCitySelectClick index the sorted order.
        this.currCityList = cityList;

        Collections.sort(this.currCityList, new SortChineseName());
        rightAdapter = new RegionRightAdapter(this,this,cityList);
        rightRecyclerView.setAdapter(rightAdapter);

        preservationEnable();
    }

    /**
     * Returns true when at least one city is selected, and switches the confirm text between
     * R.color.m and the initial R.color.o to match.
     */
    private boolean preservationEnable(){
        if (addCityList.size()>0){
            setTabPreviewTxtColor(getResources().getColor(R.color.m));
            return true;
        }else {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
    }



    /**
     * 判断初始化城市选中状态s（准备加载城市前，先使选中状态的城市选中）
     */
    private List<CityJB> initSeletctCityList(List<CityJB> cityList, List<CityJB> addList) {
        addCityList = new ArrayList<>(addList);
        for (int i = 0; i < cityList.size(); i++) {
            CityJB city = cityList.get(i);
            int cityId = city.getId();
            for (int j = 0; j < addList.size(); j++) {
                int addCityId = addList.get(j).getId();
                if (addCityId == cityId) {
                    city.setCheck(true);
                    break;
                }
            }
        }
        return cityList;
    }

//城市
    @Override
    public void setCitySelectClick(int position) {
        // position indexes the sorted currCityList shown by rightAdapter.
        CityJB cityJB = currCityList.get(position);
        if (cityJB.isCheck()) {
            cityJB.setCheck(false);
            // The entry is found by id, and the loop breaks right after remove, because removing
            // more while iterating would throw ConcurrentModificationException.
            for (CityJB tmpCity : addCityList) {
                int id = tmpCity.getId();
                if (id == cityJB.getId()){
                    LogUtils.MyAllLogE("删除你："+cityJB.getName());
                    LogUtils.MyAllLogE("是否删除成功222："+addCityList.remove(tmpCity));
                    break;
                }
            }
        } else {
            // The cap is checked before anything changes, so a sixth tap only shows the toast and
            // leaves the city unchecked.
            if (addCityList.size()>=5){
                ToastUtils.showDialogToast(this,"最多选择五个城市哦");
                return;
            } 
            cityJB.setCheck(true);
            if (!addCityList.contains(cityJB)){
               addCityList.add(cityJB);
            }
        }
        // A copy is stored so that the map entry does not follow later changes to addCityList.
        List<CityJB> list = new ArrayList<>(addCityList);
        rightAdapter.setAdapterData(currCityList);
        addCityMap.put(currentProvinceId, list);
        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("getKey:" + entry.getKey());
            LogUtils.MyAllLogE("getValue:" + entry.getValue());
        }
        preservationEnable();
    }
    /**
     * Orders cities by name with a Collator for Locale.CHINA and turns its result into -1, 0 or 1.
     */
    public class SortChineseName implements Comparator<CityJB> {
        Collator cmp = Collator.getInstance(java.util.Locale.CHINA);

        @Override
        public int compare(CityJB o1, CityJB o2) {
            if (cmp.compare(o1.getName(), o2.getName()) > 0) {
                return 1;
            } else if (cmp.compare(o1.getName(), o2.getName()) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    //提交
    public void setCommitHttp(){
        // Every selected city becomes one RegionBean tagged with the current province id and name.
        List<RegionBean> cityList2= new ArrayList<>();
        strCity = "";
        for (CityJB cityJb:addCityList){
            RegionBean regionBean = new RegionBean();
            regionBean.setCityId(cityJb.getId()+"");
            regionBean.setNszRemark(cityJb.getName());
            regionBean.setProvinceId(currentProvinceId);
            regionBean.setProvinceName(provinceName);
            cityList2.add(regionBean);
            // Each name gets a leading "、" that is removed below. Example: cities A and B give
            // "、A、B", which becomes "A、B".
            strCity+="、"+cityJb.getName();
        }

        // The length check skips the removal when nothing was selected.
        if (strCity.length()>1 && strCity.contains("、")){
            strCity = strCity.substring(1,strCity.length());
        }
        LogUtils.MyAllLogE("strCity:"+strCity);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String,Object> map = new HashMap<>();
        map.put("serviceZoneList",cityList2);
        map.put("id",enterpriseId);
        // There are three paths. An approved account posts to the company-info update endpoint
        // with interfaceCategory "9". An empty status or status "11" posts to the service-zone
        // endpoint. Any other status sends no request and returns the zones and the area text to
        // the caller directly.
        if (uciApprovalPass){//认证通过了提交9
            ToastUtils.showLoadingToast(this);
            map.put("interfaceCategory","9");
            instance.postTokenArray("https://supplier.example/supplier-api/rbCompanyInfo/otherInfo/update", map, new HttpCallBack(), true);
        }else if (TextUtils.isEmpty(uciApprovalStatus) || uciApprovalStatus.equals("11")){
            ToastUtils.showLoadingToast(this);
            instance.postTokenArray("https://supplier.example/supplier-api/ruNbServiceZone/createOrUpdate", map, new HttpCallBack(), true);
        }else {
            Intent intent = new Intent();
            // The list is an ArrayList, so the cast to Serializable holds.
            intent.putExtra("serviceZoneList", (java.io.Serializable) cityList2);
            intent.putExtra("area", strCity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {

            // Closes the loading toast opened in setCommitHttp before the reply is handled.
            ToastUtils.dismissLoadingToast();
            String jsonData = data.toString();
            SupplyBean demandBean = FastJsonUtils.jsonToClass(jsonData, SupplyBean.class);
            boolean success = demandBean.isSuccess();
            String msg = demandBean.getMsg();
            // On success only the area text is returned; the zones are not put in the result here,
            // unlike the local path in setCommitHttp.
            if (success){
                Intent intent = new Intent();
                intent.putExtra("area", strCity);
                setResult(RESULT_OK, intent);
                finish();
            }

            // The server message is shown whether or not the update succeeded.
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showDialogToast(RegionOnlySelectActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String string) {
            // The activity stays open after a failure, so the user can press confirm again.
            ToastUtils.dismissLoadingToast();
        }
    }
}
