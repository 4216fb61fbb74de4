/*
 * The Kotlin no-argument function type under a Java name, so Java lambdas fit where a Function0 is
 * expected.
 */
package me.bakumon.moneykeeper;

public interface Callback<R> extends kotlin.jvm.functions.Function0<R> {}
