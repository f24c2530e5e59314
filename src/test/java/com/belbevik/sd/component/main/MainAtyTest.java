package com.belbevik.sd.component.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.view.BottomView;
import com.blankj.utilcode.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import replacement.server.ReplacementServer;

/**
 * The main screen: its tabs come from the nav config (the manifest's at the first start) and each
 * tab opens its fragment, the default one first; a newer version on the server brings the update
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        BottomView bar = main.findViewById(R.id.bottom_view);
        // the manifest's nav: home, service, mine; DefaultTabIndex 0
        assertEquals(3, bar.getChildCount());
        assertEquals(NewsFragment.class, shown(main));

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountyServerFgt.class, shown(main));
    }

    @Test
    public void aNewerVersionShowsTheUpdatePrompt() throws Exception {
        // a server whose stored version is newer than the app's 5.1.4
        File data = Files.createTempDirectory("newer").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        File versions = new File(data, "version.json");
        Files.writeString(versions.toPath(), Files.readString(versions.toPath()).replace("\"version\": \"5.1.4\"", "\"version\": \"9.0.0\""));
        ReplacementServer newer = ReplacementServer.start(data);
        String previous = SDHeartApi.BASE_URL;
        SDHeartApi.BASE_URL = newer.baseUrl();
        try {
            MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
            LocalServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("update") instanceof UpdateDialog);
        } finally {
            SDHeartApi.BASE_URL = previous;
            newer.stop();
            // the nav answer, when it came, is kept in SPUtils, whose prefs outlive the test
            SPUtils.getInstance().remove("bottom_nav");
        }
    }
}
