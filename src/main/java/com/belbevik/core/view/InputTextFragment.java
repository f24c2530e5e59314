package com.belbevik.core.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with a title, one text field and an ensure button. Callers set the texts right
 * after show(), before the view exists, so they are kept and put on the views once they are
 * made. Ensure hands the field's text to the listener, if any, and closes the sheet.
 */
public class InputTextFragment extends BottomSheetDialogFragment {

    /**
     * Receives the text the user confirmed.
     */
    public interface OnTextListener {
        void setText(String text);
    }

    private TextView txtTitle;
    private EditText editContent;

    private String title;
    private String content;
    private String contentHint;
    /** Largest number of characters the field takes; 0 for no limit. */
    private int contentLength;
    private OnTextListener onTextListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_text, container, false);
        txtTitle = view.findViewById(R.id.input_text_title);
        editContent = view.findViewById(R.id.input_text_content);
        view.findViewById(R.id.input_text_ensure).setOnClickListener(v -> {
            if (onTextListener != null) {
                onTextListener.setText(editContent.getText().toString());
            }
            dismiss();
        });
        showTexts();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        txtTitle = null;
        editContent = null;
    }

    public void setTitle(String title) {
        this.title = title;
        showTexts();
    }

    /**
     * The text the field starts with.
     */
    public void setContent(String content) {
        this.content = content;
        showTexts();
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        showTexts();
    }

    /**
     * Limits the field to length characters.
     */
    public void setContentLength(int length) {
        this.contentLength = length;
        showTexts();
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    /**
     * Puts the kept texts on the views, when they exist.
     */
    private void showTexts() {
        if (txtTitle == null || editContent == null) {
            return;
        }
        txtTitle.setText(title);
        editContent.setHint(contentHint);
        editContent.setFilters(contentLength > 0
                ? new InputFilter[]{new InputFilter.LengthFilter(contentLength)}
                : new InputFilter[0]);
        if (content != null && !content.contentEquals(editContent.getText())) {
            editContent.setText(content);
            editContent.setSelection(editContent.getText().length());
        }
    }
}
