/*
 * Uploads one certificate image. The bitmap is scaled by ImageCompressUtil, JPEG-compressed at
 * quality 40, Base64-encoded and posted with a picture token, the certificate id, a file name and
 * the fixed flag "certificate". The result is shown as a toast and reported through setRefreshCert
 * on the context. That context must therefore be an UploadCertificateActivity, or the cast throws
 * ClassCastException inside the callback.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.UploadCertificateActivity;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImageCompressUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCertificateBiz {
    /**
     * Holds the most recently compressed bitmap; each upload replaces it.
     */
    private static Bitmap bitmap;

    public static void uploadCertificate(Bitmap bm, final Context context, final String name,final int certificateId) {
        // 500 and 500 are passed to ImageCompressUtil.comp, and the encoding below works on the
        // bitmap it returns, not on bm.
        bitmap = ImageCompressUtil.comp(bm, 500, 500);
        final String picture = bitmapToBase64(UploadCertificateBiz.bitmap);


        SharedPreferences sp = context.getSharedPreferences("HasLogin",
                Context.MODE_PRIVATE);
       // The user id comes from the "HasLogin" preferences and is "0" when none is stored; that
       // value is still turned into a token and sent.
       String id = sp.getString("id", "0");
        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setConnectTimeout(60 * 1000);
        RequestParams myParams = new RequestParams();
        String getid = GetTokenUtils.getTokenPic(id);
        myParams.put("token", getid);
        myParams.put("certID", certificateId);
        myParams.put("picture", picture);
        // The name gets ".jpg" appended, so "diploma" becomes "diploma.jpg".
        myParams.put("name", name+".jpg");
        myParams.put("flag", "certificate");

        myParams.setContentEncoding("UTF-8");
        LogUtils.e("TAG", "getid:" + getid + " certificateid:" + certificateId);
        // Passing the context as the first argument ties the request to it in the async HTTP
        // library, which can later cancel requests by context.
        mClient.post(context, GlobalConstant.urlUploadidcard, myParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String getStr1 = new String(responseBody);
                        LogUtils.e("TAG", "uploadCertificate 上传证书:" + getStr1);
                        try {
                            JSONObject loginJson = null;
                            loginJson = new JSONObject(getStr1);

                            String sucess = loginJson.getString("flag");
                            String getmsg = loginJson.getString("description");

                            // Only the flag "success" counts as success; any other flag shows the
                            // server's description and refreshes with false.
                            if (sucess.equals("success")) {
                                Toast.makeText(context, "证书上传成功", Toast.LENGTH_SHORT).show();
                                ((UploadCertificateActivity)context).setRefreshCert(true);
                            } else {
                                Toast.makeText(context, "" + getmsg, Toast.LENGTH_SHORT).show();
                                ((UploadCertificateActivity)context).setRefreshCert(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                            ((UploadCertificateActivity)context).setRefreshCert(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        LogUtils.e("TAG", "onFailure:" + (responseBody == null ? "" : new String(responseBody)));
                        Toast.makeText(context, R.string.request_error,Toast.LENGTH_SHORT).show();
                        ((UploadCertificateActivity)context).setRefreshCert(false);

                    }
                });

    }

    /**
     * Compresses at JPEG quality 40 and encodes with Base64.DEFAULT, which breaks the output into
     * lines of 76 characters; the bitmap must not be null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
}
