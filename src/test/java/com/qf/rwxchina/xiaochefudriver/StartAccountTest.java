/*
 * Tests how the app starts and how the account is handled: the launcher guide, the login form's
 * checks, automatic login with a stored token, the agreement page, the handling of an expired or
 * unknown token, and how StringCallBack unpacks the server's code, msg, data and pageinfo
 * envelope. Started screens are read from the application's shadow, where each read removes the
 * intent, so forgetStarted drains what earlier steps left before a test checks what its own step
 * starts. Login state is kept by SharedUserUtils and the driving flag by CommonParametersUtils,
 * and the two together decide where a refused token leads.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.BalanceActivity;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.webutils.DefaultWebviewActivity;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** Guide, login refusals, auto-login, agreement page, token expiry; StringCallBack's envelope. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static Intent nextStarted() {
        // Reads from the application rather than one activity, so screens started from any context
        // are seen; gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void forgetStarted() {
        // Each call in the condition removes one intent, so the loop ends once the queue is empty.
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // Only the target class of the intent is compared.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launcherGuideShowsSkipOnLastPageThenLogin() {
        // The launcher intent must point at the guide.
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        assertStarted(GuidePageActivity.class, launch);
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guidepage_viewPager);
        View skip = guide.findViewById(R.id.activity_guidepage_skip);
        assertEquals(3, pager.getAdapter().getCount());
        // The skip button is hidden on page index 1 and shown on index 2, the last of the three
        // pages.
        pager.setCurrentItem(1);
        assertFalse(skip.isShown());
        pager.setCurrentItem(2);
        assertTrue(skip.isShown());
        // Skip opens login and finishes the guide.
        skip.performClick();
        assertStarted(LoginActivity.class, nextStarted());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginRefusesEachMissingPartAndAWrongCode() {
        String phone = "13900000002";
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phoneField = login.findViewById(R.id.login_phone);
        EditText codeField = login.findViewById(R.id.login_verify);
        CheckBox agree = login.findViewById(R.id.login_agreemnet_checkbox);
        Button getCode = login.findViewById(R.id.login_getverify);
        View loginButton = login.findViewById(R.id.login_login_btn);

        // With the phone empty, both buttons refuse with the same toast before anything else is
        // checked.
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        loginButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        phoneField.setText(phone);
        getCode.performClick();
        // The button turning off shows the request was sent; from then on the stub server holds
        // the code for this phone.
        TestSupport.await(() -> !getCode.isEnabled());
        String code = server.server().smsCode(phone);
        // A countdown starts at 60 seconds.
        assertEquals("60秒", getCode.getText().toString());
        // With no code entered, the code check is the one that refuses.
        loginButton.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // Picks whichever of two six-digit codes differs from the one the stub sent, so the
        // entered code is well formed but always wrong.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        loginButton.performClick();
        // The code's format passes, so the agreement box, still unchecked, is the next check.
        assertEquals("请同意委托协议代驾服务", ShadowToast.getTextOfLatestToast());

        agree.setChecked(true);
        // Only now is the request sent; the server refuses the code, and its toast arrives
        // asynchronously.
        loginButton.performClick();
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The uid stays empty, nothing is started and the screen remains open.
        assertEquals("", SharedUserUtils.getUid(login));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedValidTokenOpensMainUnknownTokenStaysAtLogin() {
        TestSupport.login(server.server(), "13900000003");
        forgetStarted();
        // With a stored valid token, a new login screen starts main and finishes itself.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.await(again::isFinishing);
        assertStarted(MainActivity.class, nextStarted());

        // A token the server does not know clears the uid.
        SharedUserUtils.saveToken(TestSupport.app(), "unknown");
        Activity stale = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.await(() -> SharedUserUtils.getUid(TestSupport.app()).isEmpty());
        Intent next = nextStarted();
        assertStarted(LoginActivity.class, next);
        // Login is started again with code 2, while the stale screen itself is not finished.
        assertEquals(2, next.getIntExtra("code", 0));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void agreementOpensItsWebPage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_agreement).performClick();
        Intent intent = nextStarted();
        assertStarted(DefaultWebviewActivity.class, intent);
        assertEquals("agreement", intent.getStringExtra("type"));
        Activity page = Robolectric.buildActivity(DefaultWebviewActivity.class, intent).setup().get();
        assertEquals("代驾服务协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("http://app.example/h5/agreement/driver.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void expiredTokenRenewedWhileDrivingOtherwiseBackToLogin() {
        String uid = TestSupport.login(server.server(), "13900000004");
        forgetStarted();
        SharedUserUtils.saveToken(TestSupport.app(), "expired");
        // While driving, an expired token is renewed rather than ending the session.
        CommonParametersUtils.saveIsDriving(TestSupport.app(), true);
        Activity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Waits until the stored token changes, then compares it with the server's current token
        // for this driver.
        TestSupport.await(() -> !SharedUserUtils.getToken(TestSupport.app()).equals("expired"));
        assertEquals(server.server().driver(uid).get("token"), SharedUserUtils.getToken(TestSupport.app()));
        assertEquals(uid, SharedUserUtils.getUid(TestSupport.app()));
        assertNull(nextStarted());
        assertFalse(balance.isFinishing());

        SharedUserUtils.saveToken(TestSupport.app(), "expired");
        CommonParametersUtils.saveIsDriving(TestSupport.app(), false);
        // Not driving, the same expired token closes the screen and sends the driver back to login
        // with code 2, clearing the uid.
        Activity other = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        TestSupport.await(other::isFinishing);
        Intent next = nextStarted();
        assertStarted(LoginActivity.class, next);
        assertEquals(2, next.getIntExtra("code", 0));
        assertEquals("", SharedUserUtils.getUid(TestSupport.app()));
        assertEquals("token失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void envelopeHandsOnDataOnlyOnCodeZero() throws Exception {
        List<String> got = new ArrayList<>();
        // An anonymous callback that records only what reaches onResultNext; onResultError does
        // nothing here.
        StringCallBack callBack = new StringCallBack() {
            @Override
            public void onResultNext(String data, String s, int code, String msg, PageInfo pageInfo) {
                // data arrives as the raw JSON text of the data field, alongside the page and
                // isMore values of pageinfo.
                got.add(data + " " + pageInfo.getPage() + "/" + pageInfo.getIsMore());
            }

            @Override
            public void onResultError(ApiException e, String s) {
            }
        };
        // Code 0 passes data and page info on, and msg is shown as a toast.
        callBack.onNext("{\"code\":0,\"msg\":\"已上班\",\"data\":[{\"a\":1}],\"pageinfo\":{\"page\":2,\"isMore\":0}}", "u");
        assertEquals("[{\"a\":1}] 2/0", got.get(0));
        assertEquals("已上班", ShadowToast.getTextOfLatestToast());

        // Code 1 shows msg but does not call onResultNext, so got keeps its single entry.
        callBack.onNext("{\"code\":1,\"msg\":\"订单不存在\",\"data\":{}}", "u");
        assertEquals(1, got.size());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        // code 2 on a callback built without a screen, not driving: back to login from the application
        CommonParametersUtils.saveIsDriving(TestSupport.app(), false);
        // No data or pageinfo is needed for code 2.
        callBack.onNext("{\"code\":2,\"msg\":\"token失效，请重新登录\"}", "u");
        assertStarted(LoginActivity.class, nextStarted());
    }
}
