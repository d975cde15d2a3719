package com.quameza.android.jxt.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 描述:系统信息工具类
 */
public class SysInfoUtil {

    /**
     * Whether the app came back from its task stack: the top task is the app's own and already
     * holds more than the current activity.
     */
    @SuppressWarnings("deprecation")
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            return task.baseActivity != null
                    && context.getPackageName().equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1;
        }
        return false;
    }
}
