/*
 * Holds one row of the downloads table, column for column, as Db reads it.
 */
package com.garneren.kryptbrowser.data

data class DownloadRec(
    val id: Long, val name: String, val url: String, val path: String,
    val size: Long, val time: Long, val failed: Boolean
)
