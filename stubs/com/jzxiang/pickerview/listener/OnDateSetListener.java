/*
 * Stand-in for the jzxiang time picker library (com.jzxiang.pickerview, not served): the picker's answer.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
