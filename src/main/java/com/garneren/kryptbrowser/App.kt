package com.garneren.kryptbrowser

import android.app.Application
import com.garneren.kryptbrowser.data.Db
import com.garneren.kryptbrowser.data.Prefs
import com.garneren.kryptbrowser.util.Adblock
import com.garneren.kryptbrowser.util.Favicons

class App : Application() {
    lateinit var prefs: Prefs
        private set
    lateinit var db: Db
        private set
    lateinit var adblock: Adblock
        private set

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so code that reads App.instance while the fields below are
        // built finds it; reading the lateinit earlier throws.
        instance = this
        prefs = Prefs(this)
        db = Db(this)
        
        // Clear any stale download records left from a previous run
        db.clearDownloadRecords()

        adblock = Adblock(this)
        // Loading runs asynchronously, so shouldInterceptRequest may call isAd before it has
        // finished.
        adblock.loadAsync()
        Favicons.init()
        // The proxy setting does not persist: it is switched off on each cold start.
        prefs.proxyEnabled = false
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
