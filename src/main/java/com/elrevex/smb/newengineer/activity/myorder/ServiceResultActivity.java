package com.elrevex.smb.newengineer.activity.myorder;

import android.os.Bundle;

import com.obravan.shenhangengineer.util.Global;

/**
 * 服务结果: the photos and remarks of the finished service, uploaded with photo category "end"
 * (the category the progress screen reads back for the end step). A successful submit answers the
 * order screen with result 25.
 */
public class ServiceResultActivity extends ImplementPhotoActivity {

    public static final int RESULT_SERVICE_SUBMITTED = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Global.PHOTOCATEGORY, "end");
        TO_IMPLEMENT_PHONE_CODE = RESULT_SERVICE_SUBMITTED;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("上传服务结果");
    }
}
