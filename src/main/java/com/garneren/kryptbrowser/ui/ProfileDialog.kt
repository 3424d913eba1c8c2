package com.garneren.kryptbrowser.ui

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.DialogProfileBinding
import com.garneren.kryptbrowser.databinding.ItemProxyResultBinding
import com.garneren.kryptbrowser.util.Profile
import com.garneren.kryptbrowser.util.ProfileStore
import com.garneren.kryptbrowser.util.ProxyListParser
import com.garneren.kryptbrowser.util.VerifiedPool

/**
 * One dialog to create and edit a profile: name, base URL (required) and an
 * optional proxy picked from the verified pool.
 *
 * Two exits:
 * - "Save": persist only → fires [onDone] with false.
 * - "Save & open": persist, dismiss and open the profile viewer → fires
 *   [onDone] with whether the viewer could be opened (a toast reports failure).
 *
 * If another profile already matches the same site, the user gets an explicit
 * warning before continuing.
 */
object ProfileDialog {

    /**
     * Kept so a picker row's click handler can close the picker it lives in. Each picker opened
     * replaces it; a closed one is let go, so it holds no activity.
     */
    private var pickDlg: AlertDialog? = null

    /**
     * [onDone] fires with whether the viewer was opened for the saved profile.
     */
    fun show(
        activity: Activity,
        editId: Long? = null,
        onDone: (Boolean) -> Unit,
    ) {
        // A dialog needs a live window to attach to, so a finishing or destroyed activity gets
        // nothing shown and onDone never fires.
        if (activity.isFinishing || activity.isDestroyed) return

        val binding = DialogProfileBinding.inflate(activity.layoutInflater)
        // If editId matches no stored profile, editing is null and saving stores a new profile
        // under a fresh id, even though the title says edit.
        val editing = editId?.let { ProfileStore.byId(it) }

        val dialog = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
            .setTitle(if (editId == null) R.string.profiles_new_title else R.string.profiles_edit)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel, null)
            .create()

        var picked: ProxyListParser.Entry? = editing?.let {
            // The no-proxy form built by profileOf (empty host, port 0) fails hasProxy, so
            // reopening it shows no proxy.
            if (it.hasProxy())
                ProxyListParser.Entry(it.type, it.host, it.port, it.user, it.pass, it.country, it.ip)
            else null
        }
        if (editing != null) {
            binding.etProfileName.setText(editing.name)
            binding.etProfileUrl.setText(editing.url)
        }

        // ── Proxy presentation ──
        fun summarize() {
            val p = picked
            if (p == null) {
                binding.tvProfileProxy.text = activity.getString(R.string.profile_no_proxy)
                binding.btnRemoveProxy.visibility = View.GONE
            } else {
                binding.btnRemoveProxy.visibility = View.VISIBLE
                // Type codes: 2 is SOCKS5, 1 is HTTPS, and anything else is shown as HTTP. The
                // picker rows use the same mapping.
                val t = when (p.type) {
                    2 -> "SOCKS5"; 1 -> "HTTPS"; else -> "HTTP"
                }
                val name = ProxyListParser.nameOf(p.country)
                binding.tvProfileProxy.text = buildString {
                    append(ProxyListParser.flagOf(p.country))
                    if (name.isNotEmpty()) append(' ').append(name).append(" · ")
                    append("${p.host}:${p.port} · $t")
                }
            }
        }
        summarize()
        binding.btnRemoveProxy.setOnClickListener { picked = null; summarize() }

