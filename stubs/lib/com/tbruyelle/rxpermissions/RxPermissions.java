// Stand-in for RxPermissions 0.9 for RxJava 1 (not served in any registry here): requestEach emits
// one Permission per name. A permission already granted is emitted at once; the others are asked
// from the platform through a headless RxPermissionsFragment, whose onRequestPermissionsResult
// emits their answers and completes. Written from the app's calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> known = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    // Before M, a permission the platform does not report as granted is answered
                    // as denied here, whereas RxPermissions reports every permission as granted
                    // before M.
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        known.add(new Permission(name, true, false));
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // Before runtime permissions there is nobody to ask.
                        known.add(new Permission(name, false, false));
                    } else {
                        ask.add(name);
                    }
                }
                Observable<Permission> answered = Observable.from(known);
                if (ask.isEmpty()) {
                    return answered;
                }
                return answered.concatWith(fragment().request(ask.toArray(new String[0])));
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(RxPermissionsFragment.TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, RxPermissionsFragment.TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
