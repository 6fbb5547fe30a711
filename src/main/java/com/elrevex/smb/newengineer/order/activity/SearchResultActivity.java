/*
 * Shows a paged list of orders that match a search text and narrows it through three drop-down
 * tabs (demand status, technical direction, place) and a side drawer of check boxes, price fields
 * and server-loaded brand and service-type grids. initView binds the views and makes some check
 * boxes exclude each other. initData saves the search text to the LitePal history table, starts
 * three GET requests that fill the skill, brand and service-type lists, and sends the first query
 * when a search text was passed. A popup choice, the drawer's confirm button, pull to refresh and
 * load more each rebuild the same filter codes from the check boxes. Each then calls getNetDataNew
 * when from is "allOrder", otherwise getNetData. The presenter answers through the success and
 * failure callbacks, which replace or append rows and keep mPageIndex in step.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.db.SearchHistory;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBeanList;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.Address;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.AddressSelect;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.Citys;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.PopSpinnerInterface;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.PopSpinnerInterface2;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.Provinces;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.RecyclerAdapter;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.RecyclerAdapter2;
import com.elrevex.smb.newengineer.adapter.lingzhu.BrandAdapter;
import com.elrevex.smb.newengineer.adapter.lingzhu.ServiceTypeAdapter;
import com.elrevex.smb.newengineer.adapter.order.SearchPopAdapter;
import com.elrevex.smb.newengineer.adapter.orderwh.OrdersAllAdapter;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.order.adapter.SearchPopSkillAdapter;
import com.elrevex.smb.newengineer.order.contract.SearchResultContract;
import com.elrevex.smb.newengineer.order.model.SearchResultModel;
import com.elrevex.smb.newengineer.order.presenter.SearchResultPresenter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * The PopSpinnerInterface and PopSpinnerInterface2 methods drive the place popup. The first
 * handles a row of the province list held by Radapter; the second handles a row of the city list
 * held by Radapter2 in recycler2.
 */
public class SearchResultActivity extends BaseActivity<SearchResultPresenter, SearchResultModel> implements SearchResultContract.ISearchResultView,PopSpinnerInterface, PopSpinnerInterface2{

    private RecyclerView mRecyclerView;
    /**
     * Backing rows for mOrdersAllAdapter. The success callbacks clear it or append to it in place
     * and then call notifyDataSetChanged, so the list object itself is never swapped.
     */
    private List<OrdersAllBean> mOrdersAllBeanList;
    private OrdersAllAdapter mOrdersAllAdapter;
    private ImageView iv_quanbu;
    protected DrawerLayout mMenuDrawerLayout;
    private RelativeLayout rl_drawer_sideslip;
    private TextView search_result_shaixuan;
    /**
     * Row of tags for the drawer filters chosen at the last confirm. Being static, it refers to
     * the views bound by whichever SearchResultActivity ran initView last.
     */
    public static RecyclerView horizontallistView;
    private RecyclerView recycler2;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Zero-based page number sent with every query. Refresh, confirm and every popup choice set it
     * back to 0, and load more raises it by one. The failure callbacks lower it again but never
     * below 0.
     */
    private int mPageIndex = 0;
    private PopupWindow mSkillPopupWindow,mServicePopupWindow,mAddressPopupWindow;
    /**
     * mServiceList gets three fixed entries from initServiceList, mSkillList is filled by
     * TecCallBack once the technology request returns, and mAddressList gets fixed city names from
     * initAddressList.
     */
    private List<String> mServiceList,mSkillList,mAddressList;
    private TextView mAllServiceTxt,mAllSkillTxt,mAllAddressTxt;
    private String mSearchContent;
    /**
     * Ids parallel to mSkillList: the skill popup reads the same position from both lists, so
     * TecCallBack adds a name and its id together, starting with "全部技术" and "0".
     */
    private List<String> mSkillListId = new ArrayList<>();
    private EmptyView mEmptyView;

    /**
     * "all" means no choice was made in that popup yet. The popups then highlight their default
     * entry instead of the stored text. serviceRadioGroup cuts the tab labels to four characters;
     * it, refresh, load-more and confirm send these full values whenever the label is their start.
     * pv holds the name of the last tapped province.
     */
    private String mCurrentService = "all", mCurrentSkill = "all", mCurrentAddress = "all",pv="";
    private List<String> datas,datas2;
    private RecyclerAdapter Radapter;
    private RecyclerAdapter2 Radapter2;

    private EditText mSearchContentEt;
    /**
     * Intent extra. The value "allOrder" routes every query to getNetDataNew with the drawer
     * filters; any other value routes it to getNetData, which takes no drawer filters.
     */
    private String from;
    /**
     * Every fixed check box of the drawer, in the order they are added in initView. Reset unchecks
     * all of them, and confirm turns the labels of the checked ones into tags in this same order.
     */
    private List<CheckBox> rangeViewList = new ArrayList<>();
    private View line1, line2;

