/*
 * Shows the personal withdrawal screen: each time it comes to the front it posts the user id,
 * withdrawal category "1" and the stored access token, then fills the views from the reply with
 * the account holder, the bank and a list of withdrawable items. The selection lives in idList and
 * myCount, which are shared with the DuiGongTiXianAdapter through its allMoney and mIdList fields.
 * Either the select-all checkbox or the adapter's setAllMoney callback (TixianMoneyInterface)
 * updates them. "Next" checks the amount, the real-name status, the name and the bank, then joins
 * the selected item ids into a comma string and posts the withdrawal. The two inner
 * OkHttpInterface classes pass each reply to methods that do their view work inside runOnUiThread.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.obravan.shenhangengineer.adapter.DuiGongTiXianAdapter;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.TixianMoneyInterface;
import com.obravan.shenhangengineer.javabeen.DuiGongTiXianJB;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.WithdrawApplyItemVoJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人提现界面
 */
public class PersonTiXianActivity extends Activity implements View.OnClickListener, TixianMoneyInterface {

    private ImageView fanhui;
    private TextView tv_persontx_name;
    private TextView tv_persontx_bank;
    private TextView tv_persontx_all; //可提现金额
    private TextView tv_persontx_ketiqxj; //可提现现金 分转元后，去掉个){ 然后重新加上的
    /**
     * Shows the currently selected amount; reset to "0.00" on every server reply and whenever the
     * selection becomes empty.
     */
    private TextView tv_persontx_tiquje; //提取金额
    private RelativeLayout rl_geren_noorder; //当没有单子时显示此布局隐藏列表
    private CheckBox checkbox_persontx;
    private Button btn_persontx_next;
    private ListView lv_persontixian;
    private LinearLayout ll_persontx_select; //点击全选的布局

    private TextView tv_geren_changecard;
    private TextView tv_geren_txzhanghu;
    private TextView tv_geren_infor;
    private LinearLayout ll_geren_bank;

    private String TAG = "PersonTiXianActivity";
    private DuiGongTiXianAdapter adapter;
    private LoadingDialog dialog;

    /**
     * Replaced on every server reply and null until the first one arrives; setClickCheckBixAll
     * iterates it, relying on adapter being non-null, which only happens after a reply with a
     * non-empty list.
     */
    private List<WithdrawApplyItemVoJB> itemList; //列表的元素集合
    /**
     * Ids of the selected items; after select-all, adapter.mIdList refers to this same list
     * object, and setAllMoney replaces this reference with the list the adapter passes, so
     * clearing one side clears the other.
     */
    List<Integer> idList = new ArrayList<Integer>();

    private String realname; //真实姓名
    private String mobiletel; //电话号码
    private String bankname; //开户行 银行名称
    /**
     * Taken from the reply as-is; it may be null and is posted unchanged as "bankId".
     */
    private Integer bankId; //银行id
    private String bankNo; //卡号
    /**
     * Raw sum of the selected items' getMoney values; this unformatted value is posted as "money",
     * and only the displayed text goes through MyUtils.setTextFormat. setNextCommit refuses null
     * or zero.
     */
    private Double myCount = 0.00; //总金额
    /**
     * setToRealNameDialog shows its dialog only while this is true, sets it false right after, and
     * the dialog's dismiss listener sets it back to true, so at most one such dialog is open at a
     * time.
     */
    private boolean smrzFlag = true; //实名认证只弹一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persontixian);
        // Registers the activity with MyApplication before the views are bound.
        MyApplication.addActivity(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so account, bank and item data are current again after
        // returning from the bank or real-name screens started from here.
        initData();
    }

