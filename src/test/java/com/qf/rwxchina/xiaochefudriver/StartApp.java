/*
 * Boots the manifest's launcher activity under Robolectric, with the stub server rule active, and
 * dumps its visible screen to standard output as text. The launch intent is taken from the package
 * manager and its component class is loaded by name. The activity is then built through setup, so
 * it is created, started and resumed before its decor view is walked. The walk is recursive and
 * skips hidden views together with their subtrees, and a view pager prints its page position in
 * place of its pages.
 */
package com.qf.rwxchina.xiaochefudriver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/**
 * The start: runs the manifest's launcher activity under Robolectric with the server replacement up,
 * and prints what its screen shows. Not part of the default test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() {
        // Resolves the launcher through the package manager rather than naming a class, so this
        // follows whichever activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " (server on port " + server.server().port() + ") ==");
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent launch) {
        try {
            // The intent carries only the class name, so the class is loaded by name before
            // buildActivity can take it.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A pager prints one summary line and returns, so its page views are never walked; for
        // example, current item 0 of three pages prints "[image page 1 of 3]".
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            System.out.println("[image page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + "]");
            return;
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        } else if (v instanceof ImageView && (((ImageView) v).getDrawable() != null || v.getBackground() != null)) {
            System.out.println("[image]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
