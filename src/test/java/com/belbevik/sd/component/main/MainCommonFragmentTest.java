/*
 * Each test serializes a navigation entry to JSON, passes it as the "param" string of the
 * "/sd/component/main/video" route, and casts the returned fragment to MainCommonFragment. It then
 * attaches that fragment to a bare activity and polls LocalServer until the child fragment in
 * layout_container is ready. The assertions read the tab's own fields (titleBar.title) and the
 * chosen child, so they depend on the tab putting its page in layout_container of its child
 * fragment manager.
 */
package com.belbevik.sd.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.UrlFragment;
import com.belbevik.sd.component.main.top.TopFragment;
import com.blankj.utilcode.util.GsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The tabs the main screen creates through this page (its nav entry as JSON "param"): an
 * "article_list" tab shows the entry's title over the feed of the category its param names; a
 * "url" tab shows the web page at its param.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCommonFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so the requests the tabs make while loading have a local
        // server to answer them.
        LocalServer.start();
    }

    @Test
    public void anArticleListTabShowsTheFeedOfItsCategory() {
        MainNavigationEntity entry = GsonUtils.fromJson(
                "{\"title\": \"快讯\", \"opentype\": \"article_list\", \"type\": \"article_list\", \"param\": \"2\"}",
                MainNavigationEntity.class);
        // setup() drives the host to resumed, so the committed tab goes through its whole
        // lifecycle and creates its view.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // navigation() returns the fragment instance for the route, and the entry travels only as
        // the JSON string under "param".
        MainCommonFragment tab = (MainCommonFragment) ARouter.getInstance().build("/sd/component/main/video")
                .withString("param", GsonUtils.toJson(entry)).navigation();
        // commitNow adds the tab synchronously, so its child fragment manager exists before
        // polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // A one-element array lets the polling lambda hand the found list back, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        LocalServer.await(() -> {
            Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.layout_container);
            // On early polls the child page or its view may not exist yet, so each step is
            // null-checked instead of failing.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.top_recycler_view);
            // The check waits for at least 10 rows, the size of page 1 of the feed, not just for
            // an adapter.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 10;
        });
        // widgets.json: page 1 of category 2's feed
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.layout_container) instanceof TopFragment);
        assertEquals("快讯", tab.titleBar.title);
    }

    @Test
    public void anArticleListTabWithoutParamStillShowsItsPage() {
        MainNavigationEntity entry = GsonUtils.fromJson(
                "{\"title\": \"快讯\", \"opentype\": \"article_list\", \"type\": \"article_list\"}",
                MainNavigationEntity.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainCommonFragment tab = (MainCommonFragment) ARouter.getInstance().build("/sd/component/main/video")
                .withString("param", GsonUtils.toJson(entry)).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // With no param only the page type is awaited, because no category feed can be expected.
        LocalServer.await(() -> tab.getChildFragmentManager().findFragmentById(R.id.layout_container) instanceof TopFragment);
        assertEquals("快讯", tab.titleBar.title);
    }

    @Test
    public void aUrlTabShowsTheWebPageAtItsParam() {
        // start() is called here for the base address it returns, which the file path is appended
        // to.
        String url = LocalServer.start() + "files/url_tab.html";
        MainNavigationEntity entry = GsonUtils.fromJson(
                "{\"title\": \"网页\", \"opentype\": \"url\", \"type\": \"url\", \"param\": \"" + url + "\"}",
                MainNavigationEntity.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainCommonFragment tab = (MainCommonFragment) ARouter.getInstance().build("/sd/component/main/video")
                .withString("param", GsonUtils.toJson(entry)).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Any child is awaited and its type is asserted after, so a wrong page fails the assertion
        // instead of timing out.
        LocalServer.await(() -> tab.getChildFragmentManager().findFragmentById(R.id.layout_container) != null);

        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.layout_container);
        assertTrue(page instanceof UrlFragment);
        LoadingX5WebView web = page.getView().findViewById(R.id.webView);
        // without the X5 core the SDK's web view shows the page in a system web view
        WebView shown = (WebView) web.getWebView().getView();
        // The Robolectric shadow records the URL last passed to the web view's load call.
        assertEquals(url, Shadows.shadowOf(shown).getLastLoadedUrl());
    }
}
