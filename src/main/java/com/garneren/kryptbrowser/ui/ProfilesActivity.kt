package com.garneren.kryptbrowser.ui

import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.App
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.databinding.ActivityProfilesBinding
import com.garneren.kryptbrowser.databinding.ItemProfileBinding
import com.garneren.kryptbrowser.util.CryptoProfiles
import com.garneren.kryptbrowser.util.Profile
import com.garneren.kryptbrowser.util.ProfileStore
import com.garneren.kryptbrowser.util.ProxyListParser
import com.garneren.kryptbrowser.util.UrlUtils

/** Lists the profiles; opens, edits, deletes, exports and imports them. */
class ProfilesActivity : AppCompatActivity() {

    private lateinit var b: ActivityProfilesBinding
    private var profiles: List<Profile> = emptyList()

    private val exportDoc = registerForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) askPassword { pass -> export(uri, pass) }
    }
    private val importDoc = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) askPassword { pass -> import(uri, pass) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityProfilesBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.profilesBack.setOnClickListener { finish() }
        b.btnNewProfile.setOnClickListener { ProfileDialog.show(this) { refresh() } }
        b.profilesMenu.setOnClickListener {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setTitle(R.string.profiles_more)
                .setItems(arrayOf(getString(R.string.profiles_export), getString(R.string.profiles_import))) { _, i ->
                    if (i == 0) exportDoc.launch("profiles.krypt") else importDoc.launch(arrayOf("*/*"))
                }
                .show()
        }
        b.rvProfiles.layoutManager = LinearLayoutManager(this)
        b.rvProfiles.adapter = object : RecyclerView.Adapter<ProfileVH>() {
            override fun getItemCount() = profiles.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ProfileVH(ItemProfileBinding.inflate(layoutInflater, parent, false))

            override fun onBindViewHolder(h: ProfileVH, position: Int) = bindRow(h, profiles[position])
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        profiles = ProfileStore.load()
        b.profilesEmpty.visibility = if (profiles.isEmpty()) View.VISIBLE else View.GONE
        b.rvProfiles.adapter?.notifyDataSetChanged()
    }

    private fun bindRow(h: ProfileVH, p: Profile) {
        h.b.tvPname.text = p.name
        val proxy = if (p.hasProxy())
            "${ProxyListParser.flagOf(p.country)} ${p.host}:${p.port}".trim() else getString(R.string.profile_no_proxy)
        h.b.tvPsub.text = "${UrlUtils.prettyHost(p.url)} · $proxy"
        h.b.tvDot.text = if (ProfileViewerActivity.openId == p.id) getString(R.string.profiles_active_now) else ""
        h.b.root.setOnClickListener { open(p) }
        h.b.btnPmore.setOnClickListener {
            AlertDialog.Builder(this, R.style.KryptProxyDialog)
                .setTitle(p.name)
                .setItems(arrayOf(getString(R.string.profiles_edit), getString(R.string.profiles_delete))) { _, i ->
                    if (i == 0) edit(p) else { ProfileStore.delete(p.id); refresh() }
                }
                .show()
        }
    }

    private fun open(p: Profile) {
        val other = ProfileViewerActivity.current
        if (other == null || ProfileViewerActivity.openId == p.id) {
            ProfileViewerActivity.start(this, p)
            return
        }
        AlertDialog.Builder(this, R.style.KryptProxyDialog)
            .setTitle(R.string.profiles_open_conflict_title)
            .setMessage(R.string.profiles_open_conflict_msg)
            .setPositiveButton(R.string.profiles_open_conflict_ok) { _, _ ->
                other.closeProfile()
                ProfileViewerActivity.start(this, p)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun edit(p: Profile) {
        if (ProfileViewerActivity.openId != p.id) return ProfileDialog.show(this, p.id) { refresh() }
        AlertDialog.Builder(this, R.style.KryptProxyDialog)
            .setMessage(R.string.profiles_edit_active_msg)
            .setPositiveButton(R.string.profiles_edit_active_ok) { _, _ -> ProfileDialog.show(this, p.id) { refresh() } }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun askPassword(then: (CharArray) -> Unit) {
        val field = EditText(this).apply {
            setHint(R.string.profiles_pass_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        AlertDialog.Builder(this, R.style.KryptProxyDialog)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (field.text.isBlank()) toast(R.string.profiles_pass_err) else then(field.text.toString().toCharArray())
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun export(uri: Uri, pass: CharArray) {
        val json = App.instance.prefs.proxyProfiles.ifEmpty { "[]" }
        contentResolver.openOutputStream(uri)?.use { it.write(CryptoProfiles.encrypt(json, pass).toByteArray()) }
        toast(R.string.profiles_export_success)
    }

    private fun import(uri: Uri, pass: CharArray) {
        val payload = contentResolver.openInputStream(uri)?.use { it.readBytes().decodeToString() }.orEmpty()
        val json = try {
            CryptoProfiles.decrypt(payload, pass)
        } catch (_: Exception) {
            return toast(R.string.profiles_import_bad_pass)
        }
        ProfileStore.parse(json).forEach(ProfileStore::upsert)
        toast(R.string.profiles_import_success)
        refresh()
    }

    private fun toast(msg: Int) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
