/*
 * Shows one ticket's detail for assignment: the ticket id comes from the launching intent in
 * initDatas, and getNetData runs on every onResume to fetch the detail into mNormalBean, fill the
 * header views and rebuild the status list through MyAdapter. Tapping "查看" on a row maps that row
 * to a step label and calls getImplementDetail, which fetches that step's data and shows it in the
 * right-hand drawer. Click handlers read mNormalBean and mIsAllot, so before the first successful
 * response they see null. Calling the consumer goes popup, then confirm dialog, then permission
 * request, then callPhone.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;
import com.elrevex.smb.newengineer.Bean.order.ListBody;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.OrderFourDetailActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.order.SignUpAdapyer;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.MeasureListViewHeight;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面板：订单分配
 */
public class AssignOrderActivity extends AbsBaseActivity {

    /**
     * Hosts the right-hand drawer; it is locked closed to gestures, so only getImplementDetail
     * opens it.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer container; getImplementDetail clears it before adding each new step view, so it holds
     * at most one.
     */
    private FrameLayout mFrameLayout;
    private TextView mOrderNoTxt;
    private TextView mStatusTxt;
    private TextView mContactTaTxt;
    private TextView mServiceNameTxt;
    private TextView mPublishTimeTxt;
    private TextView mServiceTimeTxt;
    private RelativeLayout mRlAssign;
    private ListView mLv;

    /**
     * Read from the intent in initDatas and sent as a parameter in both requests, so it must be
     * set before onResume triggers getNetData.
     */
    private String mTicketId;
    /**
     * Replaced on each successful detail load; MyAdapter reads it directly, and its size (4 or 2)
     * picks which part of steps labels the rows.
     */
    private List<StatusRecordsListBean> mStatusRecords;
    /**
     * Null until the first successful detail response; onClick and contactConsumer check it before
     * use.
     */
    private MyOrderDetailBean mNormalBean;
    private TextView mAssignTxt;
    private RelativeLayout mRlOrderDetail;
    /**
     * "1" means the ticket is already assigned; it sets the assign label and the target of the
     * assign click.
     */
    private String mIsAllot;
    private TextView contentTv;
    private TextView mWarmTipTxt;
    private TextView mWarmTipContentTxt;

