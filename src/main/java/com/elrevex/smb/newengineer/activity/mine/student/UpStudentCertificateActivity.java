/*
 * Lets the user pick one of two certificate types, photograph or choose a picture of the
 * certificate, upload it to Qiniu storage, and hand the resulting storage key onward. Tapping the
 * image opens startPhoto, which checks permissions and then calls camera or openAlbum.
 * onActivityResult turns the returned picture into the shared bitmap field and calls
 * tijiaoqiniuService. That method fetches an upload token, compresses the bitmap, uploads it,
 * stores qiniuKey and enables submit. Submitting either forwards the education fields to
 * EducationBgActivity or returns the type and key to the caller with UP_RESULT_CODE.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.WindowMangers;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传毕业证、学生证
 */
public class UpStudentCertificateActivity extends AbsBaseActivity {

    /**
     * Row that opens and closes the type dropdown; it is also the anchor the popup drops below.
     */
    private RelativeLayout upTvRl;
    /**
     * Holds the chosen type; its text is compared with the two literal labels and is what gets
     * submitted.
     */
    private TextView upTv;
    private ImageView upImg;
    private Button commitBtn;
    /**
     * Read once in initView; when it is empty, tijiaoqiniuService does nothing, so no upload runs
     * and submit stays disabled.
     */
    private String access_token;
    private View view;
    /**
     * Built in initDatas; onClick dereferences it, so it must exist before the type row can be
     * clicked.
     */
    private PopupWindow popupWindow;
    private TextView selectedTv;

    /**
     * TAKE_PHOTO and CHOOSE_PHOTO are matched in onActivityResult, and the two permission codes
     * are matched in onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;


    /**
     * Set by camera(): a FileProvider content Uri on Android N and later, a file Uri before that;
     * it is decoded when TAKE_PHOTO returns.
     */
    private Uri imageUri;
    /**
     * Shared between onActivityResult and the asynchronous upload callbacks; whichever image was
     * decoded last is compressed, uploaded and displayed.
     */
    private Bitmap bitmap;
    /**
     * Fixed cache path written by the camera; the rotation angle is read from it after capture.
     */
    private String imagePath;
    private String qiniuToken;
    /**
     * Assigned only when an upload succeeds, taken from the upload response's key field, and sent
     * on submit.
     */
    private String qiniuKey;
    private String name;
    private String bg;
    private String begin;
    private String end;
    private String major;
    private String reason;
    private String certificateName;
    /**
     * When it equals "education", submit forwards to EducationBgActivity instead of returning a
     * result.
     */
    private String from;
    /**
     * Result code passed to setResult in the non-education branch of submit.
     */
    public static int UP_RESULT_CODE = 100;

