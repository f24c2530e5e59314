package com.belbevik.component.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.component_users.MeFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.sd.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Login with the app's own account, opened the way the app opens it ("login"): by SMS code, which
 * the server keeps in its outbox, and by password; refusals show the server's message; a login
 * reaches the me tab; a new phone is registered and asked for a password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    /** The lines the server wrote to its log (what it sends: codes, mails; what it keeps: feedback, applications, reports; what it refuses). */
    private static final List<String> LOG = new ArrayList<>();
    private static boolean listening;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
        synchronized (LOG) {
            if (listening) return;
            listening = true;
        }
        Logger.getLogger("replacement.server").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                synchronized (LOG) {
                    LOG.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** The local user table outlives a test's application: each test leaves it empty. */
    @After
    public void signOut() {
        for (UserEntity kept; (kept = UserDatabase.getInstance().getUserDao().queryUser()) != null; ) {
            UserDatabase.getInstance().getUserDao().delete(kept);
        }
    }

    /** The server's log lines from the given one on (a copy: the server writes while tests read). */
    public static List<String> logFrom(int from) {
        synchronized (LOG) {
            return new ArrayList<>(LOG.subList(from, LOG.size()));
        }
    }

    /** The app signed in as user id of the sample data, whose session token is "token-<id>". */
    public static void signIn(int id) {
        UserEntity user = new UserEntity();
        user.setId(id);
        user.setToken("token-" + id);
        BaseApp.getInstance().setUserEntity(user);
    }

    /** The last code sent to the phone. */
    public static String codeFor(String phone) {
        return sent("sms", phone);
    }

    /** The last text of that kind ("sms", "picture", "mail") the server sent to that recipient, or null. */
    public static String sent(String kind, String to) {
        String prefix = kind + " to " + to + ": ";
        synchronized (LOG) {
            for (int i = LOG.size() - 1; i >= 0; i--) {
                if (LOG.get(i).startsWith(prefix)) return LOG.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a view and runs what the tap posted (a bound click ignores taps until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app starts for the route it was asked for. */
    public static <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in by password through the login screen, as the app opens it. */
    public static UserEntity loginByPasswd(String phone, String passwd) {
        AtyIntent.to("login");
        LoginAty login = started(LoginAty.class);
        click(login.tvSwitchMode);
        login.etPhone.setText(phone);
        login.etPasswd.setText(passwd);
        login.checkAgree.setChecked(true);
        click(login.btLogin);
        LocalServer.await(login::isFinishing);
        return BaseApp.getInstance().getUserEntity();
    }

    @Test
    public void smsCodeLoginReachesTheMeTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment page = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.await(() -> page.getView().findViewById(com.belbevik.component_users.R.id.txt_username) != null);
        TextView name = page.getView().findViewById(com.belbevik.component_users.R.id.txt_username);
        // the header row, as the list holds it
        View row = name;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        click(row);
        LoginAty login = started(LoginAty.class);

        login.etPhone.setText("13800000002");
        click(login.tvGetCode);
        LocalServer.await(() -> !login.tvGetCode.isEnabled());
        assertEquals("60s", login.tvGetCode.getText().toString());
        String code = codeFor("13800000002");

        login.checkAgree.setChecked(true);
        login.etCode.setText(code.equals("000000") ? "111111" : "000000");
        click(login.btLogin);
        LocalServer.await(() -> "验证码错误".equals(toast()));
        assertNull(BaseApp.getInstance().getUserEntity());

        login.etCode.setText(code);
        click(login.btLogin);
        LocalServer.await(login::isFinishing);
        assertEquals(1002, BaseApp.getInstance().getUserEntity().getId());
        assertEquals(1002, UserDatabase.getInstance().getUserDao().queryUser().getId());
        LocalServer.await(() -> "市民小李".contentEquals(name.getText()));
    }

    @Test
    public void passwordLoginRefusesAWrongPassword() {
        AtyIntent.to("login");
        LoginAty login = started(LoginAty.class);
        click(login.tvSwitchMode);
        assertEquals(View.GONE, login.layoutCode.getVisibility());
        login.etPhone.setText("13800000001");
        login.etPasswd.setText("wrong1");
        login.checkAgree.setChecked(true);
        click(login.btLogin);
        LocalServer.await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        assertEquals("读者小王", loginByPasswd("13800000001", "abc123").getNickname());
        AppUserViewModel users = BaseVMProvider.getAppVM(AppUserViewModel.class);
        assertEquals(1001, users.userLiveData.getValue().getId());
    }

    @Test
    public void aBadPhoneSendsNothingAndTheAgreementIsAskedFirst() {
        AtyIntent.to("login");
        LoginAty login = started(LoginAty.class);
        login.etPhone.setText("2380000000");
        int from = logFrom(0).size();
        click(login.tvGetCode);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(login.tvGetCode.isEnabled());

        login.etPhone.setText("13800000001");
        // a good number's code comes; the bad one never reached the server, which logs a refusal
        click(login.tvGetCode);
        LocalServer.await(() -> logFrom(from).stream().anyMatch(line -> line.startsWith("sms to 13800000001: ")));
        assertTrue(logFrom(from).stream().noneMatch(line -> line.startsWith("refused v1/app/login/sms")));
        login.etCode.setText("123456");
        click(login.btLogin);
        View hint = ShadowDialog.getLatestDialog().findViewById(R.id.user_login_hint_dialog_no);
        click(hint);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.checkAgree.isChecked());
    }

    @Test
    public void aNewPhoneIsRegisteredAndSetsAPassword() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            AtyIntent.to("login");
            LoginAty login = started(LoginAty.class);
            login.etPhone.setText("13900000009");
            click(login.tvGetCode);
            LocalServer.await(() -> codeFor("13900000009") != null);
            login.etCode.setText(codeFor("13900000009"));
            login.checkAgree.setChecked(true);
            click(login.btLogin);
            LocalServer.await(login::isFinishing);
            // the countdown ends after a minute: a code may be asked for again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LoginAty.COUNT_SECONDS + 1));
            assertTrue(login.tvGetCode.isEnabled());

            SetPasswdAty setPasswd = started(SetPasswdAty.class);
            setPasswd.checkAgree.setChecked(true);
            setPasswd.txtPasswd.setText("abc");
            click(setPasswd.findViewById(R.id.bt_ensure));
            assertEquals("密码长度为6-16位", toast());
            setPasswd.txtPasswd.setText("newpass1");
            click(setPasswd.findViewById(R.id.bt_ensure));
            LocalServer.await(setPasswd::isFinishing);
            AppUserViewModel users = BaseVMProvider.getAppVM(AppUserViewModel.class);
            LocalServer.await(() -> users.userLiveData.getValue() != null);
            assertEquals("用户0009", users.userLiveData.getValue().getNickname());

            BaseApp.getInstance().setUserEntity(null);
            assertEquals("用户0009", loginByPasswd("13900000009", "newpass1").getNickname());
        });
    }
}
