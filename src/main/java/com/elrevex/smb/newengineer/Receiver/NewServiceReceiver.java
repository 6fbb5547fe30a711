/*
 * Broadcast receiver that starts MyNewService on each broadcast unless the stored leaveFlag
 * preference is true. It passes the stored order schedule id as the qoOrderScheduleId extra, and a
 * from extra naming the broadcast and that id.
 */
package com.elrevex.smb.newengineer.Receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevex.smb.newengineer.service.MyNewService;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NotificationUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;

public class NewServiceReceiver extends BroadcastReceiver {

    /**
     * 通知栏
     */
    private Notification notification;
    private NotificationUtils mNotificationUtils;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.MyAllLogE("//...NewServiceReceiver。。。收到了广播了。。。");
        this.context = context;
        // Defaults to false, so when the flag was never stored the service is started.
        boolean leaveFlag = ShareUtils.getBoolean(context, "leaveFlag", false);
        LogUtils.MyAllLogE("//...NewServiceReceiver。。。收到了广播了。。leaveFlag:" + leaveFlag);
        if (!leaveFlag) {
            // A missing id is sent as an empty string, not null.
            String orderScheduleId = ShareUtils.getString(context, "orderScheduleId", "");
            Intent intent1 = new Intent(context, MyNewService.class);
            intent1.putExtra("qoOrderScheduleId", orderScheduleId);
            intent1.putExtra("from", "来自广播了" + orderScheduleId);
            // If the service is already running, startService delivers another onStartCommand to
            // it rather than creating a second instance.
            context.startService(intent1);
        }
    }
}
