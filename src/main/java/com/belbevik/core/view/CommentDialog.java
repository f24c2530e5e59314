/*
 * A dialog whose send button puts the trimmed text of its input into mutableLiveData on every tap.
 * The dialog stays open and keeps the text, so the caller dismisses it or calls clearText itself.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.belbevik.core.R;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * A one-line text input with a send button; the text sent arrives in mutableLiveData.
 */
public class CommentDialog extends Dialog {
    public final UnPeekLiveData<String> mutableLiveData = new UnPeekLiveData<>();
    private EditText mInput;

    public CommentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_comment);
        mInput = findViewById(R.id.core_comment_input);
        // Trimming means whitespace-only input arrives as "". Each tap sets a value again, even
        // when the text has not changed.
        findViewById(R.id.core_comment_send).setOnClickListener(v -> mutableLiveData.setValue(mInput.getText().toString().trim()));
    }

    /**
     * Does nothing before onCreate has run, since mInput is still null until then.
     */
    public void clearText() {
        if (mInput != null) mInput.setText("");
    }
}
