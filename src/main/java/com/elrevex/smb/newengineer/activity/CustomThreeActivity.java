/*
 * Lets the user pick one province in the left list and several of its cities in the right list,
 * then returns the chosen names as one string to the calling screen. initData starts MyTask, which
 * reads provinces, cities and districts through DBhelper into parallel name and code lists off the
 * main thread. Its onPostExecute attaches the province adapter and the province click handler. A
 * province click resets allData and fills the right list with that province's cities, and each
 * city click toggles that city in allData. The save button puts allData into the result under
 * CUSTOM_THREE with RETURN_CODE_THREE.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.Area;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.utils.DBhelper;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomThreeActivity extends BaseActivity implements View.OnClickListener {
    private ListView leftListView, rightListView;
    DBhelper dBhelper;
    /**
     * Raw database rows. The task overwrites secondItemList and thridItemList once per province
     * and per city, so they only hold the last query's result.
     */
    List<Area> firstItemList = new ArrayList<>();
    List<Area> secondItemList = new ArrayList<>();
    List<Area> thridItemList = new ArrayList<>();
    /**
     * The lists are parallel by index: options1Items.get(i) is province i, options2Items.get(i)
     * holds its city names, and options3Items.get(i).get(j) holds the district names of city j;
     * the Code lists mirror the same positions.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    ArrayList<String> options1ItemsCode = new ArrayList<>();
    ArrayList<ArrayList<String>> options2ItemsCode = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> options3ItemsCode = new ArrayList<>();
    private LeftAdapter leftAdapter;
    /**
     * Cities of the province clicked last. It stays null until the first province click, and the
     * right list only gets items after that click.
     */
    private ArrayList<String> cityDatas;   //地级市
    /**
     * Holds "Province:City1 City2 ", for example "A:" after clicking province A, then "A:B " after
     * clicking city B.
     */
    private String allData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_three);
        initData();
        initView();
    }

    private void initData() {
        dBhelper = new DBhelper(this);
        // doInBackground never reads the "aa" argument; it only starts the load.
        new MyTask().execute("aa");
    }

    private void initView() {
        ((ImageView) findViewById(R.id.backTo)).setVisibility(View.VISIBLE);
        findViewById(R.id.backTo).setOnClickListener(this);
        ((TextView) findViewById(R.id.allTitleName)).setText("接单区域");
        ((TextView) findViewById(R.id.preview)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.preview)).setText("保存");
        findViewById(R.id.preview).setOnClickListener(this);
        leftListView = ((ListView) findViewById(R.id.LeftListView));
        rightListView = ((ListView) findViewById(R.id.RightListView));
        // The ListView keeps its own check marks, while allData keeps the selected names
        // separately and must follow the same clicks.
        rightListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by text. With allData "A:B ", clicking B finds "B" and removes "B ",
                // leaving "A:"; clicking C appends it, giving "A:B C ".
                if (allData.contains(cityDatas.get(position))) {
                    allData = allData.replace(cityDatas.get(position) + " ", "");
                } else {
                    allData = allData + cityDatas.get(position) + " ";
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.preview:
                Intent intent = new Intent();
                // allData is sent as built, trailing space included, and is "" if no province was
                // clicked.
                intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_THREE, allData);
                setResult(CustomMadeMyRequireActivity.RETURN_CODE_THREE, intent);
                finish();
                LogUtils.MyLogE("========选择的城市========：" + allData);
                break;
        }
    }

    /**
     * The lists filled in doInBackground are only read by the UI after onPostExecute, which runs
     * on the main thread once loading ends.
     */
    class MyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Each province costs one city query, and each city costs one district query, all on
            // the background thread.
            firstItemList = dBhelper.getProvince();
            for (int i = 0; i < firstItemList.size(); i++) {

                options1Items.add(firstItemList.get(i).getName().toString().trim());
                options1ItemsCode.add(firstItemList.get(i).getCode().toString().trim());     //省份的Code
                secondItemList = dBhelper.getCity(firstItemList.get(i).getCode().toString().trim());    //市的列表
                ArrayList<String> options2Items_01 = new ArrayList<>();     //传入市的名字
                ArrayList<String> options2Items_01_code = new ArrayList<>(); //传入市Code
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();      //传入区县的列表
                ArrayList<ArrayList<String>> options3Items_01_code = new ArrayList<>();
                for (int j = 0; j < secondItemList.size(); j++) {    //对地级市数据操作
                    options2Items_01.add(secondItemList.get(j).getName().toString().trim());
                    options2Items_01_code.add(secondItemList.get(j).getCode().toString().trim());    //市的Code
                    thridItemList = dBhelper.getDistrict(secondItemList.get(j).getCode().toString().trim());

                    ArrayList<String> options3Items_01_01 = new ArrayList<>();
                    ArrayList<String> options3Items_01_01_code = new ArrayList<>();
                    // A city with no districts still gets an empty list added below, so district
                    // list j stays aligned with city j.
                    if (thridItemList.size() > 0) {
                        for (int k = 0; k < thridItemList.size(); k++) {
                            options3Items_01_01.add(thridItemList.get(k).getName().toString().trim());
                            options3Items_01_01_code.add(thridItemList.get(k).getPcode().toString().trim());
                        }
                    }
                    options3Items_01.add(options3Items_01_01);
                    options3Items_01_code.add(options3Items_01_01_code);
                }

                // Added after the city loop so index i in every outer list matches province i.
                options3Items.add(options3Items_01);
                options3ItemsCode.add(options3Items_01_code);
                options2Items.add(options2Items_01);
                options2ItemsCode.add(options2Items_01_code);
            }
            return "aa";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter is only attached here, so the left list stays empty until the whole load
            // finishes.
            leftAdapter = new LeftAdapter();
            leftListView.setAdapter(leftAdapter);
            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A province click discards earlier city picks and gives the right list a new
                    // adapter with no checks, so only cities of one province are ever returned.
                    allData = options1Items.get(position) + ":";
                    cityDatas = options2Items.get(position);
                    LogUtils.MyLogE("=========item的id==" + position);
                    rightListView.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> adapter = new ArrayAdapter(CustomThreeActivity.this, android.R.layout.simple_list_item_multiple_choice, cityDatas);
                    rightListView.setAdapter(adapter);
                    leftAdapter.changeSelected(position);//刷新
                }
            });
        }
    }

    class LeftAdapter extends BaseAdapter {
        /**
         * Position of the highlighted province; -1 means none is highlighted yet.
         */
        int mSelect = -1; //选中项

        public void changeSelected(int positon) { //刷新方法
            // Redraws only when the highlighted row changes, so clicking the same province again
            // causes no refresh.
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return options1Items.size();
        }

        @Override
        public Object getItem(int i) {
            return options1Items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are reused: a new row is inflated only when no old view is given, and its
            // TextView is cached in the tag.
            ViewHolder holder = null;
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.twolistviewitem, null);
                holder = new ViewHolder();
                holder.textView = ((TextView) view.findViewById(R.id.twolistviewitem));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (i >= 0) {
                // Both branches set a colour, so a recycled row never keeps the highlight of the
                // row it showed before.
                if (mSelect == i) { //相等说明选中，改掉背景
                    view.setBackgroundColor(Color.WHITE);
                } else { //没选中
                    view.setBackgroundColor(getResources().getColor(R.color.white_pressed));
                }
            }
            holder.textView.setText(options1Items.get(i));

            return view;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
