package com.belbevik.component_volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belbevik.component_volunteer.web.MyXtJsInterface;
import com.belbevik.component_volunteer.web.WebFrgAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * A volunteer web page opened as the app opens it (AtyIntent.to("wmsj_web", url)): it loads in the
 * X5 web view with the bridge registered as _xt_js_bridge_; back goes back in the page while it
 * has history, then closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerWebTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Opens the page the way the app does and returns its screen. */
    public static WebFrgAty open(String url) {
        AtyIntent.to("wmsj_web", url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebFrgAty.class.getName(), started.getComponent().getClassName());
        WebFrgAty screen = Robolectric.buildActivity(WebFrgAty.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    public static WebView webView(WebFrgAty screen) {
        LoadingX5WebView page = screen.findViewById(R.id.webView);
        return (WebView) page.getWebView().getView();
    }

    @Test
    public void thePageLoadsWithTheBridgeAndBackGoesBackThenCloses() {
        String url = LocalServer.start() + "files/volunteer.html";
        WebFrgAty screen = open(url);
        ShadowWebView web = shadowOf(webView(screen));
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("_xt_js_bridge_") instanceof MyXtJsInterface);

        web.setCanGoBack(true);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        web.setCanGoBack(false);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
