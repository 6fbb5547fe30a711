/*
 * Uploads both sides of an identity card in a single POST. Each bitmap is JPEG-compressed at
 * quality 40, Base64-encoded and sent as idFront and idBack together with a picture token. Success
 * is announced through setUploadIdCardsuccess, while network errors and unparseable replies call
 * setUploadIdCardFailure. The context passed in is stored in a static field that the single-image
 * helper also reads. GlobalConstant.ISUPLOADIDCARD is set to 1 here and is not reset anywhere in
 * this class.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.UploadIdCardsuccessinterface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIdCardBiz {
    /**
     * Set to 1 by upLoadIdCard on a successful front-side upload; the next field is the back-side
     * counterpart.
     */
    static int zhengmianshangchuan;
    static int fanmianshangchuan;
    private static String zheng;
    private static String fan;
    private static int getId;
    /**
     * Static reference to the last context passed to shangchuanphoto, read by the callbacks and by
     * upLoadIdCard.
     */
    private static Context context;
    private static Handler mHandler;
    public static void shangchuanphoto(Bitmap zhengphoto, Bitmap fanphoto, Context ctx,UploadIdCardsuccessinterface inter) {

        context = ctx;
        GlobalConstant.ISUPLOADIDCARD=1;
        Log.e("UploadIdCardBiz", "UploadIdCardBiz以运行");
        SharedPreferences sp = ctx.getSharedPreferences("HasLogin",
                Context.MODE_PRIVATE);
        // Same "HasLogin" lookup as the other uploads: "0" when no id is stored, and it is still
        // turned into a token.
        String id = sp.getString("id", "0");
        String getid= GetTokenUtils.getTokenPic(id);
        // Unlike the certificate and head photo uploads, these bitmaps are not scaled first and go
        // to bitmapToBase64 at full size.
        zheng=bitmapToBase64(zhengphoto);

        fan=bitmapToBase64(fanphoto);

        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setConnectTimeout(60 * 1000);
        RequestParams myParams = new RequestParams();
        myParams.put("token", getid);
        myParams.put("idFront", zheng);
        // No content encoding is set for this request, unlike upLoadIdCard.
        myParams.put("idBack",  fan);

        mClient.post(context, GlobalConstant.urlIdCardUpload, myParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String str = new String(responseBody);
                        LogUtils.e("TAG", "shangchuanphoto  str:" + str);
                        try {
                            JSONObject loginJson = null;
                            loginJson = new JSONObject(str);
                            String sucess=loginJson.getString("flag");
                            String getmsg = loginJson.getString("description");
                            // A flag other than "success" only shows the description, and neither
                            // listener method is called in that case.
                            if (sucess.equals("success")){
                                Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                                inter.setUploadIdCardsuccess();
                            }else {
                                Toast.makeText(context, ""+getmsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            inter.setUploadIdCardFailure();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        LogUtils.e("TAG", "shangchuanphoto strerror:" + (responseBody == null ? "" : new String(responseBody)));
                        Toast.makeText(context, "上传失败,请检查网络连接", Toast.LENGTH_SHORT).show();
                        inter.setUploadIdCardFailure();
                    }
                });
        // Runs right after post returns while the request is still in flight; the logged string
        // includes both Base64 images.
        LogUtils.d("TAG", "params" + myParams.toString());

    }
    /**
     * Posts one image with a file name and a flag type to the ID card endpoint, without a token,
     * using the context stored by the last shangchuanphoto call. On success it records the
     * uploaded side in the static side flags. A non-success flag shows the description, a JSON
     * error is only printed, and a network failure shows a toast; no listener is involved.
     */
    private static void upLoadIdCard(String photo, final String filename, final String flagType) {
        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setConnectTimeout(60 * 1000);
        RequestParams myParams = new RequestParams();
        final String picture = photo;
        myParams.put("picture", picture);
        myParams.put("name", filename);
        myParams.put("flag", flagType);
        myParams.setContentEncoding("UTF-8");

        mClient.post(context, GlobalConstant.urlIdCardUpload,
                myParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String str = new String(responseBody);
                        LogUtils.e("TAG", "upLoadIdCard..上传身份证:" + str);
                        try {
                            JSONObject loginJson = null;
                            loginJson = new JSONObject(str);

                            String sucess = loginJson.getString("flag");
                            String getmsg = loginJson.getString("description");

                            if (sucess.equals("success")) {
                                if (filename=="idcardfront.jpg"){
                                    zhengmianshangchuan = 1;
                                } else {
                                    fanmianshangchuan = 1;
                                }
                            } else {
                                Toast.makeText(context, "" + getmsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Toast.makeText(context, "上传失败,请检查网络连接", Toast.LENGTH_SHORT).show();

                    }
                });

    }
    /**
     * Compresses at JPEG quality 40 and encodes with Base64.DEFAULT, which wraps lines; the bitmap
     * must not be null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

}
