package com.garneren.kryptbrowser.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import android.widget.AutoCompleteTextView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.browser.Tab
import com.garneren.kryptbrowser.browser.TabChromeClient
import com.garneren.kryptbrowser.browser.TabWebCallback
import com.garneren.kryptbrowser.browser.TabWebClient
import com.garneren.kryptbrowser.browser.TabsManager
import com.garneren.kryptbrowser.data.Prefs
import com.garneren.kryptbrowser.databinding.ActivityMainBinding
import com.garneren.kryptbrowser.databinding.PopupMenuFullBinding
import com.garneren.kryptbrowser.databinding.PopupMenuHomeBinding
import com.garneren.kryptbrowser.net.Suggestion
import com.garneren.kryptbrowser.util.ProxyListParser
import com.garneren.kryptbrowser.util.ProxyManager
import com.garneren.kryptbrowser.util.ReaderMode
import com.garneren.kryptbrowser.util.UrlUtils
import org.json.JSONObject
import org.json.JSONTokener

/** The browser: home screen, address bar, tabs, menu and the page tools. */
class MainActivity : AppCompatActivity(), TabWebCallback {

    lateinit var b: ActivityMainBinding
        private set
    val tabs = TabsManager()
    private val prefs get() = App.instance.prefs
    private val db get() = App.instance.db
    private lateinit var quick: QuickAdapter
    private lateinit var tabsAdapter: TabsAdapter
    private var menu: PopupWindow? = null
    private var customView: View? = null
    private var customCallback: WebChromeClient.CustomViewCallback? = null
    private var lastBack = 0L
    /** Tabs whose WebView shows the reader view instead of the page. */
    private val reading = HashSet<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        val tb = b.toolbarInclude

        listOf(b.homeSearchBar, tb.urlBar).forEach { bar ->
            bar.setAdapter(SuggestionsAdapter(this))
            bar.setOnItemClickListener { parent, _, pos, _ ->
                val s = parent.getItemAtPosition(pos) as Suggestion
                bar.setText(s.title, false)
                load(if (s.type == 0) s.title else s.url)
            }
            bar.setOnEditorActionListener { _, _, _ -> load(bar.text.toString()); true }
        }
        tb.clearTextBtn.setOnClickListener { tb.urlBar.setText("") }
        tb.refStopBtn.setOnClickListener {
            val tab = tabs.currentTab() ?: return@setOnClickListener
            if (tab.loading) tab.webView?.stopLoading() else tab.webView?.reload()
        }
        b.swipeMain.setOnRefreshListener {
            tabs.currentTab()?.webView?.reload()
            b.swipeMain.isRefreshing = false
        }
        tb.notifCount.setOnClickListener { startActivity(Intent(this, DownloadsActivity::class.java)) }
        tb.tabsBtn.setOnClickListener { showTabs() }
        b.homeTabsBtn.setOnClickListener { showTabs() }
        tb.menuBtn.setOnClickListener { showMenu(it) }
        b.homeMenuBtn.setOnClickListener { showHomeMenu(it) }

