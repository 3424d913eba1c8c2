package com.garneren.kryptbrowser.ui

import android.view.View
import com.garneren.kryptbrowser.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchCreatesAppAndShowsHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = App.instance
        assertNotNull(app.prefs)
        assertNotNull(app.db)
        assertNotNull(app.adblock)
        assertEquals(View.VISIBLE, activity.b.homeRoot.visibility)
        assertEquals("1", activity.b.homeTabsCount.text.toString())
    }
}
