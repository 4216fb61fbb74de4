/*
 * Each public method reaches the database through db(). Reads go through query, which fills
 * freshly built beans with a RowReader, and writes use ContentValues from a values overload. Money
 * columns are written as plain decimal strings and read back as BigDecimal, and dates are stored
 * as epoch milliseconds. The writes that move money follow one pattern: begin a transaction, undo
 * the stored row's effect, change the row, apply the new effect, mark success. If any step throws,
 * endTransaction rolls all of it back, so a failure leaves both the row and the balances as they
 * were. Totals and monthly figures are computed in Java over getRecords, not in SQL.
 */
package me.bakumon.moneykeeper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.bakumon.moneykeeper.database.AppDatabase;

/**
 * The app's one repository: plain synchronous reads and writes of every table. Writes that touch
 * an account change its money in the same transaction: an outlay record takes its amount out of
 * its account and an income record puts it in; a transfer moves the amount from the out account to
 * the in account; a debt record of type 1 (lend out) or 2 (borrow in) adds to the debt account,
 * type 3 (collect) or 4 (repay) takes from it, and the money account loses the amount for types 1
 * and 4 and gains it for types 2 and 3. Updating or deleting a row first undoes its effect.
 */
public class DebtRepository {
    /**
     * readRecord reads these columns by position, so a column added or moved here must be mirrored
     * there. The left joins keep a record whose type or account row is gone, with null names.
     */
    private static final String RECORD_SELECT = "SELECT r.id, r.money, r.remark, r.time, r.create_time, r.record_type_id,"
            + " r.assets_id, t.name, t.img_name, t.type, a.name FROM record r"
            + " LEFT JOIN record_type t ON t.id = r.record_type_id LEFT JOIN assets a ON a.id = r.assets_id";
    /**
     * o and i join the assets table twice: once for the out account and once for the in account.
     * readTransfer reads the columns in this order.
     */
    private static final String TRANSFER_SELECT = "SELECT tr.id, tr.out_assets_id, tr.in_assets_id, tr.money, tr.remark, tr.time,"
            + " tr.create_time, o.name, i.name FROM transfer tr"
            + " LEFT JOIN assets o ON o.id = tr.out_assets_id LEFT JOIN assets i ON i.id = tr.in_assets_id";
    /**
     * da and a join assets twice: da is the debt account, a is the money account. readDebtRecord
     * depends on this column order.
     */
    private static final String DEBT_SELECT = "SELECT d.id, d.type, d.money, d.debt_assets_id, da.name, d.assets_id, a.name,"
            + " d.borrow_time, d.remark, d.create_time FROM debt_record d"
            + " LEFT JOIN assets da ON da.id = d.debt_assets_id LEFT JOIN assets a ON a.id = d.assets_id";
    private static final String ASSET_SELECT = "SELECT id, name, type, remark, money, date, repayment_day, create_time FROM assets";

    private final AppDatabase database;

    public DebtRepository(AppDatabase database) {
        this.database = database;
    }

    private SQLiteDatabase db() {
        return database.getWritableDatabase();
    }

    // ---- record types ----

    /** The record types in use of one kind (0 outlay, 1 income), in the order they were added. */
    public List<RecordType> getRecordTypes(int type) {
        // state 0 marks types in use; deleteRecordType sets it to 1, and this filter then hides
        // the type.
        return query("SELECT id, name, img_name, type FROM record_type WHERE state = 0 AND type = ? ORDER BY id",
                DebtRepository::readRecordType, type);
    }

    /** The record type of this id (also a deleted one), or null. */
    public RecordType getRecordType(int id) {
        return first(query("SELECT id, name, img_name, type FROM record_type WHERE id = ?", DebtRepository::readRecordType, id));
    }

    public int insertRecordType(RecordType recordType) {
        // insertOrThrow throws on a failed insert rather than returning -1. The new row id is
        // narrowed to int.
        return (int) db().insertOrThrow("record_type", null, values(recordType));
    }

    public void updateRecordType(RecordType recordType) {
        // The values carry no state column, so an edit never brings back or hides a type.
        db().update("record_type", values(recordType), "id = ?", args(recordType.getId()));
    }

