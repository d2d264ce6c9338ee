/*
 * Drives two whole flows against the stub server that StubServerRule provides. The first is an
 * order the driver reports themselves: the form, the address search, the trip with location
 * tracking and the finish summary. The second is the car trial tab: its two lists, then the web
 * page whose JavaScript bridge starts and stops tracking. Each test first logs in through
 * TestSupport, then builds each screen from the intent the previous one started, and checks the
 * stub server's record of the order along with shared flags such as isStart and isDriving. The
 * second test also covers paging of the in-progress list: refresh, load-more, a failed load-more
 * and a return to the screen.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.driving.activity.DoingReportOrder;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ReportOrderActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.ReportOrderFinishActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.examinecar.bean.CarTrialBean;
import com.qf.rwxchina.xiaochefudriver.examinecar.fragment.CarTrialFragment;
import com.qf.rwxchina.xiaochefudriver.examinecar.fragment.ExamineCarFragment;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.webutils.AndroidAgentInterface;
import com.qf.rwxchina.xiaochefudriver.utils.webutils.DefaultWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelfOrderAndCarTrialTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Plate and places required; the places found by AMap's search; trip; finish summary. */
    @Test
    public void selfReportedOrderIsSearchedCreatedTrackedAndFinished() throws InterruptedException {
        // Logs in under a new phone number, so the report is made for that driver.
        TestSupport.login(server.server(), "13800002101");
        ReportOrderActivity report = Robolectric.buildActivity(ReportOrderActivity.class).setup().get();
        View commit = report.findViewById(R.id.commit_tv);
        ((EditText) report.findViewById(R.id.startAddress_tv)).setText("天府广场东门外");
        ((EditText) report.findViewById(R.id.endAddress_tv)).setText("春熙路");
        // With the plate empty the click stops at that check and shows its toast, even though both
        // addresses are filled in.
        commit.performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.carnumber_tv)).setText("川A00001");
        // This start address has no match in the search, so no order may be created.
        commit.performClick();
        // no place has that start: no order is made without it, and the driver may correct it
        TestSupport.await(commit::isEnabled);
        TestSupport.settle();
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.startAddress_tv)).setText("天府广场");
        commit.performClick();
        // the button stays off while a search or the order is on its way
        for (int i = 0; i < 500 && !report.isFinishing(); i++) {
            assertFalse(commit.isEnabled());
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }

        // The trip screen receives the created order as orderInfo, and its orderson is the key to
        // the stub server's record.
        Intent doing = TestSupport.started(DoingReportOrder.class);
        OrderBean created = doing.getParcelableExtra("orderInfo");
        Map<String, Object> order = server.server().order(created.getOrderson());
        // The order is created directly in state 4203, carrying the plate and the start and end
        // latitudes from the search results.
        assertEquals("4203", order.get("indent_state"));
        assertEquals("川A00001", order.get("platenumber"));
        assertEquals(30.657349, Double.parseDouble((String) order.get("slat")), 1e-6);
        assertEquals(30.657689, Double.parseDouble((String) order.get("olat")), 1e-6);

        // Setting up the trip screen starts DrivingService and marks the trip started.
        DoingReportOrder trip = Robolectric.buildActivity(DoingReportOrder.class, doing).setup().get();
        assertNotNull(TestSupport.service(DrivingService.class, false));
        assertTrue(CommonParametersUtils.getIsStart(trip));
        // a slow drag: each value from 85 on reaches the listener, and the trip ends once
        ((SeekBar) trip.findViewById(R.id.Arrivals_sb)).setProgress(86);
        ((SeekBar) trip.findViewById(R.id.Arrivals_sb)).setProgress(90);
        // The stop request is recorded only once and a second query finds none, so the two values
        // past the threshold did not end the trip twice.
        assertNotNull(TestSupport.service(DrivingService.class, true));
        assertNull(TestSupport.service(DrivingService.class, true));
        assertFalse(CommonParametersUtils.getIsStart(trip));

        // The summary screen is built from the intent the trip screen started when it ended.
        ReportOrderFinishActivity finish = Robolectric.buildActivity(ReportOrderFinishActivity.class,
                TestSupport.started(ReportOrderFinishActivity.class)).setup().get();
        TextView end = finish.findViewById(R.id.endAddress_tv);
        // The end address is filled in asynchronously, so the test waits for it before checking
        // the start.
        TestSupport.await(() -> end.getText().toString().equals("春熙路"));
        assertEquals("天府广场", ((TextView) finish.findViewById(R.id.startAddress_tv)).getText().toString());
        // Finishing moved the order on the server to 4208.
        assertEquals("4208", server.server().order(created.getOrderson()).get("indent_state"));
    }

    /** The car trial tab's lists; a done one refused; an in-progress one's page and its bridge. */
    @Test
    public void carTrialListsOpenTheTrialPageWithItsBridge() {
        // The uid is kept so that more trials can be booked for the same driver later.
        String uid = TestSupport.login(server.server(), "13800002201");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ExamineCarFragment tab = null;
        // The tab is found among the main screen's fragments by its type; if several match, the
        // last one is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamineCarFragment) {
                tab = (ExamineCarFragment) f;
            }
        }
        // Index 0 is the in-progress list and index 1 the done list; the stub server starts this
        // driver with two trials and one.
        ListView doing = list(tab, 0);
        ListView done = list(tab, 1);
        TestSupport.await(() -> doing.getAdapter().getCount() == 2 && done.getAdapter().getCount() == 1);
        // one page only: the server said isMore 0, so load-more is over
        assertFalse(((SmartRefreshLayout) doing.getParent()).autoLoadmore());

        // performItemClick with a null view still reaches the list's item listener with the
        // position.
        done.performItemClick(null, 0, 0);
        assertEquals("该订单已完成", ShadowToast.getTextOfLatestToast());
        // Tapping the second in-progress row opens the trial page with type shenche and that row's
        // orderson.
        doing.performItemClick(null, 1, 1);
        Intent page = TestSupport.started(DefaultWebviewActivity.class);
        assertEquals("shenche", page.getStringExtra("type"));
        assertEquals("SC202612150002", page.getStringExtra("orderson"));

        DefaultWebviewActivity web = Robolectric.buildActivity(DefaultWebviewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The page loads index.html with the orderson as a query parameter; only the end of the
        // URL is checked.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("index.html?orderson=SC202612150002"));
        // The page's script reaches the app through the interface registered under the name
        // android.
        AndroidAgentInterface bridge = (AndroidAgentInterface) shadowOf(view).getJavascriptInterface("android");
        // begin asks for DrivingService to start, marks the trip started and stores the trial's
        // orderson as the current order.
        bridge.oldZeng("begin");
        Intent tracking = TestSupport.service(DrivingService.class, false);
        assertNotNull(tracking);
        assertTrue(CommonParametersUtils.getIsStart(web));
        assertEquals("SC202612150002", CommonParametersUtils.getOrderson(web));
        // the service's first fix starts the distance row
        TestSupport.enableGps();
        // The service is built from the very intent that begin sent, so it tracks this trial's
        // order.
        ServiceController<DrivingService> service = Robolectric.buildService(DrivingService.class, tracking).create().startCommand(0, 1);
        // Gives up to ten device fixes, stopping once the service has opened its row and set the
        // driving flag.
        for (int i = 0; i < 10 && !CommonParametersUtils.getIsDriving(web); i++) {
            TestSupport.gpsFix(30.66, 104.06);
        }
        assertTrue(CommonParametersUtils.getIsDriving(web));
        // over sends a stop request and clears the started flag.
        bridge.oldZeng("over");
        assertNotNull(TestSupport.service(DrivingService.class, true));
        assertFalse(CommonParametersUtils.getIsStart(web));
        // tracking has ended: the stopped service does not start itself again
        assertFalse(CommonParametersUtils.getIsDriving(web));
        // Since isDriving is already false, the destroyed service asks for no new start, unlike
        // one destroyed while driving.
        service.destroy();
        assertNull(TestSupport.service(DrivingService.class, false));
        // backPage with 1 closes the page.
        bridge.backPage("1");
        assertTrue(web.isFinishing());

        // two pages in progress: a row tapped while a refresh is on its way opens the row shown
        for (int i = 0; i < 10; i++) {
            // Ten more bookings make 12 in progress, more than the first page of 10.
            server.server().bookCarTrial(uid);
        }
        SmartRefreshLayout pull = (SmartRefreshLayout) doing.getParent();
        // A refresh replaces the list with page one, 10 rows.
        pull.autoRefresh();
        TestSupport.await(() -> !pull.isRefreshing() && doing.getAdapter().getCount() == 10);
        pull.autoLoadmore();
        // Load-more appends page two's 2 rows.
        TestSupport.await(() -> doing.getAdapter().getCount() == 12);
        // The new refresh has not yet replaced the rows, so position 11 is still page two's last
        // row, and the page opens with that row's orderson.
        pull.autoRefresh();
        doing.performItemClick(null, 11, 11);
        assertEquals("SC202612150002", TestSupport.started(DefaultWebviewActivity.class).getStringExtra("orderson"));
        TestSupport.await(() -> !pull.isRefreshing() && doing.getAdapter().getCount() == 10);
        // a failed load-more ends and asks the same page again next time
        System.setProperty("http.proxyPort", "" + closedPort());
        pull.autoLoadmore();
        TestSupport.await(() -> !pull.isLoading());
        // Putting the stub server's port back lets requests reach it again.
        System.setProperty("http.proxyPort", "" + server.server().port());
        pull.autoLoadmore();
        // The repeated load-more fetched page two again: the list is 12 long, and its last row is
        // the same trial as before.
        TestSupport.await(() -> doing.getAdapter().getCount() == 12);
        assertEquals("SC202612150002", ((CarTrialBean) doing.getAdapter().getItem(11)).getOrderson());
        // back on the screen after a second page: the list starts again from its first page
        screen.pause().stop().restart().start().resume();
        TestSupport.settle();
        // Only the first page is left after the reload.
        assertEquals(10, doing.getAdapter().getCount());
    }

    private static int closedPort() {
        // Port 0 asks the system for a free port; try-with-resources closes the socket, so nothing
        // listens on the port returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            // Wrapped because the helper has no port to return.
            throw new IllegalStateException(e);
        }
    }

    private static ListView list(ExamineCarFragment tab, int index) {
        // Relies on the child fragment order, 0 for the in-progress list and 1 for the done list;
        // getView is non-null only once the tab has been set up.
        CarTrialFragment trial = (CarTrialFragment) tab.getChildFragmentManager().getFragments().get(index);
        return trial.getView().findViewById(R.id.fragment_list);
    }
}
