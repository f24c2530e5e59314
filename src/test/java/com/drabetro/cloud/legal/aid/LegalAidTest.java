/*
 * Exercises legal aid's Flutter side from Java. Every test shares one local server through
 * "cloud.host", and before each test an account with member id 1001 is stored. A legal-aid page is
 * opened from a plain activity, then the test reads the calls the native side sent on the plugin's
 * channel through the executor's sentCalls. It also plays Dart's part by delivering method calls
 * to the channel's handler and collecting the answers. Tokens come from the server asynchronously,
 * so most steps wait on a sent call before asserting.
 */
package com.drabetro.cloud.legal.aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belbevik.sd.LocalServer;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.fragments.LocalFlutterFragment;
import com.drabetro.cloud.listener.LoginType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Legal aid on the Flutter stand-in: the page opened at a route gets its init (with the server's
 * token) over the channel, and the channel handler's calls from Dart act on the native side.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalAidTest {
    /**
     * The plugin's own channel name, so the calls below reach its handler and its sent calls can
     * be found.
     */
    static final String CHANNEL = FlutterPluginJumpToAct.CHANNEL_NAME;

    @BeforeClass
    public static void startServer() {
        // Points every token request at the local server before any test runs.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    @Before
    public void loggedIn() {
        // Gives the member id 1001 that appears in the token prefix "law-1001-" and in init's
        // member_id.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(),
                FastJsonTools.createJsonBean("{\"memberid\":\"1001\",\"mobile\":\"13800138000\"}", AccountEntity.class));
    }

    /** What Dart got on the channel, and the answers the handler gave it. */
    static List<Object> answers = new ArrayList<>();

    /**
     * Delivers a call as if Dart had sent it and returns the handler's first answer, or null if it
     * answered nothing during the call; errors are recorded by their code alone.
     */
    static Object call(DartExecutor dart, String method, Object args) {
        // Cleared first, so the first element belongs to this call and not an earlier one.
        answers.clear();
        dart.receive(CHANNEL, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) { answers.add(result); }
            public void error(String code, String message, Object details) { answers.add(code); }
            public void notImplemented() { answers.add("notImplemented"); }
        });
        return answers.isEmpty() ? null : answers.get(0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> lastSent(DartExecutor dart, String method) {
        List<MethodCall> calls = dart.sentCalls(CHANNEL);
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) return (Map<String, String>) calls.get(i).arguments;
        }
        return null;
    }

    /** What a screen starts when it opens legal aid with the second top style. */
    private static Intent opened() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // HOME_TOP_STYLE_TWO is what later shows up as homePageTopStyle "2" in init.
        LegalAidUtils.INSTANCE.openLegalAid(from, LegalAidUtils.HOME_TOP_STYLE_TWO);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void openedAtARouteItGetsItsTokenAndTheChannelCallsAct() {
        Intent intent = opened();
        assertEquals(LegalAidActivity.class.getName(), intent.getComponent().getClassName());

        LegalAidActivity page = Robolectric.buildActivity(LegalAidActivity.class, intent).setup().get();
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();
        // The token is fetched from the server asynchronously, so init is awaited before its
        // arguments are read.
        LocalServer.await(() -> lastSent(dart, "init") != null);
        Map<String, String> init = lastSent(dart, "init");
        assertTrue(init.get("token").startsWith("law-1001-"));
        // The token sent to Dart is also kept in preferences under "legal_token".
        assertEquals(init.get("token"), XmlUtils.getInstance(page).getKeyStringValue("legal_token", ""));
        assertEquals("2", init.get("homePageTopStyle"));
        assertEquals("1001", init.get("member_id"));

        // a login refreshes the token and tells Dart the account
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
        LocalServer.await(() -> lastSent(dart, "changeAccount") != null);
        assertEquals("13800138000", lastSent(dart, "changeAccount").get("phone"));
        // A different token from init's shows the login fetched a new one.
        assertFalse(init.get("token").equals(lastSent(dart, "changeAccount").get("token")));

        // a news detail opens natively; a new route is refused in the activity; close finishes it
        Map<String, Object> news = new HashMap<>();
        // The map has the shape of a news item as Dart sends it; its wapurl becomes the started
        // activity's data.
        news.put("appid", 1);
        news.put("contentid", 88);
        news.put("siteid", 10001);
        news.put("wapurl", "https://news.example/88.html");
        news.put("thumb", "");
        news.put("title", "法律援助指南");
        assertEquals(true, call(dart, "pushNativeDetail", news));
        assertEquals("https://news.example/88.html", shadowOf(page).getNextStartedActivity().getDataString());
        // Inside the activity, pushPage answers false; the fragment test below shows the same call
        // answered true.
        assertEquals(false, call(dart, "pushPage", "/question-detailPage?id=3"));
        assertEquals(true, call(dart, "closeFlutter", null));
        // closeFlutter answers true and finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFragmentClosedBeforeItsInitIsDueSendsNone() {
        // The stored token gives the fragment no reason to wait for the server.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(LegalAidUtils.LEGAL_TOKEN, "law-1001-1");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LocalFlutterFragment page = new LocalFlutterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Removed in the same turn it was added, before any delayed work could run.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Runs every queued and delayed main-looper task, so work that was scheduled for later has
        // run, or been dropped, before the check.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // No plugin was created, so nothing was sent to Dart.
        assertNull(page.getFlutterPluginJumpToAct());
    }

    @Test
    public void aRestartAfterALoginSendsTheNewToken() {
        // The controller is kept so the activity can be taken through a stop and restart below.
        ActivityController<LegalAidActivity> page = Robolectric.buildActivity(LegalAidActivity.class, opened()).setup();
        DartExecutor dart = page.get().getFlutterEngine().getDartExecutor();
        LocalServer.await(() -> lastSent(dart, "init") != null);
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
        LocalServer.await(() -> lastSent(dart, "changeAccount") != null);
        // After a full stop and restart, init is sent again and must carry the token from the
        // login, not the first one.
        page.pause().stop().restart().start().resume();
        assertEquals(lastSent(dart, "changeAccount").get("token"), lastSent(dart, "init").get("token"));
    }

    @Test
    public void withoutATokenThePageIsStillInitialised() {
        String host = System.getProperty("cloud.host");
        // Port 1 on the local machine refuses the connection, so the token request made during
        // setup fails.
        System.setProperty("cloud.host", "http://127.0.0.1:1/"); // the token request fails
        LegalAidActivity page = Robolectric.buildActivity(LegalAidActivity.class, opened()).setup().get();
        // Restored after setup, so only the requests started while the page was created see the
        // failing host.
        System.setProperty("cloud.host", host);
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();
        LocalServer.await(() -> lastSent(dart, "init") != null);
        // Init is still sent, with no token in it.
        assertNull(lastSent(dart, "init").get("token"));
    }

    @Test
    public void theFragmentWithoutAnEngineOfItsMenuRunsOnTheDefaultOneAndOpensRoutes() {
        // An empty stored token means the fragment has to fetch one.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(LegalAidUtils.LEGAL_TOKEN, "");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LocalFlutterFragment page = new LocalFlutterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LocalServer.await(() -> page.getFlutterPluginJumpToAct() != null);
        // The fragment has no engine of its own for a menu, so it runs on the engine cached as
        // "drabetro_one".
        DartExecutor dart = FlutterEngineCache.getInstance().get("drabetro_one").getDartExecutor();
        assertTrue(dart.isExecutingDart());
        // The token is a fresh one from the server, not the empty stored value.
        assertTrue(lastSent(dart, "init").get("token").startsWith("law-1001-"));

        // In the fragment, pushPage answers true and opens the route in a new LegalAidActivity
        // with top style "1".
        assertEquals(true, call(dart, "pushPage", "/question-detailPage?id=3"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LegalAidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("topStyle"));
        assertEquals("/question-detailPage?id=3", next.getStringExtra("route"));
    }
}
