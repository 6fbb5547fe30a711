/*
 * Shows a paged list of internship work orders that can be pulled down to reload page one or
 * pushed up to load the next page. Each load goes through initData, which shows a loading dialog
 * and asks AllGongDanBiz for the static page. The result comes back through the
 * ShiXiGongDanInterface callbacks: setOneListShiXiGongDan replaces the list,
 * setMoreListShiXiGongDan appends to it, and setFail rolls the page back. The page counter and
 * MyListView.isNeedLoad are static, so every instance and reader shares them. Tapping a row opens
 * GongDanDetailActivity only when the network is up and the stored login flag is set.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.adapter.AllGongDanAdapter;
import com.obravan.shenhangengineer.biz.AllGongDanBiz;
import com.obravan.shenhangengineer.interfacelistener.ShiXiGongDanInterface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.GongDanSpinerTitle;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.obravan.shenhangengineer.widgt.MyLoadingDialog;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习fragment
 *
 *
 */

public class GongDanShiXiFragment extends Fragment implements
        ShiXiGongDanInterface ,MyListView.OnRefeshListener,
        MyListView.MyPullUpListViewCallBack,OnItemClickListener{
    private MyListView lv_shicaogongdan;
    private View viewSC;
    /**
     * Backing list of the adapter. After a first-page result it is the very list object the
     * callback handed over, and later pages are added into that object.
     */
    private List<GongDanDetailJB> allGongdanSCList = new ArrayList<GongDanDetailJB>();//实习的数据源
    private String userId;//保存的用户id
    /**
     * Static, so shared by all instances. It is reset to 1 in onCreateView, onResume and onRefesh,
     * raised before each load-more, and lowered again by setFail when above 1.
     */
    public static int page = 1;//第几页数据
    private AllGongDanAdapter shiXiAdapter;
    private String TAG = "GongDanShiXiFragment";

    /**
     * Holds only the most recently shown dialog, and each callback dismisses that one.
     */
    private MyLoadingDialog dialog;//对话款
    /**
     * Set by a pull-down refresh so the result callbacks also close the top refresh indicator.
     */
    private boolean isRefesh;//是否第一次下拉加载


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewSC = inflater.inflate(
                R.layout.fragment_shixi,null);
        initView();
        addListener();
        page = 1;
        return viewSC;
    }

    public void onResume() {
        super.onResume();
        // Each return to the screen starts again from the first page; the arguments matter only as
        // the fallback location.
        page = 1;
        initData(0, 0, "");
    }

    private void initView() {
        lv_shicaogongdan = (MyListView) viewSC
                .findViewById(R.id.list_shicaogongdan);

        // Read once when the view is built; every later request reuses it.
        userId = GetUserIdUtil.getUserId(getActivity());//初始化用户id
        lv_shicaogongdan.setMyPullUpListViewCallBack(this);

        // The adapter starts over the empty backing list; a non-empty first page replaces it with
        // a new adapter.
        if(shiXiAdapter == null){
            shiXiAdapter = new AllGongDanAdapter(getActivity(), allGongdanSCList,true,true);
            lv_shicaogongdan.setAdapter(shiXiAdapter);
        }
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        lv_shicaogongdan.setOnRefeshListener(this);//添加下拉刷新监听器
        lv_shicaogongdan.setMyPullUpListViewCallBack(this);//添加上啦加载监听器
        lv_shicaogongdan.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData(int serviceTyp, int tacnick_direction,
                          String server_loaction) {
        // A new dialog is shown for every request.
        setDialog();

        int serviceTypeId = GongDanSpinerTitle.getServer_TypeTitle();//保存的service_type
        int directionTypeId = GongDanSpinerTitle.getTacnick_directionTitle();//保存的directionTypeId
        String thisServer_loaction = GongDanSpinerTitle.getServer_loactionTitle();//保存的server_loction

        // The stored location wins, and the server_loaction argument is sent only when the stored
        // one is null or empty; for example, stored "" and argument "X" sends "X". The type and
        // direction always come from GongDanSpinerTitle, whatever is passed in.
        if(thisServer_loaction == null || thisServer_loaction.equals("")){
            AllGongDanBiz.setShiXiGongdanClient(this, page, userId, serviceTypeId, directionTypeId, server_loaction);
        }else{
            AllGongDanBiz.setShiXiGongdanClient(this, page, userId, serviceTypeId, directionTypeId, thisServer_loaction);
        }
    }

    @Override
    public void scrollBottomState() {
        if(!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_shicaogongdan.bottomRefreshComplete();
            return;
        }
        // The page is raised before the request, for example from 2 to 3, and setFail brings it
        // back to 2 if that request fails.
        page++;
        // Cleared while the next page loads. It is set true again by setMoreListShiXiGongDan, by
        // setFail and by a non-empty first page.
        MyListView.isNeedLoad = false;
        initData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction,GongDanShiChangFragment.server_loaction);
    }

    @Override
    public void onRefesh() {
        if(!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            lv_shicaogongdan.onRefreshComplete();
            return;
        }
        isRefesh = true;
        // A pull-down always restarts from page 1 and sets isRefesh so the callback closes the
        // refresh header.
        page = 1;
        initData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction,GongDanShiChangFragment.server_loaction);
    }


    private void setDialog(){
        if(getActivity() != null){
            dialog = new MyLoadingDialog(getActivity());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }else{
            LogUtils.e(TAG, "/////setDialogNULL");
        }
    }

    @Override
    public void setOneListShiXiGongDan(List<GongDanDetailJB>  allGongdanSCList) {
        if(dialog != null){
            dialog.dismiss();
        }

        // Null and empty results both show the no-orders toast and close the indicators without
        // touching the current list or adapter.
        if(allGongdanSCList != null){
        if (allGongdanSCList.size() <= 0) {
            Toast.makeText(getActivity(), "亲，暂时还没有实习工单", Toast.LENGTH_SHORT).show();
            lv_shicaogongdan.bottomRefreshComplete();
            if(isRefesh){
                lv_shicaogongdan.onRefreshComplete();
            }
            return;
        }else {
            // The old list is emptied, then the field points at the received list, and a new
            // adapter is built over it instead of notifying the old one.
            this.allGongdanSCList.clear();
            this.allGongdanSCList = allGongdanSCList;
            LogUtils.e("TAG", "...........LIST///"+this.allGongdanSCList.size());
            shiXiAdapter = new AllGongDanAdapter(getActivity(), this.allGongdanSCList,true,true);
            lv_shicaogongdan.setAdapter(shiXiAdapter);

            if(isRefesh){
                lv_shicaogongdan.onRefreshComplete();
            }

            MyListView.isNeedLoad = true;
            lv_shicaogongdan.bottomRefreshComplete();
        }
        }else{
            Toast.makeText(getActivity(), "亲，暂时还没有实习工单", Toast.LENGTH_SHORT).show();
            lv_shicaogongdan.bottomRefreshComplete();
            if(isRefesh){
                lv_shicaogongdan.onRefreshComplete();
            }
        }
    }

    @Override
    public void setMoreListShiXiGongDan(List<GongDanDetailJB>  allGongdanSCList) {
        if(dialog != null){
            dialog.dismiss();
        }
        // An empty or null page leaves the list as it is; the empty case also changes the footer
        // text to say nothing more is available.
        if (allGongdanSCList != null) {
            if(allGongdanSCList.size() <= 0){
                Toast.makeText(getActivity(), "亲，没有更多实习工单",Toast.LENGTH_SHORT).show();
                lv_shicaogongdan.setBottomText("没有更多的数据");
                lv_shicaogongdan.bottomRefreshComplete();
                MyListView.isNeedLoad = true;
                return;
            }else{
                // Rows are appended to the current backing list, so an existing adapter only needs
                // notifyDataSetChanged.
                this.allGongdanSCList.addAll(allGongdanSCList);
                //如果第一次上拉马上更新listview
                if(shiXiAdapter == null){
                    shiXiAdapter = new AllGongDanAdapter(getActivity(), this.allGongdanSCList,true,true);
                    lv_shicaogongdan.setAdapter(shiXiAdapter);
                }else{
                    shiXiAdapter.notifyDataSetChanged();
                }
                MyListView.isNeedLoad = true;
                lv_shicaogongdan.bottomRefreshComplete();
            }
        }else{
            Toast.makeText(getActivity(), "亲，没有更多实习工单",Toast.LENGTH_SHORT).show();
            lv_shicaogongdan.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
        }
    }

    @Override
    public void setFail() {
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            page--;
        }
        if(dialog != null){
            dialog.dismiss();
        }
        Toast.makeText(getActivity(), "网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
        lv_shicaogongdan.bottomRefreshComplete();
        // Both indicators are closed because the failed request may have come from either a
        // refresh or a load-more.
        lv_shicaogongdan.onRefreshComplete();
        MyListView.isNeedLoad = true;
    }

    /**
     * 判断是否已登录
     */
    public boolean setIsLoadFirst() {
        // Returns the isLogin boolean stored in the HasLogin preferences, or false when it was
        // never written.
        SharedPreferences preferences = getActivity()
                .getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        boolean flag = preferences.getBoolean("isLogin", false);
        if (!flag) {
            return false;
        } else {
            return true;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtils.e("TAG", "点击了实习工单、。。。。。");
        if(!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!setIsLoadFirst()){
            Toast.makeText(getActivity(), "您还未登录，请登录后报名",Toast.LENGTH_SHORT).show();
            return;
        }

        // List positions run one ahead of list indices. The check lets position equal the size,
        // and the reads below use position - 1, so position 5 in a 5-row list reads index 4.
        if (allGongdanSCList.size() <= 0 || allGongdanSCList.size() < position)
            return;

        String id1 = allGongdanSCList.get(position - 1).getId();
        String orderIdentify = allGongdanSCList.get(position - 1).getOrderIdentify();
        String orderStatus = allGongdanSCList.get(position - 1).getOrderStatus();
        int orderTypeId = allGongdanSCList.get(position - 1).getOrderTypeId();

        // The detail screen receives the row's id, identifier, status and type id, plus shixi set
        // to true.
        Intent intent = new Intent();
        intent.setClass(getActivity(), GongDanDetailActivity.class);
        intent.putExtra("id", id1);
        intent.putExtra("orderIdentify", orderIdentify);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("orderTypeId", orderTypeId);
        intent.putExtra("shixi", true);
        startActivity(intent);
    }

}
