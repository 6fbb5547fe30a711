/*
 * Shows a page whose title and HTML body come from the "pmiTitle" and "pmiContent" extras. The
 * HTML is rendered as styled text with tappable links, and a placeholder appears when the body is
 * empty or missing.
 */
package com.elrevex.smb.newengineer.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class AgreeActivity extends AbsBaseActivity {

    private TextView tv_agree;

    @Override
    protected int setLayout() {
        return R.layout.activity_agree;
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        // The extras are used without a null check, so callers must always supply them.
        Bundle bundle = getIntent().getExtras();
        String htmlContent = bundle.getString("pmiContent");
        String htmlName = bundle.getString("pmiTitle");
        if(!TextUtils.isEmpty(htmlName)){
            setTabTitleText(htmlName);
        }
        if (!TextUtils.isEmpty(htmlContent)){
            // The two-argument fromHtml exists only from API level 24.
            Spanned spanString = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
            tv_agree.setText(spanString);
            // Without this movement method, links in the rendered text would not respond to taps.
            tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        } else{
            tv_agree.setText("暂无内容");
        }
    }

}
