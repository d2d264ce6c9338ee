/*
 * Reports the driver's position to the server on every successful fix. onCreate puts uid and token
 * into a shared params map and starts an AMap client that delivers a fix every 5 s, preferring
 * GPS. The listener writes the fix's longitude, latitude and address into params, stores the
 * position, address and city through CommonParametersUtils and SharedLocationUtils, then calls
 * uploadPosition. Each upload sends the whole params map once, without retry, and only logs the
 * reply. onStartCommand puts the service in the foreground with its notification, and onDestroy
 * stops and releases the client and cancels requests still subscribed.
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
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.MainActivity;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedLocationUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 自定义定位服务，持续定位并上传司机位置
 */
public class LocationService extends Service {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Request map sent on every upload; uid and token are set once, and each fix overwrites lng,
     * lat and address, so the map holds the latest position.
     */
    private Map<String, String> params;
    private ServiceRetrofitApi retrofitApi;//retrofit工具类
    private CompositeSubscription mCompositeSubscription;//RxJava订阅和取消订阅批量处理的类

    @Override
    public void onCreate() {
        // The composite and params are set before startLocation, since a fix can call
        // uploadPosition as soon as updates begin.
        mCompositeSubscription = new CompositeSubscription();
        params = new HashMap<>();
        params.put("uid", SharedUserUtils.getUid(this));
        params.put("token", SharedUserUtils.getToken(this));
        initLocation();
        startLocation();
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Updates are stopped and the client is released, as DrivingService does.
        stopLocation();
        // locationClient is assumed non-null, which holds once onCreate has run.
        locationClient.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 上传当前位置
     */
    private void uploadPosition() {
        // A new OkHttpClient is passed on each call, once per successful fix.
        retrofitApi = ServiceRetrofitApi.getInstence(new OkHttpClient());
        // No retry: a failed upload is logged and that position is not sent again; the next fix
        // sends a newer one.
        Subscription subscription = retrofitApi.uploadPosition(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzz", e.toString());
                    }

                    @Override
                    public void onNext(String s) {
                        Log.e("zzz", s);
                    }
                });
        // Kept so onDestroy can cancel uploads still running.
        mCompositeSubscription.add(subscription);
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
        // GPS is preferred here, unlike DrivingService, and fixes come every 5000 ms rather than
        // 2000 ms.
        mOption.setGpsFirst(true);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(5000);//设置定位间隔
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
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error callbacks (error code not 0) carry latitude and longitude 0 and are skipped.
            if (amapLocation == null || amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                return;
            }
            params.put("lng", amapLocation.getLongitude() + "");
            params.put("lat", amapLocation.getLatitude() + "");
            params.put("address", amapLocation.getAddress());
            LatLng latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
            // The position is saved in two forms, a Gson-serialized LatLng through
            // CommonParametersUtils and separate lat and lng strings through SharedLocationUtils;
            // both are written on each fix, so readers of either see the same point.
            CommonParametersUtils.saveLatlng(LocationService.this,new Gson().toJson(latLng));
            CommonParametersUtils.saveAddress(LocationService.this,amapLocation.getAddress());
            SharedLocationUtils.saveLat(LocationService.this,amapLocation.getLatitude()+"");
            SharedLocationUtils.saveLng(LocationService.this,amapLocation.getLongitude()+"");
            SharedLocationUtils.saveCity(LocationService.this,amapLocation.getCity());
            // The upload comes last, after params and the stored values hold this fix.
            uploadPosition();
        }
    };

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
        locationClient.stopLocation();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("zzz", "xxxxxx");
        // Registers the channel on API 26 and above; it uses the same id as DrivingService, so
        // whichever service starts first creates it and the other reuses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "com.xcf.cn";
            String CHANNEL_ONE_NAME = "Channel One";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            //设置提示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //显示logo
            notificationChannel.setShowBadge(true);
            //设置锁屏可见
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification.Builder builder;
        //创建通知构建器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "com.xcf.cn");
        } else {
            builder = new Notification.Builder(this);
        }
        // Tapping this notification opens MainActivity, while DrivingService's notification opens
        // DrivingActivity.
        Intent nfIntent = new Intent(this, MainActivity.class); //点击后跳转的界面，可以设置跳转数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setChannelId("com.xcf.cn")
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo)) // 设置下拉列表中的图标(大图标)
                    .setContentTitle("小车夫正在使用定位") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.logo) // 设置状态栏内的小图标
                    .setContentText("正在根据您的位置派单") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        } else {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo)) // 设置下拉列表中的图标(大图标)
                    .setContentTitle("小车夫正在使用定位") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.logo) // 设置状态栏内的小图标
                    .setContentText("正在根据您的位置派单") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        }

        Notification notification;
        // Before API 16 the older getNotification builds the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // Id 45 differs from DrivingService's 110, so the two foreground notifications do not
        // replace each other.
        startForeground(45, notification);

        // As in DrivingService, the base class decides the return value (START_STICKY on current
        // targets); the START_STICKY passed here fills only the flags argument.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns null.
        return null;
    }
}
