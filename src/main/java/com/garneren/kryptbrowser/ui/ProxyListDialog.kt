package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.DialogProxyListBinding
import com.garneren.kryptbrowser.databinding.ItemProxyResultBinding
import com.garneren.kryptbrowser.util.ProxyListParser
import com.garneren.kryptbrowser.util.ProxyManager
import com.garneren.kryptbrowser.util.VerifiedPool

/**
 * Pastes a proxy list, tests each entry and keeps the working ones in [VerifiedPool].
 *
 * forProfiles: opened to fill the pool for profiles, so a tapped result leaves the browser's
 * proxy alone. onClose runs when the dialog closes; onPick, when given, receives a tapped entry.
 */
object ProxyListDialog {

    private const val TESTING = 0
    private const val WORKING = 1
    private const val DEAD = 2
    private const val WAITING = 3

    private class Row(val e: ProxyListParser.Entry, var state: Int)

    fun show(
        activity: Activity,
        forProfiles: Boolean,
        onClose: () -> Unit,
        onPick: ((ProxyListParser.Entry) -> Unit)?,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val b = DialogProxyListBinding.inflate(activity.layoutInflater)
        val rows = ArrayList<Row>()
        var country: String? = null
        // Set by Stop or by closing the dialog; the worker checks it between entries.
        var stop = true
        lateinit var dialog: AlertDialog

        fun shown() = rows.filter { country == null || it.e.country == country }

        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = shown().size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemProxyResultBinding.inflate(activity.layoutInflater, parent, false).root) {}

