/*
 * A Kotlin one-argument function type under a Java-side name, so Java and Kotlin lambdas can be
 * passed where it is expected.
 */
package me.bakumon.moneykeeper;

public interface IndexCallback<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {}
