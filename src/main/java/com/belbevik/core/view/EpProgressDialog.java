package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinning progress wheel on a see-through window that dims the screen behind
 * it. A touch outside does not close it (callers may allow that); the back key does.
 */
public class EpProgressDialog extends Dialog {

    /** The dialog handed out by getInstance, until it is destroyed. */
    private static EpProgressDialog instance;

    /** The context the dialog was made for (Dialog keeps only a themed wrapper of it). */
    private final Context ownerContext;

    private EpProgressDialog(Context context) {
        super(context);
        ownerContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /** A new dialog, not yet shown. */
    public static EpProgressDialog createDialog(Context context) {
        return new EpProgressDialog(context);
    }

    /** A new dialog, not yet shown (same as createDialog). */
    public static EpProgressDialog newInstance(Context context) {
        return new EpProgressDialog(context);
    }

    /**
     * The shared dialog: the one handed out before for the same context, else a new one for this
     * context. destoryDialog ends it.
     */
    public static EpProgressDialog getInstance(Context context) {
        if (instance == null || instance.ownerContext != context) {
            instance = new EpProgressDialog(context);
        }
        return instance;
    }

    /** Closes the dialog and, when it is the shared one, forgets it. */
    public void destoryDialog() {
        if (isShowing()) {
            dismiss();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
