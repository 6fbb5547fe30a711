/*
 * Shows a company's QR code and lets the user save or share it. initDatas posts the stored company
 * id to the QR endpoint, and HttpCallBack unpacks the nested response into caFileUrl and loads
 * that image into iv_add_member_code with Glide. The share button passes caFileUrl to MyShareBiz.
 * The save button asks for storage permission, and permissionSuccess then renders a separate
 * layout holding a copy of the displayed code into a bitmap and saves it. Download results are
 * posted as message codes to mHandler, which is created in initView and shows the toasts.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.LoadBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.CodeBean;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.util.DownloadUtilNew;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.util.ViewToImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddEnterMemberActivity extends AbsBaseActivity{

    private static int REQUEST_PERMISSION_CODE = 1;//请求码

    private ImageView iv_add_member_code;
    private TextView tv_add_member_save;
    private TextView tv_add_member_share;
    /**
     * Address of the QR image from the last successful response; stays null until HttpCallBack
     * sets it, so a share tapped earlier passes null to MyShareBiz.
     */
    private String caFileUrl;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("添加成员");
        setTabBackVisible(true);

        iv_add_member_code= (ImageView) findViewById(R.id.iv_add_member_code);
        tv_add_member_save= (TextView) findViewById(R.id.tv_add_member_save);
        tv_add_member_share= (TextView) findViewById(R.id.tv_add_member_share);

        tv_add_member_save.setOnClickListener(this);
        tv_add_member_share.setOnClickListener(this);

        // Message code 1 means the download finished and 2 means it failed; downImage's listener
        // sends only these codes. The Handler is bound to the thread that ran initView, so the
        // toasts are shown there whatever thread the listener reports on.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showDialogToast(AddEnterMemberActivity.this,"下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(AddEnterMemberActivity.this,"下载失败");
                        break;
                }
            }
        };
    }

    @Override
    protected void initDatas() {
        // This loading toast is dismissed in both HttpCallBack.onSuccess and onFailure, so every
        // completed request closes it.
        com.elrevex.smb.newengineer.utils.ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        // Falls back to an empty id when no company id has been stored; the request is still sent.
        String companyInfoId = ShareUtils.getString(this, Global.RBCOMPANYINFOID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("id", companyInfoId);
        map.put("url", "https://supplierapp.example/#/share/wel");

        instance.postTokenType("https://boss.example/supplier/rbCompanyInfo/generateQRCode", map, new HttpCallBack(), true);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_add_member_save:
                // Request code 4 must match the case in permissionSuccess, which is where the save
                // actually happens.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},4);

                break;
            case R.id.tv_add_member_share:
                MyShareBiz.setShareImage(this,caFileUrl);
                break;
            default:
                break;
        }
    }


    /**
     * Builds an off-screen copy of the member-code layout, draws it to a bitmap and saves it under
     * a timestamped name, so the saved picture is the rendered layout and not just the raw QR
     * image.
     */
    private void toNewPic() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_member_new_pic, null, false);
        ImageView iv_pop_leader_code= (ImageView) view.findViewById(R.id.iv_add_member_code);
        // The drawable is copied through its constant state so the new ImageView does not share
        // the Drawable object already shown on screen. A null drawable, or one with no constant
        // state, is passed through unchanged.
        Drawable shown = iv_add_member_code.getDrawable();
        iv_pop_leader_code.setImageDrawable(shown == null || shown.getConstantState() == null
                ? shown : shown.getConstantState().newDrawable());

        DisplayMetrics dm= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
            int allWidth = dm.widthPixels;
            // Lays the view out at full screen width and 300 pixels less than screen height; on a
            // 1080×1920 display that is 1080×1620.
            int allHeight = dm.heightPixels-300;
            ViewToImageUtils viewToImageUtils = new ViewToImageUtils();
         // The inflated view has no parent and has never been measured, so it must be laid out
         // before loadBitmapFromView can draw it.
         viewToImageUtils.layoutView(view, allWidth, allHeight);
        Bitmap bitmap = viewToImageUtils.loadBitmapFromView(view);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentTime = new Date(System.currentTimeMillis());
        String time = sdf.format(currentTime);
        // The file name is the current time as year-month-day-hour-minute-second followed by
        // "sxgcs", so saves made in different seconds get different names.
        Utils.saveBitmaptoPic(AddEnterMemberActivity.this, bitmap, time + "sxgcs");


    }
    private void showMyImage(Bitmap bitmap) {
        iv_add_member_code.setImageBitmap(bitmap);
    }

    private Handler mHandler;
    /**
     * Skips the download while no QR address has arrived.
     */
    private void toDown() {
        if(TextUtils.isEmpty(caFileUrl))
            return;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentTime = new Date(System.currentTimeMillis());
        String time = sdf.format(currentTime);

        downImage(caFileUrl,time+"sxgcs", ".jpg");
    }

    /**
     * 下载图片
     */
    public void downImage(String url,  String name,  String type) {
        LogUtils.e("info","存储的文件名是=="+name);
        ToastUtils.showLoadingToast(this);
        // Files go into a "szgd" folder under the external storage root, named from the given name
        // plus extension, for example name "…sxgcs" and type ".jpg".
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "szgd";
        final String fileName = name + type;

        // Each end state dismisses the loading toast shown above and then reports through
        // mHandler; progress updates are only logged.
        DownloadUtilNew.get().download(url, dirPath, fileName, new DownloadUtilNew.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e("info","下载成功,文件已存入手机内部存储设备根目录下NBFile文件夹中");
                mHandler.sendEmptyMessage(1);

            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e("info","下载進度"+progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.dismissLoadingToast();
                mHandler.sendEmptyMessage(2);
            }
        });
    }


    @Override
    public void permissionSuccess(int code) {
        super.permissionSuccess(code);
        switch (code){
            // Only request code 4, sent by the save button, triggers a save.
            case 4:
                toNewPic();
                break;
        }
    }



    @Override
    protected int setLayout() {
        return R.layout.activity_add_enter_member;
    }

    /**
     * Handles the QR response in two layers: the outer SupplyBean gives success, msg and a data
     * string, and that string is parsed again as LoadBean to reach the CodeBean that holds the
     * image address.
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
            String json = o.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("///获取企业二维码" + json);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(json, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            // On failure the server's msg is shown in a dialog toast, and caFileUrl keeps its
            // previous value.
            if (success) {
                LoadBean loadBean = FastJsonUtils.jsonToClass(data, LoadBean.class);
                CodeBean rbCompanyAttachmentQR = loadBean.getRbCompanyAttachmentQR();
                caFileUrl = rbCompanyAttachmentQR.getCaFileUrl();
                // Glide is called only for a non-empty address, so the ImageView keeps its layout
                // placeholder otherwise.
                if(!TextUtils.isEmpty(caFileUrl)){
                    Glide.with(AddEnterMemberActivity.this).load(caFileUrl).into(iv_add_member_code);

                }
            } else {
                com.elrevex.smb.newengineer.utils.ToastUtils.showDialogToast(AddEnterMemberActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String s) {
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("///获取企业二维码。。onFailure" + s);

        }
    }
}
