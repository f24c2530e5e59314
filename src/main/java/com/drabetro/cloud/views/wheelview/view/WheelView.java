package com.drabetro.cloud.views.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of numbers (a year, a month) that scrolls to the chosen value.
 */
public class WheelView extends NumberPicker {

    /** How far the lines around the chosen value reach. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
