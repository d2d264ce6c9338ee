// Stand-in for the AMap navigation SDK's AmapNaviType (not served in any registry here): the travel mode.
package com.amap.api.navi;

public enum AmapNaviType {
    /**
     * Only DRIVER here; the SDK's enum also has WALK and RIDE.
     */
    DRIVER
}
