/*
 * Builds the form and fills it in one of two ways: from the record passed in the intent, or for a
 * new record from the first record type and the widget's account once the view model delivers
 * them. The choices are kept in fields. Type, account and date are picked in dialogs that write
 * back into those fields and their text boxes. save checks the amount and type, copies the fields
 * onto the record and asks AddRecordViewModel to store it; the screen finishes only when that
 * succeeds.
 */
package me.bakumon.moneykeeper.ui.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.DatePickerDialog;
import me.bakumon.moneykeeper.DateUtils;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.InputHelper;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.MoneyInputBinder;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.TypeChooser;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;
import me.bakumon.moneykeeper.widget.WidgetProvider;

/**
 * 记一笔: records an outlay or an income (its record type says which) with its amount, account,
 * date and remark. Started with a record under {@link #KEY_RECORD_BEAN}, it edits that record.
 */
public class AddRecordActivity extends BaseActivity {
    /** Extra: the RecordBean to edit. */
    public static final String KEY_RECORD_BEAN = "KEY_RECORD_BEAN";
    /** Extras of the summary widget: the account a new record starts on, and whether it may change. */
    public static final String KEY_ASSETS_ID = "KEY_ASSETS_ID";
    /**
     * Read as a boolean that defaults to true; false disables the account field, and only for a
     * new record.
     */
    public static final String KEY_CHANGE_ASSETS = "KEY_CHANGE_ASSETS";

    /**
     * Holds the record's date and time: the moment the screen opened for a new record, the
     * record's own time when editing.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final InputHelper accountChooser = InputHelper.create();
    private AddRecordViewModel viewModel;
    /** The record being edited, or null for a new one. */
    private RecordBean editing;
    private RecordType chosenType;
    /**
     * Null means no account; save stores it as is, so a record may be saved with no account.
     */
    private Integer chosenAssetsId;
    private String chosenAssetsName;
    /** Set while a save is in flight, so that a second tap stores nothing twice. */
    private boolean saving;

