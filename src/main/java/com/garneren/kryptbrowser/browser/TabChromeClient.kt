/*
 * Adapts WebChromeClient events for one Tab. The title and favicon are stored on the tab before
 * being passed to the TabWebCallback, progress and fullscreen custom-view events are forwarded as
 * they arrive, and location and other page permission requests are refused.
 */
package com.garneren.kryptbrowser.browser

import android.graphics.Bitmap
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garneren.kryptbrowser.util.Favicons
import com.garneren.kryptbrowser.util.UrlUtils

/** Per-tab WebChromeClient that routes events to the right tab. */
class TabChromeClient(
    private val tab: Tab,
    private val callback: TabWebCallback
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        callback.onProgressChanged(tab, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        // A null title is stored as an empty string, so neither the tab nor the callback sees
        // null.
        tab.title = title ?: ""
        callback.onReceivedTitle(tab, tab.title)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        if (icon != null) {
            tab.favicon = icon
            // Cache the icon under the tab URL's domain; skipped when no domain is known.
            val d = UrlUtils.faviconDomain(tab.url)
            if (d.isNotEmpty()) {
                Favicons.put(d, icon)
            }
            callback.onReceivedIcon(tab, icon)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, cb: GeolocationPermissions.Callback?) {
        // Refuses location access for the origin, and the last false means the refusal is not
        // remembered.
        cb?.invoke(origin, false, false)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Camera, microphone and other resource requests from a page are always denied.
        request.deny()
    }

    override fun onShowCustomView(view: View, cb: WebChromeClient.CustomViewCallback) =
        callback.onShowCustomView(view, cb)

    override fun onHideCustomView() = callback.onHideCustomView()
}
