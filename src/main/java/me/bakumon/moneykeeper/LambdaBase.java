/*
 * Common superclass of the app's lambda classes; it holds no state and declares no methods, so
 * subclasses supply all behaviour.
 */
package me.bakumon.moneykeeper;

/**
 * Base of the app's lambda classes. It can't extend kotlin.jvm.internal.Lambda: its subclasses also
 * implement Callback&lt;T&gt;, and Java refuses Function inherited both raw and with arguments.
 */
public abstract class LambdaBase {
    public LambdaBase(int arity) {
    }
}
