package com.garneren.kryptbrowser

import android.app.Application
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [cond] holds; background work posts its results there. */
fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Clicks a view and lets the main looper run what the click posted. */
fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the main menu and returns its content. */
fun com.garneren.kryptbrowser.ui.MainActivity.menu(): View {
    b.toolbarInclude.menuBtn.tap()
    return shadowOf(RuntimeEnvironment.getApplication() as Application).latestPopupWindow.contentView
}

/** An HTTPS MockWebServer with the certificate that the tests' trust store holds. */
fun httpsServer(): okhttp3.mockwebserver.MockWebServer {
    val ks = java.security.KeyStore.getInstance("PKCS12")
    java.io.File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { ks.load(it, "changeit".toCharArray()) }
    val kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm())
    kmf.init(ks, "changeit".toCharArray())
    val ctx = javax.net.ssl.SSLContext.getInstance("TLS")
    ctx.init(kmf.keyManagers, null, null)
    return okhttp3.mockwebserver.MockWebServer().apply { useHttps(ctx.socketFactory, false) }
}

/** Lays the list out on a phone-sized area and returns the row at [pos]. */
fun androidx.recyclerview.widget.RecyclerView.itemAt(pos: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/** The view that the code gave the dialog with setView. */
fun androidx.appcompat.app.AlertDialog.customView(): View =
    (findViewById<View>(androidx.appcompat.R.id.custom) as android.view.ViewGroup).getChildAt(0)