        tabsAdapter = TabsAdapter(emptyList(), -1, { pos ->
            tabs.select(pos)?.let { showTab(it) }
            b.tabOverlay.visibility = View.GONE
        }, { pos -> closeTab(pos) })
        b.tabsList.layoutManager = GridLayoutManager(this, 2)
        b.tabsList.adapter = tabsAdapter
        b.tabDrawerBack.setOnClickListener { b.tabOverlay.visibility = View.GONE }
        b.tabDrawerNew.setOnClickListener { newHomeTab() }
        b.tabDrawerCloseAll.setOnClickListener {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setMessage(R.string.close_all_tabs)
                .setPositiveButton(R.string.close_all_tabs) { _, _ ->
                    tabs.closeAll()
                    newHomeTab()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        seedQuickOnce()
        quick = QuickAdapter(db.quickPages(), { load(it.url) }, { page ->
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setMessage(R.string.remove_quick_access)
                .setPositiveButton(R.string.delete_file) { _, _ -> db.removeQuick(page.id); refreshQuick() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }, { AddPageDialog.show(this) { refreshQuick() } })
        b.quickGrid.layoutManager = GridLayoutManager(this, 4)
        b.quickGrid.adapter = quick

        b.findEdit.doAfterTextChanged { currentWebView()?.findAllAsync(it.toString()) }
        b.findUp.setOnClickListener { currentWebView()?.findNext(false) }
        b.findDown.setOnClickListener { currentWebView()?.findNext(true) }
        b.findExit.setOnClickListener { closeFind() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = back()
        })

        showTab(tabs.newTab())
    }

    // ── Tabs and pages ──

    private fun currentWebView(): WebView? = tabs.currentTab()?.webView

    /** Opens what the user typed, or a URL, in the current tab. */
    fun load(text: String) {
        val url = UrlUtils.smartUrl(text, prefs.engineIndex)
        if (url.isEmpty()) return
        val tab = tabs.currentTab() ?: tabs.newTab()
        tab.isHome = false
        tab.url = url
        reading.remove(tab.id)
        showTab(tab)
        webViewFor(tab).loadUrl(url)
    }

    private fun webViewFor(tab: Tab): WebView = tab.webView ?: WebView(this).also { wv ->
        wv.webViewClient = TabWebClient(tab, this, this)
        wv.webChromeClient = TabChromeClient(tab, this)
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        applySettings(wv)
        wv.setDownloadListener { url, ua, disposition, mime, _ ->
            DownloadDialog.confirm(this, url, ua, disposition, mime)
        }
        // The refresh pull starts only while the page is scrolled to its top.
        wv.setOnScrollChangeListener { _, _, y, _, _ -> b.swipeMain.setInnerScrollState(y > 0) }
        tab.webView = wv
    }

    private fun applySettings(wv: WebView) {
        val desktop = prefs.desktopMode
        wv.settings.loadsImagesAutomatically = prefs.loadImages
        wv.settings.userAgentString = if (desktop) DESKTOP_UA else null
        wv.settings.useWideViewPort = desktop
        wv.settings.loadWithOverviewMode = desktop
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, prefs.thirdPartyCookiesEnabled)
    }

    /** Shows the tab's page, or the home screen for a home tab. */
    private fun showTab(tab: Tab) {
        b.contentFrame.removeAllViews()
        b.swipeMain.resetInner()
        val pending = tab.pendingUrl
        if (pending != null) {
            tab.pendingUrl = null
            tab.isHome = false
            tab.url = pending
            webViewFor(tab).loadUrl(pending)
        }
        if (tab.isHome) {
            b.homeRoot.visibility = View.VISIBLE
            b.homeSearchBar.setText("", false)
        } else {
            b.contentFrame.addView(webViewFor(tab))
            b.homeRoot.visibility = View.GONE
            b.toolbarInclude.urlBar.setText(tab.url, false)
        }
        b.progressView.visibility = if (tab.loading) View.VISIBLE else View.GONE
        updateCounts()
    }

    private fun newHomeTab(pendingUrl: String? = null) {
        showTab(tabs.newTab(pendingUrl))
        b.tabOverlay.visibility = View.GONE
    }

    private fun closeTab(pos: Int) {
        // A card clicked mid-removal reports no position.
        if (tabs.tabAt(pos) == null) return
        tabs.closeAt(pos) ?: tabs.newTab()
        Toast.makeText(this, R.string.tab_closed, Toast.LENGTH_SHORT).show()
        showTab(tabs.currentTab()!!)
        tabsAdapter.submit(tabs.all(), tabs.currentTab()!!.id)
    }

    private fun updateCounts() {
        b.homeTabsCount.text = tabs.size.toString()
        b.toolbarInclude.tabsCountText.text = tabs.size.toString()
    }

