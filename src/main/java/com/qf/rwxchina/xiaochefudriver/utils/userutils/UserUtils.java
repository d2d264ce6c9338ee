/*
 * Checks that callers run before an action. Each check returns true to let the action go ahead, or
 * shows a toast and returns false.
 */
package com.qf.rwxchina.xiaochefudriver.utils.userutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

public class UserUtils {

    /**
     * Logged in means a non-empty stored uid; when the check fails it also starts LoginActivity
     * from the given activity.
     */
    public static boolean isLogin(BaseActivity context) {
        if (TextUtils.isEmpty(SharedUserUtils.getUid(context))) {
            ToastUtils.showShort("请登录后继续操作");
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Reads the on-duty flag through CommonParametersUtils; when the flag is off it only shows a
     * toast and does not navigate.
     */
    public static boolean isWork(Context context){
        if (CommonParametersUtils.getIsWork(context)) {
            return true;
        }else {
            ToastUtils.showShort("请先上班");
            return false;
        }

    }
}
