/*
 * Shows work orders as six swipeable pages, one fragment per order state, under a TabLayout with
 * custom labels and tightened spacing. initView sets up the title bar and then runs initData.
 * initData builds the fragments, gives them to a pager adapter, binds the tabs to the pager and
 * relabels them. It then clears stored push ticket values and queues a reflective resize of each
 * tab. Clicks on the back view finish the screen, and clicks on either search view open
 * SearchActivity tagged as coming from the order list.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFiveFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFourFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderOneFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderSixFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderThreeFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.MyOrderAdapter2;
import com.elrevex.smb.newengineer.adapter.OrdersViewPagerAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity   extends AbsBaseActivity implements View.OnClickListener {
    private RelativeLayout mAllOrderTop;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragmentLists;
    /**
     * Labels in the same order as the fragments added in initData and the texts set in addTabs.
     */
    private final String[] mTabStr={"全部","我的报名","中标订单","实施中","已完成","已失效"};
    Intent intentOrder;
    private String access_token;
    private List<MyOrderBean> list;
    private MyOrderAdapter2 adapter;
    private ListView listView;
    /**
     * Paging position for order lists; onResume sets it back to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 14;
    private int tabName = 0;
    private String TAG="";
    private Context context;
    private RelativeLayout fragment_padding;
    private EmptyView mEmptyView;   //RecyclerView空页面
    private View mViewMask;
    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;    //刷新
    @Override
    protected int setLayout() {
        return R.layout.activity_order_all;
    }

    @Override
    protected void initDatas() {
    }
    /**
     * Not an override of the empty initDatas; initView calls it directly once the title bar is
     * set.
     */
    protected void initData() {

        mTabLayout = (TabLayout) findViewById(R.id.fragment_order_tab);
        mViewPager = (ViewPager) findViewById(R.id.fragment_order_vp);
        LogUtils.MyAllLogE("//订单OrderFragment。。。initData、、、、、、、、、、");
        mFragmentLists=new ArrayList<>();
        // List order fixes page order, so index 0 here is the page behind the first tab label,
        // index 5 behind the last; each fragment is handed this activity.
        mFragmentLists.add(OrderOneFragment.getInstance2(AllOrderActivity.this));
        mFragmentLists.add(OrderTwoFragment.getInstance2(AllOrderActivity.this));
        mFragmentLists.add(OrderThreeFragment.getInstance2(AllOrderActivity.this));
        mFragmentLists.add(OrderFourFragment.getInstance2(AllOrderActivity.this));
        mFragmentLists.add(OrderFiveFragment.getInstance2(AllOrderActivity.this));
        mFragmentLists.add(OrderSixFragment.getInstance2(AllOrderActivity.this));
        //设置ViewPager的缓存数
        mViewPager.setOffscreenPageLimit(0);
        OrdersViewPagerAdapter  ordersViewPagerAdapter=new OrdersViewPagerAdapter(getSupportFragmentManager(),mFragmentLists);
        mViewPager.setAdapter(ordersViewPagerAdapter);

        // Creates one tab per adapter page, so six tabs exist after this call, which addTabs and
        // reflex depend on.
        mTabLayout.setupWithViewPager(mViewPager);
        //点击切换
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without the scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        //自定义各个tab
        addTabs(mTabLayout);
        // Push ticket id and status kept in shared preferences; an empty default means nothing was
        // stored.
        String ticket_id_xg_default = ShareUtils.getString(this,"sp_xg_ticket_id","");
        String ticket_status_xg_default = ShareUtils.getString(this,"sp_xg_ticket_status","");
        // Both values must be non-empty before either is cleared; if only one is set, both are
        // left as they are.
        if (!TextUtils.isEmpty(ticket_id_xg_default)&&!TextUtils.isEmpty(ticket_status_xg_default)){
            //清除保存的推送工单信息
            ShareUtils.setString(this,"sp_xg_ticket_id","");
            ShareUtils.setString(this,"sp_xg_ticket_status","");
        }
        // Runs last so it acts on the final tab views and labels.
        reflex(mTabLayout);
    }
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("全部工单");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        // mTabRightImage and mIvBack are inherited from the base activity; the right image becomes
        // the search icon.
        mTabRightImage.setBackgroundResource(R.mipmap.all_order_search);
        mIvBack.setVisibility(View.VISIBLE);
        // initData runs only after the title bar is configured.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen restarts paging from the first page.
        pageIndex = 0;
    }

    private void initListView() {
        adapter = new MyOrderAdapter2(list,this);
        listView.setAdapter(adapter);
    }

    private void stopRefresh() {
        // finishRefresh is called only while a refresh is running, but finishLoadmore is called
        // every time.
        if (mPtrLayout.isRefreshing()){
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    @Override
    public void onClick(View v) {
        // Both search ids start the same SearchActivity with "from" set to "myOrder"; the back id
        // closes this activity.
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.menu_flow:
                Intent intent = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "myOrder");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
                case R.id.all_order_search_icon:
                Intent intent2 = new Intent(this, SearchActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("from", "myOrder");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                    break;
        }
    }
    //自定义各个tab
    public void addTabs(TabLayout mTabLayout){
        // getTabAt returns null when a tab is missing, so this needs at least six tabs, which the
        // six-page adapter provides.
        mTabLayout.getTabAt(0).setText("全部");
        mTabLayout.getTabAt(1).setText("我的报名");
        mTabLayout.getTabAt(2).setText("中标订单");
        mTabLayout.getTabAt(3).setText("实施中");
        mTabLayout.getTabAt(4).setText("已完成");
        mTabLayout.getTabAt(5).setText("已失效");
    }
    public void reflex(final TabLayout mTabLayout){
        // Posting defers the work until the tab layout has been laid out, so text widths are
        // usually already known.
        mTabLayout.post(new Runnable(){
            @Override
            public void run() {
                try { //拿到tabLayout的mTabStrip属性
                    // mTabStrip is a private field of TabLayout read by reflection; it holds one
                    // child view per tab.
                    Field mTabStripField = mTabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);
                    int dp10 = DensityUtil.dip2px(mTabLayout.getContext(), 10);
                    int dp12 = DensityUtil.dip2px(mTabLayout.getContext(), 12);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Removing the default padding lets the computed width below set the tab
                        // size alone.
                        tabView.setPadding(0, 0, 0, 0);
                        // Tab width is the label width plus 12dp; for example, a 48dp wide label
                        // gives a 60dp tab, plus 10dp margins on each side, taking 80dp in the
                        // strip.
                        int width = mTextView.getWidth()+dp12;
                        if (mTextView.getWidth() == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so an unlaid-out label is
                            // measured at its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                            width = width+dp12;
                        }
                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                }catch (NoSuchFieldException e){
                    e.printStackTrace();
                }catch (IllegalAccessException e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void goTo(Context self, Class<? extends Activity> toWhere) {
        Intent intent = new Intent(self, toWhere);
        startActivity(intent);
    }
}