            override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
                val row = shown()[position]
                val v = ItemProxyResultBinding.bind(h.itemView)
                val e = row.e
                v.tvFlag.text = ProxyListParser.flagOf(e.country)
                v.tvAddr.text = "${e.host}:${e.port}"
                v.tvState.text = when (row.state) { TESTING -> "…"; WORKING -> "✓"; DEAD -> "✗"; else -> "" }
                v.tvMeta.text = buildString {
                    val n = ProxyListParser.nameOf(e.country)
                    if (n.isNotEmpty()) append(n).append(" · ")
                    append(when (e.type) { 2 -> "SOCKS5"; 1 -> "HTTPS"; else -> "HTTP" })
                }
                v.root.setOnClickListener { if (row.state == WORKING) pick(activity, e, forProfiles, onPick, dialog) }
            }
        }
        b.rvResults.layoutManager = LinearLayoutManager(activity)
        b.rvResults.adapter = adapter

        fun chips() {
            b.llCountries.removeAllViews()
            val codes = rows.filter { it.state == WORKING }.mapNotNull { it.e.country }.distinct().sorted()
            b.hlCountries.visibility = if (codes.isEmpty()) View.GONE else View.VISIBLE
            (listOf<String?>(null) + codes).forEach { code ->
                b.llCountries.addView(TextView(activity).apply {
                    text = if (code == null) activity.getString(R.string.proxy_import_all)
                    else "${ProxyListParser.flagOf(code)} $code"
                    setPadding(24, 12, 24, 12)
                    setTextColor(activity.getColor(if (code == country) R.color.accent else R.color.text_primary))
                    setOnClickListener { country = code; chips(); adapter.notifyDataSetChanged() }
                })
            }
        }

        fun paste(on: Boolean) {
            val empty = !on && rows.isEmpty()
            b.llEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            b.etList.visibility = if (on) View.VISIBLE else View.GONE
            b.tvDetected.visibility = b.etList.visibility
        }

        /** Tests the entries one after another; [done] gets the working ones on the UI thread. */
        fun run(entries: List<ProxyListParser.Entry>, done: (List<ProxyListParser.Entry>) -> Unit) {
            rows.clear()
            entries.forEach { rows += Row(it, WAITING) }
            country = null
            chips()
            adapter.notifyDataSetChanged()
            stop = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.proxy_import_stop)
            b.pbList.visibility = View.VISIBLE
            b.tvProgress.visibility = View.VISIBLE
            b.pbList.max = rows.size
            val work = ArrayList(rows)
            Thread {
                for ((i, row) in work.withIndex()) {
                    if (stop) break
                    activity.runOnUiThread {
                        row.state = TESTING
                        b.pbList.progress = i
                        b.tvProgress.text = activity.getString(R.string.proxy_import_testing, i + 1, work.size)
                        adapter.notifyDataSetChanged()
                    }
                    val e = row.e
                    val r = ProxyManager.check(e.type, e.host, e.port, e.user, e.pass)
                    if (r.code == 0) {
                        e.exitIp = r.ip
                        e.country = r.country ?: e.country
                    }
                    activity.runOnUiThread {
                        row.state = if (r.code == 0) WORKING else DEAD
                        adapter.notifyDataSetChanged()
                    }
                }
                activity.runOnUiThread {
                    stop = true
                    b.pbList.visibility = View.GONE
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.proxy_import_test)
                    chips()
                    done(rows.filter { it.state == WORKING }.map { it.e })
                }
            }.start()
        }

        fun toast(msg: String) = Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        fun key(e: ProxyListParser.Entry) = "${e.host}:${e.port}:${e.user}"

        b.etList.doAfterTextChanged {
            b.tvDetected.text = activity.getString(R.string.proxy_import_detected, ProxyListParser.parse(it.toString()).size)
        }
        b.btnEmptyAdd.setOnClickListener { paste(true) }
        b.tvNewList.setOnClickListener {
            rows.clear(); adapter.notifyDataSetChanged(); chips()
            b.etList.setText("")
            paste(true)
        }
        b.tvManual.setOnClickListener { ProxyDialog.show(activity) {} }
        b.tvClear.setOnClickListener {
            VerifiedPool.save(emptyList())
            rows.clear(); adapter.notifyDataSetChanged(); chips()
            paste(false)
            toast(activity.getString(R.string.proxy_import_cleared))
        }
        b.tvRetest.setOnClickListener {
            if (!stop) return@setOnClickListener
            run(VerifiedPool.load()) { working ->
                VerifiedPool.save(working)
                toast(activity.getString(R.string.proxy_retest_done, working.size))
            }
        }

        dialog = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(R.string.proxy_import_title)
            .setView(b.root)
            .setPositiveButton(R.string.proxy_import_test, null)
            .setNegativeButton(R.string.proxy_close, null)
            .create()
        dialog.setOnDismissListener { stop = true; onClose() }
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (!stop) { stop = true; return@setOnClickListener }
            val entries = ProxyListParser.parse(b.etList.text.toString())
            if (entries.isEmpty()) { paste(true); return@setOnClickListener }
            run(entries) { working ->
                if (working.isEmpty()) return@run toast(activity.getString(R.string.proxy_import_none))
                val pool = VerifiedPool.load().toMutableList()
                val known = pool.map(::key).toHashSet()
                working.filter { known.add(key(it)) }.forEach { pool += it }
                VerifiedPool.save(pool)
                b.tvProgress.text = activity.getString(R.string.proxy_import_done, working.size, rows.size)
                toast(activity.getString(R.string.proxy_import_saved))
            }
        }

        // The saved pool shows as working rows; with none, the empty state invites a paste.
        VerifiedPool.load().forEach { rows += Row(it, WORKING) }
        chips()
        adapter.notifyDataSetChanged()
        paste(false)
    }

    private fun pick(
        activity: Activity,
        e: ProxyListParser.Entry,
        forProfiles: Boolean,
        onPick: ((ProxyListParser.Entry) -> Unit)?,
        dialog: AlertDialog,
    ) {
        if (onPick != null) {
            onPick(e)
        } else if (!forProfiles) {
            val prefs = App.instance.prefs
            prefs.proxyType = e.type; prefs.proxyHost = e.host; prefs.proxyPort = e.port
            prefs.proxyUser = e.user; prefs.proxyPass = e.pass
            prefs.proxyActiveIso = e.country.orEmpty(); prefs.proxyActiveIp = e.exitIp.orEmpty()
            val msg = when (runCatching { ProxyManager.apply(e.type, e.host, e.port) }.getOrNull()) {
                true -> R.string.proxy_applied
                false -> R.string.proxy_unsupported
                null -> R.string.proxy_apply_failed
            }
            prefs.proxyEnabled = msg == R.string.proxy_applied
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }
}
