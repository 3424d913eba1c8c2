package com.garneren.kryptbrowser.ui

import androidx.recyclerview.widget.RecyclerView
import com.garneren.kryptbrowser.databinding.ItemProfileBinding

/**
 * ViewHolder for a profile row.
 */
internal class ProfileVH(val b: ItemProfileBinding) : RecyclerView.ViewHolder(b.root)
