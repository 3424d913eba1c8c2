package com.garneren.kryptbrowser.net

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.widget.Toast
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** Runs page downloads into the app's downloads folder; the active ones live in memory only. */
object Downloader {

    class Item(val name: String, val url: String, val file: File) {
        @Volatile var done = 0L
        /** -1 while the size is unknown. */
        @Volatile var total = -1L
        @Volatile var call: Call? = null
    }

    val active = CopyOnWriteArrayList<Item>()
    private val main = Handler(Looper.getMainLooper())

    fun start(context: Context, url: String, name: String, userAgent: String?): Item {
        val app = context.applicationContext
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: app.filesDir
        dir.mkdirs()
        // A name that an earlier download's file holds gets a number: "report (1).csv".
        val base = name.substringBeforeLast('.')
        var file = File(dir, name)
        var n = 0
        while (file.exists()) file = File(dir, "$base (${++n})${name.removePrefix(base)}")
        val item = Item(file.name, url, file)
        active += item
        Thread { run(app, item, userAgent) }.start()
        return item
    }

    /** Stops the download; its partial file is removed by the worker. */
    fun cancel(item: Item) {
        active.remove(item)
        item.call?.cancel()
    }

    private fun run(app: Context, item: Item, userAgent: String?) {
        val client = OkHttpClient.Builder().dns(DnsProviders.createDns(App.instance.prefs.dohProvider)).build()
        val req = Request.Builder().url(item.url)
        CookieManager.getInstance().getCookie(item.url)?.let { req.header("Cookie", it) }
        if (!userAgent.isNullOrEmpty()) req.header("User-Agent", userAgent)
        val ok = try {
            val call = client.newCall(req.build()).also { item.call = it }
            call.execute().use { resp ->
                val body = resp.body
                if (!resp.isSuccessful || body == null) false else {
                    item.total = body.contentLength()
                    body.byteStream().use { input ->
                        item.file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) break
                                out.write(buf, 0, n)
                                item.done += n
                            }
                        }
                    }
                    item in active
                }
            }
        } catch (_: Exception) {
            false
        }
        val cancelled = item !in active
        if (ok) App.instance.db.addDownload(item.name, item.url, item.file.absolutePath, item.file.length(), false)
        else item.file.delete()
        // Leaves the active list only once its record or its removal is done, so a list never
        // shows it in neither place.
        active.remove(item)
        if (!cancelled) main.post {
            Toast.makeText(app, if (ok) R.string.download_complete else R.string.download_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
