/*
 * Binds the generic choice dialog to the stored lock-screen setting: the superclass receives the
 * heading and option arrays, and the two overrides read and write AccountInfo.
 */
package me.bakumon.moneykeeper;

/**
 * Picks the lock-screen option (R.array.i titles, R.array.j values) and stores it in AccountInfo.
 */
public final class LockScreenDialogFragment extends ChoiceDialogFragment {
    public LockScreenDialogFragment() {
        super(R.string.l_, R.array.i, R.array.j);
    }

    @Override
    String getValue() {
        return AccountInfo.getLockScreen();
    }

    @Override
    void setValue(String value) {
        AccountInfo.setLockScreen(value);
    }
}
