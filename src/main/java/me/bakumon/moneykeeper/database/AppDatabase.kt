/*
 * Opens the SQLite file through SQLiteOpenHelper, creating every table and the default record
 * types the first time the file is made. getInstance keeps one helper for the running application.
 * When the application object changes, it closes the old helper and replaces it.
 */
package me.bakumon.moneykeeper.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import me.bakumon.moneykeeper.App

/**
 * The app's database. Money is kept as decimal text (BigDecimal.toPlainString), dates as epoch
 * milliseconds. record_type.type and a record's kind: 0 outlay, 1 income; assets.type -1 money
 * lent out, -2 money borrowed, others ordinary accounts; debt_record.type 1 lend out, 2 borrow in,
 * 3 collect, 4 repay. A deleted record type keeps its row (state 1) so old records keep their name.
 */
class AppDatabase private constructor(private val app: Context) :
    SQLiteOpenHelper(app, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE record_type (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, img_name TEXT NOT NULL, type INTEGER NOT NULL, state INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE assets (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type INTEGER NOT NULL, remark TEXT, money TEXT NOT NULL, date INTEGER, repayment_day INTEGER, create_time INTEGER)")
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, money TEXT NOT NULL, remark TEXT, time INTEGER NOT NULL, create_time INTEGER, record_type_id INTEGER NOT NULL, assets_id INTEGER)")
        // Indexes record.time, so reads that filter or sort records by date can use the index
        // instead of scanning the table.
        db.execSQL("CREATE INDEX record_time ON record (time)")
        db.execSQL("CREATE TABLE transfer (id INTEGER PRIMARY KEY AUTOINCREMENT, out_assets_id INTEGER NOT NULL, in_assets_id INTEGER NOT NULL, money TEXT NOT NULL, remark TEXT, time INTEGER NOT NULL, create_time INTEGER)")
        db.execSQL("CREATE TABLE debt_record (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, assets_id INTEGER, debt_assets_id INTEGER, money TEXT NOT NULL, remark TEXT, borrow_time INTEGER, create_time INTEGER)")
        db.execSQL("CREATE TABLE budget (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL, money TEXT NOT NULL)")
        // Outlay types go in first, then income types. On a fresh table, AUTOINCREMENT gives the 8
        // outlay types ids 1 to 8 and the 5 income types ids 9 to 13. Both lists have an "Other",
        // told apart by type.
        for ((type, names) in listOf(0 to OUTLAY_TYPES, 1 to INCOME_TYPES)) {
            for ((name, imgName) in names) {
                // The insert sets only name, img_name and type, so every seeded type gets state 0
                // from the column default.
                db.insert("record_type", null, ContentValues().apply {
                    put("name", name)
                    put("img_name", imgName)
                    put("type", type)
                })
            }
        }
    }

    /**
     * With VERSION 1, no file has an older version, so this does nothing. Raising VERSION without
     * adding steps here leaves existing files' schema as it was.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val NAME = "money_keeper.db"
        private const val VERSION = 1

        /** Default outlay types: name to icon name. */
        private val OUTLAY_TYPES = listOf(
            "Food" to "food", "Shopping" to "shopping", "Transport" to "transport",
            "Housing" to "housing", "Entertainment" to "entertainment", "Medical" to "medical",
            "Education" to "education", "Other" to "other"
        )

        /** Default income types: name to icon name. */
        private val INCOME_TYPES = listOf(
            "Salary" to "salary", "Bonus" to "bonus", "Investment" to "investment",
            "Gift" to "gift", "Other" to "other"
        )

        private var instance: AppDatabase? = null

        /** The database of the running application; null before the application has started. */
        @JvmStatic
        @Synchronized
        fun getInstance(): AppDatabase? {
            val app = App.getInstance() ?: return null
            // Compared by identity: a new application object gets a fresh helper, and the old one
            // is closed first, so only one open helper remains.
            if (instance?.app !== app) {
                instance?.close()
                instance = AppDatabase(app)
            }
            return instance
        }
    }
}
