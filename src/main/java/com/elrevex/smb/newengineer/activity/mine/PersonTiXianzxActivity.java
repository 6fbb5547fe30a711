/*
 * Personal withdrawal screen. It loads the user's withdrawable work-order items page by page and
 * lets the user tick them, either one at a time through DuiGongTiXianAdapter (which reports back
 * through setAllMoney) or all at once with the checkbox. It then shows the selected total and
 * count. setRunUIThrid is the hub: it stores the account, bank and routing fields from each
 * response, merges the page into allItemList and redraws the labels and the list. The next button
 * runs setNextCommit, which checks the amount, real-name status, profile fields, handbook reading
 * status and bank binding, then opens a follow-up screen chosen by jumpType. Flags in
 * GlobalConstant and the static mPtrLayout are state shared with other screens.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.ChooseCashActivity;
import com.obravan.shenhangengineer.MainActivity;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.MyBandCardActivity;
import com.obravan.shenhangengineer.NoteBookActivity;
import com.obravan.shenhangengineer.RealNameActivity;
import com.obravan.shenhangengineer.TixianDetailActivity;
import com.obravan.shenhangengineer.TixianSuccessActivity;
import com.obravan.shenhangengineer.YunWebviewActivity;
import com.obravan.shenhangengineer.adapter.DuiGongTiXianAdapter;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.TixianMoneyInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.DuiGongTiXianJB;
import com.obravan.shenhangengineer.javabeen.LanHaiBean;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.WithdrawApplyItemVoJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MeasureUtil;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is passed to DuiGongTiXianAdapter's constructor. It implements
 * TixianMoneyInterface, whose setAllMoney receives the ids of the ticked items and their money
 * total.
 */
public class PersonTiXianzxActivity extends Activity implements View.OnClickListener, TixianMoneyInterface{

    private ImageView fanhui;
    private TextView tv_persontx_name;
    private TextView tv_persontx_bank,tv_geren_txzhanghu,tv_geren_changecard,tv_geren_infor;
    private TextView tv_persontx_all;
    private TextView tv_persontx_ketiqxj;
    private TextView tv_persontx_tiquje,tv_geren_changecard_line_feed;
    private CheckBox checkbox_persontx;
    private ListView lv_persontixian;
    private Button btn_persontx_next;
    private LinearLayout ll_persontx_select,ll_geren_bank;

    /**
     * Static, so it holds the refresh layout of the most recently created instance. It is cleared
     * when that instance is destroyed.
     */
    public static RefreshLayout mPtrLayout;
    private String TAG = "PersonTiXianActivity";
    private RelativeLayout rl_geren_noorder,ll_geren_bank_line_feed;
    private TextView tv_order_count;

