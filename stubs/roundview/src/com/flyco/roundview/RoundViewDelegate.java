// Stand-in for FlycoRoundView, written for this app's calls; not the library's code.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.belbevik.sd.R;

/**
 * Paints a view's background as a rounded rectangle of the background colour
 * (attributes rv_backgroundColor, rv_cornerRadius).
 */
public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColor;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = a.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        drawable.setCornerRadius(a.getDimension(R.styleable.RoundTextView_rv_cornerRadius, 0));
        a.recycle();
        setBgSelector();
    }

    /** Needed by the Kotlin property syntax some screens set the colour with (EmailAty, Consult3EditAty). */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    /** Applies the colour and corners to the view. */
    public void setBgSelector() {
        drawable.setColor(backgroundColor);
        view.setBackground(drawable);
    }
}
