/*
 * Shows the engineer's in-service work orders in a list that supports pull-to-refresh and pull-up
 * loading, and opens a detail screen when a row is tapped. Each load reads the user id from the
 * "HasLogin" preferences and passes it, with the current page, to MyServiceGongDanBiz, with this
 * fragment as the listener. The answer comes back through setMyServiceGongDanResult, which
 * replaces the rows, setMoreServiceGongDanResult, which appends them, or setFail. The page counter
 * and allGongDanList are the shared state, and the adapter wraps that same list. The static flag,
 * together with isVisible(), limits toasts and the empty label to the shown tab.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.MyGongDanDetailActivity;
import com.obravan.shenhangengineer.adapter.MyGongDanServiceAdapter;
import com.obravan.shenhangengineer.biz.MyServiceGongDanBiz;
import com.obravan.shenhangengineer.interfacelistener.MyServiceGongDanInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中工单
 **/

public class FuWuZhongFragment extends Fragment implements MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface, MyListView.OnRefeshListener {

    /**
     * Static, so all instances share it; this class only compares it, and only the value 1 plus
     * isVisible() lets toasts and the empty label appear.
     */
    public static int flag=0;
    private View view;
    private MyListView listView;
    private MyGongDanServiceAdapter adapter;
    /**
     * The adapter keeps this exact list instance, so it is always emptied and refilled in place
     * and never reassigned.
     */
    private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
    /**
     * One-based page sent with each request: reset to 1 on resume and refresh, raised on bottom
     * scroll, lowered on failure.
     */
    private int page = 1;
    private TextView tv_allgondan_show;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_gongdan, container, false);
        setView();
        addListener();
        LogUtils.e("TAG","FuWuZhongFragment..onCreateViewflag:"+flag);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("TAG","FuWuZhongFragment..onResume");

            //数据请求
            page = 1;
            // Every resume reloads page 1, and its result replaces any pages appended earlier.
            initData();


    }

    private void setView() {
        listView = view.findViewById(R.id.allgongdanlsit);
        tv_allgondan_show=view.findViewById(R.id.tv_allgondan_show);
        // The adapter is built only once per fragment instance, around allGongDanList.
        if (adapter == null) {
            adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
            listView.setAdapter(adapter);
        }
    }

    private void initData() {
        // Falls back to "0" when no id is saved.
        String userNumber = getActivity().getSharedPreferences("HasLogin", Activity.MODE_PRIVATE).getString("id", "0");
        MyServiceGongDanBiz.setMyServiceGongDan(userNumber, this,page);
    }

    private void addListener() {
        listView.setOnRefeshListener(this);
        listView.setMyPullUpListViewCallBack(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                int id;
                Log.i("TAG", "arg2 = " + position);
                if (allGongDanList.size() > 0) {
                    // Positions are offset by one from list indexes; with 3 orders, position 3
                    // reads index 2.
                    if (position <= allGongDanList.size()) {
                        id = allGongDanList.get(position - 1).getId();
                        Integer  isInternShip=allGongDanList.get(position - 1).getIsInternShip();
                        Log.i("TAG", "id = " + id);
                        String idString = Integer.toString(id);
                        int orderIdentify=allGongDanList.get(position - 1).getOrderIdentify();
                        int orderTypeId=allGongDanList.get(position - 1).getOrderTypeId();
                        LogUtils.e("TAG","服务：orderTypeId:"+orderTypeId);
                        if (idString != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyGongDanDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "服务中");
                            intent.putExtra("orderIdentify", orderIdentify);
                            intent.putExtra("orderTypeId", orderTypeId);
                            // isInternShip is boxed and may be null; only an exact 1 adds the
                            // shixiBoolean extra, otherwise the extra is absent.
                            if(isInternShip!=null&&isInternShip==1){
                                intent.putExtra("shixiBoolean", true);
                            }
                            startActivity(intent);
                        }
                    }
                }
            }

        });
    }

    @Override
    public void onRefesh() {

        // When offline, the header is closed so it does not keep spinning, and page is left
        // unchanged.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
            return;
        }
        page = 1;
        initData();

    }

    @Override
    public void scrollBottomState() {
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            // Same offline handling as refresh, but it closes the footer instead.
            listView.bottomRefreshComplete();
            return;
        }
        // The page is advanced before the request; for example 2 becomes 3, and setFail turns it
        // back to 2 if the load fails.
        page++;
        // Blocks further bottom loads until a callback sets this back to true.
        MyListView.isNeedLoad = false;
        initData();
    }

    /**首次加载回调
     * @param result
     */
    @Override
    public void setMyServiceGongDanResult(List<MyGongDanServiceJB> result) {
        if (result !=null){
           Log.i("data","list。size = "+result.size());
            // On an empty first page, the label is shown only on the visible tab with flag 1, and
            // hidden otherwise.
            if (result.size()<=0){
                if(1==flag&&isVisible()){//当前显示的页面
                    tv_allgondan_show.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),"没有更多工单记录",Toast.LENGTH_SHORT).show();
                }else {
                    tv_allgondan_show.setVisibility(View.GONE);
                }
            }else {
                tv_allgondan_show.setVisibility(View.GONE);
            }
            // Removing the list from itself empties it in place, so the adapter's reference stays
            // valid.
            allGongDanList.removeAll(allGongDanList);
            allGongDanList.addAll(result);
            Log.i("data","list。size = "+result.size());
            if (adapter == null) {
                adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }else if(1==flag&&isVisible()){//当前显示的页面
            tv_allgondan_show.setVisibility(View.VISIBLE);
        }
        // Both the header and the footer are closed, since this result can follow either a refresh
        // or a resume, and bottom loading is allowed again.
        listView.onRefreshComplete();
        MyListView.isNeedLoad = true;
        listView.bottomRefreshComplete();
    }

    /**底部加载回调
     * @param result
     */
    @Override
    public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> result) {
        // Non-empty pages are added after the existing rows; for example 10 rows plus 5 gives 15.
        if (result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                allGongDanList.add(result.get(i));
            }
            Log.i("TAG", "长度 = " + allGongDanList.size());
            if (adapter == null) {
                adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();

            }
            listView.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
        } else {
            //只在当前显示的页面toast
            if(1==flag&&isVisible()){
                Toast.makeText(getActivity(), GlobalConstant.toast_nodate,Toast.LENGTH_SHORT).show();
            }
            // An empty page shows the no-data text in the footer in place of new rows.
            listView.setBottomText(GlobalConstant.toast_nodate);

            MyListView.isNeedLoad = true;

        }
    }

    @Override
    public void setFail() {
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            // Page never drops below 1; for example a failed page 3 becomes 2, so the next bottom
            // scroll asks for 3 again.
            page--;
        }
        // Loading is allowed again, and both indicators are closed below, because the failure may
        // come from either kind of load.
        MyListView.isNeedLoad = true;
        //只在当前显示的页面toast
        if(1==flag&&isVisible()){
            Log.e("toast","FuWuZhongFragment");
            Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        listView.bottomRefreshComplete();
        listView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
