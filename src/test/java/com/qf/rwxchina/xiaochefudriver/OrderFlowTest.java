/*
 * Walks one order through its stages against the stub server: push, accept, pickup, waiting,
 * driving with GPS distance, pause, finish, payment, evaluation, and reopening an unfinished order
 * at start. The private helpers build on each other. onDuty logs in and goes to work. accepted
 * places and accepts an order. waiting and toPayment then slide on from the pickup screen.
 * Progress is checked in three places: the server's indent_state for the order, the shared
 * preferences read through CommonParametersUtils, and the intents taken from the application's
 * started-activity queue by next and awaitNext. Work that crosses threads or the network is polled
 * with await and never assumed to be done.
 */
package com.qf.rwxchina.xiaochefudriver;

import static com.qf.rwxchina.xiaochefudriver.TestSupport.app;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.await;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.field;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.orderson;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AmapNaviPage;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfo;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.driving.activity.AlreadyAcceptOrderActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ConfirmPaymentActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.DrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.OrderFinishActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitAcceptActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitDrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.fragment.DrivingFragment;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.driving.service.ServiceRetrofitApi;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import rx.Subscription;
import stubserver.StubServerRule;

/** An order from the push to the evaluation, a test for each step, and a drive whose start was refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * Every order and GPS fix uses this longitude. Tests differ only by latitude, and distance
     * comes only from latitude steps.
     */
    private static final double LNG = 104.06;

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void newOrderPushRingsOnAcceptScreenAndAcceptOpensPickup() throws Exception {
        TestSupport.login(server.server(), "13800130013");
        // Throws away the intent the login started, so that the next check sees only what the push
        // causes.
        next();
        // A push that arrives before the driver is on duty must be refused with a toast and must
        // open no screen.
        TestSupport.push("{\"type\":11,\"content\":{\"orderson\":\"DJ1\"}}");
        assertEquals("请先上班", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        DrivingFragment home = onDuty(30.60);
        // The order is placed at the driver's own uploaded position, and the push payload it
        // returns is delivered by hand on the next line.
        String push = server.server().placeOrder(30.60, LNG);
        String orderson = orderson(push);
        TestSupport.push(push);
        Intent accept = next();
        assertEquals(WaitAcceptActivity.class.getName(), accept.getComponent().getClassName());
        // The ringing player is the fragment's private mediaPlayer field, read by reflection once
        // it has been created.
        MediaPlayer ring = ring(home);
        // as on a device: a call on a released player throws instead of playing again
        shadowOf(ring).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ring).getState());

        Map<String, Object> order = server.server().order(orderson);
        Activity screen = Robolectric.buildActivity(WaitAcceptActivity.class, accept).setup().get();
        // The accept screen has a player of its own, and it must be ringing as well.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(screen, "mediaPlayer")).getState());
        // The customer's details arrive over the network, so the test waits for the name before
        // comparing the other fields.
        await(() -> text(screen, R.id.waitOrder_name_tv).equals(order.get("uname")));
        assertEquals(order.get("uphone"), text(screen, R.id.waitOrder_phoneNumber_tv));
        assertEquals("系统下单", text(screen, R.id.waitOrder_orderType_tv));
        assertEquals(order.get("saddress"), text(screen, R.id.waitOrder_start_tv));
        assertEquals(order.get("oaddress"), text(screen, R.id.waitOrder_end_tv));

        screen.findViewById(R.id.waitOrder_accept_btn).performClick();
        Intent pickup = awaitNext();
        assertEquals(AlreadyAcceptOrderActivity.class.getName(), pickup.getComponent().getClassName());
        // After accepting, the server must hold the order in state 4201.
        assertEquals("4201", server.server().order(orderson).get("indent_state"));
        Robolectric.buildActivity(AlreadyAcceptOrderActivity.class, pickup).setup();
        // Setting up the pickup screen must stop and release the fragment's ring. The EMULATE
        // behaviour set earlier makes a stray start on that released player throw instead of
        // passing quietly.
        await(() -> shadowOf(ring).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void pickupCallsCustomerOpensNavigationAndSlidesToWaiting() {
        Intent pickup = accepted(30.62);
        OrderBean bean = order(pickup);
        Activity screen = Robolectric.buildActivity(AlreadyAcceptOrderActivity.class, pickup).setup().get();
        assertEquals(bean.getUname(), text(screen, R.id.head_tv));
        assertEquals(bean.getSaddress(), text(screen, R.id.startAddress_tv));

        screen.findViewById(R.id.phone_btn).performClick();
        // The call button opens the dialer with the customer's number and does not place the call.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + bean.getUphone(), dial.getDataString());

        screen.findViewById(R.id.naviBar_navi_tv).performClick();
        // The last parameters given to the navigation page must end at the order's start
        // coordinates, parsed from the strings in the bean.
        LatLng to = AmapNaviPage.getInstance().getLastParams().getEnd().getCoordinate();
        assertEquals(Double.parseDouble(bean.getSlat()), to.latitude, 1e-9);
        assertEquals(Double.parseDouble(bean.getSlng()), to.longitude, 1e-9);

        // Back is swallowed while an order is in progress: a toast is shown and the screen keeps
        // running.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("代驾中不能退出", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // a slow drag: each value from 85 on reaches the listener
        ((SeekBar) screen.findViewById(R.id.Arrivals_sb)).setProgress(86);
        ((SeekBar) screen.findViewById(R.id.Arrivals_sb)).setProgress(87);
        Intent waiting = next();
        assertEquals(WaitDrivingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(bean.getOrderson(), order(waiting).getOrderson());
        assertTrue(screen.isFinishing());
        // The slide started exactly one screen.
        assertNull(next());
    }

    @Test
    public void waitingStartsTheWaitAtTheServerAndTheTimerRuns() {
        Activity screen = waiting(30.64);
        String orderson = CommonParametersUtils.getOrderson(app());
        // The waiting screen reports the wait start to the server, which moves the order to 4202
        // and sets the local waiting flag.
        await(() -> "4202".equals(server.server().order(orderson).get("indent_state")));
        assertTrue(CommonParametersUtils.getIsWaiting(app()));
        await(() -> !text(screen, R.id.waitTime_tv).isEmpty());
        int shown = seconds(text(screen, R.id.waitTime_tv));
        // Advances the main looper by 3.5 s. A once-a-second timer ticks at 1, 2 and 3 s but not
        // yet at 4, so the shown time rises by exactly 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(shown + 3, seconds(text(screen, R.id.waitTime_tv)));
    }

    @Test
    public void drivingCountsFixesShowsFareAndPausesAndFinishesWithServerFare() {
        Activity waiting = waiting(30.66);
        String orderson = CommonParametersUtils.getOrderson(app());
        await(() -> "4202".equals(server.server().order(orderson).get("indent_state")));
        ((SeekBar) waiting.findViewById(R.id.Arrivals_sb)).setProgress(86);
        ((SeekBar) waiting.findViewById(R.id.Arrivals_sb)).setProgress(90);
        // The slide from the waiting screen starts one driving screen, and the start flag is
        // already saved.
        Intent intent = next();
        assertNull(next());
        assertTrue(CommonParametersUtils.getIsStart(app()));
        ActivityController<DrivingActivity> driving = Robolectric.buildActivity(DrivingActivity.class, intent).setup();
        Activity screen = driving.get();
        // Setting up the driving screen tells the server the drive has begun, which moves the
        // order to 4203.
        await(() -> "4203".equals(server.server().order(orderson).get("indent_state")));
        // to the background and back: the distance timer of the first start goes on
        Subscription timer = (Subscription) field(screen, "subscription");
        driving.pause().stop().restart().start().resume();

        // The service assigns a local order id (-1 while there is none) on an early fix. Up to 10
        // fixes are sent at the start point until that id shows up.
        TestSupport.enableGps();
        ServiceController<DrivingService> service = Robolectric.buildService(DrivingService.class).create().startCommand(0, 1);
        DistanceInfoDao dao = DistanceInfoDao.getDistanceInfoDao(app());
        for (int i = 0; i < 10 && CommonParametersUtils.getOrderID(app()) == -1; i++) {
            TestSupport.gpsFix(30.66, LNG);
        }
        assertTrue(CommonParametersUtils.getIsDriving(app()));
        // Six steps of 0.01° of latitude. Each step resends its fix, up to 10 times, until the
        // stored distance changes, so every step counts exactly once.
        for (int step = 1; step <= 6; step++) {
            float before = distance(dao);
            for (int i = 0; i < 10 && distance(dao) == before; i++) {
                TestSupport.gpsFix(30.66 + step * 0.01, LNG);
            }
        }
        float km = distance(dao);
        // 0.01° of latitude is about 1.11 km, so six steps come to about 6.67 km.
        assertEquals(6.67, km, 0.05);
        await(() -> text(screen, R.id.Kilometers_tv).equals(roundKm(km) + "公里"));
        await(() -> text(screen, R.id.price_tv).equals("49.0元"));

        // a pause refused for an expired token (renewed meanwhile), then continue
        SharedUserUtils.saveToken(app(), "expired");
        screen.findViewById(R.id.pause_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        await(() -> !"expired".equals(SharedUserUtils.getToken(app())));
        screen.findViewById(R.id.pause_btn).performClick();
        await(() -> "继续代驾".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.pause_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        await(() -> "4204".equals(server.server().order(orderson).get("indent_state")));
        // Moves the stub server's clock 900 s forward, so the server-side wait shows 15 minutes on
        // the screen.
        server.server().advanceClock(900);
        await(() -> text(screen, R.id.waitTime_tv).startsWith("00:  15:"));
        // Resuming puts the order back in 4203 and restores the button's label.
        screen.findViewById(R.id.pause_btn).performClick();
        await(() -> "4203".equals(server.server().order(orderson).get("indent_state")));
        assertEquals("暂停", text(screen, R.id.pause_btn));

        // paused again, then a slow drag to the end
        screen.findViewById(R.id.pause_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        await(() -> "暂停成功".equals(ShadowToast.getTextOfLatestToast()));
        ((SeekBar) screen.findViewById(R.id.Arrivals_sb)).setProgress(76);
        ((SeekBar) screen.findViewById(R.id.Arrivals_sb)).setProgress(80);
        // Sliding to the end while paused still finishes the order and opens payment.
        Intent payment = awaitNext();
        assertEquals(ConfirmPaymentActivity.class.getName(), payment.getComponent().getClassName());
        Map<String, Object> order = server.server().order(orderson);
        // The server keeps the distance as the screen rounded it. The total it charges, 59.00,
        // differs from the 49.0 shown while driving, and the payment screen shows the server's
        // figure.
        assertEquals(roundKm(km), order.get("distance"));
        assertEquals("59.00", order.get("total_money"));
        Activity pay = Robolectric.buildActivity(ConfirmPaymentActivity.class, payment).setup().get();
        assertEquals("59.00元", text(pay, R.id.money_tv));
        // Finishing clears the local order id back to -1.
        assertEquals(-1, CommonParametersUtils.getOrderID(app()));
        TestSupport.settle();
        // After everything settles, no second payment screen or other screen has been started.
        assertNull(next());
        // neither the first distance timer nor the wait-time poll outlives the screen
        driving.pause().stop().destroy();
        assertTrue(timer.isUnsubscribed());
        assertTrue(((Subscription) field(screen, "subscription1")).isUnsubscribed());
        // The service is destroyed, so its GPS handling does not run into the next test.
        service.destroy();
    }

    @Test
    public void aRefusedStartStillCountsKilometresAndTheFinishIsSent() {
        Activity waiting = waiting(30.74);
        String orderson = CommonParametersUtils.getOrderson(app());
        await(() -> "4202".equals(server.server().order(orderson).get("indent_state")));
        // the customer cancels while the driver waits, and the driver still slides to start
        server.server().cancelOrder(orderson);
        ((SeekBar) waiting.findViewById(R.id.Arrivals_sb)).setProgress(90);
        // The driving screen still opens. Its start is answered with the cancel toast.
        Activity screen = Robolectric.buildActivity(DrivingActivity.class, next()).setup().get();
        await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.enableGps();
        ServiceController<DrivingService> service = Robolectric.buildService(DrivingService.class).create().startCommand(0, 1);
        DistanceInfoDao dao = DistanceInfoDao.getDistanceInfoDao(app());
        for (int i = 0; i < 10 && CommonParametersUtils.getOrderID(app()) == -1; i++) {
            TestSupport.gpsFix(30.74, LNG);
        }
        // Even after the refused start, every fix step still shows up on the screen as the rounded
        // stored distance.
        for (int step = 1; step <= 2; step++) {
            float before = distance(dao);
            for (int i = 0; i < 10 && distance(dao) == before; i++) {
                TestSupport.gpsFix(30.74 + step * 0.01, LNG);
            }
            await(() -> text(screen, R.id.Kilometers_tv).equals(roundKm(distance(dao)) + "公里"));
        }
        // Cleared so that the awaited toast must come from the finish slide, not from the refused
        // start.
        ShadowToast.reset();
        ((SeekBar) screen.findViewById(R.id.Arrivals_sb)).setProgress(80);
        await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        service.destroy();
    }

    @Test
    public void confirmingReceiptWaitsForTheUserPaidPush() {
        Intent payment = toPayment(30.68);
        String orderson = order(payment).getOrderson();
        Activity screen = Robolectric.buildActivity(ConfirmPaymentActivity.class, payment).setup().get();
        assertEquals("39.00元", text(screen, R.id.money_tv));
        // Pressing confirm before the payment push only shows a waiting toast and starts nothing.
        screen.findViewById(R.id.confirmPay_btn).performClick();
        assertEquals("等待用户付款", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // payOrder returns the push payload that a real payment would send. Delivering it lets the
        // next confirm go through and moves the order to 4208.
        TestSupport.push(server.server().payOrder(orderson));
        assertEquals("用户已付款", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.confirmPay_btn).performClick();
        Intent finish = awaitNext();
        assertEquals(OrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("4208", server.server().order(orderson).get("indent_state"));
    }

    @Test
    public void alreadyCollectedLeadsToEvaluationWhoseStarsAndCommentReachTheServer() {
        Intent payment = toPayment(30.70);
        String orderson = order(payment).getOrderson();
        Activity pay = Robolectric.buildActivity(ConfirmPaymentActivity.class, payment).setup().get();
        // Marking the fare as already collected skips waiting for the payment push and finishes
        // the order on the server.
        pay.findViewById(R.id.alreadyPay_btn).performClick();
        Intent finish = awaitNext();
        assertEquals(OrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("4208", server.server().order(orderson).get("indent_state"));

        Activity screen = Robolectric.buildActivity(OrderFinishActivity.class, finish).setup().get();
        ((RatingBar) screen.findViewById(R.id.evaluation_rb)).setRating(4);
        ((EditText) screen.findViewById(R.id.evaluation_et)).setText("师傅开得很稳");
        screen.findViewById(R.id.commit_btn).performClick();
        // The screen closes itself once the server has accepted the evaluation. The waiting stops
        // as soon as it is finishing.
        await(screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = server.server().order(orderson);
        // The 4 stars reach the server and are stored as the string "4.0".
        assertEquals("4.0", order.get("comment_score"));
        assertEquals("师傅开得很稳", order.get("comment_content"));
    }

    @Test
    public void startReopensTheUnfinishedOrderOnItsScreen() {
        Intent pickup = accepted(30.72);
        String orderson = order(pickup).getOrderson();
        // Building the driving screen straight from the pickup intent starts the drive on the
        // server without any slides.
        Robolectric.buildActivity(DrivingActivity.class, pickup).setup();
        await(() -> "4203".equals(server.server().order(orderson).get("indent_state")));
        while (next() != null) {
            // the screens the app asked for so far
        }
        // A fresh main screen must find the unfinished order and reopen its driving screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent resumed = awaitNext();
        assertEquals(DrivingActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(orderson, order(resumed).getOrderson());
        assertTrue(resumed.getBooleanExtra("isResume", false));
        // The default of true makes this check fail if the extra is missing, so the app has to
        // send isPause as false explicitly.
        assertFalse(resumed.getBooleanExtra("isPause", true));
        Activity screen = Robolectric.buildActivity(DrivingActivity.class, resumed).setup().get();
        assertEquals(order(resumed).getOaddress(), text(screen, R.id.naviBar_Reservation_tv));
    }

    // ---------------------------------------------------------------- the steps before a test

    /** A new driver logged in, on duty by the work button, at a position uploaded by the app's own call. */
    private DrivingFragment onDuty(double lat) {
        // The driver logs in only when no uid is saved yet. The phone number ends in the latitude
        // times 100, for example 3062 for 30.62, so each test has its own driver.
        if (SharedUserUtils.getUid(app()).isEmpty()) {
            TestSupport.login(server.server(), "1380013" + Math.round(lat * 100));
            next();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the setup's background calls finish before the fragment is looked up and clicked.
        TestSupport.settle();
        DrivingFragment home = null;
        // The last DrivingFragment among the support fragments is taken. If there were none, home
        // would stay null and the click below would throw.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrivingFragment) {
                home = (DrivingFragment) f;
            }
        }
        home.getView().findViewById(R.id.work_btn).performClick();
        // Going on duty is a server call, so the test waits for the saved work flag.
        await(() -> CommonParametersUtils.getIsWork(app()));
        Map<String, String> fix = new HashMap<>();
        fix.put("uid", SharedUserUtils.getUid(app()));
        fix.put("token", SharedUserUtils.getToken(app()));
        fix.put("lat", "" + lat);
        fix.put("lng", "" + LNG);
        fix.put("address", "");
        // The position is uploaded through the app's own service interface and the call blocks
        // until it is done, so the server knows where the driver is before any order is placed.
        ServiceRetrofitApi.getInstence(new OkHttpClient()).uploadPosition(fix).toBlocking().first();
        // Drains everything this setup started, so callers begin with an empty queue.
        while (next() != null) {
            // the screens and services asked for so far
        }
        return home;
    }

    /** An order placed at the driver's position, accepted on its accept screen: the pickup screen's intent. */
    private Intent accepted(double lat) {
        onDuty(lat);
        // The accept screen reads the order number from the orderID extra.
        Intent intent = new Intent(app(), WaitAcceptActivity.class).putExtra("orderID", orderson(server.server().placeOrder(lat, LNG)));
        Activity accept = Robolectric.buildActivity(WaitAcceptActivity.class, intent).setup().get();
        // The accept button is pressed only after the order details have loaded.
        await(() -> !text(accept, R.id.waitOrder_name_tv).isEmpty());
        accept.findViewById(R.id.waitOrder_accept_btn).performClick();
        return awaitNext();
    }

    /** The waiting screen of an accepted order, reached by the pickup screen's slider. */
    private Activity waiting(double lat) {
        Activity pickup = Robolectric.buildActivity(AlreadyAcceptOrderActivity.class, accepted(lat)).setup().get();
        ((SeekBar) pickup.findViewById(R.id.Arrivals_sb)).setProgress(87);
        return Robolectric.buildActivity(WaitDrivingActivity.class, next()).setup().get();
    }

    /** An accepted order driven and finished at once: the payment screen's intent. */
    private Intent toPayment(double lat) {
        Intent pickup = accepted(lat);
        String orderson = order(pickup).getOrderson();
        Activity driving = Robolectric.buildActivity(DrivingActivity.class, pickup).setup().get();
        await(() -> "4203".equals(server.server().order(orderson).get("indent_state")));
        ((SeekBar) driving.findViewById(R.id.Arrivals_sb)).setProgress(80);
        return awaitNext();
    }

    private static MediaPlayer ring(DrivingFragment home) {
        // The fragment creates its player on a push, so the test waits until the field is set.
        await(() -> field(home, "mediaPlayer") != null);
        return (MediaPlayer) field(home, "mediaPlayer");
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() {
        Intent[] next = new Intent[1];
        // The lambda stores each polled intent in the array, so the intent that ended the wait is
        // the one returned.
        await(() -> (next[0] = next()) != null);
        return next[0];
    }

    private static OrderBean order(Intent intent) {
        return intent.getParcelableExtra("orderInfo");
    }

    /** "HH:  MM:  SS" in seconds. */
    private static int seconds(String shown) {
        // Splits on each colon together with any spaces after it. For example, "00:  15:  07"
        // becomes 0, 15 and 7, which gives 907 seconds.
        String[] parts = shown.split(":\\s*");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private static float distance(DistanceInfoDao dao) {
        // With no order id yet, the id is -1 and the lookup gives null, which counts as a distance
        // of 0.
        DistanceInfo info = dao.getById(CommonParametersUtils.getOrderID(app()));
        return info == null ? 0f : info.getDistance();
    }

    private static String roundKm(float km) {
        // Formatted by the app's own roundF with 1 as the second argument, so the expected text
        // matches what the screen and the server are given.
        return "" + EditTextUtils.roundF(km, 1);
    }
}
