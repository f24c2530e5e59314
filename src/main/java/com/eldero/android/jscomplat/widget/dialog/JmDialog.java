/*
 * Builds an AlertDialog with a title, a message, an optional single text field and up to two
 * buttons, through a chained Builder. create reads the builder's fields once. Each button is added
 * only when its text was set, and a click passes its listener the button index, the dialog and the
 * field's text.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/** The JSSDK's message dialog: title, message, an optional input line and up to two buttons. */
public class JmDialog extends AlertDialog {

    /** A button's click: its index (0 positive, 1 negative), the dialog and the typed text. */
    public interface OnClickListener {
        void onClick(int index, JmDialog dialog, String value);
    }

    protected JmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Only setEditText sets it, and nothing turns it off again on the same builder.
         */
        private boolean editText;
        private String positive;
        private String negative;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setEditText() {
            editText = true;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public JmDialog create() {
            JmDialog dialog = new JmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The field exists only when asked for; without it, listeners get null as the value,
            // not an empty string.
            EditText input = editText ? new EditText(context) : null;
            if (input != null) {
                dialog.setView(input);
            }
            if (positive != null) {
                // A listener must be given with the button text, since the click calls it
                // directly; AlertDialog closes itself after a button click, so listeners need not
                // dismiss it.
                dialog.setButton(BUTTON_POSITIVE, positive, (d, which) ->
                        positiveListener.onClick(0, dialog, input == null ? null : input.getText().toString()));
            }
            if (negative != null) {
                // The negative button reports index 1 and reads the same field, so either button
                // passes the text typed so far.
                dialog.setButton(BUTTON_NEGATIVE, negative, (d, which) ->
                        negativeListener.onClick(1, dialog, input == null ? null : input.getText().toString()));
            }
            return dialog;
        }
    }
}
