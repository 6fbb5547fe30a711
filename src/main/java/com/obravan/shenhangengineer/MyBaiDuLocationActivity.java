/*
 * An Activity that also acts as its own click listener; onCreate only runs the base setup and
 * onClick takes no action, so both TextView fields stay null.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MyBaiDuLocationActivity extends Activity implements View.OnClickListener {

    private String TAG = "MyBaiDuLocationActivity";
    private TextView tv_location;
    private TextView tv_myLocation_intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }
}
