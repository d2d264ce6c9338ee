/*
 * Robolectric tests for the driver's user-center screens, run against the stub server rule: order
 * history, balance, income and recharge lists, cost rules, announcements, profile and the web-page
 * entries. Each test logs in through the real login screen with a phone number of its own, and
 * then builds server-side state directly through TestSupport.api. After that it builds the screen
 * and waits on its adapters, its paging layout and the intents it starts. A screen reached by a
 * click is built from the intent that click recorded, so the extras the app passes are exercised.
 * Helpers find history tabs by fragment argument, walk dialog views to set pickers, and search the
 * map's object graph reflectively for the drawn route.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.qf.rwxchina.xiaochefudriver.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.qf.rwxchina.xiaochefudriver.driving.activity.MessageDetailActivity;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.AboutusActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.BalanceActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CastRuleActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CastRuleLsitActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.CooperationProcessActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.HistoryOrderActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.HistoryOrderDetailsActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.IncomeDetailActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.MessageActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.PersonalProfileActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.DepositAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.IncomeDetailAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.frgment.HistoryFragment;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Collection;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** History and the paging rule: tabs, ten a page, no request past isMore 0; details with route and popup. */
    @Test
    public void historyPagesByTabAndShowsDetailsWithRouteAndPopup() {
        // Login comes first because api and every screen read the uid and token from the stored
        // login.
        TestSupport.login(server.server(), "13800002301");
        // Ten finished orders fill exactly one page of the complete tab, so the eleventh, tracked
        // below, can only arrive through load-more.
        for (int i = 0; i < 10; i++) {
            finishedOrder("宽窄巷子", "成都东站", "川A1000" + i);
        }
        // The tracked order gets a two-point route and a distance of 3.2 before it is finished, so
        // its details have a route to draw and a distance to show.
        @SuppressWarnings("unchecked")
        String tracked = (String) ((Map<String, Object>) TestSupport.api("beginSelfIndent", "saddress", "天府广场",
                "oaddress", "春熙路", "platenumber", "川A20000").get("data")).get("orderson");
        TestSupport.api("upIndentGps", "orderson", tracked, "distance", "3.2",
                "gpsData", "[{\"lat\":\"30.657349\",\"lng\":\"104.065837\"},{\"lat\":\"30.657689\",\"lng\":\"104.080989\"}]");
        TestSupport.api("overSelfIndent", "orderson", tracked);
        // This order is started and never finished: it is the single row the open tab must show.
        TestSupport.api("beginSelfIndent", "saddress", "天府广场", "oaddress", "双流国际机场", "platenumber", "川A30000");

        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        // Tabs are told apart by their "mtype" argument; the counts awaited below show "1" holds
        // finished orders and "2" open ones.
        ListView complete = tab(history, "1");
        ListView open = tab(history, "2");
        TestSupport.await(() -> complete.getAdapter() != null && complete.getAdapter().getCount() == 10
                && open.getAdapter() != null && open.getAdapter().getCount() == 1);
        // The list's parent is the refresh layout that drives paging for this tab.
        SmartRefreshLayout paging = (SmartRefreshLayout) complete.getParent();
        // autoLoadmore returns true when it starts a load; the first page of 10 plus the remaining
        // row makes 11.
        assertTrue(paging.autoLoadmore());
        TestSupport.await(() -> complete.getAdapter().getCount() == 11 && !paging.isLoading());
        // the server said isMore 0: this load-more asks nothing and ends with no more data
        assertTrue(paging.autoLoadmore());
        assertTrue(paging.isLoadmoreFinished());
        // a refresh opens load-more again
        assertTrue(paging.autoRefresh());
        // A refresh reloads only the first page, so the count drops back to 10 before load-more
        // can reach 11 again.
        TestSupport.await(() -> !paging.isRefreshing() && complete.getAdapter().getCount() == 10);
        assertTrue(paging.autoLoadmore());
        TestSupport.await(() -> complete.getAdapter().getCount() == 11);

        // Row 0 is the tracked order, the most recently finished one, as the extra asserted below
        // shows. The click only records the start, so the details screen is built from that
        // recorded intent.
        complete.performItemClick(null, 0, 0);
        Intent detailsIntent = TestSupport.started(HistoryOrderDetailsActivity.class);
        assertEquals(tracked, detailsIntent.getStringExtra("orderson"));
        HistoryOrderDetailsActivity details = Robolectric.buildActivity(HistoryOrderDetailsActivity.class, detailsIntent).setup().get();
        TextView money = details.findViewById(R.id.details_money);
        // Details load asynchronously, so the test waits on the money field before reading the
        // other values filled from the same answer.
        TestSupport.await(() -> money.getText().toString().equals("39.00"));
        assertEquals("3.2公里", text(details, R.id.details_totaldistance));
        // The map draws nothing here, so the route is read from the polyline options the map
        // object keeps. Its second point's longitude must equal the second gpsData entry sent
        // above.
        List<LatLng> route = polyline(((MapView) details.findViewById(R.id.history_order_map)).getMap()).getPoints();
        assertEquals(2, route.size());
        assertEquals(104.080989, route.get(1).longitude, 1e-6);

        // Tapping the detail row opens a popup window showing the plate number and the waiting
        // fee.
        details.findViewById(R.id.details_viewdetails_linear).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("川A20000", ((TextView) pop.findViewById(R.id.pop_details_platenumber)).getText().toString());
        assertEquals("0.00元", ((TextView) pop.findViewById(R.id.pop_details_waitmoney)).getText().toString());

        // details that did not come (an order the server does not know): the row opens nothing
        HistoryOrderDetailsActivity unknown = Robolectric.buildActivity(HistoryOrderDetailsActivity.class,
                new Intent().putExtra("orderson", "none")).setup().get();
        // The failed load is seen through its toast, which is awaited before clicking.
        TestSupport.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.details_viewdetails_linear).performClick();
        // assertSame shows the unknown order's click opened no popup, since the latest popup is
        // still the one opened above.
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** The balance with today's and this month's income and today's orders. */
    @Test
    public void balanceShowsMoneyTodayMonthAndTodaysOrders() {
        TestSupport.login(server.server(), "13800002401");
        // One order finished today gives one row in today's list and the same income for the day
        // and the month, while the balance stays zero.
        finishedOrder("天府广场", "春熙路", "川A24000");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        RecyclerView today = balance.findViewById(R.id.todayIncome_rv);
        TestSupport.await(() -> today.getAdapter() != null);
        assertEquals(1, today.getAdapter().getItemCount());
        assertEquals("0.00", text(balance, R.id.balance_tv));
        assertEquals("39.0", text(balance, R.id.incomeDay_tv));
        assertEquals("39.0", text(balance, R.id.incomeMonth_tv));
    }

    /** Income list, month filter through the picker to the month's last day, switch to recharge records; the month and the shown list hold for refresh and paging. */
    @Test
    public void incomeAndRechargeListsSwitchAndFilterByMonth() {
        TestSupport.login(server.server(), "13800002501");
        // the order is confirmed on the 31st of December
        Calendar lastDay = Calendar.getInstance();
        // Noon on December 31 of the current year. Calendar.set leaves the milliseconds as they
        // were, but dividing by 1000 drops them.
        lastDay.set(lastDay.get(Calendar.YEAR), Calendar.DECEMBER, 31, 12, 0, 0);
        // The offset is in whole seconds from now to that noon, so it is positive on every day
        // before it.
        server.server().advanceClock(lastDay.getTimeInMillis() / 1000 - System.currentTimeMillis() / 1000);
        finishedOrder("天府广场", "春熙路", "川A25000");
        // Eleven recharges: ten fill the first page of recharge records and one is left for the
        // next page.
        for (int i = 0; i < 11; i++) {
            TestSupport.api("rechargeDriver", "money", "50", "paytype", "12");
        }
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        RecyclerView rows = income.findViewById(R.id.orderIncome_rv);
        // The adapter's type tells which list is on screen: IncomeDetailAdapter for income,
        // DepositAdapter for recharges.
        TestSupport.await(() -> rows.getAdapter() instanceof IncomeDetailAdapter);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A month with no records empties the list and raises a toast.
        pickMonth(income, 2000, 12);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // Picking December again must bring back the order stamped on the 31st, so the filter's
        // range includes the month's last day.
        pickMonth(income, lastDay.get(Calendar.YEAR), 12);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 1);

        income.findViewById(R.id.deposit_tv).performClick();
        TestSupport.await(() -> rows.getAdapter() instanceof DepositAdapter);
        assertEquals(10, rows.getAdapter().getItemCount());
        // the recharge records' next page, then no further one
        SmartRefreshLayout paging = income.findViewById(R.id.orderIncome_srl);
        assertTrue(paging.autoLoadmore());
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 11 && !paging.isLoading());
        // This second load-more asks past the last page. settle gives any stray answer time to
        // arrive before the count is checked to still be 11.
        assertTrue(paging.autoLoadmore());
        TestSupport.settle();
        assertEquals(11, rows.getAdapter().getItemCount());

        // The reset makes the next assertion see a toast raised by this pick, not the earlier one
        // with the same text.
        ShadowToast.reset();
        pickMonth(income, 2000, 12);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // a refresh keeps the shown list and the chosen month
        assertTrue(paging.autoRefresh());
        TestSupport.await(() -> !paging.isRefreshing());
        assertTrue(rows.getAdapter() instanceof DepositAdapter);
        assertEquals(0, rows.getAdapter().getItemCount());

        // Switching back to income keeps the chosen month of 2000, so the income list is empty
        // too.
        income.findViewById(R.id.income_tv).performClick();
        TestSupport.await(() -> rows.getAdapter() instanceof IncomeDetailAdapter);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The company's cost rules, one rule's detail. */
    @Test
    public void costRulesListOpensRuleDetail() {
        TestSupport.login(server.server(), "13800002801");
        CastRuleLsitActivity rules = Robolectric.buildActivity(CastRuleLsitActivity.class).setup().get();
        ListView list = rules.findViewById(R.id.cast_lv);
        // The server holds one cost rule, and the detail screen is built from the intent recorded
        // by clicking it.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        CastRuleActivity rule = Robolectric.buildActivity(CastRuleActivity.class,
                TestSupport.started(CastRuleActivity.class)).setup().get();
        assertEquals("39元", text(rule, R.id.qibujia));
        assertEquals("5公里", text(rule, R.id.qibugongli));
        assertEquals("10分钟", text(rule, R.id.dengdaishijian));
        assertEquals("10元", text(rule, R.id.cc_dengdaishijianfeiyong));
    }

    /** Announcements ten a page, the next page, a detail page. */
    @Test
    public void announcementsPageAndOpenDetail() {
        TestSupport.login(server.server(), "13800002901");
        MessageActivity messages = fromDrawer(R.id.announcement_ll, MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.message_rv);
        // Thirteen announcements: ten on the first page and three on the second.
        TestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout paging = messages.findViewById(R.id.message_srl);
        paging.autoLoadmore();
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 13 && !paging.isLoading());
        // past the last page, then a refresh opens load-more again
        paging.autoLoadmore();
        assertTrue(paging.isLoadmoreFinished());
        assertTrue(paging.autoRefresh());
        TestSupport.await(() -> !paging.isRefreshing() && rows.getAdapter().getItemCount() == 10);
        assertTrue(paging.autoLoadmore());
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 13);
        // RecyclerView creates child views only after measure and layout; without these calls
        // getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("春节期间服务安排", ((TextView) rows.getChildAt(0).findViewById(R.id.message_title_tv)).getText().toString());
        // The top row is the newest announcement, and the detail URL must end with its msgid of
        // 13.
        rows.getChildAt(0).findViewById(R.id.total_rl).performClick();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                TestSupport.started(MessageDetailActivity.class)).setup().get();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("&msgid=13"));
    }

    /** The profile from the stored login; logging out clears it and opens login. */
    @Test
    public void profileShowsStoredLoginAndLogsOut() {
        TestSupport.login(server.server(), "13800003001");
        // The profile fields are checked against what the login with this number stored.
        PersonalProfileActivity profile = fromDrawer(R.id.main_head_iv, PersonalProfileActivity.class);
        assertEquals("13800003001", text(profile, R.id.personal_profile_telephone));
        assertEquals("司机3001", text(profile, R.id.personal_profile_name));
        assertEquals("成都市", text(profile, R.id.personal_profile_address));
        profile.findViewById(R.id.personal_profile_exit).performClick();
        // Logging out must start the login screen, finish the profile and leave the stored uid
        // empty.
        TestSupport.started(LoginActivity.class);
        assertTrue(profile.isFinishing());
        assertEquals("", SharedUserUtils.getUid(profile));
    }

    /** About us and the cooperation process (with the driver's uid) as web pages. */
    @Test
    public void aboutUsAndCooperationLoadTheirPages() {
        String uid = TestSupport.login(server.server(), "13800003101");
        AboutusActivity about = fromDrawer(R.id.aboutUs_ll, AboutusActivity.class);
        assertEquals("http://www.portal.example/h5/xieyi/about.html", loaded(about));
        CooperationProcessActivity process = fromDrawer(R.id.cooperation_ll, CooperationProcessActivity.class);
        // The cooperation page gets the logged-in driver's uid as a query parameter.
        assertEquals("http://www.portal.example/app.php/H5/Index/companyProcess?uid=" + uid, loaded(process));
    }

    /**
     * Builds a fresh MainActivity on each call and clicks the drawer entry. The target screen is
     * then built from the intent the click recorded, and TestSupport.started consumes that intent
     * from the start queue.
     */
    private static <T extends Activity> T fromDrawer(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, TestSupport.started(screen)).setup().get();
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** A finished self-reported order (complete, 4208) from the start to the end place; returns its orderson. */
    @SuppressWarnings("unchecked")
    private static String finishedOrder(String from, String to, String plate) {
        // Starting and then finishing a self-reported order through the API gives a finished order
        // without any GPS or screen work.
        String orderson = (String) ((Map<String, Object>) TestSupport.api("beginSelfIndent", "saddress", from, "oaddress", to,
                "platenumber", plate).get("data")).get("orderson");
        TestSupport.api("overSelfIndent", "orderson", orderson);
        return orderson;
    }

    /** The month filter: the picker's year and month set, "确定". */
    private static void pickMonth(Activity screen, int year, int month) {
        // Breadth-first walk over the latest dialog's views. A NumberPicker whose maximum is over
        // 12 is taken as the year, and any other NumberPicker as the month. NumberPicker is itself
        // a ViewGroup, so it is tested first and its inner views are never walked.
        screen.findViewById(R.id.filter_tv).performClick();
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Button sure = null;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof NumberPicker && ((NumberPicker) v).getMaxValue() > 12) {
                ((NumberPicker) v).setValue(year);
            } else if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(month);
            } else if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                sure = (Button) v;
            } else if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        // The button is clicked only after the whole walk, so both pickers are set first; the
        // dialog must contain a "确定" button.
        sure.performClick();
    }

    private static ListView tab(HistoryOrderActivity history, String mtype) {
        // Each HistoryFragment tab is found by its "mtype" argument, and its list by id within the
        // fragment's view.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment && mtype.equals(f.getArguments().getString("mtype"))) {
                return f.getView().findViewById(R.id.fragment_list);
            }
        }
        throw new AssertionError("no tab " + mtype);
    }

    /** The first polyline the map keeps, found among the map's own objects (the map draws nothing here). */
    private static PolylineOptions polyline(Object root) {
        // Breadth-first search of the object graph below the map. Collections and arrays are
        // expanded, and objects of com.amap classes have every non-static reference field queued
        // across their whole class hierarchy. All other objects are leaves.
        Deque<Object> queue = new LinkedList<>();
        // An identity set, so objects with their own equals are still told apart, and cycles and
        // shared objects are visited once.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        queue.add(root);
        while (!queue.isEmpty()) {
            Object o = queue.poll();
            // PolylineOptions is checked before the seen set, so the first one reached, the
            // nearest to the map, is returned.
            if (o instanceof PolylineOptions) {
                return (PolylineOptions) o;
            }
            if (o == null || !seen.add(o)) {
                continue;
            }
            if (o instanceof Collection) {
                // The collection is copied into a list before being queued.
                queue.addAll(new ArrayList<>((Collection<?>) o));
            } else if (o instanceof Object[]) {
                queue.addAll(Arrays.asList((Object[]) o));
            } else if (o.getClass().getName().startsWith("com.amap.")) {
                for (Class<?> k = o.getClass(); k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                            try {
                                f.setAccessible(true);
                                queue.add(f.get(o));
                            } catch (ReflectiveOperationException | RuntimeException e) {
                                // a field the platform keeps closed
                            }
                        }
                    }
                }
            }
        }
        // The whole reachable graph was searched without finding a polyline.
        throw new AssertionError("no polyline on the map");
    }
}
