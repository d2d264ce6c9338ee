package com.qf.rwxchina.xiaochefudriver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the user-centre, withdraw and self-order tests share: started screens and server set-up. */
final class CenterSupport {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private CenterSupport() {
    }

    /** Waits until the app starts the screen, and returns its intent (other starts are skipped). */
    static Intent started(Class<?> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        TestSupport.await(() -> {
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
    static Intent service(Class<?> cls, boolean stopped) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = stopped ? app.getNextStoppedService() : app.getNextStartedService(); i != null;
                i = stopped ? app.getNextStoppedService() : app.getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Set-up that a driver's earlier days would have left: one call of the server's API as the
     * logged-in driver (through the proxy setting); returns the answer's envelope.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String name, String... keysAndValues) {
        HttpUrl.Builder url = HttpUrl.get(HttpPath.BASEURL + "v1/Indent/Api/" + name).newBuilder()
                .addQueryParameter("uid", SharedUserUtils.getUid(TestSupport.app()))
                .addQueryParameter("token", SharedUserUtils.getToken(TestSupport.app()));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            url.addQueryParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            String body = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
            return new Gson().fromJson(body, Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finished self-reported order (complete, 4208) from the start to the end place; returns its orderson. */
    @SuppressWarnings("unchecked")
    static String finishedOrder(String from, String to, String plate) {
        String orderson = (String) ((Map<String, Object>) api("beginSelfIndent", "saddress", from, "oaddress", to,
                "platenumber", plate).get("data")).get("orderson");
        api("overSelfIndent", "orderson", orderson);
        return orderson;
    }
}
