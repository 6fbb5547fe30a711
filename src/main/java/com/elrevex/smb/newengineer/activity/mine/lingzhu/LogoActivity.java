/*
 * Lets the user pick a company logo from the album or the camera, crops it, uploads the file and
 * then either submits the new attachment to the server or hands it back to the caller. The picker
 * popup leads to permission checks, then to system activities whose results come back through
 * onActivityResult; a cropped result is resolved to a file path, and selectDocumentJudge decides
 * whether a token fetch must come before the upload. UpFileCallBack turns the upload reply into
 * companyLogoAttachment and calls setCommitHttp, whose branch depends on the approval fields read
 * from the launching intent. myFile, imageUri and companyLogoAttachment carry state between these
 * asynchronous steps.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.Okhttp3Utils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;
import com.squareup.okhttp.Request;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业logo页
 */

public class LogoActivity extends AbsBaseActivity  {
    /**
     * Request codes: TAKE_PHOTO and CHOOSE_PHOTO go to startActivityForResult, while
     * APPLY_PERMISSION and CAMERA_PERMISSION go to requestPermissions. onActivityResult also
     * switches on UCrop.REQUEST_CROP, so the activity codes must not collide with it.
     */
    private static final int TAKE_PHOTO = 1;  //拍照
    private static final int CHOOSE_PHOTO = 2;  //相册
    private static final int APPLY_PERMISSION = 3;  //申请权限
    private static final int CAMERA_PERMISSION = 4;   //相机权限
    /**
     * Read from the launching intent; when true, setCommitHttp posts to the update endpoint
     * instead of the submit endpoint.
     */
    private boolean uciApprovalPass = false;  //审核是否通过

