/*
 * Shares orders, notices, images and mini-program cards through the share SDK's ShareAction, with
 * most web links going through a CustomShartBoard2 popup. Every public entry first stores its
 * Context in the static mContext. Direct shares then call ShareAction with the shared
 * shareListener. Link shares instead build a UMWeb into the static web and call postShare or
 * postShare2, which show the board at the bottom and dim the window to alpha 0.5. Dismissing the
 * board restores alpha 1.0 and clears shareBoard and mContext, and some order and mini-program
 * shares also report a share record to the server.
 */
package com.obravan.shenhangengineer.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.melvezo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

//友盟分享
public class MyShareBiz {
    /**
     * Last link built by a setShareContent or setNoticeShare call; postShare and postShare2 hand
     * this instance to the board, so it must be assigned before either runs.
     */
    private static UMWeb web;
    /**
     * Context of the most recent share call, cast to Activity for ShareAction and for window
     * dimming. It is nulled by goneBottomMenu and, when no board exists, by releaseContext.
     */
    private static Context mContext;
    private static String TAG = "MyShareBiz";
    /**
     * Board currently created for display, or null once goneBottomMenu has run; releaseContext
     * checks it to decide whether mContext is still needed.
     */
    private static CustomShartBoard2 shareBoard;
    private static String mPlatForm;


    /**
     * 单章图片分享到微信朋友圈
     *
     * @param mContext
     * @param orderId
     */
    public static void setImageCircleShare(Context mContext, String image, final String orderId) {
        // The Context must be an Activity because it is cast for ShareAction. The share record
        // with channel "2" is sent right after share() is called, without waiting for the share
        // result.
        MyShareBiz.mContext = mContext;
        UMImage umImage = new UMImage(mContext, image);
        new ShareAction((Activity) MyShareBiz.mContext).withMedia(umImage)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
        setShareRecord(mContext, "2", orderId);

    }

    /**
     * Bitmap variant of the image share above; apart from how the UMImage is built, the flow and
     * the channel "2" record are the same.
     */
    public static void setImageCircleShare(Context mContext, Bitmap image, final String orderId) {
        MyShareBiz.mContext = mContext;
        UMImage umImage = new UMImage(mContext, image);
        new ShareAction((Activity) MyShareBiz.mContext).withMedia(umImage)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
        setShareRecord(mContext, "2", orderId);

    }

    //小程序分享
    private static String urlSmallPage = "pages/redenvelopeworkorder/redenvelopeworkorder";

    /**
     * Builds a WEIXIN mini-program card with the given link, bitmap thumbnail, title and
     * description. The path appends the ids as a query with sId fixed at 0, so uId=7, flag=a and
     * oId=9 give urlSmallPage + "?uId=7&flag=a&oId=9&sId=0". A share record with channel "1"
     * follows.
     */
    public static void setSmallProgram(Context mContext, String title, String description, String webpageUrl, Bitmap bitmap, String uId, String flag, String oId) {
        MyShareBiz.mContext = mContext;
        UMMin umMin = new UMMin(webpageUrl);
        umMin.setThumb(new UMImage(MyShareBiz.mContext, bitmap));
        umMin.setTitle(title);
        umMin.setDescription(description);
        umMin.setPath(urlSmallPage + "?uId=" + uId + "&flag=" + flag + "&oId=" + oId + "&sId=" + 0);
        umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");
        new ShareAction((Activity) MyShareBiz.mContext).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        setShareRecord(mContext, "1", oId);
    }
    /**
     * Same as the bitmap version, except that the thumbnail is built from the thumbImage string.
     */
    public static void setSmallProgram(Context mContext, String title, String description, String webpageUrl, String thumbImage, String uId, String flag, String oId) {
        MyShareBiz.mContext = mContext;
        UMMin umMin = new UMMin(webpageUrl);
        umMin.setThumb(new UMImage(MyShareBiz.mContext, thumbImage));
        umMin.setTitle(title);
        umMin.setDescription(description);
        umMin.setPath(urlSmallPage + "?uId=" + uId + "&flag=" + flag + "&oId=" + oId + "&sId=" + 0);
        umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");
        new ShareAction((Activity) MyShareBiz.mContext).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        setShareRecord(mContext, "1", oId);
    }

