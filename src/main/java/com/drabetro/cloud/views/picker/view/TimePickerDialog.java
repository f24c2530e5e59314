/*
 * Lays a month picker over a screen's content. The root is a dimmed full-size FrameLayout; the
 * builder's layout sits at its bottom and holds two WheelViews with the ids year and month. Both
 * wheels start at the current year and month. show and dismiss add the root to, or remove it from,
 * the builder's decorView. returnData reads both wheels and passes the first day of the chosen
 * month to the listener.
 */
package com.drabetro.cloud.views.picker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baotounews.api.m.R;
import com.drabetro.cloud.views.picker.builder.TimePickerBuilder;
import com.drabetro.cloud.views.wheelview.view.WheelView;

import java.util.Calendar;

/**
 * A time picker over the screen's content: the builder's layout at the bottom with a year and a
 * month wheel (those the type turns on), starting at today; returnData hands the chosen month to
 * the listener.
 */
public class TimePickerDialog {
    private final TimePickerBuilder options;
    private final FrameLayout root;
    private final View content;
    private final WheelView year;
    private final WheelView month;

    public TimePickerDialog(TimePickerBuilder options) {
        this.options = options;
        root = new FrameLayout(options.context);
        // The 0x60 alpha gives a partly see-through black scrim behind the picker.
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> {
            if (options.cancelable) {
                dismiss();
            }
        });
        // Inflating with root as the parent, but not attaching it, gives the content
        // FrameLayout.LayoutParams. That is why the cast on the next line works.
        content = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = android.view.Gravity.BOTTOM;
        // Making the content clickable keeps taps on it from reaching the root's listener, so they
        // do not dismiss the picker.
        content.setClickable(true);
        if (options.bgColor != 0) {
            content.setBackgroundColor(options.bgColor);
        }
        root.addView(content);
        Calendar now = Calendar.getInstance();
        year = wheel(R.id.year, 0, 1900, 2100, now.get(Calendar.YEAR));
        // Calendar months count from 0, so 1 is added to show January as 1.
        month = wheel(R.id.month, 1, 1, 12, now.get(Calendar.MONTH) + 1);
        if (options.customListener != null) {
            // This runs after the wheels are set up, so the custom listener can wire buttons that
            // call returnData or dismiss.
            options.customListener.customLayout(content);
        }
    }

    private WheelView wheel(int id, int index, int min, int max, int value) {
        WheelView wheel = content.findViewById(id);
        // index selects both the wheel's visibility flag in type and its label suffix in labels.
        wheel.setVisibility(options.type[index] ? View.VISIBLE : View.GONE);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        String label = options.labels[index] == null ? "" : options.labels[index];
        // The label is added after each number, so with the label 月 a value of 3 shows as 3月.
        wheel.setFormatter(v -> v + label);
        if (options.textSize > 0) {
            // Converts sp to pixels. For example, a size of 18 at a scaledDensity of 2.0 gives 36
            // px.
            wheel.setTextSize(options.textSize * options.context.getResources().getDisplayMetrics().scaledDensity);
        }
        return wheel;
    }

    public void show() {
        // This check stops the root from being added twice, which would throw because the view
        // already has a parent.
        if (root.getParent() == null) {
            options.decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            options.decorView.removeView(root);
        }
    }

    /** Hands the first day of the chosen month to the listener. */
    public void returnData() {
        Calendar chosen = Calendar.getInstance();
        // clear resets every field, so the hour, minute and second come out as 0.
        chosen.clear();
        // The wheel shows months from 1 to 12, so 1 is taken off for Calendar's 0-based months. A
        // wheel value of 3 gives month 2, the first day, at midnight.
        chosen.set(year.getValue(), month.getValue() - 1, 1);
        options.listener.onTimeSelect(chosen.getTime(), content);
    }
}
