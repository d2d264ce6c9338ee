/*
 * Opens the dialer with tel: plus the number as given, leaving the call itself to the user.
 */
package com.qf.rwxchina.xiaochefudriver.utils.apputils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {

    /**
     * 拨打电话: opens the dialer with the number filled in (needs no permission).
     */
    public static void call(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
