/*
 * Shows a delete confirmation built with the AppCompat AlertDialog builder; only the positive
 * button runs the caller's Kotlin callback.
 */
package me.bakumon.moneykeeper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The app's small dialogs. */
public final class Dialogs {
    private Dialogs() {
    }

    /** Asks whether to delete what the message names; OK calls onConfirm. */
    public static void showConfirm(Activity activity, String message, Function0<Unit> onConfirm) {
        // The negative button has no listener, so Cancel, Back or a touch outside only dismisses
        // the dialog and leaves onConfirm uninvoked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_delete_confirm)
                .setMessage(message)
                .setPositiveButton(R.string.text_delete, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
