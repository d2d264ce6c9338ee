/*
 * Runs the screen shown while a ride is under way. It reads the order from the launching bundle
 * and asks the presenter to start the ride unless an order that is already driving is being
 * resumed. From onStart it polls the locally stored distance every two seconds to show kilometers
 * and a running fare. The pause button toggles pause and continue requests, and while paused a
 * second timer asks for the accumulated wait time every three seconds. Dragging the seek bar far
 * enough sends the finish request; on success the local distance data and driving flags are
 * cleared, the background service stops and payment confirmation opens.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfo;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.DrivingPriceBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.DrivingContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.DrivingPrensenter;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.utils.amputils.MapUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.priceUtils.ComputePriceUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.serviceUtils.ServiceUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.view.ToastDialogV2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 代驾界面
 */
public class DrivingActivity extends BaseActivity implements DrivingContract.View {
    private ImageView mBack;
    private TextView mRightIconTv;
    private TextView mTitleTv;
    private MapView mMap;
    private TextView mReservationTv;
    private TextView mNaviBarReservationTv;
    private TextView mNaviBarNaviTv;
    private SeekBar mArrivalsSb;
    private TextView mSeekBarTv;
    private TextView mWaitTimeTv;
    private TextView mKilometersTv;
    private TextView mPriceTv;
    private OrderBean orderBean;
    private Button pause;
    private RelativeLayout waitTimerl;
    private ToastDialogV2 dialogV2;
    private DistanceInfoDao mDistanceInfoDao;
    /**
     * Latest distance record read by the two-second poll; getPrice and the finish request read it,
     * so it stays null until the first tick finds a record.
     */
    private DistanceInfo distanceInfo;
    /**
     * Fare rules for a new ride, set only by startSuccess; on resume the fare rules are read from
     * orderBean instead.
     */
    private DrivingPriceBean drivingPriceBean;
    /**
     * Two-second distance poll; onStart starts a new one only when this is null or unsubscribed,
     * so repeated starts never stack timers.
     */
    private Subscription subscription;
    /**
     * Three-second wait-time poll that runs only between a successful pause and a successful
     * continue.
     */
    private Subscription subscription1;
    /**
     * Request map shared by start, pause, continue and finish; it always holds orderson, and the
     * finish drag adds distance and distancemoney to it.
     */
    private Map<String, String> param;
    private DrivingPrensenter drivingPrensenter;
    /**
     * Mirrors the pause button: true shows "继续" and the wait-time row, false shows "暂停"; it may
     * arrive true from the bundle.
     */
    private boolean isPause = false;
    /**
     * True when the bundle marks this as a ride already in progress, which makes getPrice and the
     * finish request use the order's own fare rules.
     */
    private boolean isResume;
    /**
     * Guards the finish request so one drag sends it once, even though progress events keep
     * arriving past the threshold.
     */
    private boolean isFinishSent;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Pickup and destination for in-app navigation; either is null when its coordinates are
     * absent, which switches navigation to the variant without a start point.
     */
    private Poi start;
    private Poi end;
    private LatLng startLatLng;
    private LatLng endLatLng;

