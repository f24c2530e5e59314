/*
 * Routes open types through AtyIntent.to and AtyIntent.jumpTo and reads the started Intent from
 * the application's Robolectric shadow. Because the router posts the start to the main thread,
 * each test first waits with peekNextStartedActivity, which does not consume the Intent, and then
 * takes it with getNextStartedActivity. The cases are: live_index goes to SpecialAty with param
 * "live", a route path goes to MainAty, a simple form with a null cate_id goes to LoginAty with
 * cateId "0", and unknown or null types start nothing.
 */
package com.belbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbevik.component.login.LoginAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.SpecialAty;
import com.belbevik.sd.component.main.MainAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The central router: open types go through ARouter to the screen its table names.
 */
@RunWith(RobolectricTestRunner.class)
public class AtyIntentTest {

    @Test
    public void liveIndexOpensTheSpecialScreenOnItsLiveTab() {
        // The param "live" is expected whatever second argument is passed.
        AtyIntent.to("live_index", "ignored");

        // the router hands the start to the main thread
        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialAty.class.getName(), started.getComponent().getClassName());
        assertEquals("live", started.getStringExtra("param"));
    }

    @Test
    public void theMainScreenTypeOpensTheMainScreen() {
        AtyIntent.to("/sd/component/main/MainAty", "ignored");

        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainAty.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSimpleFormWithoutACategoryOpensTheLoginPageWithCategory0() {
        // The JSON null for cate_id is the case under test. The expected extra is the string "0".
        AtyIntent.jumpTo("{\"opentype\": \"govask_simple_form\", \"param\": \"1\", \"cate_id\": null}");

        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra("cateId"));
    }

    @Test
    public void anUnknownOpenTypeOpensNothing() {
        // Both calls run before the looper is idled, so any start either of them posts is already
        // queued. A null type must not throw.
        AtyIntent.to("no-such-type", "x");
        AtyIntent.to(null, "x");

        // a start the router hands to the main thread runs first
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when no start was recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