    /**
     * Binds the views and click listeners once; the text and visibility are filled in later by
     * setRunUIThrid.
     */
    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_persontx_name = (TextView) findViewById(R.id.tv_persontx_name);
        tv_persontx_bank = (TextView) findViewById(R.id.tv_persontx_bank);
        tv_persontx_all = (TextView) findViewById(R.id.tv_persontx_all);
        tv_persontx_ketiqxj = (TextView) findViewById(R.id.tv_persontx_ketiqxj);
        tv_persontx_tiquje = (TextView) findViewById(R.id.tv_persontx_tiquje);
        checkbox_persontx = (CheckBox) findViewById(R.id.checkbox_persontx);
        lv_persontixian = (ListView) findViewById(R.id.lv_persontixian);
        btn_persontx_next = (Button) findViewById(R.id.btn_persontx_next);
        ll_persontx_select = (LinearLayout) findViewById(R.id.ll_persontx_select);
        tv_geren_changecard = (TextView) findViewById(R.id.tv_geren_changecard); //修改银行卡
        tv_geren_txzhanghu = (TextView) findViewById(R.id.tv_geren_txzhanghu); //提现账户 或 账户信息
        tv_geren_infor = (TextView) findViewById(R.id.tv_geren_infor); //去完善实名认证
        ll_geren_bank = (LinearLayout) findViewById(R.id.ll_geren_bank);
        rl_geren_noorder = (RelativeLayout) findViewById(R.id.rl_geren_noorder);

        fanhui.setOnClickListener(this);
        btn_persontx_next.setOnClickListener(this);
        checkbox_persontx.setOnClickListener(this);
        tv_geren_changecard.setOnClickListener(this);
        tv_geren_infor.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // touches normally.
        lv_persontixian.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Shows no loading dialog for this request; the reply goes to MyPersonOkHttp and then to
     * setRunUIThrid. It uses the "access_token" from ShareUtils, while setNextCommit uses a
     * different token under the key "token".
     */
    private void initData() {
        String token = ShareUtils.getToken(PersonTiXianActivity.this);
        String id = GetUserIdUtil.getUserId(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("id", id);
        maps.put("withdrawCategory", "1"); //1个人提现  2对公提现
        maps.put("access_token", token);
        MyPersonOkHttp okHttp = new MyPersonOkHttp();
        okHttpUtils.postAsynHttp(okHttp, GlobalConstant.urlTiXianGeren, maps, PersonTiXianActivity.this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fanhui) {
            finish();
        } else if (viewId == R.id.btn_persontx_next) {
            //点击“下一步”
            setNextCommit();
        } else if (viewId == R.id.checkbox_persontx) {
            //点击全选
            setClickCheckBixAll();
        } else if (viewId == R.id.tv_geren_changecard) {
            //修改银行卡
            String mybank = tv_geren_changecard.getText().toString().trim();
            // The label text is set by setRunUIThrid: "修改>>" when a bank is bound opens the bank
            // selection link with from=geren, and "去绑定>>" opens the add-bank link. Any other text,
            // such as the layout default before the first reply, does nothing.
            if (mybank.equals("修改>>")) {
                //第一。清单选取银行，以后用
                Uri cpuri = Uri.parse("youxuan://selectbank");   // 这里要使用Uri封装URL
                Intent cpintent = new Intent(Intent.ACTION_VIEW, cpuri);
                cpintent.putExtra("from", "geren");
                startActivity(cpintent);
            } else if (mybank.equals("去绑定>>")) {
                //第二。直接去绑定银行卡
                Uri cpuri = Uri.parse("youxuan://addbank");   // 这里要使用Uri封装URL
                Intent cpintent = new Intent(Intent.ACTION_VIEW, cpuri);
                startActivity(cpintent);
            }
        } else if (viewId == R.id.tv_geren_infor) {
            //去完善实名认证信息
            startActivity(new Intent(this, RealNameActivity.class));
        }

    }

    /**
     * Joins a fixed one-element list the same way setNextCommit does and logs the result: [6]
     * gives "6," and then "6".
     */
    public void setTest() {
        //测试
        List<Integer> myid = new ArrayList<Integer>();
        myid.add(6);
        String str = "";
        for (int i = 0; i < myid.size(); i++) {
            str = str + myid.get(i) + ",";
        }
        LogUtils.e(TAG, "for循环的str:" + str);
        if (str.contains(",")) {
            //去掉最后一个逗号
            str = str.substring(0, str.length() - 1);
        }
        String withdrawApplyItemID = str;
        LogUtils.e(TAG, "测试//////withdrawApplyItemID:" + withdrawApplyItemID);
    }

    /**
     * The checks run in order and each one returns early: amount, stored real-name flag, name from
     * the reply, bank from the reply. Only when all pass is the loading dialog shown and the
     * request sent.
     */
    public void setNextCommit() {
        //点击“下一步”,需要传递的值
        if (myCount == null || myCount == 0.00) {
            ToastUtils.setToastActivity(this, "提现金额不能为零");
            return;
        }
        // The real-name status comes from the locally stored flag in GetUserIdUtil, not from the
        // server reply.
        boolean shimingrz = GetUserIdUtil.getRealName(this); //判断有没有实名认证
        LogUtils.e(TAG, "//....认证shimingrz：" + shimingrz);
        if (!shimingrz) {
            ToastUtils.setToastActivity(this, "您还没有进行实名认证");
            return;
        }
        // A missing name stops here without any message to the user.
        if (realname == null || realname.equals("")) {
            return;
        }
        // No bank bound: the bind-card dialog is offered instead of sending the request.
        if (bankname == null || bankname.equals("")) {
            setToBandCardDialog();
            return;
        }
        // Joins the selected ids into a comma string, e.g. [12, 15] gives "12,15," and then
        // "12,15"; an empty list stays "" because the contains check skips the substring, which
        // would otherwise get length -1.
        String withdrawApplyItemID = "";
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                withdrawApplyItemID = withdrawApplyItemID + idList.get(i) + ",";
            }
            if (withdrawApplyItemID.contains(",")) {
                //去掉最后一个逗号
                withdrawApplyItemID = withdrawApplyItemID.substring(0, withdrawApplyItemID.length() - 1);
            }
        }

