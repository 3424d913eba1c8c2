/*
 * Drives ProxyListDialog, both on its own and when opened from ProfileDialog, against two local
 * MockWebServer instances. The proxy server's queued bodies are what requests sent through an
 * entry receive, and they supply each entry's exit IP and country. The check server stands in at
 * ProxyManager.checkUrl. Pasted lines are parsed and tested, and only entries that answer reach
 * VerifiedPool. The tests then check country chips, tapping a row and clearing the pool. The
 * servers start before each test and shut down after it.
 */
package com.garneren.kryptbrowser.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.customView
import com.garneren.kryptbrowser.itemAt
import com.garneren.kryptbrowser.tap
import com.garneren.kryptbrowser.util.ProfileStore
import com.garneren.kryptbrowser.util.ProxyManager
import com.garneren.kryptbrowser.util.VerifiedPool
import com.garneren.kryptbrowser.waitUntil
import java.net.ServerSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProxyListDialogTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val proxy = MockWebServer()
    private val check = MockWebServer()
    /**
     * Binds a free port and closes it at once, keeping only the number, so an entry using it finds
     * nothing listening and fails.
     */
    private val dead = ServerSocket(0).use { it.localPort }

    @Before
    fun servers() {
        proxy.start()
        check.start()
        // Points the check at the local server, which is why this runs before any test step.
        ProxyManager.checkUrl = check.url("/json").toString()
    }

    @After
    fun stop() {
        proxy.shutdown()
        check.shutdown()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun results(d: AlertDialog) = d.findViewById<RecyclerView>(R.id.rv_results)!!

    /** Pastes [list] into the open dialog, runs the test and waits for it to end. */
    private fun pasteAndTest(d: AlertDialog, list: String) {
        d.findViewById<TextView>(R.id.btn_empty_add)!!.tap()
        d.findViewById<EditText>(R.id.et_list)!!.setText(list)
        // The detected count is the number of distinct lines. For four pasted lines with one
        // repeat, it is 3.
        assertEquals(activity.getString(R.string.proxy_import_detected, list.lines().distinct().size),
            d.findViewById<TextView>(R.id.tv_detected)!!.text.toString())
        d.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // The positive button's label returns to the test label when the run ends, so waitUntil
        // polls for that label.
        waitUntil { d.getButton(AlertDialog.BUTTON_POSITIVE).text == activity.getString(R.string.proxy_import_test) }
    }

    @Test
    fun onlyWorkingEntriesJoinThePoolAndFilterByCountry() {
        proxy.enqueue(MockResponse().setBody("""{"ip":"9.9.9.9","country":"de"}"""))
        proxy.enqueue(MockResponse().setBody("""{"ip":"8.8.8.8","country":"fr"}"""))
        check.enqueue(MockResponse().setBody("{}"))
        ProxyListDialog.show(activity, false, {}, null)
        val d = dialog()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.ll_empty)!!.visibility)
        pasteAndTest(d, "127.0.0.1:${proxy.port}\n127.0.0.1:$dead\nlocalhost:${proxy.port}\n127.0.0.1:${proxy.port}")

        val pool = VerifiedPool.load()
        // Only the two entries that answered are pooled, in paste order, with the country code
        // upper-cased.
        assertEquals(listOf("127.0.0.1" to "DE", "localhost" to "FR"), pool.map { it.host to it.country })
        assertEquals("9.9.9.9", pool[0].exitIp)
        assertEquals(activity.getString(R.string.proxy_import_saved), ShadowToast.getTextOfLatestToast())
        // The result list keeps three rows, because the failed entry is shown there even though it
        // is not pooled.
        assertEquals(3, results(d).adapter!!.itemCount)

        val chips = d.findViewById<LinearLayout>(R.id.ll_countries)!!
        // The chips are All, then one chip per pooled country with its flag.
        assertEquals(listOf("All", "🇩🇪 DE", "🇫🇷 FR"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // The FR chip keeps only the localhost row, and All brings back all three.
        chips.getChildAt(2).tap()
        assertEquals(1, results(d).adapter!!.itemCount)
        chips.getChildAt(0).tap()
        assertEquals(3, results(d).adapter!!.itemCount)

        // Tapping a working row makes it the browser's proxy where the WebView can take one.
        results(d).itemAt(0).tap()
        // Here the WebView cannot take a proxy, so a toast says so. The country is still stored as
        // active while the proxy stays off.
        assertEquals(activity.getString(R.string.proxy_unsupported), ShadowToast.getTextOfLatestToast())
        assertEquals("DE", App.instance.prefs.proxyActiveIso)
        assertFalse(App.instance.prefs.proxyEnabled)

        ProxyListDialog.show(activity, false, {}, null)
        // Clearing empties the pool and brings back the empty-state view.
        dialog().findViewById<TextView>(R.id.tv_clear)!!.tap()
        assertTrue(VerifiedPool.load().isEmpty())
        assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.ll_empty)!!.visibility)
    }

    @Test
    fun filledFromTheProfileDialogLeavesTheBrowserProxyAlone() {
        proxy.enqueue(MockResponse().setBody("""{"ip":"9.9.9.9","country":"nl"}"""))
        ProfileDialog.show(activity) {}
        val profile = dialog()
        profile.findViewById<TextView>(R.id.btn_pick_proxy)!!.tap()
        // The picker's positive button opens the list dialog.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        val list = dialog()
        pasteAndTest(list, "127.0.0.1:${proxy.port}")
        results(list).itemAt(0).tap()
        // Tapping a result from this path closes the list and leaves the browser's proxy host
        // empty.
        assertFalse(list.isShowing)
        assertEquals("", App.instance.prefs.proxyHost)

        profile.findViewById<TextView>(R.id.btn_pick_proxy)!!.tap()
        (dialog().customView() as RecyclerView).itemAt(0).tap()
        assertTrue(profile.findViewById<TextView>(R.id.tv_profile_proxy)!!.text.contains("127.0.0.1:${proxy.port}"))
        // After the proxy is removed, the saved profile has no host.
        profile.findViewById<View>(R.id.btn_remove_proxy)!!.tap()
        profile.findViewById<EditText>(R.id.et_profile_name)!!.setText("Mail")
        profile.findViewById<EditText>(R.id.et_profile_url)!!.setText("https://mail.example")
        profile.findViewById<View>(R.id.btn_save_only)!!.tap()
        assertEquals("", ProfileStore.load().single().host)
    }
}
