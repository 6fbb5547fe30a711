/*
 * Handles the three bank-card requests: reading the card bound to a user id, binding a new card,
 * and downloading the list of bank names. The read and bank-list calls cast their callback to
 * Context to read a stored Authorization value. Only when that value is non-empty is it sent as a
 * header, together with a JSON content type. The bind call sends no headers. Results return
 * through MyBandCardInterface or CheckPhoneIsSignInInterface, and several outcomes are also shown
 * as Toasts.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.interfacelistener.MyBandCardInterface;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBandCardBiz {
    /**
     * One public parser instance is shared by the read and bank-list responses.
     */
    public static MyFastjson myFastjson = new MyFastjson();

    public static void setMyBandCard(final MyBandCardInterface inter, String id) {
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        // inter must also be a Context, such as an Activity that implements the interface.
        // Otherwise this cast throws ClassCastException before any request is built.
        String Authorization = ShareUtils.getString((Context) inter, "Authorization", null);
        if (!TextUtils.isEmpty(Authorization)) {
            async.addHeader("Authorization", Authorization);
            // Content-Type is added only together with the token, so a request without a stored
            // token sends neither header.
            async.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        async.get(GlobalConstant.urlMyBankCard + "?id=" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtils.e("TAG", "MyBandCardBiz:" +str);
                MyBandCardJB one = myFastjson.setJsonMyBandCard(str);
                // The parsed card is passed on as returned, without a null check here.
                inter.setMyBandCardJsonResult(one);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // bytes is null when no response body arrived, so it is checked before decoding.
                // The caller gets no failure callback, only a Toast, which again relies on inter
                // being a Context.
                LogUtils.e("TAG", "MyBandCardBiz onFailure:" + (bytes == null ? "" : new String(bytes)));
                Toast.makeText((Context) inter, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //我的，绑定银行卡按钮
    public static void setMyBandCardButton(final CheckPhoneIsSignInInterface inter, final Context context,
                                           String id, int bankID, String numberCard, String nameBranch, int provinceID, int cityID) {
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        // Values are appended exactly as given, without encoding. For example, bankID 3,
        // provinceID 10 and cityID 101 produce "&bankId=3", "&subbranchProvinceId=10" and
        // "&subbranchCityId=101".
        String url = GlobalConstant.urlMyBankCardContent + "?id=" + id + "&bankId=" + bankID + "&bankNo=" + numberCard + "&subbranchName=" + nameBranch +
                "&subbranchProvinceId=" + provinceID + "&subbranchCityId=" + cityID;
        LogUtils.e("TAG", "MyBandCardBiz 绑定url:" + url);
        //访问
        async.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String getsString = new String(bytes);
                LogUtils.e("TAG", "//.......getsString:" + getsString);
                try {
                    JSONObject getObject = new JSONObject(getsString);
                    // The card counts as bound only when the "flag" field equals "success", and
                    // only then is the caller notified. Any other flag, or a body that lacks
                    // "flag" or is not JSON, shows the failure Toast without any callback.
                    // getString throws JSONException when the key is missing.
                    if (getObject.getString("flag").equals("success")) {//绑定成功
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        inter.setCheckPhoneIsSignIn("success");
                    } else {//绑定失败
                        Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Downloads the bank names for the card form and passes the parsed list to setBanknames. A
     * failure is only logged.
     */
    public static void getBanks(final MyBandCardInterface inter) {
        //后台下载一次银行名称
        AsyncHttpClient asyncBank = new AsyncHttpClient();
        asyncBank.setConnectTimeout(60000);
        LogUtils.e("TAG", "///" + GlobalConstant.urlGetBanks);
        // The same Context cast and header rule as setMyBandCard apply here.
        String Authorization = ShareUtils.getString((Context) inter, "Authorization", null);
        if (!TextUtils.isEmpty(Authorization)) {
            asyncBank.addHeader("Authorization", Authorization);
            asyncBank.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        asyncBank.get(GlobalConstant.urlGetBanks, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String banknames = new String(bytes);
                LogUtils.e("TAG", "MyBandCardBiz getBanks str:" + banknames);
                // The parsed list goes to the caller unchanged, whatever its size.
                List<BankNameJB> bankNameJB = myFastjson.getBankNameJB(banknames);
                inter.setBanknames(bankNameJB);
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // 网络失败时 bytes 可能为 null
                LogUtils.e("TAG", "onFailure onFailure str:" + (bytes == null ? "" : new String(bytes)));
            }
        });
    }
}
