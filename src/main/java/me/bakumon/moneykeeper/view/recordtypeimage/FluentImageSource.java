/*
 * Gives IconSet the fluent drawables in the same order as IconSet.TYPES, food through gift, so a
 * type name's index selects its drawable.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import me.bakumon.moneykeeper.R;

/**
 * The "fluent" icon style.
 */
public final class FluentImageSource extends IconSet {
    public FluentImageSource() {
        super(R.drawable.fluent_food, R.drawable.fluent_shopping, R.drawable.fluent_transport, R.drawable.fluent_housing, R.drawable.fluent_entertainment, R.drawable.fluent_medical, R.drawable.fluent_education, R.drawable.fluent_other, R.drawable.fluent_salary, R.drawable.fluent_bonus, R.drawable.fluent_investment, R.drawable.fluent_gift);
    }
}
