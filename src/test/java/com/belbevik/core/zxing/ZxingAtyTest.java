package com.belbevik.core.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.news.WebAty;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.component.main.MainViewModel;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scanner as "scan_code" opens it (route /qrcode/scan), fed the string the camera decoded or a
 * picture from the album: the app's own codes open their target, white-listed URLs the web page,
 * anything else is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxingAtyTest {

    @Before
    public void whiteListFromTheServer() {
        LocalServer.start();
        // as the main screen stores it at start (config.json: example.com, *.example.com)
        new MainViewModel().getWhiteList();
        LocalServer.await(() -> SPUtils.getInstance("sdk").getString("whiteList").contains("example.com"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent scan(String decoded) {
        AtyIntent.to("scan_code", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZxingAty aty = Robolectric.buildActivity(ZxingAty.class, started).setup().get();
        aty.qrcodeView.onScanResult(decoded);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAppsOwnCodeOpensItsTarget() {
        String code = Base64.encodeToString("{\"opentype\": \"article\", \"param\": \"a1\"}".getBytes(), Base64.NO_WRAP);
        Intent opened = scan("https://example.com/qrcode?param=" + code);
        assertEquals(NewsDetailsAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("param"));
    }

    @Test
    public void aWhiteListedUrlOpensTheWebPageAndOtherTextIsShown() {
        Intent opened = scan("https://news.example.com/page");
        assertEquals(WebAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example.com/page", opened.getStringExtra("param"));

        assertEquals(null, scan("https://other.test/page"));
        assertEquals("https://other.test/page", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeInAPictureFromTheAlbumIsRead() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("https://news.example.com/page", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AtyIntent.to("scan_code", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZxingAty aty = Robolectric.buildActivity(ZxingAty.class, started).setup().get();

        // the album button ignores a tap in the first moments after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        aty.findViewById(R.id.img_album).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), album.getComponent().getClassName());
        // the album hands back the picture the user picked
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example.com/page", opened.getStringExtra("param"));
    }
}
