package com.garneren.kryptbrowser.util

import android.util.Log
import java.util.Locale

/**
 * Parser de listas de proxies (texto plano, típicamente
 * `ip:puerto` por línea, en multitud de variantes).
 *
 * Normaliza: scheme opcional (http/https/socks/socks4/socks5),
 * credenciales como `user:pass@ip:puerto`, formato
 * `host:port:user:pass` y comentarios. Descarta lo inválido,
 * deduplica host:port:user y acota a [MAX_ENTRIES] entradas.
 */
object ProxyListParser {

    /** Máx. proxies aceptados por importación. */
    private const val MAX_ENTRIES = 100

    class Entry(
        val type: Int,            // 2 = socks, 1 = https, 0 por defecto
        val host: String,
        val port: Int,
        val user: String,
        val pass: String,
        var country: String? = null,  // código de país
        var exitIp: String? = null    // IP de salida
    )

    private val HOSTPORT = Regex("""^([A-Za-z0-9.-]+):(\d{1,5})""")

    fun parse(text: String): List<Entry> {
        val out = ArrayList<Entry>()
        val seen = HashSet<String>()
        for (raw in text.lineSequence()) {
            if (out.size >= MAX_ENTRIES) break
            var line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue

            var type = -1 // -1 = no indicado
            when {
                line.startsWith("socks5://", true) -> { type = 2; line = line.substring(9) }
                line.startsWith("socks4://", true) -> { type = 2; line = line.substring(9) }
                line.startsWith("socks://", true)  -> { type = 2; line = line.substring(8) }
                line.startsWith("https://", true)  -> { type = 1; line = line.substring(8) }
                line.startsWith("http://", true)   -> { line = line.substring(7) }
            }
            line = line.trim()
            if (line.isEmpty()) continue

            var user = ""
            var pass = ""

            // variante `user:pass@ip:puerto`
            val at = line.lastIndexOf('@')
            if (at > 0) {
                val cred = line.substring(0, at)
                if (cred.none { it.isWhitespace() } && ':' in cred) {
                    val c = cred.split(':', limit = 2)
                    user = c[0]; pass = c.getOrElse(1) { "" }
                    line = line.substring(at + 1)
                }
            }

            val m = HOSTPORT.find(line) ?: continue
            val host = m.groupValues[1]
            val port = m.groupValues[2].toIntOrNull() ?: continue
            if (".." in host) continue
            if (port !in 1..65535) continue

            // variante host:port:user:pass
            if (user.isEmpty()) {
                val tail = line.substring(m.range.last + 1)
                if (tail.startsWith(":")) {
                    val t = tail.trim().split(':').filter { it.isNotEmpty() }
                    if (t.size == 2 && '.' !in t[0]) { user = t[0]; pass = t[1] }
                }
            }

            // Dedup por host:port:user.
            val key = "$host:$port:$user"
            if (!seen.add(key)) continue

            // Depuración: qué quedó parseado, sin volcar credenciales al log en claro.
            val passLog = if (pass.isEmpty()) "" else "***"
            Log.d("", "parse '$host:$port tipo=$type user='$user' pass=$passLog")

            out += Entry(if (type == -1) 0 else type, host, port, user, pass)
        }
        return out
    }

    /**
     * Código de país → bandera emoji (indicadores regionales desde U+1F1E6).
     * Vacío si el código no es válido.
     */
    fun flagOf(country: String?): String {
        if (country == null || !Regex("[A-Za-z]{2}").matches(country)) return ""
        val base = 0x1F1E6
        return try {
            val a = country[0].uppercaseChar() - 'A'
            val b = country[1].uppercaseChar() - 'A'
            String(Character.toChars(base + a)) + String(Character.toChars(base + b))
        } catch (_: Throwable) { "" }
    }

    /** Código de país → nombre localizado. Vacío si el código no es válido. */
    fun nameOf(country: String?): String {
        if (country == null || !Regex("[A-Za-z]{2}").matches(country)) return ""
        return try {
            Locale("", country).displayCountry.orEmpty()
        } catch (_: Throwable) { "" }
    }
}
