/*
 * Writes lines at error level through android.util.Log; the one-argument form logs under the fixed
 * tag LogUtils.
 */
package com.qf.rwxchina.xiaochefudriver.utils.logUtils;

import android.util.Log;

/**
 * Error-level log lines. A null tag or message is logged as "null" rather than failing.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
