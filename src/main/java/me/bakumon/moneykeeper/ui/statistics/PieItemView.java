/*
 * Builds one legend row in code: a small square in the slice colour followed by three texts for
 * the category name, formatted sum and percent. bind fills the row from a MonthSumItem, a colour
 * and an already formatted percent string; reset blanks every part so a reused row shows nothing
 * stale before its next bind.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.MonthSumItem;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * One row of the pie legend: colour swatch, category name, amount and percent.
 */
public final class PieItemView extends LinearLayout {
    private final View swatch;
    private final TextView name;
    private final TextView money;
    private final TextView percent;

    public PieItemView(Context context) {
        this(context, null);
    }

    public PieItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 4 dp above and below separate stacked rows; the swatch is 10 dp square with 8 dp before
        // the name.
        setPadding(0, DimenUtils.dp(4), 0, DimenUtils.dp(4));
        swatch = new View(context);
        LayoutParams swatchParams = new LayoutParams(DimenUtils.dp(10), DimenUtils.dp(10));
        swatchParams.setMarginEnd(DimenUtils.dp(8));
        addView(swatch, swatchParams);
        name = addText(context, DimenUtils.dp(8));
        money = addText(context, DimenUtils.dp(8));
        // The last text needs no end margin because nothing follows it.
        percent = addText(context, 0);
    }

    private TextView addText(Context context, int marginEnd) {
        TextView text = new TextView(context);
        // The text colour is read from the theme once, when the text is created; nothing here
        // updates it after a theme change.
        text.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnCardBackground"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(marginEnd);
        addView(text, params);
        return text;
    }

    /** Clears what the previous item of a recycled row showed. */
    public void reset() {
        swatch.setBackgroundColor(Color.TRANSPARENT);
        name.setText("");
        money.setText("");
        percent.setText("");
    }

    public void bind(MonthSumItem item, int color, String percentText) {
        swatch.setBackgroundColor(color);
        name.setText(item.getTypeName());
        money.setText(MoneyFormat.format(item.getSumMoney()));
        percent.setText(percentText);
    }
}
