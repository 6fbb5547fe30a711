/*
 * Shows one device's brand, type and count from a map passed with its list position, and lets the
 * user edit or delete it. Delete returns RESULT_OK with only the position. Edit opens
 * DeviceEditActivity with the same map and position, and when that screen returns RESULT_OK with
 * extras, its intent is passed on unchanged under RESUlT_EDIT. The caller tells the two outcomes
 * apart by result code.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 设备清单：查看详情
 */

public class DeviceDetailActivity extends AbsBaseActivity {
    private TextView mBrandTxt;
    private TextView mTypeTxt;
    private TextView mNumberTxt;
    private Map<String, String> map;
    /**
     * Sent with the edit request and checked in onActivityResult to recognise the edit screen's
     * reply.
     */
    private static final int EDIT_DEVICE_REQUEST_CODE = 220;
    private int position;
    /**
     * Result code for an edit, kept apart from RESULT_OK, which this screen uses for a delete.
     */
    public static final int RESUlT_EDIT = 205;

    @Override
    protected void initView() {
        super.initView();
        TextView mDeleteBtn = byView(R.id.device_detail_tv_delete);
        mDeleteBtn.setOnClickListener(this);

        mBrandTxt = byView(R.id.device_detail_brand_et);
        mTypeTxt = byView(R.id.device_detail_type_et);
        mNumberTxt = byView(R.id.device_detail_amount_et);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("设备清单");
        setTabPreviewTxt("修改");
        setTabPreviewTxtVisible(true);
        setTabBackVisible(true);
        // The edit button is usable at once, unlike the save button on the edit screen.
        mTxtPreview.setEnabled(true);
        mTxtPreview.setTextColor(getResources().getColor(R.color.m));

        // The extras must carry "map" with the keys "brand", "type" and "number", plus "position".
        map = (Map<String, String>) getIntent().getExtras().getSerializable("map");
        position = getIntent().getExtras().getInt("position");

        String brand = map.get("brand");
        String type = map.get("type");
        String number = map.get("number");

        mBrandTxt.setText(brand);
        mTypeTxt.setText(type);
        mNumberTxt.setText(number);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                changeDevice();
                break;
            case R.id.device_detail_tv_delete:
                deleteDevice();
                break;
        }
    }

    private void changeDevice() {
        Bundle b = new Bundle();
        b.putSerializable("map", (Serializable) map);
        b.putInt("position", position);
        goToForResult(DeviceEditActivity.class, EDIT_DEVICE_REQUEST_CODE, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one without extras, leaves this screen open on the old values.
        if (requestCode == EDIT_DEVICE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                // 把修改后的数据交回上一页
                setResult(RESUlT_EDIT, data);
                finish();
            }
        }
    }

    private void deleteDevice() {
        Intent intent = new Intent();
        // Only the index is returned; the caller removes the entry at that position.
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_device_detail;
    }
}
