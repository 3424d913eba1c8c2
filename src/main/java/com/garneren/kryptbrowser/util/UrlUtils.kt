package com.garneren.kryptbrowser.util

import android.net.Uri

object UrlUtils {

    // Etiqueta + URL base de búsqueda. Añadir un motor = añadir una fila.
    val ENGINES = listOf(
        "Google"     to "https://www.google.com/search?q=",
        "Bing"       to "https://www.bing.com/search?q=",
        "DuckDuckGo" to "https://duckduckgo.com/?q=",
        "Yahoo"      to "https://search.yahoo.com/search?p=",
        "Brave"      to "https://search.brave.com/search?q="
    )

    fun engineName(index: Int): String = ENGINES[index.coerceIn(0, ENGINES.lastIndex)].first

    // URL base de búsqueda del motor; el índice se limita al rango válido.
    fun engineQueryUrl(index: Int): String = ENGINES[index.coerceIn(0, ENGINES.lastIndex)].second

    fun searchQuery(text: String, engineIndex: Int): String =
        engineQueryUrl(engineIndex) + Uri.encode(text)

    // Decide si tratar la entrada como URL (dominio plausible) o como búsqueda; about:/file:/data: se devuelven tal cual.
    fun smartUrl(text: String, engineIndex: Int): String {
        val t = text.trim()
        if (t.isEmpty()) return t
        if (t.startsWith("about:") || t.startsWith("file:") || t.startsWith("data:")) return t
        val looksLikeUrl = when {
            t.contains(" ") -> false
            t.startsWith("http://") || t.startsWith("https://") -> true
            // Sin esquema: exige un punto que no esté al final y un host válido.
            !t.contains(".") || t.endsWith(".") -> false
            else -> hostPartIsValid(t)
        }
        return if (looksLikeUrl) normalize(t) else searchQuery(t, engineIndex)
    }

    // Valida la parte host (antes de cualquier "/", "?" o "#") de una URL sin esquema.
    // Acepta localhost, IPv4, o dominios cuyo último segmento sea alfabético (tld válido tipo .com).
    private fun hostPartIsValid(t: String): Boolean {
        val host = extractHost(t) ?: return false
        if (host.isEmpty() || host.contains("..")) return false
        if (host == "localhost") return true
        val labels = host.split('.')
        if (labels.size == 4 && labels.all {
                it.isNotEmpty() && it.length <= 3 && it.all { c -> c.isDigit() } &&
                    it.toInt() in 0..255
            }) return true
        val tld = labels.lastOrNull().orEmpty()
        return tld.length >= 2 && tld.all { it.isLetter() }
    }

    // Host en minúsculas, o null si no se puede extraer. Sin esquema se antepone uno: Uri leería
    // "//host:puerto" como esquema hasta el primer ':' y no daría host.
    fun extractHost(url: String): String? = try {
        val u = Uri.parse(if (url.contains("://")) url else "http://$url")
        u.host?.lowercase()
    } catch (e: Exception) {
        null
    }

    fun normalize(t: String): String {
        val url = t.trim()
        return when {
            url.startsWith("http://") || url.startsWith("https://") ||
                url.startsWith("file://") || url.startsWith("about:") -> url
            isLocalTarget(url) -> "http://$url"   // localhost / red local
            else -> "https://$url"
        }
    }

    // true si el host destino es localhost, .local (mDNS) o una IP de red privada o loopback.
    private fun isLocalTarget(target: String): Boolean {
        val host = extractHost(target) ?: return false
        if (host == "localhost" || host.endsWith(".local")) return true
        val parts = host.split('.')
        if (parts.size != 4 || parts.any { it.isEmpty() || !it.all(Char::isDigit) }) return false
        val a = parts[0].toIntOrNull() ?: return false
        val b = parts[1].toIntOrNull() ?: return false
        return a == 127 || a == 10 || (a == 192 && b == 168) || (a == 172 && b in 16..31)
    }

    // Dominio usado para el favicon; "" si no hay host.
    fun faviconDomain(url: String): String =
        extractHost(url) ?: ""

    // Host legible; para listados que no necesitan la ruta.
    fun prettyHost(url: String): String {
        val host = extractHost(url) ?: return url
        val slash = host.indexOf('/')
        return if (slash == -1) host else host.substring(0, slash)
    }
}
