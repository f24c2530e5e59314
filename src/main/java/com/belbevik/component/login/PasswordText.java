/*
 * Wraps one EditText, built in code at full width, whose text-password input type masks what is
 * typed; callers set its hint and read the plain text back.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A password field of the password screens.
 */
public class PasswordText extends FrameLayout {

    private final EditText editText;

    public PasswordText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        // Returns the text untrimmed, so leading and trailing spaces stay in the password.
        return editText.getText().toString();
    }
}
