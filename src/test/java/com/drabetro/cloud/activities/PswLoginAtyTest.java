/*
 * Tests PswLoginAty, opened with PSW_PAGE 0 for phone mode and 1 for email mode, and
 * EmailLoginAty, against the server's member data. The next button is enabled only when the
 * account, the password and the agreement toggle all hold. Results are read from AccountUtils,
 * from EventBus through the Events subscriber, and from ShadowToast. Tests that reach a started
 * screen read it from the shadow of the activity or of the application that started it.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.helper.LoginHelper;
import com.drabetro.cloud.listener.LoginType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Password login (phone and email modes) against the server's members (cloud_members.json), the
 * 3-4-4 phone formatting it shares with the SMS pages, and one-key login, whose SDK is not
 * available here, falling back to the phone pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PswLoginAtyTest {

    @BeforeClass
    public static void startServer() {
        // Set before any screen is built so login requests reach this server.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Passes type as the PSW_PAGE extra: 0 for phone, 1 for email, as the later tests use.
     */
    static PswLoginAty open(int type) {
        return Robolectric.buildActivity(PswLoginAty.class, new Intent().putExtra("PSW_PAGE", type)).setup().get();
    }

    /** Events posted to EventBus, as a screen listening for logins gets them. */
    public static class Events {
        /**
         * Keeps events in delivery order, so got.get(0) is the first login posted while
         * registered.
         */
        final List<LoginAccountEntity> got = new ArrayList<>();

        /**
         * Found by name: the test registers this method as "afterLogin" for LoginAccountEntity
         * events.
         */
        public void afterLogin(LoginAccountEntity entity) {
            got.add(entity);
        }
    }

    @Test
    public void aGoodLoginStoresTheAccountAndPostsTheLoginEvent() {
        PswLoginAty screen = open(0);
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText("13800138000");
        // Each click on iv_agree toggles the agreement: click 1 turns it on (still disabled, no
        // password), click 2 off, click 3 on, which with phone and password at last enables next.
        screen.findViewById(R.id.iv_agree).performClick();
        assertFalse(screen.findViewById(R.id.txt_next).isEnabled()); // no password yet
        screen.findViewById(R.id.iv_agree).performClick();
        ((EditText) screen.findViewById(R.id.et_input_psw)).setText("abc123");
        assertFalse(screen.findViewById(R.id.txt_next).isEnabled());
        screen.findViewById(R.id.iv_agree).performClick();
        assertTrue(screen.findViewById(R.id.txt_next).isEnabled());

        Events events = new Events();
        // Registers on the default bus by method name and event type, so afterLogin receives the
        // LoginAccountEntity the login posts.
        EventBus.getDefault().register(events, "afterLogin", LoginAccountEntity.class);
        try {
            screen.findViewById(R.id.txt_next).performClick();
            // The screen finishes itself after a successful login, so isFinishing marks that the
            // response was handled.
            LocalServer.await(screen::isFinishing);
        } finally {
            // Unregistered in finally so a timeout does not leave this subscriber on the default
            // bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        // The member id "1001" returned for this phone is stored through AccountUtils.
        assertEquals("1001", AccountUtils.getMemberId(screen));
        assertEquals(LoginType.LOGIN, events.got.get(0).getLoginType());
        assertTrue(ShadowToast.showedToast("登录成功"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        PswLoginAty screen = open(0);
        // Here the agreement is set before the inputs, showing that the order in which the three
        // conditions are met does not matter.
        screen.findViewById(R.id.iv_agree).performClick();
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.et_input_psw)).setText("wrong");
        screen.findViewById(R.id.txt_next).performClick();
        LocalServer.await(() -> ShadowToast.showedToast("账号或密码错误"));
        // On failure nothing is stored and the screen stays open.
        assertNull(AccountUtils.getAccountEntity(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emailModeTakesAnEmailAndAnAccountWithoutPhoneGoesToBindOne() {
        PswLoginAty screen = open(1);
        EditText account = screen.findViewById(R.id.et_input_phone);
        assertEquals("请输入邮箱", account.getHint().toString());
        screen.findViewById(R.id.iv_agree).performClick();
        ((EditText) screen.findViewById(R.id.et_input_psw)).setText("zhou666");
        // In email mode a phone number keeps next disabled; only an email enables it.
        account.setText("13800138000");
        assertFalse(screen.findViewById(R.id.txt_next).isEnabled());
        account.setText("zhou@example.com");
        assertTrue(screen.findViewById(R.id.txt_next).isEnabled());

        // the account has no phone: the one-key bind is tried, which is not available here
        screen.findViewById(R.id.txt_next).performClick();
        // peekNextStartedActivity leaves the Intent in place, so the wait does not consume it
        // before getNextStartedActivity reads it below.
        LocalServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneAty.class.getName(), next.getComponent().getClassName());
        // The bind page is opened with PHONE_PAGE 1 and receives the email that was entered.
        assertEquals(1, next.getIntExtra("PHONE_PAGE", 0));
        assertEquals("zhou@example.com", next.getStringExtra("email"));
        // No account is stored before a phone is bound.
        assertNull(AccountUtils.getAccountEntity(screen));
    }

    @Test
    public void theEmailPageTakesNoLoginWithoutAPassword() {
        EmailLoginAty screen = Robolectric.buildActivity(EmailLoginAty.class, new Intent().putExtra("PSW_PAGE", 1)).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_phone)).setText("zhou@example.com");
        screen.findViewById(R.id.iv_agree).performClick();
        assertFalse(screen.findViewById(R.id.txt_next).isEnabled());
        ((EditText) screen.findViewById(R.id.et_input_psw)).setText("zhou666");
        assertTrue(screen.findViewById(R.id.txt_next).isEnabled());
    }

    @Test
    public void aPhoneNumberIsShownInGroupsOfThreeFourFour() {
        EditText phone = open(0).findViewById(R.id.et_input_phone);
        // Appends one character at a time so formatting runs after each edit: 11 digits become
        // groups of 3, 4 and 4 separated by spaces.
        for (char c : "13812345678".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("138 1234 5678", phone.getText().toString());
        phone.setText("138 1234 5");
        // Deleting back to "138 1234 " also drops the trailing separator, leaving "138 1234".
        phone.setText("138 1234 ");
        assertEquals("138 1234", phone.getText().toString());
    }

    @Test
    public void oneKeyLoginFallsBackToThePhonePage() {
        PswLoginAty screen = open(0);
        LoginHelper.Companion.startLoginAty(screen);
        // Idles the main looper so the start that was posted runs; it is recorded on the
        // application, which is why the application's shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneAty.class.getName(), next.getComponent().getClassName());
        // The default -1 tells a missing extra apart from the expected PHONE_PAGE 0.
        assertEquals(0, next.getIntExtra("PHONE_PAGE", -1));
    }
}
