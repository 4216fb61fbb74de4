/*
 * Holds two streams for the badge screen: updatedItem carries a badge to add or replace, and
 * refreshEvent carries a bare signal to redraw. Both are exposed only as read-only LiveData.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.DebtRepository;

/** Changes to the shown badges: a badge to add or replace, and a request to draw them all again. */
public class BadgeViewModel extends BadgeViewModelBase {
    private final MutableLiveData<BadgeItem> updatedItem = new MutableLiveData<>();
    private final MutableLiveData<Unit> refreshEvent = new MutableLiveData<>();

    public BadgeViewModel(DebtRepository repository) {
        super(repository);
    }

    public LiveData<BadgeItem> getUpdatedItem() {
        return updatedItem;
    }

    public LiveData<Unit> getRefreshEvent() {
        return refreshEvent;
    }

    public void updateItem(BadgeItem item) {
        // setValue must run on the main thread; an observer that is inactive when several badges
        // are set sees only the latest one.
        updatedItem.setValue(item);
    }
}
