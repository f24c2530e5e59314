package com.belbevik.component_users;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.ui.MessageDetailAty;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The message tab as the main screen creates it (kind 3, every notice): the signed-in user's
 * notices from the server, newest first; opening one marks it read, in the list and on the server.
 * Signed out, the server refuses the list and the tab shows its error page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static MessageFragment openTab(AppCompatActivity host) {
        MessageFragment page = new MessageFragment(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.await(() -> rows(page).getData().size() == 3);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<NoticeEntity, ?> rows(MessageFragment page) {
        return (BaseQuickAdapter<NoticeEntity, ?>) page.recyclerView.getAdapter();
    }

    @Test
    public void openingANoticeMarksItRead() throws Exception {
        // a server of its own, so the notice read stays out of the other tests
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            // signed in: the app's user holder has the user whose token the server knows
            signIn(1001);

            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MessageFragment page = openTab(host);
            BaseQuickAdapter<NoticeEntity, ?> rows = rows(page);
            // notices.json: the system notice of 05-03 is the newest
            assertEquals(3, rows.getItem(0).getId());
            assertEquals(0, rows.getItem(0).getRead());

            page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(MessageDetailAty.class.getName(), detail.getComponent().getClassName());
            Robolectric.buildActivity(MessageDetailAty.class, detail).setup();
            LocalServer.await(() -> rows.getItem(0).getRead() == 1);

            // a detail opened without a notice after that read shows and marks nothing
            MessageDetailAty empty = Robolectric.buildActivity(MessageDetailAty.class, new Intent(host, MessageDetailAty.class)).setup().get();
            assertEquals(0, ((TextView) empty.findViewById(R.id.txt_title)).length());
        });
    }

    @Test
    public void signedOutTheTabShowsItsErrorPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment page = new MessageFragment(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LocalServer.await(() -> "加载失败，点击重试".equals(Views.stateOver(page.refreshLayout)));
        assertEquals(0, rows(page).getData().size());
    }
}
