/*
 * Lets the user browse provinces and select any number of cities per province, with a check box
 * that selects or clears every city of the current province. Selections are kept per province in
 * addCityMap and restored when a province is opened again. initDatas loads provinces, and a
 * province tap clears addCityList and loads that province's cities. setCityList resets their check
 * marks and then restores the saved ones through initSeletctCityList. City taps and the select-all
 * box update addCityList and store a copy of it under currentProvinceId.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.RegionLeftAdapter;
import com.elrevex.smb.newengineer.adapter.minel.RegionRightAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.interfacelistener.CitySelectListener;
import com.obravan.shenhangengineer.interfacelistener.ClickPositionListener;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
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

public class RegionSelectActivity extends AbsBaseActivity implements ClickPositionListener, CitySelectListener {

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
     * Per-province memory of selected cities. Each value is a copy made after a change, so it does
     * not track later edits to addCityList.
     */
    HashMap<Integer, List<CityJB>> addCityMap= new HashMap<>();//城市最终集合（key省份Id，value城市ArrayList<CityJB>）
    /**
     * Holds only the current province's cities. It is cleared on a province tap and rebuilt from
     * addCityMap when that province's cities load.
     */
    private List<CityJB> addCityList= new ArrayList<>();//最后选择的城市集合
    /**
     * Select-all box for the cities currently shown.
     */
    private CheckBox check;
    private int originPosition = -1;
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("接单区域");
        setTabBackVisible(true);

        // range is read from the extras and only logged.
        String range = getIntent().getExtras().getString(Global.RANGE);
        LogUtils.MyAllLogE("range:"+range);
        leftRecyclerView = (RecyclerView)findViewById(R.id.leftRecyclerView);
        rightRecyclerView = (RecyclerView)findViewById(R.id.rightRecyclerView);
        check = (CheckBox)findViewById(R.id.check);
        // Clicks reach onClick below through the activity itself.
        check.setOnClickListener(this);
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
        // Provinces all start unchecked; this screen has no preselection.
        this.provinceList = new ArrayList<>();

        for (int i = 0; i < provinceList.size(); i++) {
            ProvinceJB provinceJB = provinceList.get(i);
            provinceJB.setCheck(false);
            this.provinceList.add(provinceJB);
        }
        regionLeftAdapter = new RegionLeftAdapter(this,this,this.provinceList);
        leftRecyclerView.setAdapter(regionLeftAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // isChecked already reflects the state after the click, so it decides between select all
        // and clear all.
        if (v.getId() == R.id.check){
            boolean checked = check.isChecked();
            selectCityAll(checked);
        }
    }


    //省份
    @Override
    public void setOnPosiClick(int position) {
        // Cleared so that the previous province's cities are not counted; setCityList brings back
        // this province's saved selection from addCityMap.
        addCityList.clear();
//        【当选择省份后，清空存储选中城市集合，并更新城市数据选中状态】
        provinceList.get(position).setCheck(true);
        regionLeftAdapter.setAdapterData(provinceList);
        currentProvinceId = provinceList.get(position).getId();
        if(!selectProviceIdList.contains(currentProvinceId)){
            selectProviceIdList.add(currentProvinceId);
        }
        rightRecyclerView.setVisibility(View.VISIBLE);
        initCitys(currentProvinceId);
        originPosition=position;
    }


    private void initCitys(int id) {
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

        }
    }

    //城市
    public void setCityList(List<CityJB> cityList) {


        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("省份id:" + entry.getKey());
            LogUtils.MyAllLogE("城市的集合:" + entry.getValue());
        }
        // All loaded cities start unchecked before any saved state is applied.
        for (CityJB cityJB : cityList) {//先默认初始化界面数据为没有选中状态
            cityJB.setCheck(false);
        }

        //根据省份id老判断初始化城市选中状态s

        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // The Integer key is unboxed to an int, so this compares values. Example: a saved key
            // of 5 matches currentProvinceId 5.
            if (entry.getKey() == currentProvinceId) {
                cityList = initSeletctCityList(cityList, entry.getValue());//初始化已经添加城市状态（加载城市前，先使选中状态的城市选中）
            }
        }

        this.currCityList = cityList;

        // Sorted in place, and the adapter shares this list, so the positions of city taps index
        // the sorted order.
        Collections.sort(this.currCityList, new SortChineseName());
        rightAdapter = new RegionRightAdapter(this,this,cityList);
        rightRecyclerView.setAdapter(rightAdapter);
    }

    /**
     * 判断初始化城市选中状态s（准备加载城市前，先使选中状态的城市选中）
     */
    private List<CityJB> initSeletctCityList(List<CityJB> cityList, List<CityJB> addList) {
        // addCityList becomes a copy, so edits do not change the map's stored value. Cities are
        // matched by id because each load parses new objects. Example: saved ids {101,103} and
        // loaded cities 101, 102 and 103 leave 101 and 103 checked.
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
        CityJB cityJB = currCityList.get(position);
        if (cityJB.isCheck()) {
            cityJB.setCheck(false);
            // Matched by id because after a reload addCityList holds objects from an earlier
            // parse. The loop breaks right after remove to avoid ConcurrentModificationException.
            for (CityJB tmpCity : addCityList) {
                int id = tmpCity.getId();
                if (id == cityJB.getId()){
                    LogUtils.MyAllLogE("删除你："+cityJB.getName());
                    LogUtils.MyAllLogE("是否删除成功222："+addCityList.remove(tmpCity));
                    break;
                }
            }
        } else {
            cityJB.setCheck(true);
            if (!addCityList.contains(cityJB)){
               addCityList.add(cityJB);
            }
        }
        // A copy is stored under the current province, so a later visit to this province restores
        // this selection.
        List<CityJB> list = new ArrayList<>(addCityList);
        rightAdapter.setAdapterData(currCityList);
        addCityMap.put(currentProvinceId, list);
        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("getKey:" + entry.getKey());
            LogUtils.MyAllLogE("getValue:" + entry.getValue());
        }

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

    /**
     * 选择一个省份下之前所有的全部城市
     *
     * @param isAllSelect true:全选，false：全不选
     */
    private void selectCityAll(boolean isAllSelect) {
        // With no cities loaded yet there is nothing to select, so the box is unticked and the
        // click is ignored.
        if (currCityList == null || rightAdapter == null) {
            check.setChecked(false);
            return;
        }
        if (isAllSelect) {
            for (CityJB cityJB :currCityList) {
                cityJB.setCheck(true);
                // Cities that are already selected are skipped, so no city appears twice.
                if (!addCityList.contains(cityJB)) {
                    addCityList.add(cityJB);
                }
            }
        } else {
            for (CityJB cityJB :currCityList) {
                cityJB.setCheck(false);
            }
            // Clearing the whole list is enough, because addCityList only holds the current
            // province's cities.
            addCityList.clear();
        }
        List<CityJB> list = new ArrayList<>(addCityList);
        rightAdapter.setAdapterData(currCityList);
        // The copy stored here replaces this province's saved selection, and an empty list clears
        // it.
        addCityMap.put(currentProvinceId, list);
        for (Map.Entry<Integer, List<CityJB>> entry : addCityMap.entrySet()) {
            LogUtils.MyAllLogE("getKey:" + entry.getKey());
            LogUtils.MyAllLogE("getValue:" + entry.getValue());
        }
    }
}
