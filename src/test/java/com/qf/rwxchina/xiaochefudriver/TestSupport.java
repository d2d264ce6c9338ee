/*
 * Shared helpers for Robolectric tests that drive the app against the stub server. The app's
 * requests answer on background threads, so the waiting helpers alternate idling the main looper
 * with short real sleeps, either until a condition holds or for a fixed span. Other helpers feed
 * the app its outside inputs: a login through the real login screen, a push broadcast to its
 * receiver, and GPS fixes through the shadow location manager. Still others read back what the app
 * did: started activities and services, view text and private fields. api builds server state
 * directly with the stored uid and token, so it needs a login first.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.qf.rwxchina.xiaochefudriver.driving.recevier.MyRecevier;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** What the tests share: waiting for the app's background work, logging in, pushes and location fixes. */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    /**
     * One client is reused by every api call, so all of them share its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(BooleanSupplier condition) {
        // Up to 500 rounds, each idling the main looper and then sleeping 20 ms, which is about
        // ten seconds of real time before the final assertion. The condition is checked right
        // after each idle, so callbacks already queued on the main thread have run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the last sleep, so a result that landed during it still passes;
        // otherwise the test fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets the app's pending requests finish. */
    public static void settle() {
        // This is a fixed wait with no condition: 25 rounds of 20 ms, roughly half a second. It
        // suits asserting that nothing further arrives, as after a load-more past the last page.
        // The final idle runs whatever the last sleep let through.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the driver in through the login screen, as a driver does; returns the uid. */
    public static String login(StubServer server, String phone) {
        // Gives every media source a 300 ms duration with no preparation delay, so any media
        // player the app prepares during login can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_getverify).performClick();
        // Waits until the server reports a code for this number, then types that code in as a
        // driver would.
        await(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_verify)).setText(server.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.login_agreemnet_checkbox)).setChecked(true);
        login.findViewById(R.id.login_login_btn).performClick();
        // Login counts as done once a uid is stored; until the app saves the login answer, the
        // stored uid is empty.
        await(() -> !SharedUserUtils.getUid(app()).isEmpty());
        return SharedUserUtils.getUid(app());
    }

    /** Delivers a push the way the platform does: a broadcast to the app's receiver. */
    public static void push(String message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The explicit class sends the broadcast straight to MyRecevier, and the idle afterwards
        // runs its onReceive before the caller goes on.
        intent.setClass(app(), MyRecevier.class);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's GPS: lets the platform's location service report fixes. */
    public static void enableGps() {
        // Both location permissions and an enabled GPS provider are needed before the location
        // service will hand out fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the location SDK drops fixes in its first interval of a fresh (fake) clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
    }

    /** One GPS fix from the device, then time for the location SDK's threads to hand it on. */
    public static void gpsFix(double lat, double lng) {
        // The fix takes its time from the wall clock and its elapsed realtime from the fake clock,
        // so its age comes out near zero whichever clock the reader compares against.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setAltitude(500);
        fix.setSpeed(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        // 3000 ms is twelve 250 ms steps of fake time.
        pump(3000);
    }

    /** Advances the fake clock and runs every looper thread, so the location SDK's threads move on. */
    public static void pump(long millis) {
        // Each step moves the main looper's fake clock on by 250 ms and idles every live
        // HandlerThread's looper. It then sleeps 40 ms of real time so that threads which are not
        // loopers can run. A value that is not a multiple of 250 rounds up, so 600 gives three
        // steps.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Thread th : Thread.getAllStackTraces().keySet()) {
                if (th instanceof android.os.HandlerThread && th.isAlive()
                        && ((android.os.HandlerThread) th).getLooper() != null) {
                    try {
                        shadowOf(((android.os.HandlerThread) th).getLooper()).idle();
                    } catch (Throwable ignored) {
                        // a looper that quit meanwhile
                    }
                }
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A private field's value (the app keeps its players, timers and listeners in fields). */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass throws, and that error is rethrown as IllegalStateException.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text a screen shows in a TextView. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The order number a dispatcher's push carries. */
    @SuppressWarnings("unchecked")
    public static String orderson(String push) {
        // Gson parses an untyped JSON object into nested maps. The push's "content" object
        // therefore comes back as a map, and its "orderson" value is read as a string.
        return (String) ((Map<String, Object>) new Gson().fromJson(push, Map.class).get("content")).get("orderson");
    }

    /** Waits until the app starts the screen, and returns its intent (other starts are skipped). */
    public static Intent started(Class<?> screen) {
        // getNextStartedActivity consumes the recorded starts, so intents for other screens read
        // here are gone for later calls.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        await(() -> {
            // The loop stops at the first match, so starts recorded after it stay queued for the
            // next call.
            for (Intent i = app.getNextStartedActivity(); i != null && found[0] == null; i = app.getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next start (or stop, when stopped) of the service among those recorded, or null. */
    public static Intent service(Class<?> cls, boolean stopped) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Does not wait: it drains the recorded queue up to the first intent for the class and
        // discards the non-matching intents read before it.
        for (Intent i = stopped ? app.getNextStoppedService() : app.getNextStartedService(); i != null;
                i = stopped ? app.getNextStoppedService() : app.getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Set-up that a driver's earlier days would have left: one successful call of the server's API
     * (routed on the name) as the logged-in driver, through the proxy setting; returns the envelope.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> api(String name, String... keysAndValues) {
        // uid and token from the stored login come first, then the given pairs; for example,
        // api("overSelfIndent", "orderson", "X") adds orderson=X.
        HttpUrl.Builder url = HttpUrl.get(HttpPath.BASEURL + "v1/Indent/Api/" + name).newBuilder()
                .addQueryParameter("uid", SharedUserUtils.getUid(app()))
                .addQueryParameter("token", SharedUserUtils.getToken(app()));
        // keysAndValues must come in pairs; an odd trailing key reads past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            url.addQueryParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            // This is a blocking call on the test thread, unlike the app's own requests, so the
            // answer is here without any waiting.
            String body = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
            Map<String, Object> answer = new Gson().fromJson(body, Map.class);
            // Gson reads numbers in an untyped map as Double, so the code is compared through
            // Number; any non-zero code fails the test with the server's msg.
            assertTrue(name + ": " + answer.get("msg"), ((Number) answer.get("code")).intValue() == 0);
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
