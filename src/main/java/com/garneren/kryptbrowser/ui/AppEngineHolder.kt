package com.garneren.kryptbrowser.ui

import com.garneren.kryptbrowser.App

/** The search engine that the user chose, for code that has no activity at hand. */
object AppEngineHolder {
    val engineIndex: Int get() = App.instance.prefs.engineIndex
}
