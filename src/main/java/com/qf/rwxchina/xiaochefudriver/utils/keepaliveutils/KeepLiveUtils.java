/*
 * Opens the system list where battery optimisation can be lifted for this app, through the one
 * Companion instance, whose constructor is private.
 */
package com.qf.rwxchina.xiaochefudriver.utils.keepaliveutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Called as KeepLiveUtils.Companion.enterSetting(..), the form a Kotlin companion object has
 * from Java.
 */
public class KeepLiveUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the system's battery optimisation list, where the driver lifts the background
         * limits for this app. Battery optimisation exists from Android 6.0 on.
         */
        public void enterSetting(Context context) {
            // Before API 23 the method returns without starting anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            // A context that is not an activity, such as the application, can only start an
            // activity in a new task, so the flag is added there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
