/*
 * Provides a shared do-nothing point callback. Invoking it rejects a null point and otherwise
 * ignores the value, returning Unit; StyleHorizontalScrollView installs it as its default.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import android.graphics.Point;

import kotlin.Unit;

import me.bakumon.moneykeeper.IndexCallback;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;

final class EmptyPointCallback extends LambdaBase implements IndexCallback<Point, Unit> {
    public static final EmptyPointCallback INSTANCE = new EmptyPointCallback();

    @Override
    public Unit invoke(Point point) {
        Intrinsics.checkNotNullParameter(point, "it");
        return Unit.INSTANCE;
    }

    EmptyPointCallback() {
        super(1);
    }
}
