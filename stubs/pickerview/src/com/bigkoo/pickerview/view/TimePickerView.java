// Stand-in for PickerView, written for this app's calls; not the library's code.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A dialog with a date picker; the chosen date goes to the listener on confirm.
 */
public class TimePickerView {
    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    /**
     * PickerView shows its own scrolling wheels, while this stub shows the platform DatePicker in
     * an AlertDialog, so only a day can be picked, and the confirmed Date keeps the current time
     * of day from Calendar.getInstance.
     */
    public void show() {
        DatePicker picker = new DatePicker(options.context);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (options.start != null) {
            picker.setMinDate(options.start.getTimeInMillis());
        }
        if (options.end != null) {
            picker.setMaxDate(options.end.getTimeInMillis());
        }
        TextView title = new TextView(options.context);
        title.setText(options.title);
        title.setPadding(48, 32, 48, 16);
        if (options.titleSize > 0) {
            title.setTextSize(options.titleSize);
        }
        if (options.titleColor != 0) {
            title.setTextColor(options.titleColor);
        }
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setCustomTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    options.listener.onTimeSelect(chosen.getTime(), picker);
                })
                .create();
        dialog.setOnShowListener(d -> {
            if (options.cancelColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
            }
            if (options.submitColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
            }
        });
        dialog.show();
    }
}
