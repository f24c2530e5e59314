/*
 * Builds a dialog pinned to the bottom of the screen, showing an optional centred title over a
 * plain list of strings. Builder collects the title, items and listener, and create assembles the
 * views once, so builder changes made afterwards don't reach that dialog. A tapped row dismisses
 * the dialog before the listener gets its position.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** A list of choices at the bottom of the screen; a tap closes it and reports the item's index. */
public class JmBottomSheetDialog extends Dialog {

    public interface OnItemClickListener {
        void onClick(JmBottomSheetDialog dialog, int position);
    }

    private JmBottomSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Starts empty so the adapter always has an array; addItems ignores null and keeps the
         * last non-null array.
         */
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItems(String[] items) {
            if (items != null) {
                this.items = items;
            }
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A null or empty title adds no title view, so the list starts at the top.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                layout.addView(titleView);
            }
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                // Dismissing first means the listener gets an already closed dialog; the position
                // indexes the items array.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
            });
            layout.addView(list);
            dialog.setContentView(layout);
            // The window exists once the dialog is constructed; full width with wrap-content
            // height lets a short list take only the space it needs at the bottom.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
