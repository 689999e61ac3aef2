/*
 * Supplies one WorksheetFragment per worksheet to a ViewPager2 from a list held by an
 * AsyncListDiffer, which matches worksheets by id and compares their contents by equality. Item
 * ids come from the hash of each worksheet's id string, and containsItem scans the current list
 * for that hash. Fragments are created from the worksheet id and found again among the parent
 * fragment's children by that same id.
 */
package com.solvolio.workspace

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.solvolio.workspace.model.Worksheet

/**
 * The parent fragment is passed in so that the worksheet fragments can be found
 * among its child fragments by position.
 */
class WorkspaceWorksheetAdapter(
    private val fragment: Fragment
) : FragmentStateAdapter(fragment) {
    object DiffCallback : DiffUtil.ItemCallback<Worksheet>() {
        override fun areItemsTheSame(old: Worksheet, new: Worksheet) =
            old.id == new.id

        override fun areContentsTheSame(old: Worksheet, new: Worksheet) =
            old == new
    }

    /**
     * Passing this adapter routes diff results to its notify methods; currentList stays empty
     * until the first submitted list is committed.
     */
    private val differ = AsyncListDiffer(this, DiffCallback)

    override fun createFragment(position: Int): Fragment =
        WorksheetFragment.newInstance(getItem(position)?.id ?: "")

    override fun getItemCount() = differ.currentList.size

    override fun getItemId(position: Int): Long {
        // A position outside the list gives -1.
        return getItem(position)?.let { getItemId(it) } ?: -1L
    }

    override fun containsItem(itemId: Long) =
        differ.currentList.any { getItemId(it) == itemId }

    fun submitList(list: List<Worksheet>?, commitCallback: Runnable?) {
        // A null list clears the pager; commitCallback runs once the new list is committed.
        differ.submitList(list, commitCallback)
    }

    private fun getItem(position: Int): Worksheet? =
        differ.currentList.getOrNull(position)

    /**
     * Example: ids "a" and "b" give item ids 97 and 98.
     */
    private fun getItemId(item: Worksheet) = item.id.hashCode().toLong()

    fun getFragment(position: Int): WorksheetFragment? {
        // Gives null for a position outside the list, or when no child fragment has that worksheet
        // id yet, such as before the pager has created it.
        val itemId = getItem(position)?.id ?: return null

        // TODO: if there are issues with this, use tag & findFragmentByTag to be safe
        return fragment.childFragmentManager.fragments
            .filterIsInstance<WorksheetFragment>()
            .find { it.worksheetId == itemId }
    }
}
