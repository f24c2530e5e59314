/*
 * Builds a ChannelData by hand, gives it to a new TopFragment attached to a bare activity, and
 * inspects the page through its CommonNewsAdapter. Further pages are requested by calling the
 * adapter's load-more module directly and then polling LocalServer.await for the row count the
 * next page brings, so each await names an exact total. Failures are staged in two ways: through
 * LocalServer.onServer with replaced data, or by pointing the static SDHeartApi.BASE_URL at a
 * closed port. The URL is restored in a finally block because the static field outlives the test.
 */
package com.belbevik.sd.component.main.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentothers.activity.PaiKeAty;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.rush.ShanDianRushBean;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.Views;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A channel page as the home tab creates it: page 1 of the channel's feed from the server, one
 * row per widget with the row its type selects, every kind of row binding; a city channel leads
 * with its weather and a menu channel's second-level tabs load their own feeds; load-more appends
 * the next page and pull-to-refresh brings back page 1 alone; a failing server shows the error
 * state, and under the home tab an unreachable one the cached page 1; a tap on a row opens its
 * target.
 */
@RunWith(RobolectricTestRunner.class)
public class TopFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * The article channel uses the category for both id and param, and the method returns only
     * after page 1 has at least 10 rows, so callers start from a loaded list.
     */
    private static TopFragment open(String param, String name) {
        ChannelData channel = new ChannelData(0, name);
        channel.setId(param);
        channel.setType("article");
        channel.setParam(param);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopFragment page = new TopFragment(channel);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.await(() -> rows(page).getData().size() >= 10);
        return page;
    }

    /**
     * The page's list is read through its adapter, and the cast assumes TopFragment always
     * installs a CommonNewsAdapter.
     */
    private static CommonNewsAdapter rows(TopFragment page) {
        return (CommonNewsAdapter) page.recyclerView.getAdapter();
    }

    private static CommonNewsAdapter openChannel() {
        return rows(open("1", "要闻"));
    }

    /** Creates and binds the row at position through the adapter, as the list does on scrolling. */
    private static BaseViewHolder bind(TopFragment page, int position) {
        CommonNewsAdapter rows = rows(page);
        // The holder is created from the adapter's own view type for the position, so the same
        // layout choice runs for rows that were never laid out on screen.
        BaseViewHolder holder = rows.createViewHolder(page.recyclerView, rows.getItemViewType(position));
        rows.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> ids(CommonNewsAdapter rows) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getData().size(); i++) {
            ids.add(rows.getData().get(i).getId());
        }
        return ids;
    }

    /**
     * stateOver gives the text of the state view over the refresh layout, or null when none shows,
     * as the error test's first assertion relies on.
     */
    private static String state(TopFragment page) {
        return Views.stateOver(page.refreshLayout);
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAnEmptyPageEndsIt() {
        CommonNewsAdapter rows = openChannel();

        // Page 2 of category 1 adds 4 rows to the 10 of page 1, giving 14.
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 14);

        rows.getLoadMoreModule().loadMoreToLoading();
        // The third page is empty, so the module ends loading and the count stays at 14.
        LocalServer.await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(14, rows.getData().size());
    }

    @Test
    public void everyWidgetKindBindsWithTheRowItsTypeSelects() {
        // Category 6 has three pages: 10 rows, then 10 more for 20, then 4 more for 24, which is
        // every row the codes table covers.
        TopFragment page = open("6", "综合");
        CommonNewsAdapter rows = rows(page);
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 20);
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 24);

        // banner, ad, notices; news rows 100-107 and "video"; subscription article, subjects strip,
        // accounts, politics Q&A, live, education, medals, book, coupons, weather, "more", unknown
        int[] codes = {13, 3, 14, 100, 101, 102, 103, 104, 105, 106, 107, 100, 37, 45, 22, 33, 5, 48,
                41, 69, 66, 38, 36, 500};
        // The coupon holder is kept so its inner list can be checked after every row has been
        // bound.
        BaseViewHolder coupons = null;
        for (int i = 0; i < codes.length; i++) {
            // The message names the position, so a mismatch shows which row got the wrong layout.
            assertEquals("row " + i, codes[i], rows.getItemViewType(i));
            BaseViewHolder holder = bind(page, i);
            // Code 66 is the coupon row, at index 20 of the table.
            if (codes[i] == 66) coupons = holder;
        }
        // the coupon row takes the stock left from the server (the feed row said 5)
        RecyclerView cards = coupons.getView(R.id.shandian_rush_recyclerview);
        // The stock is fetched after binding, so the test polls until the first card shows 3
        // instead of the feed's 5.
        LocalServer.await(() -> "3".equals(((ShanDianRushBean) ((BaseQuickAdapter<?, ?>) cards.getAdapter())
                .getData().get(0)).getSurplus()));
    }

    @Test
    public void aCityChannelLeadsWithItsCitysWeather() {
        ChannelData channel = new ChannelData(0, "济南");
        channel.setId("370100");
        channel.setType("city");
        channel.setParam("370100");
        TopFragment page = new TopFragment(channel);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the sample city has no feed rows: the weather row alone
        LocalServer.await(() -> rows(page).getData().size() == 1);
        // 38 is the weather row's code, the same as in the widget table.
        assertEquals(38, rows(page).getItemViewType(0));

        TextView weather = bind(page, 0).getView(R.id.tv_city_weather);
        // The weather text comes from a separate request made when the row binds, so it is polled
        // for.
        LocalServer.await(() -> "晴 25℃".contentEquals(weather.getText()));
    }

    @Test
    public void aMenuChannelsSecondLevelTabsEachLoadTheirFeed() {
        TopFragment page = menuPage();
        // the first tab is selected and shows its feed
        LocalServer.await(() -> rows(page).getData().size() == 10 && page.headList.getChildCount() == 2);
        assertEquals("f2-01", rows(page).getData().get(0).getId());

        // Tapping the second tab swaps the list to category 4's feed.
        page.headList.getChildAt(1).performClick();
        LocalServer.await(() -> "f4-01".equals(rows(page).getData().get(0).getId()));
        assertEquals(10, rows(page).getData().size());
    }

    @Test
    public void aMenuTabVisitedAgainShowsItsFeedAgain() {
        TopFragment page = menuPage();
        LocalServer.await(() -> rows(page).getData().size() == 10 && page.headList.getChildCount() == 2);
        page.headList.getChildAt(1).performClick();
        LocalServer.await(() -> "f4-01".equals(rows(page).getData().get(0).getId()));

        // Going back to the first tab must again show 10 rows from category 2, so the list does
        // not keep category 4's rows.
        page.headList.getChildAt(0).performClick();
        LocalServer.await(() -> rows(page).getData().size() == 10 && "f2-01".equals(rows(page).getData().get(0).getId()));
    }

    /** A menu channel with the second-level tabs 本地 (2) and 科技 (4), shown. */
    private static TopFragment menuPage() {
        ChannelData channel = new ChannelData(0, "精选");
        channel.setId("7");
        channel.setType("menu");
        channel.setParam("7");
        // The children make up the second-level tabs, in this order.
        channel.setChildren(Arrays.asList(child("2", "本地"), child("4", "科技")));
        TopFragment page = new TopFragment(channel);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static ChildrenDate child(String id, String name) {
        ChildrenDate child = new ChildrenDate();
        child.setId(id);
        child.setCatename(name);
        child.setType("article");
        return child;
    }

    @Test
    public void pullToRefreshLeavesOnlyAFreshFirstPage() {
        TopFragment page = open("1", "要闻");
        CommonNewsAdapter rows = rows(page);
        List<String> firstPage = ids(rows);
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 14);

        // onRefresh is called directly with the page's layout, without a gesture.
        page.onRefresh(page.refreshLayout);
        // After load-more to 14 rows, a refresh has to drop back to page 1's 10 rows with the same
        // ids.
        LocalServer.await(() -> rows.getData().size() == 10);
        assertEquals(firstPage, ids(rows));
    }

    @Test
    public void aServerErrorShowsTheErrorState() throws Exception {
        TopFragment page = open("1", "要闻");
        // A freshly loaded page has no state view over its list.
        assertNull(state(page));

        // a server whose feed endpoint fails
        LocalServer.onServer(LocalServer.dataWith("errors.json", none -> "{\"v2/app/widget/entry/index\": 500}"), () -> {
            page.onRefresh(page.refreshLayout);
            LocalServer.await(() -> "加载失败，点击重试".equals(state(page)));
        });
    }

    @Test
    public void theHomeTabShowsTheCachedFirstPageWhenTheServerIsUnreachable() throws IOException {
        // The page is opened under MainAty so that it sits under the home tab, where page 1 is
        // cached.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // homeChannel returns null until the home tab has created the page and its view, so both
        // parts are polled.
        LocalServer.await(() -> homeChannel(main) != null && rows(homeChannel(main)).getData().size() >= 10);
        TopFragment page = homeChannel(main);
        CommonNewsAdapter rows = rows(page);

        // a page 1 loaded under the home tab is kept
        page.onRefresh(page.refreshLayout);
        LocalServer.await(() -> TopDatabase.getInstance().topCacheDao().findTopCacheDataByParam("1") != null);
        // Growing the list to 14 first lets the later drop to 10 show that the cached page
        // replaced it.
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 14);

        String previous = SDHeartApi.BASE_URL;
        // Requests to a closed local port fail, so the page cannot reach any server.
        SDHeartApi.BASE_URL = "http://127.0.0.1:" + closedPort() + "/";
        try {
            page.onRefresh(page.refreshLayout);
            LocalServer.await(() -> rows.getData().size() == 10);
            // No error state shows, because the cached page is shown instead.
            assertNull(state(page));
            // f1-01 is the first id of category 1's page 1, the page the cache holds.
            assertEquals("f1-01", rows.getData().get(0).getId());
        } finally {
            SDHeartApi.BASE_URL = previous;
        }
    }

    /**
     * This searches the home tab's children for the channel page with param "1" whose list is
     * already created, and returns null otherwise so callers can poll.
     */
    private static TopFragment homeChannel(MainAty main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof NewsFragment)) continue;
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof TopFragment && "1".equals(((TopFragment) child).channel.getParam())
                        && ((TopFragment) child).recyclerView != null) {
                    return (TopFragment) child;
                }
            }
        }
        return null;
    }

    private static int closedPort() throws IOException {
        // Port 0 makes the system pick a free port, and closing the socket leaves that port with
        // no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void aTapOnARowOpensItsTargetWithItsParam() {
        TopFragment page = open("6", "综合");
        CommonNewsAdapter rows = rows(page);
        // The same three loads as in the widget test bring category 6 to its 24 rows, so position
        // 22 exists.
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 20);
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 24);

        // the "more" row: opentype snapshot_out_index, param p6
        BaseViewHolder more = bind(page, 22);
        more.getView(R.id.text_more).performClick();

        // The activity start may happen after the click returns, so the test peeks until it is
        // there and then takes it.
        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started.getComponent());
        assertEquals(PaiKeAty.class.getName(), started.getComponent().getClassName());
        // The row's param is passed on to the opened screen as the "param" extra.
        assertEquals("p6", started.getStringExtra("param"));
    }
}
