/*
 * Inflates layout g8 into this ConstraintLayout and colours its image and text children with theme
 * colours looked up by name in ThemeColors. The constructor inflates first and then calls
 * applyTheme, so the child views exist before their colours are set. applyTheme can be called
 * again later to recolour the same children. Every child lookup goes through findCachedView, which
 * keeps a lazily created id-to-view map for the lifetime of this view.
 */
package me.bakumon.moneykeeper.ui.assets.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import java.util.HashMap;

import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * 账户详情页面
 */
public final class AssetDetailView extends ConstraintLayout {

    private HashMap viewCache;

    public AssetDetailView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.g8, this);
        applyTheme();
    }

    /**
     * 应用主题
     */
    public void applyTheme() {
        // findCachedView returns null for an id that is not in the inflated layout, so the check
        // below fails at once instead of silently tinting nothing.
        AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(R.id.ia);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivAssets");
        DimenUtils.setTint(appCompatImageView, ThemeColors.INSTANCE.getColor("colorImageMaskTint"));
        int primaryColor = ThemeColors.INSTANCE.getColor("colorOnMain");
        int secondaryColor = ThemeColors.INSTANCE.getColor("colorOnMain");
        ((AppCompatTextView) findCachedView(R.id.ug)).setTextColor(primaryColor);
        // The text colour and the compound drawable tint of ug get the same value, so its icon
        // matches its text.
        TextViewCompat.setCompoundDrawableTintList((AppCompatTextView) findCachedView(R.id.ug), ColorStateList.valueOf(primaryColor));

        ((TextView) findCachedView(R.id.wt)).setTextColor(secondaryColor);
        ((TextView) findCachedView(R.id.ux)).setTextColor(secondaryColor);
        ((TextView) findCachedView(R.id.w2)).setTextColor(primaryColor);
        ((TextView) findCachedView(R.id.w1)).setTextColor(secondaryColor);
        ((TextView) findCachedView(R.id.wp)).setTextColor(secondaryColor);
        ((TextView) findCachedView(R.id.wx)).setTextColor(secondaryColor);
    }

    public View findCachedView(int i) {
        // The map is created on first use rather than in the constructor, and the first use comes
        // from the applyTheme call in the constructor.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null from the map also covers an id that was stored as not found, so such an id is
        // searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
