/*
 * A form for the brand, type and number of one piece of equipment. One shared watcher enables the
 * header save text only while all three fields hold non-blank text. On save, the trimmed values go
 * into a map keyed brand, type and number. If the screen was opened with a non-empty "from" extra,
 * the map and "from" are forwarded to EquipmentListActivity2. Otherwise the map is returned to the
 * caller as a RESULT_OK result.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddEquipmentActivity extends AbsBaseActivity {

    private EditText mBrandEditText;
    private EditText mTypeEditText;
    private EditText mNumberEditText;
    /**
     * Stays null unless the launching extras carry a non-empty "from"; it decides which path a
     * save takes.
     */
    private String from;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_equipment;
    }

    @Override
    protected void initView() {
        super.initView();
        mBrandEditText = (EditText) byView(R.id.add_equipment_brand_et);
        mTypeEditText = (EditText) byView(R.id.add_equipment_type_et);
        mNumberEditText = (EditText) byView(R.id.add_equipment_amount_et);
        initListener();
    }

    private void initListener() {
        // A single watcher is attached to all three fields, so an edit to any field rechecks every
        // field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each helper returns true when its field has non-whitespace text. For example, a
                // brand of "  " trims to "", so the save text is disabled.
                if(isBrandEmpty()&&isTypeEmpty()&&isNumberEmpty()){
                    mTxtPreview.setEnabled(true);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                }else {
                    mTxtPreview.setEnabled(false);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.o));
                }
            }
        };
        mBrandEditText.addTextChangedListener(watcher);
        mTypeEditText.addTextChangedListener(watcher);
        mNumberEditText.addTextChangedListener(watcher);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("添加设备");
        setTabPreviewTxt("保存");
        setTabPreviewTxtVisible(true);
        setTabBackVisible(true);
        mIvBack.setImageResource(R.mipmap.btn_close);
        // Starts disabled because the watcher only runs after the first edit, and the fields open
        // empty.
        mTxtPreview.setEnabled(false);
        mTxtPreview.setTextColor(getResources().getColor(R.color.o));
         intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                if (!TextUtils.isEmpty(bundle.getString("from"))){
                    from = bundle.getString("from");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The header save text; a click only reaches here while it is enabled.
            case R.id.preview:
                if (!TextUtils.isEmpty(from)){
                    // Trimming runs before the replace, so only inner line breaks become spaces:
                    // "\nA\nB\n" becomes "A B".
                    String etString1 = mBrandEditText.getText().toString().trim().replace("\n", " ");
                    String etString2 = mTypeEditText.getText().toString().trim().replace("\n", " ");
                    String etString3 = mNumberEditText.getText().toString().trim().replace("\n", " ");
                    Map<String, Object> map = new HashMap<>();
                    map.put("brand", etString1);
                    map.put("type", etString2);
                    map.put("number", etString3);
                    Intent intent=new Intent(AddEquipmentActivity.this,EquipmentListActivity2.class);
                    Bundle bundle=new Bundle();
                    // HashMap is Serializable, so the cast lets the map travel in the bundle.
                    bundle.putSerializable("data", (Serializable) map);
                    bundle.putSerializable("from", (Serializable) from);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes the form, so Back from the list does not return to it.
                    finish();
                }else {
                    saveData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground, including after finish.
        super.onPause();
        //关闭输入法
        closeInputView();
    }
    /**
     * 保存数据
     */

    private void saveData() {
        String etString1 = mBrandEditText.getText().toString().trim().replace("\n", " ");
        String etString2 = mTypeEditText.getText().toString().trim().replace("\n", " ");
        String etString3 = mNumberEditText.getText().toString().trim().replace("\n", " ");
        Map<String, Object> map = new HashMap<>();
        map.put("brand", etString1);
        map.put("type", etString2);
        map.put("number", etString3);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) map);
        resultIntent.putExtras(bundle);
        // The result must be set before finish so the caller receives it in onActivityResult.
        setResult(RESULT_OK, resultIntent);
        finish();
        //关闭键盘
        closeInputView();
    }

    private boolean isBrandEmpty() {
        return !TextUtils.isEmpty(mBrandEditText.getText().toString().trim());
    }

    private boolean isTypeEmpty() {
        return !TextUtils.isEmpty(mTypeEditText.getText().toString().trim());
    }

    private boolean isNumberEmpty() {
        return !TextUtils.isEmpty(mNumberEditText.getText().toString().trim());
    }


}
