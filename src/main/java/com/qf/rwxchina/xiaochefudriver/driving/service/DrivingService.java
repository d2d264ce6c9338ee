/*
 * Tracks the distance driven on an order from location fixes and uploads the track in batches.
 * onCreate prepares the shared request params, the track lists and the distance row, then starts
 * an AMap client that delivers a fix every 2 s. Each successful fix goes first to
 * calculationDistance and then to uploadDistance. calculationDistance runs a state machine kept in
 * CommonParametersUtils (started flag, driving flag, saved order id with -1 meaning none) and a
 * DistanceInfo row that holds the last accepted point and the running total in kilometres.
 * uploadDistance posts the points once ten are pending, retrying while the network is up. The
 * service stops itself when the started flag is cleared and restarts itself on destroy while the
 * driving flag is set.
 */
package com.qf.rwxchina.xiaochefudriver.driving.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfo;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.driving.activity.DrivingActivity;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.networkUtils.NetworkUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DrivingService extends Service {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Shared request map: uid and token are set once in onCreate, and every upload overwrites
     * orderson, distance, distancemoney and gpsData in it.
     */
    private Map<String, String> params;
    private ServiceRetrofitApi retrofitApi;//retrofit工具类
    private CompositeSubscription mCompositeSubscription;//RxJava订阅和取消订阅批量处理的类
    private DistanceInfoDao mDistanceInfoDao; //DB

    private float drivedDistance;
    /**
     * Current distance row; each database read in calculationDistance replaces it, and it may
     * become null when that read finds no row, which uploadDistance reports as distance 0.
     */
    private DistanceInfo mDistanceInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // params, the lists and the distance row are all built before initLocation and
        // startLocation, because the listener uses them from the first fix on.
        params = new HashMap<>();
        params.put("uid", SharedUserUtils.getUid(this));
        params.put("token", SharedUserUtils.getToken(this));
        mCompositeSubscription = new CompositeSubscription();
        mDistanceInfoDao = DistanceInfoDao.getDistanceInfoDao(DrivingService.this);
        mDistanceInfo = new DistanceInfo();
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        initLocation();
        startLocation();

    }


    /**
     * 声明AMapLocationClient类对象
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        // A fix every 2000 ms; with ten points per batch, uploads happen about every 20 s while
        // fixes succeed.
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 声明定位回调监听器
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Failed fixes are ignored entirely; distance is updated before the upload, so the
            // batch reports a total that includes this fix.
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                calculationDistance(aMapLocation);
                uploadDistance(aMapLocation);
            }

        }
    };

    /**
     * 根据新的定位点累计行驶里程并保存到数据库
     * @param aMapLocation
     */
    private void calculationDistance(AMapLocation aMapLocation) {
        LogUtils.e("zxc",CommonParametersUtils.getIsDriving(DrivingService.this)+"zzzzzzz"+CommonParametersUtils.getOrderID(DrivingService.this));
         // First branch: the order has started but no row is saved yet (id -1). It sets the
         // driving flag, inserts a row with this fix as the start point and 0 km, and saves the
         // returned row id, so the next fix takes the second branch.
         if (CommonParametersUtils.getIsStart(DrivingService.this) && !CommonParametersUtils.getIsDriving(DrivingService.this)&& CommonParametersUtils.getOrderID(DrivingService.this) == -1) {
            CommonParametersUtils.saveIsDriving(DrivingService.this,true);
            mDistanceInfo.setLongitude(aMapLocation.getLongitude());
            mDistanceInfo.setLatitude(aMapLocation.getLatitude());
            mDistanceInfo.setDistance(0f);
            long index = mDistanceInfoDao.insertAndGet(mDistanceInfo);
            CommonParametersUtils.saveOrderID(DrivingService.this,(int) index);
        }else if (CommonParametersUtils.getIsDriving(DrivingService.this)&& CommonParametersUtils.getOrderID(DrivingService.this) != -1) {
            if (mDistanceInfoDao.quereall().size() > 0) {
                CommonParametersUtils.saveOrderID(DrivingService.this, mDistanceInfoDao.getMaxId());
            }
            mDistanceInfo = mDistanceInfoDao.getById(CommonParametersUtils.getOrderID(DrivingService.this));
            if (mDistanceInfo != null) {
                mDistanceInfo.setId(CommonParametersUtils.getOrderID(DrivingService.this));
                // calculateLineDistance gives metres, so v is in kilometres: fixes 12 m apart give
                // v = 0.012.
                float v = AMapUtils.calculateLineDistance(new LatLng(mDistanceInfo.getLatitude(), mDistanceInfo.getLongitude()), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) / 1000;
                LogUtils.e("zxc", v+"");
                // A GPS step counts only when it lies strictly between 0.0006 and 20 km; with v =
                // 0.012 a stored 3.5 becomes 3.512, and the fix becomes the new reference point.
                if (aMapLocation.getLocationType() == AMapLocation.LOCATION_TYPE_GPS) {
                    if (!noMove(v) && checkProperMove(v)) {
                        drivedDistance = mDistanceInfo.getDistance();
                        mDistanceInfo.setDistance(v + drivedDistance);
                        // Only accepted steps move the reference point; after a rejected fix the
                        // next step is still measured from the last accepted point.
                        mDistanceInfo.setLongitude(aMapLocation.getLongitude());
                        mDistanceInfo.setLatitude(aMapLocation.getLatitude());
                        mDistanceInfoDao.updateDistance(mDistanceInfo);
                    }
                } else if (aMapLocation.getLocationType() == AMapLocation.LOCATION_TYPE_WIFI || aMapLocation.getLocationType() == AMapLocation.LOCATION_TYPE_CELL) {
                    // Wi-Fi and cell fixes use a tighter window of 2 m to 35 m: a 40 m jump (0.04)
                    // is dropped, as are fixes of any other location type.
                    if (v < 0.035 && v > 0.002) {
                        drivedDistance = mDistanceInfo.getDistance();
                        mDistanceInfo.setDistance(v + drivedDistance);
                        mDistanceInfo.setLongitude(aMapLocation.getLongitude());
                        mDistanceInfo.setLatitude(aMapLocation.getLatitude());
                        mDistanceInfoDao.updateDistance(mDistanceInfo);
                    }
                }
            }
        } else if (!CommonParametersUtils.getIsStart(DrivingService.this)){
            // Stops the service once the started flag is cleared, unless the driving branch above
            // has taken the fix; a started order in any other state just leaves the fix unused.
            stopSelf();
        }
    }

    /**
     * list and list1 receive the same point maps; only list1 is sent and decides the batch size,
     * and both are emptied together on a successful reply.
     */
    private List<Map> list;
    private List<Map> list1;

   //每累计10个定位点上传一次轨迹和里程
    private void uploadDistance(AMapLocation aMapLocation) {
        Map<String, String> map = new HashMap<>();
        map.put("lng", aMapLocation.getLongitude() + "");
        map.put("lat", aMapLocation.getLatitude() + "");
        map.put("mTime", aMapLocation.getTime()+"");
        list.add(map);
        list1.add(map);
        // Ten pending points trigger a send. list1 is cleared only in onNext, so after a failure
        // the next fix sends eleven points, and until any reply arrives each new fix starts
        // another request with the larger batch.
        if (list1.size()>=10) {
            params.put("orderson",CommonParametersUtils.getOrderson(DrivingService.this));
            if (mDistanceInfo == null) {
                params.put("distance", "0");
            } else {
                params.put("distance", EditTextUtils.roundF(mDistanceInfo.getDistance(), 1)+"");
            }
            params.put("distancemoney",CommonParametersUtils.getDrivingMoney(DrivingService.this));
            params.put("gpsData", new Gson().toJson(list1));
            retrofitApi = ServiceRetrofitApi.getInstence(new OkHttpClient());
            Subscription subscription = retrofitApi.upLoadDistance(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(new Func2<Integer, Throwable, Boolean>() {
                        @Override
                        public Boolean call (Integer integer, Throwable throwable){
                            //重连操作在网络连接成功的前提下进行
                            // At most three retries; the batch stays in list1 for the next fix.
                            if (integer <= 3 && NetworkUtils.isConnected(DrivingService.this)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted () {

                        }

                        @Override
                        public void onError (Throwable e){
                            LogUtils.e("xxx", e.toString()+"    "+ mCompositeSubscription.isUnsubscribed());
                        }

                        @Override
                        public void onNext (String s){
                            LogUtils.e("xxx",s+"zzz");
                            list.clear();
                            list1.clear();
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }


    @Override
    public void onDestroy() {
        //销毁时判断是否在代驾中，如果在则重新启动服务
        if (CommonParametersUtils.getIsDriving(DrivingService.this)) {
            // calculationDistance sets the driving flag and nothing in this class clears it, so
            // any clearing must happen elsewhere for the service to stay down.
            startService(new Intent(DrivingService.this, DrivingService.class));
        }
        // Released in both cases: a restarted service makes its own client.
        stopLocation();//销毁定位
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
    /**
     * Public teardown: releases the client, then calls onDestroy directly, which releases it
     * again, unsubscribes, and restarts the service if the driving flag is set; it does not ask
     * the system to stop the service.
     */
    public void stopService(){
        LogUtils.e("zxc","zxczxcxzc");
        stopLocation();
        onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26 and above the channel has to exist before a notification can be posted on it;
        // creating it again on later start commands keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "com.xcf.cn";
            String name = "Channel One";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            //设置提示灯颜色
            channel.setLightColor(Color.RED);
            //显示logo
            channel.setShowBadge(true);
            //设置锁屏可见
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Notification.Builder builder;
        //创建通知构建器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "com.xcf.cn");
        } else {
            builder = new Notification.Builder(this);
        }
        Intent nfIntent = new Intent(this, DrivingActivity.class); //点击后跳转的界面，可以设置跳转数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setChannelId("com.xcf.cn")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo)) // 设置下拉列表中的图标(大图标)
                    .setContentTitle("小车夫正在使用定位") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.logo) // 设置状态栏内的小图标
                    .setContentText("代驾中...") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        } else {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo)) // 设置下拉列表中的图标(大图标)
                    .setContentTitle("小车夫正在使用定位") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.logo) // 设置状态栏内的小图标
                    .setContentText("代驾中...") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        }
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        startForeground(110, notification);
        // The base class decides the return value, START_STICKY on current targets, so the system
        // recreates the service after killing it; the START_STICKY passed here fills only the
        // flags argument.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    private boolean checkProperMove(float useInDrivedDistance) {
        return useInDrivedDistance > 0.0006 && useInDrivedDistance < 20;
    }

    /**
     * Below 0.0005 km (0.5 m) a GPS step counts as standing still.
     */
    private boolean noMove(float useInDrivedDistance) {
        return useInDrivedDistance < 0.0005;
    }
}
