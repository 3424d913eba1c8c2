package com.garneren.kryptbrowser.util

import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import java.io.IOException
import java.net.Authenticator
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Tests proxies against a check address and applies one to the app's WebViews. */
object ProxyManager {
    /** Answers JSON with the caller's IP ("ip") and two-letter country ("country"). */
    var checkUrl = "https://ipinfo.io/json"

    /** code: 0 works, 1 unreachable or failing, 2 authentication refused, 3 no internet. */
    class Result(val code: Int, val ip: String? = null, val country: String? = null)

    fun check(type: Int, host: String, port: Int, user: String, pass: String): Result {
        val proxyType = if (type == 2) Proxy.Type.SOCKS else Proxy.Type.HTTP
        val builder = client().newBuilder().proxy(Proxy(proxyType, InetSocketAddress.createUnresolved(host, port)))
        if (user.isNotEmpty()) {
            if (type == 2) {
                // The JDK's SOCKS client asks the default Authenticator for its credentials.
                Authenticator.setDefault(object : Authenticator() {
                    override fun getPasswordAuthentication() =
                        if (requestingHost == host && requestingPort == port)
                            PasswordAuthentication(user, pass.toCharArray()) else null
                })
            } else {
                builder.proxyAuthenticator { _, resp ->
                    if (resp.request.header("Proxy-Authorization") != null) null
                    else resp.request.newBuilder().header("Proxy-Authorization", Credentials.basic(user, pass)).build()
                }
            }
        }
        try {
            builder.build().newCall(Request.Builder().url(checkUrl).build()).execute().use { resp ->
                if (resp.code == 407) return Result(2)
                if (resp.isSuccessful) {
                    val json = runCatching { JSONObject(resp.body?.string().orEmpty()) }.getOrNull()
                    return Result(0, json?.optString("ip")?.ifEmpty { null },
                        json?.optString("country")?.takeIf { it.matches(Regex("[A-Za-z]{2}")) }?.uppercase())
                }
            }
        } catch (e: IOException) {
            if (e.message.orEmpty().contains("auth", ignoreCase = true)) return Result(2)
        }
        // The proxy failed: a direct request tells a dead proxy from a missing connection.
        return try {
            client().newCall(Request.Builder().url(checkUrl).build()).execute().use { Result(1) }
        } catch (_: IOException) {
            Result(3)
        }
    }

    private fun client() = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /** Routes every WebView of the app through the proxy; false where the WebView can't take one. */
    fun apply(type: Int, host: String, port: Int): Boolean {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) return false
        val scheme = when (type) { 2 -> "socks5"; 1 -> "https"; else -> "http" }
        val config = ProxyConfig.Builder().addProxyRule("$scheme://$host:$port").build()
        ProxyController.getInstance().setProxyOverride(config, { it.run() }, {})
        return true
    }

    /** Back to a direct connection; false where the WebView has no proxy override. */
    fun clear(): Boolean {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) return false
        ProxyController.getInstance().clearProxyOverride({ it.run() }, {})
        return true
    }
}
