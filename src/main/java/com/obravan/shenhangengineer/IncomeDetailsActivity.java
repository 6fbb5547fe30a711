/*
 * Shows the user's income records as an expandable list of groups, loaded through IncomeDetailsBiz
 * with the withdrawCategory extra, the user id and a page counter. The MyIncomeHttp callbacks
 * receive a map from group key to records. They store it in the static map, rebuild mapKey and the
 * adapter, expand the groups and switch between the list and the empty view. They also end the
 * refresh animations and set MyListView.isNeedLoad back to true. A record click is resolved
 * through mapKey and the static map, then opens a ticket, withdrawal or red-reward screen chosen
 * by transType, while setTaxFlag decides whether the tax-confirmation button shows.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.adapter.IncomeOutcomeNewAdapter;
import com.obravan.shenhangengineer.biz.IncomeDetailsBiz;
import com.obravan.shenhangengineer.interfacelistener.IncomeDetailsInterface;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvezo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 个人中心：我的账单--收入
 */
public class IncomeDetailsActivity extends Activity implements View.OnClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener {

    private String TAG = "IncomeDetailsActivity";
    /**
     * Page number sent with each request; it starts at 1 and is only changed by MyPullUpListener,
     * which increments it.
     */
    private int page = 1;
    private ExpandableListView listview;
    private ImageView fanhui;
    private RelativeLayout rl_mingxing_no;
    private TextView tv_tax_record;
    /**
     * Group keys in descending string order, with 历史 moved last on first-page loads; the click
     * handler turns a group position into a key through this list.
     */
    private List<String> mapKey;

