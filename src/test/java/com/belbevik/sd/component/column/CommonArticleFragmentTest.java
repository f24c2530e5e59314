/*
 * Each test gets its tab from open(), which hosts the fragment in a bare activity and waits for
 * the first page before handing it back. The tests then drive paging only through the adapter's
 * load-more module and the fragment's own refresh callback, waiting on LocalServer after each step
 * because answers arrive on other threads. The local server's data holds twelve articles in this
 * category, split into a page of 10, a page of 2 and then an empty page. Every expected count
 * below comes from that split.
 */
package com.belbevik.sd.component.column;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.sd.LocalServer;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "articlecate" tab as the main screen creates it (its nav entry as JSON "param"): page 1 of
 * the category's articles under the entry's title; load-more appends the next page, an empty page
 * ends paging, a pull-to-refresh starts again at page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonArticleFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static CommonArticleFragment open() {
        // The entry is built from JSON and written back with Gson, so "param" carries the same
        // field names the fragment reads back.
        MainNavigationEntity entry = GsonUtils.fromJson(
                "{\"title\": \"本地\", \"opentype\": \"articlecate\", \"param\": \"2\"}", MainNavigationEntity.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // For a fragment route, ARouter's navigation() returns a new instance of the routed
        // fragment instead of starting a screen.
        CommonArticleFragment tab = (CommonArticleFragment) ARouter.getInstance().build("/main/common_article")
                .withString("param", GsonUtils.toJson(entry)).navigation();
        // commitNow attaches the fragment at once, so its views, recyclerView among them, exist
        // before the wait below reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Without this wait the tests would start on an empty adapter, because page 1 is still on
        // its way.
        LocalServer.await(() -> ((CommonNewsAdapter) tab.recyclerView.getAdapter()).getData().size() > 0);
        return tab;
    }

    @Test
    public void showsTheFirstPageOfTheCategorysArticles() {
        CommonArticleFragment tab = open();

        CommonNewsAdapter rows = (CommonNewsAdapter) tab.recyclerView.getAdapter();
        // articles.json: twelve articles of category 2, a2 first
        assertEquals(10, rows.getData().size());
        assertEquals("老街改造完成 重新开放", ((NewsBean) rows.getData().get(0)).getTitle());
        assertEquals("本地", tab.titleBar.title);
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsAgain() {
        CommonArticleFragment tab = open();
        CommonNewsAdapter rows = (CommonNewsAdapter) tab.recyclerView.getAdapter();

        // loadMoreToLoading fires the module's load-more listener as if the footer had scrolled
        // into view; page 2 adds the last 2, so 10 + 2 = 12.
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getData().size() == 12);
        // Page 3 comes back empty, which must end paging and leave the 12 rows as they are.
        rows.getLoadMoreModule().loadMoreToLoading();
        LocalServer.await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(12, rows.getData().size());

        // A refresh resets to page 1 and replaces the rows, so 12 drops to 10 rather than growing
        // to 22.
        tab.onRefresh(tab.refreshLayout);
        LocalServer.await(() -> rows.getData().size() == 10);
    }

    @Test
    public void aRetriedPageAfterAFailedLoadMoreIsTheFailedOne() throws Exception {
        CommonArticleFragment tab = open();
        CommonNewsAdapter rows = (CommonNewsAdapter) tab.recyclerView.getAdapter();

        // a server whose article list fails
        LocalServer.onServer(LocalServer.dataWith("errors.json", none -> "{\"v1/app/article\": 500}"), () -> {
            // With the article list failing, this request for page 2 must leave the footer in its
            // Fail state.
            rows.getLoadMoreModule().loadMoreToLoading();
            LocalServer.await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        });
        // the footer's retry
        rows.getLoadMoreModule().loadMoreToLoading();
        // Reaching 12 proves page 2 was asked for again: had the failed call moved on to page 3,
        // the empty answer would have ended paging at 10.
        LocalServer.await(() -> rows.getData().size() == 12);
    }
}
