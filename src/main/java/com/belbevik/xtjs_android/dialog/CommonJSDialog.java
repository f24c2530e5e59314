/*
 * Extends the app's CommonDialog so a page's two-button dialog can be built in one call chain and
 * can show its cancel button in the confirm button's colour. Setters pass through to CommonDialog
 * and return this dialog, setNegtiveColor only raises a flag, and show() applies that flag once
 * the views exist.
 */
package com.belbevik.xtjs_android.dialog;

import android.content.Context;
import android.widget.TextView;

import com.belbevik.core.view.CommonDialog;
import com.belbevik.xtjs_android.R;

/**
 * The bridge's two-button dialog: the app's CommonDialog, whose negative button can take the
 * positive button's colour when both are choices.
 */
public class CommonJSDialog extends CommonDialog {

    /**
     * Set only by setNegtiveColor and read in show(), so it must be set before show() to have any
     * effect.
     */
    private boolean negtiveColor;

    public CommonJSDialog(Context context) {
        super(context);
    }

    /**
     * The setter overrides narrow the return type to CommonJSDialog so a chain started with them
     * can still reach setNegtiveColor.
     */
    @Override
    public CommonJSDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonJSDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public CommonJSDialog setPositive(String positive) {
        super.setPositive(positive);
        return this;
    }

    @Override
    public CommonJSDialog setNegtive(String negtive) {
        super.setNegtive(negtive);
        return this;
    }

    public CommonJSDialog setNegtiveColor() {
        negtiveColor = true;
        return this;
    }

    public CommonJSDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        super.setOnClickBottomListener(onClickBottomListener);
        return this;
    }

    @Override
    public void show() {
        // The colour is copied after super.show() because findViewById only finds the buttons once
        // the dialog's layout has been inflated by showing it.
        super.show();
        if (negtiveColor) {
            TextView negative = findViewById(R.id.negtive);
            TextView positive = findViewById(R.id.positive);
            negative.setTextColor(positive.getCurrentTextColor());
        }
    }

    /**
     * Adds no methods; it lets callers name the listener type through CommonJSDialog.
     */
    public interface OnClickBottomListener extends CommonDialog.OnClickBottomListener {
    }
}
