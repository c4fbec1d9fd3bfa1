/*
 * Shows a date picker that opens on today and is limited to the last twelve months, and delivers
 * the pick to the hosting activity's onDateSet.
 */
package com.zenvafen;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment{

    DatePickerDialog datePickerDialog;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // The host activity is cast to OnDateSetListener, so it must implement that interface.
        // AddActivity and DetailedActivity both do.
        datePickerDialog = new DatePickerDialog(getActivity(),(DatePickerDialog.OnDateSetListener) getActivity(),year,month,day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // c still holds the current time here, so this sets the lower bound twelve months back.
        c.add(Calendar.MONTH,-12);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

        return datePickerDialog;
    }
}
