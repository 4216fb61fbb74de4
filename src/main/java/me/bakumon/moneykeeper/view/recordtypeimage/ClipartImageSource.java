/*
 * Passes the clipart drawables to IconSet in the order of IconSet.TYPES, food first and gift last,
 * so each type name maps to the drawable at its index.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import me.bakumon.moneykeeper.R;

/**
 * The "clipart" icon style.
 */
public final class ClipartImageSource extends IconSet {
    public ClipartImageSource() {
        super(R.drawable.clipart_food, R.drawable.clipart_shopping, R.drawable.clipart_transport, R.drawable.clipart_housing, R.drawable.clipart_entertainment, R.drawable.clipart_medical, R.drawable.clipart_education, R.drawable.clipart_other, R.drawable.clipart_salary, R.drawable.clipart_bonus, R.drawable.clipart_investment, R.drawable.clipart_gift);
    }
}
