// Stand-in for the AMap navigation SDK's AMapNavi (not served in any registry here). The real
// navigator computes routes and guides along them (a renderer); this stand-in is ready at once (a
// listener added is told onInitNaviSuccess) and answers a drive-route request through its
// listeners on the main looper: success with a new route id when from and to are non-empty,
// otherwise failure (error code 1).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int routeId;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * No route is planned here: the outcome depends only on whether from and to are non-empty,
     * whereas the SDK computes a route over the road network.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        final int[] ids = {++routeId};
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) {
                        l.onCalculateRouteSuccess(ids);
                        l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
                    } else {
                        l.onCalculateRouteFailure(1);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(1, null));
                    }
                }
            }
        });
        return ok;
    }
}
