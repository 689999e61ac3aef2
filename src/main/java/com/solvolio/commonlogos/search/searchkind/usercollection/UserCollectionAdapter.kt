/*
 * Lists resource collections in a RecyclerView, shows a checkmark on the row whose collection id
 * matches the selected id, and reports taps through itemSelected. loadCollections replaces both
 * the list and the selected id and then redraws every row, and it is the only way data gets in.
 * Each bind reads the shared selected id, so rows follow the latest call.
 */
package com.solvolio.commonlogos.search.searchkind.usercollection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.databinding.UserCollectionItemBinding
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo

class UserCollectionAdapter(
    private val itemSelected: (String) -> Unit
) : RecyclerView.Adapter<UserCollectionAdapter.ViewHolder>() {

    /**
     * Holds its own list: the caller's items are copied in, so later changes to the caller's list
     * do not reach the adapter.
     */
    private val collections: MutableList<ResourceCollectionInfo> = mutableListOf()
    private var selectedCollectionId: String? = null

    // - RecyclerView.Adapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = UserCollectionItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(collections[position])
    }

    override fun getItemCount() = collections.size

    // - UserCollectionAdapter

    fun loadCollections(collections: List<ResourceCollectionInfo>, selectedCollectionId: String?) {
        this.collections.clear()
        this.collections.addAll(collections)
        this.selectedCollectionId = selectedCollectionId
        // Every row is refreshed because both the items and the checked row can change in one
        // call.
        notifyDataSetChanged()
    }

    // =====
    // - ViewHolder

    inner class ViewHolder(val binding: UserCollectionItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // Lets code that holds only the row view find its holder.
            binding.root.tag = this
        }

        private val collectionTitle  = binding.collectionTitle
        private val checkmark        = binding.checkmark

        // - ViewHolder

        fun bind(collection: ResourceCollectionInfo) {
            collectionTitle.text = collection.getTitle()
            checkmark.visibility = if (collection.collectionId == selectedCollectionId) View.VISIBLE else View.GONE
            // The listener is set again on every bind because rows are recycled for other
            // collections. A collection with a null id ignores taps.
            binding.root.setOnClickListener(DebouncedOnClickListener {
                collection.collectionId?.let {
                    itemSelected(it)
                }
            })
        }
    }
}