    /**
     * Shorter form that opens urlSmallPage with no query parameters and sends no share record.
     */
    public static void setSmallProgram(Context mContext, String title, String description, String webpageUrl, String thumbImage) {
        MyShareBiz.mContext = mContext;
        UMMin umMin = new UMMin(webpageUrl);
        umMin.setThumb(new UMImage(MyShareBiz.mContext, thumbImage));
        umMin.setTitle(title);
        umMin.setDescription(description);
        umMin.setPath(urlSmallPage);
        umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");
        new ShareAction((Activity) MyShareBiz.mContext).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }

    /**
     * 分享公告
     *
     * @param mContext
     * @param thumbImage 公告的地址
     */
    public static void setNoticeShare(Context mContext, String title, String thumbImage) {
        // The thumbImage argument becomes the shared page link, while the thumbnail is the
        // ic_launcher_zhijiao drawable and the title is fixed; the caller's title string is used
        // as the description.
        MyShareBiz.mContext = mContext;
        web = new UMWeb(thumbImage);
        web.setTitle("神行公告");
        web.setDescription(title);
        web.setThumb(new UMImage(MyShareBiz.mContext, R.drawable.ic_launcher_zhijiao));
        postShare(mContext);
    }


    /**
     * 分享网页工单
     *
     * @param mContext
     * @param name        金额
     * @param projectName 工单名称
     * @param address     地址
     * @param personCount 人数
     * @param netUrl      访问的服务器网址
     */
    public static void setShareContent(Context mContext, String name, String projectName, String address, String personCount, String netUrl) {
        // Title and description are assembled from the arguments. For name "50" and projectName
        // "X", the title reads 亲,有个￥50的[X]的工单等您来抢哦, and address and personCount fill the
        // requirement part of the description.
        MyShareBiz.mContext = mContext;
        LogUtils.e(TAG, "setShareContent:" + netUrl);
        web = new UMWeb(netUrl);
        web.setTitle("亲,有个￥" + name + "的[" + projectName + "]的工单等您来抢哦");
        web.setDescription("这个工单也许您干过哦，顺手就把钱给赚了，工单要求:(服务地点:" + address + "、所需人数:" + personCount + ")");
        web.setThumb(new UMImage(MyShareBiz.mContext, R.drawable.ic_launcher_zhijiao));
        postShare(mContext);
    }

    /**
     * Unlike the other link shares, this one opens the board through postShare2.
     */
    public static void setShareContentZiXuan(Context mContext, String name, String netUrl) {
        MyShareBiz.mContext = mContext;
        web = new UMWeb(netUrl);
        web.setTitle("“" + name + "”需求报名中，快来抢单！");
        web.setDescription("海量高价需求订单等你来抢，快来接单挣钱吧~");
        web.setThumb(new UMImage(MyShareBiz.mContext, R.drawable.ic_launcher_zhijiao));
        postShare2(mContext);
    }

