package com.garneren.kryptbrowser.util

import androidx.core.content.pm.PackageInfoCompat
import com.garneren.kryptbrowser.App
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

object RemoteConfig {

    // OkHttp reutilizable con timeouts cortos.
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    data class UpdateInfo(
        val apkUrl: String,
        val versionName: String,
        val notes: String,
        val sha256: String = ""   // SHA-256 esperado del APK; vacío = sin verificación
    )

    /**
     * Consulta el config y devuelve info de actualización si el servidor anuncia una versión mayor.
     * Ejecutar SIEMPRE en un hilo de fondo. Devuelve null si la respuesta falla o no hay versión nueva.
     */
    @Throws(IOException::class, JSONException::class)
    fun fetchUpdate(): UpdateInfo? {
        val req = Request.Builder().url(configUrl).build()
        return client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) null else {
                val body = resp.body?.string() ?: return null
                val json = JSONObject(body)
                // Newer means above the installed version.
                val installed = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
                if (json.optInt("version_minima", 0) > PackageInfoCompat.getLongVersionCode(installed)) {
                    val apk = json.optString("apk", "").trim()
                    // Solo se aceptan descargas HTTPS.
                    if (!apk.startsWith("https://")) null else UpdateInfo(
                        apkUrl = apk,
                        versionName = json.optString("version_nombre", "").trim(),
                        notes = json.optString("notas", "").trim(),
                        sha256 = json.optString("sha256", "").trim()
                    )
                } else null
            }
        }
    }

    /**
     * Descarga el APK completo a [dest], notificando progreso (0-100) vía [onProgress].
     * Ejecutar en hilo de fondo. Devuelve false si falla la red o el disco.
     */
    fun download(url: String, dest: java.io.File, expectedSha256: String = "", onProgress: (Int) -> Unit): Boolean = try {
        // El SHA-256 se calcula mientras se escribe.
        val digest = if (expectedSha256.isNotBlank())
            java.security.MessageDigest.getInstance("SHA-256") else null
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) return false
            val body = resp.body ?: return false
            val input = body.byteStream()
            val total = body.contentLength()
            java.io.FileOutputStream(dest).use { out ->
                input.use { inp ->
                    val buf = ByteArray(8192)
                    var done = 0L
                    var lastPct = -1
                    while (true) {
                        val n = inp.read(buf)
                        if (n == -1) break
                        out.write(buf, 0, n)
                        digest?.update(buf, 0, n)
                        done += n
                        if (total > 0) {
                            val pct = (done * 100 / total).toInt()
                            if (pct != lastPct) { lastPct = pct; onProgress(pct) }
                        }
                    }
                }
            }
            // Si se pidió verificación y no coincide, el APK no se usa: se borra y falla.
            if (digest != null && expectedSha256.isNotBlank()) {
                val hex = digest.digest().joinToString("") { "%02x".format(it) }
                if (!hex.equals(expectedSha256, ignoreCase = true)) { dest.delete(); return false }
            }
            true
        }
    } catch (e: Exception) {
        false
    }

    /** The config address; a run may point it elsewhere. */
    var configUrl = "https://config.example/config.json"
}
