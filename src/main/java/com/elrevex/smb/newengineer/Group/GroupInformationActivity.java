/*
 * Activity that, as written, only runs the superclass onCreate and sets no content view of its
 * own.
 */
package com.elrevex.smb.newengineer.Group;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class GroupInformationActivity extends AppCompatActivity{

    private TextView titleRightTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {

    }
}
