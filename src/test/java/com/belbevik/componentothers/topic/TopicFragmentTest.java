package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic tab as the main screen creates it for "newsclue": the server's newsclue posts,
 * newest first, under the strip of its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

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
        LocalServer.await(() -> posts.getData().size() == 5 && topics.getData().size() == 3);
        // newsclue.json: five posts, the newest first; three topics
        assertEquals("105", posts.getData().get(0).getId());
        assertEquals("身边事", topics.getData().get(0).getCatename());
        assertEquals(2, topics.getData().get(0).getNum());
    }
}
