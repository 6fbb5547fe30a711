/*
 * Shows the engineer's paged list of work orders and opens an order's detail screen when a row is
 * tapped. onCreateView builds the list and then calls setisTeamMeth, which loads the user's
 * profile first so that pmoFlag and the team-lead flag are set before the first page is requested
 * through AllGongDanBiz. Results come back through the AllGongDanInterface callbacks, which
 * replace the list on a first load or refresh and append to it on a bottom load. The static page
 * counter is shared by all of these paths. Tapping a special-brand order sends a permission
 * request, and its answer reaches setJsonResult, which calls the static handler built for that
 * tap.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.adapter.AllGongDanAdapter;
import com.obravan.shenhangengineer.biz.AllGongDanBiz;
import com.obravan.shenhangengineer.biz.MyBrandBiz;
import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.GongDanSpinerTitle;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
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
 * 工单
 */
public class GongDanFragment extends Fragment implements AllGongDanInterface, MyListView.OnRefeshListener, MyListView.MyPullUpListViewCallBack, SignInResultInterface {

    /**
     * Static, so every instance of this fragment shares one counter. It is reset to 1 by
     * onCreateView and onRefesh, raised by scrollBottomState and lowered again by setFail.
     */
    public static int page = 1;//全部工单请求数据page的值
    /**
     * Static; onPause resets it to 0, and in this class it is only read for logging in
     * setMoreAllGongDan.
     */
    public static int flag = 0;


    private View view;
    private MyListView listView;

    /**
     * The logged-in user's id from GetUserIdUtil, sent with every list request.
     */
    private String id_2 = "";
    /**
     * Passed as a request argument to AllGongDanBiz; nothing in this class changes it from 0.
     */
    private int mFlag = 0;
    /**
     * The adapter wraps this same list object, so it is filled in place and never reassigned; that
     * lets notifyDataSetChanged show appended rows.
     */
    private List<GongDanDetailJB> allGongDanList = new ArrayList<>();//存放请求到的全部工单数据
    private MyLoadingDialog dialog;

    /**
     * Static and null until the first special-order tap assigns it; setJsonResult calls it
     * directly, so it depends on a tap having come first.
     */
    private static Handler handler;
    private AllGongDanAdapter adapter;

    /**
     * Set by a pull refresh so that setListAllGongDan knows to close the pull-down header.
     */
    private boolean isRefesh = false;

    private String orderIdentify;
    private String orderStatus;
    /**
     * Boxed Integer that stays null until the profile response supplies it; comparisons against 1
     * must check for null first or unboxing throws.
     */
    private Integer pmoFlag;
    /**
     * The tapped order's value, read on each tap and used again when the detail intent is built.
     */
    private Integer pmoEbEngineerId;
    private String TAG = "GongDanFragment";
    /**
     * Login state cached when the view is built and handed to every adapter this fragment creates.
     */
    private boolean isLoadFirst;

    private int brandId;//订单品牌类型:0普通工单,1特殊工单

