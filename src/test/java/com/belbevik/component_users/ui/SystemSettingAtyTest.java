/*
 * Exercises the settings screen under Robolectric. Each test routes to it through AtyIntent,
 * checks that the started intent targets SystemSettingAty, and builds the activity from that
 * intent. The font size is checked against the value stored in MMKV, each document row against
 * both the URL the web screen loads and the title the server serves there, and logout against the
 * app user, the user database, the menu cache and the cookie jar afterwards. The After hook signs
 * out so that no test begins with the previous test's session.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.click;
import static com.belbevik.component.login.LoginAtyTest.loginByPasswd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The settings screen as the menu's "setting" row opens it: a font size picked is stored and shown
 * when the screen opens again, the cache is cleared, the agreement, privacy and about rows open
 * the server's pages, and logout (asked first) signs out and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void forget() {
        new LoginAtyTest().signOut();
    }

    /**
     * Takes the intent that the route queued, asserts its target and builds a fresh activity from
     * it; calling it twice gives two separate instances, which the font test relies on.
     */
    private static SystemSettingAty open() {
        AtyIntent.jumpTo("{\"opentype\":\"setting\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemSettingAty.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SystemSettingAty.class, intent).setup().get();
    }

    /** The address of the page a row opens, as the page screen loads it. */
    private static String pageOpenedBy(SystemSettingAty settings, int row) {
        // The row click must start UsersWebAty; the page screen is then built from that same
        // intent, and the URL its WebView last loaded has to equal the intent's url extra.
        click(settings.findViewById(row));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UsersWebAty.class.getName(), intent.getComponent().getClassName());
        UsersWebAty page = Robolectric.buildActivity(UsersWebAty.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("url"), url);
        return url;
    }

    /** The title of the HTML page the server answers at that address. */
    private static String titleServedAt(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Returns the text between the first title tags, where 7 is the length of "<title>"; a
            // page with no title tag makes indexOf return -1 and substring throw, failing the
            // test.
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    @Test
    public void aFontSizePickedIsKeptAndShownAgain() {
        SystemSettingAty settings = open();
        assertEquals("标准", settings.txtFontSize.getText().toString());
        click(settings.txtFontSize);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.group_size)).check(R.id.radio_big);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大号", settings.txtFontSize.getText().toString());
        // 16 is only the fallback returned when fontModel is absent, so reading 19 proves that the
        // pick was written to storage.
        assertEquals(19, MMKV.defaultMMKV().decodeInt("fontModel", 16));

        // A second open builds a new activity, so seeing 大号 there shows the label is read from
        // storage and not kept by the first instance.
        assertEquals("大号", open().txtFontSize.getText().toString());
    }

    @Test
    public void clearsTheCacheAndOpensTheDocuments() throws Exception {
        SystemSettingAty settings = open();
        // An empty file in the cache directory gives the clear action something to delete; the
        // file being gone afterwards, with the label at 0KB, shows that the confirm button removed
        // it.
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        click(settings.txtCache);
        click(ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.positive));
        assertEquals("0KB", settings.txtCache.getText().toString());
        assertTrue(!cached.exists());

        String agreement = pageOpenedBy(settings, R.id.txt_user_protocol);
        // Each document URL must begin with the core API path for that row followed by '?', so it
        // carries a query string, and the served page title must name the same document.
        assertTrue(agreement.startsWith(ApiConstance.API_CORE + "v1/app/about/agreement?"));
        assertEquals("用户协议", titleServedAt(agreement));
        String privacy = pageOpenedBy(settings, R.id.txt_private);
        assertTrue(privacy.startsWith(ApiConstance.API_CORE + "v1/app/about/privacy_policy?"));
        assertEquals("隐私政策", titleServedAt(privacy));
        String about = pageOpenedBy(settings, R.id.txt_about_us);
        assertTrue(about.startsWith(ApiConstance.API_CORE + "v1/app/about?"));
        assertEquals("关于我们", titleServedAt(about));
    }

    @Test
    public void logoutIsAskedFirstThenSignsOutAndCloses() throws Exception {
        // This test runs on its own server built from the stubs/server/data folder and logs in by
        // password, so a user is set before the screen opens.
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            loginByPasswd("13800000001", "abc123");
            // A menu config entry and a session cookie for the API host are planted first, so
            // their removal after logout can be asserted.
            MMKV.defaultMMKV().encode("my_menu_config", "{}");
            HttpUrl host = HttpUrl.get(SDHeartApi.BASE_URL);
            BaseApi.COOKIE_JAR.saveFromResponse(host, Collections.singletonList(Cookie.parse(host, "sid=1")));
            SystemSettingAty settings = open();

            click(settings.findViewById(R.id.txt_logout));
            Dialog ask = ShadowDialog.getLatestDialog();
            // Cancelling must close the dialog and leave the user in place, which shows that
            // logout happens only on the positive button.
            click(ask.findViewById(com.belbevik.core.R.id.negtive));
            assertFalse(ask.isShowing());
            assertNotNull(BaseApp.getInstance().getUserEntity());

            click(settings.findViewById(R.id.txt_logout));
            click(ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.positive));
            LocalServer.await(settings::isFinishing);
            assertNull(BaseApp.getInstance().getUserEntity());
            assertNull(UserDatabase.getInstance().getUserDao().queryUser());
            assertTrue(MMKV.defaultMMKV().decodeString("my_menu_config", "").isEmpty());
            assertTrue(((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().loadCookie(host).isEmpty());
        });
    }
}
