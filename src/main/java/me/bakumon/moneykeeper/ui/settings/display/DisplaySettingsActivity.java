/*
 * Builds the display settings screen as five setting rows under a title bar: language, widget
 * customization, hidden amounts, lock screen and full screen. onCreate fills each row from
 * AccountInfo and attaches listeners; the language and lock screen rows open dialogs that report
 * back through no-argument callbacks. All view lookups go through findCachedView, which memoizes
 * findViewById results for onCreate, onThemeChanged and applyBackgrounds. recreate replaces this
 * instance with a fresh one and sets isRecreating, and the four dispatch overrides then swallow
 * all input to the outgoing instance.
 */
package me.bakumon.moneykeeper.ui.settings.display;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.Unit;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.ActivityHelper;
import me.bakumon.moneykeeper.BackgroundFactory;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.LanguageApplier;
import me.bakumon.moneykeeper.LanguageDialogFragment;
import me.bakumon.moneykeeper.LocaleHelper;
import me.bakumon.moneykeeper.LockScreenDialogFragment;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.CheckBoxSettingItemView;
import me.bakumon.moneykeeper.view.SettingItemView;
import me.bakumon.moneykeeper.view.TitleBar;

public final class DisplaySettingsActivity extends BaseActivity {
    /**
     * Created lazily on the first findCachedView call and keyed by view id; it only ever grows for
     * the life of the activity.
     */
    private HashMap viewCache;
    // Set once the activity restarts itself; all further input is swallowed.
    private boolean isRecreating;

    /**
     * Static entry point that the lock screen dialog callback uses to reach the private summary
     * refresh.
     */
    public static final void refreshLockScreenSummary(DisplaySettingsActivity displaySettingsActivity) {
        displaySettingsActivity.updateLockScreenSummary();
    }

