/*
 * Keeps a set of blocked host names parsed from a hosts-format file and answers whether a URL's
 * host, or any parent domain of it, is in that set. Loads and remote updates both run on one
 * single-thread executor, so they never overlap, and a load queued by an update finishes before
 * anything queued after it. The set and the ready flag are swapped under a lock on hosts, and
 * lookups take the same lock, so a query sees either the whole old set or the whole new one.
 * Blocked requests are also counted and flushed to prefs in steps of ten.
 */
package com.garneren.kryptbrowser.util

import android.content.Context
import com.garneren.kryptbrowser.App
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

class Adblock(private val context: Context) {

    /**
     * Becomes true only after a load fills hosts. A failed load sets it to false, and lookups then
     * return false.
     */
    @Volatile var ready: Boolean = false
        private set
    /**
     * Counts blocks in this session. Prefs store the flushed part in multiples of ten.
     */
    @Volatile var sessionBlocked: Int = 0
        private set

    private val hosts = HashSet<String>(50000)
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Holds the list written by updateFromRemote. It is read in preference to the bundled asset.
     */
    private val cachedFile by lazy { File(context.filesDir, "hosts_cached.txt") }

    fun loadAsync() {
        executor.execute {
            try {
                // The file is parsed into a local set, so the shared set is locked only for the
                // swap.
                val set = HashSet<String>(60000)
                // Prefer a cached/updated file if it exists, otherwise bundled asset
                val stream = if (cachedFile.exists() && cachedFile.length() > 1024) {
                    cachedFile.inputStream()
                } else {
                    context.assets.open("hosts.txt")
                }
                stream.bufferedReader().useLines { lines ->
                    lines.forEach { raw ->
                        val line = raw.trim().lowercase()
                        if (line.isEmpty() || line.startsWith("#") || line.startsWith("!")) return@forEach
                        val parts = line.split("\\s+".toRegex())
                        val domain = parts.lastOrNull { it.isNotBlank() } ?: return@forEach
                        // Tokens of three characters or fewer, and any token containing a slash,
                        // are dropped.
                        if (domain.length > 3 && '/' !in domain) set.add(domain)
                    }
                }
                synchronized(hosts) {
                    hosts.clear()
                    hosts.addAll(set)
                    ready = true
                }
            } catch (e: Exception) {
                synchronized(hosts) { ready = false }
            }
        }
    }

    fun updateFromRemote(url: String = "https://raw.githubusercontent.com/StevenBlack/hosts/master/hosts",
                         onComplete: (Boolean, Int) -> Unit) {
        executor.execute {
            var success = false
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(Duration.ofSeconds(10))
                    .readTimeout(Duration.ofSeconds(20))
                    .build()
                val req = Request.Builder().url(url).build()
                client.newCall(req).execute().use { resp ->
                    if (resp.isSuccessful && resp.body != null) {
                        // The download goes to a temp file first, so a failed or short download
                        // never replaces the cached list.
                        val tmp = File(context.filesDir, "hosts_tmp.txt")
                        tmp.outputStream().use { out -> resp.body!!.byteStream().copyTo(out) }
                        // Bodies of 10,000 bytes or less are discarded.
                        if (tmp.length() > 10_000) {
                            if (cachedFile.exists()) cachedFile.delete()
                            tmp.renameTo(cachedFile)
                            App.instance.prefs.adblockLastUpdate = System.currentTimeMillis()
                            // This call only queues a load on the same executor, so the reload
                            // starts after the current task returns.
                            loadAsync()
                            success = true
                        } else tmp.delete()
                    }
                }
            } catch (e: Exception) { success = false }
            // Queued behind the loadAsync above, so the size is the new list's; the callback runs
            // on the executor thread.
            executor.execute { onComplete(success, hosts.size) }
        }
    }

    fun isAd(url: String): Boolean {
        if (!App.instance.prefs.adBlockEnabled) return false
        val host = UrlUtils.extractHost(url) ?: return false
        return matches(host)
    }

    /**
     * Every tenth call adds ten to the stored total. After 23 calls, for example, 20 have been
     * flushed and 3 exist only in this session.
     */
    fun countBlocked() { sessionBlocked++; if (sessionBlocked % 10 == 0) App.instance.prefs.blockedTotal = App.instance.prefs.blockedTotal + 10 }
    /**
     * Adds the unflushed remainder, which is 3 in the 23-call example.
     */
    fun totalForDisplay() = App.instance.prefs.blockedTotal + sessionBlocked % 10

    /**
     * Checks the full host, then each suffix after a dot. For "a.ads.com" it tests "a.ads.com",
     * "ads.com" and "com".
     */
    private fun matches(host: String): Boolean {
        synchronized(hosts) {
            if (!ready || hosts.isEmpty()) return false
            if (hosts.contains(host)) return true
            var idx = host.indexOf('.')
            // The length check skips the empty suffix after a trailing dot.
            while (idx != -1 && idx < host.length - 1) {
                if (hosts.contains(host.substring(idx + 1))) return true
                idx = host.indexOf('.', idx + 1)
            }
            return false
        }
    }
}
