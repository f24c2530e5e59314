package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.LocalServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend ("about") tabs of a live room: by keyword and by category from the server, or the
 * list the tab gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecommendFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void keywordCategoryAndListTabsShowTheirRecommendations() {
        // as Android does, start only an activity the manifest declares
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AtyIntent.to("live", "16");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveAty live = Robolectric.buildActivity(LiveAty.class, started).setup().get();
        ViewPager2 pager = live.findViewById(R.id.live_viewpager);
        // lives.json: room 16's tabs 2 to 4 recommend by keyword 运动会, by category 2 and a list
        assertEquals(List.of("春季运动会开幕", "运动会颁奖礼"), titlesOfTab(live, pager, 1));
        assertEquals(List.of("新春音乐会回看"), titlesOfTab(live, pager, 2));
        assertEquals(List.of("音乐会花絮"), titlesOfTab(live, pager, 3));
    }

    @SuppressWarnings("unchecked")
    private static List<String> titlesOfTab(LiveAty live, ViewPager2 pager, int tab) {
        // a tab chosen before the room's detail has filled the pager would be lost
        androidx.viewpager2.widget.ViewPager2 pages = (androidx.viewpager2.widget.ViewPager2) pager.getChildAt(0);
        LocalServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > tab);
        pager.setCurrentItem(tab, false);
        List<String> titles = new ArrayList<>();
        LocalServer.await(() -> {
            titles.clear();
            Fragment page = live.getSupportFragmentManager().findFragmentByTag("f" + tab);
            if (!(page instanceof LiveRecommendFragment) || ((LiveRecommendFragment) page).mRecycle == null) return false;
            BaseQuickAdapter<LiveRecommendBean, ?> rows = (BaseQuickAdapter<LiveRecommendBean, ?>) ((LiveRecommendFragment) page).mRecycle.getAdapter();
            for (LiveRecommendBean row : rows.getData()) titles.add(row.getTitle());
            return !titles.isEmpty();
        });
        return titles;
    }
}
