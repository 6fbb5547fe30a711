/*
 * Shows the chat partner's name from the "name" extra as the title, with a generic title when it
 * is absent, and a fixed centered notice in a layout built in code.
 */
package com.elrevex.smb.newengineer.achuanxin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 环信单聊页的替代页：聊天服务没有接入，只显示对方名称和提示。
 * 调用方传入 userId（对方环信账号）、name（对方名称）和 chatType。
 */
public class ChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        setTitle(name == null ? "聊天" : name);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("暂时无法使用在线聊天，请通过电话联系对方");
        root.addView(tip);
        setContentView(root);
    }
}
