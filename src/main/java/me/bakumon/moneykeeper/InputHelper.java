/*
 * Shows a dialog fragment listing account names from AddRecordViewModel's asset LiveData. The
 * callbacks must be set before open. A tap passes the DebtAsset at the tapped position to
 * onAccountPicked, and the dialog's list handling closes it. Back or a touch outside goes through
 * onCancel to onCancelled. Either callback may be left unset.
 */
package me.bakumon.moneykeeper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import me.bakumon.moneykeeper.ui.add.AddRecordViewModel;

/**
 * The account chooser: lists the ordinary accounts and hands the one picked to the
 * {@link #setOnAccountPicked} callback; closing it without a pick calls the
 * {@link #setOnCancelled} callback.
 */
public class InputHelper extends AppCompatDialogFragment {
    private Function1<? super DebtAsset, Unit> onAccountPicked;
    private Function0<Unit> onCancelled;

    public static InputHelper create() {
        return new InputHelper();
    }

    public void setOnAccountPicked(Function1<? super DebtAsset, Unit> onAccountPicked) {
        this.onAccountPicked = onAccountPicked;
    }

    public void setOnCancelled(Function0<Unit> onCancelled) {
        this.onCancelled = onCancelled;
    }

    /** Whether the chooser is open. */
    public boolean isShowing() {
        // isAdded is true from show until the fragment is removed, not only while the window is
        // drawn.
        return isAdded();
    }

    /** Opens the chooser. */
    public void open(FragmentManager fragmentManager) {
        // The fixed tag names this fragment in the FragmentManager.
        show(fragmentManager, "InputHelper");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The assets list and the adapter are filled in step, so the position "which" in the
        // adapter is the same index in assets.
        List<DebtAsset> assets = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.select_dialog_item);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_account)
                .setAdapter(adapter, (d, which) -> {
                    if (onAccountPicked != null) {
                        // assets.get(which) depends on the parallel filling below; a name added to
                        // the adapter without its asset would shift the lookup.
                        onAccountPicked.invoke(assets.get(which));
                    }
                })
                .create();
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. Each
        // delivered list is appended to both collections, so they keep the same order.
        AddRecordViewModel.get(requireActivity()).getAssets().observe(this, loaded -> {
            assets.addAll(loaded);
            for (DebtAsset asset : loaded) {
                adapter.add(asset.getName());
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // onCancel runs only on cancellation; a pick dismisses the dialog without it, so
        // onCancelled and onAccountPicked never both fire for one pick.
        super.onCancel(dialog);
        if (onCancelled != null) {
            onCancelled.invoke();
        }
    }
}
