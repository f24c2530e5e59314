/*
 * Drives LiveAddAty under Robolectric against the local server. Each test builds the activity,
 * reads the page shown in its nested navigation host through page, and acts on it with tap, which
 * moves the main looper's clock on a second before each click so debounced buttons take it. A
 * picked picture is simulated by pick, which hands a temporary file to the result listener held in
 * the picker's shared selector config, so each call follows a tap on the form's image or
 * background view. Submissions are checked by noting the server log size before the final tap and
 * searching only the lines written after it.
 */
package com.belbevik.component_live.add_live;

import static com.belbevik.component.login.LoginAtyTest.logFrom;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_live.R;
import com.belbevik.sd.LocalServer;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Apply to live (graph live_add_navigation in LiveAddAty): the status page, the identity check
 * form with its checks, the ID photo picked and uploaded and the check submitted; the new-live form.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAddAtyTest {

    @BeforeClass
    public static void startServer() {
        // Delegating keeps one server and one log handler for every test class, since
        // LoginAtyTest.startServer adds its handler only once per JVM, guarded by its listening
        // flag.
        LoginAtyTest.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // Sets the app's user to id 1001 with token "token-1001"; the log checks below look for
        // lines "from 1001".
        LoginAtyTest.signIn(1001);
        // the picker drops a tap within 600 ms of its last one, by a clock each test starts anew
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target; zero puts the last tap far back, so this
        // test's first picker tap is not dropped because of a tap from an earlier test.
        last.setLong(null, 0);
        // Grants both the newer media-read permissions and the older storage ones, so whichever
        // set the picker checks on the emulated SDK is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theIdentityCheckIsFilledInUploadedAndSubmitted() throws Exception {
        // Built without a status extra, the activity first shows the status page, as the cast on
        // the next line requires.
        LiveAddAty host = Robolectric.buildActivity(LiveAddAty.class).setup().get();
        LiveAddStatusFragment status = (LiveAddStatusFragment) page(host);
        assertEquals("抱歉，认证后才能参与直播", status.mLiveStatusDes.getText().toString());
        tap(status.mLiveStatusAuth);

        LiveAddAuthFragment form = (LiveAddAuthFragment) page(host);
        tap(form.mLiveAddAuthRelease);
        // Each tap reports only the first failing check, so the fields are filled one at a time:
        // name, then ID number, then photo.
        assertEquals("姓名不能为空", toast());
        form.mLiveAddAuthName.setText("张三");
        // Thirteen characters fail the ID format check; the 18-character value below, ending in X,
        // passes it.
        form.mLiveAddAuthCardName.setText("1101011990030");
        tap(form.mLiveAddAuthRelease);
        assertEquals("身份证号码格式错误", toast());
        form.mLiveAddAuthCardName.setText("11010119900307123X");
        tap(form.mLiveAddAuthRelease);
        assertEquals("请上传身份证照片", toast());

        tap(form.mLiveAddAuthImg);
        pick();
        // Noted after picking and before submitting, so logFrom(kept) holds only what the
        // submission causes.
        int kept = logFrom(0).size();
        tap(form.mLiveAddAuthRelease);
        // The server answers asynchronously; the form goes back to the status page only after it
        // does.
        LocalServer.await(() -> page(host) instanceof LiveAddStatusFragment);
        status = (LiveAddStatusFragment) page(host);
        assertEquals("成功提交认证信息，请耐心等待", status.mLiveStatusDes.getText().toString());
        assertEquals(View.VISIBLE, status.mLiveStatusChange.getVisibility());
        // One "auths" line must carry both the name and the ID number and also a media file path,
        // so the photo was uploaded and its address submitted with the form.
        assertTrue(logFrom(kept).stream().anyMatch(line -> line.startsWith("auths from 1001: ")
                && line.contains("\"name\":\"张三\"") && line.contains("\"idcard\":\"11010119900307123X\"") && line.contains("v2/app/media/file")));
    }

    @Test
    public void theStatusPageShowsTheStateItIsGiven() {
        // The "status" extra picks what the status page shows; for LIVE_AUTHING both the auth and
        // back buttons are hidden.
        LiveAddAty pending = Robolectric.buildActivity(LiveAddAty.class,
                new Intent().putExtra("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTHING)).setup().get();
        LiveAddStatusFragment status = (LiveAddStatusFragment) page(pending);
        assertEquals("您的认证正在审核中...", status.mLiveStatusDes.getText().toString());
        assertEquals(View.GONE, status.mLiveStatusAuth.getVisibility());
        assertEquals(View.GONE, status.mLiveStatusBack.getVisibility());

        LiveAddAty sent = Robolectric.buildActivity(LiveAddAty.class,
                new Intent().putExtra("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTHED)).setup().get();
        status = (LiveAddStatusFragment) page(sent);
        // For LIVE_AUTHED the change button is shown, and tapping it navigates to the form in the
        // same host.
        tap(status.mLiveStatusChange);
        assertTrue(page(sent) instanceof LiveAddAuthFragment);
        // back from the form comes to the status page again, whose back button closes the screen
        sent.getOnBackPressedDispatcher().onBackPressed();
        // The back press only posts the pop; idling runs it before the page is read again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(((LiveAddStatusFragment) page(sent)).mLiveStatusBack);
        assertTrue(sent.isFinishing());
    }

    @Test
    public void aNewLiveIsSentWithItsUploadedBackground() throws Exception {
        LiveAddAty host = Robolectric.buildActivity(LiveAddAty.class).setup().get();
        // Navigating straight to live_add_fragment from the status page's view reaches the
        // new-live form without the auth steps.
        Navigation.findNavController(page(host).requireView()).navigate(R.id.live_add_fragment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LiveAddFragment form = (LiveAddFragment) page(host);
        form.mLiveAddEdit.setText("校园歌手大赛");
        // Six characters typed leave fourteen, so the counter puts the title limit at 20
        // characters.
        assertEquals("剩余14字", form.mLiveAddEditCount.getText().toString());
        // without a background nothing is sent, and no progress blocks the form
        tap(form.mLiveAdd);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());

        tap(form.mLiveAddBG);
        pick();
        // Taken after the background is picked, so only the submission's log lines are searched
        // below.
        int kept = logFrom(0).size();
        tap(form.mLiveAdd);
        LocalServer.await(host::isFinishing);
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(logFrom(kept).stream().anyMatch(line -> line.startsWith("applies from 1001: ")
                && line.contains("\"title\":\"校园歌手大赛\"")));
    }

    /** Taps a view a second after the last tap (the form's buttons and the picker drop quicker ones). */
    private static void tap(View view) {
        // Advancing the paused looper's clock by a second, and running whatever falls due, puts
        // the click past the debounce interval of the previous tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        // Runs what the click posted, such as navigation, dialogs or toasts, before the caller
        // reads the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Idling first lets pending navigation commit; the activity's live_add_host holds a navigation
     * host fragment whose child manager keeps the shown page under the same id, so the lookup goes
     * two levels deep.
     */
    private static Fragment page(LiveAddAty host) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment nav = host.getSupportFragmentManager().findFragmentById(R.id.live_add_host);
        return nav.getChildFragmentManager().findFragmentById(R.id.live_add_host);
    }

    /** The picker's part: the user picks one picture. */
    private static void pick() throws Exception {
        File picture = File.createTempFile("card", ".png");
        // A few bytes under a .png name give the upload a non-empty file to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // Both paths name the temporary file, so whichever one the form reads for the upload
        // points at an existing file.
        media.setPath(picture.getPath());
        // Calls the listener the last picker launch left in the shared config, with a one-item
        // mutable list as a picker result.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        // Runs the form's handling of the result, which is posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
