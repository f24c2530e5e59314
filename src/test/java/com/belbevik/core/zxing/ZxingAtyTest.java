package com.belbevik.core.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.news.WebAty;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.component.main.MainViewModel;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scanner as "scan_code" opens it (route /qrcode/scan), fed the string the camera decoded:
 * the app's own codes open their target, white-listed URLs the web page, anything else is shown.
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
}
