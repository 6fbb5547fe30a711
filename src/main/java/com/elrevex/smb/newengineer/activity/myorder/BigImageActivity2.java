/*
 * Shows the image at the "imgUrl" extra full screen in a zoomable photo view, loaded by Glide, and
 * closes when the finish text is tapped. The load drawable appears both while the image is loading
 * and if loading fails. Unlike BigImageActivity, it takes no byte-array input.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

public class BigImageActivity2 extends AbsBaseActivity {


    private EasePhotoView mBigImage;
    private Bitmap bitmap;

    private TextView textView;

    @Override
    protected int setLayout() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        mBigImage = byView(R.id.activity_big_image);
        textView = byView(R.id.activity_big_image_finish);
    }

    @Override
    protected void initDatas() {




        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String imgUrl = bundle.getString("imgUrl");
                // A null or empty URL skips loading, leaving the view without an image or
                // placeholder.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(this).
                            load(imgUrl).
                            placeholder(R.drawable.load).
                            error(R.drawable.load).
                            into(mBigImage);


                }
            }

        }


        // Tapping the finish text closes the screen and returns to the previous activity.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁bitmap图片
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }
}
