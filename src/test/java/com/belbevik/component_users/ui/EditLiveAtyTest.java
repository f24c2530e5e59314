/*
 * The first test drives the real list to the edit screen and back, using the user that the @Before
 * step signs in before each test. The second test builds the edit screen directly from an intent
 * that carries a type and a LiveInfoEntity, with no list at all. The list picks up the edit only
 * through its resume: after the edit screen closes, pausing and resuming the list activity brings
 * the new title in. Toasts, clicks and started screens go through the LoginAtyTest helpers.
 */
package com.belbevik.component_users.ui;

import com.belbevik.component.login.LoginAtyTest;
import static com.belbevik.component.login.LoginAtyTest.click;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * My lives as the me tab's menu row ("/my/live") opens them: the signed-in user's own rooms
 * (lives.json member_id); a tap edits one, and the new title is kept by the server and listed on
 * return. The edit screen's title rules: at most 30 characters, never empty, unchanged closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditLiveAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void signIn() {
        LoginAtyTest.signIn(1001);
    }

    @Test
    public void editsOneOfMyLives() {
        // The jump string routes to CommonAty, which hosts the list in R.id.container.
        AtyIntent.jumpTo("{\"opentype\":\"/my/live\",\"param\":\"/my/live\"}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CommonAty> list = Robolectric.buildActivity(CommonAty.class, opened).setup();
        View page = list.get().findViewById(R.id.container);
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("小区花园一角"));
        assertTrue(texts(page, new ArrayList<>()).contains("社区读书会"));

        RecyclerView rows = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Row 1 is a portrait room, so the click starts a screen whose type extra is PORTRAIT. The
        // test checks only that extra and never builds that screen.
        adapter.getOnItemClickListener().onItemClick(adapter, rows, 1);
        assertEquals(LiveType.PORTRAIT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("type"));
        adapter.getOnItemClickListener().onItemClick(adapter, rows, 0);
        EditLiveAty edit = started(EditLiveAty.class);
        assertEquals("社区读书会", edit.txtTitle.getText().toString());
        edit.txtTitle.setText("社区读书会回看");
        click(edit.findViewById(R.id.bt_ensure));
        // The edit screen finishes once the server has accepted the new title.
        LocalServer.await(edit::isFinishing);
        assertEquals("修改成功", toast());

        // Pausing and resuming the list is what brings the changed title into it.
        list.pause().resume();
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("社区读书会回看"));
    }

    @Test
    public void theTitleIsCutToThirtyAndNeverEmpty() {
        LiveInfoEntity item = new LiveInfoEntity();
        item.setId("18");
        item.setTitle("小区花园一角");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLiveAty.class)
                .putExtra("type", LiveType.PORTRAIT).putExtra("item", item);
        EditLiveAty edit = Robolectric.buildActivity(EditLiveAty.class, intent).setup().get();
        // The counter shows 30 minus the title length, so the six-character title leaves 24.
        assertEquals("还可输入24字", edit.txtWords.getText().toString());

        // Thirty characters plus three more: the field keeps the first 30, and the counter drops
        // to 0.
        edit.txtTitle.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来");
        assertEquals(30, edit.txtTitle.length());
        assertEquals("还可输入0字", edit.txtWords.getText().toString());

        edit.txtTitle.setText("");
        // An empty title is refused with a toast, and the screen stays open.
        click(edit.findViewById(R.id.bt_ensure));
        assertEquals("标题不能为空", toast());
        assertFalse(edit.isFinishing());

        edit.txtTitle.setText("小区花园一角");
        click(edit.findViewById(R.id.bt_ensure));
        // A title equal to the one passed in closes the screen at once, with no wait on the
        // server.
        assertTrue(edit.isFinishing());
    }
}
