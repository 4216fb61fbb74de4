/*
 * The data is fixed at construction; AddRecordViewModel.write wraps each saved or deleted record
 * in one.
 */
package me.bakumon.moneykeeper;

/** A call that succeeded, with its data. */
public class SuccessResult<T> extends QueryResult {
    private final T data;

    public SuccessResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
