/*
 * Exercises the profile list screen under Robolectric by tapping its views and dialogs. It covers
 * creating profiles, refusing bad input, warning about a duplicate site, editing and deleting
 * through each row's menu, and encrypted export and import. Every test checks both the visible
 * list and what ProfileStore loads. The helpers read whichever dialog was shown last, so each step
 * must open the dialog it then reads. Saving and opening a profile starts ProfileViewerActivity,
 * and closing that viewer clears the site's cookies and resets its openId.
 */
package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.customView
import com.garneren.kryptbrowser.itemAt
import com.garneren.kryptbrowser.tap
import com.garneren.kryptbrowser.util.ProfileStore
import java.io.File
import org.json.JSONArray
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
class ProfilesTest {
    /**
     * JUnit makes a new instance for each test, so the activity is built and set up again before
     * every test body, and the list field below belongs to that activity.
     */
    private val activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.rv_profiles)

    /**
     * Only the most recently shown dialog is returned, and the cast throws if that dialog is not
     * an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Only the latest toast's text is seen, so each check must follow the action that raised it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Fills the new-profile dialog and presses [button]; returns the dialog. */
    private fun create(name: String, url: String, button: Int = R.id.btn_save_only): AlertDialog {
        activity.findViewById<View>(R.id.btn_new_profile).tap()
        val d = dialog()
        d.findViewById<EditText>(R.id.et_profile_name)!!.setText(name)
        d.findViewById<EditText>(R.id.et_profile_url)!!.setText(url)
        // The default button saves without opening. A refused save leaves the dialog showing,
        // which is why the caller gets it back to check isShowing or field errors.
        d.findViewById<View>(button)!!.tap()
        return d
    }

    /**
     * Reads each row's name view in adapter order, so the result matches the order the screen
     * shows.
     */
    private fun names() = (0 until list.adapter!!.itemCount).map { list.itemAt(it).findViewById<TextView>(R.id.tv_pname).text.toString() }

    @Test
    fun saveListsItAndSaveAndOpenStartsTheViewer() {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.profiles_empty).visibility)
        // A closed dialog means the save was accepted.
        assertFalse(create("Mail", "https://mail.example").isShowing)
        assertEquals(listOf("Mail"), names())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.profiles_empty).visibility)
        // A stored entry that lacks a field costs only itself when the next profile is saved.
        App.instance.prefs.proxyProfiles = JSONArray(App.instance.prefs.proxyProfiles).put(JSONObject().put("name", "Broken")).toString()

        // Save-and-open also starts an activity, and the next line takes its intent.
        create("Shop", "https://shop.example", R.id.btn_save_open)
        val start = shadowOf(activity).nextStartedActivity
        // Building the viewer from that intent checks that the intent alone carries the profile's
        // URL and name.
        val viewer = Robolectric.buildActivity(ProfileViewerActivity::class.java, start).setup().get()
        val wv = viewer.findViewById<android.webkit.WebView>(R.id.wv_profile)
        assertEquals("https://shop.example", wv.url)
        assertEquals("Shop", viewer.findViewById<TextView>(R.id.tv_viewer_name).text.toString())
        // The broken entry added above is absent here, while both valid profiles survive in save
        // order.
        assertEquals(listOf("Mail", "Shop"), ProfileStore.load().map { it.name })
        // While the viewer is up, openId holds the id of the profile it shows, here the newest
        // one.
        assertEquals(ProfileStore.load().last().id, ProfileViewerActivity.openId)

        CookieManager.getInstance().setCookie("https://shop.example", "sid=1")
        viewer.findViewById<View>(R.id.btn_viewer_close).tap()
        // The cookie set just before is gone after close, so closing clears the site's traces.
        assertNull(CookieManager.getInstance().getCookie("https://shop.example"))
        assertEquals(viewer.getString(R.string.profile_traces_cleared), toast())
        assertTrue(viewer.isFinishing)
        // Once closed, no profile counts as open.
        assertNull(ProfileViewerActivity.openId)
    }

    @Test
    fun badInputIsRefusedAndTheSameSiteWarns() {
        // A name of only a space counts as empty, so the dialog stays open and shows the error on
        // the name field.
        val noName = create(" ", "https://a.example")
        assertTrue(noName.isShowing)
        assertEquals(activity.getString(R.string.profile_bad_name), noName.findViewById<EditText>(R.id.et_profile_name)!!.error)
        noName.dismiss()
        // A URL without a scheme is refused the same way, with the error on the URL field.
        val noScheme = create("A", "a.example")
        assertEquals(activity.getString(R.string.profile_bad_url), noScheme.findViewById<EditText>(R.id.et_profile_url)!!.error)
        noScheme.dismiss()
        // Neither refused attempt stored anything.
        assertTrue(ProfileStore.load().isEmpty())

        create("A", "https://example.com")
        val editor = create("B", "https://www.example.com")
        assertEquals(activity.getString(R.string.profiles_dupe_warn_msg, "A"),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button saves nothing and leaves the editor open.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).tap()
        assertEquals(listOf("A"), ProfileStore.load().map { it.name })
        // Saving again brings the warning back, and its positive button stores B anyway.
        editor.findViewById<View>(R.id.btn_save_only)!!.tap()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(listOf("A", "B"), ProfileStore.load().map { it.name })
    }

    @Test
    fun editAndDelete() {
        create("Old", "https://old.example")
        list.itemAt(0).findViewById<View>(R.id.btn_pmore).tap()
        // Item 0 of the row menu is edit, which opens the profile dialog already filled with the
        // stored values.
        dialog().listView.performItemClick(null, 0, 0)
        val edit = dialog()
        assertEquals("Old", edit.findViewById<EditText>(R.id.et_profile_name)!!.text.toString())
        edit.findViewById<EditText>(R.id.et_profile_name)!!.setText("New")
        edit.findViewById<View>(R.id.btn_save_only)!!.tap()
        assertEquals(listOf("New"), names())
        // The edit replaced the profile instead of adding a second one.
        assertEquals(1, ProfileStore.load().size)

        list.itemAt(0).findViewById<View>(R.id.btn_pmore).tap()
        // Item 1 deletes. The store is empty right after the click, so no further confirmation is
        // shown.
        dialog().listView.performItemClick(null, 1, 1)
        assertTrue(ProfileStore.load().isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** Picks [file] for the document request that the menu's [item] starts, then answers [password]. */
    private fun pickFile(item: Int, file: File, password: String) {
        activity.findViewById<View>(R.id.profiles_menu).tap()
        // Menu item 0 starts the export request and item 1 the import request.
        dialog().listView.performItemClick(null, item, item.toLong())
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers the pending document request with the file's Uri, as a picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        (dialog().customView() as EditText).setText(password)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).tap()
    }

    @Test
    fun exportThenImportWithTheRightAndAWrongPassword() {
        create("Mail", "https://mail.example")
        val file = File.createTempFile("profiles", ".krypt")
        pickFile(0, file, "pw")
        assertEquals(activity.getString(R.string.profiles_export_success), toast())
        // The plain URL does not appear in the file, so the export is not stored as readable text.
        assertFalse(file.readText().contains("mail.example"))

        // The profile is deleted first so that a successful import has to bring it back.
        ProfileStore.delete(ProfileStore.load().single().id)
        pickFile(1, file, "wrong")
        assertEquals(activity.getString(R.string.profiles_import_bad_pass), toast())
        // A wrong password shows its own toast and imports nothing.
        assertTrue(ProfileStore.load().isEmpty())
        pickFile(1, file, "pw")
        assertEquals(activity.getString(R.string.profiles_import_success), toast())
        assertEquals(listOf("Mail"), names())
    }
}
