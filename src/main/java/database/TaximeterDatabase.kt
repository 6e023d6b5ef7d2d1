/*
 * Opens a one-table SQLite store at version 1, which is created on first open and holds one row
 * per recorded point: its time, coordinates, distance, cost and the other per-point columns.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The taximeter's progress: one row per point of the current order, read back by index into its track. */
class TaximeterDatabase(context: Context) : SQLiteOpenHelper(context, "taximeter.db", null, 1) {

    /**
     * Returns the writable handle; the first call creates the file and runs onCreate.
     */
    fun getDb(): SQLiteDatabase = writableDatabase

    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE tablProgressTaximetr (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, lat REAL, lon REAL, " +
            "distance REAL, cost REAL, waiting INTEGER, status INTEGER, gid INTEGER, magvar REAL, speed REAL, pdop REAL, fix TEXT)"
    )

    /**
     * Empty, so raising the version alone would leave the old table as it was.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
