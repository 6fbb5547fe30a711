/*
 * Hosts four work-order tabs and swaps the matching child fragment into one container, or a login
 * prompt fragment when the stored login flag is false. onCreateView finds the tab buttons and
 * sizes the sliding underline to a quarter of the screen. onResume rebuilds all child fragments
 * and shows the tab at currentSelectIndex. A tab click updates currentFragmentIndex, replaces the
 * content, slides the underline and moves the selected state. It then marks which child may show
 * its toast through the children's static flag fields, and onPause clears all of those flags and
 * this class's own.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.SpinerAdapter;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

/**
 * 我的工单页面
 *
 *
 *
 */
public class MyGongDanFragment extends Fragment {
    /**
     * When this is 1 during onResume, the selected child's toast flag is set again; onPause puts
     * it back to 0.
     */
    public static int flag = 0;

    /**
     * Indexed like btnArray, holding the BaoMingZhong, Service, YiWanCheng and AllGongDan
     * fragments in that order; refilled on each onResume.
     */
    private Fragment[] arrayFragment = new Fragment[4];
    private BaoMingZhongFragment baoMingZhongFragment;
    private ServiceFragment serviceFragment;
    private YiWanChengFragment yiwanChengFragment;
    private AllGongDanFragment allGongDanFragment;
    private ChatNoLoginFragment loginFragment;
    private SpinerAdapter mAdapter;
    private TextView mTView;

    private Button[] btnArray = new Button[4];

    private View view;
    private ImageView imageView2;
    private int screenW;
    /**
     * A quarter of the screen width in pixels, copied into offSet on the first click.
     */
    private int offSet2;
    /**
     * Stays 0 until a tab is clicked, so the underline move made from setView covers no distance.
     */
    private int offSet = 0;
    /**
     * Current x translation of the underline, used as the from-value of the next animation.
     */
    private int start = 0;
    private TextView tv_flag;
    /**
     * The tab being moved to; 3 is the default tab.
     */
    private int currentFragmentIndex = 3;// 记录当前下标
    /**
     * The tab currently shown and selected; it lags currentFragmentIndex until the end of onClick.
     */
    private int currentSelectIndex = 3;

    private LinearLayout linearLayout;

    private boolean isLogin = false;

    private int count;

