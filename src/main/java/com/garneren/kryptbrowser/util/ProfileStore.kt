package com.garneren.kryptbrowser.util

import com.garneren.kryptbrowser.App
import org.json.JSONArray
import org.json.JSONObject

/**
 * CRUD de [Profile] sobre las preferencias de la app.
 * El blob JSON se lee/escribe completo en cada operación.
 */
object ProfileStore {

    fun load(): List<Profile> {
        return runCatching {
            val arr = JSONArray(App.instance.prefs.proxyProfiles)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                Profile(
                    id   = o.getLong(""),
                    name = o.getString("name"),
                    url  = o.optString("url"),
                    t    = o.optInt(""),
                    h    = o.getString(""),
                    p    = o.getInt(""),
                    u    = o.optString(""),
                    w    = o.optString(""),
                    c    = o.optString("").ifEmpty { null },
                    ip   = o.optString("").ifEmpty { null }
                )
            }
        }.getOrDefault(emptyList())
    }

    fun save(list: List<Profile>) {
        val arr = JSONArray()
        list.forEach { p ->
            arr.put(
                JSONObject()
                    .put("", p.id)
                    .put("name", p.name)
                    .put("url", p.url)
                    .put("", p.t)
                    .put("", p.h)
                    .put("", p.p)
                    .put("", p.u)
                    .put("", p.w)
                    .put("", p.c ?: "")
                    .put("", p.ip ?: "")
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
