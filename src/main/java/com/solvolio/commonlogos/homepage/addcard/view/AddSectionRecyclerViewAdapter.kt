/*
 * Shows section rows as checkboxes whose default state is each row's isActive flag, and records
 * which rows the user has flipped away from that default. The shared selectedRows set holds only
 * these changed rows, so bind and rowSelected both compare the checkbox against isActive. After
 * every click, the listener gets the number of pending changes rather than the number of checked
 * boxes.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.databinding.MultiSelectDialogListItemBinding
import com.solvolio.commonlogos.homepage.addcard.model.IAddSectionRow

class AddSectionRecyclerViewAdapter(
    private val addSectionRows: List<IAddSectionRow>,
    private val selectionListener: (Int) -> Unit
): RecyclerView.Adapter<AddSectionRecyclerViewAdapter.ViewHolder>() {
    
    inner class ViewHolder(val binding: MultiSelectDialogListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        
        private val checkBox = binding.checkbox
        private val nameView = binding.text1
        
        fun bind(addSectionRow: IAddSectionRow) {
            nameView.text = addSectionRow.title
            // checked state is the active state, flipped when the row has been toggled
            checkBox.isChecked = addSectionRow.isActive != selectedRows.contains(addSectionRow)
            
            checkBox.setOnClickListener {
                rowSelected(addSectionRow)
            }
            
            binding.root.setOnClickListener {
                // A row click toggles the box by hand because, unlike a direct checkbox click, it
                // does not flip the box before the handler runs.
                checkBox.toggle()
                rowSelected(addSectionRow)
            }
        }
        
        // a row counts as selected when its checked state differs from its active state
        private fun rowSelected(row: IAddSectionRow) {
            if (checkBox.isChecked != row.isActive) {
                // Example: unchecking an active row gives false != true, so the row is added and
                // the listener receives 1; checking it again makes the states equal, removes the
                // row and reports 0.
                selectedRows.add(row)
            } else {
                selectedRows.remove(row)
            }
            selectionListener.invoke(selectedRows.size)
        }
    }
    
    /**
     * Because this set is internal and a var, other code in the module can read or replace it.
     * getSelectedRows returns a copy instead.
     */
    internal var selectedRows = mutableSetOf<IAddSectionRow>()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MultiSelectDialogListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(addSectionRows[position])
    }

    override fun getItemCount(): Int {
        return addSectionRows.size
    }
    
    fun getSelectedRows(): List<IAddSectionRow> {
        return selectedRows.toList()
    }
}
