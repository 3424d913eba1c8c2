/*
 * Stores proxy entries as a JSON array string in the app prefs and reads them back, with save and
 * load sharing the same short keys.
 */
package com.garneren.kryptbrowser.util

import com.garneren.kryptbrowser.App
import org.json.JSONArray
import org.json.JSONObject

/** Persists the pool of verified proxies (with their country and exit IP) in the prefs as JSON. */
object VerifiedPool {
    /**
     * Any failure, such as malformed JSON or a missing host or port, yields an empty list, never a
     * partial one.
     */
    fun load(): List<ProxyListParser.Entry> = try {
        val arr = JSONArray(App.instance.prefs.proxyVerified)
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            ProxyListParser.Entry(
                type = o.optInt("t"), host = o.getString("h"), port = o.getInt("p"),
                user = o.optString("u"), pass = o.optString("w"),
                country = o.optString("c").takeIf { it.matches(Regex("[A-Za-z]{2}")) },
                exitIp = o.optString("ip").ifEmpty { null }
            )
        }
    } catch (_: Throwable) { emptyList() }

    fun save(list: List<ProxyListParser.Entry>) {
        val arr = JSONArray()
        list.forEach { e ->
            arr.put(JSONObject().apply {
                put("t", e.type); put("h", e.host); put("p", e.port)
                // Null country and exit IP are written as empty strings, which load turns back
                // into null.
                put("u", e.user); put("w", e.pass); put("c", e.country ?: ""); put("ip", e.exitIp ?: "")
            })
        }
        // Each save replaces the whole stored pool.
        App.instance.prefs.proxyVerified = arr.toString()
    }
}
