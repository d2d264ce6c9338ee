// Stand-in for the AMap navigation SDK's AmapNaviPage (not served in any registry here). The real
// page is a navigation screen (a renderer); this stand-in shows nothing and reports through the
// callback on the main looper: with an end point, a route calculated (onCalculateRouteSuccess),
// then the page left (onExitPage). The last params are kept for a test: getLastParams().
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AmapNaviParams lastParams;
    private int routeId;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Opens no screen, unlike the SDK, which starts its navigation activity; the callbacks come
     * without any route being planned.
     */
    public void showRouteActivity(Context context, final AmapNaviParams params, final INaviInfoCallback callback) {
        lastParams = params;
        final int id = ++routeId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params.getEnd() != null) {
                    callback.onCalculateRouteSuccess(new int[]{id});
                }
                callback.onExitPage(0);
            }
        });
    }

    public AmapNaviParams getLastParams() {
        return lastParams;
    }
}
