/*
 * Feeds a list of WorksheetShortcutGroup values into an expandable list, where each group is a
 * header labelled by its kind and each shortcut is a child row in the compact resource item
 * layout. Counts and lookups index straight into the constructor list, so positions must be in
 * range. Clicking a row hands its shortcut to onShortcutClicked.
 */
package com.solvolio.workspace.shortcuts

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ResourceListItemCompactBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.utility.view.LogosExpandableListAdapter

class WorksheetShortcutAdapter(context: Context,
                               private val shortcutGroups: List<WorksheetShortcutGroup>,
                               private val onShortcutClicked: (WorksheetShortcut) -> Unit) :
    LogosExpandableListAdapter(context) {

    /**
     * The when has no else branch, so a new WorksheetShortcutGroupKind will not compile until it
     * gets a label here.
     */
    override fun getGroupLabel(groupPosition: Int): String =
        when (shortcutGroups[groupPosition].kind) {
            WorksheetShortcutGroupKind.OPEN_TABS -> context.getString(R.string.worksheet_picker_open_tabs)
            WorksheetShortcutGroupKind.PREFERRED_BIBLE -> context.getString(R.string.preferred_bible)
            WorksheetShortcutGroupKind.READ_LATER -> context.getString(R.string.read_later)
            WorksheetShortcutGroupKind.READING_PLANS -> context.getString(R.string.reading_plans_title)
            WorksheetShortcutGroupKind.RECENT_CLOSED -> context.getString(R.string.workspace_layout_recent)
        }

    override fun getGroupView(groupPosition: Int,
                              isExpanded: Boolean,
                              convertView: View?,
                              parent: ViewGroup): View {
        // Keeps the base class's group view and only sets its background to the theme's secondary
        // background color.
        return super.getGroupView(groupPosition, isExpanded, convertView, parent).apply {
            setBackgroundColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorSecondary))
        }
    }

    override fun getGroupCount(): Int = shortcutGroups.size

    override fun getChildrenCount(position: Int): Int = shortcutGroups[position].shortcuts.size

    override fun getGroup(position: Int): WorksheetShortcutGroup = shortcutGroups[position]

    override fun getChild(groupPosition: Int, childPosition: Int): WorksheetShortcut =
        shortcutGroups[groupPosition].shortcuts[childPosition]

    override fun getChildView(groupPosition: Int,
                              childPosition: Int,
                              isLastChild: Boolean,
                              convertView: View?,
                              parent: ViewGroup?): View {
        // A recycled row is rebound instead of inflated again, and inflation passes false because
        // the list attaches the row itself.
        val binding = if (convertView != null) {
            ResourceListItemCompactBinding.bind(convertView)
        } else {
            ResourceListItemCompactBinding.inflate(layoutInflater, parent, false)
        }

        val shortcut = getChild(groupPosition, childPosition)
        // The smart cast picks the matching private bind overload.
        when (shortcut) {
            is WorksheetShortcut.Resource -> binding.bind(shortcut)
            is WorksheetShortcut.Tool -> binding.bind(shortcut)
        }

        // The listener is set again on every bind, so a recycled row reports the shortcut it now
        // shows.
        binding.root.setOnClickListener { onShortcutClicked(shortcut) }

        return binding.root
    }

    private fun ResourceListItemCompactBinding.bind(resourceShortcut: WorksheetShortcut.Resource) {
        textResourceTitle.text = IResourceInfoUtility.getBestTitle(resourceShortcut.info)
        imageResource.setResourceAsync(resourceShortcut.info)
    }

    private fun ResourceListItemCompactBinding.bind(toolShortcut: WorksheetShortcut.Tool) {
        // With showType true, a name such as "Notes" is formatted together with the tool title,
        // and a null name falls back to the title alone. With showType false, the name is used as
        // is, even when it is null.
        textResourceTitle.text = if (toolShortcut.showType) {
            toolShortcut.name?.let {
                context.getString(R.string.shortcut_open_tab, toolShortcut.info.title, toolShortcut.name)
            } ?: toolShortcut.info.title
        } else {
            toolShortcut.name
        }
        // Tool icons use a local image id tinted with the menu icon color, while resource icons
        // load asynchronously.
        imageResource.setResource(
            toolShortcut.info.imageResourceId,
            ContextUtility.obtainStyledColorAttribute(context, R.attr.menuItemIconTintColor)
        )
    }

    override fun isShowGroupItemCount(): Boolean = true
}
