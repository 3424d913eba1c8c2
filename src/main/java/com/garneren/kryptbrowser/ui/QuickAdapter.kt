/*
 * Shows quick-access pages as a grid or list of tiles, followed by one extra add tile at the end.
 * The item count is the page count plus one, and getItemViewType marks that last position as the
 * add tile, so onCreateViewHolder builds an AddHolder for it and a PageHolder for every other
 * position; both use the same tile layout. Page tiles show a cached favicon or a letter avatar and
 * pass click and long-click to the callbacks. The add tile only passes a click. submit swaps in a
 * new list and redraws every tile.
 */
package com.garneren.kryptbrowser.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.data.QuickPage
import com.garneren.kryptbrowser.util.Favicons
import com.garneren.kryptbrowser.util.UrlUtils

class QuickAdapter(
    private var pages: List<QuickPage>,
    private val onClick: (QuickPage) -> Unit,
    private val onLongClick: (QuickPage) -> Unit,
    private val onAddClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun submit(list: List<QuickPage>) {
        pages = list
        // No diffing is done, so every tile, including the add tile, is rebound.
        notifyDataSetChanged()
    }

    /**
     * With 3 pages, positions 0 to 2 are pages and position 3 is the add tile.
     */
    override fun getItemViewType(position: Int) =
        if (position == pages.size) TYPE_ADD else TYPE_PAGE

    /**
     * An empty list still yields one item, the add tile.
     */
    override fun getItemCount() = pages.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_access, parent, false)
        return if (viewType == TYPE_ADD) AddHolder(v) else PageHolder(v)
    }

    /**
     * A PageHolder position is always below pages.size, so pages[position] stays in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddHolder -> holder.bind()
            is PageHolder -> holder.bind(pages[position])
        }
    }

    inner class PageHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: ImageView = v.findViewById(R.id.quick_favicon)
        private val title: TextView = v.findViewById(R.id.quick_title)

        fun bind(page: QuickPage) {
            title.text = page.title
            val domain = UrlUtils.faviconDomain(page.url)
            // An empty domain skips the cache lookup and goes straight to the avatar.
            val cached = if (domain.isNotEmpty()) Favicons.get(domain) else null
            if (cached != null) {
                icon.setImageBitmap(cached)
                icon.clearColorFilter()
            } else {
                // A blank title falls back to the domain as the avatar's text.
                icon.setImageBitmap(Favicons.letterAvatar(page.title.ifBlank { domain }))
                icon.clearColorFilter()
            }
            itemView.setOnClickListener { onClick(page) }
            // Returning true consumes the long press, so it does not also count as a click.
            itemView.setOnLongClickListener { onLongClick(page); true }
        }
    }

    inner class AddHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val icon: ImageView = v.findViewById(R.id.quick_favicon)
        private val title: TextView = v.findViewById(R.id.quick_title)

        init {
            // Keep the plus icon small and padded inside the tile
            icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            val pad = 14
            icon.setPadding(pad, pad, pad, pad)
        }

        fun bind() {
            icon.setImageResource(R.drawable.ic_add)
            icon.clearColorFilter()
            title.text = ""
            itemView.setOnClickListener { onAddClick() }
            // A long press on the add tile does nothing.
            itemView.setOnLongClickListener(null)
        }
    }

    private companion object {
        const val TYPE_PAGE = 0
        const val TYPE_ADD = 1
    }
}
