/*
 * Base activity for MVP screens that wires up the layout, presenter, model and title bar, then
 * offers navigation, popup, input and time-picker helpers. onCreate inflates the layout from
 * initLayout and obtains the presenter and model through MVPUtil.getT. It gives the presenter this
 * activity as its context, then calls initView, initListener, initPresenter and initData in that
 * order. The popup helpers all write the shared mPopupView and mPopupWindow fields, so later calls
 * replace earlier popups. They dim the window to 0.5 alpha, and PopupDismissListener restores it
 * to 1 on dismiss. The week time picker keeps its own popup in mPopupWindowWeekTime, which
 * initWeekTime builds but does not show.
 */
package com.elrevex.smb.newengineer.basemvp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.Engineer;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.WheelWeekMain;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseActivity.MVPUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;

import java.util.Calendar;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * T is the presenter type and E the model type; subclasses supply the layout id, initData and
 * initPresenter.
 */
public abstract class BaseActivity<T extends BasePresenter,E extends BaseModel> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled in onCreate from MVPUtil.getT at index 0. It may be null, which onCreate checks
     * before use.
     */
    protected T mPresenter;
    /**
     * Filled in onCreate from MVPUtil.getT at index 1, with no null check here.
     */
    protected E mModel;
    /**
     * Set to this in onCreate; closeInputView returns early while it is null.
     */
    protected Context activity;
    /*******页面头部控件********/
    protected ImageView mIvBack;
    protected TextView mTabTitle;
    protected ImageView mTabRightImg;
    protected TextView mTxtPreview;
    //**********设置显示的Activity位置
    public static enum Location{
        BOTTOM,//PopupWinow是显示在窗口底部
    }
     /**
      * Starts at 0, which is already BOTTOM's ordinal, and setPopWindow(int) sets it to that same
      * value.
      */
     private int from = 0;


    //创建弹出式窗口对象
    protected PopupWindow mPopupWindow;
    //弹出式窗口布局
    protected View mPopupView;
    //***********************以下是时间选择器*****************************
    protected PopupWindow mPopupWindowWeekTime;
    protected View menuView;
    protected WheelWeekMain wheelWeekMainDate;

     /**
      * Same value as the request code passed to PermissionGen in showContactPopupWindow's dial
      * handler.
      */
     protected final int PERMISSION_REQUEST_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because byView searches the inflated content.
        setContentView(initLayout());
        activity = this;
        mPresenter = (T) MVPUtil.getT(this,0);
        mModel =(E) MVPUtil.getT(this,1);
        // The context is set before initPresenter and initData run, so those hooks can already use
        // it.
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // initListener runs after initView, so listener code can use the views it found.
        initView();
        initListener();
        initPresenter();
        initData();
    }

    //==========================初始化===============================

    /*
     * 填充布局
     */
    protected abstract int initLayout();


    /*
     * 控件初始化
     */
    protected void initView() {
        mTabTitle = byView(R.id.alltitle_allTitleName);
        mIvBack = byView(R.id.alltitle_backTo);
        mTabRightImg = byView(R.id.alltitle_liucheng);
        mTxtPreview = byView(R.id.preview);
        mTxtPreview.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTabRightImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled. Clicks on the preview text and right image also reach
        // here, so a subclass must override onClick to act on them, calling super to keep the back
        // behaviour.
        switch (v.getId()){
            case R.id.alltitle_backTo:
                finish();
                break;
        }
    }

    /*
         * 设置头部标题
         */
    protected void setTabTitleText(int resId) {
        mTabTitle.setText(resId);
    }

    /**
     * Sets literal text, despite the parameter name.
     */
    protected void setTabTitleText(String resId) {
        mTabTitle.setText(resId);
    }

    /*
         * 是否显示返回图标
         */
    protected void setTabBackVisible(boolean isVisible) {
        if (isVisible) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
    }

    protected void setTabPreviewTxt(String text){
        mTxtPreview.setText(text);
    }

    /*
         * 是否显示预览，并且设置预览的内容
         */
    protected void setTabPreviewTxt(String text, boolean isVisible) {
        if (isVisible) {
            mTxtPreview.setText(text);
            mTxtPreview.setVisibility(View.VISIBLE);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    protected void setTabPreviewTxt(int resId){
        mTxtPreview.setText(resId);
    }

    protected void setTabPreviewTxtVisible(boolean flag){
        if(flag){
            mTxtPreview.setVisibility(View.VISIBLE);
        }else{
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    /*
         * 是否显示预览，并且设置预览的内容
         */
    protected void setTabPreviewTxtVisible(String text, boolean flag) {
        if (flag) {
            mTxtPreview.setVisibility(View.VISIBLE);
            mTxtPreview.setText(text);
        } else {
            mTxtPreview.setVisibility(View.GONE);
        }
    }

    /*
     * 头部设置背景图片
     */
    protected void setTabRightImageResource(int resId) {
        mTabRightImg.setImageResource(resId);
    }

    /*
         * 设置右边图片是否显示
         */
    protected void setTabRightImageIsVisible(boolean isVisible) {
        if (isVisible) {
            mTabRightImg.setVisibility(View.VISIBLE);
        } else {
            mTabRightImg.setVisibility(View.GONE);
        }
    }


    /*
         * 简写findViewById
         */
    protected <T extends View> T byView(int resId) {
        // The cast target is inferred from the caller's variable. A view of another type fails
        // with ClassCastException at the assignment, not here.
        return (T) findViewById(resId);
    }


    /*
     * 页面跳转
     */
    protected void goTo(Context from,Class<? extends Activity> to) {
        Intent intent = new Intent(from, to);
        startActivity(intent);
    }
    protected void goTo( Class<? extends Activity> to) {
        Intent intent = new Intent(this, to);
        startActivity(intent);
    }
    /*
     * 根据bundle进行页面跳转
     */
    protected void goTo(Context from,Class<? extends Activity> to, Bundle bundle){
        Intent intent = new Intent(from, to);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /*
     * 页面跳转并等待返回结果
     */
    protected void goToForResult(Class<? extends Activity> to, int requestCode){
        Intent intent = new Intent(this, to);
        startActivityForResult(intent, requestCode);
    }
    /*
     * 根据bundle进行页面跳转
     */
    protected void goToForResult(Class<? extends Activity> to, int requestCode, Bundle bundle){
        Intent intent = new Intent(this, to);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    /*
         * dialog弹出
         */
    protected void setPopWindow(int layout,int popWidth,int popHeight,int xOffset,int yOffset) {
        // off is fixed to BOTTOM's ordinal, so every BOTTOM check below holds. The popup is
        // therefore focusable, full width and wrap height, uses the bottom fade animation and is
        // shown at the bottom.
        int off=AbsBaseActivity.Location.BOTTOM.ordinal() ;
        mPopupView = getLayoutInflater().inflate(
                layout, null);

       // 创建弹出窗口，第一个参数为View对象，第二个和第三个参数指定窗口大小，
        // 第四个参数指定窗口是否可以获得焦点。
        if(off==AbsBaseActivity.Location.BOTTOM.ordinal()){
            mPopupWindow = new PopupWindow(mPopupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        }else{
            mPopupWindow = new PopupWindow(mPopupView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,true);
        }


        // 设置窗口动画
        if(off==AbsBaseActivity.Location.BOTTOM.ordinal()){
            mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        }


        // 设置窗口背景色
        ColorDrawable custom = new ColorDrawable(0xffffffff);
        // An opaque white background.
        mPopupWindow.setBackgroundDrawable(custom);
        // A zero width or height keeps the constructor's size, MATCH_PARENT by WRAP_CONTENT. For
        // example, showContactPopupWindow passes 0,0,0,0 and gets a full-width strip at the bottom
        // edge.
        if (popWidth != 0) {
            mPopupWindow.setWidth(popWidth);
        }
        if (popHeight != 0) {
            mPopupWindow.setHeight(popHeight);
        }


        if(off==AbsBaseActivity.Location.BOTTOM.ordinal()){
            // Gravity.BOTTOM|CENTER_HORIZONTAL places the popup at the bottom centre, shifted by
            // xOffset and yOffset.
            mPopupWindow.showAtLocation(
                    getLayoutInflater().inflate(R.layout._activity_main2, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);//可以自定义
        }


       // 设置窗口背景颜色
       backgroundAlpha(0.5f);
        // 在窗口销毁时，将背景色变回去
        mPopupWindow.setOnDismissListener(new PopupDismissListener());

        // Returning false leaves every touch to the content views' own handling.
        mPopupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


    }

    /***
     * popupWindows在屏幕中心位置
     * @param layout
     * @param popWidth
     * @param popHeight
     * @param xOffset
     * @param yOffset
     */
    public void setCenterPopWin(int layout,int popWidth,int popHeight,int xOffset,int yOffset) {

        // 一个自定义的布局，作为显示的内容
        mPopupView = LayoutInflater.from(this).inflate(
                layout, null);
        // Unlike setPopWindow, popWidth and popHeight are applied exactly as given, with no zero
        // check.
        mPopupWindow = new PopupWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mPopupWindow.setHeight(popHeight);
        mPopupWindow.setWidth(popWidth);
        mPopupWindow.setContentView(mPopupView);
        // 点击外部popueindow消失
        ColorDrawable custom = new ColorDrawable(0x00000000);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(custom);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        backgroundAlpha(0.5f);
        // The window is dimmed just before showing, and the dismiss listener set next restores
        // full opacity.
        mPopupWindow.showAtLocation(mPopupView, Gravity.CENTER, xOffset, yOffset);
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
    }


    //关闭弹出层时候背景恢复
    class PopWindowDismiss implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {

            // Restores full opacity after a popup that dimmed the window to 0.5 is dismissed.
            backgroundAlpha(1.0f);
        }
    }
    /**
     * Installs a watcher that keeps an amount field from starting with 0 or a dot and caps it at 8
     * characters.
     */
    protected void setNoZero(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = editText.getText().toString();
                // Checks the whole text, so only a lone "0" or "." is rejected. "10" or "0.5"
                // typed after another digit pass.
                if (data.length() == 1) {
                    if (data.equals("0")||data.equals("."))
                    {
                        ToastUtils.setCenter(BaseActivity.this, "预算价格应大于0");
                        // clear() triggers the watcher again with empty text, which passes the
                        // length-1 check unchanged.
                        editText.getText().clear();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one trailing character per pass; for example, typing a ninth digit turns
                // "123456789" into "12345678". setText re-runs this watcher, so pasted text longer
                // than 8 shrinks one character at a time, with a toast each time, until it is 8.
                if (s.length() >8) {
                    ToastUtils.showDialogToast(BaseActivity.this,
                            "超出限制金额");
                    editText.setText(s.toString().substring(0,
                            s.toString().length() - 1));
                    // Moves the cursor to the end, since setText resets the selection.
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }
    /**
     * 显示联系ta布局
     *
     */
    protected void showContactPopupWindow(final Engineer user) {

        // 获取自定义布局文件的视图作为联系电话的布局
        setPopWindow(R.layout.popup_contact_ta,0,0,0,0);
        // 绑定布局中的各个控件
        TextView phoneView = mPopupView
                .findViewById(R.id.popup_contact_ta_phone_number);

        // The lookups run on mPopupView, which setPopWindow just replaced with the contact layout.
        TextView hxView = mPopupView
                .findViewById(R.id.popup_contact_ta_hx);

        TextView btCancel = mPopupView
                .findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout popupDial = mPopupView
                .findViewById(R.id.popup_contact_ta_ll_dial);
        // With a null user, the popup is still shown and dims the window, but no number or click
        // handlers are bound.
        if (user != null) {   // 平台电话优先显示
            // The admin number is shown in preference to the user's own number.
            if (user.getAdminPhonenumber()!=null){
                phoneView.setText(user.getAdminPhonenumber());
            }else {
                phoneView.setText(user.getPhonenumber());
            }
            // 拨打电话的点击事件
            popupDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then asks PermissionGen for CALL_PHONE with code 100; no
                    // call is placed in this handler.
                    mPopupWindow.dismiss();
                    PermissionGen.with(BaseActivity.this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CALL_PHONE)
                            .request();
                }
            });

            // 发送环信信息的点击事件
            hxView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the stored "staffname" value before the chat screen opens.
                    ShareUtils.setString(BaseActivity.this,"staffname",null);

                    Intent intent = new Intent(BaseActivity.this,
                            ChatActivity.class);
                    // The employee id is preferred over the user id as the chat partner.
                    if (user.getEmployeeId()!=null){
                        intent.putExtra("userId", user.getEmployeeId());
                    }else {
                        intent.putExtra("userId", user.getUserId());
                    }


                    // it's single chat
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    // The enterprise name is preferred over the appellation as the displayed name.
                    if (user.getEnterpriseName()!=null){
                        intent.putExtra("name", user.getEnterpriseName());
                    }else {
                        intent.putExtra("name", user.getAppellation());
                    }
                    if (user!=null&&user.getHeadPortrait()!=null){
                        // Stores the avatar under the user id plus "picUrl", for example
                        // "42picUrl", even when the chat uses the employee id.
                        SharedPreferencesUtils.setParam(BaseActivity.this, user.getUserId()+"picUrl", user.getHeadPortrait());
                    }startActivity(intent);

                    // Dismisses only after the chat activity has been started.
                    dispopwindow(); // 关闭联系电话的弹出框
                }
            });
            // 关闭联系电话弹出框的点击事件
            btCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });

        }
    }


    // 关闭窗口
    public void dispopwindow() {
        // Dismisses whichever popup was built last. A popup must already exist, because
        // mPopupWindow is null until one is created.
        mPopupWindow.dismiss();
    }


    /*
 * popwindow弹出设置背景色
 */
    //设置窗口背景
    protected void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, so 0.5 dims every view behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.0-1.0
        lp.alpha = bgAlpha;

        // The changed attributes take effect only once they are written back here.
        getWindow().setAttributes(lp);
    }

    /**
     * Registered by each popup helper, so any dismissal returns the window to full opacity.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    //隐藏键盘
    protected void closeInputView() {
        if (activity != null){
            // No focused view means there is no keyboard to hide, so nothing is done.
            View view = ((Activity)activity).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

//**********以下是时间选择器相关内容************************************************
    /**
     * 初始化时间选择器
     */
    protected void initWeekTime() {
        // Builds the popup only; the caller must show mPopupWindowWeekTime itself.
        LayoutInflater inflater = LayoutInflater.from(this);
        menuView = inflater.inflate(R.layout.pickerview_time_week, null);
        // 声明一个弹出框，并指定宽高
        mPopupWindowWeekTime = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 初始化年、月、日、时、分的显示
        wheelWeekMainDate = new WheelWeekMain(menuView, true);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in March mon is 2; it is passed to initDateTimePicker
        // unchanged.
        int mon = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0 to 23, so 3 PM is passed as 15.
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelWeekMainDate.initDateTimePicker(year, mon, day, h, min);
        // 设置动画
        mPopupWindowWeekTime.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindowWeekTime.setTouchable(true);
        mPopupWindowWeekTime.setFocusable(true);
        // A background is set so that focus and touch handling work for this popup.
        mPopupWindowWeekTime.setBackgroundDrawable(new BitmapDrawable());
        // 设置监听器
        mPopupWindowWeekTime.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * 重载方法，获得布局传值
     */
    public void setPopWindow(int layout) {
        // Matches the five-argument setPopWindow with all zeros: bottom placement, default size
        // and no offset.
        from = Location.BOTTOM.ordinal();

        mPopupView = getLayoutInflater().inflate(
                layout, null);

       // 创建弹出窗口，第一个参数为View对象，第二个和第三个参数指定窗口大小，
        // 第四个参数指定窗口是否可以获得焦点。
        if(from==AbsBaseActivity.Location.BOTTOM.ordinal()){
            mPopupWindow = new PopupWindow(mPopupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        }else{
            mPopupWindow = new PopupWindow(mPopupView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,true);
        }


        // 设置窗口动画
        if(from==BaseActivity.Location.BOTTOM.ordinal()){
            mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        }


        // 设置窗口背景色
        ColorDrawable custom = new ColorDrawable(0xffffffff);
        mPopupWindow.setBackgroundDrawable(custom);


        // Shown at the bottom centre with zero offsets, then the window is dimmed as in the other
        // helpers.
        if(from==BaseActivity.Location.BOTTOM.ordinal()){
            mPopupWindow.showAtLocation(
                    getLayoutInflater().inflate(R.layout._activity_main2, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//可以自定义
        }


       // 设置窗口背景颜色
       backgroundAlpha(0.5f);
        // 在窗口销毁时，将背景色变回去
        mPopupWindow.setOnDismissListener(new PopupDismissListener());

        // Returning false leaves touches to the content views.
        mPopupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


    }

    /**
     * Called last in onCreate, once the views, listeners and presenter are set up.
     */
    protected abstract void initData();

    /**
     * An optional hook that runs after initView and before initPresenter; the default does
     * nothing.
     */
    protected void initListener() {
    }

    ;

    /**
     * Called after the presenter's context is set and before initData.
     */
    protected abstract void initPresenter();


}
