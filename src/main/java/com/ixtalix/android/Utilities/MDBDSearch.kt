/*
 * Keeps a short search history in one SQLite table. insertData moves a repeated term to the end
 * and removes one row once five are stored; getSearch reads up to five distinct terms back.
 */
package com.ixtalix.android.Utilities

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class MDBDSearch(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int)
    : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Only creates the table; onUpgrade is empty, so a version change keeps the existing schema
     * and rows.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // Create search history table
        db!!.execSQL("CREATE TABLE BUSQUEDA( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " busqueda_concepto TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    fun insertData(busqueda: String) {
        val db = this.writableDatabase
        if (db != null) {
            val values = ContentValues()
            values.put("busqueda_concepto", busqueda)

            // With rows a, b, c, d, e, inserting c deletes c, leaves four rows and appends c.
            // Inserting f matches nothing and still counts five, so the first row the cursor
            // returns is deleted before f is added.
            if (getRecordCount(db).toInt() >= 1) {
                val cursor = db.query("BUSQUEDA", null, null, null, null, null, null)
                getSearch().forEach {
                    if (it.toString() == busqueda) {
                        db.delete("BUSQUEDA", "busqueda_concepto=?", arrayOf(it.toString()))
                    }
                }

                if (getRecordCount(db).toInt() >= 5) {
                    // The query sets no ORDER BY, so the deleted row is whichever one SQLite
                    // returns first.
                    if (cursor.moveToFirst()) {
                        db.delete("BUSQUEDA", "_id=?", arrayOf(cursor.getString(cursor.getColumnIndex("_id"))))
                    }
                }
                cursor.close()
            }
            db.insert("BUSQUEDA", null, values)
            // The database is closed after each insert, so the next call opens it again.
            db.close()
        }
    }

    private fun getRecordCount(db: SQLiteDatabase): Long {
        val statement = db.compileStatement("SELECT COUNT(*) FROM BUSQUEDA")
        return statement.simpleQueryForLong()
    }

    fun getSearch(): ArrayList<Any> {
        val array = ArrayList<Any>()
        val db = this.readableDatabase
        val columns =
                arrayOf(
                        "busqueda_concepto")

        if (db != null) {
            // The distinct flag and the limit "5" cap the result at five unique terms, with no
            // order requested.
            db.query(true, "BUSQUEDA", columns, null,
                    null, null, null, null, "5").use {
                while (it.moveToNext()) {
                    array.add(it.getString(0))
                }
            }
        }
        return array
    }
}
