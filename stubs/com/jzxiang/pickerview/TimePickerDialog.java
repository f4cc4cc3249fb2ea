/*
 * Stand-in for the jzxiang time picker library (com.jzxiang.pickerview, not served): a working date
 * and time picker built on Android's DatePicker and TimePicker. A bar in the theme colour holds
 * cancel, title and sure; sure hands the picked time (not after the maximum) to the callback. The
 * wheel's unit texts, text colours and size have no counterpart in Android's pickers and are not used.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder builder;
    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(builder.themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = barButton(builder.cancelText);
        TextView title = new TextView(getActivity());
        title.setText(builder.titleText);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        Button sure = barButton(builder.sureText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(builder.currentMillis);
        datePicker = new DatePicker(getActivity());
        datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
        if (builder.maxMillis > 0) {
            datePicker.setMaxDate(builder.maxMillis);
        }
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(current.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(datePicker);
        content.addView(timePicker);
        dialog.setContentView(content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callBack != null) {
                    builder.callBack.onDateSet(TimePickerDialog.this, getPickedMillis());
                }
                dismiss();
            }
        });
        return dialog;
    }

    private Button barButton(String text) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** The picked time, to the minute, not after the maximum. */
    private long getPickedMillis() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        long millis = picked.getTimeInMillis();
        // In the library the wheels stop at the maximum. Here the date picker limits only the
        // date, so a later hour on the last allowed day is cut back to the maximum.
        return builder.maxMillis > 0 ? Math.min(millis, builder.maxMillis) : millis;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "";
        private String sureText = "";
        private String titleText = "";
        private long maxMillis;
        private long currentMillis = System.currentTimeMillis();
        private int themeColor = Color.DKGRAY;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        /** cancel text */
        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        /** sure text */
        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        /** title */
        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        /** year unit */
        public Builder setYearText(String text) {
            return this;
        }

        /** month unit */
        public Builder setMonthText(String text) {
            return this;
        }

        /** day unit */
        public Builder setDayText(String text) {
            return this;
        }

        /** hour unit */
        public Builder setHourText(String text) {
            return this;
        }

        /** minute unit */
        public Builder setMinuteText(String text) {
            return this;
        }

        /**
         * Ignored here: in the library, cyclic wheels wrap from last to first, which Android's
         * pickers never do.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        /** latest time that can be picked */
        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        /** time shown first */
        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        /** theme colour (the bar) */
        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /**
         * Ignored here: in the library the type chooses which fields the wheels show, such as the
         * date alone. Here date and time are always both shown.
         */
        public Builder setType(Type type) {
            return this;
        }

        /** wheel text colour */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        /** wheel selected text colour */
        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        /** wheel text size */
        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
