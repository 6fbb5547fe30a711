/*
 * Lets the user choose the cities where they take orders, working in two linked lists. It loads
 * provinces from the server into the left list. Tapping a province clears all earlier choices and
 * loads that province's cities, sorted by Chinese collation, into the right checkbox list. The
 * shared selection state is `map` (city row to checked), `leftmap` (province row to marked),
 * `maps` (province name to chosen city names) and `newlist2` (chosen city ids); both adapters and
 * the save handler read and write it. Confirming joins `newlist2` into a comma list and sends it
 * with the token and `provinceId`. A "success" reply sets result 501 and closes the screen.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.JsonCityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.qiniu.android.utils.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接单区域
 *
 */
public class CustomThree3Activity extends BaseActivity implements View.OnClickListener, ServiceTypeInterface {
    /**
     * Set in setProvinceList to the name of the province whose id equals provinceId; only assigned
     * in this code.
     */
    private String getProvince;
    private CheckBox check;
    private RecyclerView leftListView, rightListView;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    private LeftAdapter leftAdapter;
    private MyAdapter myAdapter;
    /**
     * Province names built from provinceList; the code indexes both with the same row position, so
     * the two lists are expected to line up.
     */
    private List<String> provinces = new ArrayList<String>();
    /**
     * Names of the cities of the province loaded last, in collated order; replaced on each city
     * load and indexed in step with listCityId.
     */
    private List<String> citys = new ArrayList<String>();
    private String allData = "";

    List<String> selList = new ArrayList<>();

    List<String> selList2 = new ArrayList<>();

    /**
     * Filled both by taps in MyAdapter and by parsing selectedRegions on confirm; the value for
     * the current province is the adapter's own newlist object.
     */
    Map<String, List> maps = new HashMap<String, List>();//对应地区的城市集合
    Map<String, List> maps2 = new HashMap<String, List>();

    private Map<String, List<Integer>> select = new HashMap<>();
    /**
     * Row position in the right list to checked state; recreated by every MyAdapter constructor.
     */
    private HashMap<Integer, Boolean> map;
    /**
     * Province row to marked state; recreated by the LeftAdapter constructor, which must run
     * before the city adapter writes to it.
     */
    private HashMap<Integer, Boolean> leftmap;
    /**
     * City ids in the same order as citys, so citys.get(i) and listCityId.get(i) describe one
     * city.
     */
    private List<Integer> listCityId;


    private List<ProvinceJB> provinceList;

    /**
     * Text from bundle key "s": entries separated by ";", each "label:value", where the value
     * lists city names separated by two spaces.
     */
    String selectedRegions;
    private RelativeLayout rl_right;
    /**
     * When non-empty, gives the starting provinceId and turns on preselection of the saved cities
     * in OrderRegion.
     */
    private String proId; //更改接单区域
    private List<EngineerInfo.OrderRegion> orderRegion = new ArrayList<EngineerInfo.OrderRegion>();

