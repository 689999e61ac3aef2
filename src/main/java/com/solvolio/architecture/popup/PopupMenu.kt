package com.solvolio.architecture.popup

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import com.solvolio.commonlogos.R
import com.solvolio.utility.android.LengthUtility

/**
 * Shows a popup menu anchored to a 'drop down' button.
 *
 * @param context The context used to show the menu.
 * @param widthDp The preferred width of the menu.
 * @param onBeforeShown Called after the 'dropdown' view to be anchored on is clicked but just
 * before the popup is shown. This can be used to setup and change popup items.
 */

class PopupMenu(
    var actions: List<PopupAction>,
    val context: Context,
    private val widthDp: Int = 180,
    private val onBeforeShown: (() -> Unit)? = null,
) {
    private val popupMenu = ListPopupWindow(context)
    private var selectedIndex: (() -> Int)? = null

    /**
     * Indicate what view will be anchored on.
     *
     * @param anchor The view to anchor on.
     * @param selectedIndex If not null, [PopupMenu] will show a check mark against the
     * selected menu item. If null, the [PopupMenu] will show icons / bitmaps if present.
     */

    fun showOnClicked(anchor: View, selectedIndex: (() -> Int)? = null) {

        popupMenu.anchorView = anchor

        anchor.setOnClickListener {
            // onBeforeShown runs before the adapter is rebuilt, so any change it makes to actions
            // shows in this popup.
            onBeforeShown?.invoke()
            initialisePopupWindow()
            popupMenu.show()
        }

        // Only the lambda is stored. It is invoked for each row as it is drawn, so the check mark
        // follows the current selection.
        this.selectedIndex = selectedIndex
    }

    private fun initialisePopupWindow() {

        popupMenu.setAdapter(createPopupMenuAdapter(actions))
        // widthDp is converted from dp to pixels for the content width.
        popupMenu.setContentWidth(LengthUtility.scaleDipToPx(widthDp))
        popupMenu.setOnItemClickListener(createPopupMenuItemClickListener(actions))
        popupMenu.isModal = true
    }

    private fun createPopupMenuAdapter(actions: List<PopupAction>): ArrayAdapter<String> {

        val layoutId = R.layout.list_popup_window_item

        return object : ArrayAdapter<String>(context, layoutId, android.R.id.text1, actions.map { it.name }) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {

                val view = super.getView(position, convertView, parent)

                val icon = view.findViewById<ImageView>(android.R.id.icon)
                val action = actions[position]

                if (selectedIndex != null) {

                    selectedIndex?.invoke()?.let { selectedIndex ->

                        icon.setImageResource(R.drawable.ic_checkmark)
                        // INVISIBLE rather than GONE keeps the icon's space, so unchecked rows
                        // stay aligned with the checked one.
                        icon.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
                    }
                }
                else if (action.bitmap != null) {

                    icon.setImageBitmap(action.bitmap)
                }
                else {

                    icon.visibility = View.GONE
                }

                return view
            }
        }
    }

    private fun createPopupMenuItemClickListener(actions: List<PopupAction>) : AdapterView.OnItemClickListener {

        return AdapterView.OnItemClickListener { _, view, position, _ ->

            if (view.context == null) {
                // This returns before dismiss, so the menu stays open.
                return@OnItemClickListener
            }

            // getOrNull turns an out-of-range position into null, which is logged instead of
            // throwing.
            val actionItem = actions.getOrNull(position)

            if (actionItem != null) {
                actionItem.action()
            } else {
                Log.e(TAG, "Invalid overflow item position: $position")
            }

            // The menu is dismissed whether or not an action ran.
            popupMenu.dismiss()
        }
    }

    companion object {
        private const val TAG = "PopupMenu"
    }
}
