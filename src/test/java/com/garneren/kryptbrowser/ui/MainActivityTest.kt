/*
 * Checks MainActivity's home screen, address handling, tab list, quick-access grid, back handling
 * and page events, all through the views of its binding b. Each test builds a fresh activity,
 * which starts with one home tab. The quick-access pages live in the app database, so they outlast
 * a single activity. Taps go through tap(), which idles the main looper, so posted work has run
 * before each assertion. WebView effects are read from Robolectric's shadows: the URL loaded,
 * reload and goBack counts, and destroy calls.
 */
package com.garneren.kryptbrowser.ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.itemAt
import com.garneren.kryptbrowser.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val b = activity.b

    /**
     * Sets the text and fires the GO action, the same route the keyboard's enter key takes. Both
     * the home bar and the toolbar's URL bar accept it.
     */
    private fun submit(bar: android.widget.AutoCompleteTextView, text: String) {
        bar.setText(text)
        bar.onEditorAction(EditorInfo.IME_ACTION_GO)
    }

    /**
     * Rows exist only after itemAt's forced 1080x1920 layout, and only for positions that fit on
     * that area.
     */
    private fun item(list: RecyclerView, pos: Int): View = list.itemAt(pos)

    @Test
    fun launchCreatesAppAndShowsHome() {
        val app = App.instance
        assertNotNull(app.prefs)
        assertNotNull(app.db)
        assertNotNull(app.adblock)
        assertEquals(View.VISIBLE, b.homeRoot.visibility)
        // The single starting tab is counted both on the home screen and in the toolbar.
        assertEquals("1", b.homeTabsCount.text.toString())
        assertEquals("1", b.toolbarInclude.tabsCountText.text.toString())
    }

    @Test
    fun typedAddressAndSearchLoadInTheTab() {
        submit(b.homeSearchBar, "example.com")
        val wv = activity.tabs.currentTab()!!.webView!!
        assertEquals("https://example.com", wv.url)
        assertEquals(View.GONE, b.homeRoot.visibility)
        assertSame(wv, b.contentFrame.getChildAt(0))
        submit(b.toolbarInclude.urlBar, "kotlin flows")
        // Text that is not an address becomes a search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=kotlin%20flows", wv.url)
        submit(b.toolbarInclude.urlBar, "   ")
        // Input of only spaces loads nothing, and the URL stays as it was.
        assertEquals("https://www.google.com/search?q=kotlin%20flows", wv.url)
        b.toolbarInclude.clearTextBtn.tap()
        assertEquals("", b.toolbarInclude.urlBar.text.toString())
        // A LAN address with a port is opened, over http://.
        submit(b.homeSearchBar, "192.168.0.14:8080/admin")
        assertEquals("http://192.168.0.14:8080/admin", wv.url)
    }

    @Test
    fun openSwitchAndCloseTabs() {
        submit(b.homeSearchBar, "one.example")
        val first = activity.tabs.currentTab()!!.webView
        // The tabs button opens the overlay. tabDrawerNew adds a second tab, which opens on the
        // home screen.
        b.toolbarInclude.tabsBtn.tap()
        assertEquals(View.VISIBLE, b.tabOverlay.visibility)
        b.tabDrawerNew.tap()
        assertEquals("2", b.homeTabsCount.text.toString())
        assertEquals(View.VISIBLE, b.homeRoot.visibility)

        // homeTabsBtn opens the same list from the home screen. Row 0 is the first tab, so picking
        // it closes the overlay and brings its WebView back.
        b.homeTabsBtn.tap()
        item(b.tabsList, 0).tap()
        assertEquals(View.GONE, b.tabOverlay.visibility)
        assertSame(first, b.contentFrame.getChildAt(0))
        assertEquals(View.GONE, b.homeRoot.visibility)

        b.homeTabsBtn.tap()
        // Closing the first tab destroys its WebView and leaves the remaining home tab current.
        item(b.tabsList, 0).findViewById<View>(R.id.tab_close).tap()
        assertEquals(activity.getString(R.string.tab_closed), ShadowToast.getTextOfLatestToast())
        assertEquals("1", b.toolbarInclude.tabsCountText.text.toString())
        assertTrue(shadowOf(first).wasDestroyCalled())
        assertEquals(View.VISIBLE, b.homeRoot.visibility)

        // Close all asks first. After confirming, one fresh home tab remains, not zero.
        b.tabDrawerCloseAll.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(1, activity.tabs.size)
        assertTrue(activity.tabs.currentTab()!!.isHome)
    }

    @Test
    fun quickAccessSeededOnceAddedAndRemoved() {
        val db = App.instance.db
        // A fresh install seeds five quick pages.
        assertEquals(5, db.countQuick())
        db.removeQuick(db.quickPages().first().id)
        // A second activity does not reseed after a page is removed, so seeding happens once, not
        // whenever the count drops below five.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(4, db.countQuick())

        // This activity's grid still lists the five pages it was built with, so index 5 is the add
        // tile that follows them.
        item(b.quickGrid, 5).tap()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<EditText>(R.id.add_page_url_input)!!.setText("news.example")
        d.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // A URL without a title keeps the dialog open, so the title is required.
        assertTrue(d.isShowing)
        d.findViewById<EditText>(R.id.add_page_title_input)!!.setText("News")
        d.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertFalse(d.isShowing)
        assertEquals("https://news.example", db.quickPages().last().url)
        // The database now holds five pages, and the grid holds six items: one per page plus the
        // add tile.
        assertEquals(6, b.quickGrid.adapter!!.itemCount)

        // A long press asks to remove the page. Confirming drops it from the database and from
        // this grid.
        item(b.quickGrid, 0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(4, db.countQuick())
        assertEquals(5, b.quickGrid.adapter!!.itemCount)
    }

    @Test
    fun backClosesBarsThenHistoryThenHomeThenAsksTwice() {
        submit(b.homeSearchBar, "example.com")
        val wv = activity.tabs.currentTab()!!.webView!!
        activity.openFind()
        b.toolbarInclude.tabsBtn.tap()
        // With both the tab overlay and the find bar open, the first back closes only the overlay.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, b.tabOverlay.visibility)
        assertEquals(View.VISIBLE, b.findBar.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, b.findBar.visibility)
        // When the WebView has history, back calls goBack once.
        shadowOf(wv).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(wv).goBackInvocations)
        shadowOf(wv).setCanGoBack(false)
        // Without history, back leaves the page for the home screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, b.homeRoot.visibility)
        // On the home screen, the first back only shows a toast, and a second back finishes the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageEventsReachTheAddressBarAndProgress() {
        submit(b.homeSearchBar, "example.com")
        val wv = activity.tabs.currentTab()!!.webView!!
        // Events are fired directly on the clients the tab installed. A page start puts its URL in
        // the bar and marks the tab as loading.
        shadowOf(wv).webViewClient.onPageStarted(wv, "https://example.com/next", null)
        assertEquals("https://example.com/next", b.toolbarInclude.urlBar.text.toString())
        assertTrue(activity.tabs.currentTab()!!.loading)
        // Progress below 100 shows the bar at that value, and 100 hides it.
        shadowOf(wv).webChromeClient.onProgressChanged(wv, 40)
        assertEquals(View.VISIBLE, b.progressView.visibility)
        assertEquals(40, b.progressView.progress)
        shadowOf(wv).webChromeClient.onProgressChanged(wv, 100)
        assertEquals(View.GONE, b.progressView.visibility)
        // While the tab is loading, the refresh/stop button does not reload. After onPageFinished,
        // the same button reloads once.
        b.toolbarInclude.refStopBtn.tap()
        assertEquals(0, shadowOf(wv).reloadInvocations)
        shadowOf(wv).webViewClient.onPageFinished(wv, "https://example.com/next")
        b.toolbarInclude.refStopBtn.tap()
        assertEquals(1, shadowOf(wv).reloadInvocations)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
