/*
 * Drives AddRecordActivity through its form the way a user would and checks the database
 * afterwards. launch starts the screen, and fill enters an amount, picks a type and an account
 * from choosers, sets a date in the date picker, adds a remark and saves. Types, accounts and
 * saving all finish on the database's own schedule, so the steps poll the main looper with settle
 * until the expected state appears. The tests cover adding an outlay and an income, rejecting an
 * empty or zero amount, and editing a stored record, including its effect on the wallet's balance.
 */
package me.bakumon.moneykeeper.ui.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class AddRecordActivityTest {
    /**
     * Every helper and test uses this same repository for setup and for checks.
     */
    private final DebtRepository repository = new DebtRepository(AppDatabase.getInstance());

    @Test
    public void addsAnOutlayAndAnIncomeFromTheLauncher() {
        int wallet = wallet("100");
        // The chooser lists the outlay types, then the income ones: 1 is Shopping, 8 is Salary.
        assertTrue(fill(launch(null), "12.5", 1, 2024, Calendar.MARCH, 5, "lunch").isFinishing());
        // Position 8 of the chooser is Salary, so this record is income.
        assertTrue(fill(launch(null), "40", 8, 2024, Calendar.MARCH, 6, "pay").isFinishing());

        // From epoch to Long.MAX_VALUE covers every record whatever its date.
        List<RecordBean> records = repository.getRecords(new Date(0), new Date(Long.MAX_VALUE));
        assertEquals(2, records.size());
        // Records come back newest first, so the 5 March outlay is second.
        check(records.get(1), "12.5", "Shopping", 0, wallet, 2024, Calendar.MARCH, 5, "lunch");
        check(records.get(0), "40", "Salary", 1, wallet, 2024, Calendar.MARCH, 6, "pay");
        // compareTo ignores scale; the balance is 100 − 12.5 + 40 = 127.5.
        assertEquals(0, new BigDecimal("127.5").compareTo(repository.getAsset(wallet).getMoney()));
    }

    @Test
    public void anEmptyOrZeroAmountShowsAnErrorAndStoresNothing() {
        AddRecordActivity activity = launch(null);
        TextInputLayout moneyLayout = activity.findViewById(R.id.add_money_layout);
        // Both an empty field and "0" must be refused with the same error.
        for (String amount : new String[]{"", "0"}) {
            activity.<EditText>findViewById(R.id.add_money).setText(amount);
            activity.<TitleBar>findViewById(R.id.add_title_bar).getActionText().performClick();
            idle();
            assertEquals(activity.getString(R.string.add_money_error), String.valueOf(moneyLayout.getError()));
        }
        // A refused amount keeps the screen open, and nothing is stored.
        assertFalse(activity.isFinishing());
        assertTrue(repository.getRecords(new Date(0), new Date(Long.MAX_VALUE)).isEmpty());
        // The field takes only an amount (no minus here, two decimals at most); typing clears the error.
        EditText money = activity.findViewById(R.id.add_money);
        // After these refused inputs the field is left empty.
        money.setText("-5");
        money.setText("3.456");
        assertEquals("", money.getText().toString());
        money.setText("3.45");
        assertEquals(null, moneyLayout.getError());
    }

    @Test
    public void editsTheRecordPassedInTheIntent() {
        int wallet = wallet("100");
        RecordBean stored = new RecordBean();
        stored.setMoney(new BigDecimal("10"));
        stored.setRecordTypeId(1);
        stored.setAssetsId(wallet);
        stored.setRemark("old");
        // Stored without a time; the edit below only checks amount, remark and balance.
        int id = repository.insertRecord(stored);

        AddRecordActivity activity = launch(repository.getRecord(id));
        assertEquals("10", activity.<EditText>findViewById(R.id.add_money).getText().toString());
        assertEquals("Wallet", activity.<EditText>findViewById(R.id.add_account).getText().toString());
        assertEquals("old", activity.<EditText>findViewById(R.id.add_remark).getText().toString());
        activity.<EditText>findViewById(R.id.add_money).setText("25");
        activity.<EditText>findViewById(R.id.add_remark).setText("new");
        activity.<TitleBar>findViewById(R.id.add_title_bar).getActionText().performClick();
        // Saving runs on the database, so this waits until the activity starts finishing.
        settle(activity::isFinishing);

        List<RecordBean> records = repository.getRecords(new Date(0), new Date(Long.MAX_VALUE));
        assertEquals(1, records.size());
        // The record is updated in place, keeping its id, rather than stored again.
        assertEquals(id, records.get(0).getId());
        assertEquals(0, new BigDecimal("25").compareTo(records.get(0).getMoney()));
        assertEquals("new", records.get(0).getRemark());
        // The stored outlay of 10 took the wallet to 90; the edit returns 10 and charges 25,
        // giving 100 − 25 = 75.
        assertEquals(0, new BigDecimal("75").compareTo(repository.getAsset(wallet).getMoney()));
    }

    /**
     * Returns the id of an account with this balance; as the only asset, it is the first entry in
     * the account chooser.
     */
    private int wallet(String money) {
        DebtAsset wallet = new DebtAsset();
        wallet.setName("Wallet");
        wallet.setMoney(new BigDecimal(money));
        return repository.insertAsset(wallet);
    }

    /** Started as the launcher starts it, or with a record to edit. */
    private AddRecordActivity launch(RecordBean record) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (record != null) {
            // When editing, the launcher intent is replaced by a plain one that only carries the
            // record.
            intent = new Intent().putExtra(AddRecordActivity.KEY_RECORD_BEAN, record);
        }
        AddRecordActivity activity = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        EditText type = activity.findViewById(R.id.add_type);
        // Returns only once the default type field is filled, since it is loaded from the
        // database.
        settle(() -> type.length() > 0);
        return activity;
    }

    /**
     * typePosition counts from 0 and month uses Calendar's 0-based months; the method returns
     * after the save has finished, or after settle gives up.
     */
    private AddRecordActivity fill(AddRecordActivity activity, String money, int typePosition, int year, int month, int day, String remark) {
        activity.<EditText>findViewById(R.id.add_money).setText(money);
        activity.findViewById(R.id.add_type).performClick();
        // The chooser's first row is taken by something other than a type, so type positions are
        // shifted by one.
        pick(1 + typePosition);
        activity.findViewById(R.id.add_account).performClick();
        pick(1);
        activity.findViewById(R.id.add_date).performClick();
        idle();
        // The picker is a DialogFragment found by its tag, and its dialog is driven directly.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.<EditText>findViewById(R.id.add_remark).setText(remark);
        activity.<TitleBar>findViewById(R.id.add_title_bar).getActionText().performClick();
        settle(activity::isFinishing);
        return activity;
    }

    /** Picks the nth item (counting from 1) of the chooser just opened, once its items are loaded. */
    private static void pick(int nth) {
        idle();
        // The chooser is the latest dialog shown, since the click above opened it.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        settle(() -> list.getAdapter().getCount() >= nth);
        // No row view is needed; position and id are both the 0-based index.
        list.performItemClick(null, nth - 1, nth - 1);
        idle();
    }

    private static void check(RecordBean record, String money, String typeName, int kind, int wallet, int year, int month, int day, String remark) {
        assertEquals(0, new BigDecimal(money).compareTo(record.getMoney()));
        assertEquals(typeName, record.getTypeName());
        assertEquals(kind, record.getType());
        assertEquals(Integer.valueOf(wallet), record.getAssetsId());
        Calendar time = Calendar.getInstance();
        time.setTime(record.getTime());
        // Packs the date into one number so a single assertion compares it and ignores the time of
        // day, e.g. 2024, MARCH (2), 5 → 20240205.
        assertEquals(year * 10000 + month * 100 + day, time.get(Calendar.YEAR) * 10000 + time.get(Calendar.MONTH) * 100 + time.get(Calendar.DAY_OF_MONTH));
        assertEquals(remark, record.getRemark());
    }

    /**
     * Runs every task queued on the main looper, including the results that database work posted
     * back.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the database work has handed back its result (a short wait at most). */
    private static void settle(BooleanSupplier done) {
        // At most 250 rounds of 20 ms, about 5 s; on timeout it returns without failing and leaves
        // the next assertion to fail.
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
