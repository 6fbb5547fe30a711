/*
 * Shows an editable list of equipment entries, each a string map, in a vertical RecyclerView
 * backed by AddEquipmentAdapter. initDatas seeds the adapter from the launching intent's "data"
 * extra: a single map when a "from" extra is present, otherwise a whole list. New entries come
 * back from AddEquipmentActivity under request code 201, and results under code 202 delete or
 * replace an entry by position. On leaving, the adapter's current list is handed on as the "data"
 * extra, either to ProductProtocolActivity or as this activity's result.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.AddEquipmentAdapter;
import com.elrevex.smb.newengineer.order.activity.ProductProtocolActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备清单
 */
public class EquipmentListActivity2 extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter; after initView it is changed only through adapter calls
     * such as addData, addAllData, deleteDevice and setDevice.
     */
    private List<Map<String, String>> mEquipmentDatas;
    private AddEquipmentAdapter mAddEquipmentAdapter;
    private Intent intent;
    /**
     * Non-empty only when the launching bundle carried a "from" string; it selects both how "data"
     * is read in initDatas and where the back button sends the list.
     */
    private String from;

    @Override
    protected int setLayout() {
        return R.layout.activity_equipment_list2;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("设备清单");
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        // The header preview text is the add button: its id R.id.preview starts
        // AddEquipmentActivity in onClick, and it stays hidden until the list is known to hold an
        // entry.
        setTabPreviewTxt("添加", true);
        setTabPreviewTxtVisible(false);
        mTxtPreview.setEnabled(true);
        mTxtPreview.setTextColor(getResources().getColor(R.color.m));
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_equipment_list_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mEquipmentDatas = new ArrayList<>();
        // The adapter is built over the empty list here, so initDatas must run after initView to
        // have an adapter to fill.
        mAddEquipmentAdapter = new AddEquipmentAdapter(this, mEquipmentDatas);
        mRecyclerView.setAdapter(mAddEquipmentAdapter);
    }

    @Override
    protected void initDatas() {
        intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The two branches read the same "data" key as different types: a single Map when
                // "from" is set, a List of maps otherwise. A null "data" value would throw at the
                // isEmpty check in either branch.
                if(!TextUtils.isEmpty(bundle.getString("from"))){
                    from=bundle.getString("from");
                    Map<String,String> prData = (Map<String, String>) bundle.getSerializable("data");
                    mAddEquipmentAdapter.addData(prData);
                    if (!prData.isEmpty()) {
                        setTabPreviewTxtVisible(true);
                    }
                }else{
                    List<Map<String,String>> prData = (List<Map<String,String>>) bundle.getSerializable("data");
                    mAddEquipmentAdapter.addAllData(prData);
                    if (!prData.isEmpty()) {
                        setTabPreviewTxtVisible(true);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                // The result arrives in onActivityResult under request code 201 and is appended as
                // one entry.
                startActivityForResult(new Intent(this, AddEquipmentActivity.class), 201);
                break;
            case R.id.backTo:
                // With "from" set, the list is pushed forward as a new ProductProtocolActivity and
                // this screen closes. Without it, the list goes back to the caller as a RESULT_OK
                // result.
                if (!TextUtils.isEmpty(from)){
                    Intent i=new Intent(this,ProductProtocolActivity.class);
                    Bundle b=new Bundle();
                    b.putSerializable("data", (Serializable) mAddEquipmentAdapter.getListData());
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }else{
                    Intent i=new Intent();
                    Bundle b=new Bundle();
                    b.putSerializable("data", (Serializable) mAddEquipmentAdapter.getListData());
                    i.putExtras(b);
                    setResult(RESULT_OK, i);
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always returns the list as a RESULT_OK result, whatever "from"
        // holds, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i=new Intent();
            Bundle b=new Bundle();
            b.putSerializable("data", (Serializable) mAddEquipmentAdapter.getListData());
            i.putExtras(b);
            setResult(RESULT_OK, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                Map<String, String> mDatas = (Map<String, String>) bundle.getSerializable("data");
                mAddEquipmentAdapter.addData(mDatas);
                if (!mDatas.isEmpty()) {
                    setTabPreviewTxtVisible(true);
                }
            }
        }else if(requestCode == 202 && resultCode == RESULT_OK){
            if (data != null) {
                // A missing "position" extra yields the default -1, which skips the delete, so no
                // entry is removed by accident.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    mAddEquipmentAdapter.deleteDevice(position);
                }
            }
        }else if(requestCode == 202 && resultCode == 205){
            if (data !=null){
                Bundle bundle = data.getExtras();
                if (bundle !=null){
                    Map<String,String> datas = (Map<String, String>) bundle.getSerializable("data");
                    int i = bundle.getInt("position");
                    String brand = datas.get("brand");
                    String type = datas.get("type");
                    String number = datas.get("number");
                    mAddEquipmentAdapter.setDevice(i,datas);
                }
            }
        }
    }


}
