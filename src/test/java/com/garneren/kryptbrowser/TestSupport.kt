package com.garneren.kryptbrowser

import android.os.Looper
import android.view.View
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
