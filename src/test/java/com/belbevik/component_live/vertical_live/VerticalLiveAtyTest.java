/*
 * Drives the portrait live screen end to end under Robolectric, against the local server that is
 * started once per class. Each test builds the activity or a bare fragment host itself. Each one
 * waits with LocalServer.await for data that lands off the main thread, and reaches pages through
 * page(). The controller field and the app's user are the state a test leaves behind, and close()
 * tears both down after every test, so the next one starts signed out with no live activity. The
 * first test also holds a second websocket viewer, which it closes in its own finally block.
 */
package com.belbevik.component_live.vertical_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.AtyIntent;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Portrait live rooms as a link opens them (AtyIntent "live_vertical_detail"), on the portrait
 * rooms of lives.json: the room plays with its view count, likes float up, chat goes out and comes
 * in on the room's websocket, and a swipe brings the next room of the same source.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalLiveAtyTest {
    /**
     * Set by the tests that build the activity. JUnit makes a new instance per test, so the field
     * stays null in the test that only hosts a fragment, and close() checks for that.
     */
    private ActivityController<VerticalLiveAty> controller;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void close() {
        // Walks the activity through pause, stop and destroy, so it ends its lifecycle before the
        // next test builds another.
        if (controller != null) controller.pause().stop().destroy();
        // Signs out. The first test puts a user on the app singleton, and that user would
        // otherwise carry into later tests.
        BaseApp.getInstance().setUserEntity(null);
    }

    @Test
    public void aRoomPlaysTakesLikesAndChatAndSwipesToTheNext() throws Exception {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setNickname("读者小王");
        user.setToken("token-1001");
        // The user is set before the screen opens, so the room starts with someone signed in.
        BaseApp.getInstance().setUserEntity(user);
        // The websocket's own thread fills this list while await polls it from the test thread, so
        // a copy-on-write list is used.
        List<String> received = new CopyOnWriteArrayList<>();
        // The second viewer joins room 21 before the screen opens, so it hears both the room's
        // join and its later chat.
        WebSocket other = LocalServer.liveViewer("21", received);
        try {
            AtyIntent.to("live_vertical_detail", "21");
            // Robolectric records started activities instead of launching them. The intent is read
            // back to check that the route resolved to VerticalLiveAty, and then used to build it.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VerticalLiveAty.class.getName(), started.getComponent().getClassName());
            controller = Robolectric.buildActivity(VerticalLiveAty.class, started).setup();
            VerticalLiveAty host = controller.get();

            // The pager makes its first page only after layout, which page() forces on every poll.
            LocalServer.await(() -> page(host, 0) != null);
            VerticalLiveFragment room = page(host, 0);
            // lives.json: room 21 had 120 views, one more for this visit
            LocalServer.await(() -> "121次播放".equals(String.valueOf(room.mLiveViewersCount.getText())));
            assertEquals("竖屏夜市探店", room.mLiveVerticalTitle.getText().toString());
            // Any player state other than END counts as playing here.
            assertNotEquals(SuperPlayerDef.PlayerState.END, room.mVerticalLivePlayer.getPlayerState());

            int floating = room.mLiveLikeView.getChildCount();
            room.mLiveVerticalLike.performClick();
            // One tap must add at least eight floating children. Comparing with the count taken
            // before the tap keeps earlier hearts from skewing the check.
            assertTrue(room.mLiveLikeView.getChildCount() >= floating + 8);

            // chat in: another viewer's line, once the room joined its channel (its viewer's info
            // reached the other viewer); chat out: ours reaches the other viewer
            LocalServer.await(() -> received.stream().anyMatch(m -> m.contains("\"userInfo\"")));
            // The other viewer broadcasts a barrage in the live module under symbol 21, the shape
            // the room reads as a chat line.
            other.sendText("{\"action\":\"broadcast\",\"module\":\"live\",\"symbol\":\"21\",\"data\":{\"type\":\"barrage\",\"data\":{\"name\":\"小李\",\"message\":\"好热闹\"}}}");
            LocalServer.await(() -> room.mLiveChatRecycle.getAdapter().getItemCount() > 0);
            // The measure and layout bind the chat rows. Without them,
            // findViewHolderForAdapterPosition returns null.
            room.mLiveChatRecycle.measure(0, 0);
            room.mLiveChatRecycle.layout(0, 0, 600, 600);
            assertEquals("小李 : 好热闹", String.valueOf(((android.widget.TextView) room.mLiveChatRecycle
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_chat_room_item_content)).getText()));
            // The talk button opens a dialog. ShadowDialog hands back the latest one, whose input
            // and send button come from the core module's layout.
            room.mLiveVerticalTalk.performClick();
            android.app.Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(com.belbevik.core.R.id.core_comment_input)).setText("第一次来");
            input.findViewById(com.belbevik.core.R.id.core_comment_send).performClick();
            // Our line counts as sent once a barrage with its text reaches the other viewer.
            LocalServer.await(() -> received.stream().anyMatch(m -> m.contains("barrage") && m.contains("第一次来")));

            // the rooms of the same source follow: a swipe brings room 22
            ViewPager2 pager = host.findViewById(R.id.live_vertical_pager);
            // The adapter grows to two only after the same-source rooms load, so a swipe before
            // that would find no page 1.
            LocalServer.await(() -> pager.getAdapter().getItemCount() == 2);
            // Jumps without a smooth scroll, then lets 100 ms of posted main-looper work run so
            // the pager can add the new page.
            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LocalServer.await(() -> page(host, 1) != null && "竖屏非遗手作".equals(page(host, 1).mLiveVerticalTitle.getText().toString()));
        } finally {
            // Closes the second viewer even when an assertion fails, so no socket outlives the
            // test.
            other.disconnect();
        }
    }

    @Test
    public void aRoomWithoutDepartmentIsShown() throws Exception {
        // lives.json: room 21 without its department
        LocalServer.onServer(LocalServer.dataWith("lives.json", s -> s.replace(
                "\"department\": {\"subcateid\": 0, \"issub\": 0, \"name\": \"\", \"avatar\": \"\", \"fans\": \"0\"}, \"share\": {\"title\": \"竖屏夜市探店\"",
                "\"department\": null, \"share\": {\"title\": \"竖屏夜市探店\"")), () -> {
            AtyIntent.to("live_vertical_detail", "21");
            controller = Robolectric.buildActivity(VerticalLiveAty.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            LocalServer.await(() -> page(controller.get(), 0) != null);
            VerticalLiveFragment room = page(controller.get(), 0);
            // Waiting on the view count makes sure the room's data arrived before the header's
            // visibility is read.
            LocalServer.await(() -> "121次播放".equals(String.valueOf(room.mLiveViewersCount.getText())));
            // With a null department, the page still loads and only the user info block is hidden.
            assertEquals(android.view.View.GONE, room.mLiveUserInfo.getVisibility());
        });
    }

    @Test
    public void aRoomWhoseDataCameWhileItWasOffScreenIsBuiltWhenShown() {
        // A plain activity hosts the fragment on its own, so no pager decides its lifecycle.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerticalLiveFragment room = (VerticalLiveFragment) VerticalLiveFragment.newInstance("22");
        // Capping the fragment at STARTED keeps it from being resumed while its data loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room)
                .setMaxLifecycle(room, Lifecycle.State.STARTED).commitNow();
        // With the fragment as owner, the provider hands back the ViewModel of this class scoped
        // to that fragment. The test then waits for that ViewModel's live data to be set.
        VerticalLiveViewModel vm = new ViewModelProvider(room).get(VerticalLiveViewModel.class);
        LocalServer.await(() -> vm.mLiveData.getValue() != null);
        // Only now is the fragment resumed. The title must be built from data that arrived while
        // it was held at STARTED.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(room, Lifecycle.State.RESUMED).commitNow();
        LocalServer.await(() -> "竖屏非遗手作".equals(room.mLiveVerticalTitle.getText().toString()));
        // Removed so the fragment does not outlive the test.
        host.getSupportFragmentManager().beginTransaction().remove(room).commitNow();
    }

    /** The page at position, once the pager made it (ViewPager2 tags its fragments "f" + id). */
    private static VerticalLiveFragment page(VerticalLiveAty host, int position) {
        // Runs pending main-looper work first, so any fragment transactions the pager posted are
        // done.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = host.findViewById(R.id.live_vertical_pager);
        // An exact 1080 by 1920 measure and layout give ViewPager2's inner list a size, which it
        // needs before it binds and adds any page.
        pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Returns null until the pager has added the page, which is why callers poll through
        // await.
        Fragment f = host.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(position));
        return (VerticalLiveFragment) f;
    }
}
