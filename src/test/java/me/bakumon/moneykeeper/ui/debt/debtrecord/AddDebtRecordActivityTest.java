/*
 * Robolectric tests for the add-debt-record form. Each test starts AddDebtRecordActivity for the
 * debt account Tom through its own start method, fills it through its views and saves through the
 * title bar's action text. setUp inserts a plain Cash account and the Tom lending account before
 * every test, so the account chooser and the balance checks have known rows. Every save is
 * followed by idling the main looper, because the tests read the database and the finishing state
 * right after.
 */
package me.bakumon.moneykeeper.ui.debt.debtrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class AddDebtRecordActivityTest {
    private DebtRepository repository;
    private int cash;
    /**
     * Read back from the repository after the insert, so it carries the generated id that both the
     * form and the assertions use.
     */
    private DebtAsset tom;

    @Before
    public void setUp() {
        repository = new DebtRepository(AppDatabase.getInstance());
        cash = asset("Cash", 0);
        tom = repository.getAsset(asset("Tom", DebtAsset.TYPE_LEND));
    }

    @Test
    public void rejectsEmptyOrZeroAmount() {
        // Type 1 opens the form for lending.
        AddDebtRecordActivity activity = open(1);
        save(activity);
        TextInputLayout amount = activity.findViewById(R.id.sk);
        assertEquals("Enter an amount", amount.getError().toString());
        ((EditText) activity.findViewById(R.id.fm)).setText("0");
        save(activity);
        assertEquals("Enter an amount", amount.getError().toString());
        assertTrue(repository.getDebtRecords(tom.getId()).isEmpty());
    }

    @Test
    public void opensAccountChooserAndDatePicker() {
        AddDebtRecordActivity activity = open(2);
        assertEquals("Borrow in", ((TitleBar) activity.findViewById(R.id.tk)).getTitleText().getText().toString());
        // touch sends only a press event, and that is enough for these fields to open their
        // dialogs. Both dialogs are then found by fragment tag.
        touch(activity.findViewById(R.id.fh));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("InputHelper"));
        touch(activity.findViewById(R.id.fl));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog"));
    }

    @Test
    public void savesDebtRecordAndClosesWithItsMessage() {
        AddDebtRecordActivity activity = open(1);
        touch(activity.findViewById(R.id.fh));
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputHelper");
        ListView accounts = ((AlertDialog) chooser.getDialog()).getListView();
        // The chooser's list fills after the dialog appears. The loop sleeps and idles the looper
        // at most 200 times at 10 ms each, about two seconds, until the list has entries.
        for (int i = 0; i < 200 && accounts.getAdapter().getCount() == 0; i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 0 must be Cash; picking it writes that name into the account field.
        accounts.performItemClick(null, 0, 0);
        assertEquals("Cash", ((TextView) activity.findViewById(R.id.fh)).getText().toString());
        ((EditText) activity.findViewById(R.id.fm)).setText("50");
        save(activity);

        assertTrue(activity.isFinishing());
        assertEquals(1, repository.getDebtRecords(tom.getId()).size());
        // Lending 50 out of Cash raises Tom's balance to 50 and lowers Cash to -50.
        assertEquals(new BigDecimal("50"), repository.getAsset(tom.getId()).getMoney());
        assertEquals(new BigDecimal("-50"), repository.getAsset(cash).getMoney());
        // The confirmation text is found by searching the whole window's view tree, not by a known
        // id.
        assertTrue(hasText(activity.getWindow().getDecorView(), "Lending saved"));
    }

    private AddDebtRecordActivity open(int type) {
        // A bare host activity calls the real start method, and the form is built from the intent
        // that call fired, so the extras are exactly the ones the app sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddDebtRecordActivity.start(host, tom, type);
        return Robolectric.buildActivity(AddDebtRecordActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Taps the title bar's action text, then runs pending main-looper work so the outcome can be
     * asserted.
     */
    private static void save(AddDebtRecordActivity activity) {
        ((TitleBar) activity.findViewById(R.id.tk)).getActionText().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view) {
        // A single ACTION_DOWN at the origin, with no matching up event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string. It
     * returns true at the first match and false when a group has no children.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int asset(String name, int type) {
        DebtAsset asset = new DebtAsset();
        asset.setName(name);
        asset.setType(type);
        return repository.insertAsset(asset);
    }
}
