/*
 * Gives IconSet the kawaii drawables in the same order as IconSet.TYPES, food through gift, so a
 * type name's index selects its drawable.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import me.bakumon.moneykeeper.R;

/**
 * The "kawaii" icon style.
 */
public final class KawaiiImageSource extends IconSet {
    public KawaiiImageSource() {
        super(R.drawable.kawaii_food, R.drawable.kawaii_shopping, R.drawable.kawaii_transport, R.drawable.kawaii_housing, R.drawable.kawaii_entertainment, R.drawable.kawaii_medical, R.drawable.kawaii_education, R.drawable.kawaii_other, R.drawable.kawaii_salary, R.drawable.kawaii_bonus, R.drawable.kawaii_investment, R.drawable.kawaii_gift);
    }
}
