/*
 * Lets the user pick a work-experience range from a fixed string array and saves the choice to the
 * server. onCreate fills a single-choice list, ticks the row equal to the value passed in the
 * intent, and a tap on any row calls saveWorkYear; on success the choice is also written to local
 * preferences and the screen closes.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作年限：从列表里选一项提交（与性别一样存到工程师资料里），成功后记下并返回个人资料页。
 * 打开时带着个人资料页当前显示的年限（extra "text" 的 "inforWorkYears"），列表里标出它。
 */
public class WorkYearActivity extends BaseActivity implements View.OnClickListener {

    private ListView yearList;
    /**
     * Loaded from the work_years array in onCreate and read by the click listener, so row
     * positions index straight into it.
     */
    private String[] years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_year);
        ImageView back = (ImageView) findViewById(R.id.backTo);
        ((TextView) findViewById(R.id.allTitleName)).setText("工作年限");
        back.setOnClickListener(this);
        years = getResources().getStringArray(R.array.work_years);
        yearList = (ListView) findViewById(R.id.lv_work_year);
        yearList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        yearList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, years));
        Bundle text = getIntent().getBundleExtra("text");
        // With no bundle or no value, current is null; equals then never matches and no row starts
        // ticked.
        String current = text == null ? null : text.getString("inforWorkYears");
        for (int i = 0; i < years.length; i++) {
            if (years[i].equals(current)) {
                // In single-choice mode each setItemChecked call replaces the previous tick, so if
                // the array held duplicates the last match would stay ticked.
                yearList.setItemChecked(i, true);
            }
        }
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row saves at once; there is no separate confirm step, and tapping the
                // already ticked row sends it again.
                saveWorkYear(years[position]);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backTo) {
            finish();
        }
    }

    private void saveWorkYear(final String workLife) {
        ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.USER_ID, ShareUtils.getString(this, Global.USER_ID, null));
        map.put(Global.WORKLIFE, workLife);
        OkHttpUtils.getInstance(this).postTokenType("https://app.example/engineer/save", map, new FSSCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.dismissLoadingToast();
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (Global.SUCCESS.equals(object.optString(Global.RESULT))) {
                        // The local copy under the WORKLIFE key is written only after the server
                        // reports success, so a failed save leaves both the stored value and this
                        // screen unchanged.
                        ShareUtils.setString(WorkYearActivity.this, Global.WORKLIFE, workLife);
                        finish();
                    } else {
                        ToastUtils.showDialogToast(WorkYearActivity.this, object.optString(Global.MESSAGE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.dismissLoadingToast();
                AllApplication.netWorkErrorTips(message, WorkYearActivity.this);
            }
        });
    }
}