    @Override
    public int bindLayout() {
        return R.layout.driving_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {
        // Centers on the order's destination only when both coordinates are non-null and
        // non-empty; otherwise MapUtils sets up the map without a given point.
        if (orderBean.getOlat() != null && orderBean.getOlng() != null && !TextUtils.isEmpty(orderBean.getOlat()) && !TextUtils.isEmpty(orderBean.getOlng())) {
            MapUtils.setMap(this, mMap, aMap, uiSettings, orderBean.getOlat(), orderBean.getOlng());
        } else {
            MapUtils.setMap(this, mMap, aMap, uiSettings);
        }
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // The order is the Parcelable stored under "orderInfo"; every later step in this class
            // reads it.
            orderBean = parms.getParcelable("orderInfo");
        }
        // Both flags default to false, so a bundle without them is treated as a fresh, unpaused
        // ride.
        isResume = parms.getBoolean("isResume", false);
        isPause = parms.getBoolean("isPause", false);
        param = new HashMap<>();
        // The pickup needs both coordinates; the address becomes the Poi name and the id is left
        // empty.
        if (null != orderBean.getSlat() && null != orderBean.getSlng()) {
            startLatLng = new LatLng(Double.parseDouble(orderBean.getSlat()), Double.parseDouble(orderBean.getSlng()));
            start = new Poi(orderBean.getSaddress(), startLatLng, "");
        } else {
            start = null;
        }
        if (null != orderBean.getOlat() && null != orderBean.getOlng() && !TextUtils.isEmpty(orderBean.getOlat()) && !TextUtils.isEmpty(orderBean.getOlng())) {
            endLatLng = new LatLng(Double.parseDouble(orderBean.getOlat()), Double.parseDouble(orderBean.getOlng()));
            end = new Poi(orderBean.getOaddress(), endLatLng, "");
        } else {
            end = null;
        }
        // orderson identifies the order in every request this screen sends.
        param.put("orderson", orderBean.getOrderson());
        drivingPrensenter = new DrivingPrensenter(this);
        drivingPrensenter.attachView(this);
        // The start request is skipped only when the stored driving flag is set and isResume is
        // true; with isResume true but the flag false, the start is still sent, and its answer
        // fills drivingPriceBean.
        if (!CommonParametersUtils.getIsDriving(this) || !isResume)
            drivingPrensenter.startDriving(param);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mMap = (MapView) findViewById(R.id.map);
        mReservationTv = (TextView) findViewById(R.id.Reservation_tv);
        mNaviBarReservationTv = (TextView) findViewById(R.id.naviBar_Reservation_tv);
        mNaviBarNaviTv = (TextView) findViewById(R.id.naviBar_navi_tv);
        mArrivalsSb = (SeekBar) findViewById(R.id.Arrivals_sb);
        mSeekBarTv = (TextView) findViewById(R.id.seekBar_tv);
        mKilometersTv = (TextView) findViewById(R.id.Kilometers_tv);
        mWaitTimeTv = (TextView) findViewById(R.id.waitTime_tv);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        pause = (Button) findViewById(R.id.pause_btn);
        waitTimerl = (RelativeLayout) findViewById(R.id.waitTime_rl);
        setTitle(mTitleTv, "代驾中");
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mNaviBarNaviTv.setOnClickListener(this);
        pause.setOnClickListener(this);
        mArrivalsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // From 75 on, however fast the drag; one finish request per drag.
                if (progress >= 75 && !isFinishSent) {
                    isFinishSent = true;
                    seekBar.setProgress(progress);
                    // Distance is sent rounded to one decimal, e.g. 12.46 becomes 12.5.
                    if (null != distanceInfo) {
                        param.put("distance", EditTextUtils.roundF(distanceInfo.getDistance(), 1) + "");
                    }
                    // distancemoney is the fare minus the starting fare, e.g. a computed 58.5 with
                    // a starting fare of 38 gives 20.5. On resume the order supplies the starting
                    // fare.
                    if (isResume && null != distanceInfo)
                        param.put("distancemoney", (getPrice(isResume) - EditTextUtils.round2(Double.parseDouble(orderBean.getIni_money_start()), 2)) + "");
                    else if (!isResume && null != distanceInfo && null != drivingPriceBean) {
                        // A new ride can only price once the start answer has set
                        // drivingPriceBean; until then no distancemoney is added before the finish
                        // request.
                        param.put("distancemoney", (getPrice(isResume) - EditTextUtils.round2(Double.parseDouble(drivingPriceBean.getIni_money_start()), 2)) + "");
                    }
                    drivingPrensenter.finishDriving(param);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A new drag may send the finish again, e.g. after the server refused it.
                isFinishSent = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing below 85 snaps the bar back to 5; at 85 or more it stays. A drag that
                // passed 75 has already sent the finish request even when the bar snaps back.
                if (seekBar.getProgress() < 85) {
                    seekBar.setProgress(5);
                }
            }
        });
    }

    /**
     * 计算价格
     *
     * @param isResume
     */
    private double getPrice(boolean isResume) {
        // Total fare is ComputePriceUtils' distance charge (from the start distance, exceed
        // distance and exceed rate) plus the starting fare rounded to two decimals. isResume picks
        // the order or drivingPriceBean as the source of these values, so callers must ensure the
        // chosen source is present.
        if (isResume) {
            return ComputePriceUtils.computePrice(this, distanceInfo, orderBean.getIni_distance_start(), orderBean.getIni_distance_exceed(), orderBean.getIni_distance_exceedmoney()) +
                    EditTextUtils.round2(Double.parseDouble(orderBean.getIni_money_start()), 2);
        } else {
            return ComputePriceUtils.computePrice(this, distanceInfo, drivingPriceBean.getIni_distance_start(), drivingPriceBean.getIni_distance_exceed(), drivingPriceBean.getIni_distance_exceedmoney()) +
                    EditTextUtils.round2(Double.parseDouble(drivingPriceBean.getIni_money_start()), 2);
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.naviBar_navi_tv:
                // With both points known, navigation routes from pickup to destination; otherwise
                // MapUtils starts navigation with no start point.
                if (start != null && end != null) {
                    // Navigation events are not acted on; the callback only satisfies
                    // INaviInfoCallback.
                    MapUtils.startNavi(this, start, end, new INaviInfoCallback() {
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
                        public void onArriveDestination(boolean b) {

                        }

                        @Override
                        public void onStartNavi(int i) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onStopSpeaking() {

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
                        public View getCustomNaviView() {
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }
                    });
                } else {
                    MapUtils.startNaviWithoutStart(this, new INaviInfoCallback() {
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
                        public void onArriveDestination(boolean b) {

                        }

                        @Override
                        public void onStartNavi(int i) {

                        }

                        @Override
                        public void onCalculateRouteSuccess(int[] ints) {

                        }

                        @Override
                        public void onCalculateRouteFailure(int i) {

                        }

                        @Override
                        public void onStopSpeaking() {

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
                        public View getCustomNaviView() {
                            return null;
                        }

                        @Override
                        public View getCustomNaviBottomView() {
                            return null;
                        }

                        @Override
                        public void onArrivedWayPoint(int i) {

                        }
                    });
                }
                break;
            case R.id.pause_btn:
                // Toggles between paused and driving according to isPause.
                drivingStatus();
                break;
        }
    }

    /**
     * 控制代驾暂停
     */
    private void drivingStatus() {
        // Pausing goes through a confirmation dialog, but continuing below happens at once without
        // one.
        if (!isPause) {
            dialogV2 = new ToastDialogV2.Builder()
                    .setContext(this)
                    .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                    .setTitle("确定暂停代驾？")
                    .setSecondaryBtnText("取消")
                    .setMainBtnText("确定")
                    .setSecondaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogV2.dismiss();
                        }
                    })
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogV2.dismiss();
                            pause.setText("继续");
                            waitTimerl.setVisibility(View.VISIBLE);
                            drivingPrensenter.pauseDriving(param);
                            // The flag flips as soon as the request is sent, before pauseSuccess
                            // reports the server's answer.
                            isPause = true;
                        }
                    })
                    .create();
            // A fresh dialog is built on every press, so it is shown once per press.
            if (!dialogV2.isShowing()) {
                dialogV2.show();
            }
        } else {
            pause.setText("暂停");
            waitTimerl.setVisibility(View.GONE);
            drivingPrensenter.continueDriving(param);
            isPause = false;
        }
    }

    @Override
    protected void onStart() {
        // Ensures the background service runs whenever the screen becomes visible, for example
        // after returning from navigation.
        if (!ServiceUtils.isServiceRunning(DrivingActivity.this, getString(R.string.drivingServiceName))) {
            startService(new Intent(DrivingActivity.this, DrivingService.class));
        }
        //显示行驶距离, unless the timer of an earlier start still runs
        if (subscription == null || subscription.isUnsubscribed()) {
            showDrivingDistance();
        }
        super.onStart();
    }

    @Override
    public void doBusiness(Context mContext) {
        // A ride restored as paused gets its paused UI back and sends the pause request again, so
        // pauseSuccess restarts the wait-time poll.
        if (isPause) {
            pause.setText("继续");
            waitTimerl.setVisibility(View.VISIBLE);
            drivingPrensenter.pauseDriving(param);
        }
        // Labels the map panel with the destination address and the seek bar with "结束代驾".
        showView(orderBean);

    }

    private void showView(OrderBean orderBean) {
        mReservationTv.setText("目的地");
        mNaviBarReservationTv.setText(orderBean.getOaddress());
        mSeekBarTv.setText("结束代驾");
    }

    private void showDrivingDistance() {
        mDistanceInfoDao = DistanceInfoDao.getDistanceInfoDao(this);
        // The first tick comes two seconds after subscribing, not at once. Because onError is
        // empty and ends the interval, the next onStart starts a new poll.
        subscription = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // An order ID of -1 means no ride is stored (finishSuccess writes -1), so
                        // the tick does nothing.
                        if (CommonParametersUtils.getOrderID(DrivingActivity.this) != -1) {
                            // The distance record is keyed by the stored order ID; kilometers are
                            // shown rounded to one decimal.
                            distanceInfo = mDistanceInfoDao.getById(CommonParametersUtils.getOrderID(DrivingActivity.this));
                            if (null != distanceInfo) {
                                mKilometersTv.setText(EditTextUtils.roundF(distanceInfo.getDistance(), 1) + "公里");
                                // a new ride's fare rules come with the start's answer
                                if (isResume || null != drivingPriceBean) {
                                    mPriceTv.setText(getPrice(isResume) + "元");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void startSuccess(DrivingPriceBean drivingPriceBean) {
        // From now on a new ride can be priced by the poll and the finish request.
        this.drivingPriceBean = drivingPriceBean;
        // Calling startService again while the service runs only delivers another start command to
        // it.
        startService(new Intent(DrivingActivity.this, DrivingService.class));
    }

    @Override
    public void finishSuccess(OrderBean orderBean) {
        // Clears the driving and started flags so the next launch does not treat this order as a
        // ride to resume.
        CommonParametersUtils.saveIsDriving(this, false);
        CommonParametersUtils.saveIsStart(this, false);
        // Removes this order's distance record and then clears the whole table.
        mDistanceInfoDao.delete(CommonParametersUtils.getOrderID(this));
        mDistanceInfoDao.clear();
        // Resetting the ID to -1 stops the distance poll from reading any record before the screen
        // closes.
        CommonParametersUtils.saveOrderID(this, -1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);
        // The payment screen receives the order returned by the finish call, not the one this
        // screen started with.
        startActivity(ConfirmPaymentActivity.class, bundle);
        //结束后关闭服务
        stopService(new Intent(DrivingActivity.this, DrivingService.class));
        finish();

    }

    @Override
    public void pauseSuccess() {
        ToastUtils.showShort("暂停成功");
        // Only one wait-time poll runs at a time, so a repeated pause success does not add a
        // second timer.
        if (null == subscription1 || subscription1.isUnsubscribed()) {
            subscription1 = Observable.interval(3, TimeUnit.SECONDS, Schedulers.trampoline()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.e(throwable.toString());
                }

                @Override
                public void onNext(Long aLong) {
                    // A local map that shadows the field, so the wait-time request carries only
                    // orderson and never the distance keys.
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("orderson", orderBean.getOrderson());
                    drivingPrensenter.getWaitTime(param);
                }
            });
        }
    }

    @Override
    public void continueSuccess() {
        ToastUtils.showShort("继续代驾");
        // Stops the wait-time poll; the last shown wait time stays in the view.
        if (null != subscription1 && !subscription1.isUnsubscribed())
            subscription1.unsubscribe();
    }

    @Override
    public void showWaitTime(OrderBean orderBean) {
        // waittime_drive_all must be an integer string; TimerUtils formats it into the wait-time
        // view.
        TimerUtils.getTime(Integer.parseInt(orderBean.getWaittime_drive_all()), mWaitTimeTv);
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so it never closes the screen during a ride; other
        // keys behave normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showShort("代驾中不能退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and stops both timers so no tick or response reaches views after
        // destruction.
        if (drivingPrensenter != null)
            drivingPrensenter.detachView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (subscription1 != null && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }
        super.onDestroy();
    }
}
