/*
 * Carries the Throwable of a failed call as a QueryResult, so callers can tell it apart from other
 * results by its type.
 */
package me.bakumon.moneykeeper;

/** A call that failed, with the cause. */
public class FailureResult extends QueryResult {
    private final Throwable error;

    public FailureResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
