/*
 * Wraps one private SharedPreferences file as typed properties for browser, privacy and proxy
 * settings. Each getter reads its key with a fixed default, so an unset key reads as that default
 * and a string never reads as null. Each setter saves with apply, which updates the in-memory
 * values at once and writes to disk in the background. Properties are saved one at a time, so
 * related values such as the proxy fields are not stored together as one unit. No setter checks
 * ranges or formats.
 */
package com.garneren.kryptbrowser.data

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {
    /**
     * Every property reads and writes this one file. Renaming it would make all settings read as
     * their defaults.
     */
    private val sp: SharedPreferences = context.getSharedPreferences("krypt_prefs", Context.MODE_PRIVATE)

    /** Images on by default. */
    var loadImages: Boolean
        get() = sp.getBoolean(KEY_IMAGES, true)
        set(v) = sp.edit().putBoolean(KEY_IMAGES, v).apply()

    /** Request the desktop version of pages. Off by default (mobile). */
    var desktopMode: Boolean
        get() = sp.getBoolean(KEY_DESKTOP, false)
        set(v) = sp.edit().putBoolean(KEY_DESKTOP, v).apply()

    /** Global ad-block ON/OFF (default ON). */
    var adBlockEnabled: Boolean
        get() = sp.getBoolean(KEY_ADBLOCK, true)
        set(v) = sp.edit().putBoolean(KEY_ADBLOCK, v).apply()

    /** Lifetime tally of blocked requests. */
    var blockedTotal: Int
        get() = sp.getInt(KEY_BLOCKED_TOTAL, 0)
        set(v) = sp.edit().putInt(KEY_BLOCKED_TOTAL, v).apply()

    /** Index of the user's chosen default search engine. */
    var engineIndex: Int
        get() = sp.getInt(KEY_ENGINE, 0)
        set(v) = sp.edit().putInt(KEY_ENGINE, v).apply()

    /** Whether the proxy is used. Off by default. */
    var proxyEnabled: Boolean
        get() = sp.getBoolean(KEY_PROXY_ENABLED, false)
        set(v) = sp.edit().putBoolean(KEY_PROXY_ENABLED, v).apply()

    /**
     * Stored as a bare Int with default 0. The meaning of each value is not defined here.
     */
    var proxyType: Int
        get() = sp.getInt(KEY_PROXY_TYPE, 0)
        set(v) = sp.edit().putInt(KEY_PROXY_TYPE, v).apply()

    /**
     * The elvis operator turns a null from getString into "", so callers test for emptiness rather
     * than null.
     */
    var proxyHost: String
        get() = sp.getString(KEY_PROXY_HOST, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_HOST, v).apply()

    /**
     * Reads 0 when unset, and any Int is accepted on write.
     */
    var proxyPort: Int
        get() = sp.getInt(KEY_PROXY_PORT, 0)
        set(v) = sp.edit().putInt(KEY_PROXY_PORT, v).apply()

    /**
     * Reads "" when unset, like the other string fields.
     */
    var proxyUser: String
        get() = sp.getString(KEY_PROXY_USER, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_USER, v).apply()

    /**
     * Reads "" when unset.
     */
    var proxyPass: String
        get() = sp.getString(KEY_PROXY_PASS, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_PASS, v).apply()

    /** The last proxy the user has verified. */
    var proxyVerified: String
        get() = sp.getString(KEY_PROXY_VERIFIED, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_VERIFIED, v).apply()

    /** Country code of the active proxy exit. */
    var proxyActiveIso: String
        get() = sp.getString(KEY_PROXY_ACTIVE_ISO, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_ACTIVE_ISO, v).apply()

    /**
     * Written separately from proxyActiveIso, so a reader can see one updated before the other.
     */
    var proxyActiveIp: String
        get() = sp.getString(KEY_PROXY_ACTIVE_IP, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_ACTIVE_IP, v).apply()

    /** Saved proxy profiles. Empty string = none. */
    var proxyProfiles: String
        get() = sp.getString(KEY_PROXY_PROFILES, "") ?: ""
        set(v) = sp.edit().putString(KEY_PROXY_PROFILES, v).apply()

    /** Third-party cookies setting. Off by default. */
    var thirdPartyCookiesEnabled: Boolean
        get() = sp.getBoolean(KEY_3RD_PARTY_COOKIES, false)
        set(v) = sp.edit().putBoolean(KEY_3RD_PARTY_COOKIES, v).apply()

    /** HTTPS-only mode. Default ON. */
    var httpsOnlyMode: Boolean
        get() = sp.getBoolean(KEY_HTTPS_ONLY, true)
        set(v) = sp.edit().putBoolean(KEY_HTTPS_ONLY, v).apply()

    /** Send "DNT" / "Sec-GPC" signals. On by default. */
    var dntGpcEnabled: Boolean
        get() = sp.getBoolean(KEY_DNT_GPC, true)
        set(v) = sp.edit().putBoolean(KEY_DNT_GPC, v).apply()

    /** WebRTC IP-leak protection. Default ON. */
    var webrtcProtection: Boolean
        get() = sp.getBoolean(KEY_WEBRTC_PROTECT, true)
        set(v) = sp.edit().putBoolean(KEY_WEBRTC_PROTECT, v).apply()

    /** Index of the selected encrypted-DNS (DoH) provider. */
    var dohProvider: Int
        get() = sp.getInt(KEY_DOH_PROVIDER, 0)
        set(v) = sp.edit().putInt(KEY_DOH_PROVIDER, v).apply()

    /** Epoch ms of the last ad-block list update (0 = never). */
    var adblockLastUpdate: Long
        get() = sp.getLong(KEY_ADBLOCK_LAST_UPDATE, 0L)
        set(v) = sp.edit().putLong(KEY_ADBLOCK_LAST_UPDATE, v).apply()

    /**
     * These strings are the names stored on disk. Changing one orphans its saved value, and the
     * property then falls back to its default.
     */
    companion object {
        private const val KEY_IMAGES = "load_images"
        private const val KEY_DESKTOP = "desktop_mode"
        private const val KEY_ADBLOCK = "adblock_enabled"
        private const val KEY_BLOCKED_TOTAL = "blocked_total"
        private const val KEY_ENGINE = "engine_index"
        private const val KEY_PROXY_ENABLED = "proxy_enabled"
        private const val KEY_PROXY_TYPE = "proxy_type"
        private const val KEY_PROXY_HOST = "proxy_host"
        private const val KEY_PROXY_PORT = "proxy_port"
        private const val KEY_PROXY_USER = "proxy_user"
        private const val KEY_PROXY_PASS = "proxy_pass"
        private const val KEY_PROXY_VERIFIED = "proxy_verified"
        private const val KEY_PROXY_ACTIVE_ISO = "proxy_active_iso"
        private const val KEY_PROXY_ACTIVE_IP = "proxy_active_ip"
        private const val KEY_PROXY_PROFILES = "proxy_profiles"
        // No property uses this key. Other code reaches it only through QUICK_SEEDED_KEY.
        private const val KEY_QUICK_SEEDED = "quick_seeded"
        private const val KEY_3RD_PARTY_COOKIES = "third_party_cookies"
        private const val KEY_HTTPS_ONLY = "https_only"
        private const val KEY_DNT_GPC = "dnt_gpc"
        private const val KEY_WEBRTC_PROTECT = "webrtc_protect"
        private const val KEY_DOH_PROVIDER = "doh_provider"
        private const val KEY_ADBLOCK_LAST_UPDATE = "adblock_last_update"
        // A public alias holding the same string as KEY_QUICK_SEEDED, so code outside this class
        // can read or write the flag in the same file.
        const val QUICK_SEEDED_KEY = KEY_QUICK_SEEDED
    }
}
