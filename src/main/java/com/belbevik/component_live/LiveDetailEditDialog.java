/*
 * A bottom sheet whose input starts out holding the given body; the send button hands the input's
 * current text to the listener.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Edits the text of a live feed item: the text given, and send.
 */
public class LiveDetailEditDialog extends BottomSheetDialog {

    public interface OnSendListener {
        void onSend(String msg);
    }

    private final EditText mInput;

    public LiveDetailEditDialog(@NonNull Context context, String body) {
        super(context);
        setContentView(R.layout.live_dialog_detail_edit);
        mInput = findViewById(R.id.live_detail_edit_input);
        mInput.setText(body);
    }

    public void setOnSendListener(OnSendListener listener) {
        // Until a listener is set the send button has no click handler, and sending does not close
        // the dialog.
        findViewById(R.id.live_detail_edit_send).setOnClickListener(v -> listener.onSend(mInput.getText().toString()));
    }
}
