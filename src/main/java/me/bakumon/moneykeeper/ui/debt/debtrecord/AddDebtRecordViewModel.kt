/*
 * Stores a new debt record through DebtRepository and reports the outcome as one of two Int codes,
 * the single value of the returned LiveData.
 */
package me.bakumon.moneykeeper.ui.debt.debtrecord

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import me.bakumon.moneykeeper.BadgeViewModelBase
import me.bakumon.moneykeeper.DebtAsset
import me.bakumon.moneykeeper.DebtRecord
import me.bakumon.moneykeeper.DebtRepository

const val SAVE_SUCCEED = 1
const val SAVE_FAILED = 2

/** Saves a new debt record. */
class AddDebtRecordViewModel(repository: DebtRepository) : BadgeViewModelBase(repository) {

    /**
     * Stores [record]; the money of the accounts it names (the chosen account and the debt account,
     * by the record's ids) changes with it. Hands out [SAVE_SUCCEED] or [SAVE_FAILED].
     */
    @Suppress("UNUSED_PARAMETER")
    fun save(chosenAsset: DebtAsset?, debtAsset: DebtAsset?, record: DebtRecord): LiveData<Int> {
        // Any RuntimeException from the insert becomes SAVE_FAILED, so the caller never sees the
        // exception, only the code.
        val result = try {
            repository.insertDebtRecord(record)
            SAVE_SUCCEED
        } catch (e: RuntimeException) {
            SAVE_FAILED
        }
        return MutableLiveData(result)
    }
}
