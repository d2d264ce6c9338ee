/*
 * Wraps the bigkoo TimePickerView, showing it preset to the current time, and formats dates as a
 * year-month prefix.
 */
package com.qf.rwxchina.xiaochefudriver.utils.view;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PickerViewUtils {

    /**
     * Builds and shows a date picker on today. type turns on year, month, day, hour, minute,
     * second; the chosen date goes to the listener.
     */
    public static void initTimePicker(Context context, boolean[] type, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pickerView = new TimePickerView.Builder(context, listener)
                .setType(type)
                .build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * The month prefix "yyyy-MM-", e.g. "2019-05-"; the caller appends the day.
     */
    public static String getSimpleTime(Date date) {
        // A new SimpleDateFormat on each call, since its instances must not be shared across
        // threads; the pattern gives a four-digit year and a two-digit month, each followed by a
        // hyphen.
        return new SimpleDateFormat("yyyy-MM-", Locale.CHINA).format(date);
    }
}
