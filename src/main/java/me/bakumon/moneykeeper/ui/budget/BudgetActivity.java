/*
 * Hosts the budget settings screen: a BudgetView built lazily as the content view, backed by a
 * BudgetViewModel obtained through a ViewModelProvider with a factory over the app database.
 * onCreate installs the view and wires its mode-change and item-click listeners, and onResume
 * starts observing the budget list. The observer and listener classes reach back into the activity
 * through the static helpers. Those helpers let them fetch the view model, observe the items of
 * one budget, or push a mode and list into the view.
 */
package me.bakumon.moneykeeper.ui.budget;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DebtRepository;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.database.AppDatabase;

/**
 * 预算设置
 */
public final class BudgetActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    private final Lazy contentViewLazy;
    private final Lazy viewModelLazy;

    @Override
    public View getRootView() {
        return getContentView();
    }

    /**
     * A theme change only refreshes the content view; neither the view nor the view model is
     * recreated.
     */
    @Override
    public void onThemeChanged() {
        getContentView().refresh();
    }

    /**
     * Observation is bound to this activity's lifecycle, so LiveData stops delivering updates once
     * the activity is destroyed.
     */
    public static final void observeBudgetItems(BudgetActivity activity, BudgetItem budgetItem) {
        activity.getViewModel().getBudgetItems(budgetItem).observe(activity, new BudgetItemsObserver(activity));
    }

    public static final BudgetViewModel getViewModelOf(BudgetActivity activity) {
        return activity.getViewModel();
    }

    public static final void updateAdapter(BudgetActivity activity, BudgetMode budgetMode, List list) {
        activity.getContentView().updateItems(budgetMode, list);
    }

    public static final void observeBudgetList(BudgetActivity activity) {
        activity.getViewModel().getBudgetList().observe(activity, new BudgetListObserver(activity));
    }

    public BudgetActivity() {
        // Both lazies defer construction until first use; the view model must not be requested
        // before the activity is attached, because it needs the activity's view model store.
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
        this.contentViewLazy = LazyKt.lazy(new ContentViewInitializer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the first access to the content view, so the BudgetView is created here.
        setContentView(getContentView());
        getContentView().setOnModeChangedListener(new ModeChangedListener(this));
        getContentView().setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the budget list is observed again each time the screen returns
        // to the foreground.
        getViewModel().getBudgetList().observe(this, new BudgetListObserver(this));
    }

    private final BudgetView getContentView() {
        return (BudgetView) this.contentViewLazy.getValue();
    }

    private final class ContentViewInitializer extends LambdaBase implements Callback<BudgetView> {
        ContentViewInitializer() {
            super(0);
        }

        @Override
        public final BudgetView invoke() {
            return new BudgetView(BudgetActivity.this);
        }
    }

    private final BudgetViewModel getViewModel() {
        return (BudgetViewModel) this.viewModelLazy.getValue();
    }

    private final class ViewModelInitializer extends LambdaBase implements Callback<BudgetViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final BudgetViewModel invoke() {
            ComponentActivity activity = BudgetActivity.this;
            AppDatabase database = AppDatabase.Companion.getInstance();
            // Throws at once if no database instance is available, rather than handing the
            // repository a null.
            Intrinsics.checkNotNull(database);
            BadgeViewModelFactory factory = new BadgeViewModelFactory(new DebtRepository(database));
            // Keyed by this activity's view model store, so the same BudgetViewModel instance is
            // returned across configuration changes.
            ViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(), factory).get(BudgetViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
            return (BudgetViewModel) viewModel;
        }
    }
}
