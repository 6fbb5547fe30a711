/*
 * Shows a pull-to-refresh, load-more list of work orders for the current user and opens an order's
 * detail screen when a row is tapped. Each resume resets the page to 1, fetches the user's profile
 * to set pmoFlag and the global team-lead flag, and then calls initData, which hands this fragment
 * to AllGongDanBiz as the callback; the interface methods below receive the first page, later
 * pages or a failure. The static page counter and MyListView.isNeedLoad are shared state: bottom
 * scrolls raise the page and block more loads until a callback clears the block. A broadcast
 * receiver registered in onCreateView and removed in onDestroy updates the "accepting orders"
 * hint.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.adapter.FitMeGongDanAdapter;
import com.obravan.shenhangengineer.biz.AllGongDanBiz;
import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.GongDanSpinerTitle;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.obravan.shenhangengineer.widgt.MyLoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list view's pull-down and pull-up listener and as the result callback for the order
 * requests.
 */
public class GongDanFitMeFragment extends Fragment implements MyListView.MyPullUpListViewCallBack, AllGongDanInterface, MyListView.OnRefeshListener {
    /**
     * Sent unchanged with every list request; nothing here changes it.
     */
    private int mFlag = 1;
    /**
     * Non-null once registered, which lets setReceiver skip a second registration when the view is
     * rebuilt.
     */
    private MyMessReceiver receiver;
    /**
     * Holds only the dialog from the latest initData; the result and failure callbacks dismiss it.
     * Load-more requests never show one.
     */
    private MyLoadingDialog dialog;
    private View view;
    /**
     * Static, so every instance shares one page counter. It is reset to 1 in onCreateView, onResume
     * and onRefesh and raised by one on each bottom scroll; after two bottom scrolls it is 3.
     */
    public static int page = 1;
    private MyListView listView;
    private FitMeGongDanAdapter adapter;
    /**
     * The adapter holds this same list object, so results are copied into it in place rather than
     * replacing the reference. Row positions are offset by one for the list header.
     */
    private List<GongDanDetailJB> fitMyGongDanList = new ArrayList<GongDanDetailJB>();
    /**
     * Assigned in initData and read in setListFitMeGongDan, so a first-page result depends on
     * initData having run.
     */
    private SharedPreferences sp;
    private String id_2 = "";
    private TextView hintText;
    private String orderIdentify;
    private String orderStatus;
    /**
     * 0 means the user accepts orders; -1 is the default when the preference is missing.
     */
    private int userReceiveStatus = 0;
    private  String TAG="GongDanFitMeFragment";
    /**
     * Copied from the profile, with null read as 0. Only a value of 1 lets the user open orders
     * that carry a PMO engineer id.
     */
    private int pmoFlag;
    /**
     * Static, and only logged in this class.
     */
    public static int flag=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fitme_gongdan, null);
        setView();
        addListener();
        page=1;
        // Registered after setView so hintText exists before any broadcast touches it.
        setReceiver();
        LogUtils.e("TAG","GongDanFitMeFragment..onCreateView"+"flag:"+flag);
        return view;
    }
    private void setReceiver(){
        if (receiver != null) {
            return;
        }
        receiver = new MyMessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalConstant.isMessReceiver);
        getActivity().registerReceiver(receiver, filter);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("TAG","GongDanFitMeFragment..onResume");
        // Every resume reloads the profile and then the list, starting again from the first page.
        page = 1;
        setisTeamMeth();
    }
    //设置内容
    private void setView() {
        listView = (MyListView)view.findViewById(R.id.fitme_gongdanlsit);
        hintText = (TextView)view.findViewById(R.id.hintInformation);
        if (adapter == null) {
            adapter = new FitMeGongDanAdapter(getActivity(), fitMyGongDanList);
            listView.setAdapter(adapter);
        }
    }
    //Resume的时候判断是不是班长
    public void setisTeamMeth() {
        SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        String mess= GetUserIdUtil.getUserId(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        // The token is derived from the user id and sent as a query parameter on the profile
        // request.
        String token=GetTokenUtils.getToken(mess);
        String url= GlobalConstant.urlPersonnalCenter+"?token="+token;
        LogUtils.e("TAG","........：url："+url);
        client.get(url  , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //请求成功返回的数据
                String str = new String(responseBody);
                LogUtils.e("TAG","个人中心：PersonnalCenterBiz json:" + str);
                MyFastjson option = new MyFastjson();
                PersonnalCenterJB detail = option.getPersonnalCenterInformation(str);
                // A profile without pmoFlag counts as 0, which blocks PMO orders on tap.
                pmoFlag=detail.getPmoFlag() == null ? 0 : detail.getPmoFlag();
                int int_longTeam = detail.getLongTeam();
                LogUtils.e("TAG","..............................................////////pic1Flag:"+pmoFlag);
                // A longTeam of 1 marks the user as team lead in the global flag; any other value
                // clears it.
                if (int_longTeam == 1) {
                    GlobalConstant.isTeamLead = true;
                } else {
                    GlobalConstant.isTeamLead = false;
                }
                // The list is loaded whether or not the profile request succeeds. The arguments
                // are overridden by the spinner titles inside initData.
                initData(0,0,"");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //请求失败返回的错误
                LogUtils.e("TAG","PersonnalCenterBiz onFailure json:");
                // After a failure, pmoFlag keeps its previous value (0 on a new fragment) and the
                // list still loads.
                initData(0,0,"");
            }
        });
    }
    //初始化数据
    public void initData(int server_Type, int tacnick_direction, String server_loaction) {
        // The profile callback can arrive after the fragment is detached, and there is then no
        // context to read preferences from.
        if (getActivity() == null) {
            return;
        }
        sp = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        String userId = GetUserIdUtil.getUserId(getActivity());
        //显示加载进度条
        setDialog();
        int server_TypeTitle= GongDanSpinerTitle.getServer_TypeTitle();
        int tacnick_directionTitle= GongDanSpinerTitle.getTacnick_directionTitle();
        String server_loactionTitle= GongDanSpinerTitle.getServer_loactionTitle();
        LogUtils.e("TAG","server_TypeTitle:"+server_TypeTitle);
        LogUtils.e("TAG","tacnick_directionTitle:"+tacnick_directionTitle);
        LogUtils.e("TAG","server_loactionTitle:"+server_loactionTitle);

        // The spinner titles always supply service type and direction, so those two parameters are
        // ignored. The location parameter is used only when the title location is null or empty;
        // for example, a title "" with argument "X" sends "X".
        if (server_loactionTitle != null && !server_loactionTitle.equals("")){
            AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, userId, server_TypeTitle, tacnick_directionTitle, server_loactionTitle);
        }else{
            AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, userId, server_TypeTitle, tacnick_directionTitle, server_loaction);
        }
    }


    private void setDialog() {
        if(getActivity()==null){
            LogUtils.e(TAG,"/////setDialogNULL");
            return;
        }
        // A new dialog is shown on each call, and the field keeps only the latest one.
        dialog = new MyLoadingDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //加载更多数据
    public void loadMoreData(int server_Type, int tacnick_direction, String server_loaction) {
        // Reads the user id straight from the "id" preference, defaulting to "0". It also uses the
        // arguments as given rather than the spinner titles, and no loading dialog is shown.
        SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        String userId = sp.getString("id", "0");
            AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, userId, server_Type, tacnick_direction, server_loaction);
    }

    //添加监听器
    private void addListener() {
        listView.setOnRefeshListener(this);
        listView.setMyPullUpListViewCallBack(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean network = IsNetworkAvailableUtil.isNetworkAvailable(getActivity());
                if (!network) {
                    Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                    return;
                }
                //列表头部和底部不对应工单
                if (position < 1 || position > fitMyGongDanList.size()) {
                    return;
                }
                Integer pmoFlag_Gd = fitMyGongDanList.get(position - 1).getPmoEbEngineerId();
                // An order with a PMO engineer id can be opened only when pmoFlag is 1; otherwise
                // the partner prompt is shown instead.
                if ((pmoFlag_Gd != null) && (pmoFlag!=1)) {
                    setToLingzhuDialog();
                    return;
                }
                if (fitMyGongDanList.size() > 0 && position <= fitMyGongDanList.size()) {
                    id_2 = fitMyGongDanList.get(position-1).getId();
                    orderIdentify = fitMyGongDanList.get(position-1).getOrderIdentify();
                    orderStatus = fitMyGongDanList.get(position-1).getOrderStatus();
                    int orderTypeId=fitMyGongDanList.get(position-1).getOrderTypeId();
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), GongDanDetailActivity.class);
                    // Tells the detail screen that this is a PMO order the user may open.
                    if((pmoFlag_Gd != null) && (pmoFlag==1)){
                        intent.putExtra("pmoFlagGD", true);
                    }
                    intent.putExtra("id", id_2);
                    intent.putExtra("orderIdentify", orderIdentify);
                    intent.putExtra("orderStatus", orderStatus);
                    intent.putExtra("orderTypeId",orderTypeId);
                    startActivity(intent);
                }
            }
        });
    }
    //不是合伙人时弹出提示，可去成为合伙人
    private void setToLingzhuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您还不是合伙人，不能报名!");
        builder.setCancelable(false);
        // Fetches the partner page address and opens it when the reply arrives.
        builder.setNeutralButton("成为合伙人", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initGetLingZhu();
            }
        });
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //下拉刷新
    @Override
    public void onRefesh() {
        boolean network = IsNetworkAvailableUtil.isNetworkAvailable(getActivity());
        if (!network) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
            return;
        }
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        //0为接单
        userReceiveStatus = sp.getInt("userReceiveStatus", -1);
        // When the user is not accepting orders, no request is sent: the hint is shown and both
        // refresh indicators are ended so the list stops spinning.
        if (userReceiveStatus != 0){
            hintText.setText("请把“设置”—“是否接单”开关保持开启状态");
            hintText.setVisibility(View.VISIBLE);
            //动作完成
            listView.onRefreshComplete();
            listView.bottomRefreshComplete();
            return;
        }
        hintText.setText("");
        hintText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        LogUtils.e("TAG", "onRefesh33333");
        // A pull-down refresh always restarts from the first page.
        page = 1;
        initData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction, GongDanShiChangFragment.server_loaction);
    }
    //接口回调，设置请求回来的数据
    @Override
    public void setListFitMeGongDan(List<GongDanDetailJB> list) {
        //设置刷新数据前判断是否接单的值
        Log.e("TAG","setListFitMeGongDan");
        //0为接单
        userReceiveStatus = sp.getInt("userReceiveStatus", -1);
        Log.e("TAG","222222userReceiveStatus= "+userReceiveStatus);

        if(dialog != null){
            dialog.dismiss();
        }
        // The hint is shown and the list emptied, but the lines below still copy the new results
        // into the list.
        if (userReceiveStatus != 0){
            hintText.setText("请把“设置”—“是否接单”开关保持开启状态");
            hintText.setVisibility(View.VISIBLE);
            fitMyGongDanList.removeAll(fitMyGongDanList);
        }else{
            if (adapter == null) {
                adapter = new FitMeGongDanAdapter(getActivity(), fitMyGongDanList);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            listView.bottomRefreshComplete();
            hintText.setText("");
            hintText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        LogUtils.e("TAG", "setListFitMeGongDan22222");
        Log.e("TAG", "list.size()" + list.size());
        // The "no suitable orders" toast appears only for an empty first page while visible and
        // accepting orders.
        if ((list.size() <= 0 || list == null) && isVisible() && userReceiveStatus == 0) {
            Toast.makeText(getActivity(), "没有适合您的工单", Toast.LENGTH_SHORT).show();
            LogUtils.e("TAG","III没有适合您的工单");
        }
        // The list is cleared and refilled in place so the adapter, which holds the same list,
        // sees the new page after notifyDataSetChanged.
        fitMyGongDanList.removeAll(fitMyGongDanList);
        fitMyGongDanList.addAll(list);
        Log.i("TAG", "fitMyGongDanList = " + fitMyGongDanList.size());
        if (adapter == null) {
            adapter = new FitMeGongDanAdapter(getActivity(), fitMyGongDanList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        //动作完成
        listView.onRefreshComplete();
        //是否可请求
        MyListView.isNeedLoad = true;
        listView.bottomRefreshComplete();
    }
    //滑动到底部，加载更多
    @Override
    public void scrollBottomState() {
        boolean network = IsNetworkAvailableUtil.isNetworkAvailable(getActivity());
        if (!network) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            listView.bottomRefreshComplete();
            return;
        }
        //全局变量的page加1
        page++;
        //是否可请求
        MyListView.isNeedLoad = false;
        loadMoreData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction, GongDanShiChangFragment.server_loaction);
    }

    //接口回调，如果请求成功，向下更新数据
    @Override
    public void setMoreFitMeGongDan(List<GongDanDetailJB> list) {
        // A non-empty page is appended after the rows already shown.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                fitMyGongDanList.add(list.get(i));
            }
            if (adapter == null) {
                adapter = new FitMeGongDanAdapter(getActivity(), fitMyGongDanList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.bottomRefreshComplete();
            //是否可请求
            MyListView.isNeedLoad = true;
        } else {
            // An empty page keeps the raised page number, so the next bottom scroll asks for the
            // page after it.
            if (isVisible()) {
                Toast.makeText(getActivity(), "已无更多数据可加载", Toast.LENGTH_SHORT).show();
            }
            listView.setBottomText("没有更多的数据");
            //是否可请求
            MyListView.isNeedLoad = true;
        }
    }

    //接口回调，请求失败，弹出土丝
    @Override
    public void setFail() {
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            page--;
        }
        // Re-enables bottom loading, which was blocked in scrollBottomState.
        MyListView.isNeedLoad = true;
        if (isVisible()) {
            Log.e("toast", "GongDanFitMeFragment");
            Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        if(dialog != null){
            dialog.dismiss();
        }
        //动作完成
        listView.bottomRefreshComplete();
        listView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("data","GongDanFitMeFragment...onPause");
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in setReceiver during onCreateView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
    //类，监听合伙人的请求接口
    class MyGetUrlListener implements OkHttpInterface {
        @Override
        public void setHttpFailure(String call, Request request, IOException e) {
        }
        @Override
        public void setHttpResponse(String call, String str) {
            if (str!=null) {
                LogUtils.e(TAG,"获取合伙人的url////str:"+str);
                List<YaoJiangJB> yaoJiangJBs = MyFastjson.setYaoJiangJson(str);
                if (yaoJiangJBs != null) {
                    if(yaoJiangJBs.size()>0){
                        String url = yaoJiangJBs.get(0).getParamValue();
                        Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("flag","22");
                        startActivity(intent);
                    }
                }
            }
        }
    }
    //获取参数，合伙人的链接
    private void initGetLingZhu() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> hashMap = new HashMap<>();
        // The parameter name is sent exactly as written, including its trailing space.
        hashMap.put("paramName", "Partner_Url ");
        hashMap.put("groupOrder", "33");
        // The reply is delivered to MyGetUrlListener, which opens the address.
        okHttpUtils.postAsynHttp(new MyGetUrlListener(),GlobalConstant.urlYaoJiang,hashMap, getActivity());
    }
    //接收“是否接单”开关变化的广播
    class MyMessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GlobalConstant.isMessReceiver)) {
                boolean booleanExtra = intent.getBooleanExtra("isOpen", false);
                Log.e("TAG", "MyMessReceiver booleanExtra:" + booleanExtra);
                // Only the hint changes here; the list is reloaded on the next resume or pull-down
                // refresh.
                if (booleanExtra) {
                    hintText.setText("");
                    hintText.setVisibility(View.GONE);
                } else {
                    hintText.setText("请把“设置”—“是否接单”开关保持开启状态");
                    hintText.setVisibility(View.VISIBLE);
                }
                LogUtils.e("TAG", "MyMessReceiver11111");
            }
        }
    }

    /**
     * Callback for the all-orders list; this fragment ignores it.
     */
    @Override
    public void setListAllGongDan(List<GongDanDetailJB> list) {

    }

    /**
     * Callback for more all-orders data; ignored here as well.
     */
    @Override
    public void setMoreAllGongDan(List<GongDanDetailJB> list) {

    }
}
