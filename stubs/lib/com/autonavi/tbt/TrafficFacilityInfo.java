// Stand-in for the AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo (not served in any
// registry here): named in a navigation callback's signature; the stand-in never fills one in.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
