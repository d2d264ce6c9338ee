/*
 * Requests several runtime permissions through RxPermissions and folds the per-permission answers
 * into one verdict for a PermissionCall.
 */
package com.qf.rwxchina.xiaochefudriver.utils.permissionutils;

import android.app.Activity;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtils {

    /**
     * Asks for all the permissions at once. After the last answer, success() if every one was
     * granted, else fail().
     */
    public static void permissonMoreAll(Activity activity, final PermissionCall call, final String... permissions) {
        // One-element arrays act as counters the anonymous Action1 can change, since it may only
        // capture final locals.
        final int[] answered = {0};
        final boolean[] denied = {false};
        new RxPermissions(activity).requestEach(permissions).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                call.next(permission);
                if (!permission.granted) {
                    denied[0] = true;
                }
                // With three permissions and the second denied, next runs three times and fail
                // follows the third; with no permissions the count never matches, so no verdict is
                // given.
                if (++answered[0] == permissions.length) {
                    if (denied[0]) {
                        call.fail();
                    } else {
                        call.success();
                    }
                }
            }
        });
    }
}
