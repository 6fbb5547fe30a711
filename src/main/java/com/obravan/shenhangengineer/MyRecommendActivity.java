/*
 * Shows the recommendation screen for the user whose id is stored in the HasLogin preferences: a
 * team-leader header plus a paged, pull-to-refresh list of recommended people. onCreate binds
 * views, wires listeners and requests page 1 through MyRecommendBiz, passing this activity as the
 * callback. Results come back through setOneMyRecommend, which replaces the list,
 * setMoreMyRecommend, which appends to it, or setFailed. Pull-down resets page to 1 and reloads,
 * while reaching the bottom increments page and loads the next one. The page counter, allList and
 * the static MyRefreshListView.isNeedLoad flag connect the request methods to the callbacks, and
 * each of those three callbacks closes the footer indicator.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MyRecommendAdapter02;
import com.obravan.shenhangengineer.biz.MyRecommendBiz;
import com.obravan.shenhangengineer.interfacelistener.MyRecommendInterface;
import com.obravan.shenhangengineer.javabeen.MyRecommendJB;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.obravan.shenhangengineer.widgt.MyRefreshListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐页面
 *
 */
public class MyRecommendActivity extends Activity implements View.OnClickListener,
        MyRecommendInterface, MyRefreshListView.OnRefeshListener, MyRefreshListView.MyPullUpListViewCallBack {

    private ImageView fanhui;
    private TextView tv_myrecommend_remine;
    private RelativeLayout rl3, rl2;
    TextView tv_myrecom_group_name, tv_myrecom_group_isrecom,
            tv_myrecom_group_phonenum;
    private View line;
    private MyRecommendAdapter02 recommendAdapter02;
    private EmptyView search_result_empty;
    private MyRefreshListView mylv_myrecommend;
    /**
     * Next page to request; it starts at 1, goes up by one per bottom load, is reset to 1 by
     * pull-down refresh and goes back down by one on a failed later page.
     */
    private int page = 1;
    /**
     * Set by pull-down refresh so that the callbacks know to close the header indicator; nothing
     * in this class sets it back to false.
     */
    private boolean isRefesh;
    /**
     * Handed to the adapter once and afterwards changed only in place, followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<MyRecommendJB> allList=new ArrayList<MyRecommendJB>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommend);
        // initView has to run before setListener and initData, because both of them use the views
        // that it looks up.
        initView();
        setListener();
        initData();
    }

    private void setListener() {
        fanhui.setOnClickListener(this);
        mylv_myrecommend.setMyPullUpListViewCallBack(this);
        mylv_myrecommend.setOnRefeshListener(this);
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        // 积分数
        tv_myrecommend_remine = (TextView) findViewById(R.id.tv_myrecommend_remine);
        // 队长是否推荐我
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        // 队长名称
        tv_myrecom_group_name = (TextView) findViewById(R.id.tv_myrecom_group_name);
        // 队员是否选择我
        tv_myrecom_group_isrecom = (TextView) findViewById(R.id.tv_myrecom_group_isrecom);
        // 队长手机号码
        tv_myrecom_group_phonenum = (TextView) findViewById(R.id.tv_myrecom_group_phonenum);
        // 虚线
        line = findViewById(R.id.line);

        // 为空提示
        search_result_empty = (EmptyView) findViewById(R.id.search_result_empty);

        //列表信息
        mylv_myrecommend = (MyRefreshListView) findViewById(R.id.mylv_myrecommend);

    }

    /**
     * The id defaults to "0" when none is stored, and the current page field decides which page is
     * requested.
     */
    private void initData() {
        SharedPreferences sp = getSharedPreferences("HasLogin",
                MODE_PRIVATE);
        // 我的推荐接口
        MyRecommendBiz.setMyRecommend02(MyRecommendActivity.this,
                (sp.getString("id", "0")), page);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }

    /**
     * Left empty, so a response delivered through this callback changes nothing on this screen.
     */
    @Override
    public void setMyRecommendInterface(String groupLeader,
                                        List<ArrayList<MyRecommendJB>> list,
                                        List<MyRecommendJB> remindList) {
    }

    /**
     * Appends a further page to allList. The adapter is created lazily here too, in case no
     * earlier response built it.
     */
    @Override
    public void setMoreMyRecommend(List<MyRecommendJB> list) {
        if(list!=null){
            if(list.size()>0){
                allList.addAll(list);
                if(recommendAdapter02==null){
                    recommendAdapter02 = new MyRecommendAdapter02(this, allList);
                    mylv_myrecommend.setAdapter(recommendAdapter02);
                }else{
                    recommendAdapter02.notifyDataSetChanged();
                }
                mylv_myrecommend.bottomRefreshComplete();
                // Every branch sets this static flag back to true, undoing the false set in
                // scrollBottomState before the request.
                MyRefreshListView.isNeedLoad = true;
            }else{
                Toast.makeText(this, "亲，没有更多推荐人了", Toast.LENGTH_SHORT).show();
                mylv_myrecommend.bottomRefreshComplete();
                MyRefreshListView.isNeedLoad = true;
                // Only an empty, non-null page changes the footer text; a null page shows the
                // toast but leaves the footer text unchanged.
                mylv_myrecommend.setBottomText("没有更多的数据");
            }
        }else{
            Toast.makeText(this, "亲，没有更多推荐人了", Toast.LENGTH_SHORT).show();
            mylv_myrecommend.bottomRefreshComplete();
            MyRefreshListView.isNeedLoad = true;
        }
    }

    @Override
    public void setOneMyRecommend(String groupLeader, String myScore,
                                  List<MyRecommendJB> list) {
        // The leader row and its divider are shown only for a non-null, non-empty leader name, and
        // the name gets the "(已认证)" suffix.
        if (groupLeader != null && !TextUtils.isEmpty(groupLeader)) {
            rl3.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_myrecom_group_name.setText(groupLeader + "(已认证)");
            tv_myrecom_group_phonenum.setText(myScore);
        } else {
            rl3.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (list != null) {
            if (list.size() > 0) {
                rl2.setVisibility(View.VISIBLE);
                // Clears before adding, so a refresh replaces the current rows rather than
                // stacking a second copy of page 1 on top of them.
                allList.clear();
                allList.addAll(list);
                if(recommendAdapter02==null){
                    recommendAdapter02 = new MyRecommendAdapter02(this, allList);
                    mylv_myrecommend.setAdapter(recommendAdapter02);
                }else{
                    recommendAdapter02.notifyDataSetChanged();
                }
                if(isRefesh){
                    mylv_myrecommend.onRefreshComplete();
                }
                MyRefreshListView.isNeedLoad = true;
                mylv_myrecommend.bottomRefreshComplete();
            } else {
                // An empty result hides the list section and clears allList, so rows from an
                // earlier load disappear.
                rl2.setVisibility(View.GONE);
                allList.clear();
                if (recommendAdapter02 != null) {
                    recommendAdapter02.notifyDataSetChanged();
                }
                Toast.makeText(this, "亲，您还没有推荐人", Toast.LENGTH_SHORT).show();
                mylv_myrecommend.bottomRefreshComplete();
                if (isRefesh) {
                    mylv_myrecommend.onRefreshComplete();
                }
            }
        } else {
            Toast.makeText(this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
            mylv_myrecommend.bottomRefreshComplete();
            if (isRefesh) {
                mylv_myrecommend.onRefreshComplete();
            }
        }
        // b reduces to "leader is non-null and non-empty" and c to "list is non-null and
        // non-empty". For example, leader "" and an empty list give b=false and c=false.
        boolean b = groupLeader != null
                && (groupLeader == null || !TextUtils.isEmpty(groupLeader));
        boolean c = list != null && (list == null || list.size() != 0);

        // 既没有队长也没有推荐人时显示空页面
        if (!b && !c) {
            mylv_myrecommend.setVisibility(View.GONE);
            search_result_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setFailed() {
        Toast.makeText(this, R.string.request_error, Toast.LENGTH_SHORT).show();
        mylv_myrecommend.bottomRefreshComplete();
        // Both indicators are closed, because the failed request could have come from either a
        // refresh or a bottom load.
        mylv_myrecommend.onRefreshComplete();
        MyRefreshListView.isNeedLoad = true;
        // A failed page load is asked for again on the next bottom scroll.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void scrollBottomState() {
        // With no network, page and isNeedLoad stay as they are and only the footer indicator is
        // closed.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            mylv_myrecommend.bottomRefreshComplete();
            return;
        }
        // Cleared before the request is sent; the success and failure callbacks set it back to
        // true.
        MyRefreshListView.isNeedLoad = false;
        // For example, with page 2 already shown, this requests page 3; if that request fails,
        // setFailed returns page to 2.
        page++;
        initData();
    }

    @Override
    public void onRefesh() {
        // Without network, page and isRefesh are left unchanged and only the header indicator is
        // closed.
        if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
            mylv_myrecommend.onRefreshComplete();
            return;
        }
        isRefesh = true;
        page = 1;
        initData();
    }
}
