/*
 * Lets the user pick order types from a fixed tag list, plus a separate "不看企业单" switch, and
 * returns them as one comma-separated string. initView reads the earlier choice from the "s"
 * string of the "message" bundle, splits it on commas and pre-selects the switch. initFlowLayout
 * then builds the tags from dataList, marks the earlier choices and adds them to allData. Tag
 * clicks and the rl switch add or remove "name," entries in allData, and the confirm button drops
 * the trailing comma and returns the string under CUSTOM_TWO with RETURN_CODE_TWO.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.qiniu.android.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//定制我的要求 -- 接单类型
public class CustomTwoActivity extends BaseActivity implements View.OnClickListener {
    private TagFlowLayout type;
    private ListView listView;
    /**
     * The earlier choice split on commas. It stays null when that string is empty, and then no tag
     * is preselected.
     */
    String[] strarr;
    /**
     * The tag order; a tag's position is used as an index into this array by the click listener.
     */
    private final String[] dataList = new String[]{"网络",
            "无线网络(WIFI)", "服务器", "存储/备份", "安全", "机房动力及环境",
            "终端设备(电脑、手机等)", "数据库", "虚拟化平台", "操作系统", "中间件平台", "其他"};
    /**
     * Each entry ends in a comma, for example "不看企业单,网络,服务器,", so one entry is removed by
     * replacing "name," with nothing.
     */
    private String allData = "";
    private RelativeLayout rl;
    private TextView text;
    private ImageView iv;
    /**
     * State of the rl switch, read and flipped in onClick.
     */
    boolean flag = false;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_two);
        initView();
    }

    private void initView() {
        String str = getIntent().getBundleExtra("message").getString("s");
        // An earlier value holding "其它" also gets "其他" appended, so the "其他" tag, spelled that way
        // in dataList, is preselected.
        if (str.contains("其它")) {
            str = str + ",其他";
        }
        if (!TextUtils.isEmpty(str)) {
            strarr = str.split(",");
        }
        ((TextView) findViewById(R.id.allTitleName)).setText("接单类型");
        ((ImageView) findViewById(R.id.backTo)).setVisibility(View.VISIBLE);
        findViewById(R.id.backTo).setOnClickListener(this);
        ((TextView) findViewById(R.id.preview2)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.preview2)).setSelected(true);
        ((TextView) findViewById(R.id.preview2)).setText("确定");
        findViewById(R.id.preview2).setOnClickListener(this);
        type = (TagFlowLayout) findViewById(R.id.type);
        iv = (ImageView) findViewById(R.id.iv);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        // Preselects the switch and records it first in allData.
        if (str.contains("不看企业单")) {
            flag = true;
            iv.setSelected(true);
            text.setSelected(true);
            allData = allData + "不看企业单,";
        }
        initFlowLayout(dataList);
    }

    private void initFlowLayout(String[] contents) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(contents) {
            @Override
            public View getView(final FlowLayout parent, final int position, String s) {
                // The item is inflated against type for layout params but not attached; the flow
                // layout adds the returned view itself.
                LinearLayout tv = (LinearLayout) mInflater.inflate(R.layout.item_tv5, type, false);
                final TextView text = (TextView) tv.findViewById(R.id.text);
                final ImageView iv = (ImageView) tv.findViewById(R.id.iv);
                text.setText(s);
                return tv;
            }

            @Override
            public void onSelected(final int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        type.setAdapter(tagAdapter);

        // arr collects dataList indexes whose names exactly match an earlier entry, in dataList
        // order.
        if (strarr != null) {
            Set<Integer> set = new HashSet<Integer>();
            List<Integer> arr = new ArrayList<Integer>();
            for (int i = 0; i < dataList.length; i++) {
                for (int j = 0; j < strarr.length; j++) {
                    if (dataList[i].equals(strarr[j])) {
                        set.add(i);
                        arr.add(i);
                    }
                }
            }
            for (int k = 0; k < arr.size(); k++) {
                if (allData.contains(dataList[arr.get(k)])) {
                    allData = allData.replace(dataList[arr.get(k)] + ",", "");
                } else {
                    allData = allData + dataList[arr.get(k)] + ",";
                }
                // Looks up the child view by position, so the tags must already exist after
                // setAdapter, in adapter order.
                TagView tag = (TagView) type.getChildAt(arr.get(k));
                TextView text = (TextView) tag.findViewById(R.id.text);
                ImageView iv = (ImageView) tag.findViewById(R.id.iv);
                text.setSelected(true);
                iv.setSelected(true);
            }
        }

        type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView text = (TextView) view.findViewById(R.id.text);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                // The tag's selected state is read from its TextView, the same flag that the
                // preselection above and this listener set.
                if (text.isSelected()) {
                    text.setSelected(false);
                    iv.setSelected(false);
                    if (allData.contains(dataList[position])) {
                        allData = allData.replace(dataList[position] + ",", "");
                    }
                } else {
                    text.setSelected(true);
                    iv.setSelected(true);
                    boolean flag = false;
                    // Matches whole entries instead of using contains, since "网络" is also inside
                    // "无线网络(WIFI)" and contains would report it present when only the wireless tag
                    // is chosen.
                    String[] str = allData.split(",");
                    if (str.length > 0) {
                        for (int i = 0; i < str.length; i++) {
                            if (str[i].equals(dataList[position])) {
                                flag = true;
                            }
                        }
                    }
                    if (flag) {
                        allData = allData.replace(dataList[position] + ",", "");
                    } else {
                        allData = allData + dataList[position] + ",";
                    }
                }
                return false;
            }
        });
        type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.preview2:
                Intent intent = new Intent();
                // Drops the trailing comma, so "网络,服务器," is returned as "网络,服务器".
                if (!StringUtils.isNullOrEmpty(allData) && !"".equals(allData)) {
                    allData = allData.substring(0, allData.length() - 1);
                    intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_TWO, allData);
                } else {
                    intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_TWO, "");
                }
                setResult(CustomMadeMyRequireActivity.RETURN_CODE_TWO, intent);
                finish();
                break;
            case R.id.rl:
                if (!flag) {
                    text.setSelected(true);
                    iv.setSelected(true);
                    flag = true;
                    // The switch entry is appended at the end, so the order of the result follows
                    // the order of clicks.
                    allData = allData + "不看企业单,";
                } else {
                    text.setSelected(false);
                    iv.setSelected(false);
                    flag = false;
                    allData = allData.replace("不看企业单,", "");
                }
                LogUtils.MyAllLogE(allData);
                break;
        }
    }
}
