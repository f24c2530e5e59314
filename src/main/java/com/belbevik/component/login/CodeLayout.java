/*
 * Wraps one numeric EditText, built in code and stretched to the layout's width; callers move
 * focus into it and read its text back as a string.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Entry of a 6-digit SMS code.
 */
public class CodeLayout extends FrameLayout {

    private final EditText editText;

    public CodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter drops typed or pasted characters beyond the sixth, so getCodeText never
        // returns more than six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditTextFocus() {
        editText.requestFocus();
    }

    public String getCodeText() {
        return editText.getText().toString();
    }
}
