package com.by.yuquan.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Facts about the app's own tasks. */
public class AppUtils {

    /** Class name of the activity on top of the app's task, or "" when it cannot be told. */
    public static String getTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
