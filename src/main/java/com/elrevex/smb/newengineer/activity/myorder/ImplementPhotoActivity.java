/*
 * Lets a worker attach up to eight photos to a ticket, upload each one as soon as it is chosen,
 * and then submit the uploaded file paths with a remark. Photos come from intent extras at start,
 * from a multi-image picker, or from the camera, and upImage streams each file from disk to an
 * upload endpoint. Its success callback records the returned remote path. Each success updates
 * state in four places together: set holds local paths already uploaded so they are not sent
 * twice, bitkey maps local to remote path, qiqiuArray keeps remote paths in completion order, and
 * the adapter gets the local path to show. tijiaoOurService joins qiqiuArray with commas and posts
 * it with ticketId, photo category and remark, and a success result closes the screen with result
 * code TO_IMPLEMENT_PHONE_CODE. qiniuService is a second upload path: it fetches a token, sends a
 * compressed bitmap through the Qiniu SDK and updates the same state.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.Manifest;
import android.content.Context;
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.HeaderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.MyGridLayoutManager;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.needadapterl.OnPostionsInterface;
import com.elrevex.smb.newengineer.adapter.needadapterl.OnSetOnAddlisterner;
import com.elrevex.smb.newengineer.adapter.order.AddPhotosAdapter;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ImagesDoUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyFileUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传施工前的照片
 */

