/*
 * Lists a work order's progress entries in a vertical RecyclerView. initView binds the list view.
 * initDatas reads the serialized "proList" and the "signInTypeStr" extra, then hands both to a
 * DetailsAdapter2 that draws the rows.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.order.DetailsAdapter2;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;

import java.util.List;

public class ProgressDetailsActivity2 extends AbsBaseActivity {



    private List<GongDanProgressJB> mProList;

    @Override
    protected void initView() {
        super.initView();
       mRecycleview= byView(R.id.progress_youxuan_recycleview);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_progress_details2;
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);

        Bundle extras = getIntent().getExtras();
        mProList = (List<GongDanProgressJB>) extras.getSerializable("proList");
        signInTypeStr = extras.getString("signInTypeStr");

        // With no list, the RecyclerView gets neither a layout manager nor an adapter, so it shows
        // nothing.
        if (mProList==null){
            return;
        }
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        DetailsAdapter2 adapter = new DetailsAdapter2(this, mProList,signInTypeStr);
        mRecycleview.setAdapter(adapter);

    }


    /**
     * Read from the intent in initDatas and passed unchanged to the adapter with the list.
     */
    private String signInTypeStr;
    private RecyclerView mRecycleview;
    private String longitude;
    private String latitude;

}
