package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewFeature
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.ActivityProfileViewerBinding
import com.garneren.kryptbrowser.util.Profile
import com.garneren.kryptbrowser.util.ProfileStore
import com.garneren.kryptbrowser.util.ProxyManager

/** Opens one profile's site, through the profile's own proxy, in a window of its own. */
class ProfileViewerActivity : AppCompatActivity() {

    private lateinit var b: ActivityProfileViewerBinding
    private lateinit var profile: Profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityProfileViewerBinding.inflate(layoutInflater)
        setContentView(b.root)
        profile = ProfileStore.byId(intent.getLongExtra(EXTRA_ID, -1)) ?: return finish()
        current = this
        b.tvViewerName.text = profile.name
        if (profile.hasProxy()) ProxyManager.apply(profile.type, profile.host, profile.port) else ProxyManager.clear()
        b.wvProfile.settings.javaScriptEnabled = true
        b.wvProfile.settings.domStorageEnabled = true
        // A plain client keeps every link inside the viewer.
        b.wvProfile.webViewClient = WebViewClient()
        b.wvProfile.loadUrl(profile.url)
        b.btnViewerBack.setOnClickListener { if (b.wvProfile.canGoBack()) b.wvProfile.goBack() }
        b.btnViewerFwd.setOnClickListener { if (b.wvProfile.canGoForward()) b.wvProfile.goForward() }
        b.btnViewerReload.setOnClickListener { b.wvProfile.reload() }
        b.btnViewerMin.setOnClickListener {
            // The list comes back to the front while this viewer and its page stay alive.
            startActivity(Intent(this, ProfilesActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            Toast.makeText(this, R.string.profile_minimized, Toast.LENGTH_SHORT).show()
        }
        b.btnViewerClose.setOnClickListener { closeProfile() }
    }

    /** Clears what the site left, gives the browser back its own proxy, then closes the viewer. */
    fun closeProfile() {
        // The WebView keeps one cookie store, so the site's cookies go with all others.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        val u = Uri.parse(profile.url)
        WebStorage.getInstance().deleteOrigin("${u.scheme}://${u.host}")
        b.wvProfile.clearCache(true)
        b.wvProfile.clearHistory()
        with(App.instance.prefs) { if (proxyEnabled) ProxyManager.apply(proxyType, proxyHost, proxyPort) else ProxyManager.clear() }
        Toast.makeText(this, R.string.profile_traces_cleared, Toast.LENGTH_SHORT).show()
        // The list resumes before this viewer is destroyed, so it must already see none open.
        current = null
        finish()
    }

    override fun onDestroy() {
        if (current === this) current = null
        b.wvProfile.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ID = "profile_id"

        /** The viewer that is open, one profile at a time. */
        var current: ProfileViewerActivity? = null
            private set

        val openId: Long? get() = current?.profile?.id

        /** Starts the viewer for [profile]; false when its proxy can't be given to the WebView. */
        fun start(activity: Activity, profile: Profile): Boolean {
            if (profile.hasProxy() && !WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                Toast.makeText(activity, R.string.proxy_unsupported, Toast.LENGTH_SHORT).show()
                return false
            }
            activity.startActivity(Intent(activity, ProfileViewerActivity::class.java).putExtra(EXTRA_ID, profile.id))
            return true
        }
    }
}
