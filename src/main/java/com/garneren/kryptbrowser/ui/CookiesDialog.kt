package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.DialogCookiesBinding
import com.garneren.kryptbrowser.databinding.DialogCookiesOutBinding
import com.garneren.kryptbrowser.util.CookieTextParser
import com.garneren.kryptbrowser.util.UrlUtils

/** Pastes cookies into the WebView's store for a site, and shows a page's cookies to copy. */
object CookiesDialog {

    /** [onApplied] runs after the cookies are stored, to reload the page. */
    fun showImport(activity: Activity, pageUrl: String, onApplied: () -> Unit) {
        val b = DialogCookiesBinding.inflate(activity.layoutInflater)
        b.etDomain.setText(UrlUtils.extractHost(pageUrl).orEmpty())
        val dialog = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.cookies_title)
            .setView(b.root)
            .setPositiveButton(R.string.cookies_open, null)
            .setNegativeButton(R.string.cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val text = b.etCookies.text.toString()
            val cookies = CookieTextParser.parse(text)
            if (cookies.isEmpty()) return@setOnClickListener toast(activity, activity.getString(R.string.cookies_none))
            val domain = b.etDomain.text.toString().trim().ifEmpty { CookieTextParser.detectDomain(text).orEmpty() }
            if (domain.isEmpty()) return@setOnClickListener toast(activity, activity.getString(R.string.cookies_need_site))
            b.etDomain.setText(domain)
            val cm = CookieManager.getInstance()
            val url = "https://" + domain.removePrefix(".")
            cookies.forEach { c ->
                val attrs = buildString {
                    append("${c.name}=${c.value}; Path=${c.path ?: "/"}")
                    c.domain?.let { append("; Domain=$it") }
                    if (c.secure == true) append("; Secure")
                }
                cm.setCookie(url, attrs)
            }
            cm.flush()
            dialog.dismiss()
            toast(activity, activity.getString(R.string.cookies_applied, cookies.size))
            onApplied()
        }
    }

    fun showExport(activity: Activity, pageUrl: String) {
        val cookies = CookieManager.getInstance().getCookie(pageUrl)
        if (cookies.isNullOrBlank()) return toast(activity, activity.getString(R.string.cookies_empty_site))
        val b = DialogCookiesOutBinding.inflate(activity.layoutInflater)
        b.etCookiesOut.setText(cookies)
        AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.menu_cookies_copy)
            .setView(b.root)
            .setPositiveButton(R.string.cookies_copy) { _, _ ->
                val cb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("cookies", cookies))
                toast(activity, activity.getString(R.string.cookies_copied))
            }
            .setNegativeButton(R.string.proxy_close, null)
            .show()
    }

    private fun toast(activity: Activity, msg: String) = Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}
