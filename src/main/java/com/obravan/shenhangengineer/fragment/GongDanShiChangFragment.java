/*
 * Hosts the work-order market screen: an ad carousel, a message badge, a three-way filter bar
 * (service type, technical direction, service location) and a tab group that swaps one of three
 * child list fragments into R.id.framelayout. onCreateView must call setView first, because every
 * later step uses the views and popups it creates. It then loads ads, the message count and the
 * market state by passing this fragment to the Biz classes, wires the listeners and shows the
 * current tab's child fragment. Filter data is fetched lazily on the first tap of each checkbox,
 * and the list callbacks prepend a "不限" entry, build an adapter and open the popup. A choice in a
 * popup goes to SpinnerListener, which updates the public static filter fields and the
 * GongDanSpinerTitle, resets the visible child's page to 1 and calls its initData with all three
 * filters.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravan.shenhangengineer.AdvertisingWebViewActivity;
import com.obravan.shenhangengineer.InformationCenterActivity;
import com.obravan.shenhangengineer.PersonalInformationActivity;
import com.obravan.shenhangengineer.adapter.SpinerAdapter;
import com.obravan.shenhangengineer.biz.AllGongDanBiz;
import com.obravan.shenhangengineer.biz.GongdanShiChangADBiz;
import com.obravan.shenhangengineer.biz.GongdanmarketBiz;
import com.obravan.shenhangengineer.biz.InformationCenterBiz;
import com.obravan.shenhangengineer.biz.ServiceTypeDataBiz;
import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.GongdanShiChangADInterface;
import com.obravan.shenhangengineer.interfacelistener.InforIntInterface;
import com.obravan.shenhangengineer.interfacelistener.MarketStringInterface;
import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangAdvertisingJB;
import com.obravan.shenhangengineer.javabeen.GongDanSpinerTitle;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImageHandler;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.util.JsonCityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.CityListWindow;
import com.obravan.shenhangengineer.widgt.ImageCycleView;
import com.obravan.shenhangengineer.widgt.RedPointView;
import com.obravan.shenhangengineer.widgt.SpinerPopWindow;
import com.melvezo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements five callback interfaces, which receive the results of the Biz calls that are given
 * this fragment, plus View.OnClickListener for the profile banner and its close icon.
 */
