/*
 * Wraps one of three record kinds so that one list and one binder can hold all of them;
 * RecordItemBinder picks the layout by checking record, then transfer, then debt record.
 */
package me.bakumon.moneykeeper;

import java.util.Date;

/** A row of a record list: one record, transfer or debt record (the other two are null). */
public final class RecordItem {
    private final RecordBean record;
    private final TransferBean transfer;
    private final DebtRecordBean debtRecord;

    public RecordItem(RecordBean record, TransferBean transfer, DebtRecordBean debtRecord) {
        this.record = record;
        this.transfer = transfer;
        this.debtRecord = debtRecord;
    }

    public RecordBean getRecord() {
        return record;
    }

    public TransferBean getTransfer() {
        return transfer;
    }

    public DebtRecordBean getDebtRecord() {
        return debtRecord;
    }

    public Date getTime() {
        // Checks record first, then transfer, and falls back to the debt record's date, so an item
        // with neither record nor transfer must have debtRecord set.
        return record != null ? record.getTime() : transfer != null ? transfer.getTime() : debtRecord.getDate();
    }
}
