package com.solvolio.utility.view.popup

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import com.solvolio.commonlogos.R
import com.solvolio.core.android.LengthUtility

/**
 * A simple popup menu shown when its anchor view is clicked.
 * @param onBeforeShown Called just before the popup is shown.
 */
class PopupMenu(
        var actions: List<PopupAction>,
        val context: Context,
        private val widthDp: Int = 180,
        private val onBeforeShown: (() -> Unit)? = null
) {
    /**
     * Read on every getView, so the checkmark follows the current value each time the menu shows.
     */
    private var selectedIndex: (() -> Int)? = null
    private val popupMenu = ListPopupWindow(context)

    /**
     * Replaces any existing click listener on the anchor.
     */
    fun showOnClicked(anchor: View, selectedIndex: (() -> Int)? = null) {
        popupMenu.anchorView = anchor
        anchor.setOnClickListener {
            onBeforeShown?.invoke()
            // Adapter and listener are rebuilt on each show, so a reassigned actions list takes
            // effect next time.
            initialisePopupWindow()
            popupMenu.show()
        }
        this.selectedIndex = selectedIndex
    }

    private fun initialisePopupWindow() {
        popupMenu.run {
            setAdapter(createPopupMenuAdapter(actions))
            // widthDp is converted to pixels, so the default 180 scales with screen density.
            setContentWidth(LengthUtility.scaleDipToPx(widthDp))
            setOnItemClickListener(createPopupMenuItemClickListener(actions))
            isModal = true
        }
    }

    // Shows a checkmark next to the selected item when a selection is given, otherwise the action's bitmap.
    private fun createPopupMenuAdapter(actions: List<PopupAction>) =
            object : ArrayAdapter<String>(context, R.layout.list_popup_window_item,
                    android.R.id.text1, actions.map { it.name }) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)

                    val iconView = view.findViewById<ImageView>(android.R.id.icon)
                    val action = actions[position]

                    // Every row gets the checkmark; only the selected row shows it. INVISIBLE
                    // keeps the space so labels stay aligned.
                    if (selectedIndex != null) {
                        selectedIndex?.invoke()?.let {
                            iconView.setImageResource(R.drawable.ic_checkmark)
                            iconView.visibility = if (position == it) View.VISIBLE else View.INVISIBLE
                        }
                    }

                    else if (action.bitmap != null) {
                        action.bitmap.let { iconView.setImageBitmap(action.bitmap) }
                    }

                    // Hide the ImageView if there is no image to show.
                    else {
                        // No selection supplier and no bitmap, so the icon takes no space.
                        iconView.visibility = View.GONE
                    }

                    return view
                }
            }

    /**
     * An out-of-range position is only logged; the popup is still dismissed.
     */
    private fun createPopupMenuItemClickListener(actions: List<PopupAction>) =
            AdapterView.OnItemClickListener { _, view, position, _ ->
                // If the clicked adapter item is no longer being displayed (e.g. destroyed) do nothing.
                if (view.context == null) return@OnItemClickListener

                // Perform the action.
                actions.getOrNull(position)?.let { it.action() }
                        ?: Log.e("PopupMenu", "Invalid overflow item position: $position")

                // Dismiss the popup menu after selection.
                popupMenu.dismiss()
            }

    companion object
}