    private IncomeOutcomeNewAdapter adapter;
    /**
     * Last map handed to either success callback, null or empty included; the click handler reads
     * records from it, and pam rewrites its entries in reversed order.
     */
    public static Map<String, List<IncomeOutcomeJB>> map;
    private boolean isRefesh;
    private SmartRefreshLayout shswipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetails);

        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        listview = (ExpandableListView) findViewById(R.id.lv_txhistory);
        listview.setGroupIndicator(null);
        rl_mingxing_no = (RelativeLayout) findViewById(R.id.rl_mingxing_no);
        tv_tax_record = (TextView) findViewById(R.id.tv_tax_record);

        fanhui.setOnClickListener(this);
        tv_tax_record.setOnClickListener(this);
        // Static flag on MyListView, given this value while the screen is set up and a different
        // value in onDestroy.
        MyListView.flagIncome = 10000;
        shswipe = (SmartRefreshLayout) findViewById(R.id.fragment_mybill_shswipe);
        shswipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down refresh requests again with the current page value, which is not reset
                // here.
                initData();
            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LogUtils.e(TAG, "//....收支明细点击。。。");
                // Looks up the clicked record by the key at groupPosition in mapKey; the JSON
                // round trip yields a fresh IncomeOutcomeJB built from that record's JSON form.
                String strdata = JSON.toJSONString(map.get(mapKey.get(groupPosition)).get(childPosition));
                IncomeOutcomeJB jb = JSONObject.parseObject(strdata, IncomeOutcomeJB.class);
                String isClick = jb.getIsClick();
                String transType = jb.getTransType();
                int id1 = jb.getId();
                int qosId = jb.getQosId();
                // An empty transType, or any value other than 5, 2 or 12, opens nothing; the click
                // is consumed either way because the handler returns true.
                if (!TextUtils.isEmpty(transType)) {
                    if (transType.equals("5")) {
                        // 跳转工单详情界面
                        Log.e("TAG", "id:" + id1 + "qosId:" + qosId);
                        String s = Integer.toString(qosId);
                        String platformSourceFlag = jb.getPlatformSourceFlag();
                        // platformSourceFlag picks the deep link: 1 passes qosId as an int extra
                        // named id, 2 passes it as the string ticketId, and any other value opens
                        // nothing.
                        if("1".equals(platformSourceFlag)){
                            //优选
                            Uri uri = Uri.parse("youxuan://gongdan_details");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("id", qosId);
                            startActivity(intent);
                        }else if("2".equals(platformSourceFlag)){
                            Uri uri = Uri.parse("zixuan://gongdanxiangqing");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", s);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else if (transType.equals("2")) {
                        // Withdrawal records open their detail screen only when isClick is 1; the
                        // record id and amount go as strings, and from marks this screen as the
                        // caller.
                        if (isClick != null && isClick.equals("1")) {
                            Intent intent = new Intent(IncomeDetailsActivity.this, TixianDetailActivity2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("epWastebookId", "" + jb.getId());
                            bundle.putString("withdrawMoney", "" + jb.getTransMoney());
                            bundle.putString("from", "IncomeOutcome");
                            if (!TextUtils.isEmpty(jb.getCreateTime())) {
                                try {
                                    // The 年月日 part of createTime is formatted as yyyyMMdd; parse
                                    // ignores the trailing time. An unparsable or empty createTime
                                    // sends an empty "date".
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                                    String format1 = sdf2.format(new SimpleDateFormat("yyyy年MM月dd日").parse(jb.getCreateTime()));
                                    bundle.putString("date", format1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    bundle.putString("date", "");
                                }
                            } else {
                                bundle.putString("date", "");
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else if (transType.equals("12")){
                        // 红包奖励
                        Uri uri = Uri.parse("appmain://redreward");
                        // Red-reward records pass qosId as a string extra named id, unlike the int
                        // id used for the 优选 ticket link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("id", ""+qosId);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    private void initData() {
        // 1 个人  2  平台
        String s = getIntent().getStringExtra("withdrawCategory");
        String userId = GetUserIdUtil.getUserId(IncomeDetailsActivity.this);
        ToastUtils.showLoadingToast(this);
        // The result arrives on MyIncomeHttp; setOneIncomeDetailsSuccess,
        // setMoreIncomeDetailsSuccess and setFail each dismiss the loading toast shown above.
        IncomeDetailsBiz.setIncomeDetailsHttp(IncomeDetailsActivity.this, new MyIncomeHttp(), userId, s, page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.tv_tax_record) {
            /**
             * 提交有关于个税的确认申请
             */
            Intent intent = new Intent(IncomeDetailsActivity.this, TaxRecordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyListView.flagIncome = 10011;
    }

    class MyIncomeHttp implements IncomeDetailsInterface {
        @Override
        public void setOneIncomeDetailsSuccess(Map<String, List<IncomeOutcomeJB>> mList) {
            // The static map is replaced even when mList is null or empty, so later clicks read
            // from this result.
            map = mList;
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            if (mList != null) {
                if (mList.size() > 0) {
                    rl_mingxing_no.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);

                    // The adapter and mapKey are rebuilt on every non-empty result so they follow
                    // the new data.
                    adapter = null;
                    if (adapter == null) {
                        // pam returns the entries in reversed order and also rewrites mList in
                        // that order; this local map only supplies the keys.
                        Map<String, List<IncomeOutcomeJB>> map = pam(mList);
                        Iterator<Map.Entry<String, List<IncomeOutcomeJB>>> mapIntr = map.entrySet().iterator();
                        /**
                         * 添加key
                         */
                        mapKey = new ArrayList<String>();
                        while (mapIntr.hasNext()) {
                            String key = mapIntr.next().getKey();
                            mapKey.add(key);
                        }
                        /**
                         * 进行降序
                         */
                        Collections.sort(mapKey);
                        Collections.reverse(mapKey);
                        // With more than one key, 历史 is moved to the end, so the example above
                        // becomes 03, 02, 01, 历史; a lone 历史 key stays where it is.
                        if(mapKey!=null && mapKey.size()>1 && mapKey.contains("历史")){
                            mapKey.remove("历史");
                            mapKey.add(mapKey.size(),"历史");
                        }
                        // The adapter gets its own pam(mList) result, and the loop expands one
                        // group per entry of that map so every group opens expanded.
                        adapter = new IncomeOutcomeNewAdapter(IncomeDetailsActivity.this, pam(mList), 2);
                        listview.setAdapter(adapter);
                        for (int i = 0; i < pam(mList).size(); i++) {
                            listview.expandGroup(i);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // isNeedLoad is set back to true on every outcome here, including empty and
                    // null results.
                    MyListView.isNeedLoad = true;
                } else {
                    rl_mingxing_no.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.INVISIBLE);
                    MyListView.isNeedLoad = true;
                }
            } else {
                rl_mingxing_no.setVisibility(View.VISIBLE);
                listview.setVisibility(View.INVISIBLE);
                MyListView.isNeedLoad = true;
            }
        }

        @Override
        public void setMoreIncomeDetailsSuccess(Map<String, List<IncomeOutcomeJB>> mList) {
            // Rebuilds the list the same way as the first-page callback, but the keys stay in
            // plain descending order; the adapter shows only this response's map.
            map = mList;
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            if (mList != null) {
                if (mList.size() > 0) {
                    LogUtils.e(TAG, "........上拉明细mList." + mList.size());

                    adapter = null;
                    if (adapter == null) {
                        Map<String, List<IncomeOutcomeJB>> map = pam(mList);
                        Iterator<Map.Entry<String, List<IncomeOutcomeJB>>> mapIntr = map.entrySet().iterator();
                        /**
                         * 添加key
                         */
                        mapKey = new ArrayList<String>();
                        while (mapIntr.hasNext()) {
                            String key = mapIntr.next().getKey();
                            mapKey.add(key);
                        }
                        /**
                         * 进行降序
                         */
                        Collections.sort(mapKey);
                        Collections.reverse(mapKey);
                        adapter = new IncomeOutcomeNewAdapter(IncomeDetailsActivity.this, pam(mList), 2);
                        listview.setAdapter(adapter);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listview.expandGroup(i);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    MyListView.isNeedLoad = true;
                } else {
                    // An empty or null result leaves the current list in place and only shows the
                    // no-more-records toast.
                    Toast.makeText(IncomeDetailsActivity.this, "亲，没有更多收支明细了", Toast.LENGTH_SHORT).show();
                    MyListView.isNeedLoad = true;
                }
            } else {
                Toast.makeText(IncomeDetailsActivity.this, "亲，没有更多收支明细了", Toast.LENGTH_SHORT).show();
                MyListView.isNeedLoad = true;
            }
        }

        @Override
        public void setFail() {
            // A failed request keeps the current list and page counter, ends the loading and
            // refresh animations and shows the server error dialog.
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            ToastUtils.showDialogToast(IncomeDetailsActivity.this, getResources().getString(R.string.server_response_error));
            MyListView.isNeedLoad = true;
        }

        @Override
        public void setTaxFlag(String result) {
            // An empty or null result leaves the tax button as it was; 0 shows it only for
            // withdrawCategory 1, and any other value hides it.
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("0")) { // 此个人用户需要申请纳税确认
                    String s = getIntent().getStringExtra("withdrawCategory");
                    if (!TextUtils.isEmpty(s) && s.equals("1")) {
                        // 只有个人的收入明细里面才可能会有提交个税确认的按钮，
                        tv_tax_record.setVisibility(View.VISIBLE);
                    } else {
                        tv_tax_record.setVisibility(View.GONE);
                    }
                } else {
                    // 不需要
                    tv_tax_record.setVisibility(View.GONE);
                }
            }
        }
    }

    private void stopRefresh() {
        // finishRefresh is called only while a refresh runs, but finishLoadmore is always called,
        // so either animation started by the layout ends.
        if (shswipe.isRefreshing()) shswipe.finishRefresh();
        shswipe.finishLoadmore();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returns true without doing anything; the click handling that opens screens is the
        // anonymous listener set in initView.
        return true;
    }

    /**
     * map排序
     *
     * @param map
     * @return
     */
    private Map<String, List<IncomeOutcomeJB>> pam(Map<String, List<IncomeOutcomeJB>> map) {
        // Rebuilds the map in reverse iteration order: an input iterating K1, K2, K3 gives a
        // LinkedHashMap iterating K3, K2, K1.
        Map<String, List<IncomeOutcomeJB>> resultMap2 = new LinkedHashMap<String, List<IncomeOutcomeJB>>();
        List<Map.Entry<String, List<IncomeOutcomeJB>>> entryList = new ArrayList<Map.Entry<String, List<IncomeOutcomeJB>>>(
                map.entrySet());
        ListIterator<Map.Entry<String, List<IncomeOutcomeJB>>> iter1 = entryList.listIterator(map
                .size());

        while (iter1.hasPrevious()) {
            Map.Entry<String, List<IncomeOutcomeJB>> entry = iter1.previous();
            resultMap2.put(entry.getKey(), entry.getValue());
        }
        // The input map is cleared and refilled from the reversed map, so callers holding it see
        // the same entries; its iteration order then depends on its own map type.
        map.clear();
        map.putAll(resultMap2);
        return resultMap2;
    }

    /**
     * 上拉加载更多的监听
     */
    class MyPullUpListener implements MyListView.MyPullUpListViewCallBack {
        @Override
        public void scrollBottomState() {
            // Without a network the request is skipped and the page counter stays unchanged.
            if (!IsNetworkAvailableUtil.isNetworkAvailable(IncomeDetailsActivity.this)) {
                Toast.makeText(IncomeDetailsActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // isNeedLoad is cleared before the request and set back to true by whichever callback
            // answers it.
            MyListView.isNeedLoad = false;
            page++;
            initData();
        }
    }
}
