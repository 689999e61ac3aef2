/*
 * Shows group readings in a RecyclerView, one GroupReadingsViewHolder per row, all drawing avatars
 * through a single image loader. setItems either replaces the list or appends a page to it, then
 * redraws every row. When a row whose item is flagged requestMoreRows is bound, the adapter calls
 * requestMoreRows with that item's nextRowOffset, and does so once per item.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import com.solvolio.commonlogos.databinding.ReadingPlanGroupReadingsItemBinding
import com.solvolio.commonlogos.library.groupreadings.model.GroupReadingInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.android.BitmapLruCache

class GroupReadingsRecyclerViewAdapter(
    val requestMoreRows: (Int) -> Unit)
    : RecyclerView.Adapter<GroupReadingsViewHolder>() {
    
    private var items = emptyList<GroupReadingInfo>()
    /**
     * Each adapter has its own bitmap cache but shares the companion's request queue.
     */
    private val imageLoader = ImageLoader(requestQueue, BitmapLruCache())
    
    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupReadingsViewHolder {
        val binding = ReadingPlanGroupReadingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupReadingsViewHolder(binding, imageLoader)
    }

    override fun getItemCount() = items.size

    /**
     * Ids come from the documentId hash, so items with equal documentIds share an id.
     */
    override fun getItemId(position: Int): Long = items[position].documentId.hashCode().toLong()

    override fun onBindViewHolder(holder: GroupReadingsViewHolder, position: Int) {
        val item = items[position]
        if (item.requestMoreRows) {
            // Cleared first so that binding this item again asks for no second page.
            item.requestMoreRows = false
            requestMoreRows(item.nextRowOffset)
        }
        holder.bind(item)
    }
    
    fun setItems(items: List<GroupReadingInfo>, appendToExistingReadings: Boolean) {
        this.items = if (appendToExistingReadings) this.items + items else items
        notifyDataSetChanged()
    }

    private companion object {
        // One queue for all adapters, so reopening the screen starts no new dispatcher threads.
        private val requestQueue = Volley.newRequestQueue(ApplicationUtility.getApplicationContext())
    }
}
