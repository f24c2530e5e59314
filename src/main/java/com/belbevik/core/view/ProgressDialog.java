package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Waiting dialog: a spinning wheel on a see-through window while a request runs. A touch outside
 * does not close it; close() or the back key does.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * A new dialog, not yet shown.
     */
    public static ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * Dismisses the dialog when it is showing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
