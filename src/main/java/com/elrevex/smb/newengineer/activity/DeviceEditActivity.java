/*
 * Edits a device's brand, type and count, prefilled from the "map" extra, and returns the new
 * values to the calling screen. The save button starts disabled and is enabled by a text watcher
 * on all three fields after the first edit. saveDevice trims the fields, puts them in a new map
 * under "data" with the original position, and finishes with RESULT_OK, which DeviceDetailActivity
 * passes on to its own caller.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑设备
 */

public class DeviceEditActivity extends AbsBaseActivity {
    private EditText mBrandEdit;
    private EditText mTypeEdit;
    private EditText mNumberEdit;
    private int position;

    @Override
    protected void initView() {
        super.initView();

        mBrandEdit = byView(R.id.device_edit_brand_et);
        mTypeEdit = byView(R.id.device_edit_type_et);
        mNumberEdit = byView(R.id.device_edit_amount_et);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("编辑设备");
        setTabPreviewTxt("保存");
        // Disabled until the text watcher sees an edit.
        mTxtPreview.setEnabled(false);
        setTabPreviewTxtVisible(true);
        setTabBackVisible(true);
        mIvBack.setImageResource(R.mipmap.btn_close);
        mTxtPreview.setTextColor(getResources().getColor(R.color.o));

        Map<String, String> map = (Map<String, String>) getIntent().getExtras().getSerializable("map");
        this.position = getIntent().getExtras().getInt("position");

        String brand = map.get("brand");
        String type = map.get("type");
        String number = map.get("number");

        mBrandEdit.setText(brand);
        // Puts the cursor at the end of each field. Each of the three keys must be present in the
        // map, since length() is called on its value.
        mBrandEdit.setSelection(brand.length());
        mTypeEdit.setText(type);
        mTypeEdit.setSelection(type.length());
        mNumberEdit.setText(number);
        mNumberEdit.setSelection(number.length());

        // The listener is added after the fields are prefilled, so the setText calls above do not
        // enable saving.
        initListener();
    }

    private void initListener() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 means characters were removed and count > 0 means characters were
                // inserted, so any real edit enables the save button.
                if (before > 0 || count > 0) {
                    mTxtPreview.setEnabled(true);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBrandEdit.addTextChangedListener(watcher);
        mTypeEdit.addTextChangedListener(watcher);
        mNumberEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.preview) {
            // The keyboard is closed before the screen finishes.
            closeInputView();
            saveDevice();
        }
    }

    private void saveDevice() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        Map<String, String> map = new HashMap<>();
        // Each value is trimmed and its line breaks become spaces, so " HP\nLaserJet " is saved as
        // "HP LaserJet".
        String brand = mBrandEdit.getText().toString().trim().replace("\n", " ");
        String type = mTypeEdit.getText().toString().trim().replace("\n", " ");
        String number = mNumberEdit.getText().toString().trim().replace("\n", " ");
        map.put("brand", brand);
        map.put("type", type);
        map.put("number", number);
        // The result uses the key "data", not "map"; the caller must read it under that key.
        b.putSerializable("data",(Serializable) map);
        // The original position is echoed back so the caller knows which entry to replace.
        b.putInt("position",position);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_device_edit;
    }
}
