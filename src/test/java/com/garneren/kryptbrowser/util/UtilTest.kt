/*
 * Unit checks for the util helpers, run under Robolectric. They cover turning typed text into a
 * URL or a search, cookie parsing from three text forms, and proxy list parsing with country flags
 * and names. They also cover password-based encryption of the profile list, ProfileStore round
 * trips, escaping in reader HTML, and a download that verifies its SHA-256. Each test stands alone
 * and calls the helpers directly.
 */
package com.garneren.kryptbrowser.util

import java.io.File
import java.security.MessageDigest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilTest {

    @Test
    fun smartUrlOpensAddressesAndSearchesText() {
        // A bare domain gets https while an IP address gets http.
        assertEquals("https://example.com", UrlUtils.smartUrl("example.com", 0))
        assertEquals("http://192.168.1.1", UrlUtils.smartUrl("192.168.1.1", 0))
        // Text with a space becomes a search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=hello%20world", UrlUtils.smartUrl("hello world", 0))
        // Engine index 3 uses its own query parameter, p. "file.txt1" is treated as search text,
        // not as a host.
        assertEquals("https://search.yahoo.com/search?p=file.txt1", UrlUtils.smartUrl("file.txt1", 3))
        assertEquals("Yahoo", UrlUtils.engineName(3))
    }

    @Test
    fun cookieTextInEachFormat() {
        // Netscape fields are domain, flag, path, secure, expiry, name and value. The header line
        // is skipped, while a line starting "#HttpOnly_" is still read as a cookie.
        val netscape = "# Netscape HTTP Cookie File\n.example.com\tTRUE\t/app\tTRUE\t0\tsid\tabc\n" +
            "#HttpOnly_example.com\tFALSE\t/\tFALSE\t0\ttok\txyz"
        val n = CookieTextParser.parse(netscape)
        assertEquals(listOf("sid", "tok"), n.map { it.name })
        assertEquals("/app", n[0].path)
        assertEquals(true, n[0].secure)
        // The domain is reported without its leading dot.
        assertEquals("example.com", CookieTextParser.detectDomain(netscape))

        val json = CookieTextParser.parse("""[{"name":"a","value":"1","domain":".site.org","secure":true}]""")
        assertEquals("site.org", CookieTextParser.detectDomain("""[{"name":"a","value":"1","domain":".site.org"}]"""))
        assertEquals("1", json.single().value)

        // Header form splits on ";" and on new lines. "=bad" has no name and "d=" has no value, so
        // both are dropped.
        val header = CookieTextParser.parse("a=1; b=2\nc=3; =bad; d=")
        assertEquals(listOf("a" to "1", "b" to "2", "c" to "3"), header.map { it.name to it.value })
        // Header text carries no domain, so none is detected.
        assertNull(CookieTextParser.detectDomain("a=1"))
    }

    @Test
    fun proxyListVariants() {
        val list = ProxyListParser.parse(
            """
            # comment
            1.2.3.4:8080
            socks5://5.6.7.8:1080
            https://proxy.example.com:443
            user:pa:ss@9.9.9.9:3128
            10.0.0.1:8000:bob:secret
            1.2.3.4:8080
            bad line
            2.2.2.2:70000
            """.trimIndent()
        )
        // The comment, the repeated entry, "bad line" and the line with port 70000 are dropped,
        // leaving five entries in input order.
        assertEquals(listOf("1.2.3.4", "5.6.7.8", "proxy.example.com", "9.9.9.9", "10.0.0.1"), list.map { it.host })
        // A socks5 scheme gives type 2 and https gives 1. Bare and credential-only forms give 0.
        assertEquals(listOf(0, 2, 1, 0, 0), list.map { it.type })
        // In the user@host form the split is at the first colon, so the password keeps its own
        // colon. host:port:user:pass is read as well.
        assertEquals("user" to "pa:ss", list[3].user to list[3].pass)
        assertEquals("bob" to "secret", list[4].user to list[4].pass)
        assertEquals("🇩🇪", ProxyListParser.flagOf("de"))
        // Only a two-letter code gets a flag, and three letters give an empty string.
        assertEquals("", ProxyListParser.flagOf("deu"))
        assertEquals("Germany", ProxyListParser.nameOf("DE"))
    }

    @Test
    fun encryptThenDecryptAndAWrongPassword() {
        val secret = CryptoProfiles.encrypt("""[{"id":1}]""", "pw".toCharArray())
        assertEquals("""[{"id":1}]""", CryptoProfiles.decrypt(secret, "pw".toCharArray()))
        // A wrong password makes decrypt throw rather than return text.
        assertTrue(runCatching { CryptoProfiles.decrypt(secret, "nope".toCharArray()) }.isFailure)
    }

    @Test
    fun profileStoreUpsertLoadDelete() {
        val p = Profile(7, "Work", "https://mail.example.com", 2, "1.2.3.4", 1080, "u", "w", "DE", "5.5.5.5")
        ProfileStore.upsert(p)
        ProfileStore.upsert(Profile(8, "Bank", "https://bank.example", 0, "", 0, "", "", null, null))
        p.name = "Work 2"
        // Upserting the same id again replaces that profile in place, so it stays ahead of Bank.
        ProfileStore.upsert(p)
        val loaded = ProfileStore.load()
        assertEquals(listOf("Work 2", "Bank"), loaded.map { it.name })
        with(ProfileStore.byId(7)!!) {
            assertEquals(listOf<Any?>(2, "1.2.3.4", 1080, "u", "w", "DE", "5.5.5.5"), listOf(type, host, port, user, pass, country, ip))
        }
        // A null country stays null after the round trip.
        assertNull(ProfileStore.byId(8)!!.country)
        ProfileStore.delete(7)
        assertEquals(listOf(8L), ProfileStore.load().map { it.id })
    }

    @Test
    fun readerHtmlEscapesTitleAndByline() {
        val html = ReaderMode.formatReaderHtml("A <b> & \"c\"", "Ann & Bob", "<p>body</p>")
        // The title and byline are HTML-escaped, while the body is inserted as given.
        assertTrue(html.contains("<h1>A &lt;b&gt; &amp; &quot;c&quot;</h1>"))
        assertTrue(html.contains("<div class=\"byline\">Ann &amp; Bob</div>"))
        assertTrue(html.contains("<p>body</p>"))
    }

    @Test
    fun downloadChecksTheChecksum() {
        val body = "apk-bytes".repeat(100)
        // The digest is written as lowercase hex. Passing it upper-cased shows that the comparison
        // ignores case.
        val sha = MessageDigest.getInstance("SHA-256").digest(body.toByteArray()).joinToString("") { "%02x".format(it) }
        MockWebServer().use { server ->
            repeat(2) { server.enqueue(MockResponse().setBody(Buffer().writeUtf8(body))) }
            val dest = File.createTempFile("update", ".apk")
            var last = -1
            assertTrue(RemoteConfig.download(server.url("/a.apk").toString(), dest, sha.uppercase()) { last = it })
            assertEquals(body, dest.readText())
            // The progress callback ends at 100 when the download completes.
            assertEquals(100, last)
            assertFalse(RemoteConfig.download(server.url("/a.apk").toString(), dest, "00".repeat(32)) {})
            // On a checksum mismatch the download returns false and the destination file is
            // deleted.
            assertFalse(dest.exists())
        }
    }
}