        LogUtils.e(TAG, "点击的条目的withdrawApplyItemID:" + withdrawApplyItemID);

        // This token is derived from the user id by GetTokenUtils.getTokenPic, unlike the access
        // token used by initData.
        String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(PersonTiXianActivity.this));
        String userName = realname;
        String accountNo = bankNo;
        String mobileNo = mobiletel;

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("token", token);
        maps.put("money", myCount);
        maps.put("userName", userName);
        maps.put("accountNo", accountNo);
        maps.put("mobileNo", mobileNo);
        maps.put("bankId", bankId);
        maps.put("withdrawApplyItemID", withdrawApplyItemID);
        maps.put("withdrawCategory", "1"); //1个人提现  2对公提现
        LogUtils.e(TAG, "个人提现money:" + myCount
                + "userName:" + userName + "accountNo:" + accountNo + "mobileNo:" + mobileNo
                + "bankId:" + bankId + "withdrawApplyItemID:" + withdrawApplyItemID);
        // The dialog is shown before posting; PersonOkHttpCommit dismisses it on both response and
        // failure.
        setLoadintDialog();
        PersonOkHttpCommit okHttp = new PersonOkHttpCommit();
        // The "withdrawCategory" value "1" marks this request as a personal withdrawal on the
        // shared save endpoint.
        okHttpUtils.postAsynHttp(okHttp, GlobalConstant.urlSaveTiXianDuiGong, maps, PersonTiXianActivity.this);

    }

    /**
     * Parses the commit reply into ObjectJB. A flag of "success" opens TixianSuccessActivity with
     * the server description and closes this screen; any other flag, including null, shows the
     * description as a toast.
     */
    public void setTixianRunUIThrid(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectJB jb = MyFastjson.getInstance().setObjectJson(str);
                String flag = jb.getFlag();
                String description = jb.getDescription();
                LogUtils.e(TAG, "//提现。。。description:" + description);
                if (flag != null && flag.equals("success")) {
                    Intent intent = new Intent(PersonTiXianActivity.this, TixianSuccessActivity.class);
                    intent.putExtra("description", description);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.setToastActivity(PersonTiXianActivity.this, description);
                }
            }
        });

    }


    /**
     * isChecked already reflects the new state when the click listener runs. If there is no
     * adapter (no reply yet, or an empty list), nothing changes.
     */
    public void setClickCheckBixAll() {
        //点击全选
        boolean checked = checkbox_persontx.isChecked();
        LogUtils.e(TAG, "1111///////点击了全选checked:" + checked);
        if (adapter == null) {
            return;
        }

        // Cleared first so that repeated select-all clicks never add an id twice.
        idList.clear();
        if (checked) {
            LogUtils.e(TAG, "2222///////点击了全选");
            myCount = 0.00;
            //选择全选、后 点击全选 由布尔值 确定
            for (int i = 0; i < itemList.size(); i++) {
                WithdrawApplyItemVoJB jb = itemList.get(i);
                Double money = jb.getMoney();
                Integer itemid = jb.getWithdrawApplyItemID();
                idList.add(itemid);
                myCount = myCount + money;
                jb.setMyCheck(true);
                LogUtils.e(TAG, "for//////money:" + money + "myCount:" + myCount);
            }
            LogUtils.e(TAG, "LAST//////myCount:" + myCount + "...idList:" + idList
                    + "idList:" + idList.size());
            // Pushes the full selection into the adapter so that its own total and id list match
            // what this screen shows.
            adapter.allMoney = myCount;
            adapter.mIdList = idList;
            LogUtils.e(TAG, "LAST//////adapter.mIdList:" + adapter.mIdList.size());

            String moneyString = "" + myCount;
            String fenString = MyUtils.setTextFormat(moneyString); //分转成元
            // The summary line also gets the selected total followed by the same ")" suffix that
            // setRunUIThrid uses.
            tv_persontx_ketiqxj.setText(fenString + ")");
            adapter.notifyDataSetChanged();
            tv_persontx_tiquje.setText(fenString);
            LogUtils.e(TAG, "//....全选的方法 setMoney:" + fenString);
        } else {
            // Unchecking deselects every item and resets both totals; adapter.mIdList.clear() also
            // affects idList when the two still share one list.
            LogUtils.e(TAG, "333///////点击了全选");
            adapter.notifyDataSetChanged();
            for (int i = 0; i < itemList.size(); i++) {
                WithdrawApplyItemVoJB jb = itemList.get(i);
                jb.setMyCheck(false);
            }
            adapter.allMoney = 0.00;
            myCount = 0.00;
            adapter.mIdList.clear();
            tv_persontx_tiquje.setText("0.00");
        }
    }

    /**
     * Called by the adapter after item toggles. A null list is ignored, while an empty list zeroes
     * the amount. A null money keeps the previous myCount but still adopts the new list. Example:
     * money 300.0 sets myCount to 300.0 and shows MyUtils.setTextFormat("300.0").
     */
    @Override
    public void setAllMoney(List<Integer> mIdList, Double money) {
        //用在选择好几项的时候：按顺序，必进此方法：提现金额
        if (mIdList == null) {
            return;
        }
        idList = mIdList;
        LogUtils.e(TAG, "mIdList:" + mIdList.size() + "idList:" + idList.size());
        if (mIdList.size() == 0) {
            myCount = 0.00;
            tv_persontx_tiquje.setText("0.00");
            return;//界面上如果有一项都没有选中 不显示提现金额
        }
        if (money == null) {
            return;
        }
        String sMoney = Double.toString(money);
        myCount = money;
        String moneyString = "" + myCount;
        String fenString = MyUtils.setTextFormat(moneyString); //分转成元
        LogUtils.e(TAG, "//....适配器选择的回调 setMoney:" + fenString);
        tv_persontx_tiquje.setText(fenString);

    }

    /**
     * Parses the account reply and stores the name, phone, bank name, bank id, card number and
     * items that setNextCommit later posts; the view updates run inside runOnUiThread.
     */
    public void setRunUIThrid(final String str) {
        LogUtils.e(TAG, "..个人...提示的回调str：" + str);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DuiGongTiXianJB jb = MyFastjson.getInstance().setDuiGongTiXianJson(str);

                realname = jb.getRealname();
                mobiletel = jb.getMobiletel();
                bankname = jb.getBankname();
                bankId = jb.getBankId();
                jb.getSubbranchCityId();
                jb.getSubbranchProvinceId();
                jb.getSubbranchName();
                bankNo = jb.getBankNo();
                itemList = jb.getWithdrawApplyItemVo();
                if (realname != null && realname.length() > 0) {
                    tv_persontx_name.setText(realname);
                }
                String tel = mobiletel;
                if (bankname != null) {
                    tv_persontx_bank.setText(bankname);
                    // Appends the last four characters of the card number when it has more than
                    // four characters, e.g. "123456789" shows as bank name plus "(尾号6789)".
                    if (bankNo != null && bankNo.length() > 4) {
                        int length = bankNo.length();
                        String last = bankNo.substring(length - 4, length);
                        LogUtils.e(TAG, "....卡号bankNo" + bankNo.length());
                        tv_persontx_bank.setText(bankname + "(尾号" + last + ")");
                    }
                }
                // With no bank bound, only the labels change: the list gets no new adapter, and
                // myCount and the visibility of the list and placeholder are left as they were.
                if (bankname == null || bankname.equals("")) {
                    tv_persontx_bank.setText("您还未绑定银行卡");
                    tv_geren_changecard.setText("去绑定>>");
                } else {
                    tv_geren_changecard.setText("修改>>");
                    // Totals every item, not only the selected ones, for the summary line; e.g.
                    // 100.0 and 50.0 give "150.0" before formatting.
                    Double money = 0.00; //总金额为分
                    if (itemList != null) {
                        for (int i = 0; i < itemList.size(); i++) {
                            Double itemMoney = itemList.get(i).getMoney();
                            money = money + itemMoney;
                        }
                    }

                    // Nothing counts as selected after a refresh, so the amount to withdraw goes
                    // back to zero.
                    myCount = 0.00;
                    String sMoney = money.toString();
                    String fenString = MyUtils.setTextFormat(sMoney); //分转成元
                    LogUtils.e(TAG, "//////可提现金额：" + fenString);
                    tv_persontx_ketiqxj.setText(fenString + ")");
                    tv_persontx_tiquje.setText("0.00");

                    if (itemList != null && itemList.size() > 0) {

                        // A new adapter is built for each non-empty reply, so earlier item check
                        // states are not carried over.
                        adapter = new DuiGongTiXianAdapter(PersonTiXianActivity.this, PersonTiXianActivity.this, itemList);
                        lv_persontixian.setAdapter(adapter);

                    }
                    // An empty list shows the placeholder and returns before the real-name
                    // section, so the account labels keep their previous state. A null list skips
                    // both visibility changes and carries on.
                    if (itemList != null) {
                        if (itemList.size() > 0) {
                            rl_geren_noorder.setVisibility(View.GONE);
                            lv_persontixian.setVisibility(View.VISIBLE);
                        } else {
                            rl_geren_noorder.setVisibility(View.VISIBLE);
                            lv_persontixian.setVisibility(View.INVISIBLE);
                            return;
                        }
                    }

                    LogUtils.e(TAG, "////////11111");
                    // The stored real-name flag decides whether the bank row or the prompt to
                    // complete real-name info is shown.
                    boolean shiming = GetUserIdUtil.getRealName(PersonTiXianActivity.this);
                    if (!shiming) {
                        //没进行实名认证
                        tv_geren_txzhanghu.setText("账户信息");
                        tv_persontx_name.setText("您还未进行实名认证");
                        tv_persontx_name.setTextColor(getResources().getColor(R.color.c));
                        tv_geren_infor.setVisibility(View.VISIBLE);
                        ll_geren_bank.setVisibility(View.GONE);
                    } else {
                        //已经实名认证
                        tv_geren_txzhanghu.setText("提现账户");
                        tv_persontx_name.setTextColor(getResources().getColor(R.color.a));
                        tv_geren_infor.setVisibility(View.GONE);
                        ll_geren_bank.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Masks characters 3 to 6 of strings longer than six characters, e.g. "12345678901" becomes
     * "123****8901". Empty input or input of six characters or fewer returns "".
     */
    public String setHideString(String tel) {
        //隐藏手机号中间四位
        String replace = "";
        if (!TextUtils.isEmpty(tel)) { //判断字符串是否为空
            if (tel.length() > 6) { //替换字符,

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < tel.length(); i++) {

                    char charAt = tel.charAt(i);
                    if (i >= 3 && i <= 6) {
                        builder.append('*');
                    } else {
                        builder.append(charAt);
                    }
                }
                replace = builder.toString();
            }
        }

        return replace;
    }

    /**
     * Masks from index 4 through length minus 4 inclusive, so the first four and last three
     * characters stay visible, e.g. "1234567890" becomes "1234***890".
     */
    public String setHidePhoneString(String tel) {
        //隐藏手机号中间四位
        String replace = "";
        int len = tel.length() - 4;
        if (!TextUtils.isEmpty(tel)) { //判断字符串是否为空
            if (tel.length() > len) { //替换字符,

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < tel.length(); i++) {

                    char charAt = tel.charAt(i);
                    if (i >= 4 && i <= len) {
                        builder.append('*');
                    } else {
                        builder.append(charAt);
                    }
                }
                replace = builder.toString();
            }
        }

        return replace;
    }


    /**
     * Cannot be cancelled by back or an outside touch. The neutral button opens MainActivity and
     * then calls MyApplication.finishActivity().
     */
    public void setToMarketDialog() {
        //当可提现金额为零时 提示去接单赚钱
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("很遗憾，您当前没有可提现金额,快去工单市场接单赚钱吧!");
        builder.setCancelable(false);
        builder.setNeutralButton("【去工单市场】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intentMarket = new Intent(PersonTiXianActivity.this, MainActivity.class);
                startActivity(intentMarket);
                MyApplication.finishActivity();

            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The dialog is built on every call, but shown only when smrzFlag allows it, so calls made
     * while one is already open are dropped.
     */
    public void setToRealNameDialog() {
        //没有实名认证的
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有实名认证哦，赶紧去吧!");
        builder.setCancelable(false);
        builder.setNeutralButton("【实名认证】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PersonTiXianActivity.this, RealNameActivity.class);
                startActivity(intent);

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                smrzFlag = true;
            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (smrzFlag) {
            builder.show();
        }
        smrzFlag = false;
    }

    /**
     * Both buttons close this screen; adding a branch opens MyBandCardActivity first.
     */
    public void setToBankBranchDialog() {
        //没有绑定银行支行地址的
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有添加银行支行名称地址，赶紧去吧！");
        builder.setCancelable(false);
        builder.setNeutralButton("【添加支行】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PersonTiXianActivity.this, MyBandCardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Opens the add-bank link but keeps this screen open, so onResume refetches the account once
     * the user comes back.
     */
    public void setToBandCardDialog() {
        //没有绑定银行卡的
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有绑定银行卡哦，赶紧去吧！");
        builder.setCancelable(false);
        builder.setNeutralButton("【绑定银行卡】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri cpuri = Uri.parse("youxuan://addbank");   // 这里要使用Uri封装URL
                Intent cpintent = new Intent(Intent.ACTION_VIEW, cpuri);
                startActivity(cpintent);
            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a server message in a dialog that cannot be cancelled; closing it also closes this
     * screen.
     */
    public void setShowDialog(String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(description);
        builder.setCancelable(false);
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PersonTiXianActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * 显示dialog
     */
    private void setLoadintDialog() {
        // A new dialog replaces the field on each call, so callbacks dismiss only the most recent
        // one.
        dialog = new LoadingDialog(this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Handles the account request; a null body is ignored and a failure does nothing, so the views
     * keep their previous content.
     */
    class MyPersonOkHttp implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String str) {
            if (str != null) {
                setRunUIThrid(str);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }

    }

    /**
     * Handles the withdrawal request. The loading dialog is dismissed whatever the outcome, but a
     * failure or a null body shows no message.
     */
    class PersonOkHttpCommit implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String str) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (str != null) {
                setTixianRunUIThrid(str);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }


}
