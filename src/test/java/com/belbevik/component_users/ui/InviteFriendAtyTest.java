/*
 * Checks, under Robolectric against the local server that LoginAtyTest starts, that the invite
 * screen reached through the "invite_code" route shows the user's own invite code and, on its
 * second page, the invited friends with their count.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Invite friends from the menu's "invite_code" row: the user's own code, and on the second tab
 * the users the server knows this user invited, with their count.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @Test
    public void showsMyCodeAndTheFriendsIInvited() {
        // The user is put straight into BaseApp instead of logging in, so id, token and invite
        // code are exactly these values, and the code asserted below is this same A1001.
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("token-1001");
        user.setInvite_code("A1001");
        BaseApp.getInstance().setUserEntity(user);
        AtyIntent.jumpTo("{\"opentype\":\"invite_code\"}");
        InviteFriendAty invite = started(InviteFriendAty.class);
        assertEquals("A1001", invite.txtInviteCode.getText().toString());

        // Switching pages without smooth scrolling and then idling the main looper lets the second
        // page be built before its rows are awaited.
        invite.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = invite.getWindow().getDecorView();
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("市民小李"));
        // The count line is checked only after the friend's name has appeared, so it is read from
        // the loaded list.
        assertTrue(texts(page, new ArrayList<>()).contains("已成功邀请 1 位好友"));
    }
}
