/*
 * Gives the budget form its data and stores its result. Each method runs its repository call at
 * once and returns LiveData already holding the answer, so an observer gets it as soon as it
 * starts observing.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.SuccessResult;

public class AddBudgetViewModel extends BadgeViewModelBase {

    public AddBudgetViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The stored budget of that id (null if none). */
    public LiveData<Budget> loadBudget(int id) {
        return new MutableLiveData<>(repository.getBudget(id));
    }

    /** A budget is set for an outlay category. */
    public LiveData<List<RecordType>> getBudgetCategories() {
        return new MutableLiveData<>(repository.getRecordTypes(0));
    }

    /** The stored budget of the category (null if it has none). */
    public LiveData<Budget> checkExists(int categoryId) {
        return new MutableLiveData<>(repository.getBudgetOfCategory(categoryId));
    }

    /** Stores the budget: a new one is added, one with an id replaces the stored one. */
    public LiveData<QueryResult> save(Budget budget) {
        // A failing repository call comes back as a FailureResult instead of a thrown exception.
        try {
            // Id 0 marks a new budget. The id the insert returns is written into the same Budget
            // object, so the SuccessResult carries the stored id.
            if (budget.getId() == 0) {
                budget.setId(repository.insertBudget(budget));
            } else {
                repository.updateBudget(budget);
            }
            return new MutableLiveData<>(new SuccessResult<>(budget));
        } catch (RuntimeException e) {
            return new MutableLiveData<>(new FailureResult(e));
        }
    }
}
