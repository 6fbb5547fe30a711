/*
 * Lets the user pick pending orders to invoice, for a team project or for an enterprise, and
 * passes the picked orders on to InvoiceActivity. The launch extra "from" decides the endpoint,
 * the parser and which views show. getNetData loads the list. In enterprise mode parseCorprData
 * also builds a row of single-choice enterprise tags, and tapping one reloads the list through
 * chooseCorp and parseChooseCorpData. The order list, the position-keyed check map and the
 * chosen-order set are created once in initDatas and shared with ChooseOrderAdapter, so each
 * handler edits them in place and then calls notifyDataSetChanged, while the bottom bar follows
 * the chosen count.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.fp.ChooseOrderCorpEntry;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceLists;
import com.elrevex.smb.newengineer.Bean.order.Engineer;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomNoCorner;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.fp.ChooseOrderAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISendCheckedCount so the adapter can report a new selection count through sendCount.
 */
public class ChooseOrderActivity extends AbsBaseActivity implements ChooseOrderAdapter.ISendCheckedCount {

    /**
     * Expand toggle for the enterprise tag strip: checked shows the strip at wrap-content height,
     * unchecked clips it to 34dp.
     */
    private CheckBox mIvCheckbox;
    private FlowLayout mFlowLayout;
    private RecyclerView mRecyclerView;
    //全选
    private CheckBox mCbChooseAll;
    //选择成员数量
    private BottomNoCorner mBottomNoCorner;
    /**
     * Shown by emptyList and hidden again by any load that returns rows.
     */
    private EmptyView mLlEmpty;
    //网络错误
    private LinearLayout mLlErrorNet;
    /**
     * Holds the enterprise tags and is visible only when "from" is "corp".
     */
    private RelativeLayout mRlCorps;
    private LinearLayout mllCorp;
    /**
     * Rows in the list; this same instance is handed to the adapter, so it is cleared and refilled
     * in place and never replaced.
     */
    private List<InvoiceBean> mListInvoice;

    /**
     * Check flag per position, a 0-based index into mListInvoice; it is rebuilt after each load
     * because positions shift when the list is refilled.
     */
    private Map<Integer, Boolean> mIsChecked;
    /**
     * Orders the user has chosen; its size drives the bottom bar count, and it is what the bottom
     * bar forwards to InvoiceActivity.
     */
    private Set<InvoiceBean> mClickedInvoiceEntry;

    private ChooseOrderAdapter chooseOrderAdapter;
    /**
     * Launch mode read from the extras: "enginner" for a team project, "corp" for an enterprise;
     * any other non-empty value still loads through the enterprise endpoint.
     */
    private String from;

