/*
 * Converts amounts between BigDecimal and the text the app shows and reads, and writes amounts and
 * money labels into TextViews. format is the single rounding rule and setMoney relies on it.
 * setTextRes and setMoney both fall back to AccountInfo's currency symbol when bit 2 of their mask
 * is set.
 */
package me.bakumon.moneykeeper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money shown and read as text: at most two decimals, no trailing zeros, no grouping.
 */
public final class MoneyFormat {
    private MoneyFormat() {
    }

    /** 12.50 gives "12.5", 3.456 gives "3.46", 0 gives "0". */
    public static String format(BigDecimal money) {
        // toPlainString keeps large values out of exponent form: 100 strips to 1E+2 but still
        // prints as "100".
        BigDecimal value = money.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any amount that rounds to zero, such as 0.004, prints as "0" rather than as a scaled
        // zero.
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    public static BigDecimal parse(String text) {
        // Surrounding whitespace is dropped and the scale is kept as typed, with no rounding;
        // empty or non-numeric text throws NumberFormatException.
        return new BigDecimal(text.trim());
    }

    /**
     * A money label from a string resource, with the currency symbol in brackets when there is one
     * (Kotlin default-argument form: mask bit 2 means the stored currency symbol).
     */
    public static void setTextRes(TextView textView, int res, String symbol, int mask) {
        // Bit 2 overrides whatever symbol was passed. Example: label "Amount" with symbol "$"
        // gives "Amount($)", and a null or empty symbol leaves just "Amount".
        if ((mask & 2) != 0) {
            symbol = AccountInfo.getCurrencySymbol();
        }
        String label = textView.getContext().getString(res);
        textView.setText(symbol == null || symbol.isEmpty() ? label : label + "(" + symbol + ")");
    }

    /**
     * Shows an amount, with the currency symbol in front when withSymbol (Kotlin default-argument
     * form: mask bit 2 means the default, without symbol).
     */
    public static void setMoney(TextView textView, BigDecimal money, boolean withSymbol, int mask) {
        if ((mask & 2) != 0) {
            withSymbol = false;
        }
        // The symbol is joined with no space and goes before any sign, so symbol "$" with -3 gives
        // "$-3".
        textView.setText(withSymbol ? AccountInfo.getCurrencySymbol() + format(money) : format(money));
    }

    public static void setCursorColor(EditText editText, int color) {
        // Below API 29 the cursor keeps its default colour; mutate keeps the tint on this field's
        // drawable instead of spreading it to others that share its state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                cursor.mutate().setTint(color);
                editText.setTextCursorDrawable(cursor);
            }
        }
    }
}
