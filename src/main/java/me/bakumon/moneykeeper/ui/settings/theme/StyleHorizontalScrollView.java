/*
 * Shows the selectable theme cards in a horizontally scrolling row and marks which one is current.
 * The constructor builds seven cards into one horizontal LinearLayout, but the two dynamic cards
 * get a preview, a click listener and a place in the row only on API 31 and above, and
 * refreshItems skips them below that level too. The saved theme name from AccountInfo picks the
 * checked card, falling back to the day or dark card where the saved choice cannot be shown. Two
 * replaceable callbacks and a changed flag hold state that other code reads and sets;
 * ThemeActivity sets the flag from billing and VIP checks.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import kotlin.Unit;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BlackThemeProvider;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DarkThemeProvider;
import me.bakumon.moneykeeper.DayThemeProvider;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DynamicDarkThemeProvider;
import me.bakumon.moneykeeper.DynamicDayThemeProvider;
import me.bakumon.moneykeeper.IndexCallback;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.ShoalThemeProvider;
import me.bakumon.moneykeeper.WarmThemeProvider;
import me.bakumon.moneykeeper.view.ThemeItemView;

public final class StyleHorizontalScrollView extends HorizontalScrollView {

    /**
     * Starts false; ThemeActivity writes it from the billing query result or the VIP status check,
     * and this class only stores it.
     */
    private boolean changed = false;
    /**
     * Non-null once the constructor ends: it starts as the shared no-op callback and the setter
     * rejects null, so callers can invoke it without a null check.
     */
    private Callback<Unit> themeChangedCallback;
    /**
     * Typed with a lower bound so a callback accepting any supertype of Point can be installed;
     * like the theme callback it starts as a no-op and cannot be set to null.
     */
    private IndexCallback<? super Point, Unit> pointCallback;
    /**
     * Every card field is created and non-null on all API levels; only attachment to the row,
     * preview binding and click handling depend on the level.
     */
    private final ThemeItemView dayView;
    private final ThemeItemView dynamicDayView;
    private final ThemeItemView warmView;
    private final ThemeItemView shoalView;
    private final ThemeItemView darkView;
    private final ThemeItemView blackView;
    private final ThemeItemView dynamicDarkView;
    private final LinearLayout itemContainer;

    public StyleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context context2 = context;
        Intrinsics.checkNotNullParameter(context2, "context");
        // A HorizontalScrollView takes a single direct child, so every card goes into this row,
        // which matches this view's width and wraps its height.
        LinearLayout linearLayout = new LinearLayout(context2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        itemContainer = linearLayout;
        ThemeItemView dayView = new ThemeItemView(context, null);
        dayView.bindPreview(DayThemeProvider.Companion.getPreview());
        // Each card is sized 90 by 140 with a start margin of 15, all passed through dpToPx, so
        // cards sit evenly spaced with the same gap before each one.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dayView.dpToPx(90),
                dayView.dpToPx(140));
        layoutParams.setMarginStart(dayView.dpToPx(15));
        dayView.setLayoutParams(layoutParams);
        this.dayView = dayView;
        ThemeItemView dynamicDayView = new ThemeItemView(context, null);
        // Below API 31 this card keeps no preview; it is still sized and stored but never added to
        // the row or given a click listener.
        if (Build.VERSION.SDK_INT >= 31) {
            dynamicDayView.bindPreview(DynamicDayThemeProvider.Companion.getPreview());
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                dynamicDayView.dpToPx(90), dynamicDayView.dpToPx(140));
        layoutParams2.setMarginStart(dynamicDayView.dpToPx(15));
        dynamicDayView.setLayoutParams(layoutParams2);
        this.dynamicDayView = dynamicDayView;
        ThemeItemView warmView = new ThemeItemView(context, null);
        warmView.bindPreview(WarmThemeProvider.Companion.getPreview());
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
                warmView.dpToPx(90), warmView.dpToPx(140));
        layoutParams3.setMarginStart(warmView.dpToPx(15));
        warmView.setLayoutParams(layoutParams3);
        this.warmView = warmView;

        ThemeItemView shoalView = new ThemeItemView(context, null);
        shoalView.bindPreview(ShoalThemeProvider.Companion.getPreview());
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
                shoalView.dpToPx(90), shoalView.dpToPx(140));
        layoutParams4.setMarginStart(shoalView.dpToPx(15));
        shoalView.setLayoutParams(layoutParams4);
        this.shoalView = shoalView;
        ThemeItemView darkView = new ThemeItemView(context, null);
        darkView.bindPreview(DarkThemeProvider.Companion.getPreview());
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(
                darkView.dpToPx(90), darkView.dpToPx(140));
        layoutParams5.setMarginStart(darkView.dpToPx(15));
        darkView.setLayoutParams(layoutParams5);
        this.darkView = darkView;
        ThemeItemView blackView = new ThemeItemView(context, null);
        blackView.bindPreview(BlackThemeProvider.Companion.getPreview());
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(
                blackView.dpToPx(90), blackView.dpToPx(140));
        layoutParams6.setMarginStart(blackView.dpToPx(15));
        blackView.setLayoutParams(layoutParams6);
        this.blackView = blackView;
        ThemeItemView dynamicDarkView = new ThemeItemView(context, null);
        if (Build.VERSION.SDK_INT >= 31) {
            dynamicDarkView.bindPreview(DynamicDarkThemeProvider.Companion.getPreview());
        }
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(
                dynamicDarkView.dpToPx(90), dynamicDarkView.dpToPx(140));
        layoutParams7.setMarginStart(dynamicDarkView.dpToPx(15));
        dynamicDarkView.setLayoutParams(layoutParams7);
        this.dynamicDarkView = dynamicDarkView;
        DimenUtils.setScrollEffect(this);
        // Hides the scroll bar by giving it zero size.
        setScrollBarSize(0);
        // Keeps the existing left and bottom padding and replaces top with 15 and right with 20
        // via DimenUtils.dp; with clipToPadding off, cards draw into the right padding while
        // scrolling instead of being cut at its edge.
        setPadding(getPaddingLeft(), DimenUtils.dp(15), DimenUtils.dp(20),
                getPaddingBottom());
        setClipToPadding(false);
        // Adding order fixes the on-screen order: day, dynamic day, warm, shoal, dark, black,
        // dynamic dark, with the two dynamic cards present only on API 31 and above.
        itemContainer.addView(this.dayView);
        if (Build.VERSION.SDK_INT >= 31) {
            itemContainer.addView(this.dynamicDayView);
        }
        itemContainer.addView(this.warmView);
        itemContainer.addView(this.shoalView);
        itemContainer.addView(this.darkView);
        itemContainer.addView(this.blackView);
        if (Build.VERSION.SDK_INT >= 31) {
            itemContainer.addView(this.dynamicDarkView);
        }
        addView(itemContainer);
        refreshItems();
        // A null or unrecognised theme name checks the day card without rewriting the stored
        // value. The dynamic names are rewritten when the card is missing: a stored "dynamic_dark"
        // on API 30 becomes "dark" and the dark card is checked, so the saved setting matches a
        // card the user can see.
        String currentTheme = AccountInfo.getCurrentTheme();
        if (currentTheme != null) {
            switch (currentTheme) {
                case "day": {
                    this.dayView.setRadioChecked(true);
                    break;
                }
                case "dynamic_day": {
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.dynamicDayView.setRadioChecked(true);
                    } else {
                        AccountInfo.setCurrentTheme("day");
                        this.dayView.setRadioChecked(true);
                    }
                    break;
                }
                case "warm": {
                    this.warmView.setRadioChecked(true);
                    break;
                }
                case "shoal": {
                    this.shoalView.setRadioChecked(true);
                    break;
                }
                case "dark": {
                    this.darkView.setRadioChecked(true);
                    break;
                }
                case "dynamic_dark": {
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.dynamicDarkView.setRadioChecked(true);
                    } else {
                        AccountInfo.setCurrentTheme("dark");
                        this.darkView.setRadioChecked(true);
                    }
                    break;
                }
                case "black": {
                    this.blackView.setRadioChecked(true);
                    break;
                }
                default: {
                    this.dayView.setRadioChecked(true);
                }
            }
        } else {
            this.dayView.setRadioChecked(true);
        }
        // Listener indices follow the full card order, from 0 for day to 6 for dynamic dark, so
        // below API 31 indices 1 and 6 are never registered while the other cards keep the same
        // numbers on every level.
        this.dayView.setOnClickListener(new ThemeItemClickListener(0, this));
        if (Build.VERSION.SDK_INT >= 31) {
            this.dynamicDayView.setOnClickListener(new ThemeItemClickListener(1, this));
        }
        this.warmView.setOnClickListener(new ThemeItemClickListener(2, this));
        this.shoalView.setOnClickListener(new ThemeItemClickListener(3, this));
        this.darkView.setOnClickListener(new ThemeItemClickListener(4, this));
        this.blackView.setOnClickListener(new ThemeItemClickListener(5, this));
        if (Build.VERSION.SDK_INT >= 31) {
            this.dynamicDarkView.setOnClickListener(new ThemeItemClickListener(6, this));
        }
        // Both defaults are shared singletons that do nothing, assigned as the last step of
        // construction.
        this.themeChangedCallback = EmptyUnitCallback.INSTANCE;
        this.pointCallback = EmptyPointCallback.INSTANCE;
    }

    // Static accessors for the theme item views.
    public static final ThemeItemView accessBlackView(StyleHorizontalScrollView view) {
        return view.blackView;
    }

    public static final ThemeItemView accessDarkView(StyleHorizontalScrollView view) {
        return view.darkView;
    }

    public static final ThemeItemView accessDayView(StyleHorizontalScrollView view) {
        return view.dayView;
    }

    /**
     * Below API 31, a dynamic card returned here is a card that is never attached.
     */
    public static final ThemeItemView accessDynamicDarkView(StyleHorizontalScrollView view) {
        return view.dynamicDarkView;
    }

    public static final ThemeItemView accessShoalView(StyleHorizontalScrollView view) {
        return view.shoalView;
    }

    /**
     * Like the dynamic dark accessor, returns a card that is never attached to the row below API
     * 31, and whose preview is also left unbound there.
     */
    public static final ThemeItemView accessDynamicDayView(StyleHorizontalScrollView view) {
        return view.dynamicDayView;
    }

    public static final ThemeItemView accessWarmView(StyleHorizontalScrollView view) {
        return view.warmView;
    }

    /**
     * Calls refreshTextColor on each attached card, skipping the two dynamic cards below API 31;
     * the constructor calls it once after building the row, and ThemeActivity calls it again when
     * the theme changes.
     */
    public void refreshItems() {
        this.dayView.refreshTextColor();
        if (Build.VERSION.SDK_INT >= 31) {
            this.dynamicDayView.refreshTextColor();
        }
        this.warmView.refreshTextColor();
        this.shoalView.refreshTextColor();
        this.darkView.refreshTextColor();
        this.blackView.refreshTextColor();
        if (Build.VERSION.SDK_INT >= 31) {
            this.dynamicDarkView.refreshTextColor();
        }
    }

    public final Callback<Unit> getThemeChangedCallback() {
        return themeChangedCallback;
    }

    public final void setThemeChangedCallback(Callback<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        themeChangedCallback = callback;
    }

    /**
     * The unchecked cast is sound for callers: a callback that accepts some supertype of Point
     * also accepts any Point passed to invoke.
     */
    public final IndexCallback<Point, Unit> getPointCallback() {
        return (IndexCallback<Point, Unit>) pointCallback;
    }

    public final void setPointCallback(IndexCallback<? super Point, Unit> indexCallback) {
        Intrinsics.checkNotNullParameter(indexCallback, "<set-?>");
        pointCallback = indexCallback;
    }

    public final boolean getChanged() {
        return changed;
    }

    /**
     * Plain setter with no side effects; nothing in this view redraws or notifies when the flag
     * changes.
     */
    public final void setChanged(boolean z) {
        changed = z;
    }
}
