/*
 * Shows a date picker dialog. Its starting year, month and day are read from the argument bundle
 * when setArguments is called. The chosen date goes to the listener, which the caller must set
 * before the dialog is shown.
 */
package com.solvovik.tpv.informes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener dateListener;

    private int year, month, day;

    public void setDateListener(DatePickerDialog.OnDateSetListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Crear nuevo selector de fecha
        return new DatePickerDialog(getActivity(), dateListener, year, month, day);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A key missing from the bundle reads as 0, and a null bundle makes these getInt calls
        // throw.
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }

}
