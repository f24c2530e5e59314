package com.belbevik.component_live.live.home_video;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Vertical videos as a link opens them (AtyIntent "video_slider"), on the videos of
 * articles.json: the video plays with its like and comment counts, a like and a favourite are kept
 * by the server, and a swipe brings the next video of its column.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoAtyTest {
    private ActivityController<HomeVideoAty> controller;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        BaseApp.getInstance().setUserEntity(null);
    }

    @Test
    public void aVideoPlaysIsLikedAndKeptAndSwipesToTheNext() {
        signIn(1001);
        AtyIntent.to("video_slider", "hv1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeVideoAty.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeVideoAty.class, started).setup();
        HomeVideoAty host = controller.get();

        LocalServer.await(() -> page(host, 0) != null);
        HomeVideoListFragment video = page(host, 0);
        assertEquals("清晨的江边步道", video.mHomeListDetailTitle.getText().toString());
        assertEquals("12", video.mHomeListLikeCount.getText().toString());
        // comments.json: two comments on hv1
        LocalServer.await(() -> "2".equals(video.mHomeListCommentCount.getText().toString()));
        // the detail asked for on showing (its description is not in the list) has arrived
        LocalServer.await(() -> "沿江步道的清晨。".equals(video.homeVideoListDetailMoreDesc.getText().toString()));
        assertNotEquals(SuperPlayerDef.PlayerState.END, video.mVerticalLivePlayer.getPlayerState());

        video.mHomeVideoLike.performClick();
        LocalServer.await(() -> "13".equals(video.mHomeListLikeCount.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.mHomeVideoCover.performClick();
        LocalServer.await(() -> "收藏成功".equals(com.belbevik.component.login.LoginAtyTest.toast()));

        // the detail asked again on return shows what the server kept
        video.homeVideoListDetailMoreDesc.setText("");
        controller.pause().resume();
        video.mHomeListLikeCount.setText("");
        LocalServer.await(() -> "沿江步道的清晨。".equals(video.homeVideoListDetailMoreDesc.getText().toString()));
        assertEquals("13", video.mHomeListLikeCount.getText().toString());
        video.mHomeVideoLike.performClick();
        LocalServer.await(() -> "12".equals(video.mHomeListLikeCount.getText().toString()));

        video.homeVideoListDetailMore.setVisibility(View.VISIBLE);
        video.homeVideoListDetailMore.performClick();
        assertEquals(View.VISIBLE, video.homeVideoListDetailLl.getVisibility());

        ViewPager2 pager = host.findViewById(R.id.home_video_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        LocalServer.await(() -> page(host, 1) != null && "老街上的手工面".equals(page(host, 1).mHomeListDetailTitle.getText().toString()));
    }

    /** The page at position, once the pager made it (ViewPager2 tags its fragments "f" + id). */
    private static HomeVideoListFragment page(HomeVideoAty host, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = host.findViewById(R.id.home_video_pager);
        if (pager.getAdapter().getItemCount() <= position) return null;
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        Fragment f = host.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(position));
        return (HomeVideoListFragment) f;
    }
}
