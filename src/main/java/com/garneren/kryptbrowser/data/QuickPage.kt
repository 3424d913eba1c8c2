/*
 * Holds one quick-access row's id, title and URL, without its pos column.
 */
package com.garneren.kryptbrowser.data

data class QuickPage(val id: Long, val title: String, val url: String)
