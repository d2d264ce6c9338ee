/*
 * Drives the main screen under Robolectric against a stub server rule that is fresh for each test.
 * The tests cover the drawer's header and entries, what logging out does to those entries, the
 * location permission result, the update offer, and the double-Back exit. Each one checks the
 * activities the app started by draining the application shadow's queue of started intents. The
 * update test also changes the installed package's version code. The Back test swaps the JVM
 * security manager so that System.exit becomes a recorded status and an exception.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.AboutusActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CastRuleLsitActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CooperationProcessActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.HistoryOrderActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MessageActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MyAccountActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.PersonalProfileActivity;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.service.ApiService;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.tbruyelle.rxpermissions.RxPermissionsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import stubserver.StubServerRule;

/** The main screen's drawer and Back, the location permission, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A new stub server for each test, so logins, orders and versions never leak from one test
     * into the next.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Pops the oldest intent that the application asked to start, or null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds a fully set-up main screen and then empties the queue, so the first intent a test
     * reads was caused by its own click.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (nextStarted() != null) {
            // drop what the login started
        }
        return main;
    }

    @Test
    public void drawerShowsProfileAndOpensEntriesOnlyWhenLoggedIn() {
        // The uid that login returns is kept, because the cooperation entry must pass that same
        // uid on.
        String uid = TestSupport.login(server.server(), TestSupport.PHONE);
        // Written before the screen is built, because the drawer's rating bar is filled from this
        // preference during setup.
        TestSupport.app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("starlevel", "4.5").commit();
        MainActivity main = main();
        assertEquals("王师傅", ((TextView) main.findViewById(R.id.main_name_tv)).getText().toString());
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.Evaluation_rb)).getRating(), 0.01f);
        assertEquals("版本号:V1.0.0", ((TextView) main.findViewById(R.id.version_tv)).getText().toString());

        // The two arrays are parallel: a click on entries[i] must start screens[i].
        int[] entries = {R.id.main_head_iv, R.id.myOrder_ll, R.id.myAccount_ll, R.id.charges_ll, R.id.announcement_ll,
                R.id.cooperation_ll, R.id.aboutUs_ll};
        Class<?>[] screens = {PersonalProfileActivity.class, HistoryOrderActivity.class, MyAccountActivity.class,
                CastRuleLsitActivity.class, MessageActivity.class, CooperationProcessActivity.class, AboutusActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the cooperation entry is checked for a uid extra; the other entries are checked
            // only for their target class.
            if (entries[i] == R.id.cooperation_ll) {
                assertEquals(uid, next.getStringExtra("uid"));
            }
        }

        // Clearing the saved user stands for a logout; the same drawer entry must now give a toast
        // and open the login screen instead.
        SharedUserUtils.clearParams(main);
        main.findViewById(R.id.myOrder_ll).performClick();
        assertEquals("请登录后继续操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one screen is started, so the entry's own target is never opened when nobody is
        // logged in.
        assertNull(nextStarted());
    }

    @Test
    public void locationPermissionAskedAtStartRefusalTold() {
        // Built without main() and without a login, because only the permission request made at
        // start matters here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RxPermissionsFragment asker = (RxPermissionsFragment) main.getFragmentManager().findFragmentByTag(RxPermissionsFragment.TAG);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The result is handed to the fragment that asked, under its own request code. One of the
        // two location permissions is denied, and that alone must produce the refusal toast.
        asker.onRequestPermissionsResult(RxPermissionsFragment.REQUEST_CODE, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("缺少定位权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOfferedOnlyWhenTheServerHasANewerVersion() {
        TestSupport.login(server.server(), "13900000005");
        main();
        TestSupport.settle();
        // With the installed version as shipped, the server's version is not newer, so no dialog
        // appears.
        assertNull(ShadowDialog.getLatestDialog());

        // Edits the package manager's own record of this app. The next main() therefore reads a
        // version code of 0, and any server version counts as newer.
        PackageInfo installed = shadowOf(TestSupport.app().getPackageManager())
                .getInternalMutablePackageInfo(TestSupport.app().getPackageName());
        installed.versionCode = 0;
        main();
        // The offer comes after a network round trip, so the test waits for the dialog rather than
        // expecting it at once.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本V1.0.0", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's main button must start a view intent for the download and also dismiss the
        // dialog.
        offer.findViewById(R.id.btn_main).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://driver-api.example/apk/driver.apk", download.getDataString());
        assertFalse(offer.isShowing());

        // the service interface's own update call reaches the same answer
        ApiService api = new Retrofit.Builder().baseUrl(HttpPath.BASEURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
        // The scalars converter leaves the body as a raw string, so the test checks the JSON text
        // for the version name directly.
        assertTrue(api.appUpdate(new HashMap<String, String>()).toBlocking().first().contains("\"versionName\":\"1.0.0\""));
    }

    /** Back on the main screen; a call of System.exit ends in the SecurityManager's refusal. */
    private static void back(MainActivity main) {
        // The exit path raises the SecurityException thrown from checkExit, and it is swallowed
        // here so the test can go on checking.
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            // the process would end here
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsLaterPressDoesNot() throws InterruptedException {
        TestSupport.login(server.server(), "13900000006");
        MainActivity main = main();
        SecurityManager before = System.getSecurityManager();
        // An array, so that the anonymous security manager can write to it; -1 means exit was
        // never called.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so that installing this manager disturbs
            // nothing but exit.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        // The finally restores the previous manager even when an assertion fails, because a
        // leftover manager would turn every later exit into an exception.
        try {
            back(main);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100); // MainActivity reads the wall clock
            // Cleared so the next check has to find a fresh toast, not the one from the first
            // press.
            ShadowToast.reset();
            back(main);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // The press after the gap only repeats the hint. The app exits only when two presses
            // fall within the window, so this status is still -1.
            assertEquals(-1, exitStatus[0]);
            assertFalse(main.isFinishing());
            // The second press within the window calls exit with status 0 and finishes the screen.
            back(main);
            assertEquals(0, exitStatus[0]);
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
