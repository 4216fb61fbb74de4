/*
 * Wraps the platform DatePickerDialog in a fragment. newInstance stores the listener and the start
 * date in plain fields, onCreateDialog builds the platform dialog from them, onStart recolours it
 * once its views exist, and onDateSet forwards the pick. No field is saved in the instance state,
 * so a dialog the fragment manager recreates also loses its listener, its max date and its
 * colours. Months are zero-based throughout, as in Calendar.
 */
package me.bakumon.moneykeeper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog: shows the platform's calendar picker at the given date, keeps dates after
 * {@link #setMaxDate} out of reach, paints its header and buttons in the given colours and hands
 * the picked day to the listener.
 */
public class DatePickerDialog extends AppCompatDialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private Calendar calendar;
    private Calendar maxDate;
    /** 0: the theme's colour. */
    private int accentColor;
    /**
     * Like accentColor, 0 keeps the platform's colour, so a fully transparent header cannot be
     * asked for.
     */
    private int headerColor;
    /**
     * Called after the fragment's own dismiss handling has run.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static DatePickerDialog newInstance(OnDateSetListener listener, Calendar calendar) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.calendar = calendar;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored by the fragment manager has lost its date: it starts at today.
        Calendar date = calendar != null ? calendar : Calendar.getInstance();
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(), this,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (maxDate != null) {
            // Only an upper bound is set; earlier dates stay reachable.
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) getDialog();
        // The buttons exist only once the dialog is shown, which is why recolouring happens in
        // onStart and not in onCreateDialog.
        if (accentColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
        }
        // The header is looked up by its framework resource name. When no such view is found, the
        // null check below leaves the header as it is.
        View header = dialog.getDatePicker().findViewById(getResources().getIdentifier("date_picker_header", "id", "android"));
        if (headerColor != 0 && header != null) {
            header.setBackgroundColor(headerColor);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Null after the fragment has been recreated; the pick is then dropped.
        if (listener != null) {
            // month arrives zero-based, 0 for January, and is passed on unchanged.
            listener.onDateSet(this, year, month, dayOfMonth);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }
}
