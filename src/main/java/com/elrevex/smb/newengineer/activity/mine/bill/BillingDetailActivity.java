/*
 * Shows the detail of one invoice and offers the actions its current state allows. loadDatas
 * fetches the invoice by billId and fills the amount, type and time labels and the status list
 * adapter. It also stores the flags that xisShow reads to decide which buttons in the bottom bar
 * are visible. Dialog buttons call agreeBill with a chosen endpoint, and reason-based actions go
 * through RecallReasonActivity. A success hides every button with visibleGone and reloads, so the
 * bar is rebuilt for the new state. Push notifications arriving through onNewIntent or onResume
 * replace billId and reload, and a popup under the title bar opens a chat with the invoice's user
 * or the service contact.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.HuanxinBean;
import com.elrevex.smb.newengineer.Bean.HuanxinUserBean;
import com.elrevex.smb.newengineer.Bean.mine.BillingDetailBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.billl.BillingDetailAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.FullyLinearLayoutManager;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DensityUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two callback interfaces whose methods are setbilldetaildointerface and
 * setIofflineExpress below; the adapter is given this activity in its constructor.
 */
public class BillingDetailActivity extends AbsBaseActivity implements BillingDetaildoInterface, IOfflineExpress {
    private TextView agreeTv;
    private TextView priceTv;
    private TextView timeTv;
    private TextView typeTv;

    /**
     * billId is the id sent with every request and is replaced by push extras; invoiceId is the id
     * returned in the response body and is used only by rebb; mExpPhone is stored by
     * setIofflineExpress for callPhone.
     */
    private String billId, priceStr, tickets, invoiceId, mExpPhone;
    /**
     * Holds the creation date with its last three characters removed; it stays null until a
     * response carries a date.
     */
    private StringBuffer timeSf;
    private BillingDetailAdapter adapter;
    /**
     * Statuses of the entries whose nodeType is "0", in the reversed list order; xisShow reads
     * only the first one.
     */
    private List<String> bigNode;
    private RecyclerView recycler;
    private String mToken;
    private TextView recallTv;
    private LinearLayout reLl;
    private TextView refuseTv, agreexTv;
    private LinearLayout rekLl;
    private TextView rekTv, agreekTv;
    private LinearLayout rehLl;
    private TextView rehTv, agreehTv;
    /**
     * The comma-split ticket ids; the onClick handler for the intel row opens a different screen
     * depending on whether the length is 1 or greater.
     */
    private String[] ticketList;
    private RelativeLayout viewRl;
    private TextView reInvFlagTv, rebbTv, payattentionTv, txtService, txtCustomer, reagreeTv;
    private RelativeLayout mRlTab;
    private PopupWindow mPopupWindow;
    private RelativeLayout rlService;
    private View view;
    private SwipeRefreshLayout swipe;
    private int reFlag;//0开票  1重开
    /**
     * billperson "1" or "2" picks the branch in xisShow; canReBill "0" keeps the rebill button
     * hidden; userId feeds the chat lookup; from comes from the starting intent and picks labels
     * and the title icon.
     */
    private String billperson, canReBill, userId, from;
    /**
     * Read only in xisShow, where the "1" and "2" branches act on opposite values of it.
     */
    private boolean sendType;
    private TextView reys;

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("发票详情");
        mRlTab = byView(R.id.activity_billing_detail_title);
        LinearLayout intelLl = byView(R.id.activity_billing_detail_intel_Ll);
        intelLl.setOnClickListener(this);
        priceTv = byView(R.id.activity_billing_detail_priceTv);
        typeTv = byView(R.id.activity_billing_detail_typeTv);
        timeTv = byView(R.id.activity_billing_detail_timeTv);
        // The token is read once here, and every request method does nothing when it is empty, so
        // without a token the screen never loads.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        recycler = byView(R.id.activity_billing_detail_recycler);
        agreeTv = byView(R.id.activity_billing_detail_agreeTv);
        recallTv = byView(R.id.activity_billing_detail_recallv);
        reLl = byView(R.id.activity_billing_detail_reLl);
        refuseTv = byView(R.id.activity_billing_detail_refuseTv);
        agreexTv = byView(R.id.activity_billing_detail_agreexTv);
        rekLl = byView(R.id.activity_billing_detail_rekLl);
        rekTv = byView(R.id.activity_billing_detail_rekTv);
        agreekTv = byView(R.id.activity_billing_detail_agreekTv);
        rehLl = byView(R.id.activity_billing_detail_rehLl);
        rehTv = byView(R.id.activity_billing_detail_rehTv);
        agreehTv = byView(R.id.activity_billing_detail_agreehTv);
        viewRl = byView(R.id.activity_billing_detail_bottomRl);
        reInvFlagTv = byView(R.id.activity_billing_detail_reInvFlagv);
        rebbTv = byView(R.id.activity_billing_detail_rebbTv);
        payattentionTv = byView(R.id.activity_billing_detail_pay_attentionTv);
        reagreeTv = byView(R.id.activity_billing_detail_reagreeTv);
        reys = (TextView) byView(R.id.activity_billing_detail_reysTv);
        reys.setOnClickListener(this);
        swipe = (SwipeRefreshLayout) byView(R.id.activity_billing_detail_swipe);

