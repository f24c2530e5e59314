package com.belbevik.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A link of type url (launch adverts, banners) or a row of a web type opens the web page screen at
 * its param; the title bar shows the page's title and its back button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAtyTest {

    @Test
    public void aUrlLinkShowsThePageWithItsTitleAndBackCloses() {
        String url = LocalServer.start() + "files/url_tab.html";
        AtyIntent.to("url", url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebAty.class.getName(), started.getComponent().getClassName());
        WebAty aty = Robolectric.buildActivity(WebAty.class, started).setup().get();

        WebView page = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.web_view)).getWebView().getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the web engine reports the page's title
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "公交查询");
        assertEquals("公交查询", aty.titleBar.title);

        aty.findViewById(R.id.img_back).performClick();
        assertTrue(aty.isFinishing());
        // lets the debounced buttons take taps again
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBannerRowOpensThePageAtItsParam() {
        String url = LocalServer.start() + "files/url_tab.html";
        AtyIntent.jumpTo("{\"opentype\":\"web\",\"param\":\"" + url + "\",\"title\":\"公交查询\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebAty aty = Robolectric.buildActivity(WebAty.class, started).setup().get();
        WebView page = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.web_view)).getWebView().getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // a row whose param is null opens an empty page
        AtyIntent.jumpTo("{\"opentype\":\"web\",\"param\":null}");
        WebAty empty = Robolectric.buildActivity(WebAty.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNull(shadowOf((WebView) ((LoadingX5WebView) empty.findViewById(R.id.web_view)).getWebView().getView()).getLastLoadedUrl());
    }
}
