/*
 * Helpers for the AMap SDK. The static setMap overloads hand the MapView to the activity and fetch
 * the AMap when none is passed; two of them also centre the camera on a fixed point, and all three
 * turn on the rotating self-location blue dot. Other static helpers add non-draggable markers at
 * coordinates parsed from strings, and open the SDK's route page. An instance acts as a navigation
 * listener: showRoute stores the AMapNavi and the start and end lists and registers the instance,
 * and onInitNaviSuccess later calculates a drive route between them. Every other listener callback
 * has an empty body.
 */
package com.qf.rwxchina.xiaochefudriver.utils.amputils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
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
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DriverBean;

import java.util.List;

public class MapUtils implements AMapNaviListener {
    /**
     * Set only by showRoute, and read in onInitNaviSuccess, so showRoute has to run before that
     * callback can calculate anything.
     */
    AMapNavi aMapNavi;
    List<NaviLatLng> start;
    List<NaviLatLng> end;

    /**
     * 在地图上展示自身位置并显示司机位置
     */
    public static void setMap(BaseActivity baseActivity, MapView mapView, AMap aMap, UiSettings uiSettings, String orderLat, String orderLng) {
        // The activity is told about the map view first, before any map calls, in every overload.
        baseActivity.setIsMapView(true);
        baseActivity.setMapView(mapView);
        // The map is fetched only when the caller passed null. Because Java passes references by
        // value, the caller's own aMap and uiSettings variables are not updated by this
        // assignment.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        // Zoom 13 here is immediately overridden by setBlueLocation's zoomTo(15), so the map ends
        // at zoom 15 centred on this fixed point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.573095, 104.066143), 13));
        setBlueLocation(uiSettings, aMap);
        showMarker(baseActivity, aMap, orderLat, orderLng);
    }


    /**
     * 单纯的设置地图
     */
    public static AMap setMap(BaseActivity baseActivity, MapView mapView, AMap aMap, UiSettings uiSettings) {
        // Same steps as the first overload minus the marker, but it returns the map, so a caller
        // that passed null can keep the instance fetched here.
        baseActivity.setIsMapView(true);
        baseActivity.setMapView(mapView);
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.573095, 104.066143), 13));
        setBlueLocation(uiSettings, aMap);
        return aMap;
    }

    /**
     * 在地图上展示自身位置
     */
    public static void setMap(BaseActivity baseActivity, MapView mapView, AMap aMap, UiSettings uiSettings, List<DriverBean> drivers, TextView limitNum) {
        // Unlike the other overloads, the camera is not moved to the fixed point; only
        // setBlueLocation's zoom to 15 applies.
        baseActivity.setIsMapView(true);
        baseActivity.setMapView(mapView);
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        setBlueLocation(uiSettings, aMap);
    }

    //设蓝点是自身位置
    public static void setBlueLocation(UiSettings uiSettings, AMap aMap) {
        // uiSettings must be non-null here, or this throws; every setMap overload that fetches a
        // map also fetches its settings.
        uiSettings.setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//定位蓝点的定位模式
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    //跳到高德地图进行导航
    public static void startNavi(final Context applicationContext, Poi start, Poi end, INaviInfoCallback iNaviInfoCallback) {
        // Start, no waypoints (null), end and the driving type are handed to the SDK's route page.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(applicationContext, params, iNaviInfoCallback);
    }

    //跳到高德地图进行导航
    public static void startNaviWithoutStart(final Context applicationContext, INaviInfoCallback iNaviInfoCallback) {
        // Only a single null argument is given, so this method supplies neither a start nor an end
        // point.
        AmapNaviParams params = new AmapNaviParams(null /*endPoint*/);
        AmapNaviPage.getInstance().showRouteActivity(applicationContext, params, iNaviInfoCallback);
    }

    //显示路线
    public void showRoute(AMapNavi aMapNavi, List<NaviLatLng> start, List<NaviLatLng> end) {
        // Keeping the arguments in fields lets the later init callback use them, since
        // onInitNaviSuccess receives no parameters.
        this.aMapNavi = aMapNavi;
        this.start = start;
        this.end = end;
        aMapNavi.addAMapNaviListener(this);
    }

    /**
     * 显示司机指针（未结束的订单查看司机位置）
     */
    public static void showMarker(BaseActivity baseActivity, AMap aMap, String orderLat, String orderLng) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so both strings must hold valid decimals.
        aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderLat), Double.parseDouble(orderLng))).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(baseActivity.getResources(), R.mipmap.ic_maplocationpoint))).draggable(false));
    }


    /**
     * 在地图上显示司机列表中的一个司机
     */
    public static void showListMaker(AMap aMap, DriverBean driverBean, View view) {
        // The marker icon is rendered from the passed view, and the driver's latitude and
        // longitude strings are parsed the same way as in showMarker.
        aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(driverBean.getDriver_lat()), Double.parseDouble(driverBean.getDriver_lng()))).icon(BitmapDescriptorFactory.fromView(view)).draggable(false));
    }

    /**
     * An empty body means that on init failure no route is calculated and nothing is reported.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {
        // Uses the stored start and end lists with null waypoints and the strategy value 2.
        aMapNavi.calculateDriveRoute(start, end, null, 2);
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Route calculation results, whether success or failure, are not handled by this class.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * As with the failure callbacks, a successful route calculation triggers nothing further here.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
}