    /**
     * initProvinces only starts the request; the left list is filled when its callback reaches
     * setProvinceList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_three3);
        initProvinces();

        initView();
    }

    private void initProvinces() {
        //从服务器获取所有省份信息
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlProvince, new ProvinceCallBack(), true);
    }

    /**
     * Parses the province response with MyFastjson and hands the list to setProvinceList;
     * onFailure does nothing, so the left list stays empty.
     */
    private class ProvinceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String string = result.toString();
            LogUtils.e("TAG", "ProvinceHttpClient  string:" + string);
            MyFastjson myFastjson = new MyFastjson();
            List<ProvinceJB> provinceList = new ArrayList<ProvinceJB>();
            provinceList = myFastjson.getProvinceList(string);
            //赋值
            setProvinceList(provinceList);
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * The argument is sent as the "id" query parameter; the shown caller passes a province id from
     * provinceList, not a row position.
     */
    private void initCitys(int pos) {
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlCity + "?id=" + pos, new CityHttpCallBack(), true);
    }

    /**
     * Parses the city response and hands it to setCityList, which builds a fresh right-hand
     * adapter.
     */
    private class CityHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String string = result.toString();
            LogUtils.e("TAG", "城市:" + string);
            MyFastjson myFastjson = new MyFastjson();
            List<CityJB> cityList = new ArrayList<CityJB>();
            cityList = myFastjson.getCity(string);
            setCityList(cityList);
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }


    private TextView save;
    private int provinceId;

    /**
     * The launching intent must carry a Bundle under "message"; its "s", "proId" and "OrderRegion"
     * entries seed the selection state.
     */
    private void initView() {

        TextView cencel = (TextView) findViewById(R.id.cencel);
        cencel.setText("取消");
        cencel.setVisibility(View.VISIBLE);
        cencel.setOnClickListener(this);
        TextView txt = (TextView) findViewById(R.id.allTitleName);
        txt.setText("接单区域");
        save = (TextView) findViewById(R.id.preview2);
        save.setVisibility(View.VISIBLE);
        // The button ends up unselected and with no click listener; MyAdapter's bind turns both on
        // only while newlist2 holds ids.
        save.setSelected(true);
        save.setText("确定");
        save.setSelected(false);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        check = (CheckBox) findViewById(R.id.check);
        check.setOnClickListener(this);
        leftListView = (RecyclerView) findViewById(R.id.LeftListView);
        rightListView = (RecyclerView) findViewById(R.id.RightListView);
        linearLayoutManager = new LinearLayoutManager(CustomThree3Activity.this);
        linearLayoutManager2 = new LinearLayoutManager(CustomThree3Activity.this);
        rightListView.setLayoutManager(linearLayoutManager);
        leftListView.setLayoutManager(linearLayoutManager2);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("message");
        selectedRegions = bundle.getString("s");

        //更改接单区
        proId = bundle.getString("proId");
        // proId must be numeric here, since Integer.parseInt throws NumberFormatException
        // otherwise.
        if (!StringUtils.isNullOrEmpty(proId))
        {
            provinceId = Integer.parseInt(proId);

            orderRegion = (List<EngineerInfo.OrderRegion>) bundle.getSerializable("OrderRegion");
        }

    }

    /**
     * 移除List<String>中相同的元素
     *
     * @param list
     * @return
     */
    public static List removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Ids of the chosen cities, shared by both adapters; it is the list sent on confirm and the
     * one that decides whether confirm is enabled.
     */
    List<Integer> newlist2 = new ArrayList<Integer>();
    /**
     * Stays false until the first province tap; LeftAdapter's bind uses it to decide whether to
     * copy leftmap onto the item background.
     */
    boolean bgChange = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencel:
                finish();
                break;
            case R.id.preview2:
                String selProvince;
                String selCitys = "";
                List<String> newlist = new ArrayList<String>();
                // With no incoming regions, nothing is merged into maps and only newlist2 is used
                // below.
                if (TextUtils.isEmpty(selectedRegions)) {

                } else {
                    // Example: "x:广州  深圳" gives split1 ["广州","深圳"]; only names present in the
                    // loaded citys are kept in newlist.
                    String[] s = selectedRegions.split(";");
                    for (int j = 0; j < s.length; j++) {
                        String[] split = s[j].split(":");
                        String[] split1 = split[1].split("  ");
                        for (int i = 0; i < split1.length; i++) {
                            if (citys.contains(split1[i])) {
                                newlist.add(split1[i]);
                            }
                        }

                        // The province key is the text before the first "全省", "全市" or "全区" in the
                        // value, or else the whole value.
                        if (split[1].contains("全省")) {
                            selProvince = split[1].split("全省")[0];
                        } else if (split[1].contains("全市")) {
                            selProvince = split[1].split("全市")[0];
                        } else if (split[1].contains("全区")) {
                            selProvince = split[1].split("全区")[0];
                        } else {
                            selProvince = split[1];
                        }

                        // For a province already in maps, the new names are appended to the stored
                        // ones and removeDuplicate keeps one copy of each.
                        if (!maps.containsKey(selProvince)) {
                            maps.put(selProvince, newlist);
                        } else {
                            newlist.addAll(maps.get(selProvince));
                            List newlist3 = removeDuplicate(newlist);
                            maps.put(selProvince, newlist3);
                        }

                    }
                }
                Intent intent = new Intent();


                Set set = maps.keySet();
                List keyList = new ArrayList();

                for (Object obj : set) {
                    keyList.add(obj);//每个省份的
                }

                int size = keyList.size();

                // With no chosen city ids, no request is sent and the screen stays open.
                if (newlist2.isEmpty()) {
                    break;
                }
                ToastUtils.showLoadingToast(this);
                String cityId = "";
                String cityId2 = "";
                // Example: [3,7,9] gives "3,7,9"; a single id [5] gives "5".
                if (newlist2.size() == 1) {
                    cityId2 = cityId2 + String.valueOf(newlist2.get(0));
                } else {
                    for (int i = 0; i < newlist2.size() - 1; i++) {
                        cityId = cityId + String.valueOf(newlist2.get(i)) + ",";
                    }
                    cityId2 = cityId + newlist2.get(newlist2.size() - 1);
                }

                AsyncHttpClient client = new AsyncHttpClient();
                //获取token
                String token = GetTokenUtils.getToken(GetUserIdUtil.getUserId(this));
                // orderRegion carries provinceId, which is the last tapped province or the value
                // parsed from proId.
                String providerToken = GlobalConstant.urlChooseCitySave + "?token=" + token + "&city=" + cityId2 + "&orderRegion=" + provinceId;

                OkHttpUtils.getInstance(this).get(providerToken, new SaveHttpCallback(), true);

                break;

            case R.id.check:
                btnAll();
                break;
        }
    }

    /**
     * The reply must have "flag" and "description" keys; a missing key throws JSONException, which
     * is caught after the loading toast is already dismissed.
     */
    private class SaveHttpCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String s1 = result.toString();
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(s1);
                String flag = mJsonObject.getString("flag");
                String description = mJsonObject.getString("description");
                if (flag != null && flag.equals("success")) {
                    Toast.makeText(CustomThree3Activity.this, description, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CustomThree3Activity.this, PersonInformationActivity.class);
                    // Result code 501 tells the calling screen the region was saved; the Intent
                    // carries no extras.
                    setResult(501, intent);

                    finish();
                } else {
                    if (description != null && !description.equals("")) {
                        Toast.makeText(CustomThree3Activity.this, description, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * Creating LeftAdapter also resets leftmap to all false for every province row.
     */
    @Override
    public void setProvinceList(List<ProvinceJB> provinceList2) {
        provinceList = provinceList2;
        provinces = JsonCityUtil.jsonFromProvinceJBToString(provinceList);

        // Stops at the first province whose id equals provinceId; when nothing matches,
        // getProvince keeps its earlier value.
        for (int i = 0; i < provinceList.size(); i++) {


            int id = provinceList.get(i).getId();

            if (provinceId == id) {

                getProvince = provinceList.get(i).getName();
                break;
            }

        }

        leftAdapter = new LeftAdapter();

        leftListView.setAdapter(leftAdapter);
    }

    @Override
    public void setCityList(List<CityJB> cityList) {
        // Sorting happens before deriving names and ids, so citys and listCityId come out in the
        // same order.
        Collections.sort(cityList, new SortChineseName());//汉字按照拼音首字母排序

        citys = JsonCityUtil.jsonFromCityJBToString(cityList);
        listCityId = JsonCityUtil.josnFromCittyJBToIdList(cityList);

        // The new adapter's list of chosen names for this province starts as this empty list.
        List<String> listMain = new ArrayList<String>();
        myAdapter = new MyAdapter(listMain);

        rightListView.setAdapter(myAdapter);
    }

    @Override
    public void setFail() {
        ToastUtils.showToastNet(this);
    }

    @Override
    public void setServiceTypeList(List<ServiceTypeJB> serviceTypeList) {

    }

    @Override
    public void setTechnologeDirection(List<TechnologeDirectionJB> technologeDirectionList) {

    }

    /**
     * Right-hand city list. list and list2 are copies of citys and listCityId, and newlist
     * collects the chosen names of the current province.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<String> list;
        private List<Integer> list2;
        List<String> newlist;

        public MyAdapter(List<String> list) {
            map = new HashMap<Integer, Boolean>();
            this.list2 = new ArrayList<Integer>();
            this.list = new ArrayList<String>();

            // Both loops write false at the same indices, so map ends with one entry per row of
            // the longer list.
            for (int i = 0; i < citys.size(); i++) {
                this.list.add(citys.get(i));
                map.put(i, false);
            }
            for (int i = 0; i < listCityId.size(); i++) {
                this.list2.add(listCityId.get(i));
                map.put(i, false);
            }

            //已保存的接单城市默认选中
            if(!TextUtils.isEmpty(proId))
            {
                // The code treats province id n as province row n-1. Example: proId "5" preselects
                // only while row 4 is the selected province.
                if(selectedPosition==(Integer.parseInt(proId)-1))
                {
                    if(orderRegion.size()>0)
                    {
                        for (int i=0;i<orderRegion.size();i++)
                        {
                            for (int j=0;j<list2.size();j++)
                            {
                                // Saved region ids are strings, so each city id is turned into a
                                // string before the comparison; every match is checked and its id
                                // added to newlist2.
                                if(orderRegion.get(i).getId().equals(list2.get(j)+""))
                                {
                                    com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("list2.get(j):"+list2.get(j)+"");
                                    map.put(j,true);
                                    newlist2.add(list2.get(j));
                                }
                            }
                        }
                    }
                }


            }

            // Assigns the constructor argument, not the copied list field, which the parameter of
            // the same name hides.
            this.newlist = list;
        }

        //全选
        public void selectAll() {

            boolean isAll = false;
            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                if (!(boolean) mapentry.getValue()) {
                    isAll = true;
                    break;
                }
            }

            for (Object item : set) {
                Map.Entry mapentry = (Map.Entry) item;
                mapentry.setValue(isAll);
            }

            // check.isChecked() already reflects the tap that led here. newlist2 gets or loses
            // this province's city ids to match.
            if (check.isChecked()) {
                // Reads provinces.get(selectedPosition), so a province must have been tapped;
                // selectedPosition is -1 before that.
                if (maps.containsKey(provinces.get(selectedPosition))) {
                    maps.remove(provinces.get(selectedPosition));
                }
                newlist.addAll(citys);
                maps.put(provinces.get(selectedPosition), newlist);
                // removeAll before addAll keeps newlist2 from holding the same id twice.
                newlist2.removeAll(list2);
                newlist2.addAll(list2);
            } else {
                maps.remove(provinces.get(selectedPosition));
                newlist2.removeAll(list2);
            }

            leftmap.put(selectedPosition, check.isChecked());

            leftAdapter.notifyDataSetChanged();
            this.notifyDataSetChanged();
        }

        //反选
        public void neverAll() {
            for (Object item : map.entrySet()) {
                Map.Entry mapentry = (Map.Entry) item;
                mapentry.setValue(!(boolean) mapentry.getValue());
            }
            this.notifyDataSetChanged();
        }

        //单选
        public void singleSelect(int position) {
            for (Object item : map.entrySet()) {
                Map.Entry mapEntry = (Map.Entry) item;
                mapEntry.setValue(false);
            }
            map.put(position, true);
            this.notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.twolistviewitem2, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.txt.setText(list.get(position));
            holder.checkBox.setChecked(map.get(position));
            holder.txt.setSelected(map.get(position));

            // Binding a checked row, including a preselected one, also records its name in newlist
            // and stores newlist under the current province.
            if (map.get(position)) {
                if (!newlist.contains(list.get(position))) {
                    newlist.add(list.get(position));
                }

                maps.put(provinces.get(selectedPosition), newlist);
            }


            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果选中的数量等于5条了，默认不能再选了。
                    if (newlist.size() == 5 && !holder.checkBox.isChecked()) {
                        ToastUtils.set(CustomThree3Activity.this,"最多选择五个城市！");
                    }else {

                        //如果已经选中则再次点击，则删除数据
                        if (holder.checkBox.isChecked()) {
                            check.setChecked(false);
                            newlist.remove(list.get(position));
                            // list2.get returns an Integer, so this removes that id value from
                            // newlist2, not the element at an index.
                            newlist2.remove(list2.get(position));
                        } else if (!newlist.contains(list.get(position))) {
                            //如果没有包含在内，则加入
                            newlist.add(list.get(position));
                            newlist2.add(list2.get(position));
                        }

                        //刷新当前地区的集合存储
                        if (maps.containsKey(provinces.get(selectedPosition))) {
                            maps.remove(provinces.get(selectedPosition));
                        }
                        maps.put(provinces.get(selectedPosition), newlist);

                        // map is toggled only on this branch, so a refused sixth pick leaves the
                        // row unchecked.
                        map.put(position, !map.get(position));
                    }
                    notifyDataSetChanged();


                    //如果全部为true，那么全选赋值true
                    boolean isAll = false;
                    Set set = map.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry mapentry = (Map.Entry) iterator.next();
                        if (!(boolean) mapentry.getValue()) {
                            isAll = true;
                            break;
                        }
                    }
                    if (!isAll) {
                        check.setChecked(true);
                    }

                    //如果当前省份的被选的有数据，则改省份默认选择颜色
                    if (maps.get(provinces.get(selectedPosition)).size() > 0) {
                        for (int i=0;i<provinces.size();i++)
                        {
                            leftmap.put(i,false);
                        }
                        leftmap.put(selectedPosition, true);
                    } else {
                        leftmap.put(selectedPosition, false);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
            });

            // Each bind re-syncs the confirm button with newlist2; removing the listener makes
            // confirm do nothing while no city is chosen.
            if (newlist2 != null && newlist2.size() > 0) {
                save.setSelected(true);
                save.setOnClickListener(CustomThree3Activity.this);
            } else {
                save.setSelected(false);
                save.setOnClickListener(null);
            }
        }


        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView txt;
            private CheckBox checkBox;
            View itemView;
            private RelativeLayout item;

            public MyViewHolder(View v) {

                super(v);
                itemView = v;
                txt = (TextView) v.findViewById(R.id.twolistviewitem);
                checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                item = (RelativeLayout) v.findViewById(R.id.item);
            }
        }

    }

    //汉字按照拼音首字母排序
    public class SortChineseName implements Comparator<CityJB> {
        Collator cmp = Collator.getInstance(Locale.CHINA);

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
     * Row of the tapped province, -1 until the first tap; both adapters use it to index provinces.
     */
    int selectedPosition = -1;

    /**
     * Left-hand province list; tapping a row resets every selection and starts loading that
     * province's cities.
     */
    public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.MyViewHolder> {

        private List<String> leftlist;

        public LeftAdapter() {
            leftmap = new HashMap<Integer, Boolean>();
            this.leftlist = new ArrayList<String>();
            for (int i = 0; i < provinces.size(); i++) {
                this.leftlist.add(provinces.get(i));
                leftmap.put(i, false);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.twolistviewitem, parent, false);
            MyViewHolder vh = new MyViewHolder(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // While proId is set, each bind marks row provinceId-1, and provinceId follows the
            // last tapped province.
            if(!StringUtils.isNullOrEmpty(proId))
            {
                leftmap.put((provinceId-1),true);
            }

            holder.txt.setText(leftlist.get(position));


            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...leftmap:"+leftmap.size());

            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...position:"+position);



            // leftmap.get is null for any row without an entry, and unboxing null would throw, so
            // it is checked first.
            if(leftmap.get(position)!=null)
            {
                com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...不为空:");

                holder.checkBox.setChecked(leftmap.get(position));
                if (bgChange)
                holder.item.setSelected(leftmap.get(position));

            }else{
                com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...为null:");

            }


            // Runs after the step above, so the item's selected background is finally set by
            // selectedPosition.
            if (selectedPosition == position) {
                holder.item.setSelected(true);
            } else {
                holder.item.setSelected(false);
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //记录选中的省份位置
                    selectedPosition = position;

                    if (!bgChange) {
                        bgChange = true;
                    }




                    //选中后，把自己当前的集合数据都清空
                    maps.clear();
                    newlist2.clear();
                    leftlist.clear();
                    for (int i = 0; i < provinces.size(); i++) {
                        leftlist.add(provinces.get(i));
                        leftmap.put(i, false);
                    }


                    leftAdapter.notifyDataSetChanged();


                    //右侧checkbox
                    check.setChecked(false);

                    selectedPosition = position;
                    // The request is asynchronous, and its callback builds a new MyAdapter whose
                    // constructor reads selectedPosition and proId.
                    initCitys(provinceList.get(position).getId());
                    provinceId = provinceList.get(position).getId();

                    rightListView.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);


                    if (maps.containsKey(leftlist.get(selectedPosition))) {

                        for (int j = 0; j < citys.size(); j++) {
                            for (int i = 0; i < maps.get(leftlist.get(selectedPosition)).size(); i++) {
                                if (citys.get(j).equals(maps.get(leftlist.get(selectedPosition)).get(i))) {
                                    map.put(j, true);
                                }
                            }
                        }

                        myAdapter.notifyDataSetChanged();

                    }

                    //加载传递来的市-区
                    if(!TextUtils.isEmpty(selectedRegions))
                    {
                        String[] regions = selectedRegions.split(";");
                        for (int i = 0; i < regions.length; i++) {
                            String region = regions[i].split(":")[1];
                            String[] citys = region.split("  ");
                            for (int m = 0; m < citys.length; m++) {
                                for (int n = 0; n < CustomThree3Activity.this.citys.size(); n++) {
                                    if (CustomThree3Activity.this.citys.get(n).contains(citys[m])) {
                                        map.put(n, true);
                                    }
                                }

                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return leftlist != null ? leftlist.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            private TextView txt;
            private CheckBox checkBox;
            private RelativeLayout item;


            public MyViewHolder(View v) {
                super(v);

                itemView = v;
                txt = (TextView) v.findViewById(R.id.twolistviewitem);
                checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                item = (RelativeLayout) v.findViewById(R.id.item);

            }
        }
    }

    /**
     * Runs from the select-all checkbox and needs a city list to have loaded, because myAdapter is
     * first created in setCityList.
     */
    public void btnAll() {
        myAdapter.selectAll();
    }

    /**
     * Flips every row's checked state in the city list; the View argument is not read.
     */
    public void btnner(View v) {
        myAdapter.neverAll();
    }


}
