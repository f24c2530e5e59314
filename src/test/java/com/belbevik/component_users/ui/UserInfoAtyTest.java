/*
 * Covers the account screen end to end against the local server. Each test logs in by password,
 * mounts MeFragment in a bare activity and clicks its header row to open UserInfoAty. Results are
 * checked both in the app (toasts, BaseApp's user, the stored user row, MMKV and the cookie jar)
 * and on the server, by fetching endpoints directly with the user's token through get. Account
 * deletion goes through LogoutAty's code flow and is confirmed by a password login that then
 * fails.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.codeFor;
import static com.belbevik.component.login.LoginAtyTest.loginByPasswd;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static com.belbevik.component.login.LoginAtyTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component.login.LogoutAty;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.sd.LocalServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The account screen, opened from the me tab's header of a signed-in user: the profile saved to
 * the server and kept, an album picture uploaded as the avatar, logout (session, cookies and menu
 * cache gone) and account deletion. Each test has a server of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @After
    public void forget() {
        new LoginAtyTest().signOut();
    }

    /** Logs in as reader 1001 and opens the account screen from the me tab's header. */
    private static UserInfoAty open() {
        loginByPasswd("13800000001", "abc123");
        // A plain AppCompatActivity hosts MeFragment, and commitNow attaches it synchronously, so
        // the fragment's view exists when the await starts polling for the username.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment page = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.await(() -> page.getView().findViewById(R.id.txt_username) != null);
        // The username text is nested inside a list row; climbing to the RecyclerView's direct
        // child reaches the whole header row, which is then clicked.
        View row = page.getView().findViewById(R.id.txt_username);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        return started(UserInfoAty.class);
    }

    /** What the server answers to the request with the given token. */
    public static String get(String path, String token) throws Exception {
        // Sends a plain GET with the token in the cq-token header, outside the app's own network
        // code, so the answer shows what the server itself holds.
        HttpURLConnection c = (HttpURLConnection) new URL(SDHeartApi.BASE_URL + path).openConnection();
        c.setRequestProperty("cq-token", token);
        try (InputStream in = c.getInputStream()) {
            // ISO-8859-1 maps every byte to one char and back, so callers recover the exact bytes
            // with getBytes(ISO_8859_1); the avatar check compares raw bytes, and text callers
            // re-decode those bytes as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static void input(UserInfoAty info, View field, String text) {
        // Clicking a field opens the InputTextFragment tagged "input"; the first idle lets it
        // attach before the lookup, and the second idle, after ensure, lets the entered text reach
        // the screen.
        click(field);
        shadowOf(Looper.getMainLooper()).idle();
        InputTextFragment sheet = (InputTextFragment) info.getSupportFragmentManager().findFragmentByTag("input");
        ((EditText) sheet.getView().findViewById(com.belbevik.core.R.id.input_text_content)).setText(text);
        click(sheet.getView().findViewById(com.belbevik.core.R.id.input_text_ensure));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfileIsSavedAndTheAvatarUploaded() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            UserInfoAty info = open();
            assertEquals("读者小王", info.txtNickname.getText().toString());
            input(info, info.txtNickname, "老王");
            input(info, info.txtSign, "天天看新闻");
            click(info.txtSex);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_female));
            click(info.findViewById(R.id.txt_right));
            LocalServer.await(() -> "保存成功".equals(toast()));
            String token = BaseApp.getInstance().getUserEntity().getToken();
            // Re-decoding the byte-preserving string as UTF-8 turns it back into readable Chinese,
            // so the contains checks can match the saved values.
            String kept = new String(get("v1/app/user/info", token).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            assertTrue(kept, kept.contains("\"nickname\":\"老王\"") && kept.contains("\"signature\":\"天天看新闻\"") && kept.contains("\"sex\":\"女\""));
            // The local user record must hold the new nickname as well, not only the server.
            assertEquals("老王", UserDatabase.getInstance().getUserDao().queryUser().getNickname());

            File picture = new File(info.getCacheDir(), "album.png");
            // Eight bytes that begin with the PNG signature's first four; the upload is compared
            // byte for byte and is never decoded as an image.
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
            Files.write(picture.toPath(), bytes);
            // uploadAvatar is called with the file path directly, skipping the album picker.
            info.uploadAvatar(picture.getPath());
            LocalServer.await(() -> "更新成功".equals(toast()));
            String avatar = BaseApp.getInstance().getUserEntity().getAvatar();
            // Cutting BASE_URL off the avatar URL leaves the server path, which is fetched with
            // the token; its bytes must equal the bytes written, so the avatar must live under
            // BASE_URL.
            assertArrayEquals(bytes, get(avatar.substring(SDHeartApi.BASE_URL.length()), token).getBytes(StandardCharsets.ISO_8859_1));
        });
    }

    @Test
    public void aProfileWithoutBirthdayIsSavedWithoutOne() throws Exception {
        // The stub user's birthday is emptied, so the profile opens with no birthday.
        File data = LocalServer.dataWith("users.json", json -> json.replace("\"birthday\": \"1990-01-01\"", "\"birthday\": \"\""));
        LocalServer.onServer(data, () -> {
            UserInfoAty info = open();
            // With no birthday the field shows its prompt text; saving must then keep an empty
            // birthday on the server and in the local record, not the prompt.
            assertEquals("选择生日", info.txtBirthday.getText().toString());
            click(info.findViewById(R.id.txt_right));
            LocalServer.await(() -> "保存成功".equals(toast()));
            String kept = new String(get("v1/app/user/info", BaseApp.getInstance().getUserEntity().getToken()).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            assertTrue(kept, kept.contains("\"birthday\":\"\""));
            assertEquals("", UserDatabase.getInstance().getUserDao().queryUser().getBirthday());
        });
    }

    @Test
    public void logoutEndsTheSessionAndClearsCookiesAndMenu() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            UserInfoAty info = open();
            String token = BaseApp.getInstance().getUserEntity().getToken();
            MMKV.defaultMMKV().encode("my_menu_config", "{}");
            HttpUrl host = HttpUrl.get(SDHeartApi.BASE_URL);
            // A cookie for the API host and a menu config entry are stored before logout so their
            // clearing can be asserted.
            BaseApi.COOKIE_JAR.saveFromResponse(host, java.util.Collections.singletonList(Cookie.parse(host, "sid=1")));

            click(info.findViewById(R.id.bt_logout));
            click(ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.positive));
            LocalServer.await(info::isFinishing);
            assertNull(BaseApp.getInstance().getUserEntity());
            assertNull(UserDatabase.getInstance().getUserDao().queryUser());
            assertNull(BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.getValue());
            assertTrue(MMKV.defaultMMKV().decodeString("my_menu_config", "").isEmpty());
            assertTrue(((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().loadCookie(host).isEmpty());
            // The token captured before logout is reused, and status 0 in the server's answer
            // shows the session ended on the server and not only in the app.
            assertTrue(get("v1/app/user/info", token).contains("\"status\":0"));
        });
    }

    @Test
    public void anAccountDeletedCannotLogInAgain() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            UserInfoAty info = open();
            click(info.findViewById(R.id.txt_forever_logout));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete_account));
            LogoutAty delete = started(LogoutAty.class);
            // Requesting a code disables the code button; waiting for that makes sure the request
            // went out before codeFor looks up the code for this phone.
            click(delete.findViewById(R.id.txt_get_code));
            LocalServer.await(() -> !delete.findViewById(R.id.txt_get_code).isEnabled());
            ((TextView) delete.findViewById(R.id.txt_code)).setText(codeFor("13800000001"));
            click(delete.findViewById(R.id.bt_ensure));
            // The first ensure, with the agreement box unchecked, must be refused with a toast;
            // only the second ensure, after checking the box, deletes the account and closes both
            // screens.
            assertEquals("请先勾选同意注销", toast());
            click(delete.findViewById(R.id.chk_logout));
            click(delete.findViewById(R.id.bt_ensure));
            LocalServer.await(() -> delete.isFinishing() && info.isFinishing());
            assertNull(BaseApp.getInstance().getUserEntity());

            com.belbevik.component.login.LoginAty login = null;
            // The login screen is opened through the router, switched to password mode and given
            // the same credentials; the wrong-credentials toast shows the deleted account can no
            // longer log in.
            com.belbevik.core.util.AtyIntent.to("login");
            login = started(com.belbevik.component.login.LoginAty.class);
            click(login.findViewById(R.id.tv_switch_mode));
            ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
            ((TextView) login.findViewById(R.id.et_passwd)).setText("abc123");
            ((android.widget.CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
            click(login.findViewById(R.id.bt_login));
            LocalServer.await(() -> "手机号或密码错误".equals(toast()));
        });
    }
}
