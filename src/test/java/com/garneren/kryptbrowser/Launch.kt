package com.garneren.kryptbrowser

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.garneren.kryptbrowser.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher does and draws its window to target/launch.png; with
 * -Dinput=TEXT it types TEXT into the home search bar first and prints the URL the tab loads.
 * Run as `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.garneren.kryptbrowser")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        System.getProperty("input")?.let { text ->
            activity.b.homeSearchBar.setText(text)
            activity.b.homeSearchBar.onEditorAction(EditorInfo.IME_ACTION_GO)
            shadowOf(Looper.getMainLooper()).idle()
            println(activity.tabs.currentTab()?.webView?.url)
        }
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/launch.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
