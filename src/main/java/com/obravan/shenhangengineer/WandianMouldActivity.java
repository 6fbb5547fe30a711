/*
 * Lists the template files passed in the serializable "mouldList" extra and lets the user download
 * one or preview the image files. A download tap records the position and requests storage
 * permission with code 4. permissionSuccess then builds a timestamp name that keeps the original
 * extension and downloads into the szgd folder on external storage, posting what 1 or 2 to
 * mHandler for the result toast. A preview tap gathers the image files in list order and opens a
 * pager popup at the tapped one, dimming the window until it closes.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.WandMouldAdapter;
import com.obravan.shenhangengineer.adapter.WandPagerAdapter;
import com.obravan.shenhangengineer.interfacelistener.WandDownInterface;
import com.obravan.shenhangengineer.interfacelistener.WandPreviewInterface;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;
import com.obravan.shenhangengineer.util.DownloadUtilNew;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WandianMouldActivity extends MPermissionsActivity implements View.OnClickListener,
        WandDownInterface, WandPreviewInterface {

    private RecyclerView mRecyclerView;
    private String TAG = "WandianUploadActivity";
    private WandMouldAdapter wdAdapter;
    /**
     * Written by setOnDownListener and read by permissionSuccess to pick the file to download.
     */
    private int downPosition;
    /**
     * Download callbacks post 1 for success and 2 for failure; the handler, built in onCreate on
     * the main thread, shows the matching toast.
     */
    Handler mHandler;
    private PopupWindow popupWindowPic;
    /**
     * Position of the tapped file within the filtered image list, set by setOnPreviewListener
     * before setShowImage reads it for the counter and start page.
     */
    private int previewIndex;

    /**
     * Adapter positions from the download and preview callbacks index this list directly.
     */
    private List<WandMouldBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wandian_mould);

        initView();
        initData();
    }

    private void initView() {

        ImageView back = (ImageView) findViewById(R.id.backTo);
        back.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.wandian_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        ToastUtils.showDialogToast(WandianMouldActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(WandianMouldActivity.this, "下载失败");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Unchecked cast of the extra. With a null or empty list no adapter is set, so no download
        // or preview callbacks can arrive.
        List<WandMouldBean> mouldList = (List<WandMouldBean>) bundle.getSerializable("mouldList");
        this.list = mouldList;
        if (list != null && list.size() > 0) {
            wdAdapter = new WandMouldAdapter(this,this, this, list);
            mRecyclerView.setAdapter(wdAdapter);
        } else {
            ToastUtils.showDialogToast(this,"暂时无数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
        }
    }


    @Override
    public void setOnDownListener(int position) {
        // Request code 4 is the one permissionSuccess checks before downloading.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        downPosition = position;
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.e("TAG", "/////permissionSuccess..requestCode:" + requestCode);
        if(requestCode == 4){
            WandMouldBean mouldBean = list.get(downPosition);
            String path = mouldBean.getPath();
            String newFileName = mouldBean.getFileName();
            // Keeps the text from the last dot, dot and case included, so "plan.v2.PDF" gives
            // ".PDF" and a name without a dot gives "".
            String type = newFileName.lastIndexOf(".") < 0 ? "" : newFileName.substring(newFileName.lastIndexOf("."));
            LogUtils.e(TAG, "//截取的数据type:" + type);
            // The name takes the form year-month-day-hour-minute-second plus "sxgcs", and downFile
            // appends the extension. Two downloads in the same second therefore get the same name.
            String formatname = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis()));// 获取当前时间
            String fileName = formatname +"sxgcs";
            downFile(path, fileName,type);
        }
    }

    //下载文件
    public void downFile(String url, String fileName,String type) {
        LogUtils.e("info", "存储的文件名是==" + fileName);
        ToastUtils.showLoadingToast(this);
        //将下载的文件放到外部存储根目录下的szgd文件夹中
        String savePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "szgd";
        fileName = fileName + type;

        // Result toasts go through mHandler messages, so they are shown on the main thread
        // whichever thread calls these listeners.
        DownloadUtilNew.get().download(url, savePath, fileName, new DownloadUtilNew.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e("info", "下载成功,文件已存入手机内部存储设备根目录下NBFile文件夹中");
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e("info", "下载進度" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.dismissLoadingToast();
                mHandler.sendEmptyMessage(2);
            }
        });
    }



    @Override
    public void setOnPreviewListener(int position) {//....预览
        // Filters by the same extension rule as WandianCheckActivity and finds the tapped file by
        // identity. For [a.pdf, b.jpg, c.png], tapping c gives images [b, c] and previewIndex 1,
        // so the counter reads "2/2". Tapping a non-image leaves previewIndex 0, and with no
        // images nothing opens.
        List<WandMouldBean> lisyImages = new ArrayList<>();//需要查看图片时设置
        WandMouldBean tapped = list.get(position);
        previewIndex = 0;
        for (WandMouldBean imgMould : list) {
            String fileName2 = imgMould.getFileName().toLowerCase();
            if (!TextUtils.isEmpty(fileName2) && fileName2.contains(".")) {
                String type = fileName2.substring(fileName2.lastIndexOf("."));
                LogUtils.e(TAG, "//...截取end：" + type);
                if (type.equals(".png") || type.equals(".jpg") || type.equals(".jpeg")) {
                    if (imgMould == tapped) {
                        previewIndex = lisyImages.size();
                    }
                    lisyImages.add(imgMould);
                }
            }
        }
        if(lisyImages.size() > 0){
            setShowImage(lisyImages);
        }
    }

    private void setShowImage(List<WandMouldBean> tempList2) {

        //初始化图片窗口
        int popWidth = 0;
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
        // The counter starts at previewIndex + 1 to match the page the pager is moved to below.
        item_tv_number.setText((previewIndex + 1) + "/" + all);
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
        viewPager.setAdapter(new WandPagerAdapter(this, tempList2, mHandler));
        // Must follow setAdapter, since the pager has no pages to select before an adapter is set.
        viewPager.setCurrentItem(previewIndex);
        popupWindowPic = new PopupWindow(vPhotoView,
                popWidth, WindowManager.LayoutParams.WRAP_CONTENT, false);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindowPic.setBackgroundDrawable(cd);
        popupWindowPic.setOutsideTouchable(true);
        // Outside-touchable plus focusable let an outside tap or the back key close the popup,
        // which runs goneBottomMenu.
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
        // Run by the popup's dismiss listener; it restores the full window opacity set to 0.5 in
        // setShowImage.
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }
        WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
        layoutParams1.alpha = 1f; // 0.0-1.0
        getWindow().setAttributes(layoutParams1);
    }
}
