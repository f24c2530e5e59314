/*
 * Drives the TV and radio screens against the local server: open() fires an AtyIntent link, takes
 * the activity intent it starts, builds TvRadioAty from it and returns the fragment in its
 * container, and each test then polls with LocalServer.await until adapters, players and requests
 * settle. The heartbeat test aims the app at a loopback UDP socket through the heart.port property
 * and a logged-in user, and resets both afterwards. The radio test starts RadioService by hand and
 * reads the app-level RadioViewModel and the "radio" floating window. The 3.0 tests act only once
 * no OkHttp call is running and the main looper is idle.
 */
package com.belbevik.tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.tv.TvRadioAty;
import com.belbevik.tv.entity.ProgranDateEntity;
import com.lzf.easyfloat.EasyFloat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * TV and radio links as AtyIntent opens them on /common/tvradio: the 2.0 page with its date strip,
 * the heartbeat of a playing stream, radio playback with its floating player, the 3.0 live
 * channels.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRadioScreensTest {

    @BeforeClass
    public static void startServer() {
        // start() also returns the server's base URL, which the tests prefix to file paths such as
        // files/radio_live.wav.
        LocalServer.start();
    }

    /** The page the screen that AtyIntent.to(type, param) opens shows. */
    static Fragment open(String type, String param) {
        // The link may start its activity only after this call returns, so the next line polls
        // until the application has recorded a started activity instead of reading it at once.
        AtyIntent.to(type, param);
        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the record, so a second open() in the
        // same test waits for its own start rather than reusing this one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records started activities and does not launch them; building
        // TvRadioAty from the captured intent creates the screen with the link's type and
        // parameter.
        TvRadioAty screen = Robolectric.buildActivity(TvRadioAty.class, started).setup().get();
        // The page may be placed in R.id.container after setup returns, so its arrival is awaited
        // before it is fetched.
        LocalServer.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void twoPageShowsTheDateStripAndTheChosenDaysSchedule() {
        // With the parameter "2" the page must come up with the second listed channel selected, as
        // checked two lines below.
        TVAndRadioTwoFragment page = (TVAndRadioTwoFragment) open("tv_2.0", "2");
        LocalServer.await(() -> page.channelAdapter.getData().size() == 3 && page.programAdapter.getData().size() == 2);
        assertTrue(page.channelAdapter.getData().get(1).isSelected());

        // six days back, today, tomorrow
        List<ProgranDateEntity> dates = page.dateAdapter.getData();
        // Eight entries: indices 0 to 5 are the six past days, 6 is today and 7 is tomorrow, so
        // the time state is the day offset, -6 at index 0 and 0 at index 6.
        assertEquals(8, dates.size());
        assertEquals("今天", dates.get(6).getWeekday());
        assertEquals(0, dates.get(6).getTimeState());
        assertEquals(-6, dates.get(0).getTimeState());
        // Consecutive days are exactly one day apart: 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(86_400_000L, dates.get(7).getTime() - dates.get(6).getTime());

        // The strip lays out only rows near the visible ones and findViewHolderForAdapterPosition
        // gives null for the rest, so it is scrolled to the end and the looper idled before
        // positions 5 and 7 are tapped.
        page.dateView.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        page.dateView.findViewHolderForAdapterPosition(5).itemView.performClick();
        // a past day: every programme played (the request for it may answer after today's)
        LocalServer.await(() -> !page.programAdapter.getData().isEmpty() && page.programAdapter.getData().stream().allMatch(program -> program.getIsplay() == 2));
        // Position 7 is tomorrow; the await again tolerates the past day's answer arriving after
        // this tap.
        page.dateView.findViewHolderForAdapterPosition(7).itemView.performClick();
        // tomorrow: none played yet
        LocalServer.await(() -> !page.programAdapter.getData().isEmpty() && page.programAdapter.getData().stream().allMatch(program -> program.getIsplay() == 0));
    }

    @Test
    public void aPlayingStreamSendsTheHeartbeatToTheSetAddress() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; that port is then
        // handed to the app.
        try (DatagramSocket listener = new DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"))) {
            // receive() gives up after 10 s with a SocketTimeoutException, so the test fails
            // instead of hanging when no heartbeat arrives.
            listener.setSoTimeout(10_000);
            // The app takes the heartbeat's port from this property; it is cleared in finally so
            // later tests are unaffected.
            System.setProperty("heart.port", String.valueOf(listener.getLocalPort()));
            UserEntity user = new UserEntity();
            user.setToken("token-1001");
            // The heartbeat is signed with the logged-in user's token, so a user with a known
            // token is installed before the page opens.
            BaseApp.getInstance().setUserEntity(user);
            TVAndRadioTwoFragment page = (TVAndRadioTwoFragment) open("tv_2.0", null);
            LocalServer.await(() -> page.channelAdapter.getData().size() == 3);
            // Tapping a channel starts its stream, which is what begins the heartbeat.
            page.channelView.findViewHolderForAdapterPosition(0).itemView.performClick();

            // A 256-byte buffer: a longer datagram would be cut, and only packet.getLength() bytes
            // are decoded below.
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            listener.receive(packet);
            // md5 of the user's token and time, the time in seconds, a random number
            String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\n");
            // Exactly three newline-separated fields must arrive.
            assertEquals(3, lines.length);
            // The first field is checked by recomputing MD5 over the token followed by the second
            // field, the time.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("token-1001" + lines[1]).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as a positive number and %032x restores leading
            // zeros, so a digest starting with a zero byte still gives 32 hex characters.
            assertEquals(String.format("%032x", new BigInteger(1, md5)), lines[0]);
        } finally {
            // Global state set above is undone even when an assertion fails.
            System.clearProperty("heart.port");
            BaseApp.getInstance().setUserEntity(null);
        }
    }

    @Test
    public void radioPlaysThroughTheServiceWithAFloatingPlayerThatPausesAndCloses() {
        // The floating player needs the overlay permission, granted here through the shadow
        // settings.
        ShadowSettings.setCanDrawOverlays(true);
        String url = LocalServer.start() + "files/radio_live.wav";
        // The shadow media player is told about the radio file: 60,000 ms long and ready with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Parameter "12" is the item the view model must report as playing further down.
        TvAndRadioFragment radio = (TvAndRadioFragment) open("radio", "12");
        // Waits for the first inner page plus the station and programme names filled in from the
        // server's data.
        LocalServer.await(() -> TvAndRadioListTest.page(radio, 0) != null
                && "交通广播".equals(((TextView) radio.radioView.findViewById(R.id.txt_radio_name)).getText().toString())
                && "路况播报".equals(((TextView) radio.radioView.findViewById(R.id.txt_radio_program)).getText().toString()));

        radio.radioView.findViewById(R.id.img_radio_play).performClick();
        // Tapping play only asks for RadioService; the recorded intent is checked and then used to
        // build and run the service by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), service.getComponent().getClassName());
        // create() followed by a start command with start id 1 runs the service as the system
        // would.
        Robolectric.buildService(RadioService.class, service).create().startCommand(0, 1);
        RadioViewModel state = BaseVMProvider.getAppVM(RadioViewModel.class);
        LocalServer.await(() -> EasyFloat.isShow("radio") && RadioState.START.getState().equals(state.radioLiveData.getValue()));
        assertEquals("12", state.playingItemLiveData.getValue().getId());

        // Runs main-looper work due within the next 300 ms before the floating view is fetched and
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View floatView = EasyFloat.getFloatView("radio");
        // The floating player's play button turns the playing stream to PAUSE.
        floatView.findViewById(R.id.img_play).performClick();
        LocalServer.await(() -> RadioState.PAUSE.getState().equals(state.radioLiveData.getValue()));
        floatView.findViewById(R.id.img_close).performClick();
        // Closing completes through queued looper work, so it is drained before the window is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EasyFloat.isShow("radio"));
    }

    @Test
    public void liveChannelsPlayTheFirstChannelListItsVideosAndReplayAPastProgramme() {
        TvSdtvNewChosenFragment live = (TvSdtvNewChosenFragment) open("tv_3.0", null);
        // the channel list and the page that settles each ask for the first channel, and each answer
        // starts the pre-roll again: wait until no request of the app is open and nothing is left to run
        Dispatcher requests = ((OkHttpClient) SDHeartApi.initRetrofit().callFactory()).dispatcher();
        // Settled means a bound player, two bottom items, five programmes, a URI in the video
        // view, no running call and an idle main looper.
        LocalServer.await(() -> live.lastPlayerView != null && live.sdtvBottomListAdapter != null
                && live.sdtvBottomListAdapter.getData().size() == 2 && live.programAdapter.getData().size() == 5
                && TvAndRadioListTest.playing(live.lastPlayerView) != null
                && requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // ads.json: the pre-roll advert of the live channels plays first, then the channel's stream
        assertEquals("https://example.com/ads/opening.mp4", TvAndRadioListTest.playing(live.lastPlayerView));
        // The shadow video view never finishes on its own, so its completion listener is called by
        // hand to end the advert.
        shadowOf(TvAndRadioListTest.video(live.lastPlayerView)).getOnCompletionListener().onCompletion(null);
        LocalServer.await(() -> (LocalServer.start() + "files/tv_live.mp4").equals(TvAndRadioListTest.playing(live.lastPlayerView)));
        // Three channels in the strip, and the first bottom item's name from the server's data.
        assertEquals(3, live.channelListAdapter.getData().size());
        assertEquals("新闻联播", live.sdtvBottomListAdapter.getData().get(0).getCatename());

        // the screen settles (the channel pages it lays out start their players) before the schedule
        // panel, then the first programme of the day, which began at midnight
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the menu opens the date and schedule panel.
        live.menuLayout.performClick();
        assertEquals(View.VISIBLE, live.dateLayout.getVisibility());
        // The programme list's click listener is called directly for position 0, the day's first
        // programme, which lies in the past.
        live.programAdapter.getOnItemClickListener().onItemClick(live.programAdapter, live.dateBottomRecyclerview, 0);
        // A past programme plays the channel stream with a start query parameter.
        LocalServer.await(() -> TvAndRadioListTest.playing(live.lastPlayerView).contains("?start="));
        // The tapped programme becomes the adapter's current one.
        assertEquals(0, live.programAdapter.getCurrentPlay());
    }

    @Test
    public void tappingTheSecondChannelKeepsTheBannerAndTheStripOnIt() {
        TvSdtvNewChosenFragment live = (TvSdtvNewChosenFragment) open("tv_3.0", null);
        Dispatcher requests = ((OkHttpClient) SDHeartApi.initRetrofit().callFactory()).dispatcher();
        LocalServer.await(() -> live.lastPlayerView != null && live.channelListAdapter.getData().size() == 3
                && requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        // Taps the second entry of the channel strip.
        live.channelListRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the second page settles: its player is bound and the channel's detail has come
        RecyclerView pages = (RecyclerView) live.banner.getChildAt(0);
        // Waits until page 1 is laid out and its sd_player is the one the fragment last bound,
        // with requests and looper quiet.
        LocalServer.await(() -> pages.findViewHolderForAdapterPosition(1) != null
                && live.lastPlayerView == pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sd_player)
                && requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // One more second of looper time lets delayed paging work run before the banner and strip
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Banner and strip must both stay on the second channel.
        assertEquals(1, live.banner.getCurrentItem());
        assertTrue(live.channelListAdapter.getData().get(1).isChecked());
    }

    @Test
    public void aChannelWithoutScheduleShowsNoneOfThePreviousChannels() {
        TvSdtvNewChosenFragment live = (TvSdtvNewChosenFragment) open("tv_3.0", null);
        Dispatcher requests = ((OkHttpClient) SDHeartApi.initRetrofit().callFactory()).dispatcher();
        LocalServer.await(() -> live.lastPlayerView != null && live.programAdapter.getData().size() == 5
                && requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        // tv.json: the third channel has no schedule
        live.channelListRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView pages = (RecyclerView) live.banner.getChildAt(0);
        // Once the third page's player is bound, the schedule must be empty rather than still
        // holding the first channel's five programmes.
        LocalServer.await(() -> pages.findViewHolderForAdapterPosition(2) != null
                && live.lastPlayerView == pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sd_player)
                && live.programAdapter.getData().isEmpty()
                && requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
