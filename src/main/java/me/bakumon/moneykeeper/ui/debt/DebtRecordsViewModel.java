/*
 * Gives the debt detail screen its data as LiveData: the account through a QueryLiveData that runs
 * its query again, the records as a single read value, and the outcome of deleting the account as
 * a QueryResult. Each call reads or writes through the repository at once, on the calling thread,
 * and then wraps the outcome.
 */
package me.bakumon.moneykeeper.ui.debt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRecordBean;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.ui.assets.detail.QueryLiveData;

/** A debt account and its debt records. */
public class DebtRecordsViewModel extends BadgeViewModelBase {

    public DebtRecordsViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The debt records of the account, newest first, read once. */
    public LiveData<List<DebtRecordBean>> getRecords(DebtAsset debtAsset) {
        // A new LiveData on each call, holding one list; later changes to the records reach the
        // screen only through another call.
        return new MutableLiveData<>(repository.getDebtRecords(debtAsset.getId()));
    }

    /** The debt account (null once it is deleted), read again whenever the screen returns. */
    public LiveData<DebtAsset> getDebtAsset(int assetsId) {
        return new QueryLiveData<>(() -> repository.getAsset(assetsId));
    }

    /** Deletes the debt account; its debt records stay, shown without the account's name. */
    public LiveData<QueryResult> deleteDebtAsset(DebtAsset debtAsset) {
        // A RuntimeException from the repository becomes a FailureResult rather than reaching the
        // caller, so the observer always gets one value; other throwables still propagate.
        try {
            repository.deleteAsset(debtAsset.getId());
            return new MutableLiveData<>(new SuccessResult<>(debtAsset));
        } catch (RuntimeException e) {
            return new MutableLiveData<>(new FailureResult(e));
        }
    }
}
