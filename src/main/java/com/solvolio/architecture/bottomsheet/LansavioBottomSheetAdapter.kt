/*
 * Turns a list of bottom sheet items into RecyclerView rows, each with a title from a string
 * resource and an optional icon. The owning dialog is passed in as the click listener. When a row
 * is tapped, the adapter first asks the dialog to dismiss and then runs that item's action.
 */
package com.solvolio.architecture.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.LansavioBottomSheetDialogItemBinding
import com.solvolio.utility.view.bottomsheet.ILansavioBottomSheetClickListener

class LansavioBottomSheetAdapter(
    private val items: List<LansavioBottomSheetItem>,
    private val clickListener: ILansavioBottomSheetClickListener
) : RecyclerView.Adapter<LansavioBottomSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LansavioBottomSheetDialogItemBinding.inflate(LayoutInflater.from(parent.context),
            parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    inner class ViewHolder(val binding: LansavioBottomSheetDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LansavioBottomSheetItem) {
            binding.itemText.text = getString(item.itemTitle)
            // Visibility is set on every bind because holders are recycled, so a row without an
            // icon must hide an image left over from an earlier item.
            binding.itemImage.isVisible = item.itemIcon != null
            item.itemIcon?.let(binding.itemImage::setImageResource)
            // The dialog is dismissed first, and this happens even when the item's onClickAction
            // is null.
            binding.root.setOnClickListener {
                clickListener.dismissDialog()
                item.onClickAction?.invoke()
            }
        }
    }
}