    /**
     * Request code matched in onActivityResult so this page can close once InvoiceActivity reports
     * back.
     */
    private static final int CHOOSE_ORDER_INVOICE_CODE = 101;
    /**
     * Never changed in this class, so every load clears the list before adding rows.
     */
    private int mListPage = 0;
    /**
     * Launch extras, reused as the bundle passed on to InvoiceActivity.
     */
    private Bundle mIntentBundle;
    /**
     * Hidden in enterprise mode.
     */
    private View mEmptyView;
    /**
     * Shown only in project mode.
     */
    private ShadowView mShadowViewCb;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_order;
    }

    @Override
    protected void initView() {
        super.initView();

        mLlErrorNet = (LinearLayout) byView(R.id.activity_choose_order_net_error);
        mLlEmpty = (EmptyView) byView(R.id.activity_choose_order_empty);
        mllCorp = (LinearLayout) byView(R.id.activity_choose_order_ll_corp);
        mRlCorps = (RelativeLayout) byView(R.id.corps_rl);
        mFlowLayout = (FlowLayout) byView(R.id.activity_choose_order_flowlayout);
        mIvCheckbox = (CheckBox) byView(R.id.activity_choose_order_iv_cb);
        mRecyclerView = (RecyclerView) byView(R.id.activity_choose_order_lv);
        mCbChooseAll = (CheckBox) byView(R.id.activity_choose_order_cb_chooseall);
        mShadowViewCb = (ShadowView) byView(R.id.choose_order_cb_shadow);
        mEmptyView = byView(R.id.cb_empty_view);
        mBottomNoCorner = (BottomNoCorner) byView(R.id.activity_choose_order_send_tv);
        // Sending starts disabled until at least one order is chosen.
        mBottomNoCorner.setRightEnable(false);
        mBottomNoCorner.setOnClickListener(this);
        // Starts at 34dp to match the unchecked state of mIvCheckbox.
        mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ChooseOrderActivity.this, 34)));
        mIvCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                } else {

                    mllCorp.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ChooseOrderActivity.this, 34)));
                }
            }
        });

        // Select-all handler; it edits the shared map and set directly and then refreshes the
        // bottom bar and the adapter.
        mCbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made while the box is not pressed are ignored, so setChecked calls from
                // code, such as the reset below, do not re-run this block.
                if (!mCbChooseAll.isPressed()) return;

                if (isChecked) {
                    //勾选全选，把各项的mIsChecked设为true,并把项目添加到mClickedInvoiceEntry
                    if (mListInvoice.size() == 1) {
                        // With a single row, that row is added without the member-fee tests used
                        // for longer lists.
                        mClickedInvoiceEntry.add(mListInvoice.get(0));
                        // The label carries the set size, 1 in this branch.
                        mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                        mBottomNoCorner.setRightEnable(true);
                        chooseOrderAdapter.notifyDataSetChanged();
                    } else {
                        //会员服务费需单独申请开票
                        String invoiceType = chooseOrderAdapter.getInvoiceType();
                        LogUtils.MyAllLogE("//activity...invoiceType：" + invoiceType);
                        // A type of "2" reported by the adapter cancels select-all entirely: the
                        // box is unticked and nothing is added.
                        if (invoiceType.equals("2")) {
                            mCbChooseAll.setChecked(false);
                            ToastUtils.showDialogToast(ChooseOrderActivity.this, "会员服务费需单独申请");
                            return;
                        }

                        // The set is rebuilt from scratch, so rows ticked one by one earlier are
                        // not counted twice.
                        mClickedInvoiceEntry.clear();
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            //不属于“会员服务费”的项才可以勾选
                            String isMemberCode = mListInvoice.get(i).getIsMemberCode();
                            // Rows whose isMemberCode is "1" are skipped, and null or empty codes
                            // count as ordinary. Example: codes [null, "1", "0"] select positions
                            // 0 and 2, giving a count of 2.
                            if (TextUtils.isEmpty(isMemberCode) || !isMemberCode.equals("1")) {
                                mIsChecked.put(i, true);
                                mClickedInvoiceEntry.add(mListInvoice.get(i));
                            }

                        }

                        mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                        mBottomNoCorner.setRightEnable(true);
                        chooseOrderAdapter.notifyDataSetChanged();
                    }

                } else {
                    // One chosen entry is treated as the single-order case above, so the set is
                    // emptied and every row flag is reset.
                    if (mClickedInvoiceEntry.size() == 1) {
                        // Every flag is reset here, member-fee rows included.
                        mClickedInvoiceEntry.clear();
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            mIsChecked.put(i, false);
                        }
                        mBottomNoCorner.setTextViewRight("开发票");
                        mBottomNoCorner.setRightEnable(false);
                        chooseOrderAdapter.notifyDataSetChanged();
                    } else {
                        //取消全选，把非“会员服务费”项的mIsChecked设为false
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            String isMemberCode = mListInvoice.get(i).getIsMemberCode();
                            // Member-fee rows keep their flag, matching the rows that select-all
                            // skipped.
                            if (TextUtils.isEmpty(isMemberCode) || !isMemberCode.equals("1")) {
                                mIsChecked.put(i, false);
                            }
                        }
                        // The whole set is cleared, so the count falls to zero and sending is
                        // disabled.
                        mClickedInvoiceEntry.clear();
                        mBottomNoCorner.setTextViewRight("开发票");
                        mBottomNoCorner.setRightEnable(false);
                        chooseOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // Stores a preference flag under "is_visible_invoice_corp_dialog"; this class does not
        // read it back.
        ShareUtils.setString(this, "is_visible_invoice_corp_dialog", "visible");
        setTabTitleText(R.string.choose_order);
        setTabBackVisible(true);
        // The collections must exist before the adapter is built, because the adapter receives
        // these same instances.
        mClickedInvoiceEntry = new HashSet<>();
        mListInvoice = new ArrayList<>();
        mIsChecked = new HashMap<>();
        //实现类似ListView垂直线性列表的布局效果
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChooseOrderActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //mListInvoice:所有的数据；mIsChecked：各位置的勾选状态；mClickedInvoiceEntry：点击的Item的数据
        chooseOrderAdapter
                = new ChooseOrderAdapter(this, mListInvoice, mIsChecked, mClickedInvoiceEntry, mCbChooseAll);
        // The adapter also receives mCbChooseAll along with the shared collections.
        mRecyclerView.setAdapter(chooseOrderAdapter);
        //Intent对象接收上一个类传递过来的数据
        Intent intent = getIntent();

        // Extras are read only when an intent exists; without a "from" value no request is made
        // and the list stays empty.
        if (intent != null) {
            //封装数据的容器
            mIntentBundle = intent.getExtras();
            from = mIntentBundle.getString("from");
            //判断是点击的工程项目还是企业
            if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
                // Project mode hides the enterprise strip and shows the checkbox shadow view.
                mRlCorps.setVisibility(View.GONE);
                mShadowViewCb.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(from) && from.equals("corp")) {
                // Enterprise mode shows the tags and hides the checkbox shadow and the checkbox
                // empty view.
                mRlCorps.setVisibility(View.VISIBLE);
                mShadowViewCb.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(from)) {
                // The empty id makes getNetData ask for department "all".
                getNetData(from, "");
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The base class runs first. The bottom bar sends the chosen set under "chosenOrders"
        // inside the launch bundle, so InvoiceActivity also gets the original "from" extra.
        super.onClick(view);
        //“开发票”点击事件
        if (view.getId() == R.id.activity_choose_order_send_tv) {
            //没有传入数据，则返回
            if (mIntentBundle == null) return;
            //判断 点击集合 不能为空
            if (mClickedInvoiceEntry != null && mClickedInvoiceEntry.size() == 0) {
                // An empty selection sends nothing.
                return;
            }
            //Bundle 封装 数据
            mIntentBundle.putSerializable("chosenOrders", (Serializable) mClickedInvoiceEntry);
            //带有请求码 的跳转
            goToForResult(InvoiceActivity.class, CHOOSE_ORDER_INVOICE_CODE, mIntentBundle);
        }

    }

    /**
     * 请求码 101、结果码 102 时,结束当前页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 102 from InvoiceActivity closes this page as well; other results keep it
        // open so the user can choose again.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_ORDER_INVOICE_CODE && resultCode == 102) {
            finish();
        }
    }

    /**
     * Loads the whole pending list for a mode. An empty id means department "all", and page index
     * and page size are both sent as "0".
     */
    private void getNetData(final String from, String id) {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        String department = "all";
        String addr;
        // "enginner" picks the team endpoint; any other value, including "corp", picks the
        // enterprise endpoint.
        if (from.equals("enginner")) {
            addr = "https://api.example/v3/invoice/team/notApply/list";
        } else {
            addr = "https://api.example/server/invoice/enterpriseWaitDrawBill";
        }
        if (!TextUtils.isEmpty(id)) {
            department = id;
        }
        //网络请求待开发票列表数据
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            // Without a network or a saved token no request is sent, and the network error layout
            // is shown instead.
            mLlErrorNet.setVisibility(View.GONE);
            // The loading toast is dismissed in both callbacks.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get()
                    .url(addr)
                    .addParams("pageIndex", "0")
                    .addParams("pageSize", "0")
                    .addParams("departmentId", department)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            // A failed request only shows a tip; the list and views keep their
                            // previous state.
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//...我要开票response：" + response);
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString returns "" for a missing key, so a response without
                                // "result" falls through to the message branch.
                                String resultCode = jsonObject.optString("result");
                                String message = jsonObject.optString(Global.MESSAGE);
                                // Only result "success" is parsed. Otherwise the server message is
                                // shown. Malformed JSON shows the network error.
                                if (resultCode.equals("success")) {
                                    //解析“开发票”界面数据
                                    //判断请求企业数据，还是是工程项目数据
                                    if (from.equals("enginner")) {
                                        // The same "from" value that chose the endpoint now
                                        // chooses the parser.
                                        parseEngineerData(response);
                                    } else {
                                        parseCorprData(response);
                                    }
                                } else {
                                    ToastUtils.showDialogToast(ChooseOrderActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showDialogToast(ChooseOrderActivity.this, R.string.net_error);
                            }

                        }
                    });
        } else {
            mLlErrorNet.setVisibility(View.VISIBLE);
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * 解析“开发票”列表数据
     *
     * @param response
     */
    private void parseEngineerData(String response) {
        // Maps the whole response with Gson, and only getBody() is used.
        Gson gson = new Gson();
        InvoiceLists invoices = gson.fromJson(response, InvoiceLists.class);
        List<InvoiceBean> orderList = null;
        // A null body leaves the list and views untouched, while an empty body shows the empty
        // view.
        if (invoices != null) {
            orderList = invoices.getBody();
            if (orderList != null && orderList.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                // mListPage is always 0, so each load replaces the rows instead of appending.
                if (mListPage == 0) {
                    mListInvoice.clear();
                }
                mListInvoice.addAll(orderList);
                //恢复已点击项的勾选状态
                for (int i = 0; i < mListInvoice.size(); i++) {
                    // Flags are rebuilt from membership in the set, so an order chosen earlier
                    // stays ticked at its new position. Example: if the set holds order B and the
                    // new list is [A, B], the map becomes {0: false, 1: true}.
                    if (mClickedInvoiceEntry != null && mClickedInvoiceEntry.contains(mListInvoice.get(i))) {
                        mIsChecked.put(i, true);
                    } else {
                        mIsChecked.put(i, false);
                    }
                }
                chooseOrderAdapter.notifyDataSetChanged();
            } else if (orderList != null && orderList.size() == 0) {
                //显示空视图
                emptyList();
            }

        }
    }

    /**
     * 解析“开发票”企业列表数据
     *
     * @param response
     */
    private void parseCorprData(String response) {
        // Reads "body" as a string, then maps it with Gson into the enterprise list and the order
        // list.
        try {
            JSONObject json = new JSONObject(response);
            String body = json.optString("body");
            Gson gson = new Gson();
            ChooseOrderCorpEntry corpEntry = gson.fromJson(body, ChooseOrderCorpEntry.class);
            if (corpEntry != null) {
                List<InvoiceBean> ticketOrderList = corpEntry.getTicketOrderList();
                List<Engineer> enterpriseInfoList = corpEntry.getEnterpriseInfoList();
                // Tags are rebuilt on every load, so earlier tags and their checked state are
                // dropped.
                mFlowLayout.removeAllViews();
                // With no enterprises the empty view is shown, but it is hidden again below if
                // orders come back.
                if (enterpriseInfoList != null && enterpriseInfoList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                    //企业标签
                    for (int i = 0; i < enterpriseInfoList.size(); i++) {
                        // One checkable tag per enterprise; its look comes from the background
                        // because the default button drawable is removed.
                        final CheckBox checkBox = new CheckBox(this);
                        // Sizes go through dip2px: 26dp high, 20dp right and bottom gaps, and 14dp
                        // padding on each side.
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 26));
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 20);
                        layoutParams.bottomMargin = DensityUtil.dip2px(this, 20);
                        checkBox.setLayoutParams(layoutParams);

                        checkBox.setGravity(Gravity.CENTER);
                        checkBox.setPadding(DensityUtil.dip2px(this, 14), 0, DensityUtil.dip2px(this, 14), 0);

                        // An empty enterprise name leaves the tag without text.
                        if (!TextUtils.isEmpty(enterpriseInfoList.get(i).getEnterpriseName())) {
                            checkBox.setText(enterpriseInfoList.get(i).getEnterpriseName());
                        }

                        checkBox.setTextColor(ContextCompat.getColorStateList(this, R.color.color_c_main));
                        checkBox.setTextSize(14);
                        checkBox.setSingleLine();
                        checkBox.setEllipsize(TextUtils.TruncateAt.END);
                        checkBox.setButtonDrawable(null);
                        checkBox.setBackgroundResource(R.drawable.border_color_e_stroke_red_checked);
                        mFlowLayout.addView(checkBox);

                        //记录标签位置
                        checkBox.setTag(i);

                        // The index i was stored with setTag, so the listener finds its enterprise
                        // by reading the tag.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Changes made while this tag is not pressed are ignored, which
                                // filters out the setChecked calls the loop below makes on other
                                // tags.
                                if (!buttonView.isPressed()) return;
                                //如果标签一被打开，那么另外一个就要关闭
                                int flowLayoutChildCount = mFlowLayout.getChildCount();

                                // Clearing every tag and then restoring the tapped one makes the
                                // tags behave like radio buttons that can also be cleared.
                                // Example: tag 0 is checked and the user taps tag 2, so all tags
                                // clear, tag 2 is set and orders reload for its department;
                                // tapping tag 2 again leaves all tags clear and reloads "all".
                                for (int i = 0; i < flowLayoutChildCount; i++) {
                                    ((CheckBox) mFlowLayout.getChildAt(i)).setChecked(false);
                                }
                                // The tag index equals the child position because tags are added
                                // in list order right after removeAllViews.
                                int mTabMatchIndex = (int) checkBox.getTag();
                                ((CheckBox) mFlowLayout.getChildAt(mTabMatchIndex)).setChecked(isChecked);

                                //改变列表数据
                                Engineer engineer = enterpriseInfoList.get(mTabMatchIndex);
                                //如果选中标签
                                if (((CheckBox) mFlowLayout.getChildAt(mTabMatchIndex)).isChecked()) {

                                    //完成网络请求选择企业的数据
                                    if (engineer != null && !TextUtils.isEmpty(engineer.getDepartmentId())) {

                                        // A checked tag whose enterprise has no departmentId
                                        // triggers no reload.
                                        chooseCorp(engineer.getDepartmentId());
                                    }

                                }

                                //未选中标签
                                if (!((CheckBox) mFlowLayout.getChildAt(mTabMatchIndex)).isChecked()) {
                                    //选择的部门id为“all”
                                    chooseCorp("all");

                                }


                            }
                        });

                    }
                } else {
                    //显示空视图
                    emptyList();
                }
                //解析ChooseOrderEntry中的InvoiceBean
                if (ticketOrderList != null && ticketOrderList.size() > 0) {
                    // Returned orders hide the empty view even when no enterprises came back.
                    mLlEmpty.setVisibility(View.GONE);
                    if (mListPage == 0) {
                        mListInvoice.clear();
                    }
                    mListInvoice.addAll(ticketOrderList);
                    //恢复已点击项的勾选状态
                    for (int i = 0; i < mListInvoice.size(); i++) {
                        // Same position-by-position rebuild as in parseEngineerData.
                        if (mClickedInvoiceEntry != null && mClickedInvoiceEntry.contains(mListInvoice.get(i))) {
                            mIsChecked.put(i, true);
                        } else {
                            mIsChecked.put(i, false);
                        }
                        //为列表设置选中值
                        if (from != null && from.equals("corp")) {
                            // In enterprise mode every bean is marked with setChecked(true),
                            // separately from the row flags in mIsChecked.
                            mListInvoice.get(i).setChecked(true);
                        }
                    }
                    chooseOrderAdapter.notifyDataSetChanged();
                } else if (ticketOrderList != null && ticketOrderList.size() == 0) {
                    //显示空视图
                    emptyList();
                }
            }
        } catch (JSONException e) {
            // Malformed body JSON is only logged, and nothing is shown to the user.
            e.printStackTrace();
        }
    }


    /**
     * 选择标签 重新 网络请求列表数据
     *
     * @param type { all 未选中标签；
     *             ID 标签选中}
     */
    private void chooseCorp(final String type) {


        // Reloads enterprise orders for one department id or for "all", sending no paging
        // parameters.
        String addr;

        addr = "https://api.example/server/invoice/enterpriseWaitDrawBill";


        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        //网络请求待开发票列表数据
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            // On failure only a dialog toast appears; unlike getNetData, the network error layout
            // is not changed.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get()
                    .url(addr)
                    .addParams("departmentId", type)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String resultCode = jsonObject.optString("result");
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (resultCode.equals("success")) {
                                    //解析“开发票”界面数据
                                    parseChooseCorpData(response, type);
                                } else {
                                    ToastUtils.showDialogToast(ChooseOrderActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showDialogToast(ChooseOrderActivity.this, R.string.net_error);
                            }

                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Applies a tag reload: rows are replaced, and the selection follows the tag state rather than
     * earlier choices.
     */
    private void parseChooseCorpData(String response, String type) {
        try {
            JSONObject json = new JSONObject(response);
            String body = json.optString("body");
            Gson gson = new Gson();
            ChooseOrderCorpEntry corpEntry = gson.fromJson(body, ChooseOrderCorpEntry.class);
            if (corpEntry != null) {
                List<InvoiceBean> ticketOrderList = corpEntry.getTicketOrderList();
                //解析ChooseOrderEntry中的InvoiceBean
                if (ticketOrderList != null && ticketOrderList.size() > 0) {

                    if (mListPage == 0) {
                        mListInvoice.clear();
                    }
                    mListInvoice.addAll(ticketOrderList);

                    // "all", meaning no tag is checked, clears the selection and sets every flag
                    // false; a department id selects every returned order. Example: a department
                    // with 3 orders gives a set of 3, the label shows 3 and sending is enabled.
                    if (!TextUtils.isEmpty(type) && type.equals("all")) {
                        mClickedInvoiceEntry.clear();
                        //未选中标签的所有数据，不需要判断企业信息
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            mIsChecked.put(i, false);
                            mListInvoice.get(i).setChecked(true);
                        }
                    } else {
                        mClickedInvoiceEntry.clear();
                        for (int i = 0; i < mListInvoice.size(); i++) {
                            mIsChecked.put(i, true);
                            mListInvoice.get(i).setChecked(true);
                            mClickedInvoiceEntry.add(mListInvoice.get(i));
                        }
                    }

                    // Only the "all" branch can leave the set empty at this point.
                    if (mClickedInvoiceEntry.size() == 0) {
                        mBottomNoCorner.setTextViewRight("开发票");
                        mBottomNoCorner.setRightEnable(false);
                    } else {
                        mBottomNoCorner.setTextViewRight("开发票(共" + mClickedInvoiceEntry.size() + "单)");
                        mBottomNoCorner.setRightEnable(true);
                    }

                    chooseOrderAdapter.notifyDataSetChanged();
                } else if (ticketOrderList != null && ticketOrderList.size() == 0) {

                    // An empty result clears the list, flags and selection, disables sending and
                    // shows a no-more-data notice, but leaves the empty view hidden.
                    mListInvoice.clear();
                    mIsChecked.clear();
                    mClickedInvoiceEntry.clear();
                    mBottomNoCorner.setTextViewRight("开发票");
                    mBottomNoCorner.setRightEnable(false);
                    chooseOrderAdapter.notifyDataSetChanged();
                    //提示 “没有更多数据了”
                    ToastUtils.showDialogToast(this, "没有更多数据了");
                }
            }
        } catch (JSONException e) {
            // Malformed body JSON is only logged.
            e.printStackTrace();
        }
    }


    /**
     * 接口回调 ChooseOrderAdapter.ISendCheckedCount
     * @param count
     */
    @Override
    public void sendCount(int count) {
        // Guarded so a count that arrives before the bar is bound does nothing.
        if (mBottomNoCorner != null) {
            // A count of 0 restores the plain label and disables sending; any other count is
            // written into the label, for example 3 orders.
            if (count == 0) {
                mBottomNoCorner.setTextViewRight("开发票");
                mBottomNoCorner.setRightEnable(false);
            } else {
                mBottomNoCorner.setTextViewRight("开发票(共" + count + "单)");
                mBottomNoCorner.setRightEnable(true);
            }
        }

    }

    /**
     * 显示空视图
     */
    private void emptyList() {
        // The list contents stay as they are; only the empty view and the send button change.
        mLlEmpty.setVisibility(View.VISIBLE);
        mBottomNoCorner.setRightEnable(false);
    }

}
