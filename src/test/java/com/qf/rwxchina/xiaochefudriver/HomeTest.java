/*
 * Robolectric tests of the home tab against a stub server that keeps drivers and orders. They
 * drive the real screens and the app's own requests, then check both what the views show and what
 * the server stored. Each test logs in with its own phone number. The main helper builds
 * MainActivity with the started-activity queue drained, so later checks see only new starts. The
 * push tests feed JSON messages through TestSupport.push and read the flags the app saves in
 * CommonParametersUtils.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.api;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.field;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.orderson;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.started;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.qf.rwxchina.xiaochefudriver.driving.activity.MapActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.MessageDetailActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitAcceptActivity;
import com.qf.rwxchina.xiaochefudriver.driving.adapter.HomeMessageRVAdapter;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.driving.service.LocationService;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedLocationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;
import stubserver.StubServerRule;

/** The home tab (代驾): totals, messages, duty with location uploads, nearby drivers; the push receiver's rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    private StubServer server() {
        return rule.server();
    }

    @Test
    public void totalsShowOrdersAndMoneyTodayAndInAll() throws Exception {
        TestSupport.login(server(), "13800000901");
        onDutyAt(30.80, 104.20);
        finishOrder(30.80, 104.20, "12");
        // Moving the server clock puts the second order on a later day, as the today figures of 1
        // order confirm.
        server().advanceClock(86400);
        finishOrder(30.80, 104.20, "3");
        Activity main = main();
        // The totals load asynchronously, so the order count is awaited and the other three texts
        // are expected to be set by then.
        TestSupport.await(() -> text(main, R.id.driving_orderCount_tv).equals("2单"));
        // Both orders make 98.00 and today's 3 km order alone 39.00, so the earlier 12 km order
        // came to 59.00.
        assertEquals("98.00", text(main, R.id.driving_totalMoney_tv));
        assertEquals("1单", text(main, R.id.driving_todayOrder_tv));
        assertEquals("39.00", text(main, R.id.driving_todayMoney_tv));
    }

    @Test
    public void messagesRefreshPageToTheEndAndOpenDetail() throws Exception {
        String uid = TestSupport.login(server(), "13800001001");
        Activity main = main();
        RecyclerView list = main.findViewById(R.id.driving_infoList_rl);
        SmartRefreshLayout pull = main.findViewById(R.id.home_message_srl);
        // The first page holds 10 rows; load-more then brings page 2's 3 rows, for 13 messages.
        TestSupport.await(() -> rows(list) == 10);
        assertTrue(pull.autoLoadmore());
        TestSupport.await(() -> !pull.isLoading());
        assertEquals(13, rows(list));
        // page 2 was the last (isMore 0): the next load-more ends at once, with no request
        pull.autoLoadmore();
        assertFalse(pull.isLoading());
        assertTrue(pull.isLoadmoreFinished());
        TestSupport.settle();
        assertEquals(13, rows(list));
        // A refresh drops the list back to the first 10 rows.
        assertTrue(pull.autoRefresh());
        TestSupport.await(() -> !pull.isRefreshing() && rows(list) == 10);
        // the refresh opens load-more again
        assertTrue(pull.autoLoadmore());
        TestSupport.await(() -> rows(list) == 13);

        // The list has no size under Robolectric until measured and laid out, so it has no child
        // views to click before this.
        layout(list);
        View row = list.getChildAt(0);
        // The first row is the message whose id, 13, the click passes on as Mesid.
        assertEquals("春节期间服务安排", ((TextView) row.findViewById(R.id.info_title_tv)).getText().toString());
        row.findViewById(R.id.message_rl).performClick();
        Intent detail = started(MessageDetailActivity.class);
        assertEquals("13", detail.getExtras().getString("Mesid"));
        Activity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The detail page loads the message URL with the user's uid and the message id as query
        // parameters.
        assertEquals("https://app.example/app.php/Msg/Index/s?uid=" + uid + "&msgid=13", shadowOf(web).getLastLoadedUrl());

        // the page is fetched as the web view would (the server then counts it read): after a
        // refresh, the next page is of the 12 unread ones too, and none comes twice
        try (Response read = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, read.code());
        }
        assertTrue(pull.autoRefresh());
        TestSupport.await(() -> !pull.isRefreshing() && rows(list) == 10);
        assertTrue(pull.autoLoadmore());
        TestSupport.await(() -> !pull.isLoading());
        TestSupport.settle();
        // Reading message 13 leaves 12 unread, so the two pages hold 10 and 2.
        assertEquals(12, rows(list));
        Set<String> ids = new HashSet<>();
        for (MessageBean message : ((HomeMessageRVAdapter) list.getAdapter()).getList()) {
            // Set.add returns false on a repeat, which fails with that message's title.
            assertTrue(message.getTitle(), ids.add(message.getMsgid()));
        }
        assertFalse(ids.contains("13"));
    }

    @Test
    public void workButtonGoesOnDutyUploadsFixesAndIsRestored() {
        String uid = TestSupport.login(server(), "13800001101");
        Activity main = main();
        TextView work = main.findViewById(R.id.work_btn);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // GPS off is only told; the driver still goes on duty
        work.performClick();
        assertEquals("GPS未开启！请先开启GPS", ShadowToast.getTextOfLatestToast());
        // The dialog shown is the battery prompt; its main button opens the battery optimisation
        // settings.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_main).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(main).getNextStartedActivity().getAction());
        TestSupport.await(() -> work.getText().toString().equals("听单中..."));
        // The server's record, not just the screen, must show the driver online.
        assertEquals("1", server().driver(uid).get("driver_isonline"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.stopWork_btn).getVisibility());

        // Going on duty starts LocationService, which is then built by hand so its create and
        // start run inside the test.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        TestSupport.enableGps();
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // the location client's error callbacks before the first fix (at 0,0) are neither kept nor sent
        TestSupport.pump(1000);
        TestSupport.settle();
        // Neither the server nor the local store may hold a latitude within 0.01 of zero after the
        // first second.
        assertFalse(near(server().driver(uid).get("driver_lat"), 0));
        assertFalse(near(SharedLocationUtils.getLat(main), 0));
        // the device keeps reporting its fix; the service reports every 5 s
        for (int i = 0; i < 10 && !near(server().driver(uid).get("driver_lat"), 30.60); i++) {
            TestSupport.gpsFix(30.60, 104.00);
        }
        TestSupport.await(() -> near(server().driver(uid).get("driver_lat"), 30.60));
        assertTrue(near(server().driver(uid).get("driver_lng"), 104.00));
        location.destroy();

        // a new start reads the duty state from the server
        CommonParametersUtils.saveIsWork(main, false);
        Activity again = main();
        TextView work2 = again.findViewById(R.id.work_btn);
        TestSupport.await(() -> work2.getText().toString().equals("听单中..."));
        assertTrue(CommonParametersUtils.getIsWork(again));

        again.findViewById(R.id.stopWork_btn).performClick();
        TestSupport.await(() -> work2.getText().toString().equals("上班"));
        assertEquals("0", server().driver(uid).get("driver_isonline"));
        assertEquals(View.GONE, again.findViewById(R.id.stopWork_btn).getVisibility());
        // Going off duty stops the location service that going on duty started.
        assertEquals(LocationService.class.getName(), shadowOf(again).getNextStoppedService().getComponent().getClassName());
        // the battery prompt is not shown a second time
        work2.performClick();
        // The dialog count stays at the one prompt shown when the driver first went on duty.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapShowsOnDutyDriversOnlyWhenOnDuty() throws Exception {
        TestSupport.login(server(), "13800001201");
        Activity main = main();
        main.findViewById(R.id.icon_map_tv).performClick();
        // Off duty the map does not open; only the toast shows.
        assertEquals("请先上班", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.work_btn).performClick();
        TestSupport.await(() -> CommonParametersUtils.getIsWork(main));
        // The driver's own position is sent as the app would send it, so the server can leave him
        // out of the nearby list.
        api("upGps", "lat", "30.5", "lng", "103.9", "address", "成都");
        main.findViewById(R.id.icon_map_tv).performClick();
        Activity map = Robolectric.buildActivity(MapActivity.class, started(MapActivity.class)).setup().get();
        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<String> expected = new ArrayList<>();
        // Coordinates are parsed and printed again as doubles so they match the markers' text;
        // 30.50 becomes 30.5.
        for (Map<String, Object> near : (List<Map<String, Object>>) api("getNearDriverList").get("data")) {
            expected.add(Double.parseDouble((String) near.get("driver_lat")) + "," + Double.parseDouble((String) near.get("driver_lng")));
        }
        // the other drivers near him, not himself
        assertFalse(expected.isEmpty());
        assertFalse(expected.contains("30.5,103.9"));
        // containsAll lets the map hold more markers than the expected drivers.
        TestSupport.await(() -> markers(amap).containsAll(expected));
    }

    @Test
    public void cancelPushClearsTripPlaysSoundAndGoesToMain() throws Exception {
        // A copy-on-write list, since players are added as the app creates them while the later
        // checks stream over it.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        TestSupport.login(server(), "13800001901");
        // The listener is set after login, so only players created from here on are recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        onDutyAt(30.40, 104.30);
        String orderson = orderson(server().placeOrder(30.40, 104.30));
        api("agreeIndent", "orderson", orderson);
        api("beginWait", "orderson", orderson);
        main();
        // the order waiting at the pickup is resumed: its waiting flag set
        TestSupport.await(() -> CommonParametersUtils.getIsWaiting(TestSupport.app()));
        drain();
        // two new orders ring in a row before the cancel: one ring loop runs, not two
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        TestSupport.push("{\"type\":11,\"content\":{\"orderson\":\"DJ1\"}}");
        TestSupport.push("{\"type\":11,\"content\":{\"orderson\":\"DJ2\"}}");

        // The push text comes from the server's cancelOrder for the waiting order, and the flags
        // are checked right after, so the push is handled before push returns.
        TestSupport.push(server().cancelOrder(orderson));
        assertFalse(CommonParametersUtils.getIsStart(TestSupport.app()));
        // the next order's waiting screen starts its wait again
        assertFalse(CommonParametersUtils.getIsWaiting(TestSupport.app()));
        Intent back = started(MainActivity.class);
        // the one main screen is reused, closing the trip screens above it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                TestSupport.app().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The cancel sound, raw resource quxiao02, must reach the started state.
        TestSupport.await(() -> players.stream().anyMatch(p -> p.getSourceResId() == R.raw.quxiao02
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        // the cancel sound plays once; after it no ring starts again
        TestSupport.settle();
        // One second on the main looper and five on the Rx clock give any pending ring time to
        // start before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        TestSupport.settle();
        // Reset before the last check, so a failure there still leaves the default computation
        // scheduler for later tests.
        RxJavaHooks.reset();
        assertTrue(players.stream().noneMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
    }

    @Test
    public void pushTypesAndTheirGates() {
        TestSupport.login(server(), "13800002001");
        // Starts queued by login are drained so each null check below sees only this test's
        // pushes.
        drain();
        String order = "{\"type\":11,\"content\":{\"orderson\":\"DJ1\"}}";
        // off duty: a new order is dropped
        TestSupport.push(order);
        // A null next start means the push opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // on duty, no trip: the accept screen opens
        CommonParametersUtils.saveIsWork(TestSupport.app(), true);
        TestSupport.push(order);
        Intent accept = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaitAcceptActivity.class.getName(), accept.getComponent().getClassName());
        // The order number from the push's content reaches the accept screen as orderID.
        assertEquals("DJ1", accept.getStringExtra("orderID"));
        // a trip running: dropped
        CommonParametersUtils.saveIsStart(TestSupport.app(), true);
        TestSupport.push(order);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the user paid
        TestSupport.push("{\"type\":52,\"content\":{\"orderson\":\"DJ1\"}}");
        assertTrue(CommonParametersUtils.getIsPay(TestSupport.app()));
        assertEquals("用户已付款", ShadowToast.getTextOfLatestToast());
        // an unknown type does nothing
        ShadowToast.reset();
        TestSupport.push("{\"type\":99,\"content\":{\"orderson\":\"DJ1\"}}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The unknown type also leaves the trip flag as the earlier step set it.
        assertTrue(CommonParametersUtils.getIsStart(TestSupport.app()));
    }

    // ---------------------------------------------------------------- helpers

    private static Activity main() {
        // Drained before the build so starts from earlier steps are not taken for this one's, and
        // drained after so callers see only later starts.
        drain();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        drain();
        return main;
    }

    private static void drain() {
        // Each call removes one queued intent; the loop ends when the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as having no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void layout(View view) {
        // A fixed 480 by 800 exact size gives the list room to lay out its first rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Where the map holds markers. AMap lists only markers it has drawn, and nothing is drawn here,
     * so its marker layer is read (AMap 6.9.4's fields: the map's delegate a, its layer b, the list f).
     */
    private static List<String> markers(AMap map) {
        List<String> at = new ArrayList<>();
        Object layer = field(field(map, "a"), "b");
        // The overlay list is copied before the loop, so changes the map makes meanwhile do not
        // disturb the iteration.
        for (Object overlay : new ArrayList<>((List<?>) field(layer, "f"))) {
            // Overlays that are not IMarker, or whose position is null, are left out.
            LatLng p = overlay instanceof IMarker ? new Marker((IMarker) overlay).getPosition() : null;
            if (p != null) {
                at.add(p.latitude + "," + p.longitude);
            }
        }
        return at;
    }


    private static boolean near(Object value, double expected) {
        // A null or empty value is never near; otherwise the difference must be under 0.01, so
        // 30.605 is near 30.60 and 30.62 is not.
        return value != null && !value.toString().isEmpty() && Math.abs(Double.parseDouble(value.toString()) - expected) < 0.01;
    }

    /** The driver on duty at a known position, told to the server with the app's own requests. */
    private static void onDutyAt(double lat, double lng) throws Exception {
        // beginwork puts the driver on duty, then upGps records the given position with a fixed
        // address.
        api("beginwork");
        api("upGps", "lat", "" + lat, "lng", "" + lng, "address", "成都");
    }

    /** A customer's order near the driver, driven the given km and settled in cash. */
    private void finishOrder(double lat, double lng, String km) throws Exception {
        // The order is placed at the given point, accepted, driven, ended with the distance in km
        // and then settled with wysk.
        String orderson = orderson(server().placeOrder(lat, lng));
        api("agreeIndent", "orderson", orderson);
        api("beginDriver", "orderson", orderson);
        api("overDriver", "orderson", orderson, "distance", km);
        api("wysk", "orderson", orderson);
    }

}
