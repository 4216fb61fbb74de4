/*
 * Builds the theme screen's content in code, a vertical stack of TitleBar,
 * StyleHorizontalScrollView and SettingItemView, each given an id so findView can reach it later.
 * The strip reaches the hosting BaseActivity through the theme-changed callback. refresh paints
 * the background gradient and the colour item's summary from ThemeColors, and findView keeps found
 * views in a cache that clearCache empties.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import kotlin.Unit;

import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.settings.theme.themecolor.ThemeColorActivity;
import me.bakumon.moneykeeper.view.SettingItemView;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * The theme screen's view: the title bar, the strip of theme cards and a setting item that opens
 * the current theme's colour screen. A picked card re-themes the screen through its activity's
 * onThemeChanged.
 */
public final class ThemeViewFinder extends LinearLayout {
    private final HashMap<Integer, View> cache = new HashMap<>();

    /**
     * @param defaultMask Kotlin default-argument mask of the caller; attrs is passed as given
     */
    public ThemeViewFinder(Context context, AttributeSet attrs, int defaultMask) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TitleBar titleBar = new TitleBar(context, null);
        titleBar.setId(R.id.tk);
        titleBar.getTitleText().setText(R.string.theme_screen_title);
        // The back icon finishes the context, which must therefore be an Activity.
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) context).finish());
        addView(titleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        StyleHorizontalScrollView strip = new StyleHorizontalScrollView(context, null);
        strip.setId(R.id.rl);
        // The context must also be a BaseActivity, which re-themes itself when a card is picked.
        strip.setThemeChangedCallback(() -> {
            ((BaseActivity) context).onThemeChanged();
            return Unit.INSTANCE;
        });
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        SettingItemView colorItem = new SettingItemView(context, null);
        colorItem.setId(R.id.ec);
        colorItem.getIcon().setImageResource(R.drawable.c2);
        colorItem.getTitleView().setText(R.string.o5);
        colorItem.setOnClickListener(v -> context.startActivity(new Intent(context, ThemeColorActivity.class)));
        LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Spaced from the strip by the strip's own top padding, so the gap matches the strip's
        // inner spacing.
        itemParams.topMargin = strip.getPaddingTop();
        addView(colorItem, itemParams);
    }

    /** Forgets the looked-up views. */
    public void clearCache() {
        // Needed whenever the views under the cached ids are replaced, since findView would
        // otherwise keep returning the old ones.
        cache.clear();
    }

    /** findViewById that keeps what it found. */
    public View findView(int id) {
        View view = cache.get(id);
        // A stored null also reads as a miss, so an id that was not found is looked up again on
        // the next call.
        if (view == null) {
            view = findViewById(id);
            cache.put(id, view);
        }
        return view;
    }

    /** Shows the current theme: the window gradient behind everything and the theme's name. */
    public void refresh() {
        ShapeBuilder background = new ShapeBuilder();
        ShapeBuilder.setGradient(background, false, 1);
        background.linearGradient().setAngle(90).setStartColor(ThemeColors.getColor("colorWindowBackground"))
                .setEndColor(ThemeColors.getColor("colorWindowBackground0"));
        // A new drawable is built on each refresh, so the colours read at this moment take effect.
        setBackground(background.build());
        ((SettingItemView) findView(R.id.ec)).getSummaryView()
                .setText(getContext().getString(R.string.theme_color_summary, ThemeColors.getThemeName()));
    }
}
