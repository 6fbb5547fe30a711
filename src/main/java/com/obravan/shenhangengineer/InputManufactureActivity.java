/*
 * Lets the user pick one certificate from a list and passes the choice to another screen. onCreate
 * registers the activity with MyActivityCollector and binds the views. It then requests
 * certificates when an id extra is present, and wires the listeners. setCertArrays later supplies
 * parallel name and id lists and builds the filtering adapter. Typing filters that adapter, while
 * the static setSelectList stores the filtered names and raises a static flag so that a tap is
 * resolved against them. A tap opens a VIEW intent carrying name and id extras, then calls
 * MyActivityCollector.finishAll().
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.ZhengShuAdapter;
import com.obravan.shenhangengineer.biz.CertificateBiz;
import com.obravan.shenhangengineer.interfacelistener.CertArrayInterface;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class InputManufactureActivity extends Activity implements
        View.OnClickListener, CertArrayInterface {
    private ImageView back;
    private EditText et1;
    private EditText intput_et;
    private static String TAG = "TAG";
    /**
     * Certificate names; index i pairs with certIdList index i, since both arrive together in
     * setCertArrays.
     */
    private List<String> list = new ArrayList<>();
    private List<Integer> certIdList = new ArrayList<>();

    private ZhengShuAdapter adapter;
    private ImageView chahao;
    private ListView subListView1;
    private TextView tv_xuanzezhengshu;

    /**
     * Static, so it is shared by every instance and outlives a single screen; it holds the names
     * shown after filtering and is set only through setSelectList.
     */
    private static List<String> selectList = new ArrayList<>();
    /**
     * True once setSelectList has stored a list; onCreate and every tap reset it, so a filter left
     * from an earlier screen is not used.
     */
    private static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        MyActivityCollector.addActivity(this);
        flag = false;
        setView();
        initData();
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityCollector.removeActivity(this);
    }

    private void initData() {
        // -1 marks a missing extra; without it no request is made, adapter stays null, and neither
        // typing nor the list does anything.
        int zhengshu = getIntent().getIntExtra("zhengshu", -1);
        if (zhengshu != -1) {
            CertificateBiz.certHttpClient(this, zhengshu);
        }
    }

    private void setView() {

        subListView1 = (ListView) findViewById(R.id.subListView1);
        tv_xuanzezhengshu = (TextView) findViewById(R.id.tv_xuanzezhengshu);
        subListView1.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.fanhui);
        chahao = (ImageView) findViewById(R.id.chahao);
        et1 = (EditText) findViewById(R.id.et1);
        tv_xuanzezhengshu.setText("选择证书");
        et1.setHint("请输入证书名称");
    }

    private void setListener() {
        back.setOnClickListener(this);
        chahao.setOnClickListener(this);
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can change before setCertArrays has run, and with no adapter there is
                // nothing to filter.
                if (adapter == null) {
                    return;
                }
                adapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {

                    }
                });
            }
        });

        subListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stays 0 when the tapped name is not found in list.
                Integer certificateId = 0;
                String certificateName = "";
                LogUtils.e(TAG, "////////flag:" + flag);
                // When filtered, position indexes selectList rather than list, so the id has to be
                // found by name. Example: list [A, B, C] with ids [10, 20, 30] is filtered to [C];
                // tapping position 0 gives C, found at index 2, so the id is 30. With duplicate
                // names the first match wins.
                if (flag) {
                    certificateName = selectList.get(position);

                    //根据选中证书的名字来确定certificateId
                    for (int i = 0; i < list.size(); i++) {
                        String name = list.get(i);
                        if (name != null && certificateName != null) {
                            if (name.equals(certificateName)) {
                                certificateId = certIdList.get(i);
                                break;
                            }
                        }
                    }

                } else {
                    certificateName = list.get(position);
                    certificateId = certIdList.get(position);
                }
                // Cleared so the next tap on an unfiltered list indexes list directly.
                flag = false;
                // The screen that opened the chooser names its link; lingzhu's upload screen passes none.
                String link = getIntent().getStringExtra("link");
                Uri parse = Uri.parse(link != null ? link : "zixuan://lord_certificate");
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                intent.putExtra("certificatename", "" + certificateName);
                intent.putExtra("certificateid", certificateId);
                intent.putExtra("from", "2");
                startActivity(intent);
                // Runs after startActivity, so the new screen is already launched when the
                // collected activities are finished.
                MyActivityCollector.finishAll();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.chahao:
                // Clearing the text fires afterTextChanged, which filters with an empty query.
                et1.setText("");
                break;
        }
    }

    @Override
    public void setCertArrays(List<String> certArrays, List<Integer> certIdList) {
        // Replaces both lists by reference and builds a new adapter over the names, so earlier
        // filter text is not applied to it.
        this.list = certArrays;
        this.certIdList = certIdList;
        LogUtils.e("TAG", "certIdList:" + this.certIdList.size());
        adapter = new ZhengShuAdapter(this, list);
        subListView1.setAdapter(adapter);
    }

    public static void setSelectList(List<String> selected) {
        // A null argument leaves both flag and selectList unchanged.
        if (selected != null) {
            int size = selected.size();
            flag = true;
            LogUtils.e(TAG, "////////size:" + size);
            selectList = selected;
        }
    }
}
