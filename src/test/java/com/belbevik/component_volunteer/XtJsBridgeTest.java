/*
 * Drives the volunteer page's bridge directly: each test calls a MyXtJsInterface method with the
 * JSON message a page would send, then reads back the script the bridge evaluated in the
 * ShadowWebView. The call helper gives every message the same success, fail and complete
 * templates, so each answer can be compared as a literal ok(...) or no(...) followed by done().
 * The answer helper idles the main looper before reading, because answers are posted there; calls
 * that go over the network (upload, download, logout, a dead server) poll with LocalServer.await
 * instead. Screens come from VolunteerWebTest.open, and the upload host is pointed at the local
 * server before any test runs.
 */
package com.belbevik.component_volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.ui.UserInfoAtyTest;
import com.belbevik.component_volunteer.web.MyXtJsInterface;
import com.belbevik.component_volunteer.web.VolunteerUrlFragment;
import com.belbevik.component_volunteer.web.WebFrgAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.js.JsViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.LocalServer;
import com.belbevik.xtjs_android.FileSelectAty;
import com.belbevik.xtjs_android.XTJsInterface;
import com.belbevik.xtjs_android.picker.FilePickerUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * A volunteer page's calls to the bridge, made as the page makes them ({"name", "params"} with
 * success "ok(@var)", fail "no(@var)" and complete "done()"): each is answered through the page's
 * callbacks with the answer or the failure body (9000 error, 9004 no permission).
 */
@RunWith(RobolectricTestRunner.class)
public class XtJsBridgeTest {

    /**
     * Runs once for the class, before any screen is opened, so the upload test sends its file to
     * the local server.
     */
    @BeforeClass
    public static void startServer() {
        // LocalServer.start() returns the server's base address, the same prefix the tests put in
        // front of files/volunteer.html.
        System.setProperty("upload.host", LocalServer.start());
    }

    private static String call(String name, String params) {
        return "{\"name\":\"" + name + "\",\"params\":" + params + ",\"success\":\"ok(@var)\",\"fail\":\"no(@var)\",\"complete\":\"done()\"}";
    }

    /**
     * Idling first runs the answer the bridge posted to the main looper.
     * getLastEvaluatedJavascript keeps only the most recent script, so each new answer hides the
     * one before it.
     */
    private static String answer(ShadowWebView web) {
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastEvaluatedJavascript();
    }

    /** The body of the page's success callback ("ok(body);done();"). */
    private static JSONObject okAnswer(ShadowWebView web) throws JSONException {
        // The pattern is anchored at both ends and keeps only the text between ok( and );done();.
        // A no(...) answer is left whole, and JSONObject then throws. For example,
        // ok({"url":"x"});done(); becomes {"url":"x"}.
        return new JSONObject(answer(web).replaceAll("^ok\\((.*)\\);done\\(\\);$", "$1"));
    }

    /**
     * One signed-in screen goes through every call in turn. Logout comes last because after it
     * BaseApp holds no user.
     */
    @Test
    public void thePagesCallsAreAnsweredThroughItsCallbacks() throws Exception {
        // The token of this sign-in is kept so that, after logout, the server can be asked about
        // it.
        UserEntity user = LoginAtyTest.loginByPasswd("13800000001", "abc123");
        WebFrgAty screen = VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html");
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(screen));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");

        // With encrypt true, getStorage below still answers with the plain value, so what
        // setStorage stored is read back as given. An empty object is the success body for calls
        // that return no data.
        bridge.setStorage(call("setStorage", "{\"key\":\"city\",\"data\":\"包头\",\"encrypt\":true}"));
        assertEquals("ok({});done();", answer(web));
        bridge.getStorage(call("getStorage", "{\"key\":\"city\"}"));
        assertEquals("ok({\"data\":\"包头\"});done();", answer(web));
        bridge.md5(call("md5", "{\"data\":\"abc\"}"));
        // The body carries the lowercase hex MD5 digest of the text abc in a data field.
        assertEquals("ok({\"data\":\"900150983cd24fb0d6963f7d28e17f72\"});done();", answer(web));

        bridge.getSysinfo(call("getSysinfo", "{}"));
        // Only the BundleId field of the system info is checked; okAnswer parses the body so that
        // a single field can be read.
        assertEquals("com.belbevik.sd", okAnswer(web).getString("BundleId"));
        bridge.login(call("login", "{}"));
        // The body holds the signed-in user's whole profile, so only the nickname is matched with
        // contains.
        assertTrue(answer(web).contains("\"nickname\":\"读者小王\""));
        bridge.showToast(call("showToast", "{\"title\":\"已保存\"}"));
        assertEquals("ok({});done();", answer(web));
        // ShadowToast records the last toast, showing that the title from params is what the user
        // saw.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // no child account: the error body; face verification is not available here
        bridge.getChildUserInfo(call("getChildUserInfo", "{}"));
        // The fail callback gets a body with a code; 9000 here and 1001 for verification below, so
        // the two failures can be told apart by code.
        assertEquals("no({\"code\":9000,\"message\":\"发生错误\"});done();", answer(web));
        bridge.toVerify(call("toVerify", "{\"data\":{\"certify_id\":\"c1\"}}"));
        assertEquals("no({\"code\":1001,\"message\":\"系统错误\"});done();", answer(web));
        // the user refuses to share the user info: no permission
        bridge.getUserInfo(call("getUserInfo", "{}"));
        // getUserInfo first asks the user with a dialog; idling shows it, so it is the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking that dialog's negative button is the refusal, answered with code 9004.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.core.R.id.negtive).performClick();
        assertEquals("no({\"code\":9004,\"message\":\"暂无权限\"});done();", answer(web));

