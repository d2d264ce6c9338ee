/*
 * Shows short toasts through MyApplication's context, so callers need no activity;
 * TextUtils.isEmpty treats null the same as an empty string.
 */
package com.qf.rwxchina.xiaochefudriver.utils.toastUtils;

import android.text.TextUtils;
import android.widget.Toast;

import com.qf.rwxchina.xiaochefudriver.MyApplication;

/**
 * Toasts through the application context; empty text shows nothing.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
