/*
 * Builds the link set picker inside a pane menu item and keeps it in step with the workspace's
 * stored setting for one worksheet section. When the layout loads, a controller reads the
 * section's link set and follow-only flag from the workspace manager and wires the A, B, C and
 * None buttons, the follow-only row and the set-all button. Each click updates the button colours
 * or checkmark first and then writes the current link set and follow-only pair back through the
 * workspace manager. The two fields linkSetValue and followsOnly are the shared state that every
 * listener reads.
 */
package com.solvolio.resourcedisplay

import android.view.View
import android.widget.TextView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.IPaneMenuItemLayoutLoaded
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.EntryPointAccessors

class LinkSetMenuItemOnLoaded(private val worksheetSectionId: String) :
    IPaneMenuItemLayoutLoaded {
    override fun onLayoutLoaded(view: View) {
        // The controller is not stored; it stays reachable only through the click listeners it
        // registers on the view.
        LinkSetViewController(worksheetSectionId, view)
    }

    class LinkSetViewController(
        private val worksheetSectionId: String,
        view: View
    ) {
        private val workspaceManager: IWorkspaceManager
        private var linkSetValue: LinkSetValue
        private var followsOnly: Boolean
        private var root: View? = null
        private var linkSetButtonMap: Map<TextView?, LinkSetValue>? = null
        /**
         * Restyles every mapped button. The chosen one gets the link-set text and tint colours,
         * and the rest get the primary text and secondary background, so exactly one button looks
         * selected.
         */
        private fun setSelected(linkSetValueSelected: LinkSetValue) {
            linkSetValue = linkSetValueSelected
            linkSetButtonMap?.forEach { (linkSetButton: TextView?, buttonValue: LinkSetValue) ->
                var textColor = R.attr.textColorPrimary
                var backgroundColor = R.attr.backgroundColorSecondary
                if (buttonValue == linkSetValueSelected) {
                    textColor = R.attr.linkSetTextColor
                    backgroundColor = R.attr.appTintColor
                }
                if (linkSetButton != null) {
                    linkSetButton.setTextColor(
                        ContextUtility.obtainStyledColorAttribute(
                            linkSetButton.getContext(),
                            textColor
                        )
                    )
                }
                if (linkSetButton != null) {
                    linkSetButton.background?.setTint(
                        ContextUtility.obtainStyledColorAttribute(
                            linkSetButton.getContext(),
                            backgroundColor
                        )
                    )
                }
            }
            // Choosing None disables the follow-only controls but leaves followsOnly unchanged, so
            // the stored flag returns if another link set is picked.
            followOnlyEnabled(linkSetValue !== LinkSetValue.None)
        }

        private fun followOnlyEnabled(isEnabled: Boolean) {
            root?.findViewById<View?>(R.id.follow_only)?.isEnabled = isEnabled
            root?.findViewById<View?>(R.id.checkmark)?.isEnabled = isEnabled
            // The checkmark shows only when the controls are enabled and the flag is set. With A
            // selected and followsOnly false it is GONE.
            root?.findViewById<View?>(R.id.checkmark)?.visibility =
                if (isEnabled && followsOnly) View.VISIBLE else View.GONE
        }

        /**
         * Flips the flag, then saves it together with whichever link set is currently selected.
         */
        private fun followOnlyClickListener() {
            setFollowOnly(!followsOnly)
            workspaceManager.updateWorksheetSectionLinkSet(
                worksheetSectionId, linkSetValue, followsOnly
            )
        }

        private fun setFollowOnly(followOnly: Boolean) {
            followsOnly = followOnly
            // Visibility here depends only on the flag, not on whether the follow-only controls
            // are enabled.
            root?.findViewById<View?>(R.id.checkmark)?.visibility =
                if (followsOnly) View.VISIBLE else View.GONE
        }

        /**
         * Loads the stored link set and follow-only flag before any listener is attached, so the
         * first rendering matches the persisted state.
         */
        init {
            val entryPoint = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java
            )
            workspaceManager = entryPoint.workspaceManager()
            linkSetValue =
                workspaceManager.getLinkSetForWorksheetSection(worksheetSectionId)
            followsOnly =
                workspaceManager.getLinkSetFollowOnlyForWorksheetSection(worksheetSectionId)
            root = view
            val linkSetA = root?.findViewById<TextView>(R.id.link_set_a)
            val linkSetB = root?.findViewById<TextView>(R.id.link_set_b)
            val linkSetC = root?.findViewById<TextView>(R.id.link_set_c)
            val linkSetNone = root?.findViewById<TextView>(R.id.link_set_none)
            root?.findViewById<View?>(R.id.set_all_to_match)
                ?.setOnClickListener(View.OnClickListener {
                    // Applies the section's currently selected link set, read when the click
                    // happens, across the workspace.
                    workspaceManager.setAllToLinkSet(
                        linkSetValue
                    )
                })
            // Keys are nullable because findViewById may return null for a layout without that
            // button. Such entries are kept, and their styling and listeners are skipped.
            linkSetButtonMap = mapOf<TextView?, LinkSetValue>(
                Pair<TextView?, LinkSetValue>(linkSetA, LinkSetValue.A),
                Pair<TextView?, LinkSetValue>(linkSetB, LinkSetValue.B),
                Pair<TextView?, LinkSetValue>(linkSetC, LinkSetValue.C),
                Pair<TextView?, LinkSetValue>(linkSetNone, LinkSetValue.None)
            )
            for ((linkSetButton, buttonValue) in linkSetButtonMap!!) {
                if (linkSetButton != null) {
                    linkSetButton.setOnClickListener {
                        // The colours change before the save, and the save reuses the current
                        // follow-only flag, so picking a link set never resets it.
                        setSelected(buttonValue)
                        workspaceManager.updateWorksheetSectionLinkSet(
                            worksheetSectionId, buttonValue, followsOnly
                        )
                    }
                }
            }
            root?.findViewById<View?>(R.id.checkmark)
                ?.setOnClickListener { followOnlyClickListener() }
            root?.findViewById<View?>(R.id.follow_only)
                ?.setOnClickListener { followOnlyClickListener() }
            // Sets the initial highlight and enabled state, then applies the loaded follow-only
            // visibility.
            setSelected(linkSetValue)
            setFollowOnly(followsOnly)
        }
    }
}
