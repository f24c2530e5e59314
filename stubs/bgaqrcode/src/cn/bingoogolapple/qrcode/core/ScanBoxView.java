// Stand-in for BGAQRCode's scan box, written for this app's calls; not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * The frame the code is held in.
 */
public class ScanBoxView extends View {

    private int rectWidth;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        requestLayout();
    }
}
