/*
 * Shows the bound email stored in ShareUtils and offers a "change email" button. That button opens
 * BindEmailActivity for a result and reloads the email when it returns code 102.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;

public class BindEmailActivity2 extends BaseActivity implements View.OnClickListener {

    private TextView submitEmail;
    private TextView textView19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email2);

        initView();

        initData();
    }

    /**
     * When no email is stored, textView19 keeps whatever text the layout gives it.
     */
    private void initData() {
        String email = ShareUtils.getString(BindEmailActivity2.this, Global.EMAIL, null);
        if (email != null) {
            textView19.setText(email);
        }
    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("绑定邮箱");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        submitEmail = (TextView) findViewById(R.id.preview2);
        textView19 = (TextView) findViewById(R.id.textView19);
        submitEmail.setText("更改邮箱");
        submitEmail.setVisibility(View.VISIBLE);
        // Always selected because this screen has no input to wait for.
        submitEmail.setSelected(true);
        submitEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo://返回
                finish();
                break;

            case R.id.preview2:
                // Request code 101 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, BindEmailActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of BindEmailActivity, leaves the shown email
        // unchanged.
        if (requestCode == 101 && resultCode == 102) {
            //更改成功,在这个页面更新邮箱
            initData();
        }

    }
}
