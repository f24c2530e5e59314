package com.belbevik.component_short_videos;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.sd.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A short-video column as the news tabs open it ("/short/video" with the column id): the column's
 * videos from the server in a grid, adverts left out; load-more adds the next page and a refresh
 * goes back to the first. A tap on a video opens the short-video screen, which plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleShortVideoFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void theColumnsVideosArePagedWithoutAdverts() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = (Fragment) ARouter.getInstance().build("/short/video").withString("param", "30").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        SingleShortVideoFragment page = (SingleShortVideoFragment) column;

        // articles.json: column 30's first page is an advert and nine videos
        LocalServer.await(() -> page.recyclerView.getAdapter().getItemCount() == 9);
        ShortVideoAdapter videos = (ShortVideoAdapter) page.recyclerView.getAdapter();
        assertEquals("短视频1", videos.getItem(0).getTitle());

        page.onLoadMore(page.refreshLayout);
        LocalServer.await(() -> videos.getItemCount() == 11);
        assertEquals("短视频11", videos.getItem(10).getTitle());

        page.onRefresh(page.refreshLayout);
        LocalServer.await(() -> videos.getItemCount() == 9);
    }

    @Test
    public void aTappedVideoOpensAndPlays() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = (Fragment) ARouter.getInstance().build("/short/video").withString("param", "30").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        SingleShortVideoFragment page = (SingleShortVideoFragment) column;
        LocalServer.await(() -> page.recyclerView.getAdapter().getItemCount() == 9);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 2000);
        page.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoAty video = Robolectric.buildActivity(ShortVideoAty.class, started).setup().get();
        assertEquals("短视频3", ((TextView) video.findViewById(R.id.short_video_title)).getText().toString());
        VideoView view = (VideoView) video.player.getChildAt(0);
        // articles.json: v3's video file, played under the title of v3's detail
        LocalServer.await(() -> shadowOf(view).getVideoURIString() != null);
        assertTrue(shadowOf(view).getVideoURIString().endsWith("/files/launch_ad.mp4"));
        assertTrue(texts(video.player.mWindowPlayer, new ArrayList<>()).contains("短视频3"));
    }
}
