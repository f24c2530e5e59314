package com.belbevik.xtjs_android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevik.component_volunteer.VolunteerWebTest;
import com.belbevik.component_volunteer.web.MyXtJsInterface;
import com.belbevik.sd.LocalServer;
import com.belbevik.xtjs_android.radio.RadioServiceJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A volunteer page's voice on the bridge: played by the voice service, then stopped, each answered
 * through the page's callbacks with the voice's key.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceBridgeTest {

    /** A page's request whose success callback is the given function. */
    private static String call(String name, String params, String success) {
        return "{\"name\":\"" + name + "\",\"params\":" + params + ",\"success\":\"" + success + "(@var)\",\"fail\":\"no(@var)\",\"complete\":\"done()\"}";
    }

    /** The page's playVoice of the url as key v1, and the service that the bridge starts for it. */
    private static ServiceController<RadioServiceJS> play(MyXtJsInterface bridge, String url) {
        bridge.playVoice(call("playVoice", "{\"url\":\"" + url + "\",\"key\":\"v1\"}", "playing"));
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildService(RadioServiceJS.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void aPlayingVoiceStopsAndTheStopIsAnswered() {
        String url = LocalServer.start() + "files/radio_live.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");

        ServiceController<RadioServiceJS> voice = play(bridge, url);
        LocalServer.await(() -> "playing({\"key\":\"v1\"});done();".equals(web.getLastEvaluatedJavascript()));

        // the stop as the bridge's stopVoice hands it on (MyXtJsInterface takes stopVoice for its recorder)
        bridge.cusStopVoice(call("stopVoice", "{\"key\":\"v1\"}", "stopped"));
        voice.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        LocalServer.await(() -> "stopped({\"key\":\"v1\"});done();".equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void aVoiceResumedBeforeItIsReadyPlaysOnceReady() {
        String url = LocalServer.start() + "files/radio_live.wav";
        // the stream is ready after a second; like the platform, the player refuses a call in a state
        // that doesn't allow it (start() before it is ready)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 1000));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");

        ServiceController<RadioServiceJS> voice = play(bridge, url);
        bridge.seekVoice(call("seekVoice", "{\"key\":\"v1\"}", "resumed"));
        shadowOf(Looper.getMainLooper()).idle();
        voice.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("playing({\"key\":\"v1\"});done();", web.getLastEvaluatedJavascript());
    }
}
