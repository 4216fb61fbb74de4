/*
 * Inflates vip_layout into this vertical layout, sets up the title bar and themes the buy button.
 * Other classes reach its child views through findViewCached, which remembers each lookup by id.
 * setVip switches between the buy state and the already-VIP state and also writes the flag to
 * AccountInfo.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * The VIP screen: title bar, feature list (yo), price cards (yp) and the buy button (cu). A paid
 * answer (Play purchase, wallet server) makes it VIP: stored in AccountInfo, the price cards go and
 * the button says so.
 */
public final class VipLayout extends LinearLayout {

    /**
     * Maps view ids to views already found; an id that found nothing is stored as null.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    /** The activity's call shape; the third argument (Kotlin's default mask) is not used. */
    public VipLayout(Context context, AttributeSet attrs, int defaults) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.vip_layout, this, true);
        TitleBar titleBar = (TitleBar) findViewCached(R.id.tk);
        titleBar.getTitleText().setText(R.string.vip_title);
        // The context must be an Activity, because the back icon casts it and finishes it.
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) getContext()).finish());
        // The theme is applied once here; calling applyTheme again repaints the screen after the
        // theme changes.
        applyTheme();
    }

    public void setVip(boolean vip) {
        // The flag is stored first, so storage and screen agree. Calling with false shows the
        // cards again and re-enables the button.
        AccountInfo.setVip(vip);
        findViewCached(R.id.yp).setVisibility(vip ? View.GONE : View.VISIBLE);
        MaterialButton buy = (MaterialButton) findViewCached(R.id.cu);
        buy.setEnabled(!vip);
        buy.setText(vip ? R.string.vip_already : R.string.vip_buy);
    }

    public void applyTheme() {
        ((TitleBar) findViewCached(R.id.tk)).applyTheme();
        MaterialButton buy = (MaterialButton) findViewCached(R.id.cu);
        // Colours are read from ThemeColors on each call, so re-running this picks up a changed
        // theme.
        buy.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.INSTANCE.getPrimaryColor()));
        buy.setTextColor(ThemeColors.INSTANCE.getColor("colorOnMain"));
    }

    public View findViewCached(int id) {
        // A null from the map means either not cached yet or cached as null; both cases lead to a
        // fresh findViewById.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
