/*
 * Shows a themed summary card with total outlay, income and their difference, plus an optional
 * month picture. The constructor inflates the layout, paints the gradient background and sets the
 * three fixed labels. Callers then pass data to updateSummary, which shows or hides the month
 * image and fills the three value fields. Every child view is reached through findCachedView, so
 * each id is searched in the hierarchy once and then reused.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bakumon.moneykeeper.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.SumMoneyBean;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class StatisticsSummaryView extends ConstraintLayout {

    public static final int DEFAULT_INDEX = 0;

    public StatisticsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before applyTheme and the lookups below, because they search
        // this view's children by id. A view looked up before inflation is not found and is
        // searched again on the next call.
        LayoutInflater.from(context).inflate(R.layout.d_, this);
        applyTheme();
        TextView tvOutlayText = (TextView) findCachedView(R.id.wf);
        Intrinsics.checkNotNullExpressionValue(tvOutlayText, "tvOutlayText");
        // The three label views get their text from string resources here. Their values are
        // written later by updateSummary.
        MoneyFormat.setTextRes(tvOutlayText, R.string.m_, null, 2);
        TextView tvIncomeText = (TextView) findCachedView(R.id.vp);
        Intrinsics.checkNotNullExpressionValue(tvIncomeText, "tvIncomeText");
        MoneyFormat.setTextRes(tvIncomeText, R.string.kr, null, 2);
        TextView tvNetIncomeText = (TextView) findCachedView(R.id.w9);
        Intrinsics.checkNotNullExpressionValue(tvNetIncomeText, "tvNetIncomeText");
        MoneyFormat.setTextRes(tvNetIncomeText, R.string.me, null, 2);
    }

    /**
     * Fills the card from per-type sums: a bean of type 0 supplies the outlay, type 1 the income,
     * and any other type is ignored. The month image is hidden when monthIndex is -1 or when the
     * month-image setting is off.
     */
    public final void updateSummary(List<SumMoneyBean> sumMoneyBean, int monthIndex) {
        Intrinsics.checkNotNullParameter(sumMoneyBean, "sumMoneyBean");
        ShapeableImageView image;
        if (monthIndex != -1) {
            if (AccountInfo.isMonthImageEnabled()) {
                image = (ShapeableImageView) findCachedView(R.id.hm);
                Intrinsics.checkNotNullExpressionValue(image, "image");
                image.setVisibility(View.VISIBLE);
                // Clamps the index to the 12 entries of monthImages: 15 becomes min(max(15, 0),
                // 11) = 11, and -3 becomes 0.
                int monthIndexSafe = Math.min(Math.max(monthIndex, DEFAULT_INDEX), monthImages.size() - 1);
                ((ShapeableImageView) findCachedView(R.id.hm)).setImageResource(monthImages.get(monthIndexSafe).intValue());
            } else {
                image = (ShapeableImageView) findCachedView(R.id.hm);
                Intrinsics.checkNotNullExpressionValue(image, "image");
                image.setVisibility(View.GONE);
            }
        } else {
            image = (ShapeableImageView) findCachedView(R.id.hm);
            Intrinsics.checkNotNullExpressionValue(image, "image");
            image.setVisibility(View.GONE);
        }
        // With no sums at all, every value shows a dash instead of zero, and the method returns
        // before any formatting.
        if (sumMoneyBean.isEmpty()) {
            TextView tvOutlay = (TextView) findCachedView(R.id.wc);
            Intrinsics.checkNotNullExpressionValue(tvOutlay, "tvOutlay");
            tvOutlay.setText("-");
            TextView tvIncome = (TextView) findCachedView(R.id.vo);
            Intrinsics.checkNotNullExpressionValue(tvIncome, "tvIncome");
            tvIncome.setText("-");
            TextView tvNetIncome = (TextView) findCachedView(R.id.w8);
            Intrinsics.checkNotNullExpressionValue(tvNetIncome, "tvNetIncome");
            tvNetIncome.setText("-");
            return;
        }
        // A type with no bean in a non-empty list stays at zero, so a list holding only an income
        // of 500 shows outlay 0 and net 500.
        BigDecimal outlay = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        for (SumMoneyBean bean : sumMoneyBean) {
            int type = bean.getType();
            BigDecimal amount = bean.getSumMoney();
            // If several beans share a type, the last one in list order wins; the amounts are not
            // added up.
            if (type == 0) {
                outlay = amount;
            } else if (type == 1) {
                income = amount;
            }
        }
        TextView tvOutlay = (TextView) findCachedView(R.id.wc);
        Intrinsics.checkNotNullExpressionValue(tvOutlay, "tvOutlay");
        tvOutlay.setText(MoneyFormat.format(outlay));
        TextView tvIncome = (TextView) findCachedView(R.id.vo);
        Intrinsics.checkNotNullExpressionValue(tvIncome, "tvIncome");
        tvIncome.setText(MoneyFormat.format(income));
        TextView tvNetIncome = (TextView) findCachedView(R.id.w8);
        Intrinsics.checkNotNullExpressionValue(tvNetIncome, "tvNetIncome");
        // Net is income minus outlay: income 500 and outlay 320 give 180, and an outlay above the
        // income gives a negative value.
        tvNetIncome.setText(MoneyFormat.format(income.subtract(outlay)));
    }

    /**
     * Paints a linear gradient background from the theme's primary to its secondary color with 7
     * dp corners, tints the month image and colors all six texts. The theme is read on every call,
     * so calling this again picks up changed colors.
     */
    public void applyTheme() {
        int radius = DimenUtils.dp(7);
        ThemeColors themeColors = ThemeColors.ThemeColors;
        int startColor = themeColors.getPrimaryColor();
        int endColor = themeColors.getSecondaryColor();
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        ShapeBuilder.setGradient(shapeBuilder, false, 1);
        shapeBuilder.linearGradient();
        shapeBuilder.setAngle(0);
        shapeBuilder.setEndColor(endColor);
        shapeBuilder.setStartColor(startColor);
        shapeBuilder.setCornerRadius(radius);
        setBackground(shapeBuilder.build());
        ShapeableImageView image = (ShapeableImageView) findCachedView(R.id.hm);
        Intrinsics.checkNotNullExpressionValue(image, "image");
        ThemeColors themeColors1 = ThemeColors.ThemeColors;
        DimenUtils.setTint(image, themeColors1.getColor("colorImageMaskTint"));
        // Both text colors are read from the same theme key, so labels and values get one color.
        int mainTextColor = themeColors1.getColor("colorOnMain");
        int secondaryTextColor = themeColors1.getColor("colorOnMain");
        ((TextView) findCachedView(R.id.wc)).setTextColor(secondaryTextColor);
        ((TextView) findCachedView(R.id.vo)).setTextColor(secondaryTextColor);
        ((TextView) findCachedView(R.id.w8)).setTextColor(secondaryTextColor);
        ((TextView) findCachedView(R.id.wf)).setTextColor(mainTextColor);
        ((TextView) findCachedView(R.id.vp)).setTextColor(mainTextColor);
        ((TextView) findCachedView(R.id.w9)).setTextColor(mainTextColor);
    }

    /**
     * Twelve image resources, indexed 0 to 11 by the clamped month index in updateSummary.
     */
    private final ArrayList<Integer> monthImages = CollectionsKt.arrayListOf(new Integer[]{R.mipmap.b5, R.mipmap.b9, R.mipmap.b_, R.mipmap.ba, R.mipmap.bb, R.mipmap.bc, R.mipmap.bd, R.mipmap.be, R.mipmap.bf, R.mipmap.b6, R.mipmap.b7, R.mipmap.b8});

    // view id -> view, filled lazily on first lookup
    private HashMap viewCache;

    /**
     * Returns the child with the given id and searches the hierarchy only on the first request for
     * that id. A view that is not found is stored as null, which the next lookup treats as
     * uncached, so it searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
