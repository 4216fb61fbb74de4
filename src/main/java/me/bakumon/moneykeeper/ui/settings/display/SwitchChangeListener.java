/*
 * Shared stateless listener that saves the amount-hidden preference whenever its checkbox is
 * toggled.
 */
package me.bakumon.moneykeeper.ui.settings.display;

import android.widget.CompoundButton;

import me.bakumon.moneykeeper.AccountInfo;

final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * A single instance is enough because the listener holds no state.
     */
    public static final SwitchChangeListener INSTANCE = new SwitchChangeListener();

    SwitchChangeListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the preference is written here; no view is updated.
        AccountInfo.setAmountHidden(isChecked);
    }
}
