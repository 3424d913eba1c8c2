package com.garneren.kryptbrowser.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** In-memory favicon cache per domain, plus the letter avatar shown where no icon is known. */
object Favicons {
    private const val AVATAR_SIZE = 96
    // Icons arrive from each tab's chrome client; the tiles read them on the UI thread.
    private var cache = ConcurrentHashMap<String, Bitmap>()

    fun init() {
        cache = ConcurrentHashMap()
    }

    fun put(domain: String, icon: Bitmap) {
        cache[domain] = icon
    }

    fun get(domain: String): Bitmap? = cache[domain]

    fun letterAvatar(text: String): Bitmap {
        val letter = text.trim().firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "#"
        val bmp = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#38A169") }
        canvas.drawCircle(AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, paint)
        paint.color = Color.WHITE
        paint.textSize = AVATAR_SIZE * 0.5f
        paint.textAlign = Paint.Align.CENTER
        val y = AVATAR_SIZE / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(letter, AVATAR_SIZE / 2f, y, paint)
        return bmp
    }
}
