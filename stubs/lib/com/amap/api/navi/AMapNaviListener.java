// Stand-in for the AMap navigation SDK's AMapNaviListener (not served in any registry here): the
// navigator's callbacks, exactly the set the app's listener implements.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Declares the navigator's callbacks as an interface with no default methods, so an implementer
 * must give a body to each, including the overloads of onGetNavigationText, showLaneInfo,
 * onCalculateRouteSuccess, onCalculateRouteFailure and the three of OnUpdateTrafficFacility.
 */
public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int i);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation aMapNaviLocation);
    void onGetNavigationText(int i, String s);
    void onGetNavigationText(String s);
    void onEndEmulatorNavi();
    void onArriveDestination();
    void onCalculateRouteFailure(int i);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onArrivedWayPoint(int i);
    void onGpsOpenStatus(boolean b);
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos);
    void showCross(AMapNaviCross aMapNaviCross);
    void hideCross();
    void showModeCross(AMapModelCross aMapModelCross);
    void hideModeCross();
    void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1);
    void showLaneInfo(AMapLaneInfo aMapLaneInfo);
    void hideLaneInfo();
    void onCalculateRouteSuccess(int[] ints);
    void notifyParallelRoad(int i);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo);
    void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo);
    void onPlayRing(int i);
    void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);
    void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult);
    void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos);
    void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo);
    void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i);
    void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo);
}
