/*
 * Shows the pickup leg after a driver takes an order: it posts an acceptance event, reads the
 * order parcel, and builds navigation points from the driver's saved location and the order's
 * pickup coordinates. setMapView, widgetClick and doBusiness read orderBean, start, end and
 * bundle, which initParms fills, so they rely on it having run first. The navigation bar starts
 * turn-by-turn routing and the phone button dials the customer. Dragging the slider to 85 or more
 * passes the same order parcel to WaitDrivingActivity and closes this screen, and the back key is
 * intercepted with a toast.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.EventBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.CallPhoneUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机接到订单后开始导航去接用户
 */
public class AlreadyAcceptOrderActivity extends BaseActivity {
    private MapView mMap;
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mReservationTv;
    private SeekBar mArrivalsSb;
    private TextView mSeekBarTv;
    private TextView mHeadTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;
    private ImageView mPhoneBtn;
    private TextView navi;
    /**
     * Holds the order under "orderInfo" so the wait screen reads it with the same key this screen
     * used.
     */
    private Bundle bundle;
    /**
     * start is the driver's saved position; end is the order's pickup point and stays null when
     * the order has no pickup coordinates.
     */
    private Poi start, end;
    private OrderBean orderBean;
    private AMap aMap;
    private UiSettings uiSettings;
    private LatLng endLatLng;

    @Override
    public int bindLayout() {
        return R.layout.pickupuser_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * 地图设置显示
     */
    @Override
    public void setMapView() {
        // Both coordinate strings must be present to center on the pickup point; if either is null
        // the overload without coordinates is used.
        if (orderBean.getSlat() != null && orderBean.getSlng() != null) {
            MapUtils.setMap(this, mMap, aMap, uiSettings, orderBean.getSlat(), orderBean.getSlng());
        } else {
            MapUtils.setMap(this, mMap, aMap, uiSettings);
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // Type 1 is the acceptance notice; it is posted on every initParms call, before the order
        // is even read.
        EventBean eventBean = new EventBean();
        //通知接单成功
        eventBean.setType(1);
        EventBus.getDefault().post(eventBean);
        //接收Order订单数据
        orderBean = parms.getParcelable("orderInfo");

        bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);

        // Both strings must parse as doubles, or parseDouble throws. Example: slat "30.5" and slng
        // "104.0" give LatLng(30.5, 104.0), wrapped in a Poi named by the pickup address with an
        // empty id.
        if (orderBean.getSlat() != null && orderBean.getSlng() != null) {
            endLatLng = new LatLng(Double.parseDouble(orderBean.getSlat()), Double.parseDouble(orderBean.getSlng()));
            end = new Poi(orderBean.getSaddress(), endLatLng, "");
        } else {
            end = null;
        }
        // The saved location is a JSON string that Gson turns back into a LatLng; start is always
        // a new Poi, even when end is null.
        start = new Poi(CommonParametersUtils.getAddress(this), new Gson().fromJson(CommonParametersUtils.getLatlng(this), LatLng.class), "");

        // Persists the order number of the accepted order.
        CommonParametersUtils.saveOrderson(this, orderBean.getOrderson());
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mMap = findViewById(R.id.map);
        mBack = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.title_tv);
        mReservationTv = findViewById(R.id.naviBar_Reservation_tv);
        mArrivalsSb = findViewById(R.id.Arrivals_sb);
        mSeekBarTv = findViewById(R.id.seekBar_tv);
        mHeadTv = findViewById(R.id.head_tv);
        mStartAddressTv = findViewById(R.id.startAddress_tv);
        mEndAddressTv = findViewById(R.id.endAddress_tv);
        mPhoneBtn = findViewById(R.id.phone_btn);
        navi = findViewById(R.id.naviBar_navi_tv);
        //设置标题栏title和图标
        setTitle(mTitleTv, "已接单");
        // Hides the back arrow, in line with onKeyDown refusing the back key.
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        //开启导航/电话联系
        navi.setOnClickListener(this);
        mPhoneBtn.setOnClickListener(this);
        mArrivalsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动到指定位置后进入等待代驾界面
                // Any value from 85 on counts, however fast the drag; once finishing, the later
                // values of the same drag open nothing more.
                if (progress >= 85 && !isFinishing()) {
                    // Pins the bar at the value it reached while the wait screen opens.
                    seekBar.setProgress(progress);
                    startActivity(WaitDrivingActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing below 85 snaps the slider back to 5, not 0. At 85 or more the wait
                // screen has already opened.
                if (seekBar.getProgress() < 85) {
                    seekBar.setProgress(5);
                }
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            //开启导航
            case R.id.naviBar_navi_tv:
                // Since initParms always builds start, this branch in practice depends on whether
                // the order carried pickup coordinates.
                if (start != null && end != null) {
                    // Every navigation callback is empty and both custom-view getters return null,
                    // so route events do not change this screen.
                    MapUtils.startNavi(AlreadyAcceptOrderActivity.this, start, end, new INaviInfoCallback() {
                        @Override
                        public void onInitNaviFailure() {
                        }

                        @Override
                        public void onGetNavigationText(String s) {

                        }

                        @Override
                        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }

                        @Override
                        public void onStartNavi(int i) {

                        }

                        @Override
                        public void onArriveDestination(boolean b) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onReCalculateRoute(int i) {

                        }

                        @Override
                        public void onExitPage(int i) {

                        }

                        @Override
                        public void onStrategyChanged(int i) {

                        }

                        @Override
                        public void onStopSpeaking() {

                        }

                        @Override
                        public View getCustomNaviView() {
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }
                    });
                } else {
                    // Used when there is no pickup point, so no start or end is passed to
                    // navigation.
                    MapUtils.startNaviWithoutStart(AlreadyAcceptOrderActivity.this, new INaviInfoCallback() {
                        @Override
                        public void onInitNaviFailure() {
                        }

                        @Override
                        public void onGetNavigationText(String s) {

                        }

                        @Override
                        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }

                        @Override
                        public void onStartNavi(int i) {

                        }

                        @Override
                        public void onArriveDestination(boolean b) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onReCalculateRoute(int i) {

                        }

                        @Override
                        public void onExitPage(int i) {

                        }

                        @Override
                        public void onStrategyChanged(int i) {

                        }

                        @Override
                        public void onStopSpeaking() {

                        }

                        @Override
                        public View getCustomNaviView() {
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }
                    });
                }


                break;
            //电话联系
            case R.id.phone_btn:
                // Dials the customer phone number carried in the order.
                CallPhoneUtils.call(this, orderBean.getUphone());
                break;
        }
    }

    @Override
    public void doBusiness(Context context) {
        // The title is set again here, with the same text as in initView.
        setTitle(mTitleTv, "已接单");
        showView(orderBean);
    }

    /**
     * The pickup address fills both the start field and the reservation bar; the destination field
     * uses oaddress.
     */
    private void showView(OrderBean info) {
        mHeadTv.setText(info.getUname());
        mStartAddressTv.setText(info.getSaddress());
        mEndAddressTv.setText(info.getOaddress());
        mReservationTv.setText(info.getSaddress());
        // Labels the slider with its action, arriving at the pickup point.
        mSeekBarTv.setText("到达出发点");
    }

    /**
     * 屏蔽回退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped, so the base handling never sees it; every other key
        // goes on to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showShort("代驾中不能退出");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
