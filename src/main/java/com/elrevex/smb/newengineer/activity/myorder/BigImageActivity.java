/*
 * Shows one image full screen in a zoomable photo view, then closes when the finish text is
 * tapped. The image comes either from a byte array or from a path in the intent extras. A byte
 * array under "imageUrl" takes priority and is decoded here into bitmap, which onDestroy recycles.
 * An "imagePath" is handed to Glide with full disk caching instead, and that image is never held
 * in the bitmap field.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

public class BigImageActivity extends AbsBaseActivity {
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
                // The "imageUrl" extra is read as serialized bytes, not a URL, and the cast
                // requires it to be a byte[].
                byte[] byteArray = (byte[]) bundle.getSerializable("imageUrl");
                String imagePath = bundle.getString("imagePath");
                if (byteArray != null) {
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    mBigImage.setImageBitmap(bitmap);
                }else if ( imagePath != null ) {
                    Glide.with(this)
                            .load(imagePath)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mBigImage);


                }
            }
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上个activity
                finish();

            }
        });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁bitmap图片
        if (bitmap != null && !bitmap.isRecycled()) {
            // Only the bitmap decoded here is recycled; images loaded by Glide are not stored in
            // this field and are left to Glide.
            bitmap.recycle();
        }
        System.gc();

    }

}