    private ImageView image_logo, addImg_img;
    /**
     * Set by camera() before the camera is launched and read again when TAKE_PHOTO returns,
     * because the capture intent writes to this Uri rather than returning the image in its result.
     */
    private Uri imageUri;
    private Bitmap bitmap;
    private String imagePath;
    /**
     * Written by selectDocumentJudge and read by setUpHttp, which may run only after the
     * asynchronous token fetch has finished.
     */
    private File myFile;
    private String uciApprovalStatus;
    private String enterpriseId;
    private boolean canCommit;
    /**
     * Starts as the attachment passed in by the caller, is replaced by a new FileBean after each
     * successful upload, and is what setCommitHttp sends or returns.
     */
    private FileBean companyLogoAttachment;
    /**
     * When true, taps on addImg_img do not open the picker.
     */
    private boolean readOnly;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业logo");
        setTabBackVisible(true);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        addImg_img = (ImageView) findViewById(R.id.addImg_img);
        addImg_img.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // Defaults to false, so the picker is enabled unless the caller passes Global.READONLY.
        readOnly = intent.getBooleanExtra(Global.READONLY, false);
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        FileBean serializableExtra = (FileBean) intent.getSerializableExtra("companyLogoAttachment");
        // If an attachment already exists, its URL is loaded into image_logo and the tab text "修改"
        // is shown, giving a second way into startPhoto through the preview click.
        if (serializableExtra != null) {
            companyLogoAttachment = serializableExtra;
            String caFileUrl = serializableExtra.getCaFileUrl();
            Glide.with(LogoActivity.this).load(caFileUrl).into(image_logo);
            setTabPreviewTxt("修改", true);
            setTabPreviewTxtColor(getResources().getColor(R.color.m));
        }
        // Runs after the block above, so in read-only mode the tab text is set again with false
        // and overrides the true set there.
        if (readOnly) {
            setTabPreviewTxt("修改", false);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back returns RESULT_OK with no data, whether or not anything was uploaded.
            case R.id.backTo:  //返回
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.preview:  //修改
                startPhoto();
                break;
            case R.id.addImg_img:  //添加
                if (!readOnly) {
                    startPhoto();
                }
                break;

        }
    }

    /**
     * Builds the picker popup. Note that pop_camera is bound to the album item and opens the
     * album, while pop_photo is bound to the take-photo item and opens the camera.
     */
    private void startPhoto() {
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_camera = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_cancel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        pop_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album needs WRITE_EXTERNAL_STORAGE. If it is missing, the request goes out
                // with an explanatory dialog, and openAlbum runs later from
                // onRequestPermissionsResult. The popup is dismissed in both branches.
                if (ContextCompat.checkSelfPermission(LogoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {   //权限没有获取到
                    ActivityCompat.requestPermissions(LogoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            APPLY_PERMISSION);  //申请权限
                    tipsDialog(LogoActivity.this, "相册权限使用说明，企业logo的上传");
                } else {
                    openAlbum();
                }
                dispopwindow();
            }


        });
        pop_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取相机的权限
                if (ContextCompat.checkSelfPermission(LogoActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {   //权限没有获取到
                    // Only CAMERA is checked, but CAMERA and READ_EXTERNAL_STORAGE are requested
                    // together. The result handler looks only at grantResults[0], which is CAMERA.
                    ActivityCompat.requestPermissions(LogoActivity.this, new String[]
                                    {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAMERA_PERMISSION);  //申请权限
                    tipsDialog(LogoActivity.this, "相机权限使用说明，企业logo的上传");
                } else {
                    camera();
                }
                dispopwindow();
            }


        });
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });

    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);

    }

    /**
     * 拍照获取企业logo
     */
    private void camera() {
        // The same file name is always used in the external cache dir. Each capture deletes and
        // recreates it, so only the latest photo is kept. If createNewFile fails, the exception is
        // only printed and the camera is still launched.
        imagePath = getExternalCacheDir() + "/" + "output_image.jpg";
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //读取相机相册结果
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // A cancelled pick returns a result code other than RESULT_OK or no intent, so
                // nothing happens then. Otherwise the crop is started with the chosen Uri.
                if (resultCode == RESULT_OK && intent != null) {
                    Uri data = intent.getData();
                    Utils.startCrop(LogoActivity.this, data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(LogoActivity.this, intent);  //当前版本4.4以上-----相册
                    } else {
                        handleImageBeforeKitKat(LogoActivity.this, intent); //当前版本4.4以下-----相册
                    }

                }
                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop starts from imageUri, the file the camera wrote to. Any
                        // exception is only printed.
                        Utils.startCrop(LogoActivity.this, imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The crop result is used twice: getUriPath starts the upload from its file
                    // path, then the same Uri is decoded for the preview. If the image cannot be
                    // decoded, decodeStream returns null and the view is cleared.
                    Uri resultUri = UCrop.getOutput(intent);
                    getUriPath(resultUri);  //获取文件路径
                    try {
                        InputStream in = getContentResolver().openInputStream(resultUri);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        image_logo.setImageBitmap(bitmap);
                        image_logo.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // A separate check, not an else: a crop error is handled only when the result
                // intent carries the error.
                if (resultCode == UCrop.RESULT_ERROR && intent != null) {
                    final Throwable cropError = UCrop.getError(intent);
                    handleCropError(LogoActivity.this, cropError);
                }
                break;
        }
    }

    /**
     * Resolves the cropped Uri to a file path, using NewFileUtils from N on and FileUtils before.
     * Any exception here, including one raised inside selectDocumentJudge (for example new
     * File(null) on a null path throws NullPointerException), ends in the "File select error"
     * toast.
     */
    private void getUriPath(Uri data) {
        Log.e("TAG", "...OOOOOuri:" + data.toString());
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = NewFileUtils.getPathByUri4kitkat(LogoActivity.this, data);
            } else {
                path = FileUtils.getPath(this, data);
            }
            LogUtils.MyAllLogE("path:" + path);
            selectDocumentJudge(path);   //打开文件判断
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.MyAllLogE("报错：" + e.toString());
            Toast.makeText(LogoActivity.this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }


    //设置提交接口
    private void setCommitHttp() {
        // Builds the request from companyLogoAttachment, the fixed category "7" and enterpriseId.
        // Approved data goes to the update endpoint. An empty status or "11" goes to the submit
        // endpoint. Any other status makes no request and returns the attachment to the caller in
        // the result intent. isEmpty is tested first, so equals is never called on null.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> tjmap = new HashMap<>();
        tjmap.put("companyLogoAttachment", companyLogoAttachment);
        tjmap.put("interfaceCategory", "7");  //接口类型
        tjmap.put("id", enterpriseId);
        LogUtils.MyAllLogE("jsonString:" + JSONArray.toJSONString(tjmap));
        if (uciApprovalPass) {   //成功之后为修改
            ToastUtils.showLoadingToast(this);
            instance.postTokenArray("https://boss.example/supplier/rbCompanyInfo/otherInfo/update", tjmap, new OtherHttpCallBack(), true);
        } else if (TextUtils.isEmpty(uciApprovalStatus) || uciApprovalStatus.equals("11")) {   //未提交过资料
            ToastUtils.showLoadingToast(this);
            instance.postTokenArray("https://boss.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit", tjmap, new OtherHttpCallBack(), true);
        } else {  //点击返回,保存数据
            Intent intent = new Intent();
            intent.putExtra("companyLogoAttachment", companyLogoAttachment);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 根据token有效期上传所选图片
     *
     * @param urlPath 选择的图片路径
     */
    private void selectDocumentJudge(String urlPath) {
        LogUtils.MyAllLogE("path:" + urlPath);
        // Stored before the token check, so setUpHttp can read it on either path.
        myFile = new File(urlPath);

        long currentTimeSecond = DateUtils.getTimeSecond();
        LogUtils.MyAllLogE("//..timeSecond：" + currentTimeSecond);
        // validTime is saved by Boss3TokenCallBack as expires_in plus the time of the fetch, in
        // the unit of DateUtils.getTimeSecond. The default of 0 forces a fetch on first use.
        // Example: a token fetched at 1000 with expires_in 3600 gives 4600, so uploads before 4600
        // skip the fetch.
        long validTime = ShareUtils.getLong(LogoActivity.this, "validTime", 0);  //有效时间
        LogUtils.MyAllLogE("//..有效token的validTime：" + validTime);
        if (currentTimeSecond < validTime) {
            LogUtils.MyAllLogE("//..token有效：");
            setUpHttp();
        } else {
            OkHttpUtils instance = OkHttpUtils.getInstance(LogoActivity.this);
            instance.getBoss3Token(new Boss3TokenCallBack());   //获取token接口
        }
    }

    //上传文件
    private void setUpHttp() {
        // The loading toast shown here is dismissed on both outcomes of UpFileCallBack.
        ToastUtils.showLoadingToast(LogoActivity.this);
        Okhttp3Utils instance = Okhttp3Utils.getInstance(LogoActivity.this);
        instance.postHttpFile(new UpFileCallBack(), myFile);
    }

    //上传文件结果回调
    private class UpFileCallBack implements FSSCallbackListener {
        @Override
        public void onSuccess(Object result) {
            String str = result.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("上传文件str：" + str);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();   //返回的数据   fileId文件id
            // On success, the file record in data is copied into a new FileBean (original name to
            // name, access URL to URL, id to id), which replaces companyLogoAttachment, and the
            // commit starts at once. On failure, only the server message is shown.
            if (success) {
                FileBean fileBean = FastJsonUtils.jsonToClass(data, FileBean.class);
                FileBean companyLogoAttachmentNew = new FileBean();
                companyLogoAttachmentNew.setCaFileName(fileBean.getFiOriginalName());  //名称
                companyLogoAttachmentNew.setCaFileUrl(fileBean.getFiUrlAccess());   //链接
                companyLogoAttachmentNew.setCaFileId(fileBean.getId());   //id
                companyLogoAttachment = companyLogoAttachmentNew;
                canCommit = true;
                setCommitHttp();
            } else {
                ToastUtils.showDialogToast(LogoActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(LogoActivity.this, "上传文件失败");
        }
    }

    /**
     * 获取boss3的token
     */
    private class Boss3TokenCallBack implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String str) {
            // The time is taken when the reply arrives. Example: expires_in 7200 received at 1000
            // stores validTime 8200.
            long currentTimeSecond = DateUtils.getTimeSecond();  //当前时间戳
            com.elrevex.smb.newengineer.utils.LogUtils.e("//获取的token", "response received");
            // An empty reply returns silently. No loading toast is showing yet on this path,
            // because setUpHttp has not run.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Bossbean bossbean = FastJsonUtils.jsonToClass(str, Bossbean.class);
            String token = bossbean.getAccess_token();
            Integer expires_in = bossbean.getExpires_in();
            // A missing expires_in leaves the old validTime, so the next selection fetches a token
            // again.
            if (expires_in != null) {
                long validTime = expires_in + currentTimeSecond;   //过期时间=当前时间+过期时间
                ShareUtils.setLong(LogoActivity.this, "validTime", validTime);
            }
            if (!TextUtils.isEmpty(token)) {
                LogUtils.MyAllLogE("//logo access_token received");
                // The token is stored with the "Bearer " prefix under "bossToken". The upload is
                // posted to the UI thread because setUpHttp shows a toast.
                ShareUtils.setString(LogoActivity.this, "bossToken", "Bearer " + token);
                LogoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUpHttp();
                    }
                });

            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            LogoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showDialogToast(LogoActivity.this, "上传文件失败");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.MyAllLogE("/////permissionSuccess..requestCode:" + requestCode);
        // The explanation dialog shown when the permission was requested is closed first, whatever
        // the outcome.
        tipsDialogDismiss();
        switch (requestCode) {
            case APPLY_PERMISSION:  //相册权限
                // Only the first result is checked. An empty array (an interrupted request) counts
                // as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.showDialogToast(this, "请前往设置中心开启相册的权限");
                }
                break;

            case CAMERA_PERMISSION:  //相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                // A denied camera permission opens a dialog leading to the permission settings
                // page, except on the three listed manufacturers, where the method returns with no
                // dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String brand = Build.MANUFACTURER;  //手机制造厂商
                    if (brand.equals("Coolpad") || brand.equals("vivo") ||
                            brand.equals("OPPO")) {
                        return;
                    }
                    DialogUtils.setAlertDialog(LogoActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "前往设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new PermissionPageUtils(LogoActivity.this).jumpPermissionPage();
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * 提交其他资料回调
     */
    private class OtherHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            // Success sets RESULT_OK and finishes. Any non-empty server message is still shown, on
            // success as well as failure.
            ToastUtils.dismissLoadingToast();
            String str = result.toString();
            LogUtils.MyAllLogE("///介绍文档提交" + str);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                setResult(RESULT_OK);
                finish();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(LogoActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String str) {
            // On failure the loading toast is only dismissed, with no message shown.
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_logo;
    }

}
