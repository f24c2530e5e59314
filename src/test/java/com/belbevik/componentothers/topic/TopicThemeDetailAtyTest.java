/*
 * Robolectric tests that open the topic theme page the way the app does: AtyIntent is asked for
 * the konck_cate_list link with topic id 1, and the activity is then built from the Intent that
 * was recorded. One test waits for the theme's header and posts from the local server. The other
 * removes the stored config before building the page and reads the title bar.
 */
package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentothers.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A topic row's theme as AtyIntent opens it for "konck_cate_list": the server's theme header and
 * that theme's posts; without a stored config, the default title.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicThemeDetailAtyTest {

    @Test
    public void showsTheThemesHeaderAndPosts() {
        LocalServer.start();
        // Under Robolectric the start is recorded instead of launched; the next line takes that
        // Intent back so the page is built with the same extras.
        AtyIntent.to("konck_cate_list", "1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicThemeDetailAty aty = Robolectric.buildActivity(TopicThemeDetailAty.class, intent).setup().get();

        TopicListAdapter posts = (TopicListAdapter) ((RecyclerView) aty.findViewById(R.id.theme_detail_recyclerView)).getAdapter();
        TextView title = aty.findViewById(R.id.theme_detail_title);
        // The title and the posts come from separate answers, so the wait is on both.
        LocalServer.await(() -> posts.getData().size() == 2 && title.getText().length() > 0);
        // newsclue.json: topic 1 with two posts, the newest first, and one poster
        assertEquals("#身边事#", title.getText().toString());
        // The number in this text is the theme's post count from the header answer, 2 for topic 1.
        assertEquals("2动态", ((TextView) aty.findViewById(R.id.theme_detail_dongtai)).getText().toString());
        assertEquals(View.VISIBLE, aty.findViewById(R.id.theme_detail_header_banner).getVisibility());
        assertEquals("104", posts.getData().get(0).getId());
        assertEquals("102", posts.getData().get(1).getId());
    }

    @Test
    public void withoutAStoredConfigTheHeaderHasTheDefaultTitle() {
        LocalServer.start();
        // The key is removed before the link is opened, so the page is built with no stored
        // config.
        MMKV.defaultMMKV().remove("base_config_info");
        AtyIntent.to("konck_cate_list", "1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicThemeDetailAty aty = Robolectric.buildActivity(TopicThemeDetailAty.class, intent).setup().get();

        assertEquals("话题详情", ((TextView) aty.findViewById(R.id.tv_title)).getText().toString());
    }
}
