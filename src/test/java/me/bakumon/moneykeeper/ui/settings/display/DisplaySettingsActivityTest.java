/*
 * Robolectric tests for the display settings screen and the widget customisation screen it opens.
 * Each test launches DisplaySettingsActivity, taps rows, checkboxes or dialog entries, then checks
 * what AccountInfo stored and what the screen shows. The choose helper covers the rows that open a
 * list dialog fragment. The widget test inserts accounts and records, registers a widget through
 * the AppWidgetManager shadow, and saves settings in CustomizeWidgetActivity. It then follows the
 * widget into AddRecordActivity to see a new record update the widget. Results that arrive later
 * are awaited with settle.
 */
package me.bakumon.moneykeeper.ui.settings.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.add.AddRecordActivity;
import me.bakumon.moneykeeper.ui.settings.widget.CustomizeWidgetActivity;
import me.bakumon.moneykeeper.view.CheckBoxSettingItemView;
import me.bakumon.moneykeeper.view.SettingItemView;
import me.bakumon.moneykeeper.view.TitleBar;
import me.bakumon.moneykeeper.widget.WidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsActivityTest {

    private static DisplaySettingsActivity launch() {
        // Sets the component on the launcher intent, so the activity's intent names
        // DisplaySettingsActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), DisplaySettingsActivity.class.getName());
        return Robolectric.buildActivity(DisplaySettingsActivity.class, intent).setup().get();
    }

    /** Clicks a row, then picks an entry of the dialog it shows. */
    private static void choose(DisplaySettingsActivity activity, int row, String tag, int position) {
        activity.findViewById(row).performClick();
        // Idling lets the dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = ((AlertDialog) fragment.getDialog()).getListView();
        // A real row view from the adapter is passed along, with both position and id equal to the
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs pending main-looper work, so the effects of the pick are in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingALanguageStoresAppliesAndRecreates() {
        DisplaySettingsActivity activity = launch();
        // Entry 2 of the language dialog is stored as the string 2 and applies simplified Chinese
        // to the application's configuration.
        choose(activity, R.id.jo, "LanguageDialogFragment", 2);

        assertEquals("2", AccountInfo.getLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
        // Applying a language finishes the screen and starts a new DisplaySettingsActivity in its
        // place.
        assertTrue(activity.isFinishing());
        assertEquals(DisplaySettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesStoreTheirSettingsAndShowThemAgain() {
        DisplaySettingsActivity activity = launch();
        ((CheckBoxSettingItemView) activity.findViewById(R.id.hx)).getCheckBox().performClick();
        ((CheckBoxSettingItemView) activity.findViewById(R.id.hv)).getCheckBox().performClick();

        // One tap on each checkbox stores the setting. For full screen, the tap also sets
        // FLAG_FULLSCREEN on the current window.
        assertTrue(AccountInfo.isAmountHidden());
        assertTrue(AccountInfo.isFullScreen());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second launch reads the stored values back into its checkboxes.
        DisplaySettingsActivity again = launch();
        assertTrue(((CheckBoxSettingItemView) again.findViewById(R.id.hx)).getCheckBox().isChecked());
        assertTrue(((CheckBoxSettingItemView) again.findViewById(R.id.hv)).getCheckBox().isChecked());
    }

    @Test
    public void choosingALockScreenEntryStoresItAndShowsIt() {
        DisplaySettingsActivity activity = launch();
        // Entry 1 is stored as 1 and shown in the row's summary as Password.
        choose(activity, R.id.kz, "LockScreenDialogFragment", 1);

        assertEquals("1", AccountInfo.getLockScreen());
        assertEquals("Password", ((SettingItemView) activity.findViewById(R.id.kz)).getSummaryView().getText().toString());
    }

    @Test
    public void widgetRowOpensTheWidgetScreenWhoseSaveStoresAndUpdatesTheWidget() throws InterruptedException {
        // The dark theme is set before any screen is built, so the widget screen picks up its
        // colours.
        AccountInfo.setCurrentTheme("dark");
        DebtRepository repository = new DebtRepository(AppDatabase.getInstance());
        DebtAsset cash = new DebtAsset();
        cash.setName("Cash");
        repository.insertAsset(cash);
        DebtAsset card = new DebtAsset();
        card.setName("Card");
        // The accounts get no type. Card's id is kept because account spinner index 1 must map to
        // it.
        int cardId = repository.insertAsset(card);
        // Types 1 and 2 count as outlay and type 9 as income, so the widget must show outlay 12.5
        // + 30 = 42.5 and income 100.
        insertRecord(repository, "12.5", 1, "lunch");
        insertRecord(repository, "30", 2, "");
        insertRecord(repository, "100", 9, "");
        // Registers a widget of the app's provider with the summary layout, so the save can be
        // seen updating it.
        int widgetId = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(WidgetProvider.class, R.layout.widget_summary);

        DisplaySettingsActivity settings = launch();
        // The widget row starts CustomizeWidgetActivity, which is then built from the captured
        // intent.
        settings.findViewById(R.id.yz).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(CustomizeWidgetActivity.class.getName(), started.getComponent().getClassName());
        CustomizeWidgetActivity activity = Robolectric.buildActivity(CustomizeWidgetActivity.class, started).setup().get();
        // the chosen values take the theme's text colour, as the labels do
        int textColor = ThemeColors.getColor("colorTextOnBackground");
        assertEquals(textColor, ((TextView) ((Spinner) activity.findViewById(R.id.widget_account)).getSelectedView()).getCurrentTextColor());
        assertEquals(textColor, ((TextView) ((Spinner) activity.findViewById(R.id.widget_rows)).getSelectedView()).getCurrentTextColor());
        ((Spinner) activity.findViewById(R.id.widget_account)).setSelection(1);
        ((CheckBox) activity.findViewById(R.id.widget_allow_change)).setChecked(false);
        ((Spinner) activity.findViewById(R.id.widget_rows)).setSelection(2);
        ((RadioGroup) activity.findViewById(R.id.widget_theme_group)).check(R.id.widget_theme_dark);
        ((TitleBar) activity.findViewById(R.id.tk)).getActionText().performClick();

        // Account index 1 stores Card's id. The cleared checkbox forbids changing the account,
        // rows index 2 stores a detail count of 2, and the dark radio button stores theme type 2.
        assertEquals(cardId, AccountInfo.getOutlayAccountId());
        assertFalse(AccountInfo.isAllowChangeOutlayAccount());
        assertEquals(2, AccountInfo.getDetailCount());
        assertEquals(2, AccountInfo.getWidgetThemeType());
        assertTrue(activity.isFinishing());
        // The widget's view is read from the shadow again after the save.
        View widget = shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widgetId);
        assertEquals("Outlay 42.5", ((TextView) widget.findViewById(R.id.widget_outlay)).getText().toString());
        assertEquals("Income 100", ((TextView) widget.findViewById(R.id.widget_income)).getText().toString());
        // With the detail count at 2, only two of the three records are listed.
        assertEquals(2, ((ViewGroup) widget.findViewById(R.id.widget_records)).getChildCount());

        // The widget's add button opens the add screen on the chosen account, which may not change.
        widget.findViewById(R.id.widget_add).performClick();
        // The started intent is read from the application's shadow rather than from an activity's.
        AddRecordActivity adding = Robolectric.buildActivity(AddRecordActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView account = adding.findViewById(R.id.add_account);
        TextView type = adding.findViewById(R.id.add_type);
        // The account and type fields fill after a load, so the looper is polled until both have
        // text.
        settle(() -> account.getText().length() > 0 && type.getText().length() > 0);
        assertEquals("Card", account.getText().toString());
        // The account field is disabled because allow-change was turned off.
        assertFalse(account.isEnabled());

        // A record saved there updates the widget.
        adding.<TextView>findViewById(R.id.add_money).setText("5");
        ((TitleBar) adding.findViewById(R.id.add_title_bar)).getActionText().performClick();
        // Saving finishes the add screen once the insert is done, so the test waits for
        // isFinishing.
        settle(adding::isFinishing);
        widget = shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widgetId);
        // The new 5 record adds to the outlay: 42.5 + 5 = 47.5.
        assertEquals("Outlay 47.5", ((TextView) widget.findViewById(R.id.widget_outlay)).getText().toString());
    }

    /** Runs the main looper until the database work has handed back its result (a short wait at most). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 20 ms each. On timeout it returns quietly, and the caller's
        // asserts then fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records get only money, type and remark; no account or time is set.
     */
    private static void insertRecord(DebtRepository repository, String money, int typeId, String remark) {
        RecordBean record = new RecordBean();
        record.setMoney(new BigDecimal(money));
        record.setRecordTypeId(typeId);
        record.setRemark(remark);
        repository.insertRecord(record);
    }
}
