/*
 * Base activity for an MVP layout: onCreate inflates the subclass layout, wires a shared title
 * bar, builds the presenter and model by reflection from the subclass's two type arguments, then
 * runs initView, initListener, initPresenter and initData in that order. Subclasses supply the
 * layout id, presenter wiring and data loading. In return they get helpers for the title bar texts
 * and icons, typed view lookup, starting activities, window dimming around popups and hiding the
 * keyboard.
 */
package com.elrevex.smb.newengineer.activity.mine.mvpbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity

        implements
        View.OnClickListener {

    /**
     * 公共模块
     */
    protected ImageView mIvBack, mTabRightImg;

    protected TextView mTabTitle;

    protected View menuView;

    protected TextView mTxtPreview;

    protected PopupWindow mPopupWindow;
    protected PopupWindow mPopupWindowWeekTime;

    protected View mPopupView;

    protected T mPresenter;
    protected E mModel;
    /**
     * Same object as this, set in onCreate for use as a Context.
     */
    protected Context activity;
    protected final int PERMISSION_REQUEST_CODE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, which looks up the title bar views in it.
        setContentView(initLayout());
        activity = this;

        // Index 0 is the presenter type and 1 the model type from the subclass declaration; either
        // may come back null, and only the presenter is checked before use. The model is not
        // handed to the presenter here.
        this.mPresenter = MVPUtil.getT(this, 0);
        if (mPresenter != null) mPresenter.mContext = this;
        this.mModel = MVPUtil.getT(this, 1);

        // These hooks run after the presenter and model exist, so an initPresenter override can
        // pass them to setViewAndModel.
        initView();
        initListener();
        initPresenter();
        initData();
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // Every layout must contain allTitleName, backTo, preview2 and menu_flow, since listeners
        // are set on them without null checks; overrides should call super to keep these fields
        // set.
        mTabTitle = (TextView) findViewById(R.id.allTitleName);
        mIvBack = (ImageView) findViewById(R.id.backTo);
        mTxtPreview = (TextView) findViewById(R.id.preview2);

        mTxtPreview.setSelected(true);
        mTxtPreview.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mTabRightImg = (ImageView) findViewById(R.id.menu_flow);
        mTabRightImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; subclasses overriding onClick must call super for
        // back to keep finishing the activity.
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
        }

    }

    /**
     * 设置layout布局加载
     *
     * @return
     */
    protected abstract int initLayout();

    /**
     * 公共控件业务逻辑初始化
     */
    protected void initListener() {

    }

    /**
     * MVP中业务逻辑初始化
     */
    protected abstract void initPresenter();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 通过resId给TabTitle设置值
     *
     * @param resIdText
     */
    protected void setTabTitleText(int resIdText) {
        mTabTitle.setText(resIdText);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTabTitleText(String title) {
        mTabTitle.setText(title);
    }


    /**
     * 设置返回键
     */
    protected void setTabBackVisible(boolean flag) {
        if (flag) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }


    /**
     * 通过String设置右边menu选项
     *
     * @param strPreview
     */
    protected void setTabPreviewTxt(String strPreview) {
        mTxtPreview.setText(strPreview);
    }

    /**
     * 通过String设置右边menu选项
     *
     * @param strPreview
     */
    protected void setTabPreviewTxt(String strPreview, boolean flag) {
        // When flag is false the text is left unchanged and the view is only hidden.
        if (flag) {
            mTxtPreview.setText(strPreview);
            mTxtPreview.setVisibility(View.VISIBLE);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }

    }

    /**
     * 通过resId设置tab右边文字
     *
     * @param resIdText
     */
    protected void setTabPreviewTxt(int resIdText) {
        mTxtPreview.setText(resIdText);
    }

    /**
     * 设置tab右边文字是否隐藏
     *
     * @param flag
     */
    protected void setTabPreviewTxtVisible(boolean flag) {
        if (flag) {
            mTxtPreview.setVisibility(View.VISIBLE);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    /**
     * 设置指定文本是否隐藏
     *
     * @param strPreview
     * @param flag
     */
    protected void setTabPreviewTxtVisible(String strPreview, boolean flag) {
        if (flag) {
            mTxtPreview.setVisibility(View.VISIBLE);
            mTxtPreview.setText(strPreview);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }

    }


    /**
     * 设置右侧图片资源
     *
     * @param resId
     */
    protected void setTabRightImageResource(int resId) {
        mTabRightImg.setImageResource(resId);
    }

    /**
     * 设置tab右侧图片是否可见
     *
     * @param flag
     */
    protected void setTabRightImageIsVisible(boolean flag) {
        if (flag) {
            mTabRightImg.setVisibility(View.VISIBLE);
        } else {
            mTabRightImg.setVisibility(View.GONE);
        }
    }


    /**
     * 获取View通过Id
     *
     * @param id
     * @param <T>
     * @return
     */

    protected <T extends View> T byView(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }


    /**
     * 通过context启动intent
     *
     * @param context
     * @param activity
     */
    protected void goTo(Context context, Class<? extends Activity> activity) {
        startActivity(new Intent(context, activity));
    }


    /**
     * 通过context启动intent
     *
     * @param activity
     */
    protected void goTo(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * 通过context启动intent并携带bundle参数
     *
     * @param context
     * @param activity
     */
    protected void goTo(Context context, Class<? extends Activity> activity, Bundle bundle) {

        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void dispopwindow() {
        // The subclass must create mPopupWindow before calling this, or a NullPointerException is
        // thrown.
        mPopupWindow.dismiss();
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        public PopupDismissListener() {
            super();
        }

        @Override
        public void onDismiss() {
            // Restores full opacity so any dimming applied through backgroundAlpha while the popup
            // was open is undone.
            backgroundAlpha(1f);
        }
    }

    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Alpha applies to the whole activity window, for example 0.5f dims it by half; the change
        // takes effect only once setAttributes is called below.
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    /**
     * 关闭键盘
     */
    protected void closeInputView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the focused view; nothing is hidden when no view holds focus.
        View focus = getCurrentFocus();
        if (focus == null) return;
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request.
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static class MVPUtil {

        /**
         * 获取泛型类
         *
         * @param mClass
         * @param p
         * @return
         */
        public static <T> T getT(Object mClass, int p) {
            try {
                // Reads the type arguments of the runtime class's direct superclass, so the
                // concrete activity must extend BaseActivity directly with concrete classes, as in
                // A extends BaseActivity<P, M>, where getT(this, 0) returns new P(); otherwise a
                // cast throws ClassCastException, which is not caught.
                Class<T> entityClass = (Class<T>) ((ParameterizedType) (mClass.getClass()
                        .getGenericSuperclass())).getActualTypeArguments()[p];
                // Needs an accessible no-argument constructor; an interface or abstract type
                // throws InstantiationException, which is printed and turns into a null return.
                return entityClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
