package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import kotlin.reflect.KMutableProperty0

/** The privacy switches and the secure-DNS choice; [onCookiesChanged] reapplies cookie rules. */
object PrivacyDialog {

    fun show(activity: Activity, onCookiesChanged: () -> Unit) {
        val prefs = App.instance.prefs
        val box = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 24, 48, 0) }
        fun switch(label: Int, pref: KMutableProperty0<Boolean>, after: () -> Unit = {}) {
            box.addView(SwitchCompat(activity).apply {
                setText(label)
                isChecked = pref.get()
                setOnCheckedChangeListener { _, on -> pref.set(on); after() }
            })
        }
        switch(R.string.https_only_mode, prefs::httpsOnlyMode)
        switch(R.string.dnt_gpc, prefs::dntGpcEnabled)
        switch(R.string.webrtc_protect, prefs::webrtcProtection)
        switch(R.string.third_party_cookies, prefs::thirdPartyCookiesEnabled, onCookiesChanged)
        // In DnsProviders' order: SYSTEM, CLOUDFLARE, ADGUARD, QUAD9.
        val dns = arrayOf(R.string.secure_dns_system, R.string.secure_dns_cloudflare,
            R.string.secure_dns_adguard, R.string.secure_dns_quad9).map { activity.getString(it) }
        AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.privacy_features)
            .setView(box)
            .setNeutralButton(R.string.secure_dns) { _, _ ->
                AlertDialog.Builder(activity, R.style.KryptProxyDialog)
                    .setTitle(R.string.secure_dns)
                    .setSingleChoiceItems(dns.toTypedArray(), prefs.dohProvider) { d, i -> prefs.dohProvider = i; d.dismiss() }
                    .show()
            }
            .setPositiveButton(R.string.proxy_close, null)
            .show()
    }
}