        reagreeTv.setOnClickListener(this);
        rebbTv.setOnClickListener(this);
        rehTv.setOnClickListener(this);
        agreehTv.setOnClickListener(this);
        agreekTv.setOnClickListener(this);
        rekTv.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        reInvFlagTv.setOnClickListener(this);
        agreexTv.setOnClickListener(this);
        recallTv.setOnClickListener(this);

        // The starting intent must carry extras; billId and from are read from them, and from is
        // also handed to the adapter.
        Bundle bundle = getIntent().getExtras();
        billId = bundle.getString("billId");
        from = bundle.getString("from");
        adapter = new BillingDetailAdapter(this, from);
        // The adapter is attached to the recycler only after the first successful load, not here.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        agreeTv.setOnClickListener(this);

        // The popup content is inflated once and reused; the click handlers of its two text views
        // are set in initDatas.
        view = InflateUtils.inflate(R.layout.textview_contact_invoice, null, false);
        txtCustomer = (TextView) view.findViewById(R.id.textview_contact_customer);
        txtService = (TextView) view.findViewById(R.id.textview_contact_service);
        rlService = (RelativeLayout) view.findViewById(R.id.textr_Rl);

        // Width is 150dp converted to pixels, height wraps the content, and the last argument
        // makes the popup focusable.
        mPopupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 150), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable plus setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Outside touches are consumed only when the popup is not focusable; it is built
        // focusable, so they fall through to the normal dismiss.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // 不可聚焦时拦截外部触摸
                    if (!mPopupWindow.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The title right image gets a click handler only for from "kfbill" or "mybilled"; any
        // other value sets none here.
        if (from != null && from.equals("kfbill")) {
            mTabRightImage.setVisibility(View.VISIBLE);
            mTabRightImage.setImageResource(R.mipmap.shuidi);
            mTabRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactHx();
                }
            });
        } else if (from != null && from.equals("mybilled")) {
            mTabRightImage.setVisibility(View.VISIBLE);
            mTabRightImage.setImageResource(R.drawable.erji);
            mTabRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this branch hides the rlService row before showing the popup; the
                    // "kfbill" branch leaves the row as inflated.
                    rlService.setVisibility(View.GONE);
                    contactHx();
                }
            });
        }

        // Pull to refresh reloads the same billId; both callbacks of loadDatas stop the spinner.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDatas(billId);
            }
        });

        // If Global.XG_BY_MAIN is 1 this screen just closes; otherwise every collected activity is
        // finished and MainActivity is opened. onKeyDown applies the same rule.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.XG_BY_MAIN == 1) {
                    finish();
                } else {
                    ActivityCollector.finishAll();
                    goTo(BillingDetailActivity.this, MainActivity.class);
                }
            }
        });
    }

    private void contactHx() {
        // Anchored under the title layout with zero offsets and gravity 5, which is Gravity.RIGHT.
        mPopupWindow.showAsDropDown(mRlTab, 0, 0, 5);
    }

    /**
     * Uses txtCustomer and txtService, which initView assigns, so initView must run first; ends
     * with the first load of the invoice.
     */
    @Override
    protected void initDatas() {
        txtCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contactHh dismisses the popup itself, but only after a successful user lookup;
                // the service option dismisses it at once.
                contactHh();
            }
        });
        txtService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactKeFu();
                mPopupWindow.dismiss();
            }
        });
        loadDatas(billId);
    }

    /**
     * Looks up userId and opens a single chat with that user. userId stays null until loadDatas
     * succeeds. Here the token goes as a query parameter, while the other requests send it as a
     * header.
     */
    private void contactHh() {
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils.get().url("https://api.example/server/v3/user/userInfoList")
                    .addParams("userIdArray", userId)
                    .addParams(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);

                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        // Any result other than Global.SUCCESS, or an empty body list, opens
                        // nothing and leaves the popup open.
                        if (result.equals(Global.SUCCESS)) {
                            HuanxinBean bean = new Gson().fromJson(response, HuanxinBean.class);
                            // Only the first returned user is used, for its nickname; the fixed
                            // "先生/女士" text stands in when the nickname is null.
                            if (bean.getBody().size() > 0) {
                                HuanxinUserBean userBean = bean.getBody().get(0);
                                Intent intent = new Intent(BillingDetailActivity.this, ChatActivity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                                if (userBean.getNickName() != null) {
                                    intent.putExtra("name", userBean.getNickName());
                                } else {
                                    intent.putExtra("name", "先生/女士");
                                }

                                BillingDetailActivity.this.startActivity(intent);
                                mPopupWindow.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {//信鸽
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the push extras rather than
        // the original ones.
        setIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Push extras carry the id under "invoiceId", not "billId" as the starting intent
                // does.
                String customContent = bundle.getString("invoiceId");
                // billId is overwritten even when the extra is empty, but a reload only happens
                // for a non-empty id.
                billId = customContent;
                if (!TextUtils.isEmpty(billId)) {
                    loadDatas(billId);
                }
            }
        }
    }

    @Override
    protected void onResume() {//信鸽
        super.onResume();
        // A non-null result means the start came from a notification click, and its custom content
        // is expected to be a JSON object.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            try {
                // If the custom content is not JSON, the exception is only printed and billId
                // keeps its previous value.
                JSONObject object = new JSONObject(customContent);
                String txt = object.optString("invoiceId");
                // Assigned before the emptiness check, so a missing "invoiceId" key leaves billId
                // as an empty string.
                billId = txt;
                if (!TextUtils.isEmpty(billId)) {
                    loadDatas(billId);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * The parameter shadows the field; every caller passes the field, so both hold the same id.
     */
    private void loadDatas(String billId) {
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils.get().url("https://api.example/server/invoice/invoiceDetail")
                    .addParams("invoiceId", billId)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    // The spinner is stopped on failure as well as on success, so a failed pull to
                    // refresh does not stay spinning.
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }


                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("==BillingDetailActivity", response);
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    try {

                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        // A non-success result leaves the labels, the list and the buttons from
                        // the previous load unchanged.
                        if (result.equals(Global.SUCCESS)) {

                            BillingDetailBean bean = new Gson().fromJson(response, BillingDetailBean.class);
                            // priceStr is kept for the ticket detail screen and for rebb, not only
                            // for the label.
                            priceStr = CommonlyuUtils.settleFormatMoney(CommonlyuUtils.cacelScien(bean.getBody().getInvoiceAmount()));
                            String type = bean.getBody().getServiceType();
                            String time1 = bean.getBody().getCreateDate();
                            String remind = bean.getBody().getRemind();
                            invoiceId = bean.getBody().getInvoiceId();
                            // The reminder text is shown only when the server sends one, and
                            // hidden otherwise.
                            if (remind != null) {
                                payattentionTv.setText(remind);
                                payattentionTv.setVisibility(View.VISIBLE);
                            } else {
                                payattentionTv.setVisibility(View.GONE);
                            }
                            tickets = bean.getBody().getTicketIds();
                            userId = bean.getBody().getUserId();
                            billperson = bean.getBody().getBillPerson();
                            reFlag = bean.getBody().getReInvFlag();
                            canReBill = bean.getBody().getCanReBill();
                            sendType = bean.getBody().isSendType();
                            // For example, "12,34" gives two ids and leads to the multi-ticket
                            // screen, while "12" gives one; split drops trailing empty strings, so
                            // "12," also gives one.
                            ticketList = tickets.split(",");

                            // Both branches show the same data and differ only in label wording
                            // and spacing.
                            if (from != null && from.equals("mybilled")) {
                                if (priceStr != null) {
                                    priceTv.setText("服务费(元): " + priceStr);
                                }
                                if (type != null) {
                                    typeTv.setText("服务类别  :  " + type);
                                }
                                if (time1 != null) {
                                    timeSf = new StringBuffer(time1);
                                    // Drops the last three characters, so a time ending "12:30:45"
                                    // is shown as "12:30".
                                    timeSf.delete(timeSf.length() - 3, timeSf.length());
                                    timeTv.setText("开票时间  :  " + timeSf);
                                }
                            } else {
                                if (priceStr != null) {
                                    priceTv.setText("金额 (元):   " + priceStr);
                                }
                                if (type != null) {
                                    typeTv.setText("服务类别:  " + type);
                                }
                                if (time1 != null) {
                                    timeSf = new StringBuffer(time1);
                                    timeSf.delete(timeSf.length() - 3, timeSf.length());
                                    timeTv.setText("开票时间:  " + timeSf);
                                }
                            }


                            List<BillingDetailBean.BodyBean.InvoiceStatusListBean> list = bean.getBody().getInvoiceStatusList();
                            // Reverses the response's own list in place, so the adapter and
                            // bigNode both see the reversed order.
                            Collections.reverse(list);//倒序

                            for (int i = 0; i < list.size(); i++) {
                                // Every entry is marked with isSz "1" before the adapter receives
                                // the list.
                                list.get(i).setIsSz("1");
                            }

                            adapter.setDatas(list);//数据
                            adapter.setBean(bean);
                            // The adapter is set again on every successful load, which redraws the
                            // list from the new data.
                            recycler.setAdapter(adapter);
                            // A fresh list each load keeps statuses from an earlier response out
                            // of xisShow.
                            bigNode = new ArrayList<>();
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Only entries whose nodeType is "0" count; after the
                                    // reversal, the first of them is the last such entry in server
                                    // order.
                                    if (list.get(i).getNodeType().equals("0")) {
                                        bigNode.add(list.get(i).getStatus());
                                    }
                                }
                            }


                            // xisShow mostly turns views on, so buttons from an earlier state stay
                            // visible unless visibleGone ran first, as it does in agreeBill and
                            // onActivityResult.
                            xisShow();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                }
            });
        }
    }

    /**
     * Maps the first top-level status, billperson, reFlag, sendType and canReBill to the visible
     * buttons. For example, billperson "2", reFlag 0 and status "快递中" show the bar with rekLl. Any
     * other billperson value, or an empty bigNode, changes nothing.
     */
    private void xisShow() {
        if (bigNode != null && bigNode.size() > 0) {
            String status = bigNode.get(0);//取第一个状态
            if (billperson != null && billperson.equals("1")) {
                // With reFlag 0 the lone agreeTv confirm button shows; any other reFlag shows reLl
                // with the refuse and agree-reissue buttons.
                if (status.equals("待确认")) {
                    if (reFlag == 0) {
                        viewRl.setVisibility(View.VISIBLE);
                        agreeTv.setVisibility(View.VISIBLE);
                    } else {
                        viewRl.setVisibility(View.VISIBLE);
                        reLl.setVisibility(View.VISIBLE);
                    }

                } else if (status.equals("快递中")) {
                    if (reFlag == 0) {
                        // With reFlag 0 in "快递中" the bar is hidden; otherwise the bar and rehLl
                        // show only when sendType is false.
                        viewRl.setVisibility(View.GONE);

                    } else {
                        if (!sendType) {//判断true线下
                            viewRl.setVisibility(View.VISIBLE);
                            rehLl.setVisibility(View.VISIBLE);
                        } else {
                            viewRl.setVisibility(View.GONE);
                        }
                    }
                } else if (status.equals("拒绝验收")) {
                    // With reFlag 0, this status and the next one leave the bar as it already was.
                    if (reFlag == 1) {
                        viewRl.setVisibility(View.VISIBLE);
                        reys.setVisibility(View.VISIBLE);
                    }
                } else if (status.equals("您已拒绝重开发票申请")) {
                    if (reFlag == 1) {
                        viewRl.setVisibility(View.VISIBLE);
                        reagreeTv.setVisibility(View.VISIBLE);
                    }
                } else if (status.equals("线下取送中")) {
                    if (reFlag == 1) {
                        if (!sendType) {
                            viewRl.setVisibility(View.VISIBLE);
                            rehLl.setVisibility(View.VISIBLE);
                        } else {
                            viewRl.setVisibility(View.GONE);
                        }
                    } else {
                        viewRl.setVisibility(View.GONE);
                    }
                } else {
                    viewRl.setVisibility(View.GONE);

                }
            }

            // The two reFlag checks below are separate ifs; a reFlag other than 0 or 1 shows
            // nothing for this billperson.
            if (billperson != null && billperson.equals("2")) {
                if (reFlag == 0) {
                    if (status.equals("神行确认中") || status.equals("开票中")) {
                        viewRl.setVisibility(View.VISIBLE);
                        recallTv.setVisibility(View.VISIBLE);
                    } else if (status.equals("快递中")) {
                        viewRl.setVisibility(View.VISIBLE);
                        rekLl.setVisibility(View.VISIBLE);
                    } else if (status.equals("已撤销")) {
                        // canReBill "0" hides the bar; any other value shows rebbTv, which opens
                        // the invoicing screen through rebb.
                        if (canReBill.equals("0")) {
                            viewRl.setVisibility(View.GONE);
                        } else {
                            viewRl.setVisibility(View.VISIBLE);
                            rebbTv.setVisibility(View.VISIBLE);
                        }
                    } else if (status.equals("线下取送中")) {
                        viewRl.setVisibility(View.VISIBLE);
                        rekLl.setVisibility(View.VISIBLE);
                    } else {
                        viewRl.setVisibility(View.GONE);

                    }
                }
                if (reFlag == 1) {
                    if (status.equals("神行确认中") || status.equals("请寄送发票")) {
                        viewRl.setVisibility(View.VISIBLE);
                        reInvFlagTv.setVisibility(View.VISIBLE);
                    } else if (status.equals("线下取送中")) {
                        // Unlike the "1" branch, here sendType true is what shows rekLl.
                        if (sendType) {//线下
                            viewRl.setVisibility(View.VISIBLE);
                            rekLl.setVisibility(View.VISIBLE);
                        } else {
                            viewRl.setVisibility(View.GONE);
                        }
                    } else if (status.equals("已拒绝验收")) {
                        // This status also hides reys explicitly, in addition to the bar.
                        viewRl.setVisibility(View.GONE);
                        reys.setVisibility(View.GONE);
                    } else if (status.equals("开票中")) {
                        viewRl.setVisibility(View.GONE);
                    } else if (status.equals("快递中")) {
                        if (sendType) {//线下
                            viewRl.setVisibility(View.VISIBLE);
                            rekLl.setVisibility(View.VISIBLE);
                        } else {
                            viewRl.setVisibility(View.GONE);
                        }
                    } else if (status.equals("已拒绝重开申请")) {
                        viewRl.setVisibility(View.VISIBLE);
                        reInvFlagTv.setVisibility(View.VISIBLE);//重开发票
                    } else {
                        viewRl.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_billing_detail_agreeTv:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("您确定同意开票吗?");
                builder.setMessage("同意开票后您需要为对方开具发票");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The endpoint that records the confirmation to issue the invoice.
                        agreeBill("https://api.example/v3/invoice/team/customer/confirm");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.show();
                break;
            case R.id.activity_billing_detail_intel_Ll:
                // With several tickets, only from "kfbill" or "mybilled" opens the multi-ticket
                // screen; with one ticket, the single-ticket screen opens; before the first load
                // ticketList is null and nothing opens.
                if (ticketList != null && ticketList.length > 1) {
                    if (from != null && from.equals("kfbill")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("invoiceId", billId);
                        bundle1.putString("from", from);
                        bundle1.putString("type", billperson);
                        goTo(this, BillTicketDetailActivity.class, bundle1);
                    } else if (from != null && from.equals("mybilled")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("invoiceId", billId);
                        bundle1.putString("from", from);
                        bundle1.putString("type", billperson);
                        goTo(this, BillTicketDetailActivity.class, bundle1);
                    }

                } else if (ticketList != null) {
                    Bundle b = new Bundle();
                    b.putString(Global.TICKET_ID, ticketList[0]);
                    // If no create date was received, timeSf is null and String.valueOf passes the
                    // text "null".
                    b.putString("createDate", String.valueOf(timeSf));
                    b.putString("type", billperson);
                    b.putString("servicePrice", priceStr);
                    goTo(this, BillConTicDetailActivity.class, b);
                }
                break;
            case R.id.activity_billing_detail_recallv://撤回
                gotoRecall(billId, "repeal");
                break;
            case R.id.activity_billing_detail_refuseTv://拒绝
                gotoRecall(billId, "refusebill");
                break;
            case R.id.activity_billing_detail_agreexTv://同意重开
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("您确定同意重开发票吗?");
                builder1.setMessage("同意重开发票后需要等待客户寄回原发票,\n然后为客户开具新的发票");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same agree-reissue endpoint is also used by the reagreeTv button
                        // below.
                        agreeBill("https://api.example/v3/invoice/team/customer/agreeRe");
                        dialog.dismiss();
                    }
                });
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder1.show();
                break;
            case R.id.activity_billing_detail_rekTv://拒绝
                gotoRecall(billId, "rekbill");
                break;
            case R.id.activity_billing_detail_agreekTv:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("确定要验收发票吗?");
                builder2.setMessage("验收发票时请确认发票信息无误。");
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting from the rekLl row calls checkAcceptInvoice, while the rehLl
                        // row and reys call getReturnInvoice with the same dialog text.
                        agreeBill("https://api.example/server/invoice/checkAcceptInvoice");
                        dialog.dismiss();
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder2.show();
                break;
            case R.id.activity_billing_detail_rehTv:
                gotoRecall(billId, "refusecheck");
                break;
            case R.id.activity_billing_detail_agreehTv:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("确定要验收发票吗?");
                builder3.setMessage("验收发票时请确认发票信息无误。");
                builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeBill("https://api.example/server/invoice/getReturnInvoice");
                        dialog.dismiss();
                    }
                });
                builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder3.show();
                break;
            case R.id.activity_billing_detail_reInvFlagv:
                // Sends the request directly, without a confirmation dialog.
                reInvFlag();
                break;
            case R.id.activity_billing_detail_reagreeTv:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("您确定同意重开发票吗?");
                builder4.setMessage("同意重开发票后需要等待客户寄回原发票,\n然后为客户开具新的发票");
                builder4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeBill("https://api.example/v3/invoice/team/customer/agreeRe");
                        dialog.dismiss();
                    }
                });
                builder4.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder4.show();
                break;
            case R.id.activity_billing_detail_rebbTv:
                rebb();
                break;
            case R.id.activity_billing_detail_reysTv:
                AlertDialog.Builder builderp4 = new AlertDialog.Builder(this);
                builderp4.setTitle("确定要验收发票吗?");
                builderp4.setMessage("验收发票时请确认发票信息无误。");
                builderp4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeBill("https://api.example/server/invoice/getReturnInvoice");
                        dialog.dismiss();
                    }
                });
                builderp4.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builderp4.show();
                break;
        }

    }

    /**
     * Opens InvoicingActivity with request code 10, passing the server's invoiceId and the raw
     * comma-joined ticket ids. onActivityResult acts only on request code 101, so this screen's
     * result triggers no reload here.
     */
    private void rebb() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "enginner");
        bundle.putString("price", priceStr);
        bundle.putString("ticketId", tickets);
        bundle.putString("ck", "ck");
        bundle.putString("invoiceId", invoiceId);
        goToForResult(this, InvoicingActivity.class, 10, bundle);
    }

    /**
     * Sends billId to the recallApply endpoint; on success it shows a toast and reloads. It does
     * not call visibleGone first, so buttons already shown stay until xisShow changes them.
     */
    private void reInvFlag() {
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils.get().url("https://api.example/serve/invoice/recallApply")
                    .addParams("invoiceId", billId)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            ToastUtils.setCenter(BillingDetailActivity.this, "请求成功");
                            loadDatas(billId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    }

    /**
     * Shared sender for every confirm action: the endpoint is the argument, and billId goes as
     * "invoiceId". On success it hides every action view and reloads, so the bar shows only the
     * buttons for the new state. A non-success result changes nothing.
     */
    private void agreeBill(String url) {
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils.get().url(url)
                    .addParams("invoiceId", billId)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), BillingDetailActivity.this.activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("BillingDetail==", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            ToastUtils.setCenter(BillingDetailActivity.this, "请求成功");
                            visibleGone();
                            loadDatas(billId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }

    }


    /**
     * Opens RecallReasonActivity with the id and an action type that it receives unchanged, under
     * request code 101; onActivityResult reloads when that screen returns result code 10.
     */
    private void gotoRecall(String invoiceId, String type) {
        Bundle b = new Bundle();
        b.putString("billId", invoiceId);
        b.putString("type", type);
        goToForResult(this, RecallReasonActivity.class, 101, b);

    }

    @Override
    public void setbilldetaildointerface(String type) {
        if (type != null && type.equals("visible")) {
            viewRl.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
        } else if (type.equals("refresh")) {
            loadDatas(billId);
        } else if (type.equals("recall")) {
            viewRl.setVisibility(View.VISIBLE);
            recallTv.setVisibility(View.VISIBLE);
        } else if (type.equals("gone")) {
            viewRl.setVisibility(View.GONE);
            agreeTv.setVisibility(View.GONE);
            reLl.setVisibility(View.GONE);
            rekLl.setVisibility(View.GONE);
            rehLl.setVisibility(View.GONE);
            rebbTv.setVisibility(View.GONE);
            recallTv.setVisibility(View.GONE);
            reInvFlagTv.setVisibility(View.GONE);
        } else if (type.equals("kreh")) {
            viewRl.setVisibility(View.VISIBLE);
            rehLl.setVisibility(View.VISIBLE);
        } else if (type.equals("kre")) {
            viewRl.setVisibility(View.VISIBLE);
            reLl.setVisibility(View.VISIBLE);
        } else if (type.equals("bbrek")) {
            viewRl.setVisibility(View.VISIBLE);
            rekLl.setVisibility(View.VISIBLE);
        } else if (type.equals("reInvFlag")) {
            viewRl.setVisibility(View.VISIBLE);
            reInvFlagTv.setVisibility(View.VISIBLE);
        } else if (type.equals("rebb")) {
            if (canReBill != null && canReBill.equals("0")) {
                rebbTv.setVisibility(View.GONE);
            } else {
                viewRl.setVisibility(View.VISIBLE);
                rebbTv.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("reagree")) {
            viewRl.setVisibility(View.VISIBLE);
            reagreeTv.setVisibility(View.VISIBLE);
        } else if (type.equals("measure")) {
            //暂时不用
        } else if (type.equals("setting")) {
            //暂时不用
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the custom result code 10 must match; any other combination is
        // ignored.
        if (resultCode == 10 && requestCode == 101) {
            visibleGone();
            loadDatas(billId);
            // This runs before the asynchronous reload returns, so it redraws the current list;
            // the reload later sets the adapter again.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the bar and all nine action views that xisShow can show, so the next xisShow starts
     * from a blank bar.
     */
    private void visibleGone() {
        viewRl.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);
        reLl.setVisibility(View.GONE);
        rekLl.setVisibility(View.GONE);
        rehLl.setVisibility(View.GONE);
        rebbTv.setVisibility(View.GONE);
        recallTv.setVisibility(View.GONE);
        reInvFlagTv.setVisibility(View.GONE);
        reys.setVisibility(View.GONE);
        reagreeTv.setVisibility(View.GONE);
    }

    @Override
    public void setIofflineExpress(String phoneNum) {
        // Stores the number first, because the call itself happens later in callPhone, after the
        // permission request. The outcome goes to the methods below annotated with request code
        // 100.
        mExpPhone = phoneNum;
        PermissionGen.with(this)
                .addRequestCode(100).permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is needed so PermissionGen can route the result to the annotated success or
        // fail method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is
        // requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // 拨打的号码
        Uri uri = Uri.parse("tel:" + mExpPhone);
        intent.setData(uri);
        startActivity(intent);
    }


    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, "没有拨打电话权限");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title back button, and super.onKeyDown still
        // runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Global.XG_BY_MAIN == 1) {
                finish();
            } else {
                ActivityCollector.finishAll();
                goTo(BillingDetailActivity.this, MainActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_billing_detail;
    }

}
