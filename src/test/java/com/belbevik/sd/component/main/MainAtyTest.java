package com.belbevik.sd.component.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.view.BottomView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main screen: its tabs come from the nav config (the manifest's at the first start) and each
 * tab opens its fragment, the default one first.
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
}
