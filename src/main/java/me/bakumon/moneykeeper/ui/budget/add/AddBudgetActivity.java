/*
 * Drives the add or edit budget screen: a lazily built AddBudgetView on top of an
 * AddBudgetViewModel backed by the app database. When the intent carries a BudgetItem under
 * KEY_BUDGET, the view is bound to it and the stored budget is loaded by id. The budget categories
 * are observed whether or not an item was passed. Saving starts from the view's save listener and
 * goes through saveBudget. That method either first checks whether a budget exists for the
 * category or saves at once, and observer classes handle each outcome, reaching back into the
 * activity through the static helpers.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BiCallback;
import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DebtRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.budget.BudgetItem;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * 添加预算
 */
public final class AddBudgetActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    private final Lazy contentViewLazy;
    private final Lazy viewModelLazy;

    public static final AddBudgetViewModel getBudgetViewModelOf(AddBudgetActivity activity) {
        return activity.getViewModel();
    }

    public static final AddBudgetView getContentViewOf(AddBudgetActivity activity) {
        return activity.getContentView();
    }

    /**
     * With skipCheck false nothing is saved here: the existence check for the budget's category is
     * handed to CheckExistsObserver together with its LiveData and the budget. With skipCheck true
     * the budget is saved directly and SaveResultObserver receives the result.
     */
    public static final void saveBudget(AddBudgetActivity activity, boolean skipCheck, Budget budget) {
        if (!skipCheck) {
            LiveData checkExistsLd = activity.getViewModel().checkExists(budget.getCategoryId());
            checkExistsLd.observe(activity, new CheckExistsObserver(activity, checkExistsLd, budget));
            return;
        }
        activity.getViewModel().save(budget).observe(activity, new SaveResultObserver(activity));
    }

    @Override
    public View getRootView() {
        return getContentView();
    }

    @Override
    public void onThemeChanged() {
        // A theme change touches only the input focus and the title bar; the rest of the view
        // keeps its state.
        AddBudgetView contentView = getContentView();
        contentView.clearInputFocus();
        ((TitleBar) contentView.findCachedView(R.id.tk)).applyTheme();
    }

    public AddBudgetActivity() {
        this.contentViewLazy = LazyKt.lazy(new ContentViewInitializer());
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        getContentView().setOnSaveListener(new SaveListener());
        // The extra may be absent or of another type, and only a BudgetItem switches the screen
        // into editing that item.
        Serializable budgetItem = getIntent().getSerializableExtra("KEY_BUDGET");
        if (budgetItem instanceof BudgetItem) {
            getContentView().bind((BudgetItem) budgetItem);
            getViewModel().loadBudget(((BudgetItem) budgetItem).getId()).observe(this, new BudgetLoadObserver(this));
        }
        // The raw extra goes to the categories observer too, and it may be null or something other
        // than a BudgetItem.
        getViewModel().getBudgetCategories().observe(this, new BudgetCategoriesObserver(this, budgetItem));
    }

    private final class SaveListener extends LambdaBase implements BiCallback<Boolean, Budget, Unit> {
        SaveListener() {
            super(2);
        }

        @Override
        public Unit invoke(Boolean skipCheck, Budget budget) {
            Intrinsics.checkNotNullParameter(budget, "budget");
            // skipCheck is unboxed here, so a null Boolean from the view would throw before any
            // check or save happens.
            saveBudget(AddBudgetActivity.this, skipCheck, budget);
            return Unit.INSTANCE;
        }
    }

    private final AddBudgetView getContentView() {
        return (AddBudgetView) this.contentViewLazy.getValue();
    }

    private final class ContentViewInitializer extends LambdaBase implements Callback<AddBudgetView> {
        ContentViewInitializer() {
            super(0);
        }

        @Override
        public final AddBudgetView invoke() {
            return new AddBudgetView(AddBudgetActivity.this);
        }
    }

    private final AddBudgetViewModel getViewModel() {
        return (AddBudgetViewModel) this.viewModelLazy.getValue();
    }

    private final class ViewModelInitializer extends LambdaBase implements Callback<AddBudgetViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final AddBudgetViewModel invoke() {
            ComponentActivity activity = AddBudgetActivity.this;
            AppDatabase database = AppDatabase.Companion.getInstance();
            // Throws at once if the database instance is missing, before any repository is built.
            Intrinsics.checkNotNull(database);
            BadgeViewModelFactory factory = new BadgeViewModelFactory(new DebtRepository(database));
            ViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), factory).get(AddBudgetViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
            return (AddBudgetViewModel) viewModel;
        }
    }

    public static final class Companion {
        /**
         * Holds nothing; the marker parameter only marks this constructor and is passed null where
         * the Companion field is created.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
