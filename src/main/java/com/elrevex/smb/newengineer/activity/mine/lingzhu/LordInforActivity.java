/*
 * Shows the company information form: two text inputs and an experience row whose value is picked
 * from a two-option popup. Tapping the row opens the popup, and each option closes it and writes
 * its label, "是" or "无", into tv_lordinfor_experience. initDatas loads nothing, so the form always
 * starts empty.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

/**
 * 填写企业信息
 */
public class LordInforActivity extends AbsBaseActivity {

    private LinearLayout ll_lordinfor_experience;
    private EditText et_lordinofr_work;
    private EditText et_lordinofr_skill;
    private TextView tv_lordinfor_experience;


    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业信息");
        setTabBackVisible(true);
        et_lordinofr_work = (EditText) byView(R.id.et_lordinofr_work);
        et_lordinofr_skill = (EditText) byView(R.id.et_lordinofr_skill);
        ll_lordinfor_experience = (LinearLayout) byView(R.id.ll_lordinfor_experience);
        tv_lordinfor_experience = (TextView) byView(R.id.tv_lordinfor_experience);
        ll_lordinfor_experience.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_lordinfor_experience:
                // Reuses the two-item popup layout and relabels its items, so the labels shown
                // always match the text each handler writes.
                setPopWindow(R.layout.item_lord_select_invoice);
                TextView inv_tv_yes = (TextView) popview.findViewById(R.id.tv_item_one);
                TextView inv_tv_no = (TextView) popview.findViewById(R.id.tv_item_two);
                inv_tv_yes.setText("是");
                inv_tv_no.setText("无");
                inv_tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the label is written, and each option
                        // writes the same text it shows.
                        dispopwindow();
                        tv_lordinfor_experience.setText("是");
                    }
                });
                inv_tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                        tv_lordinfor_experience.setText("无");
                    }
                });
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_lord_infor;
    }
}
