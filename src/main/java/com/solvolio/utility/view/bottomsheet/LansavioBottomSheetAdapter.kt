/*
 * Binds a fixed list of LansavioBottomSheetItem values into RecyclerView rows, one row per item
 * with a single view type. Each row shows the item's title and, only when one is set, its icon. A
 * tap first asks the listener to dismiss the dialog and then runs the item's optional action.
 */
package com.solvolio.utility.view.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.LansavioBottomSheetDialogItemBinding

internal class LansavioBottomSheetAdapter(
        private val items: List<LansavioBottomSheetItem>,
        private val clickListener: ILansavioBottomSheetClickListener,
) : RecyclerView.Adapter<LansavioBottomSheetAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: LansavioBottomSheetDialogItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LansavioBottomSheetItem) {
            binding.itemText.text = getString(item.itemTitle)
            // Hiding the image when there is no icon keeps a recycled row from showing an earlier
            // item's icon.
            binding.itemImage.isVisible = item.itemIcon != null
            if (item.itemIcon != null) {
                binding.itemImage.setImageResource(item.itemIcon)
            }
            binding.root.setOnClickListener {
                // Dismissal comes first, so the item's action runs only after dismissDialog has
                // returned.
                clickListener.dismissDialog()
                item.onClickAction?.let { it() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LansavioBottomSheetDialogItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
    override fun getItemCount() = items.size
}
