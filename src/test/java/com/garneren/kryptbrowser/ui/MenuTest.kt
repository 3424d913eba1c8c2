/*
 * Tests the main menu's rows, switches and dialogs against preferences, the open tab's WebView and
 * app services. Most tests first open a page through the home search bar. They then reach menu
 * items through menu(), which taps the menu button and returns the popup's content, and tap rows
 * by id. Effects are read back from App.instance.prefs, the WebView's shadow, the latest toast,
 * dialog or started intent, and, for network features, from local MockWebServers. Some checks rely
 * on Robolectric's WebView lacking a proxy override.
 */
package com.garneren.kryptbrowser.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.customView
import com.garneren.kryptbrowser.httpsServer
import com.garneren.kryptbrowser.menu
import com.garneren.kryptbrowser.tap
import com.garneren.kryptbrowser.util.RemoteConfig
import com.garneren.kryptbrowser.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val prefs = App.instance.prefs

    /**
     * Submits the text from the home bar and returns the current tab's WebView, which now holds
     * the loaded URL.
     */
    private fun open(text: String): WebView {
        activity.b.homeSearchBar.setText(text)
        activity.b.homeSearchBar.onEditorAction(EditorInfo.IME_ACTION_GO)
        return activity.tabs.currentTab()!!.webView!!
    }

    private fun menu() = activity.menu()

    /**
     * Opens the menu again and taps the row with that id, running whatever the tap posts.
     */
    private fun row(id: Int) = menu().findViewById<View>(id).tap()

    /**
     * Always the most recently shown dialog, so each call sees whatever the last action opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * A main-frame GET with a user gesture and no redirect. It feeds shouldOverrideUrlLoading and
     * shouldInterceptRequest without a real navigation.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun switchesWriteTheirPrefsAndReachTheTabs() {
        val wv = open("example.com")
        val client = shadowOf(wv).webViewClient
        // With HTTPS-only mode on at the start, a plain http link is taken over and loaded over
        // https.
        assertTrue(client.shouldOverrideUrlLoading(wv, link("http://plain.example/a")))
        assertEquals("https://plain.example/a", wv.url)

        row(R.id.action_privacy_settings)
        // The privacy dialog's custom view is a LinearLayout whose first four children are
        // switches. Index 0 controls HTTPS-only mode and index 3 third-party cookies.
        val switches = (0 until 4).map { (dialog().customView() as LinearLayout).getChildAt(it) as SwitchCompat }
        switches[0].performClick()
        assertFalse(prefs.httpsOnlyMode)
        // With HTTPS-only mode off, the same client now lets http links through.
        assertFalse(client.shouldOverrideUrlLoading(wv, link("http://plain.example/b")))
        switches[3].performClick()
        assertTrue(prefs.thirdPartyCookiesEnabled)
        // The neutral button opens a provider list. The clicked position, 3, is stored as
        // prefs.dohProvider.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).tap()
        dialog().listView.performItemClick(null, 3, 3)
        assertEquals(3, prefs.dohProvider)

        // Requests are counted as blocked only once the adblock list is ready, and it loads
        // asynchronously.
        waitUntil { App.instance.adblock.ready }
        // Twelve blocked requests on this tab show up as the count in the menu's ads line.
        repeat(12) { client.shouldInterceptRequest(wv, link("https://ads.doubleclick.net/x")) }
        val m = menu()
        assertEquals(activity.getString(R.string.ads_blocked_count, 12), m.findViewById<TextView>(R.id.ads_count_text).text.toString())
        // Each switch writes its pref and applies to the open tab's settings at once.
        m.findViewById<SwitchCompat>(R.id.load_images_switch).performClick()
        assertFalse(prefs.loadImages)
        assertFalse(wv.settings.loadsImagesAutomatically)
        m.findViewById<SwitchCompat>(R.id.desktop_switch).performClick()
        assertTrue(prefs.desktopMode)
        assertTrue(wv.settings.userAgentString.contains("X11"))
        // The test expects two reloads by this point, after the images and desktop switches.
        assertEquals(2, shadowOf(wv).reloadInvocations)
        m.findViewById<SwitchCompat>(R.id.adblock_switch).performClick()
        assertFalse(prefs.adBlockEnabled)
        // With adblock off, isAd is false even for a host that was blocked above.
        assertFalse(App.instance.adblock.isAd("https://doubleclick.net/x"))

        // An update reports the size of the list it loaded.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody((1..520).joinToString("\n") { "0.0.0.0 ad$it.example.org" }))
            var size = 0
            // The callback's second argument is the number of entries loaded. size stays 0 until
            // the callback runs, which is what waitUntil polls for.
            App.instance.adblock.updateFromRemote(server.url("/hosts").toString()) { _, n -> size = n }
            waitUntil { size > 0 }
            assertEquals(520, size)
        }
    }

    @Test
    fun engineChoiceChangesTheNextSearch() {
        row(R.id.search_engine_row)
        // Position 2 is stored both in prefs and in AppEngineHolder, and the next search uses that
        // engine's URL.
        dialog().listView.performItemClick(null, 2, 2)
        assertEquals(2, prefs.engineIndex)
        assertEquals(2, AppEngineHolder.engineIndex)
        assertEquals("https://duckduckgo.com/?q=cats", open("cats").url)
        assertEquals("DuckDuckGo", menu().findViewById<TextView>(R.id.engine_name_text).text.toString())
    }

    @Test
    fun proxySwitchWithAndWithoutASavedProxy() {
        // With no saved host, turning the proxy on opens the settings dialog instead.
        menu().findViewById<SwitchCompat>(R.id.proxy_switch).performClick()
        assertTrue(dialog().findViewById<EditText>(R.id.et_proxy_host)!!.isShown)
        dialog().dismiss()

        // With a host and port saved, the switch applies them directly without a dialog.
        prefs.proxyHost = "127.0.0.1"
        prefs.proxyPort = 8080
        val sw = menu().findViewById<SwitchCompat>(R.id.proxy_switch)
        sw.performClick()
        // Robolectric's WebView has no proxy override, so the switch goes back off.
        assertEquals(activity.getString(R.string.proxy_unsupported), toast())
        assertFalse(sw.isChecked)
        assertFalse(prefs.proxyEnabled)
    }

    @Test
    fun exitFinishes() {
        open("example.com")
        // Exit finishes the activity and empties the tab list.
        row(R.id.exit_row)
        assertTrue(activity.isFinishing)
        assertTrue(activity.tabs.isEmpty)
    }

    @Test
    fun shareAndTranslateSendThePageUrl() {
        // With no page open, share shows the same toast as the cookie rows.
        row(R.id.action_share)
        assertEquals(activity.getString(R.string.cookies_need_open_site), toast())
        open("example.com")
        row(R.id.action_share)
        // Share starts a chooser whose wrapped SEND intent carries the page URL as text.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://example.com", send.getStringExtra(Intent.EXTRA_TEXT))
        // Translate opens a second tab whose URL carries the page URL, percent-encoded, as its u
        // parameter.
        row(R.id.action_translate)
        assertEquals(2, activity.tabs.size)
        assertTrue(activity.tabs.currentTab()!!.webView!!.url!!.endsWith("u=https%3A%2F%2Fexample.com"))
    }

    @Test
    fun readerModeLoadsTheExtractedArticle() {
        val wv = open("example.com/post")
        // Reader mode evaluates a script. The callback receives the result as a JSON string
        // literal, hence the JSONObject.quote below.
        row(R.id.action_reader_mode)
        // An answer with an error key means there is no article, and a toast says reader mode is
        // unavailable.
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote("""{"error":"no"}"""))
        assertEquals(activity.getString(R.string.reader_mode_unavailable), toast())
        row(R.id.action_reader_mode)
        // The angle brackets in the title check that it is HTML-escaped in the generated page.
        val answer = JSONObject().put("title", "Big <news>").put("byline", "Ann").put("content", "<p>Text</p>")
        shadowOf(wv).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(answer.toString()))
        val loaded = shadowOf(wv).lastLoadDataWithBaseURL
        // The article is loaded with the page URL as its base URL, so relative links resolve
        // against the page.
        assertEquals("https://example.com/post", loaded.baseUrl)
        assertTrue(loaded.data.contains("<h1>Big &lt;news&gt;</h1>"))
        // While reader mode is on, the menu row's first label changes to the exit text.
        assertEquals(activity.getString(R.string.reader_mode_exit),
            (menu().findViewById<LinearLayout>(R.id.action_reader_mode).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun addToQuickAccess() {
        open("example.com")
        // No title event fires in the test, so the title is set by hand.
        activity.tabs.currentTab()!!.title = "Example"
        row(R.id.lr_add_quick_access)
        assertEquals(activity.getString(R.string.quick_added), toast())
        assertEquals("Example" to "https://example.com", App.instance.db.quickPages().last().let { it.title to it.url })
        // Adding the same URL a second time is refused with a toast.
        row(R.id.lr_add_quick_access)
        assertEquals(activity.getString(R.string.quick_exists), toast())
    }

    @Test
    fun cookiesInEachFormatReachTheStoreAndShowInTheExport() {
        val cm = CookieManager.getInstance()
        open("example.com")
        // Three import formats: a name=value header string, a JSON array of cookie objects, and a
        // tab-separated cookie-file line of domain, flag, path, secure flag, expiry, name and
        // value.
        val formats = listOf(
            "a=1; b=2",
            """[{"name":"c","value":"3","domain":"example.com","path":"/"}]""",
            "example.com\tFALSE\t/\tFALSE\t0\td\t4",
        )
        // Each format goes through its own dialog, and all four cookies must end up stored for the
        // site.
        for (text in formats) {
            row(R.id.cookies_row)
            dialog().findViewById<EditText>(R.id.et_cookies)!!.setText(text)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        }
        val stored = cm.getCookie("https://example.com")
        listOf("a=1", "b=2", "c=3", "d=4").forEach { assertTrue(stored, stored.contains(it)) }
        row(R.id.cookies_out_row)
        // The export shows exactly the string the cookie store returns.
        assertEquals(stored, dialog().findViewById<EditText>(R.id.et_cookies_out)!!.text.toString())

        // Clearing data after confirmation leaves no cookies for the site.
        row(R.id.lr_clear_data)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertNull(cm.getCookie("https://example.com"))
        assertEquals(activity.getString(R.string.data_cleared), toast())
    }

    @Test
    fun updateCheck() {
        // The config is served over plain HTTP. The APK is served over HTTPS with the certificate
        // from the tests' trust store.
        MockWebServer().use { config ->
            httpsServer().use { apk ->
                RemoteConfig.configUrl = config.url("/config.json").toString()
                // version_minima is compared with the installed versionCode. sha256 is the hex
                // hash of the exact body the APK server returns below.
                val update = JSONObject().put("version_minima", 2).put("version_nombre", "2.0")
                    .put("notas", "Faster").put("apk", apk.url("/k.apk").toString())
                    .put("sha256", "apk".encodeUtf8().sha256().hex())
                // The version already installed is no update.
                shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionCode = 2
                // An offered version equal to the installed one gives the up-to-date toast.
                config.enqueue(MockResponse().setBody(update.toString()))
                row(R.id.update_row)
                waitUntil { toast() == activity.getString(R.string.update_uptodate) }

                update.put("version_minima", 3)
                // Two copies are queued because this round and the last round below each fetch the
                // config, and only this one is enqueued ahead of time.
                repeat(2) { config.enqueue(MockResponse().setBody(update.toString())) }
                apk.enqueue(MockResponse().setBody("apk"))
                row(R.id.update_row)
                // The update dialog appears once the config is fetched, and its message includes
                // the version name.
                waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialog().findViewById<View>(R.id.updateMsg) != null }
                assertTrue(dialog().findViewById<TextView>(R.id.updateMsg)!!.text.contains("2.0"))
                // Allows installs from this app, so accepting leads to the installer intent.
                shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
                dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
                // The APK is downloaded off the main thread, and the install intent is started
                // afterwards.
                waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                val install = shadowOf(activity).nextStartedActivity
                // The install intent is typed with the APK MIME type.
                assertEquals("application/vnd.android.package-archive", install.type)

                // A server error on the APK download ends in the failed toast rather than an
                // install.
                apk.enqueue(MockResponse().setResponseCode(500))
                row(R.id.update_row)
                waitUntil { dialog().isShowing && dialog().findViewById<View>(R.id.updateMsg) != null }
                dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
                waitUntil { toast() == activity.getString(R.string.update_failed) }
            }
        }
    }
}
