/*
 * Robolectric tests of the article tab fragment, opened through ARouter for category 2. The tests
 * drive it by calling its refresh and load-more callbacks directly instead of using gestures. Rows
 * come from the local server ten a page, and the tests follow the adapter's size through 10 and
 * 14. noMoreData reads the refresh layout's private no-more-data flag by reflection. One test
 * points SDHeartApi.BASE_URL at a closed port for a single load, so the view model posts null, and
 * then puts the address back.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.vm.TopViewModel;
import com.belbevik.sd.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The article tabs page (route /core/indicator) as the main screen's article_tabs tab opens it:
 * one category's rows from the server, a page at a time; pull-to-refresh brings back page 1 and
 * an empty page ends load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTabFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void showsOneCategoryPageByPageWithRefreshAndLoadMore() throws Exception {
        ArticleTabFragment tab = localTab();
        CommonNewsAdapter rows = (CommonNewsAdapter) tab.recyclerView.getAdapter();

        // the sample category 2 has 14 rows, 10 a page
        LocalServer.await(() -> rows.getData().size() == 10);
        for (CommonNewsBean row : rows.getData()) {
            assertEquals("2", row.getCate_id());
        }
        // onLoadMore is called with the fragment's own layout, skipping the pull; page 2 adds the
        // last four rows, making 14.
        tab.onLoadMore(tab.refreshLayout);
        LocalServer.await(() -> rows.getData().size() == 14);

        // Refresh replaces the list with page 1: the size drops back to 10, and f2-01 first shows
        // the list started over rather than being appended to.
        tab.onRefresh(tab.refreshLayout);
        LocalServer.await(() -> rows.getData().size() == 10);
        assertEquals("f2-01", rows.getData().get(0).getId());

        // After the refresh, paging starts again from page 2; the load after that is empty, so the
        // flag is set and the count stays at 14.
        tab.onLoadMore(tab.refreshLayout);
        LocalServer.await(() -> rows.getData().size() == 14);
        tab.onLoadMore(tab.refreshLayout);
        LocalServer.await(() -> noMoreData(tab.refreshLayout));
        assertEquals(14, rows.getData().size());
    }

    @Test
    public void aFailedLoadMoreIsLoadedByTheNextPull() {
        ArticleTabFragment tab = localTab();
        CommonNewsAdapter rows = (CommonNewsAdapter) tab.recyclerView.getAdapter();
        LocalServer.await(() -> rows.getData().size() == 10);
        boolean[] failed = {false};
        // A null list from the view model marks a failed load, and this observer records it.
        new ViewModelProvider(tab).get(TopViewModel.class).liveData.observeForever(list -> failed[0] = list == null);

        // page 2 fails: nothing answers on port 1
        String server = SDHeartApi.BASE_URL;
        // BASE_URL is a static field, so the change reaches the request that onLoadMore makes; the
        // finally block restores it even if the wait fails.
        SDHeartApi.BASE_URL = "http://127.0.0.1:1/";
        try {
            tab.onLoadMore(tab.refreshLayout);
            LocalServer.await(() -> failed[0]);
        } finally {
            SDHeartApi.BASE_URL = server;
        }
        // This load asks for page 2 again because the failed one did not move the page on, so rows
        // 11 to 14 arrive, with f2-11 at index 10.
        tab.onLoadMore(tab.refreshLayout);

        LocalServer.await(() -> rows.getData().size() == 14);
        assertEquals("f2-11", rows.getData().get(10).getId());
    }

    /** The layout's no-more-data flag, set once its finish animation has run. */
    /** The tab of category 2 (本地) as the router opens it, shown. */
    private static ArticleTabFragment localTab() {
        // param picks the category and title names the tab.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                .withString("param", "2").withString("title", "本地").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so the caller can
        // read recyclerView at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ArticleTabFragment) fragment;
    }

    private static boolean noMoreData(SmartRefreshLayout layout) {
        // Each poll gives the main looper half a second, so the footer's animation can run before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            // The field is private to SmartRefreshLayout, so it is read by reflection; if the
            // field cannot be found or read, an AssertionError fails the test.
            Field flag = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            flag.setAccessible(true);
            return flag.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
