/*
 * Broadcast receiver that, on its re-login action, unregisters XG push and opens LogoutActivity in
 * a new task, then logs out of the Hyphenate chat client. The chat logout sits in a finally block.
 * It therefore runs even if unregistering or starting the activity throws, and that exception
 * still propagates afterwards.
 */
package com.elrevex.smb.newengineer.Receiver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevex.smb.newengineer.activity.mine.LogoutActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGPushManager;

public class ReLoginReceiver extends BroadcastReceiver {

    private static AlertDialog.Builder builder;
    private static Dialog dialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("com.elrevex.gcs.service.receiver.gcs")) {
            try {
                // Only the action checked above reaches this block; other broadcasts do nothing.
                LogUtils.MyALLLogE("//...ReLoginReceiver 去跳转到退出页面");
                //推送解绑
                XGPushManager.unregisterPush(context);
                Intent logoutIntent = new Intent(context, LogoutActivity.class);
                // A receiver's context may not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(logoutIntent);
            } finally {
                //执行环信SDK的退出函数
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });

            }
        }
    }

}
