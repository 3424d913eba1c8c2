package com.garneren.kryptbrowser.util

import org.json.JSONArray

/**
 * Detects what a pasted text contains:
 *  - Netscape cookies.txt (lines with at least 6 tabs)
 *  - JSON array ([{name,value,domain,path,secure},...])
 *  - Header-style "name=value" pairs
 */
object CookieTextParser {
    data class Parsed(
        val name: String,
        val value: String,
        val domain: String?,
        val path: String?,
        val secure: Boolean?
    )

    /** Parses pasted cookie text in any of the supported formats. */
    fun parse(text: String): List<Parsed> {
        // Trims whitespace and format characters (e.g. a BOM) at both ends.
        val t = text.trim { it.isWhitespace() || it.category == CharCategory.FORMAT }
        if (t.isEmpty()) return emptyList()

        // 1) JSON array detection
        run {
            val start = t.indexOf('[')
            val end = t.lastIndexOf(']')
            if (start in 0..end) {
                val maybe = t.substring(start, end + 1)
                val viaJson = runCatching { parseJson(maybe) }.getOrDefault(emptyList())
                if (viaJson.isNotEmpty()) return viaJson
            }
        }

        // 2) Netscape cookies.txt — at least one line with ≥7 tab columns
        val hasTabbedLine = t.lines().any { it.count { c -> c == '\t' } >= 6 }
        if (hasTabbedLine) return parseNetscape(t)

        // 3) Fallback: "name=value" header-style
        return parseHeaderLine(t)
    }

    /** Returns the first non-blank cookie domain, without a leading dot and lowercased. */
    fun detectDomain(text: String): String? {
        val parsed = parse(text)
        val anyDomain = parsed.firstNotNullOfOrNull { it.domain?.takeIf { d -> d.isNotBlank() } }
        return anyDomain?.removePrefix(".")?.lowercase()
    }

    private fun parseNetscape(text: String): List<Parsed> {
        val out = ArrayList<Parsed>()
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.isEmpty()) continue
            // Lines prefixed with "#HttpOnly_" are cookies, not comments.
            val clean = if (line.startsWith("#HttpOnly_")) {
                line.removePrefix("#HttpOnly_")
            } else if (line.startsWith("#")) continue  // comment line
            else line
            val cols = clean.split('\t')
            if (cols.size >= 7) {
                val domain = cols[0].trim()
                val name = cols[5].trim()
                val value = cols[6].trim()
                if (domain.isEmpty() || name.isEmpty()) continue
                out.add(Parsed(
                    name = name,
                    value = value,
                    domain = domain,
                    path = cols[2].trim().ifEmpty { "/" },
                    secure = cols[3].trim().equals("TRUE", true)
                ))
            }
        }
        return out
    }

    private fun parseJson(text: String): List<Parsed> {
        val arr = JSONArray(text)
        return (0 until arr.length()).mapNotNull { i ->
            val o = arr.getJSONObject(i)
            val name = o.optString("name")
            if (name.isEmpty()) return@mapNotNull null
            val value = o.optString("value")
            val domain = o.optString("domain").ifEmpty { null }
            val path = o.optString("path").ifEmpty { "/" }
            val secure = if (o.has("secure")) o.optBoolean("secure") else null
            Parsed(name, value, domain, path, secure)
        }
    }

    private fun parseHeaderLine(text: String): List<Parsed> {
        val out = ArrayList<Parsed>()
        for (pair in text.split(';', '\n')) {
            val p = pair.trim()
            if (p.isEmpty() || p.startsWith("#") || p.startsWith("$")) continue
            val eq = p.indexOf('=')
            if (eq <= 0) continue
            val name = p.substring(0, eq).trim()
            val value = p.substring(eq + 1).trim()
            if (name.isEmpty() || value.isEmpty()) continue
            out.add(Parsed(name, value, null, null, null))
        }
        return out
    }
}
