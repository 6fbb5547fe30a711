/*
 * Lets the user change their nickname and profile picture. onCreate reads the stored access token,
 * binds the views, then fills the nickname field and the avatar from saved preferences. On the
 * upload path, tijiaoqiniuService fetches an upload token and sends the compressed bitmap to
 * Qiniu. It keeps the returned key in qiniuKey, then calls tijiaoOurService, which posts the user
 * id, that key and the nickname to the server. The confirm and submit buttons both go through
 * checkNickIsEmpty before that post. When the server answers success, OurServiceCallBack stores
 * the nickname and finishes with result code 102.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.InputEditText2;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    private ImageView headImageView;
    private RelativeLayout headImageRL;
    private Uri imageUri;
    private InputEditText2 inputYourNickName;
    private Bitmap bitmap;
    private String imagePath;
    /**
     * Upload token returned by the token endpoint, read from its body field.
     */
    private String qiniuToken;
    /**
     * Object key Qiniu returns after a successful upload; it stays null until then and is sent as
     * the head portrait value.
     */
    private String qiniuKey;
    private String access_token;
    private TextView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        // Read once here; tijiaoqiniuService does nothing at all while this is null or empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        String nickName = ShareUtils.getString(UpdateNameActivity.this, Global.NICKNAME, null);
        if (nickName != null) {
            inputYourNickName.setString(nickName);
        }
        String headImageUrl = ShareUtils.getString(UpdateNameActivity.this, "headImageUrl", null);
        // The check guards the view, not the URL, so Picasso gets whatever string was stored and
        // shows the load drawable until the image arrives.
        if (headImageView != null) {
            Picasso.with(UpdateNameActivity.this).load(headImageUrl).placeholder(R.drawable.load).into(headImageView);
        }
    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        // The shared title bar's cancel and preview views are reused as the cancel and confirm
        // actions, and the back arrow is hidden.
        TextView cancel = (TextView) findViewById(R.id.cencel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("取消");
        cancel.setOnClickListener(this);
        allTitleName.setText("设置昵称");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.GONE);
        preview = (TextView) findViewById(R.id.preview);
        preview.setVisibility(View.VISIBLE);
        preview.setText("确定");
        preview.setOnClickListener(this);
        preview.setTextColor(getResources().getColor(R.color.m));
        headImageView = (ImageView) findViewById(R.id.headImageView);
        inputYourNickName = (InputEditText2) findViewById(R.id.inputYourNickName);
        Button submitHeadImage = (Button) findViewById(R.id.submitHeadImage);
        submitHeadImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencel:
                finish();
                break;
            case R.id.preview:
                checkNickIsEmpty();
                break;
            case R.id.submitHeadImage:
                // The picture requirement is met either by a head portrait already saved in
                // preferences or by a qiniuKey from an upload on this screen; otherwise a toast
                // asks for a picture and nothing is sent.
                if (ShareUtils.getString(UpdateNameActivity.this, Global.HEADPORTRAIT, null) != null) {
                    checkNickIsEmpty();
                } else {
                    if (!TextUtils.isEmpty(qiniuKey)) {
                        checkNickIsEmpty();
                    } else {
                        ToastUtils.set(UpdateNameActivity.this, "请选择头像");
                    }
                }
                break;
        }
    }

    public void checkNickIsEmpty() {
        // Only the exact empty string is rejected, so a nickname of just spaces passes and is
        // submitted as typed.
        if ("".equals(inputYourNickName.getEditString().toString())) {
            ToastUtils.showDialogToast(UpdateNameActivity.this, "昵称不可以为空！");
        } else {
            tijiaoOurService();
        }


    }

    /**
     * 获取七牛token
     */
    public void tijiaoqiniuService() {
        // Without a token no loading toast is shown and no request is made.
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(UpdateNameActivity.this);
            OkHttpUtils.get().url("https://api.example/server/picture/token").addHeader(Global.ACCESS_TOKEN, access_token).addHeader(Global
                    .CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If the body is not valid JSON, qiniuToken keeps its earlier value (null
                        // on a first call) and the upload below still runs with it.
                        qiniuToken = jsonObject.optString(Global.BODY);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //上传七牛
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // bitmap must be non-null here or compress throws; quality 60 shrinks the JPEG
                    // before upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                    byte[] data = baos.toByteArray();
                    // Chunks are 256*1024 = 262144 bytes, and payloads above 512*1024 = 524288
                    // bytes go up in chunks; the connect timeout is 10 s and the response timeout
                    // 60 s, with the zone chosen automatically.
                    Configuration config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024)
                            .connectTimeout(10).responseTimeout(60).zone(AutoZone.autoZone).build();
                    UploadManager uploadManager = new UploadManager(config);
                    // A null key lets Qiniu name the object; that name comes back in response and
                    // becomes qiniuKey.
                    uploadManager.put(data, null, qiniuToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                //上传成功，处理业务
                                qiniuKey = response.optString(Global.KEY);
                                headImageView.setImageBitmap(bitmap);
                                ToastUtils.set(UpdateNameActivity.this, "图片上传成功！");
                                ToastUtils.dismissLoadingToast();
                                // Chains straight into the server post, which opens its own
                                // loading toast.
                                tijiaoOurService();
                            } else {
                                ToastUtils.set(UpdateNameActivity.this, "图片上传失败，请重新尝试！");
                                ToastUtils.dismissLoadingToast();
                            }
                        }

                    }, null);
                }
            });
        }
    }

    /**
     * 向自己的服务端提交
     */
    public void tijiaoOurService() {
        ToastUtils.showLoadingToast(UpdateNameActivity.this);
        Map<String, Object> map = new HashMap<>();
        // user_Id is inherited from BaseActivity.
        map.put(Global.USER_ID, user_Id);
        // qiniuKey is null when no upload happened on this screen, so a user relying on a stored
        // portrait sends null here.
        map.put(Global.HEADPORTRAIT, qiniuKey);
        map.put(Global.NICKNAME, inputYourNickName.getEditString().toString());
        new JSONObject(map);
        com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(UpdateNameActivity.this).postTokenType(
                "https://api.example/server/engineer/setNickNameAndPhoto", map, new
                OurServiceCallBack());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any progress dialog held by DialogUtils when the activity goes away.
        DialogUtils.destoryProgressDialog();
        System.gc();
    }

    private class OurServiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            // The loading toast is dismissed before parsing, so it closes even if the reply is not
            // valid JSON.
            String message = result.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject s = new JSONObject(message);
                String result1 = s.optString("result");
                // Only the literal "success" counts; any other value, including a missing field
                // that optString turns into "", shows the server's message instead.
                if (result1.equals("success")) {
                    ToastUtils.set(UpdateNameActivity.this, "提交成功!");
                    // Only the nickname is written back to preferences; the new picture key is not
                    // stored here.
                    ShareUtils.setString(UpdateNameActivity.this, Global.NICKNAME, inputYourNickName.getEditString()
                            .toString());
                    // The calling screen receives 102 as the result code before this one closes.
                    setResult(102);
                    finish();
                } else {
                    String message1 = s.optString("message");
                    ToastUtils.set(UpdateNameActivity.this, message1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            // An empty message is passed here; the toast below carries the retry text.
            AllApplication.netWorkErrorTips("", activity);
            ToastUtils.set(UpdateNameActivity.this, "提交失败，请重试!");
        }
    }
}
