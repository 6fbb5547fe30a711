/*
 * Shows the account screen, filling one container with either GeRenZHFragment or
 * DuiGongZHFragment. The user type stored under Global.CURRENTUSERTYPE and an optional
 * "finishFrom" extra decide the first fragment. initView must run before initFragment because it
 * loads that type into currentUserType. onClick handles back and switches between the two
 * fragments, toggling tab selection and the indicator images.
 */
package com.obravan.shenhangengineer;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.fragment.DuiGongZHFragment;
import com.obravan.shenhangengineer.fragment.GeRenZHFragment;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.R;

//我的账户界面
public class MyAccountActivity extends AppCompatActivity implements
        View.OnClickListener {
    private String TAG = "MyAccountActivity";
    //隐藏和显示的Fragment
    private GeRenZHFragment geRenZHFragment;
    private DuiGongZHFragment duiGongZHFragment;
    /**
     * Holds the transaction begun in initFragment; onClick begins its own local one instead.
     */
    private FragmentTransaction transaction;
    //代替Fragment的容器
    private LinearLayout ll_myaccount_substitution;
    /**
     * Read with "" as default, so never null; "ENTERPRISE" selects DuiGongZHFragment and relabels
     * the first tab "对公账户".
     */
    private String currentUserType;//登陆人员的类型
    //组件
    private ImageView iv_myaccount_back;
    private TextView tv_myaccount_gerenzhanghu;
    private TextView tv_myaccount_duigongzhanghu;
    private ImageView iv_myaccount_geren;
    private ImageView iv_myaccount_duigong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        MyApplication.addActivity(this);
        LogUtils.e(TAG, "/我的账户//////onCreate");
        //组件初始化
        initView();
        //Fragment初始化
        this.initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "/我的账户//////onResume");
    }

    /**
     * 组件初始化
     */
    public void initView() {
        tv_myaccount_gerenzhanghu = (TextView) findViewById(R.id.tv_myaccount_gerenzhanghu);
        tv_myaccount_duigongzhanghu = (TextView) findViewById(R.id.tv_myaccount_duigongzhanghu);
        tv_myaccount_gerenzhanghu.setSelected(true);
        ll_myaccount_substitution = (LinearLayout) findViewById(R.id.ll_myaccount_substitution);
        iv_myaccount_back = (ImageView) findViewById(R.id.iv_myaccount_back);
        iv_myaccount_geren = (ImageView) findViewById(R.id.iv_myaccount_geren);
        iv_myaccount_duigong = (ImageView) findViewById(R.id.iv_myaccount_duigong);

        iv_myaccount_back.setOnClickListener(this);


        currentUserType = ShareUtils.getString(this, Global.CURRENTUSERTYPE, "");
        if (currentUserType.equals("ENTERPRISE")){
            tv_myaccount_gerenzhanghu.setText("对公账户");
        }
    }

    /**
     * Fragment初始化
     */
    private void initFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Intent intent = getIntent();
        // A "finishFrom" extra equal to "DUIGONG" wins over the user type and returns before the
        // default choice; any other or missing value falls through to it.
        if (intent!=null){
            String finishFrom = intent.getStringExtra("finishFrom");
            if (!TextUtils.isEmpty(finishFrom)){
                if (finishFrom.equals("DUIGONG")){
                    //使用当前Fragment的适配器管理器
                    transaction = fragmentManager.beginTransaction();
                    //如果fragment已为空添加fragment，避免重复实例化出现重叠
                    if (duiGongZHFragment == null) {
                        duiGongZHFragment = new DuiGongZHFragment();
                    }
                    //替换容器
                    transaction.replace(R.id.ll_myaccount_substitution,
                            duiGongZHFragment);
                    // commitAllowingStateLoss still commits after the activity state is saved
                    // instead of throwing; the change may then be lost if the activity is
                    // restored.
                    transaction.commitAllowingStateLoss();
                    return;
                }
            }
        }
            //使用当前Fragment的适配器管理器
        transaction = fragmentManager.beginTransaction();
        // "ENTERPRISE" gets DuiGongZHFragment; every other type, including the empty default, gets
        // GeRenZHFragment.
        if (currentUserType.equals("ENTERPRISE")){
            duiGongZHFragment = new DuiGongZHFragment();
            transaction.replace(R.id.ll_myaccount_substitution, duiGongZHFragment);
        }else {
            geRenZHFragment = new GeRenZHFragment();
            //替换容器
            transaction.replace(R.id.ll_myaccount_substitution,
                    geRenZHFragment);
        }
        transaction.commitAllowingStateLoss();
}

    @Override
    public void onClick(View v) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // Tab clicks reuse the stored fragment instances rather than creating new ones, and flip
        // selection and indicator visibility so that one tab looks active.
        int viewId = v.getId();
        if (viewId == R.id.iv_myaccount_back) {//返回
            finish();
        } else if (viewId == R.id.tv_myaccount_gerenzhanghu) {
            tv_myaccount_gerenzhanghu.setSelected(true);
            tv_myaccount_duigongzhanghu.setSelected(false);
            iv_myaccount_geren.setVisibility(View.VISIBLE);
            iv_myaccount_duigong.setVisibility(View.INVISIBLE);
            // 替换容器
            transaction.replace(R.id.ll_myaccount_substitution,
                    geRenZHFragment);
        } else if (viewId == R.id.tv_myaccount_duigongzhanghu) {
            tv_myaccount_duigongzhanghu.setSelected(true);
            tv_myaccount_gerenzhanghu.setSelected(false);
            iv_myaccount_geren.setVisibility(View.INVISIBLE);
            iv_myaccount_duigong.setVisibility(View.VISIBLE);
            // 替换容器
            transaction.replace(R.id.ll_myaccount_substitution,
                    duiGongZHFragment);
        }
        // Committed on every click; for back the transaction is empty, so only finish() has an
        // effect.
        transaction.commitAllowingStateLoss();
    }


}