    /**
     * Inflates the layout and then calls setView before addListener, because addListener uses the
     * listView that setView looks up. The first page is not requested here: setisTeamMeth starts
     * it once the profile call finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_gongdan, container, false);
        setView();
        // Opening the fragment always starts from the first page, whatever another instance left
        // in the shared counter.
        page = 1;
        getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);

        id_2 = GetUserIdUtil.getUserId(getActivity());
        addListener();
        LogUtils.e("TAG", "onCreateView。。GongDanFragmentid:" + id_2);

        setisTeamMeth();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("TAG", "onResume。。GongDanFragment");
    }


    /**
     * Caches the login state and creates an adapter over allGongDanList only if none exists yet,
     * so the list shows empty rows until data arrives.
     */
    private void setView() {
        isLoadFirst = setIsLoadFirst();
        listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
        listView.setMyPullUpListViewCallBack(this);
        if (adapter == null) {
            adapter = new AllGongDanAdapter(getActivity(), allGongDanList, isLoadFirst, false);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Fetches the personal-center profile with a token built from the user id. On success it
     * stores pmoFlag, both in the field and in preferences, and sets GlobalConstant.isTeamLead,
     * then loads the first page. A network failure still loads the first page, but then pmoFlag
     * stays null.
     */
    public void setisTeamMeth() {
        getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        String userId = GetUserIdUtil.getUserId(getActivity());

        final AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(userId);
        String url = GlobalConstant.urlPersonnalCenter + "?token=" + token;
        LogUtils.e("TAG", "........：url：" + GlobalConstant.urlPersonnalCenter);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String pmoFlagJson = new String(responseBody);
                LogUtils.e("TAG", "个人中心：PersonnalCenterBiz json:" + pmoFlagJson);
                PersonnalCenterJB personnalCenterJB = new MyFastjson().getPersonnalCenterInformation(pmoFlagJson);
                String pmoFlag1 = personnalCenterJB.getFlag();
                // A profile answer whose flag is "false" returns here, so no pmoFlag is stored and
                // initData is never called: the list stays empty and no loading dialog is shown.
                if (pmoFlag1 != null && pmoFlag1.equals("false")) {
                    return;
                }
                pmoFlag = personnalCenterJB.getPmoFlag();

                int isLongTeam = personnalCenterJB.getLongTeam();
                LogUtils.e("TAG", "..............................................////////pic1Flag:" + pmoFlag);
                // Only a present pmoFlag is written, so an earlier stored value survives a
                // response that lacks it.
                if (pmoFlag != null) {
                    SharedPreferences.Editor edit = MyUtils.getMyEditor(getContext());
                    edit.putInt("pmoFlag", pmoFlag);
                    edit.commit();
                }
                // A longTeam value of 1 marks the user as team lead; any other value, including 0,
                // clears the global flag.
                if (isLongTeam == 1) {
                    GlobalConstant.isTeamLead = true;
                } else {
                    GlobalConstant.isTeamLead = false;
                }

                //获取Title的值,初始化数据
                initData(0, 0, "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e("TAG", "PersonnalCenterBiz onFailure json:");
                //获取Title的值,初始化数据
                initData(0, 0, "");
            }
        });
    }