public class GongDanShiChangFragment extends Fragment implements
        ServiceTypeInterface, GongdanShiChangADInterface, AllGongDanInterface,
        InforIntInterface, View.OnClickListener, MarketStringInterface {
    private View view;
    /**
     * Checkbox state is what the listeners in addListener react to; the selected state is set
     * alongside it and is the only part that goneSpinner and the item handlers clear, so a box can
     * stay checked after its popup closes.
     */
    private CheckBox spinner1;
    private CheckBox spinner2;
    private CheckBox spinner3;
    /**
     * mSpinerPopWindow shows the cities of the chosen province; popups 1, 2 and 3 show service
     * types, technical directions and provinces, matching currentSelectSpinner 1, 2 and 3.
     */
    private CityListWindow mSpinerPopWindow;
    private SpinerPopWindow mSpinerPopWindow1;
    private SpinerPopWindow mSpinerPopWindow2;
    private SpinerPopWindow mSpinerPopWindow3;
    private ImageCycleView imgc_gongdan;
    /**
     * Display labels for the three popups; they stay empty until the matching set...List callback
     * fills them, and an empty list is what makes the isHas...Data methods fetch again. Once
     * filled, index 0 is always "不限".
     */
    private List<String> mListType1 = new ArrayList<String>();
    private List<String> mListType2 = new ArrayList<String>();
    private List<String> mListType3 = new ArrayList<String>();
    /**
     * City labels from the last setCityList, with "全部" at index 0 unless the province is one of
     * four names; onCityItemClick indexes straight into this list.
     */
    private List<String> list = new ArrayList<String>();

    /**
     * Tab index 0, 1 or 2 from the radio group; SpinnerListener uses it to pick which child
     * fragment to reload after a filter change.
     */
    private int selectedFragmentIndex;

    private List<ServiceTypeJB> serviceTypeList;
    private List<TechnologeDirectionJB> technologeDirectionList;
    private List<ProvinceJB> provinceList;
    private List<CityJB> cityList;
    private GongDanFragment gongDanFragment;
    private ChatNoLoginFragment loginFragment;
    private SpinerAdapter mAdapter;
    private SpinerAdapter ProvinceAdapter;
    /**
     * Static, so shared by every instance; onPause resets it to 0, and setFail and
     * setListFitMeGongDan only show a toast while it equals 1.
     */
    public static int flag;
    /**
     * Public static filters that all three child fragments receive through initData; 0 and "" are
     * the values stored when "不限" is chosen.
     */
    public static int server_Type; // 服务类型
    public static int tacnick_direction;// 技术方向
    public static String server_loaction = "";

    /**
     * Label texts copied from title after each choice, so that addListener can put them back on
     * the checkboxes when the view is rebuilt on the same fragment instance.
     */
    private String tacnick_directionSpinner;// 技术方向的
    private String server_TypeSpinner;
    private String server_loactionSpinner;
    private int currentSelectSpinner;// 1为服务类型，2为技术方向，3为服务地点
    private List<GongDanShiChangAdvertisingJB> myAdvertisingJB = new ArrayList<GongDanShiChangAdvertisingJB>();
    // 轮播图的声明
    private int imageSize;
    /**
     * Name of the province picked in the province popup; setCityList checks it and a "全部" click
     * uses it as the location.
     */
    private String nameProvice;
    private int currentFragmentIndex = 0;//默认为工单Framgent

    public ImageHandler handler = new ImageHandler(
            new WeakReference<GongDanShiChangFragment>(this));
    private ArrayList<String> listImageList = new ArrayList<String>();
    private ImageCycleView.ImageCycleViewListener imageCycleViewListener;
    private List<String> listUrl = new ArrayList<String>();
    private List<String> listTitle = new ArrayList<String>();
    private ImageView iv_gondan_show;
    private String idEnger;
    private FragmentTransaction transaction;
    private RadioGroup radioGroup;
    private ImageView information;
    /**
     * Static, so a badge made by an earlier instance can still be on screen; setInformationButton
     * hides that one before replacing it.
     */
    private static RedPointView btnPoint;
    private int mCount;
    private String inforId;
    /**
     * Cached login flag, refreshed by isLogin() and setView; SpinnerListener reads it without
     * refreshing, so it holds the last value read.
     */
    private boolean isLogin;

    private ImageView iv_gongdanmarket_deleteTitle;

    private RelativeLayout rl_gongdanmarket_title;
    private GongDanFitMeFragment fitMeFragment;
    private GongDanShiXiFragment shiXiFragment;
    /**
     * Holds both the chosen ids and the chosen labels; only the label getters are read back in
     * this class.
     */
    private GongDanSpinerTitle title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gongdan_detail, container,
                false);

        // Must come first: setViewPager, addListener and setInformationButton all use views and
        // popups that setView creates.
        setView();
        SharedPreferences sp1 = getActivity().getSharedPreferences("HasLogin",
                Activity.MODE_PRIVATE);
        // "0" is used when no id is stored; the value goes into GlobalConstant.inforId before
        // setInforCenter reads it.
        idEnger = sp1.getString("id", "0");
        GlobalConstant.inforId = idEnger;
        setViewPager();

        LogUtils.e("TAG", "GongDanShiChangFragment..onCreateViewflag:" + flag);
        LogUtils.e("TAG", "22222222lobalConstant.inforId:" + GlobalConstant.inforId);
        LogUtils.e("TAG", "GongDanShiChangFragment..onCreateView");

        addListener();
        setInformationButton();
        // 获取消息数量
        setInforCenter();
        setFragment();
        // Stays true from view creation until onPause sets it back to false.
        GlobalConstant.ISGONGDANSHICHANG = true;
        // The result comes back as a string; setMarketString uses it to show or hide the profile
        // banner.
        GongdanmarketBiz.setGongdanmarketBiz(this, idEnger);
        return view;
    }

    /**
     * 获取消息数量的接口
     */
    public void setInforCenter() {
        // The null check only logs; the count request below uses GlobalConstant.inforId, not
        // idEnger.
        if (idEnger != null) {
            LogUtils.e("TAG", "idEnger222:" + idEnger);

        }
        LogUtils.e("TAG", "111111111lobalConstant.inforId:" + GlobalConstant.inforId);
        InformationCenterBiz.getInforCount(this, GlobalConstant.inforId);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Closes any filter popup left open when the screen returns to the foreground.
        goneSpinner();

        LogUtils.e("TAG", "GongDanShiChangFragment..onResume");
    }

    private void setInformationButton() {
        // Hides a previous instance's badge before the shared static field is overwritten, so no
        // orphan badge stays visible.
        if (btnPoint != null) {
            btnPoint.setVisibility(View.GONE);
            LogUtils.e("TAG", "GONE.................");
        }

        // The badge is attached to the message icon and starts hidden; only setInformationCount
        // with a positive count shows it.
        btnPoint = new RedPointView(getActivity(), information);
        btnPoint.setVisibility(View.GONE);
        btnPoint.setSizeContent(10);
        btnPoint.setColorContent(0XFFFFFFFF); // 文字颜色
        btnPoint.setColorBg(0XFFFF0000); // 背景颜色
        btnPoint.setPosition(5, 48);
    }

    /**
     * A count above 0 shows the number on the badge; 0 or below hides it; with no badge nothing
     * changes apart from logging.
     */
    public void setInformationCount(int count) {
        LogUtils.e("TAG", "LLLLsetInformationCount");
        if (count > 0 && btnPoint != null) {

            btnPoint.setVisibility(View.VISIBLE);
            btnPoint.setContent(count);
            LogUtils.e("TAG", "btnPoint..if" + count + "");
            return;
        } else if (btnPoint != null && count <= 0) {
            btnPoint.setVisibility(View.GONE);
            LogUtils.e("TAG", "btnPoint..else..if..GONE" + count + "");
        }
        LogUtils.e("TAG", "btnPoint..else" + count + "");
    }

    /**
     * 处理轮播图
     */
    private void setViewPager() {
        // Turns the carousel position into a list index by wrapping and shifting by one. For
        // example, with imageSize 3, position 4 gives 4 % 3 = 1 and then index 0, while position 3
        // gives 0, becomes 3, and then index 2.
        imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(int position, View imageView) {
                LogUtils.e("TAG", "接口回调///////position:" + position);
                // With no images imageSize is 0 and the wrap is skipped, so position 0 becomes -1
                // and the bounds check below rejects it.
                if (imageSize != 0) {
                    position = position % imageSize;
                }
                LogUtils.e("TAG", "/////除以集合总数的position：" + position);
                if (position == 0) {
                    position = imageSize;
                }
                position = position - 1;
                LogUtils.e("TAG", "/////最后的。。。。。。position：" + position);
                // The index is checked against listUrl because both the URL and the title are read
                // from the URL-aligned lists.
                if (listUrl.size() > position && position >= 0) {
                    String url = listUrl.get(position);
                    String title = listTitle.get(position);
                    LogUtils.e("TAG", "GongDanShiChangFragment我的title:" + title + "我的position:" + position + "我的url:" + url);
                    // An empty or null URL opens nothing; the title extra is added only when the
                    // entry is non-null.
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(getActivity(),
                                AdvertisingWebViewActivity.class);
                        intent.putExtra("url", url);
                        if (title != null) {
                            intent.putExtra("title", title);
                        }
                        startActivity(intent);
                    }
                }
            }
        };

        // Offline, a placeholder image replaces the carousel; the ad request below is still sent
        // in both cases.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            iv_gondan_show.setVisibility(View.VISIBLE);
            imgc_gongdan.setVisibility(View.INVISIBLE);
        } else {
            iv_gondan_show.setVisibility(View.INVISIBLE);
            imgc_gongdan.setVisibility(View.VISIBLE);
        }
        // 加载图片
        GongdanShiChangADBiz.setGongdanShiChangADBiz(this, getActivity());
    }

    /**
     * 判断服务类型是否有数据
     */
    private void isHasServiceTypeData() {
        // An empty list means the types were never fetched; setServiceTypeList then builds the
        // adapter and shows the popup. Otherwise the cached labels are reused at once.
        if (mListType1.size() <= 0) {
            ServiceTypeDataBiz.ServiceTypeHttpClient(getActivity(), this);

        } else {
            setSpinnerAdapter(mListType1);
            showSpinWindow();
        }
    }

    /**
     * 判断技术方向是否有数据
     */
    private void isHasTechlonogeDirData() {
        if (mListType2.size() <= 0) {
            ServiceTypeDataBiz.TechnologeDirectionHttpClient(getActivity(),
                    this);

        } else {
            setSpinnerAdapter(mListType2);
            showSpinWindow();
        }
    }

    /**
     * 判断省份是否有数据
     */
    private void isHasProviceData() {
        if (mListType3.size() <= 0) {
            ServiceTypeDataBiz.ProvinceHttpClient(getActivity(), this);

        } else {
            setSpinnerAdapter(mListType3);
            showSpinWindow();
        }
    }

    /**
     * 判断城市市否有数据
     */
    private void isHasCityData(int id) {
        // Offline, this returns silently: no city popup opens, and the province popup stays as it
        // was.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        ServiceTypeDataBiz.CityHttpClient(getActivity(), this, id);

    }

    /**
     * Reads the stored login flag into the isLogin field, defaulting to false when nothing is
     * stored.
     */
    private void isLogin() {
        SharedPreferences sp1 = getActivity().getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
        isLogin = sp1.getBoolean("isLogin", false);
    }

    private void addListener() {
        // Puts back the last chosen labels; a null or empty label leaves the checkbox with its
        // layout text.
        if (server_TypeSpinner != null) {
            if (!server_TypeSpinner.equals("")) {
                spinner1.setText(server_TypeSpinner);
            }

        }
        if (tacnick_directionSpinner != null) {
            if (!tacnick_directionSpinner.equals("")) {
                spinner2.setText(tacnick_directionSpinner);
            }
        }
        if (server_loactionSpinner != null) {
            if (!server_loactionSpinner.equals("")) {
                spinner3.setText(server_loactionSpinner);
            }
        }

        iv_gongdanmarket_deleteTitle.setOnClickListener(this);
        rl_gongdanmarket_title.setOnClickListener(this);
        // 选中的改变事件
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChanged());
        // currentSelectSpinner is set before the data call because setSpinnerAdapter and
        // showSpinWindow both branch on it.
        spinner1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    currentSelectSpinner = 1;
                    LogUtils.e("TAG", "spinner111111111=" + isChecked);
                    isHasServiceTypeData();

                    // Opening one filter closes the other popups, including the city list opened
                    // from the province filter.
                    if (mSpinerPopWindow.isShowing()) {
                        mSpinerPopWindow.gone();
                    }
                    if (mSpinerPopWindow2.isShowing()) {
                        mSpinerPopWindow2.gone();
                    }
                    if (mSpinerPopWindow3.isShowing()) {
                        mSpinerPopWindow3.gone();
                    }

                    spinner1.setSelected(true);
                    spinner2.setSelected(false);
                    spinner3.setSelected(false);

                } else {
                    // Unchecking only closes this checkbox's own popup.
                    LogUtils.e("TAG", "spinner1............else" + isChecked);
                    spinner1.setSelected(false);
                    if (mSpinerPopWindow1.isShowing()) {
                        mSpinerPopWindow1.gone();
                    }

                }
            }
        });

        spinner2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Value 2 routes the later adapter, popup and item clicks to the
                    // technical-direction branch.
                    currentSelectSpinner = 2;
                    isHasTechlonogeDirData();

                    if (mSpinerPopWindow.isShowing()) {
                        mSpinerPopWindow.gone();
                    }
                    if (mSpinerPopWindow1.isShowing()) {
                        mSpinerPopWindow1.gone();
                    }
                    if (mSpinerPopWindow3.isShowing()) {
                        mSpinerPopWindow3.gone();
                    }

                    spinner1.setSelected(false);
                    spinner2.setSelected(true);
                    spinner3.setSelected(false);

                } else {
                    spinner2.setSelected(false);
                    if (mSpinerPopWindow2.isShowing()) {
                        mSpinerPopWindow2.gone();
                    }

                }

            }
        });

        spinner3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Value 3 makes setSpinnerAdapter use ProvinceAdapter and makes onItemClick
                    // take the province branch.
                    currentSelectSpinner = 3;
                    isHasProviceData();

                    if (mSpinerPopWindow1.isShowing()) {
                        mSpinerPopWindow1.gone();
                    }
                    if (mSpinerPopWindow2.isShowing()) {
                        mSpinerPopWindow2.gone();
                    }

                    spinner1.setSelected(false);
                    spinner2.setSelected(false);
                    spinner3.setSelected(true);

                } else {
                    // Unchecking the location filter closes both the province popup and the city
                    // popup opened from it.
                    spinner3.setSelected(false);
                    if (mSpinerPopWindow3.isShowing()) {
                        mSpinerPopWindow3.gone();
                    }
                    if (mSpinerPopWindow.isShowing()) {
                        mSpinerPopWindow.gone();
                    }
                }
            }
        });

        information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆，未登录就提示
                isLogin();
                // isLogin() is called first so the check uses the current stored flag, not the
                // cached one.
                if (!isLogin) {
                    Toast.makeText(getActivity(), "您还未登录，请登录后查看消息！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(),
                        InformationCenterActivity.class);
                // The request code is matched in onActivityResult to hide the badge on return.
                startActivityForResult(intent, GlobalConstant.intent_infor);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the message center hides the badge; the count is not re-requested
        // here.
        if (requestCode == GlobalConstant.intent_infor) {
            if (btnPoint != null) {
                btnPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the selected look and closes popups for each checked box, but leaves the boxes
     * checked. The dismiss listeners set in setView call back into this method.
     */
    private void goneSpinner() {
        if (spinner1.isChecked()) {
            spinner1.setSelected(false);
            if (mSpinerPopWindow1.isShowing()) {
                mSpinerPopWindow1.dismiss();
            }

        }
        if (spinner2.isChecked()) {
            spinner2.setSelected(false);
            if (mSpinerPopWindow2.isShowing()) {

                mSpinerPopWindow2.dismiss();
            }

        }
        if (spinner3.isChecked()) {
            spinner3.setSelected(false);
            if (mSpinerPopWindow3.isShowing()) {
                mSpinerPopWindow3.dismiss();
            }
            if (mSpinerPopWindow.isShowing()) {
                mSpinerPopWindow.dismiss();
            }

        }
    }

    /**
     * Creates the four popups and finds every view that the rest of the class uses; it must run
     * before any of them is touched.
     */
    private void setView() {
        SharedPreferences sp = getActivity()
                .getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
        isLogin = sp.getBoolean("isLogin", false);

        title = new GongDanSpinerTitle();
        mSpinerPopWindow = new CityListWindow(getActivity());
        mSpinerPopWindow1 = new SpinerPopWindow(getActivity());
        mSpinerPopWindow2 = new SpinerPopWindow(getActivity());
        mSpinerPopWindow3 = new SpinerPopWindow(getActivity());
        mSpinerPopWindow.setOutsideTouchable(true);
        mSpinerPopWindow1.setOutsideTouchable(true);
        mSpinerPopWindow2.setOutsideTouchable(true);
        mSpinerPopWindow3.setOutsideTouchable(true);
        // Outside touches can close these popups, and each dismissal runs goneSpinner to reset the
        // filter bar's selected state.
        mSpinerPopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneSpinner();
            }
        });
        mSpinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneSpinner();
            }
        });
        mSpinerPopWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneSpinner();
            }
        });

        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        spinner1 = (CheckBox) view.findViewById(R.id.spinner1);
        spinner2 = (CheckBox) view.findViewById(R.id.spinner2);
        spinner3 = (CheckBox) view.findViewById(R.id.spinner3);

        information = (ImageView) view.findViewById(R.id.xiaoxi);
        imgc_gongdan = (ImageCycleView) view.findViewById(R.id.imgc_gongdan);
        iv_gondan_show = (ImageView) view.findViewById(R.id.iv_gondan_show);
        rl_gongdanmarket_title = (RelativeLayout) view.findViewById(R.id.rl_gongdanmarket_title);
        iv_gongdanmarket_deleteTitle = (ImageView) view.findViewById(R.id.iv_gongdanmarket_deleteTitle);

    }

    // 切换Framgent的监听事件
    class MyOnCheckedChanged implements
            RadioGroup.OnCheckedChangeListener {

        /**
         * Closes the popups, maps the three radio ids to tab 0, 1 or 2, and rebuilds the child
         * fragment; an unknown id keeps the old index and reloads that tab.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            goneSpinner();
            if (checkedId == R.id.radioButton1) {
                selectedFragmentIndex = 0;
                goneSpinner();
            } else if (checkedId == R.id.radioButton2) {
                selectedFragmentIndex = 1;
                goneSpinner();
            } else if (checkedId == R.id.radioButton3) {
                selectedFragmentIndex = 2;
                goneSpinner();
            }
            setFragment();

        }
    }

    /**
     * New child instances are made on every call, so the fields always point at the fragments just
     * committed, which is where SpinnerListener sends initData calls. A tab index outside 0..2
     * leaves the transaction uncommitted.
     */
    private void setFragment() {
        gongDanFragment = new GongDanFragment();
        loginFragment = new ChatNoLoginFragment();
        fitMeFragment = new GongDanFitMeFragment();
        shiXiFragment = new GongDanShiXiFragment();

        transaction = getFragmentManager().beginTransaction();
        currentFragmentIndex = selectedFragmentIndex;
        LogUtils.e("TAG", "setFragme..........currentFragmentIndex:" + currentFragmentIndex);

        if (currentFragmentIndex == 0) {
            transaction.replace(R.id.framelayout, gongDanFragment);
            transaction.commit();
        } else if (currentFragmentIndex == 1) {
            // Tab 1 shows the login prompt fragment when the stored flag says the user is logged
            // out.
            isLogin();
            if (!isLogin) {
                transaction.replace(R.id.framelayout, loginFragment).commit();
            } else {
                transaction.replace(R.id.framelayout, fitMeFragment).commit();
            }
        } else if (currentFragmentIndex == 2) {
            transaction.replace(R.id.framelayout, shiXiFragment).commit();
        }
        LogUtils.e("TAG",
                "setFragme:::currentFragmentIndex" + currentFragmentIndex);
    }

    /**
     * 显示pop窗口
     */
    private void showSpinWindow() {
        // Each list popup spans the full screen width and a third of its height; on a 1080x1920
        // display that is 1080 by 640 pixels. All three open below spinner1, and any other
        // currentSelectSpinner value shows nothing.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 宽度
        int height = dm.heightPixels;// 高度

        LogUtils.e("TAG", "showSpinWindow");

        switch (currentSelectSpinner) {
            case 1:
                mSpinerPopWindow1.setWidth(width);
                mSpinerPopWindow1.setHeight(height / 3);
                mSpinerPopWindow1.showAsDropDown(spinner1);
                LogUtils.e("TAG", "111");
                break;
            case 2:
                mSpinerPopWindow2.setWidth(width);
                mSpinerPopWindow2.setHeight(height / 3);
                mSpinerPopWindow2.showAsDropDown(spinner1);
                break;
            case 3:
                mSpinerPopWindow3.setWidth(width);
                mSpinerPopWindow3.setHeight(height / 3);
                mSpinerPopWindow3.showAsDropDown(spinner1);
                break;
            default:
                break;
        }
    }

    /**
     * One listener, created lazily, serves all four popups; it tells them apart only by
     * currentSelectSpinner.
     */
    private SpinnerListener spinnerListener;

    // spinner的列表适配器
    private void setSpinnerAdapter(List<String> listType) {
        // Provinces keep their own adapter because setCityList later reassigns mAdapter to the
        // city list, while province highlighting still goes through ProvinceAdapter.
        if (currentSelectSpinner == 3) {
            ProvinceAdapter = new SpinerAdapter(getActivity(), listType);
        } else {
            mAdapter = new SpinerAdapter(getActivity(), listType);
            mAdapter.refreshData(listType, 0);
        }

        switch (currentSelectSpinner) {
            case 1:

                mSpinerPopWindow1.setAdatper(mAdapter);
                // Focusable popups take touch and key focus while open.
                mSpinerPopWindow1.setFocusable(true);
                if (spinnerListener == null) {
                    spinnerListener = new SpinnerListener();
                }
                mSpinerPopWindow1.setItemListener(spinnerListener);
                break;
            case 2:
                mSpinerPopWindow2.setAdatper(mAdapter);
                mSpinerPopWindow2.setFocusable(true);
                if (spinnerListener == null) {
                    spinnerListener = new SpinnerListener();
                }
                mSpinerPopWindow2.setItemListener(spinnerListener);
                break;
            case 3:

                mSpinerPopWindow3.setAdatper(ProvinceAdapter);
                mSpinerPopWindow3.setFocusable(true);
                if (spinnerListener == null) {
                    spinnerListener = new SpinnerListener();
                }
                mSpinerPopWindow3.setItemListener(spinnerListener);
                break;

            default:
                break;
        }

    }

    // 点击选项后事件
    public class SpinnerListener implements SpinerAdapter.IOnItemSelectListener,
            SpinerAdapter.IOnCityItemSelectListener {

        /**
         * Negative positions are ignored, and every branch reads the label at pos from the list
         * that was given to the adapter.
         */
        @Override
        public void onItemClick(int pos) { // 类型数据点击，省份点击
            if (pos >= 0) {
                switch (currentSelectSpinner) {
                    case 1:// 选中服务类型

                        // "不限" sits at index 0 of mListType1 but not in serviceTypeList, so a real
                        // item at pos maps to pos - 1; pos 3 reads serviceTypeList index 2.
                        String nameType = mListType1.get(pos).toString();
                        // Choosing "不限" resets the type to 0 and the checkbox text to its
                        // placeholder label.
                        if (nameType.equals("不限")) {
                            spinner1.setText("服务类型");
                            server_Type = 0;


                            title.setServer_TypeTitle(server_Type);
                            title.setServer_TypeSpinner("服务类型");
                            // Only the child of the current tab is reloaded, starting from page 1;
                            // tabs 1 and 2 need the cached login flag and show a toast otherwise.
                            if (selectedFragmentIndex == 0) {
                                GongDanFragment.page = 1;
                                gongDanFragment.initData(0, tacnick_direction, server_loaction);
                            } else if (selectedFragmentIndex == 1) {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanFitMeFragment.page = 1;
                                    fitMeFragment.initData(0, tacnick_direction, server_loaction);
                                }
                            } else {
                                //判断是否登陆
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanShiXiFragment.page = 1;
                                    shiXiFragment.initData(0, tacnick_direction, server_loaction);
                                }

                            }

                        } else {
                            spinner1.setText(nameType);
                            server_Type = serviceTypeList.get(pos - 1)
                                    .getId();                //Spinner 标题的赋值

                            title.setServer_TypeTitle(server_Type);
                            title.setServer_TypeSpinner(nameType);
                            Log.i("data111", server_Type + "=server_Type");
                            if (selectedFragmentIndex == 0) {
                                GongDanFragment.page = 1;
                                gongDanFragment.initData(server_Type, tacnick_direction, server_loaction);
                            } else if (selectedFragmentIndex == 1) {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanFitMeFragment.page = 1;
                                    fitMeFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            } else {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanShiXiFragment.page = 1;
                                    shiXiFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            }

                        }
                        // Saved so addListener can restore the label after the view is rebuilt.
                        server_TypeSpinner = title.getServer_TypeSpinner();

                        spinner1.setSelected(false);
                        mSpinerPopWindow1.gone();

                        break;
                    case 2:// 选中技术方向
                        // The label is trimmed before the "不限" comparison and before it is shown.
                        String nameType2 = mListType2.get(pos).toString()
                                .trim();
                        if (nameType2.equals("不限")) {
                            tacnick_direction = 0;
                            title.setTacnick_directionTitle(tacnick_direction);
                            title.setTacnick_directionSpinner("技术方向");
                            spinner2.setText("技术方向");
                            if (selectedFragmentIndex == 0) {
                                GongDanFragment.page = 1;
                                gongDanFragment.initData(server_Type,
                                        tacnick_direction, server_loaction);
                            } else if (selectedFragmentIndex == 1) {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanFitMeFragment.page = 1;
                                    fitMeFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            } else {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanShiXiFragment.page = 1;
                                    shiXiFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            }
                        } else {
                            spinner2.setText(nameType2);
                            // Same one-off offset as the service types: technologeDirectionList
                            // has no "不限" entry, so pos 1 reads index 0.
                            tacnick_direction = technologeDirectionList.get(
                                    pos - 1).getTypeCode();

                            title.setTacnick_directionTitle(tacnick_direction);
                            title.setTacnick_directionSpinner(nameType2);

                            Log.i("data111", tacnick_direction
                                    + "=tacnick_direction");
                            if (selectedFragmentIndex == 0) {
                                GongDanFragment.page = 1;
                                gongDanFragment.initData(server_Type,
                                        tacnick_direction, server_loaction);
                            } else if (selectedFragmentIndex == 1) {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanFitMeFragment.page = 1;
                                    fitMeFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            } else {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanShiXiFragment.page = 1;
                                    shiXiFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            }
                        }
                        tacnick_directionSpinner = title.getTacnick_directionSpinner();

                        spinner2.setSelected(false);
                        mSpinerPopWindow2.gone();

                        break;
                    // setProvinceList inserted "不限" at index 0 of both provinceList and
                    // mListType3, so pos indexes both without an offset.
                    case 3:
                        // 省份
                        if (provinceList.get(pos).getName().equals("不限"))
                        {
                            spinner3.setText("服务地点");
                            server_loaction = "";
                            title.setServer_loactionTitle(server_loaction);
                            title.setServer_loactionSpinner("服务地点");
                            mSpinerPopWindow3.gone();
                            server_loaction = "";

                            if (selectedFragmentIndex == 0) {
                                GongDanFragment.page = 1;
                                gongDanFragment.initData(server_Type,
                                        tacnick_direction, "");
                            } else if (selectedFragmentIndex == 1) {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanFitMeFragment.page = 1;
                                    fitMeFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            } else {
                                if (!isLogin) {
                                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                } else {
                                    GongDanShiXiFragment.page = 1;
                                    shiXiFragment.initData(server_Type, tacnick_direction, server_loaction);
                                }
                            }
                            // The stored spinner text is reset to "服务地点" here, so the next
                            // addListener shows no old location.
                            server_loactionSpinner = title.getServer_loactionSpinner();
                            return;
                        }

                        // Highlights the chosen province; the popup stays open so a city can be
                        // picked next.
                        ProvinceAdapter.changeSelected(pos, 1);

                        Log.i("TAG", "pos = " + pos);
                        nameProvice = provinceList.get(pos).getName();
                        int proviceId = provinceList.get(pos).getId();
                        // The id comes from the same province entry; setCityList receives the
                        // result and opens the city popup.
                        isHasCityData(proviceId);

                }
            }
        }

        @Override
        public void onCityItemClick(int pos) { // 城市点击
            LogUtils.e("TAG", ".....loction:" + list.get(pos).toString());
            if (list.get(pos).toString().equals("全部")) {
                server_loaction = nameProvice;
                ProvinceAdapter.changeSelected(-1, 0);
                spinner3.setText(nameProvice);

                title.setServer_loactionTitle(nameProvice);
                title.setServer_loactionSpinner(nameProvice);

                if (selectedFragmentIndex == 0) {
                    Log.i("data", "进入城市筛选");
                    GongDanFragment.page = 1;
                    gongDanFragment.initData(server_Type, tacnick_direction, nameProvice);
                } else if (selectedFragmentIndex == 1) {

                    if (!isLogin) {

                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    } else {

                        GongDanFitMeFragment.page = 1;
                        fitMeFragment.initData(server_Type, tacnick_direction, nameProvice);
                    }

                } else {

                    if (!isLogin) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    } else {

                        GongDanShiXiFragment.page = 1;
                        shiXiFragment.initData(server_Type, tacnick_direction, nameProvice);
                    }
                }
                server_loactionSpinner = title.getServer_loactionSpinner();

                spinner3.setSelected(false);
                // spinner3 is still checked here, so goneSpinner closes both the province popup
                // and the city popup.
                goneSpinner();

            } else {
                if (pos >= 0) {
                    ProvinceAdapter.changeSelected(-1, 0);
                    spinner3.setText(list.get(pos).toString());
                    server_loaction = list.get(pos).toString();
                    title.setServer_loactionTitle(server_loaction);
                    title.setServer_loactionSpinner(list.get(pos).toString());
                    if (selectedFragmentIndex == 0) {
                        Log.i("data", "进入城市筛选");
                        GongDanFragment.page = 1;
                        gongDanFragment.initData(server_Type,
                                tacnick_direction, server_loaction);
                    } else if (selectedFragmentIndex == 1) {

                        if (!isLogin) {

                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        } else {

                            GongDanFitMeFragment.page = 1;
                            fitMeFragment.initData(server_Type, tacnick_direction, server_loaction);
                        }

                    } else {

                        if (!isLogin) {
                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        } else {

                            GongDanShiXiFragment.page = 1;
                            shiXiFragment.initData(server_Type, tacnick_direction, server_loaction);
                        }
                    }
                    server_loactionSpinner = title.getServer_loactionSpinner();

                    spinner3.setSelected(false);
                    goneSpinner();
                }
            }
        }
    }

    /**
     * The raw list is kept for id lookup by position minus one, while the label list gets "不限" in
     * front.
     */
    @Override
    public void setServiceTypeList(List<ServiceTypeJB> list) {
        serviceTypeList = list;

        /**
         * 服务类型
         */
        mListType1 = JsonCityUtil
                .jsonFromServiceTypeToString(serviceTypeList);
        mListType1.add(0, "不限");
        // 设置adapter
        setSpinnerAdapter(mListType1);
        Log.e("TAG", "setServiceTypeList");
        showSpinWindow();
    }

    @Override
    public void setTechnologeDirection(List<TechnologeDirectionJB> list1) {
        technologeDirectionList = list1;

        /**
         * 技术方向
         */
        mListType2 = JsonCityUtil
                .jsonFromTechnologeDirectionToString(technologeDirectionList);
        mListType2.add(0, "不限");
        // 设置adapter
        setSpinnerAdapter(mListType2);
        showSpinWindow();
    }

    @Override
    public void setProvinceList(List<ProvinceJB> proviceList) {
        // provinceList refers to the list passed in, so the insert below also changes the caller's
        // list.
        provinceList = proviceList;

        mListType3 = JsonCityUtil.jsonFromProvinceJBToString(provinceList);
        // A placeholder with id 0 keeps provinceList index-aligned with mListType3.
        ProvinceJB provinceVO = new ProvinceJB();
        provinceVO.setId(0);
        provinceVO.setName("不限");
        provinceList.add(0, provinceVO);
        mListType3.add(0, "不限");
        setSpinnerAdapter(mListType3);
        showSpinWindow();
    }

    @Override
    public void setCityList(List<CityJB> cityList2) {
        // Closes a city popup left open from an earlier province before the list is rebuilt.
        cityList = cityList2;
        if (mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.gone();
        }
        list = JsonCityUtil.jsonFromCityJBToString(cityList);
        LogUtils.e("TAG", ".......nameProvice:" + nameProvice);
        // A null province name is treated as "" so the comparisons below cannot fail.
        if (nameProvice == null) {
            nameProvice = "";
        }
        // Only a province name outside these four gets a "全部" row at index 0.
        if (!nameProvice.equals("北京") && !nameProvice.equals("上海")
                && !nameProvice.equals("天津") && !nameProvice.equals("重庆")) {
            LogUtils.e("TAG", ".......ELSE...ADDDD:");
            list.add(0, "全部");
        }
        // mAdapter now holds the city list; the type and direction popups keep the adapters they
        // were already given.
        mAdapter = new SpinerAdapter(getActivity(), list);
        mAdapter.refreshData(list, 0);
        mSpinerPopWindow.setFocusable(true);
        mSpinerPopWindow.setAdatper(mAdapter);
        mAdapter.changeSelected(-1, 0);
        if (spinnerListener == null) {
            spinnerListener = new SpinnerListener();
        }
        mSpinerPopWindow.setCityItemListener(spinnerListener);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 宽度
        int height = dm.heightPixels;// 高度
        // Half the screen width and a third of its height; on a 1080x1920 display that is 540 by
        // 640 pixels.
        mSpinerPopWindow.setWidth(width / 2);
        mSpinerPopWindow.setHeight(height / 3);
        mSpinerPopWindow.showAsDropDown(spinner3);
        mSpinerPopWindow.showAtLocation(spinner3, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting flag silences the failure and empty-list toasts while the fragment is not in
        // the foreground.
        flag = 0;
        GlobalConstant.ISGONGDANSHICHANG = false;
        LogUtils.e("data", "onPause...GongDanShiChangFragment");
    }

    @Override
    public void setFail() {
        // A failure toast appears only when this fragment is visible and flag equals 1.
        if (this.isVisible() && flag == 1) {
            Log.e("toast", "GongDanShiChangFragment");
            Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setGongdanShiChangAD(
            List<GongDanShiChangAdvertisingJB> advertisingJB) {
        // All four lists are cleared first, so a repeated ad load replaces the old entries instead
        // of adding to them.
        myAdvertisingJB.clear();
        listImageList.clear();
        listUrl.clear();
        listTitle.clear();
        myAdvertisingJB.addAll(advertisingJB);
        String imagesUrl;
        String url;
        String title;
        for (int i = 0; i < myAdvertisingJB.size(); i++) {
            imagesUrl = myAdvertisingJB.get(i).getImagesUrl();
            url = myAdvertisingJB.get(i).getUrl();
            title = myAdvertisingJB.get(i).getTitle();
            // The image and url lists are filtered independently. The title list follows the url
            // list and holds null where an ad has no title. An ad with an empty image or url is
            // left out of that list only. A click position therefore maps to the same ad only
            // while every entry carries an image and a url.
            if (imagesUrl != null && !imagesUrl.equals("")) {
                LogUtils.e("TAG", "//////imagesUrl" + imagesUrl);
                listImageList.add(imagesUrl);
            }
            if (url != null && !url.equals("")) {
                listUrl.add(url);
            }
            if (url != null && !url.equals("")) {
                listTitle.add(title != null && !title.equals("") ? title : null);
            }

        }
        // Updated before the carousel is rebuilt, so the click handler wraps positions by the new
        // count.
        imageSize = listImageList.size();
        LogUtils.e("TAG", "/////listImageList:" + imageSize);
        imgc_gongdan.setImageResources(listImageList, imageCycleViewListener);

    }

    /**
     * Requests page 1 for the stored user id with the given filters, using this fragment as the
     * listener. The parameters shadow the static filter fields, so the static values are not read
     * here.
     */
    public void initData(int server_Type, int tacnick_direction, String server_loaction) {
        SharedPreferences sp = getActivity()
                .getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
        AllGongDanBiz.AllGongDanHttpClient(this, 1, 1, GetUserIdUtil.getUserId(getActivity()), server_Type, tacnick_direction, server_loaction);

    }

    /**
     * Left empty; the all-orders list is not shown by this fragment.
     */
    @Override
    public void setListAllGongDan(List<GongDanDetailJB> list) {

    }

    @Override
    public void setListFitMeGongDan(List<GongDanDetailJB> list1) { // 适合自己的工单
        // An empty or null result produces a toast only while flag equals 1.
        if (flag == 1 && (list1 == null || list1.size() <= 0)) {
            Toast.makeText(getActivity(), "没有适合您的工单", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setMoreAllGongDan(List<GongDanDetailJB> list1) { // 上拉加载更多方法
    }

    @Override
    public void setMoreFitMeGongDan(List<GongDanDetailJB> list1) {
    }

    /**
     * Stores the count and passes it to setInformationCount, which shows or hides the badge.
     */
    @Override
    public void setInforString(int mCount) {
        this.mCount = mCount;
        LogUtils.e("TAG", "mCount" + this.mCount);
        setInformationCount(this.mCount);
    }

    @Override
    public void onClick(View v) {
        // The close icon hides the banner and records the choice in GlobalConstant.deleteTitle;
        // tapping the banner itself opens the personal information screen.
        switch (v.getId()) {
            case R.id.iv_gongdanmarket_deleteTitle:
                rl_gongdanmarket_title.setVisibility(View.GONE);
                GlobalConstant.deleteTitle = true;
                break;
            case R.id.rl_gongdanmarket_title:

                startActivity(new Intent(getActivity(), PersonalInformationActivity.class));

                break;
        }
    }

    @Override
    public void setMarketString(String result) {

        // result must not be null, since equals is called on it. "success" hides the banner; any
        // other value shows it only when the stored login flag is true.
        if (result.equals("success")) {
            rl_gongdanmarket_title.setVisibility(View.GONE);

        } else {
            isLogin();
            if (!isLogin) {
                rl_gongdanmarket_title.setVisibility(View.GONE);
            }else{
                rl_gongdanmarket_title.setVisibility(View.VISIBLE);
            }


        }
    }
}
