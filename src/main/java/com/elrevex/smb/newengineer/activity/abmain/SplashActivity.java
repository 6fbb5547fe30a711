/*
 * Decides where the app goes at launch and shows a privacy consent popup on first run. When the
 * window gains focus and routing has not started, a stored consent flag is read. Without consent,
 * a popup with clickable agreement links is shown after a short delay. With consent, a
 * notification click result is decoded and its JSON custom content picks a target screen;
 * otherwise MainActivity is opened. The routed flag stops repeat routing, and onStop clears it
 * only while no popup has been built.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.ExamineFaildActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.InvoiceDetailActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.InvoiceDetailActivity01;
import com.elrevex.smb.newengineer.activity.mine.student.EducationBgActivity2;
import com.elrevex.smb.newengineer.activity.news.PlatformNewsActivity;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PrivacyUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.IncomeDetailsActivity2;
import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds for every postDelayed call here, so the delayed routes and the popup
     * start half a second after they are scheduled.
     */
    private static final int sleepTime = 500;
    /**
     * Stays null until initPrivacyPopWin runs; onStop uses that null to tell whether consent was
     * asked in this instance.
     */
    private PopupWindow privacyPopWin;
    private TextView tv_privacy_content;
    /**
     * Assigned from the payload in setXGPushData and read later inside the delayed Runnable, which
     * copies it to Global.MAININDEX before opening MainActivity.
     */
    private String backToMain;
    /**
     * Set as soon as routing starts so later focus gains do nothing; cleared in onStop only while
     * no privacy popup exists.
     */
    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("///起始页....obj:=======null");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the popup was built, routed stays true, so returning to this screen neither shows it
        // again nor reroutes. Otherwise the next focus gain routes again, which matters for the
        // routes that leave this activity alive.
        if (privacyPopWin == null) {
            routed = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on a focus gain while routed is false; setting it first means later focus
        // changes do nothing.
        if (hasFocus && !routed) {
            routed = true;
            // Consent flag written by the popup buttons; it defaults to false, so with no stored
            // value the popup branch is taken.
            boolean firstPrivacy = PrivacyUtil.getBoolean(this, Global.ISPRIVACYFLAG, false);
            LogUtils.MyAllLogE("///起始页....obj:==l firstPrivacy：" + firstPrivacy);
            if (firstPrivacy) {
                //信鸽推送
                XGPushClickedResult click = XGPushManager.onActivityStarted(this);
                // A non-null result carries the custom JSON of the clicked notification; with
                // none, the default delayed route runs.
                if (click != null) {
                    setXGPushData(click);
                } else {
                    setGoActivity();
                }
            } else {
                // Without consent the popup is built only after the delay, and nothing routes
                // until one of its buttons is pressed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initPrivacyPopWin();
                    }

                }, sleepTime);

            }
        }
    }

    /**
     * Routes from a notification payload. The checks run in a fixed order and the first matching
     * key wins: identity_flag, demandId with platformSourceFlag, ticketId with platformSourceFlag,
     * applyType, platformNews equal to 1, firstClass, backToMain, gotoPage, and finally the
     * default MainActivity route. A malformed payload falls back to setGoActivity.
     */
    public void setXGPushData(XGPushClickedResult click) {
        LogUtils.MyAllLogE("//SplashActivity 。。。进来了:");
        try {
            JSONObject obj = new JSONObject(click.getCustomContent());
            LogUtils.MyAllLogE("///起始页....obj:" + obj.toString());
            // ticketId and status are saved to preferences before any routing, so they are stored
            // whichever branch follows.
            ShareUtils.setString(SplashActivity.this, "sp_xg_ticket_id", obj.optString("ticketId"));
            ShareUtils.setString(SplashActivity.this, "sp_xg_ticket_status", obj.optString("status"));

            final String identity_flag = obj.optString("identity_flag");
            final String demandId = obj.optString("demandId");
            final String ticketId = obj.optString("ticketId");
            final String platformSourceFlag = obj.optString("platformSourceFlag");
            final String firstClass = obj.optString("firstClass");
            backToMain = obj.optString("backToMain");
            final String applyType = obj.optString("applyType");
            final String  invoiceId= obj.optString("invoiceId");
            final String gotoPage = obj.optString("gotoPage");
            final String platformNews = obj.optString("platformNews");
            // identity_flag outranks every other key; a value other than 1 or 2 goes to the
            // default route.
            if (!TextUtils.isEmpty(identity_flag)) {
                if (identity_flag.equals("1")) {//审核成功
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                            overridePendingTransition(R.anim.in, R.anim.out);
                        }
                    }, sleepTime);

                } else if (identity_flag.equals("2")) {//审核失败
                    // A failed review shows a toast and replaces the splash with the failure
                    // screen at once, without the delay used for the success case.
                    ToastUtils.set(SplashActivity.this, "您的身份审核未通过");
                    Intent intent = new Intent(SplashActivity.this, ExamineFaildActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    setGoActivity();
                }
            } else if (!TextUtils.isEmpty(demandId) && !TextUtils.isEmpty(platformSourceFlag)) {
                if (platformSourceFlag.equals("1")) {
                    // Detail screens are started without finish, so the splash stays beneath them;
                    // since onStop clears routed, it routes again when it regains focus.
                    Intent intent = new Intent(SplashActivity.this, GongDanDetailActivity.class);
                    intent.putExtra("id", demandId);
                    startActivity(intent);
                } else if (platformSourceFlag.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "AllDemandFragment");
                    bundle.putString("ticketId", demandId);
                    Intent intent = new Intent(SplashActivity.this, DemandSecondDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    setGoActivity();
                }
            } else if (!TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(platformSourceFlag)) {
                if (platformSourceFlag.equals("1")) {//求助悬赏详情
                    Intent intent = new Intent(SplashActivity.this, MyYouXuanGdDetails.class);
                    // The id extra is an int here, unlike the string id in the demandId branch;
                    // parseInt needs ticketId to be a decimal integer, for example 12 becomes the
                    // int 12.
                    intent.putExtra("id", Integer.parseInt(ticketId));
                    startActivity(intent);
                } else {//首单详情
                    // Any platformSourceFlag other than 1 opens the first-order detail through
                    // goTo with the ticketId bundle.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ticketId", ticketId);
                    SplashActivity.this.goTo(SplashActivity.this, DemandDetailActivity.class, mBundle);
                }
            } else if (!TextUtils.isEmpty(applyType)){
                // applyType picks one of two invoice detail screens, each given invoiceId in a
                // bundle as read, without an emptiness check.
                if (applyType.equals("2")) {
                    // 转账
                    Intent intent = new Intent(SplashActivity.this, InvoiceDetailActivity01.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("invoiceId",invoiceId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (applyType.equals("3")) {
                    //例外二码
                    Intent intent = new Intent(SplashActivity.this, InvoiceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("invoiceId",invoiceId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    setGoActivity();
                }
            } else if (!TextUtils.isEmpty(platformNews) &&platformNews.equals("1")){
                startActivity(new Intent(this, PlatformNewsActivity.class));

            }
            else if (!TextUtils.isEmpty(firstClass)) {
                LogUtils.MyALLLogE("//...跳转  firstClass"+firstClass);
                // firstClass names one of four account screens; an unknown value opens
                // MainActivity and finishes the splash instead.
                if (firstClass.equals("money")) {
                    startActivity(new Intent(SplashActivity.this, MyAccountActivity.class));
                } else if (firstClass.equals("cert")) {
                    startActivity(new Intent(SplashActivity.this, CertificateAptitudeActivity.class));
                } else if (firstClass.equals("edbg")) {
                    startActivity(new Intent(SplashActivity.this, EducationBgActivity2.class));
                } else if (firstClass.equals("incomed")) {
                    Intent intent = new Intent(SplashActivity.this, IncomeDetailsActivity2.class);//收入详情
                    intent.putExtra("withdrawCategory", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.in, R.anim.out);
                }

            }  else if (!TextUtils.isEmpty(backToMain)) {//跳到自己
                // backToMain reaches MainActivity through the static Global.MAININDEX field, not
                // an Intent extra.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent_main = new Intent(SplashActivity.this, MainActivity.class);
                        Global.MAININDEX = backToMain;
                        startActivity(intent_main);
                        finish();
                        overridePendingTransition(R.anim.in, R.anim.out);
                    }
                }, sleepTime);
            } else if (!TextUtils.isEmpty(gotoPage) ) {
                // The web page screen gets four optional strings; a null or empty one becomes an
                // empty string before going into the Intent, and webview_Tag xgdefaultweb marks
                // the page as opened from a notification.
                if (gotoPage.equals("ShenmaClauseContentActivity")) {//额外关于
                    String webUrl = obj.optString("webUrlStr");//跳转Webview网页路径
                    String rightBtnTitle =obj.optString("rightBtnTitle");
                    String rightBtnUrl =obj.optString("rightBtnUrl");
                    String addToken =obj.optString("addToken");
                    webUrl= TextUtils.isEmpty(webUrl)?"":webUrl;
                    rightBtnTitle= TextUtils.isEmpty(rightBtnTitle)?"":rightBtnTitle;
                    rightBtnUrl= TextUtils.isEmpty(rightBtnUrl)?"":rightBtnUrl;
                    addToken= TextUtils.isEmpty(addToken)?"":addToken;
                    Intent intent = new Intent(SplashActivity.this, ShenmaClauseContentActivity.class);
                    intent.putExtra(Global.BODY,webUrl);
                    intent.putExtra("webview_Tag","xgdefaultweb");//区分普通web页面
                    intent.putExtra("rightBtnTitle",rightBtnTitle);
                    intent.putExtra("rightBtnUrl",rightBtnUrl);
                    intent.putExtra("addToken",addToken);
                    startActivity(intent);

                } else {
                    //反射动态跳转
                    try {
                        // Any other gotoPage is taken as a fully qualified class name and opened
                        // through goTo; if no such class exists, MainActivity opens and the splash
                        // finishes.
                        Class mClass = Class.forName(gotoPage);
                        if (mClass != null) {
                            LogUtils.MyALLLogE("//...跳转" + mClass);
                            SplashActivity.this.goTo(SplashActivity.this, mClass);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.MyALLLogE("//...跳转。。。。ClassNotFoundException" + e.toString());
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.in, R.anim.out);
                    }
                }
            } else { //启动标记
                // A payload with none of the known keys gets the same delayed MainActivity route
                // as the review-success case.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.in, R.anim.out);
                    }
                }, sleepTime);

            }
        } catch (JSONException e) {
            // Any JSON parse failure, including custom content that is not JSON, falls back to the
            // default delayed route.
            e.printStackTrace();
            LogUtils.MyAllLogE("///起始页....JSONException" + e.getMessage());
            LogUtils.MyAllLogE("///起始页....JSONException" + e.toString());
            setGoActivity();
        }
    }

    /**
     * Same route as setGoActivity but without the delay; the consent button calls it directly. It
     * does not read the notification click result, so a first-run launch from a notification still
     * lands on MainActivity.
     */
    public void setGoActivityFast() {
        LogUtils.MyAllLogE("//SplashActivity 。。。。click 为null");
        String token = ShareUtils.getString(SplashActivity.this, Global.ACCESS_TOKEN, null);
        SharedPreferences prefs = getSharedPreferences("welcomeparams.txt", Context.MODE_PRIVATE);
        String isEnterRecord = prefs.getString("first_enter", null);


        if (!TextUtils.isEmpty("ignore")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, FirstIntoActivity.class));
            finish();
        }
        overridePendingTransition(R.anim.in, R.anim.out);
    }
    /**
     * Default route: after sleepTime it opens MainActivity, finishes the splash and plays the in
     * and out transition. Reached with no click result, on a parse failure and on unknown flag
     * values.
     */
    public void setGoActivity() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LogUtils.MyAllLogE("//SplashActivity 。。。。click 为null");
                String token = ShareUtils.getString(SplashActivity.this, Global.ACCESS_TOKEN, null);
                SharedPreferences prefs = getSharedPreferences("welcomeparams.txt", Context.MODE_PRIVATE);
                String isEnterRecord = prefs.getString("first_enter", null);


                if (!TextUtils.isEmpty("ignore")) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, FirstIntoActivity.class));
                    finish();
                }
                overridePendingTransition(R.anim.in, R.anim.out);
            }

        }, sleepTime);
    }

    /**
     * Builds and shows the consent popup. tv_privacy_content is assigned before getClickableHtml
     * runs because that method reads its text colors. Agreeing stores true under
     * Global.ISPRIVACYFLAG and routes at once; declining stores false and finishes the activity.
     * The window is dimmed while the popup is up and restored by PopupDismissListener.
     */
    private void initPrivacyPopWin() {

        View popView = LayoutInflater.from(this).inflate(R.layout.popwin_privacy, null);
        privacyPopWin = new PopupWindow();
        tv_privacy_content = (TextView) popView.findViewById(R.id.tv_privacy_content);
        TextView sureView = (TextView) popView.findViewById(R.id.tv_privacy_sure);
        TextView noView = (TextView) popView.findViewById(R.id.tv_privacy_no);
        LogUtils.MyALLLogE("GlobalURL.SPLASH_PRIVACY" + "https://portal.example//register/privacy.html");
        LogUtils.MyALLLogE("GlobalURL.REGISTER_PROTOCAL" + "https://portal.example//register/employee_zy_register.html");
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the
        // links render but do nothing.
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Each href is written with a leading backslash; setLinkClickable strips it before the URL
        // is passed on.
        tv_privacy_content.setText(getClickableHtml("<font color=\"#111111\">请您务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供工单浏览、即时沟通、" +
                "服务实施等服务，我们需要收集您的地理位置、设备信息、操作日志等个人信息。摄像头、麦克风、定位权限均不会默认开启，只有经过您明确授权" +
                "才会在为实现功能或服务时使用。您可以在“个人中心”中查看、变更、删除您的个人信息，我们也提供投诉注销账户方式。<br>您可阅读</font>" +
                "<font color=\"#0076ff\"><a href=\\" + "https://portal.example//register/employee_zy_register.html" + "><u>《服务协议》</u></a></font><font color=\"#111111\">和</font><font color=\"#0076ff\">" +
                "<a href=\\" + "https://portal.example//register/privacy.html" + "><u>《隐私政策》</u></a></font><font color=\"#111111\">了解详细信息。" +
                "如您同意，请点击“同意”开始接受我们的服务。</font>"));

        sureView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is written before dismissing, so the next launch skips the popup and
                // goes to the notification or default route.
                PrivacyUtil.setBoolean(SplashActivity.this, true, Global.ISPRIVACYFLAG);
                privacyPopWin.dismiss();
                setGoActivityFast();
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Declining leaves the flag false, so the popup appears again on the next launch.
                PrivacyUtil.setBoolean(SplashActivity.this, false, Global.ISPRIVACYFLAG);
                privacyPopWin.dismiss();
                finish();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 75 percent of the screen width, so a 1080 px wide screen gives 810 px; the
        // height is a fixed 360 dp converted by DensityUtil, not tied to screen height.
        double screenWidth = (dm.widthPixels) * 0.75;
        int screenHeight = dm.heightPixels;
        int valueScreenHeight = DensityUtil.dip2px(this, 360);
        privacyPopWin.setWidth((int) screenWidth);
        privacyPopWin.setHeight(valueScreenHeight);

        privacyPopWin.setContentView(popView);
        ColorDrawable dw = new ColorDrawable(0);
        privacyPopWin.setBackgroundDrawable(dw);

        // With outside touch off, tapping outside the popup does not close it; the two buttons are
        // the way out.
        privacyPopWin.setOutsideTouchable(false);
        privacyPopWin.setTouchable(true);
        backgroundAlpha(0.5f);
        // The popup is centered over the iv_splash view of activity_splash, which supplies the
        // window it attaches to.
        privacyPopWin.showAtLocation((View) findViewById(R.id.iv_splash), Gravity.CENTER, 0, 0);
        // Added after showing; it fires for both buttons, since each calls dismiss.
        privacyPopWin.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * Sets the alpha of the whole activity window, so 0.5 dims everything behind the popup and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Undoes the dimming from initPrivacyPopWin whenever the popup closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        /**
         * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Turns the consent HTML into styled text with working links: Html.fromHtml parses it with
     * CustomTagHandler given the content view's colors, the result is copied into a mutable
     * builder, and every URLSpan found over its full length gets a ClickableSpan laid over the
     * same range.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this, tv_privacy_content.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Adds a ClickableSpan over the exact start, end and flags of urlSpan, leaving the URLSpan in
     * place. A tap sends an ACTION_VIEW Intent to a fixed custom-scheme URI, so the link target
     * travels only as the Global.BODY extra and Intent resolution picks the screen registered for
     * that scheme.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {

                String url = urlSpan.getURL();
                Uri uri = Uri.parse("xgscheme://gcs/splash");

                // Drops the first character when the URL contains a backslash, removing the
                // leading one from the href; a backslash followed by the page address becomes just
                // the page address.
                if (url != null && url.contains("\\")) {
                    url = url.substring(1);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(com.obravan.shenhangengineer.util.Global.BODY, url);
                // webview_Tag watch sets these pages apart from the xgdefaultweb tag used for
                // notification pages.
                intent.putExtra("webview_Tag", "watch");//区分普通web页面
                SplashActivity.this.startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                // Without calling super the span applies no link color or underline, so the font
                // colors and u tags in the HTML decide how links look.
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * mContext is used only to build the Intent; startActivity always runs on this activity.
     */
    protected void goTo(Context mContext, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(mContext, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same as the three-argument goTo without extras; the reflective gotoPage route uses it.
     */
    protected void goTo(Context mContext, Class<? extends Activity> activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

}
