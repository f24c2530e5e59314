/*
 * Collects, through chained setters, the options for a TimePickerDialog. The fields are public and
 * build reads them straight into the dialog, so values set after build have no effect. layoutRes
 * must be set before build, since the dialog inflates it and looks up its wheels there.
 */
package com.drabetro.cloud.views.picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.views.picker.listener.CustomListener;
import com.drabetro.cloud.views.picker.listener.OnTimeSelectListener;
import com.drabetro.cloud.views.picker.view.TimePickerDialog;
import com.drabetro.cloud.views.wheelview.view.WheelView;

/**
 * Collects the options of a time picker shown over a screen's content.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * The parent the picker is added to and removed from. It must be set before show or dismiss is
     * called.
     */
    public ViewGroup decorView;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * When true, a tap on the dimmed area around the layout dismisses the picker.
     */
    public boolean cancelable = true;
    /**
     * 0 keeps the layout's own background.
     */
    public int bgColor;
    /**
     * Given in sp. 0 keeps the wheel's default size.
     */
    public int textSize;
    /**
     * One suffix per wheel, in the same order as type. A null entry is shown as no suffix.
     */
    public String[] labels = new String[6];

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** The wheels draw their own lines. */
    public TimePickerBuilder setDividerType(WheelView.DividerType type) {
        // Only returns the builder, so the chain of calls can continue.
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        this.textSize = size;
        return this;
    }

    /** The wheels keep their own spacing. */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        // Only returns the builder, so the chain of calls can continue.
        return this;
    }

    /** The wheels keep their text centred. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hour, int minute, int second) {
        // Only returns the builder, so the chain of calls can continue.
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    public TimePickerDialog build() {
        return new TimePickerDialog(this);
    }
}
