/*
 * Shows the tax records of one entry in an ExpandableListView, built wholly from intent extras and
 * with no network call. The title comes from "getKey", the group labels from "mList" and each
 * group's records from the serializable "mListTax". Whether the list or the empty-state view is
 * visible depends only on mList. Every group is expanded once the adapter is set, and group clicks
 * are consumed so the groups stay open.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.TaxExpandableAdapter;
import com.obravan.shenhangengineer.javabeen.TaxRecordBean;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class TaxRecordDetailActivity extends Activity implements View.OnClickListener {
    private SmartRefreshLayout tax_refresh;
    private ExpandableListView tax_expandableListView;
    private ImageView fanhui;
    private RecyclerView tax_recycle;
    /**
     * Tag used for the size log lines below.
     */
    private String TAG = "TaxRecordDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_details);
        initView();
    }

    private void initView() {
        tax_expandableListView = (ExpandableListView) findViewById(R.id.tax_expandableListView);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        TextView tax_title = (TextView) findViewById(R.id.tax_title);
        RelativeLayout rl_tex_no = (RelativeLayout) findViewById(R.id.rl_tex_no);
        tax_refresh = (SmartRefreshLayout) findViewById(R.id.tax_refresh);
        tax_recycle = findViewById(R.id.tax_recycle);

        Intent intent = getIntent();
        String key = intent.getStringExtra("getKey");
        // The title is set only for a non-empty key. If the key does not already contain "缴税记录",
        // that text is appended: key "X" becomes "X缴税记录", while a key that already contains it is
        // used unchanged.
        if (!TextUtils.isEmpty(key)) {
            if (key.contains("缴税记录")) {
                tax_title.setText(key);
            } else {
                tax_title.setText(key + "缴税记录");
            }
        }

        List<String> mList = intent.getStringArrayListExtra("mList");
        // Unchecked cast of the serializable extra; it is null when the extra is missing.
        List<List<TaxRecordBean>> mListTax = (List<List<TaxRecordBean>>) intent.getSerializableExtra("mListTax");
        // mListTax plays no part here: a non-empty mList shows the list even if mListTax is null.
        if (mList != null && mList.size() > 0) {
            rl_tex_no.setVisibility(View.GONE);
            tax_refresh.setVisibility(View.VISIBLE);
        } else {
            rl_tex_no.setVisibility(View.VISIBLE);
            tax_refresh.setVisibility(View.GONE);
        }

        // Null lists are logged as size 0.
        LogUtils.e(TAG, "//集合 mList:" + (mList != null ? mList.size() : 0));

        LogUtils.e(TAG, "//集合 mListTax:" + (mListTax != null ? mListTax.size() : 0));

        // A null mList is replaced by an empty list before reaching the adapter; mListTax is
        // passed as it is, possibly null.
        TaxExpandableAdapter adapter = new TaxExpandableAdapter(TaxRecordDetailActivity.this, mList != null ? mList : new ArrayList<String>(), mListTax);
        tax_expandableListView.setAdapter(adapter);
        // The group count comes from the adapter, so every group it reports is expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            tax_expandableListView.expandGroup(i);
        }

        // Returning true marks the group click as handled, so ExpandableListView skips its default
        // toggle and expanded groups cannot be collapsed.
        tax_expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                v.setClickable(true);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }
}
