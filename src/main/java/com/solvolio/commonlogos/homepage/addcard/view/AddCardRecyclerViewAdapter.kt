/*
 * Shows add-card rows as a checkbox list and tracks which rows the user has ticked. Every view
 * holder reads and writes one adapter-wide selectedRows set, so bind can restore ticks on recycled
 * views. Checkbox and row clicks both go through rowSelected, which updates the set and reports
 * its new size; getSelectedRows hands out a snapshot list of it.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.MultiSelectDialogListItemBinding
import com.solvolio.commonlogos.homepage.addcard.model.IAddCardRow

class AddCardRecyclerViewAdapter(
    private val addCardRows: List<IAddCardRow>,
    private val selectionListener: (Int) -> Unit // Int target is count of selected items
    ): RecyclerView.Adapter<AddCardRecyclerViewAdapter.ViewHolder>() {
    
    inner class ViewHolder(val binding: MultiSelectDialogListItemBinding) 
        : RecyclerView.ViewHolder(binding.root) {
        
        private val checkBox = binding.checkbox
        private val nameView = binding.text1
        
        fun bind(addCardRow: IAddCardRow) {
            // The set, not the recycled checkbox, decides the tick, because the checkbox may still
            // show the state of a row bound to this view earlier.
            checkBox.isChecked = selectedRows.contains(addCardRow)
            nameView.text = addCardRow.title
            
            checkBox.setOnClickListener {
                rowSelected(addCardRow)
            }
            
            binding.root.setOnClickListener {
                // A click on the checkbox itself flips it before its listener runs, but a click
                // elsewhere on the row does not, so this handler toggles first and rowSelected
                // always reads the new state.
                checkBox.toggle()
                rowSelected(addCardRow)
            }
        }
        
        private fun rowSelected(row: IAddCardRow) {
            if (checkBox.isChecked) {
                // The set ignores a duplicate add, so repeated clicks never inflate the count
                // passed to the listener.
                selectedRows.add(row)
            } else {
                selectedRows.remove(row)
            }
            selectionListener.invoke(selectedRows.size)
        }
    }
    
    private var selectedRows = mutableSetOf<IAddCardRow>()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MultiSelectDialogListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(addCardRows[position])
    }

    override fun getItemCount(): Int {
        return addCardRows.size
    }
    
    fun getSelectedRows(): List<IAddCardRow> {
        return selectedRows.toList()
    }

}
