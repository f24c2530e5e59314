/*
 * Shows a titled web page in a dialog: newInstance builds it, sets the title, loads the url into
 * the web view with JavaScript on, and shows it at once.
 */
package com.belbevik.component_live.vertical_live;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.component_live.R;

/**
 * A portrait live room's activity page (open type "0"): its title over the page in a web view.
 */
public class LiveVerticalJumpDialog extends Dialog {

    private LiveVerticalJumpDialog(@NonNull Context context, String title, String url) {
        super(context);
        setContentView(R.layout.live_dialog_vertical_jump);
        ((TextView) findViewById(R.id.live_vertical_jump_title)).setText(title);
        WebView web = findViewById(R.id.live_vertical_jump_web);
        // JavaScript is turned on before the load, so scripts on the page run from the first load.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
    }

    public static LiveVerticalJumpDialog newInstance(Context context, String title, String url) {
        LiveVerticalJumpDialog dialog = new LiveVerticalJumpDialog(context, title, url);
        dialog.show();
        return dialog;
    }
}