    /**
     * Supplies the layout resource for the base class.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_up_student_certificate;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("上传证书");
        // The launching Intent must carry extras; with a null bundle the getString calls below
        // would throw.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        bg = bundle.getString("bg");
        begin = bundle.getString("begin");
        end = bundle.getString("end");
        major = bundle.getString("major");
        from = bundle.getString("from");
        reason = bundle.getString("reason");
        certificateName = bundle.getString("cfName");
        // Registers with ActivityCollector so that finishShortAll in the education branch closes
        // this screen along with the others registered.
        ActivityCollector.addShortActivity(this);
        upTvRl = (RelativeLayout) byView(R.id.activity_up_student_certificateLl);       //上传类型的RelativeLayout
        upTv = (TextView) byView(R.id.activity_up_student_certificate_nameTv);          //上传类型
        upImg = (ImageView) byView(R.id.activity_up_student_certificate_takeZhengshuPhoto);//上传图片
        commitBtn = (Button) byView(R.id.activity_up_student_certificate_submitImageCer);//提交
        // Submit stays disabled until an upload succeeds, so a key exists before either submit
        // branch runs.
        commitBtn.setEnabled(false);
        upTvRl.setOnClickListener(this);
        upTv.setText("毕业证");
        upImg.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
    }

    /**
     * Creates the type popup once. Passing true as the last constructor argument makes it
     * focusable while it is shown.
     */
    @Override
    protected void initDatas() {
        view = getLayoutInflater().inflate(R.layout.
                popupwindow_up_student_certificate, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        selectedTv = (TextView) view.findViewById(R.id.pop_wd_up_student_certificate_tv);
    }

    /**
     * A type-row click toggles the dropdown, an image click starts picture selection, and a submit
     * click routes the result based on from.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_up_student_certificateLl:
                // The popup always offers the label not currently shown. For example, if upTv
                // reads 毕业证, selectedTv becomes 学生证, and tapping it sets upTv to 学生证. If upTv held
                // neither label, selectedTv would keep its previous text.
                if (!popupWindow.isShowing()) {
                    if (upTv.getText().toString().equals("毕业证")) {
                        selectedTv.setText("学生证");
                    } else if (upTv.getText().toString().equals("学生证")) {
                        selectedTv.setText("毕业证");
                    }
                    //选中并且消失掉
                    selectedTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upTv.setText(selectedTv.getText().toString());
                            popupWindow.dismiss();
                        }
                    });
                    //显示在下拉本类型的一行
                    popupWindow.showAsDropDown(upTvRl);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.activity_up_student_certificate_takeZhengshuPhoto:
                startPhoto();
                break;
            case R.id.activity_up_student_certificate_submitImageCer:
                // Checking for null first lets from be absent when the screen is launched by a
                // caller that expects a result.
                if (from != null && from.equals("education")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("degree", bg);
                    bundle.putString("entranceTime", begin);
                    bundle.putString("graduationTime", end);
                    bundle.putString("major", major);
                    bundle.putString("reason", reason);
                    // Sends the type currently shown in upTv, not the cfName extra.
                    bundle.putString("certificateName", upTv.getText().toString());
                    bundle.putInt("status", 4);
                    bundle.putString("qiniuKey", qiniuKey);
                    bundle.putString("from", "upStudent");
                    bundle.putString("headName", "xx");
                    goTo(UpStudentCertificateActivity.this, EducationBgActivity.class, bundle);
                    // Called after goTo so the target is started before the registered short
                    // activities, this one included, are finished.
                    ActivityCollector.finishShortAll();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("zsname", upTv.getText().toString());
                    bundle.putString("qiniuKey", qiniuKey);
                    // The caller reads the bundle from the "all" extra, using the keys zsname and
                    // qiniuKey.
                    setResult(UP_RESULT_CODE, new Intent().putExtra("all", bundle));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * popview, used below, is inherited from the base class and filled by setPopWindow.
     */
    private void startPhoto() {
        setPopWindow(R.layout.popwindow_photo);
        //从相册选择
        TextView gxc_photoView = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        //拍照
        TextView tpc_photoView = (TextView) popview.findViewById(R.id.pop_photo_takep);
        //取消
        TextView cacel_photoview = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        gxc_photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage write permission, the request's result arrives in
                // onRequestPermissionsResult under APPLY_PERMISSION, which opens the album once
                // access is granted.
                if (ContextCompat.checkSelfPermission(UpStudentCertificateActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UpStudentCertificateActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                } else {
                    openAlbum();
                }
                // The chooser popup is dismissed in both branches, including while the permission
                // dialog is pending.
                dispopwindow();
            }
        });
        tpc_photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(UpStudentCertificateActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // CAMERA and READ_EXTERNAL_STORAGE are requested together, but the result
                    // handler looks only at the first entry, the camera.
                    ActivityCompat.requestPermissions(UpStudentCertificateActivity.this, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cacel_photoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * Resumes the action that was waiting for permission. Only grantResults[0] is checked, and an
     * empty array, which means the request was interrupted, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                // After a camera denial, a dialog offers to open the settings page, except on the
                // three manufacturers listed below, where nothing is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //这些厂商不弹出前往设置的提示
                    String manufacturer = android.os.Build.MANUFACTURER;
                    if (manufacturer.equals("Coolpad")
                            || manufacturer.equals("vivo")
                            || manufacturer.equals("OPPO")) {

                    } else {
                        DialogUtils.setAlertDialog(this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The settings page is opened through PermissionPageUtils.
                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(UpStudentCertificateActivity.this);
                                permissionPageUtils.jumpPermissionPage();
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album result needs data. The camera branch sits outside this check because a
        // capture with EXTRA_OUTPUT can return a null Intent, and the image is read from imageUri
        // instead.
        if (data != null) {
            if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
                String selectedPath;
                // Resolves the picked content into a file path, using one helper for KitKat and
                // later and another for older releases; a null path ends with a failure toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    selectedPath = CommonlyuUtils.handleImageOnKitKat(data, UpStudentCertificateActivity.this);
                } else {
                    selectedPath = CommonlyuUtils.handleImageBeforeKitKat(data, UpStudentCertificateActivity.this);
                }
                if (selectedPath == null) {
                    ToastUtils.set(UpStudentCertificateActivity.this, "图片上传失败，请重新尝试！");
                    return;
                }
                // Decodes the file through CommonlyuUtils.ratio with 1080 and 720 as size targets,
                // then uploads the result.
                bitmap = CommonlyuUtils.ratio(selectedPath, 1080, 720);
                tijiaoqiniuService();

            }
        }
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The bitmap is decoded from the Uri the camera wrote to, then rotated by the degree
            // that PhotoRotateUtil reads from the same file.
            bitmap = CommonlyuUtils.decodeFile(imageUri, UpStudentCertificateActivity.this);
            int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
            tijiaoqiniuService();
        }

    }

