/*
 * Turns a button into a once-a-second countdown driven by main-looper posts, giving back the label
 * it had when the count began.
 */
package com.qf.rwxchina.xiaochefudriver.utils.apputils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

public class CountDownUtils {

    /**
     * 倒计时: the button is disabled and shows the seconds left, once a second; at the end it
     * gets its own label back and is enabled again.
     */
    public static void countDown(final Button button, final int seconds) {
        final CharSequence label = button.getText();
        final Handler handler = new Handler(Looper.getMainLooper());
        button.setEnabled(false);
        handler.post(new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                // For seconds 3 it shows 3秒, 2秒, 1秒 a second apart, then the label a second later;
                // for 0 or less the label returns on the first run.
                if (left > 0) {
                    button.setText(left + "秒");
                    left--;
                    handler.postDelayed(this, 1000);
                } else {
                    button.setText(label);
                    button.setEnabled(true);
                }
            }
        });
    }
}