    /** Hides the type from the choosers; records of it keep its name and icon. */
    public void deleteRecordType(int id) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        db().update("record_type", values, "id = ?", args(id));
    }

    // ---- records ----

    /** Saves a new record (its joined fields are ignored), changes its account's money, returns its id. */
    public int insertRecord(RecordBean record) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Insert first, then change the balance. If changeRecordMoney throws, the transaction
            // is never marked successful, and the insert is rolled back too.
            int id = (int) db.insertOrThrow("record", null, values(record));
            changeRecordMoney(db, record.getRecordTypeId(), record.getAssetsId(), record.getMoney(), 1);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void updateRecord(RecordBean record) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Must run before the update. undoRecord reads the stored row to learn the old type,
            // account and amount; after the update it would read the new ones. Example: editing an
            // outlay on one account from 30 to 50 first puts 30 back, then takes 50 out, a net
            // change of -20.
            undoRecord(db, record.getId());
            db.update("record", values(record), "id = ?", args(record.getId()));
            changeRecordMoney(db, record.getRecordTypeId(), record.getAssetsId(), record.getMoney(), 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteRecord(int id) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Undo comes first for the same reason: after the delete, the old row could no longer
            // be read.
            undoRecord(db, id);
            db.delete("record", "id = ?", args(id));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public RecordBean getRecord(int id) {
        return first(query(RECORD_SELECT + " WHERE r.id = ?", DebtRepository::readRecord, id));
    }

    /** Records with from <= time < to, joined with type and account names, newest first. */
    public List<RecordBean> getRecords(Date from, Date to) {
        // Dates are bound as millisecond strings. to is exclusive, so adjacent ranges never count
        // a record twice. Equal times fall back to id, with the newest row first.
        return query(RECORD_SELECT + " WHERE r.time >= ? AND r.time < ? ORDER BY r.time DESC, r.id DESC",
                DebtRepository::readRecord, from.getTime(), to.getTime());
    }

    /** The records booked on one account, newest first. */
    public List<RecordBean> getAssetRecords(int assetsId) {
        return query(RECORD_SELECT + " WHERE r.assets_id = ? ORDER BY r.time DESC, r.id DESC", DebtRepository::readRecord, assetsId);
    }

    /** The records of one month (month 1 to 12), newest first. */
    public List<RecordBean> getMonthRecords(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the range starts at midnight, and month is shifted to
        // Calendar's zero-based form. Example: month 12 runs from the first of December to the
        // first of January, because add rolls the year over.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        Date from = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        return getRecords(from, calendar.getTime());
    }

    /** One total per kind (0 outlay, 1 income) that has records with from <= time < to, by kind. */
    public List<SumMoneyBean> getSumMoney(Date from, Date to) {
        // Index 0 holds outlay and index 1 income. A slot left null means no record of that kind,
        // and that kind is omitted from the result. Example: outlays of 10 and 5 with no income
        // give one bean (0, 15).
        BigDecimal[] sums = new BigDecimal[2];
        for (RecordBean record : getRecords(from, to)) {
            sums[kind(record)] = record.getMoney().add(sums[kind(record)] == null ? BigDecimal.ZERO : sums[kind(record)]);
        }
        List<SumMoneyBean> result = new ArrayList<>();
        for (int type = 0; type < 2; type++) {
            if (sums[type] != null) {
                result.add(new SumMoneyBean(type, sums[type]));
            }
        }
        return result;
    }

    /** One total per month and kind for the records with from <= time < to, by month, then kind. */
    public List<MonthSumMoneyBean> getMonthSumMoney(Date from, Date to) {
        TreeMap<Long, BigDecimal[]> months = new TreeMap<>();
        Calendar calendar = Calendar.getInstance();
        for (RecordBean record : getRecords(from, to)) {
            calendar.setTime(record.getTime());
            // Truncates the record's time to the first of its month at midnight in the default
            // time zone, and uses that instant as the map key. TreeMap keeps the months oldest
            // first, although getRecords returns the newest first.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            BigDecimal[] sums = months.get(calendar.getTimeInMillis());
            if (sums == null) {
                sums = new BigDecimal[2];
                months.put(calendar.getTimeInMillis(), sums);
            }
            sums[kind(record)] = record.getMoney().add(sums[kind(record)] == null ? BigDecimal.ZERO : sums[kind(record)]);
        }
        List<MonthSumMoneyBean> result = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal[]> month : months.entrySet()) {
            for (int type = 0; type < 2; type++) {
                // Within a month, outlay comes before income, and a kind with no records is
                // skipped.
                if (month.getValue()[type] != null) {
                    result.add(new MonthSumMoneyBean(new Date(month.getKey()), type, month.getValue()[type]));
                }
            }
        }
        return result;
    }

    /** One total per record type of one kind for the records with from <= time < to, largest first. */
    public List<MonthSumItem> getTypeSumMoney(Date from, Date to, int type) {
        // Keyed by record type id. Insertion order matters only for ties: the sort below is
        // stable, so among equal sums the type whose newest record came first stays ahead.
        Map<Integer, MonthSumItem> items = new LinkedHashMap<>();
        for (RecordBean record : getRecords(from, to)) {
            if (kind(record) == type) {
                MonthSumItem item = items.get(record.getRecordTypeId());
                if (item == null) {
                    // Name and icon come from the first record seen of this type; every record of
                    // the type joins the same record_type row.
                    item = new MonthSumItem(record.getRecordTypeId(), record.getTypeName(), record.getImgName(), type);
                    items.put(record.getRecordTypeId(), item);
                }
                item.add(record.getMoney());
            }
        }
        List<MonthSumItem> result = new ArrayList<>(items.values());
        result.sort((a, b) -> b.getSumMoney().compareTo(a.getSumMoney()));
        return result;
    }

    private static int kind(RecordBean record) {
        // Any type other than 0 counts as income. The value comes from the joined record_type row.
        return record.getType() == 0 ? 0 : 1;
    }

    private void undoRecord(SQLiteDatabase db, int id) {
        // Reads through getRecord on the same database object, so inside the open transaction it
        // sees the row as stored before this call.
        RecordBean old = getRecord(id);
        if (old != null) {
            changeRecordMoney(db, old.getRecordTypeId(), old.getAssetsId(), old.getMoney(), -1);
        }
    }

    /** Outlay takes the amount out of the account, income puts it in; sign -1 undoes that. */
    private void changeRecordMoney(SQLiteDatabase db, int recordTypeId, Integer assetsId, BigDecimal money, int sign) {
        RecordType recordType = getRecordType(recordTypeId);
        // Example: an outlay type with sign 1 gives -1 and takes the amount out. An income type,
        // or a type id with no row, gives +1. Undo passes sign -1, which flips either case.
        int kindSign = recordType != null && recordType.getType() == 0 ? -1 : 1;
        changeMoney(db, assetsId, money, kindSign * sign);
    }

    // ---- accounts ----

    public int insertAsset(DebtAsset asset) {
        return (int) db().insertOrThrow("assets", null, values(asset));
    }

    /** Saves every field, money included (an edit of the balance). */
    public void updateAsset(DebtAsset asset) {
        // Money is written too, so this overwrites any balance change made by other writes since
        // the asset was read.
        db().update("assets", values(asset), "id = ?", args(asset.getId()));
    }

    /** Deletes the account; records that named it keep their id and are shown without a name. */
    public void deleteAsset(int id) {
        db().delete("assets", "id = ?", args(id));
    }

    public DebtAsset getAsset(int id) {
        return first(query(ASSET_SELECT + " WHERE id = ?", DebtRepository::readAsset, id));
    }

    /** Every account, debt accounts included, in the order they were added. */
    public List<DebtAsset> getAssets() {
        return query(ASSET_SELECT + " ORDER BY id", DebtRepository::readAsset);
    }

    private void changeMoney(SQLiteDatabase db, Integer assetsId, BigDecimal money, int sign) {
        // A record, transfer or debt record without this account changes nothing here.
        if (assetsId == null) {
            return;
        }
        // Reads the current balance and writes back the balance plus or minus money; an id with no
        // asset row is skipped. Example: balance 100, money 30, sign -1 stores "70".
        DebtAsset asset = getAsset(assetsId);
        if (asset != null) {
            ContentValues values = new ContentValues();
            values.put("money", asset.getMoney().add(sign < 0 ? money.negate() : money).toPlainString());
            db.update("assets", values, "id = ?", args(assetsId));
        }
    }

    // ---- transfers ----

    /** Saves a new transfer, moves its amount from the out account to the in account, returns its id. */
    public int insertTransfer(TransferBean transfer) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Same order as insertRecord: if moving the money throws, the insert is rolled back
            // with it.
            int id = (int) db.insertOrThrow("transfer", null, values(transfer));
            changeTransferMoney(db, transfer, 1);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void updateTransfer(TransferBean transfer) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Undo before the update, as with records. Example: a transfer of 50 from A to B
            // edited to 20 first puts 50 back on A and takes 50 from B, then moves 20 from A to B.
            undoTransfer(db, transfer.getId());
            db.update("transfer", values(transfer), "id = ?", args(transfer.getId()));
            changeTransferMoney(db, transfer, 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteTransfer(int id) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            undoTransfer(db, id);
            db.delete("transfer", "id = ?", args(id));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public TransferBean getTransfer(int id) {
        return first(query(TRANSFER_SELECT + " WHERE tr.id = ?", DebtRepository::readTransfer, id));
    }

    /** The transfers out of or into one account, newest first. */
    public List<TransferBean> getAssetTransfers(int assetsId) {
        return query(TRANSFER_SELECT + " WHERE tr.out_assets_id = ? OR tr.in_assets_id = ? ORDER BY tr.time DESC, tr.id DESC",
                DebtRepository::readTransfer, assetsId, assetsId);
    }

    private void undoTransfer(SQLiteDatabase db, int id) {
        TransferBean old = getTransfer(id);
        if (old != null) {
            changeTransferMoney(db, old, -1);
        }
    }

    private void changeTransferMoney(SQLiteDatabase db, TransferBean transfer, int sign) {
        // With sign 1 the out account loses the amount and the in account gains it; sign -1
        // reverses both. When both ids are the same account, the two changes cancel.
        changeMoney(db, transfer.getOutAssetsId(), transfer.getMoney(), -sign);
        changeMoney(db, transfer.getInAssetsId(), transfer.getMoney(), sign);
    }

    // ---- debt records ----

    /** Saves a new debt record, changes the debt account's and the money account's money, returns its id. */
    public int insertDebtRecord(DebtRecord record) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            int id = (int) db.insertOrThrow("debt_record", null, values(record));
            // Insert before changing the balances, so a failure in changeDebtMoney rolls back the
            // insert too.
            changeDebtMoney(db, record.getType(), record.getDebtAssetId(), record.getAssetId(), record.getMoney(), 1);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void updateDebtRecord(DebtRecord record) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Undo before the update, so the reversal uses the stored type, accounts and amount
            // rather than the edited ones.
            undoDebtRecord(db, record.getId());
            db.update("debt_record", values(record), "id = ?", args(record.getId()));
            changeDebtMoney(db, record.getType(), record.getDebtAssetId(), record.getAssetId(), record.getMoney(), 1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteDebtRecord(int id) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            undoDebtRecord(db, id);
            db.delete("debt_record", "id = ?", args(id));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DebtRecordBean getDebtRecord(int id) {
        return first(query(DEBT_SELECT + " WHERE d.id = ?", DebtRepository::readDebtRecord, id));
    }

    /** The debt records of one debt account, newest first. */
    public List<DebtRecordBean> getDebtRecords(int debtAssetId) {
        return query(DEBT_SELECT + " WHERE d.debt_assets_id = ? ORDER BY d.borrow_time DESC, d.id DESC",
                DebtRepository::readDebtRecord, debtAssetId);
    }

    /** The debt records whose money left or entered one account (not a debt account), newest first. */
    public List<DebtRecordBean> getAssetDebtRecords(int assetsId) {
        return query(DEBT_SELECT + " WHERE d.assets_id = ? ORDER BY d.borrow_time DESC, d.id DESC",
                DebtRepository::readDebtRecord, assetsId);
    }

    private void undoDebtRecord(SQLiteDatabase db, int id) {
        DebtRecordBean old = getDebtRecord(id);
        if (old != null) {
            changeDebtMoney(db, old.getType(), old.getDebtId(), old.getAssetsId(), old.getMoney(), -1);
        }
    }

    private void changeDebtMoney(SQLiteDatabase db, int type, Integer debtAssetId, Integer assetId, BigDecimal money, int sign) {
        // Example with sign 1 and money 100: type 1 gives the debt account +100 and the money
        // account -100, while type 4 gives the debt account -100 and the money account -100. Undo
        // with sign -1 flips every case.
        changeMoney(db, debtAssetId, money, type == 1 || type == 2 ? sign : -sign);
        changeMoney(db, assetId, money, type == 2 || type == 3 ? sign : -sign);
    }

    // ---- budgets ----

    public int insertBudget(Budget budget) {
        // Budgets move no money, so their writes are single statements without a transaction.
        return (int) db().insertOrThrow("budget", null, values(budget));
    }

    public void updateBudget(Budget budget) {
        db().update("budget", values(budget), "id = ?", args(budget.getId()));
    }

    public void deleteBudget(int id) {
        db().delete("budget", "id = ?", args(id));
    }

    public Budget getBudget(int id) {
        return first(query("SELECT id, category_id, money FROM budget WHERE id = ?", DebtRepository::readBudget, id));
    }

    /** The budget of one record type, or null when it has none. */
    public Budget getBudgetOfCategory(int categoryId) {
        // There is no ORDER BY, so when a category has several budget rows, SQLite decides which
        // one comes first.
        return first(query("SELECT id, category_id, money FROM budget WHERE category_id = ?", DebtRepository::readBudget, categoryId));
    }

    public List<Budget> getBudgets() {
        return query("SELECT id, category_id, money FROM budget ORDER BY id", DebtRepository::readBudget);
    }

    // ---- rows ----

    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    private <T> List<T> query(String sql, RowReader<T> reader, Object... args) {
        // Every argument is bound as a string through String.valueOf. Dates must therefore be
        // passed as getTime() longs, as getRecords does.
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        List<T> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a reader throws.
        try (Cursor cursor = db().rawQuery(sql, selectionArgs)) {
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
        }
        return rows;
    }

    private static <T> T first(List<T> rows) {
        // Returning null on an empty list is how every single-row getter reports a missing id.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String[] args(int id) {
        return new String[]{String.valueOf(id)};
    }

    private static BigDecimal money(Cursor c, int i) {
        // Money columns hold text written by plain. new BigDecimal parses it back with its scale,
        // and NULL stays null.
        return c.isNull(i) ? null : new BigDecimal(c.getString(i));
    }

    private static Date date(Cursor c, int i) {
        return c.isNull(i) ? null : new Date(c.getLong(i));
    }

    private static Integer integer(Cursor c, int i) {
        // Returns a boxed value, so a NULL column stays null instead of reading as 0.
        return c.isNull(i) ? null : c.getInt(i);
    }

    private static void put(ContentValues values, String key, Date date) {
        if (date == null) {
            values.putNull(key);
        } else {
            values.put(key, date.getTime());
        }
    }

    private static String plain(BigDecimal money) {
        // A missing amount is stored as "0". toPlainString avoids exponent notation, so 1E+3 is
        // stored as "1000".
        return money == null ? "0" : money.toPlainString();
    }

    private static RecordType readRecordType(Cursor c) {
        // Columns are read by position in the select list, not by name.
        RecordType t = new RecordType(c.getString(1), c.getString(2), c.getInt(3));
        t.setId(c.getInt(0));
        return t;
    }

    private static ContentValues values(RecordType t) {
        ContentValues values = new ContentValues();
        values.put("name", t.getName());
        values.put("img_name", t.getImgName());
        values.put("type", t.getType());
        return values;
    }

    private static RecordBean readRecord(Cursor c) {
        RecordBean r = new RecordBean();
        r.setId(c.getInt(0));
        r.setMoney(money(c, 1));
        r.setRemark(c.getString(2));
        r.setTime(date(c, 3));
        r.setCreateTime(date(c, 4));
        r.setRecordTypeId(c.getInt(5));
        r.setAssetsId(integer(c, 6));
        r.setTypeName(c.getString(7));
        r.setImgName(c.getString(8));
        r.setType(c.getInt(9));
        r.setAssetsName(c.getString(10));
        return r;
    }

    private static ContentValues values(RecordBean r) {
        ContentValues values = new ContentValues();
        values.put("money", plain(r.getMoney()));
        values.put("remark", r.getRemark());
        // A missing time or create time is filled with the current time at save.
        put(values, "time", r.getTime() == null ? new Date() : r.getTime());
        put(values, "create_time", r.getCreateTime() == null ? new Date() : r.getCreateTime());
        values.put("record_type_id", r.getRecordTypeId());
        // A null account id is stored as NULL, and changeMoney then skips it.
        values.put("assets_id", r.getAssetsId());
        return values;
    }

    private static DebtAsset readAsset(Cursor c) {
        DebtAsset a = new DebtAsset();
        a.setId(c.getInt(0));
        a.setName(c.getString(1));
        a.setType(c.getInt(2));
        a.setRemark(c.getString(3));
        a.setMoney(money(c, 4));
        a.setDate(date(c, 5));
        a.setRepaymentDay(date(c, 6));
        a.setCreateTime(date(c, 7));
        return a;
    }

    private static ContentValues values(DebtAsset a) {
        ContentValues values = new ContentValues();
        values.put("name", a.getName());
        values.put("type", a.getType());
        values.put("remark", a.getRemark());
        values.put("money", plain(a.getMoney()));
        put(values, "date", a.getDate());
        put(values, "repayment_day", a.getRepaymentDay());
        // Only create_time gets the current time as a default. A null date or repayment day stays
        // NULL.
        put(values, "create_time", a.getCreateTime() == null ? new Date() : a.getCreateTime());
        return values;
    }

    private static TransferBean readTransfer(Cursor c) {
        TransferBean t = new TransferBean();
        t.setId(c.getInt(0));
        t.setOutAssetsId(c.getInt(1));
        t.setInAssetsId(c.getInt(2));
        t.setMoney(money(c, 3));
        t.setRemark(c.getString(4));
        t.setTime(date(c, 5));
        t.setCreateTime(date(c, 6));
        t.setOutAssetsName(c.getString(7));
        t.setInAssetsName(c.getString(8));
        return t;
    }

    private static ContentValues values(TransferBean t) {
        ContentValues values = new ContentValues();
        values.put("out_assets_id", t.getOutAssetsId());
        values.put("in_assets_id", t.getInAssetsId());
        values.put("money", plain(t.getMoney()));
        values.put("remark", t.getRemark());
        put(values, "time", t.getTime() == null ? new Date() : t.getTime());
        put(values, "create_time", t.getCreateTime() == null ? new Date() : t.getCreateTime());
        return values;
    }

    private static DebtRecordBean readDebtRecord(Cursor c) {
        DebtRecordBean d = new DebtRecordBean();
        d.setId(c.getInt(0));
        d.setType(c.getInt(1));
        d.setMoney(money(c, 2));
        d.setDebtId(integer(c, 3));
        d.setDebtName(c.getString(4));
        d.setAssetsId(integer(c, 5));
        d.setAssetsName(c.getString(6));
        d.setDate(date(c, 7));
        d.setRemark(c.getString(8));
        d.setCreateTime(date(c, 9));
        return d;
    }

    private static ContentValues values(DebtRecord d) {
        ContentValues values = new ContentValues();
        values.put("type", d.getType());
        values.put("assets_id", d.getAssetId());
        values.put("debt_assets_id", d.getDebtAssetId());
        values.put("money", plain(d.getMoney()));
        values.put("remark", d.getRemark());
        // A null borrow time is stored as NULL, not as the current time.
        put(values, "borrow_time", d.getBorrowTime());
        put(values, "create_time", d.getCreateTime() == null ? new Date() : d.getCreateTime());
        return values;
    }

    private static Budget readBudget(Cursor c) {
        Budget b = new Budget();
        b.setId(c.getInt(0));
        b.setCategoryId(c.getInt(1));
        b.setMoney(money(c, 2));
        return b;
    }

    private static ContentValues values(Budget b) {
        ContentValues values = new ContentValues();
        values.put("category_id", b.getCategoryId());
        values.put("money", plain(b.getMoney()));
        return values;
    }
}
