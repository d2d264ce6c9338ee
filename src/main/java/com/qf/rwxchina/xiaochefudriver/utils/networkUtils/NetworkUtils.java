/*
 * Reports whether the system's active network is connected.
 */
package com.qf.rwxchina.xiaochefudriver.utils.networkUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Whether a network is connected. Safe on any thread.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts here as not connected.
        return info != null && info.isConnected();
    }
}
