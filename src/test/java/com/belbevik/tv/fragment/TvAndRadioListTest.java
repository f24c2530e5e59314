package com.belbevik.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.belbevik.tv.entity.ProgramEntity;

import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV/radio tab as the main screen opens it for "radiotv": its TV page lists the server's
 * channels and the first one's schedule for today with the programme on air marked; a tap on
 * another channel plays that channel's stream. A "choose" page shows the chosen classes, each over
 * the titles of its content.
 */
@RunWith(RobolectricTestRunner.class)
public class TvAndRadioListTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The page of a ViewPager2 adapter at the position, once created. */
    static Fragment page(Fragment parent, int position) {
        return parent.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The player's video view. */
    static VideoView video(ViewGroup player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) return (VideoView) player.getChildAt(i);
        }
        return null;
    }

    /** The stream URI the player's video view was given, or null. */
    static String playing(ViewGroup player) {
        return shadowOf(video(player)).getVideoURIString();
    }

    @Test
    public void tvTabListsChannelsAndTodaysScheduleAndATapPlaysTheChannel() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/sd/component/main/tv").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        LocalServer.await(() -> page(tab, 0) != null && page(page(tab, 0), 0) != null);
        TvAndRadioFragment tv = (TvAndRadioFragment) page(tab, 0);
        TvChannelFragment channels = (TvChannelFragment) page(tv, 0);
        LocalServer.await(() -> channels.channelAdapter.getData().size() == 3 && channels.programAdapter.getData().size() == 5);
        // tv.json: channel 1's schedule; the programme whose span holds the time now is on air
        String now = LocalTime.now().toString();
        List<ProgramEntity.BodyEntity> programs = channels.programAdapter.getData();
        for (ProgramEntity.BodyEntity program : programs) {
            boolean onAir = now.compareTo(program.getStart_time()) >= 0 && now.compareTo(program.getEnd_time()) < 0;
            assertEquals(program.getName(), onAir ? 1 : now.compareTo(program.getEnd_time()) >= 0 ? 2 : 0, program.getIsplay());
        }
        assertEquals(null, playing(tv.videoPlayer));

        channels.channelView.findViewHolderForAdapterPosition(1).itemView.performClick();
        LocalServer.await(() -> channels.programAdapter.getData().size() == 2);
        assertEquals(LocalServer.start() + "files/tv_live.mp4", playing(tv.videoPlayer));
        assertEquals("公共早报", channels.programAdapter.getData().get(0).getName());
    }

    @Test
    public void aChooseTabShowsTheChosenClassesEachOverItsContent() {
        // the base config the start keeps names one "choose" page
        MMKV.defaultMMKV().encode("base_config_info", "{\"mediaConfig\": {\"items\": [{\"title\": \"精选\", \"show\": true, \"cate_type\": \"choose\"}]}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/sd/component/main/tv").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // tv.json: the chosen classes and the content of each
        List<String> shown = List.of("新闻精选", "市两会开幕", "冬季供暖全面启动", "节目精选", "生活帮 冬季养生");
        LocalServer.await(() -> page(tab, 0) instanceof CarefulChosenFragment && page(tab, 0).getView() != null
                && shown.equals(Views.texts(page(tab, 0).getView(), new ArrayList<>())));
    }
}
