/*
 * Supplies suggestion rows to a list view such as a dropdown. The Filter runs Suggest.fetch on a
 * background thread. publishResults then swaps the item list on the UI thread and notifies the
 * view. getView renders each row with a search or globe icon, chosen by the suggestion's type.
 */
package com.garneren.kryptbrowser.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import com.garneren.kryptbrowser.R
import com.garneren.kryptbrowser.net.Suggest
import com.garneren.kryptbrowser.net.Suggestion

/** Dropdown adapter whose filter fetches suggestions through Suggest. */
class SuggestionsAdapter(private val context: Context) : BaseAdapter(), Filterable {

    private var items: List<Suggestion> = emptyList()

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes an empty query rather than skipping the fetch.
            val q = constraint?.toString().orEmpty()
            // The engine index is read again on each query, so a changed engine applies to the
            // next lookup.
            val list = Suggest.fetch(q, AppEngineHolder.engineIndex)
            return FilterResults().apply { values = list; count = list.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Missing or wrongly typed results leave an empty list.
            items = (results?.values as? List<Suggestion>) ?: emptyList()
            // An empty result invalidates the data set instead of only reporting a change.
            if (items.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter
    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Suggestion = items[position]
    /**
     * Ids are positions, so they do not stay stable across refreshes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false)
        val item = items[position]
        v.findViewById<TextView>(R.id.sug_title).text = item.title
        val url = v.findViewById<TextView>(R.id.sug_url)
        val icon = v.findViewById<ImageView>(R.id.sug_icon)
        // Type 0 is a search query, anything else a URL
        if (item.type == 0) {
            icon.setImageResource(R.drawable.ic_search)
            // Recycled rows may arrive with the URL line hidden, so the URL branch must set it
            // back to VISIBLE.
            url.visibility = View.GONE
        } else {
            icon.setImageResource(R.drawable.ic_globe)
            url.text = item.url
            url.visibility = View.VISIBLE
        }
        return v
    }
}
