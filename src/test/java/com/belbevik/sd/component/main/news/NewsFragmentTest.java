package com.belbevik.sd.component.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.search.SearchAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab as the main screen opens it: the server's channels merged into the local channel
 * database with the liked and locked ones shown, the header from the base config, the channel
 * edit dialog whose choice a new main screen shows again, and the search box opening the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The channel database outlives a test's application: each test starts and ends empty. */
    @Before
    @After
    public void clearChannels() {
        AppDatabase.getInstance().clearAllTables();
    }

    /** The home tab of a new main screen, once it shows the merged channel list. */
    private static NewsFragment openHome() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        NewsFragment[] home = new NewsFragment[1];
        LocalServer.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFragment) home[0] = (NewsFragment) fragment;
            }
            return home[0] != null && home[0].newsFragmentAdapter.getItemCount() > 0;
        });
        return home[0];
    }

    /** Names of the channel pages the home tab shows, in order. */
    private static List<String> shown(NewsFragment home) {
        List<String> names = new ArrayList<>();
        for (ChannelData data : home.newsFragmentAdapter.mDataList) names.add(data.getCatename());
        return names;
    }

    private static List<String> stored() {
        List<String> ids = new ArrayList<>();
        for (ChannelData data : AppDatabase.getInstance().channelDao().getAll()) ids.add(data.getId());
        return ids;
    }

    @Test
    public void serverChannelsAreStoredAndTheFirstDisplaynumShown() {
        NewsFragment home = openHome();

        // channels.json: displaynum 4, 要闻 locked; every channel is stored, the first four liked
        assertEquals(Arrays.asList("要闻", "本地", "济南", "科技"), shown(home));
        assertTrue(stored().containsAll(Arrays.asList("1", "2", "370100", "4", "3", "5")));
    }

    @Test
    public void headerFollowsTheBaseConfig() {
        NewsFragment home = openHome();

        // baseconfig.json: search placeholder, an edit menu icon and a search centre
        assertEquals("搜索新闻", home.search.getText().toString());
        assertEquals(View.VISIBLE, home.newsChannelEdit.getVisibility());
        assertEquals(View.VISIBLE, home.topView.findViewById(R.id.layout_search).getVisibility());
    }

    @Test
    public void editedChannelsSurviveARestart() {
        NewsFragment home = openHome();
        home.newsChannelEdit.performClick();
        ChannelEditDialog dialog = (ChannelEditDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View window = dialog.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);

        dialog.findViewById(R.id.channel_edit_toggle).performClick();
        RecyclerView mine = dialog.findViewById(R.id.channel_edit_mine);
        RecyclerView more = dialog.findViewById(R.id.channel_edit_more);
        click(mine, "本地");   // removed
        click(more, "体育");   // added at the end
        dialog.findViewById(R.id.channel_edit_close).performClick();

        List<String> edited = Arrays.asList("要闻", "济南", "科技", "体育");
        assertEquals(edited, shown(home));
        assertEquals(edited, shown(openHome()));
    }

    /** Taps the item of the dialog's grid with this name. */
    private static void click(RecyclerView grid, String name) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.channel_edit_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void mergeKeepsTheStoredChoiceShowsLockedChannelsAndDropsUnservedOnes() {
        // stored before: the server's displaynum already applied, 要闻 not liked (the server locks it),
        // 体育 liked, 旧频道 no longer served
        MMKV.defaultMMKV().putInt(NewsFragment.NAV_NUM, 4);
        AppDatabase.getInstance().channelDao().insertAll(
                channel("1", "要闻", 0, false), channel("3", "体育", 1, true), channel("99", "旧频道", 2, true));

        NewsFragment home = openHome();

        assertEquals(Arrays.asList("要闻", "体育"), shown(home));
        // channels new on the server are stored too, not liked
        List<String> ids = stored();
        assertTrue(ids.containsAll(Arrays.asList("2", "4", "5")));
        assertFalse(ids.contains("99"));
    }

    private static ChannelData channel(String id, String name, int position, boolean like) {
        ChannelData data = new ChannelData(position, name);
        data.setId(id);
        data.setType("article");
        data.setParam(id);
        data.setLike(like);
        return data;
    }

    @Test
    public void searchBoxOpensTheSearchRoute() {
        NewsFragment home = openHome();

        home.topView.findViewById(R.id.layout_search).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAty.class.getName(), started.getComponent().getClassName());
    }
}
