/*
 * Two shared callbacks that only return Unit, so the pie card's listeners can be invoked before
 * the host sets real ones without a null check.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;

/**
 * The pie card's listeners until the host sets its own: they do nothing.
 */
public final class PieViewCallbacks {
    public static final Callback<Unit> DEFAULT_OUTLAY = () -> Unit.INSTANCE;
    public static final Callback<Unit> DEFAULT_INCOME = () -> Unit.INSTANCE;

    private PieViewCallbacks() {
    }
}
