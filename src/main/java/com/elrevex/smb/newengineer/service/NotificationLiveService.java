/*
 * A notification listener whose posted and removed callbacks have empty bodies, so it receives
 * status-bar notification events without acting on them.
 */
package com.elrevex.smb.newengineer.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationLiveService extends NotificationListenerService {

    //用于监听新通知的到来;新通知传回一个 StatusBarNotification 对象。
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
    }

    //当一条通知被移除时调用
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }
}
