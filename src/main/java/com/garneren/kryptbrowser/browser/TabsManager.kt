package com.garneren.kryptbrowser.browser

import android.webkit.WebView

/**
 * Owns the ordered list of tabs and the currently-active tab index.
 *
 * The "current" tab is always the one the user is looking at. A [Tab] may
 * carry a [Tab.pendingUrl] that is still to be loaded.
 */
class TabsManager {

    private val tabs = ArrayList<Tab>()
    private var nextId = 1L
    /**
     * current is -1 exactly when tabs is empty, and a valid index otherwise.
     */
    private var current = -1

    val size: Int get() = tabs.size
    val isEmpty: Boolean get() = tabs.isEmpty()

    fun currentIndex(): Int = current

    /**
     * A copy, so callers can neither change the list nor see later changes through it.
     */
    fun all(): List<Tab> = ArrayList(tabs)

    fun currentTab(): Tab? = tabs.getOrNull(current)

    fun tabAt(position: Int): Tab? = tabs.getOrNull(position)

    fun indexOf(tab: Tab): Int = tabs.indexOf(tab)

    fun newTab(pendingUrl: String? = null, selectIt: Boolean = true): Tab {
        // Ids start at 1 and are never reused, even after tabs close.
        val t = Tab(id = nextId++)
        t.pendingUrl = pendingUrl
        tabs.add(t)
        // An unselected tab still becomes current when it is the only one, which keeps current
        // valid.
        if (selectIt || current == -1) {
            current = tabs.size - 1
        }
        return t
    }

    /** @param position target index inside the list. */
    fun select(position: Int): Tab? {
        if (position < 0 || position >= tabs.size) return null
        current = position
        return tabs[current]
    }

    /**
     * Closes the tab at [position] and tears down its [WebView]. Returns the
     * new current Tab (or null if the list is now empty).
     */
    fun closeAt(position: Int): Tab? {
        if (position < 0 || position >= tabs.size) return null
        // Both flags are taken before removal, because removeAt shifts later indices.
        val wasCurrent = position == current
        val wasLast = position == tabs.size - 1
        val removed = tabs.removeAt(position)
        destroy(removed)
        if (tabs.isEmpty()) {
            current = -1
            return null
        }
        // With [A,B,C] and current 2: closing 0 gives 1 (still C); closing 2 gives 1 (B). With
        // current 1, closing 1 keeps 1, now C.
        current = when {
            wasCurrent -> if (wasLast) tabs.size - 1 else position
            position < current -> current - 1
            else -> current
        }
        return tabs.getOrNull(current)
    }

    fun closeAll() {
        tabs.forEach { destroy(it) }
        tabs.clear()
        current = -1
    }

    private fun destroy(t: Tab) {
        t.webView?.let { wv ->
            wv.stopLoading()
            wv.loadUrl("about:blank")
            wv.clearHistory()
            wv.removeAllViews()
            wv.destroy()
        }
        // References are dropped so the destroyed WebView and the thumbnail bitmap can be
        // collected.
        t.webView = null
        t.snapshot = null
    }
}
