/*
 * Shows an engineer's performance summary. onCreate registers a receiver that closes the screen on
 * a logout broadcast, binds the views, and then, if a stored access token exists, requests summary
 * data from one of two endpoints chosen by the stored role. The JSON reply comes back through
 * HttpDataCallBack and is parsed by setLoadData into twoBean. setLoadData fills the order count,
 * yearly and monthly income, review counts, level badges and praise rate. Taps go through onClick:
 * back, the grade screen, a praise-rate hint popup whose HTML links open an in-app page, and the
 * review list, which receives the counts cached in hpStr, zpStr and cpStr.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PreviewOneBean;
import com.elrevex.smb.newengineer.Bean.PreviewTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL.LevelViewActivity;
import com.elrevex.smb.newengineer.activity.mine.student.AppraiseListActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StarShowUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MyAchievementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Summary views, looked up in initView and written by setLoadData.
     */
    private TextView completeOrderNum, praiseRate, yearMakeMoney, monthMakeMoney, haopingNumber, zhongpingNumber, chapingNumber;
    private FrameLayout gradeContainer;
    /**
     * Parsed body of the last successful reply. It stays null until then, and while it is null the
     * hint popup uses its built-in HTML.
     */
    private PreviewTwoBean twoBean;

    private RelativeLayout rl_praiseRate, rl_achieve_tips;
    private String access_token;
    /**
     * Hint popup held in a field so that both its confirm button and a tapped link inside its text
     * can dismiss it. A new instance replaces it on each tap of the hint row.
     */
    private PopupWindow needPhotopop;
    private DrawerLayout drawerLayout;
    /**
     * Review counts as strings, set in setLoadData and handed to the review list. They are null if
     * that list is opened before data has loaded.
     */
    private String hpStr,zpStr,cpStr;
    /**
     * Text view of the current popup. getClickableHtml reads its text colors, so it must be
     * assigned before that call.
     */
    private TextView contentTv;
    private LinearLayout levelContainerLL;
    private ImageView iv_price_tips;

    /**
     * Finishes this screen when the logout action registered in onCreate is broadcast.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        // Read before initData, which skips the request when the token is null or empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.TAG_PREVIEW_LOGOUT);
        // Registered before any request is made, so a logout broadcast during loading still closes
        // the screen.
        registerReceiver(receiver, intentFilter);

        // initView must run first, because setLoadData writes to the views it looks up.
        initView();
        initData();

    }

    private void initData() {
        // The loading toast is dismissed on every path: the empty-token branch below, setLoadData
        // on success, or onFailure.
        ToastUtils.showLoadingToast(this);
        if (!TextUtils.isEmpty(access_token)) {
            String premissionStr = ShareUtils.getString(this, Global.ROLE, null);
            String mURl;
            // The role value picks which stored id fills user_Id and which endpoint is called. A
            // null role takes the else branch.
            if (premissionStr != null && premissionStr.equals("1001")) {
                user_Id = ShareUtils.getString(this, Global.EMPLOYEEID, null);
                mURl = "https://api.example/server/enterprise/detail";
            } else {
                user_Id = ShareUtils.getString(this, Global.USER_ID, null);
                mURl = "https://api.example/v3/performance/view/info";

            }
            OkHttpUtils utils = OkHttpUtils.getInstance(this);
            Map<String,Object> map = new HashMap<>();
            // The same id is sent under both parameter names, so the request carries it whichever
            // endpoint is chosen.
            map.put(Global.EMPLOYEEID,user_Id);
            map.put("ebEngineerId",user_Id);
            utils.get(mURl,map ,new HttpDataCallBack(), true);
        } else {
            ToastUtils.dismissLoadingToast();
        }
    }

    public void setLoadData(String json) {
        ToastUtils.dismissLoadingToast();
        PreviewOneBean oneBean = new Gson().fromJson(json, PreviewOneBean.class);
        // When the result is not the success code, the views keep their layout defaults.
        if (Global.SUCCESS.equals(oneBean.getResult())) {
            twoBean = oneBean.getBody();
            completeOrderNum.setText(twoBean.getOrderNum() + "");
            // A zero income is shown as plain "0.00". Any other value gets a yuan sign prefix, so
            // "1200.50" becomes "￥1200.50".
            if (twoBean.getYearTotalIncome().equals("0.00")) {
                yearMakeMoney.setText(twoBean.getYearTotalIncome());
            } else {
                yearMakeMoney.setText("￥" + twoBean.getYearTotalIncome());
            }
            if ("0.00".equals(twoBean.getMoonTotalIncome())) {
                monthMakeMoney.setText(twoBean.getMoonTotalIncome());
            } else {
                monthMakeMoney.setText("￥" + twoBean.getMoonTotalIncome());
            }

            // Cached as strings for the review list opened from rl_praiseRate.
            hpStr = twoBean.getGoodNum()+"";
            zpStr = twoBean.getMidNum()+"";
            cpStr = twoBean.getBadNum()+"";
            haopingNumber.setText(twoBean.getGoodNum());
            zhongpingNumber.setText(twoBean.getMidNum());
            chapingNumber.setText(twoBean.getBadNum());
            // Passes three level name and number pairs to StarShowUtils, which draws them into
            // levelContainerLL.
            StarShowUtils.setLevelNumImage(levelContainerLL,
                    twoBean.getLevelName(),
                    twoBean.getLevelNum(),
                    twoBean.getLevelNameSed(),
                    twoBean.getLevelNumSed(),
                    twoBean.getLevelNameTrd(),
                    twoBean.getLevelNumTrd());
            // A non-empty rate is formatted by DecimalUtils and followed by a percent sign. An
            // empty rate shows fixed placeholder text instead.
            if (!TextUtils.isEmpty(twoBean.getPraiseRate())) {
                praiseRate.setText(DecimalUtils.setTextFormat(twoBean.getPraiseRate()) + "%");
            } else {
                praiseRate.setText("暂无评价");
            }

        }

    }

    /**
     * Looks up views and wires taps. The back button, grade row, hint row, praise-rate row and
     * main content all report to this activity's onClick.
     */
    private void initView() {
        TextView allTitleName = findViewById(R.id.allTitleName);
        ImageView backTo = findViewById(R.id.backTo);
        RelativeLayout engineerGrade = findViewById(R.id.engineerGrade);

        iv_price_tips = findViewById(R.id.iv_price_tips);
        rl_achieve_tips=findViewById(R.id.rl_achieve_tips);
        rl_achieve_tips.setOnClickListener(this);

        completeOrderNum = findViewById(R.id.completeOrderNum);
        praiseRate = findViewById(R.id.praiseRate);
        yearMakeMoney = findViewById(R.id.yearMakeMoney);
        monthMakeMoney = findViewById(R.id.monthMakeMoney);
        haopingNumber = findViewById(R.id.haopingNumber);
        zhongpingNumber = findViewById(R.id.zhongpingNumber);
        chapingNumber = findViewById(R.id.chapingNumber);
        rl_praiseRate = findViewById(R.id.rl_praiseRate);
        LinearLayout mainContent = findViewById(R.id.activity_my_achievementLl);
        mainContent.setOnClickListener(this);
        rl_praiseRate.setOnClickListener(this);
        levelContainerLL = findViewById(R.id.levelContainerLL);
        drawerLayout = findViewById(R.id.activity_my_achievementDrawer);
        gradeContainer = findViewById(R.id.gradeContainer);
        // Locking the drawer closed stops the user from swiping it open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable opened drawer consumes taps, so they do not reach the content
                // underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        allTitleName.setText("业绩管理");
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        engineerGrade.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                MyAchievementActivity.this.finish();
                break;
            case R.id.engineerGrade:
                startActivity(new Intent(MyAchievementActivity.this, LevelViewActivity.class));
                break;
           // Builds a fresh popup on each tap. Its text is twoBean's hint when loaded and
           // non-empty, otherwise fixed HTML, and both go through getClickableHtml.
           case R.id.rl_achieve_tips:
                final View youxuanView = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_newfactprice, null);
                needPhotopop = new PopupWindow();
                TextView titleInfo = youxuanView.findViewById(R.id.title);
                // Assigned before getClickableHtml runs, because that method reads this view's
                // colors.
                contentTv = youxuanView.findViewById(R.id.content);
                // Without this movement method, the ClickableSpans added by setLinkClickable would
                // not receive taps.
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                if (twoBean != null && !TextUtils.isEmpty(twoBean.getGoodHint())) {
                    contentTv.setText(getClickableHtml(twoBean.getGoodHint()));
                } else {
                    contentTv.setText(getClickableHtml("<size value='14'><font color='#111111'>好评率=好评总数/(好评数+中评数+差评*2)。</font></size>"));
                }


                if (TextUtils.isEmpty("")) {
                    titleInfo.setText("好评率说明");
                }

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                needPhotopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The width is three quarters of the screen, so a 1080 px wide display gives 810
                // px. The height wraps the content.
                needPhotopop.setWidth((int) (width * 0.75));
                final TextView knowTv = youxuanView.findViewById(R.id.tv_youxuan_know);
                knowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needPhotopop.dismiss();
                    }
                });
                needPhotopop.setContentView(youxuanView);
                // A transparent background drawable lets setOutsideTouchable dismiss the popup
                // when the user touches outside it.
                ColorDrawable dw = new ColorDrawable(0);
                needPhotopop.setBackgroundDrawable(dw);
                needPhotopop.setOutsideTouchable(true);
                needPhotopop.setTouchable(true);
                // Dims the window to half alpha while the popup is shown. popupDismissListener is
                // attached right after showing to handle the close.
                backgroundAlpha(0.5f);
                needPhotopop.showAtLocation(youxuanView, Gravity.CENTER, 0, 0);
                //添加关闭事件
                needPhotopop.setOnDismissListener(new popupDismissListener());

                break;
            case R.id.rl_praiseRate:
                // Passes the cached review counts to the review list under the keys hp, zp and cp.
                Intent intent = new Intent(this, AppraiseListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hp", hpStr);
                bundle.putString("zp", zpStr);
                bundle.putString("cp", cpStr);
                intent.putExtras(bundle);
                startActivity(intent,bundle);
                break;
        }
    }

    /**
     * Parses the HTML with CustomTagHandler, giving it contentTv's text colors. It then hands each
     * URLSpan to setLinkClickable and returns the builder with its other styling kept.
     */
    private CharSequence getClickableHtml(String content) {
        Spanned spannedHtml = Html.fromHtml(content, null, new CustomTagHandler(this, contentTv.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Adds a ClickableSpan over the same start, end and flags as urlSpan, so the link text reacts
     * to taps inside the popup.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Every link opens the same fixed page in ShowNoticeDetailActivity, whatever its
                // href. The popup is then dismissed so it does not remain over the new screen.
                Intent intent = new Intent(MyAchievementActivity.this, ShowNoticeDetailActivity.class);
                intent.putExtra("URL", "https://api.example//tax/taxIntroduce.html");
                intent.putExtra("flag", "29");
                MyAchievementActivity.this.startActivityForResult(intent, 101);
                if (needPhotopop != null) {
                    needPhotopop.dismiss();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link drawing, so this span applies neither an underline
                // nor a link color.
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Relays OkHttpUtils results. On success, the reply's string form goes to setLoadData. On
     * failure, only the loading toast is dismissed and the views keep their defaults.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();
            setLoadData(json);

        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

}
