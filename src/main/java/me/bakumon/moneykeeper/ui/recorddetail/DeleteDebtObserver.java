/*
 * Reuses DeleteTransferObserver unchanged, so deleting a debt record ends the same way: finish on
 * a SuccessResult, a long snackbar otherwise.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

/**
 * The result of deleting the debt record shown: the same as for a transfer, the screen closes or
 * says that the delete failed.
 */
public final class DeleteDebtObserver<T> extends DeleteTransferObserver<T> {

    public DeleteDebtObserver(RecordDetailActivity activity) {
        super(activity);
    }
}
