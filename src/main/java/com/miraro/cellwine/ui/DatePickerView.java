package com.miraro.cellwine.ui;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * A calendar date picker to put in a dialog; the picked date reads as "yyyy/MM/dd", the form the
 * app's other date fields use.
 */
public class DatePickerView extends FrameLayout {
    private final DatePicker datePicker;

    public DatePickerView(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        addView(datePicker);
    }

    public String getSelectedDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }
}
