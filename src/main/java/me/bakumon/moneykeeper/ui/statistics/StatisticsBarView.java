/*
 * A rounded card built by inflating R.layout.d7 into this ConstraintLayout. It holds a two-tab
 * NaWalletTabLayout, a clickable detail text view, several themed text views and an
 * OverlapSquaresView. The constructor inflates the layout, paints it with applyTheme, sets up the
 * tabs with tab 0 selected, and attaches TabSelectedListener and DetailClickListener, each of
 * which receives this view. Every child lookup goes through findCachedViewById, which keeps
 * findViewById results in viewCache.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.Unit;

import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.NaWalletTabLayout;
import me.bakumon.moneykeeper.view.OverlapSquaresView;

public final class StatisticsBarView extends ConstraintLayout {
    private Callback<Unit> onTabChangeListener;
    private Callback<Unit> onDetailClickListener;
    private HashMap<Integer, View> viewCache;

    public StatisticsBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this view as the root adds the layout's children here, and they must
        // exist before applyTheme looks them up.
        LayoutInflater.from(context).inflate(R.layout.d7, this);
        applyTheme();

        ((NaWalletTabLayout) findCachedViewById(R.id.rv)).setEqualWidth(false);
        ((NaWalletTabLayout) findCachedViewById(R.id.rv)).setCompact(true);
        NaWalletTabLayout tabLayout = (NaWalletTabLayout) findCachedViewById(R.id.rv);
        String[] titles = new String[2];
        titles[0] = context.getString(R.string.m_);
        titles[1] = context.getString(R.string.kr);
        // Titles are taken in array order, so R.string.m_ becomes tab 0 and R.string.kr becomes
        // tab 1.
        tabLayout.setTitles(titles);
        ((NaWalletTabLayout) findCachedViewById(R.id.rv)).setSelectionListener(new TabSelectedListener(this));
        ((NaWalletTabLayout) findCachedViewById(R.id.rv)).selectTab(0);

        ((AppCompatTextView) findCachedViewById(R.id.xc)).setOnClickListener(new DetailClickListener(this));
    }

    public final int getSelectedTab() {
        // Reduces the tab index to 0 or 1: any nonzero index is reported as 1.
        return ((NaWalletTabLayout) findCachedViewById(R.id.rv)).getSelectedIndex() == 0 ? 0 : 1;
    }

    public final void setOnTabChangeListener(Callback<Unit> listener) {
        onTabChangeListener = listener;
    }

    public final Callback<Unit> getOnTabChangeListener() {
        return onTabChangeListener;
    }

    public final Callback<Unit> getOnDetailClickListener() {
        return onDetailClickListener;
    }

    /**
     * Reads ThemeColors afresh on each call and overwrites the background, text colors, arrow tint
     * and square colors, so calling it again repaints the view with the current theme.
     */
    public void applyTheme() {
        int cardBackgroundColor = ThemeColors.INSTANCE.getColor("colorCardBackground");
        int cardStrokeColor = ThemeColors.INSTANCE.getColor("colorCardStroke");
        ShapeBuilder backgroundBuilder = DrawableBuilders.newShapeBuilder();
        backgroundBuilder.setCornerRadius(DimenUtils.dp(7));
        backgroundBuilder.solidColor(cardBackgroundColor);
        backgroundBuilder.strokeColor(cardStrokeColor);
        // The background is a shape with 7dp corners, a colorCardBackground fill and a 1.5dp
        // colorCardStroke border.
        backgroundBuilder.strokeWidth(DimenUtils.dp(1.5));
        setBackground(backgroundBuilder.build());

        ThemeColors themeColors = ThemeColors.INSTANCE;
        int textPrimaryColor = themeColors.getColor("colorTextOnCardBackground");
        int textSecondaryColor = themeColors.getColor("colorTextSecondaryOnCardBackground");
        int arrowColor = themeColors.getColor("colorArrowOnCardBackground");
        ((AppCompatTextView) findCachedViewById(R.id.xc)).setTextColor(textPrimaryColor);
        // Tints the compound drawables of the detail text view R.id.xc with
        // colorArrowOnCardBackground.
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(
                (AppCompatTextView) findCachedViewById(R.id.xc),
                ColorStateList.valueOf(arrowColor)
        );
        ((TextView) findCachedViewById(R.id.wa)).setTextColor(textSecondaryColor);
        ((TextView) findCachedViewById(R.id.vv)).setTextColor(textPrimaryColor);
        ((TextView) findCachedViewById(R.id.vx)).setTextColor(textPrimaryColor);
        ((TextView) findCachedViewById(R.id.uh)).setTextColor(textPrimaryColor);
        ((TextView) findCachedViewById(R.id.vw)).setTextColor(textSecondaryColor);
        ((TextView) findCachedViewById(R.id.vy)).setTextColor(textSecondaryColor);
        ((TextView) findCachedViewById(R.id.ui)).setTextColor(textSecondaryColor);

        ((OverlapSquaresView) findCachedViewById(R.id.hf)).setColors(
                themeColors.getSecondaryAccentColor(),
                themeColors.getAccentColor()
        );
    }

    public final void setOnDetailClickListener(Callback<Unit> listener) {
        onDetailClickListener = listener;
    }

    /**
     * Caches lookups by id and creates the map on the first call. A null result is also stored,
     * but because get returns null for that entry, findViewById is called again on the next
     * lookup.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
