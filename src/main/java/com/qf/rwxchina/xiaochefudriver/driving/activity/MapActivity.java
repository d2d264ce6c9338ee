/*
 * Shows drivers on a map. setMapView prepares the map, doBusiness asks the presenter for drivers
 * with an empty parameter map, and showMap, called back with the result, builds one marker view
 * per driver showing avatar, nickname and star rating and hands it to MapUtils.showListMaker.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DriverBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.MapContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.MapPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.imageUtils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图界面（显示司机位置）
 */
public class MapActivity extends BaseActivity implements MapContract.View {
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private MapView mMap;
    private AMap aMap;
    private UiSettings uiSettings;
    private MapPresenter mapPresenter;
    private Map<String, String> param;
    private View maker;
    private ImageView mLayoutOutDriverImg;
    private TextView mLayoutOutDriverName;
    private RatingBar mLayoutOutDriverRatingbar;

    @Override
    public int bindLayout() {
        return R.layout.map_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {
        // Keeps the map instance returned by MapUtils so showMap can add markers to it.
        aMap = MapUtils.setMap(this, mMap, aMap, uiSettings);
    }

    @Override
    public void initParms(Bundle parms) {
        // No filters are put in the map, so the driver request carries no parameters from this
        // screen.
        param = new HashMap<>();
        mapPresenter = new MapPresenter(this);
        mapPresenter.attachView(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mMap = (MapView) findViewById(R.id.map);
        setTitle(mTitleTv, "地图");
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        mapPresenter.getDriver(param);
    }

    @Override
    public void showMap(List<DriverBean> driverBeanList) {
        // A null list draws nothing; an empty list adds no markers.
        if (null != driverBeanList) {
            // Takes the map from the MapView when setMapView has not supplied one.
            if (aMap == null) {
                aMap = mMap.getMap();
            }
            for (int i = 0; i < driverBeanList.size(); i++) {
                // Each driver gets a freshly inflated view because each marker keeps its own view;
                // the fields end up holding the last driver's views.
                maker = LayoutInflater.from(this).inflate(R.layout.icon_driver, null);
                mLayoutOutDriverImg = (ImageView) maker.findViewById(R.id.layout_out_driver_img);
                mLayoutOutDriverName = (TextView) maker.findViewById(R.id.layout_out_driver_name);
                mLayoutOutDriverRatingbar = (RatingBar) maker.findViewById(R.id.layout_out_driver_ratingbar);
                // The avatar path from the server is relative and is appended to a fixed host
                // prefix.
                ImageUtils.showImage(this, "http://app.example/" + driverBeanList.get(i).getDriver_head(), mLayoutOutDriverImg);
                mLayoutOutDriverName.setText(driverBeanList.get(i).getDriver_nickname());
                // The star level arrives as a string and is parsed as a float, e.g. "4.5" shows
                // four and a half stars; text that is not a number throws NumberFormatException.
                mLayoutOutDriverRatingbar.setRating(Float.parseFloat(driverBeanList.get(i).getDriver_starlevel()));
                MapUtils.showListMaker(aMap, driverBeanList.get(i), maker);
            }
        }
    }
}
