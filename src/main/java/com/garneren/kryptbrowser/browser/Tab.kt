package com.garneren.kryptbrowser.browser

import android.graphics.Bitmap
import android.webkit.WebView

/** Per-tab browser session state (the tab list lives in [TabsManager]). */
class Tab(val id: Long) {
    var title: String = ""
    /** Last known URL for the tab. */
    var url: String = ""
    var favicon: Bitmap? = null
    /**
     * Volatile so that a write made on one thread is seen by readers on other threads.
     */
    @Volatile
    var loading = false
    /** Whether the tab is currently showing the New Tab/home page. */
    var isHome = true
    /** Last thumbnail captured for the tabs grid. */
    var snapshot: Bitmap? = null
    /**
     * Set to null by TabsManager once the tab is closed and its WebView destroyed.
     */
    var webView: WebView? = null
    /** URL still waiting to be loaded into this tab. */
    var pendingUrl: String? = null
}
