package com.garneren.kryptbrowser.net

import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.util.UrlUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

/** Search suggestions from an OpenSearch-style service: `["query", ["s1", "s2", ...]]`. */
object Suggest {
    /** The service address; the query is appended, URL-encoded. */
    var endpoint = "https://duckduckgo.com/ac/?type=list&q="

    fun fetch(query: String, engineIndex: Int): List<Suggestion> {
        val q = query.trim()
        if (q.isEmpty()) return emptyList()
        val out = ArrayList<Suggestion>()
        // Text that smartUrl takes as an address leads the list as a URL row.
        val smart = UrlUtils.smartUrl(q, engineIndex)
        if (smart != UrlUtils.searchQuery(q, engineIndex)) out += Suggestion(q, smart, 1)
        try {
            val client = OkHttpClient.Builder()
                .dns(DnsProviders.createDns(App.instance.prefs.dohProvider))
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build()
            val req = Request.Builder().url(endpoint + android.net.Uri.encode(q)).build()
            client.newCall(req).execute().use { resp ->
                val body = resp.body?.string()
                if (resp.isSuccessful && body != null) {
                    val list = JSONArray(body).getJSONArray(1)
                    for (i in 0 until list.length()) {
                        val s = list.optString(i)
                        if (s.isNotBlank()) out += Suggestion(s, UrlUtils.searchQuery(s, engineIndex), 0)
                    }
                }
            }
        } catch (_: Exception) {
            // A failed request or a malformed answer leaves what was gathered so far.
        }
        return out
    }
}