    /**
     * Titles and values are parallel arrays, so the summary shows the title at the index of the
     * value equal to the stored lock screen setting.
     */
    private final void updateLockScreenSummary() {
        String[] stringArray = getResources().getStringArray(me.bakumon.moneykeeper.R.array.i);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray\u2026.array.lockScreen_titles)");
        String[] stringArray2 = getResources().getStringArray(me.bakumon.moneykeeper.R.array.j);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "resources.getStringArray\u2026.array.lockScreen_values)");
        // Example: if the stored setting equals the third value, i is 2 when it matches and the
        // summary shows the third title. With no match the summary is left as it was; with
        // duplicate values the last match wins. The titles array must have at least as many
        // entries as the values array, or a match near the end throws
        // ArrayIndexOutOfBoundsException.
        int i = 0;
        for (String str : stringArray2) {
            if (Intrinsics.areEqual(AccountInfo.getLockScreen(), str)) {
                ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.kz)).getSummaryView().setText(stringArray[i]);
            }
            i++;
        }
    }

    @Override
    public View getRootView() {
        // Same root layout that applyBackgrounds paints with the main background.
        return (LinearLayout) findCachedView(me.bakumon.moneykeeper.R.id.p6);
    }

    @Override
    public void onThemeChanged() {
        // Backgrounds and header colors are reapplied first, then the title bar and each of the
        // five setting rows recolor themselves.
        applyBackgrounds();
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).applyTheme();
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.jo)).applyColors();
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.yz)).applyColors();
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).applyColors();
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.kz)).applyColors();
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).applyColors();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Returning true marks the event as consumed without passing it down, so once recreate has
        // run no motion, key, touch or trackball input reaches the finishing instance's views. The
        // other three dispatch overrides follow the same rule.
        return this.isRecreating || super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return this.isRecreating || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return this.isRecreating || super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return this.isRecreating || super.dispatchTrackballEvent(motionEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede every findCachedView call, including the one inside applyBackgrounds,
        // because findViewById finds nothing before the layout is set.
        setContentView(me.bakumon.moneykeeper.R.layout.ak);
        applyBackgrounds();
        NestedScrollView nestedScrollView = (NestedScrollView) findCachedView(me.bakumon.moneykeeper.R.id.pp);
        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "scrollView");
        DimenUtils.addNavigationBarPadding(nestedScrollView);
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getNavIcon().setOnClickListener(new ClickHandler(0, this));
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getTitleText().setText(getString(me.bakumon.moneykeeper.R.string.jr));
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.jo)).getIcon().setImageResource(me.bakumon.moneykeeper.R.drawable.bs);
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.jo)).getTitleView().setText(getString(me.bakumon.moneykeeper.R.string.ku));
        // Same index matching as updateLockScreenSummary, using the stored language. The language
        // summary is set only here; nothing in this class updates it after a language is picked.
        String[] stringArray = getResources().getStringArray(me.bakumon.moneykeeper.R.array.e);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.language_titles)");
        String[] stringArray2 = getResources().getStringArray(me.bakumon.moneykeeper.R.array.f);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "resources.getStringArray(R.array.language_values)");
        int i = 0;
        for (String str : stringArray2) {
            if (Intrinsics.areEqual(AccountInfo.getLanguage(), str)) {
                ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.jo)).getSummaryView().setText(stringArray[i]);
            }
            i++;
        }
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.jo)).setOnClickListener(new View.OnClickListener() {

            // Run by the language dialog once a change is reported. It applies the language
            // currently held by AccountInfo, updates the locale on the helper's appContext, then
            // sends a broadcast asking for activities to be recreated.
            final class LanguageChangeCallback extends LambdaBase implements Callback<Unit> {
                @Override
                public Unit invoke() {
                    LocaleHelper localeHelper = LocaleHelper.instance;
                    int i = 1;
                    // A null LocaleHelper.instance ends here with IllegalStateException, so
                    // LocaleHelper must be set up before any language change.
                    if ((localeHelper != null ? 1 : 0) == 0) {
                        throw new IllegalStateException("LocaleHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
                    }
                    if (localeHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // invoke takes no argument, so the language applied is whatever AccountInfo
                    // holds at the moment the callback runs.
                    String selectLanguage = AccountInfo.getLanguage();
                    Intrinsics.checkParameterIsNotNull(selectLanguage, "selectLanguage");
                    LanguageApplier.applyLanguage(selectLanguage);
                    LocaleHelper localeHelper2 = LocaleHelper.instance;
                    if ((localeHelper2 != null ? 1 : 0) == 0) {
                        throw new IllegalStateException("LocaleHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
                    }
                    if (localeHelper2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // The helper is read again from LocaleHelper.instance and must still be
                    // present, or the same IllegalStateException is thrown.
                    localeHelper2.updateLocale(localeHelper2.appContext);
                    if (LocaleHelper.instance == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    DisplaySettingsActivity displaySettingsActivity = DisplaySettingsActivity.this;
                    Intrinsics.checkParameterIsNotNull(displaySettingsActivity, "context");
                    // i starts at 1 and drops to 0 only when ActivityHelper.instance is null,
                    // which then raises IllegalStateException before any broadcast is sent.
                    if (ActivityHelper.instance == null) {
                        i = 0;
                    }
                    if (i == 0) {
                        throw new IllegalStateException("ActivityHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
                    }
                    ActivityHelper activityHelper = ActivityHelper.instance;
                    if (activityHelper != null) {
                        Intrinsics.checkParameterIsNotNull(displaySettingsActivity, "context");
                        // Recreation is requested by broadcasting this action string rather than
                        // by calling recreate directly; the ActivityHelper instance is only
                        // checked for presence.
                        displaySettingsActivity.sendBroadcast(new Intent("android.action.RECREATE_ACTIVITY"));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }

                LanguageChangeCallback() {
                    super(0);
                }
            }

            @Override
            public final void onClick(View view) {
                FragmentActivity activity = DisplaySettingsActivity.this;
                LanguageChangeCallback languageChangeCallback = new LanguageChangeCallback();
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(languageChangeCallback, "onChangedConfig");
                LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
                // The callback is attached before show so it is already in place when the dialog
                // reports a change.
                languageDialogFragment.setOnChangedConfig(languageChangeCallback);
                // A new dialog is created on every click. Its tag is the class's simple name.
                languageDialogFragment.show(activity.getSupportFragmentManager(), LanguageDialogFragment.class.getSimpleName());
            }
        });
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.yz)).getIcon().setImageResource(me.bakumon.moneykeeper.R.drawable.cl);
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.yz)).getTitleView().setText(getString(me.bakumon.moneykeeper.R.string.j8));
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.yz)).getSummaryView().setText(getString(me.bakumon.moneykeeper.R.string.j7));
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.yz)).setOnClickListener(new ClickHandler(1, this));
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).getCheckBox().setChecked(AccountInfo.isAmountHidden());
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).getIcon().setImageResource(me.bakumon.moneykeeper.R.drawable.bu);
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).getTitleView().setText(getString(me.bakumon.moneykeeper.R.string.nr));
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).getSummaryView().setText(getString(me.bakumon.moneykeeper.R.string.nt));
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hx)).getCheckBox().setOnCheckedChangeListener(SwitchChangeListener.INSTANCE);
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.kz)).getIcon().setImageResource(me.bakumon.moneykeeper.R.drawable.bz);
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.kz)).getTitleView().setText(getString(me.bakumon.moneykeeper.R.string.l_));
        // Fills the lock screen summary once at creation; after that the dialog callback refreshes
        // it in place.
        updateLockScreenSummary();
        ((SettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.kz)).setOnClickListener(new View.OnClickListener() {

            final class LockScreenChangeCallback extends LambdaBase implements Callback<Unit> {
                @Override
                public Unit invoke() {
                    // Refreshes only the summary text and leaves this instance running, unlike the
                    // language callback, which asks for recreation.
                    DisplaySettingsActivity.refreshLockScreenSummary(DisplaySettingsActivity.this);
                    return Unit.INSTANCE;
                }

                LockScreenChangeCallback() {
                    super(0);
                }
            }

            @Override
            public final void onClick(View view) {
                FragmentActivity activity = DisplaySettingsActivity.this;
                LockScreenChangeCallback lockScreenChangeCallback = new LockScreenChangeCallback();
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(lockScreenChangeCallback, "onChangedConfig");
                LockScreenDialogFragment lockScreenDialogFragment = new LockScreenDialogFragment();
                lockScreenDialogFragment.setOnChangedConfig(lockScreenChangeCallback);
                // Same pattern as the language row: a new dialog per click, tagged with the
                // class's simple name.
                lockScreenDialogFragment.show(activity.getSupportFragmentManager(), LockScreenDialogFragment.class.getSimpleName());
            }
        });
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).getCheckBox().setChecked(AccountInfo.isFullScreen());
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).getIcon().setImageResource(me.bakumon.moneykeeper.R.drawable.c0);
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).getTitleView().setText(getString(me.bakumon.moneykeeper.R.string.ng));
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).getSummaryView().setText(getString(me.bakumon.moneykeeper.R.string.ni));
        ((CheckBoxSettingItemView) findCachedView(me.bakumon.moneykeeper.R.id.hv)).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Attached after setChecked restored the saved value, so that restore does not fire
            // this listener or rewrite the preference; only later toggles reach here. The
            // amount-hidden checkbox is ordered the same way.
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is saved first, then applied to this window at once, so the
                // change shows without leaving the screen.
                AccountInfo.setFullScreen(isChecked);
                DimenUtils.setWindowFullScreen(DisplaySettingsActivity.this, isChecked);
            }
        });
    }

    @Override
    public void recreate() {
        // Replaces the platform recreate with finish plus a fresh start of this same activity.
        finish();
        Intrinsics.checkNotNullParameter(this, "context");
        startActivity(new Intent(this, DisplaySettingsActivity.class));
        // Called right after startActivity and finish so the fade replaces the default transition
        // for this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Set last, after the new instance has been requested; from then on the dispatch overrides
        // consume all input to this instance.
        this.isRecreating = true;
    }

    public View findCachedView(int i) {
        // Example: the first lookup of an id calls findViewById and stores the view; later lookups
        // of that id return the stored view without searching. A null result is stored too, but
        // get returns null for it, so that id is searched again on every call. Callers cast the
        // result, so an id bound to another view type fails with ClassCastException.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Called from both onCreate and onThemeChanged. It only sets backgrounds and text colors, so
     * repeating it just reapplies them.
     */
    private final void applyBackgrounds() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(me.bakumon.moneykeeper.R.id.p6);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "root");
        BackgroundFactory backgroundFactory = BackgroundFactory.instance;
        // The root takes the main background from the shared BackgroundFactory instance, while the
        // two section containers below take backgrounds from identical createBackground$default
        // calls.
        linearLayout.setBackground(backgroundFactory.getMainBackground(0));
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(me.bakumon.moneykeeper.R.id.q8);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "sectionDisplay");
        constraintLayout.setBackground(BackgroundFactory.createBackground$default(backgroundFactory, 0, 0, 3));
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(me.bakumon.moneykeeper.R.id.q_);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "sectionSecurity");
        constraintLayout2.setBackground(BackgroundFactory.createBackground$default(backgroundFactory, 0, 0, 3));
        TextView textView = (TextView) findCachedView(me.bakumon.moneykeeper.R.id.tm);
        ThemeColors themeColors = ThemeColors.instance;
        // Both header text views take the same "colorTextOnBackground" color from ThemeColors, so
        // a theme change recolors them together.
        textView.setTextColor(themeColors.getColor("colorTextOnBackground"));
        ((TextView) findCachedView(me.bakumon.moneykeeper.R.id.to)).setTextColor(themeColors.getColor("colorTextOnBackground"));
    }
}
