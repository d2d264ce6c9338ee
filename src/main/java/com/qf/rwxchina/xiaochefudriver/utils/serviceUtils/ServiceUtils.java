/*
 * Scans every running service the system reports and answers true at the first whose class name
 * equals the given one.
 */
package com.qf.rwxchina.xiaochefudriver.utils.serviceUtils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * Whether a service of this app with the given full class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Only the class name is compared, not the package.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