public class ImplementPhotoActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    private Button btn_implement_submit;
    /**
     * Result code passed to setResult when the submit request succeeds; the caller receives it in
     * its own onActivityResult.
     */
    protected int TO_IMPLEMENT_PHONE_CODE=111;
    private EditText et_implement_input;
    /**
     * Local paths of the current selection. The picker result replaces it, and it is passed back
     * to the picker as its preselection. Its first and last entries decide when the loading toast
     * is shown and hidden.
     */
    private ArrayList<String> mSelectPath;
    protected AddPhotosAdapter addPhotoAdapter;
    protected RecyclerView mUploadPhotoAddRecycler;
    /**
     * Suffixes already handed out by randomX in this activity, so that each camera file name
     * differs.
     */
    protected List<String> xList;
    /**
     * Maps each uploaded local path to the remote path the server returned; its size feeds
     * imageCount.
     */
    protected HashMap<String, String> bitkey;
    /**
     * Request code for the multi-image picker, matched in onActivityResult.
     */
    protected final static int CHOOSE_CAMERA_REQUEST_CODE = 2;
    protected Uri imageUri;
    protected String imagePath;
    /**
     * Request code for the camera capture intent, matched in onActivityResult.
     */
    private final static int TAKE_PHOTO = 1;
    private Bitmap bitmap;

    protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Handled in onRequestPermissionsResult exactly like the storage read request.
     */
    private static final int APPLY_PERMISSION = 3;
    protected static final int CAMERA_PERMISSION = 4;
    protected String qiniuToken;
    /**
     * Last remote path received; each upload callback overwrites it before adding it to
     * qiqiuArray.
     */
    protected String qiniuKey;
    private String mToken;
    private String ticketId;
    /**
     * Local paths whose upload has succeeded; selectedPhotoList skips these, and setPositionsClick
     * removes a deleted one.
     */
    protected Set<String> set;
    private StringBuffer qiniuAll;
    /**
     * Remote paths of finished uploads, in the order their callbacks arrived. Its size gates the
     * bottom submit button, and its entries become the comma-joined photo path field. The same
     * list is handed to the adapter at setup.
     */
    protected ArrayList qiqiuArray = new ArrayList<String>();
    /**
     * Photo category read from the extras and sent unchanged with the submit request.
     */
    private String phoneType;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("上传施工前照片");
        setTabCancelTxt("取消",true);
        setTabPreviewTxt("提交",true);
        // The title-bar submit starts disabled and greyed. The first successful upload in upImage
        // or qiniuService enables it and switches its colour.
        mTxtPreview.setEnabled(false);
        mTxtPreview.setTextColor(getResources().getColor(R.color.o));
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        mUploadPhotoAddRecycler = (RecyclerView) byView(R.id.addRecycler);
        et_implement_input = (EditText) byView(R.id.et_implement_input);
        btn_implement_submit = (Button) byView(R.id.btn_implement_submit);
        btn_implement_submit.setOnClickListener(this);
    }
    /**
     * Cap on photos, passed both to the adapter and to the picker's count.
     */
    protected final int MAX_UPLOAD_IMAGE = 8;
    @Override
    protected void initDatas() {
        xList = new ArrayList<>();
        set = new HashSet<>();
        bitkey = new HashMap<>();
        // Expects extras to be present, because getExtras is used without a null check.
        // mSelectPath carries picker paths, while strUri and imagePath describe a photo taken
        // before this screen opened.
        Bundle bundle = getIntent().getExtras();
        mSelectPath = (ArrayList<String>) bundle.getSerializable("mSelectPath");
        imagePath = bundle.getString("imagePath");
        String strUri = bundle.getString("strUri");
        ticketId = bundle.getString("ticketId");
        //拍照前跳转过来的类别
        phoneType = bundle.getString(Global.PHOTOCATEGORY);

        // Paths passed in are uploaded right away. Otherwise an empty list is kept so that later
        // size checks on mSelectPath have a list to test.
        if (mSelectPath!=null){
            selectedPhotoList();
        } else {
            mSelectPath = new ArrayList<>();
        }
        // A camera shot passed in replaces the selection with its single file and uploads it from
        // imagePath. strUri is only decoded into the bitmap field.
        if (strUri != null) {
            imageUri = Uri.parse(strUri);
            bitmap = decodeFile(imageUri);
            mSelectPath=new ArrayList<>();
            mSelectPath.add(imagePath);
            String fileName = MyFileUtils.getFileName(imagePath);
            File imgFile = new File(imagePath);
            try {
                upImage(new FileInputStream(imgFile), fileName,imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The uploads started above report back through callbacks that the HTTP library posts to
        // the main thread after this method returns, so addPhotoAdapter, created below, exists
        // when they call addImg.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);//设置4列
        gridLayoutManager.setScrollEnabled(false);
        mUploadPhotoAddRecycler.setLayoutManager(gridLayoutManager);
        addPhotoAdapter = new AddPhotosAdapter(this, MAX_UPLOAD_IMAGE);
        mUploadPhotoAddRecycler.setAdapter(addPhotoAdapter);
        // The adapter starts with an empty local list alongside the shared qiqiuArray. Photos are
        // added one at a time through addImg as uploads succeed.
        ArrayList<String> list = new ArrayList<>();
        addPhotoAdapter.setDatas(list,qiqiuArray);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch ((v.getId())) {
            case R.id.btn_implement_submit:
                // At least one finished upload is required. This counts entries in qiqiuArray.
                if (qiqiuArray.size()<1){
                    ToastUtils.setCenter(this,"请您至少上传一张照片");
                        return;
                    }
                    tijiaoOurService();
                break;
            // The title-bar submit and the bottom button share the same request.
            case R.id.preview:
                LogUtils.MyAllLogE("//。。。。提交");
                // This branch tests the size of mSelectPath, the current selection, rather than
                // the count of finished uploads.
                if (mSelectPath.size()<1){
                    ToastUtils.setCenter(this,"请您至少上传一张照片");
                    return;
                }
                tijiaoOurService();
                break;
        }
    }

    /**
     * 向选择返回的图片进行并处理
     */
    private void selectedPhotoList() {
        // Nothing is uploaded without a stored access token, which upImage sends as the
        // Authorization header.
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//.....相册选择  selectedPhotoList");
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (mSelectPath != null && mSelectPath.size() > 0) {
            for (String imagepath : mSelectPath) {
                // Paths already in set were uploaded earlier. When the picker returns the old
                // selection plus new picks, only the new ones are sent.
                if (set.contains(imagepath)) {
                    continue;
                }
                // The scaled and rotated bitmap is kept in the bitmap field, but the upload itself
                // streams the original file from disk.
                bitmap = ratio(imagepath, 1080, 720);
                int degree = PhotoRotateUtil.getBitmapDegree(imagepath);    //获取旋转角度
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);  //旋转图片

                String fileName = MyFileUtils.getFileName(imagepath);
                File imgFile = new File(imagepath);
                try {
                    upImage(new FileInputStream(imgFile), fileName,imagepath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when the selection is null or empty.
            ToastUtils.setCenter(ImplementPhotoActivity.this,"你传了相同的图片哦");
        }
    }
    @Override
    protected Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();// Factory
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;  // Note: be sure to say Prefer 16 bits
        // 因为params.inJustDecodeBounds = true，所以返回的是null，但是右opts有图片的所有信息
        BitmapFactory.decodeFile(imgPath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;//获得缩放的宽度 和高度
        int be = 1;
        // The sample size comes from the longer side only. A 4000x3000 image gives 4000/1080 =
        // 3.7, truncated to 3, and a 3000x4000 image gives 4000/720 = 5. A square image goes by its
        // width. The decoder may round the value down to a power of two.
        if (w >= h && w > pixelW) {
            be = (int) (opts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            be = (int) (opts.outHeight / pixelH);
        }
        if (be <= 0)
            be = 1;  //设置缩放比例
        opts.inSampleSize = be;
//inSampleSize=2 表示压缩为原图的1/2
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);

        return bitmap;
    }
    //调用接口上传图片，获取返回值（图片路径）
    private void upImage(final FileInputStream imgFile, String s,final String path) {
        // A new client is built for each upload, with both timeouts at 5*60*1000 = 300000 ms.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(5*60*1000);//设置超时时间
        client.setResponseTimeout(5*60*1000);//设置超时时间
        String  userId= GetUserIdUtil.getUserId(this);
        // The form token is derived from the user id. The access token goes both into the form and
        // into the Authorization header.
        String tokenPic = GetTokenUtils.getTokenPic(userId);

        RequestParams requestParams = new RequestParams();
        requestParams.put("token", tokenPic);
        requestParams.put("FileInputStream", imgFile);
        requestParams.put("fileName", s);
        requestParams.put("fileType", "1905");
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(accessToken)) {
            requestParams.put("Authorization", accessToken);
            requestParams.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.addHeader("Authorization", accessToken);
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG","文件上传url:"+"https://api.example/v3/uploadFileController/common/uploadFile");
        client.post(this, "https://api.example/v3/uploadFileController/common/uploadFile", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                // The response wraps a JSON body string in BaseBean, and that body is parsed again
                // as HeaderBean to get the stored file's full path.
                String str=new String(response);
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG","文件上传onSuccess str:"+str);
                BaseBean bean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                HeaderBean headerBean = FastJsonUtils.jsonToClass(bean.getBody(), HeaderBean.class);
                qiniuKey = headerBean.getFullFilePath();
                // An empty path counts as a failed upload and leaves all state untouched.
                if (!TextUtils.isEmpty(qiniuKey)){
                    qiqiuArray.add(qiniuKey);
                    // Hides the loading toast once the callback for the last path of the selection
                    // arrives.
                    if (mSelectPath.size()!=0&&mSelectPath.get(mSelectPath.size()-1).equals(path)){
                        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                    }
                    if (imagePath!=null&&imagePath!=null){
                        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                    }
                    // Records the success in every place at once: set blocks a re-upload, bitkey
                    // maps local to remote path, the adapter shows the thumbnail, and the title
                    // submit becomes active.
                    set.add(path);
                    bitkey.put(path,qiniuKey);
                    addPhotoAdapter.addImg(path);
                    mTxtPreview.setEnabled(true);
                    mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                    // Clearing imagePath marks the camera shot as handled, so the imagePath checks
                    // do not fire for later uploads.
                    imagePath=null;
                    // imageCount follows the number of distinct local paths uploaded, not the
                    // length of qiqiuArray.
                    imageCount=bitkey.size();
                }else{
                    com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                    Toast.makeText(ImplementPhotoActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();

                }
            }

            @Override

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG","上传失败"+(responseBody == null ? "" : new String(responseBody)));
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(ImplementPhotoActivity.this,"上传失败,请重新上传");
            }

            @Override
            public void onFinish() {
                try {
                    imgFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected int imageCount=0;
    /**
     * 调用七牛接口;
     * 获取到七牛返回值，上传图片
     */
    protected void qiniuService(final String path, final Bitmap bitmap) {
        // The loading toast appears when the first selected path starts, or when a camera shot is
        // pending in imagePath.
        if (mSelectPath.size()!=0&&mSelectPath.get(0).equals(path)){
            ToastUtils.showLoading(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        if (imagePath!=null&&imagePath!=null){
            com.elrevex.smb.newengineer.utils.ToastUtils.showLoadingToast(this);
            com.elrevex.smb.newengineer.utils.ToastUtils.changeshowLoadingToastText("上传中");
        }
        String accessToken = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
        //获取七牛token
        OkHttpUtils.get().
                url("https://api.example/server/picture/token").
                addParams(Global.ACCESS_TOKEN, accessToken).
                addHeader(Global.ACCESS_TOKEN, accessToken).
                addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // If parsing fails, qiniuToken keeps its previous value, which may be
                            // null.
                            qiniuToken = jsonObject.optString(Global.BODY);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //上传到七牛
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is JPEG-encoded at quality 20 into memory, and those bytes
                        // are what gets uploaded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos); // 压缩位数
                        ImagesDoUtils.compressBmpFromBmp(bitmap); // 压缩位数
                        byte[] bitmapByte = baos.toByteArray();
                        // Payloads above 512 KB go up in 256 KB chunks. A 700 KB image is sent as
                        // three chunks of 256, 256 and 188 KB.
                        Configuration config = new Configuration.Builder().
                                chunkSize(256 * 1024) // 分块上传时，每块的大小，
                                .putThreshhold(512 * 1024) // 启用分块上传的阀值
                                .connectTimeout(10) // 链接超时
                                .responseTimeout(60) // 服务器响应超时
                                .zone(AutoZone.autoZone) // 设置区域
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // A null key leaves the naming to the storage service. The name it picked
                        // comes back in the key field of res.
                        uploadManager.put(bitmapByte, null, qiniuToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // A failed response and an empty key both hide the toast and show
                                // the same retry message.
                                if (info.isOK()) {
                                    //图片名称
                                    qiniuKey = res.optString("key");
                                    if (!TextUtils.isEmpty(qiniuKey)){
                                        qiqiuArray.add(qiniuKey);
                                        if (mSelectPath.size()!=0&&mSelectPath.get(mSelectPath.size()-1).equals(path)){
                                            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                                        }
                                        if (imagePath!=null&&imagePath!=null){
                                            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                                        }
                                        set.add(path);
                                        bitkey.put(path,qiniuKey);
                                        addPhotoAdapter.addImg(path);
                                        mTxtPreview.setEnabled(true);
                                        mTxtPreview.setTextColor(getResources().getColor(R.color.m));
                                        imagePath=null;
                                        imageCount=bitkey.size();
                                    }else{
                                        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                                        Toast.makeText(ImplementPhotoActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();

                                    }
                                } else {//上传失败
                                    com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                                    Toast.makeText(ImplementPhotoActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }, null);

                    }
                });
    }

    @Override
    public void setPositionsClick(String s) {
        // A deleted photo is no longer uploaded, so picking it again uploads it anew.
        set.remove(s);
    }

    @Override
    public void setOnAddlisterner(View v) {
        //添加图片
        initPopPhoto();
    }
    //关闭系统键盘
    @Override
    protected void closeInputView(){
        // 隐藏键盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
    }
        //提交施工照片
    private void tijiaoOurService() {
        com.elrevex.smb.newengineer.utils.ToastUtils.showLoadingToast(this);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // Joins remote paths with commas and removes the final comma after the last entry, so a
        // and b become a,b. An empty list gives an empty string.
        qiniuAll = new StringBuffer();
        if (qiqiuArray != null && qiqiuArray.size() > 0) {
            for (int i = 0; i < qiqiuArray.size(); i++) {
                String path = qiqiuArray.get(i).toString();
                qiniuAll.append(path);
                qiniuAll.append(",");
                if (i == qiqiuArray.size() - 1) {
                    qiniuAll.delete(qiniuAll.length() - 1, qiniuAll.length());
                }
            }
        }
        String url="https://api.example/ticket/implement";
        String role = ShareUtils.getString(this, Global.ROLE, null);
        String employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, null);
        Map<String, Object> map = new HashMap<>();
        // Role 2001 switches to the enterprise endpoint and adds the employee id when one is
        // stored. Any other role, or none, uses the default endpoint.
        if (role!=null&&role.equals("2001")){
            if (employeeId!=null){
                map.put(Global.EMPLOYEEID,employeeId);
            }
            url="https://api.example/ticket/enterprise/implement";
        }

        map.put(Global.PHOTOCATEGORY, phoneType);
        LogUtils.MyAllLogE("//....拍照的phoneType："+phoneType);

        map.put(Global.TICKET_ID, ticketId);
        //备注
        map.put("remarks", et_implement_input.getText().toString().trim());
        map.put(Global.PHOTOPATH, qiniuAll);

        JSONObject jsonObject = new JSONObject(map);
        // The request runs asynchronously. The loading toast shown at the start is hidden by
        // either callback in OurServiceCallBack.
        com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(this).postTokenType(url, jsonObject.toString(), new OurServiceCallBack());

    }
    /*** 回调实现*/
    private class OurServiceCallBack implements FSSCallbackListener<Object> {

        /**
         * A failed request only hides the loading toast, so the screen stays open and the user can
         * submit again.
         */
        @Override
        public void onFailure(String msg) {
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        }

        @Override
        public void onSuccess(Object response) {
            String result = response.toString();
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String flag = jsonObject.optString(Global.RESULT);
                // Only a result equal to Global.SUCCESS closes the screen. Any other value shows
                // the server's message and keeps the uploaded photos.
                if (Global.SUCCESS.equals(flag)) {
                    ToastUtils.set(ImplementPhotoActivity.this, "提交成功!");
                    //提交成功后执行刷新订单接口
                    ImplementPhotoActivity.this.setResult(TO_IMPLEMENT_PHONE_CODE);
                    ImplementPhotoActivity.this.finish();
                } else {
                    ToastUtils.set(ImplementPhotoActivity.this, jsonObject.optString(Global
                            .MESSAGE));
                }
            } catch (JSONException e) {
                // Response text that cannot be parsed is only logged, and the screen stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出选择照片方式的窗口
     */
    protected  void initPopPhoto() {
        // Each of the three buttons closes the popup after it acts.
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        //从相册中获取图片按钮
        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               pickImage();
                dispopwindow();
            }
        });
        //拍照按钮
        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // If camera permission is missing, camera and storage are requested together, and
               // onRequestPermissionsResult then calls camera once the first result is granted.
               if (ContextCompat.checkSelfPermission(ImplementPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ImplementPhotoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        //取消按钮
        pop_photo_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }
    //从相册中选择图片
    protected void pickImage() {
        // From API 16 the storage read permission is checked. If it is missing, the request is
        // made and this method returns; onRequestPermissionsResult calls it again once the
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if ((ActivityCompat.checkSelfPermission(ImplementPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ImplementPhotoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(false);// 不显示相机
        selector.count(MAX_UPLOAD_IMAGE); //可多选
        selector.multi();
        // Preselecting mSelectPath makes the picker return the whole selection, old and new, which
        // selectedPhotoList then filters through set.
        selector.origin(mSelectPath);//设置选中项
        selector.start(ImplementPhotoActivity.this,CHOOSE_CAMERA_REQUEST_CODE);
    }
 //拍照
    private void camera(){
        // Each shot gets a fresh file in the external cache dir with a suffix from randomX.
        // imagePath is kept so the result handler can read and upload that file.
        imagePath= getExternalCacheDir() + "/output_image"+randomX()+".jpg";
        File outputImage=new File(imagePath);
        try {
            if (outputImage.exists()){
                outputImage.delete();
            }
            outputImage.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
        // From Android 7.0, handing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used there.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            imageUri= FileProvider.getUriForFile(ImplementPhotoActivity.this, Global.FILEPROVIDER_AUTHORITY,outputImage);
        }else{
            imageUri=Uri.fromFile(outputImage);
        }
        Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        startActivityForResult(intent,TAKE_PHOTO);

    }

    /**
     * Returns, as text, a number from 0 to 999 that this activity has not returned before. When
     * the drawn value is already in xList, it calls itself again.
     */
    protected String randomX(){
        String random=""+new Random().nextInt(1000);
        if (xList.contains(random)){
            random=randomX();
            return random;
        }else{
            xList.add(random);
            return random;
        }

    }

    /**
     * Halves both sides until either one falls below 1280. A 4000x3000 image goes to 2000x1500
     * (scale 2), then to 1000x750 (scale 4), and is decoded at a quarter of each side. The URI is
     * opened twice, once for the bounds and once for the pixels.
     */
    protected Bitmap decodeFile(Uri uri) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            // The new size we want to scale to
            final int REQUIRED_SIZE = 1280;
            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp < REQUIRED_SIZE || height_tmp < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Returns null when the URI cannot be opened or read.
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
            // The storage read request and APPLY_PERMISSION lead to the same outcome: the picker
            // opens once the permission is granted.
            case APPLY_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
            }
            break;
            case CAMERA_PERMISSION: {
                // Only grantResults[0] is checked, which for the camera request is the CAMERA
                // entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String phoneModel = Build.MANUFACTURER;
                    // For three listed manufacturers a denial shows nothing. For every other
                    // manufacturer, a dialog offers to open the app's permission settings.
                    if (phoneModel.equals("Coolpad") || phoneModel.equals("vivo") || phoneModel.equals("OPPO")) {
                    } else {
                        DialogUtils.setAlertDialog(ImplementPhotoActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(ImplementPhotoActivity.this);
                                permissionPageUtils.jumpPermissionPage();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This null check covers only the picker branch. The camera result below is handled
        // without it, because a capture with EXTRA_OUTPUT writes to imageUri and may return no
        // intent.
        if (data != null) {
            switch (requestCode) {
                case CHOOSE_CAMERA_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        // The picker result replaces the whole selection, and selectedPhotoList
                        // uploads every returned path not uploaded yet. Nothing is uploaded when
                        // there is no network.
                        mSelectPath = data.getStringArrayListExtra("select_result");
                        //获取图片选择器图片并本地化
                        LogUtils.MyAllLogE("//....activity   相册获取" );
                        HashSet<String> photoSet = new HashSet<>();
                        for (int i=0;i<mSelectPath.size();i++){
                            if (set.contains(mSelectPath.get(i))){
                                photoSet.add(mSelectPath.get(i));
                            }
                        }
                        if (NetUtils.isOpenNetwork(ImplementPhotoActivity.this)) {
                            selectedPhotoList();
                        } 
                    }

            }

        }

        // Both decodes and the rotation only set the bitmap field. The upload streams the file at
        // imagePath, which camera created before the capture.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {//拍照后返回结果
            LogUtils.MyAllLogE("//....activity   拍照" );
            LogUtils.MyAllLogE("//....activity   拍照imageUri:"+imageUri );

            if (imageUri != null) {
                bitmap = decodeFile(imageUri);
                bitmap = CommonlyuUtils.decodeFile(imageUri, this);
                int degree = PhotoRotateUtil.getBitmapDegree(imagePath);    //获取旋转角度
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);  //旋转图片
                String fileName = MyFileUtils.getFileName(imagePath);
                File imgFile = new File(imagePath);
                try {
                    upImage(new FileInputStream(imgFile), fileName,imagePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }else{
                // Reached when no output URI was prepared, so there is no file to upload.
                ToastUtils.showDialogToast(this,"拍照失败");
            }
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_implement_photo;
    }
}
