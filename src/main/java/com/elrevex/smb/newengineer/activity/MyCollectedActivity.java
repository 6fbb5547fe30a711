/*
 * Lists the signed-in engineer's collected demands in a RecyclerView and lets the user remove them
 * from the collection. loadData fetches the list, and HttpDataCallBack replaces the shared list
 * and builds a fresh MyAdapter through initListView. A removal can come from a long-press popup on
 * a row, from the checkboxes in manage mode, or from the dialog that clears every STATUS_LOST
 * item. Each removal goes through addCollectStatus, which reloads the list on success. The edit
 * flag is read by the adapter when it creates and binds rows, so onClick installs a new adapter
 * whenever the mode changes.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.MarketAllBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PopupList;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectedActivity extends AbsBaseActivity {
    private View view;
    private RecyclerView listView;
    private String access_token;
    /**
     * Holds the current collected demands and is replaced as a whole on each successful load. The
     * checkbox selection is stored on each bean through setSelected, not in the adapter.
     */
    private List<OrdersAllBean> list;
    private EmptyView mEmptyView;
    private MyAdapter adapter;
    private RelativeLayout mAllOrderTop;
    private RecyclerView mRecyclerView;
    private AppBarLayout mAppBarLayout;

    private int pageIndex = 0;
    private int pageSize = 14;
    private Context context;
    private int tabName = 0;
    private RefreshLayout mPtrLayout;
    /**
     * Manage-mode flag. It is read in onCreateViewHolder, onBindViewHolder and the ViewHolder
     * constructor, so a change only takes effect in an adapter created after the change.
     */
    private boolean edit = false;
    Intent intentOrder;
    private View mViewMask;
    private TextView preview2, clear_robbed;
    private ShadowView tv_delete, choose_order_cb_shadow;

    private CheckBox checkAll;
    /**
     * Labels for the long-press popup. The click callbacks branch on the index, so index 0 must
     * stay the removal entry and index 1 the share entry.
     */
    private List<String> popupMenuItemList = new ArrayList<String>();


    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_collected;
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept so the network callbacks can show toasts against this activity.
        context = this;
        // The order of these adds fixes the popup positions 0 and 1 that onPopupListClick tests.
        popupMenuItemList.add("删除收藏");
        popupMenuItemList.add("分享");

        setTabTitleText("我的收藏");
        setTabBackVisible(true);
        listView = (RecyclerView) findViewById(R.id.order_fragment_all_lv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        mPtrLayout = (RefreshLayout) findViewById(R.id.order_fragment_all_ptr);
        mEmptyView = (EmptyView) findViewById(R.id.fragment_order_all_ll_empty);
        preview2 = (TextView) findViewById(R.id.preview2);
        tv_delete = (ShadowView) findViewById(R.id.tv_delete);
        choose_order_cb_shadow = (ShadowView) findViewById(R.id.choose_order_cb_shadow);
        clear_robbed = (TextView) findViewById(R.id.clear_robbed);
        checkAll = (CheckBox) findViewById(R.id.activity_choose_order_cb_chooseall);
        // The button's label is the only record of the current mode: "管理" means normal mode and
        // "完成" means manage mode. onClick compares against this exact text.
        preview2.setText("管理");
        preview2.setVisibility(View.VISIBLE);
        preview2.setSelected(true);
        preview2.setOnClickListener(this);
        clear_robbed.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Select-all writes the flag onto every bean and then rebinds all rows so the checkboxes
        // show it. It needs list and adapter to have been set by a successful load.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                for (int i = 0; i < list.size(); i++) {
                    if (isChecked) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The refresh listener is registered before the first load, so a pull made during that
        // load also runs loadData.
        pullList();
        loadData();
    }

    /**
     * Shows a menu inflated from a resource. Whichever item is clicked, the item at pos is removed
     * from the collection. The ticket id gets a trailing comma because addCollectStatus strips the
     * last character. Returning false leaves the click unconsumed, and every dismissal shows a
     * toast.
     */
    public void showPopMenu(View view, final int pos) {
        PopupMenu popupMenu = new PopupMenu(MyCollectedActivity.this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_item, popupMenu.getMenu());
        popupMenu
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        addCollectStatus(list.get(pos).getTicketId() + ",");
                        return false;
                    }
                });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu menu) {
                Toast.makeText(getApplicationContext(),
                        "关闭PopupMenu",
                        Toast.LENGTH_SHORT).show();
            }

        });
        popupMenu.show();
    }

    /**
     * A pull-to-refresh resets pageIndex to 0 and then reloads the whole collected list.
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                loadData();
            }
        });
    }

    /**
     * The request is sent only when the network is open and a non-empty access token is stored.
     * With no token it returns silently, with no loading toast. With no network it shows the
     * net_error dialog toast instead.
     */
    protected void loadData() {
        if (NetUtils.isOpenNetwork(this)) {
            access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            if (!TextUtils.isEmpty(access_token)) {
                ToastUtils.showLoadingToast(this);
                OkHttpUtils.getInstance(this).get("https://service.example/engineer/demandCollect/list", new HttpDataCallBack(), true);
            }
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }


    /**
     * Called after every successful load. It builds a new adapter over the new list. The
     * long-press popup is wired only when not in manage mode. This path does not set a touch
     * listener, unlike the mode toggle in onClick.
     */
    private void initListView() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        new PopupList(this);
        if (!edit) {
            adapter.setOnItemLongClickListener(new RecyclerViewOnItemLongClickListener() {
                @Override
                public boolean onItemLongClickListener(View v, int position) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);//获取在当前窗口内的绝对坐标
                    PopupList pop1 = new PopupList(v.getContext());
                    // The popup is anchored at the row's horizontal centre and top edge in screen
                    // coordinates. For example, a row at x=0 that is 1080 px wide gives an x of
                    // 540.
                    pop1.showPopupListWindow(v, position, location[0] + v.getWidth() / 2, location[1], popupMenuItemList, new PopupList.PopupListListener() {
                        @Override
                        public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                            // 这里可以控制每一个item的具体显示
                            return true;
                        }

                        @Override
                        public void onPopupListClick(View contextView, int contextPosition, int position) {
                            // item点击事件回调
                            if (position == 0) {
                                // Removes only the long-pressed row. The comma suffix matches the
                                // format that addCollectStatus expects.
                                addCollectStatus(list.get(contextPosition).getTicketId() + ",");
                            } else if (position == 1) {
                                String content = new String("面向企业级IT设备工程师的专业化服务众包平台");
                            }
                        }
                    });

                    return true;

                }
            });
        }
    }

    /**
     * finishRefresh runs only while the header is refreshing. finishLoadmore runs every time.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    /**
     * Long-press callback. The position comes from the itemView tag set in onBindViewHolder, not
     * from the holder's adapter position.
     */
    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View v, int position);
    }


    /**
     * Handles three buttons. The mode button swaps both the adapter and the label. The clear
     * button opens the dialog for lost demands. The delete button removes every checked row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview2:
                if (preview2.getText().equals("管理")) {
                    edit = true;
                    // A new adapter is required because existing holders were inflated with the
                    // other item layout. Only the manage-mode layout has the checkbox that
                    // onBindViewHolder uses when edit is true.
                    adapter = new MyAdapter();
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    preview2.setText("完成");
                    choose_order_cb_shadow.setVisibility(View.VISIBLE);
                } else {
                    // Leaving manage mode does not clear setSelected on the beans. Selections stay
                    // until the next load replaces the list.
                    edit = false;
                    adapter = new MyAdapter();
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    preview2.setText("管理");
                    choose_order_cb_shadow.setVisibility(View.GONE);
                }
                // Only adapters created by this toggle get the touch listener. It marks the
                // touched row's content layout as selected.
                adapter.setOnItemTouchListener(new RecyclerViewOnItemTouchListener() {
                    @Override
                    public void onItemTouchListener(View view, int position, MyAdapter.ViewHolder holder) {
                        holder.rl_content.setSelected(true);

                    }
                });

                new PopupList(this);
                // In normal mode the popup is the same as in initListView, but here position 1
                // also triggers sharing.
                if (!edit) {
                    adapter.setOnItemLongClickListener(new RecyclerViewOnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClickListener(View v, int position) {

                            int[] location = new int[2];
                            v.getLocationOnScreen(location);//获取在当前窗口内的绝对坐标
                            PopupList pop = new PopupList(v.getContext());
                            pop.showPopupListWindow(v, position, location[0] + v.getWidth() / 2, location[1], popupMenuItemList, new PopupList.PopupListListener() {
                                @Override
                                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                    // 这里可以控制每一个item的具体显示
                                    return true;
                                }

                                @Override
                                public void onPopupListClick(View contextView, int contextPosition, int position) {
                                    // item点击事件回调
                                    if (position == 0) {
                                        addCollectStatus(list.get(contextPosition).getTicketId() + ",");
                                    } else if (position == 1) {
                                        String content = new String("面向企业级IT设备工程师的专业化服务众包平台");
//                              分享的内容
                                        String shareLocalUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo";
                                        // MyShareBiz receives this activity, the fixed slogan text
                                        // and the download link.
                                        MyShareBiz.setShareContent(MyCollectedActivity.this, content, shareLocalUrl);

                                    }
                                }
                            });
                            return true;

                        }
                    });
                }
                break;
            case R.id.clear_robbed:
                dialogForClearRotted();
                break;
            case R.id.tv_delete:


                deleteDemandCollect();

                break;

        }
    }

    /**
     * Builds the id string by prepending each selected id, each followed by a comma. For example,
     * selected ids 5 and then 9 give "9,5,". An empty result means nothing is checked, so the user
     * is asked to choose a demand first and no request is sent.
     */
    private void deleteDemandCollect() {
        String ticketId = "";
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                ticketId = list.get(i).getTicketId() + "," + ticketId;
            }
        }
        if (TextUtils.isEmpty(ticketId)) {
            ToastUtils.showDialogToast(this, "请先选择需求~");
        } else {
            addCollectStatus(ticketId);
        }
    }

    /**
     * Counts the rows whose secondStatus is exactly STATUS_LOST and collects their ids in the same
     * comma-terminated form. For example, lost ids 3 and then 7 give "7,3," with a count of 2,
     * shown as "(共2个已被抢需求)". Confirming removes them all. With no such rows, a single-button
     * notice is shown instead.
     */
    private void dialogForClearRotted() {
        String no_ticket_id = "";
        int i = 0;
        for (int j = 0; list != null && j < list.size(); j++) {
            if ("STATUS_LOST".equals(list.get(j).getSecondStatus())) {
                i++;
                no_ticket_id = list.get(j).getTicketId() + ","
                        + no_ticket_id;
            }
        }
        if (i > 0) {
            // Copied into a final local so the anonymous confirm listener can capture it.
            final String finalTicketIds = no_ticket_id;
            DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addCollectStatus(finalTicketIds);
                }
            };
            DialogUtils.setAlertDialog(
                    this,
                    "确定要删除所有已被抢的需求吗？",
                    "(共" + i + "个已被抢需求)",
                    "取消", listener1,
                    "确认删除", listener2);
        } else {
            {
                DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                DialogUtils.setAlertDialog(this,
                        "收藏列表里没有已被抢的需求",
                        null,
                        "我知道了", listener1, null, null);
            }
        }
    }

    /**
     * 添加收藏的状态
     *
     * @param ticket_id
     */
    private void addCollectStatus(String ticket_id) {
        // Drops the trailing comma, so "9,5," becomes "9,5". Callers must pass a non-empty,
        // comma-terminated string, because an empty one makes substring(0, -1) throw.
        String substring = ticket_id.substring(0, ticket_id.length() - 1);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("ticketIds", substring);
        // Every removal sends collectStatus "0". platformSourceFlag is sent as "1" whatever each
        // row's own source flag is.
        params.put("collectStatus", "0");
        params.put("platformSourceFlag", "1");//1：自营需求   2：市场化
        instance.get("https://service.example/engineer/demandCollect/save", params, new AddCollectCallBack(), true);
    }

    /**
     * Parses the save response as a JSON object. Only a result equal to Global.SUCCESS shows the
     * success toast and triggers a reload. Any other result only dismisses the loading toast. A
     * body that is not JSON is printed and otherwise ignored.
     */
    private class AddCollectCallBack implements FSSCallbackListener<Object> {


        @Override
        public void onSuccess(Object res) {
            String s = res.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(s);
                String result = jsonObject.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(MyCollectedActivity.this, "取消收藏成功!");
                    loadData();//重新加载收藏列表数据
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Parses the list response with Gson into MarketAllBean. On success the list and adapter are
     * replaced. Otherwise the server's message is shown centred. A network failure only dismisses
     * the loading toast and leaves the current list in place.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object res) {
            String s = res.toString();
            ToastUtils.dismissLoadingToast();
            // The refresh indicator is stopped before the result is checked, so it ends whether or
            // not the server reports success.
            stopRefresh();
            Gson gson = new Gson();
            MarketAllBean bean = gson.fromJson(s, MarketAllBean.class);
            if (bean.getResult().equals(Global.SUCCESS)) {
                // Beans come freshly parsed from the response, so any checkbox selections from
                // before the reload are gone.
                list = bean.getBody();
                initListView();
                if (bean.getBody() == null || bean.getBody().size() <= 0) {
                    if (Global.ORDER_KIND == 0 && mPtrLayout.isRefreshing()) {
                        ToastUtils.showDialogToast(context, R.string.no_more_data);
                    }
                }
                // The empty view is shown for both a null body and an empty body.
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.setCenter(context, bean.getMessage());
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * An inner adapter that reads the activity's list and edit fields directly. It is the
     * long-click listener for every row view it inflates. A row's position is recovered from the
     * itemView tag.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> implements View.OnLongClickListener {
        private RecyclerViewOnItemLongClickListener onItemLongClickListener;
        private RecyclerViewOnItemTouchListener onItemTouchListener;

        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is fixed when the holder is created. The choose layout carries the
            // checkbox that the edit branches rely on.
            if (!edit) {
                view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
            } else {
                view = InflateUtils.inflate(R.layout.item_fragment_order_choose, parent, false);
            }
            view.setOnLongClickListener(this);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Returns false so the touch still reaches the click and long-click handling. The
            // position is read from the tag at touch time.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onItemTouchListener != null) {
                        onItemTouchListener.onItemTouchListener(v, (Integer) v.getTag(), holder);
                    }
                    return false;
                }
            });
            if (edit) {
                // The old listener is cleared before setChecked. Otherwise a recycled holder's
                // listener, which captured another position, would overwrite that row's selection
                // flag.
                holder.checkbox.setOnCheckedChangeListener(null);
                if (list.get(position).isSelected()) {
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }

            }

            String status = list.get(position).getServiceType();
            holder.serviceRequirement.setText("服务要求:" + list.get(position).getServiceContent());
            String secondStatus = list.get(position).getSecondStatus();
            if (secondStatus != null) {
                // The cases mix server status codes with display strings. Rows get the apply icon,
                // or the applied icon when isSignedForMe is "1". A status not listed here leaves
                // perImage and tvStatus as the recycled holder last showed them.
                switch (secondStatus) {
                    case "订单已生成":
                    case "工程师生成协议中":
                    case "客户确认协议中":
                    case "STATUS_ABOLISH_SELECT":
                        holder.perImage.setBackground(getResources().
                                getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(list.get(position).getIsSignedForMe())) {
                            holder.perImage.setBackground(getResources().
                                    getDrawable(R.drawable.icon_order_applied));
                            holder.tvStatus.setText("中标资格被客户取消，重新进入报名中");
                        }
                        holder.tvStatus.setText("中标资格被客户取消，重新进入报名中");
                        break;
                    case "STATUS_REGISTRATION":
                        // The sign-up count is turned into a string by concatenation. A count of 3
                        // shows "3人已报名", and a count of 0 takes the "0人已报名" branch. Both branches
                        // pick the icon the same way.
                        String signUpNum_str = "";
                        signUpNum_str += list.get(position).getSignUpNumber();
                        if (signUpNum_str.equals("0")) {
                            holder.perImage.setBackground(getResources().
                                    getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(list.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().
                                        getDrawable(R.drawable.icon_order_applied));
                            }

                            holder.tvStatus.setText("0" + "人已报名");
                        } else {
                            signUpNum_str += "人已报名";

                            holder.perImage.setBackground(getResources().
                                    getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(list.get(position).getIsSignedForMe())) {
                                holder.perImage.setBackground(getResources().
                                        getDrawable(R.drawable.icon_order_applied));
                            }
                            holder.tvStatus.setText(signUpNum_str);
                        }

                        break;
                    // Both values show the abnormal icon and "已被抢". dialogForClearRotted counts
                    // only STATUS_LOST, though, so rows in "等待验收" are not bulk-cleared.
                    case "等待验收":
                    case "STATUS_LOST":
                        holder.perImage.setBackground(getResources().
                                getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText("已被抢");
                        break;
                    case "STATUS_DEMAND_CANCEL":
                        holder.perImage.setBackground(getResources().
                                getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText("需求取消");

                        break;
                    // This case shows the server-supplied secondStatusText instead of a fixed
                    // label.
                    case "已被抢":
                        holder.perImage.setBackground(getResources().
                                getDrawable(R.drawable.icon_order_apply_abnormal));
                        holder.tvStatus.setText(list.get(position).getSecondStatusText());
                        break;
                    case "中标资格被客户取消":
                        holder.perImage.setBackground(getResources().
                                getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(list.get(position).getIsSignedForMe())) {
                            holder.perImage.setBackground(getResources().
                                    getDrawable(R.drawable.icon_order_applied));
                        }
                        holder.tvStatus.setText("中标资格被客户取消，重新进入报名中");
                        break;
                }

            }

            final OrdersAllBean ordersAllBean = list.get(position);
//       品牌
            final String brandId = ordersAllBean.getBrandId();
            String textWidth = "";
            final String brandName = ordersAllBean.getBrandName();
//       实习
            final String isInternShip = ordersAllBean.getIsInternShip();
//       领主
            final String orderIdentify = ordersAllBean.getOrderIdentify();
//       来源
            final String platFormSourceFlag = ordersAllBean.getPlatFormSourceFlag();

            // The brand tag is visible only when brandId is non-empty and not "0", the source is
            // "1", and brandName is non-empty. Every other path sets GONE explicitly, so a
            // recycled row never keeps an old tag.
            if (!TextUtils.isEmpty(brandId)) { //品牌
//                当来源为自营“1”时，才显示品牌，其他时候都不显示
                if ("1".equals(platFormSourceFlag)) {

                    if (!brandId.equals("0")) {
                        if (!TextUtils.isEmpty(brandName)) {
                            holder.item_order_sike.setText(brandName);
                            holder.item_order_sike.setVisibility(View.VISIBLE);
                            textWidth = brandName;
                            LogUtils.MyAllLogE("textWidth" + holder.item_order_sike.getPaint().measureText(textWidth));

                        } else {
                            holder.item_order_sike.setVisibility(View.GONE);
                        }
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }


            } else {
                holder.item_order_sike.setVisibility(View.GONE);

            }
            // A tap opens a detail screen chosen by source. "2" opens DemandSecondDetailActivity
            // with the serialized bean. "1" opens GongDanDetailActivity with the id and intern
            // flag. Both use request code 2046, and any other value does nothing.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (platFormSourceFlag.equals("2")) {

                        String ticketId = list.get(position).getTicketId();
                        OrdersAllBean bean = list.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("detail", bean);
                        bundle.putString("from", "MyCollectedActivity");
                        bundle.putString("ticketId", list.get(position).getTicketId());
                        Intent intent = new Intent(MyCollectedActivity.this, DemandSecondDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2046);


                    } else if (platFormSourceFlag.equals("1")) {
                        OrdersAllBean orderBean = list.get(position);
                        Intent intent = new Intent(MyCollectedActivity.this, GongDanDetailActivity.class);
                        intent.putExtra("id", list.get(position).getTicketId());
                        intent.putExtra("from", "MyCollectedActivity");
                        intent.putExtra("isInternShip", orderBean.getIsInternShip());
                        startActivityForResult(intent, 2046);
                    }
                }
            });
            // The intern tag follows the brand tag's rule: it is visible only for source "1" with
            // a value of "1", and hidden otherwise.
            if (!TextUtils.isEmpty(isInternShip)) { //实习
//                当来源为自营“1”时，才显示实习，其他时候都不显示
                if ("1".equals(platFormSourceFlag)) {
                    if (isInternShip.equals("1")) {
                        holder.item_order_shixi.setVisibility(View.VISIBLE);
                    } else {
                        holder.item_order_shixi.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_shixi.setVisibility(View.GONE);
                }


            } else {
                holder.item_order_shixi.setVisibility(View.GONE);
            }
            // The orderIdentify tag follows the same rule: it is visible only for source "1" with
            // a value of "1".
            if (!TextUtils.isEmpty(orderIdentify)) { //领主
//                当来源为自营“1”时，才显示领主，其他时候都不显示
                if ("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {
                        holder.item_order_lingzhu.setVisibility(View.VISIBLE);

                    } else {
                        holder.item_order_lingzhu.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }

            } else {
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }

            // Source "1" shows the "自营" tag and source "2" hides it. Any other non-empty value
            // leaves the tag as the recycled holder had it.
            if (!TextUtils.isEmpty(platFormSourceFlag)) { //来源  2：市场 1：自营
                if (platFormSourceFlag.equals("2")) {
                    holder.item_order_ziying.setVisibility(View.GONE);
                } else if (platFormSourceFlag.equals("1")) {
                    holder.item_order_ziying.setText("自营");
                    holder.item_order_ziying.setVisibility(View.VISIBLE);
                    holder.item_order_ziying.setBackgroundResource(R.drawable.textview_tag);
                }
            } else {
                holder.item_order_ziying.setVisibility(View.GONE);
            }


            // 测量ll宽度，算出标题可用的最大宽度
            holder.ll_content.measure(0, 0);
            // measure(0, 0) measures with UNSPECIFIED specs, so this is the natural width of the
            // tag row. The title's maximum width is the screen width minus 80 dp minus that width.
            // For example, on a 1080 px screen at density 3 with 300 px of tags, this gives 1080 -
            // 240 - 300 = 540.
            int ll_width = holder.ll_content.getMeasuredWidth();
            LogUtils.MyAllLogE("....ll_content.ll_width:" + ll_width);
            int getWidth = DensityUtil.dip2px(MyCollectedActivity.this, 80);
            LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWidth);
            int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(MyCollectedActivity.this);
            int winWidth = myWindowDisplay[0];
            LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);
            int textWidth1 = winWidth - getWidth - ll_width;
            // In manage mode a further 120 px is taken off for the checkbox, so the example above
            // gives 420.
            if (edit) {
                textWidth1 -= 120;
            }
            LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth1);
            holder.tvContent.setMaxWidth(textWidth1);

            String serviceName = list.get(position).getServiceName();
            holder.tvContent.setText(serviceName);

            // The price is padded to two decimals only when it has exactly one digit after the
            // point. For example, "12.5" becomes "12.50", while "12" and "12.25" are shown
            // unchanged.
            String price = "" + list.get(position)
                    .getTotalprice();
            if (!price.contains(".")) {
                holder.tvPrice.setText(price);
            } else {
                // 只有一位小数时补一个0
                String substring = price.substring(price.indexOf(".") + 1);
                if (substring.length() == 1) {
                    holder.tvPrice.setText(price + "0");
                } else {
                    holder.tvPrice.setText(price);
                }
            }

            LogUtils.MyLogE("==地址的position==" + position + "::" + list.get(position).getServiceLocation());

            // With a location the row shows "location:date". Without one it shows only the date
            // formatted to the day.
            if (list.get(position).getServiceLocation() != null) {
                holder.serviceAddress.setText(list.get(position).getServiceLocation() + ":" + DateUtils.formateDateToDay(list.get(position).getCreatDate()));
            } else {
                holder.serviceAddress.setText("" + DateUtils.formateDateToDay(list.get(position).getCreatDate()));

            }
            if (edit) {//编辑模式的操作
                // The listener is attached after setChecked above, so restoring the state does not
                // write back. Each tap stores the flag on the bean, which deleteDemandCollect and
                // select-all then read.
                holder.checkbox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView,
                                    boolean isChecked) {
                                if (isChecked) {
                                    list.get(position).setSelected(true);
                                } else {
                                    list.get(position).setSelected(false);
                                }
                            }
                        });
            }
            // 将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);

            //      收藏的订单 redPacketFlag为1 就是有红包
            String redPacketFlag = ordersAllBean.getRedPacketFlag();
            LogUtils.MyALLLogE("//...收藏中的redPacketFlag：" + redPacketFlag);
            // The red-packet strip is visible only when redPacketFlag is exactly "1". An empty or
            // null flag hides it.
            if (!TextUtils.isEmpty(redPacketFlag)) {
                if (redPacketFlag.equals("1")) {
                    holder.ll_market_envelopes.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_market_envelopes.setVisibility((View.GONE));
                }
            } else {
                holder.ll_market_envelopes.setVisibility((View.GONE));
            }

            // The amount is truncated toward zero by intValue, so 5.9 shows as "5元". A null price
            // leaves the text unchanged.
            Double redPacketPrice = ordersAllBean.getRedPacketPrice();
            if (redPacketPrice != null) {
                Double redPacketPrice_d = new Double(redPacketPrice);
                Integer redPacketPrice_i = redPacketPrice_d.intValue();
                holder.tv_small_share_money.setText(redPacketPrice_i + "元");
            }

        }

        @Override
        public int getItemCount() {
            // Reports 0 rows until the first successful load sets list.
            return list == null ? 0 : list.size();
        }

        /**
         * Returns false when no long-press listener is set, so the long press is not consumed in
         * that case.
         */
        @Override
        public boolean onLongClick(View v) {
            // 注意到这里使用getTag方法获取数据
            return onItemLongClickListener != null && onItemLongClickListener.onItemLongClickListener(v, (Integer) v.getTag());
        }

        public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        public void setOnItemTouchListener(RecyclerViewOnItemTouchListener onItemTouchListener) {
            this.onItemTouchListener = onItemTouchListener;
        }

        /**
         * The checkbox is looked up only when the holder is built in manage mode. Outside manage
         * mode it stays null, which is consistent because onBindViewHolder touches it only when
         * edit is true.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView serviceRequirement, tvPrice, tvContent, tvStatus, item_order_sike, item_order_ziying, item_order_lingzhu, item_order_shixi,
                    serviceTime, serviceAddress;
            private RelativeLayout rl_content;
            private CheckBox checkbox;
            private ShadowView llMain;
            private ImageView perImage;
            private LinearLayout ll_content, ll_market_envelopes;
            //    小红包标题 和金额
            private TextView tv_title_small_share, tv_small_share_money;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                serviceRequirement = (TextView) itemView.findViewById(R.id.item_fragment_order_service_requirement);
                tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
                tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
                tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
                llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
                rl_content = (RelativeLayout) itemView.findViewById(R.id.item_fragment_order_all_tv_content_ll);
                // The card's vertical shadow offset is 4 dp, converted to pixels for the current
                // screen.
                llMain.setShadowDy(DensityUtil.dip2px(MyCollectedActivity.this, 4f));
                serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
                serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
                perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
                ll_content = (LinearLayout) itemView.findViewById(R.id.item_fragment_order_all_content_ll);
                item_order_sike = (TextView) itemView.findViewById(R.id.item_order_sike);
                item_order_ziying = (TextView) itemView.findViewById(R.id.item_order_ziying);
                item_order_lingzhu = (TextView) itemView.findViewById(R.id.item_order_lingzhu);
                item_order_shixi = (TextView) itemView.findViewById(R.id.item_order_shixi);

//                小红包 显示
                ll_market_envelopes = (LinearLayout) itemView.findViewById(R.id.ll_market_envelopes);
                tv_title_small_share = (TextView) itemView.findViewById(R.id.tv_title_small_share);
                tv_small_share_money = (TextView) itemView.findViewById(R.id.tv_small_share_money);

                if (edit) {
                    checkbox = (CheckBox) itemView
                            .findViewById(R.id.item_choose_order);
                }

            }
        }
    }


    /**
     * Touch callback that also receives the holder, so the handler can change the row's views
     * directly, as onClick does with rl_content.
     */
    public interface RecyclerViewOnItemTouchListener {
        void onItemTouchListener(View view, int position, MyAdapter.ViewHolder holder);
    }
}
