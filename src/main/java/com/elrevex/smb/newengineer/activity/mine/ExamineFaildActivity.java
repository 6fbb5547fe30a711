/*
 * Shows why an identity check was rejected and lets the user restart identity verification.
 * onCreate reads the stored access token, builds the view, then LoadNetData sends an authenticated
 * GET. When the reply's result field equals Global.SUCCESS, the body string is parsed into
 * ExamineInfo and fills the name, ID number, reason and ID card picture. The button bound to
 * textView12 opens IdentifyThreeActivity and closes this screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.ExamineInfo;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineFaildActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backTo;
    private ImageView idcardpic;
    private TextView logout;
    private TextView barTitleName;
    private TextView eason;
    private TextView name;
    private TextView number;
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before LoadNetData because the request needs it; the null default means a missing
        // token skips the request entirely.
        access_token = ShareUtils.getString(ExamineFaildActivity.this, Global.ACCESS_TOKEN, null);//登录的身份信息
        setContentView(R.layout.activity_examine_failed);
        initView();
        LoadNetData();
    }

    private void initView() {
        backTo = (ImageView) findViewById(R.id.backTo);
        idcardpic = (ImageView) findViewById(R.id.idcardpic);
        barTitleName = (TextView)findViewById(R.id.allTitleName);
        logout=(TextView)findViewById(R.id.textView12);
        eason = (TextView)findViewById(R.id.eason);
        name = (TextView)findViewById(R.id.name);
        number = (TextView)findViewById(R.id.number);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        logout.setOnClickListener(this);
        barTitleName.setText(getResources().getString(R.string.identity));
    }
    private void LoadNetData() {
        // With no token nothing is fetched, and all views keep their layout content.
        if(!TextUtils.isEmpty(access_token)) {
            // The token is sent as a header named by Global.ACCESS_TOKEN along with a JSON content
            // type, and the reply comes back to StringCallback as raw text.
            OkHttpUtils.get()
                    .url("https://server.example/server/engineer/noPassIdentity")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures go to the application's shared error tip, using the
                            // activity reference held by BaseActivity.
                            AllApplication.netWorkErrorTips(e.getMessage(), ExamineFaildActivity.this.activity);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("==PersonInformation", "获取的数据：" + response);
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = null;
                                // The reply is an envelope: result holds the status and body holds
                                // the payload as a JSON string. optString gives an empty string
                                // for a missing key, so a missing result just fails the SUCCESS
                                // check.
                                jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);
                                if(Global.SUCCESS.equals(result)){
                                    // Gson parses only the body string, so the ExamineInfo fields
                                    // must match the keys inside body, not the envelope keys.
                                    ExamineInfo pInfo = new Gson().fromJson(body, ExamineInfo.class);
                                    String fullname = pInfo.getFullName();
                                    String idNumber = pInfo.getIdNumber();
                                    pInfo.getIdNumber();
                                    String idNoPassReason = pInfo.getIdNoPassReason();
                                    String idCardPictureUrl = pInfo.getIdCardPictureUrl();
                                    // Each field is written only when non-empty, so a partial
                                    // payload keeps the layout text for whatever is missing.
                                    if(!TextUtils.isEmpty(fullname)){
                                        name.setText(fullname);
                                    }
                                    if (!TextUtils.isEmpty(idNumber)){
                                        number.setText(idNumber);
                                    }
                                    if (!TextUtils.isEmpty(idNoPassReason)){
                                        eason.setText("失败原因："+idNoPassReason);
                                    }
                                    if(!TextUtils.isEmpty(idCardPictureUrl)){
                                        // The URL is wrapped in Picture before loading, and the
                                        // bitmap goes to a SimpleTarget whose onResourceReady sets
                                        // it on idcardpic, instead of Glide binding the ImageView
                                        // directly.
                                        Glide.with(ExamineFaildActivity.this)
                                                .load(new Picture(idCardPictureUrl))
                                                .asBitmap()
                                                .error(R.drawable.load)
                                                .placeholder(R.drawable.load)
                                                .into(new SimpleTarget<Bitmap>(){
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        idcardpic.setImageBitmap(resource);
                                                    }
                                                });
                                    }

                                }
                            } catch (JSONException e) {
                                // A malformed envelope is only printed, and the screen stays as it
                                // was.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.textView12:
                // IdentifyThreeActivity gets the extra "cerfity" set to "idcard"; finish removes
                // this failure screen so back does not return to it.
                Intent intent = new Intent(this, IdentifyThreeActivity.class);
                intent.putExtra("cerfity", "idcard");
                startActivity(intent);
                finish();
                break;
        }
    }
}
