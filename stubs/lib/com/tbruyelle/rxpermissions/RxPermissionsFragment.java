// Stand-in for RxPermissions 0.9 for RxJava 1 (not served in any registry here): the headless
// fragment that asks the platform and receives its answer. Found by TAG in the activity's
// getFragmentManager(); the answer comes to onRequestPermissionsResult with REQUEST_CODE.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.subjects.ReplaySubject;

@TargetApi(Build.VERSION_CODES.M)
public class RxPermissionsFragment extends Fragment {
    public static final String TAG = "RxPermissionsFragment";
    public static final int REQUEST_CODE = 42;
    private ReplaySubject<Permission> answers;

    Observable<Permission> request(String[] permissions) {
        // Each request replaces the one pending subject, so only the latest request receives
        // answers; RxPermissionsFragment keeps a subject for each permission name.
        answers = ReplaySubject.create();
        Observable<Permission> result = answers;
        requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || answers == null) {
            return;
        }
        ReplaySubject<Permission> subject = answers;
        answers = null;
        for (int i = 0; i < permissions.length; i++) {
            subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])));
        }
        subject.onCompleted();
    }
}
