/*
 * Called by the type chooser with the picked RecordType. It copies the type's id, name, picture
 * and kind into the record shown and saves the record through RecordDetailActivity.saveRecord.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import kotlin.Unit;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.RecordType;

/** A type was picked for the record whose type is gone: the record takes it and is saved. */
public final class TypeChosenCallback extends LambdaBase implements IndexCallback<RecordType, Unit> {
    private final RecordDetailActivity activity;

    public TypeChosenCallback(RecordDetailActivity activity) {
        // 1 matches invoke's single argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(RecordType type) {
        RecordBean record = RecordDetailActivity.getRecordBean(activity);
        // All four fields follow the new type, so the stored record and its display agree;
        // changing only the id would keep the old name and picture.
        record.setRecordTypeId(type.getId());
        record.setTypeName(type.getName());
        record.setImgName(type.getImgName());
        record.setType(type.getType());
        RecordDetailActivity.saveRecord(activity, record);
        return Unit.INSTANCE;
    }
}
