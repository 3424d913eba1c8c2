package com.garneren.kryptbrowser.browser

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Per-tab callback set wired into the [TabWebClient] / [TabChromeClient] of
 * the WebView a [com.garneren.kryptbrowser.browser.Tab] owns, so each event
 * is reported together with the tab it belongs to.
 */
interface TabWebCallback {
    fun onPageStarted(tab: Tab, url: String)
    fun onPageFinished(tab: Tab, url: String, view: WebView)
    fun onReceivedTitle(tab: Tab, title: String)
    fun onReceivedIcon(tab: Tab, icon: Bitmap)
    fun onProgressChanged(tab: Tab, progress: Int)
    /**
     * isMainFrame is false when only a subresource failed, so that case can be told apart from a
     * failed page.
     */
    fun onPageError(tab: Tab, isMainFrame: Boolean)
    /**
     * Not tab-scoped: fullscreen video is handled once for the whole screen.
     */
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
    fun onHideCustomView()
}
