/*
 * Builds the widget settings form from widget_customize and fills each control from AccountInfo
 * during construction. The controls are an account spinner, a checkbox, a row-count spinner and a
 * light or dark radio group. The getters read the controls' current state back, so a caller can
 * collect the choices at any time. accountIds runs parallel to the account spinner's items and
 * maps a spinner position back to an account id. doTitleAction reveals the title bar's action and
 * wires it to a caller-given action.
 */
package me.bakumon.moneykeeper.ui.settings.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BackgroundFactory;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * The summary widget's settings form: the account its outlays go to, whether that account may be
 * changed when adding, how many record rows it lists and its theme (a background drawable). The
 * form opens on the stored settings.
 */
public final class CustomizeWidgetLayout extends LinearLayout {
    /** The widget lists at most this many records. */
    static final int MAX_ROWS = 5;

    /**
     * Kept in the same order as the spinner's names, so spinner position i corresponds to
     * accountIds.get(i).
     */
    private final List<Integer> accountIds = new ArrayList<>();

    public CustomizeWidgetLayout(Context context) {
        // Creates the form from code, with no XML attributes.
        this(context, null);
    }

    public CustomizeWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_customize, this, true);
        TitleBar titleBar = (TitleBar) findView(R.id.tk);
        titleBar.getTitleText().setText(R.string.j8);
        // The context must be an Activity, because the back icon casts it and finishes it.
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) getContext()).finish());

        // Ordinary accounts only: the debt accounts take no outlays.
        List<String> names = new ArrayList<>();
        // getAssets returns the list directly, so the accounts are read while the view is being
        // constructed.
        for (DebtAsset asset : new DebtRepository(AppDatabase.Companion.getInstance()).getAssets()) {
            if (asset.getType() != DebtAsset.TYPE_LEND && asset.getType() != DebtAsset.TYPE_BORROW) {
                accountIds.add(asset.getId());
                names.add(asset.getName());
            }
        }
        Spinner accounts = (Spinner) findView(R.id.widget_account);
        accounts.setAdapter(themedAdapter(context, names));
        // indexOf gives -1 when the stored account is not in the list, for example when it is a
        // debt account; Math.max turns that into 0, the first account.
        accounts.setSelection(Math.max(0, accountIds.indexOf(AccountInfo.getOutlayAccountId())));

        ((CheckBox) findView(R.id.widget_allow_change)).setChecked(AccountInfo.isAllowChangeOutlayAccount());

        List<Integer> counts = new ArrayList<>();
        // Counts run from 0 to MAX_ROWS inclusive, which makes six entries whose values equal
        // their positions.
        for (int i = 0; i <= MAX_ROWS; i++) {
            counts.add(i);
        }
        Spinner rows = (Spinner) findView(R.id.widget_rows);
        rows.setAdapter(themedAdapter(context, counts));
        // Because each value equals its position, the stored count serves as the position, capped
        // at MAX_ROWS; a stored 8, for example, selects 5.
        rows.setSelection(Math.min(AccountInfo.getDetailCount(), MAX_ROWS));

        ((RadioGroup) findView(R.id.widget_theme_group)).check(AccountInfo.getWidgetThemeType() == 2 ? R.id.widget_theme_dark : R.id.widget_theme_light);
        // Runs after every control exists, because it colours their texts.
        applyTheme();
    }

    /** A spinner's items; its shown value takes the theme's text colour. */
    private static <T> ArrayAdapter<T> themedAdapter(Context context, List<T> items) {
        // Only the closed spinner's shown value is recoloured; the dropdown rows come from
        // getDropDownView and keep the layout's own colour.
        return new ArrayAdapter<T>(context, android.R.layout.simple_spinner_dropdown_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
                return view;
            }
        };
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** The chosen account's id; 0 when there is no account to choose. */
    public int getOutlayAccountId() {
        int position = ((Spinner) findView(R.id.widget_account)).getSelectedItemPosition();
        // Also 0 when nothing is selected, which gives position -1 when the account list is empty.
        return position >= 0 && position < accountIds.size() ? accountIds.get(position) : 0;
    }

    public boolean getAllowChangeOutlayAccount() {
        return ((CheckBox) findView(R.id.widget_allow_change)).isChecked();
    }

    public int getRecordDetailRowCount() {
        // The selected item is the Integer from the counts list, so it is unboxed straight into
        // the row count.
        return (Integer) ((Spinner) findView(R.id.widget_rows)).getSelectedItem();
    }

    /** The chosen widget background: R.drawable.al (dark) or R.drawable.widget_bg_light. */
    public int getBackgroundRes() {
        // Any state other than the dark button being checked, including no checked button at all,
        // gives the light background.
        return ((RadioGroup) findView(R.id.widget_theme_group)).getCheckedRadioButtonId() == R.id.widget_theme_dark ? R.drawable.al : R.drawable.widget_bg_light;
    }

    /** Shows the title bar's action and runs the given action on its click. */
    public void doTitleAction(Function0<Unit> action) {
        TextView actionText = ((TitleBar) findView(R.id.tk)).getActionText();
        actionText.setVisibility(VISIBLE);
        // Each call replaces the listener, so only the most recently given action runs.
        actionText.setOnClickListener(v -> action.invoke());
    }

    public void applyTheme() {
        setBackground(BackgroundFactory.INSTANCE.getMainBackground(0));
        int textColor = ThemeColors.INSTANCE.getColor("colorTextOnBackground");
        // All six label and button texts get the same text colour; a new text view must be added
        // to this array to be themed.
        for (int id : new int[]{R.id.widget_account_label, R.id.widget_allow_change, R.id.widget_rows_label, R.id.widget_theme_label, R.id.widget_theme_light, R.id.widget_theme_dark}) {
            ((TextView) findView(id)).setTextColor(textColor);
        }
    }
}
