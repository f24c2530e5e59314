/*
 * Robolectric tests that open the topic tab through its ARouter route and add it to a bare
 * AppCompatActivity with commitNow, so its views exist before the first check. The local server is
 * started once for the class, and the tests poll LocalServer.await until the adapters hold the
 * expected rows. One test clears the stored config key in MMKV before the tab is built. Another
 * serves a longer newsclue list and counts emissions of the fragment's TopicViewModel LiveData to
 * know how many pages have arrived.
 */
package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.sd.LocalServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The topic tab as the main screen creates it for "newsclue": the server's newsclue posts,
 * newest first, under the strip of its topics; the default title without a stored config; back on
 * the tab after a later page, the list from its first page again.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    /**
     * Runs once before any test in the class, so each test's fragment talks to the same local
     * server.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void showsTheServersPostsAndTopics() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopicFragment page = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TopicListAdapter posts = (TopicListAdapter) page.recyclerView.getAdapter();
        TopicHeaderAdapter topics = (TopicHeaderAdapter) page.firstTopicRecyclerview.getAdapter();
        // The posts and the topic strip fill from separate answers, so the wait is on both sizes;
        // waiting on one alone could read the other still empty.
        LocalServer.await(() -> posts.getData().size() == 5 && topics.getData().size() == 3);
        // newsclue.json: five posts, the newest first; three topics
        assertEquals("105", posts.getData().get(0).getId());
        assertEquals("身边事", topics.getData().get(0).getCatename());
        assertEquals(2, topics.getData().get(0).getNum());
    }

    @Test
    public void withoutAStoredConfigTheTitleIsTheDefault() {
        // The key is removed before the fragment is created, so the tab is built with no stored
        // config to take its title from.
        MMKV.defaultMMKV().remove("base_config_info");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopicFragment page = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("话题", page.textTitle.getText().toString());
    }

    @Test
    public void backOnTheTabAfterALaterPageNoPostShowsTwice() throws Exception {
        // Builds eight extra posts with ids 91 to 98, since each id is "9" followed by i; with the
        // file's five posts that makes 13.
        StringBuilder more = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            more.append("{\"id\": \"9").append(i).append("\", \"cateid\": \"1\", \"catename\": \"身边事\", \"nickname\": \"读者\", ")
                    .append("\"avatar\": \"\", \"time\": \"05-04 08:00\", \"content\": \"帖子").append(i).append("\", \"thumb\": \"\"},");
        }
        // The replacement puts the extra posts at the start of the posts array, and the trailing
        // comma of the last one joins them to the file's own first post; onServer serves this data
        // while the lambda runs.
        LocalServer.onServer(LocalServer.dataWith("newsclue.json", s -> s.replace("\"posts\": [", "\"posts\": [" + more)), () -> {
            ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
            TopicFragment page = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            TopicListAdapter posts = (TopicListAdapter) page.recyclerView.getAdapter();
            // A one-element array lets the lambda below change the count, because a local variable
            // captured by a lambda must be effectively final.
            int[] pages = new int[1];
            // The provider is scoped to the fragment, so it hands back the fragment's own
            // TopicViewModel; observeForever counts every list posted, whatever the lifecycle
            // state.
            new ViewModelProvider(page).get(TopicViewModel.class).liveData.observeForever(list -> pages[0]++);
            // 13 posts, 10 a page: the first page, asked for at the start and on resume
            LocalServer.await(() -> pages[0] == 2);
            // autoLoadMore asks for the next page through the refresh layout's footer, as a
            // pull-up would.
            page.refreshLayout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull's animation
            // The third emission is page 2, the remaining three of the 13 posts, which are
            // appended.
            LocalServer.await(() -> pages[0] == 3);
            assertEquals(13, posts.getData().size());

            // Pausing and resuming the host runs the fragment's resume again, which asks for the
            // first page once more.
            host.pause().resume();
            LocalServer.await(() -> pages[0] == 4);
            // Only page 1 remains after the reload: the eight spliced posts 91 to 98, then 105 and
            // 104 from the file, so index 9 is 104 and none of the earlier 13 shows twice.
            assertEquals(10, posts.getData().size());
            assertEquals("91", posts.getData().get(0).getId());
            assertEquals("104", posts.getData().get(9).getId());
        });
    }
}
