/*
 * Robolectric tests for the debt account detail screen. Accounts and debt records are inserted
 * through DebtRepository, then DebtDetailActivity is launched with the account id, and its card,
 * record list and speed-dial actions are read back. The open helper sends only KEY_ASSETS_ID, so
 * the screen must load everything else from the database. actionTypes links the dial to
 * AddDebtRecordActivity by tapping each action and reading the intent it fires. The second test
 * drives the title bar popup and the confirmation dialog to delete an account.
 */
package me.bakumon.moneykeeper.ui.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRecord;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.EmptyBinder;
import me.bakumon.moneykeeper.HeaderBinder;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordItem;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.debt.debtrecord.AddDebtRecordActivity;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class DebtDetailActivityTest {

    @Test
    public void showsEachDebtAccountWithItsRecordsAndActions() {
        DebtRepository repository = new DebtRepository(AppDatabase.getInstance());
        // Two accounts of different types are needed because the dial offers a different pair of
        // actions for lending and for borrowing.
        int lent = asset(repository, "Tom", DebtAsset.TYPE_LEND);
        int borrowed = asset(repository, "Bank loan", DebtAsset.TYPE_BORROW);
        DebtRecord record = new DebtRecord();
        // Type 1 is shown as Lend out elsewhere in these tests. After an 80 record is inserted,
        // the card's balance must read 80, so the insert itself updates the account balance.
        record.setType(1);
        record.setDebtAssetId(lent);
        record.setMoney(new BigDecimal("80"));
        record.setBorrowTime(new Date());
        repository.insertDebtRecord(record);

        DebtDetailActivity activity = open(lent);
        View card = activity.findViewById(R.id.bs);
        assertEquals("Tom", ((TextView) card.findViewById(R.id.ug)).getText().toString());
        assertEquals("80", ((TextView) card.findViewById(R.id.w1)).getText().toString());
        assertEquals("Balance(¥)", ((TextView) card.findViewById(R.id.w2)).getText().toString());
        // One record gives two list items: a header followed by the record item.
        List<Object> items = items(activity);
        assertEquals(2, items.size());
        assertEquals(HeaderBinder.Header.class, items.get(0).getClass());
        assertEquals(RecordItem.class, items.get(1).getClass());
        // A lending account's dial lists these two ids in this order. Tapping them opens the form
        // with type 3 (Collect) and then type 1 (Lend out).
        assertEquals(Arrays.asList(R.id.g9, R.id.g7), actionIds(activity));
        assertEquals(Arrays.asList(3, 1), actionTypes(activity, lent));

        activity = open(borrowed);
        // An account with no records shows an Empty item first.
        assertEquals(EmptyBinder.Empty.class, items(activity).get(0).getClass());
        // A borrowing account gets the other two ids, which open type 4 (Repay) and then type 2
        // (Borrow in).
        assertEquals(Arrays.asList(R.id.g8, R.id.g6), actionIds(activity));
        assertEquals(Arrays.asList(4, 2), actionTypes(activity, borrowed));
    }

    @Test
    public void moreMenuDeletesTheDebtAccountAfterConfirmation() {
        DebtRepository repository = new DebtRepository(AppDatabase.getInstance());
        int id = asset(repository, "Tom", DebtAsset.TYPE_LEND);
        // Deletion takes three taps in order: the title bar's action icon opens a popup, its first
        // row asks for confirmation, and the dialog's positive button deletes the account.
        DebtDetailActivity activity = open(id);
        ((TitleBar) activity.findViewById(R.id.tk)).getActionIcon().performClick();
        ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the effects of the confirm click are visible before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // getAsset must return null once the row is gone.
        assertNull(repository.getAsset(id));
    }

    /**
     * Sends the account id as the only extra; setup takes the activity through its full start-up
     * lifecycle before it is returned.
     */
    private static DebtDetailActivity open(int assetsId) {
        Intent intent = new Intent().putExtra("KEY_ASSETS_ID", assetsId);
        return Robolectric.buildActivity(DebtDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the MultiTypeAdapter's backing list, so the assertions see item objects rather than
     * views.
     */
    private static List<Object> items(DebtDetailActivity activity) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(R.id.ou)).getAdapter()).getItems();
    }

    /**
     * Collects the dial's action ids in display order; actionTypes walks this same order, so the
     * two lists line up.
     */
    private static List<Integer> actionIds(DebtDetailActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (SpeedDialActionItem item : ((SpeedDialView) activity.findViewById(R.id.r3)).getActionItems()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** Taps each action and reads the type of the add-debt-record form it opens. */
    private static List<Integer> actionTypes(DebtDetailActivity activity, int assetsId) {
        List<Integer> types = new ArrayList<>();
        SpeedDialView dial = activity.findViewById(R.id.r3);
        for (int id : actionIds(activity)) {
            // The dial is reopened before every tap, including after the previous action's click.
            dial.open();
            ((FabWithLabelView) dial.findViewById(id)).getFab().performClick();
            // The intent is taken from the shadow activity's queue of started activities rather
            // than by launching the form.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AddDebtRecordActivity.class.getName(), intent.getComponent().getClassName());
            // The form receives the whole account as a serializable extra, so its id must match
            // the one the screen was opened with.
            assertEquals(assetsId, ((DebtAsset) intent.getSerializableExtra("KEY_DEBT_ASSETS")).getId());
            // A missing type extra reads as 0, which cannot match the expected types 1 to 4.
            types.add(intent.getIntExtra("KEY_ADD_DEBT_RECORD_TYPE", 0));
        }
        return types;
    }

    /**
     * Inserts a named account of the given type and returns the id the repository gives the new
     * row.
     */
    private static int asset(DebtRepository repository, String name, int type) {
        DebtAsset asset = new DebtAsset();
        asset.setName(name);
        asset.setType(type);
        return repository.insertAsset(asset);
    }
}
