/*
 * Routes an unfinished order to its screen. The order travels in the bundle as the parcelable
 * orderInfo, and state flags are saved through CommonParametersUtils or put in the bundle. The
 * order number is saved just before the chosen screen starts.
 */
package com.qf.rwxchina.xiaochefudriver.utils.orderUtils;

import android.os.Bundle;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.AlreadyAcceptOrderActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ConfirmPaymentActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.DrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitDrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;

/**
 * Reopens the screen of the driver's unfinished order by its indent_state, restoring the saved
 * order number and trip flags that screen expects. Other states open nothing.
 */
public class UndoneOrderUtils {

    public static void showUndoneOrder(BaseActivity activity, OrderBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderBean);
        Class<?> screen;
        // For example 4204 saves the trip-started flag, puts isResume true and isPause true, and
        // opens DrivingActivity; 4203 differs only in isPause false.
        switch (orderBean.getIndent_state()) {
            case "4201":
                screen = AlreadyAcceptOrderActivity.class;
                break;
            case "4202":
                CommonParametersUtils.saveIsWaiting(activity, true);
                screen = WaitDrivingActivity.class;
                break;
            case "4203":
            case "4204":
                CommonParametersUtils.saveIsStart(activity, true);
                bundle.putBoolean("isResume", true);
                bundle.putBoolean("isPause", "4204".equals(orderBean.getIndent_state()));
                screen = DrivingActivity.class;
                break;
            case "4205":
            case "4207":
                screen = ConfirmPaymentActivity.class;
                break;
            default:
                // Returning here skips the orderson save, so an unknown state leaves the saved
                // order number as it was.
                return;
        }
        CommonParametersUtils.saveOrderson(activity, orderBean.getOrderson());
        activity.startActivity(screen, bundle);
    }
}
