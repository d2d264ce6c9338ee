// Stand-in for the AMap navigation SDK's INaviInfoCallback (not served in any registry here): the
// navigation page's callbacks, exactly the 14 the app's callbacks implement.
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {
    void onInitNaviFailure();
    void onGetNavigationText(String s);
    void onLocationChange(AMapNaviLocation aMapNaviLocation);
    void onArrivedWayPoint(int i);
    void onStartNavi(int i);
    void onArriveDestination(boolean b);
    void onCalculateRouteSuccess(int[] ints);
    void onCalculateRouteFailure(int i);
    void onReCalculateRoute(int i);
    void onExitPage(int i);
    void onStrategyChanged(int i);
    void onStopSpeaking();
    View getCustomNaviView();
    View getCustomNaviBottomView();
}
