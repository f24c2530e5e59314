/*
 * Every test builds MainAty with Robolectric and reads the result from the tab container through
 * shown(), from the bottom bar's children, or from what the application records as started. Timed
 * behaviour such as the back-press interval is driven by moving the main looper's clock with idle
 * and idleFor, not by sleeping. Server answers are waited for with LocalServer.await. Tests that
 * need other server data run their steps inside LocalServer.onServer with a changed copy of the
 * data from dataWith. Stored settings (SPUtils, MMKV) are written before the activity is built,
 * because the screen reads them while it starts.
 */
package com.belbevik.sd.component.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.service.UpdateService;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.RefreshViewModel;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.SpecialAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.view.BottomView;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The main screen: its tabs come from the nav config (the manifest's at the first start, the
 * server's as cached by the start before later) and each tab opens its fragment, the default one
 * first, a re-tap of home refreshes it; a second back press within the interval exits; a link
 * with an entry opens its target; a newer version on the server brings the update prompt, a
 * forced one that cannot be put away and downloads the package.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * Tabs share the container and the check skips those added but hidden, so the visible one is
     * the current tab; null means no tab fragment is visible there.
     */
    private static Class<?> shown(MainAty main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void tabsOpenTheirFragments() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // One second of clock lets work the start-up posted run before the bar is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        BottomView bar = main.findViewById(R.id.bottom_view);
        // the manifest's nav: home, service, mine; DefaultTabIndex 0
        assertEquals(3, bar.getChildCount());
        assertEquals(NewsFragment.class, shown(main));

        bar.getChildAt(1).performClick();
        // The click only schedules the fragment switch; idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountyServerFgt.class, shown(main));
    }

    @Test
    public void aLaterStartShowsTheServersTabsCachedByTheFirst() {
        // The first start asks the server for the nav and caches it under "bottom_nav"; the wait
        // is on that cache, not on this screen.
        Robolectric.buildActivity(MainAty.class).setup();
        LocalServer.await(() -> !SPUtils.getInstance().getString("bottom_nav").isEmpty());

        // A second build in the same app reads the cache, so it shows five tabs rather than the
        // manifest's three.
        MainAty later = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomView bar = later.findViewById(R.id.bottom_view);
        // nav.json: home, service, osps, message, mine
        assertEquals(5, bar.getChildCount());
        assertEquals("问政", ((TextView) bar.getChildAt(2).findViewById(R.id.tv_nav)).getText().toString());
        assertEquals(NewsFragment.class, shown(later));
    }

    @Test
    public void tabsOfAnOpenTypeTheAppDoesNotKnowAreLeftOut() {
        // Written before the build so the screen reads it: the unknown opentype is dropped, 3
        // entries give 2 tabs, and mine moves from index 2 to index 1.
        SPUtils.getInstance().put("bottom_nav", "[{\"title\":\"首页\",\"opentype\":\"home\"},"
                + "{\"title\":\"新\",\"opentype\":\"no_such_page\"},{\"title\":\"我的\",\"opentype\":\"mine\"}]");
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();

        BottomView bar = main.findViewById(R.id.bottom_view);
        assertEquals(2, bar.getChildCount());
        assertEquals("我的", ((TextView) bar.getChildAt(1).findViewById(R.id.tv_nav)).getText().toString());
    }

    @Test
    public void aStoredDefaultTabIndexPastTheLastTabCountsOnFromTheFirst() {
        // 4 of the manifest's 3 tabs is the second one, service
        MMKV.defaultMMKV().encode("DefaultTabIndex", 4);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // Idling lets the default tab's fragment be shown before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CountyServerFgt.class, shown(main));
    }

    @Test
    public void aSecondBackPressWithinTheIntervalExits() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only warns with a toast and must not finish the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        // the toast helper shows the text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.press_to_exit), toast.getText().toString());
        assertFalse(main.isFinishing());

        // One second on the clock is inside the interval, while the next test's three seconds is
        // outside it, so the interval lies between one and three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBackPressAfterTheIntervalAsksAgain() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aTapOnTheShownHomeTabRefreshesIt() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A provider on the activity returns the same view model instance the screen uses, so the
        // test sees the value the tap posts.
        RefreshViewModel refresh = new ViewModelProvider(main).get(RefreshViewModel.class);
        // Nothing is posted before the tap, so the value can only come from it.
        assertNull(refresh.refreshTimeData.getValue());

        ((BottomView) main.findViewById(R.id.bottom_view)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the tab already shown posts "刷新" instead of switching fragments.
        assertEquals("刷新", refresh.refreshTimeData.getValue());
    }

    @Test
    public void aLinkWithAnEntryOpensItsTarget() {
        String entry = "{\"opentype\":\"service\",\"param\":\"\",\"title\":\"服务\"}";
        // The entry's JSON is URL-encoded into the "entry" query parameter of the link, where the
        // screen reads it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sdnews://open?entry=" + Uri.encode(entry)));
        Robolectric.buildActivity(MainAty.class, link).setup();

        // the service page, a screen of its own
        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialAty.class.getName(), started.getComponent().getClassName());
        // The entry's opentype, "service", travels to the target as its "param" extra.
        assertEquals("service", started.getStringExtra("param"));
    }

    @Test
    public void aSkippedVersionIsNotAskedForAgain() throws Exception {
        // Version 9.0.0 is above the app's own, so the first start shows the update prompt.
        LocalServer.onServer(LocalServer.dataWith("version.json", versions -> versions.replace("\"version\": \"5.1.4\"", "\"version\": \"9.0.0\"")), () -> {
            MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
            LocalServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("update") instanceof UpdateDialog);
            UpdateDialog update = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("update");
            // Cancel here is the skip that the later start must remember.
            update.getView().findViewById(com.belbevik.core.R.id.txt_cancel).performClick();

            MainAty later = Robolectric.buildActivity(MainAty.class).setup().get();
            CommonBaseViewModel versions = new ViewModelProvider(later).get(CommonBaseViewModel.class);
            // Waiting until the version answer has arrived makes the missing prompt a real result,
            // not one checked before the answer came.
            LocalServer.await(() -> versions.versionLiveData.getValue() != null);
            assertNull(later.getSupportFragmentManager().findFragmentByTag("update"));
        });
    }

    @Test
    public void aForcedUpdateCannotBePutAwayAndDownloadsThePackage() throws Exception {
        // Besides raising the version, the data changes typeCode and points the download at a path
        // the local server serves from its data folder.
        File data = LocalServer.dataWith("version.json", versions -> versions.replace("\"version\": \"5.1.4\"", "\"version\": \"9.0.0\"")
                .replace("\"typeCode\": 1", "\"typeCode\": 1004").replace("https://example.com/download/app-5.1.4.apk", "files/app-9.0.0.apk"));
        byte[] apk = "a package of version 9.0.0".getBytes();
        new File(data, "files").mkdirs();
        // The package bytes are written into the served data, so the download has a known body to
        // compare against.
        Files.write(new File(data, "files/app-9.0.0.apk").toPath(), apk);
        LocalServer.onServer(data, () -> {
            MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
            LocalServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("update") instanceof UpdateDialog);
            UpdateDialog update = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("update");
            Dialog dialog = update.getDialog();
            // In the forced prompt, cancel is hidden, a touch outside does not close it, and back
            // leaves it showing.
            assertEquals(View.GONE, update.getView().findViewById(com.belbevik.core.R.id.txt_cancel).getVisibility());
            assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
            dialog.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());

            // the storage permissions and all-files access the in-app download asks for
            ShadowEnvironment.addExternalDir("storage");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            update.getView().findViewById(com.belbevik.core.R.id.bt_update).performClick();
            // The update button only starts UpdateService; Robolectric records the start without
            // running the service.
            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());

            // Running the recorded intent by hand makes the service perform the download.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            File target = new File(CacheUtils.getApkCacheDir(main) + main.getPackageName() + ".apk");
            // The wait ends once the file reaches the package's length; the byte comparison then
            // proves the content is the served package.
            LocalServer.await(() -> target.length() == apk.length);
            assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        });
    }
}
