package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.DialogAddPageBinding
import com.garneren.kryptbrowser.util.UrlUtils

/** Adds a page to quick access; [onAdded] runs once it is stored. */
object AddPageDialog {

    fun show(activity: Activity, onAdded: () -> Unit) {
        val b = DialogAddPageBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.add_to_quick_access)
            .setView(b.root)
            .setPositiveButton(R.string.add_page_save, null)
            .setNegativeButton(R.string.add_page_cancel, null)
            .show()
        // Replaced after show() so a refused entry keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val title = b.addPageTitleInput.text.toString().trim()
            val url = b.addPageUrlInput.text.toString().trim()
            if (title.isEmpty()) { b.addPageTitleInput.error = activity.getString(R.string.add_page_title); return@setOnClickListener }
            if (url.isEmpty()) { b.addPageUrlInput.error = activity.getString(R.string.add_page_url); return@setOnClickListener }
            if (!App.instance.db.addQuick(title, UrlUtils.normalize(url))) {
                Toast.makeText(activity, R.string.quick_exists, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            onAdded()
        }
    }
}