    private String TAG = "MyGongDanFragment";

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_gongdan, container, false);
        // 设置图片下面的小红线
        LogUtils.e(TAG, "MyGongDanFragment  ...onCreateView...flag:"+flag);
        setView();
        setXiaHuXian();
        addListener();
        return view;
    }

    /**
     * 获得是否已经登录
     */
    private void isLogin() {
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "HasLogin", Context.MODE_PRIVATE);
        isLogin = preferences.getBoolean("isLogin", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // New child fragments, including the login prompt, must exist before isChangeFragment
        // commits one of them.
        setFragment();
        isChangeFragment();
        LogUtils.e(TAG, "MyGongDanFragment  ...onResume...");
    }

    /**
     * 设置是否显示隐藏吐丝
     */
    private void setToastIsShow() {
        // Exactly one child flag becomes 1, the one for the selected tab; an index outside 0 to 3
        // leaves the flags as they are.
        if (currentSelectIndex == 0) {
            BaoMingZhongFragment.flag = 1;
            ServiceFragment.flag = 0;
            YiWanChengFragment.flag = 0;
            AllGongDanFragment.flag = 0;
        }
        if (currentSelectIndex == 1) {
            BaoMingZhongFragment.flag = 0;
            ServiceFragment.flag = 1;
            YiWanChengFragment.flag = 0;
            AllGongDanFragment.flag = 0;
        }
        if (currentSelectIndex == 2) {
            BaoMingZhongFragment.flag = 0;
            ServiceFragment.flag = 0;
            YiWanChengFragment.flag = 1;
            AllGongDanFragment.flag = 0;
        }
        if (currentSelectIndex == 3) {
            BaoMingZhongFragment.flag = 0;
            ServiceFragment.flag = 0;
            YiWanChengFragment.flag = 0;
            AllGongDanFragment.flag = 1;
        }
    }

    /**
     * 判断监听器点击的是哪个的时候
     */
    private void isChangeFragment() {
        isLogin();

        // The cases differ only in the index, and a currentSelectIndex outside 0 to 3 shows
        // nothing.
        switch (currentSelectIndex) {
            case 0:
                if (flag == 1) {
                    setToastIsShow();
                }
                changeFragment(0);
                break;
            case 1:
                if (flag == 1) {
                    setToastIsShow();
                }
                changeFragment(1);
                break;
            case 2:
                if (flag == 1) {
                    setToastIsShow();
                }
                changeFragment(2);
                break;
            case 3:
                if (flag == 1) {
                    setToastIsShow();
                }
                changeFragment(3);
                break;

            default:
                break;
        }
    }

    /**
     * 判断是否登录，然后显示相应的fragment
     */
    private void changeFragment(int fragmentIndex) {
        FragmentTransaction transaction;
        transaction = getFragmentManager().beginTransaction();
        LogUtils.e(TAG, "changeFragment" + isLogin);
        // isLogin() must be called first to refresh this field. When logged out, the login prompt
        // replaces the content whatever index was requested.
        if (isLogin) {
            transaction.replace(R.id.linerlayout_repalce,
                    arrayFragment[fragmentIndex]);
            transaction.commit();
        } else {
            transaction.replace(R.id.linerlayout_repalce, loginFragment);
            transaction.commit();
        }
    }

    /**
     * 获得控件
     */
    private void setView() {
        tv_flag = (TextView) view.findViewById(R.id.tv_flag);
        tv_flag.setOnClickListener(new BtnListener());

        linearLayout = (LinearLayout) view.findViewById(R.id.xiahuaxian);
        imageView2 = (ImageView) view.findViewById(R.id.imagview);

        btnArray[0] = (Button) view.findViewById(R.id.baomingzhong);
        btnArray[1] = (Button) view.findViewById(R.id.fuwuzhong);
        btnArray[2] = (Button) view.findViewById(R.id.yiwancheng);
        btnArray[3] = (Button) view.findViewById(R.id.quanbugongdan);

        // The default button is cleared here and set selected again by moveLine just below.
        btnArray[currentFragmentIndex].setSelected(false);

        moveLine();
    }

    /**
     * 添加监听
     */
    private void addListener() {
        BtnListener btnListener = new BtnListener();
        for (int i = 0; i < btnArray.length; i++) {
            btnArray[i].setOnClickListener(btnListener);
        }
    }

    /**
     * 设置fragment
     */
    private void setFragment() {
        baoMingZhongFragment = new BaoMingZhongFragment();
        serviceFragment = new ServiceFragment();
        yiwanChengFragment = new YiWanChengFragment();
        allGongDanFragment = new AllGongDanFragment();
        loginFragment = new ChatNoLoginFragment();

        arrayFragment[0] = baoMingZhongFragment;
        arrayFragment[1] = serviceFragment;
        arrayFragment[2] = yiwanChengFragment;
        arrayFragment[3] = allGongDanFragment;
    }

    /**
     * 移动开始 到 结束的距离
     */
    private int moveLine() {

        // Offsets are measured from the default tab 3 at the right. For example, on a 1080-pixel
        // screen offSet is 270, so tab 1 gives i = -2 and a target of -540 pixels.
        int i = currentFragmentIndex - 3;// i的值为选中下标减去默认下标3

        if (currentFragmentIndex < btnArray.length) {
            LogUtils.e(TAG, "...................direction//////////,,,,,,,,TRUE");
            btnArray[currentFragmentIndex].setSelected(true);
        }

        LogUtils.e(TAG, "moveLine  direction:" + i + "currentFragmentIndex:"
                + currentFragmentIndex);

        // The animation runs from the last end position to the new one, and fillAfter keeps the
        // underline there. start is then updated so the next click animates from that point.
        Animation animation = new TranslateAnimation(start, offSet * i, 0, 0);
        LogUtils.e(TAG, "start:" + start + " direction:" + i
                + " direction * offSet:" + offSet * i);
        animation.setFillAfter(true);
        animation.setDuration(200);

        linearLayout.startAnimation(animation);
        start = offSet * i;// 更新offset
        LogUtils.e(TAG, "moveLine  start:" + start + "  offSet:" + offSet);

        return i;
    }

    private void setXiaHuXian() {
        // 获得imageview宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenW = dm.widthPixels;

        // The underline image takes one of four equal slots across the screen.
        imageView2.getLayoutParams().width = screenW / 4;
        offSet2 = screenW / 4;

        LogUtils.e(TAG, "offSet:" + offSet);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
    }

    /**
     * 按钮点击监听器
     */
    class BtnListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // From the first click on, the underline moves a full quarter width per tab.
            offSet = offSet2;

            FragmentTransaction transaction;
            transaction = getFragmentManager().beginTransaction();

            isLogin();

            // When logged out, every tab shows the same login prompt built in setFragment, so
            // onResume must have run before a click. A tv_flag click matches no case here and
            // changes nothing.
            if (!isLogin) {// 还未登录
                switch (v.getId()) {
                    case R.id.baomingzhong:
                        currentFragmentIndex = 0;
                        transaction.replace(R.id.linerlayout_repalce,
                                loginFragment);
                        transaction.commit();
                        break;
                    case R.id.fuwuzhong:
                        currentFragmentIndex = 1;
                        transaction.replace(R.id.linerlayout_repalce,
                                loginFragment);
                        transaction.commit();
                        break;
                    case R.id.yiwancheng:
                        currentFragmentIndex = 2;
                        transaction.replace(R.id.linerlayout_repalce,
                                loginFragment);
                        transaction.commit();
                        break;
                    case R.id.quanbugongdan:
                        currentFragmentIndex = 3;
                        transaction.replace(R.id.linerlayout_repalce,
                                loginFragment);
                        transaction.commit();
                        break;
                }
            } else {
                // 已经登录
                switch (v.getId()) {
                    case R.id.tv_flag:
                        // Only a logged-in tv_flag click flips the global flag. It leaves
                        // currentFragmentIndex as it is and never commits the transaction begun
                        // above.
                        GlobalConstant.xuanFlag = (!GlobalConstant.xuanFlag);
                        LogUtils.e("TAG","//.... GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
                        break;

                    case R.id.baomingzhong:
                        currentFragmentIndex = 0;
                        // When logged in, a click builds a new child instead of reusing the one in
                        // arrayFragment.
                        transaction.replace(R.id.linerlayout_repalce,
                                new BaoMingZhongFragment()).commit();
                        break;
                    case R.id.fuwuzhong:
                        currentFragmentIndex = 1;
                        transaction.replace(R.id.linerlayout_repalce,
                                new ServiceFragment()).commit();
                        break;
                    case R.id.yiwancheng:
                        currentFragmentIndex = 2;
                        transaction.replace(R.id.linerlayout_repalce,
                                new YiWanChengFragment()).commit();
                        break;
                    case R.id.quanbugongdan:
                        currentFragmentIndex = 3;
                        transaction.replace(R.id.linerlayout_repalce,
                                new AllGongDanFragment()).commit();
                        break;
                }
            }
            // Runs on every click, including tv_flag, in which case the underline stays on the
            // same tab.
            moveLine();

            // 以上代码为控件位置动态变化

            btnArray[currentSelectIndex].setSelected(false);// 设置之前的被选中的不改变状态
            btnArray[currentFragmentIndex].setSelected(true);// 设置当前被选中的改变状态

            // Deselecting the old button before selecting the new one keeps a repeated click on
            // the same tab selected. The index is then stored so that setToastIsShow marks that
            // tab.
            currentSelectIndex = currentFragmentIndex;

            setToastIsShow();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("data", "我的工单的暂停  onPause");
        // Leaving the page clears every toast flag, so the children stay quiet until flag is set
        // to 1 again.
        flag = 0;
        BaoMingZhongFragment.flag = 0;
        ServiceFragment.flag = 0;
        YiWanChengFragment.flag = 0;
        AllGongDanFragment.flag = 0;
    }
}
