package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x's TimePickerView (not served by the registry), with the
 * Builder calls the app makes. It shows the platform DatePickerDialog limited to the range set
 * with setRangDate and hands the chosen day (at 00:00) to onTimeSelect(Date, null) on confirm.
 * Only year, month and day are picked: the app's setType flags hide hour, minute and second.
 */
public class TimePickerView {

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(builder.context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            builder.listener.onTimeSelect(picked.getTime(), null);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) {
            dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        }
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Flags for year, month, day, hour, minute, second; only the date part is shown here. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