    public static void start(Context context, RecordBean record) {
        // With a null record, getSerializableExtra in onCreate returns null, which opens an empty
        // form.
        context.startActivity(new Intent(context, AddRecordActivity.class).putExtra(KEY_RECORD_BEAN, record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        viewModel = AddRecordViewModel.get(this);
        editing = (RecordBean) getIntent().getSerializableExtra(KEY_RECORD_BEAN);

        TitleBar titleBar = findViewById(R.id.add_title_bar);
        titleBar.getTitleText().setText(editing == null ? R.string.add_title : R.string.add_title_edit);
        titleBar.getNavIcon().setOnClickListener(v -> finish());
        titleBar.getActionText().setVisibility(View.VISIBLE);
        titleBar.getActionText().setText(R.string.add_save);
        titleBar.getActionText().setOnClickListener(v -> save());

        MoneyInputBinder.bind(this, findViewById(R.id.add_money), findViewById(R.id.add_money_layout), false);
        findViewById(R.id.add_type).setOnClickListener(v ->
                TypeChooser.Companion.show(this, "TYPE_NO_TYPE", chosenType, type -> {
                    chooseType(type);
                    return Unit.INSTANCE;
                }));
        accountChooser.setOnAccountPicked(asset -> {
            chosenAssetsId = asset.getId();
            chosenAssetsName = asset.getName();
            this.<EditText>findViewById(R.id.add_account).setText(chosenAssetsName);
            return Unit.INSTANCE;
        });
        findViewById(R.id.add_account).setOnClickListener(v -> {
            // Ignores taps while the account chooser reports itself showing, so quick taps do not
            // open it twice.
            if (!accountChooser.isShowing()) {
                accountChooser.open(getSupportFragmentManager());
            }
        });
        findViewById(R.id.add_date).setOnClickListener(v -> showDatePicker());

        if (editing != null) {
            // Rebuilt from the type fields copied onto the record, with the id set, because the
            // chooser matches the checked row by id.
            RecordType type = new RecordType(editing.getTypeName(), editing.getImgName(), editing.getType());
            type.setId(editing.getRecordTypeId());
            chooseType(type);
            this.<EditText>findViewById(R.id.add_money).setText(MoneyFormat.format(editing.getMoney()));
            chosenAssetsId = editing.getAssetsId();
            chosenAssetsName = editing.getAssetsName();
            this.<EditText>findViewById(R.id.add_account).setText(chosenAssetsName);
            // Takes the whole stored time, so editing keeps the record's time of day.
            calendar.setTime(editing.getTime());
            this.<EditText>findViewById(R.id.add_remark).setText(editing.getRemark());
        } else {
            // A new record starts with the first type, so that an amount is all it needs.
            viewModel.getRecordTypes().observe(this, types -> {
                // Chooses the first type only when nothing is chosen yet, so a type the user
                // already picked is not replaced when the list arrives late. If there are no
                // types, save later asks for one.
                if (chosenType == null && !types.isEmpty()) {
                    chooseType(types.get(0));
                }
            });
            // Defaults to -1 when the intent names no account. The view model lists only ordinary
            // accounts, so -1 or a debt account's id matches nothing and the field stays empty.
            int assetsId = getIntent().getIntExtra(KEY_ASSETS_ID, -1);
            viewModel.getAssets().observe(this, assets -> {
                for (DebtAsset asset : assets) {
                    // The chosenAssetsId == null test keeps an account the user picked before the
                    // list loaded.
                    if (asset.getId() == assetsId && chosenAssetsId == null) {
                        chosenAssetsId = asset.getId();
                        chosenAssetsName = asset.getName();
                        this.<EditText>findViewById(R.id.add_account).setText(chosenAssetsName);
                    }
                }
            });
            findViewById(R.id.add_account_layout).setEnabled(getIntent().getBooleanExtra(KEY_CHANGE_ASSETS, true));
        }
        // Set after both branches, so the field shows the record's date when editing and today's
        // date otherwise.
        this.<EditText>findViewById(R.id.add_date).setText(DateUtils.INSTANCE.formatDate(calendar.getTime()));
        onThemeChanged();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.add_root);
    }

    @Override
    public void onThemeChanged() {
        this.<TitleBar>findViewById(R.id.add_title_bar).applyTheme();
        // A text input left out of this list keeps its default colours.
        for (int id : new int[]{R.id.add_money_layout, R.id.add_type_layout, R.id.add_account_layout, R.id.add_date_layout, R.id.add_remark_layout}) {
            DimenUtils.applyTextInputColors(findViewById(id));
        }
    }

    private void chooseType(RecordType type) {
        chosenType = type;
        this.<EditText>findViewById(R.id.add_type).setText(getString(R.string.add_type_item, type.getName(),
                getString(type.getType() == 0 ? R.string.add_outlay : R.string.add_income)));
        // Clears the error that save sets when no type was chosen.
        this.<TextInputLayout>findViewById(R.id.add_type_layout).setError(null);
    }

    private void showDatePicker() {
        // The tag check keeps a second tap from stacking another picker on top.
        if (getSupportFragmentManager().findFragmentByTag("DatePickerDialog") != null) {
            return;
        }
        DatePickerDialog dialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            // The picked day keeps the time of day already set.
            calendar.set(year, monthOfYear, dayOfMonth);
            this.<EditText>findViewById(R.id.add_date).setText(DateUtils.INSTANCE.formatDate(calendar.getTime()));
        }, calendar);
        // Colours are read when the picker opens, so they follow the theme and user colours in
        // force at that moment.
        dialog.setAccentColor(ThemeColors.INSTANCE.getAccentColor());
        dialog.setHeaderColor(ThemeColors.INSTANCE.getPrimaryColor());
        dialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    private void save() {
        if (saving) {
            return;
        }
        BigDecimal money;
        try {
            // Text that is not a number, such as "" or ".", throws and counts as no amount;
            // "12.50" parses to 12.50.
            money = new BigDecimal(this.<EditText>findViewById(R.id.add_money).getText().toString());
        } catch (NumberFormatException e) {
            money = null;
        }
        // Zero at any scale is rejected, since "0.00" has signum 0; only zero is checked here, not
        // the sign.
        if (money == null || money.signum() == 0) {
            TextInputLayout moneyLayout = findViewById(R.id.add_money_layout);
            moneyLayout.setErrorEnabled(true);
            moneyLayout.setError(getString(R.string.add_money_error));
            return;
        }
        if (chosenType == null) {
            this.<TextInputLayout>findViewById(R.id.add_type_layout).setError(getString(R.string.add_type_error));
            return;
        }
        // Editing reuses the deserialised record, so its id stays non-zero and saveRecord updates
        // it instead of inserting.
        RecordBean record = editing != null ? editing : new RecordBean();
        record.setMoney(money);
        // Besides the id, the type's name, image name and kind are copied onto the record.
        record.setRecordTypeId(chosenType.getId());
        record.setTypeName(chosenType.getName());
        record.setImgName(chosenType.getImgName());
        record.setType(chosenType.getType());
        record.setAssetsId(chosenAssetsId);
        record.setAssetsName(chosenAssetsName);
        record.setTime(calendar.getTime());
        // An edited record keeps its first creation time; only a new record is stamped now.
        if (record.getCreateTime() == null) {
            record.setCreateTime(new Date());
        }
        // Trimmed, so a remark of only spaces is saved as empty.
        record.setRemark(this.<EditText>findViewById(R.id.add_remark).getText().toString().trim());
        // Set only after every check has passed, so a failed check leaves the save action usable.
        saving = true;
        // The result is posted from the view model's worker thread and observed with this
        // activity's lifecycle.
        viewModel.saveRecord(record).observe(this, result -> {
            if (result instanceof SuccessResult) {
                WidgetProvider.update(this);
                finish();
            } else {
                // Cleared on failure so the user can tap save again.
                saving = false;
                showSnackMsg(getString(R.string.add_save_failed), Snackbar.LENGTH_LONG);
            }
        });
    }
}
