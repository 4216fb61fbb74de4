/*
 * Shows a single-choice list dialog whose rows are filled only once the activity's
 * AddRecordViewModel delivers the record types. Tapping a row calls the callback with that type
 * and then closes the dialog. Companion.show is the only place that sets the type to check and the
 * callback; it builds the fragment and shows it with the given key as its tag.
 */
package me.bakumon.moneykeeper;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.bakumon.moneykeeper.ui.add.AddRecordViewModel;

/**
 * Record-type chooser: lists the record types of the database, outlay ones then income ones, with
 * the given type checked, and hands the type picked to the callback.
 */
public class TypeChooser extends AppCompatDialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * These are plain fields, not fragment arguments, so a dialog the system re-creates starts
     * with both null: no row is checked, and a tap only dismisses.
     */
    private RecordType selected;
    private Function1<? super RecordType, Unit> callback;

    public static final class Companion {
        private Companion() {
        }

        /**
         * @param key      the chooser's key, under which it is shown; "TYPE_NO_TYPE" is the one in use
         * @param selected the type to check, or null
         */
        public void show(FragmentActivity activity, String key, RecordType selected, Function1<? super RecordType, Unit> callback) {
            TypeChooser chooser = new TypeChooser();
            chooser.selected = selected;
            chooser.callback = callback;
            chooser.show(activity.getSupportFragmentManager(), key);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<RecordType> types = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.select_dialog_singlechoice);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_type)
                .setSingleChoiceItems(adapter, -1, (d, which) -> {
                    if (callback != null) {
                        // which indexes types; both lists are filled in the same loop and order,
                        // so row i is always types.get(i).
                        callback.invoke(types.get(which));
                    }
                    d.dismiss();
                })
                .create();
        AddRecordViewModel.get(requireActivity()).getRecordTypes().observe(this, loaded -> {
            types.addAll(loaded);
            for (int i = 0; i < loaded.size(); i++) {
                RecordType type = loaded.get(i);
                adapter.add(getString(R.string.add_type_item, type.getName(),
                        getString(type.getType() == 0 ? R.string.add_outlay : R.string.add_income)));
                // Matched by id rather than by reference, because the selected type may be a new
                // RecordType built from a record, as AddRecordActivity does when editing.
                if (selected != null && selected.getId() == type.getId()) {
                    dialog.getListView().setItemChecked(i, true);
                }
            }
        });
        return dialog;
    }
}
