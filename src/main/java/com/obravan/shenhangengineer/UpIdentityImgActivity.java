/*
 * Inflates the identity-image layout and sends clicks on the positive and negative image views to
 * onClick, where neither case takes any action.
 */
package com.obravan.shenhangengineer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.melvezo.R;

public class UpIdentityImgActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView fanhui;
    private ImageView iv_addImage_positive;
    private ImageView iv_addImage_negative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upidentity_img);
        initView();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        iv_addImage_positive = (ImageView) findViewById(R.id.iv_addImage_positive);
        iv_addImage_negative = (ImageView) findViewById(R.id.iv_addImage_negative);
        iv_addImage_positive.setOnClickListener(this);
        iv_addImage_negative.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two image views get this listener, so their ids are the only ones that reach
        // this switch. fanhui is looked up but given no listener here.
        switch (view.getId()) {
            case R.id.iv_addImage_positive:

                break;
            case R.id.iv_addImage_negative:

                break;
        }
    }
}
