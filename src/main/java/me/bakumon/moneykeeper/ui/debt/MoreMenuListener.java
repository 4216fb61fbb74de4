/*
 * Handles the more menu of DebtDetailActivity. The listener consumes only the delete item, and
 * only when an account has been loaded. It shows a confirmation naming the account; on confirm it
 * gets DebtRecordsViewModel from the activity's ViewModelProvider, deletes the account and
 * observes the result, finishing the activity on success or showing a long snackbar otherwise.
 */
package me.bakumon.moneykeeper.ui.debt;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.Dialogs;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.database.AppDatabase;

/** The debt detail's more menu: delete the debt account, after confirmation, and close. */
public final class MoreMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final DebtDetailActivity activity;

    public MoreMenuListener(DebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DebtAsset asset = DebtDetailActivity.getDebtAsset(activity);
        // Returning false reports the click as not handled; with no account read yet, delete does
        // nothing.
        if (item.getItemId() != R.id.action_delete || asset == null) {
            return false;
        }
        Dialogs.showConfirm(activity, asset.getName(), () -> {
            // The factory is used only when the activity's store holds no DebtRecordsViewModel
            // yet; otherwise the existing one is returned.
            DebtRepository repository = new DebtRepository(AppDatabase.Companion.getInstance());
            new ViewModelProvider(activity, new BadgeViewModelFactory(repository)).get(DebtRecordsViewModel.class)
                    .deleteDebtAsset(asset).observe(activity, result -> {
                        if (result instanceof SuccessResult) {
                            activity.finish();
                        } else {
                            activity.showSnackMsg(activity.getString(R.string.text_delete_failed), Snackbar.LENGTH_LONG);
                        }
                    });
            // Unit is the return value the Kotlin confirm callback requires.
            return Unit.INSTANCE;
        });
        // The click counts as handled once the dialog is shown, before the user answers.
        return true;
    }
}
