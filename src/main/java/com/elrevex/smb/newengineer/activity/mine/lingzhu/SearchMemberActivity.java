/*
 * Takes a member search entry, shows a hint once the text is 11 characters long and opens
 * MyMemberInfoActivity when it reaches 12. A cancel button closes the screen and a clear icon
 * empties the field. onCreate sets the layout and then calls initView, which looks up the views
 * once and attaches the click listeners and the text watcher that every later edit goes through.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;

public class SearchMemberActivity extends BaseActivity implements View.OnClickListener {
    private EditText activity_search_edit;
    private ImageView activity_search_delete_icon;
    private TextView text;//暂搜为11位数手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        // initView has to run after setContentView, because each findViewById lookup reads the
        // layout set on the line above.
        initView();
    }

    protected void initDatas() {

    }

    protected void initView() {
        TextView cencel = (TextView) findViewById(R.id.cencel);
        text = (TextView) findViewById(R.id.text);
        activity_search_delete_icon = (ImageView) findViewById(R.id.activity_search_delete_icon);
        activity_search_edit = (EditText) findViewById(R.id.activity_search_edit);
        cencel.setOnClickListener(this);
        // Of the three TextWatcher callbacks only afterTextChanged does anything; the other two
        // are left empty.
        activity_search_delete_icon.setOnClickListener(this);
        //校验手机号码
        activity_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit. Exactly 11 characters makes the hint visible.
                // Reaching 12 opens MyMemberInfoActivity. Any other length leaves the hint as it
                // was.
                if (s.length() == 11) {
                    text.setVisibility(View.VISIBLE);
                }else if (s.length() == 12){
                    startActivity(new Intent(SearchMemberActivity.this, MyMemberInfoActivity.class));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cencel closes this screen without opening anything else.
            case R.id.cencel://取消
                finish();
                break;
            case R.id.activity_search_delete_icon://输入框x
                // Emptying the field fires the text watcher too, with length 0, which matches
                // neither branch there.
                activity_search_edit.setText("");
                break;
        }

    }
}
