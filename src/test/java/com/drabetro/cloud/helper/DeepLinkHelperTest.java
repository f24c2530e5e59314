/*
 * Exercises deep-link handling from parsing to the screen it opens, under Robolectric. Each link
 * is parsed by parseDeepLinkBundle into extras, passed to openDeepLink with the application as
 * context, and judged by the activity the application was asked to start. For the news list, every
 * test shares one local server, reached through the "cloud.host" system property. Paging is driven
 * by drags on the refresh layout, and each step waits on the adapter's item count because loads
 * finish asynchronously.
 */
package com.drabetro.cloud.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.drabetro.cloud.activities.NewsActivity;
import com.drabetro.cloud.entities.NewItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * huangheyun:// links: "app" opens a menu's news list page (paged from the server, pull up for
 * more, pull down for the first page again), "newsdetail" opens the item's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {

    @BeforeClass
    public static void startServer() {
        // Set once before any test, so every request built from "cloud.host" goes to the local
        // server under its "cloud/" path.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Returns the next activity the application was told to start, or null when the link started
     * nothing, as the no-menu test expects.
     */
    static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only the parsed extras reach openDeepLink, copied into a fresh intent that carries no
        // link data of its own.
        DeepLinkHelper.openDeepLink(app, new Intent().putExtras(DeepLinkHelper.parseDeepLinkBundle(launch)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAppLinkOpensTheMenusNewsListPage() {
        // The params query value is a URI-encoded JSON object giving the menu's list id and its
        // title.
        Intent intent = open("huangheyun://app?params=" + Uri.encode("{\"listid\":5,\"title\":\"本地新闻\"}"));
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rvNews);
        // The first page holds 10 items; await polls until the asynchronous load has filled the
        // adapter.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 10);
        View refresh = page.findViewById(R.id.smart_refresh_layout);
        // Negative distances drag upward: this long drag reaches the end, and the shorter one
        // after it pulls past the end to ask for more.
        Views.drag(refresh, -2000); // to the list's end
        Views.drag(refresh, -400);
        // 10 + 2 = 12: the second page adds two items, and the steps below show it was the last.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 12);
        Views.drag(refresh, -2000);
        Views.drag(refresh, -400); // the last page said no more: nothing is asked
        // Still 12 after the extra pull, so no third page was appended.
        assertEquals(12, list.getAdapter().getItemCount());
        Views.drag(refresh, 2000); // back to the top
        // A pull down reloads the first page and replaces the list, so the count drops back to 10
        // instead of growing.
        Views.drag(refresh, 400);
        LocalServer.await(() -> list.getAdapter().getItemCount() == 10);
        // Runs pending main-thread work so the adapter's changes are applied before the list is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // Laying out in a 1080 by 1920 frame makes the list create its child views; getChildAt(0)
        // depends on this.
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.txt_news_title);
        // The first row's title is the menu title followed by the item's number.
        assertEquals("本地新闻 1", first.getText().toString());
        list.getChildAt(0).performClick();
        // Clicking a row starts an activity whose data is the item's page address.
        assertEquals("https://news.example/501.html", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        Intent intent = open("huangheyun://app?params=" + Uri.encode("{\"listid\":5,\"title\":\"本地新闻\"}"));
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rvNews);
        LocalServer.await(() -> list.getAdapter().getItemCount() == 10);
        View refresh = page.findViewById(R.id.smart_refresh_layout);
        Views.drag(refresh, -2000);
        String host = System.getProperty("cloud.host");
        // Made to fail by pointing the host at port 1 on the local machine, where the request
        // cannot connect.
        System.setProperty("cloud.host", "http://127.0.0.1:1/"); // the second page's request fails
        Views.drag(refresh, -400);
        // Restored right after the failing pull, so later pulls reach the server again.
        System.setProperty("cloud.host", host);
        // each pull while the failed one still runs is ignored; the next asks for the second page
        LocalServer.await(() -> {
            // The pull sits inside the polled condition and repeats until one is taken up;
            // reaching 12 shows the second page was requested again, not skipped.
            Views.drag(refresh, -400);
            return list.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void anAppLinkWithoutAMenuOpensNothing() {
        // An empty params value names no menu, so open returns null.
        assertNull(open("huangheyun://app?params="));
    }

    @Test
    public void aNewsLinkOpensTheItemsPage() {
        Intent intent = open("huangheyun://newsdetail?params="
                + Uri.encode("{\"appid\":3,\"title\":\"图集\",\"url\":\"https://news.example/pics.html\"}"));
        // With a url in params, the opened activity's data is that url.
        assertEquals("https://news.example/pics.html", intent.getDataString());
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("huangheyun://newsdetail?params="
                + Uri.encode("{\"appid\":3,\"url\":\"https://news.example/pics.html\"}")));
        // Parsing alone is enough to read the NewItem; with no contentid in params it reports "0".
        assertEquals("0", ((NewItem) DeepLinkHelper.parseDeepLinkBundle(launch).getSerializable("newItem")).getContentid());
    }
}
