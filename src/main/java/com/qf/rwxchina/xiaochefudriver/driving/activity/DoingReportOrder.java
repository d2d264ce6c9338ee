/*
 * Records the driving leg of a reported order: it reads the planned route point lists and the
 * order, marks the trip as started, starts DrivingService, and draws the route on the map. Sliding
 * the bar to 85 or more ends the trip: it deletes the stored distance records for the saved order
 * id, clears the store, resets that id to -1, stops the service, clears the driving and started
 * flags, and opens ReportOrderFinishActivity with the order. The back key is intercepted with a
 * toast.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.List;

/**
 * 代驾开始后进入，记录车辆轨迹
 */
public class DoingReportOrder extends BaseActivity {
    private MapView mMap;
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private SeekBar mNextBtn;
    private Bundle bundle;
    private OrderBean orderBean;
    private AMap aMap;
    private UiSettings uiSettings;
    private DistanceInfoDao mDistanceInfoDao;
    /**
     * Route start and end points read from "start" and "end" and passed unchanged to showRoute.
     */
    private List<NaviLatLng> startPoints;
    private List<NaviLatLng> endPoints;

    @Override
    public int bindLayout() {
        return R.layout.doingreportorder_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {
        // After the map is set up, the route is drawn with the shared AMapNavi instance; this uses
        // the lists that initParms fills.
        MapUtils.setMap(this, mMap, aMap, uiSettings);
        MapUtils mapUtils = new MapUtils();
        mapUtils.showRoute(AMapNavi.getInstance(this), startPoints, endPoints);
    }

    @Override
    public void initParms(Bundle params) {
        startPoints = params.getParcelableArrayList("start");
        endPoints = params.getParcelableArrayList("end");
        // The started flag is set true here and set back to false when the slider ends the trip.
        CommonParametersUtils.saveIsStart(this,true);
        //接收Order订单数据
        orderBean = params.getParcelable("orderInfo");
        CommonParametersUtils.saveOrderson(this, orderBean.getOrderson());
        // DrivingService is started here and stopped by the slider handler with an intent for the
        // same class.
        Intent intent = new Intent(this, DrivingService.class);
        //启动服务
        startService(intent);
        bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mMap = findViewById(R.id.map);
        mBack = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.title_tv);
        mRightIconTv = findViewById(R.id.rightIcon_tv);
        mNextBtn = findViewById(R.id.Arrivals_sb);
        //设置标题栏title和图标
        setTitle(mTitleTv, "记录轨迹");
    }

    @Override
    public void setListener() {
        mNextBtn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动到指定位置后结束记录并进入完成界面
                // From 85 on, however fast the drag; once finishing, the later values of the
                // same drag do nothing more.
                if (progress > 84 && !isFinishing()) {
                    // The distance store is fetched only when the trip is ended.
                    mDistanceInfoDao = DistanceInfoDao.getDistanceInfoDao(DoingReportOrder.this);
                    // Records for the saved order id are deleted and then the whole store is
                    // cleared; afterwards the id is reset to -1.
                    mDistanceInfoDao.delete(CommonParametersUtils.getOrderID(DoingReportOrder.this));
                    mDistanceInfoDao.clear();
                    CommonParametersUtils.saveOrderID(DoingReportOrder.this, -1);
                    stopService(new Intent(DoingReportOrder.this, DrivingService.class));
                    CommonParametersUtils.saveIsDriving(DoingReportOrder.this, false);
                    CommonParametersUtils.saveIsStart(DoingReportOrder.this,false);
                    startActivity(ReportOrderFinishActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing below 85 snaps the bar back to 5; at 85 or more the finish screen has
                // already opened.
                if (seekBar.getProgress() < 85) {
                    seekBar.setProgress(5);
                }
            }
        });
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 屏蔽回退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped, so leaving this screen is left to the slider.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showShort("代驾中不能退出");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
