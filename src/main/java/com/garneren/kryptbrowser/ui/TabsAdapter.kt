/*
 * Shows open tabs as cards in a RecyclerView, highlights the active tab, and reports card taps and
 * close taps as adapter positions through the two callbacks. The caller pushes new state through
 * submit, which swaps the list and active id and redraws every row. onBindViewHolder hands each
 * Tab to Holder.bind along with whether its id matches activeId. bind then sets the title, colors,
 * favicon and snapshot, and attaches the click listeners.
 */
package com.garneren.kryptbrowser.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.browser.Tab
import com.garneren.kryptbrowser.util.Favicons
import com.garneren.kryptbrowser.util.UrlUtils

class TabsAdapter(
    private var tabs: List<Tab>,
    private var activeId: Long,
    private val onSelect: (Int) -> Unit,
    private val onClose: (Int) -> Unit
) : RecyclerView.Adapter<TabsAdapter.Holder>() {

    /**
     * Replaces the list and the active id together and redraws every row, since no per-item diff
     * is computed. The caller's list is kept by reference.
     */
    fun submit(list: List<Tab>, currentActiveId: Long) {
        tabs = list
        activeId = currentActiveId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_card, parent, false)
        return Holder(v)
    }

    override fun getItemCount() = tabs.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The active tab is matched by id rather than by position, so the highlight follows the
        // tab when the list is reordered.
        holder.bind(tabs[position], tabs[position].id == activeId)
    }

    inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
        private val favicon = v.findViewById<ImageView>(R.id.tab_favicon)
        private val title = v.findViewById<TextView>(R.id.tab_title)
        private val close = v.findViewById<ImageView>(R.id.tab_close)
        private val snapshot = v.findViewById<ImageView>(R.id.tab_snapshot)

        /**
         * Each visual property is set on every bind because a recycled holder still carries the
         * previous tab's image, alpha and colors.
         */
        fun bind(tab: Tab, isActive: Boolean) {
            val ctx = itemView.context
            // A blank title falls back to the loading-home string for home tabs and to the raw URL
            // for all others.
            title.text = tab.title.ifBlank {
                if (tab.isHome) ctx.getString(R.string.loading_home_title) else tab.url
            }
            title.setTextColor(
                if (isActive) ctx.getColor(R.color.accent_selection)
                else ctx.getColor(R.color.text_primary)
            )
            close.setColorFilter(
                if (isActive) ctx.getColor(R.color.accent_selection)
                else ctx.getColor(R.color.icon_tint)
            )

            // Favicon: tab bitmap -> cached -> letter avatar
            favicon.setImageBitmap(null)
            val domain = UrlUtils.faviconDomain(tab.url)
            // An empty domain skips the cache lookup and goes straight to the later branches.
            val cached = if (domain.isNotEmpty()) Favicons.get(domain) else null
            when {
                tab.favicon != null -> favicon.setImageBitmap(tab.favicon)
                cached != null -> favicon.setImageBitmap(cached)
                else -> favicon.setImageBitmap(
                    Favicons.letterAvatar(tab.title.ifBlank { domain })
                )
            }

            // Snapshot, or a faded logo when the tab has none
            val snap = tab.snapshot
            if (snap != null) {
                snapshot.setImageBitmap(snap)
                snapshot.alpha = 1f
            } else {
                snapshot.setImageResource(R.drawable.ic_logo_krypt)
                snapshot.alpha = 0.25f
            }
            // Clears any background the recycled view may still carry.
            snapshot.background = null

            // The position is read when the click happens, not at bind time, so it stays correct
            // after rows above this one are inserted or removed.
            itemView.setOnClickListener { onSelect(bindingAdapterPosition) }
            close.setOnClickListener { onClose(bindingAdapterPosition) }
        }
    }
}
