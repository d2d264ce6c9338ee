/*
 * Reports whether positioning can work: true when the GPS provider is on, otherwise the answer of
 * the network provider, which is asked only when GPS is off.
 */
package com.qf.rwxchina.xiaochefudriver.utils.locationenabled;

import android.content.Context;
import android.location.LocationManager;

public class LocationEnabled {

    /**
     * Whether location is switched on (GPS or network positioning).
     */
    public static boolean isGpsOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
