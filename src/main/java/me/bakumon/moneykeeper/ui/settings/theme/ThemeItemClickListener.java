/*
 * Each card of StyleHorizontalScrollView gets its own instance holding the card's index, which
 * picks both the theme key and whether VIP is required.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.ui.settings.vip.VipActivity;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * A tap on a theme card. Day and dark are free; the other themes need VIP (the strip's flag), and
 * without it the VIP screen opens and nothing changes. Otherwise the card gets the radio, the
 * theme is stored, and the strip's callbacks hear the card's centre and the change.
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    /** Theme keys by the strip's theme index. */
    private static final String[] THEMES = {"day", "dynamic_day", "warm", "shoal", "dark", "black", "dynamic_dark"};

    /**
     * Must lie within 0 to 6 to index THEMES; 0 and 4 are the free day and dark entries.
     */
    private final int index;
    private final StyleHorizontalScrollView strip;

    public ThemeItemClickListener(int index, StyleHorizontalScrollView strip) {
        this.index = index;
        this.strip = strip;
    }

    @Override
    public void onClick(View card) {
        // E.g. index 2 without the flag opens VipActivity, while index 4 goes on whatever the flag
        // holds.
        if (index != 0 && index != 4 && !strip.getChanged()) {
            Context context = card.getContext();
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        // Listed in the same order as THEMES, so the card at each index matches its key.
        ThemeItemView[] cards = {StyleHorizontalScrollView.accessDayView(strip), StyleHorizontalScrollView.accessDynamicDayView(strip),
                StyleHorizontalScrollView.accessWarmView(strip), StyleHorizontalScrollView.accessShoalView(strip),
                StyleHorizontalScrollView.accessDarkView(strip), StyleHorizontalScrollView.accessBlackView(strip),
                StyleHorizontalScrollView.accessDynamicDarkView(strip)};
        for (ThemeItemView each : cards) {
            // Compared by reference, so only the tapped view ends up checked and every other card
            // is unchecked.
            each.setRadioChecked(each == card);
        }
        AccountInfo.setCurrentTheme(THEMES[index]);
        int[] location = new int[2];
        card.getLocationOnScreen(location);
        // The card's centre in screen pixels, e.g. a 200 by 120 card at x 100, y 400 gives the
        // point 200, 460.
        strip.getPointCallback().invoke(new Point(location[0] + card.getWidth() / 2, location[1] + card.getHeight() / 2));
        // Called last, after the key is stored and the point is passed on, so the theme handler
        // sees the new theme.
        strip.getThemeChangedCallback().invoke();
    }
}
