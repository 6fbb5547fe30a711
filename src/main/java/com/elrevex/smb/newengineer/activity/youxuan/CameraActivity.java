/*
 * Sends the photo taken on the front camera screen, together with the order schedule id from the
 * intent, as a multipart upload. The screen answers 222 and closes only when the server's result
 * is "success". Any other answer, or a network failure, shows a message and leaves the screen open
 * for another shot.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cz.msebera.android.httpclient.Header;

/**
 * Manual certification after a failed face check: the front camera screen of CameraCustomActivity,
 * opened with the order's "qoOrderScheduleId". The photo taken is sent for that schedule; once it is
 * kept the screen answers 222, on which the order's detail makes the arrival.
 */
public class CameraActivity extends CameraCustomActivity {

    /**
     * Read only after super.onCreate returns, so it is still null while the parent's onCreate
     * runs.
     */
    private String qoOrderScheduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qoOrderScheduleId = getIntent().getStringExtra("qoOrderScheduleId");
    }

    @Override
    protected void onPhotoShown(Bitmap photo) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The photo is compressed in memory at quality 80 and uploaded from that byte array, so no
        // file is written.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        RequestParams params = new RequestParams();
        // The form carries a picture token built from the user id, while the stored access token
        // goes separately in the Authorization header.
        params.put("token", GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this)));
        params.put("qoOrderScheduleId", qoOrderScheduleId);
        params.put("FileInputStream", new ByteArrayInputStream(jpeg.toByteArray()), "face.jpg", "image/jpeg");
        params.put("fileName", "face.jpg");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", ShareUtils.getString(this, Global.ACCESS_TOKEN, null));
        ToastUtils.showLoading(this);
        client.post(this, GlobalURL.ENGINEERUPLOADFILEURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToastUtils.dismissLoadingToast();
                // The server's message is shown whatever the result.
                BaseBean baseBean = FastJsonUtils.jsonToClass(new String(responseBody), BaseBean.class);
                ToastUtils.set(CameraActivity.this, baseBean.getMessage());
                // Only the exact string "success" closes the screen, so the caller's reload
                // happens only after the photo has been kept.
                if ("success".equals(baseBean.getResult())) {
                    setResult(222);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The loading toast is dismissed on both outcomes; here the screen stays open for
                // a new photo.
                ToastUtils.dismissLoadingToast();
                ToastUtils.set(CameraActivity.this, "上传失败,请重新上传");
            }
        });
    }
}