    /**
     * itemList holds only the latest page from the server. allItemList is the merged list that the
     * adapter shows and that totals and select-all work on.
     */
    private List<WithdrawApplyItemVoJB> itemList,allItemList = new ArrayList<>();
    private String tipText,realname,mobiletel,idCard,bankname,bankNo,
            isCloudAccount,lanhaiAlreadyRead;
    /**
     * These wrappers stay null until the first response arrives. While jumpType is null,
     * setNextCommit passes its checks but opens nothing. orderNumber counts the ticked items for
     * the count label.
     */
    private Integer cardId,untieCloudAccount,bankId,isSkip,jumpType,orderNumber = 0,
            lanhaiJump,isLanHaiProtocol,shenbianCloudJump,isShenbianCloudProtocol;
    /**
     * Ids of the ticked items. setAllMoney replaces it with the adapter's list, and
     * setClickCheckBixAll hands it to the adapter, so the two sides can end up sharing one list
     * object.
     */
    List<Integer> idList = new ArrayList<>();
    /**
     * Amount passed on as the withdrawal. It is either the money sum of the ticked items or the
     * total reported by the adapter. Zero or null stops setNextCommit at its first check.
     */
    private Double myCount = 0.0;
    private DuiGongTiXianAdapter adapter;
    /**
     * Zero-based page number sent with each list request. Zero makes setRunUIThrid replace the
     * merged list; higher values append to it.
     */
    private Integer pageIndex = 0;
    private String headPortrait,isShenbianCloudAccount;
    private String nickName,sex,isRealname,workLife,orderRegion,domainNameList,introduction,receiveAllName;
    /**
     * Gate used by setToRealNameDialog so that at most one of its dialogs is visible until that
     * dialog is dismissed.
     */
    private boolean smrzFlag = true;
    private String engineerHandbookStatus,twelveStatus,secretStatus;
    /**
     * Shared static parser. NoteStatusCallBack uses it to turn the handbook-status reply into
     * NoteBookStatusJB.
     */
    public static MyFastjson fastjson = new MyFastjson();
    private LoadingDialog dialog;
    /**
     * withdrawApplyItemID is the comma-joined id string that setNextCommit builds. interBankNo
     * comes from the list response; when it is empty, the next button opens the complete-bank-card
     * dialog instead of proceeding.
     */
    private String withdrawApplyItemID,interBankNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persontixian);
        MyApplication.addActivity(this);
        GlobalConstant.TXGERENREFRESHFLAG = true;
        LogUtils.e(TAG,"个人提现、、、、......onCreate");
        // initView binds the views and installs the refresh listeners. The item list itself is
        // first requested from onResume, not here.
        initView();

        //获取手册的状态
        SharedPreferences sp = this.getSharedPreferences("HasLogin",
                this.MODE_PRIVATE);
        // The user id comes from the HasLogin preferences and defaults to "0" when absent. The
        // statuses fetched here feed setNoteStateJudge, which blocks withdrawal until all three
        // are "1".
        String userId = sp.getString("id", "0");
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlNoteBookstatus+userId, new NoteStatusCallBack(), true);

    }

    /**
     * Stores the three reading statuses from the reply. On failure the fields keep their earlier
     * values, null on first load, and setNoteStateJudge treats null as unread.
     */
    private class NoteStatusCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e("TAG", "NoteBookBiz 获取手册状态  string:" + string);
            // The reply is parsed with the static fastjson instance. Each status is stored as a
            // string and later compared against "1".
            NoteBookStatusJB noteBookStatusJB = fastjson.setJsonNoteBookStatusJB(string);
            engineerHandbookStatus = noteBookStatusJB.getEngineerStatus();//工程师手册
            twelveStatus = noteBookStatusJB.getTwelve();//12分规则
            secretStatus = noteBookStatusJB.getSecret();//平台协议
        }

        @Override
        public void onFailure(String string) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.e(TAG,"个人提现、、、、......onResume");
        // TXGERENREFRESHFLAG is cleared here, so a reload triggered by resuming does not append a
        // later page a second time; setRunUIThrid appends only while this flag is true.
        GlobalConstant.TXGERENREFRESHFLAG = false;
        // When some other screen has cleared TXREFRESHFLAG, this resume skips the reload once and
        // sets the flag back, so the next resume reloads again.
        if (GlobalConstant.TXREFRESHFLAG) {
            initData();
            LogUtils.e(TAG,"//..onResume  提现 去访问接口"+GlobalConstant.TXREFRESHFLAG);
        }else {
            GlobalConstant.TXREFRESHFLAG = true;
            LogUtils.e(TAG,"//..onResume  提现 不去访问"+GlobalConstant.TXREFRESHFLAG);
        }

        // Profile fields are reread on every resume, so edits made on the profile screen count in
        // setNextCommit's completeness check without restarting this screen.
        headPortrait = ShareUtils.getString(PersonTiXianzxActivity.this, "headPortrait", null);
        nickName = ShareUtils.getString(PersonTiXianzxActivity.this, "nickName", null);
        sex = ShareUtils.getString(PersonTiXianzxActivity.this, "sex", null);
        isRealname = ShareUtils.getString(PersonTiXianzxActivity.this, "isRealname", null);
        workLife = ShareUtils.getString(PersonTiXianzxActivity.this, "workLife", null);
        orderRegion = ShareUtils.getString(PersonTiXianzxActivity.this, "orderRegion", null);
        domainNameList = ShareUtils.getString(PersonTiXianzxActivity.this, "domainNameList", null);
        introduction = ShareUtils.getString(PersonTiXianzxActivity.this, "introduction", null);
        receiveAllName = ShareUtils.getString(PersonTiXianzxActivity.this, "receiveAllName", null);

    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_persontx_name = (TextView) findViewById(R.id.tv_persontx_name);
        tv_persontx_bank = (TextView) findViewById(R.id.tv_persontx_bank);
        tv_persontx_all = (TextView) findViewById(R.id.tv_persontx_all);
        tv_persontx_ketiqxj = (TextView) findViewById(R.id.tv_persontx_ketiqxj);
        tv_persontx_tiquje = (TextView) findViewById(R.id.tv_persontx_tiquje);
        checkbox_persontx = (CheckBox) findViewById(R.id.checkbox_persontx);
        // Assigning the static field makes this instance's layout the one that other code reaching
        // mPtrLayout will drive; onDestroy clears it only if it still points here.
        mPtrLayout = (RefreshLayout) findViewById(R.id.order_fragment_all_ptr);
        lv_persontixian = (ListView) findViewById(R.id.lv_persontixian);
        btn_persontx_next = (Button) findViewById(R.id.btn_persontx_next);
        ll_persontx_select = (LinearLayout) findViewById(R.id.ll_persontx_select);
        tv_geren_changecard = (TextView) findViewById(R.id.tv_geren_changecard);
        tv_geren_txzhanghu = (TextView) findViewById(R.id.tv_geren_txzhanghu);
        tv_geren_infor = (TextView) findViewById(R.id.tv_geren_infor);
        ll_geren_bank = (LinearLayout) findViewById(R.id.ll_geren_bank);
        rl_geren_noorder = (RelativeLayout) findViewById(R.id.rl_geren_noorder);
        ll_geren_bank_line_feed = (RelativeLayout) findViewById(R.id.ll_geren_bank_line_feed);
        tv_geren_changecard_line_feed = (TextView) findViewById(R.id.tv_geren_changecard_line_feed);
        tv_order_count = (TextView) findViewById(R.id.tv_order_count);

        fanhui.setOnClickListener(this);
        btn_persontx_next.setOnClickListener(this);
        checkbox_persontx.setOnClickListener(this);
        tv_geren_changecard.setOnClickListener(this);
        tv_geren_infor.setOnClickListener(this);

        // Returning false lets every touch reach the ListView's own scrolling and item handling;
        // the listener reads the action but consumes nothing.
        lv_persontixian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });


        // pullList dereferences mPtrLayout, so it must run after the findViewById above has
        // assigned it.
        pullList();

    }

    private void initData() {

        // Each call posts the current pageIndex with withdrawCategory "1" and the stored access
        // token. The reply goes through MyPersonOkHttp to setRunUIThrid.
        String token = com.elrevex.smb.newengineer.utils.ShareUtils.getToken(PersonTiXianzxActivity.this);
        String userId = GetUserIdUtil.getUserId(PersonTiXianzxActivity.this);

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> map = new HashMap<String, Object>();
        String url = "https://api.withdraw.example/v3/bankCard/PersonageWithdraw";
        map.put("id", userId);
        map.put("page", pageIndex);
        map.put("withdrawCategory", "1");
        map.put("access_token", token);
        ToastUtils.showLoadingToast2(this);
        okHttpUtils.postAsynHttp(new MyPersonOkHttp(), url, map);

    }

    /**
     * Callback for the list request. The pull-to-refresh or load-more spinner is stopped before
     * parsing, and a null body only stops the spinner.
     */
    class MyPersonOkHttp implements OkHttpInterface {

        @Override
        public void setHttpResponse(String URLkey, String str) {
            stopRefresh();
            if (str != null) {
               // Parsing and view updates are handed to setRunUIThrid, which posts them to the UI
               // thread with runOnUiThread.
               setRunUIThrid(str);
            }
        }

        @Override
        public void setHttpFailure(String URLkey, Request request, IOException e) {
            // A failed load-more undoes the increment made in onLoadmore, so the next attempt asks
            // for the same page again. A failed refresh leaves pageIndex at zero because nothing
            // is loading.
            if (mPtrLayout != null && mPtrLayout.isLoading() && pageIndex > 0) {
                pageIndex--;
            }
            stopRefresh();

        }

    }

    /**
     * 下拉刷新
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page zero, so setRunUIThrid replaces allItemList instead of
                // appending to it. The flag is set even though page zero ignores it.
                pageIndex = 0;
                GlobalConstant.TXGERENREFRESHFLAG = true;
                initData();
            }
        });


        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.e(TAG,"//....刷新。。。个人提现");
                // Setting the flag lets setRunUIThrid append this page to allItemList; onResume
                // clears it again so later resume reloads do not append.
                GlobalConstant.TXGERENREFRESHFLAG = true;
                // The page number is advanced before the request and is rolled back if the
                // request fails.
                pageIndex++;
                initData();
            }
        });
    }

    /**
     * Safe to call after either kind of load. finishRefresh runs only while a refresh is in
     * progress, finishLoadmore is always called, and a null layout is skipped entirely.
     */
    private void stopRefresh() {
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }

            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();

        } else if (id == R.id.btn_persontx_next) {

            // interBankNo comes from the last list response. When it is empty or not yet loaded,
            // the dialog offers to edit the card, passing the stored bankNo and cardId to
            // EditBankCardActivity.
            if (TextUtils.isEmpty(interBankNo)) {

                // 完善银行卡账户信息弹窗
                new AlertDialog.Builder(PersonTiXianzxActivity.this).setTitle("请完善银行卡信息").setMessage("平台支付流程优化，请先完善银行卡账户信息，再进行提现。").setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //完善银行卡信息
                        Intent intent_card = new Intent(PersonTiXianzxActivity.this, EditBankCardActivity.class);
                        Bundle bundle = new Bundle();
                        // card_id carries the bank account number, and id carries cardId turned
                        // into a string. flag "0" and perfect "change" are passed unchanged to the
                        // edit screen.
                        bundle.putString("card_id", bankNo);
                        bundle.putString("id", cardId +"");
                        bundle.putString("flag", "0");
                        bundle.putString("perfect", "change");
                        intent_card.putExtra("message", bundle);
                        startActivity(intent_card);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();



            } else {

                //判断是否与绑定银行卡
                GlobalConstant.TXGERENREFRESHFLAG = false;
                // The flag is cleared just before leaving for a follow-up screen, so the reload
                // when coming back does not append the current page twice.
                setNextCommit();

            }

        } else if (id == R.id.checkbox_persontx) {

            // A CheckBox has already toggled its checked state before onClick runs, so
            // setClickCheckBixAll reads the new state.
            setClickCheckBixAll();

        } else if (id == R.id.tv_geren_changecard) {

            GlobalConstant.TXGERENREFRESHFLAG = false;
            String string = tv_geren_changecard.getText().toString().trim();
            Uri uri;
            Intent intent;
            // The target depends on the label setRunUIThrid put on this link. The modify label
            // opens the bank-select view with cardId, the bind label opens the add-bank view, and
            // any other text does nothing.
            if (string.equals("修改>>")) {
                //修改银行账号信息
                uri = Uri.parse("youxuan://selectbank");
                // An implicit VIEW intent on the app's own URI scheme; from "geren" and the card
                // id are passed as extras for the receiving screen.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("from", "geren");
                intent.putExtra("bankCardId", ""+cardId);
                startActivity(intent);

            } else if (string.equals("去绑定>>")) {
                //跳转到绑定银行账号界面
                uri = Uri.parse("youxuan://addbank");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        } else if (id == R.id.tv_geren_infor) {

            GlobalConstant.TXGERENREFRESHFLAG = false;
            // Opens the identity step with cerfity set to idcard, the same screen the real-name
            // prompt in setRunUIThrid opens.
            Intent intent = new Intent(PersonTiXianzxActivity.this, IdentifyThreeActivity.class);
            intent.putExtra("cerfity", "idcard");
            startActivity(intent);

        } else if (id == R.id.tv_geren_changecard_line_feed) {

            GlobalConstant.TXGERENREFRESHFLAG = false;
            // This reads the label of tv_geren_changecard, not of the line-feed link.
            // setRunUIThrid sets that label whether or not the inline link is visible, so both
            // links behave alike.
            String string = tv_geren_changecard.getText().toString().trim();
            Uri uri;
            Intent intent;
            if (string.equals("修改>>")) {

                //修改银行账号信息
                uri = Uri.parse("youxuan://selectbank");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("from", "geren");
                intent.putExtra("bankCardId", ""+cardId);
                startActivity(intent);

            } else if (string.equals("去绑定>>")) {
                //跳转到绑定银行账号界面
                uri = Uri.parse("youxuan://addbank");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }

        }
    }

    public void setTest() {

        // Joins the ids with commas and drops the trailing comma, then only logs the result: with
        // the single id 6, "6," becomes "6".
        List<Integer> idList = new ArrayList<>();
        idList.add(6);
        String str = "";
        for (int i = 0; i < idList.size(); i++) {
            Integer integer = idList.get(i);
            str = str + integer + ",";
        }

        LogUtils.e(TAG,"for循环的str:"+str);

        String string = str;
        if (str.contains(",")) {
            string = str.substring(0, str.length() - 1);
        }
        LogUtils.e(TAG, "测试//////withdrawApplyItemID:" + string);


    }

    /**
     * Checks run in order, and the first failure returns. Each failure shows its own toast or
     * dialog, except an empty realname, which returns silently.
     */
    public void setNextCommit() {

        // myCount is unboxed for the comparison, so 0.0 counts as zero.
        if (myCount == null || myCount == 0) {
            ToastUtils.setToastActivity(PersonTiXianzxActivity.this, "提现金额不能为零");
            return;
        }

        // Real-name status comes from GetUserIdUtil, while realname below comes from the server
        // response. Both must be present to go on.
        boolean shimingrz = GetUserIdUtil.getRealName(PersonTiXianzxActivity.this);
        LogUtils.e(TAG,"//....认证shimingrz："+shimingrz);
        if (!shimingrz) {
            ToastUtils.setToastActivity(PersonTiXianzxActivity.this, "您还没有进行实名认证");
            return;
        }

        if (realname == null || realname.equals("")) {

            return;
        }

        // These profile fields were read in onResume. Any empty one, or isRealname other than "1",
        // shows the complete-profile dialog instead of continuing.
        if (TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) ||
                TextUtils.isEmpty(isRealname) || !isRealname.equals("1") || TextUtils.isEmpty(workLife) ||
                TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(domainNameList) ||
                TextUtils.isEmpty(introduction) || TextUtils.isEmpty(receiveAllName)) {

            setRenzhenDialog();
            return;
        }

        // Returns false, after showing the read-handbook dialog, unless all three statuses fetched
        // in onCreate are "1".
        boolean noteStateJudge = setNoteStateJudge();
        if (!noteStateJudge) {
            return;
        }

        // Only a missing bank name triggers the bind prompt here; an empty interBankNo was already
        // handled in onClick before this method runs.
        if (bankname == null || bankname.equals("")) {
            //判断是否与绑定银行卡
            setToBandCardDialog();
            return;
        }

        // Rebuilt on each call. For idList [12, 15, 20] it becomes "12,15,20". An empty list
        // leaves it empty, because no comma is ever appended to trim.
        withdrawApplyItemID = "";
        if (idList != null){
            for (int i = 0; i < idList.size(); i++) {
                Integer integer = idList.get(i);
                withdrawApplyItemID = withdrawApplyItemID + integer + ",";
            }

            if (withdrawApplyItemID.contains(",")) {
                withdrawApplyItemID = withdrawApplyItemID.substring(0, withdrawApplyItemID.length() - 1);
            }

        }

        // These two extras come from the intent that started this screen, and only the jumpType 5
        // branch reads them.
        Intent intent = getIntent();
        String accountStatus = intent.getStringExtra("accountStatus");//lanhai是否开户
        String lanhaiAccountStatus = intent.getStringExtra("lanhaiAccountStatus");

        // jumpType is null until a response arrives, and values outside 1 to 6 match no branch, so
        // no screen is opened.
        if (jumpType != null) {
            // Type 1 opens TixianDetailActivity for result 101 with withdrawCategory "1". type is
            // "common" only when untieCloudAccount is exactly 0; null or any other value sends an
            // empty string.
            if (jumpType == 1) {
                //正常提现逻辑
                String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("withdrawApplyItemID",""+withdrawApplyItemID);
                bundle.putString("withdrawMoney", "" + myCount);
                bundle.putString("token", token);
                bundle.putString("userName",realname);
                bundle.putString("accountNo",bankNo);
                bundle.putString("mobileNo",mobiletel);
                bundle.putString("bankId",""+bankId);
                bundle.putString("jumpType", ""+jumpType);
                bundle.putString("withdrawCategory","1");
                bundle.putString("from","tixian");
                bundle.putString("interBankNo",interBankNo);
                if (untieCloudAccount !=null && untieCloudAccount == 0) {
                    //普通
                    bundle.putString("type", "common");
                }else {
                    //解绑
                    bundle.putString("type", "");
                }

                intent2.putExtras(bundle);
                // With request code 101, onActivityResult finishes this screen when the detail
                // screen returns result code 100.
                startActivityForResult(intent2,101);

            }else if (jumpType == 2 ||jumpType == 3) {
                //走通道提现逻辑，不用开户
               Intent intent2 = new Intent(PersonTiXianzxActivity.this, ChooseCashActivity.class);
                intent2.putExtra("money",myCount);
                intent2.putExtra("userName",realname);
                intent2.putExtra("accountNo",bankNo);
                intent2.putExtra("mobileNo",mobiletel);
                intent2.putExtra("idCard",idCard);
                intent2.putExtra("bankname",bankname);
                intent2.putExtra("bankId",""+bankId);
                intent2.putExtra("bankTypeId",""+bankId);
                intent2.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                intent2.putExtra("withdrawCategory", "1");
                intent2.putExtra("isCloudAccount",isCloudAccount);

                intent2.putExtra("jumpType",  ""+jumpType);
                intent2.putExtra("lanhaiJump", ""+lanhaiJump);
                intent2.putExtra("isLanHaiProtocol", ""+isLanHaiProtocol);
                intent2.putExtra("shenbianCloudJump", ""+shenbianCloudJump);
                intent2.putExtra("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
                intent2.putExtra("interBankNo", interBankNo);
                startActivity(intent2);

            }else if (jumpType == 4) {
                //深边提现流程
                String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
                Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("withdrawApplyItemID", ""+withdrawApplyItemID);
                bundle.putString("withdrawMoney", "" + myCount);
                bundle.putString("token", token);
                bundle.putString("userName", realname);
                bundle.putString("accountNo", bankNo);
                bundle.putString("mobileNo", mobiletel);
                bundle.putString("bankId", "" + bankId);
                bundle.putString("bankname", bankname);
                bundle.putString("idCard", idCard);

                bundle.putString("withdrawCategory", "3");//超额3，其它1

                bundle.putString("isRegister", ""+isCloudAccount);
                bundle.putString("from", "tixian");
                bundle.putString("jumpType", ""+jumpType);//共有字段
                bundle.putString("interBankNo", interBankNo);


                intent2.putExtras(bundle);
                startActivityForResult(intent2,101);

            }else if (jumpType == 5) {

                // From here on isCloudAccount is never null, because setRunUIThrid replaced null
                // with an empty string.
                LogUtils.e("isCloudAccount:", isCloudAccount);
                LogUtils.e("accountStatus:", accountStatus);

                // The sub-branches are tried in order: cloud account opened by both the response
                // and the launching intent, then lanhai account opened with its agreement read,
                // then the other cloud account opened, and finally the channel chooser.
                if ( isCloudAccount.equals("1") && accountStatus.equals("1")) {
                    //跳转到提现详情界面

                    //正常提现
                    String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
                    Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("withdrawApplyItemID", ""+withdrawApplyItemID);
                    bundle.putString("withdrawMoney", "" + myCount);
                    bundle.putString("token", token);
                    bundle.putString("userName", realname);
                    bundle.putString("accountNo", bankNo);
                    bundle.putString("bankname", bankname);
                    bundle.putString("mobileNo", mobiletel);
                    bundle.putString("bankId", "" + bankId);
                    bundle.putString("idCard", ""+idCard);

                    bundle.putString("withdrawCategory", "3");//超额3，其它1

                    bundle.putString("isRegister", ""+isCloudAccount);
                    bundle.putString("from", "tixian");
                    bundle.putString("jumpType", ""+jumpType);//共有字段
                    bundle.putString("untying", "untying");//共有字段
                    bundle.putString("lanhaiJump", ""+lanhaiJump);
                    bundle.putString("isLanHaiProtocol", ""+isLanHaiProtocol);
                    bundle.putString("shenbianCloudJump", ""+shenbianCloudJump);
                    bundle.putString("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
                    bundle.putString("interBankNo", interBankNo);

                    intent2.putExtras(bundle);
                    startActivityForResult(intent2,101);

                } else if (lanhaiAccountStatus.equals("1") && lanhaiAlreadyRead.equals("1")) {
                    //跳转到蓝海界面

                    if (myCount!=null && myCount > 100000) {
                        ToastUtils.showLoadingToast2(this);

                        // The loading toast shown just before is dismissed in AffirmCallBack on
                        // both success and failure.
                        OkHttpUtils.getInstance(this).get(GlobalConstant.IDENTITYAFFIRMURL, new AffirmCallBack(), true);
                        return;
                    }


                    //正常提现
                    String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
                    Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("withdrawApplyItemID", ""+withdrawApplyItemID);
                    bundle.putString("withdrawMoney", "" + myCount);
                    bundle.putString("token", token);
                    bundle.putString("userName", realname);
                    bundle.putString("idCard", idCard);
                    bundle.putString("bankname", bankname);
                    bundle.putString("accountNo", bankNo);
                    bundle.putString("mobileNo", mobiletel);
                    bundle.putString("bankId", "" + bankId);
                    bundle.putString("withdrawCategory", "5");
                    bundle.putString("from", "tixian");
                    bundle.putString("jumpType", ""+jumpType);//共有字段
                    bundle.putString("untying", "untying");//共有字段
                    bundle.putString("lanhaiJump", ""+lanhaiJump);
                    bundle.putString("isLanHaiProtocol", ""+isLanHaiProtocol);
                    bundle.putString("shenbianCloudJump", ""+shenbianCloudJump);
                    bundle.putString("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
                    bundle.putString("interBankNo", interBankNo);

                    intent2.putExtras(bundle);
                    // This branch starts the detail screen without a request code, so
                    // onActivityResult never sees a result from it.
                    startActivity(intent2);

                }else if (isShenbianCloudAccount.equals("1")) {
                    //深边提现流程
                    String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
                    Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("withdrawApplyItemID", ""+withdrawApplyItemID);
                    bundle.putString("withdrawMoney", "" + myCount);
                    bundle.putString("token", token);
                    bundle.putString("userName", realname);
                    bundle.putString("accountNo", bankNo);
                    bundle.putString("mobileNo", mobiletel);
                    bundle.putString("bankId", "" + bankId);
                    bundle.putString("bankname", bankname);
                    bundle.putString("idCard", idCard);

                    // withdrawCategory "6" marks this route, next to "1", "3" and "5" used by the
                    // other detail-screen branches.
                    bundle.putString("withdrawCategory", "6");

                    bundle.putString("isRegister", ""+isCloudAccount);
                    bundle.putString("from", "tixian");

                    bundle.putString("jumpType", ""+jumpType);//共有字段
                    bundle.putString("untying", "untying");//共有字段

                    bundle.putString("lanhaiJump", ""+lanhaiJump);
                    bundle.putString("isLanHaiProtocol", ""+isLanHaiProtocol);
                    bundle.putString("shenbianCloudJump", ""+shenbianCloudJump);
                    bundle.putString("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);

                    bundle.putString("interBankNo", interBankNo);


                    intent2.putExtras(bundle);
                    startActivityForResult(intent2,101);

                } else {
                    //走通道提现逻辑，不用开户
                    Intent intent2 = new Intent(PersonTiXianzxActivity.this, ChooseCashActivity.class);
                    // The fallback uses the same ChooseCashActivity extras as types 2, 3 and 6,
                    // with withdrawCategory "1".
                    intent2.putExtra("money",myCount);
                    intent2.putExtra("userName",realname);
                    intent2.putExtra("accountNo",bankNo);
                    intent2.putExtra("mobileNo",mobiletel);
                    intent2.putExtra("idCard",idCard);
                    intent2.putExtra("bankname",bankname);
                    intent2.putExtra("bankId",""+bankId);
                    intent2.putExtra("bankTypeId",""+bankId);
                    intent2.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                    intent2.putExtra("withdrawCategory", "1");
                    intent2.putExtra("isCloudAccount",isCloudAccount);

                    intent2.putExtra("jumpType",  ""+jumpType);
                    intent2.putExtra("lanhaiJump", ""+lanhaiJump);
                    intent2.putExtra("isLanHaiProtocol", ""+isLanHaiProtocol);
                    intent2.putExtra("shenbianCloudJump", ""+shenbianCloudJump);

                    intent2.putExtra("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
                    intent2.putExtra("interBankNo", interBankNo);
                    startActivity(intent2);

                }

            } else if (jumpType == 6) {

                //走通道提现逻辑，不用开户
                Intent intent2 = new Intent(PersonTiXianzxActivity.this, ChooseCashActivity.class);
                intent2.putExtra("money",myCount);
                intent2.putExtra("userName",realname);
                intent2.putExtra("accountNo",bankNo);
                intent2.putExtra("mobileNo",mobiletel);
                intent2.putExtra("idCard",idCard);
                intent2.putExtra("bankname",bankname);
                intent2.putExtra("bankId",""+bankId);
                intent2.putExtra("bankTypeId",""+bankId);
                intent2.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                intent2.putExtra("withdrawCategory", "1");
                intent2.putExtra("isCloudAccount",isCloudAccount);

                intent2.putExtra("jumpType",  ""+jumpType);
                intent2.putExtra("lanhaiJump", ""+lanhaiJump);
                intent2.putExtra("isLanHaiProtocol", ""+isLanHaiProtocol);
                intent2.putExtra("shenbianCloudJump", ""+shenbianCloudJump);

                intent2.putExtra("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
                intent2.putExtra("interBankNo", interBankNo);
                startActivity(intent2);
            }

        }

    }

    /**
     * Handles the identity-affirm reply for large lanhai withdrawals. The loading toast from
     * setNextCommit is dismissed in both onSuccess and onFailure.
     */
    private class AffirmCallBack implements FSSCallbackListener <Object>{

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();

            String string = o.toString();
            LogUtils.e(TAG, "//...获取的链接" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String body = baseBean.getBody();
            // result must equal "success" before the body is parsed as LanHaiBean. Otherwise only
            // the server message is shown, and no withdrawal screen opens.
            if (!TextUtils.isEmpty(result) && result.equals("success") ) {

                LanHaiBean lanHaiBean = FastJsonUtils.jsonToClass(body, LanHaiBean.class);
                final String h5URL = lanHaiBean.getH5URL();
                String checkIDStatus = lanHaiBean.getCheckIDStatus();
                // checkIDStatus "1" means verification must come first: the continue button opens
                // h5URL in YunWebviewActivity, and no withdrawal starts. Any other value goes
                // straight to setLanHaiToTianxian.
                if (!TextUtils.isEmpty(checkIDStatus) && checkIDStatus.equals("1")) {

                    DialogUtils.showDialog(PersonTiXianzxActivity.this, "即将进入第三方网页进行实名认证，是否继续?", "由于您提现的金额超过10万元，需要提交身份证信息并验证通过后，才能进行下一步操作！\n 网页认证流程由蓝海在线提供。", "取消", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // h5URL is final so the dialog's click listener can capture it.
                            Intent intent = new Intent(PersonTiXianzxActivity.this, YunWebviewActivity.class);
                            intent.putExtra("URL", h5URL);
                            startActivity(intent);

                        }
                    });

                } else {

                    setLanHaiToTianxian();

                }
            } else {
                ToastUtils.showDialogToast(PersonTiXianzxActivity.this, message);
            }
        }

        @Override
        public void onFailure(String s) {

            ToastUtils.dismissLoadingToast();

        }
    }

    /**
     * Parses a submit reply on the UI thread. flag "success" opens TixianSuccessActivity with the
     * server description and finishes this screen; any other flag, including null, shows the
     * description as a toast.
     */
    public void setTixianRunUIThrid(final String string) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MyFastjson.getInstance();
                ObjectJB objectJB = MyFastjson.setObjectJson(string);
                String flag = objectJB.getFlag();
                String description = objectJB.getDescription();
                LogUtils.e(TAG, "//提现。。。description:" + description);
                if (flag != null && flag.equals("success")) {

                    String toast = "本次提现金额" + String.valueOf(myCount) + "元,会在1~7个工作日内汇入您的银行卡，请注意查收~";
                    Intent intent = new Intent(PersonTiXianzxActivity.this, TixianSuccessActivity.class);
                    intent.putExtra("description", description);
                    intent.putExtra("title", "个人提现");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.setToastActivity(PersonTiXianzxActivity.this, description);
                }

            }
        });

    }

    /**
     * Applies the select-all checkbox to allItemList. Nothing happens before the adapter exists,
     * which is before the first non-empty list has loaded.
     */
    public void setClickCheckBixAll() {

        boolean isChecked = checkbox_persontx.isChecked();

        LogUtils.e(TAG, "1111///////点击了全选checked:" + isChecked);
        if (adapter == null) {
            return;
        }

        // idList is emptied first, so both branches rebuild the selection from scratch.
        idList.clear();
        if (isChecked == true) {
            LogUtils.e(TAG, "2222///////点击了全选");

            // Sums every item. For two items of 10.5 and 20.0, myCount becomes 30.5, idList gets
            // both ids once, and the count label shows 2.
            myCount = 0.0;
            for (int i = 0; i < allItemList.size(); i++) {
                WithdrawApplyItemVoJB withdrawApplyItemVoJB = allItemList.get(i);
                Double money = withdrawApplyItemVoJB.getMoney();
                Integer withdrawApplyItemID = withdrawApplyItemVoJB.getWithdrawApplyItemID();
                if (!idList.contains(withdrawApplyItemID)) {
                    idList.add(withdrawApplyItemID);
                }
                myCount = myCount + money;
                withdrawApplyItemVoJB.setMyCheck(true);

                LogUtils.e(TAG, "for//////money:" + money + "myCount:" + myCount);
            }

            LogUtils.e(TAG, "LAST//////myCount:" + myCount + "...idList:" + idList + "idList:" + idList.size());
            // The adapter receives these same list objects, not copies, so later changes to idList
            // here are visible to it.
            adapter.allMoney = myCount;
            adapter.mIdList = idList;
            adapter.mList = allItemList;

            LogUtils.e(TAG,"LAST//////adapter.mIdList:"+ adapter.mIdList.size());
            String money = MyUtils.setTextFormat(myCount + "");
            // The formatted sum also goes to the available-amount label, written with a trailing
            // ")" like in setRunUIThrid.
            tv_persontx_ketiqxj.setText( money + ")");

            setOrderNumber(allItemList.size());

            adapter.notifyDataSetChanged();
            tv_persontx_tiquje.setText(money);
            LogUtils.e(TAG,"//....全选的方法 setMoney:"+money);

        } else {
            LogUtils.e(TAG, "333///////点击了全选");

            for (int i = 0; i < allItemList.size(); i++) {
                WithdrawApplyItemVoJB withdrawApplyItemVoJB = allItemList.get(i);
                withdrawApplyItemVoJB.setMyCheck(false);
            }
            // Unticking clears every item's mark and sets the adapter total, myCount and the count
            // label back to zero.
            adapter.allMoney = 0d;

            myCount = 0.0;
            setOrderNumber(0);


            // This clears the list the adapter currently holds. When that list is idList, it was
            // already emptied above.
            adapter.mIdList.clear();
            adapter.mList = allItemList;
            tv_persontx_tiquje.setText("0.00");

            adapter.notifyDataSetChanged();

        }

    }

    /**通过适配器回调全选还是全不选的接口
     *
     * @param idListAll
     */
    @Override
    public void setAllMoney(List<Integer> idListAll, Double idListAllMoney) {

        // A null id list from the adapter is ignored, and no totals or labels change.
        if (idListAll == null) {
            return;
        }
        // idList now refers to the adapter's list, so clearing and rebuilding it below also
        // changes idListAll, and the size read after that reflects the rebuilt selection.
        idList = idListAll;

        // When every item has been ticked one by one, the checkbox is ticked and the select-all
        // path recomputes the totals.
        if (idList.size() == allItemList.size()) {
            checkbox_persontx.setChecked(true);
            setClickCheckBixAll();
        }

        //全选状态下取消其中某一项时，取消全选并重新统计已选项
        if (checkbox_persontx.isChecked() == true && idList.size() < allItemList.size()) {

            // Checkbox ticked but fewer ids than items: the checkbox is unticked, and idList and
            // myCount are rebuilt from items whose isMyCheck is still true. For marked items of 10
            // and 30 this gives 40.0.
            idList.clear();
            checkbox_persontx.setChecked(false);

            myCount = 0.0;

            for (int i = 0; i < allItemList.size(); i++) {
                if (allItemList.get(i).isMyCheck()) {
                    WithdrawApplyItemVoJB withdrawApplyItemVoJB = allItemList.get(i);
                    Double money = withdrawApplyItemVoJB.getMoney();
                    Integer withdrawApplyItemID = withdrawApplyItemVoJB.getWithdrawApplyItemID();
                    if (!idList.contains(withdrawApplyItemID)) {
                        idList.add(withdrawApplyItemID);
                    }

                    myCount = myCount + money;
                    withdrawApplyItemVoJB.setMyCheck(true);

                    LogUtils.e(TAG, "for//////money:" + money + "myCount:" + myCount);
                }

            }
                // The rebuilt sum and list are pushed back to the adapter before it redraws.
                adapter.allMoney = myCount;
            adapter.mIdList = idList;
            adapter.mList = allItemList;
            LogUtils.e(TAG,"LAST//////adapter.mIdList:"+ adapter.mIdList.size());
                String money = MyUtils.setTextFormat(myCount + "");

                adapter.notifyDataSetChanged();
                tv_persontx_tiquje.setText(money);

        }

        LogUtils.e(TAG,"mIdList:"+idListAll.size()+"idList:"+idList.size());

        // The count label follows the reported list size. An empty selection then resets the
        // amount and both labels to zero and returns.
        setOrderNumber(idListAll.size());

        if (idListAll.size() == 0) {
            myCount = 0.0;
            tv_persontx_tiquje.setText("0.00");
            setOrderNumber(0);
            return;
        }

        // A non-null total from the adapter overrides any myCount computed above, so the adapter's
        // sum is what setNextCommit sends.
        if (idListAllMoney != null) {

            String s = Double.toString(idListAllMoney);
            myCount = idListAllMoney;
            String money = MyUtils.setTextFormat(myCount + "");
            LogUtils.e(TAG,"//....适配器选择的回调 setMoney:"+money);
            tv_persontx_tiquje.setText(money);
        }

    }

    /**
     * Parses one page of the list response on the UI thread and rebuilds all derived state. This
     * is the only method in the file that sets jumpType, the bank fields and the routing fields.
     */
    public void setRunUIThrid(final String string) {
        LogUtils.e(TAG,"..个人...提示的回调str："+string);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MyFastjson.getInstance();
                DuiGongTiXianJB duiGongTiXianJB = MyFastjson.setDuiGongTiXianJson(string);

                cardId = duiGongTiXianJB.getCardId();//提现的cardId，上传到修改时
                untieCloudAccount = duiGongTiXianJB.getUntieCloudAccount();//0：普通，1：解绑
                tipText = duiGongTiXianJB.getTipText();
                realname = duiGongTiXianJB.getRealname();
                mobiletel = duiGongTiXianJB.getMobiletel();
                idCard = duiGongTiXianJB.getIdCard();
                bankname = duiGongTiXianJB.getBankname();
                bankId = duiGongTiXianJB.getBankId();

                isSkip = duiGongTiXianJB.getIsSkip();
                Integer subbranchCityId = duiGongTiXianJB.getSubbranchCityId();
                Integer subbranchProvinceId = duiGongTiXianJB.getSubbranchProvinceId();
                String subbranchName = duiGongTiXianJB.getSubbranchName();

                bankNo = duiGongTiXianJB.getBankNo();

                itemList = duiGongTiXianJB.getWithdrawApplyItemVo();
                // A missing item array is treated as an empty page, so the loops below always have
                // a list to walk.
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                int size = 0;
                // Page zero replaces the merged list. Later pages are appended only while
                // TXGERENREFRESHFLAG is true, which load-more sets and onResume clears, so a
                // resume reload at page 2 does not add that page again.
                if (pageIndex==0) {
                    if (itemList != null) {
                        size = itemList.size();
                    }

                    allItemList.clear();
                    allItemList.addAll(itemList);
                    LogUtils.e(TAG,"////PAGE===0 itemList:"+itemList.size());
                    LogUtils.e(TAG,"////PAGE===0 allItemList:"+allItemList.size());

                } else {

                if (GlobalConstant.TXGERENREFRESHFLAG) {

                    allItemList.addAll(itemList);
                    LogUtils.e(TAG,"////PAGE大于0 itemList:"+itemList.size());
                    LogUtils.e(TAG,"////PAGE大于0 allItemList:"+allItemList.size());
                        }

                }

                isCloudAccount = duiGongTiXianJB.getIsCloudAccount();//0：未开户，1：开过户
                lanhaiAlreadyRead = duiGongTiXianJB.getIsLanhaiAccount();//0：未看协议授权书，1：已看协议授权书
                // Null strings are replaced with empty ones, so the equals checks in setNextCommit
                // run on a string.
                if (isCloudAccount==null) {
                    isCloudAccount = "";
                }
                if (lanhaiAlreadyRead==null) {
                    lanhaiAlreadyRead = "";
                }


                jumpType = duiGongTiXianJB.getJumpType();//提现跳转
                lanhaiJump = duiGongTiXianJB.getLanhaiJump();//蓝海提现跳转
                isLanHaiProtocol = duiGongTiXianJB.getIsLanHaiProtocol();//0为没点击，1为已点击
                shenbianCloudJump = duiGongTiXianJB.getShenbianCloudJump();//深边提现跳转
                isShenbianCloudProtocol = duiGongTiXianJB.getIsShenbianCloudProtocol();


                isShenbianCloudAccount = duiGongTiXianJB.getIsShenbianCloudAccount();//0：未开户，1：开过户
                if (TextUtils.isEmpty(isShenbianCloudAccount)) {
                    isShenbianCloudAccount = "";
                }
                interBankNo = duiGongTiXianJB.getInterBankNo();//联行号

                if (realname != null && realname.length() > 0) {
                    // An empty realname leaves the name label as it was.
                    tv_persontx_name.setText(realname);
                }

                if (bankname != null) {
                        tv_persontx_bank.setText(bankname);

                    // The label shows the bank name followed by the last four digits, so a bankNo
                    // ending in 5678 shows (尾号5678). Numbers of four characters or fewer keep just
                    // the bank name.
                    if (bankNo != null && bankNo.length()>4) {

                        String substring = bankNo.substring(bankNo.length() - 4, bankNo.length());
                        //获取屏幕宽
                        int windowWidth = DensityUtil.getMyWindowDisplay(PersonTiXianzxActivity.this)[0];

                        //银行卡
                        LogUtils.e(TAG,"//...屏幕的宽度windowWidth:"+ windowWidth);
                        LogUtils.e(TAG,"....卡号bankNo"+ bankNo.length());
                        tv_persontx_bank.setText(bankname + "(尾号" + substring + ")");
                        //设置银行卡的颜色
                        tv_persontx_bank.setTextColor(getResources().getColor(R.color.b));
                        //设置箭头向右
                        Drawable drawable = getResources().getDrawable(R.drawable.forward_my_card);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // setCompoundDrawables uses the bounds set just above; the arrow drawable
                        // is placed on the left side of the label.
                        tv_persontx_bank.setCompoundDrawables(drawable, null, null, null);

                            //获取控件的宽
                            int measuredWidth = MeasureUtil.getMeasuredWidth(tv_persontx_bank);
                            int width = MeasureUtil.getWidth(tv_persontx_bank);
                            LogUtils.e(TAG,"//...控件的宽度measuredWidth:"+ measuredWidth);
                            LogUtils.e(TAG,"//...控件的宽度width:"+ width);
                        // Ratio of the bank label's measured width to the screen width. At 0.54 or
                        // more, the change link moves to its own row; for example, 600 px on a
                        // 1080 px screen gives about 0.556, so the separate row is shown.
                        double lineProportion = measuredWidth/(windowWidth+0d);
                        LogUtils.e(TAG,"//...控件的比例：lineProportion:"+ lineProportion);
                        if (lineProportion >= 0.54d) {
                            ll_geren_bank_line_feed.setVisibility(View.VISIBLE);
                            tv_geren_changecard.setVisibility(View.GONE);

                            //给他设置监听
                            tv_geren_changecard_line_feed.setOnClickListener(PersonTiXianzxActivity.this);
                        } else {
                            ll_geren_bank_line_feed.setVisibility(View.GONE);
                            tv_geren_changecard.setVisibility(View.VISIBLE);
                        }

                    }

                }

                // allMoney totals every loaded item, ticked or not, and is shown as the available
                // amount.
                Double allMoney = 0.0;

                if (allItemList != null) {
                    for (int i = 0; i < allItemList.size(); i++) {

                        Integer withdrawApplyItemID = allItemList.get(i).getWithdrawApplyItemID();
                        // With select-all ticked, new items from a later page are marked and their
                        // ids added. Otherwise marks are restored from idList, so a reload keeps
                        // earlier picks.
                        if (checkbox_persontx.isChecked() == true) {
                            allItemList.get(i).setMyCheck(true);

                            if (!idList.contains(withdrawApplyItemID)) {
                                idList.add(withdrawApplyItemID);
                            }
                        } else {
                            if (idList.contains(withdrawApplyItemID)) {
                                allItemList.get(i).setMyCheck(true);
                            }
                        }
                        Double money = allItemList.get(i).getMoney();
                        allMoney = allMoney+money;
                    }

                }


                String money = allMoney.toString();
                String money1 = MyUtils.setTextFormat(money);
                // myCount briefly holds the formatted grand total. The adapter block below
                // replaces it with the sum of the ticked items whenever the list is non-empty.
                myCount = Double.valueOf(money1);
                LogUtils.e(TAG,"//////可提现金额："+money1);
                tv_persontx_tiquje.setText(money1);
                tv_persontx_ketiqxj.setText(money1 + ")");

                if (checkbox_persontx.isChecked() == false ) {
                    tv_persontx_tiquje.setText("0.00");
                }

                if (allItemList != null && allItemList.size() > 0) {

                    // The adapter is built once, on the first non-empty list. Later responses
                    // reuse it and only call notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new DuiGongTiXianAdapter(PersonTiXianzxActivity.this, PersonTiXianzxActivity.this, allItemList);
                        adapter.setFlag("1");
                        myCount = 0.0;
                        orderNumber = 0;

                        // Both branches recount the ticked items: orderNumber is their count, and
                        // myCount is their money sum, also stored in adapter.allMoney.
                        for (int i = 0; i < allItemList.size(); i++) {

                            if (allItemList.get(i).isMyCheck()) {
                                WithdrawApplyItemVoJB withdrawApplyItemVoJB = allItemList.get(i);
                                Double money2 = withdrawApplyItemVoJB.getMoney();
                                orderNumber++;
                                myCount = myCount+money2;

                                withdrawApplyItemVoJB.setMyCheck(true);
                            }

                        }

                        adapter.allMoney = myCount;
                        lv_persontixian.setAdapter(adapter);

                    } else {
                        adapter.setFlag("1");
                        myCount = 0.0;
                        orderNumber = 0;

                        for (int i = 0; i < allItemList.size(); i++) {
                            if (allItemList.get(i).isMyCheck()) {
                                WithdrawApplyItemVoJB withdrawApplyItemVoJB = allItemList.get(i);
                                Double money3 = withdrawApplyItemVoJB.getMoney();
                                orderNumber++;
                                myCount = myCount+money3;
                                withdrawApplyItemVoJB.setMyCheck(true);
                            }

                        }
                        adapter.allMoney = myCount;
                        adapter.notifyDataSetChanged();
                    }


                }


                // The amount label ends up showing the selected sum, overriding the grand total
                // and the "0.00" written above.
                String applyMeny = MyUtils.setTextFormat(myCount.toString());
                tv_persontx_tiquje.setText(""+applyMeny);
                setOrderNumber(orderNumber);

                // An empty list swaps in the no-order view. INVISIBLE keeps the list's space in
                // the layout.
                if (allItemList != null){
                    if (allItemList.size()<=0) {
                        rl_geren_noorder.setVisibility(View.VISIBLE);
                        lv_persontixian.setVisibility(View.INVISIBLE);

                    } else {
                        rl_geren_noorder.setVisibility(View.GONE);
                        lv_persontixian.setVisibility(View.VISIBLE);
                    }
                }
                //判断是否实名认证
                if (!GetUserIdUtil.getRealName(PersonTiXianzxActivity.this)) {
                    DialogUtils.setAlertDialog(PersonTiXianzxActivity.this, "温馨提示", "您还没有实名认证哦，赶紧去吧~", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(PersonTiXianzxActivity.this, IdentifyThreeActivity.class);
                            intent.putExtra("cerfity", "idcard");
                            startActivity(intent);
                        }
                    });

                    // The header changes to the account-information text, and the bank row is
                    // hidden until real-name status is present.
                    tv_geren_txzhanghu.setText("账户信息");
                    tv_persontx_name.setText("您还未进行实名认证");
                    tv_persontx_name.setTextColor(getResources().getColor(R.color.b));
                    tv_geren_infor.setVisibility(View.VISIBLE);
                    ll_geren_bank.setVisibility(View.GONE);
                    return;
                } else {

                    tv_geren_txzhanghu.setText("提现账户");
                    tv_persontx_name.setTextColor(getResources().getColor(R.color.b));
                    tv_geren_infor.setVisibility(View.GONE);
                    ll_geren_bank.setVisibility(View.VISIBLE);
                }

                // The change-link text set here is the exact string onClick compares to choose
                // between adding and modifying a bank card.
                if (bankname == null || bankname.equals("")) {
                    //判断是否与绑定银行卡
                    DialogUtils.setAlertDialog(PersonTiXianzxActivity.this, "温馨提示", "您还没有绑定银行卡哦，赶紧去绑定吧~", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "绑定银行卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        //跳转到绑定银行卡
                            Uri uri = Uri.parse("youxuan://addbank");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });

                    tv_persontx_bank.setText("您还未绑定银行卡");
                    tv_persontx_bank.setTextColor(getResources().getColor(R.color.d));
                    tv_geren_changecard.setText("去绑定>>");
                } else {
                    tv_geren_changecard.setText("修改>>");
                }

                LogUtils.e(TAG, "////////11111");

            }
        });
    }

    /**
     * For "1234567890" the result is "123****890". Empty input, or input of six characters or
     * fewer, returns an empty string instead of the input.
     */
    public String setHideString(String bankCard) {

        //第4至7位用*隐藏
        String line = "";
        if (TextUtils.isEmpty(bankCard) || bankCard.length() <= 6) {

        } else {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < bankCard.length(); i++) {
                char c = bankCard.charAt(i);
                if (i >= 3 && i <= 6) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            line = stringBuilder.toString();
        }
        return line;
    }

    /**
     * Masks from index 4 through length minus 4. For the 11-character "13812345678", indices 4 to
     * 7 are masked, giving "1381****678".
     */
    public String setHidePhoneString(String phone) {

        //从第5位到倒数第4位用*隐藏
        int i1 = phone.length() - 4;
        String line = "";
        if (TextUtils.isEmpty(phone) || phone.length() <= i1) {

        } else {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < phone.length(); i++) {

                char c = phone.charAt(i);
                if (i >= 4 && i <= i1) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
            }
            line = stringBuilder.toString();
        }
        return line;
    }

    /**
     * Non-cancelable dialog. The market button opens MainActivity and then calls
     * MyApplication.finishActivity; the close button only dismisses.
     */
    public void setToMarketDialog() {
        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage("很遗憾，您当前没有可提现金额,快去工单市场接单赚钱吧!");
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setNeutralButton("【去工单市场】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(PersonTiXianzxActivity.this,MainActivity.class);
                        startActivity(intent);
                        MyApplication.finishActivity();

                    }
                });

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

        dialog.show();
    }

    /**
     * smrzFlag allows only one of these dialogs on screen. It is cleared after each call and set
     * again only when the shown dialog is dismissed, so calls in between build a dialog but never
     * show it.
     */
    public void setToRealNameDialog() {
        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage("您还没有实名认证哦，赶紧去吧!");
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setNeutralButton("【实名认证】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(PersonTiXianzxActivity.this,RealNameActivity.class);
                        startActivity(intent);

                    }
                });

        // Any dismissal, from either button, sets the gate again so the next call can show a
        // dialog.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                smrzFlag = true;
            }
        });

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
        if (smrzFlag) {
            dialog.show();

        }
        smrzFlag = false;

    }

    /**
     * Both buttons finish this screen. The add-branch button first opens MyBandCardActivity.
     */
    public void setToBankBranchDialog() {
        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage("您还没有添加银行支行名称地址，赶紧去吧！");
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setNeutralButton("【添加支行】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PersonTiXianzxActivity.this, MyBandCardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        dialog.show();
    }

    /**
     * Opens the same add-bank view intent that the bind link and the bind prompt in setRunUIThrid
     * use.
     */
    public void setToBandCardDialog() {
        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage("您还没有绑定银行卡哦，赶紧去绑定吧！");
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setNeutralButton("【绑定银行卡】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        //跳转到绑定银行卡
                        Uri uri = Uri.parse("youxuan://addbank");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

        dialog.show();
    }

    /**
     * Shows the given message. Its only button closes the dialog and finishes this screen.
     */
    public void setShowDialog(String string) {

        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage(string);
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                });

        dialog.show();

    }

    /**
     * Keeps the shown dialog in the dialog field, and a touch outside it does not close it.
     */
    private void setLoadintDialog() {
        dialog = new LoadingDialog(PersonTiXianzxActivity.this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with result code 100 finishes this screen. Any other result
        // returns the user to the list as it was.
        if (requestCode == 101 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPtrLayout is static, and a newer instance may already have replaced it, so it is
        // cleared only when it still holds this instance's layout.
        if (mPtrLayout == findViewById(R.id.order_fragment_all_ptr)) {
            mPtrLayout = null;
        }
    }

    /**
     * Prompt for missing profile data. Its continue button opens PersonInformationActivity and
     * dismisses the dialog.
     */
    private void setRenzhenDialog() {
        com.elrevex.smb.newengineer.utils.DialogUtils.setAlertDialog(PersonTiXianzxActivity.this,
                "温馨提示",
                "请完善个人信息再进行提现～\n请到“个人中心”的“个人信息”界面完善个人信息。",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "去完善信息",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Uri uri = Uri.parse("zixuan://renzheng");
                        Intent intent = new Intent(PersonTiXianzxActivity.this, PersonInformationActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Returns true only when all three statuses are exactly "1". Every other case, null included,
     * shows the same read-handbook dialog and returns false.
     */
    public boolean setNoteStateJudge() {

        if (engineerHandbookStatus != null && engineerHandbookStatus.equals("1")) {

            if (twelveStatus != null && twelveStatus.equals("1")) {

                if (secretStatus != null && secretStatus.equals("1")) {

                } else {

                    setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
                    return false;
                }
            } else {
                setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
                return false;
            }

        } else {
            setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
            return false;
        }

        return true;
    }

    private void setShouCeDialog(String mes) {
        // The dialog is skipped entirely while Global.popWinShow is true, though setNoteStateJudge
        // still returns false.
        if (Global.popWinShow) {
            return;
        }

        Builder dialog = new Builder(PersonTiXianzxActivity.this);
        dialog.setMessage(mes);
        // 不能点外面取消
        dialog.setCancelable(false);

        dialog.setNeutralButton("前去阅读",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 跳转到工程师手册界面
                        Intent intent = new Intent(PersonTiXianzxActivity.this, NoteBookActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        dialog.setPositiveButton("【关闭】",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * A null count leaves the label unchanged.
     */
    public void setOrderNumber(Integer orderNumber) {
        if (orderNumber !=null) {
            tv_order_count.setText("(已选择"+orderNumber+"单)");

        }
    }

    /**
     * Continues the lanhai route with withdrawCategory "5" once AffirmCallBack finds that no extra
     * verification is needed. It starts the detail screen without a request code.
     */
    public void setLanHaiToTianxian() {
    //跳转到提现详情界面

            //正常提现
            String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianzxActivity.this));
            Intent intent2 = new Intent(PersonTiXianzxActivity.this, TixianDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("withdrawApplyItemID", ""+withdrawApplyItemID);
            bundle.putString("withdrawMoney", "" + myCount);
            bundle.putString("token", token);
            bundle.putString("userName", realname);
            bundle.putString("accountNo", bankNo);
            bundle.putString("mobileNo", mobiletel);
            bundle.putString("bankId", "" + bankId);
            bundle.putString("idCard", idCard);
            bundle.putString("withdrawCategory", "5");
            bundle.putString("from", "tixian");
            bundle.putString("jumpType", ""+jumpType);//共有字段
            bundle.putString("untying", "untying");//共有字段
            bundle.putString("lanhaiJump", ""+lanhaiJump);
            bundle.putString("isLanHaiProtocol", ""+isLanHaiProtocol);
            bundle.putString("shenbianCloudJump", ""+shenbianCloudJump);
            bundle.putString("isShenbianCloudProtocol", ""+isShenbianCloudProtocol);
            bundle.putString("interBankNo", interBankNo);


            intent2.putExtras(bundle);
            startActivity(intent2);



}

}
