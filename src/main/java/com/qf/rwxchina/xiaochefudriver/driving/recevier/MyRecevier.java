/*
 * Receives push broadcasts from the JPush SDK and turns custom messages into app actions.
 * onReceive first hands the message extra to getInfo for every broadcast, then branches on the
 * action, mostly just to log; received notifications go to receivingNotification and tapped ones
 * to openNotification. getInfo parses a JSON message with an integer type and a content object
 * holding orderson. Type 11 opens WaitAcceptActivity when the driver may take an order, type 12
 * clears the order flags and returns to MainActivity, and type 52 records payment. Results reach
 * the rest of the app through CommonParametersUtils flags and EventBus posts.
 */
package com.qf.rwxchina.xiaochefudriver.driving.recevier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.qf.rwxchina.xiaochefudriver.MainActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitAcceptActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.EventBean;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.userutils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class MyRecevier extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // getInfo runs before the action check, so a message extra is handled whatever the action;
        // broadcasts without one pass null, which getInfo ignores.
        getInfo(bundle.getString(JPushInterface.EXTRA_MESSAGE), context);
        LogUtils.e("收到通知1"+bundle.getString(JPushInterface.EXTRA_MESSAGE));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.d(TAG, "JPush用户注册成功, extras: " +bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");
            // 当接受到一条通知消息
            receivingNotification(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d(TAG, "用户点击打开了通知");
            // 当用户在通知栏点击通知消息
            openNotification(context, bundle);

        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 接受到一条通知消息
     * @param context
     * @param bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Only logs the title, alert text and extras of the received notification.
        Logger.d(TAG, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        Logger.d(TAG, "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        Logger.d(TAG, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }
    /**
     * 处理点击通知消息事件，取出通知携带的JSON数据
     * @param context 上下文
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);//获取自定义消息
        // Missing or malformed extras end in the broad catch, which logs a warning and returns.
        try {
            JSONObject object = new JSONObject(extras);
            //取出自定义消息的值
            String myKey = object.optString("myKey");
        } catch (Exception e) {
            Logger.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }
    /**
     * 处理推送过来的自定义消息：新订单、取消订单、用户付款
     * @param s 推送过来的自定义消息
     * @param context 上下文
     */
    private void getInfo(String s, Context context) {
        if (!TextUtils.isEmpty(s)){

            try {
                JSONObject jsonObject= new JSONObject(s);
                int type = jsonObject.optInt("type");
                // getJSONObject throws when content is missing or is not an object, so such a
                // message lands in the catch block; even type 52, which never reads orderson, is
                // then skipped. optInt above yields 0 for a missing type, which falls to default.
                JSONObject content = jsonObject.getJSONObject("content");
                String orderson = content.optString("orderson");

                switch (type){
                    case 11:
                        LogUtils.e("zxc",SharedUserUtils.getUid(context)+"    "+UserUtils.isWork(context)+"   "+ CommonParametersUtils.getIsStart(context));
                        // An order screen opens only when a uid is stored, UserUtils.isWork is
                        // true and the started flag is false; otherwise the push leaves only the
                        // log line above.
                        if (!TextUtils.isEmpty(SharedUserUtils.getUid(context)) && UserUtils.isWork(context)
                                && !CommonParametersUtils.getIsStart(context)) {
                            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is
                            // not an activity; the order number travels as the orderID extra.
                            context.startActivity(new Intent(context, WaitAcceptActivity.class).putExtra("orderID",orderson).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // Subscribers on the default EventBus receive an EventBean of type 0
                            // alongside the screen launch.
                            EventBean eventBean = new EventBean();
                            eventBean.setType(0);
                            EventBus.getDefault().post(eventBean);
                        }
                        break;
                    case 12:
                        // Clearing the started flag lets the type 11 check accept the next order
                        // again; clearing the waiting flag lets its pickup wait start.
                        CommonParametersUtils.saveIsStart(context, false);
                        CommonParametersUtils.saveIsWaiting(context, false);
                        // The plain string "cancel" is posted, so only subscribers taking a String
                        // receive it; MainActivity is then started with isCancel set to true.
                        EventBus.getDefault().post("cancel");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCancel",true);
                        context.startActivity(new Intent(context, MainActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 52:
                        //用户已付款
                        CommonParametersUtils.saveIsPay(context,true);
                        // Only the stored isPay flag and a short toast result; no screen is
                        // opened.
                        ToastUtils.showShort("用户已付款");
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // Parse errors are only logged; the broadcast itself completes normally.
                e.printStackTrace();
                LogUtils.e("zzz",e.toString());
            }
        }

    }



}
