package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.sd.Views.texts;
import static com.belbevik.component.login.LoginAtyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's pages of a path, as the menu opens them: the message box ("message") with two
 * tabs, message notices and system messages, each with the signed-in user's notices of its kind;
 * follows and fans ("fans"), whose follow buttons switch and whose rows open a user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @Test
    public void twoTabsOfNoticesByKind() {
        signIn(1001);
        AtyIntent.jumpTo("{\"opentype\":\"message\"}");
        CommonAty host = started(CommonAty.class);
        assertTrue(host.isFinishing());
        MessageAty box = started(MessageAty.class);
        View page = box.getWindow().getDecorView();

        // notices.json: two message notices, one system message
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("您的评论收到回复"));
        List<String> first = texts(page, new ArrayList<>());
        assertTrue(first.contains("您关注的问政有新进展"));
        assertFalse(first.contains("系统升级通知"));

        box.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("系统升级通知"));
    }

    @Test
    public void followsAndFansSwitchAndOpenAUser() {
        AtyIntent.jumpTo("{\"opentype\":\"fans\"}");
        CommonAty host = started(CommonAty.class);
        View page = host.findViewById(com.belbevik.component_users.R.id.container);
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("关注"));
        ArrayList<View> buttons = new ArrayList<>();
        page.findViewsWithText(buttons, "关注", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(3, buttons.size());
        click(buttons.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", ((TextView) buttons.get(1)).getText().toString());
        assertEquals("关注", ((TextView) buttons.get(0)).getText().toString());

        click(((View) buttons.get(0).getParent()));
        started(OtherUserInfoAty.class);
    }
}
