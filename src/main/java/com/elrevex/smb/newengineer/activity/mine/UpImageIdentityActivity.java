/*
 * Lets the user attach a front and a back identity-card image, each picked from the gallery or
 * shot with the camera, uploads each image as soon as it is chosen, and returns the two codes the
 * server sends back to the calling screen. initView restores earlier picks from GlobalConstant,
 * and onClick sends slot taps to a photo popup. onActivityResult decodes, rotates and shows the
 * chosen image, then hands it to setImageUp, whose callback stores the returned code or empties
 * that side again. The inputStreamPositive and inputStreamNegative flags are the shared state that
 * setEnabledListener reads to colour the submit text and to decide whether submit may finish.
 * imageFlag must be set by the slot tap before the picker or camera returns, because both the
 * display step and the upload read it.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.ShengBianYunActivity;
import com.obravan.shenhangengineer.util.GetPathFromUri;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImgUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class UpImageIdentityActivity extends AbsBaseActivity {
    private ImageView fanhui;
    private ImageView iv_addImage_positive;
    private ImageView iv_addImage_negative;
    private ImageView deleteimg_positive;
    private ImageView deleteimg_negative;
    private Bitmap bitmap;
    protected final int MAX_UPLOAD_IMAGE = 1;
    protected int imageCount = 0;

    /**
     * TAKE_PHOTO and CHOOSE_CAMERA_REQUEST_CODE are activity-result codes. APPLY_PERMISSION,
     * CAMERA_PERMISSION and REQUEST_STORAGE_READ_ACCESS_PERMISSION are permission-request codes,
     * and these three must stay distinct because onRequestPermissionsResult switches on them.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int APPLY_PERMISSION = 3;
    protected static final int CAMERA_PERMISSION = 4;
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;

    /**
     * Set by the slot tap before the picker opens, then read again in onActivityResult and when the
     * upload starts.
     */
    private boolean imageFlag = true;//图片是否是正或负
    /**
     * Holds the server codes for the front and back images. They are mirrored into GlobalConstant
     * so a reopened screen can submit without uploading again.
     */
    private String codeOne;
    private String codeTwo;
    /**
     * True while the front slot shows an accepted image; inputStreamNegative does the same for the
     * back. Submit is enabled only when both are true.
     */
    private   boolean inputStreamPositive = false;
    private   boolean inputStreamNegative = false;
    private   boolean takePhoneFlag = true;


    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("上传身份证照片");
        setTabBackVisible(true);
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
        fanhui = (ImageView) findViewById(R.id.fanhui);
        iv_addImage_positive = (ImageView) findViewById(R.id.iv_addImage_positive2);
        iv_addImage_negative = (ImageView) findViewById(R.id.iv_addImage_negative2);
        deleteimg_positive = (ImageView) findViewById(R.id.deleteimg_positive);
        deleteimg_negative = (ImageView) findViewById(R.id.deleteimg_negative);

        iv_addImage_positive.setOnClickListener(this);
        iv_addImage_negative.setOnClickListener(this);
        deleteimg_positive.setOnClickListener(this);
        deleteimg_negative.setOnClickListener(this);


        // Restores a front image that an earlier gallery upload saved as a file path.
        if (!TextUtils.isEmpty(GlobalConstant.ImageIdentityOne)) {
            Bitmap bm = BitmapFactory.decodeFile(GlobalConstant.ImageIdentityOne);
            if (bm != null) {
                iv_addImage_positive.setImageBitmap(bm);
                inputStreamPositive = true;
                deleteimg_positive.setVisibility(View.VISIBLE);
                // Removing the tap listener locks the slot while it holds an image. Only the
                // delete button, or clearSide after a failed upload, puts the listener back.
                iv_addImage_positive.setOnClickListener(null);

            }
        }

        // Camera uploads save a URI instead of a path, so both sources are checked. If both are
        // set, the URI image is applied second and is the one shown.
        if (GlobalConstant.imageUriOne != null) {
            bitmap = CommonlyuUtils.decodeFile(GlobalConstant.imageUriOne, this);
            if (bitmap != null) {
                iv_addImage_positive.setImageBitmap(bitmap);
                inputStreamPositive = true;
                deleteimg_positive.setVisibility(View.VISIBLE);
                iv_addImage_positive.setOnClickListener(null);

            }
        }

        if (!TextUtils.isEmpty(GlobalConstant.ImageIdentityTwo)) {
            Bitmap bm = BitmapFactory.decodeFile(GlobalConstant.ImageIdentityTwo);
            if (bm != null) {
                iv_addImage_negative.setImageBitmap(bm);
                inputStreamNegative = true;
                deleteimg_negative.setVisibility(View.VISIBLE);
                iv_addImage_negative.setOnClickListener(null);

            }
        }

        if (GlobalConstant.imageUriTwo != null) {
            bitmap = CommonlyuUtils.decodeFile(GlobalConstant.imageUriTwo, this);
            if (bitmap != null) {
                iv_addImage_negative.setImageBitmap(bitmap);
                inputStreamNegative = true;
                deleteimg_negative.setVisibility(View.VISIBLE);
                iv_addImage_negative.setOnClickListener(null);

            }
        }

        // Codes are copied only when non-empty. Otherwise the fields stay null until an upload
        // succeeds.
        if (!TextUtils.isEmpty(GlobalConstant.codeOne)) {
            codeOne = GlobalConstant.codeOne;
        }
        if (!TextUtils.isEmpty(GlobalConstant.codeTwo)) {
            codeTwo = GlobalConstant.codeTwo;
        }
        // Brings the submit text colour in line with the flags that were just restored.
        setEnabledListener();


    }



    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_up_identity_img;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // imageFlag records which side was tapped before the popup opens. The result handler
            // and setImageUp both read it to decide which slot gets the image.
            case R.id.iv_addImage_positive2:
                imageFlag = true;
                initPopPhoto();
                break;
            case R.id.iv_addImage_negative2:
                imageFlag = false;
                initPopPhoto();
                break;
            // Delete wipes the front side both here and in GlobalConstant, so the next initView
            // will not restore it. It then re-arms the slot for tapping and recolours submit.
            case R.id.deleteimg_positive:
                codeOne = "";
                GlobalConstant.ImageIdentityOne = "";
                GlobalConstant.codeOne = "";
                GlobalConstant.imageUriOne = null;
                iv_addImage_positive.setImageDrawable(getResources().getDrawable(R.drawable.add_photo));

                inputStreamPositive = false;
                deleteimg_positive.setVisibility(View.GONE);
                iv_addImage_positive.setOnClickListener(this);
                setEnabledListener();


                break;
            case R.id.deleteimg_negative:
                codeTwo = "";
                GlobalConstant.ImageIdentityTwo = "";
                GlobalConstant.codeTwo = "";
                GlobalConstant.imageUriTwo = null;
                iv_addImage_negative.setImageDrawable(getResources().getDrawable(R.drawable.add_photo));

                inputStreamNegative = false;
                deleteimg_negative.setVisibility(View.GONE);
                iv_addImage_negative.setOnClickListener(this);
                setEnabledListener();
                break;
            // The preview tab text acts as the submit button. setEnabledListener recolours it and
            // also reports readiness. Only when both images are in place does the screen return
            // result code 100 with both codes and close.
            case R.id.preview:
                boolean enabled = setEnabledListener();
                LogUtils.MyAllLogE("..///提交的按钮enabled:" + enabled);
                LogUtils.MyAllLogE("..///提交的按钮codeOne:" + codeOne);
                LogUtils.MyAllLogE("..///提交的按钮codeTwo:" + codeTwo);

                if (enabled) {
                    Intent intent = new Intent(this, ShengBianYunActivity.class);
                    Bundle bundle = new Bundle();
                    // Concatenation turns a null code into the text "null", so a null code would
                    // reach the caller as that string.
                    bundle.putString("codeOne", "" + codeOne);
                    bundle.putString("codeTwo", "" + codeTwo);
                    intent.putExtras(bundle);
                    setResult(100, intent);
                    finish();
                }
                break;
            // Closing here skips setResult, so the caller receives Android's default cancelled
            // result.
            case R.id.backTo:
                finish();
                break;
        }
    }

    /**
     * Fills the popup that the base class builds with setPopWindow and reaches through popview.
     * Each option does its work and then dismisses the popup.
     */
    protected void initPopPhoto() {
        setPopWindow(R.layout.popwindow_photo);
        TextView album_photo = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView take_photo = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cancel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        // 设置相册的监听事件
        album_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 检测读写权限
                pickImage();
                dispopwindow();
            }
        });
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查照相机权限
                if (ContextCompat.checkSelfPermission(UpImageIdentityActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请相机和读取存储权限
                    ActivityCompat.requestPermissions(UpImageIdentityActivity.this, new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * On API 16 and above, a missing storage read permission is requested first under code 101,
     * and the picker opens later from the permission callback. Below API 16 the picker opens at
     * once. The two version tests exclude each other, so only one branch runs.
     */
    protected void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_CAMERA_REQUEST_CODE);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_CAMERA_REQUEST_CODE);
        }
    }
    /**
     * imageUri and imagePath describe the current camera target. camera() sets them, and
     * onActivityResult and setImageUp read them.
     */
    protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected Uri imageUri;
    protected String imagePath;

    private void camera() {
// 创建File对象，用于存储拍照后的图片
        imagePath = getExternalCacheDir() + "/output_image"+randomX()+".jpg";
        File outputImage = new File(imagePath);//图片自定义名字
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动相机程序
        // EXTRA_OUTPUT makes the camera write the full image into that file rather than return a
        // thumbnail. That is why the result handler reads imageUri instead of the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    //图片名字
    protected String randomX() {
        // Returns the decimal text of a number from 0 to 999, using a new Random on each call.
        Random random = new Random();
        String result = "" + random.nextInt(1000);
        return result;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both storage codes call pickImage again. With the permission now granted, it goes
            // straight to the picker.
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
            case APPLY_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                // On denial, phones whose Build.MANUFACTURER exactly matches one of the three
                // listed names get no prompt. Every other phone gets a dialog that can open the
                // app's permission settings through PermissionPageUtils.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String model = Build.MANUFACTURER;
                    if (model.equals("Coolpad")//酷派
                            || model.equals("vivo")//vivo
                            || model.equals("OPPO") // 不做提示
                            ) {
                        return;
                    }
                    DialogUtils.setAlertDialog(UpImageIdentityActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "前往设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(UpImageIdentityActivity.this);
                            permissionPageUtils.jumpPermissionPage();
                            dialog.dismiss();
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    /*
    *  选择系统图片并解析
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery and camera branches are separate ifs keyed on different request codes. Only
        // the gallery branch requires a non-null Intent, because a camera using EXTRA_OUTPUT may
        // return none.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                // The content URI is turned into a file path. That path drives the loading, the
                // rotation lookup, the upload file name and the path saved on success.
                String picturePath = GetPathFromUri.getInstance().getPath(UpImageIdentityActivity.this, selectedImage);
                Bitmap bitmap = ratio(picturePath, 1080, 720);
                int bitmapDegree = PhotoRotateUtil.getBitmapDegree(picturePath);
                // The bitmap is turned by the degree read for the file, so both the preview and
                // the uploaded stream show the image upright.
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);

                String picNameFromPath = getPicNameFromPath(picturePath);
                LogUtils.MyAllLogE("//相册...path："  +picNameFromPath);
                InputStream bitmap2InputStream = ImgUtils.bitmap2InputStream(bitmap);
                // The slot is filled and locked before the upload answers. setImageUp's callback
                // reverts the same side if the server rejects the image or the request fails.
                if (imageFlag) {
                    iv_addImage_positive.setImageBitmap(bitmap);
                    inputStreamPositive = true;
                    deleteimg_positive.setVisibility(View.VISIBLE);
                    iv_addImage_positive.setOnClickListener(null);
                } else {
                    iv_addImage_negative.setImageBitmap(bitmap);
                    inputStreamNegative = true;
                    deleteimg_negative.setVisibility(View.VISIBLE);
                    iv_addImage_negative.setOnClickListener(null);
                }
                setEnabledListener();
                // The false argument marks a gallery source, so a successful upload saves the file
                // path for initView to restore.
                setImageUp(bitmap2InputStream, picNameFromPath,picturePath,false);
            }
        }
        /* 拍照*/
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            LogUtils.MyAllLogE("//....activity   拍照");
            LogUtils.MyAllLogE("//....activity   拍照imageUri:" + imageUri);
            if (imageUri != null) {
                // The image is read through imageUri, the file the camera wrote, while the
                // rotation is read from imagePath. Both name the same file.
                bitmap = CommonlyuUtils.decodeFile(imageUri,this);
                int bitmapDegree = PhotoRotateUtil.getBitmapDegree(imagePath);
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);

                String picNameFromPath = getPicNameFromPath(imagePath);

                LogUtils.MyAllLogE("拍照//...path：" + picNameFromPath);
                InputStream bitmap2InputStream = ImgUtils.bitmap2InputStream(bitmap);
                if (imageFlag) {
                    iv_addImage_positive.setImageBitmap(bitmap);
                    inputStreamPositive = true;
                    deleteimg_positive.setVisibility(View.VISIBLE);
                    iv_addImage_positive.setOnClickListener(null);
                } else {
                    iv_addImage_negative.setImageBitmap(bitmap);
                    inputStreamNegative = true;
                    deleteimg_negative.setVisibility(View.VISIBLE);
                    iv_addImage_negative.setOnClickListener(null);
                }
                setEnabledListener();
                // The true argument marks a camera source, so a successful upload saves the URI
                // rather than the path.
                setImageUp(bitmap2InputStream, picNameFromPath, imagePath, true);

            } else {
                // Shown when no camera target URI is held at the time the result arrives.
                ToastUtils.showDialogToast(this, "拍照失败");
            }
        }
    }



    /**
     * Decodes in two passes. The first pass reads only the bounds. Each halving while both sides
     * are at least 1280 doubles inSampleSize. For example, 4000x3000 becomes 2000x1500 at scale 2,
     * then 1000x750 at scale 4, and the loop stops there. A 3000x1000 image keeps scale 1 because
     * its height is already under 1280. It returns null if the URI cannot be opened.
     */
    protected Bitmap decodeFile(Uri f) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(f), null, o);

            // The new size we want to scale to
            final int REQUIRED_SIZE = 1280;

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (width_tmp >= REQUIRED_SIZE && height_tmp >= REQUIRED_SIZE) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static String getPicNameFromPath(String picturePath) {
        // The regex "\\\\" matches a single backslash, so Windows-style separators are normalised
        // before splitting. "/storage/a/b.jpg" splits into "", "storage", "a", "b.jpg" and yields
        // "b.jpg". A path with no separator splits into one element and yields "".
        String[] ss = picturePath.replaceAll("\\\\", "/").split("/");
        return ss.length > 1 ? ss[ss.length - 1] : "";
    }

    /**
     * Posts the image stream, file name and token as a multipart request, with five-minute connect
     * and response timeouts. The loading toast shown here is dismissed in both callbacks. The
     * takePhoneFlag read in the callback is this parameter, not the field of the same name.
     */
    public void setImageUp(InputStream fFile, final String fileName,final String path,boolean takePhoneFlag) {
        LogUtils.MyAllLogE("//....picNameFromPath:" + fileName);
        LogUtils.MyAllLogE("//....path:" + path);

        String url = "https://upload.example/v3/api/youfu/picUpload";
        AsyncHttpClient client = new AsyncHttpClient(getSchemeRegistry());
        client.setConnectTimeout(300000);
        client.setResponseTimeout(300000);
        ToastUtils.showLoadingToast(this);
        String auth = ShareUtils.getString(this, Global.ACCESS_TOKEN, "");
        RequestParams params = new RequestParams();
        params.put("token", auth);
        params.put("FileInputStream", fFile);
        params.put("fileName", fileName);
        params.setContentEncoding("UTF-8");
        // The token is sent as a param in every case. The extra token entry, the content-type
        // param and the Authorization header are added only when a token is stored.
        if (!TextUtils.isEmpty(auth)) {
            params.put(Global.ACCESS_TOKEN, auth);
            params.put(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
            client.addHeader("Authorization", auth);
        }
        LogUtils.MyAllLogE("头像：url:" + url);
        // imageFlag and imageUri are copied when the upload starts. Tapping the other slot or
        // taking another photo before the reply arrives then cannot redirect where this result is
        // stored.
        final boolean positive = imageFlag;
        final Uri uri = imageUri;
        client.post(this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToastUtils.dismissLoadingToast();
                String result1 = new String(responseBody);
                LogUtils.MyAllLogE("头头像上传onSuccess" + result1);
                // The reply is parsed into BaseBean. result signals success, body carries the
                // code, and message is text to show the user.
                BaseBean baseBean = FastJsonUtils.jsonToClass(result1, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                String body = baseBean.getBody();


                // Which side receives the returned code was taken from imageFlag when the upload
                // started. A reply without success or without a code empties that side again.
                boolean stored = !TextUtils.isEmpty(result) && result.equals("success") && !TextUtils.isEmpty(body);
                if (!stored) {
                    clearSide(positive);
                } else if (positive) {
                    codeOne = body;
                    GlobalConstant.codeOne = body;

                } else {
                        codeTwo = body;
                        GlobalConstant.codeTwo = body;
                    }
                    // Camera uploads store their URI and gallery uploads store their file path.
                    // These are the two forms that initView reads back through
                    // CommonlyuUtils.decodeFile and BitmapFactory.decodeFile.
                    if (stored && takePhoneFlag) {
                    if (positive) {
                        GlobalConstant.imageUriOne = uri;
                    } else {
                        GlobalConstant.imageUriTwo = uri;
                    }
                } else if (stored) {
                    if (positive) {
                        GlobalConstant.ImageIdentityOne = path;
                    } else {
                        GlobalConstant.ImageIdentityTwo = path;
                    }
                }

                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    if (imagePath != null) {
                        ToastUtils.dismissLoadingToast();
                    }
                    LogUtils.MyAllLogE("//...上传完成imagePath："+imagePath);
                    LogUtils.MyAllLogE("//...上传完成 path："+path);
                    LogUtils.MyAllLogE("//...上传完成 picNameFromPath："+fileName);
                }
                // Any non-empty server message is shown, whether or not the upload succeeded.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(UpImageIdentityActivity.this, message);


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the loading toast is closed and the side picked for this upload is
                // emptied again, so submit waits for a new image.
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("头头像上传arg2。。。onFailure " + error.toString());
                clearSide(positive);

            }
        });
    }

    private boolean setEnabledListener() {
        // Returns true only when both slots hold an image, and colours the submit text
        // accordingly. It is called after every flag change, so the colour always follows
        // readiness.
        if (   inputStreamPositive && inputStreamNegative) {
            setTabPreviewTxtColor(getResources().getColor(R.color.m));
            return true;
        } else {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
    }

    private void clearSide(boolean positive) {
        // Empties one slot, re-arms its tap listener and recolours submit. Unlike the delete
        // buttons, it leaves the stored codes and the GlobalConstant entries untouched.
        if (positive) {
            iv_addImage_positive.setImageDrawable(getResources().getDrawable(R.drawable.add_photo));
            inputStreamPositive = false;
            deleteimg_positive.setVisibility(View.GONE);
            iv_addImage_positive.setOnClickListener(this);
        } else {
            iv_addImage_negative.setImageDrawable(getResources().getDrawable(R.drawable.add_photo));
            inputStreamNegative = false;
            deleteimg_negative.setVisibility(View.GONE);
            iv_addImage_negative.setOnClickListener(this);
        }
        setEnabledListener();
    }



    public static SchemeRegistry getSchemeRegistry() {
        // Default factory: verifies the server certificate and host name
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));
        return registry;

    }


}
