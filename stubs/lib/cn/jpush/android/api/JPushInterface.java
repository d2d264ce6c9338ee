// Stand-in for the JPush client SDK's JPushInterface (not served in any registry here): a plain
// stand-in for a push service. It keeps what init/setAlias were given and sends nothing anywhere.
// A push reaches the app the way the platform delivers it: a broadcast with the action
// ACTION_MESSAGE_RECEIVED and the message text in EXTRA_MESSAGE, to the app's receiver declared for
// these actions in the manifest (a test or a run sends that broadcast).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean inited;
    private static String alias;

    /**
     * This only sets the flag that isInited reads; the real JPushInterface.init starts the push
     * service and registers the device.
     */
    public static void init(Context context) {
        inited = true;
    }

    /**
     * Does nothing here; the SDK's setDebugMode switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** Whether init was called. */
    public static boolean isInited() {
        return inited;
    }

    /** The alias setAlias recorded; null before. */
    public static String getAlias() {
        return alias;
    }
}
