/*
 * Tracks registered activities in a shared static list so one call to finishAll can close them all
 * together.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录登记过的页面（旧版主页、企业认证、领主申请等流程），流程结束或需要重新登录时 finishAll 一起关闭。
 */
public class MyActivityCollector {
    /**
     * Public, static and unsynchronized, so callers use it from the main thread.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Registering the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so the list can change while looping, for example through
        // removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here, because finish() is asynchronous and the list must be empty right away.
        activities.clear();
    }
}
