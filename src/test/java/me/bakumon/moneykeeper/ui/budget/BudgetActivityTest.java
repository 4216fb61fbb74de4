/*
 * Checks the budget screens with real database rows. The list test stores budgets and dated
 * records, then reads the adapter's items in month mode and, after switching tabs, in year mode.
 * saveForm opens AddBudgetActivity with an intent, optionally picks a category, types an amount,
 * presses save and drains the main looper. The other tests cover adding a budget, editing one
 * opened from the list, and the confirmation needed before a second budget for the same category
 * replaces the first.
 */
package me.bakumon.moneykeeper.ui.budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.budget.add.AddBudgetActivity;
import me.bakumon.moneykeeper.view.NaWalletTabLayout;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class BudgetActivityTest {
    /**
     * Ids of default record types; FOOD and SHOPPING are spinner positions 0 and 1 on the form.
     */
    private static final int FOOD = 1, SHOPPING = 2, SALARY = 9;
    private final DebtRepository repository = new DebtRepository(AppDatabase.getInstance());

    private int budget(int categoryId, String money) {
        Budget budget = new Budget();
        budget.setCategoryId(categoryId);
        budget.setMoney(new BigDecimal(money));
        return repository.insertBudget(budget);
    }

    /**
     * Stored without an account, so no balance is involved.
     */
    private void record(int typeId, String money, Date time) {
        RecordBean record = new RecordBean();
        record.setRecordTypeId(typeId);
        record.setMoney(new BigDecimal(money));
        record.setTime(time);
        repository.insertRecord(record);
    }

    /**
     * Reads the rows straight from the adapter instead of from drawn views.
     */
    private static List<Object> rows(BudgetActivity activity) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(R.id.budget_list)).getAdapter()).getItems();
    }

    /**
     * A negative categoryPosition keeps the category the intent brought; the form is returned so
     * callers can check whether it finished.
     */
    private static AddBudgetActivity saveForm(Intent intent, int categoryPosition, String amount) {
        AddBudgetActivity activity = Robolectric.buildActivity(AddBudgetActivity.class, intent).setup().get();
        if (categoryPosition >= 0) {
            ((Spinner) activity.findViewById(R.id.budget_category)).setSelection(categoryPosition);
        }
        ((EditText) activity.findViewById(R.id.budget_amount)).setText(amount);
        ((TitleBar) activity.findViewById(R.id.tk)).getActionText().performClick();
        // Runs what the save click posted, such as a dialog or finish().
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listShowsWhatWasSpentAgainstEachBudgetInEachMode() {
        // Food spends 30 now and 12 at the very start of the year; the 99 falls one millisecond
        // before that start, in the previous year. Shopping spends 7. Salary has no budget, so it
        // adds no row.
        budget(FOOD, "100");
        budget(SHOPPING, "50");
        record(FOOD, "30", new Date());
        record(FOOD, "12", BudgetMode.YEAR.start());
        record(FOOD, "99", new Date(BudgetMode.YEAR.start().getTime() - 1));
        record(SHOPPING, "7", new Date());
        record(SALARY, "500", new Date());
        // In January the year and month start at the same instant, so the 12 also falls in the
        // current month.
        boolean january = BudgetMode.YEAR.start().equals(BudgetMode.MONTH.start());

        BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        List<Object> month = rows(activity);
        assertEquals(2, month.size());
        BudgetItem food = (BudgetItem) month.get(0);
        assertEquals(BudgetMode.MONTH, food.getMode());
        // Spent this month is 30, or 30 + 12 = 42 in January.
        assertEquals(0, new BigDecimal(january ? "42" : "30").compareTo(food.getSpent()));
        assertEquals(0, new BigDecimal("7").compareTo(((BudgetItem) month.get(1)).getSpent()));

        ((NaWalletTabLayout) activity.findViewById(R.id.budget_modes)).selectTab(1);
        BudgetItem yearFood = (BudgetItem) rows(activity).get(0);
        assertEquals(BudgetMode.YEAR, yearFood.getMode());
        assertEquals(0, new BigDecimal("42").compareTo(yearFood.getSpent()));
        // The yearly budget is the monthly amount times 12: 100 × 12 = 1200.
        assertEquals(0, new BigDecimal("1200").compareTo(BudgetMode.YEAR.budgetFor(yearFood.getMoney())));
    }

    @Test
    public void addingABudgetStoresItAndClosesTheForm() {
        // Position 1 is Shopping, so the new budget is stored for that category.
        AddBudgetActivity activity = saveForm(new Intent(), 1, "250");
        assertEquals(0, new BigDecimal("250").compareTo(repository.getBudgetOfCategory(SHOPPING).getMoney()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBudgetOpenedFromTheListIsEdited() {
        int id = budget(FOOD, "100");
        BudgetActivity list = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.budget_list);
        // Measuring and laying out the list creates its child views, so the first row can be
        // clicked.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.getChildAt(0).performClick();
        // The click starts the form rather than editing in place; the recorded intent is reused
        // below to open it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddBudgetActivity.class.getName(), intent.getComponent().getClassName());

        // With -1 the category from the intent is kept, so the budget stays Food and only its
        // amount changes.
        AddBudgetActivity form = saveForm(intent, -1, "150");
        assertEquals(1, repository.getBudgets().size());
        assertEquals(0, new BigDecimal("150").compareTo(repository.getBudget(id).getMoney()));
        assertEquals(FOOD, repository.getBudget(id).getCategoryId());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSecondBudgetForACategoryIsStoredOnlyAfterAYes() {
        int id = budget(FOOD, "100");
        // Food at position 0 already has a budget, so saving asks first and stores nothing yet.
        AddBudgetActivity activity = saveForm(new Intent(), 0, "80");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, new BigDecimal("100").compareTo(repository.getBudget(id).getMoney()));

        // After the yes the existing budget takes the new amount and keeps its id, so there is
        // still only one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, repository.getBudgets().size());
        assertEquals(0, new BigDecimal("80").compareTo(repository.getBudget(id).getMoney()));
        assertTrue(activity.isFinishing());
    }
}
