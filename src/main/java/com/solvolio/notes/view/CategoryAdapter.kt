/*
 * Shows note categories in a RecyclerView and tracks two separate kinds of selection. The first is
 * a single selected flag on each NoteCategory, shown through itemIcon and moved by addNotebooks
 * and updateSelectedNotebook. The second is a multi-select mode, turned on by setSelection, in
 * which checkboxes add ids to selectedNotebookIds; each change to that list is reported through
 * clickListener.updateSelectionCount. Tint and icon fields set by setColorFilterForIcons and
 * changeIconToCheck are read again whenever ViewHolder.bind runs.
 */
package com.solvolio.notes.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.NoteCategoryItemBinding
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.viewinterface.IItemClickListener

class CategoryAdapter(
    private val clickListener: IItemClickListener
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * This is the backing list for rows. It is changed in place, and each change is followed by a
     * notify call so positions stay in step with the RecyclerView.
     */
    private val items: MutableList<NoteCategory> = mutableListOf()

    /**
     * Callers can read this list but cannot assign it. setSelection replaces it with a new list,
     * so a reference an outside caller kept becomes stale after that call.
     */
    var selectedNotebookIds: MutableList<String> = mutableListOf()
        private set

    /**
     * A value of 0 means no override, and bind then tints with the category's own imageColor
     * instead.
     */
    private var colorFilterForCategoryIcon = 0
    private var colorFilterForItemIcon = 0
    /**
     * A value of 0 leaves the itemIcon image from the layout unchanged.
     */
    private var checkMarkIcon = 0
    /**
     * When true, checkboxes are shown, a row click toggles the checkbox instead of calling
     * onItemClick, and long clicks are ignored.
     */
    private var selectionOption = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            NoteCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    /**
     * Clears rows and checked ids together, then reports a selection count of 0.
     */
    fun clearItems() {
        items.clear()
        selectedNotebookIds.clear()
        notifyDataSetChanged()
        clickListener.updateSelectionCount(selectedNotebookIds.size)
    }

    /**
     * No notify call is made here, so rows already on screen only pick up the color on their next
     * bind.
     */
    fun setColorFilterForIcons(color: Int) {
        colorFilterForCategoryIcon = color
        colorFilterForItemIcon = color
    }

    /**
     * Appends without sorting and announces only the new range. For example, with 3 existing rows
     * and 2 new ones, this calls notifyItemRangeInserted(3, 2).
     */
    fun addItems(notebookList: List<NoteCategory>) {
        val size = items.size
        items.addAll(notebookList)
        notifyItemRangeInserted(size, notebookList.size)
    }

    /**
     * Merges the new notebooks and re-sorts every row by title, ignoring case. Only one row stays
     * selected: the one whose id matches the first row that was selected before the merge. The
     * sort is stable, so rows with equal titles keep their insertion order, and "beta" followed by
     * "Alpha" becomes "Alpha", "beta".
     */
    fun addNotebooks(notebooks: List<NoteCategory>) {
        //we need this ID because we want to keep the notebook selected if it was selected before
        val selectedId = items.firstOrNull { it.selected }?.id

        items.addAll(notebooks)

        val sortedList =
            items.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.categoryTitle })
        // The sorted copy is written back into items so the adapter keeps the same list object.
        items.clear()
        items.addAll(sortedList)

        //we reset it in order to deselect the selected category
        items.forEach { it.selected = false }

        //here we find the category that needs to be selected again
        if (selectedId != null) {
            val notebookToSelect = items.find { it.id == selectedId }
            notebookToSelect?.selected = true
        }

        // A full refresh is needed because sorting can move any row to a new position.
        notifyDataSetChanged()
    }

    /**
     * checkMarkIcon is only read in ViewHolder.init, so a new icon image reaches holders created
     * after this call; the tint values reach every holder at its next bind.
     */
    fun changeIconToCheck(categoryIconColor: Int, checkMarkColor: Int, checkIcon: Int) {
        colorFilterForCategoryIcon = categoryIconColor
        colorFilterForItemIcon = checkMarkColor
        checkMarkIcon = checkIcon
        notifyDataSetChanged()
    }

    /**
     * Only the old and new rows are refreshed. A null or unknown id leaves no row selected.
     */
    fun updateSelectedNotebook(newSelectedId: String?) {
        var selectedNotebookIndex =
            items.indexOfFirst { item -> item.selected }
        if (selectedNotebookIndex != -1) {
            items[selectedNotebookIndex].selected = false
            notifyItemChanged(selectedNotebookIndex)
        }
        selectedNotebookIndex = items.indexOfFirst { item -> item.id == newSelectedId }
        if (selectedNotebookIndex != -1) {
            items[selectedNotebookIndex].selected = true
            notifyItemChanged(selectedNotebookIndex)
        }
    }

    /**
     * A blank notebookId starts the mode with nothing checked. No rows are redrawn here, so the
     * visible checkboxes follow the new mode only when each row is next bound.
     */
    fun setSelection(selection: Boolean, notebookId: String = "") {
        selectedNotebookIds = mutableListOf()
        selectionOption = selection
        if (notebookId.isNotBlank()) {
            selectedNotebookIds.add(notebookId)
        }
        clickListener.updateSelectionCount(selectedNotebookIds.size)
    }

    fun getTitleForNotebook(notebookId: String): String? {
        val notebookList = items.filter {
            it.id == notebookId
        }
        // Returns the title of the first match, or an empty string, never null, when the id is not
        // in items.
        return if (notebookList.isNotEmpty()) notebookList[0].categoryTitle else ""
    }

    /**
     * The category's id must already be in items, because index -1 cannot be written. Replacing a
     * row also unchecks it in selection mode.
     */
    fun updateItem(noteCategory: NoteCategory) {
        selectedNotebookIds.remove(noteCategory.id)
        val index = items.indexOfFirst {
            it.id == noteCategory.id
        }
        items[index] = noteCategory
        notifyItemChanged(index)
        clickListener.updateSelectionCount(selectedNotebookIds.size)
    }

    /**
     * The holder is an inner class so it can read the adapter's tint, icon, mode and selection
     * state.
     */
    inner class ViewHolder constructor(binding: NoteCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val containerView: ViewGroup = binding.root
        private val categoryIcon: ImageView = binding.categoryIcon
        private val categoryTitle: TextView = binding.categoryTitle
        private val categorySubtitle: TextView = binding.categorySubtitle
        private val paddingView: View = binding.padding
        private val itemIcon: ImageView = binding.itemIcon
        private val notebookCheckBox: CheckBox = binding.notebookItemCheckbox
        private val divider: View = binding.divider

        /**
         * This runs once per holder, so later changes to checkMarkIcon do not reach recycled
         * holders.
         */
        init {
            if (checkMarkIcon != 0) {
                itemIcon.setImageResource(checkMarkIcon)
                itemIcon.visibility = View.GONE
            }
        }

        fun bind(category: NoteCategory, clickListener: IItemClickListener) {
            categoryIcon.setImageResource(category.imageResource)
            categoryTitle.text = category.categoryTitle

            categoryIcon.setColorFilter(category.imageColor, PorterDuff.Mode.MULTIPLY)

            // When a shared override color is set it wins; otherwise the category's own color is
            // used.
            if (colorFilterForCategoryIcon != 0) {
                categoryIcon.setColorFilter(colorFilterForCategoryIcon)
            } else {
                categoryIcon.setColorFilter(category.imageColor)
            }

            if (colorFilterForItemIcon != 0) {
                itemIcon.setColorFilter(colorFilterForItemIcon)
            } else {
                itemIcon.setColorFilter(category.imageColor)
            }

            // The plural form follows the count; for example, a count of 1 picks the singular
            // string. Without a count, the padding view takes the subtitle's place.
            if (category.noteCount != null) {
                categorySubtitle.visibility = View.VISIBLE
                paddingView.visibility = View.GONE
                categorySubtitle.text = containerView.context.resources.getQuantityString(
                    R.plurals.notebook_notes_count,
                    category.noteCount!!,
                    category.noteCount
                )
            } else {
                categorySubtitle.visibility = View.GONE
                paddingView.visibility = View.VISIBLE
            }

            divider.visibility = if (category.showDividerAfter) View.VISIBLE else View.GONE

            if (category.selected) {
                itemIcon.visibility = View.VISIBLE
            } else {
                itemIcon.visibility = View.GONE
            }

            // The checked state is recomputed from selectedNotebookIds on every bind, because
            // recycled holders keep their previous view state.
            if (selectionOption) {
                notebookCheckBox.visibility = View.VISIBLE
                notebookCheckBox.isChecked = selectedNotebookIds.contains(category.id)
            } else {
                notebookCheckBox.visibility = View.GONE
            }

            // Listeners are set again on every bind so they capture the category currently shown
            // in the row.
            notebookCheckBox.setOnClickListener {
                notebookSelected(category.id, clickListener)
            }

            // The checkbox is flipped first, so notebookSelected reads the new state.
            containerView.setOnClickListener {
                if (selectionOption) {
                    notebookCheckBox.isChecked = !notebookCheckBox.isChecked
                    notebookSelected(category.id, clickListener)
                } else {
                    clickListener.onItemClick(category)
                }
            }

            containerView.setOnLongClickListener {
                if (!selectionOption) {
                    clickListener.onItemLongClick(category)
                }
                // The long click is always consumed, even in selection mode, where it does nothing
                // else.
                true
            }
        }

        /**
         * A checked box adds the id, skipping null or blank ids; an unchecked box removes it. The
         * new count is always reported.
         */
        private fun notebookSelected(notebookId: String?, clickListener: IItemClickListener) {
            if (notebookCheckBox.isChecked) {
                if (!notebookId.isNullOrBlank()) {
                    selectedNotebookIds.add(notebookId)
                }
            } else {
                selectedNotebookIds.remove(notebookId)
            }
            clickListener.updateSelectionCount(selectedNotebookIds.size)
        }
    }
}
