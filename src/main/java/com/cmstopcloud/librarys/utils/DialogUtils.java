package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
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

    /** The answer to an alert dialog: which button was tapped. */
    public interface OnAlertDialogListener {
        void onNegativeClick(Dialog alertDialog, View v);

        void onPositiveClick(Dialog alertDialog, View v);
    }

    /** A title (none when null), a message and two buttons (cancel and confirm when their text is null). */
    public Dialog createAlertDialog(String title, String message, String positive, String negative, OnAlertDialogListener listener) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.cloud_alert_dialog);
        TextView titleView = dialog.findViewById(R.id.tv_alert_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_alert_message)).setText(message);
        TextView positiveView = dialog.findViewById(R.id.tv_alert_positive);
        TextView negativeView = dialog.findViewById(R.id.tv_alert_negative);
        if (positive != null) {
            positiveView.setText(positive);
        }
        if (negative != null) {
            negativeView.setText(negative);
        }
        positiveView.setOnClickListener(v -> listener.onPositiveClick(dialog, v));
        negativeView.setOnClickListener(v -> listener.onNegativeClick(dialog, v));
        return dialog;
    }

    /** The option picked in an option dialog, from 0. */
    public interface OnAlertDialogOptionListener {
        void onClickOption(int position);
    }

    /** A list of two options; cancelable says whether back or a touch outside closes it. */
    public Dialog showAlertDialogOption(String first, String second, boolean cancelable, OnAlertDialogOptionListener listener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{first, second}, (d, which) -> listener.onClickOption(which))
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
