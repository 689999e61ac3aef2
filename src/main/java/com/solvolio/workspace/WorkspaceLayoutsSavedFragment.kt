/*
 * Lists the saved workspace layouts sorted by title, with an extra Recent entry with a blank id
 * always placed first. Tapping a saved layout makes it the current workspace and closes the parent
 * modal. Tapping Recent asks the parent to show the recent list instead. Each row's extras menu
 * offers rename, update and delete. Rename changes the row's title in place, and update asks for
 * confirmation before overwriting the chosen layout with the current workspace. The selected
 * layout, the rename field and the adapter are inherited state that the listeners read only when
 * they fire.
 */
package com.solvolio.workspace

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.workspace.model.WorkspaceLayoutInfo
import com.solvolio.workspace.model.WorkspaceLayoutsManager
import com.solvolio.workspace.model.WorkspaceManager

class WorkspaceLayoutsSavedFragment: WorkspaceLayoutsBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(fragmentTitle: String): WorkspaceLayoutsSavedFragment {
            val args = Bundle()
            args.putString("FragmentTitle", fragmentTitle)

            val fragment = WorkspaceLayoutsSavedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No empty view is bound here, because the list always holds at least the Recent entry.
        presenter.loadSaved()
    }

    override fun onItemClick(adapterPosition: Int, workspaceLayoutInfo: WorkspaceLayoutInfo) {
        // Open the selected layout. The Recent entry has a blank id and sends the user to the recent fragment.
        if (!workspaceLayoutInfo.id.isBlank()) {
            WorkspaceLayoutsManager.setCurrentWorkspaceFromLayout(workspaceLayoutInfo.id)
            // Here goToPreviousScreen closes the whole modal rather than stepping back one screen.
            goToPreviousScreen()
        } else { // This is the Recent layout use the parent
            val parent: Fragment? = parentFragment
            if (parent is IWorkspaceLayoutParentFragment) {
                parent.showRecent()
            }
        }
    }

    override fun loadLayouts(workspaceLayoutInfos: List<WorkspaceLayoutInfo>) {
        // The list is copied so that inserting Recent does not alter the caller's list. The
        // elements are the same objects, so titles filled in below still appear in the adapter.
        val layouts = workspaceLayoutInfos.toMutableList()
        if (layouts.size > 1) {
            // Sorting uses each title as it stands before blank titles are filled in below. A
            // blank-titled layout is therefore placed by its blank value, not by its tab-count
            // label.
            layouts.sortWith(compareBy<WorkspaceLayoutInfo> { it.title })
        }
        // Insert recent layout.
        val recentTile = resources.getString(R.string.workspace_layout_recent)
        // Recent is inserted at index 0 after sorting, so it always stays first. For example,
        // saved titles Beta and Alpha become Recent, Alpha, Beta. Its blank id is how onItemClick
        // recognises it.
        layouts.add(0, WorkspaceLayoutInfo("", recentTile, 0))

        // Populate title if blank
        for (workspaceLayoutInfo: WorkspaceLayoutInfo in workspaceLayoutInfos) {
            // This loop walks the caller's list, which does not include Recent, and fills each
            // blank title with the tab-count plural for numberOfTabs.
            if (workspaceLayoutInfo.title.isBlank()) {
                val count = workspaceLayoutInfo.numberOfTabs
                workspaceLayoutInfo.title = resources.getQuantityString(R.plurals.layout_number_of_tabs, count, count)
            }
        }

        // The adapter is always replaced, even when Recent is the only row.
        this.adapter = WorkspaceLayoutsAdapter(layouts, this)
        this.recyclerView.adapter = this.adapter
    }

    override fun goToPreviousScreen() {
        val parent: Fragment? = getParentFragment()
        if (parent is IWorkspaceLayoutParentFragment) {
            // close the modal
            parent.closeModal()
        }
    }

    override fun createExtrasPopup(view: View) {
        val menu = PopupMenu(view.context, view)
        menu.setOnMenuItemClickListener(optionMenuClick)
        menu.inflate(R.menu.workspace_layout_item_menu)
        menu.gravity = Gravity.RIGHT
        menu.show()
    }

    override val renameLayout: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
            workspaceLayoutInfo?.let {
                val newName = renameWorkspaceLayoutEditText?.text.toString()
                // Rename it in the manager and then rename the adapter item if it is in the adapter
                WorkspaceLayoutsManager.renameLayout(it.id, newName)
                // A position of -1 means the layout has no row here, but the manager is still
                // renamed. Otherwise the row keeps its position and only its title is redrawn.
                val adapterPosition = adapter.getItemPosition(it.id)
                if (adapterPosition != -1) {
                    adapter.updateItemTitle(adapterPosition, newName)
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        }

    private val optionMenuClick: PopupMenu.OnMenuItemClickListener =
        PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.rename_option -> {
                    renameWorkspaceLayout()
                }
                R.id.update_option -> {
                    updateWorkspaceLayout()
                }
                R.id.delete_option -> {
                    deleteWorkspaceLayout()
                }
            }
            // Returning false reports the click as not consumed. Item ids other than rename,
            // update and delete do nothing.
            false
        }

    private fun updateWorkspaceLayout() {
        // The prompt becomes the dialog's message, and it is null when the fragment has no
        // context.
        val title = this.context?.resources?.getString(R.string.workspace_layout_update_prompt)
        val updateDialog = AlertDialog.Builder(this.context)
        // The positive button overwrites the selected layout with the current workspace.
        // workspaceLayoutInfo is read when the button is pressed, so a null selection at that
        // moment does nothing. Cancel has no listener and only dismisses the dialog.
        updateDialog.setTitle(R.string.workspace_layout_update).setMessage(title)
            .setPositiveButton(R.string.update, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                this.workspaceLayoutInfo?.let { WorkspaceLayoutsManager.updateLayoutFromWorkspace(it.id, WorkspaceManager.getCurrentWorkspace()) }
            })
            .setNegativeButton(R.string.workspace_layout_cancel, null)

        val dialog = updateDialog.create()
        dialog.show()
    }

}
