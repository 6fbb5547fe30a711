/*
 * Shows a QR code for adding members and handles the screen's share and search clicks. initView
 * builds the QR bitmap from a registration link that carries the stored user id, after passing it
 * through Base64.encrypt, and displays it. The same bitmap field is handed to MyShareBiz on a
 * share click and recycled in onDestroy, so it is usable only while the activity is alive.
 * getMyShareUrl is a separate GET that sends the stored access token and shows the server's
 * message only when the result is not "success".
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.QRCodeUtil;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.util.Base64;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *我的领主 //添加成员
 */

public class AddMemberActivity extends AbsBaseActivity {

    /**
     * Holds the generated QR code; filled once in initView.
     */
    private ImageView erweima;
    private TextView tv;
    /**
     * Created in initView, passed to the share call and recycled in onDestroy; it must not be
     * drawn or shared after that.
     */
    private Bitmap bitmap;
    private ShadowView search;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("添加成员");
        setTabBackVisible(true);
        erweima = (ImageView) byView(R.id.erweima);
        tv = (TextView) byView(R.id.share);
        //生成二维码
        bitmap = QRCodeUtil.createQRCodeBitmap("http://portal.example/regist-personal.html?uid="+ Base64.encrypt(ShareUtils.getString(this, Global.USER_ID,null)),220,220);
        // The QR bitmap is requested at 220x220 and set here right after it is created.
        erweima.setImageBitmap(bitmap);
        search = (ShadowView)byView(R.id.search);

        // Search and share both use this activity as listener, so their clicks end up in the
        // switch in onClick.
        search.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, then this screen's own ids are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                goTo(this,SearchMemberActivity.class);//搜索好友
                break;
            case  R.id.share:
                String userName = new String("面向企业级IT设备工程师的专业化服务众包平台");
                String wxUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo";
                // Shares the app store link together with the QR bitmap; the bitmap is still valid
                // here because recycling happens only in onDestroy.
                MyShareBiz.setShareContent(this, wxUrl, bitmap);
                break;
            // The friend and moments targets take the same path: both only call dispopwindow.
            case  R.id.shareapp_ll_friend:
                dispopwindow();//分享
                break;
            case  R.id.shareapp_ll_moments:
                dispopwindow();//分享
                break;
            default:
                break;
        }
    }

    /**
     * 获取分享的url
     */
    public void getMyShareUrl(){
        // Without an open network the method returns with no request and no message.
        if (NetUtils.isOpenNetwork(this)) {
            // The stored token goes out as the access_token header; ysapp=engineer is sent as a
            // query parameter.
            String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
            // The loading toast is shown before the request, and each callback dismisses it first,
            // whichever way the call ends.
            ToastUtils.showLoadingToast(this);
            LogUtils.MyAllLogE("///工单详情二getMyShareUrl...url:https://service.example/server/shareTicket/generateOrderTemplet");
            OkHttpUtils.get()
                    .url("https://service.example/server/shareTicket/generateOrderTemplet")
                    .addParams("ysapp", "engineer")
                    .addHeader("access_token", token)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     LogUtils.MyAllLogE("///getMyShareUrl。。。。。。。onError");
                                     ToastUtils.dismissLoadingToast();
                                     // The exception message is handed to the app-wide network
                                     // error tip.
                                     AllApplication.netWorkErrorTips(e.getMessage());
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     ToastUtils.dismissLoadingToast();
                                     LogUtils.MyAllLogE("///response。。。。。。。response:" + response);
                                     try {
                                         JSONObject jsonObject = new JSONObject(response);
                                         // optString returns an empty string for a missing key, so
                                         // the equals check below cannot fail on null and message
                                         // may be empty.
                                         String result = jsonObject.optString(Global.RESULT);
                                         String message = jsonObject.optString(Global.MESSAGE);

                                         LogUtils.MyAllLogE("///详情的：result：" + result + "message:" + message);
                                         // Only a result other than "success", including a missing
                                         // one, produces visible output: the server message in a
                                         // dialog.
                                         if (result.equals("success")) {

                                         } else {
                                             ToastUtils.showDialogToast(AddMemberActivity.this, message);
                                         }

                                     } catch (JSONException e) {
                                         // Malformed JSON is only printed; the loading toast was
                                         // already dismissed above.
                                         e.printStackTrace();
                                     }
                                 }
                             }

                    );
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a bitmap that was never set; once recycled, its pixels can no
        // longer be drawn.
        if(bitmap!=null){
            bitmap.recycle();
        }
    }
}
