/*
 * Builds this fragment's view in code as a vertical column of three tappable text rows, each of
 * which starts one activity. onCreateView creates the root layout and adds the rows in order
 * through addEntry. addEntry styles a TextView and binds its click to an Intent for the given
 * activity class. The static flag is shared by all instances and is neither read nor written in
 * this class.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.PersonalInformationActivity;
import com.obravan.shenhangengineer.SettingActivity;

/**
 * 个人中心 (the main screen's fourth tab once logged in): entries to the personal information, the
 * account and the settings. flag is 1 while this tab is the one shown.
 */
public class PersonalCenterFragmentThrid extends Fragment {

    public static int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        addEntry(root, "个人信息", PersonalInformationActivity.class);
        addEntry(root, "我的账户", MyAccountActivity.class);
        addEntry(root, "设置", SettingActivity.class);
        return root;
    }

    /**
     * setTextSize takes scaled pixels but setPadding takes raw pixels, so on denser screens the
     * padding looks smaller while the text scales.
     */
    private void addEntry(LinearLayout root, String text, final Class<?> screen) {
        TextView entry = new TextView(getActivity());
        entry.setText(text);
        entry.setTextSize(16);
        entry.setPadding(40, 36, 40, 36);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen is final so the anonymous listener can capture it, and getActivity() is
                // read at click time rather than at build time.
                startActivity(new Intent(getActivity(), screen));
            }
        });
        root.addView(entry);
    }
}
