// Stand-in for the AMap navigation SDK's AMapNaviInfo (not served in any registry here): named in the
// navigation callbacks' signatures; the stand-in never fills one in.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
