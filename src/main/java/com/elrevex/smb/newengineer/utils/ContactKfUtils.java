/*
 * Opens a customer-service chat. openkefu picks the signed-in id according to the stored role and
 * asks the server which agent is assigned. On success it starts ChatActivity with that agent's
 * name and the returned message, status and remind text. Before sending that request it calls
 * writeHeadToLocalSp, which separately fetches the profile of the fixed "agent01" account and
 * caches its avatar URL and nickname in shared preferences under keys built from the returned user
 * id. Both requests complete through callbacks and nothing orders them, so the chat can open
 * before the avatar cache is written.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrevex.smb.newengineer.Bean.HuanxinBean;
import com.elrevex.smb.newengineer.Bean.HuanxinUserBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactKfUtils {
    /**
     * The callback keeps mContext and uses it later to start the chat, show dialogs and write
     * preferences, so it has to stay usable until the response arrives.
     */
    public static void openkefu(final Context mContext){
        //请求万能客服接口，拿到工号，在信息界面进行设置并显示
        String role = ShareUtils.getString(mContext, Global.ROLE, null);
        String userId = null;
        String USER_ID_Final = null;
        // Roles "1001" and "2001" read the employee id, and any other role, including a missing
        // one, reads the stored user id. In every branch the value is sent under the parameter
        // name Global.USER_ID.
        if (role != null && role.equals("1001")) {
            //工程师端
            userId = ShareUtils.getString(mContext, Global.EMPLOYEEID, null);
            USER_ID_Final = Global.USER_ID;
        } else if (role != null && role.equals("2001")) {
            //主任端
            userId = ShareUtils.getString(mContext, Global.EMPLOYEEID, null);
            USER_ID_Final = Global.USER_ID;
        } else {
            //用户端
            userId = ShareUtils.getString(mContext, Global.USER_ID, null);
            USER_ID_Final = Global.USER_ID;
        }
        // The token is read from the same preference key that is used as the header name below.
        String Access_Token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
        // This starts the avatar-caching request first. Its result is not awaited, so this method
        // never depends on it.
        writeHeadToLocalSp();
        OkHttpUtils
                .get()
                .url("https://service.example/server/customerService/allotCustomerService")
                .addParams(USER_ID_Final, userId)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN,Access_Token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // optString returns an empty string for a missing key, so the equals
                            // check below cannot hit a null. A response without a result field
                            // goes to the else branch and shows whatever message came back, which
                            // may be empty.
                            String result=jsonObject.optString(Global.RESULT);
                            String message=jsonObject.optString(Global.MESSAGE);
                            if (result.equals(Global.SUCCESS)){
                                // getJSONObject throws if the body is missing. The catch below
                                // then shows the error and no chat opens.
                                JSONObject bodyJson = jsonObject.getJSONObject(Global.BODY);
                                String staffName=bodyJson.optString("staffName");
                                String kfMessage=bodyJson.optString("message");
                                String status=bodyJson.optString("status");
                                String remind=bodyJson.optString("remind");
                                String staffName1=bodyJson.optString("staffname");
                                // The chat opens only when staffName is non-empty. A successful
                                // response with an empty staffName closes nothing, shows nothing
                                // and opens nothing.
                                if (!staffName.isEmpty()){
                                    Intent intent = new Intent(mContext, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    // ChatActivity receives the agent name under "userId" and the
                                    // fixed "agent01" under the Global.USER_ID key.
                                    bundle.putString("userId", staffName);
                                    bundle.putString(Global.USER_ID, "agent01");
                                    intent.putExtra("name","神行工程师客服");
                                    intent.putExtra("kf_message",kfMessage);
                                    intent.putExtra("kf_status",status);
                                    intent.putExtra("kf_remind",remind);
                                    intent.putExtras(bundle);
                                    // The assigned agent name is saved so other code can read it
                                    // later under "staffname".
                                    ShareUtils.setString(mContext,"staffname",staffName);
                                    mContext.startActivity(intent);
                                }
                            }else{
                                    ToastUtils.showDialogToast(mContext,message);
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AllApplication.netWorkErrorTips(e.getMessage(), mContext);
                        }
                    }
                });
    }
    //把头像缓存到SP缓存中
    public static void writeHeadToLocalSp(){
        // Using the application context means no caller context is needed, and the method can also
        // run on its own.
        String  token = ShareUtils.getString(AllApplication.appContext,  Global.ACCESS_TOKEN, null);
        //网络是否可用
        if (NetUtils.isOpenNetwork(AllApplication.appContext) && (token != null)){
            OkHttpUtils
                    .get()
                    .url("https://service.example/server/v3/user/userInfoList")
                    .addParams("userIdArray", "agent01")
                    .addHeader(Global.ACCESS_TOKEN ,token)
                    .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            HuanxinBean bean = gson.fromJson(response, HuanxinBean.class);
                            // Global.SUCCESS.equals is used so that a missing result compares
                            // false instead of throwing.
                            if(Global.SUCCESS.equals(bean.getResult()) && bean.getBody() != null && !bean.getBody().isEmpty()){
                                // Only the first entry of the returned list is used; an empty
                                // list caches nothing.
                                HuanxinUserBean firstBean = bean.getBody().get(0);
                                //请求成功后，把用户头像地址存储在SP中
                                if (firstBean != null){
                                    String headPortrait = firstBean.getHeadPortrait();
                                    String userId = firstBean.getUserId();
                                    // If the returned id were "agent01", the avatar and nickname
                                    // would be stored as "agent01picUrl" and "agent01nickname".
                                    // currentContactUserId records which id those keys belong to.
                                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(AllApplication.appContext, "currentContactUserId", userId);
                                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(AllApplication.appContext, userId + "picUrl", headPortrait);
                                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(AllApplication.appContext, userId + "nickname", firstBean.getAppellation());
                                }
                            }
                        }
                    });

        }
    }
}
