/*
 * Passes the default drawables to IconSet in the order of IconSet.TYPES, food first and gift last,
 * so each type name maps to the drawable at its index.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import me.bakumon.moneykeeper.R;

/**
 * The "default" icon style.
 */
public final class DefaultImageSource extends IconSet {
    public DefaultImageSource() {
        super(R.drawable.default_food, R.drawable.default_shopping, R.drawable.default_transport, R.drawable.default_housing, R.drawable.default_entertainment, R.drawable.default_medical, R.drawable.default_education, R.drawable.default_other, R.drawable.default_salary, R.drawable.default_bonus, R.drawable.default_investment, R.drawable.default_gift);
    }
}
