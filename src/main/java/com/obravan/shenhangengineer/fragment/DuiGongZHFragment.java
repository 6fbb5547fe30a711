/*
 * Shows the corporate account's balances and links to its related screens. On each resume it posts
 * the user id with withdrawCategory "2" to the account-info address, and the fragment itself
 * receives the reply through OkHttpInterface. The reply is parsed on the UI thread into a
 * MyIncomeJB whose amounts fill the income, withdrawable, in-progress and withdrawn text views,
 * and whose company name is stored through ShareUtils. Two other requests hand their replies to
 * the inner callbacks MyOkHttp and MyLiuCheng, which take the first parameter value of a list
 * reply and open ShowNoticeDetailActivity with it. Views are bound in onCreateView, before
 * onResume sends the request whose handler writes to them.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.DuiGongInforActivity;
import com.obravan.shenhangengineer.DuiGongTixianActivity;
import com.obravan.shenhangengineer.IncomeDetailsActivity2;
import com.obravan.shenhangengineer.PlatformInvoiceActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.MyIncomeJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对公账户
 *
 */
public class DuiGongZHFragment extends Fragment implements View.OnClickListener,OkHttpInterface {

    private View mVeiw;
    /**
     * Static, so every instance of this fragment shares one parser; here it only parses the
     * account-info reply, while list replies use the static MyFastjson.setYaoJiangJson.
     */
    public static MyFastjson fastjson = new MyFastjson();
    private TextView tv_duigongzhanghu_allshouru;
    private TextView tv_duigongzhanghu_ketixian;
    private TextView tv_duigongzhanghu_tixianzhong;
    private TextView tv_duigongzhanghu_rmb;
    private TextView tv_duigongzhanghu_yitixian;
    private RelativeLayout rl_duigongzhanghu_duigongtixian;
    private RelativeLayout rl_duigongzhanghu_shouzhimingxi;
    private RelativeLayout rl_duigongzhanghu_duigongzhanghuxinxi;
    private RelativeLayout rl_duigongzhanghu_shenxinggcspt;
    private RelativeLayout rl_duigongzhanghu_tixianliucheng;
    private String TAG="DuiGongZHFragment";
    private TextView tv_duigongtixian;
    private LinearLayout ll_duigong_tixianzhong;
    /**
     * Overwritten with whatever the parsed bean holds on each account-info reply.
     */
    private String withdrawIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing a null parent means layout parameters from the container are not applied to the
        // inflated root.
        mVeiw = inflater.inflate(R.layout.fragment_duigongzhangdan,null);
        initView();
        return mVeiw;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requesting here rather than in onCreateView refreshes the balances every time the
        // fragment comes back to the foreground, e.g. after returning from the withdrawal screen.
        initData();
    }

    private void initView() {
        tv_duigongzhanghu_allshouru = (TextView)mVeiw.findViewById(R.id.tv_duigongzhanghu_allshouru);
        tv_duigongzhanghu_ketixian = (TextView)mVeiw.findViewById(R.id.tv_duigongzhanghu_ketixian);
        tv_duigongzhanghu_tixianzhong = (TextView)mVeiw.findViewById(R.id.tv_duigongzhanghu_tixianzhong);
        tv_duigongzhanghu_rmb = (TextView)mVeiw.findViewById(R.id.tv_duigongzhanghu_rmb);
        tv_duigongzhanghu_yitixian = (TextView)mVeiw.findViewById(R.id.tv_duigongzhanghu_yitixian);

        rl_duigongzhanghu_duigongtixian = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigongzhanghu_duigongtixian);
        rl_duigongzhanghu_shouzhimingxi = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigongzhanghu_shouzhimingxi);
        rl_duigongzhanghu_duigongzhanghuxinxi = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigongzhanghu_duigongzhanghuxinxi);
        rl_duigongzhanghu_shenxinggcspt = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigongzhanghu_shenxinggcspt);
        rl_duigongzhanghu_tixianliucheng = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigongzhanghu_tixianliucheng);
        tv_duigongtixian = (TextView)mVeiw.findViewById(R.id.tv_duigongtixian);
        ll_duigong_tixianzhong = (LinearLayout)mVeiw.findViewById(R.id.ll_duigong_tixianzhong);

        rl_duigongzhanghu_duigongtixian.setOnClickListener(this);
        rl_duigongzhanghu_shouzhimingxi.setOnClickListener(this);
        rl_duigongzhanghu_duigongzhanghuxinxi.setOnClickListener(this);
        rl_duigongzhanghu_shenxinggcspt.setOnClickListener(this);
        rl_duigongzhanghu_tixianliucheng.setOnClickListener(this);
        ll_duigong_tixianzhong.setOnClickListener(this);
        tv_duigongtixian.setOnClickListener(this);
    }
    /**
     * Sends the same category value "2" that the income-details screen receives, so both screens
     * ask for the same account category.
     */
    private void initData() {
        String userId = GetUserIdUtil.getUserId(getActivity());
        OkHttpUtils okHttpUtils= OkHttpUtils.getInstance();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", userId);
        parmas.put("withdrawCategory","2");
        // Passing this fragment as the callback routes the reply to setHttpResponse or
        // setHttpFailure below.
        okHttpUtils.postAsynHttp(this, GlobalConstant.urlPersonAccountInfor, parmas,getActivity());
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        // Each row opens its own activity; only the income-details and withdrawal-process cases
        // add extras.
        switch (v.getId()){
            case R.id.rl_duigongzhanghu_duigongtixian://对公提现
                intent = new Intent(getActivity(), DuiGongTixianActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_duigongzhanghu_shouzhimingxi://收支明细
                intent = new Intent(getActivity(), IncomeDetailsActivity2.class);
                // The category tells IncomeDetailsActivity2 which account's entries to list,
                // matching the value sent in initData.
                intent.putExtra("withdrawCategory","2");
                startActivity(intent);
                break;
            case R.id.rl_duigongzhanghu_duigongzhanghuxinxi://对公账户信息
                intent = new Intent(getActivity(), DuiGongInforActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_duigongzhanghu_shenxinggcspt://平台发票
                intent = new Intent(getActivity(), PlatformInvoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_duigongzhanghu_tixianliucheng://提现流程
                intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                intent.putExtra("URL","https://docs.example/Help/detail/gcs_account.html");
                // Flag "20" is the same flag setMyLiuChengUIThead sends, so the help page opens
                // the same way whether its address is fixed here or fetched.
                intent.putExtra("flag","20");
                startActivity(intent);
                break;
            case R.id.ll_duigong_tixianzhong:
                break;
            case R.id.tv_duigongtixian:
                // The first listener belongs to the "复制地址" button and copies the web address; the
                // second belongs to "我知道了" and only dismisses; the final true is passed through to
                // DialogUtils as given.
                DialogUtils.showDialog(getActivity(), "提示", "为方便操作，对公提现功能已迁移到供应商系统web端，请前\n往web端进行提现操作，感谢配合。\n供应商系统web端地址:https://portal.example/#/login",  "复制地址", "我知道了",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is looked up at click time, when the dialog is showing and
                        // the fragment is attached.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText("https://portal.example/#/login");
                        ToastUtils.showDialogToast(getActivity(),"复制成功");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },true);
                break;
        }

    }


    /**
     * 获取平台发票信息
     *
     */
    private void initPlatformData() {
        // Asks for the parameter named START_INVOICE_url in group 25; a new MyOkHttp receives the
        // reply and opens the returned address.
        OkHttpUtils okHttpUtils= OkHttpUtils.getInstance();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("paramName","START_INVOICE_url");
        parmas.put("groupOrder","25");
        okHttpUtils.postAsynHttp(new MyOkHttp(), GlobalConstant.urlYaoJiang, parmas,getActivity());

    }

    /**
     * 获取个人提现流程
     *
     */
    private void initLiuCheng() {
        // Asks for WITHDRAWAL_PROCESS_1_url in group 26 with category "2"; MyLiuCheng passes the
        // reply to setMyLiuChengUIThead.
        LogUtils.e(TAG,"///个人提现流程。。。");
        OkHttpUtils okHttpUtils= OkHttpUtils.getInstance();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("paramName","WITHDRAWAL_PROCESS_1_url");
        parmas.put("groupOrder","26");
        parmas.put("withdrawCategory","2");
        okHttpUtils.postAsynHttp(new MyLiuCheng(), GlobalConstant.urlYaoJiang, parmas,getActivity());
    }


    @Override
    public void setHttpResponse(String url, String str) {
        // A reply can arrive after the fragment is detached, when getActivity returns null;
        // returning here avoids calling runOnUiThread on null.
        if (getActivity() == null){
            return;
        }
        // A null body is dropped, so the views keep the values from the previous reply.
        if (str!=null){
            setRunOnUIThrid(str);
        }
    }

    public void setRunOnUIThrid(final String str) {
        // View changes are posted to the UI thread, since Android only lets that thread touch
        // views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (str!=null){
                    MyIncomeJB myIncomeJB = fastjson.setMyIncome(str);
                    if (myIncomeJB.getMoneycount()!=null){
                        // The whole-number part is shown for total income: if the formatted text
                        // is "1234.50", cutting before the first "." leaves "1234".
                        String textFormat = MyUtils.setTextFormat(myIncomeJB.getMoneycount());
                        String substring = textFormat.substring(0, textFormat.indexOf("."));
                        tv_duigongzhanghu_allshouru.setText(substring);
                    }
                    withdrawIds = myIncomeJB.getWithdrawIds();
                    if (myIncomeJB.getMoney()!=null){
                        String money = myIncomeJB.getMoney();//可提现
                        // Formatted to two decimals, e.g. "12.5" becomes "12.50".
                        setTextFormat(tv_duigongzhanghu_ketixian,money);
                    }
                    if (myIncomeJB.getWithDrawing()!=null){//提现中
                        setTextFormat(tv_duigongzhanghu_tixianzhong,myIncomeJB.getWithDrawing());
                        String textFormat = MyUtils.setTextFormat(myIncomeJB.getWithDrawing());
                        // Only an in-progress amount that formats to exactly "0.00" is drawn in
                        // white; any other amount turns both the figure and its currency label
                        // yellow.
                        if (!TextUtils.isEmpty(textFormat) && textFormat.equals("0.00")){
                            tv_duigongzhanghu_tixianzhong.setTextColor(getResources().getColor(R.color.white));
                            tv_duigongzhanghu_rmb.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            tv_duigongzhanghu_tixianzhong.setTextColor(getResources().getColor(R.color.yellow_tx));
                            tv_duigongzhanghu_rmb.setTextColor(getResources().getColor(R.color.yellow_tx));
                        }
                    }
                    if (myIncomeJB.getHaveWithDrawed()!=null){
                        setTextFormat(tv_duigongzhanghu_yitixian,myIncomeJB.getHaveWithDrawed());
                    }
                    String company = myIncomeJB.getCompany();
                    // Stored only when non-empty, so a blank company in a later reply leaves the
                    // saved value in place.
                    if (!TextUtils.isEmpty(company)){
                        ShareUtils.setString(getActivity(),"company",company);
                    }
                }
            }
        });
    }

    /**
     * Parses the text as a double and prints it with two decimals, e.g. "3.456" becomes "3.46";
     * text that is not a number makes parseDouble throw NumberFormatException.
     */
    public  void setTextFormat(TextView textView,String str){
        double parseDouble = Double.parseDouble(str);
        String format=String.format("%.2f", parseDouble);
        textView.setText(format);

    }

    @Override
    public void setHttpFailure(String url, Request request, IOException e) {

    }


    /**
     * 获取平台信息
     */
    class MyOkHttp implements OkHttpInterface {

        /**
         * Handles the platform-invoice reply by opening ShowNoticeDetailActivity with flag "19".
         */
        @Override
        public void setHttpResponse(String url, final String str) {
            if (str!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG,"获取平台发票信息回调："+str);
                        List<YaoJiangJB> yaoJiangList2 = MyFastjson.setYaoJiangJson(str);
                        // The first entry's paramValue is used as the address; any further entries
                        // are ignored.
                        if (yaoJiangList2!=null && yaoJiangList2.size()>0){

                            LogUtils.e(TAG,"...........获取的游戏回调："+yaoJiangList2.size());
                            String paramValue = yaoJiangList2.get(0).getParamValue();
                            LogUtils.e(TAG,"...取的游戏回调..paramValue:"+paramValue);

                            Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                            intent.putExtra("URL", paramValue);
                            intent.putExtra("flag","19");
                            startActivity(intent);

                        }else{
                            LogUtils.e(TAG,".3333333333获取的游戏回调："+(yaoJiangList2 == null ? 0 : yaoJiangList2.size()));

                            // With a null or empty list the screen still opens, but with an empty
                            // address.
                            Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                            intent.putExtra("URL", "");
                            intent.putExtra("flag","19");
                            startActivity(intent);

                        }
                    }
                });

            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }
    /**
     * 获取个人提现流程
     */
    class MyLiuCheng implements OkHttpInterface {

        /**
         * The work is handed to the outer method, which switches to the UI thread before starting
         * an activity.
         */
        @Override
        public void setHttpResponse(String url, final String str) {
            if (str!=null){
                setMyLiuChengUIThead(str);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    /**
     * 获取个人提现流程
     */
    private void setMyLiuChengUIThead(final String str) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG,"个人提现流程的str："+str);
                List<YaoJiangJB> yaoJiangList2 = MyFastjson.setYaoJiangJson(str);
                // Unlike MyOkHttp, a null or empty list opens nothing, so the tap has no visible
                // effect.
                if (yaoJiangList2!=null&& yaoJiangList2.size()>0){

                    LogUtils.e(TAG,"...........获取的游戏回调："+yaoJiangList2.size());
                    String paramValue = yaoJiangList2.get(0).getParamValue();
                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", paramValue);
                    intent.putExtra("flag","20");
                    startActivity(intent);

                }
            }
        });
    }
}
