/*
 * Shows a popup below an anchor view where the user picks link set A, B, C or None, toggles a
 * follow-only flag, or asks for all others to match. show() inflates the layout, places the window
 * and its arrow, wires the clicks and paints the starting state. Each click updates
 * linkSetSelected or linkSetFollowOnly, repaints through setSelected and reports to the
 * ILinkSetChanged callback. Dismissing the popup drops the window, the binding and the button map.
 */
package com.solvolio.commonlogos.linksets

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.PopupLinkSetsBinding
import com.solvolio.core.android.ContextUtility

class LinkSetChooser {
    private var popupWindow: PopupWindow? = null
    private var binding: PopupLinkSetsBinding? = null
    /**
     * Pairs each link set button with its value; built in show() and read by setSelected to colour
     * the buttons.
     */
    private var buttonLayoutMap: Map<TextView?, LinkSetValue>? = null
    /**
     * Current choice and follow-only flag, seeded from show() and changed by clicks while the
     * popup is open.
     */
    private var linkSetSelected = LinkSetValue.None
    private var linkSetFollowOnly = false

    fun show(
        currentLinkSet: LinkSetValue?,
        currentFollowOnly: Boolean?,
        root: ViewGroup,
        anchor: View,
        linkSetChanged: ILinkSetChanged
    ) {
        // Null arguments start with no link set and follow-only off.
        linkSetSelected = currentLinkSet ?: LinkSetValue.None
        linkSetFollowOnly = currentFollowOnly ?: false

        val inflater =
            root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PopupLinkSetsBinding.inflate(inflater, root, false)

        // The true flag makes the popup focusable; its dismiss listener clears the held
        // references.
        popupWindow = PopupWindow(
            binding?.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setOnDismissListener {
                onDismiss()
            }
        }

        // size the popup
        binding?.root?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Screen width comes from the system display metrics and is used only to detect the popup
        // running past the right edge.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val location = IntArray(2)
        anchor.getLocationInWindow(location)

        // calculate position that the popup will be shown
        var popupWidth = binding?.root?.measuredWidth ?: 0
        // x offset for the arrow from the left side of the popup
        var offset = popupWidth / 2 - (binding?.actionPopupArrowUp?.measuredWidth ?: 0)

        //Show the popup from the selected anchor
        val x = location[0] + anchor.width / 2 - popupWidth / 2
        // The popup's top sits just below the anchor, and x centres it on the anchor: an anchor at
        // 900 with width 100 and a popup 400 wide gives x = 900 + 50 - 200 = 750.
        val y = location[1] + anchor.height
        val popUpRightSide = x + popupWidth

        //Show the popup from the correct side of the screen
        if (popUpRightSide > screenWidth) {
            // Overflowing the right edge moves the arrow right by the overflow: a right side of
            // 1150 on a 1080 screen adds 70 to the offset.
            val diff = popUpRightSide - screenWidth
            offset += diff
        } else if (x < 0) {
            // A negative x moves the arrow left by the distance the popup starts before the left
            // edge.
            offset += x
        }

        //set arrow position
        binding?.actionPopupArrowUp?.translationX = offset.toFloat()
        // Gravity 0 applies no gravity, so x and y place the popup's top-left corner.
        popupWindow?.showAtLocation(anchor, 0, x, y)

        // Keys are nullable binding views, so every use goes through safe calls.
        buttonLayoutMap = mapOf(
            binding?.linkSetA to LinkSetValue.A,
            binding?.linkSetB to LinkSetValue.B,
            binding?.linkSetC to LinkSetValue.C,
            binding?.linkSetNone to LinkSetValue.None
        )

        buttonLayoutMap?.forEach { (button, linkSetValue) ->
            button?.setOnClickListener {
                linkSetSelected = linkSetValue
                setSelected(root.context)
                // Choosing None always reports follow-only as false, but the stored flag is kept
                // for a later choice of A, B or C.
                val followOnly =
                    if (linkSetValue == LinkSetValue.None) false else linkSetFollowOnly
                linkSetChanged.onSelected(linkSetSelected, followOnly)
            }
        }

        binding?.setAllToMatch?.setOnClickListener {
            // Reports the current selection, which may be None, without changing any local state.
            linkSetChanged.setAllToMatch(linkSetSelected)
        }

        // Passing true only syncs the checkmark to the seeded flag, without toggling it.
        setFollowOnly(true)
        // The label and the checkmark each flip the flag and report the new pair.
        binding?.followOnly?.setOnClickListener {
            setFollowOnly()
            linkSetChanged.onSelected(linkSetSelected, linkSetFollowOnly)
        }
        binding?.checkmark?.setOnClickListener {
            setFollowOnly()
            linkSetChanged.onSelected(linkSetSelected, linkSetFollowOnly)
        }
        // Paints the starting selection and enables the follow-only controls only when A, B or C
        // is chosen.
        setSelected(root.context)
    }

    /**
     * Clears the view references so the next show() builds fresh ones; the selection and flag
     * fields keep their values.
     */
    private fun onDismiss() {
        popupWindow = null
        binding = null
        buttonLayoutMap = null
    }

    /**
     * Gives the button matching linkSetSelected the theme's link set colours and resets the rest
     * to primary text on the secondary background, then updates follow-only availability.
     */
    private fun setSelected(context: Context) {
        buttonLayoutMap?.forEach { (button, linkSet) ->
            if (linkSet == linkSetSelected) {
                button?.setTextColor(
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.attr.linkSetTextColor
                    )
                )
                button?.background?.setTint(
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.attr.appTintColor
                    )
                )
            } else {
                button?.setTextColor(
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.attr.textColorPrimary
                    )
                )
                button?.background?.setTint(
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.attr.backgroundColorSecondary
                    )
                )
            }
        }
        followOnlyEnabled(linkSetSelected != LinkSetValue.None)
    }

    private fun followOnlyEnabled(enabled: Boolean) {
        binding?.followOnly?.isEnabled = enabled
        binding?.checkmark?.isEnabled = enabled
        // The checkmark shows only when follow-only is both enabled and on, so choosing None hides
        // it without clearing the flag.
        binding?.checkmark?.visibility = if (enabled && linkSetFollowOnly) View.VISIBLE else View.GONE
    }

    private fun setFollowOnly(initialSet: Boolean = false) {
        // The default call toggles the flag; initialSet true only refreshes the checkmark.
        if (!initialSet) {
            linkSetFollowOnly = !linkSetFollowOnly
        }
        binding?.checkmark?.visibility = if (linkSetFollowOnly) View.VISIBLE else View.GONE
    }
}