    private fun showTabs() {
        tabs.currentTab()?.let { tab ->
            val wv = tab.webView
            if (!tab.isHome && wv != null && wv.width > 0 && wv.height > 0) {
                tab.snapshot = Bitmap.createBitmap(wv.width, wv.height, Bitmap.Config.RGB_565)
                    .also { wv.draw(Canvas(it)) }
            }
        }
        tabsAdapter.submit(tabs.all(), tabs.currentTab()?.id ?: -1)
        b.tabOverlay.visibility = View.VISIBLE
    }

    /** The current tab shows the home screen again. */
    private fun goHome() {
        val tab = tabs.currentTab() ?: return
        tab.webView?.stopLoading()
        tab.isHome = true
        tab.loading = false
        showTab(tab)
    }

    // ── Quick access ──

    private fun seedQuickOnce() {
        val sp = getSharedPreferences("krypt_prefs", MODE_PRIVATE)
        if (sp.getBoolean(Prefs.QUICK_SEEDED_KEY, false)) return
        UrlUtils.ENGINES.forEach { (name, query) ->
            val u = Uri.parse(query)
            db.addQuick(name, "${u.scheme}://${u.host}")
        }
        sp.edit().putBoolean(Prefs.QUICK_SEEDED_KEY, true).apply()
    }

    private fun refreshQuick() = quick.submit(db.quickPages())

    // ── Find in page ──

    fun openFind() {
        val wv = currentWebView() ?: return needPage()
        wv.setFindListener { active, count, _ ->
            b.findCount.text = getString(R.string.find_matches, if (count == 0) 0 else active + 1, count)
        }
        b.findBar.visibility = View.VISIBLE
        b.findEdit.requestFocus()
    }

    private fun closeFind() {
        currentWebView()?.clearMatches()
        b.findEdit.setText("")
        b.findCount.text = ""
        b.findBar.visibility = View.GONE
    }

    // ── Back ──

