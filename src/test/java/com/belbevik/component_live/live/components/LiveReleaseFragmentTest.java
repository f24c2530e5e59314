/*
 * Runs the text-and-picture tab of room 12 against the local stub server, once as a reporter who
 * posts text, deletes an item and posts an album picture, and once on data edited to give the room
 * a sub-room, where the post button must still show. Each test opens the room through AtyIntent,
 * finds the tab's fragment among the activity's fragments and waits for its three loaded items.
 * The rows() helper reads the tab's live adapter, so every check sees the current list. The
 * signed-in user is always cleared in a finally block.
 */
package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The text-and-picture tab of a live room (its "detail" tab): the server's items, newest first; a
 * reporter of the room posts a text item, deletes one and posts a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseFragmentTest {

    /**
     * Everything the reporter posts changes the server's items, so this test depends on the order
     * of its own steps: text post, delete, then picture post.
     */
    @Test
    public void aReporterPostsATextItemDeletesOneAndPostsAPicture() throws Exception {
        // a server of its own, so the items posted stay out of the other tests
        LocalServer.start();
        // The body runs inside onServer's block, so all of its requests go to the server built
        // from that data directory.
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            UserEntity user = new UserEntity();
            user.setId(1001);
            user.setNickname("读者小王");
            user.setToken("token-1001");
            BaseApp.getInstance().setUserEntity(user);
            // The finally clears the user even when an assertion fails, so later tests do not
            // start signed in.
            try {
                AtyIntent.to("live", "12");
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                LiveAty live = Robolectric.buildActivity(LiveAty.class, started).setup().get();
                // Holds the fragment found by the polling lambda, which cannot assign a local
                // variable.
                LiveReleaseFragment[] page = new LiveReleaseFragment[1];
                LocalServer.await(() -> {
                    // Scans every fragment and keeps the last LiveReleaseFragment found, then
                    // waits until its list exists and holds the three loaded items.
                    for (Fragment f : live.getSupportFragmentManager().getFragments()) {
                        if (f instanceof LiveReleaseFragment) page[0] = (LiveReleaseFragment) f;
                    }
                    return page[0] != null && page[0].mBTRecycle != null && rows(page[0]).getData().size() == 3;
                });
                // lives.json: room 12's items, newest first
                assertEquals("p3", rows(page[0]).getItem(0).getId());
                // The release button shows for this signed-in user, so its click below opens the
                // menu.
                assertEquals(View.VISIBLE, page[0].mBTRelease.getVisibility());

                page[0].mBTRelease.performClick();
                DialogFragment[] menu = new DialogFragment[1];
                // The menu is found by its tag, and a non-null view means it has been created and
                // can be read.
                LocalServer.await(() -> (menu[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("sd_live_release")) != null
                        && menu[0].getView() != null);
                RecyclerView ways = menu[0].getView().findViewById(R.id.live_release_menu_list);
                // A measure spec of 0 is UNSPECIFIED with size 0; measuring and then laying out in
                // a 1000 by 2000 box makes the rows' view holders exist.
                ways.measure(0, 0);
                ways.layout(0, 0, 1000, 2000);
                // the fifth way is text
                ways.findViewHolderForAdapterPosition(4).itemView.performClick();
                Dialog edit = ShadowDialog.getLatestDialog();
                ((EditText) edit.findViewById(R.id.live_detail_edit_input)).setText("百米决赛开始");
                edit.findViewById(R.id.live_detail_edit_send).performClick();
                // Waits for the fourth item and checks that the new text is at index 0, since
                // items are listed newest first.
                LocalServer.await(() -> rows(page[0]).getData().size() == 4 && "百米决赛开始".equals(rows(page[0]).getItem(0).getBody()));

                RecyclerView list = page[0].mBTRecycle;
                // Deletes the row at position 1; with the rows as [new, p3, p2, p1], p3 goes,
                // giving [new, p2, p1], which is why p2 is then expected at index 1.
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_release_delete).performClick();
                // The delete asks for confirmation, and only the positive button of that dialog
                // sends the request.
                ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.positive).performClick();
                LocalServer.await(() -> rows(page[0]).getData().size() == 3);
                assertEquals("p2", rows(page[0]).getItem(1).getId());

                // the second way is the album: the picked picture is uploaded, the item carries its address
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The menu is opened and looked up again because the first menu instance was
                // closed when the text way was picked.
                page[0].mBTRelease.performClick();
                LocalServer.await(() -> (menu[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("sd_live_release")) != null
                        && menu[0].getView() != null);
                ways = menu[0].getView().findViewById(R.id.live_release_menu_list);
                ways.measure(0, 0);
                ways.layout(0, 0, 1000, 2000);
                // Position 1 is the second way, the album.
                ways.findViewHolderForAdapterPosition(1).itemView.performClick();
                // A temporary file is created and written before it is handed over as the picked
                // media.
                File picture = File.createTempFile("photo", ".png");
                Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
                LocalMedia media = new LocalMedia();
                media.setPath(picture.getPath());
                // Calls the selector's result listener directly with one media item, in place of a
                // user picking in the album UI.
                SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
                // The edit dialog opened after the pick is the latest dialog, not the one used for
                // the text post.
                edit = ShadowDialog.getLatestDialog();
                ((EditText) edit.findViewById(R.id.live_detail_edit_input)).setText("冠军冲线");
                edit.findViewById(R.id.live_detail_edit_send).performClick();
                LocalServer.await(() -> rows(page[0]).getData().size() == 4 && "冠军冲线".equals(rows(page[0]).getItem(0).getBody()));
                // The posted item's first gallery entry must carry the address the server gave the
                // uploaded file.
                assertTrue(rows(page[0]).getItem(0).getGallery().get(0).getUrl().contains("v2/app/media/file?id="));
            } finally {
                // Runs whether or not the steps above failed.
                BaseApp.getInstance().setUserEntity(null);
            }
        });
    }

    /**
     * Same room and user, but the room data gives room 12 one sub-room, to check that the post
     * button still shows in that case.
     */
    @Test
    public void aReporterOfARoomWithOneSubRoomCanPost() throws Exception {
        LocalServer.start();
        // lives.json: room 12 with one sub-room
        LocalServer.onServer(LocalServer.dataWith("lives.json", s -> s.replace("\"q12\", \"entrance_name\": \"有奖问答\"}]},\n     \"son\": []}",
                "\"q12\", \"entrance_name\": \"有奖问答\"}]},\n     \"son\": [{\"id\": 121, \"title\": \"主会场\", \"livestate\": 2, \"livetype\": 1,"
                        + " \"islead\": 1, \"addr\": \"\", \"start_time\": \"2026-01-01 09:00:00\", \"poster\": \"\"}]}")), () -> {
            // Signs in through the login test's helper instead of setting the user by hand.
            LoginAtyTest.signIn(1001);
            try {
                AtyIntent.to("live", "12");
                LiveAty live = Robolectric.buildActivity(LiveAty.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
                LiveReleaseFragment[] page = new LiveReleaseFragment[1];
                LocalServer.await(() -> {
                    for (Fragment f : live.getSupportFragmentManager().getFragments()) {
                        if (f instanceof LiveReleaseFragment) page[0] = (LiveReleaseFragment) f;
                    }
                    // Same wait as in the first test: the tab's list must exist and hold the three
                    // loaded items.
                    return page[0] != null && page[0].mBTRecycle != null && rows(page[0]).getData().size() == 3;
                });
                // Passes only if a sub-room does not hide the release button from this user.
                assertEquals(View.VISIBLE, page[0].mBTRelease.getVisibility());
            } finally {
                BaseApp.getInstance().setUserEntity(null);
            }
        });
    }

    /**
     * Returns the tab's current adapter, so every call reads the list as it is at that moment; the
     * cast is unchecked because the adapter's type is not known at compile time.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<LiveReleaseBean, ?> rows(LiveReleaseFragment page) {
        return (BaseQuickAdapter<LiveReleaseBean, ?>) page.mBTRecycle.getAdapter();
    }
}
