/*
 * Looks up a type name's position in TYPES and returns the drawable at the same position of the
 * array a subclass passes in.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import java.util.Arrays;
import java.util.List;

/**
 * An icon style with one drawable per record-type icon name, in the order of TYPES; an unknown
 * name gets the style's "other" icon.
 */
abstract class IconSet implements ImageSource {
    static final List<String> TYPES = Arrays.asList("food", "shopping", "transport", "housing",
            "entertainment", "medical", "education", "other", "salary", "bonus", "investment", "gift");

    private final int[] icons;

    IconSet(int... icons) {
        this.icons = icons;
    }

    @Override
    public int getResId(String type) {
        int index = TYPES.indexOf(type);
        // Example: "bonus" is index 9; an unknown name, or null, gives -1 and falls back to index
        // 7.
        return icons[index < 0 ? TYPES.indexOf("other") : index];
    }
}
