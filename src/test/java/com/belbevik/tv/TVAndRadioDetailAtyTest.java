package com.belbevik.tv;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.sd.LocalServer;
import com.belbevik.tv.adapter.TvOnDemandAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The programme detail as AtyIntent opens it: its tabs from the TV/radio config, the column's
 * on-demand list from the server, playing a programme after its pre-roll advert, like and share;
 * the radio version with previous/next; the default tabs and a programme named by id.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioDetailAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Keeps the server's base config, as the start screen does. */
    private static void saveBaseConfig() throws Exception {
        try (FileReader in = new FileReader("stubs/server/data/baseconfig.json")) {
            MMKV.defaultMMKV().encode("base_config_info",
                    JsonParser.parseReader(in).getAsJsonObject().get("baseconfig").toString());
        }
    }

    /** The detail screen AtyIntent.to(type, param) opens, of the class expected. */
    private static <T extends TVAndRadioDetailAty> T open(String type, String param, Class<T> screen) {
        AtyIntent.to(type, param);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Fragment page(TVAndRadioDetailAty aty, int position) {
        return aty.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static List<String> titles(TVAndRadioDetailAty aty) {
        List<String> out = new ArrayList<>();
        for (FrgBean bean : aty.mDataList) out.add(bean.getTitle());
        return out;
    }

    /** The on-demand tab's list, once it holds size programmes. */
    private static TvOnDemandAdapter onDemand(TVAndRadioDetailAty aty, int size) {
        LocalServer.await(() -> page(aty, 0) != null && page(aty, 0).getView() != null
                && ((RecyclerView) page(aty, 0).getView()).getAdapter().getItemCount() == size);
        return (TvOnDemandAdapter) ((RecyclerView) page(aty, 0).getView()).getAdapter();
    }

    private static VideoView video(SDTVPlayer player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) return (VideoView) player.getChildAt(i);
        }
        return null;
    }

    private static String playing(SDTVPlayer player) {
        return shadowOf(video(player)).getVideoURIString();
    }

    @Test
    public void tvDetailPlaysAProgrammeAfterItsAdvertAndLikesAndSharesIt() throws Exception {
        saveBaseConfig();
        TVAndRadioDetailAty aty = open("tv_detail_2.0", "301", TVAndRadioDetailAty.class);
        assertEquals(List.of("点播", "简介", "评论"), titles(aty));
        assertEquals(2, aty.position);
        // tv.json: column 301's programmes, newest first; the first fills the header
        TvOnDemandAdapter list = onDemand(aty, 3);
        LocalServer.await(() -> "新闻联播 12月16日".equals(aty.tvName.getText().toString()));
        assertEquals("新闻联播", aty.tvTime.getText().toString());
        TextView desc = page(aty, 1).getView().findViewById(R.id.txt_desc);
        assertEquals("本期要闻：冬季供暖全面启动。", desc.getText().toString());
        assertNull(playing(aty.videoPlayer));

        // a tap on the second programme: its pre-roll image advert (ads.json), then the programme
        list.getOnItemClickListener().onItemClick(list, null, 1);
        LocalServer.await(() -> aty.videoPlayer.getCurrentADMode() == 2);
        assertEquals("新闻联播 12月15日", aty.tvName.getText().toString());
        assertEquals(View.GONE, aty.groupImg.getVisibility());
        assertNull(playing(aty.videoPlayer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, aty.videoPlayer.getCurrentADMode());
        assertEquals(LocalServer.start() + "files/tv_live.mp4", playing(aty.videoPlayer));

        // with auto-play on, the next programme follows one played to its end
        aty.tvRb.setChecked(true);
        shadowOf(video(aty.videoPlayer)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return new PlaybackParams();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(video(aty.videoPlayer)).getOnCompletionListener().onCompletion(null);
        LocalServer.await(() -> "新闻联播 12月14日".equals(aty.tvName.getText().toString()));
        assertTrue(MMKV.defaultMMKV().getBoolean("tv_auto", false));

        // like: the bar counts it once the server has kept it
        signIn(1001);
        TextView like = (TextView) aty.layoutDetailBottom.getChildAt(1);
        like.performClick();
        LocalServer.await(() -> like.getText().toString().equals("已赞 1"));
        assertEquals(1, list.getData().get(2).getLikenum());

        // share from the player opens the app's share dialog
        aty.videoPlayer.findViewById(com.belbevik.core.R.id.superplayer_iv_share).performClick();
        LocalServer.await(() -> aty.getSupportFragmentManager().findFragmentByTag("share") != null);
    }

    @Test
    public void radioDetailDropsHiddenTabsAndStepsThroughItsProgrammes() throws Exception {
        saveBaseConfig();
        TVAndRadioDetailAty aty = open("radio_detail_2.0", "311", TVAndRadioDetailAty.class);
        // base config: the radio description tab is hidden, so the comment tab is the second
        assertEquals(List.of("点播", "评论"), titles(aty));
        assertEquals(1, aty.position);
        assertEquals(View.VISIBLE, aty.radioView.getVisibility());
        assertEquals(View.GONE, aty.layoutTv.getVisibility());
        onDemand(aty, 2);
        LocalServer.await(() -> aty.radioView.getList().size() == 1);
        assertEquals("p3111", aty.radioView.getList().get(0).getId());

        RadioViewModel radio = ((PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation()).getRadioViewModel();
        aty.radioView.imgNext.performClick();
        LocalServer.await(() -> radio.clickBroadcastListLiveData.getValue() != null
                && "p3112".equals(radio.clickBroadcastListLiveData.getValue().getId()));
        assertEquals(LocalServer.start() + "files/radio_live.wav", radio.clickBroadcastListLiveData.getValue().getFileurl());
    }

    @Test
    public void withoutConfigTheDefaultTabsShowAProgrammeNamedById() {
        MMKV.defaultMMKV().encode("base_config_info", "");
        // tv_detail_article opens the first version's route with the programme id
        TVAndRadioDetailAty aty = open("tv_detail_article", "p3021", TVAndRadioDetailFirstAty.class);
        assertEquals(List.of("点播", "简介", "评论"), titles(aty));
        onDemand(aty, 1);
        LocalServer.await(() -> "生活帮 冬季养生".equals(aty.tvName.getText().toString()));
        TextView desc = page(aty, 1).getView().findViewById(R.id.txt_desc);
        assertEquals("冬季养生的几个小窍门。", desc.getText().toString());
    }
}
