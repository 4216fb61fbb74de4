/*
 * Builds the data of the account detail screen from the repository: the account itself, and one
 * list that mixes its records, transfers and debt records. Both are handed out as QueryLiveData,
 * so each query runs again whenever the observing screen becomes active. The mixed list is put in
 * time order through timeOf.
 */
package me.bakumon.moneykeeper.ui.assets.detail;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRecordBean;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.TransferBean;

/** One account and what was booked on it. */
public class AssetDetailViewModel extends BadgeViewModelBase {

    public AssetDetailViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The account (null once it is deleted), read again whenever the screen returns. */
    public LiveData<DebtAsset> getAsset(int id) {
        return new QueryLiveData<>(() -> repository.getAsset(id));
    }

    /** The account's records, transfers and debt records, newest first. */
    public LiveData<List<Object>> getRecords(int assetsId) {
        return new QueryLiveData<>(() -> {
            // Records come first, then transfers, then debt records. List.sort is stable and the
            // reversed comparator keeps ties in place, so items with equal times show in this
            // order.
            List<Object> beans = new ArrayList<>(repository.getAssetRecords(assetsId));
            beans.addAll(repository.getAssetTransfers(assetsId));
            beans.addAll(repository.getAssetDebtRecords(assetsId));
            beans.sort(Comparator.comparing(AssetDetailViewModel::timeOf).reversed());
            return beans;
        });
    }

    /**
     * Each bean type keeps its moment in its own field: RecordBean and TransferBean in getTime,
     * DebtRecordBean in getDate. An object of any other type ends in a ClassCastException, so only
     * these three may go into the list.
     */
    private static Date timeOf(Object bean) {
        if (bean instanceof RecordBean) {
            return ((RecordBean) bean).getTime();
        }
        return bean instanceof TransferBean ? ((TransferBean) bean).getTime() : ((DebtRecordBean) bean).getDate();
    }
}
