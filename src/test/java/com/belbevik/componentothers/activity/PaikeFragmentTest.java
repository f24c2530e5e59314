package com.belbevik.componentothers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentothers.adapter.PaikHeadAdapter;
import com.belbevik.componentothers.adapter.PaikeAdapter;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The snapshot tab as the main screen creates it for "snapshot": the server's snapshot posts,
 * newest first, under the strip of its topics and a "more" entry; a topic's page, whose share icon
 * does nothing before the topic's share content has come.
 */
@RunWith(RobolectricTestRunner.class)
public class PaikeFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void showsTheServersPostsAndTopics() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PaikeFragment page = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment")
                .withString("title", "随手拍").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        PaikeAdapter posts = (PaikeAdapter) page.recyclerView.getAdapter();
        RecyclerView strip = (RecyclerView) posts.getHeaderLayout().getChildAt(0);
        PaikHeadAdapter topics = (PaikHeadAdapter) strip.getAdapter();
        LocalServer.await(() -> posts.getData().size() == 5 && topics.getData().size() == 3);
        // snapshot.json: five posts, the newest first; two topics, then "more" without an id
        assertEquals("205", posts.getData().get(0).getId());
        assertEquals("城市风光", topics.getData().get(0).getCatename());
        assertNull(topics.getData().get(2).getId());
    }

    @Test
    public void aTopicsShareIconBeforeItsShareContentDoesNothing() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PaikeFragment page = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment")
                .withString("param", "1").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // no answer is taken in before the looper runs
        page.imageRight.performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
