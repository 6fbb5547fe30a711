/*
 * Shows a paged list of orders that match a search text taken from the launching Intent. The list
 * supports pull-to-refresh and load-more through SmartRefreshLayout. The filters come from three
 * drop-down popups (service, skill, address) and a side drawer holding check boxes, two price
 * fields and the brand and service-type grids. Each filter change, refresh, load-more or queding
 * press rebuilds the query and calls the presenter. When the "from" extra is "allOrder" it uses
 * getNetDataNew with every filter; otherwise it uses getNetData with only the three drop-down
 * values. The presenter answers through the getNet*Success/Failed callbacks, which read the shared
 * mPageIndex to decide whether to replace or append rows. The skill, service-type and brand lookup
 * lists are filled by three GET callbacks started from initData.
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

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.db.SearchHistory;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBeanList2;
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
import com.elrevex.smb.newengineer.adapter.orderwh.OrdersAllOldAdapter;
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
 * Besides the presenter's view contract, the class implements the two popup callback interfaces,
 * because showAddressPopupWindow2 passes this activity to the province adapter and the city
 * adapter, and row picks come back through setPopSpinnerInterface and setPopSpinnerInterface2.
 */
public class SearchResultOldActivity extends BaseActivity<SearchResultPresenter, SearchResultModel> implements SearchResultContract.ISearchResultView, PopSpinnerInterface2, PopSpinnerInterface {

    /**
     * Built once in initData over mOrdersAllBeanList, and never replaced afterwards.
     */
    private OrdersAllOldAdapter mOrdersAllAdapter;

    /**
     * The result callbacks clear and append this list in place and then notify mOrdersAllAdapter,
     * which was built over this same list in initData.
     */
    private List<MyOrderBean> mOrdersAllBeanList;

    private RecyclerView mRecyclerView;
    private List<String> mAddressList;
    /**
     * Zero-based page of the last request. A value of 0 tells the success callbacks to replace the
     * list; any higher value tells them to append. Load-more raises it before sending, and each
     * failure callback lowers it by one but never below 0.
     */
    private int mPageIndex = 0;
    /**
     * Skill codes, parallel by index to mSkillList. TecCallBack appends to both lists together, so
     * position n of the skill popup maps to mSkillListId.get(n) when typeCode is set.
     */
    private List<String> mSkillListId = new ArrayList<>();

    /**
     * All three popups are created as empty windows in initData, so the show methods can call
     * setContentView on them. showAddressPopupWindow2 replaces mAddressPopupWindow with a new
     * window each time it runs.
     */
    private PopupWindow mServicePopupWindow;
    private PopupWindow mSkillPopupWindow;
    private PopupWindow mAddressPopupWindow;
    private TextView mAllServiceTxt;
    private TextView mAllSkillTxt;
    private TextView mAllAddressTxt;

    private SmartRefreshLayout mSmartRefreshLayout;
    //当前选中的服务
    private String mCurrentService = "0";
    //当前选中的技能
    private String mCurrentSkill = "0";
    //当前选中的地点
    private String mCurrentAddress = "0";

    //以下几个是全局变量，以免使用过程变量
    private String mSearchContent;
    private List<String> mSkillList;
    private List<String> mServiceList;
    /**
     * Label of the service last picked in the service popup. It is used as the highlighted entry
     * once mCurrentService is no longer "0".
     */
    private String mCurrentService2 = "";
    /**
     * Value of the "from" extra. Every reload calls from.equals("allOrder"), so this extra must be
     * present before initData reaches its first request.
     */
    private String from;
    private RecyclerView recycler2;
    /**
     * Horizontal row of filter chips that queding builds and shows with a ShaiXuanAdapter.
     */
    private RecyclerView horizontallistView;

    /**
     * Shared by showAddressPopupWindow2 and ShaiXuanAdapter.onCreateViewHolder, and each of them
     * assigns it just before reading it.
     */
    private View view;

    /**
     * Holds the 27 drawer check boxes in the order they are added in initView. That order sets the
     * order of the chips that queding builds. chongzhi clears exactly these boxes.
     */
    private List<CheckBox> rangeViewList = new ArrayList<>();
    private CheckBox type_zixuan, type_youxuan, date_3day, date_week, date_month, date_weekend, date_workday, boss_no, boss_yes;
    private CheckBox brand_sike, brand_huawei, brand_lianxiang, brand_h3c, brand_zhongxing, brand_maipu, brand_juniper, brand_dongruan, brand_ruijie, brand_avaya, brand_f5, brand_lvmeng;
    private CheckBox anzhuangtiaoshi, guzhangchuli, shebeixunjian, yuanchengzixun, shouqianfuwu, qitafuwu;
    private EditText price_low, price_high;
    private RecyclerView brand, sType;
    private PopupWindow popupWindow;
    private RelativeLayout iBtn;
    private LinearLayout mFoldedView;
    /**
     * Natural height of mFoldedView, measured once in initView. animateOpen grows the view from 0
     * to this height.
     */
    private int mFoldedViewMeasureHeight;
    private float mDensity;

    protected DrawerLayout mMenuDrawerLayout;
    private RelativeLayout rl_drawer_sideslip;
    private TextView search_result_shaixuan;
    private EditText mSearchContentEt;
    private EmptyView mEmptyView;

