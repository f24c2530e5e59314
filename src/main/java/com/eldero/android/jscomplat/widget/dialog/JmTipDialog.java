/*
 * Builds a small dialog with an optional spinning progress bar above a line of text. Builder holds
 * the icon type and the word, and create lays them out vertically and makes the dialog
 * non-cancelable.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small tip: a loading indicator (icon type 1) and a word. */
public class JmTipDialog extends Dialog {

    private JmTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0, which shows no indicator; only 1 adds one.
         */
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public JmTipDialog create() {
            JmTipDialog dialog = new JmTipDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (iconType == 1) {
                layout.addView(new ProgressBar(context));
            }
            TextView word = new TextView(context);
            word.setText(tipWord);
            layout.addView(word);
            dialog.setContentView(layout);
            // Back presses and outside taps don't close it, so whoever shows it must dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
