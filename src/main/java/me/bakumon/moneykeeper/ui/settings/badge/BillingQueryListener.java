/*
 * Receives whether a paid purchase was found. Only when it was, the listener pushes the VIP badge
 * into the BadgeViewModel kept in the activity's ViewModelStore, whose observers then put it on
 * the screen.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.database.AppDatabase;

/** The Play purchase query's answer: a paid purchase gives the VIP badge. */
final class BillingQueryListener extends LambdaBase implements IndexCallback<Boolean, Unit> {
    private final BadgeActivity activity;

    BillingQueryListener(BadgeActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean paid) {
        if (paid) {
            // The factory matters only if the store holds no BadgeViewModel yet; otherwise the
            // activity's existing model is returned, so its observers get the badge.
            BadgeViewModelFactory factory = new BadgeViewModelFactory(new DebtRepository(AppDatabase.Companion.getInstance()));
            new ViewModelProvider(activity.getViewModelStore(), factory).get(BadgeViewModel.class).updateItem(BadgeItemProvider.vipBadge());
        }
        return Unit.INSTANCE;
    }
}
