/*
 * Robolectric test against a stub server: logging in must set the push alias to the returned uid
 * and open MainActivity next.
 */
package com.qf.rwxchina.xiaochefudriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void loginStoresProfileSetsAliasAndOpensMain() {
        String uid = TestSupport.login(server.server(), TestSupport.PHONE);
        assertEquals(uid, JPushInterface.getAlias());
        // getNextStartedActivity takes the next intent the application started, so the first one
        // after login must be for the main screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
