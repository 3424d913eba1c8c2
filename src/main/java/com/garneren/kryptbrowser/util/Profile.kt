package com.garneren.kryptbrowser.util

import android.net.Uri

class Profile(
    val id: Long,
    var name: String,
    var url: String,
    var type: Int,
    var host: String,
    var port: Int,
    var user: String,
    var pass: String,
    var country: String?,
    var ip: String?
) {
    /** A stored proxy counts only with a non-blank host and a port in 1..65535. */
    fun hasProxy(): Boolean = host.isNotBlank() && port in 1..65535

    /** Lowercased hostname of the URL, or an empty string when it has none. */
    fun domain(): String =
        Uri.parse(url).host?.lowercase() ?: ""

    /**
     * True when both domains are non-empty and either equal or one is a
     * subdomain of the other (e.g. www.youtube.com vs youtube.com).
     */
    fun sameSiteAs(other: Profile): Boolean {
        val a = domain()
        val b = other.domain()
        if (a.isEmpty() || b.isEmpty()) return false
        return a == b || a.endsWith(".$b") || b.endsWith(".$a")
    }
}
