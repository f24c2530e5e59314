package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baotounews.api.m.R;

/**
 * Builds the app's dialogs for a context.
 */
public class DialogUtils {
    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** A spinner with the given message (none when null), not cancelled by a touch outside. */
    public Dialog createProgressDialog(String message) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.progress_dialog_layout);
        TextView text = dialog.findViewById(R.id.txt_progress_message);
        if (message != null) {
            text.setText(message);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
