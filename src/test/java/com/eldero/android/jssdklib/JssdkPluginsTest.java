/*
 * Drives the JSSDK's Cordova plug-ins through PageHost, the way a page would call them, under
 * Robolectric with native graphics so bitmaps really encode and decode. Each test starts the
 * JSSDK, builds a fresh AppCompatActivity and a host that registers the plug-ins against it. The
 * test then calls exec with a service, an action and JSON arguments. Where a plug-in starts
 * another screen, the test reads the started intent from the activity's shadow and answers through
 * host.onActivityResult with that intent's request code. Answers are read from the returned
 * CallbackContext, and asynchronous ones are awaited through LocalServer.
 */
package com.eldero.android.jssdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.sd.LocalServer;
import com.eldero.android.PageHost;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.jscomplat.widget.qrcode.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The web-page plug-ins as their host runs them, after the JSSDK's start-up and licence check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JssdkPluginsTest {
    /**
     * Rebuilt before every test, so no test sees another's activity or registered plug-ins.
     */
    private Application app;
    private Activity activity;
    private PageHost host;

    @Before
    public void setUp() throws Exception {
        // each test has new app folders, and the file provider keeps the roots it read first
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so reflection must lift the access
        // check before it can be read and cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Started before the host is built, in the order PageHost requires.
        ElderoJSSDK.init(app);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Plug-ins are bound to this activity, so the screens they start appear on its shadow.
        host = new PageHost(activity);
    }

    @After
    public void tearDown() {
        // The plug-in flags are static and some tests turn them off; setting them back here keeps
        // later tests from seeing disabled plug-ins.
        ConstantNew.GOT_NOTIFICATION_PLUGIN = true;
        ConstantNew.GOT_REQUEST_PLUGIN = true;
    }

    @Test
    public void licenceCheckIsRefusedSoNoPageLoads() {
        String page = "https://example.org/page.html";
        // The licence check fails in this environment, so loadUrl never reaches the web view,
        // which reports no loaded URL.
        assertFalse(CordovaWebViewImpl.isvalid);
        host.webView.loadUrl(page);
        assertNull(shadowOf(host.engine.getView()).getLastLoadedUrl());
    }

    @Test
    public void launcherListsInstalledAppsAndLaunchesOne() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.example.map";
        pm.installPackage(map);
        ComponentName main = new ComponentName("com.example.map", "com.example.map.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A package with an activity that has a MAIN and LAUNCHER filter is one the package
        // manager can resolve a launch intent for.
        pm.addIntentFilterForActivity(main, launcher);

        assertEquals("{\"installed\":[\"com.example.map\"]}",
                answer(host.exec("Launcher", "checkInstalledApps", "[[\"com.example.map\",\"com.example.none\"]]")));
        // An unknown package answers false and starts nothing.
        assertEquals("{\"result\":false}", answer(host.exec("Launcher", "launchApp", "[\"com.example.none\"]")));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("{\"result\":true}", answer(host.exec("Launcher", "launchApp", "[\"com.example.map\"]")));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void notificationDialogsAnswerTheChosenButton() throws Exception {
        CallbackContext alert = host.exec("Notification", "alert", "[\"提示\",\"内容\",\"好\"]");
        // Clicking posts the handler to the main looper, so the looper is idled before the answer
        // is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"buttonIndex\":0}", alert.getResult());

        CallbackContext confirm = host.exec("Notification", "confirm", "[\"提示\",\"确定吗\",[\"是\",\"否\"]]");
        // The negative button maps to the second label, index 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"buttonIndex\":1}", confirm.getResult());

        CallbackContext prompt = host.exec("Notification", "prompt", "[\"姓名\",\"请输入\",[\"确定\"]]");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's input field is found by walking the dialog's view tree; its text comes back
        // as value.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("张三");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"buttonIndex\":0,\"value\":\"张三\"}", prompt.getResult());

        CallbackContext sheet = host.exec("Notification", "actionSheet", "[\"分享\",\"\",[\"微信\",\"微博\",\"短信\"]]");
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // A list item click answers straight away with the item's index, with no looper idle
        // needed.
        shadowOf(items).performItemClick(2);
        assertEquals("{\"buttonIndex\":2}", sheet.getResult());
    }

    @Test
    public void preloaderAndToastAnswerAndAClosedPluginSaysSo() throws Exception {
        // showPreloader answers "success" synchronously and leaves a showing dialog that
        // hidePreloader dismisses.
        assertEquals("success", host.exec("Notification", "showPreloader", "[\"加载中\"]").getResult());
        Dialog preloader = ShadowDialog.getLatestDialog();
        assertTrue(preloader.isShowing());
        assertEquals("success", host.exec("Notification", "hidePreloader", "[]").getResult());
        assertFalse(preloader.isShowing());

        assertEquals("success", host.exec("Notification", "toast", "[\"已保存\"]").getResult());
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is shown through the main looper, so the looper is idled before its text is
        // read.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        ConstantNew.GOT_NOTIFICATION_PLUGIN = false;
        // With the flag off, the plug-in gives no result and shows a toast instead.
        assertNull(host.exec("Notification", "alert", "[\"提示\",\"内容\",\"好\"]").getResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页面控件组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondPreloaderIsHiddenWithTheFirst() throws Exception {
        host.exec("Notification", "showPreloader", "[\"加载中\"]");
        Dialog first = ShadowDialog.getLatestDialog();
        host.exec("Notification", "showPreloader", "[\"加载中\"]");
        host.exec("Notification", "hidePreloader", "[]");
        // Two preloaders were shown but one hidePreloader call closes both, the first and the
        // latest.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chosenAndTakenPicturesComeBackAsOneJpegEachAndCancelSaysSo() throws Exception {
        // Both permissions are granted up front, so no permission request comes before the picker
        // or camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity page = shadowOf(activity);
        // size limit 0 KB: every picture is compressed a second time, more strongly
        CallbackContext choose = host.exec("ChooseImage", "chooseImage", "[0,\"1\"]");
        // Item 1 of the choice dialog opens the album picker, as the next assertions show.
        shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
        ShadowActivity.IntentForResult album = page.getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(1, album.intent.getIntExtra("max_select_count", 0));
        // A real JPEG in the cache folder stands as the album's selection and is returned under
        // select_result.
        File picture = jpeg(new File(app.getCacheDir(), "album.jpg"));
        host.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertOneJpeg((JSONObject) choose.getResult());

        // takingPictures goes straight to the camera, with no choice dialog first.
        CallbackContext take = host.exec("ChooseImage", "takingPictures", "[0,\"1\"]");
        ShadowActivity.IntentForResult camera = page.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's result carries no data; the picture reaches the plug-in only through the
        // output URI written by shoot.
        shoot(camera.intent);
        host.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertOneJpeg((JSONObject) take.getResult());

        CallbackContext cancelled = host.exec("ChooseImage", "chooseImage", "[500,\"1\"]");
        shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
        // A cancelled picker answers with a cancel result instead of pictures.
        host.onActivityResult(page.getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("{\"result\":\"cancel\",\"message\":\"用户已取消\"}", answer(cancelled));
    }

    @Test
    public void aPictureTheUploadRefusesIsAnswered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CallbackContext take = host.exec("ChooseImage", "takingPictures", "[500,\"0\"]");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shoot(camera.intent);
        host.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // Compared as an exact string, including the spaces after the colons.
        assertEquals("{\"result\": \"false\",\"msg\": \"上传失败\"}", take.getResult());
    }

    @Test
    public void savePhotoDownloadsIntoTheAlbum() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is fetched from the local server and saved as a photo; its content type plays
        // no part in the checks.
        CallbackContext save = host.exec("ChooseImage", "savePhoto", "[\"" + LocalServer.start() + "files/url_tab.html\"]");
        // The download runs asynchronously, so the answer is awaited.
        LocalServer.await(() -> save.getResult() != null);
        assertEquals("{\"result\": \"true\",\"msg\": \"保存成功\"}", save.getResult());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/" + app.getPackageName()).listFiles();
        assertEquals(1, saved.length);
        // Same length as the file the server serves shows the bytes were saved unchanged.
        assertEquals(new File("stubs/server/data/files/url_tab.html").length(), saved[0].length());
        // A media-scanner broadcast announces the saved file.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void loginPluginsAnswerFromTheStoredUser() throws Exception {
        // With nothing stored under user_info, both login plug-ins answer "未登录".
        assertEquals("未登录", host.exec("Login", "getUserInfo", "[]").getResult());
        assertEquals("未登录", host.exec("CDVLoginNew", "getUserInfoNew", "[]").getResult());
        host.exec("Login", "loginApp", "[]");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.belbevik.component.login.LoginAty", login.intent.getComponent().getClassName());
        // With no stored user, loginApp starts the login screen for a result with request code
        // 1122.
        assertEquals(1122, login.requestCode);

        String user = "{\"token\":\"t1\",\"usertype\":1,\"name\":\"张三\"}";
        // The stored userinfo string comes back unchanged from both plug-ins.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userinfo", user).apply();
        assertEquals(user, host.exec("Login", "getUserInfo", "[]").getResult());
        assertEquals(user, host.exec("CDVLoginNew", "getUserInfoNew", "[]").getResult());
        // With a user stored, loginApp answers "已登录".
        assertEquals("已登录", host.exec("Login", "loginApp", "[]").getResult());
        // the vendor's user system is not available: no ticket
        assertEquals("{\"retcode\":\"-1\",\"msg\":\"票据获取失败\"}", host.exec("Login", "getTicket", "[]").getResult());

        assertEquals("注销成功", host.exec("Login", "logout", "[]").getResult());
        // logout empties the user_info preferences, so a second logout answers that there is no
        // user.
        assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("暂无用户登录信息", host.exec("Login", "logout", "[]").getResult());
    }

    @Test
    public void loginAnswersWhenTheLoginScreenCloses() throws Exception {
        CallbackContext login = host.exec("Login", "loginApp", "[]");
        // the app's login screen sets no result, so it always closes with RESULT_CANCELED
        host.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        // Closing without a stored user answers "未登录".
        assertEquals("未登录", login.getResult());
    }

    @Test
    public void newLoginAnswersOnceTheUserHasLoggedIn() throws Exception {
        CallbackContext login = host.exec("CDVLoginNew", "loginApp", "[]");
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userinfo", "{\"token\":\"t1\"}").apply();
        // The answer follows the user stored when the screen closes, not the result code, so
        // RESULT_CANCELED still gives "已登录".
        host.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("已登录", login.getResult());
    }

    @Test
    public void qrCodeOpensTheCaptureScreenAndAnswersItsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CallbackContext scan = host.exec("QRCode", "getQRCode", "[]");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The scanner's SCAN_RESULT extra is passed to the page as the result.
        host.onActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.org/qr"));
        assertEquals("https://example.org/qr", scan.getResult());
    }

    @Test
    public void qrCodeWithTheCameraDeniedAfterAGrantOpensNoScanner() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.exec("QRCode", "getQRCode", "[]");
        // The first call, with the camera granted, starts the scanner.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CallbackContext scan = host.exec("QRCode", "getQRCode", "[]");
        // the system is asked for the camera again; no scanner follows
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // After the permission request nothing else was started, so no scanner opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The refusal comes back as an error, not a result.
        assertEquals("您已拒绝权限，无法使用二维码组件", scan.getError());
    }

    @Test
    public void requestGetsAndPostsToTheServer() throws Exception {
        String server = LocalServer.start();
        // The arguments are the address, a JSON string of parameters, another JSON string and the
        // method name.
        CallbackContext get = host.exec("Request", "request", "[\"" + server + "v2/app/weather\",\"{\\\"city\\\":\\\"济南\\\"}\",\"{}\",\"get\"]");
        LocalServer.await(() -> get.getResult() != null);
        // The answer is a JSONObject whose data holds the server's reply.
        assertEquals("晴", ((JSONObject) get.getResult()).getJSONObject("data").getString("weather"));

        CallbackContext post = host.exec("Request", "request", "[\"" + server + "v2/app/stat\",\"{\\\"callType\\\":\\\"jssdk\\\",\\\"recordTs\\\":\\\"1\\\"}\",\"{}\",\"post\"]");
        LocalServer.await(() -> post.getResult() != null);
        JSONObject stat = ((JSONObject) post.getResult()).getJSONObject("data");
        assertEquals("jssdk", stat.getString("callType"));
        // At least one counted record shows the post reached the server.
        assertTrue(stat.getInt("count") >= 1);

        ConstantNew.GOT_REQUEST_PLUGIN = false;
        // With the flag off there is no result, only a toast.
        assertNull(host.exec("Request", "request", "[\"" + server + "v2/app/weather\",\"\",\"\",\"get\"]").getResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络请求组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestAnswersAnError() throws Exception {
        CallbackContext missing = host.exec("Request", "request", "[\"" + LocalServer.start() + "files/none.html\",\"\",\"\",\"get\"]");
        // Waits for either callback, because a failure arrives as an error and never as a result.
        LocalServer.await(() -> missing.getResult() != null || missing.getError() != null);
        assertNull(missing.getResult());
        // The error text is built from the HTTP status code and its reason phrase.
        assertEquals("HTTP 404 Not Found", missing.getError());
    }

    @Test
    public void webViewClientSendsEachKindOfAddressItsWay() {
        // The client is the one PageHost set on the engine's web view.
        WebViewClient client = shadowOf(host.engine.getView()).getWebViewClient();
        ShadowActivity page = shadowOf(activity);
        // An ordinary web address is left to the web view, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(host.engine.getView(), "https://example.org/news.html"));
        assertNull(page.getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "baidumap://map/direction?destination=济南"));
        // A map app's scheme is handed to the system as a view intent carrying the full address.
        assertEquals("baidumap://map/direction?destination=济南", page.getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "https://example.org/file.pdf"));
        // A PDF address is intercepted, but nothing starts until the download dialog is confirmed.
        assertNull(page.getNextStartedActivity());
        androidx.appcompat.app.AlertDialog download = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        download.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idled twice: the second pass runs tasks posted by those that ran in the first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/file.pdf", page.getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "alipays://platformapi/startapp?appId=1"));
        Intent alipay = page.getNextStartedActivity();
        assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        // A payment app's scheme opens through a browsable intent with no component, so the system
        // picks the app.
        assertNull(alipay.getComponent());

        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "tel:10086"));
        // A tel address opens as a view intent.
        assertEquals(Intent.ACTION_VIEW, page.getNextStartedActivity().getAction());

        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "https://example.org/back"));
        // An address ending in /back finishes the activity, through the finishActivity override
        // PageHost gives.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClientGivenNoContextOpensMapsFromThePage() {
        // Built without a context and with empty overrides, yet the map link below still starts
        // through the host's activity, the context the engine was created with.
        WebViewClient client = new BaseWebViewClient(host.engine) {
            @Override
            protected void finishActivity() {
            }

            @Override
            protected void intentActivity(Intent it) {
            }
        };
        assertTrue(client.shouldOverrideUrlLoading(host.engine.getView(), "baidumap://map/direction?destination=济南"));
        assertEquals("baidumap://map/direction?destination=济南", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static String answer(CallbackContext callbackContext) {
        // String.valueOf lets a JSONObject result compare as its JSON text, and a missing result
        // as "null".
        return String.valueOf(callbackContext.getResult());
    }

    /** The camera app writes its picture through the content URI that it is handed (a file URI may not leave the app). */
    private void shoot(Intent camera) throws Exception {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI, which the content resolver below can open for writing.
        assertEquals("content", output.getScheme());
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(jpeg(File.createTempFile("shot", ".jpg")).toPath()));
        }
    }

    private static File jpeg(File file) throws Exception {
        // noise, so that even a strongly compressed copy is over 1 KB
        int[] pixels = new int[64 * 48];
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        // 64 by 48 pixels; the width is checked again in assertOneJpeg.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888);
        // The album file sits in a folder that may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 leaves room for the plug-in to compress it further.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The answer holds one picture, whose Base64 is exactly one JPEG (one start-of-image marker). */
    private static void assertOneJpeg(JSONObject answer) throws Exception {
        // The plug-in reports success as the string "true".
        assertEquals("true", answer.getString("result"));
        byte[] bytes = Base64.decode(answer.getJSONArray("picPath").getString(0), Base64.DEFAULT);
        int starts = 0;
        for (int i = 0; i + 2 < bytes.length; i++) {
            // FF D8 followed by FF is a JPEG start-of-image marker and the next marker; counting
            // more than one would mean two images packed together.
            if ((bytes[i] & 0xff) == 0xff && (bytes[i + 1] & 0xff) == 0xd8 && (bytes[i + 2] & 0xff) == 0xff) {
                starts++;
            }
        }
        assertEquals(1, starts);
        // The bytes still decode to the 64-pixel width that jpeg wrote.
        assertEquals(64, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    /**
     * Depth-first, parent before children, returning the first view of the given type or null when
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
