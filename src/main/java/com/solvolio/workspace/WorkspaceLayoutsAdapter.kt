/*
 * Shows a mutable list of WorkspaceLayoutInfo entries as RecyclerView rows and sends row and icon
 * taps to the given listener. The adapter owns the list: views read it through onBindViewHolder,
 * and the ViewHolder fills each row. getItemPosition finds a row by ID, and its index can then be
 * passed to updateItemTitle or removeItem. Those two change only the backing list and make no
 * notify call.
 */
package com.solvolio.workspace

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.WorkspaceLayoutItemBinding
import com.solvolio.workspace.model.WorkspaceLayoutInfo

class WorkspaceLayoutsAdapter(private var workspaceInfos: MutableList<WorkspaceLayoutInfo>, private val clickListener: IWorkspaceItemClickListener) :
        RecyclerView.Adapter<WorkspaceLayoutsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = workspaceInfos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WorkspaceLayoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(workspaceInfos[position], clickListener)
    }

    /**
     * A linear scan where the first matching ID wins. With IDs "a","b", asking for "b" gives 1 and
     * "c" gives -1.
     */
    fun getItemPosition(workspaceId: String): Int {
        for (i in workspaceInfos.indices) {
            if (workspaceInfos[i].id == workspaceId) {
                return i
            }
        }
        return -1
    }

    /**
     * The entry is replaced with a new object that keeps its ID and tab count. A position outside
     * the list throws rather than being ignored.
     */
    fun updateItemTitle(position: Int, newTitle: String) {
        with (workspaceInfos[position]) {
            val newInfo = WorkspaceLayoutInfo(id, newTitle, numberOfTabs)
            workspaceInfos[position] = newInfo
        }
    }

    fun removeItem(position: Int) {
        workspaceInfos.removeAt(position)
    }

    inner class ViewHolder (binding: WorkspaceLayoutItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val containerView: ViewGroup = binding.root
        private val categoryTitle: TextView = binding.workspaceTitle
        private val categoryIcon: ImageView = binding.itemOption
        /**
         * This is the icon from the inflated layout, saved once per holder, so a recycled row that
         * showed the arrow can get the options icon back.
         */
        private val defaultIcon = categoryIcon.drawable

        fun bind(workspaceLayoutInfo: WorkspaceLayoutInfo, clickListener: IWorkspaceItemClickListener) {
            categoryTitle.text = workspaceLayoutInfo.title
            // Holders are reused, so every bind sets the style again and each row looks the same.
            categoryTitle.typeface = Typeface.DEFAULT
            categoryTitle.setTypeface(null, Typeface.NORMAL)
            categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

            // An item with a blank ID shows an arrow instead of the options menu
            if (workspaceLayoutInfo.id.isBlank()) {
                categoryIcon.setImageResource(com.solvolio.commonlogos.R.drawable.arrow_right_normal)
                categoryIcon.setOnClickListener(null)
                // setOnClickListener(null) still makes the icon clickable, so it would take the
                // row's taps.
                categoryIcon.isClickable = false
            } else {
                categoryIcon.setImageDrawable(defaultIcon)
                categoryIcon.setOnClickListener {
                    clickListener.onOptionsClick(categoryIcon, workspaceLayoutInfo)
                }
            }

            containerView.setOnClickListener {
                // The position is read when the row is tapped, not when it is bound, so it follows
                // later moves. After the row is removed it may be RecyclerView.NO_POSITION.
                clickListener.onItemClick(adapterPosition, workspaceLayoutInfo)
            }
        }
    }
}
