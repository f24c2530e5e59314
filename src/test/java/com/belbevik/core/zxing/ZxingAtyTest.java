/*
 * Drives the scanner screen the way the "scan_code" route starts it. Each test feeds one decoded
 * string to qrcodeView.onScanResult, or hands over a picture through the album picker's result
 * listener, and reads the next started activity or the latest dialog. A @Before step loads the
 * domain white list from the local server into SPUtils and grants the camera permission. The
 * shop-login and coupon tests run on a second server through LocalServer.onServer and sign a user
 * in and out around their steps.
 */
package com.belbevik.core.zxing;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.news.WebAty;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.component.main.MainViewModel;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The scanner as "scan_code" opens it (route /qrcode/scan), fed the string the camera decoded or a
 * picture from the album: the app's own codes open their target, white-listed URLs the web page,
 * anything else is shown; a shop's login code signs the shop in, a coupon's code is written off by
 * the seller who scans it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxingAtyTest {

    @Before
    public void whiteListFromTheServer() {
        LocalServer.start();
        // as the main screen stores it at start (config.json: example.com, *.example.com)
        new MainViewModel().getWhiteList();
        // Waits until the white list sits in the "sdk" preferences, because the scanner's URL
        // check reads it from there.
        LocalServer.await(() -> SPUtils.getInstance("sdk").getString("whiteList").contains("example.com"));
        // The camera permission is granted up front, so the screen is set up as for a user who
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static ZxingAty scanner() {
        // The route starts an activity on the application. Its intent is taken back below and
        // built, so the scanner gets exactly the extras the route puts in.
        AtyIntent.to("scan_code", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ZxingAty.class, started).setup().get();
    }

    private static Intent scan(String decoded) {
        // Feeds the string as if the camera had decoded it. The returned intent is null when the
        // scan started no activity.
        scanner().qrcodeView.onScanResult(decoded);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAppsOwnCodeOpensItsTarget() {
        // The app's own code format: JSON with opentype "article" and param "a1", Base64 without
        // line breaks, appended as the param query of an example.com qrcode URL.
        String code = Base64.encodeToString("{\"opentype\": \"article\", \"param\": \"a1\"}".getBytes(), Base64.NO_WRAP);
        Intent opened = scan("https://example.com/qrcode?param=" + code);
        // The article route leads to NewsDetailsAty, with the JSON's param carried as the "param"
        // extra.
        assertEquals(NewsDetailsAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("param"));
    }

    @Test
    public void aWhiteListedUrlOpensTheWebPageAndOtherTextIsShown() {
        // news.example.com matches the white-listed *.example.com pattern, so the URL opens in
        // WebAty as its param.
        Intent opened = scan("https://news.example.com/page");
        assertEquals(WebAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example.com/page", opened.getStringExtra("param"));

        // other.test is on no list. No activity starts, and the text appears as the message of the
        // latest dialog.
        assertEquals(null, scan("https://other.test/page"));
        assertEquals("https://other.test/page", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anAppLinkWhoseCodeCannotBeReadIsSaidSoAndScanningGoesOn() {
        // Two params that do not carry a readable Base64 JSON target. Each one gets a fresh
        // scanner.
        for (String code : new String[] {"a1", "12345"}) {
            ZxingAty aty = scanner();
            aty.qrcodeView.onScanResult("https://example.com/qrcode?param=" + code);
            assertEquals("无法识别该二维码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

            // The dialog's positive button returns to scanning. The next scan on the same screen
            // must still open its page.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            aty.qrcodeView.onScanResult("https://news.example.com/page");
            assertEquals(WebAty.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * NATIVE graphics mode makes setPixel, compress and decoding real pixel operations, so the QR
     * code written here can be read back from the file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeInAPictureFromTheAlbumIsRead() throws Exception {
        // Encodes a white-listed URL as a 200 × 200 QR matrix and copies it pixel by pixel, set
        // bits black and others white, into a bitmap.
        BitMatrix code = new QRCodeWriter().encode("https://news.example.com/page", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // Saved as PNG in the app's cache dir, which becomes the picked item's real path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Media read permissions, so the album button goes to the picture selector instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AtyIntent.to("scan_code", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZxingAty aty = Robolectric.buildActivity(ZxingAty.class, started).setup().get();

        // the album button ignores a tap in the first moments after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        aty.findViewById(R.id.img_album).performClick();
        // The tap started the selector's activity. It is only checked, not run.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), album.getComponent().getClassName());
        // the album hands back the picture the user picked
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        // The picked list goes straight to the result listener held in the selector's config; the
        // scanner then decodes the file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        // The picture held a white-listed URL, so the outcome matches a camera scan of it: WebAty
        // at that URL.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example.com/page", opened.getStringExtra("param"));
    }

    @Test
    public void aShopsLoginCodeSignsTheShopIn() throws Exception {
        // a server of its own: the code serves once
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            // Signs in reader 1001 through LoginAtyTest's helper before scanning.
            signIn(1001);
            ZxingAty aty = scanner();
            // A string in the shop-login form that the scanner sends to the server instead of
            // opening.
            aty.qrcodeView.onScanResult("lxh:shop-1");
            // The scanner closes itself once the shop login has succeeded. The toast is checked
            // afterwards.
            LocalServer.await(aty::isFinishing);
            assertEquals("登录成功", LoginAtyTest.toast());
            // Signs out again so the next test starts without a user.
            BaseApp.getInstance().setUserEntity(null);
        });
    }

    @Test
    public void aSellerScanningACouponsCodeWritesItOff() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            // the code of reader 1001's voucher 11 (coupons.json), as its detail screen fetches it
            signIn(1001);
            // Fetches the voucher's QR image as the voucher screen does. qrcodeLiveData is set
            // once the answer has arrived.
            UsersViewModel holder = new UsersViewModel();
            holder.getTicketQrcode(11, "5");
            LocalServer.await(() -> holder.qrcodeLiveData.getValue() != null);
            // Reads the image and decodes it with ZXing: ARGB pixels become a luminance source,
            // HybridBinarizer turns them into a bitmap, and QRCodeReader returns the text.
            BufferedImage code = ImageIO.read(holder.qrcodeLiveData.getValue());
            int w = code.getWidth(), h = code.getHeight();
            String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, code.getRGB(0, 0, w, h, null, 0, w))))).getText();

            // Switches to user 1002, the seller, before scanning the reader's code.
            signIn(1002);
            scan(decoded);
            LocalServer.await(() -> "核销成功".equals(LoginAtyTest.toast()));
            UsersViewModel seller = new UsersViewModel();
            // The seller's write-off records. The first entry must be the voucher just written
            // off.
            seller.getSellerRecord(1, 1, 10);
            LocalServer.await(() -> seller.sellerRecordData.getValue() != null);
            assertEquals("超市满减券", seller.sellerRecordData.getValue().getInfos().get(0).getTitle());
            // Signs out so the user does not carry over to other tests.
            BaseApp.getInstance().setUserEntity(null);
        });
    }
}
