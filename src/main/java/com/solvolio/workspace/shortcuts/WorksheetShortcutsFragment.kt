/*
 * Shows worksheet shortcut groups in an expandable list and sends the chosen shortcut back to the
 * previous screen as a string. onViewCreated binds the layout, keeps the list view and creates a
 * presenter from the injected factory, passing this fragment as its view along with the read-later
 * name. showShortcuts fills the list, and a tapped shortcut reaches goBackWithShortcut, which
 * turns it into a string for the navigator. onDestroyView drops the list reference, so later
 * showShortcuts calls do nothing.
 */
package com.solvolio.workspace.shortcuts

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentWorkspaceShortcutsBinding
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.digitallibrary.ReadLaterHelper
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class WorksheetShortcutsFragment :
    Hilt_WorksheetShortcutsFragment(R.layout.fragment_workspace_shortcuts), IWorksheetShortcutView {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject lateinit var worksheetShortcutPresenterFactory: WorksheetShortcutPresenter.Factory

    private var shortcutsList: ExpandableListView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentWorkspaceShortcutsBinding.bind(view)
        shortcutsList = binding.listShortcuts

        worksheetShortcutPresenterFactory.create(this, ReadLaterHelper.getReadLaterName())
    }

    override fun onDestroyView() {
        shortcutsList = null
        super.onDestroyView()
    }

    override fun showShortcuts(shortcutGroups: List<WorksheetShortcutGroup>) {
        // Nothing is shown while the view is gone, since the list is null between onDestroyView
        // and the next onViewCreated.
        shortcutsList?.let { listView ->
            val adapter = WorksheetShortcutAdapter(
                listView.context,
                shortcutGroups,
                this::goBackWithShortcut
            )

            // The adapter was given goBackWithShortcut as its callback for a chosen shortcut.
            listView.setAdapter(adapter)

            // Open all the groups.
            for (i in shortcutGroups.indices) {
                listView.expandGroup(i)
            }
        }
    }

    private fun goBackWithShortcut(shortcut: WorksheetShortcut) {
        // A resource becomes a Logos4 app command built only from its resource id, and a tool
        // becomes the string form of its settings.
        val result = when (shortcut) {
            is WorksheetShortcut.Resource -> {
                val content: String? = null
                val logos4AppCommand = ResourcePanelUtility.createLogos4AppCommand(
                    shortcut.info.resourceId,
                    null,
                    content
                )
                logos4AppCommand.toString()
            }

            is WorksheetShortcut.Tool -> {
                shortcut.settings.toString()
            }
        }

        screenNavigator.goBackWithResult(result)
    }
}
