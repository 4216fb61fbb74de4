/*
 * Builds and reads the budget form. The chosen category is tracked in categoryId separately from
 * the spinner, so bind or setBudget may come before or after setCategories and the right entry
 * still ends up selected. save checks the spinner position and the amount, then builds a Budget
 * carrying budgetId so an edit keeps its id. It hands that Budget to the save listener; nothing is
 * stored here.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.budget.BudgetItem;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * The budget form: the outlay category, the monthly amount and, in the title bar, save. Saving
 * hands (skipCheck = false, budget) to the save listener.
 */
public final class AddBudgetView extends LinearLayout {

    private final HashMap<Integer, View> viewCache = new HashMap<>();
    /**
     * The categories in spinner order; save maps the selected position back to a category id
     * through this list.
     */
    private final List<RecordType> categories = new ArrayList<>();
    /** The id of the budget being edited; 0 while adding. */
    private int budgetId;
    /** The category to show as chosen once the categories are there. */
    private int categoryId;
    private Function2<? super Boolean, ? super Budget, Unit> onSaveListener;

    public AddBudgetView(Context context) {
        this(context, null);
    }

    public AddBudgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.add_budget_view, this, true);
        TitleBar titleBar = (TitleBar) findCachedView(R.id.tk);
        titleBar.getTitleText().setText(R.string.budget_add_title);
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) getContext()).finish());
        titleBar.getActionText().setText(R.string.budget_save);
        titleBar.getActionText().setVisibility(VISIBLE);
        titleBar.getActionText().setOnClickListener(v -> save());
        ((TextView) findCachedView(R.id.budget_category_label)).setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
        ((EditText) findCachedView(R.id.budget_amount)).setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setOnSaveListener(Function2<? super Boolean, ? super Budget, Unit> listener) {
        onSaveListener = listener;
    }

    /** Edit mode: fills the form from a budget of the list. */
    public void bind(BudgetItem item) {
        ((TitleBar) findCachedView(R.id.tk)).getTitleText().setText(R.string.budget_edit_title);
        // Keeping the id makes save produce an update rather than an insert.
        budgetId = item.getId();
        selectCategory(item.getCategoryId());
        ((EditText) findCachedView(R.id.budget_amount)).setText(item.getMoney().toPlainString());
    }

    /** Fills the form from the stored budget. */
    public void setBudget(Budget budget) {
        budgetId = budget.getId();
        selectCategory(budget.getCategoryId());
        ((EditText) findCachedView(R.id.budget_amount)).setText(budget.getMoney().toPlainString());
    }

    /** The outlay categories to choose from; selectedId is chosen when it is among them. */
    public void setCategories(List<RecordType> types, int selectedId) {
        // The list is replaced wholesale, and the spinner gets a new adapter of the names in the
        // same order.
        categories.clear();
        categories.addAll(types);
        List<String> names = new ArrayList<>();
        for (RecordType type : types) {
            names.add(type.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findCachedView(R.id.budget_category)).setAdapter(adapter);
        // A selectedId of 0 means none was given, so the category remembered from bind or
        // setBudget is used, e.g. when the stored budget arrived first.
        selectCategory(selectedId != 0 ? selectedId : categoryId);
    }

    private void selectCategory(int id) {
        // Remembered even when the id is not among the current categories, for use by a later
        // setCategories.
        categoryId = id;
        // There is no break, so if ids repeat, the last match is selected; with no match, the
        // selection is left as it is.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) {
                ((Spinner) findCachedView(R.id.budget_category)).setSelection(i);
            }
        }
    }

    public void clearInputFocus() {
        EditText amount = (EditText) findCachedView(R.id.budget_amount);
        amount.clearFocus();
        // Hides the keyboard that was opened for the amount field.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(amount.getWindowToken(), 0);
    }

    private void save() {
        EditText amount = (EditText) findCachedView(R.id.budget_amount);
        int position = ((Spinner) findCachedView(R.id.budget_category)).getSelectedItemPosition();
        // With no categories the spinner has no selection, so save does nothing and shows no
        // error.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        BigDecimal money;
        try {
            // Parsed after trimming; BigDecimal also accepts forms such as 1e3, meaning 1000.
            // Unparsable text counts as zero, so it fails the check below.
            money = new BigDecimal(amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        // Zero and negative amounts are refused with an error on the field, e.g. "0", "-5" or
        // "abc".
        if (money.signum() <= 0) {
            amount.setError(getContext().getString(R.string.budget_amount_invalid));
            return;
        }
        // A fresh Budget: id 0 while adding, the edited id otherwise.
        Budget budget = new Budget();
        budget.setId(budgetId);
        budget.setCategoryId(categories.get(position).getId());
        budget.setMoney(money);
        if (onSaveListener != null) {
            // skipCheck is always false when it comes from the form.
            onSaveListener.invoke(false, budget);
        }
    }
}
