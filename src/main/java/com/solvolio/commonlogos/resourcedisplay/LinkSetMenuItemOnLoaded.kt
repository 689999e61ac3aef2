/*
 * Connects a link-set picker menu to the workspace manager for one worksheet section. When the
 * menu layout loads, onLayoutLoaded builds a controller. The controller reads the section's
 * current link set and follow-only flag and attaches click handlers to the A, B, C and None
 * buttons, the follow-only label and its checkmark, and the set-all button. It then paints the
 * starting state. Each tap updates the local fields and the highlighting first, and then sends the
 * section id, link set and follow-only flag to the manager. The follow-only controls are disabled
 * while None is selected.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.view.View
import android.widget.TextView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.EntryPointAccessors

class LinkSetMenuItemOnLoaded(private val worksheetSectionId: String) : IPaneMenuItemLayoutLoaded {

    /**
     * onLayoutLoaded keeps no reference to this controller, so it stays alive only through the
     * click listeners it registers on the view.
     */
    class LinkSetViewController(private val worksheetSectionId: String, view: View) {
        private val workspaceManager: IWorkspaceManager
        /**
         * These two fields mirror the workspace values and are updated on every tap, so each later
         * update sends the newest pair rather than the values read at construction.
         */
        private var linkSetValue: LinkSetValue
        private var followsOnly: Boolean
        private val root: View?
        private val linkSetButtonMap: Map<TextView?, LinkSetValue>?

        init {
            val hiltEntryPoint: CommonLogosServices = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java)
            workspaceManager = hiltEntryPoint.workspaceManager()
            // Both values are read once, here, and are not re-read if the workspace changes them
            // elsewhere.
            linkSetValue = workspaceManager.getLinkSetForWorksheetSection(worksheetSectionId)
            followsOnly = workspaceManager.getLinkSetFollowOnlyForWorksheetSection(worksheetSectionId)
            this.root = view
            val linkSetAButton: TextView? = root?.findViewById<TextView>(R.id.link_set_a)
            val linkSetBButton: TextView? = root?.findViewById<TextView>(R.id.link_set_b)
            val linkSetCButton: TextView? = root?.findViewById<TextView>(R.id.link_set_c)
            val linkSetNoneButton: TextView? = root?.findViewById<TextView>(R.id.link_set_none)
            // linkSetValue is read when the click happens, so set-all applies whatever is
            // currently selected rather than the starting value.
            root?.findViewById<View>(R.id.set_all_to_match)?.setOnClickListener(View.OnClickListener { v -> workspaceManager.setAllToLinkSet(linkSetValue) })
            // The keys can be null. If two or more buttons are missing from the layout, their null
            // keys collide and the later entry wins, so the map can hold fewer than four entries.
            linkSetButtonMap = mapOf(
                    linkSetAButton to LinkSetValue.A,
                    linkSetBButton to LinkSetValue.B,
                    linkSetCButton to LinkSetValue.C,
                    linkSetNoneButton to LinkSetValue.None
            )
            linkSetButtonMap?.forEach { (button, value) ->
                button?.setOnClickListener(View.OnClickListener { v ->
                    setSelected(value)
                    // followsOnly is read when the click happens, so the current checkbox state
                    // goes along with the new link set.
                    workspaceManager.updateWorksheetSectionLinkSet(worksheetSectionId, value, followsOnly)
                })
            }
            root?.findViewById<View>(R.id.checkmark)?.setOnClickListener(View.OnClickListener { v -> followOnlyClickListener() })
            root?.findViewById<View>(R.id.follow_only)?.setOnClickListener(View.OnClickListener { v -> followOnlyClickListener() })
            // Highlighting is painted first. setFollowOnly then sets the checkmark visibility from
            // the flag alone.
            setSelected(linkSetValue)
            setFollowOnly(followsOnly)
        }

        /**
         * For example, selecting B gives the B button linkSetTextColor on appTintColor, while A, C
         * and None get textColorPrimary on backgroundColorSecondary.
         */
        private fun setSelected(linkSetValueSelected: LinkSetValue) {
            linkSetValue = linkSetValueSelected
            linkSetButtonMap?.forEach { (button, value) ->
                var textColorAttr: Int = R.attr.textColorPrimary
                var backgroundColorAttr: Int = R.attr.backgroundColorSecondary
                if (value == linkSetValueSelected) {
                    textColorAttr = R.attr.linkSetTextColor
                    backgroundColorAttr = R.attr.appTintColor
                }
                button?.setTextColor(ContextUtility.obtainStyledColorAttribute(button.context, textColorAttr))
                button?.background?.setTint(ContextUtility.obtainStyledColorAttribute(button.context, backgroundColorAttr))
            }
            // Choosing None disables the follow-only label and checkmark. Any other choice enables
            // them.
            followOnlyEnabled(linkSetValue != LinkSetValue.None)
        }

        private fun followOnlyEnabled(enabled: Boolean) {
            root?.findViewById<View>(R.id.follow_only)?.setEnabled(enabled)
            root?.findViewById<View>(R.id.checkmark)?.setEnabled(enabled)
            // The checkmark is shown only when the controls are enabled and the flag is true. For
            // example, None with followsOnly true hides it.
            root?.findViewById<View>(R.id.checkmark)?.setVisibility(if (enabled && followsOnly) View.VISIBLE else View.GONE)
        }

        private fun followOnlyClickListener() {
            // The flag is toggled and then saved together with the current link set. This method
            // does not check the controls' enabled state.
            setFollowOnly(!followsOnly)
            workspaceManager.updateWorksheetSectionLinkSet(worksheetSectionId, linkSetValue, followsOnly)
        }

        private fun setFollowOnly(followOnly: Boolean) {
            followsOnly = followOnly
            root?.findViewById<View>(R.id.checkmark)?.setVisibility(if (followsOnly) View.VISIBLE else View.GONE)
        }
    }

    override fun onLayoutLoaded(view: View) {
        LinkSetViewController(worksheetSectionId, view)
    }
}