    private fun back() {
        val tab = tabs.currentTab()
        when {
            customView != null -> onHideCustomView()
            b.tabOverlay.visibility == View.VISIBLE -> b.tabOverlay.visibility = View.GONE
            b.findBar.visibility == View.VISIBLE -> closeFind()
            tab != null && !tab.isHome && tab.webView?.canGoBack() == true -> tab.webView?.goBack()
            tab != null && !tab.isHome -> goHome()
            System.currentTimeMillis() - lastBack < 2000 -> finish()
            else -> {
                lastBack = System.currentTimeMillis()
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ── Page events ──

    override fun onPageStarted(tab: Tab, url: String) {
        tab.url = url
        tab.loading = true
        if (tab == tabs.currentTab()) b.toolbarInclude.urlBar.setText(url, false)
    }

    override fun onPageFinished(tab: Tab, url: String, view: WebView) {
        tab.loading = false
        b.swipeMain.isRefreshing = false
    }

    override fun onReceivedTitle(tab: Tab, title: String) = refreshTabCards()

    override fun onReceivedIcon(tab: Tab, icon: Bitmap) = refreshTabCards()

    private fun refreshTabCards() {
        if (b.tabOverlay.visibility == View.VISIBLE) tabsAdapter.submit(tabs.all(), tabs.currentTab()?.id ?: -1)
    }

    override fun onProgressChanged(tab: Tab, progress: Int) {
        if (tab != tabs.currentTab()) return
        b.progressView.progress = progress
        b.progressView.visibility = if (progress < 100) View.VISIBLE else View.GONE
    }

    override fun onPageError(tab: Tab, isMainFrame: Boolean) {
        if (isMainFrame && tab == tabs.currentTab()) {
            Toast.makeText(this, R.string.page_load_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        customView = view
        customCallback = callback
        b.mainRoot.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        customView?.let { b.mainRoot.removeView(it) }
        customView = null
        customCallback?.onCustomViewHidden()
        customCallback = null
    }

    // ── Menus ──

    private fun showHomeMenu(anchor: View) {
        val m = PopupMenuHomeBinding.inflate(layoutInflater)
        val popup = popup(m.root, anchor)
        m.homeMenuExit.setOnClickListener { popup.dismiss(); exit() }
    }

    private fun popup(content: View, anchor: View): PopupWindow =
        PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also {
            it.showAsDropDown(anchor, 0, 0, Gravity.END)
            menu = it
        }

    private fun showMenu(anchor: View) {
        val m = PopupMenuFullBinding.inflate(layoutInflater)
        val popup = popup(m.root, anchor)
        // A row acts and closes the menu; a switch leaves it open to show its new state.
        fun row(v: View, action: () -> Unit) = v.setOnClickListener { popup.dismiss(); action() }
        val wv = currentWebView()
        val page = tabs.currentTab()?.takeIf { !it.isHome && wv != null }

        row(m.ivBackward) { if (wv?.canGoBack() == true) wv.goBack() }
        row(m.ivForward) { wv?.goForward() }
        row(m.ivRefreshing) { wv?.reload() }
        row(m.btnDown) {}
        row(m.actionNewTab) { newHomeTab() }
        row(m.actionHome) { goHome() }

        m.adblockSwitch.isChecked = prefs.adBlockEnabled
        m.adblockSwitch.setOnCheckedChangeListener { _, on -> prefs.adBlockEnabled = on }
        m.adsCountText.text = getString(R.string.ads_blocked_count, App.instance.adblock.totalForDisplay())
        (m.adblockSwitch.parent as View).setOnLongClickListener {
            App.instance.adblock.updateFromRemote { ok, count ->
                runOnUiThread {
                    val msg = if (ok) getString(R.string.adblock_updated, count) else getString(R.string.adblock_update_failed)
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }
            }
            true
        }
        m.desktopSwitch.isChecked = prefs.desktopMode
        m.desktopSwitch.setOnCheckedChangeListener { _, on -> prefs.desktopMode = on; applyToAllTabs() }
        m.loadImagesSwitch.isChecked = prefs.loadImages
        m.loadImagesSwitch.setOnCheckedChangeListener { _, on -> prefs.loadImages = on; applyToAllTabs() }

        m.engineNameText.text = UrlUtils.engineName(prefs.engineIndex)
        row(m.searchEngineRow) {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setTitle(R.string.engine_dialog_title)
                .setSingleChoiceItems(UrlUtils.ENGINES.map { it.first }.toTypedArray(), prefs.engineIndex) { d, i ->
                    prefs.engineIndex = i
                    d.dismiss()
                }
                .show()
        }
        row(m.actionPrivacySettings) { PrivacyDialog.show(this) { applySettingsToTabs() } }

        fun geo() {
            m.tvProxyGeo.text = if (prefs.proxyEnabled)
                "${ProxyListParser.flagOf(prefs.proxyActiveIso)} ${prefs.proxyActiveIp}".trim() else ""
        }
        geo()
        m.proxySwitch.isChecked = prefs.proxyEnabled
        m.proxySwitch.setOnCheckedChangeListener { sw, on ->
            if (!on) {
                ProxyManager.clear()
                prefs.proxyEnabled = false
                Toast.makeText(this, R.string.proxy_cleared, Toast.LENGTH_SHORT).show()
            } else if (prefs.proxyHost.isNotEmpty() && prefs.proxyPort > 0) {
                sw.isChecked = ProxyDialog.applySaved(this)
            } else {
                ProxyDialog.show(this) { saved -> sw.isChecked = saved && ProxyDialog.applySaved(this) }
            }
            geo()
        }
        row(m.proxyRow) { ProxyDialog.show(this) {} }
        row(m.addProxiesRow) { ProxyListDialog.show(this, false, {}, null) }
        row(m.profilesRow) { startActivity(Intent(this, ProfilesActivity::class.java)) }
        row(m.exitRow) { exit() }

        // Page tools: each needs an open page.
        fun tool(v: View, action: (Tab, WebView) -> Unit) =
            row(v) { if (page != null && wv != null) action(page, wv) else needPage() }
        tool(m.actionShare) { t, _ ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, t.url)
            startActivity(Intent.createChooser(send, getString(R.string.action_share)))
        }
        tool(m.actionTranslate) { t, _ -> newHomeTab(TRANSLATE_URL + Uri.encode(t.url)) }
        if (page != null && page.id in reading) (m.actionReaderMode.getChildAt(0) as TextView).setText(R.string.reader_mode_exit)
        tool(m.actionReaderMode) { t, w -> if (reading.remove(t.id)) w.loadUrl(t.url) else readerMode(t, w) }
        tool(m.lrFindOnPage) { _, _ -> openFind() }
        tool(m.lrAddQuickAccess) { t, _ ->
            val added = db.addQuick(t.title.ifBlank { UrlUtils.prettyHost(t.url) }, t.url)
            Toast.makeText(this, if (added) R.string.quick_added else R.string.quick_exists, Toast.LENGTH_SHORT).show()
            refreshQuick()
        }
        row(m.lrClearData) {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setTitle(R.string.clear_browsing_data)
                .setMessage(R.string.clear_data_message)
                .setPositiveButton(R.string.clear_browsing_data) { _, _ -> clearData() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        tool(m.cookiesRow) { t, w -> CookiesDialog.showImport(this, t.url) { w.reload() } }
        tool(m.cookiesOutRow) { t, _ -> CookiesDialog.showExport(this, t.url) }
        row(m.updateRow) { UpdateDialog.check(this) }
        row(m.githubRow) { newHomeTab("https://github.com") }
        row(m.helpRow) {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setTitle(R.string.help)
                .setMessage(R.string.privacy_text)
                .setPositiveButton(R.string.proxy_close, null)
                .show()
        }
    }

    private fun needPage() =
        Toast.makeText(this, R.string.cookies_need_open_site, Toast.LENGTH_SHORT).show()

    private fun applyToAllTabs() {
        applySettingsToTabs()
        currentWebView()?.reload()
    }

    private fun applySettingsToTabs() = tabs.all().forEach { t -> t.webView?.let(::applySettings) }

    private fun readerMode(tab: Tab, wv: WebView) {
        wv.evaluateJavascript(ReaderMode.EXTRACT_JS) { raw ->
            // The script returns a JSON string, which evaluateJavascript hands back JSON-quoted.
            val json = runCatching { JSONObject(JSONTokener(raw).nextValue() as String) }.getOrNull()
            val content = json?.optString("content").orEmpty()
            if (json == null || json.has("error") || content.isBlank()) {
                Toast.makeText(this, R.string.reader_mode_unavailable, Toast.LENGTH_SHORT).show()
            } else {
                reading.add(tab.id)
                val html = ReaderMode.formatReaderHtml(json.optString("title"), json.optString("byline"), content)
                wv.loadDataWithBaseURL(tab.url, html, "text/html", "utf-8", null)
            }
        }
    }

    private fun clearData() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()
        @Suppress("DEPRECATION")
        WebViewDatabase.getInstance(this).clearFormData()
        tabs.all().forEach { t ->
            t.webView?.apply { clearCache(true); clearFormData(); clearHistory() }
        }
        Toast.makeText(this, R.string.data_cleared, Toast.LENGTH_SHORT).show()
    }

    private fun exit() {
        tabs.closeAll()
        finishAndRemoveTask()
    }

    // ── Lifecycle ──

    override fun onResume() {
        super.onResume()
        tabs.all().forEach { it.webView?.onResume() }
    }

    override fun onPause() {
        tabs.all().forEach { it.webView?.onPause() }
        super.onPause()
    }

    override fun onDestroy() {
        menu?.dismiss()
        tabs.closeAll()
        super.onDestroy()
    }

    private companion object {
        const val DESKTOP_UA = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0 Safari/537.36"
        const val TRANSLATE_URL = "https://translate.google.com/translate?sl=auto&tl=en&u="
    }
}
