package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.DialogProxyBinding
import com.garneren.kryptbrowser.util.ProxyManager

/**
 * Dialog for entering a proxy. The proxy is only saved after a
 * connection test through ProxyManager succeeds.
 *
 * onResult: true if a working proxy was saved; false if the dialog was
 * dismissed without saving.
 */
object ProxyDialog {

    fun show(activity: Activity, onResult: (Boolean) -> Unit) {
        // Nothing to show on a finishing or destroyed activity
        if (activity.isFinishing || activity.isDestroyed) return

        val prefs = App.instance.prefs
        val b = DialogProxyBinding.inflate(activity.layoutInflater)
        b.rbHttp.isChecked = true

        // Stays false unless the proxy test passes, so Cancel, Back or an outside tap all report
        // false.
        var result = false
        val dialog = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.proxy_add_title)
            .setView(b.root)
            .setPositiveButton(R.string.proxy_save, null) // override below (don't auto-dismiss on failed test)
            .setNegativeButton(R.string.proxy_cancel) { _, _ -> }
            .create()

        // Fires on every way the dialog closes, so onResult is called once with whatever result
        // holds at that moment.
        dialog.setOnDismissListener { onResult(result) }

        // The import list isn't used in this dialog
        b.tvImportList.visibility = View.GONE

        dialog.show()

        // getButton only returns the button after show(). Replacing its listener here stops the
        // dialog closing on its own, so it stays open after a bad entry or a failed test.
        val saveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        saveBtn.setOnClickListener {
            val host = b.etProxyHost.text.toString().trim()
            // An empty or non-numeric port becomes 0, which the range check below rejects.
            val port = b.etProxyPort.text.toString().trim().toIntOrNull() ?: 0
            if (host.isEmpty()) { b.etProxyHost.error = activity.getString(R.string.proxy_bad_host); return@setOnClickListener }
            if (port !in 1..65535) { b.etProxyPort.error = activity.getString(R.string.proxy_bad_port); return@setOnClickListener }

            // Proxy type: 0 = HTTP, 1 = HTTPS, 2 = SOCKS5
            val type = when {
                b.rbHttps.isChecked -> 1
                b.rbSocks5.isChecked -> 2
                else -> 0
            }
            val user = b.etProxyUser.text.toString().trim()
            // The password is not trimmed, so leading or trailing spaces are kept.
            val pass = b.etProxyPass.text.toString()

            // Save only after the test passes. Also disable the button while the
            // test runs so a double-tap can't kick off two overlapping tests.
            saveBtn.isEnabled = false
            b.tvProxyStatus.visibility = View.VISIBLE
            b.tvProxyStatus.text = activity.getString(R.string.proxy_testing)
            // The connection test runs off the main thread; the result is applied back on the UI
            // thread.
            Thread {
                val res = ProxyManager.check(type, host, port, user, pass)
                // The dialog's views belong to the activity, so nothing is touched once it is
                // finishing or destroyed.
                if (activity.isFinishing || activity.isDestroyed) return@Thread
                activity.runOnUiThread {
                    // 0 means success, 1 a connection error, 2 an auth error, and any other code
                    // no internet.
                    if (res.code == 0) {
                        prefs.proxyType = type
                        prefs.proxyHost = host
                        prefs.proxyPort = port
                        prefs.proxyUser = user
                        prefs.proxyPass = pass
                        prefs.proxyActiveIso = res.country.orEmpty()
                        prefs.proxyActiveIp = res.ip.orEmpty()
                        // While the proxy is on, the saved one takes over at once.
                        if (prefs.proxyEnabled) applySaved(activity)
                        // Must be set before dismiss(), because dismiss() runs the listener that
                        // reports result.
                        result = true
                        dialog.dismiss()
                    } else {
                        saveBtn.isEnabled = true
                        b.tvProxyStatus.text = when (res.code) {
                            1 -> activity.getString(R.string.proxy_err_connect)
                            2 -> activity.getString(R.string.proxy_err_auth)
                            else -> activity.getString(R.string.proxy_err_no_internet)
                        }
                    }
                }
            }.start()
        }
    }

    /** Routes the WebViews through the saved proxy; false, with a toast, where they can't take one. */
    fun applySaved(activity: Activity): Boolean {
        val prefs = App.instance.prefs
        if (!ProxyManager.apply(prefs.proxyType, prefs.proxyHost, prefs.proxyPort)) {
            Toast.makeText(activity, R.string.proxy_unsupported, Toast.LENGTH_SHORT).show()
            return false
        }
        prefs.proxyEnabled = true
        Toast.makeText(activity, R.string.proxy_applied, Toast.LENGTH_SHORT).show()
        return true
    }
}
