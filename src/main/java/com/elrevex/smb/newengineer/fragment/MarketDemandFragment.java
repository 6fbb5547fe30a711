/*
 * Hosts a market-demand screen: three child fragments in a ViewPager switched by three radio
 * buttons, an advertising banner filled from an HTTP response, and a popup tip requested on each
 * resume. onViewCreated binds the views, starts the banner request when the network is open, and
 * ties page changes to tab styling. WheelPlantCallBack parses the banner response and passes it to
 * setGongdanShiChangAD, which builds the banner and sends taps through login and role checks into
 * toShiChangADJump. HttpTipsCallBack may open the popup through setShowAddressTips, and its
 * acknowledge button reports the click with a second request. The field list is shared between the
 * banner build and its tap handler, so a tap position indexes the last list received.
 */
package com.elrevex.smb.newengineer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.TipsBean;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.ChangeTextViewSpace;
import com.elrevex.smb.newengineer.View.MyRadioGroup;
import com.elrevex.smb.newengineer.activity.SearchActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.AllDemandFragment;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.SuitMeFragment;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.ZhuChangFragment;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.activity.youxuan.NewVideoActivity;
import com.elrevex.smb.newengineer.adapter.MarketFragmentAdapter;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.AdvertisingWebViewActivity;
import com.obravan.shenhangengineer.YunWebviewActivity;
import com.obravan.shenhangengineer.interfacelistener.GongdanShiChangADInterface;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangAdvertisingJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.loopeer.shadow.ShadowView;
import com.lzj.gallery.library.views.BannerViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MarketDemandFragment extends Fragment implements View.OnClickListener, GongdanShiChangADInterface {
    /**
     * Root view from onCreateView; onViewCreated looks up every child through it and onClick takes
     * its Context from it, so both rely on onCreateView having run first.
     */
    View inflate;
    ViewPager viewPager;
    BannerViewPager mViewPager;
    MyRadioGroup marketRadioGroup;
    RadioButton allDemand, zhuchang, suitMe;
    private RelativeLayout search;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public ShadowView sv_dingzhi;
    ChangeTextViewSpace textViewSpace;
    /**
     * Replaced whole by setGongdanShiChangAD; the banner tap handler and MyPagerAdapter both index
     * into it, so a position always refers to the most recently received list.
     */
    List<GongDanShiChangAdvertisingJB> list = new ArrayList<>();
    /**
     * Each instance keeps its own popup, replaced when setShowAddressTips runs while it is not
     * showing.
     */
    public PopupWindow mPopupWindow;
    public static int[] covers = {R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.guide_one, R.mipmap.guide_two,
            R.mipmap.guide_three, R.mipmap.guide_one, R.mipmap.ic_launcher, R.mipmap.aboutus};

    ImageView iv_wheel_error;
    TextView tv_ceshi,menu_flow;

    /**
     * Static, so a single parser instance is shared by every instance of this fragment.
     */
    private static MyFastjson fastjson = new MyFastjson();
    /**
     * Static slot that the download thread in returnBitMap writes and the calling thread reads
     * after join.
     */
    private static Bitmap bitmap;
    /**
     * Read again from preferences before each tip request; a null or empty token means no tip
     * request and no click report.
     */
    private String access_token;

    public MarketDemandFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the arguments Bundle so they survive the fragment being recreated
     * by the system; onCreate reads them back.
     */
    public static MarketDemandFragment newInstance(String param1, String param2) {
        MarketDemandFragment fragment = new MarketDemandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflate = inflater.inflate(R.layout.fragment_market_demand2, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This label is also the popup's anchor in setShowAddressTips and the source of the text
        // colors in getClickableHtml, so it must be bound before either of those runs.
        tv_ceshi = (TextView) inflate.findViewById(R.id.tv_ceshi);
        // The label is made visible and given text only when BuildConfig.FLAG is false; its click
        // listener below is attached in both cases.
        if (!BuildConfig.FLAG) {
            tv_ceshi.setVisibility(View.VISIBLE);
            tv_ceshi.setText("测试");
        }
        // Each tap toggles flagTwo, logs whether a named service is running and whether the app
        // ignores battery optimizations, then opens NewVideoActivity with a fixed video address in
        // the "vidoeUrl" extra.
        tv_ceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagTwo = !flagTwo;
                LogUtils.MyAllLogE("//...服务是否存活serviceRunning："+Utils.isServiceRunning(getActivity(), "com.elrevex.smb.newengineer.service.MyNewService"));
                LogUtils.MyAllLogE("//...是否加入了白名单："+isIgnoringBatteryOptimizations());
                Intent intent = new Intent(getActivity(), NewVideoActivity.class);
                intent.putExtra("vidoeUrl","http://media.example/SCHDULE_SOP/2021/07/02/1625215249150-IMG_4838-480.mov?Expires=1657004408&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
                startActivity(intent);
            }
        });
        viewPager = (ViewPager) inflate.findViewById(R.id.marketViewPager);
        mViewPager = (BannerViewPager) inflate.findViewById(R.id.viewPager);
        iv_wheel_error = (ImageView) inflate.findViewById(R.id.iv_wheel_error);
        allDemand = (RadioButton) inflate.findViewById(R.id.allDemand);
        zhuchang = (RadioButton) inflate.findViewById(R.id.zhuchang);
        suitMe = (RadioButton) inflate.findViewById(R.id.suitMe);
        sv_dingzhi = (ShadowView) inflate.findViewById(R.id.sv_dingzhi);
        textViewSpace = (ChangeTextViewSpace) inflate.findViewById(R.id.textViewSpace);
        // Spacing is set before the text so the two-line label is laid out with it.
        textViewSpace.setSpacing(2f);
        textViewSpace.setText("修改\n定制");
        marketRadioGroup = (MyRadioGroup) inflate.findViewById(R.id.marketRadioGroup);
        search = (RelativeLayout) inflate.findViewById(R.id.search);

        allDemand.setOnClickListener(this);
        zhuchang.setOnClickListener(this);
        suitMe.setOnClickListener(this);

        search.setOnClickListener(this);

        // The pager starts on page 0, and onPageSelected is not called for that initial page, so
        // the first tab's selected state and bold text are set by hand here.
        allDemand.setSelected(true);

        sv_dingzhi.setOnClickListener(this);

        // The TextViews' own paints are captured as finals so the anonymous page listener can
        // switch fake bold on and off; changing these paints changes how each button draws its
        // text.
        final TextPaint suitMePaint = suitMe.getPaint();
        final TextPaint allDemandPaint = allDemand.getPaint();
        final TextPaint zhuchangPaint = zhuchang.getPaint();
        allDemandPaint.setFakeBoldText(true);

        // The banner is requested only when a network is open; otherwise the error image takes the
        // banner's place and nothing else in this method requests it.
        if (NetUtils.isOpenNetwork(getActivity())) {
            OkHttpUtils.getInstance(getActivity()).get(GlobalConstant.urlGondDanAD, new WheelPlantCallBack(), false);
            iv_wheel_error.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            iv_wheel_error.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
        // The order added here fixes the page indices: 0 for all demand, 1 for zhuchang, 2 for
        // suitMe, which onClick and onPageSelected both use.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AllDemandFragment.getInstance());
        fragments.add(ZhuChangFragment.getInstance());
        SuitMeFragment instance = SuitMeFragment.getInstance();
        fragments.add(instance);
        // SuitMeFragment receives sv_dingzhi; pages 0 and 1 hide it in onPageSelected, while the
        // page 2 branch leaves its visibility as it is.
        instance.setView(sv_dingzhi);
        viewPager.setAdapter(new MarketFragmentAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 keeps both other pages alive whichever page is selected, so the three child
        // fragments are not rebuilt while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch selects one button, gives it color a and bold text, and gives the
                // other two color b and normal weight; for example tapping zhuchang calls
                // setCurrentItem(1), which runs the position 1 branch below.
                if (position == 0) {
                    allDemand.setSelected(true);
                    allDemand.setTextColor(getResources().getColor(R.color.a));
                    suitMe.setSelected(false);
                    suitMe.setTextColor(getResources().getColor(R.color.b));
                    zhuchang.setSelected(false);
                    zhuchang.setTextColor(getResources().getColor(R.color.b));
                    suitMePaint.setFakeBoldText(false);
                    zhuchangPaint.setFakeBoldText(false);
                    allDemandPaint.setFakeBoldText(true);
                    sv_dingzhi.setVisibility(View.GONE);
                } else if (position == 2) {
                    allDemand.setSelected(false);
                    allDemand.setTextColor(getResources().getColor(R.color.b));
                    suitMe.setSelected(true);
                    suitMe.setTextColor(getResources().getColor(R.color.a));
                    zhuchang.setSelected(false);
                    zhuchang.setTextColor(getResources().getColor(R.color.b));
                    suitMePaint.setFakeBoldText(true);
                    allDemandPaint.setFakeBoldText(false);
                    zhuchangPaint.setFakeBoldText(false);

                    // Pages 1 and 2 both set Global.ORDER_KIND to 12; page 0 leaves whatever value
                    // it already holds.
                    Global.ORDER_KIND = 12;
                } else if (position == 1) {
                    allDemand.setSelected(false);
                    allDemand.setTextColor(getResources().getColor(R.color.b));
                    suitMe.setSelected(false);
                    suitMe.setTextColor(getResources().getColor(R.color.b));
                    zhuchang.setSelected(true);
                    zhuchang.setTextColor(getResources().getColor(R.color.a));
                    suitMePaint.setFakeBoldText(false);
                    allDemandPaint.setFakeBoldText(false);
                    zhuchangPaint.setFakeBoldText(true);
                    sv_dingzhi.setVisibility(View.GONE);
                    Global.ORDER_KIND = 12;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip is requested on every resume, so the popup shows again each time while the
        // response keeps showFlag true, unless it is still up from before.
        getAddressTips();
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "//MarketDemandFragment..onResume：");
    }

    /**
     * Only logged-in users are asked for a tip; the response is handled by HttpTipsCallBack.
     */
    private void getAddressTips() {
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.getInstance(getActivity()).get("https://api.example/v3/app/tip", new HttpTipsCallBack(), true);
        }
    }

    /**
     * Returns at once while a popup from this instance is still showing, so repeated resumes do
     * not stack popups.
     */
    private void setShowAddressTips(CharSequence text_content) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View view = InflateUtils.inflate(R.layout.popwindow_address_tips, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(text_content);
        TextView tvAddressKnow = (TextView) view.findViewById(R.id.tv_address_know);
        // 设置窗体的内容和大小
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is three quarters of the screen width; on a 1080 px wide display that is 810 px.
        mPopupWindow.setWidth((int) (dm.widthPixels * .75));
        // PopupWindow needs a non-null background drawable to process outside touches and back-key
        // dismissal on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!mPopupWindow.isShowing()) {
            // The anchor view supplies the window token, so tv_ceshi must already be attached to a
            // window when this runs.
            mPopupWindow.showAtLocation(tv_ceshi, Gravity.CENTER, 0, Gravity.CENTER);
        }
        // Dims the activity window to half opacity; both the acknowledge button and the dismiss
        // listener set it back to 1.
        backgroundAlpha(0.5f);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        tvAddressKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the dismiss listener, which restores the alpha, so the
                // explicit restore below repeats the same value; between the two, the
                // acknowledgement is reported to the server.
                mPopupWindow.dismiss();
                setAddressTipsClick();
                backgroundAlpha(1f);
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    // 设置窗口的透明度
    public void backgroundAlpha(float bgAlpha) {
        //创建一个WindowManager.LayoutParams对象
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        //修改属性
        layoutParams.alpha = bgAlpha;
        //设置这个对象生效
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Converts the tip's HTML into styled text, with CustomTagHandler given the test label's color
     * list, and returns it as a SpannableStringBuilder so its spans stay editable.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedText = Html.fromHtml(html, null, new CustomTagHandler(getActivity(), tv_ceshi.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedText);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedText.length(), URLSpan.class);
        return clickableHtmlBuilder;
    }

    /**
     * Lays a ClickableSpan over the exact range and flags of the given URLSpan; the new span draws
     * without an underline and its click does nothing. The URLSpan must be attached to this
     * builder, since its start and end are read from it.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Same tip endpoint as getAddressTips with a click parameter added; HttpTipsClickCallBack only
     * logs the reply.
     */
    private void setAddressTipsClick() {
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.getInstance(getActivity()).get("https://api.example/v3/app/tip?click=1", new HttpTipsClickCallBack(), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allDemand:
                viewPager.setCurrentItem(0);

                break;
            case R.id.zhuchang:
                viewPager.setCurrentItem(1);


                break;
            case R.id.suitMe:
                // Before moving to page 2, each of AllDemandFragment's three static popups that
                // exists and is showing is dismissed and its matching flag cleared; only this tab
                // does so.
                if (AllDemandFragment.pw != null) {
                    if (AllDemandFragment.pw.isShowing()) {
                        AllDemandFragment.pw.dismiss();
                        AllDemandFragment.isPw1 = false;
                    }
                }
                if (AllDemandFragment.pw2 != null) {
                    if (AllDemandFragment.pw2.isShowing()) {
                        AllDemandFragment.pw2.dismiss();
                        AllDemandFragment.isPw2 = false;
                    }
                }

                if (AllDemandFragment.pw3 != null) {
                    if (AllDemandFragment.pw3.isShowing()) {
                        AllDemandFragment.pw3.dismiss();
                        AllDemandFragment.isPw3 = false;
                    }
                }
                viewPager.setCurrentItem(2);

                break;
            case R.id.search:
                // The search screen receives "from" = "allOrder" in its extras.
                Intent toSearch = new Intent(inflate.getContext(), SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "allOrder");
                toSearch.putExtras(bundle);
                startActivity(toSearch);
                break;

            case R.id.sv_dingzhi:
                // Without a stored access token the custom-made button leads to login; with one it
                // opens the user's custom requirement screen.
                if (TextUtils.isEmpty(ShareUtils.getString(inflate.getContext(), Global.ACCESS_TOKEN, null))) {

                    Intent toLogin = new Intent(inflate.getContext(), LoginCodeActivity.class);
                    inflate.getContext().startActivity(toLogin);

                } else {
                    inflate.getContext().startActivity(new Intent(inflate.getContext(), CustomMadeMyRequireActivity.class));
                }
                break;


        }


    }

    /**
     * Toggled by each tap on the test label.
     */
    private boolean flagTwo = false;

    @Override
    public void setGongdanShiChangAD(List<GongDanShiChangAdvertisingJB> advertisingJB) {

        // The list is replaced even when no banner is built below because every entry was filtered
        // out, so it can differ from what the banner shows.
        list = advertisingJB;

        String mBrand = Build.BRAND;
        LogUtils.MyAllLogE("手机厂商cs："+ mBrand);

        List<String> urlList = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String title = list.get(i).getTitle();
                String ddBannerShow = list.get(i).getDdBannerShow();
                // An entry whose ddBannerShow is the string "false" is skipped only when
                // Build.BRAND equals one specific brand value; on other devices every entry's
                // image is kept.
                if (!TextUtils.isEmpty(ddBannerShow) && ddBannerShow.equals("false")
                        && !TextUtils.isEmpty(mBrand) && mBrand.equals("HUAWEI")){
                    LogUtils.MyAllLogE("神行之家不加入");
                    continue;
                }
                urlList.add(list.get(i).getImagesUrl());
            }
        }
        // An empty URL list returns before initBanner, so any banner already built stays as it
        // was.
        if (urlList.size() <= 0) return;

        // Configuration calls chain on the object initBanner returns, and finishConfig comes
        // before addBannerListener, so the tap listener is attached to the finished banner.
        mViewPager.initBanner(urlList, true)
                .addPageMargin(-10, 30)
                .addDefaultImg()
                .addPoint(10, R.drawable.point_oval, R.drawable.point_oval2)
                .addPointBottom(28)
                .addStartTimer(5)
                .addRoundCorners(6)
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // Positions outside the list are ignored, so a tap arriving after the list
                        // shrank does nothing.
                        if (list.size() <= position) return;
                        if (position < 0) return;

                        GongDanShiChangAdvertisingJB jb = list.get(position);
                        String contentRole = jb.getContentRole();
                        String accessToken = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
                        String isRealName = ShareUtils.getString(getActivity(), Global.ISREALNAME, null);
                        LogUtils.MyAllLogE("isRealName:" + isRealName);
                        // contentRole "2" needs only a login; "3" needs a login and, when a
                        // real-name value is stored, that it equals "1"; any other or empty role
                        // jumps directly. For example, role "3" with isRealName "0" shows the
                        // identity-check dialog, while role "3" with no stored value jumps.
                        if (!TextUtils.isEmpty(contentRole) && contentRole.equals("2")) {
                            if (!TextUtils.isEmpty(accessToken)) {
                                toShiChangADJump(jb, position);
                            } else {
                                // 跳转到登录页面
                                startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                            }
                        } else if (!TextUtils.isEmpty(contentRole) && contentRole.equals("3")) {
                            {
                                if (!TextUtils.isEmpty(accessToken)) {
                                    // A null or empty isRealName passes this check and goes on to
                                    // the jump.
                                    if (!TextUtils.isEmpty(isRealName) && !isRealName.equals("1")) {
                                        DialogUtils.showDialog(getActivity(), "提示",
                                                "请先进行身份认证再进行查看。身份认证位置：‘个人中心-个人信息’ 界面。",
                                                "", "我知道了",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                        );
                                    } else {
                                        toShiChangADJump(jb, position);
                                    }
                                } else {
                                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                                }
                            }
                        } else {
                            toShiChangADJump(jb, position);
                        }
                    }
                });
    }

    /**
     * Builds the destination from the entry's url and title and opens it in one of two web
     * screens; nothing opens when the url is null or empty.
     */
    private void toShiChangADJump(GongDanShiChangAdvertisingJB shiChangJB, int position) {
        String url = shiChangJB.getUrl();
        String title = shiChangJB.getTitle();
        // For titles containing this phrase, the stored phone number, when one exists, goes
        // through Base64.encrypt and the result is appended to the end of the url.
        if (!TextUtils.isEmpty(title) && title.contains("神行之家")) {
            String phoneNum = ShareUtils.getString(getActivity(), Global.PHONENUMBER, "");
            if (!TextUtils.isEmpty(phoneNum)) {
                LogUtils.MyAllLogE("phoneNum:" + phoneNum);
                String phoneBase = Base64.encrypt(phoneNum);
                LogUtils.MyAllLogE("phoneBase:" + phoneBase);
                url = url + phoneBase;
            }
            LogUtils.MyAllLogE("url:" + url);
        }
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "GongDanShiChangFragment我的title:" + title + "我的position:" + position + "我的url:" + url);
        // Titles containing the other phrase open YunWebviewActivity under the "URL" key; every
        // other title opens ShenmaClauseContentActivity with the url under Global.BODY and a
        // "defaultweb" tag.
        if (url != null && !url.equals("")) {
            if (!TextUtils.isEmpty(title) && title.contains("认证")) {
                Intent intent = new Intent(getActivity(), YunWebviewActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ShenmaClauseContentActivity.class);
                intent.putExtra(Global.BODY, url);
                intent.putExtra("webview_Tag", "defaultweb");
                startActivity(intent);
            }
        }
    }

    /**
     * Called when the banner data could not be fetched; shows a short request-error toast.
     */
    @Override
    public void setFail() {
        Toast.makeText(getActivity(), R.string.request_error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles the banner request started in onViewCreated.
     */
    private class WheelPlantCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            LogUtils.MyAllLogE("轮播图onSuccess");
            String adStr = o.toString();
            // An exact "[]" response means no banner entries, and the method returns before
            // parsing.
            if (adStr.equals("[]")) {
                return;
            }
            List<GongDanShiChangAdvertisingJB> gondShiChangADList = fastjson.setGongDanShiChangAdvertisingJB(adStr);
            setGongdanShiChangAD(gondShiChangADList);
        }

        @Override
        public void onFailure(String s) {
            LogUtils.MyAllLogE("轮播图onFailure" + s);
        }

    }

    //返回目标位图
    public static Bitmap returnBitMap(final String url) {
        // Clears the static slot first so a failed download returns null rather than an earlier
        // bitmap.
        bitmap = null;
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    // If the URL was malformed, myFileUrl is still null when this line runs.
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        download.start();
        try {
            // The calling thread waits for the download to finish; join also makes the thread's
            // write to bitmap visible to the caller. If interrupted, the interrupt flag is set
            // again and the current bitmap value, possibly null, is returned.
            download.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return bitmap;
    }


    /**
     * Creates one page per entry in list, loading each image with Glide and opening the entry's
     * url in AdvertisingWebViewActivity when tapped.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each image is drawn FIT_XY with a rounded transform of radius 10, and the same load
            // drawable serves as placeholder and as error image.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cover, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity())
                    .load(list.get(position).getImagesUrl())
                    .placeholder(getResources().getDrawable(R.drawable.load))
                    .error(getResources().getDrawable(R.drawable.load))
                    .transform(new GlideRoundTransform(getContext(), 10))
                    .into(imageView);

            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reduced modulo the list size is only logged; the lookup uses
                    // the unreduced position, bounded by the two checks below. For example,
                    // position 5 with 3 entries logs 2 but returns at the size check.
                    int posit = list.size() != 0 ? (position % list.size()) : 0;
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "/////除以集合总数的position：" + posit);
                    int pos = position;
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "/////最后的。。。。。。position：" + pos);
                    if (list.size() <= pos) return;
                    if (pos < 0) return;
                    String url = list.get(pos).getUrl();
                    String title = list.get(pos).getTitle();
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "GongDanShiChangFragment我的title:" + title + "我的position:" + pos + "我的url:" + url);

                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(getActivity(), AdvertisingWebViewActivity.class);
                        intent.putExtra("url", url);
                        if (title != null) {
                            intent.putExtra("title", title);
                        }
                        startActivity(intent);
                    }
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

    // 判断是否是白名单
    private boolean isIgnoringBatteryOptimizations() {
        // Returns false when the power service is unavailable;
        // PowerManager.isIgnoringBatteryOptimizations exists from API 23.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Opens the system screen asking the user to exempt this package from battery optimizations;
     * any exception, such as no activity handling the intent, is printed and swallowed.
     */
    public void requestIgnoreBatteryOptimizations() {
        LogUtils.MyAllLogE("//...申请加入白名单");
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    地址提示
     */
    private class HttpTipsCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            // The reply can arrive after the fragment has left its activity, when getActivity
            // would return null, so such replies are dropped.
            if (!isAdded()) {
                return;
            }
            String str = o.toString();
            LogUtils.MyAllLogE("地址提示" + str);
            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();
            // The reply is parsed in two stages: the outer BaseBean must carry result "success",
            // then its body string is parsed into TipsBean, and the popup opens only when showFlag
            // is true.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                TipsBean tipsBean = FastJsonUtils.jsonToClass(body, TipsBean.class);
                boolean show_flag = tipsBean.isShowFlag();
                if (show_flag) {
                    String tip = tipsBean.getTip();
                    CharSequence text = getClickableHtml(tip);
                    setShowAddressTips(text);
                }
            }
        }

        @Override
        public void onFailure(String s) {
            LogUtils.MyAllLogE("url: /v3/app/tip...接口报错提示" + s);
        }
    }


    private class HttpTipsClickCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String str = o.toString();
            LogUtils.MyAllLogE("点击str:" + str);
        }

        @Override
        public void onFailure(String s) {

        }
    }

}
