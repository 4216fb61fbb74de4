/*
 * Binds the generic choice dialog to the stored language setting: the superclass receives the
 * heading and option arrays, and the two overrides read and write AccountInfo.
 */
package me.bakumon.moneykeeper;

/**
 * Picks the app language (R.array.e titles, R.array.f values) and stores it in AccountInfo.
 */
public final class LanguageDialogFragment extends ChoiceDialogFragment {
    public LanguageDialogFragment() {
        super(R.string.ku, R.array.e, R.array.f);
    }

    @Override
    String getValue() {
        return AccountInfo.getLanguage();
    }

    @Override
    void setValue(String value) {
        AccountInfo.setLanguage(value);
    }
}
