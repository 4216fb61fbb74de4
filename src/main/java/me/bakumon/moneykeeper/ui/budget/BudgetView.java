/*
 * Holds the budget screen's views and a list of items per mode, and shows the list of the chosen
 * mode. Counts come in from outside through updateItems, which merges them by budget id into their
 * mode's list and redraws only when that mode is showing. Switching tabs swaps the shown list,
 * then tells the mode listener. Each row draws the name, the spent sum against the period budget
 * and a capped percentage bar, and clicks go to the item listener.
 */
package me.bakumon.moneykeeper.ui.budget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.budget.add.AddBudgetActivity;
import me.bakumon.moneykeeper.view.NaWalletTabLayout;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * The budget screen: a title bar whose action adds a budget, the mode switch and the list of
 * budgets of the chosen mode, each with what was spent against it.
 */
public final class BudgetView extends LinearLayout {

    /**
     * findCachedView's map from a view id to the view found the first time.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * One list per mode, all created in the constructor, so items.get never yields null.
     */
    private final EnumMap<BudgetMode, List<BudgetItem>> items = new EnumMap<>(BudgetMode.class);
    /**
     * Starts at the ordinal BudgetActivity.DEFAULT_MODE, which must be 0 or 1 to index
     * BudgetMode.values().
     */
    private BudgetMode mode = BudgetMode.values()[BudgetActivity.DEFAULT_MODE];
    private Function1<? super BudgetMode, Unit> onModeChangedListener;
    private Function1<? super BudgetItem, Unit> onItemClickListener;

    public BudgetView(Context context) {
        this(context, null);
    }

    public BudgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.budget_view, this, true);
        for (BudgetMode m : BudgetMode.values()) {
            items.put(m, new ArrayList<>());
        }

        TitleBar titleBar = (TitleBar) findCachedView(R.id.tk);
        titleBar.getTitleText().setText(R.string.budget_title);
        // The context has to be an Activity for this cast to succeed.
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) getContext()).finish());
        titleBar.getActionText().setText(R.string.budget_add);
        titleBar.getActionText().setVisibility(VISIBLE);
        titleBar.getActionText().setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), AddBudgetActivity.class)));

        NaWalletTabLayout modes = (NaWalletTabLayout) findCachedView(R.id.budget_modes);
        // The tab titles follow the enum order, month then year, so a tab index is the mode's
        // ordinal.
        modes.setTitles(context.getString(R.string.budget_mode_month), context.getString(R.string.budget_mode_year));
        modes.selectTab(mode.ordinal());
        modes.setSelectionListener(index -> {
            // The shown list changes first; the listener hears of the switch after.
            mode = BudgetMode.values()[index];
            showItems();
            if (onModeChangedListener != null) {
                onModeChangedListener.invoke(mode);
            }
            return Unit.INSTANCE;
        });

        adapter.register(BudgetItem.class, new BudgetItemBinder());
        RecyclerView list = (RecyclerView) findCachedView(R.id.budget_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Shows the still empty list of the default mode.
        showItems();
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // A missing view is stored as null too, so the lookup is simply repeated next time.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setOnModeChangedListener(Function1<? super BudgetMode, Unit> listener) {
        onModeChangedListener = listener;
    }

    public void setOnItemClickListener(Function1<? super BudgetItem, Unit> listener) {
        onItemClickListener = listener;
    }

    /**
     * Puts items into the list of mode: each replaces the item of the same budget, or is added
     * after the others.
     */
    public void updateItems(BudgetMode mode, List<BudgetItem> newItems) {
        // Merging is by id with a linear search. With current ids [3, 5] and new items 5 and 7,
        // item 5 replaces the second entry and 7 is appended, giving [3, 5', 7].
        List<BudgetItem> current = items.get(mode);
        for (BudgetItem item : newItems) {
            int index = 0;
            while (index < current.size() && current.get(index).getId() != item.getId()) {
                index++;
            }
            if (index < current.size()) {
                current.set(index, item);
            } else {
                current.add(item);
            }
        }
        // Lists of other modes are only updated here; they show when their tab is chosen.
        if (mode == this.mode) {
            showItems();
        }
    }

    /** Applies the current theme again. */
    public void refresh() {
        ((TitleBar) findCachedView(R.id.tk)).applyTheme();
        ((NaWalletTabLayout) findCachedView(R.id.budget_modes)).applyTheme();
        // The rows rebind and so read ThemeColors again.
        adapter.notifyDataSetChanged();
    }

    private void showItems() {
        // The adapter gets a copy, so later changes to items reach the screen only through the
        // next showItems.
        adapter.setItems(new ArrayList<Object>(items.get(mode)));
        adapter.notifyDataSetChanged();
    }

    private final class BudgetItemBinder extends ViewDelegate<BudgetItem, View> {
        @Override
        public View onCreateView(Context context) {
            // The row is inflated without a parent, so it gets full-width layout params
            // explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.budget_item, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public void onBindView(View view, BudgetItem item) {
            // The item must already be counted, because mode supplies the period budget; e.g. 500
            // monthly in YEAR gives 6000.
            BigDecimal budget = item.getMode().budgetFor(item.getMoney());
            TextView name = view.findViewById(R.id.budget_name);
            TextView spent = view.findViewById(R.id.budget_spent);
            ProgressBar progress = view.findViewById(R.id.budget_progress);
            name.setText(item.getName());
            spent.setText(view.getContext().getString(R.string.budget_spent, MoneyFormat.format(item.getSpent()), MoneyFormat.format(budget)));
            name.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
            spent.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
            progress.setMax(100);
            // The percentage of the period budget spent, cut toward zero and capped at 100; a zero
            // budget shows as full. For example, 1234.56 spent of 6000 gives 123456 / 6000 =
            // 20.576, shown as 20; 700 of 500 gives 140, capped to 100.
            progress.setProgress(budget.signum() == 0 ? 100 : item.getSpent().multiply(BigDecimal.valueOf(100)).divide(budget, 0, RoundingMode.DOWN).min(BigDecimal.valueOf(100)).intValue());
            // The listener is read at click time, so a listener set after binding still gets the
            // click.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(item);
                }
            });
        }
    }
}