    /**
     * 分享网页（友盟提供）
     *
     * @param mContext
     */
    public static void setShareContent(Context mContext, String title, String description, String netUrl) {
        MyShareBiz.mContext = mContext;
        web = new UMWeb(netUrl);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(MyShareBiz.mContext, R.drawable.ic_launcher_zhijiao));
        postShare(mContext);
    }

    /**
     * 设置分享内容（链接地址，单个可以用）
     *
     * @param mContext
     * @param netUrl   图片链接，或者web地址
     */
    public static void setShareContent(Context mContext, String netUrl, Bitmap bitmap) {
        // Sets only the link and a bitmap thumbnail, so the board receives a UMWeb with no title
        // or description.
        MyShareBiz.mContext = mContext;
        web = new UMWeb(netUrl);
        web.setThumb(new UMImage(MyShareBiz.mContext, bitmap));
        postShare(mContext);
    }

    public static void setShareContent(Context mContext, String description, String netUrl) {
        MyShareBiz.mContext = mContext;
        web = new UMWeb(netUrl);
        web.setTitle("神行工程师");
        web.setDescription(description);
        web.setThumb(new UMImage(MyShareBiz.mContext, R.drawable.ic_launcher_zhijiao));
        postShare(mContext);
    }

    //分享图片
    public static void setShareImage(Context mContext, String image) {
        // Shares straight to WEIXIN without the board, and sends no share record. The same image
        // string supplies both the scaled main image and its thumbnail.
        MyShareBiz.mContext = mContext;
        UMImage umImage = new UMImage(mContext, image);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        umImage.setThumb(new UMImage(MyShareBiz.mContext, image));
        new ShareAction((Activity) mContext).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }


    //分享弹出框
    public static void postShare(Context context) {
        LogUtils.e(TAG, "//...友盟分享...弹出弹框");
        // The board is shown over the passed context's decor view, but the dimming below reads the
        // static mContext, which every caller in this class assigns just before calling here.
        final Activity activity = (Activity) context;
        //显示弹框
        shareBoard = new CustomShartBoard2(activity);
        shareBoard.setShareUM(web);
        shareBoard.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //消失时，背景恢复
        shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the board runs goneBottomMenu, so the window alpha is restored
                // however the popup closes.
                goneBottomMenu();
            }
        });
        // 设置背景透明
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Halves the window's alpha while the board is up; goneBottomMenu sets it back to 1.0.
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public static void postShare2(Context context) {
        // Same steps as postShare, except that the board is built with the two-argument
        // constructor passing false and nothing is logged.
        final Activity activity = (Activity) context;
        //显示弹框
        shareBoard = new CustomShartBoard2(activity, false);
        shareBoard.setShareUM(web);
        shareBoard.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        //消失时，背景恢复
        shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        // 设置背景透明
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    //隐藏背景菜单
    private static void goneBottomMenu() {
        // When reached from the dismiss listener, the board is already hidden, so isShowing() is
        // false and dismiss() is not called a second time.
        if (shareBoard != null && shareBoard.isShowing()) {
            shareBoard.dismiss();
        }
        if (mContext != null) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1.0f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
        // Clearing both statics ends the share session; a later onError then skips its toast
        // because mContext is null.
        shareBoard = null;
        mContext = null;
    }

    private static void releaseContext() {
        // A share result can arrive while a board still exists; keeping mContext in that case
        // leaves goneBottomMenu able to restore the window alpha.
        if (shareBoard == null) {
            mContext = null;
        }
    }


    /**
     * Single listener passed to every ShareAction in this class. Result, error and cancel each
     * call releaseContext, while onStart only logs.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "shareListener onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "shareListener 分享成功");
            releaseContext();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // mContext may already have been cleared by goneBottomMenu, so the toast is shown only
            // while it is set.
            if (mContext != null) {
                Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
            LogUtils.e(TAG, "shareListener 分享失败");
            releaseContext();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e(TAG, "shareListener 分享取消了");
            releaseContext();

        }
    };
    //分享记录
    public static void setShareRecord(Context context, String shareChannel, String orderId) {

        // Sends orderId and shareChannel as GET parameters to SHARERECORDURL. Callers here pass
        // "1" for mini-program cards and "2" for WEIXIN_CIRCLE image shares, and RedRecordCallBack
        // only logs the outcome.
        OkHttpUtils.getInstance(context).get(
                GlobalConstant.SHARERECORDURL, new HashMap<String, Object>() {{
            put("orderId", orderId);
            put("shareChannel", shareChannel);
        }}, new RedRecordCallBack(), true);

    }

    /**
     * Logs the share-record response or failure; nothing is handed back to the code that started
     * the share.
     */
    private static class RedRecordCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            LogUtils.e(TAG, "//...分享记录接口" + string);
        }

        @Override
        public void onFailure(String errorMessage) {
            LogUtils.e(TAG, "//...分享记录接口onFailure。。。");
        }
    }

}
