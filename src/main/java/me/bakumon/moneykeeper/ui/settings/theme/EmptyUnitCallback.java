/*
 * Provides a shared no-argument callback that only returns Unit, used as
 * StyleHorizontalScrollView's default theme-changed callback.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import kotlin.Unit;

import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.LambdaBase;

final class EmptyUnitCallback extends LambdaBase implements Callback<Unit> {
    public static final EmptyUnitCallback INSTANCE = new EmptyUnitCallback();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    EmptyUnitCallback() {
        super(0);
    }
}