    /**
     * Row labels for the status list: indexes 0–3 are used when there are 4 records, 4–5 when
     * there are 2. Example: 2 records, row 1 reads steps[1 + 4], second_check_service.
     */
    private int[] steps = new int[]{R.string.first_step,R.string.twice_step,R.string.third_step,R.string.forth_step,R.string.first_step_finish_service,R.string.second_check_service};
    @Override
    protected void initView() {
        super.initView();

        mOrderNoTxt = (TextView) byView(R.id.activity_assign_order_tv_orderno);
        mWarmTipTxt = (TextView) byView(R.id.activity_assign_order_wram_tip);
        mWarmTipContentTxt = (TextView) byView(R.id.activity_assign_order_wram_tip_content);
        //订单详情跳转
        mRlOrderDetail = (RelativeLayout) byView(R.id.activity_assign_order_rl_detail);
        mRlOrderDetail.setOnClickListener(this);

        mStatusTxt = (TextView) byView(R.id.activity_assign_order_tv_status);
        mServiceNameTxt = (TextView) byView(R.id.activity_assign_order_tv_service_name);
        mPublishTimeTxt = (TextView) byView(R.id.activity_assign_order_tv_ptime);
        mServiceTimeTxt = (TextView) byView(R.id.activity_assign_order_tv_service_time);
        mDrawerLayout = (DrawerLayout) byView(R.id.activity_assign_order_drawerlayout);
        //禁止手势滑出抽屉，只通过代码打开
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mFrameLayout = (FrameLayout) byView(R.id.activity_assign_order_right_containner);
        mContactTaTxt = (TextView) byView(R.id.activity_assign_order_tv_contact_ta);
        mAssignTxt = (TextView) byView(R.id.activity_assign_order_assign);
        mContactTaTxt.setOnClickListener(this);
        mLv = (ListView) byView(R.id.activity_assign_order_lv);
        mRlAssign = (RelativeLayout) byView(R.id.activity_assign_order_rl_assign);
        contentTv = (TextView) byView(R.id.activity_assign_order_service_content);
        mRlAssign.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three views given this activity as listener in initView reach this switch;
        // other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.activity_assign_order_rl_assign:
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", mTicketId);
                // Status is null when the detail has not loaded yet.
                bundle.putString("status", mNormalBean != null ? mNormalBean.getTicketStatus() : null);
                // An assigned ticket opens AssignFinishActivity; anything else, including a null
                // mIsAllot before loading, opens the engineer choice screen.
                if (mIsAllot != null && mIsAllot.equals("1")) {
                    goTo(AssignOrderActivity.this, AssignFinishActivity.class, bundle);
                } else {
                    goTo(AssignOrderActivity.this, AssignOrderEngineerActivity.class, bundle);
                }

                break;
            case R.id.activity_assign_order_tv_contact_ta:
                contactConsumer();
                break;
            case R.id.activity_assign_order_rl_detail:
                Intent intent = new Intent(this, OrderFourDetailActivity.class);
                // Passes the whole loaded bean under the key "serviceType"; before the first load
                // this is null.
                intent.putExtra("serviceType", mNormalBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * 联系客户弹出框
     */
    private void contactConsumer() {
        // Hides the soft keyboard before the popup is shown.
        DialogUtils.hideInput(this, mContactTaTxt);
        setPopWindow(R.layout.popup_contact_ta);
        // These views come from popview after setPopWindow with the contact layout.
        TextView phoneTv = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView chatTv = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancelTv = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout layout = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        // Without a loaded consumer the popup still appears, but none of its views get listeners
        // from this method.
        if (mNormalBean != null && mNormalBean.getConsumer() != null) {
            MyOrderConsumerBean bean = mNormalBean.getConsumer();
            phoneTv.setText(bean.getPhonenumber());

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                    // One listener serves both dialog buttons; only the positive button goes on to
                    // the permission step, so cancelling just closes the dialog.
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                requestPermission();
                            }
                        }
                    };
                    DialogUtils.showConfirm(AssignOrderActivity.this, "申请权限", "是否允许获取打电话权限？", cancelListener, cancelListener);
                }
            });
            chatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AssignOrderActivity.this, ChatActivity.class);
                    // bean is the consumer captured when the popup was built, not re-read at click
                    // time.
                    intent.putExtra("userId", bean.getUserId());
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    if (mNormalBean.getConsumer() != null) {
                        intent.putExtra("name", mNormalBean.getConsumer().getNickName());
                    }
                    startActivity(intent);
                    dispopwindow();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });
        }

    }

    /**
     * ACTION_CALL dials straight away rather than opening the dialer; if the call permission is
     * missing the SecurityException is caught and logged, so no call is made.
     */
    private void callPhone() {
        try {
            Intent phoneIntent = new Intent();
            //启动拨号功能
            phoneIntent.setAction("android.intent.action.CALL");
            //设置拨号号码
            phoneIntent.setData(Uri.parse("tel:" + mNormalBean.getConsumer().getPhonenumber()));
            startActivity(phoneIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runtime permission checks apply only from API 23; below that the install-time grant is
     * relied on and the call is placed directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is what onRequestPermissionsResult matches; the call then happens
                // there, so this method returns without calling.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            } else {
                callPhone();
            }
        } else {//API 版本在23以下
            callPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so only the first result is checked; a denial or an
        // empty result (request cancelled) places no call.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes the screen show the new assignment state after
        // returning from the assign screens.
        getNetData();
    }

    @Override
    protected void initDatas() {

        setTabBackVisible(true);
        setTabTitleText(R.string.assign_order);
        mTicketId = getIntent().getStringExtra(Global.TICKET_ID);

    }

    private void getNetData() {
        // With no network a toast is shown and no request is sent, so the views keep whatever they
        // last showed.
        if (!NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        // The loading toast is dismissed in both onError and onResponse.
        ToastUtils.showLoadingToast(AssignOrderActivity.this);
        String accessToken = ShareUtils.getString(AssignOrderActivity.this, Global.ACCESS_TOKEN, null);
        // GET request carrying the ticket id as a parameter and the stored access token as a
        // header; the token is null if none was saved.
        OkHttpUtils.get().url("https://service.example/ticket/v3/myDetail")
                .addParams(Global.TICKET_ID, mTicketId)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures go to the shared error tip.
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),AssignOrderActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("==AssignOrderActivity",response);
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a "success" result updates the screen; optString gives "" for a
                            // missing key, so other or missing results are ignored silently.
                            if (object.optString("result").equals("success")) {
                                Gson gson = new Gson();
                                // optString on an object value returns its JSON text, which Gson
                                // then maps onto MyOrderDetailBean.
                                mNormalBean = gson.fromJson(object.optString("body"), MyOrderDetailBean.class);

                                mOrderNoTxt.setText("订单号: " + mNormalBean.getTicketNo());
                                mStatusTxt.setText(mNormalBean.getTicketStatus());
                                mServiceNameTxt.setText(mNormalBean.getServiceName());
                                contentTv.setText(mNormalBean.getServiceContent());

                                // With a location, place and full address are shown; without one,
                                // the service type picks a fixed text, and any other type leaves
                                // the field unchanged.
                                if (mNormalBean.getServiceLocation() != null) {
                                    try {
                                        mPublishTimeTxt.setText("实施地点: " + mNormalBean.getServiceLocation() + " " + mNormalBean.getFullAddress());
                                    } catch (Exception e) {
                                        mPublishTimeTxt.setText("实施地点: " + mNormalBean.getServiceLocation() + " " + mNormalBean.getFullAddress());
                                    }

                                }else{
                                    if (mNormalBean.getServiceType().equals("售前方案服务")){
                                        mPublishTimeTxt.setText("实施地点: "+"售前服务");
                                    }else if (mNormalBean.getServiceType().equals("远程专家服务")){
                                        mPublishTimeTxt.setText("实施地点: "+"远程服务");
                                    }
                                }

                                // An empty service date is shown as urgent.
                                if (mNormalBean.getServiceDate().equals("")) {
                                    mServiceTimeTxt.setText("服务时间: 紧急");
                                } else {
                                    try {
                                        // Keeps the first 11 characters; a shorter value makes
                                        // substring throw, and the catch shows the value whole.
                                        mServiceTimeTxt.setText("服务时间: " + mNormalBean.getServiceDate().substring(0, 11));
                                    } catch (Exception e) {
                                        mServiceTimeTxt.setText("服务时间: " + mNormalBean.getServiceDate());
                                    }
                                }
                                mIsAllot = mNormalBean.getIsAllot();
                                // Assigned hides the warm tip and colours the label; the
                                // unassigned branch shows the tip and leaves the label's text
                                // colour as it is.
                                if (mIsAllot != null && mIsAllot.equals("1")) {
                                    mAssignTxt.setText("已分派");
                                    mAssignTxt.setTextColor(ContextCompat.getColor(AssignOrderActivity.this,R.color.allcolor));
                                    mWarmTipContentTxt.setVisibility(View.GONE);
                                    mWarmTipTxt.setVisibility(View.GONE);
                                }else{
                                    mAssignTxt.setText("未分派");
                                    mWarmTipContentTxt.setVisibility(View.VISIBLE);
                                    mWarmTipTxt.setVisibility(View.VISIBLE);
                                }
                                mStatusRecords = mNormalBean.getStatusRecordsList();
                                // A new adapter is built on each load so the list reflects the
                                // replaced mStatusRecords.
                                MyAdapter adapter = new MyAdapter();
                                mLv.setAdapter(adapter);
                                // Sizes the ListView to the total height of its children so every
                                // row is laid out at once.
                                MeasureListViewHeight.setListViewHeightBasedOnChildren(mLv);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 在右侧抽屉中显示工程师实施步骤的详情
     *
     * @param statusType 1：已签到 2：开始实施 3：实施完成
     */
    private void getImplementDetail(final int statusType) {
        // Same flow as getNetData: check the network, show loading, send a GET with ticket id and
        // statusType, and dismiss loading in both callbacks.
        if (!NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.get().url("https://service.example/server/enterprise/implementDetail")
                .addParams(Global.TICKET_ID, mTicketId)
                .addParams("statusType", statusType + "")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),AssignOrderActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("result").equals("success")) {
                                // Old step content is removed first, then the drawer is opened and
                                // the new view is added below.
                                mFrameLayout.removeAllViews();
                                //将右侧菜单打开
                                mDrawerLayout.openDrawer(Gravity.RIGHT);
                                View inflate = View.inflate(AssignOrderActivity.this, R.layout.drawer_engineer_sign_up, null);
                                ListView lv = (ListView) inflate.findViewById(R.id.drawer_engineer_sign_up_lv);
                                TextView txtTop = (TextView) inflate.findViewById(R.id.drawer_engineer_sign_up_toptxt);
                                TextView txtBottom = (TextView) inflate.findViewById(R.id.drawer_engineer_sign_up_bottomtxt);
                                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.drawer_engineer_sign_bottomLl);
                                Gson gson = new Gson();
                                // Parses the whole response, not just its body field, into
                                // ListBody, whose getBody list feeds both the adapter and the
                                // names list.
                                ListBody signUpListBeand = gson.fromJson(response, ListBody.class);
                                // Sign-in rows use drawerfirstview; statusType 2 and every other
                                // value use drawer_second.
                                int layoutId = R.layout.drawerfirstview;
                                if (statusType == 1) {

                                    txtTop.setText("已签到");
                                } else if (statusType == 2) {
                                    txtTop.setText("工程师开始实施");
                                    layoutId = R.layout.drawer_second;
                                } else {
                                    txtTop.setText("工程师实施完成");
                                    layoutId = R.layout.drawer_second;
                                }

                                SignUpAdapyer adapter = new SignUpAdapyer(AssignOrderActivity.this, signUpListBeand.getBody(), layoutId);
                                lv.setAdapter(adapter);
                                MeasureListViewHeight.setListViewHeightBasedOnChildren(lv);
                                mFrameLayout.addView(inflate);

                                // Each entry with notOperate "1" and a non-null full name is added
                                // as a row under the bottom text, which becomes visible; with no
                                // such entry the bottom text keeps its layout visibility.
                                if (signUpListBeand != null) {
                                    linearLayout.removeAllViews();
                                    for (int i = 0; i < signUpListBeand.getBody().size(); i++) {
                                        if (signUpListBeand.getBody().get(i).getNotOperate() != null
                                                && signUpListBeand.getBody().get(i).getNotOperate().equals("1")
                                                && signUpListBeand.getBody().get(i).getFullName() != null) {
                                            txtBottom.setVisibility(View.VISIBLE);
                                            View inflate1 = View.inflate(AssignOrderActivity.this, R.layout.item_unsign_linearlayout, null);
                                            TextView textView = (TextView) inflate1.findViewById(R.id.item_unsign_linerlayout);
                                            textView.setText(signUpListBeand.getBody().get(i).getFullName());
                                            linearLayout.addView(inflate1);
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_assign_order;
    }

    /**
     * One holder field shared by all rows; it is overwritten on each getView and only valid within
     * that call.
     */
    private ViewHolder holder;

    /**
     * Builds one row per status record, giving each a step label, time, and a "查看" link that opens
     * the drawer for that step.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // A null list gives zero rows, so getView is never called before records exist.
            return mStatusRecords != null ? mStatusRecords.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final StatusRecordsListBean recordBean = mStatusRecords.get(position);

            if (convertView == null) {
                convertView = InflateUtils.inflate(R.layout.item_order_operating, parent, false);
                // A new row view stores its holder as a tag so recycled views skip the
                // findViewById calls.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sizes other than 4 or 2 set no label here, so a recycled row keeps its old text.
            if (mStatusRecords.size() == 4){
                holder.mStep.setText(steps[position]);
            }else if (mStatusRecords.size() == 2){
                holder.mStep.setText(steps[position+4]);
            }
            holder.mTime.setText(recordBean.getOperationDate());
            holder.mLook.setText("查看");
            holder.mLook.setOnClickListener(new View.OnClickListener() {
                // Stays 0 when the record count is neither 4 nor 2; 0 matches no case, so the
                // click does nothing.
                int step = 0;
                @Override
                public void onClick(View v) {
                    if (mStatusRecords.size() == 4){
                        step=steps[position];
                    }else if (mStatusRecords.size() == 2){
                        step=steps[position+4];
                    }


                    // R.string ids are compile-time constants here, so they can be switch cases.
                    // first_step, twice_step and third_step map to types 1, 2 and 3,
                    // first_step_finish_service also to 3, and forth_step and second_check_service
                    // do nothing. Example: 2 records, row 0 gives steps[4], which requests type 3.
                    switch (step) {
                        //工程师签到
                        case R.string.first_step:
                            getImplementDetail(1);
                            break;
                        //第二步，工程师开始实施
                        case R.string.twice_step:
                            getImplementDetail(2);
                            break;
                        //第三步，工程师实施完成
                        case R.string.third_step:
                            getImplementDetail(3);
                            break;
                        //实施完成
                        case R.string.first_step_finish_service:
                            getImplementDetail(3);
                            break;
                    }

                }
            });

            // Condition "2" shows the row in red, "1" in black with a blue link, and any other
            // value in gray with time and link hidden. A hidden link receives no clicks.
            if (recordBean.getCondition().equals("2")) {
                setTextColorRed(holder.mStep);
                setTextColorRed(holder.mTime);
                setTextColorRed(holder.mLook);
                setTextIsVisible(holder.mStep, true);
                setTextIsVisible(holder.mTime, true);
                setTextIsVisible(holder.mLook, true);
            } else if (recordBean.getCondition().equals("1")) {
                setTextColorBlack(holder.mStep);
                setTextColorBlack(holder.mTime);
                setTextColorBlue(holder.mLook);

                setTextIsVisible(holder.mStep, true);
                setTextIsVisible(holder.mTime, true);
                setTextIsVisible(holder.mLook, true);
            } else {
                setTextColorGray(holder.mStep);
                setTextColorGray(holder.mTime);
                setTextColorGray(holder.mLook);
                setTextIsVisible(holder.mStep, true);
                setTextIsVisible(holder.mTime, false);
                setTextIsVisible(holder.mLook, false);
            }

            return convertView;
        }
    }

    /**
     * Each colour helper reads a colour resource and applies it to one text view.
     */
    private void setTextColorRed(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.font_red));
    }

    private void setTextColorBlack(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    private void setTextColorGray(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.font_9));
    }

    private void setTextColorBlue(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.blue2));
    }

    /**
     * INVISIBLE, unlike GONE, keeps the view's space, so hidden times and links do not shift the
     * row's layout.
     */
    private void setTextIsVisible(TextView textview, boolean isVisible) {
        if (isVisible) {
            textview.setVisibility(View.VISIBLE);
        } else {
            textview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the three text views of one status row.
     */
    class ViewHolder {
        private TextView mStep;
        private TextView mTime;
        private TextView mLook;

        public ViewHolder(View view) {
            mStep = (TextView) view.findViewById(R.id.item_order_operating_step);
            mTime = (TextView) view.findViewById(R.id.item_order_operating_time);
            mLook = (TextView) view.findViewById(R.id.item_order_operating_look);
        }
    }

}
