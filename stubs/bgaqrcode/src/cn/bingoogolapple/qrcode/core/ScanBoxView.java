// Stand-in for BGAQRCode's scan box, written for this app's calls; not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * The frame the code is held in.
 */
public class ScanBoxView extends View {

    public ScanBoxView(Context context) {
        super(context);
    }

    /** The frame's width; this frame draws nothing, so nothing changes. */
    public void setRectWidth(int rectWidth) {
    }
}
