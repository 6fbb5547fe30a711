package com.elrevex.smb.newengineer.activity.myorder;

import android.os.Bundle;

import com.obravan.shenhangengineer.util.Global;

/**
 * 进场拍照: the photos taken on arriving at the site, uploaded with photo category "start" (the
 * category the progress screen reads back for the start step). A successful submit answers the
 * order screen with result 5.
 */
public class GoInTakePhotoActivity extends ImplementPhotoActivity {

    public static final int RESULT_PHOTOS_SUBMITTED = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Global.PHOTOCATEGORY, "start");
        TO_IMPLEMENT_PHONE_CODE = RESULT_PHOTOS_SUBMITTED;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("进场拍照");
    }
}
