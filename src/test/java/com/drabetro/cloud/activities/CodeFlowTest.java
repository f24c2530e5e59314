/*
 * Drives the SMS code pages under Robolectric against a local server. A phone, bind or
 * forget-password page takes a number, the picture captcha dialog is answered, and the code page
 * is built from the intent the phone page started. Confirming the code then leads to a stored
 * account, the reset page or the bind dialog page. The static helpers carry each step: type sets a
 * field and lets the main looper run briefly, next waits for and pops a started intent, and open
 * builds the page from it. answerPicture and codePage read their answers through
 * LoginAtyTest.sent, so the steps within a test must run in order.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baotounews.api.m.R;
import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.sd.LocalServer;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.PictureVerificationDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/**
 * The SMS code pages: SMS login, password recovery by phone (code, then reset) or by email, and
 * binding a phone to an account that has none, with the choose and force-bind dialogs when the
 * phone has an account of its own. Codes and picture captcha answers are read from the server's
 * outbox, as a user reads them from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeFlowTest {

    /**
     * Runs once before any test of the class, so every page built below calls the local server
     * under cloud/.
     */
    @BeforeClass
    public static void startServer() {
        // Also starts the server set up by LoginAtyTest, whose sent helper the captcha and code
        // steps read.
        LoginAtyTest.startServer();
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Sets the text, then idles the main looper for 10 ms so work the page posted in answer to the
     * text (such as enabling the get-code button) has run before the next check.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Polls until the screen has started an activity, then takes that intent off the shadow's
     * queue, so a second call on the same screen waits for the next start.
     */
    static Intent next(Activity screen) {
        LocalServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views exist and
     * its start-up work has been posted.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Answers the picture captcha that the phone page opens for the account. */
    static void answerPicture(String account) {
        // Matches only a showing PictureVerificationDialog, so a dialog left from an earlier step
        // is not answered by mistake.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof PictureVerificationDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_captcha)).setText(LoginAtyTest.sent("picture", account));
        picture.findViewById(R.id.txt_confirm).performClick();
    }

    /** The code page the phone page goes on to, with the SMS code typed in. */
    static AuthenticationCodeAty codePage(Activity phonePage, String phone, int codeType) {
        // The intent must target the code page with the same number and the code type the caller
        // gives: 0 for SMS login, 1 for password recovery and 2 for binding, as the tests below
        // use them.
        Intent intent = next(phonePage);
        assertEquals(AuthenticationCodeAty.class.getName(), intent.getComponent().getClassName());
        assertEquals(phone, intent.getStringExtra("PHONE"));
        assertEquals(codeType, intent.getIntExtra("CODE_TYPE", -1));
        AuthenticationCodeAty code = open(AuthenticationCodeAty.class, intent);
        // The SMS code for this phone exists in the outbox only after answerPicture let the send
        // go through.
        type(code, R.id.et_input_authentication_code, LoginAtyTest.sent("sms", phone));
        return code;
    }

    @Test
    public void smsLoginOfANewNumberCreatesAndStoresItsAccount() {
        PhoneAty phone = open(PhoneAty.class, new Intent());
        type(phone, R.id.et_input_phone_code, "13700137000");
        // With a number typed, the get-code button stays disabled until the agreement icon is
        // clicked.
        assertFalse(phone.findViewById(R.id.txt_get_authentication_code).isEnabled());
        phone.findViewById(R.id.iv_agree).performClick();
        assertTrue(phone.findViewById(R.id.txt_get_authentication_code).isEnabled());
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        answerPicture("13700137000");

        AuthenticationCodeAty code = codePage(phone, "13700137000", 0);
        code.findViewById(R.id.txt_confirm).performClick();
        // The page finishes once the server has answered the login; only then is the stored
        // account checked for the new number.
        LocalServer.await(code::isFinishing);
        assertEquals("13700137000", AccountUtils.getAccountEntity(code).getMobile());
    }

    @Test
    public void aWrongPictureAnswerIsRefusedAndSendsNoCode() {
        PhoneAty phone = open(PhoneAty.class, new Intent());
        phone.findViewById(R.id.iv_agree).performClick();
        type(phone, R.id.et_input_phone_code, "13600136000");
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof PictureVerificationDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_captcha)).setText("x");
        picture.findViewById(R.id.txt_confirm).performClick();
        // After the toast, no SMS may be recorded for the number and no code page may have been
        // started.
        LocalServer.await(() -> ShadowToast.showedToast("图形验证码错误"));
        assertNull(LoginAtyTest.sent("sms", "13600136000"));
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    /** RxJava's timers read the clock through System.currentTimeMillis: they get Robolectric's. */
    @Test
    @Config(instrumentedPackages = "rx.")
    public void theCodeCanBeSentAgainAfterSixtySeconds() {
        // Opened straight with a phone extra; the resend countdown starts with the page.
        AuthenticationCodeAty code = open(AuthenticationCodeAty.class, new Intent().putExtra("PHONE", "13800138000"));
        TextView resend = code.findViewById(R.id.txt_resend);
        // After one second the label shows 59 seconds left and the button is disabled; 59 more
        // seconds, 60 in all, bring back the plain label and enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送（59s）", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isEnabled());
    }

    /** The bind page's watcher is throttled by RxJava's clock, which then is Robolectric's. */
    @Test
    @Config(instrumentedPackages = "rx.")
    public void aDigitTypedAfterDeletingOneIsGroupedAgain() {
        // PHONE_PAGE 1 is the extra the binding tests below open the page with.
        BindPhoneAty bind = open(BindPhoneAty.class, new Intent().putExtra("PHONE_PAGE", 1));
        EditText phone = bind.findViewById(R.id.et_input_phone_code);
        // Each key comes 10 ms after the previous one so the throttled watcher sees every change:
        // 1, 3, 8 and 1 give "138 1", the backspace removes the last character, and the retyped 1
        // must be grouped again into "138 1".
        for (String key : new String[]{"1", "3", "8", "1", "\b", "1"}) { // "\b": backspace
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (key.equals("\b")) {
                phone.getText().delete(phone.length() - 1, phone.length());
            } else {
                phone.append(key);
            }
        }
        assertEquals("138 1", phone.getText().toString());
    }

    @Test
    public void aPasswordFoundByPhoneIsResetAfterTheRulesPass() {
        // Opened with PHONE_PAGE 2 for recovery by phone; the code page it leads to must carry
        // CODE_TYPE 1 and go on to the reset page.
        ForgetPswAty phone = open(ForgetPswAty.class, new Intent().putExtra("PHONE_PAGE", 2));
        type(phone, R.id.et_input_phone_code, "13900139000");
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        answerPicture("13900139000");
        AuthenticationCodeAty code = codePage(phone, "13900139000", 1);
        code.findViewById(R.id.txt_confirm).performClick();

        Intent intent = next(code);
        assertEquals(ResetPswAty.class.getName(), intent.getComponent().getClassName());
        ResetPswAty reset = open(ResetPswAty.class, intent);
        // The rules are checked in turn: five characters are refused first, then six characters
        // whose confirmation differs by one letter, and only a matching pair of six is sent.
        type(reset, R.id.et_input_psw, "abcde");
        type(reset, R.id.et_confirm_psw, "abcde");
        reset.findViewById(R.id.txt_confirm).performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input_psw, "abcdef");
        type(reset, R.id.et_confirm_psw, "abcdeg");
        reset.findViewById(R.id.txt_confirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_confirm_psw, "abcdef");
        reset.findViewById(R.id.txt_confirm).performClick();
        // The reset page finishes after the server has stored the new password, and the success
        // toast is shown.
        LocalServer.await(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in on the password page with the new password proves the server kept it; 1003 is
        // the member id the server holds for this number.
        PswLoginAty login = PswLoginAtyTest.open(0);
        login.findViewById(R.id.iv_agree).performClick();
        type(login, R.id.et_input_phone, "13900139000");
        type(login, R.id.et_input_psw, "abcdef");
        login.findViewById(R.id.txt_next).performClick();
        LocalServer.await(login::isFinishing);
        assertEquals("1003", AccountUtils.getMemberId(login));
    }

    @Test
    public void aPasswordFoundByEmailOpensTheEmailPage() {
        // PHONE_PAGE 2 with FIND_PSW_MODE 1 is recovery by email: the address must stay as typed,
        // and the get-code tap sends a mail and opens the email page.
        PhoneAty phone = open(PhoneAty.class, new Intent().putExtra("PHONE_PAGE", 2).putExtra("FIND_PSW_MODE", 1));
        type(phone, R.id.et_input_phone_code, "li@example.com");
        assertEquals("li@example.com", ((EditText) phone.findViewById(R.id.et_input_phone_code)).getText().toString());
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        Intent intent = next(phone);
        assertEquals(EmailAty.class.getName(), intent.getComponent().getClassName());
        assertNotNull(LoginAtyTest.sent("mail", "li@example.com"));

        EmailAty email = open(EmailAty.class, intent);
        assertTrue(((TextView) email.findViewById(R.id.txt_send_email_successfully)).getText().toString().contains("li@example.com"));
        // The email page counts down like the code page, shown in its own format: after one second
        // 59 seconds are left and resend is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送 59s", ((TextView) email.findViewById(R.id.txt_resend)).getText().toString());
        assertFalse(email.findViewById(R.id.txt_resend).isEnabled());
    }

    @Test
    public void bindingAPhoneWithItsOwnAccountLetsTheUserChooseWhichStays() {
        // The bind page is opened for an account known by email; the number typed already has an
        // account of its own on the server.
        BindPhoneAty phone = open(BindPhoneAty.class, new Intent().putExtra("PHONE_PAGE", 1).putExtra("email", "wang@example.com"));
        type(phone, R.id.et_input_phone_code, "13800138000");
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        answerPicture("13800138000");
        AuthenticationCodeAty code = codePage(phone, "13800138000", 2);
        code.findViewById(R.id.txt_confirm).performClick();

        Intent intent = next(code);
        assertEquals(BindRemindDialogAty.class.getName(), intent.getComponent().getClassName());
        // DIALOG_TYPE 2 is the choose dialog, opened because both accounts exist.
        assertEquals(2, intent.getIntExtra("DIALOG_TYPE", 0));
        BindRemindDialogAty dialogs = open(BindRemindDialogAty.class, intent);
        // The choose dialog lists both accounts' names; checking the second and confirming keeps
        // account 1001 with the bound number stored, and the dialog page finishes with RESULT_OK.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("王芳", ((TextView) choose.findViewById(R.id.txt_name_one)).getText().toString());
        assertEquals("李明", ((TextView) choose.findViewById(R.id.txt_name_two)).getText().toString());
        choose.findViewById(R.id.cb_two).performClick();
        choose.findViewById(R.id.txt_confirm).performClick();
        LocalServer.await(dialogs::isFinishing);
        AccountEntity kept = AccountUtils.getAccountEntity(dialogs);
        assertEquals("1001", kept.getMemberid());
        assertEquals("13800138000", kept.getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(dialogs).getResultCode());
    }

    @Test
    public void aPhoneBoundToTheSamePlatformAsksToMoveTheBinding() {
        // The code page is opened first with the wechat platform and openid extras a platform
        // login passes; the phone page below only has the code sent.
        AuthenticationCodeAty code = open(AuthenticationCodeAty.class, new Intent().putExtra("PHONE", "13900139000").putExtra("CODE_TYPE", 2)
                .putExtra("platform", "wechat").putExtra("openid", "wx-new"));
        // the code of the phone as the bind page had it sent
        PhoneAty phone = open(PhoneAty.class, new Intent().putExtra("PHONE_PAGE", 1));
        type(phone, R.id.et_input_phone_code, "13900139000");
        phone.findViewById(R.id.txt_get_authentication_code).performClick();
        answerPicture("13900139000");
        // Pops the code page intent the phone page starts; the code is typed into the page already
        // open instead.
        next(phone);
        type(code, R.id.et_input_authentication_code, LoginAtyTest.sent("sms", "13900139000"));
        code.findViewById(R.id.txt_confirm).performClick();

        Intent intent = next(code);
        // DIALOG_TYPE 3 is the force-bind dialog: the number is already bound to another account
        // of the same platform, and confirming moves the binding, leaving member 1003 stored.
        assertEquals(3, intent.getIntExtra("DIALOG_TYPE", 0));
        BindRemindDialogAty dialogs = open(BindRemindDialogAty.class, intent);
        Dialog force = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) force.findViewById(R.id.txt_remind_text)).getText().toString().startsWith("该手机号已绑定其他微信账号"));
        force.findViewById(R.id.txt_bind_confirm).performClick();
        LocalServer.await(dialogs::isFinishing);
        assertEquals("1003", AccountUtils.getMemberId(dialogs));
    }
}
