/*
 * Lists collaboration records for the logged-in engineer in a pull-to-refresh list that supports
 * swipe-to-delete, long-press-to-copy and a hint text that dials a number when tapped. Requests go
 * through XiezuoToolsBiz, and results come back through the interface callbacks. setXiezuoInfor
 * replaces the list contents, setMoreXiezuoInfor appends to them, and setFails rolls back the
 * page. mAllList is the one list instance shared with the adapter, so it is always changed in
 * place and then notified. pos carries the index of a pending delete from onDelete to
 * setJsonResult, which removes that row once the server reports success.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.InformationCenterAdapter;
import com.obravan.shenhangengineer.adapter.XiezuoToolsAdapter;
import com.obravan.shenhangengineer.biz.XiezuoToolsBiz;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.interfacelistener.XiezuoToolsInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.XiezuoToolsJB;
import com.obravan.shenhangengineer.util.GetPhoneNumberUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SlidingDeleteXiezuoSlideView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteXiezuoToolsListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class XiezuoToolsActivity extends Activity implements View.OnClickListener,
        SlidingDeleteXiezuoToolsListView.IXListViewListener, XiezuoToolsInterface, SignInResultInterface {
    private ImageView fanhui;
    private ImageView iv;
    private SlidingDeleteXiezuoToolsListView lv_xiezuotools;
    private XiezuoToolsAdapter xzAdapter;
    /**
     * The page number starts at 1. onRefresh sets it back to 1, onLoadMore adds one, and setFails
     * subtracts one when it is above 1, so a failed load of page 3 leaves page at 2 and the next
     * load-more asks for page 3 again.
     */
    private int page = 1;
    /**
     * Read from the "HasLogin" preferences under the key "id", with "0" when no value is stored.
     */
    private String getEngineerId;
    /**
     * Holds the trimmed memo of the row last long-pressed; setCopy puts this text on the
     * clipboard.
     */
    private String memo;
    private View mView;
    private PopupWindow pop;
    private TextView tv_xiezuo_show;
    /**
     * The same instance is handed to XiezuoToolsAdapter. Clearing it and calling addAll on it
     * keeps the adapter in sync, whereas assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<XiezuoToolsJB> mAllList = new ArrayList<XiezuoToolsJB>();
    /**
     * -1 means no delete is waiting for a server reply.
     */
    private int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiezuotools);
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        iv = (ImageView) findViewById(R.id.iv);
        fanhui.setOnClickListener(this);
        lv_xiezuotools = (SlidingDeleteXiezuoToolsListView) findViewById(R.id.lv_xiezuotools);
        lv_xiezuotools.setXListViewListener(this);
        lv_xiezuotools.setPullLoadEnable(true);
        lv_xiezuotools.setEnableSlidingDelete(true);
        lv_xiezuotools.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {
                Log.e("TAG", "lv_xiezuotools.setOnItemLongCl  : "
                        + position);
                mView = view;
                // List positions are offset by one against mAllList, so long-pressing position 1
                // reads element 0.
                memo = mAllList.get(position - 1).getMemo().trim();
                LogUtils.e("TAG","memo:"+memo);
                showPopwindow();
                return true;
            }
        });
        tv_xiezuo_show = (TextView) findViewById(R.id.tv_xiezuo_show);
        tv_xiezuo_show.setOnClickListener(this);
        // Html.fromHtml renders the font tag, so the number inside it is shown in the given
        // colour.
        tv_xiezuo_show.setText(Html.fromHtml("如您在服务中需要技术协助，请您致电:" +
                "<font color='#0076ff'>400-000-0000" +
                "</font>寻求帮助，示例科技将安排webex会议提供远程协助,协作信息将" +
                "显示在本页"));
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        getEngineerId = sp.getString("id", "0");
        // Asks for the current page; the answer arrives later through setXiezuoInfor,
        // setMoreXiezuoInfor or setFails.
        XiezuoToolsBiz.setXiezuoToolsClient(this, getEngineerId, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_xiezuo_show:
                // The number comes back as a StringBuilder; callNumber does nothing when it is
                // null.
                StringBuilder builder = GetPhoneNumberUtil.getNumber("4000000000");
                LogUtils.e("TAG", "builder:" + builder);
                callNumber(builder);
                break;
            default:
                break;
        }
    }

    /**
     * Dials only when getSimState returns exactly "OK". Its two known failure strings are shown as
     * a toast, and any other string is silently ignored. ACTION_CALL places the call directly, so
     * the CALL_PHONE permission is needed.
     */
    private void callNumber(StringBuilder builder) {
        if (builder != null) {
            String simStr = GetPhoneNumberUtil.getSimState(this);
            if (simStr.equals("SIM卡没有准备好")) {
                Toast.makeText(this, simStr, Toast.LENGTH_SHORT).show();
            } else {
                if (simStr.equals("没有网络")) {
                    Toast.makeText(this, simStr, Toast.LENGTH_SHORT).show();
                } else if (simStr.equals("OK")) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + builder));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        initData();
    }

    @Override
    public void onScrollListener(int scrollState) {
    }

    @Override
    public void onScrollListenerBottom() {
    }

    private class onSlideListenerInformation implements
            SlidingDeleteXiezuoSlideView.OnSlideListener {

        @Override
        public void onSlide(View view, int status) {
            // Keeps at most one row open. When a different row slides, the previously opened one
            // is shrunk, and status 2 records the new open row.
            if (mLastSlideViewWithStatusOn != null
                    && mLastSlideViewWithStatusOn != view) {
                mLastSlideViewWithStatusOn.shrink();
            }
            // 2: 滑动展开状态
            if (status == 2) {
                mLastSlideViewWithStatusOn = (SlidingDeleteXiezuoSlideView) view;
            }
        }
    }

    private SlidingDeleteXiezuoSlideView mLastSlideViewWithStatusOn;

    @Override
    public void setXiezuoInfor(List<XiezuoToolsJB> xiezuoToolsJB) {
        // A null or empty result shows the hint text and image. Both still reach onLoad().
        if (xiezuoToolsJB == null) {
            tv_xiezuo_show.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
        } else {
            if (xiezuoToolsJB.size() <= 0) {
                tv_xiezuo_show.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                // An empty reload clears the shared list and drops any pending delete index, so a
                // later success reply cannot remove a row from the new data.
                mAllList.clear();
                pos = -1;
                if (xzAdapter != null) {
                    xzAdapter.notifyDataSetChanged();
                }
                onLoad();
                return;
            } else {
                tv_xiezuo_show.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
                mAllList.clear();
                pos = -1;
                mAllList.addAll(xiezuoToolsJB);
                // The adapter is created on the first non-empty result and only notified after
                // that, because it already wraps mAllList.
                if (xzAdapter == null) {
                    xzAdapter = new XiezuoToolsAdapter(mAllList,
                            XiezuoToolsActivity.this,
                            new onSlideListenerInformation(),
                            new onDeleteListenInformation());
                    lv_xiezuotools.setAdapter(xzAdapter);
                } else {
                    xzAdapter.notifyDataSetChanged();
                }
            }
        }
        onLoad();
    }

    @Override
    public void setMoreXiezuoInfor(List<XiezuoToolsJB> xiezuoToolsJB) {
        if (xiezuoToolsJB == null) {
            Toast.makeText(this, "没有更多内容了", Toast.LENGTH_SHORT).show();
        } else {
            if (xiezuoToolsJB.size() <= 0) {
                Toast.makeText(this, "没有更多内容了", Toast.LENGTH_SHORT)
                        .show();
                onLoad();
                return;
            } else {
                // Appends to the shared list, so rows already shown keep their positions and a
                // pending pos stays valid.
                mAllList.addAll(xiezuoToolsJB);
                if (xzAdapter == null) {
                    xzAdapter = new XiezuoToolsAdapter(mAllList,
                            XiezuoToolsActivity.this,
                            new onSlideListenerInformation(),
                            new onDeleteListenInformation());
                    lv_xiezuotools.setAdapter(xzAdapter);
                } else {
                    xzAdapter.notifyDataSetChanged();
                }
            }
        }
        onLoad();
    }

    @Override
    public void setFails() {
        // Undoes the increment made by onLoadMore so the failed page is requested again, while
        // never going below 1.
        if (page > 1) {
            page -= 1;
        }
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        onLoad();
    }

    private class onDeleteListenInformation implements
            InformationCenterAdapter.OnDeleteListenerInformation {

        @Override
        public void onDelete(View view, int pos) {
            // Here pos indexes mAllList directly, with no header offset. It is stored so
            // setJsonResult knows which row to remove.
            String productId = mAllList.get(pos).getId();
            XiezuoToolsActivity.this.pos = pos;
            XiezuoToolsBiz.setDeletesetXiezuoToolsClient(
                    XiezuoToolsActivity.this, getEngineerId, productId);
        }
    }

    private void onLoad() {
        lv_xiezuotools.stopRefresh();
        lv_xiezuotools.stopLoadMore();
        lv_xiezuotools.setRefreshTime("");
    }

    @Override
    public void setJsonResult(SignInJB result) {
        if (result != null){
            // Only a "success" flag removes the row; any other reply leaves the list and pos
            // unchanged.
            if (result.getFlag().equals("success")){
                Toast.makeText(this, ""+result.getDescription(), Toast.LENGTH_SHORT).show();
                // Guards against a reply arriving after a reload has already reset pos to -1.
                if (pos != -1) {
                    mAllList.remove(pos);
                    xzAdapter.notifyDataSetChanged();
                    pos = -1;
                }
            }
        }

    }

    @Override
    public void setDeleteFail() {
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
        onLoad();
    }

    /**
     * Shows a copy popup centred on the long-pressed row and dims the window to half opacity. The
     * background drawable together with outside-touchable lets a tap outside dismiss it, and the
     * dismiss listener then restores full opacity.
     */
    private void showPopwindow() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(XiezuoToolsActivity.this).inflate(R.layout.mypopwin, null, false);
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_popwin_copy = (TextView) contentView.findViewById(R.id.tv_popwin_copy);
        tv_popwin_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCopy();
            }
        });
        pop.showAtLocation(mView, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void setCopy() {

        //获取剪贴板管理器：
        android.content.ClipboardManager cm = (android.content.ClipboardManager) getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy", memo);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Dismissing triggers the dismiss listener, which also restores opacity, so setting alpha
        // to 1 here repeats the same end state.
        pop.dismiss();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open popup; otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                LogUtils.e("TAG", ".....POPDDD..ISSHOW");
            } else {
                finish();
                Log.e("TAG", ".....POPDDD..ELSE......");
            }
        }
        LogUtils.e("TAG", ".....;;;;");
        return false;
    }
}
