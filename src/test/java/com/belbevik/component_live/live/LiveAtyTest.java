/*
 * Opens LiveAty the way AtyIntent routes a link, keeping the ActivityController in a field so the
 * @After step can pause, stop and destroy the last room and clear the signed-in user. Tests poll
 * with LocalServer.await for text that arrives from the server or its websocket. The message test
 * joins room 12 as a second viewer through LocalServer.liveViewer, collecting what it receives and
 * sending broadcast frames the room reacts to. The like test runs on a server of its own, and
 * another test sets a websocket message straight on the shared WSViewModel.
 */
package com.belbevik.component_live.live;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.LiveSubscribeImageView;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.belbevik.sd.LocalServer;
import com.neovisionaries.ws.client.WebSocket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room as a link opens it (AtyIntent "live"), on the rooms of lives.json: a trailer's
 * countdown and reservation, a live stream's pre-roll ad and the websocket messages of its room,
 * an ended room's banner, and a room's passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAtyTest {
    /**
     * Holds only the most recently opened room; open overwrites it, so a test that reopens a room
     * destroys the previous one first.
     */
    private ActivityController<LiveAty> controller;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void close() {
        // Tears down the room still open and clears the user, so no test starts signed in or with
        // a live room from another.
        if (controller != null) controller.pause().stop().destroy();
        BaseApp.getInstance().setUserEntity(null);
    }

    private LiveAty open(String id) {
        // AtyIntent only asks for a start; Robolectric records the intent without building the
        // activity, so the recorded one is fetched next.
        AtyIntent.to("live", id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAty.class.getName(), started.getComponent().getClassName());
        // setup runs the activity through create, start and resume, as a real start would.
        controller = Robolectric.buildActivity(LiveAty.class, started).setup();
        return controller.get();
    }

    @Test
    public void aTrailerCountsDownAndItsReservationIsKeptByTheServer() {
        // Runs as user 1001, set through LoginAtyTest.signIn.
        signIn(1001);
        LiveAty live = open("11");
        TextView countdown = live.findViewById(R.id.live_pre_timer_countdown_text);
        LiveSubscribeImageView reserve = live.findViewById(R.id.live_pre_subscribe_imageview);
        // lives.json: room 11 starts on 2030-01-01, so days are left
        LocalServer.await(() -> String.valueOf(countdown.getText()).contains("天"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.sd_plauer_layout).getVisibility());
        assertEquals("预约观看", reserve.getTitle());

        reserve.performClick();
        LocalServer.await(() -> "已预约".equals(reserve.getTitle()));
        // Destroyed before the next open replaces the controller, which would otherwise leave this
        // room running.
        controller.pause().stop().destroy();
        // opened again, the room shows what the server kept
        LiveSubscribeImageView again = open("11").findViewById(R.id.live_pre_subscribe_imageview);
        // The reserved title is reached again only through the server's answer, since this is a
        // new activity.
        LocalServer.await(() -> "已预约".equals(again.getTitle()));
        again.performClick();
        LocalServer.await(() -> "预约观看".equals(again.getTitle()));

        // kept as a favourite: opened again, its share dialog offers to drop it
        favourites(controller.get(), "收藏").performClick();
        LocalServer.await(() -> "收藏成功".equals(LoginAtyTest.toast()));
        controller.pause().stop().destroy();
        LiveAty reopened = open("11");
        TextView left = reopened.findViewById(R.id.live_pre_timer_countdown_text);
        LocalServer.await(() -> String.valueOf(left.getText()).contains("天"));
        // The server kept the favourite, so the reopened share dialog offers the removal entry.
        favourites(reopened, "取消收藏").performClick();
        LocalServer.await(() -> "已取消收藏".equals(LoginAtyTest.toast()));
    }

    /** The share dialog's favourite entry of that text. */
    private static View favourites(LiveAty live, String text) {
        live.findViewById(R.id.live_pre_iv_share).performClick();
        // Runs the dialog's pending show, so the "live_share" fragment has a view to search.
        live.getSupportFragmentManager().executePendingTransactions();
        ArrayList<View> hits = new ArrayList<>();
        ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag("live_share")).getView()
                .findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        // Text search also matches views that merely contain the text, so "收藏" can hit "取消收藏"; the
        // first hit must equal the text exactly.
        assertEquals(text, ((TextView) hits.get(0)).getText().toString());
        return hits.get(0);
    }

    @Test
    public void aLiveStreamPlaysAfterItsAdAndFollowsItsRoomsMessages() throws Exception {
        // A copy-on-write list, since the websocket's thread appends while await reads on the test
        // thread.
        List<String> received = new CopyOnWriteArrayList<>();
        // Connects a second viewer to room 12's channel, whose received frames land in the list.
        WebSocket other = LocalServer.liveViewer("12", received);
        try {
            LiveAty live = open("12");
            SDBasePlayer player = live.findViewById(R.id.sd_plauer);
            // ads.json: type 2's pre-roll ad is a video
            LocalServer.await(() -> player.getCurrentADMode() == 1);
            assertEquals(View.VISIBLE, player.getVisibility());
            // the room joined its websocket channel: its viewer's info reached the other viewer
            LocalServer.await(() -> received.stream().anyMatch(m -> m.contains("\"userInfo\"")));

            // A likeCount broadcast for symbol 12 carries its number under data.data; the room
            // shows 99 as it is.
            other.sendText("{\"action\":\"broadcast\",\"module\":\"live\",\"symbol\":\"12\",\"data\":{\"type\":\"likeCount\",\"data\":{\"data\":99}}}");
            TextView likes = live.findViewById(R.id.live_like_count);
            LocalServer.await(() -> "99".equals(String.valueOf(likes.getText())));
            // The livePv count "321" is shown with the suffix "次播放".
            other.sendText("{\"action\":\"broadcast\",\"module\":\"live\",\"symbol\":\"12\",\"data\":{\"type\":\"livePv\",\"data\":{\"liveId\":\"12\",\"pv\":\"321\"}}}");
            TextView viewers = live.findViewById(R.id.live_auth_viewers_count);
            LocalServer.await(() -> "321次播放".equals(String.valueOf(viewers.getText())));
            // the live ends
            other.sendText("{\"action\":\"broadcast\",\"module\":\"live\",\"symbol\":\"12\",\"data\":{\"type\":\"liveState\",\"data\":{\"livestate\":3,\"islead\":1,\"title\":\"春季运动会直播\"}}}");
            TextView hint = live.findViewById(R.id.live_pre_timer_countdown_hint);
            LocalServer.await(() -> "直播已结束".equals(String.valueOf(hint.getText())));
        } finally {
            // Disconnected even on failure, so the socket does not outlive the test.
            other.disconnect();
        }
    }

    @Test
    public void aLikeReachesTheServerAndItsCountIsShown() throws Exception {
        // a server of its own, so the like stays out of the other tests
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            LiveAty live = open("12");
            TextView likes = live.findViewById(R.id.live_like_count);
            // lives.json: room 12 has 30 likes
            LocalServer.await(() -> "30".equals(String.valueOf(likes.getText())));
            live.findViewById(R.id.live_like_button).performClick();
            // One click takes the count from 30 to 31 once the server has answered.
            LocalServer.await(() -> "31".equals(String.valueOf(likes.getText())));
        });
    }

    @Test
    public void anEndedRoomShowsItsBannerWithTheViewCount() {
        LiveAty live = open("13");
        TextView count = live.findViewById(R.id.live_pre_timer_countdown_text);
        // lives.json: room 13 ended with 3456 views, one more for this visit
        LocalServer.await(() -> "3457人观看".equals(String.valueOf(count.getText())));
        assertEquals("直播已结束", String.valueOf(((TextView) live.findViewById(R.id.live_pre_timer_countdown_hint)).getText()));
        // The ended room shows the banner container, not just its texts.
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_pre_timer_countdown_container).getVisibility());
    }

    @Test
    public void aStateMessageForARoomWithoutItsDetailLeavesThePageAsItIs() {
        // lives.json holds no room 99, so the page gets no detail of it
        LiveAty live = open("99");
        // the error state covers the tabs
        View tabs = live.findViewById(R.id.live_viewpager);
        LocalServer.await(() -> tabs.getVisibility() == View.INVISIBLE);
        // Builds the kind of liveState message the socket would deliver, for room 99.
        WSBroadBean state = new WSBroadBean("liveState");
        state.setData("{\"livestate\":3,\"islead\":1,\"title\":\"春季运动会直播\"}");
        WSBean<WSBroadBean> message = new WSBean<>();
        message.setSymbol("99");
        message.setData(state);
        // setValue runs on the main thread here and calls active observers at once, so the check
        // below comes after the page has handled the message.
        BaseVMProvider.getAppVM(WSViewModel.class).wsMutableLiveData.setValue(message);
        // Still invisible: with no detail of room 99 the page's state stays as it was.
        assertEquals(View.INVISIBLE, tabs.getVisibility());
    }

    @Test
    public void aRoomWithAPasscodeOpensOnlyWithTheRightOne() {
        LiveAty live = open("14");
        DialogFragment[] dialog = new DialogFragment[1];
        // The assignment inside the lambda keeps the dialog found; polling also waits until its
        // view exists.
        LocalServer.await(() -> (dialog[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("live_command")) != null
                && dialog[0].getView() != null);
        View view = dialog[0].getView();
        ((EditText) view.findViewById(R.id.live_command_input)).setText("1234");
        view.findViewById(R.id.live_command_confirm).performClick();
        // A wrong code keeps the dialog open and shows its error view.
        LocalServer.await(() -> view.findViewById(R.id.live_command_error).getVisibility() == View.VISIBLE);

        ((EditText) view.findViewById(R.id.live_command_input)).setText("8888");
        view.findViewById(R.id.live_command_confirm).performClick();
        // The right code closes the dialog, while the room stays open and its player appears.
        LocalServer.await(() -> live.getSupportFragmentManager().findFragmentByTag("live_command") == null);
        assertTrue(!live.isFinishing());
        SDBasePlayer player = live.findViewById(R.id.sd_plauer);
        LocalServer.await(() -> player.getVisibility() == View.VISIBLE);
    }
}
