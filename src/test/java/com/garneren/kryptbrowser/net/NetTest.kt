/*
 * Tests search suggestions and the proxy dialog against two local MockWebServers. One server
 * stands in for the check address that ProxyManager.checkUrl points at, and the other acts as the
 * proxy. Each test enqueues its answers before it acts, because every request takes the next
 * queued response. The proxy tests go through the menu row and the dialog as a user would. They
 * then use waitUntil, because the check's result reaches the dialog later through the main looper.
 * Whether a proxy was saved is read back from App.instance.prefs.
 */
package com.garneren.kryptbrowser.net

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.menu
import com.garneren.kryptbrowser.tap
import com.garneren.kryptbrowser.ui.MainActivity
import com.garneren.kryptbrowser.util.ProxyManager
import com.garneren.kryptbrowser.waitUntil
import java.net.ServerSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetTest {
    /**
     * Stands in for the check address. After a proxy failure, ProxyManager.check also sends its
     * direct request here, so a test that makes the proxy fail must queue an answer for that
     * request too.
     */
    private val check = MockWebServer()
    /**
     * Acts as an HTTP proxy. OkHttp sends it the absolute target URL in the request line, which is
     * how workingProxyIsSaved proves the check went through it.
     */
    private val proxy = MockWebServer()

    @Before
    fun servers() {
        check.start()
        proxy.start()
        // ProxyManager reads checkUrl on every check(), so setting it here before each test keeps
        // all checks on the local server.
        ProxyManager.checkUrl = check.url("/json").toString()
    }

    @After
    fun stop() {
        check.shutdown()
        proxy.shutdown()
    }

    @Test
    fun suggestionsForAQueryAndABlankOne() {
        // The answer has the two-element form [query, [suggestions]]. The test expects each
        // suggestion to become a search URL of the default engine, with type 0.
        check.enqueue(MockResponse().setBody("""["kot", ["kotlin", "kotlin coroutines"]]"""))
        // Suggest appends the query to this prefix, as the recorded path /ac?q=kot shows.
        Suggest.endpoint = check.url("/ac?q=").toString()
        val list = Suggest.fetch("kot", 0)
        assertEquals(listOf("kotlin", "kotlin coroutines"), list.map { it.title })
        assertEquals("https://www.google.com/search?q=kotlin", list[0].url)
        assertTrue(list.all { it.type == 0 })
        assertEquals("/ac?q=kot", check.takeRequest().path)

        // An address leads as a URL row; a malformed answer leaves just that.
        check.enqueue(MockResponse().setBody("not json"))
        assertEquals(listOf(Suggestion("example.com", "https://example.com", 1)), Suggest.fetch("example.com", 0))
        // A query of only spaces yields no rows at all, not even a URL row.
        assertEquals(emptyList<Suggestion>(), Suggest.fetch("  ", 0))
    }

    /**
     * Lazy, so suggestionsForAQueryAndABlankOne never builds an activity. The proxy tests build it
     * on first use, after servers() has set checkUrl.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Opens the proxy dialog from the main menu, fills in host and port, and presses the positive
     * button, which starts the check. Type and credentials are left as the dialog sets them. The
     * dialog is returned so the caller can wait on its status line or its dismissal.
     */
    private fun proxyDialog(port: Int): AlertDialog {
        activity.menu().findViewById<View>(R.id.proxy_row).tap()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<EditText>(R.id.et_proxy_host)!!.setText("127.0.0.1")
        d.findViewById<EditText>(R.id.et_proxy_port)!!.setText(port.toString())
        d.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        return d
    }

    @Test
    fun workingProxyIsSaved() {
        val prefs = App.instance.prefs
        // Saved while on, over the geo of an earlier pick from the list.
        prefs.proxyEnabled = true
        prefs.proxyActiveIso = "DE"
        prefs.proxyActiveIp = "198.51.100.20"
        // The proxy answers as the check address would. Country arrives in lower case, and
        // ProxyManager upper-cases any two-letter code before it is shown.
        proxy.enqueue(MockResponse().setBody("""{"ip":"203.0.113.7","country":"se"}"""))
        val d = proxyDialog(proxy.port)
        // The dialog closes once the check succeeds. Only then are host and port expected in
        // prefs.
        waitUntil { !d.isShowing }
        assertEquals("127.0.0.1" to proxy.port, prefs.proxyHost to prefs.proxyPort)
        // Because the request line holds the full check URL, the request went through the proxy
        // and not straight to the check server.
        assertTrue(proxy.takeRequest().requestLine.startsWith("GET " + check.url("/json")))
        // Applied at once: Robolectric's WebView has no proxy override.
        assertEquals(activity.getString(R.string.proxy_unsupported), ShadowToast.getTextOfLatestToast())
        // The new geo replaces the earlier DE pick: the flag comes from the country se and the IP
        // from the proxy's answer.
        assertEquals("🇸🇪 203.0.113.7", activity.menu().findViewById<TextView>(R.id.tv_proxy_geo).text.toString())
    }

    @Test
    fun proxyAskingForAuthIsRefused() {
        // ProxyManager.check returns code 2 on a 407 before it reads any body.
        proxy.enqueue(MockResponse().setResponseCode(407))
        val d = proxyDialog(proxy.port)
        val status = d.findViewById<TextView>(R.id.tv_proxy_status)!!
        // Code 2 shows as the auth error in the dialog's status line.
        waitUntil { status.text.toString() == d.context.getString(R.string.proxy_err_auth) }
        // An empty host means no proxy was stored.
        assertEquals("", App.instance.prefs.proxyHost)
    }

    @Test
    fun closedPortCannotConnect() {
        // Binding to port 0 picks a free port, and closing the socket at once leaves a port that
        // nothing listens on.
        val closed = ServerSocket(0).use { it.localPort }
        // Once the proxy connection fails, check() sends a direct request to the check address.
        // This answer lets that request succeed, so the result is code 1, a dead proxy, rather
        // than 3.
        check.enqueue(MockResponse().setBody("{}"))
        val d = proxyDialog(closed)
        val status = d.findViewById<TextView>(R.id.tv_proxy_status)!!
        waitUntil { status.text.toString() == d.context.getString(R.string.proxy_err_connect) }
        assertEquals("", App.instance.prefs.proxyHost)
        // With the check address down too, there is no internet.
        check.shutdown()
        // Both the proxy attempt and the direct request now end in IOException, so check() returns
        // 3.
        assertEquals(3, ProxyManager.check(0, "127.0.0.1", closed, "", "").code)
    }
}
