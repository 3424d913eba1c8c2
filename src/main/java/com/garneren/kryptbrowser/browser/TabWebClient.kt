/*
 * Handles navigation and resource loading for one Tab's WebView. Web schemes load in place, other
 * schemes go to outside apps, privacy scripts are injected according to the preferences, ad
 * requests get an empty body, and page events are forwarded to the TabWebCallback with the tab.
 */
package com.garneren.kryptbrowser.browser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garneren.kryptbrowser.App
import java.io.ByteArrayInputStream
import java.util.Locale

class TabWebClient(
    private val tab: Tab,
    private val activity: Activity,
    private val callback: TabWebCallback
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val scheme = request.url.scheme?.lowercase(Locale.ROOT)
        // Returning false lets the WebView load the URL itself, while true means the navigation is
        // handled here.
        when (scheme) {
            "http", "https", "data", "about" -> {
                val prefs = App.instance.prefs
                if (prefs.httpsOnlyMode && scheme == "http" &&
                    !url.contains("localhost") && !url.contains("127.0.0.1")) {
                    val secureUrl = "https://" + url.removePrefix("http://")
                    view.loadUrl(secureUrl)
                    return true
                }
                return false
            }
            "intent", "tel", "mailto", "sms" -> {
                try {
                    // A parse failure, or no app to handle the link, is swallowed, and true is
                    // still returned so the page stays put.
                    val intent = Intent.parseUri(url, 0)
                    // Pages must not target a specific component
                    intent.component = null
                    intent.selector = null
                    activity.startActivity(intent)
                } catch (_: Exception) {}
                return true
            }
            else -> {
                try {
                    // Any other scheme is offered to the system as a view intent and is never
                    // loaded by the WebView.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (_: Exception) {}
                return true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        val prefs = App.instance.prefs
        if (prefs.webrtcProtection) {
            view.evaluateJavascript(WebPrivacyScripts.WEBRTC_GUARD_JS, null)
        }
        if (prefs.dntGpcEnabled) {
            view.evaluateJavascript(WebPrivacyScripts.GPC_DNT_JS, null)
        }
        callback.onPageStarted(tab, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        val prefs = App.instance.prefs
        if (prefs.adBlockEnabled) {
            view.evaluateJavascript(WebPrivacyScripts.COSMETIC_ADBLOCK_JS, null)
        }
        callback.onPageFinished(tab, url, view)
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()
        // A blocked URL gets an empty text/plain response instead of a network fetch, and null
        // lets the request load normally.
        if (App.instance.adblock.isAd(url)) {
            App.instance.adblock.countBlocked()
            return WebResourceResponse(
                "text/plain", "utf-8", ByteArrayInputStream(ByteArray(0))
            )
        }
        return null
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Reports every load error with whether it hit the main frame.
        callback.onPageError(tab, request.isForMainFrame)
    }
}
