/*
 * Checks the order rules behind a driver's trip: the fare ComputePriceUtils derives from a
 * distance, how DrivingService's location listener accepts or rejects each fix and keeps the
 * running distance in its DistanceInfo row, how often it repeats a failed upload, and which screen
 * UndoneOrderUtils opens for each order state. The distance tests hand fixes straight to the
 * service's listener through fix(), which also sums its own expected total from the fixes marked
 * as counted, so the stored row can be compared with it. The fields listener, last and expected
 * hold that per-test state; JUnit makes a fresh instance for each test, so they start empty each
 * time.
 */
package com.qf.rwxchina.xiaochefudriver;

import static com.qf.rwxchina.xiaochefudriver.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfo;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.AlreadyAcceptOrderActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ConfirmPaymentActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.DrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitAcceptActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.WaitDrivingActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.driving.service.ServiceRetrofitApi;
import com.qf.rwxchina.xiaochefudriver.utils.orderUtils.UndoneOrderUtils;
import com.qf.rwxchina.xiaochefudriver.utils.priceUtils.ComputePriceUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The rules the order flow rests on: the fare, the distance window and upload retries of DrivingService, the resume routing. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    /**
     * The service's own location listener, taken by listen(); fix() calls it directly, so no
     * location client is involved.
     */
    private AMapLocationListener listener;
    /**
     * Last point that counted; null until the first counted fix, which adds nothing since there is
     * no step before it.
     */
    private LatLng last;
    /**
     * Running total in kilometres of the straight-line steps between counted points, the value the
     * service's row should hold.
     */
    private float expected;

    @Test
    public void fareIsTheStartMoneyWithinTheStartDistanceAndEachStartedStepBeyondIt() {
        // start distance 3 km, steps of 2 km at 7 each
        assertEquals(0.0, fare(3f), 0);
        // 3.1 km is 0.1 km past the start distance: one started step of 2 km, 1 × 7 = 7.
        assertEquals(7.0, fare(3.1f), 0);
        // 5 km is exactly 2 km past it, still a single step, so 7.
        assertEquals(7.0, fare(5f), 0);
        // 5.1 km is 2.1 km past it: a second step has started, 2 × 7 = 14.
        assertEquals(14.0, fare(5.1f), 0);
        // computePrice also keeps its last result as a string in the shared parameters; the last
        // call here was the 5.1 km one.
        assertEquals("14.0", CommonParametersUtils.getDrivingMoney(app()));
    }

    @Test
    public void drivingServiceCountsOnlyStepsInsideTheWindowOfTheLocationType() throws Exception {
        TestSupport.enableGps();
        // The trip is marked started before the service is created, the state in which the
        // following fixes are expected to be counted.
        CommonParametersUtils.saveIsStart(app(), true);
        ServiceController<DrivingService> service = Robolectric.buildService(DrivingService.class).create();
        listen(service.get());
        DistanceInfoDao dao = DistanceInfoDao.getDistanceInfoDao(app());

        // The first fix opens the distance row and sets the driving flag; it is marked counted
        // only so it becomes the reference point, adding 0 km.
        fix(1, 30.57, 0, true);
        assertTrue(CommonParametersUtils.getIsDriving(app()));
        fix(1, 30.570003, 0, false);  // GPS: 0.3 m is standing still
        // Rejected fixes do not move the reference point: this 28 km is measured from 30.57, and
        // the next 1.1 km step is measured from 30.57 again, not from 30.82.
        fix(1, 30.82, 0, false);      // GPS: a 28 km jump
        fix(1, 30.58, 0, true);       // GPS: 1.1 km
        fix(5, 30.5801, 0, true);     // wifi: 11 m
        // Measured from 30.5801, the last counted point.
        fix(5, 30.5811, 0, false);    // wifi: 111 m
        // The cell window leaves out this 1.1 m step but takes the 11 m one further down, again
        // measured from 30.5801.
        fix(6, 30.58011, 0, false);   // cell: 1.1 m
        // Neither of these two fixes moves the distance or the reference point: type 2 has no
        // window, and a non-zero error code marks the fix as failed.
        fix(2, 30.5802, 0, false);    // another location type
        fix(1, 30.59, 12, false);     // a failed fix
        fix(6, 30.5802, 0, true);     // cell: 11 m
        // The row is keyed by the order id that the shared parameters hold.
        DistanceInfo row = dao.getById(CommonParametersUtils.getOrderID(app()));
        // A tolerance of 1e-4 km, that is 0.1 m, between the service's sum and the test's own.
        assertEquals(expected, row.getDistance(), 1e-4);
        // The row also keeps the last counted point, the final cell fix at 30.5802.
        assertEquals(30.5802, row.getLatitude(), 1e-9);

        // destroyed while driving, it asks to be started again and counts no fix of the device itself
        service.destroy();
        // A non-null intent here is the destroyed service's request to be started again.
        assertNotNull(TestSupport.service(DrivingService.class, false));
        for (int i = 0; i < 5; i++) {
            // Fixes from the device's location provider; with the service destroyed, none of them
            // may add to the row.
            TestSupport.gpsFix(30.60 + i * 0.01, 104.06);
        }
        // Read again by the same id, the row must still hold the total from before the destroy.
        assertEquals(expected, dao.getById(row.getId()).getDistance(), 1e-4);
    }

    @Test
    public void drivingServiceTriesAFailedUploadOnlyThreeTimesMore() throws Exception {
        // the upload server answers every batch with an error (500), counting the tries
        AtomicInteger tries = new AtomicInteger();
        // The interceptor answers every request itself with HTTP 500 and an empty body, so no
        // network is used and each attempt is counted; the static instence field is replaced
        // before the service is created so its uploads use this client.
        ServiceRetrofitApi.instence = new ServiceRetrofitApi(new OkHttpClient.Builder().addInterceptor(chain -> {
            tries.incrementAndGet();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Error")
                    .body(ResponseBody.create(null, "")).build();
        }).build());
        CommonParametersUtils.saveIsStart(app(), true);
        // Only the listener is kept, since the test calls it directly.
        listen(Robolectric.buildService(DrivingService.class).create().get());
        // the tenth fix sends the batch; the server answers an error
        for (int i = 0; i < 10; i++) {
            // Ten fixes at one point, none of them counted; only the batch upload matters here.
            fix(1, 30.57, 0, false);
        }
        // Lets the upload and its retries run their course before the tries are counted.
        TestSupport.settle();
        // Cleared so the counting client does not stay in the static field after this test.
        ServiceRetrofitApi.instence = null;
        // One first attempt plus three retries, and no further try after the third failure.
        assertEquals(4, tries.get());
    }

    @Test
    public void unfinishedOrderOpensTheScreenOfItsState() {
        // The host is built but not set up; showUndoneOrder only uses it to start the next screen.
        BaseActivity host = Robolectric.buildActivity(WaitAcceptActivity.class).get();
        // 4201 opens the pickup screen and hands the order over as the parcelable orderInfo.
        Intent pickup = resume(host, "4201");
        assertEquals(AlreadyAcceptOrderActivity.class.getName(), pickup.getComponent().getClassName());
        assertEquals("DJ4201", pickup.<OrderBean>getParcelableExtra("orderInfo").getOrderson());
        // 4202 opens the waiting screen and also sets the waiting flag.
        assertEquals(WaitDrivingActivity.class.getName(), resume(host, "4202").getComponent().getClassName());
        assertTrue(CommonParametersUtils.getIsWaiting(app()));

        // 4203 resumes a running trip and marks it started; the getter defaults below are the
        // opposite of the expected values, so a missing extra fails the check.
        Intent driving = resume(host, "4203");
        assertEquals(DrivingActivity.class.getName(), driving.getComponent().getClassName());
        assertTrue(driving.getBooleanExtra("isResume", false));
        assertFalse(driving.getBooleanExtra("isPause", true));
        assertTrue(CommonParametersUtils.getIsStart(app()));
        // 4204 resumes the same screen, but paused.
        Intent paused = resume(host, "4204");
        assertEquals(DrivingActivity.class.getName(), paused.getComponent().getClassName());
        assertTrue(paused.getBooleanExtra("isResume", false));
        assertTrue(paused.getBooleanExtra("isPause", false));

        // 4205 and 4207 both lead to payment confirmation; 4200, 4208 and 4209 open nothing, so no
        // intent is recorded.
        assertEquals(ConfirmPaymentActivity.class.getName(), resume(host, "4205").getComponent().getClassName());
        assertEquals(ConfirmPaymentActivity.class.getName(), resume(host, "4207").getComponent().getClassName());
        assertNull(resume(host, "4200"));
        assertNull(resume(host, "4208"));
        assertNull(resume(host, "4209"));
    }

    private void listen(DrivingService service) {
        // Reads the service's private locationListener field so fixes can be handed in without a
        // location client.
        listener = (AMapLocationListener) TestSupport.field(service, "locationListener");
    }

    private static double fare(float km) {
        // Puts km into a fresh DistanceInfo and prices it with start distance 3, step 2 and step
        // money 7, all passed as strings.
        DistanceInfo info = new DistanceInfo();
        info.setDistance(km);
        return ComputePriceUtils.computePrice(app(), info, "3", "2", "7");
    }

    /** One fix handed to the service's listener as the location client does; counted says whether the step is taken. */
    private void fix(int type, double lat, int errorCode, boolean counted) {
        AMapLocation fix = new AMapLocation("test");
        fix.setLatitude(lat);
        fix.setLongitude(104.06);
        fix.setLocationType(type);
        fix.setErrorCode(errorCode);
        // Called on the test thread, in place of the location client.
        listener.onLocationChanged(fix);
        if (counted) {
            LatLng point = new LatLng(lat, 104.06);
            // calculateLineDistance gives metres, so it is divided by 1000 to match the row's
            // kilometres; with last still null, as on the first counted fix, nothing is added.
            expected += last == null ? 0 : AMapUtils.calculateLineDistance(last, point) / 1000;
            last = point;
        }
    }

    private static Intent resume(BaseActivity host, String state) {
        // Only orderson and indent_state are set, and Gson leaves every other field at its
        // default; orderson is DJ followed by the state, for example DJ4201.
        OrderBean order = new Gson().fromJson("{\"orderson\":\"DJ" + state + "\",\"indent_state\":\"" + state + "\"}", OrderBean.class);
        UndoneOrderUtils.showUndoneOrder(host, order);
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // this order opened, or null when it opened none.
        return shadowOf(host).getNextStartedActivity();
    }
}
