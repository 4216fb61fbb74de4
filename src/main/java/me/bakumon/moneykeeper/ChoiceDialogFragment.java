/*
 * Subclasses supply the three resource ids and read and write the stored value through getValue
 * and setValue. The dialog checks the entry whose value equals getValue. On a tap it closes first
 * and only then compares the choice, so both a new and an unchanged choice dismiss it.
 */
package me.bakumon.moneykeeper;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog that picks one entry of a setting's parallel title and value arrays, stores the value
 * and then calls onChangedConfig. Picking the stored entry again only closes the dialog.
 */
abstract class ChoiceDialogFragment extends DialogFragment {
    private final int titleRes;
    private final int titlesRes;
    private final int valuesRes;
    /**
     * Optional; while null, a changed value is still stored but nobody is told.
     */
    private Function0<Unit> onChangedConfig;

    ChoiceDialogFragment(int titleRes, int titlesRes, int valuesRes) {
        this.titleRes = titleRes;
        this.titlesRes = titlesRes;
        this.valuesRes = valuesRes;
    }

    public final void setOnChangedConfig(Function0<Unit> onChangedConfig) {
        this.onChangedConfig = onChangedConfig;
    }

    abstract String getValue();

    abstract void setValue(String value);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] values = getResources().getStringArray(valuesRes);
        return new AlertDialog.Builder(requireContext())
                .setTitle(titleRes)
                .setSingleChoiceItems(titlesRes, Arrays.asList(values).indexOf(getValue()), (dialog, which) -> {
                    dismiss();
                    if (!values[which].equals(getValue())) {
                        setValue(values[which]);
                        if (onChangedConfig != null) {
                            onChangedConfig.invoke();
                        }
                    }
                })
                .create();
    }
}
