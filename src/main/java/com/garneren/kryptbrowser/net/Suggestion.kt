package com.garneren.kryptbrowser.net

/** One dropdown row: type 0 is a search query, any other type a URL to open. */
data class Suggestion(val title: String, val url: String, val type: Int)
