/*
 * Lists reading plan templates by title and reports a tapped template through onTemplateSelected.
 * Replacing templates redraws the whole list, and the stable item ids come from each title's hash.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ReadingPlanSimpleListItemBinding
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate

class TemplatesPlansRecyclerViewAdapter(
    val onTemplateSelected: (ReadingPlanTemplate) -> Unit
) :
    RecyclerView.Adapter<TemplatesPlansRecyclerViewAdapter.ItemViewHolder>() {

    var templates: List<ReadingPlanTemplate> = listOf()
        set(value) {
            field = value
            // There is no diffing, so every assignment redraws all rows.
            notifyDataSetChanged()
        }

    init {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
        // them.
        setHasStableIds(true)
    }

    inner class ItemViewHolder(val binding: ReadingPlanSimpleListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val text: TextView = binding.text

        fun bind(template: ReadingPlanTemplate) {
            text.text = template.title

            // The listener is set again on each bind, so it captures the template that the
            // recycled row now shows.
            binding.root.setOnClickListener {
                onTemplateSelected(template)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ReadingPlanSimpleListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = templates.size

    override fun getItemId(position: Int): Long {
        // The id depends on the title alone, so a template keeps the same id after templates is
        // replaced, as long as its title is unchanged.
        return templates[position].title.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(templates[position])
    }
}
