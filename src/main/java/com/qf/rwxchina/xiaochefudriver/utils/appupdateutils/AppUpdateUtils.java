/*
 * Checks a remote version file and, when it lists a newer versionCode than the installed package,
 * offers the download in a two-button dialog. ifUpdate splits the url into a base and a path for a
 * fresh ApiManager, and that callback runs on the main thread. The callback parses the data,
 * compares codes through getPackageInfo and calls showUpdate. The activity given to the
 * constructor serves both as the package source for that comparison and as the dialog's host.
 */
package com.qf.rwxchina.xiaochefudriver.utils.appupdateutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.view.ToastDialogV2;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * App version and the update check. The update URL answers the usual envelope whose data is
 * {versionCode, versionName, url, content}; a versionCode above the app's offers the download.
 */
public class AppUpdateUtils {
    private Activity activity;

    public AppUpdateUtils(Activity activity) {
        this.activity = activity;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 检测升级: GET the absolute url (its folder as the base, its file as the path).
     */
    public void ifUpdate(String url) {
        // The cut includes the slash, so the base keeps the trailing slash Retrofit requires; for
        // a/b/c the cut is 4, giving base a/b/ and path c.
        int cut = url.lastIndexOf('/') + 1;
        new ApiManager(url.substring(0, cut), null, new StringCallBack() {
            @Override
            public void onResultNext(String data, String s, int code, String msg, PageInfo pageInfo) throws Exception {
                JSONObject jsonObject = new JSONObject(data);
                PackageInfo info = getPackageInfo(activity);
                // optInt gives 0 for a missing or non-numeric versionCode, and a missing package
                // info skips the offer, as do equal codes.
                if (info != null && jsonObject.optInt("versionCode") > info.versionCode) {
                    showUpdate(jsonObject.optString("versionName"), jsonObject.optString("content"), jsonObject.optString("url"));
                }
            }

            // A failed check is dropped: no dialog and no message.
            @Override
            public void onResultError(ApiException e, String s) {
            }
        }).get(url.substring(cut), new HashMap<String, String>());
    }

    private void showUpdate(String versionName, String content, final String apkUrl) {
        final ToastDialogV2.Builder builder = new ToastDialogV2.Builder();
        builder.setContext(activity)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle("发现新版本V" + versionName)
                .setMessage(content)
                .setMainBtnText("立即更新")
                .setSecondaryBtnText("以后再说")
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The builder is final so this listener can close the dialog it built,
                        // before the link is opened with ACTION_VIEW in whatever app handles it.
                        builder.closeDialog();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .create()
                .show();
    }
}
