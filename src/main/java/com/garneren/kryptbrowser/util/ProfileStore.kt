package com.garneren.kryptbrowser.util

import com.garneren.kryptbrowser.App
import org.json.JSONArray
import org.json.JSONObject

/**
 * CRUD de [Profile] sobre las preferencias de la app.
 * El blob JSON se lee/escribe completo en cada operación.
 */
object ProfileStore {

    fun load(): List<Profile> = parse(App.instance.prefs.proxyProfiles)

    /** Profiles from a JSON array in the stored form, such as an imported export. */
    fun parse(json: String): List<Profile> {
        return runCatching {
            val arr = JSONArray(json)
            // An entry that lacks a field is skipped alone, so a later save keeps the others.
            (0 until arr.length()).mapNotNull { i -> runCatching {
                val o = arr.getJSONObject(i)
                Profile(
                    id   = o.getLong("id"),
                    name = o.getString("name"),
                    url  = o.optString("url"),
                    type = o.optInt("t"),
                    host = o.getString("h"),
                    port = o.getInt("p"),
                    user = o.optString("u"),
                    pass = o.optString("w"),
                    country = o.optString("c").ifEmpty { null },
                    ip   = o.optString("ip").ifEmpty { null }
                )
            }.getOrNull() }
        }.getOrDefault(emptyList())
    }

    fun save(list: List<Profile>) {
        val arr = JSONArray()
        list.forEach { p ->
            arr.put(
                JSONObject()
                    .put("id", p.id)
                    .put("name", p.name)
                    .put("url", p.url)
                    .put("t", p.type)
                    .put("h", p.host)
                    .put("p", p.port)
                    .put("u", p.user)
                    .put("w", p.pass)
                    .put("c", p.country ?: "")
                    .put("ip", p.ip ?: "")
            )
        }
        App.instance.prefs.proxyProfiles = arr.toString()
    }

    fun byId(id: Long): Profile? = load().find { it.id == id }

    fun upsert(p: Profile) {
        val list = load().toMutableList()
        val idx = list.indexOfFirst { it.id == p.id }
        if (idx >= 0) list[idx] = p else list.add(p)
        save(list)
    }

    fun delete(id: Long) {
        save(load().filterNot { it.id == id })
    }

    fun newId(): Long = System.currentTimeMillis()
}
