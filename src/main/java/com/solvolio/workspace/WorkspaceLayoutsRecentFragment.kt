/*
 * Shows the user's recently used workspace layouts as a list inside a parent fragment that
 * implements IWorkspaceLayoutParentFragment. onViewCreated binds the empty-state text and asks the
 * inherited presenter for recent layouts, which come back through loadLayouts to fill the
 * inherited recycler view and adapter. Tapping a row with a non-blank id makes that layout the
 * current workspace and closes the parent modal. Each row's extras menu hides its update and
 * rename entries. Renaming through the inherited dialog removes the row from this list instead of
 * retitling it.
 */
package com.solvolio.workspace

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.workspace.model.WorkspaceLayoutInfo
import com.solvolio.workspace.model.WorkspaceLayoutsManager

class WorkspaceLayoutsRecentFragment: WorkspaceLayoutsBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(fragmentTitle: String): WorkspaceLayoutsRecentFragment {
            val args = Bundle()
            args.putString("FragmentTitle", fragmentTitle)

            val fragment = WorkspaceLayoutsRecentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This view is shown only when loadLayouts gets an empty list. It is lateinit, so reading it
     * before onViewCreated assigns it throws.
     */
    private lateinit var emptyView: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.emptyView = view.findViewById(R.id.emptyView)

        // The request is made after emptyView is assigned, so loadLayouts can use it whenever the
        // result arrives.
        presenter.loadRecent()
    }

    override fun onItemClick(adapterPosition: Int, workspaceLayoutInfo: WorkspaceLayoutInfo) {
        // A blank id is ignored, so nothing is selected and the modal stays open.
        if (!workspaceLayoutInfo.id.isBlank()) {
            WorkspaceLayoutsManager.setCurrentWorkspaceFromLayout(workspaceLayoutInfo.id)
            closeModal()
        }
    }

    override fun loadLayouts(workspaceLayoutInfos: List<WorkspaceLayoutInfo>) {

        // Populate title if blank
        for (workspaceLayoutInfo: WorkspaceLayoutInfo in workspaceLayoutInfos) {
            // A blank title is replaced in place on the incoming object with the tab-count plural.
            // For example, numberOfTabs 3 picks the quantity form for 3 and also formats 3 into
            // it.
            if (workspaceLayoutInfo.title.isBlank()) {
                workspaceLayoutInfo.title = resources.getQuantityString(R.plurals.layout_number_of_tabs, workspaceLayoutInfo.numberOfTabs, workspaceLayoutInfo.numberOfTabs)
            }
        }

        // An empty list leaves the existing adapter untouched and only reveals the empty view.
        if (workspaceLayoutInfos.isNotEmpty()) {
            this.adapter = WorkspaceLayoutsAdapter(workspaceLayoutInfos.toMutableList(), this)
            this.recyclerView.adapter = this.adapter
        } else {
            this.emptyView.visibility = View.VISIBLE
        }
    }

    private fun closeModal() {
        // This does nothing when there is no parent or the parent does not implement
        // IWorkspaceLayoutParentFragment.
        val parent = parentFragment
        if (parent is IWorkspaceLayoutParentFragment) {
            parent.closeModal()
        }
    }

    override fun goToPreviousScreen() {
        val parent: Fragment? = getParentFragment()
        if (parent is IWorkspaceLayoutParentFragment) {
            parent.goToPrevious()
        }
    }

    override fun createExtrasPopup(view: View) {
        val menu = PopupMenu(view.context, view)
        menu.setOnMenuItemClickListener(optionMenuClick)
        menu.inflate(R.menu.workspace_layout_item_menu)
        menu.gravity = Gravity.RIGHT
        // Hide the update and rename options.
        menu.menu.findItem(R.id.update_option).isVisible = false
        menu.menu.findItem(R.id.rename_option).isVisible = false
        menu.show()
    }

    override val renameLayout: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
            workspaceLayoutInfo?.let {
                val newName = renameWorkspaceLayoutEditText?.text.toString()
                // Rename it in the manager and then remove the adapter item if it is in the adapter
                WorkspaceLayoutsManager.renameLayout(it.id, newName)
                // getItemPosition returns -1 when no row has this id, and then only the manager's
                // copy is renamed.
                val adapterPosition = adapter.getItemPosition(it.id)
                if (adapterPosition != -1) {
                    adapter.removeItem(adapterPosition)
                    adapter.notifyItemRemoved(adapterPosition)
                }
            }
        }

    private val optionMenuClick: PopupMenu.OnMenuItemClickListener =
        PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.rename_option -> {
                    renameWorkspaceLayout()
                }
                R.id.delete_option -> {
                    deleteWorkspaceLayout()
                }
            }
            // Returning false tells PopupMenu the click was not consumed. Item ids other than
            // rename and delete do nothing.
            false
        }
}
