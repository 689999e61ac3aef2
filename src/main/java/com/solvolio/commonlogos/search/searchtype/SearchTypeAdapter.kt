/*
 * Lists the two search types, basic and Bible, for picking one, with a checkmark on the type that
 * was selected at construction. Each row shows the type's localized name and a fixed description
 * string. A tap on a row passes that type to the itemSelected callback.
 */
package com.solvolio.commonlogos.search.searchtype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.SearchTypeListItemBinding
import com.solvolio.digitallibrary.search.SearchType

class SearchTypeAdapter(
        var selectedSearchType: SearchType,
        val itemSelected: (searchType: SearchType) -> Unit
) : RecyclerView.Adapter<SearchTypeAdapter.ViewHolder>() {

    private val searchTypeList = listOf(SearchType.BASIC, SearchType.BIBLE)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = SearchTypeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(searchTypeList[position])
    }

    override fun getItemCount(): Int {
        return searchTypeList.size
    }

    /**
     * An inner class so bind can read the adapter's selectedSearchType when deciding whether to
     * show the checkmark.
     */
    inner class ViewHolder(val binding: SearchTypeListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val searchTypeText: TextView
        private val descriptionText: TextView
        private val checkmark: ImageView

        init {
            binding.root.tag = this
            searchTypeText = binding.searchType
            descriptionText = binding.description
            checkmark = binding.checkmark
        }

        fun bind(searchType: SearchType) {
            searchTypeText.text = searchType.localized
            // Any type other than BIBLE gets the basic description; with this list that case only
            // covers BASIC.
            descriptionText.text =
                    when (searchType) {
                        SearchType.BIBLE -> getString(R.string.search_type_bible_description)
                        else -> getString(R.string.search_type_basic_description)
                    }
            checkmark.visibility = if (searchType == selectedSearchType) View.VISIBLE else View.GONE
            // The listener is set on every bind because recycled holders are rebound to other
            // positions; the lambda captures this row's type.
            binding.root.setOnClickListener { itemSelected.invoke(searchType) }
        }
    }
}
