/*
 * Keeps two process-wide static lists of activities that callers register themselves.
 * removeActivity takes an activity out of both lists, and each finish method finishes the
 * still-live entries of one list and then empties only that list.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，以便一次关闭。
 * activities 为所有登记的页面（finishAll 全部关闭，如退出登录）；
 * shortActivities 为一段流程中的页面（finishShortAll 只关闭这一段，如注册、找回密码流程完成后）。
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();
    public static List<Activity> shortActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        shortActivities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so the list can change during finish() without a
        // ConcurrentModificationException; finishAll leaves shortActivities untouched.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void addShortActivity(Activity activity) {
        if (!shortActivities.contains(activity)) {
            shortActivities.add(activity);
        }
    }

    public static void finishShortAll() {
        for (Activity activity : new ArrayList<>(shortActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // These activities are finished but stay in activities until removeActivity is called for
        // them.
        shortActivities.clear();
    }
}
