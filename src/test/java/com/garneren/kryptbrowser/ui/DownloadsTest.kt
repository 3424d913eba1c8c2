/*
 * Runs downloads end to end. A page is submitted in MainActivity, the WebView's download listener
 * is fired by hand, and the confirmation dialog is accepted. Downloader then fetches from a local
 * MockWebServer. Since the transfer ends later, tests wait on Downloader.active or on the latest
 * toast. Results are checked in three places: the file in the app's external Downloads folder, the
 * database's completed records, and the rows of DownloadsActivity.
 */
package com.garneren.kryptbrowser.ui

import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.itemAt
import com.garneren.kryptbrowser.net.Downloader
import com.garneren.kryptbrowser.tap
import com.garneren.kryptbrowser.waitUntil
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val server = MockWebServer()
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val db = App.instance.db

    @After
    fun stop() = server.shutdown()

    /** A page offers [path] for download and the user confirms it. */
    private fun download(path: String): File {
        // Only the download response is queued. The first request the server records carries the
        // UA/1 agent, so the page itself is never fetched; submitting it just gives the tab a
        // WebView with a download listener.
        main.b.homeSearchBar.setText(server.url("/page").toString())
        main.b.homeSearchBar.onEditorAction(EditorInfo.IME_ACTION_GO)
        val wv = main.tabs.currentTab()!!.webView!!
        // Arguments follow the listener's order: URL, user agent, content disposition, MIME type,
        // length. The name report.pdf comes from the disposition, not from the path, so
        // /missing.pdf and /big.bin are both expected to land as report.pdf.
        shadowOf(wv).downloadListener.onDownloadStart(server.url(path).toString(), "UA/1", "attachment; filename=report.pdf", "application/pdf", 0)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // This toast only confirms that the download was started, not that it finished.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_started)))
        // The first download of this name lands here; the first test shows that a second one of
        // the same name does not.
        return File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf")
    }

    private fun completedTab(activity: DownloadsActivity): RecyclerView {
        // Tab 1 holds completed downloads. The running list is reachable without switching tabs.
        activity.findViewById<TabLayout>(R.id.downloads_tabs).getTabAt(1)!!.select()
        return activity.findViewById(R.id.completed_list)
    }

    @Test
    fun downloadLandsAsAFileWithItsRecordAndCanBeDeleted() {
        server.enqueue(MockResponse().setBody("%PDF-data"))
        val file = download("/report.pdf")
        // The entry leaves Downloader.active when the transfer ends.
        waitUntil { Downloader.active.isEmpty() }
        assertEquals("%PDF-data", file.readText())
        assertEquals(listOf("report.pdf"), db.completedDownloads().map { it.name })
        // The user agent the page passed to the listener is the one sent to the server.
        assertEquals("UA/1", server.takeRequest().getHeader("User-Agent"))
        // A second download of the name goes to a file of its own, so its failure leaves the first.
        server.enqueue(MockResponse().setResponseCode(404))
        download("/report.pdf")
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.download_failed) }
        // The failed second download neither overwrote nor deleted the first file.
        assertEquals("%PDF-data", file.readText())

        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        val list = completedTab(activity)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("report.pdf", list.itemAt(0).findViewById<TextView>(R.id.dl_done_name).text.toString())
        // Deleting a row removes the file and its record, and the completed tab's empty view
        // appears.
        list.itemAt(0).findViewById<View>(R.id.dl_done_delete).tap()
        assertFalse(file.exists())
        assertTrue(db.completedDownloads().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_completed).visibility)
    }

    @Test
    fun failedDownloadLeavesNoRecord() {
        server.enqueue(MockResponse().setResponseCode(404))
        val file = download("/missing.pdf")
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.download_failed) }
        assertFalse(file.exists())
        assertTrue(db.completedDownloads().isEmpty())
    }

    @Test
    fun cancelRemovesThePartialFile() {
        // 64 KiB sent at 1 KiB per 100 ms takes about 6.4 seconds, which is long enough to cancel
        // partway through.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(64 * 1024))).throttleBody(1024, 100, TimeUnit.MILLISECONDS))
        val file = download("/big.bin")
        // The newest entry in Downloader.active is the download just started.
        val item = Downloader.active.last()
        // Cancelling after some bytes have arrived ensures a partial file exists to be removed.
        waitUntil { item.done > 0 }
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.downloading_list)
        list.itemAt(0).findViewById<View>(R.id.dl_cancel).tap()
        // Cancel removes the entry from Downloader.active immediately; removing the file may
        // happen later, hence the wait below.
        assertTrue(Downloader.active.isEmpty())
        waitUntil { !file.exists() }
        // Leaves time for a completed record that might be written after cancelling to show up
        // before the check.
        Thread.sleep(200)
        assertTrue(db.completedDownloads().isEmpty())
    }
}
