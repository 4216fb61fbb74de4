/*
 * Serves RecordDetailActivity with reads and writes that run at once through DebtRepository on the
 * calling thread. Reads wrap their value, which may be null, in a new MutableLiveData. Writes go
 * through write, which turns the outcome into a QueryResult, so each observer gets a SuccessResult
 * or a FailureResult as the only value.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRecordBean;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.TransferBean;

/** Reads and writes for the record detail screen; each call hands out its result once. */
public class RecordDetailViewModel extends BadgeViewModelBase {

    public RecordDetailViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The record type if it is still in use, or null when it was deleted (or never existed). */
    public LiveData<RecordType> getRecordType(int recordTypeId) {
        // Stays null unless the type is found among the types of its own kind that getRecordTypes
        // lists; a type that is still stored but missing from that list gives null too.
        RecordType inUse = null;
        RecordType type = repository.getRecordType(recordTypeId);
        if (type != null) {
            // Asks for the list of the type's kind, e.g. type 7 of kind 0 is looked for only among
            // kind 0 types.
            for (RecordType candidate : repository.getRecordTypes(type.getType())) {
                if (candidate.getId() == recordTypeId) {
                    inUse = candidate;
                }
            }
        }
        return new MutableLiveData<>(inUse);
    }

    /** The account, or null when it does not exist. */
    public LiveData<DebtAsset> getAssets(int assetsId) {
        return new MutableLiveData<>(repository.getAsset(assetsId));
    }

    public LiveData<QueryResult> deleteDebtRecord(DebtRecordBean debtRecord) {
        // The debt record is deleted by its id alone.
        return write(() -> repository.deleteDebtRecord(debtRecord.getId()));
    }

    public LiveData<QueryResult> saveRecord(RecordBean record) {
        return write(() -> repository.updateRecord(record));
    }

    public LiveData<QueryResult> deleteTransfer(TransferBean transfer) {
        return write(() -> repository.deleteTransfer(transfer.getId()));
    }

    /**
     * Success carries a null value. Only a RuntimeException is caught, so other throwables reach
     * the caller.
     */
    private static LiveData<QueryResult> write(Runnable work) {
        try {
            work.run();
            return new MutableLiveData<>(new SuccessResult<>(null));
        } catch (RuntimeException e) {
            return new MutableLiveData<>(new FailureResult(e));
        }
    }
}
