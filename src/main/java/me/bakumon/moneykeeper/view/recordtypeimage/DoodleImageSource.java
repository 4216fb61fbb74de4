/*
 * Gives IconSet the doodle drawables in the same order as IconSet.TYPES, food through gift, so a
 * type name's index selects its drawable.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import me.bakumon.moneykeeper.R;

/**
 * The "doodle" icon style.
 */
public final class DoodleImageSource extends IconSet {
    public DoodleImageSource() {
        super(R.drawable.doodle_food, R.drawable.doodle_shopping, R.drawable.doodle_transport, R.drawable.doodle_housing, R.drawable.doodle_entertainment, R.drawable.doodle_medical, R.drawable.doodle_education, R.drawable.doodle_other, R.drawable.doodle_salary, R.drawable.doodle_bonus, R.drawable.doodle_investment, R.drawable.doodle_gift);
    }
}
