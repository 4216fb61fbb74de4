package me.bakumon.moneykeeper;

/** The outcome of a call a view model hands out: a {@link SuccessResult} or a {@link FailureResult}. */
public abstract class QueryResult {
}
