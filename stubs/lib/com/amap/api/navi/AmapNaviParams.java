// Stand-in for the AMap navigation SDK's AmapNaviParams (not served in any registry here): what the
// navigation page is opened with.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.type = type;
    }

    public AmapNaviParams(Poi end) {
        this(null, null, end, AmapNaviType.DRIVER);
    }

    public Poi getStart() {
        return start;
    }

    public Poi getEnd() {
        return end;
    }
}
