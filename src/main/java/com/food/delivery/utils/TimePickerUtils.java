/*
 * Shows a date picker with year, month and day fields and no time fields. It is limited to the
 * last 20 years up to now and preset to now. The chosen date goes to the listener with the id of
 * the TextView passed in, so one listener can serve several fields.
 */
package com.food.delivery.utils;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerUtils {


    private TimeSelectListener timeSelectListener;

    public void showTimePicker(Activity activity, final TextView timeTV) {
        //时间选择器
        TimePickerView.Builder       builder  = new TimePickerView
            .Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The listener is read when a date is chosen, so it may be set after the picker is
                // shown.
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(timeTV.getId(), date);
                }
            }
        });
        // The flags are in the order year, month, day, hour, minute, second.
        boolean[]            boos = new boolean[]{true, true, true, false, false, false};
        TimePickerView.Builder tiem = builder.setType(boos);

        Calendar start    = Calendar.getInstance();
        int      maxAge   = 20;
        int      maxYear  = maxAge * -1;
        // The lower bound is exactly 20 years before now, on the same month and day.
        start.add(Calendar.YEAR, maxYear); // 往前推移YEAR年

        Calendar end = Calendar.getInstance();
        tiem.setRangDate(start, end);
        TimePickerView pvTime = tiem.build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface TimeSelectListener {
        void onTimeSelect(@IdRes int id, Date date);
    }
}