        // a recording of the given seconds (no dictation here, so the recorder) ends after them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions were granted just above, so the recorder starts without a prompt;
        // duration is in seconds.
        bridge.startRecord(call("startRecord", "{\"duration\":2}"));
        // At 1.5 s, before the 2 s have run, no answer carrying a file path exists yet. Another
        // 0.6 s takes the clock to 2.1 s, past the end, and the answer then holds tempFilePath.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(web.getLastEvaluatedJavascript().contains("tempFilePath"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(answer(web).startsWith("ok({\"tempFilePath\":"));

        // a file goes up to the upload server and comes down again
        File file = File.createTempFile("note", ".txt");
        // Files.writeString writes UTF-8, so the text can be compared byte for byte after the
        // round trip.
        Files.writeString(file.toPath(), "志愿者笔记");
        // url holds the local file's path here; the bridge reads that file and uploads it with the
        // given type.
        bridge.upload(call("upload", "{\"url\":\"" + file.getAbsolutePath() + "\",\"type\":\"text/plain\"}"));
        // The server address of the uploaded file contains upload-, which is how the wait tells
        // the upload answer apart.
        LocalServer.await(() -> web.getLastEvaluatedJavascript().contains("upload-"));
        String url = okAnswer(web).getString("url");
        bridge.download(call("download", "{\"url\":\"" + url + "\"}"));
        // The download answer holds a local path without upload-, so the wait ends when the last
        // script moves off the upload answer.
        LocalServer.await(() -> !web.getLastEvaluatedJavascript().contains("upload-"));
        String saved = okAnswer(web).getString("url");
        assertEquals("志愿者笔记", Files.readString(new File(saved).toPath()));

