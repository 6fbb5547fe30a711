/*
 * Lets the user tick up to four areas of expertise and returns the chosen labels as one
 * space-separated string to the calling screen. onCheckedChanged copies each checkbox state into
 * its own boolean field. On save, onClick builds the string from those fields, sets it as the
 * result under CustomMadeMyRequireActivity.CUSTOM_ONE with RETURN_CODE_ONE, and finishes.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;

public class CustomOneActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These flags start false and change only through onCheckedChanged.
     */
    private boolean huasanBox;
    private boolean sikeBox;
    private boolean luyouqi;
    private boolean jiaohuanji;
    /**
     * Starts empty, so saving with nothing ticked returns "".
     */
    private String allData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_one);
        initView();
    }

    private void initView() {
        final ImageView img_back1 = (ImageView) findViewById(R.id.backTo);
        final TextView titleTxt = (TextView) findViewById(R.id.allTitleName);
        final TextView preview = (TextView) findViewById(R.id.preview);

        CheckBox checkBox1 = (CheckBox) findViewById(R.id.huasan);
        CheckBox checkBox2 = (CheckBox) findViewById(R.id.sike);
        CheckBox checkBox3 = (CheckBox) findViewById(R.id.luyouqi);
        CheckBox checkBox4 = (CheckBox) findViewById(R.id.jiaohuanji);

        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);

        img_back1.setVisibility(View.VISIBLE);
        img_back1.setOnClickListener(this);

        titleTxt.setText("擅长领域");

        preview.setVisibility(View.VISIBLE);
        preview.setText("保存");
        preview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh buffer is built on each click.
        StringBuffer str = new StringBuffer();
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.preview:
                // Labels are always added in this fixed order, whatever order the boxes were
                // ticked in. For example, sike and jiaohuanji give "思科 交换机", while huasan alone
                // gives "华三 " with a trailing space.
                if (huasanBox) {
                    str.append("华三 ");
                    allData = str.toString();
                }

                if (sikeBox) {
                    str.append("思科 ");
                    allData = str.toString();
                }

                if (luyouqi) {
                    str.append("路由器 ");
                    allData = str.toString();
                }

                if (jiaohuanji) {
                    str.append("交换机");
                    allData = str.toString();
                }

                Intent intent = new Intent();
                intent.putExtra(CustomMadeMyRequireActivity.CUSTOM_ONE, allData.toString());
                // The caller must check for RETURN_CODE_ONE instead of RESULT_OK. The back button
                // finishes without setting a result, so the caller then gets RESULT_CANCELED and
                // no data.
                setResult(CustomMadeMyRequireActivity.RETURN_CODE_ONE, intent);
                finish();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Views with any other id are ignored.
        switch (compoundButton.getId()) {
            case R.id.huasan:
                huasanBox = b;
                break;
            case R.id.sike:
                sikeBox = b;
                break;
            case R.id.luyouqi:
                luyouqi = b;
                break;
            case R.id.jiaohuanji:
                jiaohuanji = b;
                break;

        }
    }
}
