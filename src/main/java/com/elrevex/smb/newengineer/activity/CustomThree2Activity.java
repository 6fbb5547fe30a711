/*
 * Lets the user pick service regions, with provinces in a left list and their cities in a right
 * list, starting from an earlier selection string and returning a rebuilt one. Province and city
 * names are read once from a bundled JSON asset. The incoming string s has entries "label:city
 * city" joined by ";", with cities separated by two spaces. The map maps, keyed by province name,
 * holds the chosen cities: it is filled from s at startup, then changed by the right-hand adapter,
 * the select-all box and the confirm handler. leftmap flags provinces that have a selection, map
 * flags the city rows of the province at index q, and clicking a province rebuilds the right
 * adapter.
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

import com.elrevex.smb.newengineer.Bean.ChinaBean;
import com.elrevex.smb.newengineer.Bean.ProvinceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomThree2Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager2;
    /**
     * Selection flag for each row index of the right-hand city list; each new MyAdapter replaces
     * it with all-false entries, so it only describes the province at index q.
     */
    private HashMap<Integer, Boolean> map;
    /**
     * Flag for each province index, shown as the left row's check; the LeftAdapter constructor
     * creates it, so it is null until initAdapter builds that adapter.
     */
    private HashMap<Integer, Boolean> leftmap;
    private MyAdapter myAdapter;
    private LeftAdapter leftAdapter;
    private RecyclerView rightListView;
    private RecyclerView leftListView;
    private CheckBox check;//全选按钮
    private List<ProvinceBean> provinceList;
    private List<String> provinces = new ArrayList<>(); //省级列表
    /**
     * Cities of the province that is currently open; empty until a province row is clicked, then
     * replaced by initCitys.
     */
    private List<String> citys = new ArrayList<>(); //城市列表
    private String allData = "";
    List<String> selList = new ArrayList<>();
    List<String> selList2 = new ArrayList<>();
    /**
     * Values are lists of city names; after every city is deselected by tapping rows, the key can
     * stay present with an empty list.
     */
    Map<String, List> maps = new HashMap<>();//省份-城市map集合
    Map<String, List> maps2 = new HashMap<>();
    private Map<String, List<Integer>> select = new HashMap<>();

    String s;//上一级页面传来的接单区域数据
    /**
     * Stays -1 until a left row is clicked; the right adapter is only created inside that click,
     * after q is set, so its uses of q see a valid index.
     */
    int q = -1;//当前点击的省份项的索引值
    private RelativeLayout rl_right;//右侧城市容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_three2);
        // Order matters: initProvinces fills provinces and provinceList, initView reads s, and
        // initAdapter needs both to build the left list and apply s.
        initProvinces();//初始化所有省级列表
        initView();
        initAdapter();
    }

    private void initProvinces() {

        try {
            Gson gson = new Gson();
            // If the asset cannot be opened the IOException is only printed, leaving provinceList
            // null and provinces empty.
            InputStream inputStream = getAssets().open("provinces.json");
            ChinaBean chinaBean = gson.fromJson(new InputStreamReader(inputStream), ChinaBean.class);
            inputStream.close();
            provinceList = chinaBean.getBody();
            // provinces keeps the order of provinceList, so one index names the same province in
            // both; both adapters rely on this.
            for (int i = 0; i < provinceList.size(); i++) {
                provinces.add(provinceList.get(i).getProvince());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    //首先初始化第一级列表
    private void initAdapter() {
        // The LeftAdapter constructor creates leftmap with every province set to false, so it must
        // run before the loop below marks provinces from s.
        leftAdapter = new LeftAdapter();
        leftListView.setAdapter(leftAdapter);

        //拼接城市数据-->显示选中城市区域
        if (!TextUtils.isEmpty(s)) {
            // Example: s = "P全省:A  B;Q:C" gives the entries "P全省:A  B" and "Q:C". The first strips
            // to P, and if P is a province name, maps gets P -> [A, B] and leftmap marks P's
            // index. Each entry must contain a colon, because index 1 of its split is read.
            String[] as = s.split(";");
            for (int i = 0; i < as.length; i++) {
                String a = as[i].split(":")[1].trim();
                String[] c = a.split("  ");
                for (int j = 0; j < provinceList.size(); j++) {
                    // The entry's label, without a "全省", "全市" or "全区" suffix, must equal the
                    // province name for that province to be marked and receive the entry's city list.
                    if (as[i].split(":")[0].trim().replaceAll("(全省|全市|全区)$", "").equals(provinceList.get(j).getProvince())) {
                        leftmap.put(j, true);
                        List list = new ArrayList();
                        for (int x = 0; x < c.length; x++) {

                            list.add(c[x]);
                        }
                        maps.put(provinces.get(j), list);

                    }
                }
            }
            LogUtils.MyAllLogE(maps.toString());

        }
    }

    //根据省级列表索引值初始化城市列表
    private void initCitys(int postion) {
        // Replaces citys with the list returned for that province; MyAdapter copies from citys, so
        // this must run before a new MyAdapter is built.
        citys = provinceList.get(postion).getCity();

    }

    private void initView() {
        TextView cencel = (TextView) findViewById(R.id.cencel);
        cencel.setText("取消");
        cencel.setVisibility(View.VISIBLE);
        cencel.setOnClickListener(this);
        TextView TextName = (TextView) findViewById(R.id.allTitleName);
        TextName.setText("接单区域");
        TextView confim = (TextView) findViewById(R.id.preview2);
        confim.setVisibility(View.VISIBLE);
        confim.setSelected(true);
        confim.setText("确定");
        confim.setOnClickListener(this);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        check = (CheckBox) findViewById(R.id.check);
        check.setOnClickListener(this);
        //省级/市级listview
        leftListView = (RecyclerView) findViewById(R.id.LeftListView);
        rightListView = (RecyclerView) findViewById(R.id.RightListView);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);
        rightListView.setLayoutManager(linearLayoutManager);
        leftListView.setLayoutManager(linearLayoutManager2);
        // The launching Intent is expected to carry a bundle extra named "message"; an absent or
        // empty "s" in it is treated by the parsing code as no earlier selection.
        Bundle bundle = getIntent().getBundleExtra("message");
        s = bundle.getString("s");
    }

    /**
     * Removes later duplicates in place and returns the same list, keeping the first occurrence of
     * each element. Scanning j downward means a removal only shifts elements already checked.
     * Example: [a, b, a, c, b] loses index 2 when i = 0, giving [a, b, c, b], then index 3 when i
     * = 1, giving [a, b, c].
     */
    public static List removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {//依次取每个元素
            for (int j = list.size() - 1; j > i; j--) {//从最后一个元素开始遍历
                if (list.get(j).equals(list.get(i))) {//判断该元素是否等于当前取出的元素
                    list.remove(j);//如果相等，那么移除
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cencel:
                finish();
                break;
            case R.id.preview2:
                // selCitys is created once for the whole loop, so city matches from every entry
                // gather in it, and only cities of the currently open province (citys) can match.
                List selCitys = new ArrayList();
                //循环处理上一级页面传来的每一项数据
                if (!TextUtils.isEmpty(s)) {
                    String[] as = s.split(";");
                    for (int i = 0; i < as.length; i++) {
                        String[] b = as[i].split(":");
                        String[] c = b[1].split("  ");
                        //循环取出数据中的每一项城市
                        for (int j = 0; j < c.length; j++) {
                            //判断如果城市列表包含选中城市就add到列表集合中
                            if (citys.contains(c[j])) {
                                selCitys.add(c[j]);
                            }
                        }
                        //判断选中城市容器是否包含数据中该项的地级市
                        String s;
                        // The key is cut from the text after the colon, at the first 全省, 全市 or 全区;
                        // with none of these present, the whole text is the key.
                        if (b[1].contains("全省")) {
                            s = b[1].split("全省")[0];
                        } else if (b[1].contains("全市")) {
                            s = b[1].split("全市")[0];
                        } else if (b[1].contains("全区")) {
                            s = b[1].split("全区")[0];
                        } else {
                            s = b[1];
                        }
                        if (!maps.containsKey(s)) {
                            maps.put(s, selCitys);//没有就添加项
                        } else {
                            //有了就在本项中，添加选中数据的项
                            selCitys.addAll(maps.get(s));
                            //循环判断，避免重复
                            selCitys = removeDuplicate(selCitys);
                            maps.put(s, selCitys);//更新值
                        }
                    }
                }
                //把最终的被每一个省份的城市数据封装存储进意图中
                Intent intent = new Intent();
                // Keys come from a HashMap, so provinces appear in the returned string in hash
                // order rather than in the order of the province list.
                Set<String> keys = maps.keySet();//得到全部的key
                List<String> lists = new ArrayList<>();
                for (String key : keys) {
                    lists.add(key);
                }
                int size = lists.size();
                //拼接出完整的行数据
                String areaText = "";
                for (int i = 0; i < lists.size(); i++) {
                    String provinceLabel = "";
                    for (int j = 0; j < provinceList.size(); j++) {
                        if (provinceList.get(j).getProvince().equals(lists.get(i))) {

                            List<String> c = new ArrayList<>();
                            c = provinceList.get(j).getCity();
                            //如果，选中城市中，某项的城市数量等于总城市数，拼接字符改为全某
                            if (maps.get(lists.get(i).toString()).size() == c.size()) {
                                if ("重庆上海天津北京".contains(lists.get(i).toString())) {
                                    provinceLabel = lists.get(i) + "全市";

                                } else if ("内蒙古新疆西藏宁夏广西宁夏香港澳门".contains(lists.get(i).toString())) {
                                    provinceLabel = lists.get(i) + "全区";
                                } else {
                                    provinceLabel = lists.get(i) + "全省";
                                }

                            } else {
                                provinceLabel = lists.get(i).toString();//如果城市数量不等于总城市数量，就正常保存
                            }
                        }

                    }
                    // Example: [A, B] becomes "A, B" once the brackets are cut, and replacing the
                    // comma gives "A  B", the two-space separator that the parsing code splits on.
                    String cityListText = maps.get(lists.get(i)).toString();
                    //去除字符串中的[]
                    StringBuilder stringBuilder = new StringBuilder(cityListText.substring(1, cityListText.length() - 1).trim());
                    //把stringBuilder中的所有,替换成空格字符
                    String replace = stringBuilder.toString().replace(",", " ");

                    // A key that matches no province leaves provinceLabel empty, and an empty city
                    // list leaves replace empty; in either case the entry is dropped.
                    if (!TextUtils.isEmpty(provinceLabel)&&!TextUtils.isEmpty(replace)) {
                        areaText = areaText + provinceLabel + ":" + replace + ";";
                    }
                }

                if (!TextUtils.isEmpty(areaText)) {
                    // Drops the trailing semicolon, so "P:A;Q:B;" is returned as "P:A;Q:B".
                    String trimmedAreaText = areaText.substring(0, areaText.length() - 1);
                    intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_THREE, trimmedAreaText);//重新组装好的字符串数据

                } else {
                    intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_THREE, "");//重新组装好的字符串数据
                }
                // The caller receives the string under CUSTOM_THREE with result code
                // RETURN_CODE_THREE; an empty string means no region is left selected.
                setResult(CustomMadeMyRequireActivity.RETURN_CODE_THREE, intent);

                finish();
                LogUtils.MyAllLogE(areaText);
                break;
            case R.id.check: //全选
                btnAll();
                break;

        }
    }

    //全选按钮
    public void btnAll() {
        // myAdapter only exists after a province row has been clicked, so the select-all box
        // depends on that click having happened.
        myAdapter.selectAll();
    }

    //反选
    public void btnner(View v) {
        // Inverts every city flag and redraws; it does not touch newlist, maps or leftmap.
        myAdapter.neverAll();
    }

    //右侧滑动适配器
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Snapshot of citys taken at construction; a row position indexes both this list and map.
         */
        private final List<String> list;
        /**
         * The list handed in by the left adapter's click. It is changed in place and stored in
         * maps under the current province, so maps holds this same object after each change.
         */
        List<String> newlist;

        public MyAdapter(List<String> List2) {
            // Assigns the activity-level map, not a field of its own, so the left adapter's click
            // handler can set flags on it right after construction.
            map = new HashMap<>();
            list = new ArrayList<>();
            for (int i = 0; i < citys.size(); i++) {
                list.add(citys.get(i));
                map.put(i, false);

            }
            newlist = List2;
        }

        /**
         * Toggles the rows: if any flag is false, all become true, otherwise all become false. The
         * stored selection then follows the select-all box, which has already flipped its state
         * when this runs from its click. Checked stores every city of the province; unchecked
         * removes the province from maps.
         */
        public void selectAll() {
            Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
            boolean select = false;
            Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Boolean> next = iterator.next();
                if (!next.getValue()) {
                    select = true;
                    break;
                }
            }

            Iterator<Map.Entry<Integer, Boolean>> iterator1 = entries.iterator();
            while (iterator1.hasNext()) {
                Map.Entry<Integer, Boolean> next = iterator1.next();
                next.setValue(select);
            }

            if (check.isChecked()) {
                //移除现有值
                if (maps.containsKey(provinces.get(q))) {
                    maps.remove(provinces.get(q));
                }
                newlist.clear();
                newlist.addAll(citys);
                maps.put(provinces.get(q), newlist);
            } else {
                newlist.removeAll(citys);
                maps.remove(provinces.get(q));
            }
            // leftmap follows the box so the province row's check matches it, and both adapters
            // are then redrawn.
            leftmap.put(q, check.isChecked());
            leftAdapter.notifyDataSetChanged();
            notifyDataSetChanged();

        }

        public void neverAll() {
            Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                entry.setValue(!entry.getValue());
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves exactly one row flagged; unlike a row click, it does not update newlist or maps.
         */
        public void singleSelect(int postion) {
            Iterator<Map.Entry<Integer, Boolean>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Boolean> next = iterator.next();
                next.setValue(false);
            }
            map.put(postion, true);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.twolistviewitem2, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txt.setText(list.get(position));
            holder.checkBox.setChecked(map.get(position));
            holder.txt.setSelected(map.get(position));
            // Binding also writes state: each flagged row adds its city to newlist and stores
            // newlist under the current province. This is how flags set by the left adapter's
            // click reach maps.
            if (map.get(position)) {
                if (!newlist.contains(list.get(position))) {
                    newlist.add(list.get(position));
                }
                maps.put(provinces.get(q), newlist);

            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row container takes the click, so the checkbox still shows the old
                    // state. Checked means this click deselects the city, which also clears the
                    // select-all box.
                    if (holder.checkBox.isChecked()) {
                        check.setChecked(false);
                        newlist.remove(list.get(position));
                    } else {
                        if (!newlist.contains(list.get(position))) {
                            newlist.add(list.get(position));
                        }
                    }
                    // The province key ends up mapped to newlist even when it is empty, and the
                    // leftmap check below relies on that.
                    if (maps.containsKey(provinces.get(q))) {
                        maps.remove(provinces.get(q));
                    }
                    maps.put(provinces.get(q), newlist);

                    map.put(position, !map.get(position));
                    notifyDataSetChanged();
                    //判断是否全选
                    Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
                    boolean hasUnselected = false;
                    for (Map.Entry<Integer, Boolean> entry : entries) {
                        if (!entry.getValue()) {
                            hasUnselected = true;
                            break;
                        }
                    }
                    // Only sets the box when every row is flagged; the deselect branch above is
                    // what clears it.
                    if (!hasUnselected) {
                        check.setChecked(true);
                    }
                    // A province keeps its left check only while at least one of its cities is
                    // stored.
                    if (maps.get(provinces.get(q)).size() > 0) {
                        leftmap.put(q, true);
                    } else {
                        leftmap.put(q, false);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView txt;
            private CheckBox checkBox;
            private RelativeLayout item;
            View itemView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                txt = itemView.findViewById(R.id.twolistviewitem);
                checkBox = itemView.findViewById(R.id.checkbox);
                item = itemView.findViewById(R.id.item);
            }
        }

    }

    //左侧拉列表适配器
    public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.MyViewHolder> {

        private List<String> leftlist;

        public LeftAdapter() {
            // Creates leftmap with one false flag per province, replacing any earlier map.
            leftmap = new HashMap<>();

            leftlist = new ArrayList<>();
            for (int i = 0; i < provinces.size(); i++) {
                leftlist.add(provinces.get(i));
                leftmap.put(i, false);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.twolistviewitem, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txt.setText(leftlist.get(position));
            holder.checkBox.setChecked(leftmap.get(position));
            holder.txt.setSelected(leftmap.get(position));
            // Only the row of the last clicked province is highlighted.
            if (q == position) {
                holder.item.setSelected(true);
            } else {
                holder.item.setSelected(false);
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the select-all box first; it is set again below only if every city of
                    // the new province comes back flagged.
                    check.setChecked(false);
                    q = position;

                    initCitys(position);
                    rightListView.setVisibility(View.VISIBLE);
                    rl_right.setVisibility(View.VISIBLE);
                    // Each click starts newlist with the cities already stored for this province.
                    // Their checks come back through the map flags when rows are bound.
                    List list = maps.containsKey(leftlist.get(q)) ? new ArrayList(maps.get(leftlist.get(q))) : new ArrayList();

                    myAdapter = new MyAdapter(list);//创建右侧适配器

                    rightListView.setAdapter(myAdapter);
                    // Flags restored from maps need exact name matches. They reach the right list
                    // on its next bind, which also stores the list again under this province.
                    if (maps.containsKey(leftlist.get(q))) {

                        for (int i = 0; i < citys.size(); i++) {
                            for (int j = 0; j < maps.get(leftlist.get(q)).size(); j++) {
                                if (citys.get(i).equals(maps.get(leftlist.get(q)).get(j))) {
                                    map.put(i, true);

                                }
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(s)) {
                        String[] as = s.split(";");
                        for (int i = 0; i < as.length; i++) {
                            String a = as[i].split(":")[1].trim();
                            String[] c = a.split("  ");
                            for (int x = 0; x < c.length; x++) {
                                for (int j = 0; j < citys.size(); j++) {
                                    if (citys.get(j).contains(c[x])) {
                                        map.put(j, true);
                                    }
                                }
                            }

                        }

                    }
                    //判断是否全选
                    Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();

                    boolean hasUnselected = false;

                    for (Map.Entry<Integer, Boolean> entry : entries) {
                        if (!entry.getValue()) {
                            hasUnselected = true;
                            break;
                        }
                    }
                    // A province with no cities leaves map empty, so hasUnselected stays false and
                    // the box is checked.
                    if (!hasUnselected) {
                        check.setChecked(true);

                    }
                    // Redraws the left list so the highlight moves to the new q.
                    leftAdapter.notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return leftlist != null ? leftlist.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView txt;
            private CheckBox checkBox;
            private RelativeLayout item;
            View itemView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                txt = itemView.findViewById(R.id.twolistviewitem);
                checkBox = itemView.findViewById(R.id.checkbox);
                item = itemView.findViewById(R.id.item);
            }
        }

    }
}
