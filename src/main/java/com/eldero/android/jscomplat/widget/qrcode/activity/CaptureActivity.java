/*
 * Shows the camera preview on a full-screen surface and tries to decode a QR code from every
 * preview frame. It finishes with the text as soon as one decodes. The camera is opened when the
 * surface is created and released when it is destroyed, and onPreviewFrame runs between those two
 * through the preview callback.
 */
package com.eldero.android.jscomplat.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eldero.android.jscomplat.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Scans a QR code with the camera and returns its text as "SCAN_RESULT". */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A device with no back camera or no camera permission ends in the catch, which closes
            // the screen with a toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相机");
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The whole frame is read as luminance: the default NV21 preview puts width×height
            // luma bytes first, e.g. 640×480 gives 307200, and this source reads only those.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Each frame without a code just returns, so scanning goes on until one decodes or the
            // screen closes.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame yet
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Clearing the callback before release keeps frames from reaching onPreviewFrame for a
            // released camera; nulling the field makes a second call do nothing.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
