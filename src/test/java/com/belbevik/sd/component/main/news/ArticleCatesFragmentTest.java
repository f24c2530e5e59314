/*
 * Routes "/main/articlecates" with the navigation entry passed as a Serializable "item" extra,
 * attaches the returned fragment to a bare activity, and polls the local server until the first
 * tab's page has rows. The check then covers the title bar, the indicator's tab texts, the page
 * type and the row count. The tab's pages are looked up by the tag "f0" in its child fragment
 * manager.
 */
package com.belbevik.sd.component.main.news;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.widgets.indicator.SingleNewsFragment;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.blankj.utilcode.util.GsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "articlecates" tab as the main screen creates it (its nav entry as "item"): the server's
 * categories under the entry's param as tabs, the first tab listing its category's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCatesFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, so the category and feed requests of every test reach it.
        LocalServer.start();
    }

    @Test
    public void showsTheCategoriesOfTheParamAndTheFirstTabsList() {
        MainNavigationEntity entry = GsonUtils.fromJson(
                "{\"title\": \"专栏\", \"opentype\": \"articlecates\", \"param\": \"6\"}", MainNavigationEntity.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Unlike the "param" JSON string of the common tab, this route takes the entry object
        // itself as a serializable extra.
        ArticleCatesFragment tab = (ArticleCatesFragment) ARouter.getInstance().build("/main/articlecates")
                .withSerializable("item", entry).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView[] list = new RecyclerView[1];
        // Both the category list and the first page's feed arrive asynchronously, so the poll
        // waits for rows rather than for the fragment.
        LocalServer.await(() -> {
            Fragment page = tab.getChildFragmentManager().findFragmentByTag("f0");
            // The page or its view can still be missing on early polls, so each is checked before
            // the lookup.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        // categories.json: 本地 and 科技 have parent 6; widgets.json: page 1 of 本地's feed
        assertEquals("专栏", tab.titleBar.title);
        // texts collects the indicator's tab titles into the given list, in order.
        assertEquals(Arrays.asList("本地", "科技"), texts(tab.indicator, new ArrayList<>()));
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("f0") instanceof SingleNewsFragment);
        // Exactly 10 rows means only page 1 was loaded, with no load-more triggered.
        assertEquals(10, list[0].getAdapter().getItemCount());
    }
}