    /**
     * Fetches a Qiniu upload token with the user's access token, then uploads the current bitmap.
     * The loading toast shown here is dismissed on upload success, upload failure or a JSON error.
     */
    private void tijiaoqiniuService() {
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(UpStudentCertificateActivity.this);
            OkHttpUtils
                    .get()
                    .url("https://api.example/server/picture/token")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The upload token is taken from the response's body field.
                                qiniuToken = jsonObject.optString(Global.BODY);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                //bitmap 进行图片压缩
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                final byte[] data = baos.toByteArray();
                                // Data above 512 KB is uploaded in 256 KB chunks. For example, 600
                                // KB goes as 256 + 256 + 88 KB. Connections time out after 10 s
                                // and responses after 60 s, and AutoZone picks the storage region.
                                Configuration config = new Configuration.Builder().chunkSize(256 * 1024)//分片上传时，每片的大小
                                        .putThreshhold(512 * 1024)  // 启用分片上传阀值
                                        .connectTimeout(10)//链接超时，单位秒
                                        .responseTimeout(60) //服务器响应超时，单位秒
                                        .zone(AutoZone.autoZone)
                                        .build();
                                UploadManager uploadManager = new UploadManager(config);
                                // A null key lets the storage service name the object; the
                                // assigned name is read back from the response's key field.
                                uploadManager.put(data, null, qiniuToken,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                if (info.isOK()) {
                                                    ToastUtils.dismissLoadingToast();
                                                    LogUtils.MyLogE("======七牛上传更换方法===Upload Success:" + key + "::" + info + "::" + response);
                                                    qiniuKey = response.optString(Global.KEY);
                                                    ToastUtils.set(UpStudentCertificateActivity.this, "图片上传成功");
                                                    upImg.setImageBitmap(bitmap);
                                                    // Sizes the preview as a square as wide as the
                                                    // window. For example, a window 1080 px wide gives a
                                                    // 1080 × 1080 preview.
                                                    int springWidth = WindowMangers.getWindowWidth(UpStudentCertificateActivity.this);
                                                    ViewGroup.LayoutParams linearParams = upImg.getLayoutParams(); //取控件upImg当前的布局参数

                                                    linearParams.width = springWidth;

                                                    linearParams.height = springWidth;

                                                    upImg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件upImg
                                                    // Enabling submit here ties submission to a
                                                    // completed upload with a stored key.
                                                    commitBtn.setEnabled(true);
                                                } else {
                                                    ToastUtils.dismissLoadingToast();
                                                    ToastUtils.set(UpStudentCertificateActivity.this, "图片上传失败，请重新尝试！");
                                                    LogUtils.MyLogE("======七牛上传更换方法===Upload fail:" + ":" + key + "::" + info + "::" + response);
                                                }
                                            }
                                        }, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.dismissLoadingToast();
                                ToastUtils.set(UpStudentCertificateActivity.this, "图片上传失败，请重新尝试！");
                            }
                        }
                    });
        }

    }

    //打开相机
    private void camera() {
        // 创建File对象，用于存储拍照后的图片
        imagePath = getExternalCacheDir() + "/output_image.jpg";
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From Android N on, passing a file Uri to another app throws FileUriExposedException, so
        // a FileProvider content Uri is used; the authority must match the provider declared in
        // the manifest.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(UpStudentCertificateActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, TAKE_PHOTO);

    }

    //打开相册
    private void openAlbum() {
        Intent gallday = new Intent(Intent.ACTION_GET_CONTENT);
        gallday.setType("image/*");
        startActivityForResult(gallday, CHOOSE_PHOTO);
    }
}