        // The dedicated picker: pick from the validated pool.
        binding.btnPickProxy.setOnClickListener {
            // Entries without a country sort as "zz", after most codes. sortedBy is stable, so
            // entries from the same country keep their pool order.
            val list = VerifiedPool.load().sortedBy { it.country ?: "zz" }
            // With an empty pool, the current pick stays unchanged and the user is offered the
            // proxy list instead.
            if (list.isEmpty()) {
                AlertDialog.Builder(activity, R.style.KryptProxyDialog)
                    .setTitle(R.string.profiles_pick_empty_title)
                    .setMessage(R.string.profiles_pick_empty_msg)
                    .setPositiveButton(R.string.add_proxies) { _, _ ->
                        ProxyListDialog.show(activity, true, {}, null)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return@setOnClickListener
            }
            val pickList = RecyclerView(activity).apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = object : RecyclerView.Adapter<PickerVH>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerVH =
                        PickerVH(ItemProxyResultBinding.inflate(activity.layoutInflater, parent, false))

                    override fun getItemCount() = list.size

                    override fun onBindViewHolder(h: PickerVH, position: Int) {
                        val e = list[position]
                        h.b.tvFlag.text = ProxyListParser.flagOf(e.country)
                        h.b.tvAddr.text = "${e.host}:${e.port}"
                        // Rows are recycled, so the state text is reset on every bind.
                        h.b.tvState.text = ""
                        val t = when (e.type) { 2 -> "SOCKS5"; 1 -> "HTTPS"; else -> "HTTP" }
                        h.b.tvMeta.text = buildString {
                            val n = ProxyListParser.nameOf(e.country)
                            if (n.isNotEmpty()) append(n).append(" · ")
                            append(t)
                        }
                        h.b.root.setOnClickListener {
                            picked = e
                            summarize()
                            // Release focus before dismissing the nested picker.
                            dialog.currentFocus?.clearFocus()
                            pickDlg?.dismiss()
                        }
                    }
                }
            }
            pickDlg = AlertDialog.Builder(activity, R.style.KryptProxyDialog)
                .setTitle(R.string.profile_pick_title)
                .setView(pickList)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener { pickDlg = null }
                .show()
        }

        // Two deliberate exits.
        binding.btnSaveOnly.setOnClickListener {
            // Validation runs first, so invalid input is never written to the store.
            if (!validate(binding, activity)) return@setOnClickListener
            save(activity, editing, binding, picked) { _ ->
                dialog.dismiss()
                onDone(false)
            }
        }
        binding.btnSaveOpen.setOnClickListener {
            if (!validate(binding, activity)) return@setOnClickListener
            save(activity, editing, binding, picked) { p ->
                dialog.dismiss()
                // The editor is dismissed before the viewer starts, whatever start returns.
                val opened = ProfileViewerActivity.start(activity, p)
                if (!opened) {
                    Toast.makeText(activity, R.string.profile_open_failed, Toast.LENGTH_SHORT).show()
                }
                onDone(opened)
            }
        }
        dialog.show()
    }

    private fun validate(binding: DialogProfileBinding, context: Activity): Boolean {
        if (binding.etProfileName.text.toString().trim().isEmpty()) {
            binding.etProfileName.error = context.getString(R.string.profile_bad_name)
            return false
        }
        val url = binding.etProfileUrl.text.toString().trim()
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        // Both a http/https scheme (any case) and a host are required. "example.com" alone fails
        // because Uri.parse finds no scheme.
        if (url.isEmpty() || (scheme != "http" && scheme != "https") || uri.host.isNullOrBlank()) {
            binding.etProfileUrl.error = context.getString(R.string.profile_bad_url)
            return false
        }
        return true
    }

    private fun profileOf(
        editing: Profile?,
        binding: DialogProfileBinding,
        picked: ProxyListParser.Entry?,
    ): Profile {
        // Editing reuses the existing id so upsert replaces that profile instead of adding one.
        val id = editing?.id ?: ProfileStore.newId()
        val name = binding.etProfileName.text.toString().trim()
        val url = binding.etProfileUrl.text.toString().trim()
        return if (picked != null)
            Profile(id, name, url, picked.type, picked.host, picked.port,
                picked.user, picked.pass, picked.country, picked.exitIp)
        else
            Profile(id, name, url, 0, "", 0, "", "", null, null)
    }

    /**
     * One save path for both exits. An edited profile's stored copy has the
     * candidate's id and site, so exclude by id: a profile is a potential duplicate
     * only if a different id already matches its site. When one exists, ask;
     * otherwise store and continue silently.
     */
    private fun save(
        context: Activity,
        editing: Profile?,
        binding: DialogProfileBinding,
        picked: ProxyListParser.Entry?,
        done: (Profile) -> Unit,
    ) {
        // Stored only past the check or on Save anyway, so Cancel on the warning stores nothing
        // and leaves the editor open.
        val candidate = profileOf(editing, binding, picked)
        fun store() { ProfileStore.upsert(candidate); done(candidate) }
        val twin = ProfileStore.load().firstOrNull { other ->
            other.id != candidate.id && other.sameSiteAs(candidate)
        }
        if (twin == null) {
            store()
            return
        }
        AlertDialog.Builder(context, R.style.KryptProxyDialog)
            .setTitle(R.string.profiles_dupe_warn_title)
            .setMessage(context.getString(R.string.profiles_dupe_warn_msg, twin.name))
            .setPositiveButton(R.string.profiles_save_anyway) { _, _ -> store() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private class PickerVH(val b: ItemProxyResultBinding) : RecyclerView.ViewHolder(b.root)
}
