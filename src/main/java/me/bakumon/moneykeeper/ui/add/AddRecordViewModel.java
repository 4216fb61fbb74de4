/*
 * Every database call is queued on one shared background thread and reports through a new
 * LiveData, which is posted when the work ends. Reads return plain lists. Writes go through write,
 * which turns the outcome into a SuccessResult or a FailureResult, so the caller never sees the
 * exception.
 */
package me.bakumon.moneykeeper.ui.add;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.database.AppDatabase;

/**
 * Adds, changes and deletes outlay and income records, and reads the record types and accounts
 * they are booked on. The database work runs off the main thread; each call hands out its result.
 */
public class AddRecordViewModel extends BadgeViewModelBase {
    /**
     * One static thread serves all instances: calls run one at a time in the order they were made,
     * so a save queued after another finishes after it.
     */
    private static final Executor IO = Executors.newSingleThreadExecutor();

    public AddRecordViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The view model held by this owner (an activity: its screen and dialogs share it). */
    public static AddRecordViewModel get(ViewModelStoreOwner owner) {
        // A repository is built on every call, but ViewModelProvider hands back the model the
        // owner already holds, so the factory is used only when the first model is created.
        DebtRepository repository = new DebtRepository(AppDatabase.Companion.getInstance());
        return new ViewModelProvider(owner, new BadgeViewModelFactory(repository)).get(AddRecordViewModel.class);
    }

    /** The record types in use: the outlay ones, then the income ones. */
    public LiveData<List<RecordType>> getRecordTypes() {
        // Each call makes a new LiveData and queries again; an observer of an earlier LiveData
        // gets nothing more.
        MutableLiveData<List<RecordType>> data = new MutableLiveData<>();
        IO.execute(() -> {
            // Type 0 comes before type 1, the order TypeChooser lists and the order
            // AddRecordActivity takes its first type from.
            List<RecordType> types = new ArrayList<>(repository.getRecordTypes(0));
            types.addAll(repository.getRecordTypes(1));
            data.postValue(types);
        });
        return data;
    }

    /** The ordinary accounts, the ones a record can be booked on (debt accounts left out). */
    public LiveData<List<DebtAsset>> getAssets() {
        MutableLiveData<List<DebtAsset>> data = new MutableLiveData<>();
        IO.execute(() -> {
            List<DebtAsset> assets = new ArrayList<>();
            for (DebtAsset asset : repository.getAssets()) {
                // Lend and borrow accounts are dropped, so they can never be chosen as a record's
                // account.
                if (asset.getType() != DebtAsset.TYPE_LEND && asset.getType() != DebtAsset.TYPE_BORROW) {
                    assets.add(asset);
                }
            }
            data.postValue(assets);
        });
        return data;
    }

    /**
     * Stores a new record (id 0) or the changes to a stored one; its account's money follows.
     * Hands out a SuccessResult with the record (its new id set) or a FailureResult.
     */
    public LiveData<QueryResult> saveRecord(RecordBean record) {
        return write(() -> {
            // Id 0 marks a record never stored. The id insertRecord returns is written back, so a
            // second save of this object updates the stored record instead of inserting again.
            if (record.getId() == 0) {
                record.setId(repository.insertRecord(record));
            } else {
                repository.updateRecord(record);
            }
            return record;
        });
    }

    /** Deletes the record and gives its amount back to its account. */
    public LiveData<QueryResult> deleteRecord(RecordBean record) {
        return write(() -> {
            repository.deleteRecord(record.getId());
            return record;
        });
    }

    private static LiveData<QueryResult> write(Callable<RecordBean> work) {
        MutableLiveData<QueryResult> data = new MutableLiveData<>();
        IO.execute(() -> {
            try {
                // Any Exception from the work, checked or not, becomes a FailureResult; postValue
                // delivers the result on the main thread.
                data.postValue(new SuccessResult<>(work.call()));
            } catch (Exception e) {
                data.postValue(new FailureResult(e));
            }
        });
        return data;
    }
}
