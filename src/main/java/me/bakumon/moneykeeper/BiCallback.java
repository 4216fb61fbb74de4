/*
 * The Kotlin two-argument function type under a Java name, so Java lambdas fit where a Function2
 * is expected.
 */
package me.bakumon.moneykeeper;

public interface BiCallback<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {}
