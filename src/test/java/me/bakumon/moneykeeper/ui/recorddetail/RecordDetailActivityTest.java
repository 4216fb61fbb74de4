/*
 * Robolectric tests for the detail screen shared by ordinary records, transfers and debt records.
 * Each test inserts rows through DebtRepository, reads one back and passes it to
 * RecordDetailActivity's start method, with only one of the three beans non-null. The tests check
 * the labels the screen shows, the screens its account names open, and what its title bar menu and
 * edit button do. Some results arrive through work that returns later, so waitFor idles the main
 * looper in short steps until the expected state appears.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRecord;
import me.bakumon.moneykeeper.DebtRecordBean;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.TransferBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.add.AddRecordActivity;
import me.bakumon.moneykeeper.ui.assets.detail.AssetsDetailActivity;
import me.bakumon.moneykeeper.ui.debt.DebtDetailActivity;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {
    /**
     * Used only to call the start method; the started intent is then taken from its shadow.
     */
    private Activity host;
    private DebtRepository repository;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        repository = new DebtRepository(AppDatabase.getInstance());
    }

    @Test
    public void showsRecordWhoseAccountOpensTheAccountDetail() {
        int cash = asset("Cash", 0);
        // Type 1 is shown as Food. The 12.5 set by record appears as ¥-12.5 because the record is
        // an outlay.
        int id = repository.insertRecord(record(1, cash, "lunch"));
        RecordDetailActivity activity = open(repository.getRecord(id), null, null);
        assertEquals("Food", text(activity, R.id.tv_type_name));
        assertEquals("¥-12.5", text(activity, R.id.tv_money));
        assertEquals("Outlay", text(activity, R.id.tv_money_type));
        assertEquals("Account", text(activity, R.id.tv_asset_out));
        assertEquals("lunch", text(activity, R.id.tv_remark));
        // A plain record has a single account, so the second account row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_asset_in).getVisibility());

        activity.findViewById(R.id.tv_out_asset_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The account detail is built from the captured intent. For Cash's one record, its list
        // adapter must report two items.
        AssetsDetailActivity detail = Robolectric.buildActivity(AssetsDetailActivity.class, intent).setup().get();
        assertEquals("Cash", text(detail.findViewById(R.id.asset_detail), R.id.ug));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_assets_records)).getAdapter().getItemCount());
    }

    @Test
    public void showsTransferWithBothAccounts() {
        int cash = asset("Cash", 0);
        int bank = asset("Bank", 0);
        TransferBean transfer = new TransferBean();
        transfer.setOutAssetsId(cash);
        transfer.setInAssetsId(bank);
        transfer.setMoney(new BigDecimal("100"));
        transfer.setTime(new Date());
        // The transfer is read back by the id insertTransfer returns. Unlike the outlay above, its
        // sum has no sign.
        RecordDetailActivity activity = open(null, repository.getTransfer(repository.insertTransfer(transfer)), null);
        assertEquals("Transfer", text(activity, R.id.tv_type_name));
        assertEquals("¥100", text(activity, R.id.tv_money));
        assertEquals("Cash", text(activity, R.id.tv_out_asset_name));
        assertEquals("Bank", text(activity, R.id.tv_in_asset_name));
        // A transfer with no remark shows None.
        assertEquals("None", text(activity, R.id.tv_remark));

        activity.findViewById(R.id.tv_in_asset_name).performClick();
        // Each account name opens the account detail for its own id; the in side gives Bank's id.
        assertEquals(bank, shadowOf(activity).getNextStartedActivity().getIntExtra("KEY_ASSETS_ID", 0));
    }

    @Test
    public void showsDebtRecordOfEachTypeWhoseDebtOpensTheDebtDetail() {
        int cash = asset("Cash", 0);
        int tom = asset("Tom", DebtAsset.TYPE_LEND);
        // Both arrays are indexed by type minus one. Types 1 to 4 are Lend out, Borrow in, Collect
        // and Repay, and the labels array names the second row for each type.
        String[] names = {"Lend out", "Borrow in", "Collect", "Repay"};
        String[] labels = {"Lent from", "Borrowed into", "Collected into", "Repaid from"};
        for (int type = 1; type <= 4; type++) {
            // Every pass inserts a new 50 record between Tom and Cash; only the text shown is
            // checked here.
            RecordDetailActivity activity = open(null, null, repository.getDebtRecord(debtRecord(type, tom, cash)));
            assertEquals(names[type - 1], text(activity, R.id.tv_type_name));
            assertEquals(names[type - 1], text(activity, R.id.tv_money_type));
            assertEquals("Debt", text(activity, R.id.tv_asset_out));
            assertEquals("Tom", text(activity, R.id.tv_out_asset_name));
            assertEquals(labels[type - 1], text(activity, R.id.tv_asset_in));
            assertEquals("Cash", text(activity, R.id.tv_in_asset_name));
            // The edit button stays hidden for every debt type.
            assertEquals(View.GONE, activity.findViewById(R.id.fab_edit).getVisibility());
        }
        RecordDetailActivity activity = open(null, null, repository.getDebtRecord(debtRecord(1, tom, cash)));
        // Tapping the debt account name opens the debt detail with Tom's id, not the plain account
        // detail.
        activity.findViewById(R.id.tv_out_asset_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DebtDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tom, intent.getIntExtra("KEY_ASSETS_ID", 0));

        // Borrowed with no debt account: the money account takes the first row, the second is hidden.
        activity = open(null, null, repository.getDebtRecord(debtRecord(2, null, cash)));
        assertEquals("Cash", text(activity, R.id.tv_out_asset_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_asset_in).getVisibility());
    }

    @Test
    public void menuDeletesRecordAndTransfer() {
        int cash = asset("Cash", 0);
        int id = repository.insertRecord(record(1, cash, null));
        RecordDetailActivity activity = open(repository.getRecord(id), null, null);
        // A plain record is deleted straight from the menu, with no dialog. The screen finishes
        // only after that work returns, hence waitFor.
        clickMenuItem(activity);
        waitFor(activity::isFinishing);
        assertNull(repository.getRecord(id));

        TransferBean transfer = new TransferBean();
        transfer.setOutAssetsId(cash);
        transfer.setInAssetsId(asset("Bank", 0));
        transfer.setMoney(BigDecimal.TEN);
        transfer.setTime(new Date());
        int transferId = repository.insertTransfer(transfer);
        activity = open(null, repository.getTransfer(transferId), null);
        clickMenuItem(activity);
        // A transfer deletion finishes the screen at once, with no waiting.
        assertTrue(activity.isFinishing());
        assertNull(repository.getTransfer(transferId));
    }

    @Test
    public void menuDeletesDebtRecordAfterConfirmation() {
        int cash = asset("Cash", 0);
        int id = debtRecord(1, asset("Tom", DebtAsset.TYPE_LEND), cash);
        RecordDetailActivity activity = open(null, null, repository.getDebtRecord(id));
        clickMenuItem(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the type and the amount: type 1 with 50 gives Lend out (¥50).
        assertEquals("Lend out (¥50)", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(repository.getDebtRecord(id));
        // compareTo is used because BigDecimal.equals also compares scale. After the deletion Cash
        // must be back at zero, so the balance change made by the insert has been reversed.
        assertEquals(0, BigDecimal.ZERO.compareTo(repository.getAsset(cash).getMoney()));
    }

    @Test
    public void editOpensTheRecordInAddRecord() {
        // A record with no account is enough here, and type 1 still exists.
        int id = repository.insertRecord(record(1, null, null));
        RecordDetailActivity activity = open(repository.getRecord(id), null, null);
        activity.findViewById(R.id.fab_edit).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The full RecordBean is sent as a serializable extra under AddRecordActivity's key.
        assertEquals(id, ((RecordBean) intent.getSerializableExtra(AddRecordActivity.KEY_RECORD_BEAN)).getId());
        // the detail closes, so it shows no old values after the edit
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editOfRecordWithDeletedTypeSavesTheChosenTypeFirst() {
        // insertRecordType returns the new type's id. The record keeps that id after the type is
        // deleted.
        int pets = repository.insertRecordType(new RecordType("Pets", "other", 0));
        int id = repository.insertRecord(record(pets, null, null));
        repository.deleteRecordType(pets);
        RecordDetailActivity activity = open(repository.getRecord(id), null, null);
        activity.findViewById(R.id.fab_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Because the record's type is gone, edit first asks for a type in a dialog tagged
        // TYPE_NO_TYPE.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TYPE_NO_TYPE");
        ListView types = ((AlertDialog) chooser.getDialog()).getListView();
        // The type list fills after the dialog shows, so the test waits until it has entries.
        waitFor(() -> types.getAdapter().getCount() > 0);
        // Position 1 is the type with id 2 in this database. The record is updated to it before
        // AddRecordActivity starts.
        types.performItemClick(null, 1, 1);
        assertEquals(2, repository.getRecord(id).getRecordTypeId());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Exactly one of the three beans is expected to be non-null. The detail is built from the
     * intent the start method fired from the host.
     */
    private RecordDetailActivity open(RecordBean record, TransferBean transfer, DebtRecordBean debtRecord) {
        RecordDetailActivity.Companion.start(RecordDetailActivity.Companion, host, record, transfer, debtRecord, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    /**
     * Opens the title bar popup and taps its first row, the entry that deletes in every test here.
     */
    private static void clickMenuItem(RecordDetailActivity activity) {
        ((TitleBar) activity.findViewById(R.id.title_bar)).getActionIcon().performClick();
        ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
    }

    /**
     * Polls at most 200 times at 10 ms each, about two seconds, idling the main looper after each
     * sleep. The final assert fails the test if the condition never became true. An interrupt is
     * rethrown as an AssertionError because waitFor declares no checked exceptions.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * parent may be a View, such as a card inside another activity, or an Activity; anything else
     * fails with a ClassCastException.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private int asset(String name, int type) {
        DebtAsset asset = new DebtAsset();
        asset.setName(name);
        asset.setType(type);
        return repository.insertAsset(asset);
    }

    /**
     * Every record built here has money 12.5 and the current time. assetsId may be null for a
     * record with no account.
     */
    private static RecordBean record(int typeId, Integer assetsId, String remark) {
        RecordBean record = new RecordBean();
        record.setRecordTypeId(typeId);
        record.setAssetsId(assetsId);
        record.setMoney(new BigDecimal("12.5"));
        record.setRemark(remark);
        record.setTime(new Date());
        return record;
    }

    /**
     * Inserts a 50 debt record and returns its id. debtAssetId may be null for a record with no
     * debt account.
     */
    private int debtRecord(int type, Integer debtAssetId, int assetId) {
        DebtRecord record = new DebtRecord();
        record.setType(type);
        record.setDebtAssetId(debtAssetId);
        record.setAssetId(assetId);
        record.setMoney(new BigDecimal("50"));
        record.setBorrowTime(new Date());
        return repository.insertDebtRecord(record);
    }
}