    private LinearLayout mFoldedView;
    private RelativeLayout iBtn;
    private float mDensity;
    /**
     * Flipped by showIbtn on each tap of the expand button. It chooses the flag the brand adapter
     * is rebuilt with and the direction in which the arrow turns.
     */
    private boolean isFold = false;
    /**
     * Natural height of mFoldedView, measured once in initView, used as the end height of
     * animateOpen.
     */
    private int mFoldedViewMeasureHeight;
    private ShaiXuanAdapter adapter;
    /**
     * Shared by ShaiXuanAdapter.onCreateViewHolder and showAddressPopupWindow2, which both assign
     * the view they inflate.
     */
    private View view;
    boolean isAnimating = false;
    private CheckBox type_zixuan, type_youxuan;
    private EditText price_low, price_high ;
    private CheckBox date_3day, date_week, date_month, date_weekend, date_workday;
    private CheckBox boss_no, boss_yes, brand_sike, brand_huawei, brand_lianxiang;
    private CheckBox brand_h3c, brand_zhongxing, brand_maipu, brand_juniper, brand_dongruan, brand_ruijie, brand_avaya, brand_f5, brand_lvmeng;
    private CheckBox anzhuangtiaoshi, guzhangchuli, shebeixunjian, yuanchengzixun, shouqianfuwu, qitafuwu;
    /**
     * Id of the last chosen skill, taken from mSkillListId at the tapped position. It starts empty
     * and goes only into getNetDataNew.
     */
    private String typeCode = "";
    /**
     * Brand names, kept parallel to brandIdList by BrandsCallBack. Each BrandAdapter after the
     * first is built from these two lists.
     */
    private List<String> brandList = new ArrayList<>();
    private String access_token;
    private List<String> brandIdList = new ArrayList<>();
    private BrandAdapter brandAdapter;
    private RecyclerView brand, sType;
    /**
     * Service-type names and their ids, kept parallel by ServiceTypeCallBack and handed to every
     * ServiceTypeAdapter.
     */
    private List<String> serviceTypeList = new ArrayList<>(),serviceTypeListId = new ArrayList<>();
    private ServiceTypeAdapter serviceTypeAdapter;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {

        // Null when nothing was stored under Global.ACCESS_TOKEN; brands() and serviceType() turn
        // null or empty into "".
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ShadowView shadowView = (ShadowView) byView(R.id.activity_search_result_shadow);
        shadowView.setShadowDy(DensityUtil.dip2px(this,3));
        mRecyclerView = (RecyclerView) byView(R.id.activity_search_result_recyclerview);
        // Vertical list of orders; its adapter is attached in initData once mOrdersAllBeanList
        // exists.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ImageView returnImg =  (ImageView)byView(R.id.alltitle_backTo);
        returnImg.setOnClickListener(this);
        RelativeLayout mServiceLayout = (RelativeLayout) byView(R.id.activity_search_result_rl_service);
        mServiceLayout.setOnClickListener(this);
        RelativeLayout mSkillLayout = (RelativeLayout) byView(R.id.activity_search_result_rl_skill);
        mSkillLayout.setOnClickListener(this);
        RelativeLayout mAddressLayout = (RelativeLayout) byView(R.id.activity_search_result_rl_address);
        mAddressLayout.setOnClickListener(this);
        RelativeLayout mScreeningLayout = (RelativeLayout) byView(R.id.activity_search_result_shaixuan);
        iv_quanbu = (ImageView) byView(R.id.iv_quanbu);
        mScreeningLayout.setOnClickListener(this);
        rl_drawer_sideslip = (RelativeLayout) byView(R.id.rl_drawer_sideslip);
        mScreeningLayout.setOnClickListener(this);

        mSearchContentEt = (EditText) byView(R.id.search_result_et_content);
        search_result_shaixuan = (TextView) byView(R.id.search_result_shaixuan);
        mSearchContentEt.setOnClickListener(this);
        // The tag row stays as laid out until the first confirm, which sets its layout manager and
        // adapter and shows or hides it.
        horizontallistView = (RecyclerView) byView(R.id.horizontallistView);
        mSmartRefreshLayout = (SmartRefreshLayout) byView(R.id.search_result_ptr);
        line1 = byView(R.id.line1);
        line2 = byView(R.id.line2);
        mAllServiceTxt = (TextView) byView(R.id.search_result_all_service);
        mAllSkillTxt = (TextView) byView(R.id.search_result_all_skill);
        mAllAddressTxt = (TextView) byView(R.id.search_result_all_address);
        mEmptyView = (EmptyView) byView(R.id.search_result_empty);

        //筛选
        brand =(RecyclerView)byView(R.id.brand);
        sType=(RecyclerView)byView(R.id.sType);

        // Three-column brand grid. This first adapter gets only the context; BrandsCallBack and
        // the expand button later replace it with one built from brandList and brandIdList.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        brand.setLayoutManager(manager);
        brandAdapter = new BrandAdapter(this);
        brand.setAdapter(brandAdapter);

        // The adapter receives the two lists that ServiceTypeCallBack fills, and the callback then
        // builds a fresh adapter over them.
        GridLayoutManager manager1=new GridLayoutManager(this, 3);
        sType.setLayoutManager(manager1);
        serviceTypeAdapter=new ServiceTypeAdapter(this,serviceTypeList,serviceTypeListId);
        sType.setAdapter(serviceTypeAdapter);

        type_zixuan = (CheckBox) findViewById(R.id.type_zixuan);
        type_youxuan = (CheckBox) findViewById(R.id.type_youxuan);
        price_low = (EditText) findViewById(R.id.price_low);
        price_high = (EditText) findViewById(R.id.price_high);
        date_3day = (CheckBox) findViewById(R.id.date_3day);
        date_week = (CheckBox) findViewById(R.id.date_week);
        date_month = (CheckBox) findViewById(R.id.date_month);
        date_weekend = (CheckBox) findViewById(R.id.date_weekend);
        date_workday = (CheckBox) findViewById(R.id.date_workday);
        boss_no = (CheckBox) findViewById(R.id.boss_no);
        boss_yes = (CheckBox) findViewById(R.id.boss_yes);
        brand_sike = (CheckBox) findViewById(R.id.brand_sike);
        brand_huawei = (CheckBox) findViewById(R.id.brand_huawei);
        brand_lianxiang = (CheckBox) findViewById(R.id.brand_lianxiang);
        brand_h3c = (CheckBox) findViewById(R.id.brand_h3c);
        brand_zhongxing = (CheckBox) findViewById(R.id.brand_zhongxing);
        brand_maipu = (CheckBox) findViewById(R.id.brand_maipu);
        brand_juniper = (CheckBox) findViewById(R.id.brand_juniper);
        brand_dongruan = (CheckBox) findViewById(R.id.brand_dongruan);
        brand_ruijie = (CheckBox) findViewById(R.id.brand_ruijie);
        brand_avaya = (CheckBox) findViewById(R.id.brand_avaya);
        brand_f5 = (CheckBox) findViewById(R.id.brand_f5);
        brand_lvmeng = (CheckBox) findViewById(R.id.brand_lvmeng);
        anzhuangtiaoshi = (CheckBox) findViewById(R.id.anzhuangtiaoshi);
        guzhangchuli = (CheckBox) findViewById(R.id.guzhangchuli);
        shebeixunjian = (CheckBox) findViewById(R.id.shebeixunjian);
        yuanchengzixun = (CheckBox) findViewById(R.id.yuanchengzixun);
        shouqianfuwu = (CheckBox) findViewById(R.id.shouqianfuwu);
        qitafuwu = (CheckBox) findViewById(R.id.qitafuwu);
        // This order fixes the order of the tags that confirm builds from the checked boxes.
        rangeViewList.add(type_zixuan);
        rangeViewList.add(type_youxuan);
        rangeViewList.add(date_3day);
        rangeViewList.add(date_week);
        rangeViewList.add(date_month);
        rangeViewList.add(date_weekend);
        rangeViewList.add(date_workday);
        rangeViewList.add(boss_no);
        rangeViewList.add(boss_yes);
        rangeViewList.add(brand_sike);
        rangeViewList.add(brand_huawei);
        rangeViewList.add(brand_lianxiang);
        rangeViewList.add(brand_h3c);
        rangeViewList.add(brand_zhongxing);
        rangeViewList.add(brand_maipu);
        rangeViewList.add(brand_juniper);
        rangeViewList.add(brand_dongruan);
        rangeViewList.add(brand_ruijie);
        rangeViewList.add(brand_avaya);
        rangeViewList.add(brand_f5);
        rangeViewList.add(brand_lvmeng);
        rangeViewList.add(anzhuangtiaoshi);
        rangeViewList.add(guzhangchuli);
        rangeViewList.add(shebeixunjian);
        rangeViewList.add(yuanchengzixun);
        rangeViewList.add(shouqianfuwu);
        rangeViewList.add(qitafuwu);
        // The listeners below turn some boxes into groups that may be left empty: checking one
        // unchecks its partners, and unchecking leaves all of them off. The groups are type_zixuan
        // with type_youxuan, the three date_ lengths, date_workday with date_weekend, and boss_no
        // with boss_yes. The brand and service boxes get no such listener, so any number of them
        // can be checked.
        type_zixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type_zixuan.isChecked()) {
                    type_youxuan.setChecked(false);
                }
            }
        });
        type_youxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type_youxuan.isChecked()) {
                    type_zixuan.setChecked(false);
                }
            }
        });
        // A three-way group: checking date_3day clears date_week and date_month, and the next two
        // listeners do the same for the other two boxes.
        date_3day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date_3day.isChecked()) {
                    date_week.setChecked(false);
                    date_month.setChecked(false);

                }
            }
        });
        date_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date_week.isChecked()) {
                    date_3day.setChecked(false);
                    date_month.setChecked(false);
                }
            }
        });
        date_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date_month.isChecked()) {
                    date_week.setChecked(false);
                    date_3day.setChecked(false);
                }
            }
        });
        date_workday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date_workday.isChecked()) {
                    date_weekend.setChecked(false);
                }
            }
        });
        date_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date_weekend.isChecked()) {
                    date_workday.setChecked(false);
                }
            }

        });
        boss_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (boss_no.isChecked()) {
                    boss_yes.setChecked(false);
                }
            }
        });
        boss_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (boss_yes.isChecked()) {
                    boss_no.setChecked(false);
                }
            }
        });

        // Both buttons are handled in onClick: chongzhi clears the drawer without querying, and
        // queding builds the tags and sends a query.
        Button chongzhi = (Button) findViewById(R.id.chongzhi);
        Button queding = (Button) findViewById(R.id.queding);
        queding.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        mMenuDrawerLayout = (DrawerLayout) byView(R.id.activity_need_drawer);
        // LOCK_MODE_LOCKED_CLOSED blocks the edge swipe, so the drawer opens only through
        // openDrawer, from the screening tab or from a tag tap.
        mMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        iBtn = (RelativeLayout) findViewById(R.id.all);
        mFoldedView = (LinearLayout) findViewById(R.id.content);
        mDensity = getResources().getDisplayMetrics().density;
        // UNSPECIFIED specs measure mFoldedView with no size limit, so its full natural height is
        // known before any layout pass.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFoldedView.measure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredHeight already returns an int, so adding 0.5 and casting back keeps the
        // value, e.g. 240 becomes 240.5 and then 240.
        mFoldedViewMeasureHeight = (int) (mFoldedView.getMeasuredHeight() + 0.5);
        // While isFold is false the brand adapter is rebuilt with true, and while it is true it is
        // rebuilt with false. showIbtn then flips isFold and turns the arrow, so taps alternate
        // between the two flags.
        iBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFold) {
                    brandAdapter = new BrandAdapter(SearchResultActivity.this, brandList, brandIdList, true);
                    brand.setAdapter(brandAdapter);
                    showIbtn();
                } else {
                    brandAdapter = new BrandAdapter(SearchResultActivity.this, brandList, brandIdList, false);
                    brand.setAdapter(brandAdapter);
                    showIbtn();
                }
            }
        });
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_search_result;
    }
    @Override
    protected void initData() {
        // The rows list exists before the adapter is built over it, and the adapter is attached
        // before any request can answer.
        mOrdersAllBeanList = new ArrayList<>();
        mOrdersAllAdapter = new OrdersAllAdapter(this, mOrdersAllBeanList, 3);
        mRecyclerView.setAdapter(mOrdersAllAdapter);

        Intent intent = getIntent();
        // "searchContext" carries the search text and "from" chooses which presenter call every
        // query uses.
        mSearchContent = intent.getStringExtra("searchContext");
        from = intent.getStringExtra("from");
        mServiceList = new ArrayList<>();
        mSkillList = new ArrayList<>();
        mAddressList = new ArrayList<>();
        // getTec, brands and serviceType only start asynchronous GETs, so mSkillList, brandList
        // and serviceTypeList stay empty until their callbacks run.
        initServiceList();
        getTec();
        brands();
        serviceType();
        initAddressList();
        // Empty windows: the service and skill popups get new content each time they are shown,
        // and showAddressPopupWindow2 replaces mAddressPopupWindow with a new window.
        mServicePopupWindow = new PopupWindow(this);
        mSkillPopupWindow = new PopupWindow(this);
        mAddressPopupWindow = new PopupWindow(this);
        // The history row is saved only when no stored row already holds the same text. For
        // example, with "abc" stored, searching "abc" saves nothing and searching "abd" adds a
        // row. An empty table always gets the row.
        if (LitePal.getDatabase() != null) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setSearchHistory(mSearchContent);
            searchHistory.setInsertTime(System.currentTimeMillis());
            List<SearchHistory> searchHistories = DataSupport.findAll(SearchHistory.class);
            List<String> list = new ArrayList<>();
            if (searchHistories != null && searchHistories.size() > 0) {
                for (int i = 0; i < searchHistories.size(); i++) {
                    list.add(searchHistories.get(i).getSearchHistory());
                }
                if (!list.contains(mSearchContent)){
                    searchHistory.save();
                }
            } else {
                searchHistory.save();
            }
        }
        // The first query runs only when a search text was passed; otherwise the list stays empty
        // until refresh, a popup choice or confirm.
        if (!TextUtils.isEmpty(mSearchContent)) {
            mSearchContentEt.setText(mSearchContent);
            // 当输入框被填充内容时,光标应该在内容的末尾,方便修改
            mSearchContentEt.setSelection(mSearchContent.length());
            // No popup has been used yet, so the three tab labels are sent as they stand.
            String service = mAllServiceTxt.getText().toString();
            String skill = mAllSkillTxt.getText().toString();
            String address = mAllAddressTxt.getText().toString();
            // hour24Down is "1" for type_youxuan alone, "2" for type_zixuan alone, "0" when both
            // are checked and "" when neither is.
            if (from.equals("allOrder")) {
                //停机时间
                String hour24Down = "";
                if (type_youxuan.isChecked()) {
                    hour24Down = "1";
                }
                if (type_zixuan.isChecked()) {
                    hour24Down = "2";
                }
                if (type_zixuan.isChecked() && type_youxuan.isChecked()) {
                    hour24Down = "0";
                }
                //在场时间
                String timeType = "";
                // timeType is "0", "1" or "2" for the 3-day, week and month boxes. Later tests
                // overwrite earlier ones, and it stays "" when none is checked.
                if (date_3day.isChecked()) {
                    timeType = "0";
                }
                if (date_week.isChecked()) {
                    timeType = "1";
                }
                if (date_month.isChecked()) {
                    timeType = "2";
                }


                // workTime is "0" for date_weekend and "1" for date_workday; bossTime below is "1"
                // for boss_yes and "0" for boss_no, and each stays "" when neither box is checked.
                String workTime = "";
                if (date_weekend.isChecked()) {
                    workTime = "0";
                }
                if (date_workday.isChecked()) {
                    workTime = "1";
                }
                String bossTime = "";
                if (boss_yes.isChecked()) {
                    bossTime = "1";
                }
                if (boss_no.isChecked()) {
                    bossTime = "0";
                }
                //品牌
                List<String> brand = new ArrayList<>();
                //服务类型
                List<String> serviceType = new ArrayList<>();
                //设备仪器
                List<String> facility = new ArrayList<>();
                // The three lists are new and empty, so this first query sends no brand or
                // service-type filter. facility, brand and serviceType take the slots that later
                // calls fill with bendiBrand, brandLa and serviceType.
                mPresenter.getNetDataNew(this, mPageIndex, service, skill, typeCode, address, hour24Down, price_high.getText().toString(), price_low.getText().toString(), timeType, workTime, bossTime, facility, brand, serviceType, from, mSearchContent);
            } else {
                mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, service, skill, address, from);
            }
        }
        // Listeners are attached after the first query, so the first query never starts from a
        // pull gesture.
        pullList();
    }

    /**
     * Registers the pull-to-refresh and load-more listeners. Both build the same arguments as the
     * other triggers and differ only in what they do to mPageIndex.
     */
    private void pullList() {
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 0 makes the success callbacks replace the rows instead of appending.
                mPageIndex = 0;
                // Example: choosing "无线网络(WIFI)" shows the label "无线网络", which the stored value
                // starts with, so the full text is sent. Before any choice, mCurrentSkill is
                // "all", which does not start with the label, so the label itself is sent.
                String service = mCurrentService.startsWith(mAllServiceTxt.getText().toString()) ? mCurrentService : mAllServiceTxt.getText().toString();
                String skill = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String address = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();
                // The same filter codes as in initData, recomputed from the current check boxes on
                // each refresh.
                if (from.equals("allOrder")) {
                    String hour24Down = "";
                    if (type_youxuan.isChecked()) {
                        hour24Down = "1";
                    }
                    if (type_zixuan.isChecked()) {
                        hour24Down = "2";
                    }
                    if (type_zixuan.isChecked() && type_youxuan.isChecked()) {
                        hour24Down = "0";
                    }
                    //在场时间
                    String timeType = "";
                    if (date_3day.isChecked()) {
                        timeType = "0";
                    }
                    if (date_week.isChecked()) {
                        timeType = "1";
                    }
                    if (date_month.isChecked()) {
                        timeType = "2";
                    }


                    String workTime = "";
                    if (date_weekend.isChecked()) {
                        workTime = "0";
                    }
                    if (date_workday.isChecked()) {
                        workTime = "1";
                    }
                    String bossTime = "";
                    if (boss_yes.isChecked()) {
                        bossTime = "1";
                    }
                    if (boss_no.isChecked()) {
                        bossTime = "0";
                    }
                    //品牌
                    List<String> bendiBrand = new ArrayList<>();
                    // The brand adapter's getList fills brandLa and its getList2 fills bendiBrand;
                    // the service-type adapter's getList fills serviceType, each replacing its
                    // empty default.
                    List<String> brandLa = new ArrayList<>();
                    List<String> serviceType = new ArrayList<>();
                    List<String> serviceTypes = serviceTypeAdapter.getList();
                    if (serviceTypeAdapter.getList() != null || serviceTypeAdapter.getList().size() > 0) {
                        serviceType = serviceTypes;
                    }

                    List<String> brandAdapter2 = brandAdapter.getList();
                    if (brandAdapter.getList() != null || brandAdapter.getList().size() > 0) {
                        brandLa = brandAdapter2;
                    }
                    List<String> bendi = brandAdapter.getList2();
                    if (brandAdapter.getList2() != null || brandAdapter.getList2().size() > 0) {
                        bendiBrand = bendi;
                    }

                    // Sent through getNetDataNew; the reply lands in getNetDataNewSuccess or
                    // getNetDataNewFailed.
                    mPresenter.getNetDataNew(SearchResultActivity.this, mPageIndex, service, skill, typeCode, address, hour24Down, price_high.getText().toString(), price_low.getText().toString(), timeType, workTime, bossTime, bendiBrand, brandLa, serviceType, from, mSearchContent);


                } else {
                    mPresenter.getNetData(SearchResultActivity.this, mPageIndex, "0", mSearchContent, service, skill, address, from);
                }
            }
        });

        //上拉加载
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so a page that comes back empty is still
                // counted. A failed page is stepped back in the failure handlers.
                mPageIndex++;
                // Load more uses the same label-or-full-value choice as refresh, but for the page
                // raised just above.
                String service = mCurrentService.startsWith(mAllServiceTxt.getText().toString()) ? mCurrentService : mAllServiceTxt.getText().toString();
                String skill = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String address = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();
                // The rest mirrors the refresh listener; only the page number differs.
                if (from.equals("allOrder")) {

                    String hour24Down = "";
                    if (type_youxuan.isChecked()) {
                        hour24Down = "1";
                    }
                    if (type_zixuan.isChecked()) {
                        hour24Down = "2";
                    }
                    if (type_zixuan.isChecked() && type_youxuan.isChecked()) {
                        hour24Down = "0";
                    }
                    //在场时间
                    String timeType = "";
                    if (date_3day.isChecked()) {
                        timeType = "0";
                    }
                    if (date_week.isChecked()) {
                        timeType = "1";
                    }
                    if (date_month.isChecked()) {
                        timeType = "2";
                    }


                    String workTime = "";
                    if (date_weekend.isChecked()) {
                        workTime = "0";
                    }
                    if (date_workday.isChecked()) {
                        workTime = "1";
                    }
                    String bossTime = "";
                    if (boss_yes.isChecked()) {
                        bossTime = "1";
                    }
                    if (boss_no.isChecked()) {
                        bossTime = "0";
                    }
                    //品牌
                    List<String> bendiBrand = new ArrayList<>();
                    List<String> brandLa = new ArrayList<>();
                    List<String> serviceType = new ArrayList<>();
                    List<String> serviceTypes = serviceTypeAdapter.getList();
                    if (serviceTypeAdapter.getList() != null || serviceTypeAdapter.getList().size() > 0) {
                        serviceType = serviceTypes;
                    }

                    List<String> brandAdapter2 = brandAdapter.getList();
                    if (brandAdapter.getList() != null || brandAdapter.getList().size() > 0) {
                        brandLa = brandAdapter2;
                    }
                    List<String> bendi = brandAdapter.getList2();
                    if (brandAdapter.getList2() != null || brandAdapter.getList2().size() > 0) {
                        bendiBrand = bendi;
                    }

                    mPresenter.getNetDataNew(SearchResultActivity.this, mPageIndex, service, skill, typeCode, address, hour24Down, price_high.getText().toString(), price_low.getText().toString(), timeType, workTime, bossTime, bendiBrand, brandLa, serviceType, from, mSearchContent);


                } else {
                    mPresenter.getNetData(SearchResultActivity.this, mPageIndex, "0", mSearchContent, service, skill, address, from);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the search field closes this screen and returns the field's text as the
            // extra "data" with RESULT_OK.
            case R.id.search_result_et_content:
                String content = mSearchContentEt.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("data", content);
                setResult(RESULT_OK, intent);
                this.finish();
                break;

            // The back arrow also returns RESULT_OK, but without the "data" extra.
            case R.id.alltitle_backTo:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.activity_search_result_rl_service:
                showServicePopupWindow(mServiceList);
                break;
            case R.id.activity_search_result_rl_skill:
                showSkillPopupWindow(mSkillList);
                break;
            case R.id.activity_search_result_rl_address:
                showAddressPopupWindow2();
                break;
            // Opens the filter drawer; the drawer can't be swiped open.
            case R.id.activity_search_result_shaixuan://筛选
                mMenuDrawerLayout.openDrawer(rl_drawer_sideslip);
                break;
            // Reset unchecks every box in rangeViewList, clears both grids through neverall and
            // empties both price fields. It sends no query and leaves the tag row unchanged until
            // the next confirm.
            case R.id.chongzhi://重置
                for (int i = 0; i < rangeViewList.size(); i++) {

                    if (rangeViewList.get(i).isChecked()) {

                        rangeViewList.get(i).setChecked(false);
                    }
                }
                // The grids are cleared through whichever adapters are current, which are the ones
                // the callbacks or the expand button last built.
                serviceTypeAdapter.neverall();
                brandAdapter.neverall();
                price_high.setText("");
                price_low.setText("");
                break;
            // Confirm builds the tag row from the drawer state, closes the drawer and queries
            // again from page 0.
            case R.id.queding:
                // Here serviceType collects the labels of the checked boxes for the tags.
                // serviceTypes, from the service-type adapter's getList, is what goes to the
                // query, and serviceTypes3, from its getList2, only feeds the tags.
                List<String> serviceType = new ArrayList<>();
                List<String> brandLa = new ArrayList<>();
                List<String> bendiBrand = new ArrayList<>();
                List<String> serviceTypes = new ArrayList<>();
                List<String> serviceTypes2 = serviceTypeAdapter.getList();
                if (serviceTypeAdapter.getList() != null || serviceTypeAdapter.getList().size() > 0) {
                    serviceTypes = serviceTypes2;
                }
                List<String> serviceTypes3 = new ArrayList<>();

                List<String> serviceTypesId = serviceTypeAdapter.getList2();
                if (serviceTypeAdapter.getList2() != null || serviceTypeAdapter.getList2().size() > 0) {
                    serviceTypes3 = serviceTypesId;
                }

                List<String> brandAdapter2 = brandAdapter.getList();
                if (brandAdapter.getList() != null || brandAdapter.getList().size() > 0) {
                    brandLa = brandAdapter2;
                }
                List<String> bendi = brandAdapter.getList2();
                if (brandAdapter.getList2() != null || brandAdapter.getList2().size() > 0) {
                    bendiBrand = bendi;
                }
                // Tag order: labels of checked boxes in rangeViewList order, then brandLa, then
                // serviceTypes3, then one price tag.
                List<String> adapterList = new ArrayList<>();


                for (int i = 0; i < rangeViewList.size(); i++) {

                    CheckBox checkBox = rangeViewList.get(i);
                    if (checkBox.isChecked()) {

                        serviceType.add(checkBox.getText().toString().trim());
                    }
                }
                adapterList.addAll(serviceType);
                adapterList.addAll(brandLa);
                adapterList.addAll(serviceTypes3);

                // Price tag after trimming: low "100" and high "500" give "100-500", only low
                // gives ">100", only high gives "<500", and both blank give none.
                if (!StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && !StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    adapterList.add(price_low.getText().toString().trim() + "-" + price_high.getText().toString().trim());
                } else if (!StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    adapterList.add(">" + price_low.getText().toString().trim());
                } else if (StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && !StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    adapterList.add("<" + price_high.getText().toString().trim());
                }
                // Any tag at all shows the row and both dividers and switches the screening tab to
                // colour q and the screen_sel icon. With no tags, the row and dividers are hidden
                // and the list padding is set to 0.
                if (adapterList.size() > 0) {
                    horizontallistView.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    search_result_shaixuan.setTextColor(getResources().getColor(R.color.q));
                    Drawable nav_up = getResources().getDrawable(R.drawable.screen_sel);
                    nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                    search_result_shaixuan.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    search_result_shaixuan.setTextColor(getResources().getColor(R.color.a));
                    Drawable nav_up = getResources().getDrawable(R.drawable.screen_normal);
                    search_result_shaixuan.setCompoundDrawables(null, null, nav_up, null);

                    horizontallistView.setVisibility(View.GONE);
                    mRecyclerView.setPadding(0, 0, 0, 0);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                // Each confirm installs a new horizontal layout manager and a new ShaiXuanAdapter
                // over this confirm's tags.
                LinearLayoutManager horizontalLayoutManager2   = new LinearLayoutManager(this);
                horizontalLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontallistView.setLayoutManager(horizontalLayoutManager2);
                adapter = new ShaiXuanAdapter (adapterList, this);
                horizontallistView.setAdapter(adapter);
                mMenuDrawerLayout.closeDrawer(rl_drawer_sideslip);
                // Puts the search text back into the field with the cursor at its end.
                mSearchContentEt.setText(mSearchContent);
                // 当输入框被填充内容时,光标应该在内容的末尾,方便修改
                mSearchContentEt.setSelection(mSearchContent.length());
                // The same label-or-full-value choice as in pullList.
                String service = mCurrentService.startsWith(mAllServiceTxt.getText().toString()) ? mCurrentService : mAllServiceTxt.getText().toString();
                String skill = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String address = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();

                //停机时间
                String hour24Down = "";
                if (type_youxuan.isChecked()) {
                    hour24Down = "1";
                }
                if (type_zixuan.isChecked()) {
                    hour24Down = "2";
                }
                if (type_zixuan.isChecked() && type_youxuan.isChecked()) {
                    hour24Down = "0";
                }
                //在场时间
                String timeType = "";
                if (date_3day.isChecked()) {
                    timeType = "0";
                }
                if (date_week.isChecked()) {
                    timeType = "1";
                }
                if (date_month.isChecked()) {
                    timeType = "2";
                }


                String workTime = "";
                if (date_weekend.isChecked()) {
                    workTime = "0";
                }
                if (date_workday.isChecked()) {
                    workTime = "1";
                }
                String bossTime = "";
                if (boss_yes.isChecked()) {
                    bossTime = "1";
                }
                if (boss_no.isChecked()) {
                    bossTime = "0";
                }

                // Reset before the query so the reply replaces the rows.
                mPageIndex = 0;
                if (from.equals("allOrder")) {
                    // brandLa, bendiBrand and serviceTypes come from the adapters, not from the
                    // fixed check boxes, which only add codes such as hour24Down.
                    mPresenter.getNetDataNew(this, mPageIndex, service, skill, typeCode, address, hour24Down, price_high.getText().toString(), price_low.getText().toString(), timeType, workTime, bossTime, bendiBrand, brandLa, serviceTypes, from, mSearchContent);
                } else {
                    mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, service, skill, address, from);
                }
                break;

        }
    }

    // 以横向标签展示已选的筛选条件
    public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.ViewHolder> {
        /**
         * Keeps the reference to the list passed in; confirm builds a new list and a new adapter
         * each time.
         */
        private List<String> data;
        private Context context;

        public ShaiXuanAdapter(List<String> stringList, Context context){
            this.data = stringList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Also stores the inflated item in the activity's shared view field.
            view = InflateUtils.inflate(R.layout.item_tv6, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv.setText(data.get(position));
            // Tapping any tag reopens the drawer; a tag can't be removed on its own.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuDrawerLayout.openDrawer(rl_drawer_sideslip);
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return null == data ? 0 : data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;
            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK and finishes, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // No loading toast while the refresh layout already shows its own refresh or load-more
        // indicator.
        if ((mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) || mSmartRefreshLayout.isLoading()){

        }else {
            ToastUtils.showLoadingToast(this);
        }

    }

    @Override
    public void hideLoading() {
        // Ends both pull indicators and the loading toast.
        stopRefresh();
        ToastUtils.dismissLoadingToast();

    }

    @Override
    public void getNetDataSuccess(String data) {
        // Ends the indicators first, so failed parsing or an empty page can't leave them spinning.
        stopRefresh();
        Gson gson = new Gson();
        OrdersAllBeanList ordersAllBeanList = gson.fromJson(data, OrdersAllBeanList.class);
        // A non-empty body shows the list and replaces the rows with this page.
        if (ordersAllBeanList != null && ordersAllBeanList.getBody() != null && ordersAllBeanList.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mOrdersAllBeanList.clear();
            mOrdersAllBeanList.addAll(ordersAllBeanList.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        }
        // Only an empty page 0 clears the rows and shows the empty view; an empty later page
        // leaves the rows on screen.
        if (mPageIndex == 0 && (ordersAllBeanList == null || ordersAllBeanList.getBody() == null || ordersAllBeanList.getBody().isEmpty())){
            mOrdersAllBeanList.clear();
            mOrdersAllAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetDataFailed(String msg) {
        stopRefresh();
        // Steps back the page that load more raised, e.g. a failed page 3 returns to 2 so the next
        // pull asks for page 3 again. A failed page 0 stays 0.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
    }

    @Override
    public void getNetDataNewSuccess(String string) {
        stopRefresh();
        Gson gson = new Gson();
        OrdersAllBeanList ordersAllBeanList = gson.fromJson(string, OrdersAllBeanList.class);

        // Page 0 replaces the rows and a later page appends to them; an empty later page changes
        // nothing.
        if (mPageIndex != 0 && ordersAllBeanList != null && ordersAllBeanList.getBody() != null && ordersAllBeanList.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mOrdersAllBeanList.addAll(ordersAllBeanList.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        } else if (mPageIndex == 0 && ordersAllBeanList != null && ordersAllBeanList.getBody() != null && ordersAllBeanList.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mOrdersAllBeanList.clear();
            mOrdersAllBeanList.addAll(ordersAllBeanList.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        }

        // An empty page 0 shows the empty view over the list.
        if (mPageIndex == 0 && (ordersAllBeanList == null || ordersAllBeanList.getBody() == null || ordersAllBeanList.getBody().isEmpty())){
            mOrdersAllAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetDataNewFailed(String msg) {
        stopRefresh();
        // Same rule as getNetDataFailed: only a page above 0 is stepped back.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
    }

    //需求服务商
    public void showServicePopupWindow(final List<String> data) {
        // Shows the demand-status popup. The other two popups close first, and the content is
        // inflated anew on every call.
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        //引入窗口配置文件
        View serviceView = InflateUtils.inflate(R.layout.popup_search_all_service2, null, false);
        ShadowView shadowView = (ShadowView) serviceView.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));
        View view = serviceView.findViewById(R.id.all_service_blur);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
                    mServicePopupWindow.dismiss();
                }
            }
        });
        ListView serviceListView = (ListView) serviceView.findViewById(R.id.pop_search_listview);
        SearchPopAdapter serviceAdapter;
        // Until a choice is made, the adapter is given "全部需求" instead of the stored "all" for the
        // entry to highlight.
        if (mCurrentService.equals("all")){
            serviceAdapter = new SearchPopAdapter(this, data, R.layout.pop_search, "全部需求");
        }else {
            serviceAdapter = new SearchPopAdapter(this, data, R.layout.pop_search, mCurrentService);
        }
        serviceListView.setAdapter(serviceAdapter);
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the full entry, then serviceRadioGroup shortens the label, closes the
                // popup and queries.
                mCurrentService = data.get(position);
                serviceRadioGroup(data.get(position), 0);
            }
        });
        mServicePopupWindow.setContentView(serviceView);
        mServicePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mServicePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mServicePopupWindow.setContentView(serviceView);
        mServicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shows the window only when it is not already showing.
        if(mServicePopupWindow != null && mServicePopupWindow.isShowing()) {

        }else {
            showAsDropDown(mServicePopupWindow, findViewById(R.id.activity_search_result_rl_service),0,0);
        }
    }
    /**
     * From API 24 on, the height is set to the space from the anchor's visible bottom to the
     * screen bottom, e.g. 1920 - 400 = 1520 pixels. Older versions keep the height the caller set.
     */
    public static void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff, final int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor,xoff, yoff);
        }
    }
    /**
     * Below API 24 the window drops down under the view. Otherwise it is placed at screen x 0, and
     * y is the view's top plus its height, e.g. 300 + 120 = 420.
     */
    private void showPpw(PopupWindow popupWindow, View view){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            //获取view在整个屏幕内的绝对坐标
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, view.getHeight() + location[1]);
        }
    }
    //技术方向
    public void showSkillPopupWindow(final List<String> data) {
        // Shows the skill popup; it works like the service popup but also records the chosen id.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        //引入窗口布局配置
        View skillView = InflateUtils.inflate(R.layout.popup_search_all_skill2, null, false);
        ShadowView shadowView = (ShadowView) skillView.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));
        ListView skillListView = (ListView) skillView.findViewById(R.id.pop_search_listview);
        SearchPopSkillAdapter skillAdapter;
        // "全部技术" is highlighted until a skill is chosen.
        if (mCurrentSkill.equals("all")){
            skillAdapter = new SearchPopSkillAdapter(this, data, R.layout.pop_skill_search, "全部技术");
        }else {
            skillAdapter = new SearchPopSkillAdapter(this, data, R.layout.pop_skill_search, mCurrentSkill);
        }

        skillListView.setAdapter(skillAdapter);
        skillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes mSkillList and mSkillListId, so TecCallBack must keep
                // them equal in length and order.
                mCurrentSkill = data.get(position);
                typeCode = mSkillListId.get(position);
                serviceRadioGroup(data.get(position), 1);
            }
        });
        View view = skillView.findViewById(R.id.all_service_blur);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
                    mSkillPopupWindow.dismiss();
                }
            }
        });
        mSkillPopupWindow.setContentView(skillView);
        mSkillPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSkillPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSkillPopupWindow.setContentView(skillView);
        mSkillPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {

        } else {
            // Dropped under the skill tab; the service and address popups use their own anchors or
            // offsets.
            showAsDropDown(mSkillPopupWindow, findViewById(R.id.activity_search_result_rl_skill),0,0);
        }
    }
    /**
     * Builds the province and city popup. Province row 0 is "全部地点", so province i sits at row i +
     * 1. The tab label preselects a row: a matching province highlights its row, and a matching
     * city also fills the city list and highlights the city at j + 1, behind "全省范围".
     */
    public void showAddressPopupWindow2() {
        View mPopView2;
        view = LayoutInflater.from(SearchResultActivity.this)
                .inflate(R.layout.popup_search_all_address, null);
        // A new window is created on every call, sized to the order list's current height.
        mAddressPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);
        mPopView2 = InflateUtils.inflate(R.layout.popup_search_all_address, null, false);
        ImageView view = (ImageView) mPopView2.findViewById(R.id.all_service_blur);
        view.setAlpha(230);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // Not focusable, touchable outside and with a transparent background, so a touch outside
        // dismisses the window.
        mAddressPopupWindow.setFocusable(false);
        // 设置弹出窗体的背景
        mAddressPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mAddressPopupWindow.setOutsideTouchable(true);
        mAddressPopupWindow.setFocusable(false);
        RecyclerView recyclerView = (RecyclerView) mPopView2.findViewById(R.id.pop_search_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler2 = (RecyclerView) mPopView2.findViewById(R.id.citys);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler2.setLayoutManager(linearLayoutManager);

        Radapter = new RecyclerAdapter(this, this);
        recyclerView.setAdapter(Radapter);

        Radapter2 = new RecyclerAdapter2(this, this);
        recycler2.setAdapter(Radapter2);
        datas = new ArrayList<>();
        datas2 = new ArrayList<>();
        // The fixed first row makes every province index one less than its row.
        datas.add("全部地点");
        Address addres = new Gson().fromJson(AddressSelect.getJson(), Address.class);
        List<Provinces> provinc = addres.getProvinces();
        String adds = mAllAddressTxt.getText().toString();
        // The province names are read from the JSON string that AddressSelect.getJson returns.
        for (int i = 0; i < provinc.size(); i++) {
            datas.add(String.valueOf(provinc.get(i).getProvinceName()));
            List<Citys> catitys = provinc.get(i).getCitys();

            // Compared with the shown tab label, which serviceRadioGroup may have cut to four
            // characters.
            if (adds.equals(provinc.get(i).getProvinceName())) {
                Radapter.setCurrentItem(i + 1);
                recyclerView.scrollToPosition(i + 1);
            } else {
                for (int j = 0; j < catitys.size(); j++) {
                    if (adds.equals(catitys.get(j).getCitysName())) {
                        // The city list shows "全省范围" first, then the cities, so city j is row j +
                        // 1.
                        datas2.add("全省范围");
                        recycler2.setVisibility(View.VISIBLE);
                        for (int b = 0; b < catitys.size(); b++) {

                            datas2.add(catitys.get(b).getCitysName());
                        }
                        Radapter2.setDatas(datas2, "3");
                        Radapter2.notifyDataSetChanged();
                        Radapter.setCurrentItem(i + 1);
                        recyclerView.scrollToPosition(i + 1);

                        Radapter2.setCurrentItem(j + 1);
                        recycler2.scrollToPosition(j + 1);
                    }
                }

            }
        }
        // The province rows are handed to Radapter after the loop; the preselection above already
        // set its current item.
        Radapter.setDatas(datas, "3");
        BitmapFactory.decodeResource(getResources(), R.drawable.white);
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        mAddressPopupWindow.setContentView(mPopView2);
        mAddressPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAddressPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPopupWindow.setContentView(mPopView2);
        // The backdrop image is painted white, and tapping it closes the popup.
        view.setImageDrawable(cd);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressPopupWindow.dismiss();
            }
        });
        // Dropped under the skill tab, shifted right by 100 dp converted to pixels.
        mAddressPopupWindow.showAsDropDown(findViewById(R.id.activity_search_result_rl_skill), DensityUtil.dip2px(this, 100), 0, 1);
    }

    //地点选择
    public void showAddressPopupWindow(final List<String> data) {
        // A single list of places, built like the service popup; a tap stores the full place name
        // and queries.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        //引入窗口布局配置
        View addressView = InflateUtils.inflate(R.layout.popup_search_all_address2, null, false);
        ShadowView shadowView = (ShadowView) addressView.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));
        ListView addressListView = (ListView) addressView.findViewById(R.id.pop_search_listview);
        SearchPopAdapter addressAdapter;
        // "全部地点" is highlighted until a place is chosen.
        if (mCurrentAddress.equals("all")){
            addressAdapter = new SearchPopAdapter(this, data, R.layout.pop_search, "全部地点");
        }else {
            addressAdapter = new SearchPopAdapter(this, data, R.layout.pop_search, mCurrentAddress);
        }
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentAddress = data.get(position);
                serviceRadioGroup(data.get(position), 2);
            }
        });
        View view = addressView.findViewById(R.id.all_service_blur);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
                    mAddressPopupWindow.dismiss();
                }
            }
        });
        mAddressPopupWindow.setContentView(addressView);
        mAddressPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAddressPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPopupWindow.setContentView(addressView);
        mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {

        } else {
                // Anchored under the skill tab, like the other address popup.
                showAsDropDown(mAddressPopupWindow, findViewById(R.id.activity_search_result_rl_skill),0,0);
        }
    }

    /**
     *
     * @param item : PopupWindow中ListView的Item值
     * @param tab : 0: 需求服务商PopupWindow 1:技术方向PopupWindow 2:地点PopupWindow
     */
    private void serviceRadioGroup(String item, int tab){
        // Only the label is shortened; the mCurrent* fields keep the full text, and the queries
        // below send those fields.
        if (tab == 0){
            // Labels longer than four characters keep the first four, e.g. "无线网络(WIFI)" becomes
            // "无线网络".
            if (item.length() > 4){
                mAllServiceTxt.setText(item.substring(0,4));
            }else {
                mAllServiceTxt.setText(item);
            }
        }else if (tab == 1){
            if (item.length() > 4){
                mAllSkillTxt.setText(item.substring(0,4));
            }else {
                mAllSkillTxt.setText(item);
            }
        }else {
            if (item.length() > 4){
                mAllAddressTxt.setText(item.substring(0,4));
            }else {
                mAllAddressTxt.setText(item);
            }
        }
        // Closes whichever popup is open, since any of the three can lead here.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()){
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()){
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()){
            mAddressPopupWindow.dismiss();
        }
        // A new choice starts again from page 0, so the reply replaces the rows.
        mPageIndex = 0;
        //判断来源
        if (from.equals("allOrder")) {

            //停机时间
            String hour24Down = "";
            if (type_youxuan.isChecked()) {
                hour24Down = "1";
            }
            if (type_zixuan.isChecked()) {
                hour24Down = "2";
            }
            if (type_zixuan.isChecked() && type_youxuan.isChecked()) {
                hour24Down = "0";
            }
            //在场时间
            String timeType = "";
            if (date_3day.isChecked()) {
                timeType = "0";
            }
            if (date_week.isChecked()) {
                timeType = "1";
            }
            if (date_month.isChecked()) {
                timeType = "2";
            }


            //上门时间
            String workTime = "";
            if (date_weekend.isChecked()) {
                workTime = "0";
            }
            if (date_workday.isChecked()) {
                workTime = "1";
            }

            //原厂boss
            String bossTime = "";
            if (boss_yes.isChecked()) {
                bossTime = "1";
            }
            if (boss_no.isChecked()) {
                bossTime = "0";
            }
            //品牌
            List<String> bendiBrand = new ArrayList<>();
            List<String> brandLa = new ArrayList<>();
            List<String> serviceType = new ArrayList<>();
            List<String> serviceTypes = serviceTypeAdapter.getList();
            if (serviceTypeAdapter.getList() != null || serviceTypeAdapter.getList().size() > 0) {
                serviceType = serviceTypes;
            }

            List<String> brandAdapter2 = brandAdapter.getList();
            if (brandAdapter.getList() != null || brandAdapter.getList().size() > 0) {
                brandLa = brandAdapter2;
            }
            List<String> bendi = brandAdapter.getList2();
            if (brandAdapter.getList2() != null || brandAdapter.getList2().size() > 0) {
                bendiBrand = bendi;
            }

            // Unlike pullList, this sends the mCurrent* fields directly, so a tab that was never
            // used goes out as "all". For example, choosing only a skill sends service "all" and
            // address "all".
            mPresenter.getNetDataNew(SearchResultActivity.this, mPageIndex, mCurrentService, mCurrentSkill, typeCode, mCurrentAddress, hour24Down, price_high.getText().toString(), price_low.getText().toString(), timeType, workTime, bossTime, bendiBrand, brandLa, serviceType, from, mSearchContent);


        } else {
            // Same fields for the other source, with no drawer filters.
            mPresenter.getNetData(SearchResultActivity.this, mPageIndex, "0", mSearchContent, mCurrentService, mCurrentSkill, mCurrentAddress, from);
        }
    }

    private void stopRefresh(){
        // finishRefresh runs only during a refresh, while finishLoadmore is called whenever the
        // layout exists.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()){
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout != null){
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    private void initAddressList(){
        // "全部地点" comes first, followed by fixed city names.
        String[] strings = {"全部地点","北京市","长春市","长沙市","成都市","大连市","福州市","广州市","贵阳市","哈尔滨市",
                "海口市","杭州市","合肥市","呼和浩特市","济南市","昆明市","拉萨市","兰州市","南昌市",
                "南京市","南宁市","青岛市","厦门市","上海市","深圳市","沈阳市","石家庄市","苏州市",
                "太原市","天津市","乌鲁木齐市","武汉市","西安市","西宁市","银川市","郑州市","重庆市"};
        for (int i = 0;i < strings.length;i++){
            mAddressList.add(strings[i]);
        }
    }

    private void initTypeList() {
        // Requests the technology list through getTec and also appends a fixed set of skill names
        // to mSkillList.
        getTec();

        String[] strings = {"全部技术","网络","无线网络(WIFI)","服务器","存储/备份","安全","终端设备(电脑.手机等)",
                "机房动力及环境","数据库","虚拟化平台","操作系统","中间件平台","其他"};

        for (int i = 0; i < strings.length; i++) {

            mSkillList.add(strings[i]);
        }
    }

    private void initServiceList(){
        // The first entry is the default that the service popup highlights while mCurrentService
        // is "all".
        String[] strings = {"全部需求","可接需求","已被抢"};
        for (int i = 0;i < strings.length;i++){
            mServiceList.add(strings[i]);
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that no child view consumes reach this method and close every open popup.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        // Still lets the superclass handle the touch.
        return super.onTouchEvent(event);

    }


    private void showIbtn() {

        // Reads isFold before flipping it: false turns the arrow from 0 to 180 degrees and makes
        // isFold true, and true turns it from 180 to 360 and makes it false.
        if (isFold) {
            rotateArrow(iv_quanbu, true);

        } else {
            rotateArrow(iv_quanbu, false);
        }
        isFold = !isFold;

    }

    public static void rotateArrow(ImageView arrow, boolean isFlipUp) {

        // The pivot is the arrow's centre in its own pixels, e.g. a 48 by 48 view turns around
        // (24, 24).
        float pivotX = arrow.getWidth() / 2.0f;
        float pivotY = arrow.getHeight() / 2.0f;
        float fromDegrees = 0f;
        float toDegrees = 0f;

        // 180 to 360 ends at the same look as 0, so the two directions alternate without a jump.
        if (isFlipUp) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(200);
        // setFillAfter keeps the end angle after the 200 ms animation instead of snapping back.
        animation.setFillAfter(true);
        arrow.startAnimation(animation);


    }

    private void animateOpen(LinearLayout v) {
        // Made visible first so the growing height can be seen from 0 up.
        v.setVisibility(View.VISIBLE);
        // Grows from 0 to the height measured in initView and clears isAnimating at the end.
        ValueAnimator animator = createDropAnimator(v, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(final LinearLayout v) {
        // Shrinks from the current laid-out height to 0, then sets the view to GONE and clears
        // isAnimating.
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Each animated int is written into the view's layout height and set again to trigger a
        // new layout, e.g. frames of 0, 60, 120 and so on up to 240.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public void setPopSpinnerInterface(String username, String password, final int position) {
        // position is the tapped row in the province list; the row is highlighted before the tap
        // is handled.
        Radapter.setCurrentItem(position);
        Radapter.notifyDataSetChanged();
        Address address = new Gson().fromJson(AddressSelect.getJson(), Address.class);
        List<Provinces> provinces = address.getProvinces();
        // Row 0 is "全部地点", so a province sits at position - 1, and pv is updated only for a real
        // province row.
        if (position > 0) {
            pv = provinces.get(position - 1).getProvinceName();
        }
        // "全部地点" clears the place filter: the city list is hidden, then the place is stored,
        // queried and the popup closed.
        if (username.equals("全部地点")) {
            recycler2.setVisibility(View.GONE);
            mCurrentAddress = username;
            serviceRadioGroup(username, 2);
            Radapter2.setCurrentItem(position);
            Radapter2.notifyDataSetChanged();
            mAddressPopupWindow.dismiss();
        } else if (username.contains("北京") || username.contains("上海") || username.contains("天津") || username.contains("重庆") || username.contains("香港") || username.contains("澳门")) {
            // Names that contain one of the six strings above are taken as the final choice, like
            // a city, with no city list shown.
            recycler2.setVisibility(View.GONE);
            mCurrentAddress = username;
            serviceRadioGroup(username, 2);
            Radapter2.setCurrentItem(position);
            Radapter2.notifyDataSetChanged();
            mAddressPopupWindow.dismiss();
        } else {
            // Any other province fills the city list with "全省范围" and its cities and leaves the
            // popup open for a city tap.
            List<Citys> citys = provinces.get(position - 1).getCitys();
            datas2.clear();
            datas2.add("全省范围");
            for (int i = 0; i < citys.size(); i++) {
                // The city list becomes visible only inside the loop, so a province with no cities
                // leaves it as it was.
                recycler2.setVisibility(View.VISIBLE);
                datas2.add(citys.get(i).getCitysName());
                Radapter2.setDatas(datas2, "3");
                Radapter2.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void setPopSpinnerInterface2(String username, String password, int position) {

        // "全省范围" stands for the whole province, so the name saved in pv is used instead, e.g. pv
        // "广东省" is sent as the place.
        if (username.equals("全省范围")) {

            username = pv;
        }
        // The full city name is kept; serviceRadioGroup shortens only the label and sends the
        // query.
        mCurrentAddress = username;
        serviceRadioGroup(username, 2);


        // The tapped city row is highlighted and the popup closes.
        Radapter2.setCurrentItem(position);
        Radapter2.notifyDataSetChanged();
        mAddressPopupWindow.dismiss();
    }

    /**
     * Empty overload, kept only to satisfy PopSpinnerInterface2.
     */
    @Override
    public void setPopSpinnerInterface2(String username, String password) {

    }

    /**
     * Empty overload, kept only to satisfy PopSpinnerInterface.
     */
    @Override
    public void setPopSpinnerInterface(String username, String password) {

    }

    private void getTec() {
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // GET to urlTechnologeDirection; the reply goes to TecCallBack, off the order of initData.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.get(GlobalConstant.urlTechnologeDirection, new TecCallBack(), true);
    }

    private class TecCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {


            // Expects a JSON array of objects with "typeDirection" and "typeCode" fields.
            String result = data.toString();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(result);
                // The default entry goes first. For example, the reply
                // [{"typeDirection":"A","typeCode":"7"}] on empty lists gives names ["全部技术","A"]
                // and ids ["0","7"].
                mSkillList.add("全部技术");
                mSkillListId.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {


                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // A JSONException stops the loop, and the entries added before it stay in both
                    // lists.
                    mSkillList.add(jsonObject.getString("typeDirection"));
                    mSkillListId.add(jsonObject.getString("typeCode"));

                }
                LogUtils.MyAllLogE(mSkillList.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A failed request leaves mSkillList and mSkillListId as they are.
         */
        @Override
        public void onFailure(String erromsg) {

        }
    }

    private void brands() {
        // Replaces a missing token with "" before the request.
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // GET to BRANDS; BrandsCallBack fills the brand lists and rebuilds the grid.
        okHttpUtils.get(GlobalConstant.BRANDS, new BrandsCallBack(), true);
    }

    private class BrandsCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {

            // Expects a JSON array of objects with "name" and "id" fields.
            String result = data.toString();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(result);

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Name and id are added together so brandList and brandIdList stay
                        // aligned.
                        brandList.add(jsonObject.getString("name"));
                        brandIdList.add(jsonObject.getString("id"));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, so the grid shows whatever was parsed.
            GridLayoutManager manager = new GridLayoutManager(SearchResultActivity.this, 3);
            brand.setLayoutManager(manager);
            // Built with false, the same flag the expand button uses on its second tap.
            brandAdapter = new BrandAdapter(SearchResultActivity.this, brandList, brandIdList, false);
            brand.setAdapter(brandAdapter);

        }

        /**
         * A failed request leaves the first, context-only BrandAdapter in the grid.
         */
        @Override
        public void onFailure(String erromsg) {

        }
    }

    private void serviceType() {
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        // GET to SERVICETYPE; ServiceTypeCallBack fills the lists and rebuilds the grid.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.get(GlobalConstant.SERVICETYPE, new ServiceTypeCallBack(), true);
    }

    private class ServiceTypeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {

            // Expects a JSON array of objects with "servicetype" and "id" fields.
            String result = data.toString();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(result);

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Name and id are added together so the two lists stay aligned.
                        serviceTypeList.add(jsonObject.getString("servicetype"));
                       serviceTypeListId.add(jsonObject.getString("id"));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridLayoutManager manager = new GridLayoutManager(SearchResultActivity.this, 3);
            sType.setLayoutManager(manager);
            // A new adapter over the filled lists replaces the one from initView, and later reads
            // of serviceTypeAdapter use this one.
            serviceTypeAdapter = new ServiceTypeAdapter(SearchResultActivity.this, serviceTypeList,serviceTypeListId);
            sType.setAdapter(serviceTypeAdapter);

        }

        /**
         * A failed request leaves the initView adapter over empty lists.
         */
        @Override
        public void onFailure(String erromsg) {

        }
    }

}
