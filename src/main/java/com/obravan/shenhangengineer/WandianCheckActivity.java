/*
 * Shows a read-only list of one schedule's document items, fetched from the server by schId and
 * engineer id and shown through WandSeeAdapter in a vertical RecyclerView. Adapter callbacks pass
 * item positions that index the shared list field, which HttpDataCallBack replaces on each
 * successful load. A remark tap opens a centred popup whose copy button puts the text on the
 * clipboard. A template tap opens an image pager when every file is an image, otherwise
 * WandianMouldActivity. An uploaded-file tap opens a pager of image URLs, and returning OK from
 * WandianUploadActivity reloads the list.
 */
package com.obravan.shenhangengineer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.WandPagerAdapter;
import com.obravan.shenhangengineer.adapter.WandPagerPicAdapter;
import com.obravan.shenhangengineer.adapter.WandSeeAdapter;
import com.obravan.shenhangengineer.interfacelistener.WandRemarksInterface;
import com.obravan.shenhangengineer.interfacelistener.WandShowPicInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.DeliverBean;
import com.obravan.shenhangengineer.javabeen.UpWandBean;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;
import com.obravan.shenhangengineer.javabeen.WandianBean;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此页面是查看界面
 */
public class WandianCheckActivity extends AppCompatActivity implements View.OnClickListener,
        WandRemarksInterface, WandShowPicInterface {
    /**
     * Upload entry; initData hides it when the "see" extra is "1", so initView must run first to
     * bind it.
     */
    private TextView tv_document_up;
    private int mWanDianPosition;
    private int picPosition;
    private RecyclerView mRecyclerView;
    private WandSeeAdapter wandianAdapter;
    private String TAG = "WandianCheckActivity";
    /**
     * Read from the launching intent in initData and forwarded unchanged to the upload screen.
     */
    private String schId;
    /**
     * Turns what 1 and 2 into download success and failure toasts and ignores other codes; it is
     * handed to both pager adapters.
     */
    private Handler mHandler;
    /**
     * Holds the most recent image popup, replaced on each showImage or setShowImage call, so
     * goneBottomMenu only dismisses the latest one.
     */
    private PopupWindow popupWindowPic;
    /**
     * Stays 0 when the "status" preference is missing or empty; any other stored text goes through
     * parseInt.
     */
    private int statu;

    /**
     * Adapter positions index this list; each load replaces the reference, so the adapter is
     * rebuilt with the new list rather than notified.
     */
    List<WandianBean> list = new ArrayList<>();

    List<UpWandBean> fileDtoList = new ArrayList<>();
    /**
     * Matched in onActivityResult to tell the upload screen's result apart.
     */
    private int requestCodeUp = 100;//文档上传

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wandian_check);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {

        ImageView back = (ImageView) findViewById(R.id.backTo);
        tv_document_up = (TextView) findViewById(R.id.tv_document_up);
        back.setOnClickListener(this);
        tv_document_up.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.wandian_recyclerview);
        String status = ShareUtils.getString(this,"status",null);
        if(status != null && !TextUtils.isEmpty(status)){
            // parseInt throws NumberFormatException if the stored status is not a decimal integer.
            statu = Integer.parseInt(status);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The handler is created in onCreate on the main thread, so its toasts run on the UI
        // thread even when messages come from download callbacks.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        ToastUtils.showDialogToast(WandianCheckActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(WandianCheckActivity.this, "下载失败");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Shows the loading toast before the request; both HttpDataCallBack paths dismiss it, and
     * onActivityResult calls this method again to refresh.
     */
    private void initData() {
        Intent intent = getIntent();
        schId = intent.getStringExtra("schId");
        String see = intent.getStringExtra("see");//...see=1时隐藏文档上传
        String userId = ShareUtils.getString(this, Global.USER_ID, null);


        ToastUtils.showLoadingToast(this);
        // The isEmpty test guards a missing "see" extra, so a null value keeps the upload entry
        // visible.
        if (!TextUtils.isEmpty(see) && see.equals("1")) {
            tv_document_up.setVisibility(View.GONE);
        }
        OkHttpUtils mInstance = OkHttpUtils.getInstance(this);//请求的地址、传参
        Map<String, Object> params = new HashMap<>();
        params.put("schId", schId);
        params.put("engineerId", userId);
        mInstance.get(GlobalConstant.TEMPLATEFILELIST,
                params,
                new HttpDataCallBack(), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            // tv_cencel and tv_youxuan_know live in the remarks popup, which registers this
            // activity as their click listener in showRemarksPopWindow.
            case R.id.tv_cencel:
                if (popwinRemarks != null) {
                    popwinRemarks.dismiss();
                }
                break;
            case R.id.tv_document_up://...文档上传
                Intent intent = new Intent(this, WandianUploadActivity.class);
                intent.putExtra("schId", schId + "");
                intent.putExtra("from", "checkWandian");
                startActivityForResult(intent, requestCodeUp);
                break;
            case R.id.tv_youxuan_know:
                // Copies the text of the most recently opened remark; setOnRemarksPosiClick turns
                // null into "", so the clipboard never gets null.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(remarks);
                ToastUtils.showDialogToast(this, "复制成功");
                if (popwinRemarks != null) {
                    popwinRemarks.dismiss();
                }
                break;
        }
    }

    /**
     * Shared between setOnRemarksPosiClick, which fills it, and the copy button in onClick, which
     * reads it.
     */
    private String remarks;

    @Override
    public void setOnRemarksPosiClick(int position) {//...查看备注
        WandianBean wandianBean = list.get(position);
        remarks = wandianBean.getRemarks();
        // A missing remark still opens the popup, just with empty text.
        if (TextUtils.isEmpty(remarks)) {
            remarks = "";
        }
        showRemarksPopWindow(remarks);
    }

    @Override
    public void setOnMouldPosiClick(int position) {
        WandianBean wandianBean = list.get(position);
        String picList = wandianBean.getPicList();
        // picList is a JSON string of template files; when conversion yields null the tap does
        // nothing.
        List<WandMouldBean> mouldPicList = FastJsonUtils.jsonToList(picList, WandMouldBean.class);//...数据
        if (mouldPicList == null) {
            return;
        }
        List<WandMouldBean> imgList = new ArrayList<>();//需要查看图片时设置
        for (WandMouldBean imgMould : mouldPicList) {
            String fileName2 = imgMould.getFileName().toLowerCase();
            // Takes the text from the last dot, so "Plan.V2.JPG" becomes ".jpg" and counts as an
            // image, while "a.pdf" or a name without a dot does not.
            if (!TextUtils.isEmpty(fileName2) && fileName2.contains(".")) {
                String type = fileName2.substring(fileName2.lastIndexOf("."));
                LogUtils.e(TAG, "//...截取end：" + type);
                if (type.equals(".png") || type.equals(".jpg") || type.equals(".jpeg")) {
                    imgList.add(imgMould);
                }
            }
        }
        /////////////////////判断点击的蓝图是否只是图片类型,如果是则，直接调用setShowImage
        if (imgList.size() == mouldPicList.size()) {//只有图片
            setShowImage(imgList);
        } else {
            Intent intentMould = new Intent(this, WandianMouldActivity.class);
            Bundle bundle = new Bundle();
            // The whole unfiltered list is passed, and the cast needs the list returned by
            // jsonToList to be Serializable.
            bundle.putSerializable("mouldList", (Serializable) mouldPicList);//...传递数据
            intentMould.putExtras(bundle);
            startActivity(intentMould);
        }
    }

    private PopupWindow popwinRemarks;

    /**
     * Each call builds a new focusable popup and overwrites popwinRemarks, so onClick dismisses
     * only the latest one.
     */
    private void showRemarksPopWindow(String remarks) {//...展示备注的弹框
        View conentView = View.inflate(this, R.layout.popwin_remarks, null);
        popwinRemarks = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popwin_remarks = (TextView) conentView.findViewById(R.id.popwin_remarks);
        tv_popwin_remarks.setText(remarks);
        TextView tv_cencel = (TextView) conentView.findViewById(R.id.tv_cencel);
        TextView tv_youxuan_know = (TextView) conentView.findViewById(R.id.tv_youxuan_know);

        ColorDrawable cd = new ColorDrawable(0xffffffff);
        popwinRemarks.setBackgroundDrawable(cd);
        // The window is dimmed to half opacity here; popupDismissListener brings it back to 1
        // however the popup closes.
        backgroundAlpha(0.5f);
        int[] displays = DensityUtil.getMyWindowDisplay(this);
        int width = displays[0];
        int hight = displays[1];
        // mRecyclerView serves only as the anchor for the window token; the popup is centred with
        // no offset.
        popwinRemarks.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        popwinRemarks.setOnDismissListener(new popupDismissListener());
        tv_cencel.setOnClickListener(this);
        tv_youxuan_know.setOnClickListener(this);
    }

    //...展示查看的图片
    @Override
    public void setOnShowPosiClick(int wandianPosition, int filePosition) {//...查看图片，两个参数用来获取对应的图片
        // filePosition is only logged, and the pager always opens at the first image.
        LogUtils.e(TAG, "TAGmWanDianPosition:" + wandianPosition);
        LogUtils.e(TAG, "picPosition:" + filePosition);
        // HttpDataCallBack gives every item a non-null showList, so this loop needs no null check
        // once a load has succeeded.
        List<UpWandBean> showList = list.get(wandianPosition).getShowList();//...获取数据,上传图片的消息
        List<String> tempList2 = new ArrayList<>();
        for (UpWandBean showBean : showList) {
            // Unlike the template check, fileType is compared without a leading dot, so "JPG"
            // passes as "jpg".
            String fileType = showBean.getFileType().toLowerCase();
            if (!TextUtils.isEmpty(fileType)) {
                if (fileType.equals("jpg") || fileType.equals("png") || fileType.equals("jpeg")) {
                    tempList2.add(showBean.getFileUrl());
                }
            }
        }
        showImage(tempList2);//展示图片,参数是一个具体循环出来的项目list实体
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 弹框消失监听事件
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the upload screen triggers a reload; a cancelled upload leaves the
        // current list.
        if (requestCode == requestCodeUp) {//...刷新数据
            if (resultCode == RESULT_OK) {
                LogUtils.e(TAG, "///去刷新接口");
                initData();
            }
        }
    }


    /**
     * Unwraps the response in layers: BaseBean envelope, then its body as DeliverBean, then
     * templateDetailDtoList as WandianBean items. Each item's attachment JSON becomes its
     * showList.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            // Dismissed first so the loading toast closes on every success path, including a
            // server-side failure.
            ToastUtils.dismissLoadingToast();
            String data = o.toString();
            LogUtils.e("TAG", "交付数据" + data);
            BaseBean baseBean = FastJsonUtils.jsonToClass(data, BaseBean.class);
            String message = baseBean.getMessage();
            String result = baseBean.getResult();
            // Only the exact result "success" is accepted; anything else shows the server's
            // message.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();//内容信息
                DeliverBean detailBean = FastJsonUtils.jsonToClass(body, DeliverBean.class);//总数据包
                String detailBeanTemplateDetailDtoList = detailBean.getTemplateDetailDtoList();//获取文件

                // Replaces the shared list, so positions from the old adapter must not be used
                // after this.
                list = FastJsonUtils.jsonToList(detailBeanTemplateDetailDtoList, WandianBean.class);

                if (list != null && list.size() > 0) {
                    for (WandianBean wandianBean : list) {

                        List<UpWandBean> showList = FastJsonUtils.jsonToList(
                                wandianBean.getQoOrderSchProcessAttaVoList(), UpWandBean.class);
                        // Null from the parser becomes an empty list, so setOnShowPosiClick can
                        // always iterate.
                        if (showList == null) {
                            showList = new ArrayList<>();
                        }
                        wandianBean.setShowList(showList);
                    }
                    wandianAdapter = new WandSeeAdapter(WandianCheckActivity.this, list);
                    mRecyclerView.setAdapter(wandianAdapter);
                } else {
                    // An empty or unparsable list still installs an empty adapter, which clears
                    // rows from an earlier load.
                    list = new ArrayList<>();
                    wandianAdapter = new WandSeeAdapter(WandianCheckActivity.this, list);
                    mRecyclerView.setAdapter(wandianAdapter);
                    ToastUtils.showDialogToast(WandianCheckActivity.this,"目前没有数据");
                }
            } else {
                ToastUtils.showDialogToast(WandianCheckActivity.this, message);
            }
        }

        /**
         * A transport failure only closes the loading toast and keeps the current list and
         * adapter.
         */
        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * 显示图片
     */
    private void showImage(List<String> tempList2) {

        //初始化图片窗口
        int popWidth = 0;
        // The pager is a square as wide as the screen, so a 1080 px wide display gives a 1080×1080
        // pager; the popup's height wraps its content.
        int popHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;

        popWidth = widthPixels;
        popHeight = widthPixels;

        View vPhotoView = getLayoutInflater().inflate(R.layout.item_viewpager_image, null);//获取视图

        // ViewPager
        ViewPager viewPager = (ViewPager) vPhotoView.findViewById(R.id.item_viewpager);
        final TextView item_tv_number = (TextView) vPhotoView.findViewById(R.id.item_tv_number);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(popWidth,
                popHeight);
        viewPager.setLayoutParams(layoutParams);
        // The counter starts at "1/N" and onPageSelected rewrites it as (i+1)/N, so the third of
        // five pages shows "3/5".
        final int all = tempList2.size();
        item_tv_number.setText("1/" + all);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                item_tv_number.setText((i + 1) + "/" + all);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // WandPagerPicAdapter takes the image URLs and mHandler, whose messages become the
        // download toasts.
        viewPager.setAdapter(new WandPagerPicAdapter(this, tempList2, mHandler));
        popupWindowPic = new PopupWindow(vPhotoView,
                popWidth, WindowManager.LayoutParams.WRAP_CONTENT, false);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindowPic.setBackgroundDrawable(cd);
        // Outside-touchable and focusable together let an outside tap or the back key close the
        // popup, which triggers goneBottomMenu.
        popupWindowPic.setOutsideTouchable(true);
        popupWindowPic.setFocusable(true);
        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        // The window is dimmed before showing, and goneBottomMenu restores it on dismiss.
        WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
        layoutParams1.alpha = 0.5f; // 0.0-1.0
        getWindow().setAttributes(layoutParams1);
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置查看蓝图里面的图片
     *
     * @param tempList2
     */
    private void setShowImage(List<WandMouldBean> tempList2) {

        //初始化图片窗口
        int popWidth = 0;
        // Same popup as showImage, but fed WandMouldBean items through WandPagerAdapter; it also
        // always starts at page one.
        int popHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;

        popWidth = widthPixels;
        popHeight = widthPixels;

        View vPhotoView = getLayoutInflater().inflate(R.layout.item_viewpager_image, null);//获取视图

        // ViewPager
        ViewPager viewPager = (ViewPager) vPhotoView.findViewById(R.id.item_viewpager);
        final TextView item_tv_number = (TextView) vPhotoView.findViewById(R.id.item_tv_number);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(popWidth,
                popHeight);
        viewPager.setLayoutParams(layoutParams);
        final int all = tempList2.size();
        item_tv_number.setText("1/" + all);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                item_tv_number.setText((i + 1) + "/" + all);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Uses the same adapter as WandianMouldActivity's preview, with mHandler for the download
        // toasts.
        viewPager.setAdapter(new WandPagerAdapter(this, tempList2, mHandler));
        popupWindowPic = new PopupWindow(vPhotoView,
                popWidth, WindowManager.LayoutParams.WRAP_CONTENT, false);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindowPic.setBackgroundDrawable(cd);
        popupWindowPic.setOutsideTouchable(true);
        popupWindowPic.setFocusable(true);
        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
        layoutParams1.alpha = 0.5f; // 0.0-1.0
        getWindow().setAttributes(layoutParams1);
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * 关闭图片弹框并恢复背景透明度
     */
    private void goneBottomMenu() {
        // Called from the image popups' dismiss listener; it puts back the full opacity that was
        // set to 0.5 when the popup was shown.
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }
        WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
        layoutParams1.alpha = 1f; // 0.0-1.0
        getWindow().setAttributes(layoutParams1);
    }
}
