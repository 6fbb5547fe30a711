/*
 * onAttach stores the context, the activity and the login token before any view work. The token is
 * read once per attach, so a later change to the stored token is not seen until the next attach.
 * byView falls back to getView when mLayoutView was never set, so subclasses that inflate their
 * own view can still use it. It returns null when no view exists yet. reload does nothing until
 * the view exists, because onActivityCreated will run initData then.
 */
package com.elrevex.smb.newengineer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

/**
 * Fragment 基类：onCreateView 加载 setLayout() 的布局并调用 initView()，
 * onActivityCreated 时调用 initData()（isLoaded 随之为 true，reload 再取一次）。自己复写 onCreateView 的子类需自行调用 initView()。
 */
public abstract class AbsBaseFragment extends Fragment {
    /**
     * Set only by this class's onCreateView.
     */
    private View mLayoutView;
    /**
     * initData() 是否已经执行过
     */
    private boolean mLoaded;
    /**
     * 所在的 Activity，onAttach 时取得
     */
    protected Context context;
    /**
     * 所在的 Activity 与登录令牌（Global.ACCESS_TOKEN），onAttach 时取得
     */
    protected Activity activity;
    protected String mToken;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutView = inflater.inflate(setLayout(), container, false);
        initView();
        return mLayoutView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mLoaded is set before initData runs, so checks made during loading already see it as
        // true.
        mLoaded = true;
        initData();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * 重新获取数据；页面还没创建时不做，创建后会自行获取
     */
    public void reload() {
        // Before the view exists, skipping is correct because onActivityCreated will load the
        // data.
        if (getView() == null) {
            return;
        }
        mLoaded = true;
        initData();
    }

    /** 设置布局 **/
    protected abstract int setLayout();

    /** 初始化组件 **/
    protected abstract void initView();

    /** 获取数据 **/
    protected abstract void initData();

    protected <T extends View> T byView(int resId) {
        View root = mLayoutView != null ? mLayoutView : getView();
        return root == null ? null : (T) root.findViewById(resId);
    }

    protected void goTo(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void goTo(Class<? extends Activity> clazz, Bundle extras) {
        // Both goTo overloads build the intent from getActivity, so they need the fragment to be
        // attached.
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
