/*
 * Robolectric tests that drive the password-change screens against a local stub server, using
 * LoginAtyTest's helpers to sign in, get started activities, click and read the latest toast. Each
 * test signs in user 1001, opens a route, fills in fields and uses LocalServer.await wherever a
 * server answer must reach the UI. It then clears the cached user and logs in with the new
 * password to prove the change stuck. Every test is followed by a sign-out.
 */
package com.belbevik.component.login;

import static com.belbevik.component.login.LoginAtyTest.codeFor;
import static com.belbevik.component.login.LoginAtyTest.loginByPasswd;
import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static com.belbevik.component.login.LoginAtyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.sd.LocalServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Changing the password from the account screen's route: by the old password, or by SMS (slide
 * captcha, code, new password), each refusing what the checks refuse; the new password then logs
 * in. Each test has a server of its own, whose passwords it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @After
    public void forget() {
        // Runs even after a failed test, so one test's signed-in user can't carry over to the
        // next.
        new LoginAtyTest().signOut();
    }

    /**
     * The view must be a ViewGroup whose first child is an EditText, or the casts throw
     * ClassCastException.
     */
    private static void type(View passwordText, String text) {
        ((EditText) ((ViewGroup) passwordText).getChildAt(0)).setText(text);
    }

    /** The x of the dark gap in the puzzle's background, where the piece goes. */
    private static int gapOf(JsonObject puzzle) throws Exception {
        // The puzzle JSON carries the background as Base64 image bytes and the piece's top edge as
        // y.
        BufferedImage bg = ImageIO.read(new ByteArrayInputStream(Base64.decode(puzzle.get("bg").getAsString(), Base64.DEFAULT)));
        // The row scanned is 5 pixels below y; for y 40 that is row 45.
        int row = puzzle.get("y").getAsInt() + 5;
        for (int x = 0; x < bg.getWidth(); x++) {
            // The first pixel from the left whose RGB, with alpha masked off, equals 0x333333
            // gives the gap; an image without one fails the test.
            if ((bg.getRGB(x, row) & 0xffffff) == 0x333333) return x;
        }
        throw new AssertionError("no gap");
    }

    @Test
    public void byTheOldPassword() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            AtyIntent.to("change_passwd");
            ChangePasswordActivity choice = started(ChangePasswordActivity.class);
            click(choice.findViewById(R.id.tv_passwd_verify));
            SetPasswdNewAty change = started(SetPasswdNewAty.class);
            assertEquals(View.VISIBLE, change.layoutOriginPasswd.getVisibility());

            type(change.layoutOriginPasswd, "abc123");
            // abcdef has no digit, so the screen refuses it; these local refusals are read at
            // once, while the wrong old password further down needs await because the server
            // decides it.
            type(change.layoutFirstPasswd, "abcdef");
            click(change.findViewById(R.id.bt_ensure));
            assertEquals("密码需同时包含字母和数字", toast());
            type(change.layoutFirstPasswd, "new123");
            // new124 differs from new123, so the two entries don't match.
            type(change.layoutSecondPasswd, "new124");
            click(change.findViewById(R.id.bt_ensure));
            assertEquals("两次输入的密码不一致", toast());

            // Now only the old password is wrong, so the refusal comes back from the server.
            type(change.layoutOriginPasswd, "old999");
            type(change.layoutSecondPasswd, "new123");
            click(change.findViewById(R.id.bt_ensure));
            LocalServer.await(() -> "原密码错误".equals(toast()));

            type(change.layoutOriginPasswd, "abc123");
            click(change.findViewById(R.id.bt_ensure));
            // Success closes both the form and the screen where the way was chosen.
            LocalServer.await(() -> change.isFinishing() && choice.isFinishing());
            // Clearing the cached user makes loginByPasswd do a real login, which only the new
            // password passes.
            BaseApp.getInstance().setUserEntity(null);
            assertEquals(1001, loginByPasswd("13800000001", "new123").getId());
        });
    }

    @Test
    public void bySmsAfterTheSlideCaptcha() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            AtyIntent.to("change_passwd");
            ChangePasswordActivity choice = started(ChangePasswordActivity.class);
            click(choice.findViewById(R.id.tv_sms_verify));
            InputVerifyCodeActivity verify = started(InputVerifyCodeActivity.class);

            CodeViewModle slides = new ViewModelProvider(verify).get(CodeViewModle.class);
            // The puzzle arrives from the server into the view model; the slider dialog is used
            // only after that.
            LocalServer.await(() -> slides.slideData.getValue() != null);
            JsonObject puzzle = slides.slideData.getValue();
            SeekBar slider = ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.slide_seek);
            // slid far from the gap: refused, and a new puzzle comes
            slider.setProgress(gapOf(puzzle) > 100 ? 10 : 200);
            // setProgress alone doesn't submit; the test calls the stop-tracking callback itself,
            // as lifting a finger would.
            shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
            // A reference check: a refused slide puts a new puzzle object in the view model.
            LocalServer.await(() -> slides.slideData.getValue() != puzzle);
            JsonObject second = slides.slideData.getValue();
            // Two pixels past the gap is still accepted.
            slider.setProgress(gapOf(second) + 2);
            shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
            // The hint masks the middle four digits of 13800000001.
            LocalServer.await(() -> "验证码已发送至138****0001".contentEquals(verify.tvPhoneHint.getText()));
            assertEquals("60s", verify.tvCountTime.getText().toString());
            assertTrue(!verify.tvGetAgain.isEnabled());

            EditText code = (EditText) verify.codeLayout.getChildAt(0);
            // Two digits are too few, and the screen refuses them before any request.
            code.setText("12");
            click(verify.findViewById(R.id.bt_ensure));
            assertEquals("请输入完整验证码", toast());
            // The right code for this phone, from LoginAtyTest.codeFor, leads on to the
            // new-password form.
            code.setText(codeFor("13800000001"));
            click(verify.findViewById(R.id.bt_ensure));
            // That form starts only after a server answer, so its start is awaited.
            SetPasswdNewAty change = (SetPasswdNewAty) awaitStarted(SetPasswdNewAty.class);
            // the SMS way asks for no old password
            assertEquals(View.GONE, change.layoutOriginPasswd.getVisibility());
            type(change.layoutFirstPasswd, "sms123");
            type(change.layoutSecondPasswd, "sms123");
            click(change.findViewById(R.id.bt_ensure));
            // All three screens of the flow close on success.
            LocalServer.await(() -> change.isFinishing() && verify.isFinishing() && choice.isFinishing());

            BaseApp.getInstance().setUserEntity(null);
            assertEquals(1001, loginByPasswd("13800000001", "sms123").getId());
        });
    }

    @Test
    public void resendingWaitsAMinute() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            // Opens the code screen directly by its route, skipping the choice screen.
            AtyIntent.toAty("/login/input_code");
            InputVerifyCodeActivity verify = started(InputVerifyCodeActivity.class);
            CodeViewModle slides = new ViewModelProvider(verify).get(CodeViewModle.class);
            LocalServer.await(() -> slides.slideData.getValue() != null);
            SeekBar slider = ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.slide_seek);
            // Sliding exactly to the gap passes at once and starts the resend countdown.
            slider.setProgress(gapOf(slides.slideData.getValue()));
            shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
            LocalServer.await(() -> verify.tvCountTime.getVisibility() == View.VISIBLE);

            // The paused main looper only advances when idled; after 30 of the 60 seconds, resend
            // is still disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(!verify.tvGetAgain.isEnabled());
            // 31 more seconds make 61 in all, past the 60-second countdown, so resend is enabled
            // and the countdown hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertTrue(verify.tvGetAgain.isEnabled());
            assertEquals(View.GONE, verify.tvCountTime.getVisibility());
        });
    }

    private static android.app.Activity awaitStarted(Class<?> type) {
        // peekNextStartedActivity leaves the recorded start in place, so LoginAtyTest.started can
        // still take it.
        LocalServer.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(type.asSubclass(android.app.Activity.class));
    }
}