    @Override
    protected void initPresenter() {
        // Hands this view and the model to the presenter. The presenter's callbacks then arrive on
        // the ISearchResultView methods below.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        // Read from shared preferences, with null when no token has been stored.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ShadowView shadowView = byView(R.id.activity_search_result_shadow);
        // dip2px turns the 3 dp shadow offset into pixels for the current screen density.
        shadowView.setShadowDy(DensityUtil.dip2px(this, 3));
        mRecyclerView = byView(R.id.activity_search_result_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImageView backTo = byView(R.id.alltitle_backTo);
        backTo.setOnClickListener(this);
        RelativeLayout service = byView(R.id.activity_search_result_rl_service);
        service.setOnClickListener(this);
        RelativeLayout skill = byView(R.id.activity_search_result_rl_skill);
        skill.setOnClickListener(this);
        RelativeLayout address = byView(R.id.activity_search_result_rl_address);
        address.setOnClickListener(this);
        RelativeLayout shaixuan = byView(R.id.activity_search_result_shaixuan);
        iv_quanbu = byView(R.id.iv_quanbu);
        shaixuan.setOnClickListener(this);
        rl_drawer_sideslip = byView(R.id.rl_drawer_sideslip);
        shaixuan.setOnClickListener(this);
        mSearchContentEt = byView(R.id.search_result_et_content);
        search_result_shaixuan = byView(R.id.search_result_shaixuan);
        mSearchContentEt.setOnClickListener(this);
        horizontallistView = byView(R.id.horizontallistView);
        mSmartRefreshLayout = byView(R.id.search_result_ptr);
        mAllServiceTxt = byView(R.id.search_result_all_service);
        mAllSkillTxt = byView(R.id.search_result_all_skill);
        mAllAddressTxt = byView(R.id.search_result_all_address);

        mEmptyView = byView(R.id.search_result_empty);


        brand = byView(R.id.brand);
        sType = byView(R.id.sType);

        // The brand grid has three columns. The BrandAdapter made here has no data. BrandsCallBack
        // swaps in a filled adapter once the brand request succeeds, and the iBtn handler rebuilds
        // it again.
        GridLayoutManager gl = new GridLayoutManager(this, 3);
        brand.setLayoutManager(gl);
        brandAdapter = new BrandAdapter(this);
        brand.setAdapter(brandAdapter);


        GridLayoutManager gLM = new GridLayoutManager(this, 3);
        sType.setLayoutManager(gLM);
        // The adapter receives the same two list objects that ServiceTypeCallBack later appends
        // labels and ids to.
        serviceTypeAdapter = new ServiceTypeAdapter(this, serviceTypeList, serviceTypeListId);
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

        // The three date-range boxes act as one choice when checked: checking one unchecks the
        // other two. Unchecking leaves the others alone, so all three can end up unchecked.
        // setChecked does not fire these click listeners, so the handlers do not chain into each
        // other.
        date_3day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultOldActivity.this.date_3day.isChecked()) {
                    SearchResultOldActivity.this.date_week.setChecked(false);
                    SearchResultOldActivity.this.date_month.setChecked(false);
                }
            }
        });
        date_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultOldActivity.this.date_week.isChecked()) {
                    SearchResultOldActivity.this.date_3day.setChecked(false);
                    SearchResultOldActivity.this.date_month.setChecked(false);
                }
            }
        });
        date_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultOldActivity.this.date_month.isChecked()) {
                    SearchResultOldActivity.this.date_week.setChecked(false);
                    SearchResultOldActivity.this.date_3day.setChecked(false);
                }
            }
        });
        // The workday and weekend boxes exclude each other in the same way, but only when the
        // clicked box ends up checked.
        date_workday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultOldActivity.this.date_workday.isChecked()) {
                    SearchResultOldActivity.this.date_weekend.setChecked(false);
                }
            }
        });
        date_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchResultOldActivity.this.date_weekend.isChecked()) {
                    SearchResultOldActivity.this.date_workday.setChecked(false);
                }
            }
        });


        // Both drawer buttons are routed to onClick below, by their ids chongzhi and queding.
        Button bt_chongzhi = (Button) findViewById(R.id.chongzhi);
        Button bt_quding = (Button) findViewById(R.id.queding);
        bt_quding.setOnClickListener(this);

        bt_chongzhi.setOnClickListener(this);
        mMenuDrawerLayout = byView(R.id.activity_need_drawer);
        // Locked closed, the drawer cannot be swiped open. It opens only through openDrawer, from
        // the shaixuan row or a chip tap.
        mMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        iBtn = (RelativeLayout) findViewById(R.id.all);
        mFoldedView = (LinearLayout) findViewById(R.id.content);
        this.mDensity = getResources().getDisplayMetrics().density;
        // An UNSPECIFIED width and height let mFoldedView report its full content height before it
        // is laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFoldedView.measure(widthSpec, heightSpec);

        // getMeasuredHeight already returns an int, so adding 0.5 and casting gives the same value
        // back, for example 240 becomes 240.5 and then 240.
        mFoldedViewMeasureHeight = (int) (mFoldedView.getMeasuredHeight() + 0.5);


        // Toggles the brand grid by building a new BrandAdapter over brandList and brandIdList
        // with the flag set to !isFold. When isFold is false the flag is true; showIbtn then
        // rotates the arrow and flips isFold. A second tap passes false and flips it back.
        iBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isFold) {
                    SearchResultOldActivity.this.brandAdapter = new BrandAdapter(SearchResultOldActivity.this, SearchResultOldActivity.this.brandList, SearchResultOldActivity.this.brandIdList, true);
                    SearchResultOldActivity.this.brand.setAdapter(SearchResultOldActivity.this.brandAdapter);
                    showIbtn();

                } else {
                    SearchResultOldActivity.this.brandAdapter = new BrandAdapter(SearchResultOldActivity.this, SearchResultOldActivity.this.brandList, SearchResultOldActivity.this.brandIdList, false);
                    SearchResultOldActivity.this.brand.setAdapter(SearchResultOldActivity.this.brandAdapter);
                    showIbtn();

                }


            }
        });


    }


    @Override
    protected int initLayout() {
        return R.layout.activity_search_result_old;
    }


    @Override
    protected void initData() {
        mOrdersAllBeanList = new ArrayList<>();
        // The adapter shares mOrdersAllBeanList, so the callbacks only need notifyDataSetChanged
        // after changing the list.
        mOrdersAllAdapter = new OrdersAllOldAdapter(this, mOrdersAllBeanList, 3);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        Intent intent = getIntent();
        mSearchContent = intent.getStringExtra("searchContext");

        from = intent.getStringExtra("from");
        mServiceList = new ArrayList<>();
        mSkillList = new ArrayList<>();
        mAddressList = new ArrayList<>();
        // These start the skill, brand and service-type requests. Their callbacks fill the lists,
        // and the label-to-id lookup below finds nothing to map while serviceTypeList is still
        // empty.
        getTec();

        brands();
        serviceType();
        initAddressList();

        // These windows only give the popup fields a non-null starting value for the dismiss
        // checks and for setContentView.
        mServicePopupWindow = new PopupWindow(this);
        mSkillPopupWindow = new PopupWindow(this);
        mAddressPopupWindow = new PopupWindow(this);

        //记录搜索历史，已有的内容不重复保存

        if (LitePal.getDatabase() != null) {

            // Records the search text in the LitePal table only when no stored row has the same
            // text. An empty table always gets the row. The check loads the whole table with
            // findAll.
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setSearchHistory(mSearchContent);
            searchHistory.setInsertTime(System.currentTimeMillis());
            List<SearchHistory> searchHistories = DataSupport.findAll(SearchHistory.class);

            List<String> strings = new ArrayList<>();

            if (searchHistories != null && searchHistories.size() > 0) {
                for (int i = 0; i < searchHistories.size(); i++) {
                    strings.add(searchHistories.get(i).getSearchHistory());
                }
                if (!strings.contains(mSearchContent)) {

                    searchHistory.save();
                }

            } else {

                searchHistory.save();
            }

        }


        //更新ui
        if (!TextUtils.isEmpty(mSearchContent)) {
            // The first request is sent only when the search text is non-empty. Otherwise the list
            // stays empty until the user refreshes or picks a filter.
            mSearchContentEt.setText(mSearchContent);
            // Puts the cursor after the last character of the search text.
            mSearchContentEt.setSelection(mSearchContent.length());
            // Maps the shown service label to its id by testing each entry in order. Once a match
            // is found, later entries are tested against the id just assigned. For example, with
            // labels ["All","Repair"], ids ["0","7"] and text "Repair", index 1 matches and type
            // becomes "7". If nothing matches, the label text itself is sent.
            String type = mAllServiceTxt.getText().toString();
            for (int i = 0; i < serviceTypeList.size(); i++) {
                if (serviceTypeList.get(i).contains(type)) {
                    type = serviceTypeListId.get(i);
                }
            }
            // On this first request, region and city are the raw label texts. Later reloads prefer
            // the stored selections.
            String region = mAllSkillTxt.getText().toString();
            String city = mAllAddressTxt.getText().toString();
            if (from.equals("allOrder")) {

                //价格区间
                String zixuan = "";

                // Encodes the two type boxes as follows: youxuan alone gives "1", zixuan alone
                // gives "2", both give "0", and neither gives "".
                if (type_youxuan.isChecked()) {

                    zixuan = "1";

                }
                if (type_zixuan.isChecked()) {

                    zixuan = "2";

                }
                if (type_zixuan.isChecked() && type_youxuan.isChecked()) {

                    zixuan = "0";

                }
                // The value follows the last checked box in the order 3day "0", week "1", month
                // "2". The click listeners normally keep at most one of them checked. If none is
                // checked the value is "".
                String dateT = "";
                if (date_3day.isChecked()) {
                    dateT = "0";

                }
                if (date_week.isChecked()) {
                    dateT = "1";

                }
                if (date_month.isChecked()) {
                    dateT = "2";

                }

                // weekend gives "0" and workday gives "1". If both were checked, workday's "1"
                // wins because it is tested later.
                String workday = "";
                if (date_weekend.isChecked()) {
                    workday = "0";

                }
                if (date_workday.isChecked()) {
                    workday = "1";

                }
                // boss_yes gives "1" and boss_no gives "0". boss_no is tested last, so it wins if
                // both are checked.
                String boss = "";
                if (boss_yes.isChecked()) {
                    boss = "1";

                }
                if (boss_no.isChecked()) {
                    boss = "0";

                }


                // On this first request the brand and service lists are sent empty. The adapters
                // are not read here, unlike in later reloads.
                List<String> brandList = new ArrayList<>();
                List<String> brandIdList = new ArrayList<>();
                List<String> serviceList = new ArrayList<>();

                // The high price text is passed before the low one. Both are sent raw, so an empty
                // field goes out as "".
                mPresenter.getNetDataNew(this, mPageIndex
                        , type, region, typeCode, city, zixuan, price_high.getText().toString(), price_low.getText().toString(), dateT, workday, boss, brandIdList, brandList, serviceList, from, mSearchContent);

            } else {
                // The second argument "0" is a fixed value on every getNetData call in this
                // activity.
                mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, type, region, city, from);

            }

        }
        // The refresh and load-more listeners are attached only after the first request has been
        // sent.
        pullList();
    }

    /**
     * Registers the pull handlers. Each handler rebuilds the same query as queding from the
     * current UI state, and they differ only in how they move mPageIndex.
     */
    private void pullList() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the success callback replace the list instead of
                // appending to it.
                mPageIndex = 0;

                String type = mAllServiceTxt.getText().toString();
                for (int i = 0; i < serviceTypeList.size(); i++) {
                    if (serviceTypeList.get(i).contains(type)) {
                        type = serviceTypeListId.get(i);
                    }
                }
                // When the stored value starts with the shown label, the stored value is sent;
                // otherwise the label text is sent. Before any pick mCurrentSkill is "0", so the
                // label text goes out. The one exception is an empty label, because
                // "0".startsWith("") is true, so "0" is sent.
                String region = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String city = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();
                if (from.equals("allOrder")) {

                    //价格区间
                    String zixuan = "";

                    if (type_youxuan.isChecked()) {

                        zixuan = "1";

                    }
                    if (type_zixuan.isChecked()) {

                        zixuan = "2";

                    }
                    if (type_zixuan.isChecked() && type_youxuan.isChecked()) {

                        zixuan = "0";

                    }
                    String dateT = "";
                    if (date_3day.isChecked()) {
                        dateT = "0";

                    }
                    if (date_week.isChecked()) {
                        dateT = "1";

                    }
                    if (date_month.isChecked()) {
                        dateT = "2";

                    }

                    String workday = "";
                    if (date_weekend.isChecked()) {
                        workday = "0";

                    }
                    if (date_workday.isChecked()) {
                        workday = "1";

                    }
                    String boss = "";
                    if (boss_yes.isChecked()) {
                        boss = "1";

                    }
                    if (boss_no.isChecked()) {
                        boss = "0";

                    }


                    List<String> brandList = new ArrayList<>();
                    List<String> brandIdList = new ArrayList<>();
                    List<String> serviceList = new ArrayList<>();

                    // Any non-null list from the adapter replaces the empty default.
                    if (SearchResultOldActivity.this.serviceTypeAdapter.getList() != null || SearchResultOldActivity.this.serviceTypeAdapter.getList().size() > 0) {
                        serviceList = SearchResultOldActivity.this.serviceTypeAdapter.getList();
                    }

                    if (SearchResultOldActivity.this.brandAdapter.getList() != null || SearchResultOldActivity.this.brandAdapter.getList().size() > 0) {
                        brandList = brandAdapter.getList();

                    }


                    if (SearchResultOldActivity.this.brandAdapter.getList2() != null || SearchResultOldActivity.this.brandAdapter.getList2().size() > 0) {
                        brandIdList = brandAdapter.getList2();
                    }


                    mPresenter.getNetDataNew(SearchResultOldActivity.this, mPageIndex
                            , type, region, typeCode, city, zixuan, price_high.getText().toString(), price_low.getText().toString(), dateT, workday, boss, brandIdList, brandList, serviceList, from, mSearchContent);

                } else {
                    mPresenter.getNetData(SearchResultOldActivity.this, mPageIndex, "0", mSearchContent, type, region, city, from);

                }
            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before sending. The failure callbacks lower it again,
                // so the next load-more asks for the same page.
                mPageIndex = mPageIndex + 1;
                String type = mAllServiceTxt.getText().toString();
                for (int i = 0; i < serviceTypeList.size(); i++) {
                    if (serviceTypeList.get(i).contains(type)) {
                        type = serviceTypeListId.get(i);
                    }
                }
                String region = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String city = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();
                if (from.equals("allOrder")) {

                    //价格区间
                    String zixuan = "";

                    if (type_youxuan.isChecked()) {

                        zixuan = "1";

                    }
                    if (type_zixuan.isChecked()) {

                        zixuan = "2";

                    }
                    if (type_zixuan.isChecked() && type_youxuan.isChecked()) {

                        zixuan = "0";

                    }
                    String dateT = "";
                    if (date_3day.isChecked()) {
                        dateT = "0";

                    }
                    if (date_week.isChecked()) {
                        dateT = "1";

                    }
                    if (date_month.isChecked()) {
                        dateT = "2";

                    }

                    String workday = "";
                    if (date_weekend.isChecked()) {
                        workday = "0";

                    }
                    if (date_workday.isChecked()) {
                        workday = "1";

                    }
                    String boss = "";
                    if (boss_yes.isChecked()) {
                        boss = "1";

                    }
                    if (boss_no.isChecked()) {
                        boss = "0";

                    }


                    List<String> brandList = new ArrayList<>();
                    List<String> brandIdList = new ArrayList<>();
                    List<String> serviceList = new ArrayList<>();

                    if (SearchResultOldActivity.this.serviceTypeAdapter.getList() != null || SearchResultOldActivity.this.serviceTypeAdapter.getList().size() > 0) {
                        serviceList = SearchResultOldActivity.this.serviceTypeAdapter.getList();
                    }

                    if (SearchResultOldActivity.this.brandAdapter.getList() != null || SearchResultOldActivity.this.brandAdapter.getList().size() > 0) {
                        brandList = brandAdapter.getList();

                    }

                    if (SearchResultOldActivity.this.brandAdapter.getList2() != null || SearchResultOldActivity.this.brandAdapter.getList2().size() > 0) {
                        brandIdList = brandAdapter.getList2();
                    }


                    mPresenter.getNetDataNew(SearchResultOldActivity.this, mPageIndex
                            , type, region, typeCode, city, zixuan, price_high.getText().toString(), price_low.getText().toString(), dateT, workday, boss, brandIdList, brandList, serviceList, from, mSearchContent);

                } else {
                    mPresenter.getNetData(SearchResultOldActivity.this, mPageIndex, "0", mSearchContent, type, region, city, from);

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back arrow returns RESULT_OK with no data. Tapping the search field returns the
            // typed text instead.
            case R.id.alltitle_backTo:

                setResult(RESULT_OK);
                finish();
                break;
            case R.id.activity_search_result_rl_service:
                // mServiceList is the empty list made in initData until ServiceTypeCallBack points
                // it at serviceTypeList. The labels and serviceTypeListId are then parallel by
                // index.
                showServicePopupWindow(mServiceList, serviceTypeListId);
                break;
            case R.id.activity_search_result_rl_skill:
                showSkillPopupWindow(mSkillList);
                break;
            case R.id.activity_search_result_rl_address:
                showAddressPopupWindow2();
                break;
            // This is the only entry point, other than a chip tap, that opens the locked drawer.
            case R.id.activity_search_result_shaixuan:
                mMenuDrawerLayout.openDrawer(rl_drawer_sideslip);


                break;
            case R.id.chongzhi:

                // Only the boxes in rangeViewList and the two price fields are cleared here. The
                // grid adapters, the chip row and the list keep their state until queding is
                // pressed.
                for (int j = 0; j < rangeViewList.size(); j++) {
                    if (rangeViewList.get(j).isChecked()) {
                        rangeViewList.get(j).setChecked(false);

                    }

                }
                this.price_high.setText("");
                this.price_low.setText("");

                break;

            case R.id.queding:


                // Builds the chip list shown in horizontallistView from the labels of every
                // checked box, then brand names, then service-type names from the adapter, then a
                // price label.
                List<String> brand_list = new ArrayList<>();
                List<String> brand_id_list = new ArrayList<>();
                List<String> service_list = new ArrayList<>();
                List<String> service_id_list = new ArrayList<>();

                // service_list receives the adapter's getList values and service_id_list its
                // getList2 values. Both start empty when the adapter returns null.
                if (serviceTypeAdapter.getList() != null || serviceTypeAdapter.getList().size() > 0) {
                    service_list = serviceTypeAdapter.getList();
                }
                if (serviceTypeAdapter.getList2() != null || serviceTypeAdapter.getList2().size() > 0) {
                    service_id_list = serviceTypeAdapter.getList2();
                }
                if (SearchResultOldActivity.this.brandAdapter.getList() != null || SearchResultOldActivity.this.brandAdapter.getList().size() > 0) {
                    brand_list = brandAdapter.getList();

                }


                if (SearchResultOldActivity.this.brandAdapter.getList2() != null || SearchResultOldActivity.this.brandAdapter.getList2().size() > 0) {
                    brand_id_list = brandAdapter.getList2();
                }

                List<String> result = new ArrayList<>();
                // Each checked box adds its own trimmed label, so the chip text matches what the
                // drawer shows.
                for (int j = 0; j < rangeViewList.size(); j++) {
                    CheckBox checkBox = rangeViewList.get(j);
                    if (checkBox.isChecked()) {
                        result.add(checkBox.getText().toString().trim());
                    }

                }


                result.addAll(brand_list);
                // After the box labels, the chips get the brand names and then the service
                // adapter's getList2 values.
                result.addAll(service_id_list);
                // Builds the price chip from the two trimmed fields: both filled gives "100-500",
                // only the low one gives ">100", only the high one gives "<500", and with both
                // empty no chip is added.
                if (!StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && !StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    String str = price_low.getText().toString().trim() + "-" + price_high.getText().toString().trim();
                    result.add(str);
                } else if (!StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    String str = ">" + price_low.getText().toString().trim();

                    result.add(str);
                } else if (StringUtils.isNullOrEmpty(price_low.getText().toString().trim()) && !StringUtils.isNullOrEmpty(price_high.getText().toString().trim())) {
                    String str = "<" + price_high.getText().toString().trim();

                    result.add(str);


                }
                // A non-empty chip list shows the chip row and switches the shaixuan text to the
                // highlighted color and icon. An empty list restores the normal look and hides the
                // row.
                if (result.size() > 0) {

                    horizontallistView.setVisibility(View.VISIBLE);
                    search_result_shaixuan.setTextColor(getResources().getColor(R.color.q));
                    Drawable drawable = getResources().getDrawable(R.drawable.screen_sel);
                    // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
                    search_result_shaixuan.setCompoundDrawables(null, null, drawable, null);


                } else {


                    search_result_shaixuan.setTextColor(getResources().getColor(R.color.a));
                    Drawable drawable = getResources().getDrawable(R.drawable.screen_normal);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight() );
                    search_result_shaixuan.setCompoundDrawables(null, null, drawable, null);
                    horizontallistView.setVisibility(View.GONE);


                }


                // A new layout manager and ShaiXuanAdapter are made on every press. The adapter
                // shows the result list built above.
                LinearLayoutManager ll = new LinearLayoutManager(this);
                ll.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontallistView.setLayoutManager(ll);
                adapter = new ShaiXuanAdapter(result, this);
                horizontallistView.setAdapter(adapter);


                mMenuDrawerLayout.closeDrawer(rl_drawer_sideslip);

                // mSearchContent must be non-null here because its length is read to place the
                // cursor.
                mSearchContentEt.setText(mSearchContent);
                mSearchContentEt.setSelection(mSearchContent.length());
                String type = mAllServiceTxt.getText().toString();
                for (int i = 0; i < serviceTypeList.size(); i++) {
                    if (serviceTypeList.get(i).contains(type)) {
                        type = serviceTypeListId.get(i);
                    }
                }
                // Uses the same stored-value-or-label rule as refresh and load-more.
                String region = mCurrentSkill.startsWith(mAllSkillTxt.getText().toString()) ? mCurrentSkill : mAllSkillTxt.getText().toString();
                String city = mCurrentAddress.startsWith(mAllAddressTxt.getText().toString()) ? mCurrentAddress : mAllAddressTxt.getText().toString();


                String zixuan = "";

                if (type_youxuan.isChecked()) {

                    zixuan = "1";

                }
                if (type_zixuan.isChecked()) {

                    zixuan = "2";

                }
                if (type_zixuan.isChecked() && type_youxuan.isChecked()) {

                    zixuan = "0";

                }
                String dateT = "";
                if (date_3day.isChecked()) {
                    dateT = "0";

                }
                if (date_week.isChecked()) {
                    dateT = "1";

                }
                if (date_month.isChecked()) {
                    dateT = "2";

                }

                String workday = "";
                if (date_weekend.isChecked()) {
                    workday = "0";

                }
                if (date_workday.isChecked()) {
                    workday = "1";

                }
                String boss = "";
                if (boss_yes.isChecked()) {
                    boss = "1";

                }
                if (boss_no.isChecked()) {
                    boss = "0";

                }

                // Like every other reload, only "allOrder" uses the filtered request.
                mPageIndex = 0;
                if (from.equals("allOrder")) {
                    // Unlike refresh, this request sends the brand ids, brand names and service
                    // labels read from the adapters at the moment of the press.
                    mPresenter.getNetDataNew(this, mPageIndex
                            , type, region, typeCode, city, zixuan, price_high.getText().toString(), price_low.getText().toString(), dateT, workday, boss, brand_id_list, brand_list, service_list, from, mSearchContent);
                } else {
                    mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, type, region, city, from);
                }
                break;

            case R.id.search_result_et_content:
                // Finishes with the field's current text in the "data" extra and RESULT_OK.
                String searchContext = mSearchContentEt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("data", searchContext);
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes, and the event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // The loading toast is skipped while SmartRefreshLayout is showing its own refresh or
        // load-more indicator, so a pull gesture gets only one indicator.
        boolean b = mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing();
        if (!b && !mSmartRefreshLayout.isLoading()) {
            ToastUtils.showLoadingToast(this);
        }
    }

    @Override
    public void hideLoading() {
        // Ends any running pull animation and removes the loading toast, covering both ways a
        // request can show progress.
        stopRefresh();
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getNetDataSuccess(String result) {
        // Gson returns null for an empty body. A later page with rows is appended, and page 0 with
        // rows replaces the list. Page 0 that is null or empty clears the list and shows
        // mEmptyView. A later page that is empty leaves both the list and mPageIndex unchanged.
        stopRefresh();
        Gson gson = new Gson();
        OrdersAllBeanList2 ordersBean = gson.fromJson(result, OrdersAllBeanList2.class);
        if (mPageIndex != 0 && ordersBean != null && ordersBean.getBody() != null && ordersBean.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mOrdersAllBeanList.addAll(ordersBean.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        } else if (mPageIndex == 0 && ordersBean != null && ordersBean.getBody() != null && ordersBean.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mOrdersAllBeanList.clear();
            mOrdersAllBeanList.addAll(ordersBean.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        }
        if (mPageIndex == 0) {

            if (ordersBean == null || ordersBean.getBody() == null || ordersBean.getBody().isEmpty()) {
                mOrdersAllBeanList.clear();
                mOrdersAllAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void getNetDataFailed(String errorMsg) {
        // Undoes the load-more increment, for example page 2 to 3 failing goes back to 2. A failed
        // page 0 stays at 0 and the list keeps its old rows.
        stopRefresh();
        if (mPageIndex > 0) {
            mPageIndex = mPageIndex - 1;
        }
    }

    @Override
    public void getNetDataNewSuccess(String result) {
        // Same outcome as getNetDataSuccess, written as one branch: rows are appended, and the
        // list is cleared first only on page 0.
        stopRefresh();
        Gson gson = new Gson();
        OrdersAllBeanList2 ordersBean = gson.fromJson(result, OrdersAllBeanList2.class);
        if (ordersBean != null && ordersBean.getBody() != null && ordersBean.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            if (mPageIndex == 0) {
                mOrdersAllBeanList.clear();
            }
            mOrdersAllBeanList.addAll(ordersBean.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        }
        if (mPageIndex == 0) {

            if (ordersBean == null || ordersBean.getBody() == null || ordersBean.getBody().isEmpty()) {
                mOrdersAllBeanList.clear();
                mOrdersAllAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getNetDataNewFailed(String errorMsg) {
        stopRefresh();
        // Same step-back as getNetDataFailed, so a retry asks for the page that failed.
        if (mPageIndex > 0) {
            mPageIndex = mPageIndex - 1;
        }
    }

    /**
     * 服务模块点击事件的响应
     */
    public void showServicePopupWindow(final List<String> mAllList, final List<String> mAllListId) {
        // The other two popups are closed first, so only one drop-down is open at a time.
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        // The content is inflated anew on every open, so the highlight reflects the current
        // selection.
        View view = InflateUtils.inflate(R.layout.popup_search_all_service2, null, false);
        ShadowView shadowView = view.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        View blurView = view.findViewById(R.id.all_service_blur);
        // Tapping the shaded area under the list closes the popup without changing the selection.
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
                    mServicePopupWindow.dismiss();
                }
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.pop_search_listview);
        SearchPopAdapter searchPopAdapter = null;
        // "0" is the id that ServiceTypeCallBack gives to the leading all-services entry, so that
        // entry's fixed label is highlighted until another service is picked.
        if (mCurrentService.equals("0")) {
            searchPopAdapter = new SearchPopAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_search, "全部服务");
        } else {
            searchPopAdapter = new SearchPopAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_search, mCurrentService2);
        }
        listView.setAdapter(searchPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and the label are taken from the same position, so mAllList and
                // mAllListId must stay parallel.
                mCurrentService = mAllListId.get(position);
                mCurrentService2 = mAllList.get(position);
                // Tab 0 updates the service label and sends a page-0 reload with the new
                // mCurrentService.
                serviceRadioGroup(mAllList.get(position), 0);
            }
        });
        mServicePopupWindow.setContentView(view);
        mServicePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mServicePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mServicePopupWindow.setContentView(view);
        mServicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown only when it is not already visible, which avoids an exception from
        // showing a window twice.
        if (mServicePopupWindow != null && !mServicePopupWindow.isShowing()) {
            showAsDropDown(mServicePopupWindow, findViewById(R.id.activity_search_result_rl_service), 0, 0); //base是要固定在哪个控件下的组件

        }
    }


    //普通的 popupWindow.showAsDropDown(view, x, y)无法在7.0以上手机的底部显示，所以封装一个工具类来处理这个问题
    public static void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff, final int yoff) {
        // From Android N on, the height is set to the space between the anchor's visible bottom
        // and the screen bottom. For example, with a 1920 px screen and an anchor bottom at 300
        // the popup is 1620 px tall. Older versions keep the height already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * 下拉选择-技能
     */
    public void showSkillPopupWindow(final List<String> mAllList) {
        // The service and address popups are closed first, so only one drop-down is open at a
        // time.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        View view = InflateUtils.inflate(R.layout.popup_search_all_skill2, null, false);
        ShadowView shadowView = view.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        ListView listView = (ListView) view.findViewById(R.id.pop_search_listview);
        SearchPopSkillAdapter searchPopAdapter = null;
        // The fixed label is used only when mCurrentSkill equals "all". Any other value, including
        // the initial "0", is passed as the label to highlight.
        if (mCurrentSkill.equals("all")) {
            searchPopAdapter = new SearchPopSkillAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_skill_search,"全部技术");
        } else {
            searchPopAdapter = new SearchPopSkillAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_skill_search, mCurrentSkill);
        }
        listView.setAdapter(searchPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The skill label and typeCode come from the same position in the two parallel
                // skill lists. typeCode is sent only by getNetDataNew.
                mCurrentSkill = mAllList.get(position);
                typeCode = mSkillListId.get(position);
                serviceRadioGroup(mAllList.get(position), 1);
            }
        });
        View blurView = view.findViewById(R.id.all_service_blur);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
                    mSkillPopupWindow.dismiss();
                }
            }
        });
        mSkillPopupWindow.setContentView(view);
        mSkillPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSkillPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSkillPopupWindow.setContentView(view);
        mSkillPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mSkillPopupWindow != null && !mSkillPopupWindow.isShowing()) {
            showAsDropDown(mSkillPopupWindow, findViewById(R.id.activity_search_result_rl_skill), 0, 0); //base是要固定在哪个控件下的组件

        }
    }

    /**
     * 下拉选择-地点
     */
    public void showAddressPopupWindow(final List<String> mAllList) {
        // The service and skill popups are closed first. The list is mAddressList, and the window
        // is anchored under the skill row.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        View view = InflateUtils.inflate(R.layout.popup_search_all_address2, null, false);
        ShadowView shadowView = view.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        ListView listView = (ListView) view.findViewById(R.id.pop_search_listview);
        SearchPopAdapter searchPopAdapter = null;
        // The fixed label is used when mCurrentAddress is "all". Otherwise the stored address is
        // highlighted.
        if (mCurrentAddress.equals("all")) {
            searchPopAdapter = new SearchPopAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_search, "全部地点");
        } else {
            searchPopAdapter = new SearchPopAdapter(SearchResultOldActivity.this, mAllList, R.layout.pop_search, mCurrentAddress);
        }
        listView.setAdapter(searchPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked entry is stored and handed to serviceRadioGroup as tab 2, which
                // updates the address label and reloads.
                mCurrentAddress = mAllList.get(position);
                serviceRadioGroup(mAllList.get(position), 2);
            }
        });
        View blurView = view.findViewById(R.id.all_service_blur);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
                    mAddressPopupWindow.dismiss();
                }
            }
        });
        mAddressPopupWindow.setContentView(view);
        mAddressPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAddressPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPopupWindow.setContentView(view);
        mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mAddressPopupWindow != null && !mAddressPopupWindow.isShowing()) {
            showAsDropDown(mAddressPopupWindow, findViewById(R.id.activity_search_result_rl_skill), 0, 0); //base是要固定在哪个控件下的组件

        }
    }

    /**
     * Brand names and ids, filled in parallel by BrandsCallBack and passed to every BrandAdapter
     * built after it.
     */
    private List<String> brandList = new ArrayList<>();
    /**
     * Skill code from the last skill pick. It stays "" until a skill is picked and is sent only
     * through getNetDataNew.
     */
    private String typeCode = "";
    private List<String> brandIdList = new ArrayList<>();
    private BrandAdapter brandAdapter;
    private ServiceTypeAdapter serviceTypeAdapter;

    /**
     * Builds a two-column address picker from AddressSelect.getJson(): provinces in the first
     * column and the chosen province's cities in the second. Before showing, it marks the entry
     * whose name equals the current address label. Picks come back through setPopSpinnerInterface
     * and setPopSpinnerInterface2.
     */
    public void showAddressPopupWindow2() {


        view = LayoutInflater.from(this).inflate(R.layout.popup_search_all_address, null);
        // A new window is made on every open. Its content is replaced further down by the second
        // inflation, and its height is reset there to WRAP_CONTENT.
        mAddressPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight(), true);

        View view = InflateUtils.inflate(R.layout.popup_search_all_address, null, false);
        ImageView blurView = view.findViewById(R.id.all_service_blur);
        // ImageView.setAlpha(int) takes 0 to 255, so 230 leaves the shade at about 90% opacity.
        blurView.setAlpha(230);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // A non-focusable window leaves the back key to the activity, where onKeyDown finishes the
        // screen.
        mAddressPopupWindow.setFocusable(false);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000);
        // 设置弹出窗体的背景
        mAddressPopupWindow.setBackgroundDrawable(dw);

        // 设置弹出窗体外部可点击
        mAddressPopupWindow.setOutsideTouchable(true);

        mAddressPopupWindow.setFocusable(false);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.pop_search_listview);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler2 = (RecyclerView) view.findViewById(R.id.citys);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler2.setLayoutManager(linearLayoutManager);
        Radapter = new RecyclerAdapter(this, this);
        recycler.setAdapter(Radapter);
        Radapter2 = new RecyclerAdapter2(this, this);
        recycler2.setAdapter(Radapter2);

        // Index 0 of datas is the all-places entry, so province i sits at position i + 1. In the
        // same way, datas2 starts with the whole-province entry, so city j sits at j + 1.
        datas = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas.add("全部地点");
        Gson gson = new Gson();
        // json转为实例对象
        Address address = gson.fromJson(AddressSelect.getJson(), Address.class);
        List<Provinces> provinces = address.getProvinces();
        // If the label equals a province name, that province row is selected. Otherwise its cities
        // are scanned. For example, a match with the city at j = 4 in province i = 2 fills datas2,
        // shows the city column and selects rows 3 and 5.
        String addr_str = mAllAddressTxt.getText().toString();
        for (int i = 0; i < provinces.size(); i++) {

            datas.add(String.valueOf(provinces.get(i).getProvinceName()));
            List<Citys> citys = provinces.get(i).getCitys();
            if (addr_str.equals(provinces.get(i).getProvinceName())) {

                Radapter.setCurrentItem(i + 1);

                recycler.scrollToPosition(i + 1);

            } else {
                for (int j = 0; j < citys.size(); j++) {
                    if (addr_str.equals(citys.get(j).getCitysName())) {
                        datas2.add("全省范围");

                        recycler2.setVisibility(View.VISIBLE);
                        for (int k = 0; k < citys.size(); k++) {
                            datas2.add(citys.get(k).getCitysName());
                        }
                        Radapter2.setDatas(datas2, "3");
                        Radapter2.notifyDataSetChanged();

                        Radapter.setCurrentItem(i + 1);

                        recycler.scrollToPosition(i + 1);


                        Radapter2.setCurrentItem(j + 1);

                        recycler2.scrollToPosition(j + 1);


                    }
                }
            }


        }


        // The province data is handed over only after the loop, so any current item set inside the
        // loop refers to positions in this finished list.
        Radapter.setDatas(datas, "3");


        BitmapFactory.decodeResource(getResources(), R.drawable.white);


        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        mAddressPopupWindow.setContentView(view);
        mAddressPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAddressPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPopupWindow.setContentView(view);
        // The shade gets a plain white image, which the alpha of 230 set above makes slightly
        // see-through.
        blurView.setImageDrawable(drawable);

        // Tapping the shade closes the picker without changing the address.
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAddressPopupWindow.dismiss();
            }
        });


        // This showAsDropDown overload places the picker under the skill row, shifted 100 dp to
        // the right.
        mAddressPopupWindow.showAsDropDown(findViewById(R.id.activity_search_result_rl_skill), DensityUtil.dip2px(this, 100), 0, Gravity.CENTER_HORIZONTAL);


    }


    /**
     * popupwindow的radiogroup处理事件
     *
     * @param typeStr：选中的文字
     * @param tab：选中的给哪个tab文字上显示
     */
    private void serviceRadioGroup(String typeStr, int tab) {
        // Labels longer than four characters are cut to their first four, e.g. "终端设备(电脑.手机等)"
        // shows as "终端设备". Refresh, load-more, confirm and this method send the stored selection
        // fields, not the shortened label.
        if (tab == 0) {
            if (typeStr.length() > 4) {
                mAllServiceTxt.setText(typeStr.substring(0, 4));
            } else {
                mAllServiceTxt.setText(typeStr);
            }
        } else if (tab == 1) {
            if (typeStr.length() > 4) {
                mAllSkillTxt.setText(typeStr.substring(0, 4));

            } else {
                mAllSkillTxt.setText(typeStr);
            }
        } else {
            if (typeStr.length() > 4) {
                mAllAddressTxt.setText(typeStr.substring(0, 4));
            } else {
                mAllAddressTxt.setText(typeStr);
            }

        }
        // After any pick all three popups are closed, whichever one made the pick.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }

        // A new selection always reloads from the first page, so the success callback replaces the
        // rows.
        mPageIndex = 0;
        if (from.equals("allOrder")) {

            //价格区间
            String zixuan = "";

            if (type_youxuan.isChecked()) {

                zixuan = "1";

            }
            if (type_zixuan.isChecked()) {

                zixuan = "2";

            }
            if (type_zixuan.isChecked() && type_youxuan.isChecked()) {

                zixuan = "0";

            }
            String dateT = "";
            if (date_3day.isChecked()) {
                dateT = "0";

            }
            if (date_week.isChecked()) {
                dateT = "1";

            }
            if (date_month.isChecked()) {
                dateT = "2";

            }

            String workday = "";
            if (date_weekend.isChecked()) {
                workday = "0";

            }
            if (date_workday.isChecked()) {
                workday = "1";

            }
            String boss = "";
            if (boss_yes.isChecked()) {
                boss = "1";

            }
            if (boss_no.isChecked()) {
                boss = "0";

            }


            List<String> brandList = new ArrayList<>();
            List<String> brandIdList = new ArrayList<>();
            List<String> serviceList = new ArrayList<>();

            if (SearchResultOldActivity.this.serviceTypeAdapter.getList() != null || SearchResultOldActivity.this.serviceTypeAdapter.getList().size() > 0) {
                serviceList = SearchResultOldActivity.this.serviceTypeAdapter.getList();
            }

            if (SearchResultOldActivity.this.brandAdapter.getList() != null || SearchResultOldActivity.this.brandAdapter.getList().size() > 0) {
                brandList = brandAdapter.getList();

            }


            if (brandAdapter.getList2() != null || brandAdapter.getList2().size() > 0) {
                brandIdList = brandAdapter.getList2();
            }

            // The three stored selections are sent as they are, so the service goes out as its id,
            // "0" for the all entry.
            mPresenter.getNetDataNew(this, mPageIndex
                    , mCurrentService, mCurrentSkill, typeCode, mCurrentAddress, zixuan, price_high.getText().toString(), price_low.getText().toString(), dateT, workday, boss, brandIdList, brandList, serviceList, from, mSearchContent);

        } else {
            mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, mCurrentService, mCurrentSkill, mCurrentAddress, from);
        }
    }

    /**
     * finishRefresh runs only while a refresh is active, but finishLoadmore runs every time. It is
     * called by hideLoading and by each result callback.
     */
    private void stopRefresh() {
        if (mSmartRefreshLayout != null) {
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 初始化所有地点
     */
    private void initAddressList() {
        // Copies a fixed list of 37 place names into mAddressList, with the all-places entry
        // first. This is the list that showAddressPopupWindow shows.
        String[] address = {"全部地点", "北京", "长春", "长沙", "成都", "大连", "福州", "广州", "贵阳", "哈尔滨", "海口", "杭州", "合肥", "呼和浩特",
                "济南", "昆明", "拉萨", "兰州", "南昌", "南京", "南宁", "青岛", "厦门", "上海", "深圳", "沈阳", "石家庄", "苏州", "太原", "天津", "乌鲁木齐",
                "武汉", "西安", "西宁", "银川", "郑州", "重庆"};
        for (int i = 0; i < address.length; i++) {
            mAddressList.add(address[i]);
        }
    }

    /**
     * 初始化所有技能
     */
    private void initTypeList() {
        // Starts another skill request and appends 13 fixed labels to mSkillList, without adding
        // any ids to mSkillListId.
        getTec();
        String[] skill = {"全部技术", "网络", "无线网络(WIFI)", "服务器", "存储/备份", "安全", "终端设备(电脑.手机等)", "机房动力及环境",
                "数据库", "虚拟化平台", "操作系统", "中间件平台", "其他"};
        for (int i = 0; i < skill.length; i++) {
            mSkillList.add(skill[i]);
        }
    }

    private void initServiceList() {

        // After this call mServiceList and serviceTypeList are the same object, so the service
        // popup shows whatever ServiceTypeCallBack has appended.
        mServiceList = serviceTypeList;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity without being used by a child view close any open
        // drop-down.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Set to false when the open and close animations end.
     */
    boolean isAnimating = false;
    private List<String> datas, datas2;
    private List<String> serviceTypeList = new ArrayList<>();
    private List<String> serviceTypeListId = new ArrayList<>();
    private RecyclerAdapter Radapter;
    private RecyclerAdapter2 Radapter2;

    /**
     * Tracks the brand grid's state. showIbtn flips it, and the iBtn handler reads it to choose
     * the BrandAdapter flag.
     */
    private boolean isFold = false;
    private ShaiXuanAdapter adapter;
    private String access_token;
    /**
     * Name of the province picked last in the address picker. It stands in for the whole-province
     * entry when that entry is chosen.
     */
    private String pv = "";
    private ImageView iv_quanbu;

    /**
     * Rotates the arrow according to the old state first and then flips isFold, so the next tap
     * takes the other branch.
     */
    private void showIbtn() {
        if (isFold) {
            rotateArrow(iv_quanbu, true);
        } else {
            rotateArrow(iv_quanbu, false);
        }
        isFold = !isFold;
    }

    /**
     * 箭头旋转，展开true，收起false
     *
     * @param arrow
     * @param isExpand
     */
    public static void rotateArrow(ImageView arrow, boolean isExpand) {
        // Rotates about the view's centre. Expanding turns the arrow from 180 to 360 degrees and
        // collapsing from 0 to 180, over 200 ms. setFillAfter keeps the final angle after the
        // animation ends.
        float px = arrow.getWidth() / 2.0f;
        float py = arrow.getHeight() / 2.0f;
        float startDegree = isExpand ? 180 : 0;
        float endDegree = isExpand ? 360 : 180;
        RotateAnimation animation = new RotateAnimation(startDegree, endDegree, px, py);
        animation.setDuration(200);
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    /**
     * The view is made visible before growing from 0 to the height measured in initView. Without
     * that measurement it would stay at 0.
     */
    private void animateOpen(final LinearLayout visibleLayout) {
        visibleLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(visibleLayout, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(final LinearLayout closeLayout) {
        // Shrinks the view from its current laid-out height to 0, and sets it to GONE only when
        // the animation ends, so it stays visible while shrinking.
        ValueAnimator animator = createDropAnimator(closeLayout, closeLayout.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeLayout.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Each frame writes the animated int into the view's layout height and reapplies the params.
     * The view must already have layout params, which an attached view does.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int value1 = (int) value.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value1;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    @Override
    public void setPopSpinnerInterface(String address, String skill, int position) {
        // position indexes datas, so 0 is the all-places entry and province k is at k + 1.
        this.Radapter.setCurrentItem(position);
        this.Radapter.notifyDataSetChanged();
        Gson gson = new Gson();
        // json转为实例对象
        Address address2 = gson.fromJson(AddressSelect.getJson(), Address.class);
        List<Provinces> provinces = address2.getProvinces();
        // Because of that leading entry, row position 3 maps to provinces.get(2).
        if (position > 0) {

            pv = provinces.get(position - 1).getProvinceName();

            if (address.equals(pv)) {


            }


        }
        // Choosing all places hides the city column, stores the label, reloads and closes the
        // picker.
        if (address.equals("全部地点")) {

            recycler2.setVisibility(View.GONE);

            this.mCurrentAddress = address;
            serviceRadioGroup(address, 2);

            this.Radapter2.setCurrentItem(position);
            this.Radapter2.notifyDataSetChanged();

            this.mAddressPopupWindow.dismiss();

        } else {
            // Names containing one of the six listed names are taken as a final pick with no city
            // column, like the all-places case.
            if (address.contains("北京") || address.contains("上海") || address.contains("天津") || address.contains("重庆") || address.contains("香港") || address.contains("澳门")) {

                recycler2.setVisibility(View.GONE);
                mCurrentAddress = address;
                serviceRadioGroup(address, 2);
                this.Radapter2.setCurrentItem(position);
                this.Radapter2.notifyDataSetChanged();
                mAddressPopupWindow.dismiss();
            } else {
                // Any other province refills datas2 with the whole-province entry followed by its
                // cities. Nothing reloads until a city is picked. A province with no cities leaves
                // the city column as it was.
                List<Citys> citys = provinces.get(position - 1).getCitys();
                datas2.clear();
                datas2.add("全省范围");
                for (int j = 0; j < citys.size(); j++) {

                    recycler2.setVisibility(View.VISIBLE);

                    datas2.add(citys.get(j).getCitysName());
                    Radapter2.setDatas(datas2, "3");

                    Radapter2.notifyDataSetChanged();


                }
            }
        }


    }
    @Override
    public void setPopSpinnerInterface(String string, String s) {

    }

    @Override
    public void setPopSpinnerInterface2(String string, String s) {

    }



    @Override
    public void setPopSpinnerInterface2(String string, String s, int position) {
        // The whole-province entry is replaced by pv, the last picked province name, so the
        // request and the label carry the province itself.
        if (string.equals("全省范围")) {
            string = pv;
        }
        this.mCurrentAddress = string;
        serviceRadioGroup(string, 2);
        this.Radapter2.setCurrentItem(position);
        this.Radapter2.notifyDataSetChanged();
        this.mAddressPopupWindow.dismiss();

    }


    /**
     * Chip row adapter. It keeps the list it is given and shows one text per entry.
     */
    public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.ViewHolder> {
        private List<String> data;
        private Context context;

        public ShaiXuanAdapter(List<String> data, Context context) {
            this.data = data;
            this.context = context;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);

                tv = (TextView) itemView.findViewById(R.id.tv);


            }
        }

        @Override
        public ShaiXuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated chip is stored in the activity's view field before being wrapped in a
            // holder.
            view = InflateUtils.inflate(R.layout.item_tv6, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShaiXuanAdapter.ViewHolder holder, final int position) {

            holder.tv.setText(data.get(position));


            // Tapping any chip reopens the filter drawer so the selection can be edited.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mMenuDrawerLayout.openDrawer(rl_drawer_sideslip);


                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Parses a JSON array of objects with typeDirection and typeCode fields and adds a leading
     * all-skills entry with code "0". The lists are appended to, not cleared, so each successful
     * response adds its own leading pair.
     */
    private class TecCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object value) {

            JSONArray jsonArray = null;
            String result = value.toString();
            try {
                jsonArray = new JSONArray(result);
                // The array is parsed before anything is added, so a body that is not an array
                // adds nothing. A missing key stops the loop with a JSONException and leaves the
                // entries added so far.
                mSkillList.add("全部技术");
                mSkillListId.add("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    mSkillList.add(jsonObject.getString("typeDirection"));
                    mSkillListId.add(jsonObject.getString("typeCode"));

                }
                LogUtils.MyAllLogE(mSkillList.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * A failed request leaves the skill lists as they are.
         */
        @Override
        public void onFailure(String value) {

        }
    }


    private void getTec() {
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlTechnologeDirection, new TecCallBack(), true);
    }

    private void brands() {
        OkHttpUtils.getInstance(this).get(GlobalConstant.BRANDS, new BrandsCallBack(), true);
    }

    private void serviceType() {
        OkHttpUtils.getInstance(this).get(GlobalConstant.SERVICETYPE, new ServiceTypeCallBack(), true);
    }

    /**
     * Fills serviceTypeList and serviceTypeListId from "servicetype" and "id", after a leading
     * all-services entry with id "0". That "0" is the value showServicePopupWindow checks for.
     */
    private class ServiceTypeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object value) {

            JSONArray jsonArray = null;
            String result = value.toString();
            try {
                jsonArray = new JSONArray(result);
                serviceTypeList.add("全部服务");
                serviceTypeListId.add("0");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        serviceTypeList.add(jsonObject.getString("servicetype"));
                        serviceTypeListId.add(jsonObject.getString("id"));
                        // Re-pointing mServiceList on each row gives the same result as doing it
                        // once. It happens only when the array has at least one element.
                        initServiceList();


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String value) {

        }
    }

    /**
     * Fills brandList and brandIdList from "name" and "id", then installs a new three-column
     * BrandAdapter with the flag false. This last step sits outside the try, so it runs even after
     * a parse error, using whatever was added.
     */
    private class BrandsCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object value) {

            JSONArray jsonArray = null;
            String result = value.toString();
            try {
                jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        brandList.add(jsonObject.getString("name"));
                        brandIdList.add(jsonObject.getString("id"));


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GridLayoutManager gl = new GridLayoutManager(SearchResultOldActivity.this, 3);
            SearchResultOldActivity.this.brand.setLayoutManager(gl);
            brandAdapter = new BrandAdapter(SearchResultOldActivity.this, brandList, brandIdList, false);
            SearchResultOldActivity.this.brand.setAdapter(SearchResultOldActivity.this.brandAdapter);


        }

        @Override
        public void onFailure(String value) {

        }
    }
}
