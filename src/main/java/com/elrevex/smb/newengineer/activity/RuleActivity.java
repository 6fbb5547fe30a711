/*
 * Shows a screen with a fixed rules title, a back arrow that finishes the activity, and a WebView
 * that loads a remote rules page. onCreate sets the layout before calling initView, so
 * findViewById can locate the views.
 */
package com.elrevex.smb.newengineer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

public class RuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        initView();

    }

    private void initView() {
        TextView title = (TextView)findViewById(R.id.allTitleName);
        title.setText("抽奖规则");
        ImageView backImg = (ImageView)findViewById(R.id.backTo);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        WebView mWebView = (WebView)findViewById(R.id.rule_webview);
        WebSettings wSet= mWebView.getSettings();
        // JavaScript is enabled before loadUrl so scripts on the rules page run from the first
        // load.
        wSet.setJavaScriptEnabled(true);
        wSet.setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.loadUrl("https://share.example//share/rule.html");
    }
}
