package com.belbevik.xtjs_android.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * Scans a code for a page: takes a picture with the camera app and decodes the code in it; the
 * text (type "QR_CODE") or the failure goes to ScanResultConfig's listener.
 */
public class ScanCodeAty extends Activity {

    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String text = picture == null ? null : QRCodeDecoder.syncDecodeQRCode(picture);
        if (ScanResultConfig.scanResultListener != null) {
            ScanResultConfig.scanResultListener.onResult(text, "QR_CODE", text != null, false);
        }
        finish();
    }
}