    /**
     * Shows the loading dialog and requests the current page. Service type and direction always
     * come from GongDanSpinerTitle, and the first two parameters are not read. For the location,
     * the GongDanSpinerTitle value wins and the server_loaction argument is used only when that
     * value is null or empty. For example, with the title "" and the argument "X", the request is
     * sent with "X".
     */
    public void initData(int server_Type, int tacnick_direction, String server_loaction) {

        setDialog();

        int server_TypeTitle = GongDanSpinerTitle.getServer_TypeTitle();
        int tacnick_directionTitle = GongDanSpinerTitle.getTacnick_directionTitle();
        String server_loactionTitle = GongDanSpinerTitle.getServer_loactionTitle();

        LogUtils.e("TAG", "server_TypeTitle:" + server_TypeTitle);
        LogUtils.e("TAG", "tacnick_directionTitle:" + tacnick_directionTitle);
        LogUtils.e("TAG", "server_loactionTitle:" + server_loactionTitle);
        LogUtils.e("TAG", "////id:" + id_2);
        if (server_loactionTitle == null || server_loactionTitle.equals("")) {
            AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, id_2, server_TypeTitle, tacnick_directionTitle, server_loaction);
        } else {
            AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, id_2, server_TypeTitle, tacnick_directionTitle, server_loactionTitle);
        }

    }

    /**
     * 初始花加载更多数据
     */
    public void loadMoreData(int server_Type, int tacnick_direction, String server_loaction) {

        // Unlike initData, this uses the caller's filter values directly and shows no dialog;
        // results arrive through setMoreAllGongDan or setFail.
        AllGongDanBiz.AllGongDanHttpClient(this, page, mFlag, id_2, server_Type, tacnick_direction, server_loaction);
    }

    /**
     * Creates a fresh loading dialog on each call and replaces the field's reference, so only the
     * newest dialog is later dismissed. Once the fragment is detached it returns early and shows
     * nothing.
     */
    private void setDialog() {

        if (getActivity() == null) {
            LogUtils.e("GongDanFragment,", "/////setDialogNULL");
            return;
        } else {
            dialog = new MyLoadingDialog(getActivity());
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * Attaches the pull-refresh listener and the row-click handler. A tap is checked in this
     * order: network, login, partner status, then order brand. Only ordinary orders open their
     * detail at once; special-brand orders first wait for the brand-permission answer.
     */
    private void addListener() {
        listView.setOnRefeshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
                    // 通知界面显示
                    listView.onRefreshComplete();
                } else {

                    // Not logged in falls through to the final toast, so no row is read.
                    if (setIsLoadFirst()) {
                        LogUtils.e(TAG, "////arg2" + position);

                        // The list view's positions are shifted by one against allGongDanList, so
                        // position 1 is element 0, so a position reads index position - 1.
                        GongDanDetailJB gongDanDetailJB = allGongDanList.get(position - 1);
                        pmoEbEngineerId = gongDanDetailJB.getPmoEbEngineerId();

                        // An order that has a PMO engineer id may be opened only by a user whose
                        // pmoFlag is 1. A null pmoFlag, for example after the profile request
                        // failed, also leads to the partner dialog.
                        if (pmoEbEngineerId != null && (pmoFlag == null || pmoFlag != 1)) {
                            setToLingzhuDialog();
                            return;
                        } else {
                            if (allGongDanList.size() > 0) {
                                // position - 1 must be a valid index, so a position past the last
                                // element does nothing.
                                if (position <= allGongDanList.size()) {
                                    //获取品牌状态:0普通工单,1特殊工单
                                    int brandId = allGongDanList.get(position - 1).getBrandId();

                                    // A non-zero brandId marks a special order, whose access is
                                    // checked on the server: brandHttpClient reports back through
                                    // setJsonResult, which runs the handler built just below.
                                    if (brandId != 0) {
                                        //认证后再判断品牌ID是否拥有权限
                                        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
                                        final String id1 = sharedPreferences1.getString("id", "0");
                                        MyBrandBiz.brandHttpClient(GongDanFragment.this, id1, brandId);
                                        // A new handler replaces the previous one on every
                                        // special-order tap. Its closure keeps this tap's position, so
                                        // only the latest tapped order is opened.
                                        handler = new Handler() {
                                            public void handleMessage(android.os.Message msg) {
                                                // The value 291 equals the 0x123 that setJsonResult
                                                // puts in its message, so only a "success" answer
                                                // reaches startGongDanDetail.
                                                if (msg.what == 291) {
                                                    GongDanDetailJB gongDanDetailJB1 = allGongDanList.get(position - 1);
                                                    startGongDanDetail(gongDanDetailJB1);
                                                }
                                            }

                                            // Fills the detail intent with the order id,
                                            // identifier, status and type id. A special order also
                                            // gets its brand name, and the login is checked again
                                            // before anything is started.
                                            private void startGongDanDetail(GongDanDetailJB gongDanDetailJB1) {
                                                String id_2 = gongDanDetailJB1.getId();
                                                orderIdentify = gongDanDetailJB1.getOrderIdentify();
                                                orderStatus = gongDanDetailJB1.getOrderStatus();
                                                int orderTypeId = gongDanDetailJB1.getOrderTypeId();
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), GongDanDetailActivity.class);
                                                //获取品牌状态:0普通工单,1特殊工单
                                                GongDanFragment.this.brandId = gongDanDetailJB1.getBrandId();
                                                if (GongDanFragment.this.brandId != 0) {
                                                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
                                                    boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
                                                    if (isLogin) {
                                                        String brandName = gongDanDetailJB1.getBrandName();
                                                        intent.putExtra("brandName", brandName);
                                                    } else {
                                                        Toast.makeText(getActivity(), "你还未登录，不能查看特殊工单", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else {
                                                    intent.putExtra("brandName", "");
                                                }
                                                // On this path either pmoEbEngineerId is null, which
                                                // short-circuits before pmoFlag is unboxed, or the
                                                // check above already required pmoFlag to be 1. So
                                                // pmoFlagGD is added exactly for PMO orders that the
                                                // user may open.
                                                if (pmoEbEngineerId != null && pmoFlag == 1) {
                                                    intent.putExtra("pmoFlagGD", true);
                                                }
                                                intent.putExtra("id", id_2);
                                                intent.putExtra("orderIdentify", orderIdentify);
                                                intent.putExtra("orderStatus", orderStatus);
                                                intent.putExtra("orderTypeId", orderTypeId);
                                                startActivity(intent);
                                            }
                                        };

                                    } else {
                                        // Ordinary-order path: it builds the same intent as
                                        // startGongDanDetail but starts it without waiting for a
                                        // server answer.
                                        GongDanDetailJB gongDanDetailJB1 = allGongDanList.get(position - 1);
                                        String id_2 = gongDanDetailJB1.getId();
                                        orderIdentify = gongDanDetailJB1.getOrderIdentify();
                                        orderStatus = gongDanDetailJB1.getOrderStatus();
                                        int orderTypeId = gongDanDetailJB1.getOrderTypeId();
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), GongDanDetailActivity.class);
                                        GongDanFragment.this.brandId = gongDanDetailJB1.getBrandId();
                                        // This branch is entered when the row's brandId was 0, so
                                        // the brandName extra is normally the empty string set
                                        // below.
                                        if (GongDanFragment.this.brandId != 0) {
                                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
                                            boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
                                            if (isLogin) {
                                                String brandName = gongDanDetailJB1.getBrandName();
                                                intent.putExtra("brandName", brandName);
                                            } else {
                                                Toast.makeText(getActivity(), "你还未登录，不能查看特殊工单", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        } else {
                                            intent.putExtra("brandName", "");
                                        }
                                        if (pmoEbEngineerId != null && pmoFlag == 1) {
                                            intent.putExtra("pmoFlagGD", true);
                                        }
                                        intent.putExtra("id", id_2);
                                        intent.putExtra("orderIdentify", orderIdentify);
                                        intent.putExtra("orderStatus", orderStatus);
                                        intent.putExtra("orderTypeId", orderTypeId);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when the login flag in the HasLogin preferences is false or
                        // missing.
                        Toast.makeText(getActivity(), "您还未登录，请登录后报名", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the stored isreceiverOrder is 1. A 0 also shows the not-certified
     * toast, while the default 2, used when the key is absent, and any other value return false
     * without a message.
     */
    public boolean setIsIdentiflag() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ChangeInformation", Context.MODE_PRIVATE);
        int isreceiverOrder = sharedPreferences.getInt("isreceiverOrder", 2);
        LogUtils.e("TAG", "GongDanFragment  isreceiverOrder:" + isreceiverOrder);
        if (isreceiverOrder == 1) {
            return true;
        } else if (isreceiverOrder == 0) {
            Toast.makeText(getActivity(), "您还未通过认证，不能报名", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    /**
     * Non-cancellable dialog shown to a user who is not a partner; its neutral button starts
     * initGetLingZhu to open the partner application page.
     */
    private void setToLingzhuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您还不是合伙人，不能报名!");
        builder.setCancelable(false);
        builder.setNeutralButton("申请成为合伙人", new DialogInterface.OnClickListener() {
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


    /**
     * Result of a first load or refresh. It dismisses the loading dialog, then replaces the list
     * contents and sets up a new adapter. A null result returns after the dismiss, so the old rows
     * stay and neither the header nor the footer is reset.
     */
    @Override
    public void setListAllGongDan(List<GongDanDetailJB> listAllGongDan) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listAllGongDan == null) {
            return;
        }
        // An empty result still runs the lines below, so the old rows are cleared and the list
        // ends up empty.
        if (listAllGongDan.size() <= 0) {
            if (isVisible()) {
                Toast.makeText(getActivity(), "没有相应的工单", Toast.LENGTH_SHORT).show();
            }
        }
        // Removing the list's own elements empties it in place, which keeps the list object the
        // adapter holds.
        allGongDanList.removeAll(allGongDanList);
        allGongDanList.addAll(listAllGongDan);

        adapter = new AllGongDanAdapter(getActivity(), allGongDanList, isLoadFirst, false);
        listView.setAdapter(adapter);
        // The pull-down header is closed only once a pull refresh has set isRefesh.
        if (isRefesh) {
            listView.onRefreshComplete();
        }
        // Each result path (this one, setMoreAllGongDan and setFail) sets the shared load flag
        // back to true after scrollBottomState cleared it.
        MyListView.isNeedLoad = true;
        listView.bottomRefreshComplete();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefesh() {
        // 判断网络是否可用
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            // 通知界面显示
            listView.onRefreshComplete();
        } else {
            //在网络可用的情况下进行刷新提交网络请求
            isRefesh = true;
            // Going back to page 1 makes setListAllGongDan replace the rows instead of appending
            // them.
            page = 1;
            initData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction, GongDanShiChangFragment.server_loaction);
        }

    }

    /**
     * 滚动刷新
     */
    @Override
    public void scrollBottomState() {
        // 判断网络是否可用
        if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
            // 通知界面显示
            listView.bottomRefreshComplete();
        } else {
            //滚动刷新提交网络请求
            page += 1;
            // Cleared before the request is sent, and set back to true in setMoreAllGongDan or
            // setFail.
            MyListView.isNeedLoad = false;
            loadMoreData(GongDanShiChangFragment.server_Type, GongDanShiChangFragment.tacnick_direction, GongDanShiChangFragment.server_loaction);
        }
    }

    /**
     * Result of a bottom load. Rows are appended to the existing list and the adapter is told
     * about them. An empty page shows a no-more-data toast and footer text, but leaves page at its
     * raised value.
     */
    @Override
    public void setMoreAllGongDan(List<GongDanDetailJB> listAllGongDan) {
        int listSize = listAllGongDan.size();
        Log.i("TAG", "listSize（）" + listSize);
        if (listSize > 0) {
            for (int i = 0; i < listAllGongDan.size(); i++) {
                allGongDanList.add(listAllGongDan.get(i));
            }
            Log.i("TAG", "长度 = " + allGongDanList.size());
            // A new adapter is needed only if none exists yet; otherwise the shared list is
            // already updated and a notify is enough.
            if (adapter == null) {
                adapter = new AllGongDanAdapter(getActivity(), allGongDanList, isLoadFirst, false);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            listView.bottomRefreshComplete();
            MyListView.isNeedLoad = true;
        } else {
            LogUtils.e("TAG", "flag:" + flag);
            if (isVisible()) {
                Toast.makeText(getActivity(), "已无更多数据可加载", Toast.LENGTH_SHORT).show();
            }
            // The flag is set back to true even with no more data, so a later bottom scroll
            // requests the next page again.
            MyListView.isNeedLoad = true;
            listView.setBottomText("没有更多的数据");
        }
    }

    /**
     * Undoes the increment from scrollBottomState. For example, a failed load of page 3 leaves
     * page at 2, so the next scroll asks for 3 again. Page 1 never goes below 1. Both the header
     * and the footer are closed, since the failure may come from either kind of load.
     */
    @Override
    public void setFail() {
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            page--;
        }
        MyListView.isNeedLoad = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (isVisible()) {

            Log.e("toast", "GongDanFragment");
            Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        listView.bottomRefreshComplete();
        listView.onRefreshComplete();
    }

    /**
     * Receives the brand-permission answer requested by a special-order tap. On "success" it calls
     * handler.handleMessage on the current thread instead of posting the message, so the detail
     * screen opens right away.
     */
    @Override
    public void setJsonResult(SignInJB signInJB) {
        //接口回调
        String result = signInJB.getFlag();

        if (result.equals("success")) {
            Message msg = new Message();
            msg.what = 0x123;
            handler.handleMessage(msg);
        } else {
            Toast.makeText(getActivity(), "您没有权限查看工单,请认证后查看", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only shows the network toast, and only while the fragment is visible.
     */
    @Override
    public void setDeleteFail() {
        if (isVisible()) {
            Log.e("toast", "GongDanFragment");
            Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Part of AllGongDanInterface; this fragment leaves it empty, so such results are ignored
     * here.
     */
    @Override
    public void setListFitMeGongDan(List<GongDanDetailJB> listAllGongDan) {

    }

    /**
     * Likewise left empty here; more-data results of this kind are ignored.
     */
    @Override
    public void setMoreFitMeGongDan(List<GongDanDetailJB> listAllGongDan) {

    }

    /**
     * Returns the isLogin flag from the HasLogin preferences, which is false when the key is
     * missing.
     */
    public boolean setIsLoadFirst() {
        SharedPreferences HasLoginSP = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        boolean isLogin = HasLoginSP.getBoolean("isLogin", false);
        if (isLogin) {
            return true;
        } else {
            return false;
        }
    }

    //先获取pmo合伙人的H5地址
    private void initGetLingZhu() {
        // Requests the partner page address from the urlYaoJiang endpoint, using a fixed parameter
        // name and group value. The answer is handled by MyGetUrlListener.
        OkHttpUtils instance = OkHttpUtils.getInstance();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("paramName", "Partner_Url ");
        paramsMap.put("groupOrder", "33");
        instance.postAsynHttp(new MyGetUrlListener(), GlobalConstant.urlYaoJiang, paramsMap, getActivity());
    }

    /**
     * Opens ShowNoticeDetailActivity with the paramValue of the first returned entry as "URL". A
     * null body, an unparsable body or an empty result opens nothing, and a failure is ignored.
     */
    class MyGetUrlListener implements OkHttpInterface {

        @Override
        public void setHttpResponse(String status, String str) {
            if (str != null) {
                LogUtils.e(TAG, "获取合伙人的url////str:" + str);
                List<YaoJiangJB> yaoJiangJBs = MyFastjson.setYaoJiangJson(str);
                if (yaoJiangJBs != null && yaoJiangJBs.size() > 0) {
                    String url = yaoJiangJBs.get(0).getParamValue();

                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    //把合伙人的链接传递过去
                    intent.putExtra("URL", url);
                    // The activity receives the fixed flag value "22" along with the address.
                    intent.putExtra("flag", "22");
                    startActivity(intent);

                }
            }
        }

        @Override
        public void setHttpFailure(String status, Request request, IOException e) {
        }
    }

    /**
     * Resets the shared flag to 0 whenever this fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        flag = 0;
        LogUtils.e("data", "GongDanFragment ....onPause");
    }
}