        // logging out ends the user's session
        bridge.appLoginOut(call("appLoginOut", "{}"));
        // Logout goes through the server, so the wait polls for the empty success body instead of
        // idling once.
        LocalServer.await(() -> "ok({});done();".equals(web.getLastEvaluatedJavascript()));
        assertEquals(null, BaseApp.getInstance().getUserEntity());
        // The old token is sent to the server's user info endpoint, and the reply must carry
        // status 0.
        assertTrue(UserInfoAtyTest.get("v1/app/user/info", user.getToken()).contains("\"status\":0"));
    }

    @Test
    public void dictationWithTheMicrophoneAloneIsNotPermitted() {
        WebFrgAty screen = VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html");
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(screen));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // The check asks for permissions through the page fragment; idling lets that request go
        // out.
        bridge.checkDictationPermission(call("checkDictationPermission", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        // the user grants the microphone and refuses storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The page fragment is looked up among the screen's fragments because the permission
        // result is handed to it directly below.
        VolunteerUrlFragment page = (VolunteerUrlFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VolunteerUrlFragment).findFirst().get();
        // Results follow the order of the names: both storage permissions -1 (PERMISSION_DENIED),
        // record audio 0 (PERMISSION_GRANTED). One denial among them is enough for permission
        // false.
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new int[]{-1, -1, 0});
        assertEquals("ok({\"permission\":false});done();", answer(web));
    }

    @Test
    public void aSavedFileIsNoneOfTheAppsOwn() throws Exception {
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // A file inside the app's own files directory is refused with an empty fail body.
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.writeString(own.toPath(), "志愿者笔记");
        bridge.saveFile(call("saveFile", "{\"savedFilePath\":\"" + own.getAbsolutePath() + "\"}"));
        assertEquals("no({});done();", answer(web));

        // A file in the temp directory is accepted, and the path in the answer holds the same
        // text.
        File chosen = File.createTempFile("note", ".txt");
        Files.writeString(chosen.toPath(), "志愿者笔记");
        bridge.saveFile(call("saveFile", "{\"savedFilePath\":\"" + chosen.getAbsolutePath() + "\"}"));
        String saved = okAnswer(web).getString("savedFilePath");
        assertEquals("志愿者笔记", Files.readString(new File(saved).toPath()));
    }

    @Test
    public void aPageHearsTheNotificationsItRegisteredForUntilItUnregisters() throws Exception {
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // the page calls on the web view's bridge thread
        Thread page = new Thread(() -> bridge.notification(call("notification", "{\"action\":\"register\"}")));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Notices go through the app-wide JsViewModel: a map of name and params set on jsLiveData
        // reaches the registered page as its success body.
        JsViewModel notices = BaseVMProvider.getAppVM(JsViewModel.class);
        notices.jsLiveData.setValue(Map.of("name", "signed", "params", "{}"));
        assertEquals("ok({\"name\":\"signed\",\"params\":{}});done();", answer(web));

        // After unregister, toVerify without a certify id leaves the known body no({});done(). A
        // notice sent afterwards leaves that script unchanged, showing the page no longer hears
        // it.
        bridge.notification(call("notification", "{\"action\":\"unregister\"}"));
        bridge.toVerify(call("toVerify", "{}"));
        assertEquals("no({});done();", answer(web));
        notices.jsLiveData.setValue(Map.of("name", "signed", "params", "{}"));
        assertEquals("no({});done();", answer(web));
    }

    @Test
    public void aVerificationWithoutItsCertifyIdFails() {
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // Without a data object there is no certify_id, so the fail body is empty, unlike the 1001
        // body given when certify_id is present.
        bridge.toVerify(call("toVerify", "{}"));
        assertEquals("no({});done();", answer(web));
    }

    @Test
    public void navigateBackClosesThePagesAboveTheOneDeltaBack() {
        String url = LocalServer.start() + "files/volunteer.html";
        // Three screens are opened in turn on the same page, so the third is on top.
        WebFrgAty first = VolunteerWebTest.open(url);
        WebFrgAty second = VolunteerWebTest.open(url);
        WebFrgAty third = VolunteerWebTest.open(url);
        MyXtJsInterface bridge = (MyXtJsInterface) shadowOf(VolunteerWebTest.webView(third)).getJavascriptInterface("_xt_js_bridge_");
        // delta 1 closes only the top screen; the two below stay open.
        bridge.navigateBack(call("navigateBack", "{\"delta\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void callbacksTakeTheAnswerForAtVar() throws Exception {
        JSONObject msg = new JSONObject(call("x", "{}"));
        // callbackScript picks the success or fail template by code, puts the answer where @var
        // is, and appends complete, each followed by a semicolon.
        assertEquals("ok({\"a\":1});done();", XTJsInterface.callbackScript(msg, "{\"a\":1}", XTJsInterface.SUCCESS_CODE));
        assertEquals("no({});done();", XTJsInterface.callbackScript(msg, "{}", XTJsInterface.FAIL_CODE));
        // a page that names no fail callback only hears complete
        assertEquals("done();", XTJsInterface.callbackScript(new JSONObject("{\"success\":\"ok(@var)\",\"complete\":\"done()\"}"), "{}", XTJsInterface.FAIL_CODE));
    }

    @Test
    public void anUploadWithoutItsFileFails() {
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // Without url there is no file to send; a single idle is enough to see the failure, with
        // no server wait.
        bridge.upload(call("upload", "{\"type\":\"text/plain\"}"));
        assertEquals("no({});done();", answer(web));
    }

    @Test
    public void fileExtensionsMapToPickerTypes() {
        assertEquals("application/msword", FilePickerUtil.handleType("doc"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", FilePickerUtil.handleType("docx"));
        assertEquals("audio/*", FilePickerUtil.handleType("mp3"));
        assertEquals("image/*", FilePickerUtil.handleType("JPG"));
        assertEquals("*/*", FilePickerUtil.handleType("rar"));
    }

    @Test
    public void aDownloadFromAServerThatIsDownFails() throws Exception {
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html")));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // Binding port 0 gets a free port from the system. The socket closes at the end of the
        // try, so nothing listens there and the download cannot connect.
        int port;
        try (ServerSocket down = new ServerSocket(0)) {
            port = down.getLocalPort();
        }
        bridge.download(call("download", "{\"url\":\"http://127.0.0.1:" + port + "/note.txt\"}"));
        // The failure comes back from the network off the main thread, so the wait polls until the
        // empty fail body has been evaluated.
        LocalServer.await(() -> "no({});done();".equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void aFilePickedFromTheDocumentsProviderReachesThePage() throws Exception {
        WebFrgAty screen = VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html");
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(screen));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // selectFile starts FileSelectAty; idling lets that start happen, so it can be taken as
        // the screen's next started activity.
        bridge.selectFile(call("selectFile", "{\"extensions\":[\"txt\"]}"));
        shadowOf(Looper.getMainLooper()).idle();
        FileSelectAty picker = Robolectric.buildActivity(FileSelectAty.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // the document's id names its folder: "primary:Download/note.txt"
        Uri note = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fnote.txt");
        // The picker's content resolver is given the document's bytes for that uri, so opening it
        // yields the text.
        shadowOf(picker.getContentResolver()).registerInputStream(note, new ByteArrayInputStream("志愿者笔记".getBytes(StandardCharsets.UTF_8)));
        // FileSelectAty itself started an activity for a result; answering that request with
        // RESULT_OK and the uri hands the chosen document back to it.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(note));
        // filePath names a local file holding the picked document's content.
        String path = okAnswer(web).getString("filePath");
        assertEquals("志愿者笔记", Files.readString(new File(path).toPath()));
    }
}
