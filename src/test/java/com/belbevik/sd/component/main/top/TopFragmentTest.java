package com.belbevik.sd.component.main.top;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A channel page as the home tab creates it: page 1 of the channel's feed from the server, one
 * row per widget with the row its type selects; load-more appends the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static CommonNewsAdapter openChannel() {
        ChannelData channel = new ChannelData(0, "要闻");
        channel.setId("1");
        channel.setType("article");
        channel.setParam("1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopFragment page = new TopFragment(channel);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView list = page.recyclerView;
        LocalServer.await(() -> list.getAdapter() != null && ((CommonNewsAdapter) list.getAdapter()).getData().size() >= 10);
        return (CommonNewsAdapter) list.getAdapter();
    }

    @Test
    public void channelShowsItsFirstPage() {
        CommonNewsAdapter rows = openChannel();
        // the sample feed's page 1: ad, notices, news rows of several templates, "more"
        assertEquals(3, rows.getItemViewType(0));
        assertEquals(100, rows.getItemViewType(2));
        assertEquals(101, rows.getItemViewType(3));
        assertEquals(102, rows.getItemViewType(4));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAnEmptyPageEndsIt() {
        CommonNewsAdapter rows = openChannel();

        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 14);

        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(14, rows.getData().size());
    }
}
