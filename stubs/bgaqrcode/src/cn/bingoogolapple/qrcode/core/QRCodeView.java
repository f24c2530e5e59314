// Stand-in for BGAQRCode's scanner view, written for this app's calls; not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/**
 * A camera scanner view. No camera is reached here: the scan box shows, starting and stopping
 * only change state, and a decoded string reaches the delegate through {@link #onScanResult}
 * (the host's camera part); a picture file is decoded with {@link QRCodeDecoder}.
 */
public abstract class QRCodeView extends FrameLayout {

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
    }

    public void startSpotAndShowRect() {
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        scanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    /** Decodes the picture file; its code's text, or null when it holds none, goes to the delegate. */
    public void decodeQRCode(String path) {
        String result = null;
        try (InputStream in = new FileInputStream(path)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            result = picture == null ? null : QRCodeDecoder.syncDecodeQRCode(picture);
        } catch (IOException e) {
            // a file that can't be read holds no code
        }
        if (delegate != null) delegate.onScanQRCodeSuccess(result);
    }

    /** The scanner decoded this string while spotting; it goes to the delegate. */
    public void onScanResult(String result) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    public void onDestroy() {
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
