/*
 * Keeps two SQLite tables behind one SQLiteOpenHelper: quick, an ordered list of title/URL pairs,
 * and downloads, a log of saved files with a failed flag. Each method opens readableDatabase or
 * writableDatabase when it is called. The first such access makes the helper run onCreate or
 * onUpgrade. Cursors are read inside use so they close. addQuick computes each quick row's pos
 * from the current maximum. addDownload and updateDownloadPath write download rows, and
 * completedDownloads reads back only the non-failed ones.
 */
package com.garneren.kryptbrowser.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Local SQLite for the small, durable collections: the user's Quick-access
 * pages and the download history.
 */
class Db(context: Context) : SQLiteOpenHelper(context, "krypt.db", null, 2) {

    override fun onCreate(db: SQLiteDatabase) {
        // pos orders the quick list. url has no UNIQUE constraint, so only the check in addQuick
        // keeps duplicates out.
        db.execSQL("CREATE TABLE quick(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, url TEXT NOT NULL, pos INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE downloads(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, url TEXT NOT NULL, path TEXT NOT NULL, size INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL, failed INTEGER NOT NULL DEFAULT 0)")
    }

    /**
     * Any upgrade drops every table, including the history and bookmarks tables of earlier
     * schemas, so all saved rows are lost.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop legacy and current tables, then recreate.
        db.execSQL("DROP TABLE IF EXISTS history")
        db.execSQL("DROP TABLE IF EXISTS bookmarks")
        db.execSQL("DROP TABLE IF EXISTS quick")
        db.execSQL("DROP TABLE IF EXISTS downloads")
        onCreate(db)
    }

    fun quickPages(): List<QuickPage> {
        val out = ArrayList<QuickPage>()
        // Rows with the same pos fall back to id, which is insertion order.
        readableDatabase.rawQuery("SELECT id,title,url FROM quick ORDER BY pos ASC, id ASC", null).use { c ->
            while (c.moveToNext()) out.add(QuickPage(c.getLong(0), c.getString(1), c.getString(2)))
        }
        return out
    }

    /** Adds a quick page; returns false if the URL is already present. */
    fun addQuick(title: String, url: String): Boolean {
        // The check is an exact string match over the full list, so URLs that differ only in case
        // or a trailing slash are both stored.
        if (quickPages().any { it.url == url }) return false
        // MAX returns NULL on an empty table, which gives 0. Otherwise, positions 0, 1 and 4 give
        // 5, so a new page always goes last.
        val pos = readableDatabase.rawQuery("SELECT MAX(pos) FROM quick", null).use {
            if (it.moveToFirst() && !it.isNull(0)) it.getInt(0) + 1 else 0
        }
        val cv = ContentValues().apply { put("title", title); put("url", url); put("pos", pos) }
        // insert returns -1 on failure, which is reported as false.
        return writableDatabase.insert("quick", null, cv) != -1L
    }

    /**
     * Returns the number of rows removed, 0 or 1 since id is the key.
     */
    fun removeQuick(id: Long): Int = writableDatabase.delete("quick", "id=?", arrayOf(id.toString()))

    /**
     * COUNT(*) always yields exactly one row, so the result of moveToFirst needs no check.
     */
    fun countQuick(): Int =
        readableDatabase.rawQuery("SELECT COUNT(*) FROM quick", null).use { it.moveToFirst(); it.getInt(0) }

    fun addDownload(name: String, url: String, path: String, size: Long, failed: Boolean) {
        val cv = ContentValues().apply {
            put("name", name); put("url", url); put("path", path); put("size", size)
            // time is stamped here, at insertion, and completedDownloads sorts by it.
            put("time", System.currentTimeMillis()); put("failed", if (failed) 1 else 0)
        }
        writableDatabase.insert("downloads", null, cv)
    }

    /** Updates a download row's path, size and failed flag. */
    fun updateDownloadPath(id: Long, path: String, size: Long, failed: Boolean) {
        // time is left as it was, and an id with no row updates nothing.
        val cv = ContentValues().apply { put("path", path); put("size", size); put("failed", if (failed) 1 else 0) }
        writableDatabase.update("downloads", cv, "id=?", arrayOf(id.toString()))
    }

    fun completedDownloads(): List<DownloadRec> {
        val out = ArrayList<DownloadRec>()
        // Failed rows are skipped, and the newest come first.
        readableDatabase.rawQuery(
            "SELECT id,name,url,path,size,time,failed FROM downloads WHERE failed=0 ORDER BY time DESC", null
        ).use { c ->
            while (c.moveToNext()) {
                // failed is set to false because the WHERE clause admits only rows with failed=0.
                out.add(DownloadRec(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getLong(4), c.getLong(5), false))
            }
        }
        return out
    }

    fun deleteDownload(id: Long): Int = writableDatabase.delete("downloads", "id=?", arrayOf(id.toString()))

    /**
     * A null where clause deletes every row and returns how many were removed.
     */
    fun clearDownloadRecords(): Int = writableDatabase.delete("downloads", null, null)
}
