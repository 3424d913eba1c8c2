/*
 * Maps an integer provider code to an OkHttp Dns. Three codes give a DNS-over-HTTPS resolver that
 * queries a fixed JSON endpoint, and any other value gives the system resolver. Each DoH lookup
 * sends one GET request and collects IPv4 and IPv6 addresses from the Answer array. It falls back
 * to the system resolver on an HTTP error, a missing body or Answer, no usable address, or any
 * exception.
 */
package com.garneren.kryptbrowser.net

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Фабрика DNS-резолверов: публичные DoH-провайдеры (Cloudflare / AdGuard / Quad9)
 * или системный резолвер. При любой ошибке DoH-резолва используется системный резолвер.
 */
object DnsProviders {

    /**
     * SYSTEM has no branch of its own; it reaches else, as does an unknown code such as 7.
     */
    const val SYSTEM = 0
    const val CLOUDFLARE = 1
    const val ADGUARD = 2
    const val QUAD9 = 3

    fun createDns(provider: Int): Dns = when (provider) {
        CLOUDFLARE -> DohResolver("https://cloudflare-dns.com/dns-query")
        ADGUARD -> DohResolver("https://dns.adguard-dns.com/dns-query")
        QUAD9 -> DohResolver("https://dns.quad9.net/dns-query")
        else -> Dns.SYSTEM
    }

    private class DohResolver(private val endpoint: String) : Dns {

        /**
         * Each resolver builds its own client, and the 3-second connect and read timeouts bound
         * how long a lookup waits before falling back.
         */
        private val client = OkHttpClient.Builder()
            // Хост самого DoH-провайдера резолвится системным резолвером.
            .dns(Dns.SYSTEM)
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build()

        @Throws(UnknownHostException::class)
        override fun lookup(hostname: String): List<InetAddress> {
            if (hostname.isEmpty()) throw UnknownHostException("hostname empty")
            try {
                // The query asks only for type A, though the type 28 check below still accepts
                // AAAA entries the server includes.
                val url = "$endpoint?name=$hostname&type=A"
                val req = Request.Builder()
                    .url(url)
                    .header("Accept", "application/dns-json")
                    .build()
                // use closes the response on every return inside the block, including the fallback
                // returns.
                client.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) return Dns.SYSTEM.lookup(hostname)
                    val body = resp.body?.string() ?: return Dns.SYSTEM.lookup(hostname)
                    val json = JSONObject(body)
                    val answers: JSONArray = json.optJSONArray("Answer") ?: return Dns.SYSTEM.lookup(hostname)
                    val out = mutableListOf<InetAddress>()
                    for (i in 0 until answers.length()) {
                        val a = answers.getJSONObject(i)
                        val type = a.optInt("type", 0)
                        val data = a.optString("data", "")
                        // type==1 — A (IPv4), type==28 — AAAA (IPv6). Принимаем оба.
                        if (type == 1 || type == 28) {
                            if (data.isNotEmpty()) {
                                try {
                                    out += InetAddress.getByName(data)
                                } catch (_: Exception) {
                                    // пропускаем кривые data
                                }
                            }
                        }
                    }
                    return if (out.isNotEmpty()) out else Dns.SYSTEM.lookup(hostname)
                }
            } catch (_: Exception) {
                // If the system resolver also fails, its UnknownHostException reaches the caller.
                return Dns.SYSTEM.lookup(hostname)
            }
        }
    }
}
