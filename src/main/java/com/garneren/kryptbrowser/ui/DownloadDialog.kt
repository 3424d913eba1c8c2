package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.net.Downloader

/** Asks before a page's download starts; the file name stays editable. */
object DownloadDialog {

    fun confirm(activity: Activity, url: String, userAgent: String?, disposition: String?, mime: String?) {
        val name = EditText(activity).apply {
            setText(URLUtil.guessFileName(url, disposition, mime))
            setHint(R.string.file_name)
        }
        AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.download_confirm_title)
            .setMessage(activity.getString(R.string.download_confirm_message, name.text.toString()))
            .setView(name)
            .setPositiveButton(R.string.start_download) { _, _ ->
                val file = name.text.toString().trim().ifEmpty { URLUtil.guessFileName(url, disposition, mime) }
                Downloader.start(activity, url, file, userAgent)
                Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
