/*
 * Adds a company qualification certificate from a name and one gallery photo. Tapping the image
 * opens the gallery. onActivityResult decodes and scales the pick, then, if a login token is
 * stored, qiniu() fetches an upload token with a GET request and uploads the photo to Qiniu as
 * JPEG bytes. Only a successful upload sets qiniuKey and shows the photo. The commit button needs
 * both a trimmed name and qiniuKey before commitData posts the name, the key and the stored
 * department id as JSON. The screen closes when the server answers success.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.Global;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 添加企业资质证明：填写证书名称、从相册选一张证书照片（先传七牛），提交后回到资质列表。
 * 从证书详情进来时带 nameStr，预先填好名称。
 */
public class UploadCompanyActivity extends AbsBaseActivity {
    /**
     * Ties the gallery request in onClick to its answer in onActivityResult; answers with other
     * request codes are ignored.
     */
    private static final int REQUEST_IMAGE = 2;//请求打开相册的返回码

    private EditText nameEt;
    private ImageView imageView;
    private Button commitBtn;

    /**
     * Read once in initDatas and sent as a header on both requests; when it is null or empty, a
     * picked photo is never uploaded.
     */
    private String access_token;
    /**
     * 七牛返回的照片 key，上传成功前为空
     */
    private String qiniuKey;
    /**
     * Kept as a field so onDestroy can recycle it; the same object is what the ImageView shows
     * after a successful upload.
     */
    private Bitmap bitmap;

    @Override
    protected int setLayout() {
        return R.layout.activity_upload_company;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("添加资质证明");
        nameEt = (EditText) byView(R.id.activity_upload_company_nameEd);
        imageView = (ImageView) byView(R.id.activity_upload_company_img);
        commitBtn = (Button) byView(R.id.activity_upload_company_commitBtn);
        imageView.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        // Extras are optional, so a screen opened without them starts with an empty name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nameEt.setText(bundle.getString("nameStr"));
        }
    }

    @Override
    protected void initDatas() {
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_upload_company_img:
                // Hides the soft keyboard, which the name field may have opened, before leaving
                // for the gallery.
                DialogUtils.hideInput(this, imageView);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.activity_upload_company_commitBtn:
                // Trimming makes a name of only spaces count as empty.
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.setCenter(this, "请输入证书名称");
                    return;
                }
                // qiniuKey is set only in the Qiniu success callback, so a failed or pending
                // upload blocks the commit.
                if (TextUtils.isEmpty(qiniuKey)) {
                    ToastUtils.setCenter(this, "请上传证书照片");
                    return;
                }
                commitData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Every picked photo replaces the field, including one whose upload then fails.
            bitmap = CommonlyuUtils.ratio(CommonlyuUtils.decodeFile(data.getData(), this), 1080f, 720f);
            // A null decode result or a missing token stops here without any message to the user.
            if (bitmap != null && !TextUtils.isEmpty(access_token)) {
                qiniu(bitmap);
            }
        }
    }

    /**
     * 取七牛上传凭证后上传照片，成功后显示照片并记下 key
     */
    private void qiniu(final Bitmap bitmap) {
        // The loading toast stays up across both network steps. It is dismissed in onError, in the
        // upload completion handler and in the JSONException branch.
        ToastUtils.showLoadingToast(this);
        ToastUtils.changeshowLoadingToastText("上传中");
        OkHttpUtils
                .get()
                .url("https://app.example/server/picture/token")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The Qiniu upload token is the BODY field of the server's JSON
                            // answer.
                            String qiniuToken = new JSONObject(response).optString(Global.BODY);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality 60 trades image detail for a smaller upload.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            Configuration config = new Configuration.Builder()
                                    .connectTimeout(10)
                                    .responseTimeout(15)
                                    .build();
                            // The key argument is null, so the stored key is taken from the upload
                            // response instead of being chosen here.
                            new UploadManager(config).put(baos.toByteArray(), null, qiniuToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    ToastUtils.dismissLoadingToast();
                                    // On failure qiniuKey and the shown image are left as they
                                    // were, so an earlier successful upload still counts for the
                                    // commit.
                                    if (info.isOK()) {
                                        qiniuKey = response.optString(Global.KEY);
                                        imageView.setImageBitmap(bitmap);
                                        ToastUtils.set(UploadCompanyActivity.this, "图片上传成功");
                                    } else {
                                        ToastUtils.set(UploadCompanyActivity.this, "图片上传失败，请重新尝试！");
                                    }
                                }
                            }, null);
                        } catch (JSONException e) {
                            ToastUtils.dismissLoadingToast();
                            e.printStackTrace();
                            ToastUtils.set(UploadCompanyActivity.this, "图片上传失败，请重新尝试！");
                        }
                    }
                });
    }

    private void commitData() {
        // The body is a JSON object with three fields: cfName holds the trimmed name, cfPhoto
        // holds the Qiniu key, and the department id is read from shared preferences.
        Map<String, String> params = new HashMap<>();
        params.put("cfName", nameEt.getText().toString().trim());
        params.put("cfPhoto", qiniuKey);
        params.put(Global.DEPARTMENTID, ShareUtils.getString(this, Global.DEPARTMENTID, null));
        OkHttpUtils
                .postString()
                .url(GlobalURL.SERVER_SAVECOMPANYCETIFICATE)
                .content(new JSONObject(params).toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the upload, the commit shows no loading toast, so nothing has to
                        // be dismissed here.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (Global.SUCCESS.equals(json.optString(Global.RESULT))) {
                                // 资质列表页在 onResume 时重新加载
                                finish();
                            } else {
                                // The server's own MESSAGE is shown in a dialog, and the screen
                                // stays open so the user can try again.
                                ToastUtils.showDialogToast(UploadCompanyActivity.this, json.optString(Global.MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.set(UploadCompanyActivity.this, "提交失败，请重新尝试！");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from being called twice on the same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
