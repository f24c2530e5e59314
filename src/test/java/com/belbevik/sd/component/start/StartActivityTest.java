package com.belbevik.sd.component.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.componentothers.activity.PaikeThemeAty;
import com.belbevik.core.service.DownloadAdVideoService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The launcher: the agreement dialog at the first start, stored on "同意", and none afterwards;
 * at a later start the launch advert: an image with the skip button before the main screen, its
 * target on a tap, none at all going straight on, and an mp4 downloaded for the next start and
 * played from the cache then.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void firstStartAsksForTheAgreementAndGoesOnAfterAgreeing() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        assertFalse(StorageUtil.getUserAgreement());

        assertTrue(click(agreement.getWindow().getDecorView(), "同意"));
        assertTrue(StorageUtil.getUserAgreement());

        // the guide of the first start: its enter button opens the main screen
        View enter = splash.findViewById(splash.getResources().getIdentifier("img_enter", "id", splash.getPackageName()));
        enter.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLaterStartShowsNoAgreement() {
        StorageUtil.saveUserAgreement();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A start after the agreement and the guide; lastWeight is the weight of the advert shown at
     * the start before, so the server answers the next one.
     */
    private static StartActivity laterStart(String lastWeight) {
        StorageUtil.saveUserAgreement();
        MMKV.defaultMMKV().encode("localVersion", AppUtils.getAppVersionName());
        RuntimeEnvironment.getApplication().getSharedPreferences("lastWeight", 0).edit().putString("lastWeight", lastWeight).commit();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the splash image's 3 seconds, then the advert request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * The image advert (the one after weight 3), shown with the skip button, and laid out.
     */
    private static StartActivity imageAdShown() {
        StartActivity splash = laterStart("3");
        LocalServer.await(() -> splash.findViewById(R.id.start_ll).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }

    @Test
    public void anImageAdShowsWithTheSkipButtonThenTheMainScreen() {
        StartActivity splash = imageAdShown();
        TextView skip = splash.findViewById(R.id.start_btn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", skip.getText().toString());
        assertEquals(1, splash.recyclerView.getAdapter().getItemCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 3 seconds per advert
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainAty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheAdOpensItsTargetAndTheMainScreenAfterIt() {
        StartActivity splash = imageAdShown();
        splash.recyclerView.getChildAt(0).findViewById(R.id.ad_start_image).performClick();

        // the advert's link: snapshot_cate_list "1", for the result
        ShadowActivity.IntentForResult target = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PaikeThemeAty.class.getName(), target.intent.getComponent().getClassName());
        assertEquals("1", target.intent.getStringExtra(AtyIntent.INTENT_PARAM));
        assertEquals(target.intent, shadowOf(splash).getNextStartedActivity());
        // the countdown no longer leaves; coming back from the target does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(splash).receiveResult(target.intent, Activity.RESULT_OK, null);
        assertEquals(MainAty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAdGoesStraightOnToTheMainScreen() throws Exception {
        // a server without launch adverts
        File data = LocalServer.dataWith("ads.json", ads -> ads.replaceFirst("\"launch\": \\[[^\\]]*\\]", "\"launch\": []"));
        LocalServer.onServer(data, () -> {
            StartActivity splash = laterStart("0");
            LocalServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainAty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.GONE, splash.findViewById(R.id.start_ll).getVisibility());
        });
    }

    @Test
    public void anMp4AdIsDownloadedForTheNextStartAndPlayedFromTheCacheThen() throws Exception {
        // the advert after weight 4 is an mp4 on the server: not in the cache yet, so on to main
        StartActivity first = laterStart("4");
        LocalServer.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainAty.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Intent download = shadowOf(first).getNextStartedService();
        assertEquals(DownloadAdVideoService.class.getName(), download.getComponent().getClassName());

        Robolectric.buildService(DownloadAdVideoService.class, download).create().startCommand(0, 1);
        File cached = new File(first.getCacheDir(), "video_ad.mp4");
        long size = new File("stubs/server/data/files/launch_ad.mp4").length();
        // the service records the advert once the file is closed
        LocalServer.await(() -> cached.length() == size && !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("VideoAdUrl")));

        // the next start plays it from the cache, with the skip button, and downloads nothing
        StartActivity next = laterStart("4");
        LocalServer.await(() -> next.findViewById(R.id.ll_video_ad).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, next.findViewById(R.id.video_ad).getVisibility());
        TextView skip = next.findViewById(R.id.start_btn);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        // lets the click debouncer enable clicks again, for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainAty.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(next).getNextStartedService());
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
