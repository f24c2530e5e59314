/*
 * Opens the live tab by its ARouter path inside a bare activity, then waits until the tab's first
 * pager page is a LiveListFragment with two rows. It then checks the indicator's column titles,
 * clicks the first row and reads the next started activity from Robolectric's record to see that
 * LiveAty was asked for with that room's id.
 */
package com.belbevik.component_live.list;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The live tab as the main screen opens it (/live/LiveFragment): a tab per live column of the
 * server, each the column's lives; a row opens its live room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void theColumnsListTheirLivesAndARowOpensItsRoom() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ARouter resolves the path to a new fragment instance; the test adds it itself, as the
        // main screen would.
        Fragment tab = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // A one-element array lets the polling lambda hand out the fragment it found, since a
        // lambda can only read effectively final locals.
        LiveListFragment[] list = new LiveListFragment[1];
        LocalServer.await(() -> {
            // "f0" is the tag under which the tab's pager keeps its first page; polling covers the
            // time before the pager has created it.
            Fragment page = tab.getChildFragmentManager().findFragmentByTag("f0");
            list[0] = page instanceof LiveListFragment ? (LiveListFragment) page : null;
            // Two rows are column 1's rooms 11 and 12.
            return list[0] != null && list[0].mList.getAdapter().getItemCount() == 2;
        });
        // lives.json: three columns; column 1 holds rooms 11 and 12
        assertTrue(texts(((LiveFragment) tab).mIndicator, new ArrayList<>()).containsAll(java.util.List.of("新闻直播", "文艺直播", "乡村直播")));
        // Position 0 is room 11, so the started intent carries "11" as its param.
        View row = list[0].mList.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("param"));
    }
}
