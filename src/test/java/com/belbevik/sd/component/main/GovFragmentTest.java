package com.belbevik.sd.component.main;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.rank.RankSubsAdapter;
import com.belbevik.componentsubscibe.rank.RankSubsNewsFragment;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gov tab as the main screen creates it: one tab and page per account column of the server
 * (the org's columns), the first page ranking the accounts of its first child column.
 */
@RunWith(RobolectricTestRunner.class)
public class GovFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void tabShowsTheServersColumnsAndTheirRanks() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GovFragment gov = new GovFragment("政务号");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gov).commitNow();

        // accounts.json: 政务 (with two children) and 媒体; 教育 belongs to another org
        LocalServer.await(() -> gov.viewPager.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("政务", "媒体"), texts(gov.subsIndicator, new ArrayList<>()));

        // 省直部门's accounts, most articles first
        assertEquals(Arrays.asList("省教育厅", "省发展改革委", "省交通运输厅"), ranks(gov));
    }

    @Test
    public void aTabTheSystemRecreatesKeepsItsTitleAndRanks() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        GovFragment before = new GovFragment("政务号");
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, before).commitNow();
        ranks(before);

        controller.recreate();
        GovFragment gov = (GovFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(texts(gov.titleBar, new ArrayList<>()).contains("政务号"));
        assertEquals(Arrays.asList("省教育厅", "省发展改革委", "省交通运输厅"), ranks(gov));
    }

    /** The names of the tab's first rank page's accounts, once its three are shown. */
    private static List<String> ranks(GovFragment gov) {
        RecyclerView[] ranks = new RecyclerView[1];
        LocalServer.await(() -> {
            for (Fragment fragment : gov.getChildFragmentManager().getFragments()) {
                if (fragment instanceof RankSubsNewsFragment && fragment.getView() != null) {
                    ranks[0] = fragment.getView().findViewById(R.id.ranksubs_recyclerView);
                }
            }
            return ranks[0] != null && ranks[0].getAdapter().getItemCount() == 3;
        });
        List<String> names = new ArrayList<>();
        for (RankTitle account : ((RankSubsAdapter) ranks[0].getAdapter()).getData()) names.add(account.getName());
        return names;
    }
}
