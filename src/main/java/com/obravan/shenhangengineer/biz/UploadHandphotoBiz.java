/*
 * Uploads a head photo to the same endpoint the certificate upload uses, with certID 0, the name
 * "headphoto.jpg" and the flag "headphoto". The bitmap is scaled by ImageCompressUtil with
 * arguments 150 and 150, JPEG-compressed at quality 50 and Base64-encoded.
 * GlobalConstant.ISUPLOADHANDPHOTO is set to 1 when the call starts and set back to 0 in every
 * callback path, so it stays 1 until a callback runs. The outcome goes to
 * Uploadphotosuccessinterface.setsuccess.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.Uploadphotosuccessinterface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImageCompressUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHandphotoBiz {
    private static Bitmap bitmap;
    /**
     * Holds the raw user id read from preferences first, then the picture token made from it.
     */
    private static String id;
    public static void UploadHandphoto(Bitmap bm, final Context context ,final Uploadphotosuccessinterface
                                    inter) {
        GlobalConstant.ISUPLOADHANDPHOTO = 1;
        bitmap = ImageCompressUtil.comp(bm, 150, 150);
        final String picture = bitmapToBase64(UploadHandphotoBiz.bitmap);
        SharedPreferences sp = context.getSharedPreferences("HasLogin",
                Context.MODE_PRIVATE);
        id= sp.getString("id", "0");
        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setConnectTimeout(60 * 1000);
        RequestParams myParams = new RequestParams();
        // The raw id is replaced here by the token, and only the token is sent.
        id= GetTokenUtils.getTokenPic(id);
        myParams.put("token", id);
        myParams.put("certID", 0);
        myParams.put("picture", picture);
        myParams.put("name", "headphoto.jpg");
        myParams.put("flag", "headphoto");
        myParams.setContentEncoding("UTF-8");
        mClient.post(
                GlobalConstant.urlUploadidcard,
                myParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String getStr1 = new String(responseBody);
                        LogUtils.e("TAG", "UploadHandphoto  上传头像:" + getStr1);
                        try {
                            JSONObject loginJson = null;
                            loginJson = new JSONObject(getStr1);

                            String sucess = loginJson.getString("flag");
                            String getmsg = loginJson.getString("description");

                            // Both branches reset the marker before calling setsuccess. The
                            // success branch shows a fixed text; any other flag shows the server's
                            // description.
                            if (sucess.equals("success")) {
                                Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                                GlobalConstant.ISUPLOADHANDPHOTO = 0;
                                inter.setsuccess(true);
                            } else {
                                Toast.makeText(context, "" + getmsg, Toast.LENGTH_SHORT).show();
                                GlobalConstant.ISUPLOADHANDPHOTO = 0;
                                inter.setsuccess(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            GlobalConstant.ISUPLOADHANDPHOTO = 0;
                            inter.setsuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        LogUtils.e("TAG", "onFailure string:" + (responseBody == null ? "" : new String(responseBody)));
                        // Here setsuccess(false) runs before the marker is reset, so a listener
                        // that reads ISUPLOADHANDPHOTO during this callback still sees 1.
                        inter.setsuccess(false);
                        GlobalConstant.ISUPLOADHANDPHOTO = 0;
                    }
                });

    }
    /**
     * Same encoding as the certificate helper, but at JPEG quality 50.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
}
